/*
 * Creates and tears down the app's unit-related objects: the associated-unit holder, the unit
 * monitor, auto-association, and the volume, queue, audio output, audio and playback controllers.
 * The companion reaches them through MusicApplication's streamMagicHome on every access, so
 * callers get whatever that instance currently holds after each init. The fields are lateinit, so
 * init must run before any companion getter or cleanup is used. The helpers derive the HTTP API,
 * websocket observables and system services from the currently associated unit, and return null
 * when there is no unit.
 */
package com.miretro.streammagic.streammagichome

import android.content.Context
import com.miretro.streammagic.MusicApplication
import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.websocket.SmoipObservables
import com.miretro.streammagic.streammagichome.unitcontrol.AudioController
import com.miretro.streammagic.streammagichome.unitcontrol.AudioOutputController
import com.miretro.streammagic.streammagichome.unitcontrol.PlaybackController
import com.miretro.streammagic.streammagichome.unitcontrol.QueueController
import com.miretro.streammagic.streammagichome.unitcontrol.VolumeController
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * StreamMagicHome
 * Initialises all music related classes and controls their lifecycle.
 */
class StreamMagicHome(private val context: Context) : IStreamMagicHome {

    companion object {
        /**
         * This is a computed getter with no caching, so every read goes back through
         * MusicApplication.
         */
        val unitMonitor: UnitMonitor get() = MusicApplication.musicApplication.streamMagicHome.unitMonitor

        val playbackController: PlaybackController get() = MusicApplication.musicApplication.streamMagicHome.playbackController

        val associatedUnit: AssociatedUnit get() = MusicApplication.musicApplication.streamMagicHome.associatedUnit

        val volumeController: VolumeController get() = MusicApplication.musicApplication.streamMagicHome.volumeController

        val queueController: QueueController get() = MusicApplication.musicApplication.streamMagicHome.queueController

        val audioOutputController: AudioOutputController get() = MusicApplication.musicApplication.streamMagicHome.audioOutputController

        val audioController: AudioController get() = MusicApplication.musicApplication.streamMagicHome.audioController

        /**
         * Emits after each init. Being a PublishSubject, it reaches only subscribers that are
         * already subscribed and replays nothing to later ones.
         */
        val onRecreated = PublishSubject.create<Unit>()

        fun httpApi(): ISmoipHttpApi? {
            // Returns null when no unit is associated or the unit has no HTTP control point.
            return associatedUnit.getUnit()?.httpControlPoint?.api
        }

        fun webSocketObservables(): SmoipObservables? {
            return associatedUnit.getUnit()?.webSocket?.getObservables()
        }

        fun systemServices(): BehaviorSubject<List<Service>>? {
            // Follows the same chain as webSocketObservables and returns null at any missing link.
            return associatedUnit.getUnit()?.webSocket?.getObservables()?.systemServices()
        }
    }

    private lateinit var associatedUnit: AssociatedUnit
    private lateinit var unitMonitor: UnitMonitor
    private lateinit var unitAutoAssociation: UnitAutoAssociation
    private lateinit var volumeController: VolumeController
    private lateinit var playbackController: PlaybackController
    private lateinit var queueController: QueueController
    private lateinit var audioOutputController: AudioOutputController
    private lateinit var audioController: AudioController

    override fun init() {
        associatedUnit = AssociatedUnit()
        unitMonitor = UnitMonitor(context)
        // UnitAutoAssociation starts its timer on construction. After the timeout it reads the
        // monitor and the associated unit through the companion rather than these fields, so this
        // instance must be the one MusicApplication holds by then.
        unitAutoAssociation = UnitAutoAssociation()
        volumeController = VolumeController()
        queueController = QueueController()
        audioOutputController = AudioOutputController()
        audioController = AudioController()
        playbackController = PlaybackController()
        // Emitted last, so listeners react only after every field has been assigned.
        onRecreated.onNext(Unit)
    }

    /**
     * Calling this before init throws UninitializedPropertyAccessException, because the fields are
     * lateinit.
     */
    override fun cleanup() {
        associatedUnit.cleanup()
        unitMonitor.cleanup()
        volumeController.cleanup()
        playbackController.cleanup()
        queueController.cleanup()
        unitAutoAssociation.cleanup()
        audioOutputController.cleanup()
        audioController.cleanup()
    }
}
