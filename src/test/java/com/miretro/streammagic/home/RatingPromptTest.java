/*
 * Drives the app from launch through a skipped sign-in and a 5-star Feedback submission, then
 * brings Home back to the foreground twice to check when the rating prompt appears. The prompt
 * must not show on the same day, and must show once the stored feedback time is pushed more than a
 * day back. The StandIns run once for the whole class. Each test's Host writes to `printed`, and
 * that text is where the launch of another app's intent is observed. With only a browser able to
 * open https links, tapping the prompt has to fall back to the store's web page.
 */
package com.miretro.streammagic.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.utils.SharedPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The rating prompt Home shows a day after a 5-star rating, and its fall-back to the store page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RatingPromptTest {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day in the units the feedback timestamp is stored
     * in.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static StandIns standIns;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Autoflush is on, so whatever the Host prints is already in `printed` when an assertion calls
     * toString.
     */
    private final Host host = new Host(new PrintStream(printed, true));

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The StandIns lock keeps a second test JVM on this machine waiting here until this class
        // closes them.
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.close();
    }

    @Before
    public void setUp() {
        FirebaseAuth.resetForTests();
        // A browser, but no Play Store: the in-app review can't be had, the store's web page can.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The activity has to be registered before an intent filter can be attached to it. The
        // filter matches VIEW intents in the DEFAULT category with an https scheme.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /** Leaves Home for App settings and comes back, so Home resumes. */
    private void resumeHome() throws Exception {
        // Opening a screen from the More tab and going back makes Home resume, which gives the
        // prompt a chance to appear without relaunching the app.
        host.tap("bottom_navigation_menu_item_more");
        host.settle(0.5);
        host.tap("App settings");
        host.settle(0.5);
        host.back();
        host.settle(1);
    }

    @Test
    public void fiveStarsBringTheRatingPromptADayLater() throws Exception {
        host.launch();
        UnitHome.skipSignIn(host);
        host.settle(1);
        host.tap("bottom_navigation_menu_item_more");
        host.settle(0.5);
        host.tap("Feedback");
        host.settle(0.5);
        host.tap("feedback_star_5");
        host.tap("feedback_continue_button");
        host.settle(1);

        resumeHome();
        // Checked right after the rating: the send time is still now, so less than a day has
        // passed.
        assertFalse("no prompt within the day", host.shows("Rate now"));

        // A day goes by.
        SharedPrefs.INSTANCE.setFeedbackSentOn(SharedPrefs.INSTANCE.getFeedbackSentOn() - DAY - 1000);
        // The send time was just moved back by a day plus one second. For example, a send at T now
        // reads T − 86,401,000, so the one-day threshold has clearly passed.
        resumeHome();
        host.tap("Rate now");
        host.settle(1);

        // The prompt's tap must end in a VIEW intent for the store's https page, handled by the
        // browser added in setUp. The whole printed text is the failure message, to show what was
        // launched instead.
        assertTrue(printed.toString(), printed.toString().contains("(intent for another app: Intent { act=android.intent.action.VIEW dat=https://play.google.com/"));
        // Once the user has been sent to rate, the flag stops the app from asking again.
        assertFalse(SharedPrefs.INSTANCE.getCanAskForRating());
    }
}
