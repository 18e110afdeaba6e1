package com.lorveria.cmp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.lorveria.R;
import com.lorveria.cmp.model.CmpConsentPageConfig;

public class CmpWebViewActivity extends Activity {

    @Keep
    public enum ButtonEventType {
        save,
        accept,
        refuse,
        cancel,
        error;

        /**
         * cancel has no case, so it maps to the empty string. refuse is reported as "deny" and
         * error as "onError", so these strings differ from the constant names.
         */
        public String stringRepresentation() {
            switch(this) {
                case save: return "save";
                case accept: return "accept";
                case refuse: return "deny";
                case error: return "onError";
            }
            return "";
        }
    }

    private String consentPageUrl;
    private String consentPageContent;
    private boolean backPressAllowed = false;
    private WebView webView;

    /**
     * In settings mode the settings-close callback always fires. Otherwise completion is reported
     * only while the manager is not flagged as showing. The flag is cleared in either case.
     */
    private void notifyCmpClosed() {
        CmpManager cmpManager = CmpManager.getInstance();
        if (cmpManager.getListener() != null) {
            if(cmpManager.isSettingsMode()) {
                cmpManager.getListener().onCMPSettingsClose();
            } else if (!cmpManager.isShowing()) {
                cmpManager.getListener().onCMPCompletion(true,null);
            }
        }
        cmpManager.setShowing(false);
    }

    public static void finishCmpSession(CmpWebViewActivity o) {

        o.notifyCmpClosed();
    }

    /**
     * The display callback fires only when the manager goes from not showing to showing, so
     * repeated calls within one session report the display once.
     */
    private void notifyCmpDisplayed() {
        CmpManager cmpManager = CmpManager.getInstance();
        if (!cmpManager.isShowing() && cmpManager.getListener() != null) {
            if (cmpManager.isSettingsMode()) {
                cmpManager.getListener().onCMPSettingsDisplay();
            } else {
                cmpManager.getListener().onCMPDisplay();
            }
        }
        cmpManager.setShowing(true);
    }

    public static boolean isBackPressAllowed(CmpWebViewActivity o) {
        return o.backPressAllowed;
    }

    public static WebView getWebView(CmpWebViewActivity o) {
        return o.webView;
    }

    /**
     * Always returns true. When a page finishes in settings mode, the settings JSON is passed to
     * setupSettings before the view is made visible.
     */
    private boolean loadConsentPage() {
        webView.loadDataWithBaseURL(consentPageUrl, consentPageContent, null, null, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (CmpWebViewActivity.isBackPressAllowed(CmpWebViewActivity.this)) {
                    CmpWebViewActivity.getWebView(CmpWebViewActivity.this).loadUrl("javascript:setupSettings(" + CmpManager.getInstance().getSettingsJson() + ")");
                }
                CmpWebViewActivity.getWebView(CmpWebViewActivity.this).setVisibility(View.VISIBLE);
            }
        });

        return true;
    }

    /**
     * Returns false and leaves the previous fields untouched when no config exists. Back
     * navigation is allowed only in settings mode.
     */
    private boolean readConsentPageConfig() {
        CmpManager cmpManager = CmpManager.getInstance();
        CmpConsentPageConfig config = cmpManager.getConsentPageConfig();
        if(config == null) {
            return false;
        }

        this.consentPageUrl = config.getConsentPageUrl();
        this.consentPageContent = config.getConsentPageContent();
        this.backPressAllowed = cmpManager.isSettingsMode();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (backPressAllowed) {
            super.onBackPressed();
            notifyCmpClosed();
            finish();
        } else {
            Toast.makeText(CmpWebViewActivity.this, R.string.make_a_choice, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmp_webview);
        notifyCmpDisplayed();

        webView = findViewById(R.id.cmp_webview);
        // Kept invisible until onPageFinished, so nothing is visible before the page has loaded.
        webView.setVisibility(View.INVISIBLE);
        // WebView inspection is enabled only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean checkGoogleAddtlConsentPresent() {
                return true;
            }

            @JavascriptInterface
            public void onAccept(String consent, String legitimateInterest, String addingOptionsConsent,  String addingOptionsLegitimateInterest) {
                CmpManager.getInstance().onButtonEvent(ButtonEventType.accept, consent, legitimateInterest, addingOptionsConsent, addingOptionsLegitimateInterest);
                // Every page callback reports the result first, then ends the session and closes
                // the activity.
                finishCmpSession(CmpWebViewActivity.this);
                finish();
            }

            @JavascriptInterface
            public void onSave(String consent, String legitimateInterest, String addingOptionsConsent, String addingOptionsLegitimateInterest) {
                CmpManager.getInstance().onButtonEvent(ButtonEventType.save, consent, legitimateInterest, addingOptionsConsent, addingOptionsLegitimateInterest);
                finishCmpSession(CmpWebViewActivity.this);
                finish();
            }

            @JavascriptInterface
            public void onRefuse(String consent, String legitimateInterest, String addingOptionsConsent, String addingOptionsLegitimateInterest) {
                CmpManager.getInstance().onButtonEvent(ButtonEventType.refuse, consent, legitimateInterest, addingOptionsConsent, addingOptionsLegitimateInterest);
                finishCmpSession(CmpWebViewActivity.this);
                finish();
            }

            @JavascriptInterface
            public void onError(String errorCode, String description) {
                CmpManager.getInstance().handleError(CmpWebViewActivity.this, errorCode, description);
                finishCmpSession(CmpWebViewActivity.this);
                finish();
            }

            @JavascriptInterface
            public void onCancel() {
                CmpManager.getInstance().onButtonEvent(ButtonEventType.cancel, null,null,null,null);
                finishCmpSession(CmpWebViewActivity.this);
                finish();
            }

        }, "mobileInterface");
    }

    /**
     * Runs on every resume, so the page is loaded again each time the activity comes back to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!readConsentPageConfig()) {
            return;
        }

        if (loadConsentPage()) {
            CmpManager cmpManager = CmpManager.getInstance();
            cmpManager.setShowing(true);
        }
    }
}
