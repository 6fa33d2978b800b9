/*
 * Opens More after skipping sign-in and follows Contact support and the two Community buttons.
 * Each time it checks that the web view activity is on top and was started with the expected
 * address. The addresses come from remote config the app fetches at start, so StandIns must be
 * running before the app launches.
 */
package com.miretro.streammagic.home.more.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** More → Contact support and Community: their remote-config links open in the app's web view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MoreMenuTest {

    // Up before the application starts, so its remote config comes from the web stand-in.
    private static StandIns standIns;
    /**
     * Output is discarded, because only the started activities and their extras are checked.
     */
    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.close();
    }

    @Before
    public void setUp() {
        FirebaseAuth.resetForTests();
    }

    private String webViewUrl() {
        Activity top = host.top();
        assertEquals("WebviewActivity", top.getClass().getSimpleName());
        // The web view activity receives its address as the URL_TAG string extra of its starting
        // intent. The assert first makes sure that activity is the one on top.
        return top.getIntent().getStringExtra("URL_TAG");
    }

    @Test
    public void supportAndCommunityOpenTheirLinks() throws Exception {
        host.launch();
        UnitHome.skipSignIn(host);
        host.settle(1);
        host.tap("bottom_navigation_menu_item_more");
        host.settle(0.5);

        host.tap("Contact support");
        host.settle(0.5);
        assertEquals("https://help.example/technical-support", webViewUrl());
        // Back closes the web view and returns to More before the next item.
        host.back();
        host.settle(0.5);

        host.tap("Community");
        host.settle(0.5);
        // Community opens a screen of its own, with a separate button for each link.
        host.tap("community_roadmap_button");
        host.settle(0.5);
        assertEquals("https://community.vendor.example/roadmap", webViewUrl());
        // Back returns to the Community screen, so its other button can be tapped directly.
        host.back();
        host.settle(0.5);
        host.tap("community_general_button");
        host.settle(0.5);
        assertEquals("https://community.vendor.example/", webViewUrl());
    }
}
