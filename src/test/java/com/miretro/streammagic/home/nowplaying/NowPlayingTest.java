/*
 * Each test drives the app through a Host against a unit reached via StandIns, which starts once
 * for the whole class, and checks its results by reading the unit's own state. Before each test,
 * the unit's play, queue and zone are reset from its data file. The app is then opened with
 * UnitHome.open, worked with taps, slides, keys and drags, and left with UnitHome.leave. Most
 * assertions read the unit over a path rather than the screen, so they prove that a request
 * reached it.
 */
package com.miretro.streammagic.home.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miretro.streammagic.R;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.miretro.streammagic.stubs.unit.UnitStandIn;
import com.miretro.streammagic.stubs.unit.UnitState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/** The mini player, Now Playing, volume and the queue, against the unit stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NowPlayingTest {

    private static StandIns standIns;
    /**
     * Screen prints and mail notices go to a null stream so they don't flood the test output;
     * JUnit builds a fresh instance, and so a fresh Host, for each test.
     */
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

    // The unit as its data file has it (a test before may have cleared its queue).
    @Before
    public void freshUnit() {
        // The data file is read anew on each run, and only play, queue and zone are replaced;
        // deepCopy gives the unit its own elements rather than ones shared with the snapshot.
        JsonObject fresh = UnitState.load(UnitStandIn.class.getClassLoader().getResourceAsStream(UnitStandIn.DATA)).snapshot();
        standIns.unit.edit(state -> {
            for (String key : new String[] {"play", "queue", "zone"}) state.add(key, fresh.get(key).deepCopy());
        });
    }

    @After
    public void leaveApp() throws Exception {
        // Runs after every test, a failed one included, so the next test's UnitHome.open starts
        // from a left app.
        UnitHome.leave(host);
    }

    private static JsonObject unit(String path) {
        // Returns the reply's "data" object; for example, unit("/zone/state") gives the object
        // that holds volume_step and mute.
        return standIns.unit.read(path).getAsJsonObject("data");
    }

    private static String playingTitle() {
        return unit("/zone/play_state").getAsJsonObject("metadata").get("title").getAsString();
    }

    private String text(String id) {
        // Throws if no shown view has that id or text, or if the view found is no TextView.
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The queue's titles as the list shows them, joined by "|". */
    private String queueRows() {
        // Only the rows the list has laid out are children, so this sees the shown rows, not the
        // whole queue.
        StringBuilder sb = new StringBuilder();
        ViewGroup list = (ViewGroup) host.find("queue_recyclerview");
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.queue_track_title_textview)).getText()).append('|');
        }
        return sb.toString();
    }

    private String unitQueue() {
        StringBuilder sb = new StringBuilder();
        // Built in the same "title|" form as queueRows, so an empty queue gives "" and the two
        // compare directly.
        for (JsonElement item : unit("/queue/list").getAsJsonArray("items")) {
            sb.append(item.getAsJsonObject().getAsJsonObject("metadata").get("title").getAsString()).append('|');
        }
        return sb.toString();
    }

    private void openNowPlaying() throws Exception {
        // Tapping the mini player's metadata opens Now Playing; the settle lets it load its state
        // from the unit.
        host.tap("mini_player_metadata_container");
        host.settle(1.5);
    }

    @Test
    public void miniPlayerAndNowPlayingFollowTheUnitAndTransportReachesIt() throws Exception {
        UnitHome.open(host);
        // Waits up to 20 × 0.5 = 10 seconds for the mini player to fill; the assertion message
        // carries the actual text.
        for (int i = 0; i < 20 && text("mini_player_now_playing_text").isEmpty(); i++) host.settle(0.5);
        assertTrue(text("mini_player_now_playing_text"), text("mini_player_now_playing_text").contains("So What"));
        host.tap("mini_player_play_control_icon");
        host.settle(1);
        assertEquals("play", unit("/zone/play_state").get("state").getAsString());

        openNowPlaying();
        assertEquals("So What", text("now_playing_track_title_textview"));
        host.tap("media_skip_next");
        host.settle(1.5);
        assertEquals("Freddie Freeloader", playingTitle());
        assertEquals("Freddie Freeloader", text("now_playing_track_title_textview"));

        // Seeking: a drag of the position bar, let go at 2:00.
        host.slide("now_playing_track_seekbar", 120);
        host.settle(1);
        int position = unit("/zone/play_state").get("position").getAsInt();
        assertTrue("position " + position, position >= 120 && position < 125);

        host.tap("media_play");
        host.settle(1);
        assertEquals("pause", unit("/zone/play_state").get("state").getAsString());
    }

    @Test
    public void volumeKeysSliderAndMuteReachTheUnitAndARiseIsCapped() throws Exception {
        UnitHome.open(host);
        // Read first, so the check below is relative to whatever volume the data file gives.
        int step = unit("/zone/state").get("volume_step").getAsInt();
        host.key("volume_up");
        host.settle(1);
        assertEquals(step + 1, unit("/zone/state").get("volume_step").getAsInt());
        // Host.back closes the topmost shown dialog first, else goes back in the activity.
        host.back();
        host.settle(0.5);

        // Now Playing's volume bar: a rise of more than a fifth of the steps is held to a fifth.
        openNowPlaying();
        // In pre-amp mode neither the volume bar nor the mini player's volume sheet says volume is off.
        assertTrue(!host.shows("volume_control_bar_disable_subtitle"));
        step = unit("/zone/state").get("volume_step").getAsInt();
        // A request 50 steps up must land 20 up; for example, from step 31 the drag asks for 81
        // and the unit ends at 51.
        host.slide("volume_control_bar_Slider", step + 50);
        host.settle(1.5);
        assertEquals(step + 20, unit("/zone/state").get("volume_step").getAsInt());
        // A fall isn't held back: the unit goes straight to 10.
        host.slide("volume_control_bar_Slider", 10);
        host.settle(1.5);
        assertEquals(10, unit("/zone/state").get("volume_step").getAsInt());

        host.tap("volume_control_bar_mute_imageButton");
        host.settle(1);
        assertTrue(unit("/zone/state").get("mute").getAsBoolean());
        host.back();
        host.settle(0.5);
        host.tap("mini_player_volume_control_icon");
        host.settle(1.5);
        assertTrue(!host.shows("volume_control_disabled_textview"));
    }

    @Test
    public void volumeDialogKeepsPreAmpModeWhenThePhoneTurns() throws Exception {
        UnitHome.open(host);
        host.key("volume_up");
        // turn recreates the activity from its saved state; the volume text must still show
        // afterwards.
        host.turn();
        assertTrue(host.shows("volume_adjust_text"));
    }

    @Test
    public void queueListsTheUnitsItemsAndJumpDeleteMoveAndClearChangeIt() throws Exception {
        UnitHome.open(host);
        openNowPlaying();
        assertEquals(unitQueue(), queueRows());
        // The order the data file gives the queue.
        assertEquals("So What|Freddie Freeloader|Blue in Green|", queueRows());

        // A viewId of 0 clicks the whole row, which jumps playback to that item.
        tapRow("Blue in Green", 0);
        assertEquals("Blue in Green", playingTitle());

        // Edit mode shows each row's delete button, which tapRow then clicks.
        menu(R.id.queue_edit);
        tapRow("Freddie Freeloader", R.id.queue_delete_button);
        assertEquals("So What|Blue in Green|", unitQueue());
        assertEquals("So What|Blue in Green|", queueRows());

        // Adapter positions after the deletion: "So What|Blue in Green" with position 1 moved to 0
        // becomes "Blue in Green|So What".
        drag(1, 0);
        assertEquals("Blue in Green|So What|", unitQueue());

        menu(R.id.queue_edit_delete_all);
        assertEquals("", unitQueue());
        assertEquals(View.VISIBLE, host.find("queue_empty_text").getVisibility());
    }

    private void tapRow(String title, int viewId) throws Exception {
        // Searches only rows that are laid out; a title that is in the queue but off screen fails
        // with an AssertionError.
        ViewGroup list = (ViewGroup) host.find("queue_recyclerview");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.queue_track_title_textview)).getText().toString().equals(title)) {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                host.settle(1.5);
                return;
            }
        }
        throw new AssertionError("no queue row " + title);
    }

    private void menu(int itemId) throws Exception {
        ((Toolbar) host.find("queue_toolbar")).getMenu().performIdentifierAction(itemId, 0);
        host.settle(1.5);
    }

    /** A long-press drag of a queue row onto another's place, as the list's touch helper reports it. */
    private void drag(int from, int to) throws Exception {
        RecyclerView list = (RecyclerView) host.find("queue_recyclerview");
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, so this is how it is found; if
        // none is found, helper stays null and field.get throws.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        }
        // Read by reflection because the helper offers no public getter for its callback.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        // Calls the callback in the order a real drag and drop produces: select, move, back to
        // idle, then clearView; the unit's queue is checked only after the whole sequence.
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        callback.clearView(list, dragged);
        host.settle(1.5);
    }
}
