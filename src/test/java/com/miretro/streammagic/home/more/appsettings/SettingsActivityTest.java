package com.miretro.streammagic.home.more.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.model.DarkTheme;
import com.miretro.streammagic.utils.SharedPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** More → App settings: the dark theme choice and signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsActivityTest {

    // Up before the application starts, so its start-up requests reach them.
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

    @Before
    public void setUp() {
        FirebaseAuth.resetForTests();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void openSettings() throws Exception {
        host.launch();
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        host.tap("tutorial_done_button");
        host.settle(0.5);
        if (host.top().getClass().getSimpleName().equals("LoginActivity")) host.tap("login_skip_sign_in_button");
        host.settle(1);
        host.tap("bottom_navigation_menu_item_more");
        host.settle(0.5);
        host.tap("App settings");
        host.settle(0.5);
        assertEquals("SettingsActivity", host.top().getClass().getSimpleName());
    }

    private static String settingsSummary(SettingsActivity settings) {
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0);
        return fragment.findPreference(settings.getString(com.miretro.streammagic.R.string.settings_key_dark_theme)).getSummary().toString();
    }

    @Test
    public void choosingDarkThemeSwitchesNightModeOn() throws Exception {
        openSettings();
        SettingsActivity settings = (SettingsActivity) host.top();
        host.tap("Dark theme");
        host.settle(0.5);
        host.tap("Dark");

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(DarkTheme.DARK, SharedPrefs.INSTANCE.getDarkTheme());
        assertEquals("On", settingsSummary(settings));
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToSignIn() throws Exception {
        FirebaseAuth.setCurrentUserForTests("uid-1", "listener@example.com", "password");
        openSettings();
        assertTrue(host.find("You are signed in as listener@example.com").isShown());

        host.tap("Sign out");
        host.settle(0.5);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
        assertTrue(host.find("login_skip_sign_in_button").isShown());
    }
}
