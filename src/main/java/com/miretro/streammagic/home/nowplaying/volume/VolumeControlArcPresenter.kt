/*
 * Connects a volume arc view to the shared volume and audio controllers. On register it wires the
 * view's input streams (volume drags, mute taps, up/down touches, loudness switch) to controller
 * commands, and wires controller streams (volume, mute, pre-amp state, modes, loudness) to view
 * updates. Every subscription goes through addToUnsubscribe, so the base presenter controls its
 * lifetime. The volume mode shown comes from reading the current values of the pre-amp and Cbus
 * mode streams together.
 */
package com.miretro.streammagic.home.nowplaying.volume

import android.view.MotionEvent

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.PreAmpState
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class VolumeControlArcPresenter : BasePresenter<VolumeControlArcPresenter.View>() {

    companion object {
        const val TAG = "VolumeControlArcPresenter"
    }

    override fun register(view: View) {
        super.register(view)
        // sample limits setVolumePercent to at most one call per 300 ms while dragging; with
        // emitLast true, a pending last value is still sent when the stream completes.
        addToUnsubscribe(view.onVolumeControl()
                .sample(300, TimeUnit.MILLISECONDS, true)
                .subscribe { StreamMagicHome.volumeController.setVolumePercent(it) })
        addToUnsubscribe(view.onMuteIconClicked().subscribe { StreamMagicHome.volumeController.toggleMute() })
        addToUnsubscribe(view.onVolumeUpTouched().subscribe { VolumeControlUtils.sendVolumeUpKeyEvent(it) })
        addToUnsubscribe(view.onVolumeDownTouched().subscribe { VolumeControlUtils.sendVolumeDownKeyEvent(it) })
        // Both mode streams call the same handler, which reads both current values, so a change to
        // either one redraws the combined state.
        addToUnsubscribe(
                StreamMagicHome.volumeController.preAmpModeObservable()
                        .subscribe { handleCbusOrPreAmpModeChanged() }
        )
        addToUnsubscribe(
                StreamMagicHome.volumeController.cbusModeObservable()
                        .subscribe { handleCbusOrPreAmpModeChanged() }
        )
        addToUnsubscribe(
                preAmpStateDisposable()
        )
        addToUnsubscribe(StreamMagicHome.volumeController.volumePercentObservable()
                .subscribe { view.updateVolumeControl(it) })
        // Only the mute stream is moved to the main thread here; the other controller streams
        // reach the view on whatever thread they emit on.
        addToUnsubscribe(StreamMagicHome.volumeController.muteObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.updateMute(it) })

        monitorLoudnessEqSupported()
        monitorLoudness()
        monitorLoudnessSwitch()

    }

    private fun monitorLoudnessEqSupported() {
        addToUnsubscribe(
                StreamMagicHome.audioController.loudnessEqSupported().subscribe {
                    Log.d(TAG, "RX loudnessEqSupported = $it")
                    view?.showLoudnessItem(it)
                }
        )
    }

    private fun monitorLoudness() {
        addToUnsubscribe(StreamMagicHome.audioController.loudnessEqObservable().subscribe {
            Log.d(TAG, "RX loudness = $it")
            view?.setLoudness(it)
        })
    }

    private fun monitorLoudnessSwitch() {
        // The view may return null here, in which case nothing is subscribed and null is passed to
        // addToUnsubscribe. Skipping the first value means only later switch changes reach
        // enableLoudnessEq.
        val subscription = view.onLoudnessSwitchChanges()
                ?.skip(1) // ignore the first emitted value
                ?.subscribe {
                    Log.d(TAG, "onLoudnessSwitchChanges $it")
                    StreamMagicHome.audioController.enableLoudnessEq(it)
                }

        addToUnsubscribe(subscription)
    }

    /**
     * Each listed PreAmpState picks its own disabled-text variant, and any other state falls back
     * to the standard text.
     */
    private fun preAmpStateDisposable(): Disposable = StreamMagicHome.volumeController.preAmpStateObservable()
            .subscribe {
                view?.run {
                    when (it) {
                        PreAmpState.DISABLED_BLUETOOTH_OUTPUT -> setDisabledTextBluetooth()
                        PreAmpState.DISABLED_HOME_THEATRE_BYPASS -> setDisabledTextHomeTheatre()
                        PreAmpState.DISABLED_NO_PRE_AMP -> setDisabledTextNoPreAmp()
                        else -> setDisabledTextStandard()
                    }
                }
            }

    /**
     * Does nothing until both streams hold a value. Pre-amp mode takes precedence: preAmpMode true
     * with cbus not OFF still shows pre-amp volume, while preAmpMode false with cbus OFF shows the
     * disabled view.
     */
    private fun handleCbusOrPreAmpModeChanged() {
        val cbus = StreamMagicHome.volumeController.cbusModeObservable().value
        val preAmpMode = StreamMagicHome.volumeController.preAmpModeObservable().value
        if (cbus != null && preAmpMode != null) {
            when {
                preAmpMode -> view.showPreAmpVolume()
                cbus != Cbus.OFF -> view.showCbusVolume(cbus)
                else -> view.showDisabledVolume()
            }
        }
    }

    /**
     * The on* methods supply input streams that the presenter subscribes to in register; the
     * remaining methods receive state pushed from the controllers.
     */
    interface View : BasePresenterView {

        fun updateVolumeControl(volume: Int)
        fun updateMute(mute: Boolean)

        fun onVolumeControl(): Observable<Int>
        fun onLoudnessSwitchChanges(): Observable<Boolean>?
        fun onMuteIconClicked(): Observable<Unit>
        fun onVolumeUpTouched(): Observable<MotionEvent>
        fun onVolumeDownTouched(): Observable<MotionEvent>

        fun showCbusVolume(cbus: Cbus)
        fun showPreAmpVolume()
        fun showDisabledVolume()

        fun setDisabledTextBluetooth()
        fun setDisabledTextHomeTheatre()
        fun setDisabledTextNoPreAmp()
        fun setDisabledTextStandard()

        fun showLoudnessItem(show: Boolean)
        fun setLoudness(enable: Boolean)

    }
}
