/*
 * Keeps dismissed unit ids in one list loaded from shared preferences; each change saves the whole
 * list and re-emits the same list object.
 */
package com.miretro.streammagic.data.warranty

import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList

object WarrantyRepository : IWarrantyRepository {

    /**
     * Loaded once on first use; later checks read this copy, not preferences.
     */
    private val dismissedList = SharedPrefs.getDismissedWarrantyList()
    override val dismissedWarrantyList = BehaviorSubject
        .create<ArrayList<String>>()
        .apply { onNext(dismissedList) }

    override fun reset() {
        dismissedList.clear()
        SharedPrefs.setDismissedWarrantyList(dismissedList)
        dismissedWarrantyList.onNext(dismissedList)
    }

    /**
     * Null ids and ids already present are ignored, so nothing is saved or emitted.
     */
    override fun setDismissed(unitId: String?) {
        unitId?.let {
            if(!dismissedList.contains(unitId)) {
                dismissedList.add(unitId)
                SharedPrefs.setDismissedWarrantyList(dismissedList)
                dismissedWarrantyList.onNext(dismissedList)
            }
        }
    }

    /**
     * A null id is looked up as is; setDismissed never adds null.
     */
    override fun isDismissed(unitId: String?): Boolean
            = if(dismissedList.contains(unitId)) true else false

}
