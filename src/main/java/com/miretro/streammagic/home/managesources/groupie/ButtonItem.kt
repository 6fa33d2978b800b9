/*
 * Groupie row showing one button; bind labels it with the string resource passed at construction,
 * and the layout comes from item_button.
 */
package com.miretro.streammagic.home.managesources.groupie

import com.miretro.streammagic.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_button.view.*

class ButtonItem(val stringResId: Int) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.button.setText(stringResId)
    }

    override fun getLayout(): Int = R.layout.item_button
}
