/*
 * Opens the unit home with the unit's play state set to "play", then builds the MediaPlayerService
 * that the app asked to start and checks the media notification it posts. The test finds the
 * service's start intent among all services the application started, then runs create and
 * onStartCommand on it through Robolectric. It reads the posted notification's title and finds the
 * action whose pending intent carries ACTION_PAUSE. It feeds that intent back to onStartCommand
 * and reads the result from the unit's /zone/play_state. StandIns is shared by the whole class,
 * and each test leaves the unit home afterwards.
 */
package com.miretro.streammagic.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.miretro.streammagic.driver.Host;
import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.home.UnitHome;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** The lock-screen media service the app starts once the unit connects: its notification and actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MediaPlayerServiceTest {

    private static StandIns standIns;
    /**
     * Host prints to a stream on OutputStream.nullOutputStream, so all of its output is discarded.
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

    @After
    public void leaveApp() throws Exception {
        UnitHome.leave(host);
    }

    @Test
    public void mediaNotificationShowsTheTrackAndItsPauseActionPausesTheUnit() throws Exception {
        // The state is edited before the app opens, so it already reads "play" when the app
        // connects.
        standIns.unit.edit(state -> state.getAsJsonObject("play").addProperty("state", "play"));
        UnitHome.open(host);
        // Started by the app once the unit connects (the UPnP service starts with the app too).
        Intent started;
        // Other services are started as well, so intents are taken in order until one names
        // MediaPlayerService; if none does, Robolectric returns null and started.getComponent()
        // throws, failing the test.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MediaPlayerService.class.getName().equals(started.getComponent().getClassName()));
        // startCommand(0, 1) means flags 0 and start id 1; the pause intent below is delivered
        // with start id 2.
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class, started).create().startCommand(0, 1).get();
        host.settle(1.5);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the media one.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("So What", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Notification.Action pause = null;
        for (Notification.Action action : shown.actions) {
            // getSavedIntent gives the Intent wrapped in the action's PendingIntent; if no action
            // carries ACTION_PAUSE, pause stays null and the call below throws.
            if (MediaPlayerService.ACTION_PAUSE.equals(shadowOf(action.actionIntent).getSavedIntent().getAction())) pause = action;
        }
        // The wrapped intent is passed straight to onStartCommand rather than the PendingIntent
        // being sent.
        service.onStartCommand(shadowOf(pause.actionIntent).getSavedIntent(), 0, 2);
        host.settle(1);
        assertEquals("pause", standIns.unit.read("/zone/play_state").getAsJsonObject("data").get("state").getAsString());
    }
}
