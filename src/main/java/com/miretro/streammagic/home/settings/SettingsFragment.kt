/*
 * Builds the settings screen from a preference XML and acts as the View of a SettingsPresenter.
 * Preference clicks and dialog choices are pushed into PublishSubjects that the presenter
 * observes, and the View methods implemented here update titles, summaries, the Amazon switch and
 * section, or launch other screens. The presenter is registered in onResume and unregistered in
 * onPause, so it observes only while the fragment is resumed; because a PublishSubject keeps no
 * history, anything emitted while nothing subscribes is lost. Preferences are found by keys held
 * in string resources, and every lookup tolerates a missing preference.
 */
package com.miretro.streammagic.home.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.miretro.streammagic.R
import com.miretro.streammagic.login.LoginActivity
import com.miretro.streammagic.model.DarkTheme
import com.miretro.streammagic.utils.SharedPrefs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SettingsFragment : PreferenceFragmentCompat(), SettingsPresenter.View {

    /**
     * One presenter instance lives as long as the fragment and is registered again on each resume.
     */
    private val presenter = SettingsPresenter()

    /**
     * Each subject backs one View event stream and is returned as-is by its on...() method, so
     * every registration subscribes to the same subject.
     */
    private val amazonSignOutClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val signOutClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val privacyPolicyClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val darkThemeClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val darkThemeSelectionPublishSubject: PublishSubject<Int> = PublishSubject.create()
    private val amazonBlockExplicitPublishSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val restorePromptsPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_preference_screen, rootKey)
        // The version summary is a fixed string set here, not read from the package at runtime.
        findPreference<Preference>(getString(R.string.settings_key_app_version))?.summary = "2.0.0 (482)"
    }

    /**
     * The clicked key is compared with the resource keys in order, and the first match emits on
     * its subject; keys with no match go to the default handling in super.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        preference?.let {
            when {
                it.key == getString(R.string.settings_key_sign_out) -> {
                    signOutClickedPublishSubject.onNext(Unit)
                }
                it.key == getString(R.string.settings_key_amazon_sign_out) -> {
                    amazonSignOutClickedPublishSubject.onNext(Unit)
                }
                it.key == getString(R.string.settings_key_privacy_policy) -> {
                    privacyPolicyClickedPublishSubject.onNext(Unit)
                }
                it.key == getString(R.string.settings_key_dark_theme) -> {
                    darkThemeClickedPublishSubject.onNext(Unit)
                }
                it.key == getString(R.string.settings_key_amazon_explicit) -> {
                    // The switch has already handled the click, so isChecked is the new state; the
                    // cast needs the preference under this key to be a SwitchPreference.
                    amazonBlockExplicitPublishSubject.onNext((it as SwitchPreference).isChecked)
                }
                it.key == getString(R.string.settings_key_restore_prompts) -> {
                    restorePromptsPublishSubject.onNext(Unit)
                }
                else -> {
                    super.onPreferenceTreeClick(it)
                }
            }
        }
        // Every click reports true, whether it was handled above or passed to super, and so does a
        // null preference.
        return true
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun showDarkThemeSelector() {
        val darkThemeText = resources.getStringArray(R.array.dark_theme_array)

        val materialAlertDialog = MaterialAlertDialogBuilder(requireContext())
        materialAlertDialog.setTitle(R.string.settings_dark_theme)
            .setNegativeButton(R.string.button_cancel, null)
            .setSingleChoiceItems(darkThemeText, SharedPrefs.darkTheme.ordinal) { dialog, selected ->
                darkThemeSelectionPublishSubject.onNext(selected)
                dialog.dismiss()
            }.show()
    }

    override fun setSignOutEmail(email: String?) {
        val signOutPreference: Preference? =
            findPreference(getString(R.string.settings_key_sign_out))
        // A null email leaves the current summary unchanged.
        if (email != null && signOutPreference != null) {
            signOutPreference.summary = getString(R.string.misc_you_are_signed_in_as, email)
        }
    }

    override fun setSignInText() {
        val signOutPreference: Preference? =
            findPreference(getString(R.string.settings_key_sign_out))
        signOutPreference?.title = getString(R.string.login_sign_in_or_register)
        signOutPreference?.summary = getString(R.string.login_sign_in_to_your_stream_magic_app)
    }

    override fun setLocale(locale : String?) {
        val localePreference : Preference? = findPreference(getString(R.string.settings_key_locale))
        if (locale != null && localePreference != null) {
            localePreference.summary = locale
        }
    }

    override fun setDarkThemeSummary(darkTheme: DarkTheme) {
        val darkThemePreference: Preference? =
            findPreference(getString(R.string.settings_key_dark_theme))

        // The summary describes dark mode: LIGHT shows off and DARK shows on.
        when (darkTheme) {
            DarkTheme.AUTOMATIC -> {
                darkThemePreference?.setSummary(R.string.settings_dark_theme_automatic)
            }
            DarkTheme.LIGHT -> {
                darkThemePreference?.setSummary(R.string.misc_off)
            }
            DarkTheme.DARK -> {
                darkThemePreference?.setSummary(R.string.misc_on)
            }
        }
    }

    override fun setAmazonSignedInAs(email : String) {
        val amazonSignOutPreference: Preference? =
            findPreference(getString(R.string.settings_key_amazon_sign_out))
        // Unlike the main sign-out row, the Amazon row puts the email in the title and the
        // sign-out action in the summary.
        amazonSignOutPreference?.title = getString(R.string.misc_you_are_signed_in_as, email)
        amazonSignOutPreference?.setSummary(R.string.misc_sign_out)
    }

    override fun setAmazonSignedOut() {
        val amazonSignOutPreference: Preference? =
            findPreference(getString(R.string.settings_key_amazon_sign_out))
        amazonSignOutPreference?.setTitle(R.string.misc_signed_out)
        // Signing out clears the summary text.
        amazonSignOutPreference?.summary = ""
    }

    override fun onSignOutClicked(): Observable<Unit> {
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

    override fun onAmazonSignOutClicked(): Observable<Unit> {
        return amazonSignOutClickedPublishSubject
    }

    override fun showLoginActivity() {
        // When the fragment is detached, context is null and no activity is started.
        if (context != null) {
            startActivity(LoginActivity.getUserRequestedSignInIntent(context!!))
        }
    }

    override fun showLoginActivityAndFinish() {
        showLoginActivity()
        // Finishing depends on the same context check, so a detached fragment neither starts the
        // login screen nor finishes its activity.
        if (context != null) {
            activity?.finish()
        }
    }

    override fun showPrivacyPolicy() {
        // The privacy page opens in whichever app handles ACTION_VIEW for that address.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy/app")))
    }

    override fun onAmazonBlockExplicitChecked(): Observable<Boolean> {
        return amazonBlockExplicitPublishSubject
    }

    override fun onRestorePromptsClicked(): Observable<Unit> {
        return restorePromptsPublishSubject
    }

    override fun showPromptsRestored() {
        // Shown as a long Toast.
        Toast.makeText(context, getString(R.string.settings_prompts_restored), Toast.LENGTH_LONG).show()
    }

    override fun setAmazonBlockExplicit(blockExplicit : Boolean) {
        val amazonExplicitPreference : SwitchPreference? =
            findPreference(getString(R.string.settings_key_amazon_explicit))
        // Setting isChecked from code does not pass through onPreferenceTreeClick, so it emits
        // nothing on the explicit-block subject.
        amazonExplicitPreference?.isChecked = blockExplicit
    }

    override fun enableAmazonSection(enable: Boolean) {
        val section : PreferenceCategory? =
            findPreference(getString(R.string.settings_key_amazon))
        // Enabling or disabling the category applies to the Amazon preferences inside it as a
        // group.
        section?.isEnabled = enable
    }

}
