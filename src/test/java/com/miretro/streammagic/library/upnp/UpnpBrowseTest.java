package com.miretro.streammagic.library.upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miretro.streammagic.R;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.stubs.mediaserver.MediaServerStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The Library tab with the media server stand-in the unit lists: its folders, an album's tracks,
 * "play now" and a track's tap on the unit, and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UpnpBrowseTest {

    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));
    private static StandIns standIns;
    /**
     * Static and started together with the other servers, before any test opens the app.
     */
    private static MediaServerStandIn server;

    // Up before the application starts, as the unit and the server are before the app.
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
        // Fixed loopback port 8200. The art_url expected in the play-now test embeds this host and
        // port, so the two must change together.
        server = MediaServerStandIn.start("127.0.0.1", 8200);
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        // The media server is stopped before the other servers, the reverse of the order they were
        // started in.
        server.stop();
        standIns.close();
    }

    @Before
    public void openLibrary() throws Exception {
        UnitHome.open(host);
        host.tap("bottom_navigation_menu_item_music_library");
        host.settle(2);
    }

    @After
    public void leaveApp() throws Exception {
        UnitHome.leave(host);
    }

    /**
     * Each tap is followed by a settle before the next tap, so a folder's list has loaded before
     * its child is tapped, e.g. open(name, "Playlists") taps the server and then its Playlists
     * folder.
     */
    private void open(String... names) throws Exception {
        for (String name : names) {
            host.tap(name);
            host.settle(2);
        }
    }

    /**
     * Lets the main looper's clock run on, so drawing frames come (Picasso loads into a view
     * sized by layout once it is about to be drawn). The host's settle only runs what is due now.
     */
    private void frames() throws Exception {
        // Twenty rounds of 100 ms advance the main looper's clock by 2 seconds in total, with a
        // short settle after each round so work posted for those frames runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.settle(0.05);
        }
    }

    /** The shown list row (item_library_track) with this title. */
    private View row(String title) {
        // Searches the top activity's whole decor view, so rows in any shown part of the window
        // are found. It fails with the missing title instead of returning null.
        View row = row(host.top().getWindow().getDecorView(), title);
        if (row == null) throw new AssertionError("no row shows " + title);
        return row;
    }

    private static View row(View v, String title) {
        // A match needs the row's root id, a shown view and an exact title match; rows that are
        // not shown are skipped.
        if (v.getId() == R.id.library_track_swipe_background && v.isShown()
                && title.equals(text(v, R.id.title_textView))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are searched in index order and the first matching row is returned.
                View found = row(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // Expects the id to name a TextView inside the row; findViewById searches the row and its
        // descendants.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void libraryListsTheServerTheUnitSees() {
        // The server's name must appear as shown text on the Library's first screen.
        assertEquals(server.name(), ((TextView) host.find(server.name())).getText().toString());
    }

    @Test
    public void serverFoldersLeadToAnAlbumWithItsTracksAndArt() throws Exception {
        // Walks server, Artists, artist and album in turn, settling after each step.
        open(server.name(), "Artists", "John Coltrane", "Blue Train");
        assertEquals("Blue Train", ((TextView) host.find("library_album_header_title")).getText().toString());
        assertEquals("John Coltrane", ((TextView) host.find("library_album_header_subtitle")).getText().toString());
        for (String title : new String[] {"Blue Train", "Moment's Notice", "Locomotion"}) {
            View row = row(title);
            assertEquals("John Coltrane", text(row, R.id.subtitle_textView));
        }
        assertEquals("09:10", text(row("Moment's Notice"), R.id.runtime_textView));
        // The album art came from the server (a loaded bitmap, not the header's default)
        frames();
        ImageView art = (ImageView) host.find("library_album_header_square_artwork");
        // The drawable's simple class name is compared, and a missing drawable becomes the string
        // "null", so an empty view fails with a readable message instead of a
        // NullPointerException.
        assertEquals("PicassoDrawable", String.valueOf(art.getDrawable() == null ? null : art.getDrawable().getClass().getSimpleName()));
    }

    @Test
    public void playNowQueuesTheTrackOnTheUnitAndTheMiniPlayerShowsIt() throws Exception {
        open(server.name(), "Albums", "Blue Train");
        // Clicks the interaction button inside this exact row, so the sheet that opens belongs to
        // that track.
        row("Moment's Notice").findViewById(R.id.interaction_imageButton).performClick();
        host.settle(1);
        host.tap("Play now");
        host.settle(3);

        JsonObject playing = standIns.unit.read("/zone/play_state").getAsJsonObject("data");
        JsonObject metadata = playing.getAsJsonObject("metadata");
        assertEquals("play", playing.get("state").getAsString());
        assertEquals("Moment's Notice", metadata.get("title").getAsString());
        assertEquals("John Coltrane", metadata.get("artist").getAsString());
        assertEquals("http://127.0.0.1:8200/media/art/blue-train.png", metadata.get("art_url").getAsString());
        // Counts the queue entries titled Moment's Notice; exactly one means play now added the
        // track once, with no duplicate.
        int holding = 0;
        for (JsonElement item : standIns.unit.read("/queue/list").getAsJsonObject("data").getAsJsonArray("items")) {
            if (item.getAsJsonObject().getAsJsonObject("metadata").get("title").getAsString().equals("Moment's Notice")) holding++;
        }
        assertEquals(1, holding);
        String miniPlayer = ((TextView) host.find("mini_player_now_playing_text")).getText().toString();
        assertTrue(miniPlayer, miniPlayer.contains("Moment's Notice"));

        // A tap on a track plays the album from that track: the unit's queue holds the album.
        host.tap("Locomotion");
        host.settle(3);
        assertEquals("Locomotion", standIns.unit.read("/zone/play_state").getAsJsonObject("data").getAsJsonObject("metadata").get("title").getAsString());
        // Queue titles are joined with a trailing bar each, so the expected string lists the whole
        // album in order: Blue Train|Moment's Notice|Locomotion|.
        StringBuilder queue = new StringBuilder();
        for (JsonElement item : standIns.unit.read("/queue/list").getAsJsonObject("data").getAsJsonArray("items")) {
            queue.append(item.getAsJsonObject().getAsJsonObject("metadata").get("title").getAsString()).append('|');
        }
        assertEquals("Blue Train|Moment's Notice|Locomotion|", queue.toString());
        miniPlayer = ((TextView) host.find("mini_player_now_playing_text")).getText().toString();
        assertTrue(miniPlayer, miniPlayer.contains("Locomotion"));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyState() throws Exception {
        open(server.name(), "Playlists");
        // A visible empty layout together with a recycler holding no child views marks the empty
        // state.
        assertEquals(View.VISIBLE, host.find("library_tracks_empty_layout").getVisibility());
        assertEquals(0, ((ViewGroup) host.find("library_tracks_recyclerView")).getChildCount());
    }
}
