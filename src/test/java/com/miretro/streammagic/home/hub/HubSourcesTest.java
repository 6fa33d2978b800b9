/*
 * Drives the Hub's sources section through Host under Robolectric and checks each result against
 * the unit in standIns, read back from its /zone/state path. One StandIns starts before any test
 * in the class and closes after all of them, and leaveApp closes the app after each test. Each
 * test opens the Hub with openHub, which polls until the Optical 1 tile exists. chooseSource finds
 * a tile's card by its title text, clicks it, and advances the main looper's clock past the tile's
 * delay before the host settles. The second test also reads the host's printed output to see which
 * intent the info sheet launched.
 */
package com.miretro.streammagic.home.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/** The Hub's sources section: choosing a source switches the unit; a source's info sheet and its action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HubSourcesTest {

    private static StandIns standIns;
    /**
     * Collects what the host prints, so the info-sheet test can search it for the settings action
     * the sheet's button fired.
     */
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(shown));

    // Before the application starts, so its IP lookup finds the unit.
    @BeforeClass
    public static void up() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void down() throws Exception {
        standIns.close();
    }

    @After
    public void leaveApp() throws Exception {
        UnitHome.leave(host);
    }

    private void openHub() throws Exception {
        UnitHome.open(host);
        // Polls at most 60 times, settling half a second each time, so up to 30 s, until the
        // Optical 1 tile is laid out. On timeout the loop ends quietly, and the tests fail once
        // they use the missing tile.
        for (int i = 0; i < 60 && sourceCard("Optical 1") == null; i++) host.settle(0.5);
    }

    private View sourceCard(String name) {
        ViewGroup list;
        // While the list isn't shown, host.find throws IllegalArgumentException. Here that is read
        // as "no tile yet", so the polling loop can keep waiting.
        try {
            list = (ViewGroup) host.find("hub_sources_recyclerView");
        } catch (IllegalArgumentException notShown) {
            return null;
        }
        // Only the list's current child views are searched, so a tile that isn't laid out is not
        // found and null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.hub_source_title_textView)).getText().toString().equals(name)) {
                // Returns the card inside the matching tile rather than the tile itself, and
                // chooseSource clicks that card.
                return tile.findViewById(R.id.hub_source_card);
            }
        }
        return null;
    }

    /** Taps a source tile; the tile waits 200 ms on the main looper's clock before it acts. */
    private void chooseSource(String name) throws Exception {
        sourceCard(name).performClick();
        // 250 ms covers the tile's 200 ms wait with some margin. idleFor runs the main-looper
        // tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        host.settle(1);
    }

    private String unitSource() {
        return standIns.unit.read("/zone/state").getAsJsonObject("data").get("source").getAsString();
    }

    @Test
    public void choosingASourceSwitchesTheUnitAndTheHubSaysSo() throws Exception {
        openHub();
        chooseSource("Optical 1");
        // OPTICAL_1 is the unit's value for the tile titled Optical 1. The snackbar joins the
        // unit's name with the tile's title.
        assertEquals("OPTICAL_1", unitSource());
        assertEquals("Living Room switched to Optical 1", ((TextView) host.find("snackbar_text")).getText().toString());
        // A tap on a tile's name reaches its card.
        host.tap("Bluetooth");
        // The same clock advance as in chooseSource, needed here because the tap goes through
        // host.tap by text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        host.settle(1);
        assertEquals("BLUETOOTH", unitSource());
    }

    @Test
    public void aSourceWithAHintShowsItsSheetUntilToldNotTo() throws Exception {
        openHub();
        // Choosing Bluetooth switches the unit and also opens its info sheet, titled with the
        // source's name.
        chooseSource("Bluetooth");
        assertEquals("BLUETOOTH", unitSource());
        assertEquals("Bluetooth", ((TextView) host.find("source_info_title_textView")).getText().toString());
        // Ticking the box before pressing the launch button is what keeps the sheet from showing
        // in the second half of the test.
        host.tap("source_info_checkBox");
        host.tap("source_info_launch_button");
        host.settle(0.5);
        // The launch button starts the system Bluetooth settings action, and the host prints the
        // intents it starts, so the action name appears in shown.
        assertTrue(shown.toString().contains("android.settings.BLUETOOTH_SETTINGS"));
        // Back leaves the settings screen so the Hub is on top again for the next choices.
        host.back();
        host.settle(0.5);

        // Switches away and back again: with the box ticked, Bluetooth still switches the unit,
        // but no sheet may be left open.
        chooseSource("Optical 1");
        chooseSource("Bluetooth");
        assertEquals("BLUETOOTH", unitSource());
        // Passes when no dialog was ever shown or when the latest one is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
