/*
 * Lets the settings screen close once the associated unit finishes setup. On register it fetches
 * system info once over HTTP. Only if the unit is not yet set up does it subscribe to system info
 * pushed over the web socket, closing the view when isSetup becomes true.
 */
package com.miretro.streammagic.home.unitsettings

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UnitSettingsPresenter : BasePresenter<UnitSettingsPresenter.View>() {

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(systemInfoGetDisposable())
    }

    interface View : BasePresenterView {
        fun close()
    }

    private fun systemInfoGetDisposable() =
        StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.getSystemInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // A unit already set up starts no web socket watch, so the view is never closed by
                // this presenter.
                if (!it.data.isSetup) {
                    addToUnsubscribe(isSetupDisposable())
                }
            }, { Log.logThrowable(it) })

    private fun isSetupDisposable() =
        StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()?.systemInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map { it.data.isSetup }
            ?.subscribe({
                // view is nullable, so close is skipped while no view is set.
                if (it) view?.close()
            }, { Log.logThrowable(it) })

}
