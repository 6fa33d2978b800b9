package com.miretro.streammagic.home.generalsettings.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.miretro.streammagic.stubs.unit.UnitStandIn;
import com.miretro.streammagic.stubs.unit.UnitState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

/** Firmware update: the unit offers one, the screen starts it, follows it and shows the result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FirmwareUpdateTest {

    private static StandIns standIns;
    private Host host;

    // The unit's version and update as its data file has them (the other test installs one).
    @Before
    public void setUp() throws Exception {
        // A fresh load of the data file. Only info, update and firmware are copied back; the rest
        // of the unit's state stays as earlier tests left it.
        JsonObject fresh = UnitState.load(UnitStandIn.class.getClassLoader().getResourceAsStream(UnitStandIn.DATA)).snapshot();
        standIns.unit.edit(s -> {
            for (String key : new String[] {"info", "update", "firmware"}) s.add(key, fresh.get(key).deepCopy());
        });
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

    private String status() {
        return ((TextView) host.find("remote_control_status_text")).getText().toString();
    }

    /** General settings (as the Hub presenter opens them), then Firmware. */
    private void openFirmware() throws Exception {
        UnitHome.hub(host).showGeneralSettings();
        host.settle(2);
        host.tap("Firmware");
        host.settle(1);
    }

    @Test
    public void updateShowsProgressThenSuccess() throws Exception {
        // Long enough that the screen's monitor (started 5 s after the request) sees it running.
        standIns.unit.edit(s -> s.getAsJsonObject("firmware").addProperty("update_seconds", 9));
        openFirmware();
        assertEquals("Update available", status());
        host.tap("remote_control_primary_button");
        // 7 s is past the monitor's 5 s start and still within the 9 s update.
        host.settle(7);
        assertEquals("Updating", status());
        assertTrue(standIns.unit.read("/system/update").getAsJsonObject("data").get("updating").getAsBoolean());
        boolean restarting = false;
        // This polls for up to 60 × 0.5 s = 30 s, and records whether "Restarting" was shown at
        // any point on the way.
        for (int i = 0; i < 60 && !status().equals("Update complete"); i++) {
            restarting |= status().equals("Restarting");
            host.settle(0.5);
        }
        assertTrue("shown restarting", restarting);
        assertEquals("Update complete", status());
        // The first entry of versions carries the version installed by the update.
        assertEquals("v023-a-004", standIns.unit.read("/system/info").getAsJsonObject("data")
                .getAsJsonArray("versions").get(0).getAsJsonObject().get("version").getAsString());
    }

    @Test
    public void anUpdateIsFollowedToTheEndAfterLeavingTheAppAndComingBack() throws Exception {
        // 12 s keeps the update running at the 7 s check and across leaving and coming back.
        standIns.unit.edit(s -> s.getAsJsonObject("firmware").addProperty("update_seconds", 12));
        openFirmware();
        host.tap("remote_control_primary_button");
        host.settle(7);
        assertEquals("Updating", status());
        host.leave();
        host.comeBack();
        // After coming back, the screen must still follow the update to its end, within 30 s.
        for (int i = 0; i < 60 && !status().equals("Update complete"); i++) host.settle(0.5);
        assertEquals("Update complete", status());
    }
}
