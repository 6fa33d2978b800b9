package com.miretro.streammagic.streammagichome

import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.unitdiscovery.DiscoveredUnit
import io.reactivex.Observable

/**
 * IUnitMonitor
 *
 * Provides discovered units and keeps track of them.
 */
interface IUnitMonitor {

    /**
     * Current units known to the discoverer.
     */
    fun getUnits(): List<SMoIPUnit>

    /**
     * Observable list of units found during discovery.
     */
    fun discoveredUnitsObservable(): Observable<DiscoveredUnit>

    /**
     * Observable list of units that have been discovered/resolved.
     */
    fun unitFoundObservable(): Observable<SMoIPUnit>

    /**
     * Emits units already known to the monitor.
     */
    fun knownUnitsObservable(): Observable<SMoIPUnit>

    /**
     * Restarts discovery after it has been paused.
     */
    fun resumeUnitDiscovery()
}
