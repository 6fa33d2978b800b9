/*
 * Drives the launcher flow, naming each screen by the simple class name of the top activity. The
 * user agrees to terms on SplashScreenActivity and finishes TutorialActivity, then either skips
 * sign-in, signs in by a mailed link or signs in with Google, and each path ends on HomeActivity.
 * Rejecting terms leaves no activity. With the firstTime preference stored as false, the tutorial
 * is skipped. FirebaseAuth.resetForTests runs before each test. agreeThenTutorial is the shared
 * path of the two sign-in tests and leaves the app on LoginActivity.
 */
package com.miretro.streammagic.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.miretro.streammagic.R;
import com.miretro.streammagic.driver.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** The launcher flow: terms, tutorial on a first start only, sign-in (skipped, by mailed link, with Google), home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartFlowTest {

    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));

    /**
     * Comparing simple class names lets these tests check screens without referring to the
     * activity classes.
     */
    private String screen() {
        return host.top().getClass().getSimpleName();
    }

    @Before
    public void setUp() {
        FirebaseAuth.resetForTests();
    }

    private void agreeThenTutorial() throws Exception {
        host.launch();
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        host.tap("tutorial_done_button");
        host.settle(0.5);
    }

    @Test
    public void agreeThenTutorialThenSkipSignInOpensHome() throws Exception {
        host.launch();
        assertEquals("SplashScreenActivity", screen());
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        assertEquals("TutorialActivity", screen());
        host.tap("tutorial_done_button");
        host.settle(0.5);
        assertEquals("LoginActivity", screen());
        host.tap("login_skip_sign_in_button");
        host.settle(1);
        assertEquals("HomeActivity", screen());
        BottomNavigationView tabs = (BottomNavigationView) host.find("home_bottom_navigation_view");
        // Home is expected with four bottom tabs and the mini player shown.
        assertEquals(4, tabs.getMenu().size());
        assertTrue(host.find("home_mini_player_frame_layout").isShown());
        // Terms, tutorial and sign-in finished on the way: back from home leaves the app.
        host.back();
        host.settle(0.5);
        assertFalse(host.hasActivity());
    }

    @Test
    public void linkMailedToTheAddressSignsInThenContinueOpensHome() throws Exception {
        agreeThenTutorial();
        // Confirm is tapped with no address entered, so the required-field error must show.
        host.tap("login_confirm");
        assertTrue(host.shows("This field is required"));

        // type takes one string: the view id name, a space, then the text to enter.
        host.type("login_email_textView reader@example.org");
        host.tap("login_confirm");
        host.settle(0.5);
        // shows is given a view id name here, not a visible text.
        assertTrue(host.shows("login_check_email_open_email_button"));
        // Opening the mailed link, without tapping the open-email button, must lead to
        // AccountCreatedActivity.
        host.open(host.mailedLink());
        host.settle(0.5);
        assertEquals("AccountCreatedActivity", screen());
        assertTrue(host.shows("Account created"));

        host.tap("login_account_created_continue_button");
        host.settle(1);
        assertEquals("HomeActivity", screen());
        // The signed-in user must carry the address typed above.
        assertEquals("reader@example.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void googleSignInWithTheChosenAccountOpensHome() throws Exception {
        agreeThenTutorial();
        host.tap("login_google_button");
        host.settle(0.5);
        // The Google account is picked by its shown address.
        host.tap("alex.reader@gmail.com");
        host.settle(1);
        assertEquals("HomeActivity", screen());
        assertEquals("alex.reader@gmail.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void rejectEndsTheTask() throws Exception {
        host.launch();
        host.tap("splashscreen_reject_button");
        host.settle(0.5);
        assertFalse(host.hasActivity());
    }

    @Test
    public void tutorialShowsOnlyWhileFirstTimeIsUnset() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the preference is stored before launch;
        // false here means agreeing leads straight to LoginActivity.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        host.launch();
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        assertEquals("LoginActivity", screen());
    }
}
