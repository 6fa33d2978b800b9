/*
 * Hosts the play, shuffle, repeat, skip-next and skip-back buttons and acts as the View for
 * PlaybackControlsPresenter. The presenter is created once in onCreate, registered in onResume and
 * unregistered in onPause, so it drives the buttons only while the fragment is resumed. The
 * presenter pushes ButtonState values in to set visibility and icons, and it subscribes to the
 * debounced click observables to receive presses. Every binding access is null-safe because
 * binding exists only between onCreateView and onDestroyView.
 */
package com.miretro.streammagic.home.nowplaying

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentPlaybackControlsBinding
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.smoip.model.ModeRepeat
import com.miretro.streammagic.streammagichome.unitcontrol.model.ButtonState
import com.miretro.streammagic.streammagichome.unitcontrol.model.RepeatButtonState
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PlaybackControlsFragment : Fragment(), PlaybackControlsPresenter.View {

    companion object {
        const val TAG = "PlaybackControlsFragment"
    }

    private var presenter: PlaybackControlsPresenter? = null
    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy while
     * the fragment itself lives on.
     */
    private var binding: FragmentPlaybackControlsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PlaybackControlsPresenter()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlaybackControlsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Registering here comes after onCreateView, which matters because the button observables fall
     * back to an empty stream when binding is null.
     */
    override fun onResume() {
        super.onResume()
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
    }

    override fun setPlayButtonIconImage(resId: Int) {
        binding?.mediaPlay?.setImageResource(resId)
    }

    /**
     * Disabled buttons use INVISIBLE rather than GONE, so they keep their place in the layout and
     * the other buttons do not shift.
     */
    override fun setPlayButtonState(buttonState: ButtonState) {
        binding?.mediaPlayCard?.visibility = if (buttonState.enabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Visibility follows enabled and the icon follows selected, independently, so a hidden button
     * still gets the right icon for when it reappears.
     */
    override fun setShuffleButtonState(buttonState: ButtonState) {
        binding?.mediaShuffle?.visibility = if (buttonState.enabled) View.VISIBLE else View.INVISIBLE
        binding?.mediaShuffle?.setImageResource(if (buttonState.selected) R.drawable.ic_shuffle_on else R.drawable.ic_shuffle)
    }

    override fun setRepeatButtonState(buttonState: RepeatButtonState) {
        Log.d(TAG, "setRepeatButtonState $buttonState")
        binding?.mediaRepeat?.let{
            it.visibility = if (buttonState.enabled) View.VISIBLE else View.INVISIBLE
            // This when is used as an expression, so it must cover every ModeRepeat value, and any
            // new mode needs its own icon here.
            it.setImageResource(when (buttonState.modeRepeat) {
                ModeRepeat.ALL -> R.drawable.ic_repeat_all
                ModeRepeat.ONE -> R.drawable.ic_repeat_once
                ModeRepeat.OFF -> R.drawable.ic_repeat
            })
        }
    }

    override fun setSkipNextButtonState(buttonState: ButtonState) {
        binding?.mediaSkipNext?.visibility = if (buttonState.enabled) View.VISIBLE else View.INVISIBLE
    }

    override fun setSkipPreviousButtonState(buttonState: ButtonState) {
        binding?.mediaSkipBack?.visibility = if (buttonState.enabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Debounce passes a click on only after BUTTON_DEBOUNCE_MS pass with no further click. A burst
     * of taps therefore yields one event, delivered on RxJava's computation scheduler rather than
     * the main thread. With no binding, an empty Observable is returned; it completes at once and
     * gives the presenter no clicks. The four button observables below follow the same pattern.
     */
    override fun playButtonObservable(): Observable<Unit> {
        return binding?.mediaPlay?.run {
            clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
        } ?: Observable.empty()
    }

    override fun shuffleButtonObservable(): Observable<Unit> {
        return binding?.mediaShuffle?.run {
            clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
        } ?: Observable.empty()
    }

    override fun repeatButtonObservable(): Observable<Unit> {
        return binding?.mediaRepeat?.run {
            clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
        } ?: Observable.empty()
    }

    override fun skipNextButtonObservable(): Observable<Unit> {
        return binding?.mediaSkipNext?.run {
            clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
        } ?: Observable.empty()
    }

    override fun skipPrevButtonObservable(): Observable<Unit> {
        return binding?.mediaSkipBack?.run {
            clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
        } ?: Observable.empty()
    }
}
