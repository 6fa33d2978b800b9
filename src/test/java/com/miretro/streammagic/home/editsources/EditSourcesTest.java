/*
 * Edits sources from the Hub and checks the result both on UnitStandIn and on the Hub's tiles.
 * openHub opens the app at Home and waits until the Hub shows the "Optical 1" tile. hubSources
 * reads the tile titles as a single "|"-terminated string. unitSource finds a source by id in the
 * unit's /system/sources. The first test renames TV to Television, hides Optical 1 and returns to
 * Home. The second test empties a name and expects the unit's default name back. The StandIns live
 * for the whole class, so the second test may find a source still renamed by the first.
 */
package com.miretro.streammagic.home.editsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miretro.streammagic.R;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** Editing sources from the Hub: renaming and hiding reach the unit and show in the Hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditSourcesTest {

    private static StandIns standIns;
    /**
     * Output goes to a null stream, because no test here checks what the Host prints.
     */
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

    @After
    public void leaveApp() throws Exception {
        UnitHome.leave(host);
    }

    private void openHub() throws Exception {
        UnitHome.open(host);
        // Up to 60 × 0.5 s = 30 s of settling. The loop stops as soon as the Optical 1 tile
        // appears, and it asserts nothing if the tile never shows.
        for (int i = 0; i < 60 && !hubSources().contains("Optical 1|"); i++) host.settle(0.5);
    }

    /** The names on the Hub's source tiles, each followed by "|". */
    private String hubSources() {
        // Each title is followed by "|", so a test looking for "Optical 1|" does not also match a
        // longer title that merely starts with "Optical 1".
        StringBuilder names = new StringBuilder();
        try {
            // Only the rows the list currently holds as child views are read, so tiles outside the
            // laid-out range are not counted.
            ViewGroup list = (ViewGroup) host.find("hub_sources_recyclerView");
            for (int i = 0; i < list.getChildCount(); i++) {
                names.append(((TextView) list.getChildAt(i).findViewById(R.id.hub_source_title_textView)).getText()).append('|');
            }
        } catch (IllegalArgumentException notShown) {
        }
        return names.toString();
    }

    private JsonObject unitSource(String id) {
        for (JsonElement e : standIns.unit.read("/system/sources").getAsJsonObject("data").getAsJsonArray("sources")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // Returns null when no source on the unit has that id.
        return null;
    }

    private void rename(String shownName, String newName) throws Exception {
        // The list is scrolled first so the row can then be tapped by the name it shows.
        host.scroll("manage_sources_recyclerView");
        host.tap(shownName);
        host.settle(1);
        host.type("edit_source_rename_TextInputEditText " + newName);
        host.settle(1);
        // Going back closes the rename screen. The caller then checks that the new name reached
        // the unit.
        host.back();
        host.settle(1);
    }

    @Test
    public void renamingAndHidingReachTheUnitAndShowInTheHub() throws Exception {
        openHub();
        host.tap("hub_sources_button");
        host.settle(1);
        assertEquals("EditSourcesActivity", host.top().getClass().getSimpleName());
        rename("TV", "Television");
        // The tile shown as "TV" belongs to the source with id ARC, which now carries the typed
        // name on the unit.
        assertEquals("Television", unitSource("ARC").get("name").getAsString());

        host.scroll("manage_sources_recyclerView");
        host.tap("Add or remove sources");
        host.settle(1);
        host.scroll("add_remove_sources_recyclerView");
        host.settle(1);
        ViewGroup rows = (ViewGroup) host.find("add_remove_sources_recyclerView");
        // Rows are matched by their title text, and the checkbox inside the matching row is
        // clicked directly.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.source_title_textView)).getText().toString().equals("Optical 1")) {
                row.findViewById(R.id.source_checkBox).performClick();
            }
        }
        host.settle(1);
        // Unticking the checkbox sets the source's ui_selectable to false on the unit.
        assertFalse(unitSource("OPTICAL_1").get("ui_selectable").getAsBoolean());
        host.back();
        host.settle(0.5);
        host.back();
        host.settle(2);

        // Two backs, first from add/remove and then from the sources screen, land on Home, where
        // the Hub tiles are checked.
        assertEquals("HomeActivity", host.top().getClass().getSimpleName());
        assertTrue(hubSources().contains("Television|"));
        assertFalse(hubSources().contains("Optical 1|"));
    }

    @Test
    public void anEmptiedNameGivesTheSourceItsDefaultName() throws Exception {
        openHub();
        host.tap("hub_sources_button");
        host.settle(1);
        // The name shown is taken from the unit, because the earlier test may already have renamed
        // ARC on the shared unit.
        rename(unitSource("ARC").get("name").getAsString(), "");
        // An empty name gives the source back its default name on the unit, "HDMI ARC", and the
        // Hub then shows that name.
        assertEquals("HDMI ARC", unitSource("ARC").get("name").getAsString());
        host.back();
        host.settle(2);
        assertTrue(hubSources().contains("HDMI ARC|"));
    }
}
