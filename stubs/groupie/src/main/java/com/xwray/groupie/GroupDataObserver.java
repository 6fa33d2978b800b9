// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

/**
 * Groupie's observer also has single-item and whole-group callbacks.
 */
public interface GroupDataObserver {
    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);

    void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload);

    void onItemMoved(Group group, int fromPosition, int toPosition);
}
