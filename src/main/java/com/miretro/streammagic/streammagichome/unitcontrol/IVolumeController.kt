package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.PreAmpState

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Volume, mute and preamp state for the associated unit, with commands to change them.
 */
interface IVolumeController {

    fun volumeControlAvailableObservable(): Observable<Boolean>

    /**
     * Synchronous read of the latest value from volumeControlAvailableObservable.
     */
    fun volumeControlAvailable(): Boolean

    fun volumePercentObservable(): Observable<Int>

    fun volumeStepObservable(): Observable<Int>

    fun volumeStepsObservable(): Observable<Int>

    fun muteObservable(): Observable<Boolean>

    /*
     * preAmpModeObservable
     * provides a boolean indicating whether the preamp mode capability of the Unit (if present)
     * is enabled or not.
     */
     fun preAmpModeObservable(): BehaviorSubject<Boolean>

    /*
    * preAmpStateObservable
    * provides the preamp state of the Unit
    *
    */
    fun preAmpStateObservable(): BehaviorSubject<PreAmpState>

    /*
     * cbusModeObservable
     * provides the CBUS Control Type to the Activity
     */
    fun cbusModeObservable(): BehaviorSubject<Cbus>

    /*
     * Set volume to absolute value
     *
     * @param step - the value on the range [0..volumeSteps]
     */
    fun setVolumeStep(step: Int)

    // Set volume to percentage
    fun setVolumePercent(percent: Int)

    // Toggle Mute on/off
    fun toggleMute()

    /*
    * Handle key-codes KEYCODE_VOLUME_UP, KEYCODE_VOLUME_DOWN
    *
    * @param up true = KEYCODE_VOLUME_UP, false = KEYCODE_VOLUME_DOWN
    * @param press true = KeyEvent.ACTION_DOWN, false = KeyEvent.ACTION_UP
    */
    fun volumeKeyEvent(up: Boolean, press: Boolean)

    /**
     * Stops any repeat started by volumeKeyEvent with press true, for when the matching release
     * never arrives.
     */
    fun cancelAutoRepeat()
}
