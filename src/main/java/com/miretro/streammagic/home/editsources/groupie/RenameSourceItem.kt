/*
 * Binds a text field to an input source's name and sends each edit to the associated unit with
 * setSourceConfig once typing pauses. On bind the field is filled from the source and a
 * textChanges subscription writes the new name into inputSource and starts the request. Unbind
 * clears only that subscription. removeFocus sets a flag and calls notifyChanged, so the next bind
 * disables the field and emits on the returned subject; a PublishSubject does not replay, so a
 * subscriber that arrives after that bind misses the emission.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourceRenameBinding
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.widget.textChanges
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Lets the user rename an input source; the new name is sent to the unit after a short debounce.
 */
class RenameSourceItem(val inputSource: InputSource) : BindableItem<ItemEditSourceRenameBinding>() {

	companion object {
		const val TAG = "RenameSourceItem"
		/**
		 * Typing "a", "b", "c" less than 200 ms apart yields one emission, "abc", and one request.
		 */
		private const val DEBOUNCE_TIME_MS = 200L
	}

	/**
	 * Read and reset by the next bind, so one removeFocus call disables the field on exactly one
	 * bind.
	 */
	private var removeFocus = false
	/**
	 * Holds the request disposables; unbind leaves it alone, so requests keep running after the
	 * view is recycled.
	 */
	private val compositeDisposable = CompositeDisposable()
	/**
	 * Holds only the text-change subscription of the current binding.
	 */
	private val textDisposable = CompositeDisposable()
	private val focusRemovedPublishSubject: PublishSubject<Unit> = PublishSubject.create()


	override fun bind(binding: ItemEditSourceRenameBinding, position: Int) {
		binding.apply {
			editSourceRenameTextInputLayout.apply {
				placeholderText = inputSource.defaultName
				editText?.setText(inputSource.name)
			}
		}

		// textChanges emits the current text on subscription, and skip(1) drops that, so filling
		// the field on bind never triggers a save.
		textDisposable.add(
			binding.editSourceRenameTextInputEditText.textChanges()
				.skip(1)
				.debounce(DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
				.subscribe { text ->
					inputSource.name = text.toString()
					// debounce delivers on its own scheduler, not the main thread; the request is
					// moved to io in getSourceConfigUpdateDisposable.
					saveChanges()
				}
		)

		// Runs after the subscription is set up, and only on the bind that follows removeFocus.
		if (removeFocus) {
			binding.editSourceRenameTextInputEditText.isEnabled = false
			removeFocus = false
			focusRemovedPublishSubject.onNext(Unit)
		}
	}

	/**
	 * Disables the text field on the next bind and emits once that has happened.
	 */
	fun removeFocus(): Observable<Unit> {
		removeFocus = true
		notifyChanged()
		return focusRemovedPublishSubject
	}

	override fun unbind(viewHolder: GroupieViewHolder<ItemEditSourceRenameBinding>) {
		super.unbind(viewHolder)
		// clear() rather than dispose() keeps the container usable for the next bind; an
		// in-flight setSourceConfig call is left to finish.
		textDisposable.clear()
	}

	private fun saveChanges() {
		// Null when no unit, control point or api is available, in which case nothing is sent or
		// stored.
		getSourceConfigUpdateDisposable()?.let { getSourceConfigUpdateDisposable ->
			compositeDisposable.add(getSourceConfigUpdateDisposable)
		}
	}

	private fun getSourceConfigUpdateDisposable(): Disposable? {
		return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.setSourceConfig(inputSource.id, inputSource.name)
			?.subscribeOn(Schedulers.io())
			?.observeOn(AndroidSchedulers.mainThread())
			?.subscribe({}, { Log.logThrowable(TAG, "setSourceConfig", it) })
	}

	override fun getLayout(): Int {
		return R.layout.item_edit_source_rename
	}

	override fun initializeViewBinding(view: View): ItemEditSourceRenameBinding {
		return ItemEditSourceRenameBinding.bind(view)
	}
}
