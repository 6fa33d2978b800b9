/*
 * Base class for controllers that follow the associated unit: start subscribes to connection and
 * unit-change events, requests fresh unit info on connect or change, and resets state on
 * disconnect. Subclasses override resetState and requestUnitInfo. Per-unit subscriptions go in
 * unitCompositeDisposable, which each info request clears, and cleanup clears both sets.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.common

import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.websocket.SmoipObservables
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseUnitController {
    protected val compositeDisposable = CompositeDisposable()

    /**
     * Holds subscriptions tied to the current unit, so requestUnitInfo clearing it ends the
     * subscriptions to a previous unit.
     */
    protected val unitCompositeDisposable = CompositeDisposable()

    fun cleanup() {
        compositeDisposable.clear()
        unitCompositeDisposable.clear()
    }

    open fun resetState() {}
    open fun requestUnitInfo() {
        resetState()
        unitCompositeDisposable.clear()
    }

    /**
     * Returns null when no unit is associated or the unit has no web socket, so callers must
     * handle null.
     */
    protected fun smoipObservables(): SmoipObservables? {
        return StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()
    }

    protected fun httpApi(): ISmoipHttpApi? {
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api
    }

    open val tag = "BaseUnitController"

    protected fun start() {
        compositeDisposable.add(unitConnectedDisposable())
        compositeDisposable.add(associatedUnitDisposable())
    }

    private fun unitConnectedDisposable(): Disposable =
        StreamMagicHome.associatedUnit
            .unitConnectedObservable()
            .subscribe {
                Log.d(tag, "unitConnectedObservable connected=$it")
                if(it) {
                    requestUnitInfo()
                } else {
                    resetState()
                }
            }

    private fun associatedUnitDisposable(): Disposable =
        StreamMagicHome.associatedUnit.onUnitChanged()
            .subscribe {
                Log.d(tag, "onUnitChanged ${it.name}")
                requestUnitInfo()
            }

    companion object {
        private const val TAG = "BaseUnitController"
    }
}
