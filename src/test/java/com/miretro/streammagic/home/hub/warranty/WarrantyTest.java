package com.miretro.streammagic.home.hub.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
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
import java.util.Map;

/** The Hub's warranty card: dismissed for the associated unit, it stays away. */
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
        // The warranty card is part of a signed-in user's stored Hub order.
        FirebaseAuth.resetForTests();
        FirebaseAuth.setCurrentUserForTests("uid-2", "owner@example.com", "password");
        FirebaseFirestore.getInstance().collection("users/uid-2/hub").document("order")
                .set(Map.of("presets", 2L, "sources", 1L));
    }

    @Test
    public void dismissedCardStaysDismissedForTheUnit() throws Exception {
        host.launch();
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        host.tap("tutorial_done_button");
        host.settle(8);
        assertEquals("HomeActivity", host.top().getClass().getSimpleName());
        assertTrue(host.shows("warranty_close_icon"));
        assertTrue(host.shows("Register your product"));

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
