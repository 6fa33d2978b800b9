package com.miretro.streammagic.library.qobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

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
import java.net.HttpURLConnection;
import java.net.URL;

/** Qobuz reached directly: its login through the browser, featured albums, search, a new playlist and play on the unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class QobuzTest {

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
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaLibraryFragment) return (MediaLibraryFragment) f;
        }
        throw new IllegalStateException("no library");
    }

    @Test
    public void afterLoginFeaturedAlbumsSearchANewPlaylistAndATrackPlayingOnTheUnit() throws Exception {
        UnitHome.open(host);
        host.tap("bottom_navigation_menu_item_music_library");
        host.settle(1);
        // Qobuz's entry, as the servers and services list hands it on when Qobuz is chosen.
        library().showQobuzPreLogin();
        host.settle(1);
        host.tap("qobuz_pre_login_button");
        // The browser loads the login page; its redirect comes back to the app as Android delivers a link of its scheme.
        Intent browser = null;
        for (int i = 0; i < 100 && browser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            browser = shadowOf(host.top()).getNextStartedActivity();
        }
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(host.top(), new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        host.settle(3);
        assertTrue(QobuzAuthManager.INSTANCE.getAccessToken() != null);
        host.back();
        host.settle(0.5);

        library().showService(new Service(R.id.service_qobuz, 0, 0, 0, null));
        host.settle(2);
        host.tap("Search");
        host.settle(1);
        ((SearchView) host.find("qobuz_search_searchview")).setQuery("blue", true);
        host.settle(3);
        assertTrue(host.find("Nocturne in Blue").isShown());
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
        JsonObject created = standIns.web.state().qobuzPlaylists().get(0);
        assertEquals("Harbour Evenings", created.get("name").getAsString());
        assertEquals("[810002]", created.get("tracks").toString());

        trackActions("Tide Tables");
        host.tap("Play now");
        host.settle(3);
        JsonObject playing = standIns.unit.read("/zone/play_state").getAsJsonObject("data");
        assertEquals("play", playing.get("state").getAsString());
        assertTrue(playing.toString(), playing.toString().contains("810002"));

    }

    /** Opens the action sheet of the shown track row with that title. */
    private void trackActions(String title) throws Exception {
        View row = host.find(title);
        while (row.findViewById(R.id.interaction_imageButton) == null) row = (View) row.getParent();
        row.findViewById(R.id.interaction_imageButton).performClick();
        host.settle(1);
    }
}
