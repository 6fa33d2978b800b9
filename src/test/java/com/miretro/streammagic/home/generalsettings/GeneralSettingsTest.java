package com.miretro.streammagic.home.generalsettings;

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

import android.widget.TextView;

/** General settings: renaming the unit (a blank name is never sent) and switching to eco standby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GeneralSettingsTest {

    private static StandIns standIns;
    private Host host;

    // The unit's standby mode as its data file has it (a test changes it).
    @Before
    public void setUp() throws Exception {
        standIns.unit.edit(s -> s.getAsJsonObject("power").addProperty("standby_mode", "NETWORK"));
        host = UnitHome.open();
        // No Hub button leads here (nothing emits GENERAL_SETTINGS): opened as the Hub presenter does.
        UnitHome.hub(host).showGeneralSettings();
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

    private String unitName() {
        return standIns.unit.read("/system/info").getAsJsonObject("data").get("name").getAsString();
    }

    @Test
    public void renamingChangesTheUnitAndTheHubButABlankNameIsNotSent() throws Exception {
        host.tap("Device name");
        host.settle(0.5);
        host.type("device_name_editText Study");
        // 1.5 s lets the typed name reach the unit before it is read.
        host.settle(1.5);
        assertEquals("Study", unitName());
        // A name of spaces only is blank. The unit must keep "Study".
        host.type("device_name_editText    ");
        host.settle(1.5);
        assertEquals("Study", unitName());
        // Two backs return to the Hub, where the listening-on text shows the unit's name.
        host.back();
        host.back();
        host.settle(1);
        assertEquals("Study", ((TextView) host.find("listening_on_device_textView")).getText().toString());
    }

    @Test
    public void choosingEcoModeReachesTheUnit() throws Exception {
        host.tap("Standby mode");
        host.settle(1);
        // Precondition: the screen shows NETWORK, as set in setUp, before the switch to eco.
        assertTrue(((android.widget.RadioButton) host.find("network_standby_radio")).isChecked());
        host.tap("eco_mode_radio");
        host.settle(1);
        assertEquals("ECO_MODE", standIns.unit.read("/system/power").getAsJsonObject("data").get("standby_mode").getAsString());
    }

    @Test
    public void comingBackToStandbyModeKeepsAModeChangedMeanwhile() throws Exception {
        host.tap("Standby mode");
        host.settle(1);
        // The app goes to the background and then resumes. The screen must show the unit's mode as
        // it is after the change, not as it was read earlier.
        host.leave();
        // Changed on the unit itself while the app was away.
        standIns.unit.edit(s -> s.getAsJsonObject("power").addProperty("standby_mode", "ECO_MODE"));
        host.comeBack();
        host.settle(1);
        assertEquals("ECO_MODE", standIns.unit.read("/system/power").getAsJsonObject("data").get("standby_mode").getAsString());
        assertTrue(((android.widget.RadioButton) host.find("eco_mode_radio")).isChecked());
    }
}
