/*
 * Keeps one shared count of live activities that extend this class, publishes whether the app is
 * running, and, when the count drops to zero, stops the now-playing notification service and
 * clears the Rx subscriptions. On resume it subscribes once to the associated unit's connection
 * stream: a connection to a unit with the Zone Now Playing endpoint starts MediaPlayerService, and
 * a disconnection stops it. All of this state sits in the companion object, so every subclass
 * instance shares one counter, one subscription set and one service intent.
 */
package com.miretro.streammagic.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.miretro.streammagic.R
import com.miretro.streammagic.lockscreen.MediaPlayerService
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.Endpoint
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SystemBarUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

abstract class BaseActivity : AppCompatActivity() {

    override fun onResume() {
        Log.d(TAG, "onResume ${this.toString().replace("com.miretro.streammagic.", "")}")
        // The disposable set is shared, so only the first resumed activity subscribes; later
        // resumes skip this until onAppClose clears the set.
        if (compositeDisposable.size() == 0)
            compositeDisposable.add(unitConnectedDisposable())
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opening a second activity moves the count from 1 to 2 and emits true again.
        activityCount++
        reportIsAppRunning()

        // Phones are fixed to portrait, while tablets keep whatever orientation is otherwise
        // chosen.
        if (!resources.getBoolean(R.bool.is_tablet))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)

        SystemBarUtils.setupActivityWindowInsets(this)
    }

    override fun onDestroy() {
        // When the last activity is destroyed the count goes from 1 to 0, so reportIsAppRunning
        // emits false and runs onAppClose.
        activityCount--
        reportIsAppRunning()
        super.onDestroy()
    }

    private fun reportIsAppRunning() {
        val isRunning = activityCount > 0
        // Report to observers
        isAppRunningObservable.onNext(isRunning)

        // App has closed if activity count is 0
        if (!isRunning)
            onAppClose()
    }

    private fun onAppClose() {
        stopMediaNotification()
        // Dispose of any Rx Disposables that are in compositeDisposable
        compositeDisposable.clear()
    }

    // Start the service that shows a media player notification when in the background
    private fun startMediaNotification() {
        createNotificationChannel()
        val serviceIntent = Intent(applicationContext, MediaPlayerService::class.java)
        serviceIntent.action = "action_none"
        // The intent is kept in the companion object so that any instance can stop the service
        // later.
        mediaNotificationIntent = serviceIntent
        startService(serviceIntent)
    }

    // Stops the notification service
    private fun stopMediaNotification() {
        // Does nothing if no service was started, so a repeated disconnect or an app close without
        // a notification is harmless.
        mediaNotificationIntent?.let {
            stopService(it)
            mediaNotificationIntent = null
        }
    }

    private fun unitConnectedDisposable(): Disposable {
        val activity = this

        // true with a unit that has the Zone Now Playing endpoint starts the notification; true
        // without one changes nothing; false stops it; errors are only logged.
        return StreamMagicHome.associatedUnit.unitConnectedObservable().subscribe({ isConnected ->
            if (isConnected) {
                val unit: SMoIPUnit? = StreamMagicHome.associatedUnit.getUnit()
                if (unit != null && unit.isEndpointAvailable(Endpoint.ZONE_NOW_PLAYING)) {
                    activity.startMediaNotification()
                }
            } else
                activity.stopMediaNotification()
        }, { throwable ->
            Log.logThrowable(TAG, "unitConnectedObservable", throwable)
        })
    }

    /**
     * Called before each service start; below API 26 no channel is made.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(Constants.NOW_PLAYING_CHANNEL_ID, "Now Playing", importance)
            channel.description = "The Now Playing notification"
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            // Register the channel with the system; you can't change the importance or other notification behaviors after this
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        private const val TAG = "BaseActivity"
        /**
         * Changed only in onCreate and onDestroy.
         */
        private var activityCount = 0
        private var mediaNotificationIntent: Intent? = null
        private val compositeDisposable = CompositeDisposable()
        /**
         * A PublishSubject does not replay, so subscribers see only changes made after they
         * subscribe.
         */
        var isAppRunningObservable: PublishSubject<Boolean> = PublishSubject.create()
    }
}
