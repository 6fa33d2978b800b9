/*
 * Holds the chosen service id in one shared subject that replays its latest value to each new
 * subscriber.
 */
package com.miretro.streammagic.data.sourceswitch

import com.miretro.streammagic.library.airable.model.AirableServiceId
import io.reactivex.subjects.BehaviorSubject

object ServiceSwitchRepository : IServiceSwitchRepository {
    override fun setService(id: AirableServiceId) {
        serviceId.onNext(id)
    }
    /**
     * Starts at UNKNOWN, so subscribers get a value before any setService call.
     */
    override val serviceId: BehaviorSubject<AirableServiceId> = BehaviorSubject.createDefault(AirableServiceId.UNKNOWN)
}
