package com.miretro.streammagic.setup

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemSetupModelListItemBinding
import com.miretro.streammagic.setup.model.Model
import com.miretro.streammagic.utils.UnitIconUtils
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Written from its callers (SetupModelsListFragment) and its binding: one row of the setup model
 * list, with the model's name and product image.
 */
class ModelItem(val model: Model) : BindableItem<ItemSetupModelListItemBinding>() {

    /**
     * The binding is made from the view inflated from getLayout, so the layout and the binding
     * class must match.
     */
    override fun initializeViewBinding(view: View) = ItemSetupModelListItemBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_setup_model_list_item

    override fun bind(viewBinding: ItemSetupModelListItemBinding, position: Int) {
        viewBinding.setupModelNameTextview.text = model.modelName
        // The icon is looked up by modelName, the same text shown in the row.
        viewBinding.setupModelImageView.setImageResource(UnitIconUtils.getUnitIcon(model.modelName))
    }
}
