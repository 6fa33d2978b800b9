/*
 * Connects the now-playing metadata view to StreamMagicHome.playbackController in both directions.
 * In register, after super.register, it subscribes to each playback stream: album art, seek flags,
 * duration, elapsed time, text fields, prompts, physical-input data, standby, signal and MQA. Each
 * stream switches to the Android main thread and passes every value unchanged to the matching View
 * method. In the other direction, seek requests from the view go to the controller, and album-art
 * presses trigger an action chosen by the current source ID. Every subscription is handed to
 * addToUnsubscribe.
 */
package com.miretro.streammagic.home.nowplaying.metadata

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.Mqa
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.model.PromptInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.PhysicalInputMetadata

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.Unit

/**
 * Declares no fields of its own; all data comes from the shared playbackController and goes
 * straight to the registered view.
 */
class MetadataPresenter : BasePresenter<MetadataPresenter.View>() {
    /**
     * The two Observable methods are inputs the presenter listens to; every other method is an
     * output the presenter calls.
     */
    interface View : BasePresenterView {
        fun onAlbumArtPressed(): Observable<Unit>
        fun onSeekToPosition(): Observable<Int>

        fun setAlbumArt(albumArt: AlbumArt)
        fun setSeekVisible(visible: Boolean)
        fun setTitle(title: String?)
        fun setAlbum(album: String?)
        fun setArtist(artist: String?)
        fun setContext(context: String?)
        fun setBitrateCodec(bitrateCodec: String?)
        fun setTrackTotalTime(totalTime: Int)
        fun setPlayPosition(position: Int)
        fun setMqaStatus(mqa: Mqa)
        fun showPrompt(promptInfo: PromptInfo)
        fun setSeekable(seekable: Boolean)
        fun launchTIDAL()
        fun launchSpotify()
        fun launchQobuz()
        fun showPhysicalInputMetadata(metadata:PhysicalInputMetadata)
        fun showStandby(standby: Boolean)
        fun showHasSignal(hasSignal: Boolean)
    }

    override fun register(view: View) {
        super.register(view)

        // observeOn moves delivery to the UI thread, so the view setters run there whatever thread
        // the controller emits on.
        addToUnsubscribe(StreamMagicHome.playbackController.albumArtObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { albumArt ->
            view.setAlbumArt(albumArt)
        })
        // This stream controls whether the seek control is shown, while isSeekableObservable below
        // controls whether it can be used; they are separate values.
        addToUnsubscribe(StreamMagicHome.playbackController.seekVisibleObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { isSeekable ->
            view.setSeekVisible(isSeekable)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.trackDurationObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { totalTime ->
            view.setTrackTotalTime(totalTime)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.elapsedTimeObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { position ->
            view.setPlayPosition(position)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.titleObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { title ->
            view.setTitle(title)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.albumObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { album ->
            view.setAlbum(album)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.artistObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { artist ->
            view.setArtist(artist)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.contextObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { context ->
            view.setContext(context)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.bitrateCodecObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { bitrateCodec ->
            view.setBitrateCodec(bitrateCodec)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.promptInfoObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { promptInfo ->
            view.showPrompt(promptInfo)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.physicalInputObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { metadata ->
            view.showPhysicalInputMetadata(metadata)
        })

        // Pairs with seekVisibleObservable above; a seek bar can be visible but not seekable.
        addToUnsubscribe(StreamMagicHome.playbackController.isSeekableObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { seekable ->
            view.setSeekable(seekable)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.standbyModeObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { standby ->
            view.showStandby(standby)
        })
        addToUnsubscribe(StreamMagicHome.playbackController.hasSignalObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { hasSignal ->
            view.showHasSignal(hasSignal)
        })

        addToUnsubscribe(StreamMagicHome.playbackController.mqaObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { mqa ->
            view.setMqaStatus(mqa)
        })

        // There is no observeOn here, so seekTo runs on whichever thread the view's observable
        // emits on, with the position passed through unchanged.
        addToUnsubscribe(view.onSeekToPosition().subscribe (StreamMagicHome.playbackController::seekTo))

        addToUnsubscribe(view.onAlbumArtPressed().subscribe {
            // The when has no else branch, so any other source ID, including null, ignores the
            // press. "IDLE" toggles standby instead of opening an app.
            when (StreamMagicHome.playbackController.currentSourceID) {
                "SPOTIFY" -> view.launchSpotify()
                "TIDAL" -> view.launchTIDAL()
                "IDLE" -> StreamMagicHome.playbackController.toggleStandby()
                "QOBUZ" -> view.launchQobuz()
            }
        })
    }
}
