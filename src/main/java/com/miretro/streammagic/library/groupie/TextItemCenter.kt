/*
 * Shows a string resource as centred HTML whose links can be tapped. On bind, the resource is read
 * through the view's context, parsed as HTML, and given LinkMovementMethod so the view handles
 * taps on the links.
 */
package com.miretro.streammagic.library.groupie

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemTextCenterBinding
import com.xwray.groupie.viewbinding.BindableItem

class TextItemCenter(private val textResId: Int) : BindableItem<ItemTextCenterBinding>() {

    override fun getLayout(): Int = R.layout.item_text_center

    override fun bind(viewBinding: ItemTextCenterBinding, position: Int) {
        viewBinding.text.text = Html.fromHtml(viewBinding.root.context.getString(textResId))
        viewBinding.text.movementMethod = LinkMovementMethod()
    }

    override fun initializeViewBinding(view: View) = ItemTextCenterBinding.bind(view)

}
