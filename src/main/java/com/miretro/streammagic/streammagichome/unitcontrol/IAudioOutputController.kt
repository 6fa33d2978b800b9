package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.model.AudioOutputType

import io.reactivex.Observable

/**
 * Output capabilities and the current output type for the unit's zone.
 */
interface IAudioOutputController {

    /*
	  * audioOutputEnabledObservable
	  * Zone supports audio output capabilities
	  */
    fun audioOutputEnabledObservable(): Observable<Boolean>

    /*
	  * bluetoothOutputEnabledObservable
	  * Zone supports bluetooth output capability
	  */
    fun bluetoothOutputEnabledObservable(): Observable<Boolean>

    /**
     * Synchronous read of the latest Bluetooth capability value.
     */
    val isBluetoothOutputEnabled: Boolean

    /*
	  * audioOutputTypeObservable
	  * Current audio output type
	  */
    fun audioOutputTypeObservable(): Observable<AudioOutputType>

    /**
     * Synchronous read of the latest output type.
     */
    val audioOutputType: AudioOutputType

    /*
	   * setAudioOutput
	   *
	   * Set desired audio output
	   */
    fun setAudioOutput(audioOutputId: String)
}
