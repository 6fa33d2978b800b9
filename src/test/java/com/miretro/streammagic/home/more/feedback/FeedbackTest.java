/*
 * Takes the app past sign-in to the feedback screen and checks where each star rating leads, both
 * on screen and in standIns.web, whose state holds the ratings and tickets the app sends. rate
 * holds the shared path: Continue stays disabled until a star is tapped, and two seconds of
 * settling let the rating reach the web side. lastRating and the ticket counts read that state
 * back. Only a positive rating stores a feedback date in SharedPrefs. A negative rating offers a
 * form whose text becomes a new ticket.
 */
package com.miretro.streammagic.home.more.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.firebase.auth.FirebaseAuth;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.utils.SharedPrefs;
import com.miretro.streammagic.home.UnitHome;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/** More → Feedback: stars, then the positive or negative path, the form and the thanks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FeedbackTest {

    // Up before the application starts, so its start-up requests reach them.
    private static StandIns standIns;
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
    }

    private void rate(String star) throws Exception {
        host.launch();
        UnitHome.skipSignIn(host);
        host.settle(1);
        host.tap("bottom_navigation_menu_item_more");
        host.settle(0.5);
        host.tap("Feedback");
        host.settle(0.5);
        // With no star chosen yet, Continue can't be pressed.
        assertFalse(host.find("feedback_continue_button").isEnabled());
        // The star is named by its view id, and both tests check that its number is the rating
        // sent.
        host.tap(star);
        host.tap("feedback_continue_button");
        host.settle(2);
    }

    private JsonObject lastRating() {
        List<JsonObject> ratings = standIns.web.state().ratings();
        // Takes the last recorded rating as the one just sent. With none recorded, get(-1) throws
        // IndexOutOfBoundsException.
        return ratings.get(ratings.size() - 1);
    }

    @Test
    public void fiveStarsGoToThePositiveScreenAndReachTheRatingFunction() throws Exception {
        rate("feedback_star_5");

        assertTrue(host.find("positive_feedback_done_button").isShown());
        assertEquals(5, lastRating().get("rating").getAsInt());
        // A positive rating stores when feedback was sent, so the stored value is above zero.
        assertTrue(SharedPrefs.INSTANCE.getFeedbackSentOn() > 0);

        host.tap("positive_feedback_done_button");
        host.settle(0.5);
        // Done leads on to a screen that offers Contact support.
        assertTrue(host.find("Contact support").isShown());
    }

    @Test
    public void twoStarsGoToTheNegativeScreenThenTheFormReachesTheTickets() throws Exception {
        // Counted before rating, since the web state is shared by both tests in the class and may
        // already hold tickets.
        int ticketsBefore = standIns.web.state().tickets().size();
        rate("feedback_star_2");

        assertTrue(host.find("negative_feedback_tech_support_button").isShown());
        assertEquals(2, lastRating().get("rating").getAsInt());
        // On the negative path the stored date stays at zero.
        assertEquals(0, SharedPrefs.INSTANCE.getFeedbackSentOn());

        host.tap("negative_feedback_give_feedback_button");
        host.settle(0.5);
        // An empty form can't be sent: a tap on its button does nothing.
        assertFalse(host.find("feedback_form_submit_feedback_button").isEnabled());
        host.tap("feedback_form_submit_feedback_button");
        host.settle(1);
        // The tap on the disabled button sent nothing, so the ticket count is unchanged.
        assertEquals(ticketsBefore, standIns.web.state().tickets().size());
        host.type("feedback_form_your_feedback_edit_text The radio drops out at night");
        assertTrue(host.find("feedback_form_submit_feedback_button").isEnabled());
        host.tap("feedback_form_submit_feedback_button");
        host.settle(2);

        assertTrue(host.find("feedback_thanks_done_button").isShown());
        List<JsonObject> tickets = standIns.web.state().tickets();
        assertEquals(ticketsBefore + 1, tickets.size());
        String description = tickets.get(tickets.size() - 1).get("description").getAsString();
        // The ticket description starts with the typed text, then a --- divider and the details,
        // which include the star count.
        assertTrue(description, description.startsWith("The radio drops out at night\n---\n"));
        assertTrue(description, description.contains("* **Stars**: 2\n"));
    }
}
