/*
 * List row that shows a string resource as HTML in the plain text layout. The string is resolved
 * through the row's context at each bind, and the view holder caches the text view.
 */
package com.miretro.streammagic.library.groupie;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.miretro.streammagic.R;
import com.xwray.groupie.Item;

public class TextItem extends Item<TextItemViewHolder> {
    private int textStringResId;

    public TextItem(int textStringResId) {
        this.textStringResId = textStringResId;
    }

    @Override
    public TextItemViewHolder createViewHolder(View itemView) {
        return new TextItemViewHolder(itemView);
    }

    @Override
    public void bind(TextItemViewHolder viewHolder, int position) {
        viewHolder.text.setText(Html.fromHtml(viewHolder.itemView.getContext().getString(textStringResId)));
        // The movement method makes anchors from the parsed HTML respond to taps; without it they
        // would render as inert text.
        viewHolder.text.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public int getLayout() {
        return R.layout.item_text;
    }
}
