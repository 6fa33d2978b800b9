/*
 * Walks product setup from the Hub's setup card with StandIns started unconfigured and the remote
 * configuration fetched again. It launches the app, skips sign-in, opens SetupActivity and picks a
 * model. It checks the Ethernet instructions and the URI of the activity the help button starts.
 * It then goes back, picks Wi-Fi, checks that text, and expects the done button to open
 * UnitWirelessSetupActivity.
 */
package com.miretro.streammagic.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository;
import com.miretro.streammagic.home.UnitHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** Product setup from the Hub's setup card: model, network type, instructions and help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SetupActivityTest {

    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));

    /**
     * Looks the view up by its id name; a view that is not a TextView makes the cast throw
     * ClassCastException.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void setupCardWalksModelAndNetworkTypeToTheInstructionsAndHelp() throws Exception {
        // Unlike the other tests, this one starts StandIns for itself, unconfigured, and
        // try-with-resources closes them when the test ends, failed or not.
        try (StandIns s = StandIns.startUnconfigured()) {
            // The application's own fetch ran before the stand-ins were up: fetch again.
            RemoteConfigRepository.INSTANCE.init();
            host.launch();
            UnitHome.skipSignIn(host);
            host.settle(3);
            host.tap("setup_hub_background_image");
            host.settle(0.5);
            assertEquals("SetupActivity", host.top().getClass().getSimpleName());
            host.tap("Evo 75/150/One");
            host.settle(0.5);

            host.tap("setup_network_type_ethernet_button");
            host.settle(0.5);
            assertTrue(text("setup_network_ethernet_textview").contains("Ethernet cable"));
            host.tap("unit_setup_need_help_button");
            // Robolectric records the activity the help button starts without running it;
            // getNextStartedActivity returns that intent, whose data string is the help URI.
            Intent help = shadowOf(host.top()).getNextStartedActivity();
            assertEquals("https://help.example/articles/setup-help", help.getDataString());

            // Back returns to the choice of network type so the Wi-Fi path can be taken next.
            host.back();
            host.settle(0.5);
            host.tap("setup_network_type_wifi_button");
            host.settle(0.5);
            assertTrue(text("setup_network_wifi_textview").contains("connect your Evo to your Wi-Fi"));
            host.tap("setup_network_wifi_done_button");
            host.settle(0.5);
            assertEquals("UnitWirelessSetupActivity", host.top().getClass().getSimpleName());
        }
    }
}
