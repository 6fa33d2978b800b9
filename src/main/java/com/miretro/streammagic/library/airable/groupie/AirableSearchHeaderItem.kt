/*
 * Shows the header row of a search section: the directory's title from AirableTextLookup and a
 * "view all" prompt. Tapping the prompt emits the directory to clickedPublishSubject. The tap
 * subscription is added to compositeDisposable in bind and disposed in unbind, so a recycled
 * header does not report the wrong directory.
 */
package com.miretro.streammagic.library.airable.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.databinding.ItemServiceHeaderBinding
import com.miretro.streammagic.library.airable.utils.AirableTextLookup
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class AirableSearchHeaderItem(private val directory: Directory,
                              private val clickedPublishSubject: PublishSubject<Directory>?)
    : BindableItem<ItemServiceHeaderBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemServiceHeaderBinding {
        return ItemServiceHeaderBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_service_header
    }

    override fun bind(viewBinding: ItemServiceHeaderBinding, position: Int) {
        viewBinding.title.setText(AirableTextLookup.getTitle(directory))
        viewBinding.promptIcon.setText(R.string.tidal_view_all)
        // When clickedPublishSubject is null, the tap is consumed and nothing is emitted. Stream
        // errors are logged.
        compositeDisposable.add(viewBinding.promptIcon.clicks().subscribe(
            {
                clickedPublishSubject?.onNext(directory)
            }, { Log.logThrowable(it) }
        ))
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemServiceHeaderBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }
}
