/*
 * Checks that the balance and speaker placement controls on the audio settings screen change the
 * unit's audio state. Before each test, setUp opens the app at Home and then the audio settings
 * screen from the Hub. Each test opens one setting, moves its control with Host, and reads
 * /zone/audio back from UnitStandIn to compare. The StandIns run once for the class, so audio
 * values set by one test stay in place for the next.
 */
package com.miretro.streammagic.home.audiosettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Audio settings: balance and speaker placement change the unit's audio state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AudioSettingsTest {

    private static StandIns standIns;
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = UnitHome.open();
        UnitHome.hub(host).showAudioSettings();
        host.settle(1);
    }

    @After
    public void tearDown() throws Exception {
        UnitHome.leave(host);
    }

    // Up before the application starts, as the unit and the services are before the app.
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.close();
    }

    private JsonObject audio() {
        // Reads the unit's /zone/audio response and returns its data object. Fields are then
        // looked up by name.
        return standIns.unit.read("/zone/audio").getAsJsonObject("data");
    }

    @Test
    public void movingBalanceReachesTheUnit() throws Exception {
        host.tap("Balance");
        host.settle(1);
        // The slider is set to −5 and the unit must report balance −5, so the slider's value
        // reaches the unit unchanged as an integer.
        host.slide("balance_slider", -5f);
        host.settle(1);
        assertEquals(-5, audio().get("balance").getAsInt());
        // Back closes the topmost dialog, Balance, and the audio settings stay.
        host.back();
        host.settle(1);
        // Only the Balance dialog closed: its slider is gone, and the audio settings list, with
        // its Speaker placement entry, still shows.
        assertFalse(host.shows("balance_slider"));
        assertTrue(host.shows("Speaker placement"));
    }

    @Test
    public void speakerPlacementReachesTheUnit() throws Exception {
        host.tap("Speaker placement");
        host.settle(1);
        // Turning the switch on enables boundary_eq on the unit. This comes before the slider,
        // whose value is then checked as distance_side.
        host.tap("speaker_placement_switch");
        host.settle(1);
        assertTrue(audio().getAsJsonObject("boundary_eq").get("enabled").getAsBoolean());
        host.slide("speaker_placement_slider", 30f);
        host.settle(1);
        // The slider moved to 30 must arrive as a distance_side of 30.
        assertEquals(30, audio().getAsJsonObject("boundary_eq").get("distance_side").getAsInt());
    }
}
