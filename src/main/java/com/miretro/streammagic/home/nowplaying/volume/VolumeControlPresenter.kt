/*
 * Connects the now-playing volume widgets to the shared StreamMagicHome.volumeController in both
 * directions. In register, the view's slider, mute and key-touch streams are turned into
 * controller calls, while the controller's volume, mute, mode and pre-amp state streams are turned
 * into view updates; every subscription is handed to addToUnsubscribe. The pre-amp mode and Cbus
 * mode streams both trigger handleCbusOrPreAmpModeChanged, which reads the latest value of both to
 * pick one volume layout.
 */
package com.miretro.streammagic.home.nowplaying.volume

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.PreAmpState
import com.miretro.streammagic.streammagichome.StreamMagicHome
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class VolumeControlPresenter : BasePresenter<VolumeControlPresenter.View>() {

    interface View : BasePresenterView {
        fun onVolumeUpTouched() : Observable<MotionEvent>
        fun onVolumeDownTouched() : Observable<MotionEvent>
        fun onMuteIconClicked() : Observable<Unit>
        fun onVolumeControl() : Observable<Int>
        fun showPreAmpVolume()
        fun showCbusVolume(cbus: Cbus)
        fun showDisabledVolume()
        fun updateVolumeControl(volume : Int)
        fun updateMute(mute: Boolean)
        fun setDisabledTextBluetooth()
        fun setDisabledTextStandard()
    }

    override fun register(view: View) {
        super.register(view)

        // sample keeps at most one slider value per 300 ms window, so a fast drag emitting, say,
        // ten values in that time sends only the newest; passing true still emits a pending last
        // value when the stream completes.
        addToUnsubscribe(view.onVolumeControl()
            .sample(300L, TimeUnit.MILLISECONDS, true)
            .subscribe { StreamMagicHome.volumeController.setVolumePercent(it) })

        addToUnsubscribe(view.onMuteIconClicked()
            .subscribe { StreamMagicHome.volumeController.toggleMute() })

        addToUnsubscribe(volumeUpDisposable())
        addToUnsubscribe(volumeDownDisposable())

        addToUnsubscribe(StreamMagicHome.volumeController.preAmpModeObservable()
            .subscribe { handleCbusOrPreAmpModeChanged() })

        addToUnsubscribe(StreamMagicHome.volumeController.cbusModeObservable()
            .subscribe { handleCbusOrPreAmpModeChanged() })

        addToUnsubscribe(bluetoothNoVolumeDisposable())

        addToUnsubscribe(StreamMagicHome.volumeController.volumePercentObservable()
            .subscribe { view.updateVolumeControl(it) })

        // Only the mute stream is moved to the main thread; the other controller streams call the
        // view on whatever thread they emit on.
        addToUnsubscribe(StreamMagicHome.volumeController.muteObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.updateMute(it) })
    }

    /**
     * Only DISABLED_BLUETOOTH_OUTPUT selects the Bluetooth disabled text; every other pre-amp
     * state selects the standard text.
     */
    private fun bluetoothNoVolumeDisposable() = StreamMagicHome.volumeController.preAmpStateObservable().map { it == PreAmpState.DISABLED_BLUETOOTH_OUTPUT }
        .subscribe { isNoVolumeBluetooth ->
            when (isNoVolumeBluetooth) {
                true -> {
                    view.let {
                        view?.setDisabledTextBluetooth()
                    }
                }
                false -> {
                    view.let {
                        view?.setDisabledTextStandard()
                    }
                }
            }
        }


    /**
     * The first volumeKeyEvent argument true marks the up key. ACTION_DOWN gives (true, true),
     * ACTION_UP gives (true, false), and ACTION_CANCEL is treated as a release so a cancelled
     * gesture still ends the press; other actions such as ACTION_MOVE are ignored.
     */
    private fun volumeUpDisposable() = view.onVolumeUpTouched()
        .subscribe { event: MotionEvent ->
            if (event.action == ACTION_DOWN || event.action == ACTION_UP) {
                StreamMagicHome.volumeController.volumeKeyEvent(true, event.action == ACTION_DOWN)
            } else if (event.action == ACTION_CANCEL) {
                StreamMagicHome.volumeController.volumeKeyEvent(true, false)
            }
        }

    /**
     * Mirrors volumeUpDisposable with false as the key flag, so ACTION_DOWN gives (false, true)
     * and ACTION_UP or ACTION_CANCEL give (false, false).
     */
    private fun volumeDownDisposable() = view.onVolumeDownTouched()
        .subscribe { event: MotionEvent ->
            if (event.action == ACTION_DOWN || event.action == ACTION_UP) {
                StreamMagicHome.volumeController.volumeKeyEvent(false, event.action == ACTION_DOWN)
            } else if (event.action == ACTION_CANCEL) {
                StreamMagicHome.volumeController.volumeKeyEvent(false, false)
            }
        }

    /**
     * Pre-amp mode takes precedence over Cbus: preAmpMode true shows the pre-amp volume whatever
     * cbus is, while preAmpMode false with cbus OFF shows the disabled volume. Nothing changes
     * until both modes have a value.
     */
    private fun handleCbusOrPreAmpModeChanged() {
        val cbus = StreamMagicHome.volumeController.cbusModeObservable().value
        val preAmpMode = StreamMagicHome.volumeController.preAmpModeObservable().value

        // If cbus or pre amp mode are null then dont update the ui yet
        if (cbus == null || preAmpMode == null) return

        if (preAmpMode) {
            view.showPreAmpVolume()
        } else if (cbus != Cbus.OFF) {
            view.showCbusVolume(cbus)
        } else {
            view.showDisabledVolume()
        }
    }
}
