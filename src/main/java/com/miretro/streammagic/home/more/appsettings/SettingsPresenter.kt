/*
 * Drives the app settings screen. On register it fills the view with the Firebase sign-in state,
 * Amazon Music status, locale, dark theme and two hidden diagnostic IDs, then subscribes to each
 * input stream the view exposes. Handlers write shared prefs, sign out of Firebase and the
 * streaming services, restore hints, or run account deletion. Deletion takes two steps: a click
 * checks the account's providers and asks for confirmation, and the confirmation performs the
 * delete, asking for reauthentication if it fails. Amazon status is read at register and read
 * again whenever the Amazon logout result stream emits.
 */
package com.miretro.streammagic.home.more.appsettings

import com.miretro.streammagic.airable.utils.AirableUDID
import com.miretro.streammagic.amazonmusic.AmazonMusicAuthManager
import com.miretro.streammagic.amazonmusic.AmazonMusicUser
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.data.warranty.WarrantyRepository
import com.miretro.streammagic.model.DarkTheme
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.tidal.TidalAuthManager
import com.miretro.streammagic.utils.NightMode
import com.miretro.streammagic.utils.SharedPrefs
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class SettingsPresenter : BasePresenter<SettingsPresenter.View>() {

    /**
     * Methods returning Observable are user inputs that register subscribes to; the others are
     * outputs the presenter pushes to the screen.
     */
    interface View : BasePresenterView {
        fun showLoginActivity()
        fun showLoginActivityAndFinish()
        fun showPrivacyPolicy()
        fun showDarkThemeSelector()
        fun setSignOutEmail(email: String?)
        fun setSignInText()
        fun setDarkThemeSummary(darkTheme: DarkTheme)
        fun setAmazonSignedInAs(email: String)
        fun setAmazonSignedOut()
        fun setAmazonBlockExplicit(blockExplicit: Boolean)
        fun onPrivacyPolicyClicked(): Observable<Unit>
        fun onDarkThemeClicked(): Observable<Unit>
        fun onDarkThemeSelected(): Observable<Int>
        fun onSignOutClicked(): Observable<Unit>
        fun onAmazonSignOutClicked(): Observable<Unit>
        fun onAppVersionClicked(): Observable<Unit>
        fun onAmazonBlockExplicitChecked(): Observable<Boolean>
        fun enableAmazonSection(enable: Boolean)
        fun showSendDebug()
        fun showFirebaseUID(show: Boolean)
        fun setFirebaseUID(uid: String?)
        fun setLocale(locale: String?)
        fun showAirableUDID(show: Boolean)
        fun setAirableUDID(udid: String?)
        fun onRestorePromptsClicked(): Observable<Unit>
        fun showPromptsRestored()
        fun showDeleteAccountConfirmation()
        fun showReauthenticateWithGoogle()
        fun showReauthenticateWithEmail(email: String)
        fun showDeleteAccountSuccess()
        fun showAccountDeletionNotSupported()
        fun showDeleteAccountButton(show: Boolean)
        fun onDeleteAccountClicked(): Observable<Unit>
        fun onDeleteAccountConfirmed(): Observable<Unit>
    }

    companion object {
        /**
         * Time window in seconds and number of taps per window for the hidden debug option. Five
         * taps inside one window show it; three and then two split across adjacent windows do not,
         * because the windows are fixed rather than sliding.
         */
        const val DEBUG_PRESS_TIME: Long = 5
        const val DEBUG_PRESS_COUNT: Long = 5

        /**
         * Provider ids matched against the entries of FirebaseUser.providerData.
         */
        const val AUTH_PROVIDER_GOOGLE = "google.com"
        const val AUTH_PROVIDER_EMAIL = "password"
    }

    override fun register(view: View) {
        super.register(view)
        val user = FirebaseAuth.getInstance().currentUser
        // Anonymous users count as signed out, so they get the sign-in text and no delete button.
        val isSignedIn = user != null && !user.isAnonymous
        
        if (isSignedIn) {
            view.setSignOutEmail(user?.email ?: "")
        } else {
            view.setSignInText()
        }
        view.showDeleteAccountButton(isSignedIn)

        setAmazonStatus()
        view.setAmazonBlockExplicit(AmazonMusicSettings.blockExplicit)
        view.setLocale(Locale.getDefault().toLanguageTag())
        view.setDarkThemeSummary(SharedPrefs.getDarkTheme())
        view.setFirebaseUID(user?.uid)
        // The UID is set now but starts hidden.
        view.showFirebaseUID(false)

        view.setAirableUDID(AirableUDID.udid)
        view.showAirableUDID(false)

        addToUnsubscribe(onSignOutClickedDisposable())
        addToUnsubscribe(onAmazonSignOutClickedDisposable())
        addToUnsubscribe(view.onPrivacyPolicyClicked().subscribe { view.showPrivacyPolicy() })
        addToUnsubscribe(view.onDarkThemeClicked().subscribe { view.showDarkThemeSelector() })
        addToUnsubscribe(onDarkThemeSelectedDisposable())
        // Amazon sign-out only starts the logout; the section is refreshed here when the result
        // arrives.
        addToUnsubscribe(AmazonMusicAuthManager.onLogoutResult().subscribe { setAmazonStatus() })
        addToUnsubscribe(view.onAmazonBlockExplicitChecked().subscribe { AmazonMusicSettings.blockExplicit = it })
        addToUnsubscribe(view.onRestorePromptsClicked().subscribe { resetHints() })
        addToUnsubscribe(onAppVersionClickedDisposable())
        addToUnsubscribe(onDeleteAccountClickedDisposable())
        addToUnsubscribe(onDeleteAccountConfirmedDisposable())
    }

    /**
     * Time-based buffer emits a list every window, even an empty one, on RxJava's computation
     * scheduler. That is why the view call is moved to the main thread.
     */
    private fun onAppVersionClickedDisposable() = view.onAppVersionClicked()
        .buffer(DEBUG_PRESS_TIME, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            if (it.size >= DEBUG_PRESS_COUNT) {
                view?.showSendDebug()
            }
        }

    /**
     * Turns every onboarding and source hint flag back on and resets the warranty prompt, then
     * confirms to the user.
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
        SharedPrefs.setShowSourceDeezerHint(true)
        SharedPrefs.setShowSourceAmazonHint(true)
        SharedPrefs.setShowSourceRadioHint(true)
        SharedPrefs.setShowSourceRoonHint(true)
        SharedPrefs.setShowSourceSpotifyHint(true)
        SharedPrefs.setShowSourceQplayHint(true)
        SharedPrefs.setShowSourceTidalConnectHint(true)
        SharedPrefs.setShowSourceQobuzConnectHint(true)
        SharedPrefs.setShowSourceArcHint(true)
        WarrantyRepository.reset()
        view?.showPromptsRestored()
    }

    /**
     * Amazon options are enabled only while an Amazon user exists.
     */
    private fun setAmazonStatus() {
        val amazonUser = AmazonMusicUser.user
        if (amazonUser != null) {
            view.setAmazonSignedInAs(amazonUser.userEmail)
            view.enableAmazonSection(true)
        } else {
            view.setAmazonSignedOut()
            view.enableAmazonSection(false)
        }
    }

    private fun onDarkThemeSelectedDisposable() = view.onDarkThemeSelected().subscribe {
        // The selected int is an index into DarkTheme.values(), so the selector's item order must
        // match the enum order. An index outside that range throws.
        val darkTheme = DarkTheme.values()[it]
        SharedPrefs.setDarkTheme(darkTheme)
        view.setDarkThemeSummary(darkTheme)
        // The choice is saved before the night mode is applied, so the stored preference and the
        // active theme agree.
        NightMode.setDefaultNightMode(darkTheme)
    }

    private fun onSignOutClickedDisposable() = view.onSignOutClicked().subscribe {
        // In-app messaging data collection is turned off on both paths, including when the button
        // acts as "Sign in".
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(false)
        val user = FirebaseAuth.getInstance().currentUser
        // A real account is signed out of Firebase first, then Tidal and Qobuz credentials are
        // dropped, then the screen closes into login.
        if (user != null && !user.isAnonymous) {
            FirebaseAuth.getInstance().signOut()
            TidalAuthManager.getInstance().invalidateTokens()
            QobuzAuthManager.invalidateTokensAndUser()
            view.showLoginActivityAndFinish()
        } else {
            // No user or anonymous, user might have clicked "Sign in"
            view.showLoginActivity()
        }
    }

    private fun onAmazonSignOutClickedDisposable() = view.onAmazonSignOutClicked().subscribe {
        // With no Amazon user the click does nothing.
        if (AmazonMusicUser.user != null) {
            AmazonMusicAuthManager.logout()
        }
    }

    private fun onDeleteAccountClickedDisposable() = view.onDeleteAccountClicked().subscribe {
        val user = FirebaseAuth.getInstance().currentUser
        // With no current user the click is ignored.
        if (user != null) {
            val providers = user.providerData.map { it.providerId }
            val isGoogle = providers.contains(AUTH_PROVIDER_GOOGLE)
            val isEmail = providers.contains(AUTH_PROVIDER_EMAIL)

            // Accounts that have neither a Google nor an email/password provider, such as
            // anonymous ones, cannot be deleted from here.
            if (isGoogle || isEmail) {
                view.showDeleteAccountConfirmation()
            } else {
                view.showAccountDeletionNotSupported()
            }
        }
    }

    private fun onDeleteAccountConfirmedDisposable() = view.onDeleteAccountConfirmed().subscribe {
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            // Deletion is asynchronous. The completion listener reports only success, and the
            // failure listener chooses the reauthentication route.
            user.delete()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        view.showDeleteAccountSuccess()
                    }
                }
                .addOnFailureListener { e ->
                    // user might need to re-authenticate
                    val providers = user.providerData.map { it.providerId }
                    // Google accounts reauthenticate through Google. Every other account goes to
                    // the email prompt, which gets an empty string when the account has no email.
                    if (providers.contains(AUTH_PROVIDER_GOOGLE)) {
                        view.showReauthenticateWithGoogle()
                    } else {
                        view.showReauthenticateWithEmail(user.email ?: "")
                    }
                }
        }
    }

}
