/*
 * Inflates the splash-screen and home view bindings through an inflater themed like the app, and
 * checks that each binding holds its view: the splash screen's agree button and the home screen's
 * bottom navigation view.
 */
package com.miretro.streammagic;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.miretro.streammagic.databinding.ActivityHomeBinding;
import com.miretro.streammagic.databinding.ActivitySplashScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The checked-in view bindings find every view they bind in the layouts made from src/main/res. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutBindingTest {

    @Test
    public void bindingsInflateTheirLayoutsUnderTheAppTheme() {
        // The application context is wrapped in the app's day/night theme so that theme attributes
        // the layouts refer to resolve when inflated.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.MyTheme_DayNight));
        ActivitySplashScreenBinding splash = ActivitySplashScreenBinding.inflate(inflater);
        assertNotNull(splash.splashscreenAgreeButton);
        ActivityHomeBinding home = ActivityHomeBinding.inflate(inflater);
        assertNotNull(home.homeBottomNavigationView);
    }
}
