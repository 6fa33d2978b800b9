/*
 * Tests TIDAL reached directly from the Library in one scenario whose steps must run in order. The
 * pre-login sheet is opened through MediaLibraryFragment, the browser login is completed, and
 * TidalSession must then report logged in. Opening the service while the web server's state has no
 * premium shows a subscription notice. The test then turns premium on in that state, opens the
 * service again, searches, opens an album and plays a track, reading the unit's play state to
 * confirm it.
 */
package com.miretro.streammagic.library.tidal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;
import com.miretro.streammagic.R;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.miretro.streammagic.library.MediaLibraryFragment;
import com.miretro.streammagic.library.upnp.model.Service;
import com.miretro.streammagic.tidal.TidalSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** TIDAL reached directly: its PKCE login through the browser, the premium check, search and play on the unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TidalTest {

    /**
     * Static and started before the app, so the login and service requests find the servers.
     */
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

    @After
    public void leaveApp() throws Exception {
        UnitHome.leave(host);
    }

    private MediaLibraryFragment library() {
        return UnitHome.tab(host, MediaLibraryFragment.class);
    }

    @Test
    public void afterLoginTheSubscriptionIsCheckedAndWithPremiumASearchedAlbumTrackPlaysOnTheUnit() throws Exception {
        UnitHome.open(host);
        host.tap("bottom_navigation_menu_item_music_library");
        host.settle(1);
        // TIDAL's entry, as the servers and services list hands it on when TIDAL is chosen.
        library().showTidalPreLogin();
        host.settle(1);
        host.tap("tidal_pre_login_button");
        host.browse();
        host.settle(3);
        // Login is judged by the app's TidalSession, not by the server's record.
        assertTrue(TidalSession.getInstance().isLoggedIn());
        host.back();
        host.settle(0.5);

        // Only the service id carries meaning in this Service; the remaining arguments are zeros
        // and null.
        library().showService(new Service(R.id.service_tidal, 0, 0, 0, null));
        host.settle(2);
        // Before premium is set on the server, opening the service must stop at this notice.
        assertTrue(host.find("A TIDAL subscription is required to play music.").isShown());
        host.tap("OK");
        host.settle(0.5);

        // Changing the server state between the two openings is what moves the test past the
        // notice, so the service is opened again afterwards for the app to check once more.
        standIns.web.state().setTidalPremium(true);
        library().showService(new Service(R.id.service_tidal, 0, 0, 0, null));
        host.settle(2);
        host.tap("Search");
        host.settle(1);
        ((SearchView) host.find("tidal_search_searchview")).setQuery("blue", true);
        host.settle(3);
        assertTrue(host.find("Blue Hour").isShown());
        host.tap("Blue Marsh");
        host.settle(3);
        assertEquals("The Fenland Quartet", ((TextView) host.find("album_album_artist")).getText().toString());
        // Climbs from the title view to the nearest ancestor that holds the interaction button,
        // which is the track row's action button.
        View row = host.find("Wash Road");
        while (row.findViewById(R.id.interaction_imageButton) == null) row = (View) row.getParent();
        row.findViewById(R.id.interaction_imageButton).performClick();
        host.settle(1);
        host.tap("Play now");
        host.settle(3);
        JsonObject playing = standIns.unit.read("/zone/play_state").getAsJsonObject("data");
        assertEquals("play", playing.get("state").getAsString());
        // Only a substring of the play state's JSON is matched, so the id may appear in any of its
        // fields.
        assertTrue(playing.toString(), playing.toString().contains("61002"));
    }
}
