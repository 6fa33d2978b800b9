/*
 * Covers the app settings screen in four flows. Each flow starts from a reset FirebaseAuth and the
 * night mode that follows the system, so state from an earlier test does not carry over. The
 * helpers walk the app's real screens in order. launchToSignIn goes through terms and tutorial,
 * then the user skips, signs in by a mailed link, or signs in through the Google chooser, and
 * openSettings goes through More. Account deletion is tested by queueing a recent-login failure,
 * so the delete first sends the user back to sign in, and signing in the same way again completes
 * it.
 */
package com.miretro.streammagic.home.more.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.model.DarkTheme;
import com.miretro.streammagic.utils.SharedPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** More → App settings: the dark theme choice, signing out and deleting the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsActivityTest {

    // Up before the application starts, so its start-up requests reach them.
    private static StandIns standIns;
    /**
     * Output goes nowhere, because these tests check screens and stored state, not printed text.
     */
    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.close();
    }

    @Before
    public void setUp() {
        FirebaseAuth.resetForTests();
        // The default night mode is static and the dark theme test sets it to on, so it is reset
        // here or it would carry into later tests in the same JVM.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Launches the app through terms and tutorial to the sign-in screen. */
    private void launchToSignIn() throws Exception {
        host.launch();
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        host.tap("tutorial_done_button");
        host.settle(0.5);
    }

    /** From home: More, then App settings. */
    private void openSettings() throws Exception {
        host.settle(1);
        host.tap("bottom_navigation_menu_item_more");
        host.settle(0.5);
        host.tap("App settings");
        host.settle(0.5);
        assertEquals("SettingsActivity", host.top().getClass().getSimpleName());
    }

    /** On the sign-in screen: the address, Confirm, then the link in the mail that comes. */
    private void signInByMail(String address) throws Exception {
        // host.type takes one string: the field's view name, then the text to enter.
        host.type("login_email_textView " + address);
        host.tap("login_confirm");
        host.settle(0.5);
        // Opens the link from the mail the sign-in sent, as a user tapping it would. That
        // completes the sign-in.
        host.open(host.mailedLink());
        host.settle(0.5);
    }

    /** On the sign-in screen: Google, then the account in Google's chooser. */
    private void signInWithGoogle() throws Exception {
        host.tap("login_google_button");
        host.settle(0.5);
        host.tap("alex.reader@gmail.com");
        host.settle(0.5);
    }

    /** Delete account, confirmed, when the sign-in is no longer recent: the service asks for a new one. */
    private void deleteAccountAskingForANewSignIn() throws Exception {
        // The failure is queued before the tap, so the delete fails with a recent-login error and
        // the app must ask for a new sign-in.
        FirebaseAuth.enqueueFailureForTests(new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN", "not recent"));
        host.tap("Delete account");
        host.settle(0.5);
        host.tap("Delete");
        host.settle(0.5);
        // The failure ends on the sign-in screen instead of deleting the account.
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
    }

    private static String settingsSummary(SettingsActivity settings) {
        // Takes the first fragment as the SettingsFragment. The cast fails if a different fragment
        // is first.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0);
        // Looks up the dark theme preference by its key from the app's strings and returns its
        // summary text.
        return fragment.findPreference(settings.getString(com.miretro.streammagic.R.string.settings_key_dark_theme)).getSummary().toString();
    }

    @Test
    public void choosingDarkThemeSwitchesNightModeOn() throws Exception {
        launchToSignIn();
        host.tap("login_skip_sign_in_button");
        openSettings();
        SettingsActivity settings = (SettingsActivity) host.top();
        host.tap("Dark theme");
        host.settle(0.5);
        host.tap("Dark");

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(DarkTheme.DARK, SharedPrefs.INSTANCE.getDarkTheme());
        // For the Dark choice the summary reads On. It is read from the activity captured before
        // the theme changed.
        assertEquals("On", settingsSummary(settings));
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToSignIn() throws Exception {
        launchToSignIn();
        signInByMail("listener@example.com");
        host.tap("login_account_created_continue_button");
        openSettings();
        // The account line names the address used to sign in.
        assertTrue(host.find("You are signed in as listener@example.com").isShown());

        host.tap("Sign out");
        host.settle(0.5);

        // After signing out, FirebaseAuth has no current user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
        assertTrue(host.find("login_skip_sign_in_button").isShown());
    }

    @Test
    public void deleteAccountSignsInAgainThroughTheMailThenDeletes() throws Exception {
        launchToSignIn();
        signInByMail("listener@example.com");
        host.tap("login_account_created_continue_button");
        openSettings();
        deleteAccountAskingForANewSignIn();
        // The sign-in screen reopens with the account's address already filled in, so Confirm
        // alone sends a new link.
        assertEquals("listener@example.com", ((TextView) host.find("login_email_textView")).getText().toString());

        host.tap("login_confirm");
        host.settle(0.5);
        host.open(host.mailedLink());
        // The new sign-in from the mail finishes the pending delete.
        host.settle(1);
        assertTrue(host.shows("Your account has been deleted."));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // the address has no account any more: signing in creates one
        signInByMail("listener@example.com");
        assertTrue(host.shows("Account created"));
    }

    @Test
    public void deleteGoogleAccountSignsInAgainWithGoogleThenDeletes() throws Exception {
        launchToSignIn();
        signInWithGoogle();
        openSettings();
        deleteAccountAskingForANewSignIn();

        // Choosing the Google account again is the new sign-in. The deletion then goes ahead with
        // no further step.
        signInWithGoogle();
        assertTrue(host.shows("Your account has been deleted."));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
