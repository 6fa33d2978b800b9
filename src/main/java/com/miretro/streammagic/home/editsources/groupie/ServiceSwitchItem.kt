/*
 * Binds a switch to a service's isAppVisible flag and sends it to the associated unit as a
 * one-item setMultiServiceConfig request. Each bind sets the label and state, subscribes to user
 * toggles, and then also saves, so every bind sends the current value even when nothing changed.
 * Unbind clears only the switch subscription, while request disposables stay in
 * compositeDisposable.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourceSwitchBinding
import com.miretro.streammagic.model.data.ServiceConfig
import com.miretro.streammagic.model.data.ServiceConfigItem
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class ServiceSwitchItem(val service: Service) : BindableItem<ItemEditSourceSwitchBinding>() {

	companion object {
		const val TAG = "ServiceSwitchItem"
	}

	private val compositeDisposable = CompositeDisposable()

	private val switchDisposable = CompositeDisposable()

	override fun bind(binding: ItemEditSourceSwitchBinding, position: Int) {
		binding.apply {
			editSourceSwitchSwitch.run {
				setText(R.string.manage_source_enable_source)
				// Set before subscribing, and checkedChanges' initial emission is skipped, so
				// restoring the state is not taken as a toggle.
				isChecked = service.isAppVisible
				switchDisposable.add(
					checkedChanges()
						.skip(1)
						.subscribe { isChecked ->
							service.isAppVisible = isChecked
							saveChanges()
						}
				)
			}
		}

		// Runs on every bind, also when the item is rebound after scrolling.
		saveChanges()
	}

	override fun unbind(viewHolder: GroupieViewHolder<ItemEditSourceSwitchBinding>) {
		super.unbind(viewHolder)
		// Disposes the checked listener, leaving a pending request to finish; clear() leaves the
		// container reusable for the next bind.
		switchDisposable.clear()
	}

	private fun saveChanges() {
		getServiceConfigUpdateDisposable()?.let { getServiceConfigUpdateDisposable ->
			compositeDisposable.add(getServiceConfigUpdateDisposable)
		}
	}

	private fun getServiceConfigUpdateDisposable(): Disposable? {
		// Locale.ROOT keeps the lowercasing independent of the device language, for example an id
		// printing as "ABC" is always sent as "abc".
		val serviceConfigItem = ServiceConfigItem(service.id.toString().lowercase(Locale.ROOT), service.isAppVisible)
		val serviceConfigItems = listOf(serviceConfigItem)

		// Null when no unit, control point or api is available; then nothing is sent.
		return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.setMultiServiceConfig(ServiceConfig(serviceConfigItems))
			?.subscribeOn(Schedulers.io())
			?.observeOn(AndroidSchedulers.mainThread())
			?.subscribe({}, { Log.logThrowable(TAG, "setServiceConfig", it) })
	}

	override fun getLayout() = R.layout.item_edit_source_switch

	override fun initializeViewBinding(view: View): ItemEditSourceSwitchBinding {
		return ItemEditSourceSwitchBinding.bind(view)
	}
}
