/*
 * Checks that choosing an audio output in the Hub's screens changes the state held by UnitStandIn.
 * The StandIns run for the whole class. Each test opens the app at Home with the unit connected
 * (UnitHome.open) and backs out of it afterwards (UnitHome.leave). Assertions read the unit's JSON
 * snapshot rather than the screen, so they pass only if the app's request actually reached the
 * unit.
 */
package com.miretro.streammagic.home.audiooutput;

import static org.junit.Assert.assertEquals;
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

/** Audio output: choosing another output, and pairing a scanned Bluetooth device, reach the unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AudioOutputTest {

    /**
     * Static so every test in the class talks to the same unit, whose state carries over from one
     * test to the next.
     */
    private static StandIns standIns;
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = UnitHome.open();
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

    private String output() {
        // Reads zone.audio_output straight from the unit's state snapshot. This throws if the zone
        // object or the field is missing.
        return standIns.unit.state().snapshot().getAsJsonObject("zone").get("audio_output").getAsString();
    }

    @Test
    public void choosingAnotherOutputReachesTheUnit() throws Exception {
        UnitHome.hub(host).showAudioOutput();
        // Gives the screen time to load the unit's outputs before one is tapped by its label.
        host.settle(2);
        host.tap("Speakers B");
        host.settle(1);
        assertEquals("speaker_b", output());
    }

    @Test
    public void pairingAScannedDeviceReachesTheUnit() throws Exception {
        UnitHome.hub(host).showBluetoothScan();
        host.settle(3);
        host.tap("Headphones WH-1000");
        host.settle(2);
        // A paired device becomes the output under its Bluetooth address, and the unit's paired
        // list must then hold exactly two entries.
        assertEquals("f4:4e:fd:01:02:03", output());
        assertEquals(2, standIns.unit.state().snapshot().getAsJsonObject("bluetooth").getAsJsonArray("paired").size());
    }
}
