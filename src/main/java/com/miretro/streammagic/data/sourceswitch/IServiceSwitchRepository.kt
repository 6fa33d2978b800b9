/*
 * Contract for choosing the current streaming service id and observing every change as a stream.
 */
package com.miretro.streammagic.data.sourceswitch

import com.miretro.streammagic.library.airable.model.AirableServiceId
import io.reactivex.Observable

interface IServiceSwitchRepository {
    fun setService(id: AirableServiceId)

    val serviceId: Observable<AirableServiceId>
}
