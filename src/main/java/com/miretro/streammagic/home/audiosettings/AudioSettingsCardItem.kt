/*
 * A clickable Groupie list card that shows a fixed string-resource title and an optional subtitle,
 * and runs the given listener on each tap.
 */
package com.miretro.streammagic.home.audiosettings

import android.view.View
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemRoomSettingsCardBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class AudioSettingsCardItem(@StringRes private val title: Int, private val listener: () -> Unit) :
    BindableItem<ItemRoomSettingsCardBinding>() {
    private var subtitle: String? = null

    override fun initializeViewBinding(view: View): ItemRoomSettingsCardBinding = ItemRoomSettingsCardBinding.bind(view)

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        // notifyChanged asks the adapter that holds this item to rebind it, so the new subtitle
        // shows without rebuilding the list.
        notifyChanged()
    }

    override fun bind(viewBinding: ItemRoomSettingsCardBinding, position: Int) {
        viewBinding.root.setOnClickListener { listener.invoke() }
        viewBinding.roomSettingsCardTextView.setText(title)
        viewBinding.roomSettingsCardSubtitle.run {
            setText(subtitle)
            // A null, empty or whitespace-only subtitle hides the view with GONE, so the card
            // shows only its title.
            visibility = if(subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemRoomSettingsCardBinding>) {
        // Clearing the listener stops a recycled view from calling this item's callback.
        viewHolder.binding.root.setOnClickListener(null)
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.item_room_settings_card
}
