/*
 * Exposes clicks on a list row's sort button as an RxJava stream: bind looks up the button in the
 * inflated row and forwards each click into a subject, which callers obtain through
 * onButtonClicked.
 */
package com.miretro.streammagic.library.tidal.sortby.groupie

import com.miretro.streammagic.R
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TidalSortByButtonItem : Item() {

    /**
     * Hot subject: a click emitted before anyone subscribes is not replayed to later subscribers.
     */
    private val buttonClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val button = viewHolder.containerView.findViewById<MaterialButton>(R.id.sort_by_button)

        button.clicks().subscribe {
            buttonClickedPublishSubject.onNext(Unit)
        }
    }

    fun onButtonClicked(): Observable<Unit> {
        return buttonClickedPublishSubject
    }

    override fun getLayout(): Int {
        return R.layout.item_sort_by_button
    }

}
