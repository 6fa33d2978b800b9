/*
 * Checks the equaliser end to end against UnitStandIn. The test turns the EQ on, raises band 1,
 * saves the bands as a preset named "Mine", lowers band 1, then chooses "Mine" again. Every gain
 * is read from the unit's /zone/audio rather than from the sliders, so each step proves a request
 * reached the unit. The test passes if band 1 ends at the saved gain, within 0.01. setUp opens
 * Home and the audio settings screen before the test, and the StandIns run for the whole class.
 */
package com.miretro.streammagic.home.audiosettings.eq;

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

/** EQ: a moved band reaches the unit; a saved custom preset, chosen again, brings its bands back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EqTest {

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

    private float gain(int band) {
        // Band indexes are zero-based positions in user_eq.bands, so band 1 is the second entry of
        // the array.
        return standIns.unit.read("/zone/audio").getAsJsonObject("data").getAsJsonObject("user_eq")
                .getAsJsonArray("bands").get(band).getAsJsonObject().get("gain").getAsFloat();
    }

    @Test
    public void movingABandSavingAndApplyingAPreset() throws Exception {
        host.tap("Equaliser");
        host.settle(1);
        host.tap("eq_switch");
        host.settle(1);
        assertTrue(standIns.unit.read("/zone/audio").getAsJsonObject("data").getAsJsonObject("user_eq").get("enabled").getAsBoolean());
        // Only the sign of the result is checked afterwards, because the gain a slide of 2
        // produces on the unit is not fixed here.
        host.slide("eq_slider_1", 2f);
        host.settle(1);
        // The saved value is the unit's gain, not the slider's, because that is what the preset
        // has to restore.
        float saved = gain(1);
        assertTrue("band 1 raised: " + saved, saved > 0f);
        host.tap("eq_save_button");
        host.settle(0.5);
        // The view id and the text go together in one string, separated by a space.
        host.type("eq_save_EditText Mine");
        host.tap("OK");
        host.settle(1);
        host.slide("eq_slider_1", -2f);
        host.settle(1);
        // The band is now below zero, unlike the positive saved gain, so the final equality can
        // only hold if the preset put the old gain back.
        assertTrue(gain(1) < 0f);
        host.tap("Mine");
        host.settle(1);
        // A tolerance of 0.01 allows for float rounding on the way to the unit and back.
        assertEquals(saved, gain(1), 0.01f);
    }
}
