/*
 * Contract for recording units whose warranty was dismissed and observing the list of their ids.
 */
package com.miretro.streammagic.data.warranty

import com.miretro.streammagic.streammagichome.StreamMagicHome
import io.reactivex.Observable
import java.util.ArrayList

interface IWarrantyRepository {

    fun reset()
    /**
     * Default arguments read the associated unit's id at each call, so it may be null when no unit
     * is associated.
     */
    fun setDismissed(unitId: String? = StreamMagicHome.associatedUnit.getUnit()?.unitId)
    fun isDismissed(unitId: String? = StreamMagicHome.associatedUnit.getUnit()?.unitId): Boolean
    val dismissedWarrantyList: Observable<ArrayList<String>>
}
