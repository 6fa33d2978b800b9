/*
 * Holds a playlist header's editable state (name, public flag, collaborative flag) and keeps it in
 * step with the header views. Callers set the fields before the item is bound. bind copies the
 * fields into the text field and checkboxes, then subscribes to those widgets so that each edit
 * updates the matching field and is passed on through a subject. Outside code listens through the
 * three on…Changed observables rather than the views, so the values survive view recycling. unbind
 * clears the subscriptions, so a recycled view no longer feeds this item.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View
import android.view.inputmethod.EditorInfo
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzEditPlaylistHeaderBinding
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class QobuzEditPlaylistHeaderItem : BindableItem<ItemQobuzEditPlaylistHeaderBinding>() {

    private var isPublic = false
    private var isCollaborative = false
    private var name: String? = null

    private val nameTextChangedPublishSubject = PublishSubject.create<CharSequence>()
    private val publicCheckedPublishSubject = PublishSubject.create<Boolean>()
    private val collaborativeCheckedPublishSubject = PublishSubject.create<Boolean>()

    /**
     * Applies to both the collaborative checkbox and its label. It is read only in bind, so a
     * change takes effect on the next bind.
     */
    private var isCollaborativeItemEnabled = true

    /**
     * Holds the widget subscriptions of the current binding. clear in unbind disposes them but
     * keeps the container usable for the next bind.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemQobuzEditPlaylistHeaderBinding {
        return ItemQobuzEditPlaylistHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzEditPlaylistHeaderBinding, position: Int) {

        viewBinding.header.publicCheckBox.isChecked = isPublic
        viewBinding.header.editPlaylistEditText.setText(this.name ?: "")
        viewBinding.header.editPlaylistEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        viewBinding.header.collaborativeCheckBox.isChecked = isCollaborative
        viewBinding.header.collaborativeCheckBox.isEnabled = isCollaborativeItemEnabled
        viewBinding.header.collaborativeTextView.isEnabled = isCollaborativeItemEnabled

        // This subscription is made after setText, and textChanges emits the current text on
        // subscription, so the first emission carries the restored name and also reaches
        // listeners.
        compositeDisposable.add(
            viewBinding.header.editPlaylistEditText.textChanges().subscribe {
                name = it.toString()
                nameTextChangedPublishSubject.onNext(it)
            }
        )

        // checkedChanges also emits the current state on subscription, so each bind sends the
        // current flag once.
        compositeDisposable.add(
            viewBinding.header.publicCheckBox.checkedChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isPublic = it
                    publicCheckedPublishSubject.onNext(it)
                }
        )

        compositeDisposable.add(
            viewBinding.header.collaborativeCheckBox.checkedChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isCollaborative = it
                    collaborativeCheckedPublishSubject.onNext(it)
                }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzEditPlaylistHeaderBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    override fun getLayout(): Int {
        return R.layout.item_qobuz_edit_playlist_header
    }

    fun setPublicChecked(checked: Boolean) {
        this.isPublic = checked
    }

    fun setCollaborativeChecked(checked: Boolean) {
        this.isCollaborative = checked
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun enableCollaborativeItem(enable: Boolean) {
        this.isCollaborativeItemEnabled = enable
    }

    fun onNameTextChanged(): Observable<CharSequence> {
        return nameTextChangedPublishSubject
    }

    fun onPublicCheckedChanged(): Observable<Boolean> {
        // distinctUntilChanged suppresses, for each subscriber, the repeated value that a rebind's
        // initial emission would otherwise send.
        return publicCheckedPublishSubject.distinctUntilChanged()
    }

    fun onCollaborativeCheckedChanged(): Observable<Boolean> {
        return collaborativeCheckedPublishSubject.distinctUntilChanged()
    }
}
