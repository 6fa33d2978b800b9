/*
 * Groupie row that serves as either a header or a device row. With a null unit it uses the play-to
 * header layout. Otherwise it uses the associated-device layout, showing the unit's name, its
 * model or a not-compatible message, and a model icon. The row acts as the toggle of an
 * ExpandableGroup, so tapping it expands or collapses the group it was given. notifyChanged swaps
 * in a new unit from the payload, which also changes the layout the row reports.
 */
package com.miretro.streammagic.home.playto.groupie

import android.view.View

import androidx.viewbinding.ViewBinding

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemAssociatedDeviceBinding
import com.miretro.streammagic.databinding.ItemHeaderPlayToBinding
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.UnitIconUtils
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class PlayToDeviceAssociatedDeviceItem(var unit: SMoIPUnit?, var compatible: Boolean = true):
    Item<GroupieViewHolder<ViewBinding>>(), ExpandableItem {
    private var expandableGroup: ExpandableGroup? = null

    /**
     * getLayout and createViewHolder both branch on whether unit is null. They must agree, since
     * bind casts to the device binding whenever unit is set.
     */
    override fun getLayout() = if (unit == null) R.layout.item_header_play_to else R.layout.item_associated_device

    override fun createViewHolder(itemView: View): GroupieViewHolder<ViewBinding> {
        val binding = if (unit == null) ItemHeaderPlayToBinding.bind(itemView) else ItemAssociatedDeviceBinding.bind(itemView)
        return GroupieViewHolder(binding)
    }

    override fun bind(viewHolder: GroupieViewHolder<ViewBinding>, position: Int) {

        unit?.let {unit ->
            val binding = viewHolder.binding as ItemAssociatedDeviceBinding
            binding.apply {
                unitTitleTextView.setText(unit.name)
                if (compatible) {
                    unitSubtitleTextView.setText(unit.model)
                }
                else {
                    unitSubtitleTextView.setText(viewHolder.binding.root.context.getString(R.string.qobuz_product_not_compatible))
                }
                unitThumbnailImageView.setImageResource(UnitIconUtils.getUnitIcon(unit.model))
            }
        }

        // Does nothing until setExpandableGroup has been called.
        viewHolder.binding.root.setOnClickListener {
            expandableGroup?.onToggleExpanded()
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ViewBinding>) {
        super.unbind(viewHolder)
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun notifyChanged(payload: Any?) {
        super.notifyChanged(payload)
        // The payload must be an SMoIPUnit or null; any other type makes the cast throw.
        unit = payload as SMoIPUnit?
    }
}
