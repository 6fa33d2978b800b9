/*
 * Binds a string resource to a row as HTML with tappable links, exactly like TextItem, but
 * inflates the coming-soon layout instead.
 */
package com.miretro.streammagic.library.groupie;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.miretro.streammagic.R;
import com.xwray.groupie.Item;

public class ComingSoonTextItem extends Item<TextItemViewHolder> {
    private int textStringResId;

    public ComingSoonTextItem(int textStringResId) {
        this.textStringResId = textStringResId;
    }

    @Override
    public TextItemViewHolder createViewHolder(View itemView) {
        return new TextItemViewHolder(itemView);
    }

    @Override
    public void bind(TextItemViewHolder viewHolder, int position) {
        // The string is read through the row's context at bind time and parsed as HTML, so markup
        // such as anchors in the resource is rendered.
        viewHolder.text.setText(Html.fromHtml(viewHolder.itemView.getContext().getString(textStringResId)));
        // Without a LinkMovementMethod, parsed links would show but not respond to taps.
        viewHolder.text.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public int getLayout() {
        return R.layout.item_coming_soon_text;
    }
}
