/*
 * Runs the app under Robolectric against servers that StandIns starts once for the whole class.
 * The @Before method opens the Radio tab's custom-stream dialog for each test. One test submits a
 * name and URL, then reads the unit's /zone/play_state to confirm the stream plays. The other
 * submits empty and then malformed input and reads the error text of each TextInputLayout. Host
 * discards its log output into a null stream, and settle is called after each action so the app's
 * pending work runs before the next check.
 */
package com.miretro.streammagic.home.radio.customURL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.textfield.TextInputLayout;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.squareup.picasso.Picasso;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** A custom stream URL from the Radio tab: played on the unit, or refused when empty or malformed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CustomStreamTest {

    /**
     * Static, so one set of servers serves every test in the class, and it is started before any
     * test launches the app.
     */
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
    public void openCustomStationDialog() throws Exception {
        // Picasso's context comes from its content provider, which the manifest does not list yet.
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, so only
            // the first test in a JVM installs it and later tests fall into the catch.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this JVM
        }
        // This setup launches the app itself and skips sign-in, rather than going through
        // UnitHome.open.
        host.launch();
        UnitHome.skipSignIn(host);
        host.settle(11);
        host.tap("bottom_navigation_menu_item_internet_radio");
        host.settle(1);
        host.tap("radio_add_custom");
        host.settle(1);
    }

    /**
     * Reads the error text set on the TextInputLayout with this id name; it is null when no error
     * is set.
     */
    private CharSequence error(String id) {
        return ((TextInputLayout) host.find(id)).getError();
    }

    @Test
    public void customStreamUrlPlaysOnTheUnit() throws Exception {
        host.type("custom_stream_name_edit_text My Stream");
        host.type("custom_stream_url_edit_text http://streams.example/live.mp3");
        host.tap("Next");
        host.settle(2);
        host.tap("Play now");
        host.settle(3);
        // The play state is read back from the unit's server, so the check covers the request the
        // app sent and not only what the app shows.
        String playing = standIns.unit.read("/zone/play_state").toString();
        assertTrue(playing, playing.contains("\"state\":\"play\"") && playing.contains("My Stream"));
    }

    @Test
    public void emptyOrMalformedUrlIsRefused() throws Exception {
        // Next with both fields empty must flag each field on its own.
        host.tap("Next");
        host.settle(0.5);
        assertEquals("This field is required", error("custom_stream_name").toString());
        assertEquals("This field is required", error("custom_stream_url").toString());
        host.type("custom_stream_name_edit_text My Stream");
        host.type("custom_stream_url_edit_text not a url");
        host.tap("Next");
        host.settle(0.5);
        // Only the URL field is checked this time, because the name is now filled.
        assertEquals("Enter a valid stream URL", error("custom_stream_url").toString());
        // Still the dialog: no play-to sheet was opened.
        assertTrue(host.find("custom_stream_url_edit_text").isShown());
    }
}
