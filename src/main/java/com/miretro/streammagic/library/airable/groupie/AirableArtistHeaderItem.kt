/*
 * Renders a directory as a section header with a "view all" prompt, and emits that directory on an
 * optional subject when the prompt is clicked. Each bind adds a click subscription to one
 * disposable container, and unbind clears it, so binds and unbinds must pair as rows are recycled.
 */
package com.miretro.streammagic.library.airable.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.databinding.ItemServiceHeaderBinding
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class AirableArtistHeaderItem(
    private val directory: Directory,
    private val clickedPublishSubject: PublishSubject<Directory>?,
) : BindableItem<ItemServiceHeaderBinding?>() {
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemServiceHeaderBinding = ItemServiceHeaderBinding.bind(view)

    override fun bind(viewBinding: ItemServiceHeaderBinding, position: Int) {
        // A null title becomes empty text, so a recycled row never keeps the previous row's title.
        viewBinding.title.text = directory.title ?: ""
        viewBinding.promptIcon.setText(R.string.tidal_view_all)

        val promptIcon = viewBinding.promptIcon

        compositeDisposable.add(
            promptIcon
                .clicks()
                .subscribe(
                    {
                        // With a null subject, clicks are consumed and nothing is emitted.
                        clickedPublishSubject?.onNext(directory)
                    },
                    {
                        Log.logThrowable(it)
                    }
                )
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemServiceHeaderBinding?>) {
        super.unbind(viewHolder)

        // Clearing here stops a recycled row from holding two prompt subscriptions and sending
        // duplicate clicks.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int = R.layout.item_service_header
}
