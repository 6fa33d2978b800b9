/*
 * Extends the shared presenter by starting a Bluetooth scan on the unit when a view registers. The
 * devices found are turned into Bluetooth-typed AudioOutputs for the view. Selecting one then goes
 * through the shared selection path, which shows Bluetooth progress and errors. Scan progress
 * shows on subscription and is hidden on both outcomes.
 */
package com.miretro.streammagic.home.audiooutput

import com.miretro.streammagic.smoip.model.AudioOutput
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BluetoothOutputPresenter : AudioOutputBasePresenter() {

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(bluetoothScanDisposable())
    }

    private fun bluetoothScanDisposable(): Disposable? {
        return httpApi?.systemBluetoothScan(scan = true)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view?.showBluetoothScanning() }
            ?.map { it.data?.devices }
            ?.subscribe(
                {
                    view?.hideLoading()
                    // Add the found devices as Bluetooth outputs
                    it?.let {
                        // Each device keeps only its id and name. The type literal is what the
                        // base presenter checks for Bluetooth connecting and error messages.
                        view?.addBluetoothScanOutputs(it.map {
                            AudioOutput(
                                id = it.id,
                                name = it.name,
                                type = "bluetooth"
                            )
                        })
                    }
                    // Check whether we found no devices at all
                    if (it != null && it.isEmpty()) {
                        // Reached only for a non-null empty list, after the empty list has been
                        // added. A null list shows neither outputs nor this message.
                        view?.showNoBluetoothDevicesFound()
                    }
                },{
                    Log.logThrowable(it)
                    view?.hideLoading()
                    // A failed scan is reported as no devices found
                    view?.showNoBluetoothDevicesFound()
                })
    }

}
