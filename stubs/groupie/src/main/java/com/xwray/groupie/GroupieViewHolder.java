// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item item;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener clickListener = view -> {
        if (onItemClickListener != null && item != null) {
            onItemClickListener.onItemClick(item, view);
        }
    };

    private final View.OnLongClickListener longClickListener = view ->
            onItemLongClickListener != null && item != null && onItemLongClickListener.onItemLongClick(item, view);

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Listeners are attached whenever they are non-null; real Groupie also requires
     * item.isClickable() or item.isLongClickable(), which this stub's Item does not have.
     */
    public void bind(Item item, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        this.item = item;
        if (onItemClickListener != null) {
            itemView.setOnClickListener(clickListener);
            this.onItemClickListener = onItemClickListener;
        }
        if (onItemLongClickListener != null) {
            itemView.setOnLongClickListener(longClickListener);
            this.onItemLongClickListener = onItemLongClickListener;
        }
    }

    public void unbind() {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(null);
        }
        if (onItemLongClickListener != null) {
            itemView.setOnLongClickListener(null);
        }
        item = null;
        onItemClickListener = null;
        onItemLongClickListener = null;
    }

    public Item getItem() {
        return item;
    }
}
