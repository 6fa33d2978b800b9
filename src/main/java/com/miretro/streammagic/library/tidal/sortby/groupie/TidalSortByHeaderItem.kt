/*
 * Builds a list row with ascending and descending sort buttons, reporting taps as two separate
 * streams and highlighting whichever button matches direction. bind forwards taps into the two
 * subjects and remembers the holder bound at position 0. notifyIconsChanged uses that remembered
 * holder to set each button's selected state, so a caller can change direction and call it to
 * refresh the highlight without rebinding.
 */
package com.miretro.streammagic.library.tidal.sortby.groupie

import android.widget.ImageButton
import com.miretro.streammagic.R
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TidalSortByHeaderItem(var direction: SortOrderDirection?) : Item() {

    private val ascendingClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val descendingClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Only set by a bind at position 0; while it is null, notifyIconsChanged changes nothing.
     */
    private var viewHolder0: GroupieViewHolder? = null
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        if (position == 0) {
            viewHolder0 = viewHolder
        }
        notifyIconsChanged()

        val ascendingButton = viewHolder.containerView.findViewById<ImageButton>(R.id.sort_by_ascending_imageButton)
        ascendingButton.clicks().subscribe {
            ascendingClickedPublishSubject.onNext(Unit)
        }

        val descendingButton = viewHolder.containerView.findViewById<ImageButton>(R.id.sort_by_descending_imageButton)
        descendingButton.clicks().subscribe {
            descendingClickedPublishSubject.onNext(Unit)
        }
    }

    fun onAscendingClicked(): Observable<Unit> {
        return ascendingClickedPublishSubject
    }

    fun onDescendingClicked(): Observable<Unit> {
        return descendingClickedPublishSubject
    }

    /**
     * A null direction leaves both buttons' selected states as they were; ASCENDING selects only
     * the ascending button and DESCENDING only the descending one.
     */
    fun notifyIconsChanged() {
        if(direction != null) {
            viewHolder0?.containerView?.findViewById<ImageButton>(R.id.sort_by_ascending_imageButton)?.apply {
                isSelected = direction == SortOrderDirection.ASCENDING
            }
            viewHolder0?.containerView?.findViewById<ImageButton>(R.id.sort_by_descending_imageButton)?.apply {
                isSelected = direction == SortOrderDirection.DESCENDING
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_sort_by_header
    }

}
