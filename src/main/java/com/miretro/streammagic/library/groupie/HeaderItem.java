/*
 * List header row with a title and an optional button that can show prompt text, an icon, or both.
 * Resource ids of 0 mean "none". Whenever a prompt or an icon is present, bind attaches the
 * listener to both the button and the whole row. With neither present, bind clears both listeners.
 */
package com.miretro.streammagic.library.groupie;

import android.view.View;

import com.miretro.streammagic.R;
import com.xwray.groupie.Item;

public class HeaderItem extends Item<HeaderItemViewHolder> {
    private int titleStringResId;
    private int promptResId;
    private int iconResId;
    private View.OnClickListener onClickListener;

    /**
     * Title only: no prompt, no icon, no listener.
     */
    public HeaderItem(int titleStringResId) {
        this(titleStringResId, 0);
    }

    /**
     * With no icon and a null listener, a nonzero prompt shows its text, but taps on it do
     * nothing.
     */
    public HeaderItem(int titleStringResId, int promptResId) {
        this(titleStringResId, promptResId, 0, null);
    }

    public HeaderItem(int titleStringResId, int promptResId, int iconResId, View.OnClickListener onClickListener) {
        this.titleStringResId = titleStringResId;
        this.promptResId = promptResId;
        this.iconResId = iconResId;
        this.onClickListener = onClickListener;
    }

    @Override
    public HeaderItemViewHolder createViewHolder(View itemView) {
        return new HeaderItemViewHolder(itemView);
    }

    @Override
    public void bind(HeaderItemViewHolder viewHolder, int position) {
        viewHolder.title.setText(titleStringResId);
        // Views are recycled, so any text, icon or listener not set here is cleared from an
        // earlier bind.
        if (promptResId!=0) {
            viewHolder.prompt_icon.setText(promptResId);
            viewHolder.prompt_icon.setOnClickListener(onClickListener);
            viewHolder.itemView.setOnClickListener(onClickListener);
        } else {
            viewHolder.prompt_icon.setText("");
        }
        // The icon branch runs independently of the prompt branch, so a header can show text and
        // an icon together.
        if (iconResId!=0) {
            viewHolder.prompt_icon.setIconResource(iconResId);
            viewHolder.prompt_icon.setOnClickListener(onClickListener);
            viewHolder.itemView.setOnClickListener(onClickListener);
        } else {
            viewHolder.prompt_icon.setIcon(null);
        }
        // Example: HeaderItem(title) has prompt 0 and icon 0, so this clears listeners a recycled
        // row may still hold from a clickable header.
        if (promptResId==0 && iconResId==0) {
            viewHolder.prompt_icon.setOnClickListener(null);
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_header;
    }
}
