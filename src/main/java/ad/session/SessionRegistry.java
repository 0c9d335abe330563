/*
 * Keeps a shared instance with an active list and a pending list of AdSession objects, handing out
 * read-only views that still reflect later changes to the lists.
 */
package ad.session;

import cb.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class SessionRegistry {
    public static SessionRegistry instance = new SessionRegistry();
    public final ArrayList<AdSession> sessions = new ArrayList<>();
    public final ArrayList<AdSession> pendingSessions = new ArrayList<>();

    public Collection<AdSession> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<AdSession> getPendingSessions() {
        return Collections.unmodifiableCollection(pendingSessions);
    }

    public boolean hasPendingSessions() {
        return pendingSessions.size() > 0;
    }
}
