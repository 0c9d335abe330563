/*
 * Turns a bridge method name and its arguments into a javascript: URL that calls omidBridge only
 * when the page defines it, then loads that URL in the given WebView on the thread that owns the
 * view's handler.
 */
package ad.session;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

public class OmidJsBridge {
    public static OmidJsBridge instance = new OmidJsBridge();

    @VisibleForTesting
    public void callBridge(WebView webView, String method, Object... values) {
        if (null != webView) {
            StringBuilder spec = new StringBuilder(128);
            spec.append("javascript: if(window.omidBridge!==undefined){omidBridge.")
                .append(method).append("(");

            if (values.length > 0) {
                for (Object value : values) {
                    // Null becomes an empty string literal, and non-String values go in as their
                    // toString form; e.g. callBridge(v, "setX", "on", 3, null) yields
                    // omidBridge.setX("on",3,"").
                    if (value == null) {
                        spec.append('"').append('"');
                    } else if (value instanceof String) {
                        // Strings starting with "{" are passed as raw JSON objects
                        String str = value.toString();
                        if (str.startsWith("{")) {
                            spec.append(str);
                        } else {
                            spec.append('"').append(str).append('"');
                        }
                    } else {
                        spec.append(value);
                    }

                    spec.append(",");
                }
                // Drops the comma appended after the last argument.
                spec.setLength(spec.length() - 1);
            }

            spec.append(")}");

            Handler handler = webView.getHandler();

            // Posts to the handler when called off its looper; with no handler, or when already on
            // its thread, the URL loads directly.
            if (null != handler && Looper.myLooper() != handler.getLooper()) {
                handler.post(new LoadUrlTask(this, webView, spec.toString()));
            } else {
                webView.loadUrl(spec.toString());
            }
        }
    }
}
