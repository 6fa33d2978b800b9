/*
 * Shows a web page in a WebView under a toolbar whose title follows the page title. The URL and
 * two option flags are read from saved state first and then from the launching intent, and
 * onSaveInstanceState writes them back so that a recreated activity reloads the last page. Extras
 * can also clear cookies, send the device locale as an Accept-Language header, and send links to
 * other apps. A progress bar tracks loading until it reaches 100, and pages are darkened in night
 * mode when the WebView supports it.
 */
package com.miretro.streammagic.common

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import com.miretro.streammagic.databinding.ActivityWebviewBinding
import java.util.HashMap
import java.util.Locale

open class WebviewActivity : BaseActivity() {

    /**
     * Holds the URL that was loaded; the link check compares requests against it.
     */
    protected var url: String? = null

    private var binding: ActivityWebviewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)

        setContentView(binding!!.root)

        setSupportActionBar(binding!!.toolbar)
        // Show the back navigation arrow
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Masks uiMode down to its night bits so that it can be compared with UI_MODE_NIGHT_YES.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        if (currentNightMode.equals(Configuration.UI_MODE_NIGHT_YES)) {
            binding?.webview?.settings?.let {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    // Both features are checked separately because the installed WebView may
                    // support one without the other.
                    WebSettingsCompat.setForceDark(it, WebSettingsCompat.FORCE_DARK_ON)
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    // Darkens only pages that offer a dark theme of their own, rather than
                    // inverting every page.
                    WebSettingsCompat.setForceDarkStrategy(it, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
                }
            }
        }

        if (intent.getBooleanExtra(DELETE_COOKIES, false)) {
            // Runs on every creation, recreation included, because it reads the intent; the null
            // callback means the result isn't reported.
            CookieManager.getInstance().removeAllCookies(null)
        }

        // Set up progress bar
        binding?.webview?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding?.activityWebviewProgressbar?.progress = newProgress
                // Only at 100 is the WebView made visible and the bar removed; earlier values only
                // move the bar.
                if (newProgress == 100) {
                    binding?.webview?.visibility = View.VISIBLE
                    binding?.activityWebviewProgressbar?.visibility = View.GONE
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                binding?.toolbar?.title = title
            }
        }

        binding?.webview?.webViewClient = object : WebViewClientCompat() {
            // Worked out once, when the client is created, with saved state taking precedence over
            // the intent extra.
            val openLinksExternally = savedInstanceState?.getBoolean(OPEN_LINKS_EXTERNALLY_TAG) ?: intent.getBooleanExtra(OPEN_LINKS_EXTERNALLY_TAG, false)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // The streammagicairable scheme always opens externally; with the flag set, any
                // request other than the loaded URL does too. Returning true stops the WebView
                // from loading it.
                if (request.url.scheme == "streammagicairable" || (openLinksExternally && request.url.toString() != url)) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                    startActivity(browserIntent)
                    return true
                }
                return false
            }
        }
        binding?.webview?.settings?.javaScriptEnabled = true

        // After recreation this is the last page shown, not the URL that was first passed in.
        url = savedInstanceState?.getString(URL_TAG) ?: intent.getStringExtra(URL_TAG)

        url?.let {
            val headers = HashMap<String, String>()
            // The same flag is read again here from saved state or the intent.
            if (savedInstanceState?.getBoolean(SIMPLE_LOCALE_TAG) ?: intent.getBooleanExtra(SIMPLE_LOCALE_TAG, false)) {
                // Send the locale as a language tag, e.g. zh-HK rather than zh_HK
                val localeString = Locale.getDefault().toLanguageTag()
                headers["Accept-Language"] = localeString
            }

            binding?.webview?.loadUrl(it, headers)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An empty string is stored when the WebView has no URL.
        val url = binding?.webview?.url ?: ""

        outState.putString(URL_TAG, url)
        // The flags are copied from the intent, which matches what onCreate would read again.
        outState.putBoolean(SIMPLE_LOCALE_TAG, intent.getBooleanExtra(SIMPLE_LOCALE_TAG, false))
        outState.putBoolean(OPEN_LINKS_EXTERNALLY_TAG, intent.getBooleanExtra(OPEN_LINKS_EXTERNALLY_TAG, false))

        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returning true after onBackPressed marks the item as handled.
            android.R.id.home ->
                // The Up button in the toolbar acts as back
                onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after the view is destroyed; the callbacks above use safe calls, so a late
        // callback does nothing.
        binding = null
    }

    companion object {
        const val URL_TAG = "URL_TAG"
        const val SIMPLE_LOCALE_TAG = "SIMPLE_LOCALE_TAG"
        const val DELETE_COOKIES = "DELETE_COOKIES"
        const val OPEN_LINKS_EXTERNALLY_TAG = "OPEN_LINKS_EXTERNALLY_TAG"
    }
}
