// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class DiffCallback extends DiffUtil.Callback {
    private final List<Item> oldItems;
    private final List<Item> newItems;

    DiffCallback(Collection<? extends Group> oldGroups, Collection<? extends Group> newGroups) {
        oldItems = flatten(oldGroups);
        newItems = flatten(newGroups);
    }

    private static List<Item> flatten(Collection<? extends Group> groups) {
        List<Item> items = new ArrayList<>();
        for (Group group : groups) {
            int count = group.getItemCount();
            for (int i = 0; i < count; i++) {
                items.add(group.getItem(i));
            }
        }
        return items;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return newItems.get(newItemPosition).isSameAs(oldItems.get(oldItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // No getChangePayload override follows, so DiffUtil reports every content change with a
        // null payload; real Groupie's DiffCallback forwards it to Item.getChangePayload.
        return newItems.get(newItemPosition).hasSameContentAs(oldItems.get(oldItemPosition));
    }
}
