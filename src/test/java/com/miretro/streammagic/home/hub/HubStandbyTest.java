package com.miretro.streammagic.home.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import androidx.lifecycle.Lifecycle;
import com.miretro.streammagic.MusicApplicationLifecycleObserver;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.smoip.model.PowerState;
import com.miretro.streammagic.streammagichome.AssociatedUnit;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.home.UnitHome;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** The Hub's standby button, with the unit stand-in found by the IP lookup and chosen by the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HubStandbyTest {

    private static StandIns standIns;
    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));

    // Up before the application starts, as the unit and the services are before the app.
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.close();
    }

    // Leaves the app as a user does (back out of every screen), so its process-wide lifecycle and
    // the unit's websocket end with the test.
    @After
    public void leaveApp() throws Exception {
        for (int i = 0; i < 8 && host.hasActivity(); i++) {
            host.back();
            host.settle(0.3);
        }
        host.settle(1);
    }

    @Before
    public void openHub() throws Exception {
        standIns.unit.edit(state -> {
            state.getAsJsonObject("power").addProperty("power", "ON");
            state.getAsJsonObject("power").addProperty("standby_mode", "NETWORK");
        });
        // The content providers the AARs' manifests add, which a device starts with the process.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        host.launch();
        // The tests share one JVM, where the app's process-wide lifecycle outlives each app start;
        // a started app is in the foreground, as in a process of its own.
        if (MusicApplicationLifecycleObserver.INSTANCE.getLastEvent() != Lifecycle.Event.ON_START) {
            MusicApplicationLifecycleObserver.INSTANCE.onForeground();
        }
        UnitHome.skipSignIn(host);
        // The app chooses the only unit found once its auto-association wait (10 s) is over.
        for (int i = 0; i < 30 && !unit().unitConnected(); i++) host.settle(0.5);
        host.settle(2);
    }

    private static AssociatedUnit unit() {
        return StreamMagicHome.Companion.getAssociatedUnit();
    }

    private String unitPower() {
        return standIns.unit.read("/system/power").getAsJsonObject("data").get("power").getAsString();
    }

    private PowerState pushedPower() {
        return unit().systemPower().getValue().getPower();
    }

    @Test
    public void standbyButtonTogglesTheUnitAndTheHubFollows() throws Exception {
        assertEquals(PowerState.ON, pushedPower());
        host.tap("Standby");
        host.settle(1.5);
        assertEquals("NETWORK", unitPower());
        assertEquals(PowerState.NETWORK, pushedPower());
        assertTrue(host.find("Living Room is in standby").isShown());

        host.tap("Standby");
        host.settle(1.5);
        assertEquals("ON", unitPower());
        assertEquals(PowerState.ON, pushedPower());
        assertTrue(host.find("Living Room is on").isShown());

        // Standby set on the unit itself reaches the app as a pushed update.
        standIns.unit.edit(state -> state.getAsJsonObject("power").addProperty("power", "NETWORK"));
        host.settle(1);
        assertEquals(PowerState.NETWORK, pushedPower());
    }

    @Test
    public void inEcoModeStandbyWaitsForConfirmation() throws Exception {
        standIns.unit.edit(state -> state.getAsJsonObject("power").addProperty("standby_mode", "ECO_MODE"));
        host.settle(1);
        host.tap("Standby");
        host.settle(0.5);
        assertEquals("ON", unitPower());
        host.tap("Cancel");
        host.settle(0.5);
        assertEquals("ON", unitPower());

        host.tap("Standby");
        host.settle(0.5);
        host.tap("OK");
        host.settle(1.5);
        assertEquals("OFF", unitPower());
    }
}
