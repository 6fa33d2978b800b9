/*
 * Declares the two queue streams: queue contents and the currently playing queue entry.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.model.QueueInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.QueueNowPlayingInfo

import io.reactivex.Observable

interface IQueueController {

    fun queueInfoObservable(): Observable<QueueInfo>

    fun queueNowPlayingInfoObservable(): Observable<QueueNowPlayingInfo>

}
