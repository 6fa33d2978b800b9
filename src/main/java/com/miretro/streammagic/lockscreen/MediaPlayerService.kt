/*
 * Keeps a media-style notification in sync with the now-playing state from
 * StreamMagicHome.playbackController, and turns taps on its buttons back into playback commands.
 * onCreate subscribes to debounced now-playing updates. Each update stores its text and either
 * loads artwork through Picasso, whose target callbacks redraw the notification, or redraws
 * straight away. Buttons are PendingIntents aimed at this same service, so each tap arrives in
 * onStartCommand and goes to handleIntent. The notification can only be drawn once onStartCommand
 * has created the media session. The first draw goes through startForeground and later ones
 * through notify.
 */
package com.miretro.streammagic.lockscreen

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.IBinder
import android.os.RemoteException
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.MediaSessionManager
import com.miretro.streammagic.R
import com.miretro.streammagic.home.HomeActivity
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.smoip.model.NowPlayingControl
import com.miretro.streammagic.smoip.model.ZoneNowPlaying
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.model.PromptInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.utils.InputSourceUtils
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.PromptText
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MediaPlayerService : Service() {

    companion object {
        const val TAG = "MediaPlayerService"
        const val ACTION_PLAY_PAUSE = "action_play_pause"
        const val ACTION_PLAY = "action_play"
        const val ACTION_PAUSE = "action_pause"
        const val ACTION_STOP = "action_stop"
        const val ACTION_NONE = "action_none"
        const val ACTION_PREVIOUS = "action_previous"
        const val ACTION_STANDBY = "action_standby"
        const val ACTION_NEXT = "action_next"

        const val INVALID_ART_URL = "dummy_url" // invalid url to trigger defaults
        const val NOTIFICATION_ID = 1357698
        /**
         * Debounce window: of a burst of updates spaced under 500 ms apart, only the last one
         * reaches the subscriber.
         */
        const val NOW_PLAYING_DEBOUNCE_MS = 500L
    }

    private var mediaPlayer: MediaPlayer? = null
    private var mediaController: MediaControllerCompat? = null
    private var mediaSessionManager: MediaSessionManager? = null
    private var mediaSession: MediaSessionCompat? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Latest update. addActions reads it to decide which buttons the notification gets.
     */
    private var zoneNowPlaying: ZoneNowPlaying? = null

    private var line1Text = ""
    private var line2Text = ""
    private var promptText: String? = null
    /**
     * Art URL of the last display update. It lets a repeated URL skip the image load, and a null
     * here forces a fresh load.
     */
    private var artUrl: String? = null
    private var thumbnailBitmap: Bitmap? = null
    /**
     * Stays null until the first draw. While null, the next draw calls startForeground instead of
     * only notify.
     */
    private var notification: Notification? = null

    private var notificationManager: NotificationManagerCompat? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = NotificationManagerCompat.from(applicationContext)
        // The subscription starts before any onStartCommand. Updates that arrive before the media
        // session exists change the stored fields but draw nothing, because
        // showOrUpdateNotification needs the session.
        compositeDisposable.add(nowPlayingDisposable())
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the now-playing subscription, so no update redraws the notification
        // after it is cancelled below.
        compositeDisposable.clear()
        mediaSession?.release()
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    private fun nowPlayingDisposable(): Disposable {
        return StreamMagicHome.playbackController.nowPlayingObservable()
            .debounce(NOW_PLAYING_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { zoneNowPlaying ->
                this.zoneNowPlaying = zoneNowPlaying
                // A prompt takes priority over display data. If an update has neither, only
                // zoneNowPlaying changes and the notification is not redrawn.
                when {
                    zoneNowPlaying.prompt != null -> {
                        promptText = PromptText.promptForSource(
                            PromptInfo(
                                zoneNowPlaying.source?.id,
                                zoneNowPlaying.prompt?.name,
                                StreamMagicHome.associatedUnit.getUnit()?.name,
                                zoneNowPlaying.source?.name
                            ), applicationContext
                        ).toString()
                        // Clearing the cached URL makes the next display update load its artwork
                        // again, even if the URL matches the one shown before the prompt.
                        artUrl = null
                        line1Text = zoneNowPlaying.source?.name ?: ""
                        line2Text = promptText ?: ""
                        // The deliberately bad URL makes Picasso fail, so the source's drawable,
                        // passed as placeholder and error image, becomes the thumbnail through
                        // onBitmapFailed.
                        fetchThumbnailBitmap(
                            AlbumArt(
                                INVALID_ART_URL,
                                InputSourceUtils.getNowPlayingDrawable(zoneNowPlaying.source?.id)
                            )
                        )
                    }
                    zoneNowPlaying.display != null -> {
                        val display = zoneNowPlaying.display
                        line1Text = display?.line1 ?: ""
                        line2Text = display?.line2 ?: ""
                        // Loads art only for a new or null URL. Two updates with the same URL mean
                        // the second only refreshes the text with the cached bitmap. A display
                        // with no URL reloads the fallback drawable on every update.
                        if (artUrl != display?.artUrl || artUrl == null) {
                            artUrl = display?.artUrl
                            fetchThumbnailBitmap(
                                AlbumArt(
                                    display?.artUrl,
                                    InputSourceUtils.inputClassToNowPlayingDrawable(display?.inputClass)
                                )
                            )
                        } else {
                            showOrUpdateNotification()
                        }
                    }
                }
            }
    }

    /**
     * Play, pause and play/pause all call togglePlaying, so the controller decides the direction.
     * ACTION_NONE, ACTION_STOP, a null intent and any other action do nothing.
     */
    private fun handleIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_PLAY_PAUSE -> StreamMagicHome.playbackController.togglePlaying()
            ACTION_PLAY -> StreamMagicHome.playbackController.togglePlaying()
            ACTION_PAUSE -> StreamMagicHome.playbackController.togglePlaying()
            ACTION_PREVIOUS -> StreamMagicHome.playbackController.skipPrevious()
            ACTION_NEXT -> StreamMagicHome.playbackController.skipNext()
            ACTION_STANDBY -> StreamMagicHome.playbackController.toggleStandby()
        }
    }

    private fun getAction(icon: Int, title: String, intentAction: String): NotificationCompat.Action {
        val intent = Intent(applicationContext, MediaPlayerService::class.java)
        intent.action = intentAction
        // API 31 and above requires an explicit mutability flag on PendingIntents. Older versions
        // get 0.
        val flags = if (SDK_INT > 30) PendingIntent.FLAG_IMMUTABLE else 0
        // Every button shares request code 1. Intents that differ by action still count as
        // different, so each button keeps its own PendingIntent.
        val pendingIntent = PendingIntent.getService(applicationContext, 1, intent, flags)
        return NotificationCompat.Action.Builder(icon, title, pendingIntent).build()
    }

    /**
     * True only for Huawei on API 21–22 and for Motorola or Nokia on API 31–32, with the maker
     * compared ignoring case. On those devices no notification is ever shown.
     */
    private fun isBlacklistedDevice(): Boolean {
        var invalid = false
        when (SDK_INT) {
            21, 22 -> {
                invalid = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
            }
            31, 32 -> {
                invalid = Build.MANUFACTURER.equals("motorola", ignoreCase = true) ||
                        Build.MANUFACTURER.equals("nokia", ignoreCase = true)
            }
        }
        return invalid
    }

    @SuppressLint("LogConditional")
    private fun showOrUpdateNotification() {
        Log.d(TAG, "showOrUpdateNotification (android: ${SDK_INT}, device: ${Build.MANUFACTURER} ${Build.MODEL})")
        if (isBlacklistedDevice()) {
            Log.d(TAG, "BLACKLISTED device $SDK_INT ${Build.MANUFACTURER}")
            return
        }

        // A local copy lets the null check below smart-cast the mutable property.
        val mediaSession = mediaSession

        val contentPendingIntent = PendingIntent.getActivity(
            applicationContext, 0,
            Intent(
                this,
                HomeActivity::class.java
            ).apply {
                // NEW_TASK is set because the activity is launched from the notification, outside
                // any existing activity task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }, if (SDK_INT > 30) PendingIntent.FLAG_IMMUTABLE else 0
        )

        if (mediaSession != null) {
            val builder = NotificationCompat.Builder(applicationContext, Constants.NOW_PLAYING_CHANNEL_ID)
            builder.setSmallIcon(R.drawable.ic_notification)
            builder.setLargeIcon(thumbnailBitmap)
            builder.setContentTitle(line1Text)
            builder.setContentText(line2Text)
            builder.setSubText(StreamMagicHome.associatedUnit.getUnit()?.name ?: "")
            builder.setContentIntent(contentPendingIntent) //open activity on tap
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            addActions(builder, mediaSession.sessionToken)
            // The first build goes to startForeground. If that throws, the field is reset to null.
            // Afterwards the builder is built again and posted with notify on every call, the
            // first one included.
            if (notification == null) {
                val foregroundNotification = builder.build()
                notification = foregroundNotification
                try {
                    startForeground(NOTIFICATION_ID, foregroundNotification)
                } catch (e: Exception) {
                    Log.logThrowable(e)
                    notification = null
                }
            }
            notification = builder.build()
            notification?.let {
                notificationManager?.notify(NOTIFICATION_ID, it)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun addActions(builder: NotificationCompat.Builder, token: MediaSessionCompat.Token) {
        Log.d(TAG, "addActions ${zoneNowPlaying?.state} ${zoneNowPlaying?.controls}")
        // Holds each button's index in the builder's action list. Each add appends the current
        // size, so the indices follow the order of addition. For example, previous, pause and next
        // give [0, 1, 2].
        var actionsToShowInCompact = intArrayOf()
        when {
            // A source with id "IDLE" shows only the standby button.
            zoneNowPlaying?.source?.id == "IDLE" -> {
                builder.addAction(
                    getAction(
                        R.drawable.ic_standby,
                        getString(R.string.main_standby),
                        ACTION_STANDBY
                    )
                )
                actionsToShowInCompact += 0
            }
            else -> {
                if (zoneNowPlaying?.isControlAvailable(NowPlayingControl.TRACK_PREVIOUS) == true) {
                    builder.addAction(
                        getAction(
                            R.drawable.ic_skip_back,
                            getString(R.string.now_playing_skip_previous),
                            ACTION_PREVIOUS
                        )
                    )
                    actionsToShowInCompact += actionsToShowInCompact.size
                }
                when {
                    // Checked in the order play, pause, play/pause. Only the first available
                    // control gets a button, so at most one play-type action is added.
                    zoneNowPlaying?.isControlAvailable(NowPlayingControl.PLAY) == true -> {
                        builder.addAction(
                            getAction(
                                R.drawable.ic_play_icon,
                                getString(R.string.now_playing_play_pause),
                                ACTION_PLAY
                            )
                        )
                        actionsToShowInCompact += actionsToShowInCompact.size
                    }
                    zoneNowPlaying?.isControlAvailable(NowPlayingControl.PAUSE) == true -> {
                        builder.addAction(
                            getAction(
                                R.drawable.ic_pause_icon,
                                getString(R.string.now_playing_pause),
                                ACTION_PAUSE
                            )
                        )
                        actionsToShowInCompact += actionsToShowInCompact.size
                    }
                    zoneNowPlaying?.isControlAvailable(NowPlayingControl.PLAY_PAUSE) == true -> {
                        builder.addAction(
                            getAction(
                                R.drawable.ic_play_pause,
                                getString(R.string.now_playing_play_pause),
                                ACTION_PLAY_PAUSE
                            )
                        )
                        actionsToShowInCompact += actionsToShowInCompact.size
                    }
                    else -> {
                        // If the zone reports other controls but no play-type one, a play button
                        // is still added. With an empty or null control list, none is added.
                        if ((zoneNowPlaying?.controls?.size ?: 0) > 0) {
                            builder.addAction(
                                getAction(
                                    R.drawable.ic_play_icon,
                                    getString(R.string.now_playing_play_pause),
                                    ACTION_PLAY
                                )
                            )
                            actionsToShowInCompact += actionsToShowInCompact.size
                        }
                    }
                }

                if (zoneNowPlaying?.isControlAvailable(NowPlayingControl.TRACK_NEXT) == true) {
                    builder.addAction(
                        getAction(
                            R.drawable.ic_skip_forward,
                            getString(R.string.now_playing_skip_next),
                            ACTION_NEXT
                        )
                    )
                    actionsToShowInCompact += actionsToShowInCompact.size
                }
            }
        }
        // Guarantees at least one action. The placeholder sends ACTION_NONE, which handleIntent
        // ignores.
        if (actionsToShowInCompact.isEmpty()) {
            builder.addAction(
                getAction(
                    R.drawable.ic_placeholder_icon,
                    getString(R.string.misc_empty),
                    ACTION_NONE
                )
            )
            actionsToShowInCompact += actionsToShowInCompact.size
        }

        // MediaStyle's compact view takes at most three indices. The branches above add at most
        // three actions: previous, one play-type button and next.
        builder.setStyle(
            androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(*actionsToShowInCompact)
                .setMediaSession(token)
        )
    }

    @SuppressLint("LogConditional")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The session is created lazily on the first start command. A RemoteException is only
        // logged, and handleIntent still runs.
        if (mediaSession == null) {
            try {
                initMediaSession()
            } catch (e: RemoteException) {
                Log.logThrowable(TAG, "onStartCommand", e)
            }
        }

        handleIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Kept in a field because Picasso holds targets only weakly, and a target created inline could
     * be collected before its callback runs.
     */
    private val thumbnailTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            thumbnailBitmap = bitmap
            showOrUpdateNotification()
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
            // On failure the error drawable, which is the source placeholder, is turned into a
            // bitmap so the notification still has a large icon.
            thumbnailBitmap = errorDrawable.toBitmap()
            showOrUpdateNotification()
        }

        // Nothing is done here, so the previous thumbnail stays until the load finishes.
        override fun onPrepareLoad(placeHolderDrawable: Drawable) {
        }
    }

    private fun fetchThumbnailBitmap(albumArt: AlbumArt) {
        Picasso.get()
            .load(albumArt.artURL?.let { if (it.isBlank()) INVALID_ART_URL else it } ?: INVALID_ART_URL)
            .placeholder(albumArt.placeholder ?: R.drawable.ic_input_media)
            .error(albumArt.placeholder ?: R.drawable.ic_input_media)
            .into(thumbnailTarget)
    }

    @Throws(RemoteException::class)
    private fun initMediaSession() {
        mediaPlayer = MediaPlayer()
        mediaSession = MediaSessionCompat(applicationContext, "simple player session")

        // These flags are deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        mediaSession?.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        val token: MediaSessionCompat.Token? = mediaSession?.sessionToken
        // The token comes from the session created just above, so the non-null assertion holds
        // whenever the constructor returned.
        mediaController = MediaControllerCompat(applicationContext, token!!)

        // The session is marked active once it is set up, and its token is what addActions
        // attaches to the MediaStyle.
        mediaSession?.isActive = true
    }
}
