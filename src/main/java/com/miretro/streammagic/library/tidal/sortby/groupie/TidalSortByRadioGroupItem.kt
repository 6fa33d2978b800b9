/*
 * Builds a list row that fills a radio group with caller-supplied buttons, checks one of them and
 * streams the group's checked id. bind moves the buttons into the group, checks the one at
 * checkedIndex, then forwards the group's checkedChanges into a subject that callers read through
 * onCheckedChanges.
 */
package com.miretro.streammagic.library.tidal.sortby.groupie

import android.view.ViewGroup
import android.widget.RadioGroup
import com.miretro.streammagic.R
import com.google.android.material.radiobutton.MaterialRadioButton
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TidalSortByRadioGroupItem(
        private val buttons: ArrayList<MaterialRadioButton>?,
        private val checkedIndex: Int
) : Item() {

    private val onCheckedChangesPublishSubject: PublishSubject<Int> = PublishSubject.create()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Every bind adds the same button views again, so each view is first taken out of any
        // parent it still has.
        buttons?.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            viewHolder.containerView.findViewById<RadioGroup>(R.id.sort_by_radioGroup)
                    .addView(it)
        }

        // checkedIndex must lie within buttons, or get throws; a null list skips this step
        // entirely.
        buttons?.get(
                checkedIndex
        )?.let {
            viewHolder.containerView
                    .findViewById<RadioGroup>(R.id.sort_by_radioGroup)
                    .check(it.id)
        }

        // checkedChanges emits the current checked id on subscribe, so subscribers also receive
        // the id checked just above, or -1 when nothing in the group is checked.
        viewHolder.containerView
                .findViewById<RadioGroup>(R.id.sort_by_radioGroup)
                .checkedChanges()
                .subscribe {
            onCheckedChangesPublishSubject.onNext(it)
        }
    }

    fun onCheckedChanges(): Observable<Int> {
        return onCheckedChangesPublishSubject
    }

    override fun getLayout(): Int {
        return R.layout.item_sort_by_radio_group
    }
}
