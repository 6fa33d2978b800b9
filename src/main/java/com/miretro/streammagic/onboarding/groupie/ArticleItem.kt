/*
 * Groupie row for one article, showing an image chosen by the article's id and the article's name.
 * It uses the same layout and binding as DeviceItem.
 */
package com.miretro.streammagic.onboarding.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemOnboardingDeviceArticleBinding
import com.miretro.streammagic.onboarding.getArticleDrawableResource
import com.miretro.streammagic.onboarding.model.Article
import com.xwray.groupie.viewbinding.BindableItem

class ArticleItem(val article: Article) : BindableItem<ItemOnboardingDeviceArticleBinding>() {

    override fun initializeViewBinding(view: View): ItemOnboardingDeviceArticleBinding {
        return ItemOnboardingDeviceArticleBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_onboarding_device_article

    override fun bind(viewBinding: ItemOnboardingDeviceArticleBinding, position: Int) {
        // The image is a drawable resource looked up from the article id, not loaded over the
        // network.
        viewBinding.onboardingItemImageView.setImageResource(getArticleDrawableResource(article.id))
        viewBinding.onboardingItemTextview.text = article.name
    }
}
