/*
 * Runnable that loads one URL into one WebView when run, so OmidJsBridge can hand the load to the
 * view's handler thread.
 */
package ad.session;

import android.webkit.WebView;

public class LoadUrlTask implements Runnable {
    public final WebView webView;
    public final String url;

    public LoadUrlTask(OmidJsBridge omidJsBridge, WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }

}
