package com.miretro.streammagic.library.amazonmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.google.gson.JsonObject;
import com.miretro.streammagic.amazonmusic.AmazonMusicUser;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;
import com.miretro.streammagic.library.MediaLibraryFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** Amazon Music reached directly: Login with Amazon, then authorising the unit by code pairing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AmazonMusicTest {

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
        // The test account is cleared first, so the next test starts with no Amazon account.
        AuthorizationManager.setAccountForTests(null, null, false);
        UnitHome.leave(host);
    }

    private MediaLibraryFragment library() {
        return UnitHome.tab(host, MediaLibraryFragment.class);
    }

    @Test
    public void loginIsRefusedWithoutAnAccountThenTheUnitIsPairedWithACode() throws Exception {
        UnitHome.open(host);
        host.tap("bottom_navigation_menu_item_music_library");
        host.settle(1);
        // Amazon Music's entry, as the servers and services list hands it on when it is chosen.
        library().showAmazonMusicPreLogin();
        host.settle(1);
        host.tap("amazon_pre_login_button");
        host.settle(1);
        // With no account set, login yields no token.
        assertNull(AmazonMusicUser.INSTANCE.getToken());

        AuthorizationManager.setAccountForTests("amazon-token", "listener@example.com", false);
        library().showAmazonMusicPreLogin();
        host.settle(1);
        host.tap("amazon_pre_login_button");
        host.settle(2);
        assertEquals("amazon-token", AmazonMusicUser.INSTANCE.getToken());

        // The unit supports Amazon Music and this account has not authorised it: the prompt, as the list shows it.
        library().showAmazonMusicPreAuthenticate("Living Room");
        host.settle(1);
        host.tap("OK");
        host.settle(2);
        // The first user registered with the unit's Amazon service is the one this pairing
        // created.
        JsonObject user = standIns.unit.read("/system/services/amazon").getAsJsonObject("data").getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("listener@example.com", user.get("user").getAsString());
        // The code on screen must be the one the unit issued.
        assertEquals(user.get("user_code").getAsString(), ((TextView) host.find("amazon_auth_unit_code_text")).getText().toString());
    }
}
