/*
 * Shows one service as a checkbox row in a Groupie list and saves its visibility setting to the
 * connected unit. bind sets the checkbox from service.isAppVisible and then listens for user
 * toggles. Each toggle updates the service in memory, sends a single-item service config over the
 * unit's HTTP API on the IO scheduler, and then emits the service on the optional subject so a
 * listener can react.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemAddRemoveSourcesSourceBinding
import com.miretro.streammagic.model.data.ServiceConfig
import com.miretro.streammagic.model.data.ServiceConfigItem
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.ServiceUtils
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale

class AddRemoveServiceItem(val service: Service, private val enabledChangedPublishSubject: PublishSubject<Service>? = null) : BindableItem<ItemAddRemoveSourcesSourceBinding>() {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Kept apart from compositeDisposable so that unbind can end the listener without cancelling
     * saves.
     */
    private val checkBoxDisposable: CompositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemAddRemoveSourcesSourceBinding {
        return ItemAddRemoveSourcesSourceBinding.bind(view)
    }

    override fun bind(binding: ItemAddRemoveSourcesSourceBinding, position: Int) {
        binding.apply {
            // Assigned before subscribing; checkedChanges replays the current state on subscribe
            // and skip(1) drops it, so binding a row never triggers a save.
            sourceCheckBox.isChecked = service.isAppVisible

            checkBoxDisposable.add(
                sourceCheckBox.checkedChanges()
                    .skip(1)
                    .subscribe { enabled ->
                        service.isAppVisible = enabled
                        // Saves first and notifies second; the subject still emits when no unit is
                        // reachable and nothing was sent.
                        saveChanges()
                        enabledChangedPublishSubject?.onNext(service)

                    }
            )

            sourceTitleTextView.setText(ServiceUtils.getName(service))
            sourceThumbnailImageView.setImageResource(ServiceUtils.getDrawable(service))
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemAddRemoveSourcesSourceBinding>) {
        super.unbind(viewHolder)
        // Clearing disposes the checkbox subscription, so a recycled view cannot report toggles
        // for this item; a save still in flight is left to finish.
        checkBoxDisposable.clear()
    }

    private fun saveChanges() {
        setServiceConfigDisposable()?.run { compositeDisposable.add(this) }
    }

    private fun setServiceConfigDisposable(): Disposable? {
        // Locale.ROOT keeps the lowercasing independent of the device language; for example, an id
        // printing as "ABC" is sent as "abc".
        val serviceId = service.id.toString().lowercase(Locale.ROOT)

        val serviceConfig = ServiceConfig(listOf(com.miretro.streammagic.model.data.ServiceConfigItem(serviceId, service.isAppVisible)))

        // Each ?. step yields null when no unit is associated or it lacks a control point or API,
        // and then saveChanges adds nothing; errors are only logged, and the toggled value stays
        // in service.
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api
            ?.setMultiServiceConfig(serviceConfig)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { },
                { throwable -> Log.logThrowable(throwable) }
            )
    }

    override fun toString(): String = service.toString()

    override fun getLayout(): Int {
        return R.layout.item_add_remove_sources_source
    }
}
