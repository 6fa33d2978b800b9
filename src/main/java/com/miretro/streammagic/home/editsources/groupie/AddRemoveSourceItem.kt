/*
 * Shows one input source as a checkbox row. Toggling it writes source.isUiSelectable, asks the
 * unit to store the new selectable flag for source.id over its HTTP API off the main thread, and
 * then emits the source on the optional subject. bind sets the checkbox before listening, and
 * unbind stops only the listener.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemAddRemoveSourcesSourceBinding
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.InputSourceUtils
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class AddRemoveSourceItem(
    val source: InputSource,
    private val enabledChangedPublishSubject: PublishSubject<InputSource>? = null
) : BindableItem<ItemAddRemoveSourcesSourceBinding>() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Separate from compositeDisposable so that clearing it on unbind stops toggles without
     * cancelling saves.
     */
    private val checkBoxDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemAddRemoveSourcesSourceBinding {
        return ItemAddRemoveSourcesSourceBinding.bind(view)
    }

    override fun bind(binding: ItemAddRemoveSourcesSourceBinding, position: Int) {
        binding.apply {
            // Assigned before subscribing; skip(1) then discards the replayed initial state, so
            // showing a row never sends a request.
            sourceCheckBox.isChecked = source.isUiSelectable

            checkBoxDisposable.add(
                sourceCheckBox.checkedChanges()
                    .skip(1)
                    .subscribe { enabled ->
                        source.isUiSelectable = enabled
                        // The local flag changes before the request, so the subject sees the new
                        // value even when the save later fails or no unit is associated.
                        saveChanges()
                        enabledChangedPublishSubject?.onNext(source)
                    }
            )

            sourceTitleTextView.text = source.name
            sourceThumbnailImageView.setImageResource(InputSourceUtils.getSourceDrawable(source))
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemAddRemoveSourcesSourceBinding>) {
        super.unbind(viewHolder)
        // Disposes the listener, so a recycled row stops acting for this source; a save still in
        // flight is left to finish.
        checkBoxDisposable.clear()
    }

    private fun saveChanges() {
        setSourceConfigDisposable()?.run { compositeDisposable.add(this) }
    }

    private fun setSourceConfigDisposable(): Disposable? {
        // A null anywhere in this chain means no request is sent and nothing is tracked; on error
        // the throwable is logged and the flag is not restored.
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api
            ?.setSourceConfig(source.id, uiSelectable = source.isUiSelectable)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { },
                { throwable -> Log.logThrowable(throwable) }
            )
    }

    override fun toString(): String = "(${source.name} ${source.isUiSelectable})"

    override fun getLayout(): Int = R.layout.item_add_remove_sources_source
}
