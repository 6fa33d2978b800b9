/*
 * Connects a now-playing control bar to the shared playback controller in both directions. On
 * register, controller state streams (play icon, play, shuffle, repeat and skip button states)
 * feed the view's setters. The view's tap streams call the controller's toggle and skip actions.
 * Each subscription goes to addToUnsubscribe so the base presenter can dispose of it together with
 * the rest.
 */
package com.miretro.streammagic.home.nowplaying

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.unitcontrol.model.ButtonState
import com.miretro.streammagic.streammagichome.unitcontrol.model.RepeatButtonState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class PlaybackControlsPresenter: BasePresenter<PlaybackControlsPresenter.View>() {

    override fun register(view: View) {
        // shuffleButtonDisposable reads the inherited view property rather than this parameter, so
        // it is called only after this super call.
        super.register(view)

        addToUnsubscribe(StreamMagicHome.playbackController.playButtonIconResIdObservable()
            .subscribe { view.setPlayButtonIconImage(it) })
        addToUnsubscribe(StreamMagicHome.playbackController.playButtonStateObservable()
            .subscribe { view.setPlayButtonState(it) })
        addToUnsubscribe(StreamMagicHome.playbackController.shuffleButtonStateObservable()
            .subscribe { view.setShuffleButtonState(it) })
        addToUnsubscribe(StreamMagicHome.playbackController.repeatButtonStateObservable()
            .subscribe { view.setRepeatButtonState(it) })
        addToUnsubscribe(StreamMagicHome.playbackController.skipNextButtonStateObservable()
            .subscribe { view.setSkipNextButtonState(it) })
        addToUnsubscribe(StreamMagicHome.playbackController.skipPreviousButtonStateObservable()
            .subscribe { view.setSkipPreviousButtonState(it) })


        // Taps carry no data and only toggle; the new play state reaches the view through the
        // state streams above, not from this handler.
        addToUnsubscribe(view.playButtonObservable()
            .subscribe { StreamMagicHome.playbackController.togglePlaying() })

        addToUnsubscribe(shuffleButtonDisposable())

        addToUnsubscribe(view.repeatButtonObservable()
            .subscribe { StreamMagicHome.playbackController.toggleRepeat() })

        addToUnsubscribe(view.skipNextButtonObservable()
            .subscribe { StreamMagicHome.playbackController.skipNext() })

        addToUnsubscribe(view.skipPrevButtonObservable()
            .subscribe { StreamMagicHome.playbackController.skipPrevious() })
    }

    /**
     * Every shuffle tap logs SHUFFLE_ALL_MEDIA before toggling, whether shuffle ends up on or off.
     */
    private fun shuffleButtonDisposable(): Disposable = view.shuffleButtonObservable()
        .subscribe {
            AnalyticsHelper.logEvent(AnalyticsEventType.SHUFFLE_ALL_MEDIA)
            StreamMagicHome.playbackController.toggleShuffle()
        }

    /**
     * The Observable<Unit> methods emit one item per user tap; the setters receive state pushed
     * from the controller.
     */
    interface View: BasePresenterView {
        fun playButtonObservable(): Observable<Unit>
        fun shuffleButtonObservable(): Observable<Unit>
        fun repeatButtonObservable(): Observable<Unit>
        fun skipNextButtonObservable(): Observable<Unit>
        fun skipPrevButtonObservable(): Observable<Unit>

        fun setPlayButtonIconImage(resId: Int)

        fun setPlayButtonState(buttonState: ButtonState)
        fun setShuffleButtonState(buttonState: ButtonState)
        /**
         * Repeat takes RepeatButtonState, while every other control takes ButtonState.
         */
        fun setRepeatButtonState(buttonState: RepeatButtonState)
        fun setSkipNextButtonState(buttonState: ButtonState)
        fun setSkipPreviousButtonState(buttonState: ButtonState)
    }
}
