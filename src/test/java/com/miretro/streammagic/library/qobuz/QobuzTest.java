/*
 * Exercises Qobuz in the Library under Robolectric, with the unit and web service provided by
 * StandIns for the whole class. Both tests start with logInAndOpenQobuz, which shows Qobuz's
 * pre-login sheet through MediaLibraryFragment and completes the browser login. It then checks
 * that QobuzAuthManager holds an access token and opens the service through showService. The first
 * test searches, browses new releases, creates a playlist from a track and plays that track,
 * checking each result on the servers' recorded state. The second test checks the snackbar shown
 * when adding an artist to favourites is refused.
 */
package com.miretro.streammagic.library.qobuz;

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
import com.miretro.streammagic.qobuz.QobuzAuthManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** Qobuz reached directly: its login through the browser, featured albums, search, a new playlist and play on the unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class QobuzTest {

    /**
     * Static and started before any test launches the app, so the app's first requests find the
     * servers.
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

    /**
     * Fetched on each use and not kept in a field, since every test leaves the app afterwards and
     * opens it again.
     */
    private MediaLibraryFragment library() {
        return UnitHome.tab(host, MediaLibraryFragment.class);
    }

    @Test
    public void afterLoginFeaturedAlbumsSearchANewPlaylistAndATrackPlayingOnTheUnit() throws Exception {
        logInAndOpenQobuz();
        host.tap("Search");
        host.settle(1);
        ((SearchView) host.find("qobuz_search_searchview")).setQuery("blue", true);
        host.settle(3);
        assertTrue(host.find("Nocturne in Blue").isShown());
        // Back leaves the search screen before switching to Recommendations.
        host.back();
        host.settle(1);
        host.tap("Recommendations");
        host.settle(1);
        host.tap("New releases");
        host.settle(2);
        assertTrue(host.find("Fen Nocturnes").isShown());
        host.tap("Quiet Harbour");
        host.settle(2);
        trackActions("Tide Tables");
        host.tap("Add to playlist");
        host.settle(2);
        host.tap("Add to a new playlist");
        host.settle(1);
        host.type("edit_playlist_editText Harbour Evenings");
        host.settle(0.5);
        host.tap("Create");
        host.settle(2);
        // Takes the first playlist the web server recorded; the test expects the newly created one
        // to be in that first position.
        JsonObject created = standIns.web.state().qobuzPlaylists().get(0);
        assertEquals("Harbour Evenings", created.get("name").getAsString());
        // The track list is compared as JSON text, so both the exact ids and their order matter.
        assertEquals("[810002]", created.get("tracks").toString());

        // The action sheet is opened again on the same track, this time to play it on the unit.
        trackActions("Tide Tables");
        host.tap("Play now");
        host.settle(3);
        JsonObject playing = standIns.unit.read("/zone/play_state").getAsJsonObject("data");
        assertEquals("play", playing.get("state").getAsString());
        assertTrue(playing.toString(), playing.toString().contains("810002"));

    }

    @Test
    public void addingAnArtistToFavouritesThatTheServiceRefusesSaysSo() throws Exception {
        logInAndOpenQobuz();
        host.tap("Search");
        host.settle(1);
        ((SearchView) host.find("qobuz_search_searchview")).setQuery("marsh", true);
        host.settle(3);
        // The service stand-in has no favourites to add to, so it refuses.
        trackActions("Anna Marsh");
        host.tap("Add to favourites");
        host.settle(2);
        // The message names the artist taken from the search result row.
        assertEquals("Could not add Anna Marsh to favourites", ((TextView) host.find("snackbar_text")).getText().toString());
    }

    /** From the Library: Qobuz's login through the browser, then Qobuz itself. */
    private void logInAndOpenQobuz() throws Exception {
        UnitHome.open(host);
        host.tap("bottom_navigation_menu_item_music_library");
        host.settle(1);
        // Qobuz's entry, as the servers and services list hands it on when Qobuz is chosen.
        library().showQobuzPreLogin();
        host.settle(1);
        host.tap("qobuz_pre_login_button");
        // browse carries out the browser step of the login, and the settle that follows lets the
        // app take in the result.
        host.browse();
        host.settle(3);
        // A non-null access token is the only login check made here.
        assertTrue(QobuzAuthManager.INSTANCE.getAccessToken() != null);
        // Back closes the pre-login sheet so that the service can be opened next.
        host.back();
        host.settle(0.5);

        // Built as the servers and services list would pass it: only the id R.id.service_qobuz is
        // set, and the other arguments are zeros and null.
        library().showService(new Service(R.id.service_qobuz, 0, 0, 0, null));
        host.settle(2);
    }

    /** Opens the action sheet of the shown track row with that title. */
    private void trackActions(String title) throws Exception {
        // Starts from the view host.find returns for the title and climbs parents until one
        // contains an interaction_imageButton, which is the row's action button.
        View row = host.find(title);
        while (row.findViewById(R.id.interaction_imageButton) == null) row = (View) row.getParent();
        row.findViewById(R.id.interaction_imageButton).performClick();
        host.settle(1);
    }
}
