/*
 * Detects the unit on the setup access point by calling its system-info endpoint and retrying one
 * second after each failure. A 30-second timer reports failure if no answer arrives first. A
 * successful answer disposes that timer and shows the unit's name. When the view reports that the
 * tick animation has ended, the presenter shows the password screen.
 */
package com.miretro.streammagic.setup.wireless.steps

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.http.SmoipHttpControlPoint
import com.miretro.streammagic.smoip.model.SetupAccessPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class UnitWirelessSetupDetectUnitPresenter : BasePresenter<UnitWirelessSetupDetectUnitPresenter.View>() {

    interface View : BasePresenterView {
        fun showResultPending()
        fun showUnitDetected(name: String)
        fun showUnitNotDetected()
        fun showPasswordScreen()
        fun onAnimationComplete(): Observable<Unit>
    }

    companion object {
        private const val CONNECT_TIMEOUT_S = 30L
        private const val RETRY_TIMEOUT_S = 1L
    }

    /**
     * This is kept separately so that a successful probe can cancel the failure timer, and it is
     * replaced on each register.
     */
    private var connectTimeout: Disposable? = null

    override fun register(view: View) {
        super.register(view)
        view.showResultPending()
        // The timer is created before the probe, so connectTimeout is already set when the probe's
        // success handler runs.
        addToUnsubscribe(connectTimeoutDisposable().also { connectTimeout = it })
        addToUnsubscribe(detectUnitDisposable())
        addToUnsubscribe(view.onAnimationComplete().subscribe {
            view.showPasswordScreen()
        })
    }

    private fun detectUnitDisposable(): Disposable {
        return SmoipHttpControlPoint(SetupAccessPoint.DEFAULT_AP_HOST)
            .api
            .getSystemInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .subscribe({
                connectTimeout?.dispose()
                // If the unit reports no name, an empty string is shown.
                view?.showUnitDetected(it.data.name ?: "")
            }, {
                // Retry after a short delay until the unit answers.
                addToUnsubscribe(
                    Observable
                        .timer(RETRY_TIMEOUT_S, TimeUnit.SECONDS)
                        .subscribe {
                            // Each failure schedules one new probe. This retry timer has no
                            // observeOn, so the probe is started from the timer's thread, but its
                            // results are still observed on the main thread.
                            addToUnsubscribe(detectUnitDisposable())
                        }
                )
            })
    }

    private fun connectTimeoutDisposable(): Disposable {
        return Observable
            .timer(CONNECT_TIMEOUT_S, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Fires after 30 seconds unless a successful detection has already disposed
                // this timer.
                view?.showUnitNotDetected()
            }
    }
}
