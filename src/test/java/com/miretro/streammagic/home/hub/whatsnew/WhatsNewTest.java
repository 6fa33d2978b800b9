/*
 * Starts the app with the unit already running, skips sign-in, and opens the what's new list from
 * the Hub's listening-on row. It checks that the list holds only the articles for the associated
 * unit's model. Opening an article must record its id as read in WhatsNewRepository, hand a link
 * to another app, and turn its title from bold to normal.
 */
package com.miretro.streammagic.home.hub.whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.TextView;

import com.miretro.streammagic.data.whatsnew.WhatsNewRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The Hub's what's new: the feed for the associated unit's model, and an article marked read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WhatsNewTest {

    // Up before the application starts, so the unit is found through IP lookup at start.
    private static StandIns standIns;
    /**
     * Kept as a field so the test can search everything the host printed, including the intents it
     * hands to other apps.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Autoflush is on, so text the host prints is already in the buffer when the test reads it.
     */
    private final Host host = new Host(new PrintStream(printed, true));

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
    }

    @Test
    public void listsTheUnitsArticlesAndMarksOneRead() throws Exception {
        host.launch();
        UnitHome.skipSignIn(host);
        // Eight seconds of settling gives start-up time to find and choose the unit, after which
        // the Hub shows its name.
        host.settle(8);
        assertEquals("Living Room", ((TextView) host.find("listening_on_device_textView")).getText().toString());

        host.tap("listening_on_notification_group");
        host.settle(1);
        TextView firmware = (TextView) host.find("Firmware v022 is here");
        assertTrue(host.shows("Evo 150: using the tilt EQ"));
        // An article for a different model must be filtered out of this unit's list.
        assertFalse("another model's article", host.shows("CXN (v2) tips"));
        // Unread articles are drawn in bold.
        assertEquals(Typeface.BOLD, firmware.getTypeface().getStyle());

        host.tap("Firmware v022 is here");
        host.settle(0.5);

        // The tapped article's id, as the repository stores it in its read set.
        assertTrue(WhatsNewRepository.INSTANCE.getReadArticleIds().contains(1735689600L));
        assertTrue(printed.toString(), printed.toString().contains("(intent for another app: Intent { act=android.intent.action.VIEW dat=https://www.vendor.example/"));
        firmware = (TextView) host.find("Firmware v022 is here");
        // A null typeface counts as normal style, because a TextView with no typeface set returns
        // null here.
        assertEquals(Typeface.NORMAL, firmware.getTypeface() == null ? Typeface.NORMAL : firmware.getTypeface().getStyle());
    }
}
