/*
 * Listens for settings row taps and starts a firmware update check on the associated unit each
 * time a view registers. A firmware row tap opens the update screen only when the unit's cached
 * systemUpdate value reports an update. Both subscriptions go to addToUnsubscribe.
 */
package com.miretro.streammagic.home.generalsettings

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.home.generalsettings.listitems.FirmwareItem
import com.miretro.streammagic.home.generalsettings.listitems.GeneralSettingsListItem
import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GeneralSettingsPresenter : BasePresenter<GeneralSettingsPresenter.View>() {

    companion object {
        const val TAG = "GeneralSettingsPresenter"
    }

    interface View : BasePresenterView {
        fun onItemsClicks(): Observable<GeneralSettingsListItem>
        fun showFirmwareUpdate()
    }

    override fun register(view: View) {
        super.register(view)

        monitorItemsClicks()

        checkForFirmwareUpdate()
    }

    /**
     * This is null when no unit is associated or it has no HTTP control point. In that case the
     * firmware check is skipped.
     */
    private fun httpApi() = StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api

    private fun monitorItemsClicks() {

        val disposable = getView()?.onItemsClicks()?.subscribe {
            if (it is FirmwareItem) {

                // Reads the cached value synchronously; if none is held yet, the tap does nothing.
                val systemUpdate = StreamMagicHome.associatedUnit.systemUpdate().value
                val updateAvailable = systemUpdate?.updateAvailable
                // Comparing with true treats a null flag as no update.
                if (updateAvailable == true)  getView()?.showFirmwareUpdate()


            }
        }

        addToUnsubscribe(disposable)
    }

    private fun checkForFirmwareUpdate() {
        Log.d(TAG, "checkForFirmwareUpdate")

        // The request runs on the IO scheduler and its result arrives on the main thread, where it
        // is only logged.
        val disposable = httpApi()
            ?.systemUpdate(SystemUpdate.Action.CHECK)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "systemUpdate: ${it.data}")
            }, {
                Log.logThrowable(TAG, "systemUpdate", it)
            })

        addToUnsubscribe(disposable)
    }
}
