// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class NestedGroup implements Group, GroupDataObserver {
    private final List<GroupDataObserver> observers = new CopyOnWriteArrayList<>();

    public abstract Group getGroup(int position);

    public abstract int getGroupCount();

    protected int getGroupIndex(Group group) {
        int count = getGroupCount();
        for (int i = 0; i < count; i++) {
            if (getGroup(i) == group) {
                return i;
            }
        }
        return -1;
    }

    protected int getItemCountBeforeGroup(int groupIndex) {
        int count = 0;
        for (int i = 0; i < groupIndex; i++) {
            count += getGroup(i).getItemCount();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return getItemCountBeforeGroup(getGroupCount());
    }

    @Override
    public Item getItem(int position) {
        int previous = 0;
        int count = getGroupCount();
        for (int i = 0; i < count; i++) {
            Group group = getGroup(i);
            int size = group.getItemCount();
            if (position < previous + size) {
                return group.getItem(position - previous);
            }
            previous += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + previous + " items");
    }

    @Override
    public int getPosition(Item item) {
        int previous = 0;
        int count = getGroupCount();
        for (int i = 0; i < count; i++) {
            Group group = getGroup(i);
            int position = group.getPosition(item);
            if (position >= 0) {
                return previous + position;
            }
            previous += group.getItemCount();
        }
        return -1;
    }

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

    protected void notifyItemRangeInserted(int positionStart, int itemCount) {
        // A count of zero or less sends nothing in this stub, while Groupie passes every range
        // call on to its observers.
        if (itemCount <= 0) return;
        for (GroupDataObserver observer : observers) {
            observer.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    protected void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (itemCount <= 0) return;
        for (GroupDataObserver observer : observers) {
            observer.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }

    protected void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        if (itemCount <= 0) return;
        for (GroupDataObserver observer : observers) {
            observer.onItemRangeChanged(this, positionStart, itemCount, payload);
        }
    }

    protected void notifyItemMoved(int fromPosition, int toPosition) {
        for (GroupDataObserver observer : observers) {
            observer.onItemMoved(this, fromPosition, toPosition);
        }
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int index = getGroupIndex(group);
        if (index >= 0) {
            notifyItemRangeInserted(getItemCountBeforeGroup(index) + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int index = getGroupIndex(group);
        if (index >= 0) {
            notifyItemRangeRemoved(getItemCountBeforeGroup(index) + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int index = getGroupIndex(group);
        if (index >= 0) {
            notifyItemRangeChanged(getItemCountBeforeGroup(index) + positionStart, itemCount, payload);
        }
    }

    @Override
    public void onItemMoved(Group group, int fromPosition, int toPosition) {
        int index = getGroupIndex(group);
        if (index >= 0) {
            int before = getItemCountBeforeGroup(index);
            notifyItemMoved(before + fromPosition, before + toPosition);
        }
    }
}
