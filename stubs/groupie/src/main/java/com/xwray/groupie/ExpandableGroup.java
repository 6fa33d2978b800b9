// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup extends NestedGroup {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    /**
     * Always starts collapsed; Groupie also offers a constructor taking the initial expanded
     * state.
     */
    public <T extends Group & ExpandableItem> ExpandableGroup(T expandableItem) {
        parent = expandableItem;
        parent.registerGroupDataObserver(this);
        expandableItem.setExpandableGroup(this);
    }

    public void add(Group group) {
        int position = getItemCount();
        children.add(group);
        group.registerGroupDataObserver(this);
        if (isExpanded) {
            notifyItemRangeInserted(position, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void onToggleExpanded() {
        int oldCount = getItemCount();
        isExpanded = !isExpanded;
        int newCount = getItemCount();
        if (newCount > oldCount) {
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            notifyItemRangeRemoved(newCount, oldCount - newCount);
        }
    }

    @Override
    public int getGroupCount() {
        return isExpanded ? 1 + children.size() : 1;
    }

    @Override
    public Group getGroup(int position) {
        if (position == 0) return parent;
        if (isExpanded && position <= children.size()) return children.get(position - 1);
        throw new IndexOutOfBoundsException("Group " + position + " of " + getGroupCount());
    }
}
