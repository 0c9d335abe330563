/*
 * Holds one shared instance whose context field stays null until something sets it.
 */
package ad.session;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static ContextHolder instance = new ContextHolder();
    public Context context;
}
