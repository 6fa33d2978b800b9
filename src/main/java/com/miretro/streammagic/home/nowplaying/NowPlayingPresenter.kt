/*
 * Drives the now-playing screen: on register it pushes the current orientation, playing-from info,
 * blurred album art and loudness state into the View, and routes the View's menu, configuration
 * and loudness-switch events back to the StreamMagicHome controllers. Every subscription goes
 * through addToUnsubscribe, so each one lasts only as long as the BasePresenter registration.
 * isPortrait is the only state the presenter holds. It is given at construction, rewritten on each
 * orientation change, and decides whether the queue menu item shows. Methods that use view!!
 * assume register has already set the view.
 */
package com.miretro.streammagic.home.nowplaying

import android.content.res.Configuration
import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.PlayingFromInfo
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class NowPlayingPresenter(
        private var isPortrait: Boolean
) : BasePresenter<NowPlayingPresenter.View>() {

    companion object {
        const val TAG = "NowPlayingPresenter"
    }

    interface View: BasePresenterView {
        fun showQueue()
        fun showQueueMenuItem(show: Boolean)
        fun showMoreMenu(path: String)
        fun showLoudnessItem(show: Boolean)
        fun setPlayingFrom(playingFromInfo: PlayingFromInfo)
        fun setLoudness(enable: Boolean)
        fun onMenuItemSelected(): Observable<MenuItem>
        fun onConfigChanged(): Observable<Configuration>
        fun onLoudnessSwitchChanges(): Observable<Boolean>?
        fun setBackgroundBlur(albumArt: AlbumArt)
        fun doDemoSwipe()
        fun showQobuzTrackDetails(track: Track)
    }

    override fun register(view: View) {
        super.register(view)

        // set the queue menu visibility correctly for the current orientation
        view.showQueueMenuItem(isPortrait)

        addToUnsubscribe(
                StreamMagicHome.playbackController.playingFromInfoObservable()
                        .subscribe {
                            view.setPlayingFrom(it)
                        }
        )
        addToUnsubscribe(menuItemSelectedDisposable())
        addToUnsubscribe(configChangedDisposable())
        // Album art is moved to the main thread before it reaches the View, unlike the
        // playing-from stream above, which calls the View on whatever thread it emits on.
        addToUnsubscribe(
                StreamMagicHome.playbackController.albumArtObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { view.setBackgroundBlur(it) }
        )

        // Both loudness streams feed updateLoudnessItem, which rereads both values, so a change to
        // either one refreshes the item's visibility and the switch state together.
        monitorLoudnessEqSupported()
        monitorLoudness()

        monitorLoudnessSwitch()

        // The flag is written straight after the demo swipe is requested, so later registrations
        // skip the swipe.
        val firstTimeInNowPlaying = !SharedPrefs.getHasSeenNowPlaying()
        if (firstTimeInNowPlaying) {
            view.doDemoSwipe()
            SharedPrefs.setHasSeenNowPlaying(true)
        }
    }

    private fun monitorLoudnessEqSupported() {
        addToUnsubscribe(
                StreamMagicHome.audioController.loudnessEqSupported()
                        .subscribe {
                            updateLoudnessItem()
                        }
        )
    }

    private fun monitorLoudness() {
        addToUnsubscribe(
                StreamMagicHome.audioController.loudnessEqObservable()
                        .subscribe {
                            updateLoudnessItem()
                        }
        )
    }

    /**
     * Reads the latest value held by each loudness stream rather than the emitted item. A stream
     * with no value yet counts as false, which hides the item and turns the switch off.
     */
    private fun updateLoudnessItem() {
        val supported = StreamMagicHome.audioController.loudnessEqSupported().value ?: false
        val enabled = StreamMagicHome.audioController.loudnessEqObservable().value ?: false

        view?.showLoudnessItem(supported)
        view?.setLoudness(enabled)
    }

    /**
     * skip(1) drops the first value the switch stream emits, so only later changes are sent to
     * enableLoudnessEq. This needs a registered view because of view!!, and if the View returns
     * null no subscription is made.
     */
    private fun monitorLoudnessSwitch() {
        addToUnsubscribe(
            view!!.onLoudnessSwitchChanges()
                ?.skip(1)
                ?.subscribe {
                    StreamMagicHome.audioController.enableLoudnessEq(it)
                }
        )
    }

    /**
     * Maps each configuration to its orientation and passes on only changes: portrait, portrait,
     * landscape yields portrait then landscape. On each change it reapplies the cached
     * playing-from info, the queue item visibility, the album art and the loudness state. It then
     * subscribes to the loudness switch again, adding one more disposable each time.
     */
    private fun configChangedDisposable(): Disposable? {
        return view?.onConfigChanged()
                ?.map { config -> config.orientation }
                ?.distinctUntilChanged()
                ?.subscribe { orientation ->
                    isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT

                    val playingFromInfo = StreamMagicHome.playbackController.getPlayingFromInfo()
                    playingFromInfo?.let { view?.setPlayingFrom(it) }

                    // Show/hide queue item when device orientation changes
                    view!!.showQueueMenuItem(isPortrait)

                    StreamMagicHome.playbackController.getAlbumArt()?.let { view?.setBackgroundBlur(it) }

                    updateLoudnessItem()
                    monitorLoudnessSwitch()
                }
    }

    /**
     * Ids other than these two are ignored. The more menu receives the current Airable stream id
     * as its path.
     */
    private fun menuItemSelectedDisposable(): Disposable {
        return view!!
                .onMenuItemSelected()
                .subscribe { item ->
                    when (item.itemId) {
                        R.id.open_queue -> view!!.showQueue()
                        R.id.more_now_playing_item -> view!!.showMoreMenu(StreamMagicHome.playbackController.getAirableStreamId())
                    }
                }
    }
}
