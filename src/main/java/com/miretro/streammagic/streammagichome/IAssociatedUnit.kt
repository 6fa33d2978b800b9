/*
 * Defines the contract for the single unit the app is associated with and for its state as RxJava
 * streams. A unit is stored with setUnit, optionally together with how it was discovered. getUnit
 * returns null when no unit is stored. Connection, setup, power, update, info and name changes are
 * exposed as observables.
 */
package com.miretro.streammagic.streammagichome

import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.SystemPower
import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.unitdiscovery.DiscoveryType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The unit the app is associated with, together with its state observables.
 */
interface IAssociatedUnit {

    fun setUnit(unit: SMoIPUnit, discoveryType: DiscoveryType? = null)

    fun getUnit(): SMoIPUnit?

    fun isSetupObservable(): Observable<Boolean>

    fun unitConnected(): Boolean
    fun unitConnectedObservable(): Observable<Boolean>

    /**
     * A BehaviorSubject hands its latest value to each new subscriber.
     */
    fun systemUpdate(): BehaviorSubject<SystemUpdate>
    fun systemPower(): BehaviorSubject<SystemPower>

    fun onUnitInfoValid(): Observable<Boolean>
    fun onUnitChanged(): Observable<SMoIPUnit>
    fun onUnitNameChanged(): Observable<String>
}
