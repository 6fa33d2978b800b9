package com.miretro.streammagic.home.hub.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.utils.SharedPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/** The Hub's warranty card, for a returning account with a stored Hub order: dismissed for the associated unit, it stays away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WarrantyTest {

    // Up before the application starts, so the unit is found through IP lookup at start.
    private static StandIns standIns;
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

    @Test
    public void dismissedCardStaysDismissedForTheUnit() throws Exception {
        host.launch();
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        host.tap("tutorial_done_button");
        host.settle(0.5);
        // The phone's Google account has used the app before: the services hold its Hub order.
        host.tap("login_google_button");
        host.settle(0.5);
        host.tap("alex.reader@gmail.com");
        host.settle(8);
        assertEquals("HomeActivity", host.top().getClass().getSimpleName());
        assertTrue(host.shows("warranty_close_icon"));
        assertTrue(host.shows("Register your product"));
        // The stored order ranks sources above presets.
        int[] sources = new int[2];
        int[] presets = new int[2];
        host.find("hub_sources_recyclerView").getLocationOnScreen(sources);
        host.find("presets_recyclerView").getLocationOnScreen(presets);
        assertTrue(sources[1] < presets[1]);

        host.tap("warranty_close_icon");
        host.settle(1);
        assertFalse(host.shows("warranty_close_icon"));
        assertEquals(List.of("0022a1b2c3d4"), SharedPrefs.INSTANCE.getDismissedWarrantyList());

        // Home comes back (a later visit): the Hub is built again, without the card.
        host.tap("bottom_navigation_menu_item_more");
        host.settle(0.5);
        host.tap("App settings");
        host.settle(0.5);
        host.back();
        host.settle(1);
        host.tap("bottom_navigation_menu_item_hub");
        host.settle(1);
        assertTrue(host.shows("listening_on_device_textView"));
        assertFalse(host.shows("warranty_close_icon"));
    }
}
