/*
 * Shows the splash screen and, as its presenter decides, either shows the terms-of-use acceptance
 * UI or moves on to the tutorial or login screen. onCreate builds the presenter with a
 * first-launch flag read from shared preferences. onResume attaches this activity as the
 * presenter's view and onPause detaches it, so the routing decision runs again each time the
 * screen comes to the foreground. Each navigation method finishes this activity after starting the
 * next one, which takes the splash screen off the back stack.
 */
package com.miretro.streammagic.splashscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.databinding.ActivitySplashScreenBinding
import com.miretro.streammagic.login.LoginActivity
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.tutorial.TutorialActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

class SplashScreenActivity : BaseActivity(), SplashScreenPresenter.View {
    companion object {
        private const val TAG = "SplashScreenActivity"
    }

    private lateinit var presenter: SplashScreenPresenter
    private lateinit var binding: ActivitySplashScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is read once per onCreate, so it stays fixed for this activity instance even if
        // preferences change later.
        presenter = SplashScreenPresenter(isFirstTime())

        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Registering makes the presenter either show the terms or navigate at once. It also
        // subscribes to the agree button, so this must run after the binding exists.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun startTutorialActivity() {
        startActivity(Intent(this, TutorialActivity::class.java))
        finish()
    }

    override fun startLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun showTermsAndConditions(show: Boolean) {

        // Passing false hides both the logo and the terms group. The presenter only calls this
        // with true, when the terms have not yet been accepted.
        binding.splashscreenLogo.visibility = if (show) View.VISIBLE else View.GONE
        binding.splashscreenTermsGroup.visibility = if (show) View.VISIBLE else View.GONE

        // The Terms of Use text is HTML whose placeholder links are replaced with the remote config URLs
        with(binding.splashscreenTermsPrivacyText) {

            val raw = this.context.getString(R.string.splashscreen_agree_to_terms_of_use)

            // If the remote config or either entry is null, that link's target falls back to an
            // empty string.
            val first = RemoteConfigRepository.remoteConfig?.termsOfUse?.defaultValue ?: ""
            val second = RemoteConfigRepository.remoteConfig?.privacyPolicy?.defaultValue ?: ""

            // Only these two literal URLs in the string resource are replaced. The HTML is parsed
            // after the replacement, so the remote URLs end up as the link targets.
            val text = raw.replace("https://www.replaceme.com", first)
                    .replace("https://www.replaceme2.com", second)

            // Make the links in the TextView clickable
            movementMethod = LinkMovementMethod()

            // Load the Terms of Use text with link to Terms of Use
            this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        // Rejecting closes the whole task, not just this activity.
        binding.splashscreenRejectButton.setOnClickListener { finishAndRemoveTask() }
    }

    /**
     * The presenter subscribes to this stream of agree-button clicks in register.
     */
    override fun onAgreeClicks(): Observable<Unit> = binding.splashscreenAgreeButton.clicks()

    private fun isFirstTime(): Boolean {
        val prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // When the key has never been stored, the default of true marks the launch as a first
        // launch. This file only reads the key.
        return prefs.getBoolean("firstTime", true)
    }
}
