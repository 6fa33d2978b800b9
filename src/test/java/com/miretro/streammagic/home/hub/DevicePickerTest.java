package com.miretro.streammagic.home.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import androidx.lifecycle.Lifecycle;
import com.miretro.streammagic.MusicApplicationLifecycleObserver;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.model.data.SMoIPUnit;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.home.UnitHome;
import com.squareup.picasso.PicassoProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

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

/**
 * Choosing a unit by hand: the IP address dialog reached from the device picker, and the picker's
 * list. The IP lookup lists no unit here, so the app finds the unit stand-in only by its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DevicePickerTest {

    private static StandIns standIns;
    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));

    // Up before the application starts, as the unit and the services are before the app.
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
        // An empty list of units for the lookup, set before the app ever starts, so discovery by
        // lookup finds nothing.
        standIns.web.state().edit("lookup", lookup -> lookup.add("units", new JsonArray()));
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.close();
    }

    // Leaves the app as a user does (back out of every screen), so its process-wide lifecycle and
    // the unit's websocket end with the test.
    @After
    public void leaveApp() throws Exception {
        // At most 8 backs. The loop stops early once no activity is left.
        for (int i = 0; i < 8 && host.hasActivity(); i++) {
            host.back();
            host.settle(0.3);
        }
        host.settle(1);
    }

    @Before
    public void openPicker() throws Exception {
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
        // 1.5 s lets Home show its no-device state before the chip is tapped.
        host.settle(1.5);
        // This chip is shown only while no unit is associated. It opens the device picker.
        host.tap("listening_on_no_device_change_chip");
        host.settle(0.5);
    }

    private void enterAddress(String address) throws Exception {
        host.type("ip_entry_EditText " + address);
        host.tap("Add");
        host.settle(0.5);
    }

    @Test
    public void theDialogRefusesAWrongAddressAndFindsTheUnitAtItsAddress() throws Exception {
        host.tap("devices_enter_address_button");
        host.settle(0.5);
        // An empty entry gets the required-field error.
        enterAddress("");
        assertEquals("This field is required", ((TextInputLayout) host.find("ip_entry_TextInputLayout")).getError().toString());
        // Three octets is not a valid IPv4 address.
        enterAddress("192.168.1");
        assertEquals("Enter a valid IP address", ((TextInputLayout) host.find("ip_entry_TextInputLayout")).getError().toString());
        // Neither refused entry added a unit to the monitor.
        assertTrue(StreamMagicHome.Companion.getUnitMonitor().getUnits().isEmpty());

        enterAddress("127.0.0.1");
        host.settle(2);
        assertFalse("the dialog closed", host.shows("ip_entry_EditText"));
        // The unit found by address discovery must be the same unit as the first one in the
        // monitor's overall list.
        SMoIPUnit found = StreamMagicHome.Companion.getUnitMonitor().getIpAddressDiscovery().getUnits().get(0);
        assertEquals("Living Room", found.getName());
        assertEquals("127.0.0.1", found.getAddress());
        assertEquals(found, StreamMagicHome.Companion.getUnitMonitor().getUnits().get(0));
        assertTrue("listed in the picker", host.find("unit_title_textView").isShown());
    }

    @Test
    public void choosingTheListedUnitShowsItOnTheHub() throws Exception {
        host.tap("devices_enter_address_button");
        host.settle(0.5);
        enterAddress("127.0.0.1");
        host.settle(2);
        // Tapping the listed name associates the unit and connects to it.
        host.tap("Living Room");
        host.settle(3);

        assertTrue(StreamMagicHome.Companion.getAssociatedUnit().unitConnected());
        assertEquals("Living Room", ((android.widget.TextView) host.find("listening_on_device_textView")).getText().toString());
        assertEquals("Evo 150", StreamMagicHome.Companion.getAssociatedUnit().getModelName());
        assertTrue(host.find("listening_on_product_imageView").isShown());
        // The mini player's text is built from the unit's model, here "Evo 150".
        assertEquals("Listening on Evo 150 - Media Library",
                ((android.widget.TextView) host.find("mini_player_playing_on_text")).getText().toString());
        assertTrue("the unit's sources", host.find("Optical 1").isShown());
        assertTrue("power is on: standby offered", host.find("Standby").isShown());
    }
}
