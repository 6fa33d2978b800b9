/*
 * Works the presets screens against the unit in standIns and compares what the app lists with what
 * the unit's /presets/list reports. Before each test the unit's presets are restored from its data
 * file, since earlier tests move, delete and add them, and leaveApp closes the app after each
 * test. unitPresets and unitPresetRows turn the unit's list into text, and rows does the same for
 * a list on screen. tapInRow finds a row by its title or subtitle and clicks the row or one of its
 * icons. Toolbar menu items are fired by id through menu.
 */
package com.miretro.streammagic.home.presets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.miretro.streammagic.R;
import com.google.gson.JsonObject;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.stubs.unit.UnitStandIn;
import com.miretro.streammagic.stubs.unit.UnitState;
import com.miretro.streammagic.home.UnitHome;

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

/** Presets from the Hub: listed from the unit, recalled, moved, deleted, and Now Playing saved to a slot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PresetsTest {

    private static StandIns standIns;
    private final Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));

    // Before the application starts, so its IP lookup finds the unit.
    @BeforeClass
    public static void up() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void down() throws Exception {
        standIns.close();
    }

    // The unit's presets as its data file has them (a test before may have changed them).
    @Before
    public void freshPresets() {
        // Loads the unit's data file fresh from the class path and takes a snapshot, so the
        // presets put back are the file's, not the ones changed by an earlier test.
        JsonObject fresh = UnitState.load(UnitStandIn.class.getClassLoader().getResourceAsStream(UnitStandIn.DATA)).snapshot();
        // deepCopy gives the unit's state its own copy of the presets tree.
        standIns.unit.edit(state -> state.add("presets", fresh.get("presets").deepCopy()));
    }

    @After
    public void leaveApp() throws Exception {
        UnitHome.leave(host);
    }

    private void openHub() throws Exception {
        UnitHome.open(host);
        // Polls up to 60 times, half a second each, so 30 s at most, for the presets button. The
        // loop ends quietly if the button never shows.
        for (int i = 0; i < 60 && !host.shows("presets_button"); i++) host.settle(0.5);
    }

    /** From the Hub: the presets, shown as a list. */
    private void openPresetList() throws Exception {
        openHub();
        host.tap("presets_button");
        host.settle(1);
        // Switches the presets screen to its list view, whose rows the tests read.
        menu(R.id.presets_menu_list_view);
    }

    /** The unit's presets as "name (Preset id)" joined by ", ", as the list shows them. */
    private String unitPresetRows() {
        // Rewrites each "id name" pair as "name (Preset id)". For example, "1 Radio Paradise, 4
        // TV" becomes "Radio Paradise (Preset 1), TV (Preset 4)". The name part [^,]+ stops at the
        // next comma.
        return unitPresets().replaceAll("(\\d+) ([^,]+)", "$2 (Preset $1)");
    }

    /** The unit's presets as "id name" joined by ", ". */
    private String unitPresets() {
        StringBuilder sb = new StringBuilder();
        // Walks the data.presets array of the unit's /presets/list reply in the order it is given.
        for (JsonElement e : standIns.unit.read("/presets/list").getAsJsonObject("data").getAsJsonArray("presets")) {
            if (sb.length() > 0) sb.append(", ");
            // Each entry needs an integer id and a string name, or the Gson calls throw.
            sb.append(e.getAsJsonObject().get("id").getAsInt()).append(' ').append(e.getAsJsonObject().get("name").getAsString());
        }
        return sb.toString();
    }

    /** The rows of a preset list as "title (subtitle)" joined by ", ". */
    private String rows(String listId) {
        StringBuilder sb = new StringBuilder();
        ViewGroup list = (ViewGroup) host.find(listId);
        // Only the rows currently laid out as children of the list are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (sb.length() > 0) sb.append(", ");
            sb.append(((TextView) row.findViewById(R.id.preset_list_title)).getText())
                    .append(" (").append(((TextView) row.findViewById(R.id.preset_list_subtitle)).getText()).append(')');
        }
        return sb.toString();
    }

    /** Taps a view of the preset row with that title or subtitle ("Preset 2"). */
    private void tapInRow(String listId, String subtitle, int viewId) {
        ViewGroup list = (ViewGroup) host.find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row matches on its subtitle or its title, so "Preset 2" and "TV" both work. The
            // first matching row wins.
            if (((TextView) row.findViewById(R.id.preset_list_subtitle)).getText().toString().equals(subtitle)
                    || ((TextView) row.findViewById(R.id.preset_list_title)).getText().toString().equals(subtitle)) {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                return;
            }
        }
        // Thrown when no laid-out row matches, so a wrong name fails the test at once.
        throw new IllegalArgumentException("no row " + subtitle);
    }

    private void menu(int itemId) throws Exception {
        ((Toolbar) host.find("manage_presets_toolbar")).getMenu().performIdentifierAction(itemId, 0);
        host.settle(1);
    }

    @Test
    public void recallingAPresetPlaysIt() throws Exception {
        openPresetList();
        assertEquals(unitPresetRows(), rows("manage_presets_recyclerview"));
        tapInRow("manage_presets_recyclerview", "TV", 0);
        host.settle(1);
        // Recalling the TV preset puts the unit on its ARC source.
        assertEquals("ARC", standIns.unit.read("/zone/state").getAsJsonObject("data").get("source").getAsString());
        assertEquals("Playing TV on Living Room", ((TextView) host.find("snackbar_text")).getText().toString());
    }

    @Test
    public void presetsStillRecallAfterLeavingTheAppAndComingBack() throws Exception {
        openPresetList();
        host.leave();
        host.comeBack();
        // The row is looked up again after coming back, so the click reaches the list as it is
        // shown now.
        tapInRow("manage_presets_recyclerview", "TV", 0);
        host.settle(1);
        assertEquals("Playing TV on Living Room", ((TextView) host.find("snackbar_text")).getText().toString());
    }

    @Test
    public void theSlotSheetListsEachSlotOnceAfterComingBack() throws Exception {
        openPresetList();
        menu(R.id.presets_menu_edit);
        tapInRow("manage_presets_recyclerview", "TV", R.id.add_preset_move_icon);
        host.settle(1);
        // Counts the slots offered before leaving. After coming back the count must be the same,
        // not grown by a second copy of each slot.
        int slots = ((RecyclerView) host.find("add_to_presets_recyclerview")).getAdapter().getItemCount();
        host.leave();
        host.comeBack();
        host.settle(1);
        assertEquals(slots, ((RecyclerView) host.find("add_to_presets_recyclerview")).getAdapter().getItemCount());
    }

    @Test
    public void movingAndDeletingChangeTheList() throws Exception {
        openPresetList();
        menu(R.id.presets_menu_edit);
        tapInRow("manage_presets_recyclerview", "TV", R.id.add_preset_move_icon);
        host.settle(1);
        tapInRow("add_to_presets_recyclerview", "Preset 4", 0);
        host.settle(1);
        // After TV moves into slot 4, the unit holds just these two presets, in slot order.
        assertEquals("1 Radio Paradise, 4 TV", unitPresets());
        assertTrue(rows("manage_presets_recyclerview").contains("TV (Preset 4)"));

        tapInRow("manage_presets_recyclerview", "Radio Paradise", R.id.add_preset_delete_icon);
        host.settle(1);
        assertEquals("4 TV", unitPresets());
        // The deleted slot 1 stays listed, as an empty row at the top.
        assertTrue(rows("manage_presets_recyclerview").startsWith("Empty (Preset 1)"));
    }

    @Test
    public void savingThePlayingQueueToAFreeSlotAddsIt() throws Exception {
        openHub();
        host.tap("mini_player_metadata_container");
        host.settle(2);
        ((Toolbar) host.find("queue_toolbar")).getMenu().performIdentifierAction(R.id.queue_edit_save_as_preset, 0);
        host.settle(1);
        // Names the new preset. OK then opens the slot list.
        host.type("save_queue_editText Kind of Blue");
        host.settle(0.5);
        host.tap("OK");
        host.settle(1);
        // Relies on slot 3 being free in the presets restored before the test.
        tapInRow("add_to_presets_recyclerview", "Preset 3", 0);
        host.settle(1);
        assertTrue(unitPresets(), unitPresets().contains("3 Kind of Blue"));
        assertEquals("Saved to preset 3 on Living Room", ((TextView) host.find("snackbar_text")).getText().toString());
    }
}
