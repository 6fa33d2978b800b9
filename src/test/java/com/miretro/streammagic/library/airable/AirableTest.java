package com.miretro.streammagic.library.airable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.airable.AirableServices;
import com.miretro.streammagic.library.airable.model.AirableServiceId;
import com.squareup.picasso.Picasso;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A service routed through Airable in the Library: its login through the browser and the app's redirect scheme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AirableTest {

    // Up before the application starts, so its first requests (Airable services, unit lookup) reach them.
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

    /** Home with the unit chosen, then the Library's TIDAL, logged in through its browser step. */
    private void openLoggedInTidal() throws Exception {
        // Picasso's context comes from its content provider, which the manifest does not list yet.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this JVM
        }
        host.launch();
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        host.tap("tutorial_done_button");
        host.settle(0.5);
        host.tap("login_skip_sign_in_button");
        host.settle(11);
        host.tap("bottom_navigation_menu_item_music_library");
        host.settle(2);
        tapIn("media_library_container", "TIDAL");
        host.settle(1);
        host.tap("library_pre_login_button");
        // The app opens the login page in a browser: the host's part is to load it there and hand
        // the page's redirect back to the app, as Android delivers a link of its scheme.
        Intent browser = null;
        for (int i = 0; i < 100 && browser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            browser = shadowOf(host.top()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(standIns.web.state().isAirableLoggedIn("tidal"));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(host.top(),
                new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        host.settle(2);
        // The pre-login sheet stays until closed, as on a device.
        host.back();
        host.settle(0.5);
        tapIn("media_library_container", "TIDAL");
        host.settle(2);
    }

    /** Taps the shown view with that text inside the view with that id (the Hub shows some texts too). */
    private void tapIn(String rootId, String text) {
        View v = within(host.find(rootId), text);
        if (v == null) throw new IllegalArgumentException("no view in " + rootId + " shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View within(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = within(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void afterItsLoginRedirectTheServiceOpensAtItsRoot() throws Exception {
        openLoggedInTidal();
        assertTrue(AirableServices.INSTANCE.isLoggedIn(AirableServiceId.TIDAL));
        assertTrue(within(host.find("media_library_container"), "Albums") != null);
        assertTrue(within(host.find("media_library_container"), "Playlists") != null);
    }
}
