package com.miretro.streammagic.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Lifecycle;
import com.miretro.streammagic.MusicApplicationLifecycleObserver;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.home.hub.HubFragment;
import com.miretro.streammagic.model.data.SMoIPUnit;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.unitdiscovery.DiscoveryType;

import static org.junit.Assert.assertTrue;

/** For the tests of the unit's settings screens: the app at home with the unit stand-in chosen. */
public final class UnitHome {

    /**
     * This class only holds static helpers.
     */
    private UnitHome() {
    }

    /** Launches the app through terms, tutorial and skipped sign-in to the Hub, with the unit connected. */
    public static Host open() throws Exception {
        return open(new Host(new java.io.PrintStream(java.io.OutputStream.nullOutputStream())));
    }

    public static Host open(Host host) throws Exception {
        host.launch();
        // The tests of a class share one JVM, where the app's process-wide lifecycle outlives each
        // app start; a started app is in the foreground, as in a process of its own.
        if (MusicApplicationLifecycleObserver.INSTANCE.getLastEvent() != Lifecycle.Event.ON_START) {
            MusicApplicationLifecycleObserver.INSTANCE.onForeground();
        }
        skipSignIn(host);
        // This waits up to 20 × 0.5 s = 10 s for the connection, and stops as soon as it is up.
        for (int i = 0; i < 20 && !StreamMagicHome.Companion.getAssociatedUnit().unitConnected(); i++) host.settle(0.5);
        if (!StreamMagicHome.Companion.getAssociatedUnit().unitConnected()) {
            // The IP lookup at start did not answer: choose the unit as the auto-association does.
            SMoIPUnit unit = new SMoIPUnit();
            unit.setAddress("127.0.0.1");
            unit.setName("Living Room");
            unit.setModel("Evo 150");
            unit.setUnitId("0022a1b2c3d4");
            unit.setApi("1.9");
            // IP_LOOKUP is given as the discovery type, the same as an association made by the
            // lookup.
            StreamMagicHome.Companion.getAssociatedUnit().setUnit(unit, DiscoveryType.IP_LOOKUP);
            for (int i = 0; i < 20 && !StreamMagicHome.Companion.getAssociatedUnit().unitConnected(); i++) host.settle(0.5);
        }
        // This fails here, where the cause is plain, rather than in a later step of the test.
        assertTrue("unit connected", StreamMagicHome.Companion.getAssociatedUnit().unitConnected());
        host.settle(2);
        return host;
    }

    /** Leaves the app as a user does (back out of every screen), so its lifecycle and the unit's websocket end with the test. */
    public static void leave(Host host) throws Exception {
        // At most 8 backs. The loop stops early once no activity is left.
        for (int i = 0; i < 8 && host.hasActivity(); i++) {
            host.back();
            host.settle(0.3);
        }
        host.settle(1);
    }

    /** From the launched app's terms through the tutorial to the skipped sign-in. */
    public static void skipSignIn(Host host) throws Exception {
        host.tap("splashscreen_agree_button");
        host.settle(0.5);
        host.tap("tutorial_done_button");
        host.settle(0.5);
        // There is no settle after this last tap. Each caller settles for as long as it needs.
        host.tap("login_skip_sign_in_button");
    }

    public static HubFragment hub(Host host) {
        return tab(host, HubFragment.class);
    }

    /** The home screen's tab of that kind (Hub, Library, Radio). */
    public static <T extends Fragment> T tab(Host host, Class<T> kind) {
        // host.top() must be a FragmentActivity, or the cast throws. The first fragment of the
        // kind is returned.
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        // Thrown when the top activity holds no fragment of that kind, for example before Home is
        // shown.
        throw new IllegalStateException("no " + kind.getSimpleName());
    }
}
