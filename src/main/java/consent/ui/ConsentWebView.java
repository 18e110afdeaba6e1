package consent.ui;

import android.os.Handler;
import android.webkit.WebView;

import j$.util.Objects;

/**
 * A {@link WebView} that is used for loading the consent dialog.
 */
public final class ConsentWebView extends WebView {
    public final Handler handler;
    public final ConsentCallbacks callbacks;

    public boolean loaded = false;

    public ConsentWebView(ConsentContext context, Handler handler, ConsentCallbacks callbacks) {
        super(context);

        this.handler = handler;
        this.callbacks = callbacks;
    }

    public static ConsentCallbacks getCallbacks(ConsentWebView webView) {
        return webView.callbacks;
    }

    /** Marks the view as loaded; the flag is always set to true. */
    public static void setLoaded(ConsentWebView webView, boolean loaded) {
        webView.loaded = true;
    }

    public static boolean isLoaded(ConsentWebView webView) {
        return webView.loaded;
    }

    /**
     * Fails with NullPointerException on the calling thread when callbacks is null; otherwise
     * onLoaded runs later on the handler's thread.
     */
    public final void runCallbacks() {
        Objects.requireNonNull(callbacks);

        ConsentCallbacks cbs = callbacks;
        Runnable task = () -> cbs.onLoaded();
        handler.post(task);
    }

    /**
     * arg is inserted verbatim, so it must already be a script literal; e.g. method "f" with arg
     * "1" gives "f(1);", evaluated later on the handler's thread.
     */
    public final void evaluateScript(String method, String arg) {
        String script = method + "(" + arg + ");";

        Runnable task = () -> ConsentScripts.evaluate(this, script);
        handler.post(task);
    }

    /**
     * A null url returns false rather than throwing.
     */
    public static boolean isConsentUrl(ConsentWebView webView, String url) {
        return url != null && url.startsWith("consent://");
    }
}
