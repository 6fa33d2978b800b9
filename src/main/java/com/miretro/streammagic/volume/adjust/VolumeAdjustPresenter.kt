package com.miretro.streammagic.volume.adjust

import android.view.KeyEvent
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.volume.adjust.model.KeyCodeEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Presenter for the Volume Adjust dialog (up/down key presses).
 * The initial hard volume button press is sent in the "stepUp" parameter and will
 * initiate auto-repeat if the button is held down. After the initial press, button
 * presses are sent by the dialog if more are detected. If no button presses are
 * detected after a timeout, the dialog is dismissed, and auto-repeat of the hard
 * key presses ends.
 */
class VolumeAdjustPresenter(stepUp: Boolean, val cbusMode: Boolean) : BasePresenter<VolumeAdjustPresenter.View>() {
    interface View : BasePresenterView {
        fun updateDisplay(value: Int)
        fun updateBarSteps(steps: Int)
        fun updateCbusDirection(direction: KeyCodeEvent)
        fun showCbusButtonPress()
        fun dismissDialog()
        fun onKeyEvent(): Observable<KeyCodeEvent>
    }

    companion object {
        /**
         * The dialog is dismissed after 2000 ms with no further volume key events.
         */
        private const val TIMEOUT_MS = 2000L
    }

    private var timeoutDisposable: Disposable? = null

    /**
     * Initial button press, will automatically repeat if pressed-and-held
     */
    init {
        // A press followed at once by a release is sent for the first key; the release after this
        // is expected to come from the dialog's key events.
        StreamMagicHome.volumeController.volumeKeyEvent(stepUp, true)
        StreamMagicHome.volumeController.volumeKeyEvent(stepUp, false)
        // The timer starts before any view is registered; if it fires first, view is null and
        // nothing is dismissed.
        restartTimer()
    }

    override fun register(view: View) {
        super.register(view)
        restartTimer()
        addToUnsubscribe(keyEventDisposable())
        addToUnsubscribe(StreamMagicHome.volumeController.volumeStepsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ view.updateBarSteps(it) })
        addToUnsubscribe(StreamMagicHome.volumeController.volumeStepObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ view.updateDisplay(it) })
    }

    override fun unregister() {
        super.unregister()
        // Stops any repeat still running on the unit when the dialog leaves the foreground, for
        // example when a key-up was never delivered.
        StreamMagicHome.volumeController.cancelAutoRepeat()
    }

    private fun keyEventDisposable(): Disposable {
        // view is set by super.register just before this is called, so the non-null assertion
        // holds here.
        return view!!.onKeyEvent().subscribe {
            // We are currently receiving keypresses so reset the timeout
            restartTimer()

            // CBUS button up/down animation
            if (cbusMode && it.event == KeyEvent.ACTION_DOWN) {
                view?.updateCbusDirection(it)
                view?.showCbusButtonPress()
            }

            // Send the volume adjust command
            when (it.code) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    StreamMagicHome.volumeController.volumeKeyEvent(true, it.event == KeyEvent.ACTION_DOWN)
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    StreamMagicHome.volumeController.volumeKeyEvent(false, it.event == KeyEvent.ACTION_DOWN)
                }
            }
        }
    }

    private fun restartTimer() {
        // Disposing the previous timer keeps only the latest one alive, so every key event pushes
        // the dismissal back by the full timeout.
        timeoutDisposable?.dispose()
        timeoutDisposable = Observable.timer(TIMEOUT_MS, TimeUnit.MILLISECONDS).subscribe {
            view?.dismissDialog()
        }
        timeoutDisposable?.let {
            // Added so unregister also cancels a pending dismissal; disposed timers stay in the
            // collection until then.
            addToUnsubscribe(it)
        }
    }
}
