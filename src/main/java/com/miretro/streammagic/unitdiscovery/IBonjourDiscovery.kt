/*
 * Contract for a discovery that emits each SMoIPUnit found, given a Context.
 */
package com.miretro.streammagic.unitdiscovery

import android.content.Context

import com.miretro.streammagic.model.data.SMoIPUnit

import io.reactivex.Observable

interface IBonjourDiscovery {
    fun discoverServices(context: Context): Observable<SMoIPUnit>
}
