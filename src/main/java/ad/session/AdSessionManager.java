/*
 * Provides one process-wide AdSessionManager, built lazily by getInstance, holding a task runner,
 * a helper, a session registry, an event source and a volume that starts at 0.
 */
package ad.session;

import bb.SessionEventSource;
import bb.SessionListener;
import eh.AdSessionHelper;
import div.util.DivUtils;

public class AdSessionManager implements SessionListener, b_2.a_2 {

    public static AdSessionManager instance;
    public final DivUtils taskRunner;
    public final AdSessionHelper helper;
    public SessionRegistry registry;
    public SessionEventSource listener;
    public float volume = 0;

    public AdSessionManager(DivUtils taskRunner, AdSessionHelper helper) {
        this.taskRunner = taskRunner;
        this.helper = helper;
    }

    public static AdSessionManager getInstance() {
        // Built on the first call with a new AdSessionHelper and a DivUtils given 1; later calls
        // return that same object.
        if (null == instance) {
            AdSessionHelper helper = new AdSessionHelper();
            DivUtils taskRunner = new DivUtils(1);
            instance = new AdSessionManager(taskRunner, helper);
        }
        return instance;
    }

}
