// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;
    private final List<GroupDataObserver> observers = new CopyOnWriteArrayList<>();

    public Item() {
        id = ID_COUNTER.decrementAndGet();
    }

    public abstract int getLayout();

    public abstract VH createViewHolder(View itemView);

    public abstract void bind(VH viewHolder, int position);

    public void bind(VH viewHolder, int position, List<Object> payloads) {
        bind(viewHolder, position);
    }

    public void unbind(VH viewHolder) {
        viewHolder.unbind();
    }

    public long getId() {
        return id;
    }

    public boolean isSameAs(Item other) {
        return getLayout() == other.getLayout() && getId() == other.getId();
    }

    public boolean hasSameContentAs(Item other) {
        return equals(other);
    }

    public void notifyChanged() {
        dispatchChanged(null);
    }

    public void notifyChanged(Object payload) {
        dispatchChanged(payload);
    }

    private void dispatchChanged(Object payload) {
        for (GroupDataObserver observer : observers) {
            observer.onItemRangeChanged(this, 0, 1, payload);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Item has one position, asked for " + position);
        }
        return this;
    }

    /**
     * Matches by equals() here; real Groupie's Item matches only the same instance, so equal but
     * distinct items are told apart there.
     */
    @Override
    public int getPosition(Item item) {
        return equals(item) ? 0 : -1;
    }

    /**
     * Keeps a list of observers; real Groupie's Item holds a single parent observer, which each
     * registration replaces.
     */
    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        if (!observers.contains(groupDataObserver)) {
            observers.add(groupDataObserver);
        }
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        observers.remove(groupDataObserver);
    }
}
