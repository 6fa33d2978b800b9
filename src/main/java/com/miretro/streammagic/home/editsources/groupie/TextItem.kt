/*
 * Shows a string resource rendered as HTML, with its links made tappable.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemManageSourcesTextBinding
import com.xwray.groupie.viewbinding.BindableItem

class TextItem(@StringRes val stringResId: Int) : BindableItem<ItemManageSourcesTextBinding>() {

	override fun bind(binding: ItemManageSourcesTextBinding, position: Int) {
		binding.apply {
			// The string is read from resources on each bind and parsed with the legacy HTML mode.
			text.text = HtmlCompat.fromHtml(root.context.getString(stringResId), HtmlCompat.FROM_HTML_MODE_LEGACY)
			// Without a LinkMovementMethod the links would render but not respond to taps.
			text.movementMethod = LinkMovementMethod()
		}
	}

	override fun getLayout() = R.layout.item_manage_sources_text

	override fun initializeViewBinding(view: View): ItemManageSourcesTextBinding {
		return ItemManageSourcesTextBinding.bind(view)
	}
}
