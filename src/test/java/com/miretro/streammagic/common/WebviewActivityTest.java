package com.miretro.streammagic.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.webkit.WebView;
import static org.robolectric.Shadows.shadowOf;

/** The Hub's Settings button opens the unit's own web settings page at its address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WebviewActivityTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
    }

    @After
    public void tearDown() throws Exception {
        standIns.close();
    }

    @Test
    public void settingsOpensTheUnitsAddress() throws Exception {
        Host host = UnitHome.open();
        host.tap("Settings");
        // Settling idles the main looper, and the host starts any activity the one in front asked
        // for, so the web view screen can be on top.
        host.settle(1);
        assertTrue(host.top() instanceof WebviewActivity);
        // The web view is found by its id's resource name, and its shadow reports the address last
        // passed to it for loading.
        assertEquals("http://127.0.0.1/", shadowOf((WebView) host.find("webview")).getLastLoadedUrl());
    }
}
