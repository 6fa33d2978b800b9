/*
 * Launches the app, skips sign-in and taps the Hub's onboarding title to reach OnboardingActivity,
 * then checks that three product names appear. It opens one product and checks its action-bar
 * title, three guides shown for it and two that must be absent. FirebaseAuth.resetForTests runs
 * before each test, and StandIns runs for the whole class.
 */
package com.miretro.streammagic.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The Hub's onboarding card: the products from the onboarding service, and one product's guides. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OnboardingTest {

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
    public void cardListsProductsAndOpensAProductsGuides() throws Exception {
        host.launch();
        UnitHome.skipSignIn(host);
        host.settle(1);

        host.tap("onboarding_hub_title_textView");
        host.settle(1);
        assertEquals("OnboardingActivity", host.top().getClass().getSimpleName());
        assertTrue(host.shows("Evo 150"));
        assertTrue(host.shows("Evo 75"));
        assertTrue(host.shows("CXN (v2)"));

        // The same tap call that took a view id name above here takes a product name as shown on
        // screen.
        host.tap("Evo 75");
        host.settle(1);
        assertEquals("Evo 75", ((OnboardingActivity) host.top()).getSupportActionBar().getTitle().toString());
        assertTrue(host.shows("AirPlay 2"));
        assertTrue(host.shows("Internet radio"));
        assertTrue(host.shows("Presets"));
        // The message of each negative check says why the text must be missing: the list is for
        // Evo 75 alone.
        assertFalse("a service Evo 75 lacks", host.shows("TIDAL"));
        assertFalse("a feature Evo 75 lacks", host.shows("TV sound over HDMI ARC"));
    }
}
