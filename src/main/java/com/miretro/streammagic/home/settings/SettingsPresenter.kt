/*
 * Drives the settings screen. On register it fills the view from the Firebase account, the Amazon
 * Music session, the device locale and the stored dark theme, then subscribes to each of the
 * view's event streams and passes every subscription to addToUnsubscribe. The private helpers
 * build the subscriptions that need more than one step. They read view with !!, so they throw
 * unless the view property is set by the time register calls them; resetHints alone uses a safe
 * call. The Amazon sign-out click and the Amazon status display are linked through
 * AmazonMusicAuthManager's logout result, not by a direct call.
 */
package com.miretro.streammagic.home.settings

import com.miretro.streammagic.amazonmusic.AmazonMusicAuthManager
import com.miretro.streammagic.amazonmusic.AmazonMusicUser
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.DarkTheme
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.tidal.TidalAuthManager
import com.miretro.streammagic.utils.NightMode
import com.miretro.streammagic.utils.SharedPrefs
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Locale

class SettingsPresenter : BasePresenter<SettingsPresenter.View>() {
    override fun register(view: View) {
        super.register(view)
        val user = FirebaseAuth.getInstance().currentUser
        // An anonymous user gets the sign-in text and a signed-in user gets their email; with no
        // current user, neither setter is called.
        if (user != null && user.isAnonymous) {
            view.setSignInText()
        } else if (user != null) {
            view.setSignOutEmail(user.email)
        }
        setAmazonStatus()
        view.setAmazonBlockExplicit(AmazonMusicSettings.blockExplicit)
        view.setLocale(Locale.getDefault().toLanguageTag())
        view.setDarkThemeSummary(SharedPrefs.getDarkTheme())
        addToUnsubscribe(onSignOutClickedDisposable())
        addToUnsubscribe(onAmazonSignOutClickedDisposable())
        addToUnsubscribe(view.onPrivacyPolicyClicked().subscribe(Consumer<Unit> { view.showPrivacyPolicy() }))
        addToUnsubscribe(view.onDarkThemeClicked().subscribe(Consumer<Unit> {
            view.showDarkThemeSelector()
        }))
        addToUnsubscribe(onDarkThemeSelectedDisposable())
        // Any logout result, true or false, re-reads AmazonMusicUser and redraws the Amazon
        // section, which is how the Amazon sign-out click below ends up updating the screen.
        addToUnsubscribe(AmazonMusicAuthManager.onLogoutResult().subscribe(Consumer<Boolean> { setAmazonStatus() }))
        // The toggle writes straight to AmazonMusicSettings, the same setting that supplied the
        // initial checked state above.
        addToUnsubscribe(view.onAmazonBlockExplicitChecked().subscribe(Consumer<Boolean> { b ->
            AmazonMusicSettings.blockExplicit = b
        }))
        addToUnsubscribe(view.onRestorePromptsClicked().subscribe(Consumer<Unit> { resetHints() }))
    }

    /**
     * Sets all twelve hint flags back to true, then tells the view; view is read with a safe call,
     * so nothing is shown if it is null.
     */
    private fun resetHints() {
        SharedPrefs.setShowSetupHint(true)
        SharedPrefs.setShowOnboardingHint(true)
        SharedPrefs.setShowSourceMediaLibraryHint(true)
        SharedPrefs.setShowSourceBluetoothHint(true)
        SharedPrefs.setShowSourceCastHint(true)
        SharedPrefs.setShowSourceAirplayHint(true)
        SharedPrefs.setShowSourceTidalHint(true)
        SharedPrefs.setShowSourceQobuzHint(true)
        SharedPrefs.setShowSourceRadioHint(true)
        SharedPrefs.setShowSourceRoonHint(true)
        SharedPrefs.setShowSourceSpotifyHint(true)
        SharedPrefs.setShowSourceTidalConnectHint(true)
        view?.showPromptsRestored()
    }

    interface View : BasePresenterView {
        fun onSignOutClicked(): Observable<Unit>
        fun setSignOutEmail(email: String?)
        fun setSignInText()
        fun showLoginActivityAndFinish()
        fun showLoginActivity()
        fun onPrivacyPolicyClicked(): Observable<Unit>
        fun showPrivacyPolicy()
        fun setLocale(locale: String)
        fun setDarkThemeSummary(darkTheme: DarkTheme)
        fun onDarkThemeClicked(): Observable<Unit>
        fun showDarkThemeSelector()
        fun onDarkThemeSelected(): Observable<Int>
        fun setAmazonSignedInAs(email: String)
        fun setAmazonSignedOut()
        fun enableAmazonSection(enable: Boolean)
        fun setAmazonBlockExplicit(blockExplicit: Boolean)
        fun onAmazonBlockExplicitChecked(): Observable<Boolean>
        fun onAmazonSignOutClicked(): Observable<Unit>
        fun onRestorePromptsClicked(): Observable<Unit>
        fun showPromptsRestored()
    }

    /**
     * When signed in, it shows the Amazon email and enables the section; with no user, it shows
     * the signed-out state and disables the section.
     */
    private fun setAmazonStatus() {
        val user = AmazonMusicUser.user
        if (user != null) {
            view!!.setAmazonSignedInAs(user.userEmail)
            view!!.enableAmazonSection(true)
        } else {
            view!!.setAmazonSignedOut()
            view!!.enableAmazonSection(false)
        }
    }

    private fun onDarkThemeSelectedDisposable(): Disposable {
        // The emitted integer is an index into DarkTheme.values(), so 0 picks the first constant
        // and a value outside the array throws inside the subscriber. The choice is stored first,
        // then the summary is updated and the night mode applied.
        return view!!.onDarkThemeSelected().subscribe(Consumer<Int> { integer ->
            val darkTheme = DarkTheme.values()[integer]
            SharedPrefs.setDarkTheme(darkTheme)
            view!!.setDarkThemeSummary(darkTheme)
            NightMode.setDefaultNightMode(darkTheme)
        })
    }

    private fun onSignOutClickedDisposable(): Disposable {
        return view!!.onSignOutClicked().subscribe(Consumer<Unit> {
            // In-app messaging data collection is turned off on every sign-out click, whichever
            // branch follows.
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(false)
            val user = FirebaseAuth.getInstance().currentUser
            // Only a non-anonymous account is signed out; its Tidal and Qobuz credentials are
            // cleared as well and the settings screen is finished. An anonymous or missing user is
            // only sent to the login screen.
            if (user != null && !user.isAnonymous) {
                FirebaseAuth.getInstance().signOut()
                TidalAuthManager.getInstance().invalidateTokens()
                QobuzAuthManager.invalidateTokensAndUser()
                view!!.showLoginActivityAndFinish()
            } else {
                view!!.showLoginActivity()
            }
        })
    }

    private fun onAmazonSignOutClickedDisposable(): Disposable {
        return view!!.onAmazonSignOutClicked().subscribe(Consumer<Unit> {
            // Logout is requested only when an Amazon user exists; the screen is refreshed later
            // by the onLogoutResult subscription in register.
            if (AmazonMusicUser.user != null) {
                AmazonMusicAuthManager.logout()
            }
        })
    }
}
