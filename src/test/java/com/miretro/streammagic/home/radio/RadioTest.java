package com.miretro.streammagic.home.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.miretro.streammagic.library.airable.search.history.SearchHistoryRepository;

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

/** The Radio tab: the stand-in's stations by section, search, playing a station on the unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RadioTest {

    // Up before the application starts, so its first requests (radio location, unit lookup) reach them.
    private static StandIns standIns;
    /**
     * The host's log goes to a discarding stream.
     */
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

    /** Home with the unit chosen then the Radio tab. */
    @Before
    public void openRadioTab() throws Exception {
        UnitHome.open(host);
        host.tap("bottom_navigation_menu_item_internet_radio");
        host.settle(3);
    }

    @Test
    public void tabListsLocalAndGenreStations() throws Exception {
        // Local: the most popular stations near the caller's location (Cambridge, within 100 km).
        assertTrue(host.shows("Thames Classical"));
        // By genre, in the country the geocoder found: Pop and Top 40 hold Manchester Pop Hits,
        // Talk holds London Talk 24; no German or French station is listed.
        assertTrue(host.shows("Manchester Pop Hits"));
        assertTrue(host.shows("London Talk 24"));
        assertTrue(host.shows("Pop"));
        // Stations from other countries must not appear, which shows the genre list is limited to
        // the geocoded country.
        assertTrue(!host.shows("Berlin Electronic") && !host.shows("Paris Classique Nuit"));
    }

    @Test
    public void searchListsWhatTheStandInFindsThenNothingForNoMatch() throws Exception {
        host.tap("search_button");
        host.type("search_src_text jazz");
        host.settle(2);
        assertTrue(host.shows("Fenland Jazz Radio"));
        assertTrue(host.shows("Elbe Jazzwelle"));
        assertTrue(!host.shows("Thames Classical"));
        // While there are results, the empty message stays hidden.
        assertTrue(!host.shows("radio_by_genre_empty_message_textView"));
        // A chosen result is kept as a radio search term.
        host.tap("Fenland Jazz Radio");
        host.settle(1);
        // The history is a process-wide singleton, kept under the "Radio" category.
        assertTrue(SearchHistoryRepository.INSTANCE.searches("Radio").contains("Fenland Jazz Radio"));
        // Back leaves the station and returns to the search, where a new term is typed.
        host.back();
        host.settle(0.5);
        host.type("search_src_text zzyzx");
        host.settle(2);
        assertTrue(!host.shows("Fenland Jazz Radio"));
        assertEquals("No stations found for \"zzyzx\"",
                ((TextView) host.find("radio_by_genre_empty_message_textView")).getText().toString());
        assertEquals(View.VISIBLE, host.find("radio_by_genre_empty_message_textView").getVisibility());
    }

    @Test
    public void playingAStationPlaysItOnTheUnit() throws Exception {
        host.tap("Thames Classical");
        host.settle(2);
        host.tap("Play now");
        host.settle(3);
        String playing = standIns.unit.read("/zone/play_state").toString();
        // This matches against the whole serialized play state, so each value may sit in any
        // field.
        assertTrue(playing, playing.contains("\"state\":\"play\"") && playing.contains("md.radio.airable")
                && playing.contains("100003"));
    }
}
