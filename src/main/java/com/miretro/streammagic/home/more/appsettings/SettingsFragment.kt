/*
 * Shows a preference-based settings screen and serves as the view for SettingsPresenter.
 * Preference clicks and dialog choices are pushed into PublishSubjects, and the presenter reads
 * them through the Observable-returning methods. The presenter calls back into the setter and show
 * methods to change summaries, titles and visibility, or to open dialogs and activities. The
 * presenter is handed this view only between onResume and onPause. Every preference lookup depends
 * on the tree that onCreatePreferences inflates.
 */
package com.miretro.streammagic.home.more.appsettings

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.common.WebviewActivity
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.login.LoginActivity
import com.miretro.streammagic.model.DarkTheme
import com.miretro.streammagic.utils.SharedPrefs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SettingsFragment : PreferenceFragmentCompat(), SettingsPresenter.View {

    /**
     * One presenter belongs to each fragment instance and lives as long as it, while register and
     * unregister attach and detach this view on each resume and pause.
     */
    private val presenter = SettingsPresenter()

    /**
     * Each subject is a hot event stream: a PublishSubject delivers an item only to observers
     * subscribed at the moment of onNext, so events are neither buffered nor replayed.
     */
    private val amazonSignOutClickedPublishSubject = PublishSubject.create<Unit>()
    private val signOutClickedPublishSubject = PublishSubject.create<Unit>()
    private val privacyPolicyClickedPublishSubject = PublishSubject.create<Unit>()
    private val darkThemeClickedPublishSubject = PublishSubject.create<Unit>()
    /**
     * Carries the position picked in the dark theme dialog, which is an index into
     * dark_theme_array.
     */
    private val darkThemeSelectionPublishSubject = PublishSubject.create<Int>()
    /**
     * Carries the explicit-content switch state as read in onPreferenceTreeClick.
     */
    private val amazonBlockExplicitPublishSubject = PublishSubject.create<Boolean>()
    private val restorePromptsPublishSubject = PublishSubject.create<Unit>()
    private val appVersionPublishSubject = PublishSubject.create<Unit>()
    private val deleteAccountPublishSubject = PublishSubject.create<Unit>()
    /**
     * Fires only from the positive button of the confirmation dialog, whereas
     * deleteAccountPublishSubject fires on the first tap of the delete entry.
     */
    private val deleteAccountConfirmedPublishSubject = PublishSubject.create<Unit>()

    //region - Fragment override methods

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflates the preference tree; every findPreference call below uses safe calls, so a key
        // missing from this XML turns the matching update into a no-op.
        setPreferencesFromResource(R.xml.settings_preference_screen, rootKey)
        // The version summary is a fixed string written here, not a value read from the installed
        // package.
        findPreference<Preference?>(getString(R.string.settings_key_app_version))?.summary =
            "4.2.0-zh (2120)"
    }

    /**
     * Keys are matched through getString, so each string resource must equal the key declared in
     * the preference XML for its branch to run.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        preference?.also {
            when (it.key) {
                getString(R.string.settings_key_sign_out) -> {
                    AnalyticsHelper.logEvent(AnalyticsEventType.SIGN_OUT)
                    // Google sign-out is started and not awaited; the presenter is notified
                    // straight after, without waiting for its result.
                    GoogleSignIn.getClient((requireActivity()),
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).signOut()
                    signOutClickedPublishSubject.onNext(Unit)
                }
                getString(R.string.settings_key_amazon_sign_out) -> amazonSignOutClickedPublishSubject.onNext(Unit)
                getString(R.string.settings_key_privacy_policy) -> privacyPolicyClickedPublishSubject.onNext(Unit)
                getString(R.string.settings_key_dark_theme) -> darkThemeClickedPublishSubject.onNext(Unit)
                // The cast assumes the preference under this key is a SwitchPreference. The switch
                // toggles itself before this callback runs, so isChecked is the new state.
                getString(R.string.settings_key_amazon_explicit) -> amazonBlockExplicitPublishSubject.onNext((it as SwitchPreference).isChecked)
                getString(R.string.settings_key_restore_prompts) -> restorePromptsPublishSubject.onNext(Unit)
                getString(R.string.settings_key_app_version) -> appVersionPublishSubject.onNext(Unit)
                getString(R.string.settings_key_delete_account) -> {
                    AnalyticsHelper.logEvent(AnalyticsEventType.DELETE_ACCOUNT)
                    deleteAccountPublishSubject.onNext(Unit)
                }
                else -> super.onPreferenceTreeClick(preference)
            }
        }
        // Reports every click as handled, including null preferences and keys that fell through to
        // the superclass.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Registering on resume and unregistering on pause means clicks made while paused reach no
        // presenter and, because the subjects are PublishSubjects, are lost.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    //endregion

    //region - View methods

    override fun showDarkThemeSelector() {
        val items = resources.getStringArray(R.array.dark_theme_array)
        // The enum ordinal is used as the preselected row, so the DarkTheme declaration order must
        // match the order of dark_theme_array.
        val selectedIndex: Int = SharedPrefs.getDarkTheme().ordinal

        val dialog = VolumeButtonDialogBuilder(requireContext()).
            setTitle(R.string.settings_dark_theme)
            .setNegativeButton(R.string.button_cancel, null)
            .setSingleChoiceItems(items, selectedIndex) { dialog, which ->
                darkThemeSelectionPublishSubject.onNext(which)
                // The dialog closes right after the choice is emitted; Cancel closes it without
                // emitting anything.
                dialog.dismiss()
            }.create()
        dialog.showWithTextStyle()
    }

    /**
     * A null email leaves any earlier summary in place.
     */
    override fun setSignOutEmail(email: String?) {
        findPreference<Preference?>(getString(R.string.settings_key_sign_out))?.also {
            email?.also { mail ->
                it.summary = getString(R.string.misc_you_are_signed_in_as, mail)
            }
        }
    }

    /**
     * The sign-out entry is reused as the sign-in entry; the second block runs on the same
     * preference and is skipped if it is absent.
     */
    override fun setSignInText() {
        findPreference<Preference?>(getString(R.string.settings_key_sign_out))?.also {
            it.title = getString(R.string.login_sign_in_or_register)
        }?.also {
            it.summary = getString(R.string.login_sign_in_to_your_stream_magic_app)
        }
    }

    /**
     * A null locale leaves the current summary unchanged.
     */
    override fun setLocale(locale: String?) {
        findPreference<Preference?>(getString(R.string.settings_key_locale))?.also {
            locale?.also { loc ->
                it.summary = loc
            }
        }
    }

    override fun setDarkThemeSummary(darkTheme: DarkTheme) {
        val preference = findPreference<Preference?>(getString(R.string.settings_key_dark_theme))
        // AUTOMATIC gets its own label, while DARK and LIGHT are shown as on and off.
        when (darkTheme) {
            DarkTheme.AUTOMATIC -> preference?.setSummary(R.string.settings_dark_theme_automatic)
            DarkTheme.DARK -> preference?.setSummary(R.string.misc_on)
            DarkTheme.LIGHT -> preference?.setSummary(R.string.misc_off)
        }
    }

    /**
     * When signed in, the email moves into the title and the summary names the sign-out action.
     */
    override fun setAmazonSignedInAs(email: String) {
        val preference = findPreference<Preference?>(getString(R.string.settings_key_amazon_sign_out))
        preference?.also {
            it.title = getString(R.string.misc_you_are_signed_in_as, email)
        }?.also {
            it.setSummary(R.string.misc_sign_out)
        }
    }

    override fun setAmazonSignedOut() {
        val preference = findPreference<Preference?>(getString(R.string.settings_key_amazon_sign_out))
        preference?.setTitle(R.string.misc_signed_out)
        // Clears any earlier "sign out" summary left by setAmazonSignedInAs.
        preference?.summary = ""
    }

    //endregion

    //region - View RX methods

    override fun onSignOutClicked(): Observable<Unit> {
        // The subject is returned typed as Observable, so the presenter can subscribe but has no
        // onNext to call.
        return signOutClickedPublishSubject
    }

    override fun onPrivacyPolicyClicked(): Observable<Unit> {
        return privacyPolicyClickedPublishSubject
    }

    override fun onDarkThemeClicked(): Observable<Unit> {
        return darkThemeClickedPublishSubject
    }

    override fun onDarkThemeSelected(): Observable<Int> {
        return darkThemeSelectionPublishSubject
    }

    override fun onAppVersionClicked(): Observable<Unit> {
        return appVersionPublishSubject
    }

    override fun onAmazonSignOutClicked(): Observable<Unit> {
        return amazonSignOutClickedPublishSubject
    }

    //endregion

    //region - Services

    override fun showLoginActivity() {
        // With no attached context nothing is started.
        context?.also {
            startActivity(LoginActivity.getUserRequestedSignInIntent(it))
        }
    }

    override fun showLoginActivityAndFinish() {
        showLoginActivity()
        // finish is called only when a context is present, after the login activity has been
        // requested.
        context?.also { activity?.finish() }
    }

    override fun showDeleteAccountSuccess() {
        context?.also {
            // The success message is passed as a string resource id inside the sign-in intent.
            startActivity(LoginActivity.getUserRequestedSignInIntent(it, R.string.delete_account_success))
            activity?.finish()
        }
    }

    override fun setFirebaseUID(uid: String?) {
        findPreference<Preference>(getString(R.string.settings_key_firebase_uid))?.also {
            // A null uid gives an empty summary rather than keeping the old one.
            it.summary = uid ?: ""
        }
    }

    override fun showFirebaseUID(show: Boolean) {
        findPreference<Preference>(getString(R.string.settings_key_firebase_uid))?.also {
            it.isVisible = show
        }
    }

    override fun setAirableUDID(udid: String?) {
        findPreference<Preference>(getString(R.string.settings_key_airable_udid))?.also {
            it.summary = udid ?: ""
        }
    }

    override fun showAirableUDID(show: Boolean) {
        findPreference<Preference>(getString(R.string.settings_key_airable_udid))?.also {
            it.isVisible = show
        }
    }

    override fun showReauthenticateWithGoogle() {
        context?.also {
            startActivity(LoginActivity.getReauthenticateWithGoogleIntent(it))
        }
    }

    override fun showReauthenticateWithEmail(email: String) {
        context?.also {
            startActivity(LoginActivity.getReauthenticateWithEmailIntent(it, email))
        }
    }

    override fun showPrivacyPolicy() {
        val intent = Intent(context, WebviewActivity::class.java)
        // The page address travels as an extra under the key "URL_TAG", which WebviewActivity is
        // expected to read.
        intent.putExtra("URL_TAG", "https://vendor.example/privacy")
        startActivity(intent)
    }

    override fun onAmazonBlockExplicitChecked(): Observable<Boolean> {
        return amazonBlockExplicitPublishSubject
    }

    override fun onRestorePromptsClicked(): Observable<Unit> {
        return restorePromptsPublishSubject
    }

    override fun onDeleteAccountClicked(): Observable<Unit> {
        return deleteAccountPublishSubject
    }

    override fun onDeleteAccountConfirmed(): Observable<Unit> {
        return deleteAccountConfirmedPublishSubject
    }

    override fun showPromptsRestored() {
        Toast.makeText(context, getString(R.string.settings_prompts_restored), Toast.LENGTH_LONG).show()
    }

    override fun setAmazonBlockExplicit(blockExplicit: Boolean) {
        val preference: SwitchPreference? = findPreference(getString(R.string.settings_key_amazon_explicit))
        // Setting isChecked from code does not pass through onPreferenceTreeClick, so the
        // presenter's own update does not echo back as a switch event.
        preference?.isChecked = blockExplicit
    }

    override fun enableAmazonSection(enable: Boolean) {
        val preference: PreferenceCategory? = findPreference(getString(R.string.settings_key_amazon))
        // Enabling or disabling the category applies to every preference inside it.
        preference?.isEnabled = enable
    }

    override fun showSendDebug() {
        context?.also {
            // Pressing OK throws a RuntimeException on the main thread, which ends the app; Cancel
            // just closes the dialog.
            val dialog = VolumeButtonDialogBuilder(it)
                .setMessage(getString(R.string.settings_send_debug_logs))
                .setPositiveButton(R.string.button_ok) { _, _ ->
                    throw RuntimeException("Forced crash")
                }
                .setNegativeButton(R.string.button_cancel, null).create()
            dialog.showWithTextStyle()
        }
    }

    override fun showDeleteAccountButton(show: Boolean) {
        // Only hides or shows the entry; a hidden preference receives no clicks, so no delete
        // events fire while it is hidden.
        findPreference<Preference>(getString(R.string.settings_key_delete_account))?.also {
            it.isVisible = show
        }
    }

    override fun showDeleteAccountConfirmation() {
        context?.also {
            // Only the positive button emits the confirmation; Cancel or dismissing the dialog
            // sends nothing, so deletion proceeds only after this second step.
            val dialog = VolumeButtonDialogBuilder(it)
                .setTitle(getString(R.string.delete_account_question_mark))
                .setMessage(getString(R.string.delete_account_info))
                .setPositiveButton(R.string.misc_delete) { _, _ ->
                    deleteAccountConfirmedPublishSubject.onNext(Unit)
                }
                .setNegativeButton(R.string.button_cancel, null).create()
            dialog.showWithTextStyle()
        }
    }

    override fun showAccountDeletionNotSupported() {
        context?.also {
            // An information-only dialog that emits no event, so the delete flow ends here.
            val dialog = VolumeButtonDialogBuilder(it)
                .setTitle(getString(R.string.misc_info))
                .setMessage(getString(R.string.delete_account_facebook_not_supported))
                .setPositiveButton(R.string.button_ok) { dialog, _ ->
                    dialog.dismiss()
                }.create()
            dialog.showWithTextStyle()
        }
    }

    //endregion
}
