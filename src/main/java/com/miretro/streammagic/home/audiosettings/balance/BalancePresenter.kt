/*
 * Links the balance screen to the audio and volume controllers. On register it subscribes to the
 * unit's balance range, balance, active flag and pre-amp state, and passes each to the view on the
 * main thread. It also subscribes to the view's slider stream and sends new balances to the unit.
 * Slider values are sampled to at most one per 100 ms, and each value sent records
 * sliderAdjustTime. For the next 200 ms, balance values from the unit are dropped, so they cannot
 * pull the slider back during a drag. Every subscription is passed to addToUnsubscribe.
 */
package com.miretro.streammagic.home.audiosettings.balance

import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.PreAmpState
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class BalancePresenter : BasePresenter<BalancePresenter.View>() {

    companion object {
        const val TAG = "BalancePresenter"

        // how often do we accept slider (balance) value changes?
        private const val THROTTLE_MS = 100L // max change every 100 ms

        // how long after a user adjustment do we continue to ignore changes from unit event stream?
        private const val USER_ADJUST_INTERVAL_MS = 200L
    }

    /**
     * Wall-clock milliseconds of the last slider value sent. It starts at 0, so unit values are
     * not ignored before the first drag.
     */
    private var sliderAdjustTime: Long = 0L

    override fun register(view: View) {
        super.register(view)
        monitorBalanceRange()
        monitorBalance()
        monitorIsBalanceActive()
        monitorBalanceSlider()
        monitorPreAmpState()
    }

    private fun monitorBalance() {
        addToUnsubscribe(StreamMagicHome.audioController.balance()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { balance ->
                Log.d(TAG, "balance = $balance")
                // Example: if a slider value was sent at t=1000, a unit value at t=1150 (delta
                // 150) is dropped, and one at t=1250 is shown.
                if (!isIgnoreUnitChanges()) {
                    view?.setBalance(balance)
                }
            }
        )
    }

    private fun monitorBalanceRange() {
        addToUnsubscribe(StreamMagicHome.audioController.balanceRange()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "balanceRange = $it")
                view?.setBalanceRange(it.min, it.max)
            }
        )
    }

    private fun monitorPreAmpState() {
        addToUnsubscribe(StreamMagicHome.volumeController.preAmpStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { preAmpState ->
                val disabledText = when (preAmpState) {
                    // Only these two pre-amp states have a reason text; every other state maps to
                    // null, which hides the text.
                    PreAmpState.DISABLED_USER -> R.string.balance_disabled_info
                    PreAmpState.DISABLED_BLUETOOTH_OUTPUT -> R.string.balance_disabled_bluetooth
                    else -> null
                }
                view?.setBalanceInactiveText(disabledText)
            }
        )
    }

    private fun monitorIsBalanceActive() {
        addToUnsubscribe(StreamMagicHome.audioController.isBalanceActive()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "isBalanceActive = $it")
                view?.setBalanceActive(it)
            }
        )
    }

    private fun monitorBalanceSlider() {
        addToUnsubscribe(
            view?.onBalanceSliderChanges()
                ?.sample(THROTTLE_MS, TimeUnit.MILLISECONDS)
                ?.subscribe { newBalance ->
                    Log.d(TAG, "onBalanceSliderChanges $newBalance")
                    // The time is recorded before the value is sent, so the unit's echo of the new
                    // value within 200 ms is ignored.
                    sliderAdjustTime = System.currentTimeMillis()
                    StreamMagicHome.audioController.setBalance(newBalance)
                }
        )
    }

    private fun isIgnoreUnitChanges() : Boolean {
        val delta = System.currentTimeMillis() - sliderAdjustTime
        return (delta < USER_ADJUST_INTERVAL_MS) // if the last user adjusted balance was recently, ignore unit bound changes
    }


    /**
     * Callbacks the presenter calls on the main thread, plus the stream of slider values that it
     * reads.
     */
    interface View : BasePresenterView {
        fun setBalance(balance: Int)
        fun setBalanceRange(min: Int, max: Int)
        fun setBalanceActive(active: Boolean)
        fun setBalanceInactiveText(@StringRes inactiveText: Int?)
        fun onBalanceSliderChanges() : Observable<Int>
    }

}
