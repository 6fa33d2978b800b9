/*
 * Declares the contract for a unit's equaliser and balance controls: loudness, user, boundary and
 * tilt EQ, plus balance. Each feature pairs setter or enable calls with observables that report
 * its state and whether it is supported. Several methods return BehaviorSubject rather than
 * Observable, which lets callers read the current value directly.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.model.BoundaryEq
import com.miretro.streammagic.smoip.model.EqBand
import com.miretro.streammagic.smoip.model.TiltEq
import com.miretro.streammagic.smoip.model.UserEq
import com.miretro.streammagic.streammagichome.unitcontrol.model.BalanceRange

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

interface IAudioController {

    fun enableLoudnessEq(enable: Boolean)
    fun loudnessEqObservable(): BehaviorSubject<Boolean>
    fun setUserEq(bands: List<EqBand>)
    fun setBoundaryEq(distance: Int)
    fun enableUserEq(enable: Boolean)
    fun isUserEqSwitchable(): BehaviorSubject<Boolean>
    fun userEqObservable(): BehaviorSubject<UserEq>
    fun enableBoundaryEq(enable: Boolean)
    fun boundaryEqObservable(): Observable<BoundaryEq>
    fun enableTiltEq(enable: Boolean)
    fun setTiltEq(intensity: Int)
    fun tiltEqObservable(): Observable<TiltEq>
    /**
     * Whether a balance value is applied can be checked beforehand with isBalanceSupported and
     * isBalanceActive, and balanceRange gives the bounds to use.
     */
    fun setBalance(balance: Int)
    fun isBalanceActive(): Observable<Boolean>
    fun balance(): Observable<Int>
    fun loudnessEqSupported(): BehaviorSubject<Boolean>
    fun isBalanceSupported(): BehaviorSubject<Boolean>
    fun balanceRange(): Observable<BalanceRange>
}
