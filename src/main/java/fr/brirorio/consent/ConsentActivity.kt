/*
 * Shows a web page full screen in a WebView, taking its URL from saved state first and otherwise
 * from the launching intent's "url" extra. Links open inside the same WebView. The back key walks
 * its history before closing the activity, and the up button closes it.
 */
package fr.brirorio.consent

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

class ConsentActivity : AppCompatActivity() {

    private var url: String? = null
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = null
        savedInstanceState?.let {
            url = savedInstanceState.getString("url")
        }
        if (url == null && intent != null) {
            url = intent.getStringExtra("url")
        }
        // Only on API 21 and 22 is the WebView built from a context created with an empty
        // Configuration; other levels use the activity itself.
        webView = if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
            WebView(this@ConsentActivity.createConfigurationContext(Configuration()))
        } else {
            WebView(this@ConsentActivity)
        }
        webView?.run {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            webViewClient = UrlOverrideClient()
            webChromeClient = WebChromeClient()
            // The cache, including disk files, and the history are cleared before the page loads,
            // so nothing carries over from earlier visits.
            clearCache(true)
            clearHistory()
            settings.javaScriptEnabled = true
            setContentView(this)
            this@ConsentActivity.url?.let { loadUrl(it) }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back press is always consumed: it goes back one page when possible and otherwise
        // finishes the activity.
        return if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            webView?.let {
                if (it.canGoBack()) {
                    it.goBack()
                } else {
                    finish()
                }
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This saves the starting URL, not the page currently shown, so a recreated activity loads
        // the first page again.
        outState.putString("url", url)
        super.onSaveInstanceState(outState)
    }

    private class UrlOverrideClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Each clicked link is loaded in this WebView instead of being handed to another app.
            view.loadUrl(url)
            return true
        }
    }

}
