/*
 * List row that shows a fixed string resource in the footer layout, using FooterItemViewHolder for
 * its text view.
 */
package com.miretro.streammagic.library.groupie;

import android.view.View;

import com.miretro.streammagic.R;
import com.xwray.groupie.Item;

public class FooterItem extends Item<FooterItemViewHolder> {
    private int textStringResId;

    public FooterItem(int textStringResId) {
        this.textStringResId = textStringResId;
    }

    @Override
    public FooterItemViewHolder createViewHolder(View itemView) {
        return new FooterItemViewHolder(itemView);
    }

    @Override
    public void bind(FooterItemViewHolder viewHolder, int position) {
        // The int overload treats the value as a string resource id, so it must name a string
        // resource or the lookup throws.
        viewHolder.text.setText(textStringResId);
    }

    @Override
    public int getLayout() {
        return R.layout.item_footer;
    }
}
