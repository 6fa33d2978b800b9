/*
 * Drives a mini player view. On register it turns the view's click streams into playback actions
 * or navigation, and subscribes to playback, volume and unit-connection streams from
 * StreamMagicHome. Each emission is handled on the Android main thread, and every subscription
 * goes to addToUnsubscribe. Several handlers also read the controllers' current state, such as
 * standby, play-control and volume availability, or the Cbus and pre-amp values, rather than only
 * the emitted value. Standby, connection and Cbus/pre-amp emissions each change the volume and
 * play icons, so whichever handler runs last decides what shows.
 */
package com.miretro.streammagic.home

import com.miretro.streammagic.R
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.model.PromptInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.PhysicalInputMetadata
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class MiniPlayerPresenter : BasePresenter<MiniPlayerPresenter.View>() {

    companion object {
        private const val TAG = "MiniPlayerPresenter"
    }

    /**
     * The presenter subscribes to the view's on...Clicked streams, which each emit Unit per click,
     * and pushes state through the other methods.
     */
    interface View : BasePresenterView {
        fun showPhysicalInputMetadata(metadata: PhysicalInputMetadata)
        fun showStandbyIcon(show : Boolean)
        fun showPlayIcon(show : Boolean)
        fun showMiniPlayer()
        fun hideMiniPlayer()
        fun setPlayIconImage(iconResId : Int)
        fun setNowPlayingText(resId : Int)
        fun setNowPlayingText(nowPlaying : String)
        fun setPlayingOnText(resId : Int)
        fun setPlayingOnText(playingOnText : String?)
        /**
         * A call with a single String argument resolves to the one-parameter overload, because
         * Kotlin prefers a candidate that needs no default values; passing two arguments selects
         * this one.
         */
        fun setPlayingOnText(unitName : String?, sourceName: String? = null)
        fun setPlayPosition(position : Int)
        fun setTrackTotalTime(totalTime : Int)
        fun setThumbnail(thumbnailBitmap: AlbumArt)
        fun setBackgroundBlur(albumArt : AlbumArt)
        fun setSeekVisible(show: Boolean)
        fun setMiniPlayerVisible(show : Boolean)
        fun onPlayIconClicked() : Observable<Unit>
        fun onVolumeIconClicked() : Observable<Unit>
        fun onStandbyIconClicked() : Observable<Unit>
        fun onMainAreaClicked() : Observable<Unit>
        fun onAlbumArtClicked() : Observable<Unit>
        fun showVolume(show : Boolean)
        fun setVolume(volume : Int)
        fun showCbusVolume()
        fun launchSpotify()
        fun showPrompt(promptInfo: PromptInfo)
        fun startNowPlayingVolume()
        fun startNowPlayingMetadata()
    }


    /**
     * The lambdas in this method capture the view parameter, but the private helpers below read
     * the presenter's view property instead.
     */
    override fun register(view: View) {
        super.register(view)

        // Both a main-area tap and an album-art tap on a non-Spotify source open the now-playing
        // metadata screen.
        addToUnsubscribe(view.onMainAreaClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view.startNowPlayingMetadata()
                })

        addToUnsubscribe(view.onVolumeIconClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view.startNowPlayingVolume()
                })

        addToUnsubscribe(view.onPlayIconClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The presenter sends only the toggle; the icon changes later through
                    // playButtonIconResIdObservable.
                    StreamMagicHome.playbackController.togglePlaying()
                })

        addToUnsubscribe(view.onStandbyIconClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    StreamMagicHome.playbackController.toggleStandby()
                })

        addToUnsubscribe(albumArtClickedDisposable())

        // The emitted value is ignored. A unit rename and a now-playing change both rebuild the
        // whole "playing on" text from current state.
        addToUnsubscribe(StreamMagicHome.associatedUnit.onUnitNameChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayingOnText()
                })

        addToUnsubscribe(StreamMagicHome.playbackController.nowPlayingObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayingOnText()
                })

        addToUnsubscribe(StreamMagicHome.playbackController.seekVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view.setSeekVisible(it)
                })

        addToUnsubscribe(StreamMagicHome.playbackController.miniPlayerVisibleObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { view.setMiniPlayerVisible(it) })

        addToUnsubscribe(StreamMagicHome.playbackController.titleArtistObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setNowPlayingText(it) } )

        addToUnsubscribe(StreamMagicHome.playbackController.elapsedTimeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setPlayPosition(it) } )

        addToUnsubscribe(StreamMagicHome.playbackController.trackDurationObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setTrackTotalTime(it) } )

        addToUnsubscribe(StreamMagicHome.playbackController.playButtonIconResIdObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setPlayIconImage(it) })

        addToUnsubscribe(StreamMagicHome.playbackController.physicalInputObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.showPhysicalInputMetadata(it) } )

        addToUnsubscribe(StreamMagicHome.volumeController.volumePercentObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setVolume(it) })

        // Pre-amp and Cbus changes share one handler, which reads both latest values, so either
        // emission re-evaluates the combined state.
        addToUnsubscribe(StreamMagicHome.volumeController.preAmpModeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleCbusOrPreAmpModeChanged() })

        addToUnsubscribe(StreamMagicHome.volumeController.cbusModeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleCbusOrPreAmpModeChanged() })

        // Standby, prompt and connection handling is built in helpers. Their subscriptions join
        // the same unsubscribe set as the inline ones above.
        addToUnsubscribe(albumArtDisposable())
        addToUnsubscribe(playControlsAvailableDisposable())
        addToUnsubscribe(standbyModeDisposable())
        addToUnsubscribe(promptInfoDisposable())
        addToUnsubscribe(unitConnectedDisposable())
    }

    // Without a "listening on" text, fall back to the unit's model name and the current source
    private fun updatePlayingOnText() {
        // getNowPlayingInfo() is read twice, here and for the source name. If listeningOn is null,
        // the text becomes the model name plus the source name, for example modelName with source
        // name "Radio".
        val nowPlaying = StreamMagicHome.playbackController.getNowPlayingInfo()?.listeningOn
        if (nowPlaying == null) {
            val unitName = StreamMagicHome.associatedUnit.modelName
            val sourceName = StreamMagicHome.playbackController.getNowPlayingInfo()?.source?.name
            view?.setPlayingOnText(unitName, sourceName)
        } else {
            view?.setPlayingOnText(nowPlaying)
        }
    }

    /**
     * This returns a nullable Disposable. If the presenter's view property is null when this runs,
     * nothing is subscribed and null is passed to addToUnsubscribe.
     */
    private fun albumArtClickedDisposable() =
        view?.onAlbumArtClicked()?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            // The source is matched against the literal ID "SPOTIFY". Only that source hands off
            // to the Spotify app; every other source opens now-playing metadata.
            if (StreamMagicHome.playbackController.currentSourceID == "SPOTIFY") {
                view?.launchSpotify()
            } else {
                view?.startNowPlayingMetadata()
            }
        }

    private fun albumArtDisposable(): Disposable {
        return StreamMagicHome.playbackController.albumArtObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The same AlbumArt emission feeds both the thumbnail and the blurred
                    // background, so the two always show the same art.
                    view?.setThumbnail(it)
                    view?.setBackgroundBlur(it)
                }
    }

    private fun handleCbusOrPreAmpModeChanged() {
        // Either value may be null, for example before its stream has emitted. In that case the
        // handler does nothing, so the first change appears only once both modes are known.
        val cbusMode = StreamMagicHome.volumeController.cbusModeObservable().value
        val inPreAmpMode = StreamMagicHome.volumeController.preAmpModeObservable().value
        if (cbusMode != null && inPreAmpMode != null) {
            // Pre-amp mode takes priority. If pre-amp is true, volume is shown whatever the Cbus
            // mode is. If pre-amp is false and Cbus is anything other than OFF, the Cbus volume is
            // shown. If pre-amp is false and Cbus is OFF, volume is hidden.
            when {
                inPreAmpMode -> view!!.showVolume(true)
                cbusMode != Cbus.OFF -> view!!.showCbusVolume()
                else -> view!!.showVolume(false)
            }
        }
    }

    private fun playControlsAvailableDisposable(): Disposable {
        return StreamMagicHome.playbackController.playControlsAvailableObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ playControlsAvailable ->
                    if (!StreamMagicHome.playbackController.standbyMode()) {
                        view!!.showPlayIcon(playControlsAvailable)
                    }
                }, { Log.d(TAG, "playControlsAvailableObservable() ERROR") })
    }

    private fun standbyModeDisposable(): Disposable {
        return StreamMagicHome.playbackController.standbyModeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ standbyMode ->
                    view!!.showStandbyIcon(standbyMode)

                    // Entering standby hides volume and play and shows the standby text. Leaving
                    // standby only re-shows controls whose availability check passes, and hides
                    // nothing. A control that is unavailable therefore stays as the standby branch
                    // left it, until its own stream emits.
                    when (standbyMode) {
                        true -> {
                            view!!.setNowPlayingText(R.string.main_standby)
                            view!!.showVolume(false)
                            view!!.showPlayIcon(false)
                        }
                        false -> {
                            if (StreamMagicHome.playbackController.playControlsAvailable()) {
                                view!!.showPlayIcon(true)
                            }

                            if (StreamMagicHome.volumeController.volumeControlAvailable()) {
                                view!!.showVolume(true)
                            }
                        }
                    }
                }, { Log.d(TAG, "standbyModeObservable() ERROR") })
    }

    private fun unitConnectedDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.unitConnectedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isConnected ->
                    Log.d(TAG, "Unit connected = $isConnected")
                    // On disconnect, the title is cleared, a no-device message is shown and the
                    // player is hidden. On reconnect, the "playing on" text is rebuilt before the
                    // player is shown again.
                    if (!isConnected) {
                        view!!.setNowPlayingText("")
                        view!!.setPlayingOnText(R.string.now_playing_no_device)
                        view!!.hideMiniPlayer()
                    } else {
                        updatePlayingOnText()
                        view!!.showMiniPlayer()
                    }
                }
    }

    private fun promptInfoDisposable(): Disposable {
        // Each PromptInfo is forwarded to the view as it arrives, with no filtering or
        // deduplication.
        return StreamMagicHome.playbackController.promptInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ promptInfo ->
                    view!!.showPrompt(promptInfo)
                }, { Log.d(TAG, "promptInfoObservable() ERROR") })
    }
}
