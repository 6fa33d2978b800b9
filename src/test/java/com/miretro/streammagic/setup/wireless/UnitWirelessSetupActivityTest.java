/*
 * Runs the app's Wi-Fi setup flow end to end under Robolectric against a unit started
 * unconfigured, in access-point mode, and checks both the joined path and the wrong-password path.
 * Each test opens StandIns in try-with-resources and reaches the password step through
 * chooseNetwork. It then taps continue and checks the unit's reported connection together with the
 * on-screen text. The access-point host property is set before each test and cleared after it,
 * along with RxJava's scheduler hooks, so one test's manual clock never carries into the next.
 */
package com.miretro.streammagic.setup.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.model.data.SMoIPUnit;
import com.miretro.streammagic.smoip.model.WifiInfo;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.home.UnitHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Wi-Fi setup of a new unit against the unit stand-in in access-point mode, reached through the
 * setup access point setting pointed at this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UnitWirelessSetupActivityTest {

    /**
     * System property naming where the setup access point is reached; each test sets it to
     * localhost and clears it afterwards.
     */
    private static final String AP_HOST = "streammagic.setup.ap.host";

    /**
     * Host prints to a stream over nullOutputStream, so its output is discarded.
     */
    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void pointTheAccessPointHere() {
        System.setProperty(AP_HOST, "localhost");
    }

    @After
    public void reset() {
        System.clearProperty(AP_HOST);
        // Undoes the computation-scheduler handler installed by the wrong-password test; without
        // this, later tests would see timers on a clock nobody advances.
        RxJavaPlugins.reset();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Reads /system/network from the unit and returns data.connection, for example "wireless" once
     * it has joined a network or "ap" while it stays in access-point mode.
     */
    private String connection(StandIns s) {
        return s.unit.read("/system/network").getAsJsonObject("data").get("connection").getAsString();
    }

    /** From the setup card to the password step, the network chosen, the password typed. */
    private void chooseNetwork(String ssid, String password) throws Exception {
        host.launch();
        UnitHome.skipSignIn(host);
        host.settle(3);
        host.tap("setup_hub_background_image");
        host.settle(0.5);
        host.tap("Evo 75/150/One");
        host.settle(0.5);
        host.tap("setup_network_type_wifi_button");
        host.settle(0.5);
        host.tap("setup_network_wifi_done_button");
        host.settle(0.5);
        host.tap("wifi_setup_info_continue_button");
        // Found at the access point, the tick plays out and the password step lists its networks.
        host.settle(3);
        Spinner networks = (Spinner) host.find("wifi_password_Spinner");
        // The password step must offer exactly three networks; the one whose WifiInfo SSID matches
        // is selected, and if none matches the selection is left unchanged.
        assertEquals(3, networks.getCount());
        for (int i = 0; i < networks.getCount(); i++) {
            if (((WifiInfo) networks.getItemAtPosition(i)).getSsid().equals(ssid)) networks.setSelection(i);
        }
        host.settle(0.5);
        // The field id and the text to enter go in one string, separated by the first space.
        host.type("wifi_password_EditText " + password);
    }

    @Test
    public void joinsTheChosenNetworkAndEndsWhenTheUnitIsBackConfigured() throws Exception {
        try (StandIns s = StandIns.startUnconfigured()) {
            chooseNetwork("HomeNet", "correct horse");
            host.tap("wifi_password_continue_Button");
            host.settle(1.5);
            assertEquals("wireless", connection(s));
            assertEquals(app.getString(R.string.setup_were_connecting_your_device), text("wifi_setup_connecting_title_TextView"));

            // The phone is back on the home Wi-Fi.
            host.networkAvailable();
            host.settle(3);
            assertEquals(app.getString(R.string.setup_connected), text("wifi_setup_connecting_title_TextView"));
            // After setup completes, the associated unit must carry the expected id and the
            // loopback address.
            SMoIPUnit unit = StreamMagicHome.Companion.getAssociatedUnit().getUnit();
            assertEquals("0022a1b2c3e5", unit.getUnitId());
            assertEquals("127.0.0.1", unit.getAddress());
            host.tap("wifi_setup_connecting_continue_Button");
            host.settle(0.5);
            // Continue returns to SetupActivity, which is checked by its simple class name.
            assertEquals("SetupActivity", host.top().getClass().getSimpleName());
            // The wireless setup's own dialogs went with it.
            assertFalse(host.shows(app.getString(R.string.setup_exit_title)));
        }
    }

    @Test
    public void wrongPasswordLeavesTheUnitInAccessPointModeAndEndsOnTheFailScreen() throws Exception {
        try (StandIns s = StandIns.startUnconfigured()) {
            chooseNetwork("HomeNet", "wrong");
            TestScheduler clock = new TestScheduler();
            // Installed after chooseNetwork but before continue, so only timers created from here
            // on run on the manual clock.
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
            host.tap("wifi_password_continue_Button");
            host.settle(1.5);
            assertEquals("ap", connection(s));
            // The phone turned, the step is rebuilt and keeps its timeout.
            host.turn();
            // The first 60 seconds bring the having-trouble message naming HomeNet. Another 60,
            // 120 in all, bring the fail screen. This only holds if the rotation just before kept
            // the running timeout rather than starting a new one.
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            host.settle(0.5);
            assertEquals(app.getString(R.string.setup_connecting_having_trouble_connecting, "HomeNet"),
                    text("wifi_setup_connecting_title_TextView"));
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            host.settle(0.5);
            assertEquals(app.getString(R.string.setup_device_not_found), text("wifi_setup_fail_status_TextView"));
            host.turn();
            assertEquals(app.getString(R.string.setup_device_not_found), text("wifi_setup_fail_status_TextView"));
            // A failed setup leaves no unit associated.
            assertFalse(StreamMagicHome.Companion.getAssociatedUnit().getUnit() != null);
        }
    }
}
