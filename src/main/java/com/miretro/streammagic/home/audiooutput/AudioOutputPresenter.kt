/*
 * Extends the shared presenter by loading the zone's audio outputs as soon as a view registers.
 * Loading shows on subscription and is hidden on either outcome, with a load error shown on
 * failure. Only after a list arrives does it watch the Bluetooth-enabled state to add the pair
 * item.
 */
package com.miretro.streammagic.home.audiooutput

import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AudioOutputPresenter : AudioOutputBasePresenter() {

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(getAudioOutputsDisposable())
    }

    private fun getAudioOutputsDisposable(): Disposable? {
        val disposable = httpApi?.zoneAudioOutput()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view.showLoading() }
            ?.subscribe(
                { audioOutputs ->
                    view.hideLoading()
                    // A null response, data or items list leaves the view empty without an error,
                    // and the Bluetooth state is then not watched at all.
                    audioOutputs?.data?.items?.let { outputs ->
                        view.addOutputs(outputs)
                        // Subscribed only after the outputs are added, so the pair item always
                        // follows the list.
                        addToUnsubscribe(bluetoothOutputEnabledDisposable())
                    }
                },
                {
                    Log.logThrowable(it)
                    view.hideLoading()
                    view.showLoadError()
                })
        return disposable
    }

    /**
     * Because of filter and take(1), the pair item is added at most once, on the first true value,
     * after which the subscription completes; false values are ignored.
     */
    private fun bluetoothOutputEnabledDisposable() = StreamMagicHome.audioOutputController.bluetoothOutputEnabledObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it == true }
            .take(1)
            .subscribe {
                // Add the pair item once Bluetooth output is enabled
                view?.addBluetoothPairItem()
            }

}
