/*
 * Shows one preset as a Groupie list row with its title, number and artwork, plus delete and move
 * icons in edit mode. bind() keeps the view binding so showIsDropTarget can toggle the highlight
 * later, starts a PresetArtLoader for presets that have a name, and makes icon taps emit the
 * preset on the given subjects. unbind() releases that loader.
 */
package com.miretro.streammagic.home.presets.groupie

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemPresetListBinding
import com.miretro.streammagic.home.presets.PresetArtLoader
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.subjects.PublishSubject

class PresetListItem(
    val preset: Preset,
    private val isEditMode: Boolean = false,
    private val deletePublishSubject: PublishSubject<Preset>? = null,
    private val movePublishSubject: PublishSubject<Preset>? = null,
    private val itemTouchHelper: ItemTouchHelper? = null
) : BindableItem<ItemPresetListBinding>() {

    /**
     * Set on each bind; while still null, showIsDropTarget does nothing.
     */
    private var binding : ItemPresetListBinding? = null

    /**
     * Only created for presets that are not empty, so it stays null for empty rows until it is
     * cleared in unbind.
     */
    private var artLoader : PresetArtLoader? = null

    override fun initializeViewBinding(view: View): ItemPresetListBinding {
        return ItemPresetListBinding.bind(view)
    }

    override fun bind(viewBinding: ItemPresetListBinding, position: Int) {
        binding = viewBinding
        // A null or whitespace-only name, such as "  ", counts as an empty preset slot.
        val isEmpty = preset.name?.isBlank() ?: true
        viewBinding.presetListTitle.text = if (isEmpty)  {
            viewBinding.root.context.getString(R.string.misc_empty)
        } else {
            preset.name
        }
        viewBinding.presetListSubtitle.text = viewBinding.root.context.getString(R.string.preset_num, preset.id)
        viewBinding.presetEmptyImage.isVisible = isEmpty
        // isInvisible keeps the art group's space in the layout, whereas the empty image is
        // removed from the layout when hidden.
        viewBinding.presetArtGroup.root.isInvisible = isEmpty
        if (!isEmpty) {
            artLoader = PresetArtLoader(preset, viewBinding.presetArtGroup)
        }
        viewBinding.presetListTitle.isVisible = true
        // Recycled rows could keep an old drop-target highlight, so each bind clears it.
        viewBinding.addPresetHighlight.isGone = true

        // Delete and move are never offered for empty slots, even in edit mode.
        val edit = isEditMode && !isEmpty
        viewBinding.addPresetDeleteIcon.isVisible = edit
        // The listener is set even while the icon is hidden; with a null subject a tap does
        // nothing.
        viewBinding.addPresetDeleteIcon.setOnClickListener {
            deletePublishSubject?.onNext(preset)
        }
        // The move handle is only offered when the associated unit supports moving presets
        viewBinding.addPresetMoveIcon.isVisible = if (StreamMagicHome.associatedUnit.getUnit()?.isMovePresetAvailable() == true) edit else false
        viewBinding.addPresetMoveIcon.setOnClickListener {
            movePublishSubject?.onNext(preset)
        }
        // A long press emits the same event as a tap and returns true to consume it.
        viewBinding.addPresetMoveIcon.setOnLongClickListener {
            movePublishSubject?.onNext(preset)
            true
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemPresetListBinding>) {
        super.unbind(viewHolder)
        super.unbind(viewHolder)
        artLoader?.unbind()
        artLoader = null
    }

    override fun getLayout(): Int = R.layout.item_preset_list

    fun showIsDropTarget(isDropTarget: Boolean) {
        binding?.addPresetHighlight?.isVisible = isDropTarget
    }

    companion object {
        const val TAG = "AddPresetItem"
    }
}
