/*
 * Checks the Library's TIDAL entry as served through Airable. openLoggedInTidal walks from home
 * through the pre-login sheet and the browser step, asserts that the web server's state records
 * the login, then reopens TIDAL. The single test browses to an album, opens a track's action sheet
 * through trackActions, plays the track and adds it to a playlist. Each effect is verified on the
 * servers' recorded state, not only on screen. within searches the shown view tree depth-first for
 * a TextView with matching trimmed text, and trackActions climbs from that view to the row that
 * holds the interaction button.
 */
package com.miretro.streammagic.library.airable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.google.gson.JsonObject;
import com.miretro.streammagic.R;
import com.miretro.streammagic.airable.AirableServices;
import com.miretro.streammagic.library.airable.model.AirableServiceId;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** A service routed through Airable in the Library: its login through the browser and the app's redirect scheme, browsing, playing, playlists. */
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

    @After
    public void leaveApp() throws Exception {
        UnitHome.leave(host);
    }

    /** Home with the unit chosen, then the Library's TIDAL, logged in through its browser step. */
    private void openLoggedInTidal() throws Exception {
        UnitHome.open(host);
        host.tap("bottom_navigation_menu_item_music_library");
        host.settle(2);
        host.tap("TIDAL");
        host.settle(1);
        host.tap("library_pre_login_button");
        host.browse();
        // Checked before settling, so the server's record of the login must already exist once the
        // browser step returns.
        assertTrue(standIns.web.state().isAirableLoggedIn("tidal"));
        host.settle(2);
        // The pre-login sheet stays until closed, as on a device.
        host.back();
        host.settle(0.5);
        // TIDAL is tapped again after the sheet closes, and this time it opens the logged-in
        // service itself.
        host.tap("TIDAL");
        host.settle(2);
    }

    private static View within(View v, String text) {
        // Hidden subtrees are pruned: a view that is not shown returns null without visiting its
        // children, so text in views that are not shown is never matched.
        if (!v.isShown()) return null;
        // Text is trimmed before an exact, case-sensitive comparison, e.g. a TextView holding "
        // Ely Blues " matches "Ely Blues" but "ely blues" does not.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            // Children are visited in index order and the first match wins, so when several rows
            // share a title the earliest one in the tree is chosen.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = within(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the action sheet of the shown track row with that title. */
    private void trackActions(String title) throws Exception {
        // The match is the title TextView. The loop below climbs parents until one contains an
        // interaction_imageButton, which is the row's own action button.
        View row = within(host.find("media_library_container"), title);
        while (row.findViewById(R.id.interaction_imageButton) == null) row = (View) row.getParent();
        row.findViewById(R.id.interaction_imageButton).performClick();
        host.settle(1);
    }

    @Test
    public void afterItsLoginRedirectTheServiceBrowsesToAnAlbumWhoseTrackPlaysOnTheUnitAndGoesIntoAPlaylist() throws Exception {
        openLoggedInTidal();
        // The login is also confirmed in the app's own Airable state, not only on the server.
        assertTrue(AirableServices.INSTANCE.isLoggedIn(AirableServiceId.TIDAL));
        assertTrue(within(host.find("media_library_container"), "Playlists") != null);
        host.tap("Albums");
        host.settle(2);
        host.tap("Blue Fen Sessions");
        host.settle(2);
        assertTrue(host.shows("4 tracks, 22 min"));
        trackActions("Ely Blues");
        host.tap("Play now");
        host.settle(3);
        // Only the data object of the unit's play state is used, and the track path is matched as
        // a substring of its JSON text.
        JsonObject playing = standIns.unit.read("/zone/play_state").getAsJsonObject("data");
        assertEquals("play", playing.get("state").getAsString());
        assertTrue(playing.toString(), playing.toString().contains("tidal/track/90002"));

        trackActions("Ely Blues");
        host.tap("Add to playlist");
        host.settle(2);
        host.tap("Quiet Evening");
        host.settle(2);
        // The playlist is read from the web server's state, which confirms that the add request
        // reached it.
        assertTrue(standIns.web.state().airablePlaylist("tidal", "pl-60001").contains("90002"));
    }
}
