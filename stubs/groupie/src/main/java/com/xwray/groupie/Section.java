// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section extends NestedGroup {
    private final List<Group> children = new ArrayList<>();
    private Group header;
    private Group footer;
    private Group placeholder;
    private boolean hideWhenEmpty;
    private boolean decorationsVisible = true;
    private boolean placeholderVisible;

    public Section() {
        this(null);
    }

    public Section(Group header) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
    }

    public void add(Group group) {
        int position = headerItemCount() + childrenItemCount();
        children.add(group);
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(position, group.getItemCount());
        refreshEmptyState();
    }

    public void addAll(Collection<? extends Group> groups) {
        int position = headerItemCount() + childrenItemCount();
        int count = 0;
        for (Group group : groups) {
            children.add(group);
            group.registerGroupDataObserver(this);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(position, count);
        refreshEmptyState();
    }

    public void clear() {
        int count = childrenItemCount();
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        notifyItemRangeRemoved(headerItemCount(), count);
        refreshEmptyState();
    }

    public void update(Collection<? extends Group> groups) {
        List<Group> newGroups = new ArrayList<>(groups);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(children, newGroups));
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        children.addAll(newGroups);
        for (Group group : children) {
            group.registerGroupDataObserver(this);
        }
        int offset = headerItemCount();
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(offset + position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(offset + position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(offset + fromPosition, offset + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(offset + position, count, payload);
            }
        });
        refreshEmptyState();
    }

    /**
     * A null argument removes the footer in this stub; real Groupie's setFooter throws
     * NullPointerException and offers removeFooter() for that.
     */
    public void setFooter(Group footer) {
        if (this.footer != null) {
            this.footer.unregisterGroupDataObserver(this);
            int count = footerItemCount();
            notifyItemRangeRemoved(getItemCount() - count, count);
        }
        this.footer = footer;
        if (footer != null) {
            footer.registerGroupDataObserver(this);
            int count = footerItemCount();
            notifyItemRangeInserted(getItemCount() - count, count);
        }
    }

    /**
     * A null argument removes the placeholder in this stub; real Groupie's setPlaceholder throws
     * NullPointerException and offers removePlaceholder() for that.
     */
    public void setPlaceholder(Group placeholder) {
        hidePlaceholder();
        if (this.placeholder != null) {
            this.placeholder.unregisterGroupDataObserver(this);
        }
        this.placeholder = placeholder;
        if (placeholder != null) {
            placeholder.registerGroupDataObserver(this);
        }
        refreshEmptyState();
    }

    public void setHideWhenEmpty(boolean hide) {
        hideWhenEmpty = hide;
        refreshEmptyState();
    }

    @Override
    public int getGroupCount() {
        return (isHeaderShown() ? 1 : 0) + children.size() + (placeholderVisible ? 1 : 0) + (isFooterShown() ? 1 : 0);
    }

    @Override
    public Group getGroup(int position) {
        int index = position;
        if (isHeaderShown()) {
            if (index == 0) return header;
            index--;
        }
        if (index < children.size()) return children.get(index);
        index -= children.size();
        if (placeholderVisible) {
            if (index == 0) return placeholder;
            index--;
        }
        if (isFooterShown() && index == 0) return footer;
        throw new IndexOutOfBoundsException("Group " + position + " of " + getGroupCount());
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        super.onItemRangeInserted(group, positionStart, itemCount);
        refreshEmptyState();
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        super.onItemRangeRemoved(group, positionStart, itemCount);
        refreshEmptyState();
    }

    private boolean isHeaderShown() {
        return decorationsVisible && header != null;
    }

    private boolean isFooterShown() {
        return decorationsVisible && footer != null;
    }

    private int headerItemCount() {
        return isHeaderShown() ? header.getItemCount() : 0;
    }

    private int footerItemCount() {
        return isFooterShown() ? footer.getItemCount() : 0;
    }

    private int childrenItemCount() {
        int count = 0;
        for (Group group : children) {
            count += group.getItemCount();
        }
        return count;
    }

    private void refreshEmptyState() {
        boolean empty = childrenItemCount() == 0;
        if (!empty) {
            hidePlaceholder();
            showDecorations();
        } else if (hideWhenEmpty) {
            hidePlaceholder();
            hideDecorations();
        } else {
            showDecorations();
            showPlaceholder();
        }
    }

    private void showPlaceholder() {
        if (placeholderVisible || placeholder == null) return;
        placeholderVisible = true;
        notifyItemRangeInserted(headerItemCount() + childrenItemCount(), placeholder.getItemCount());
    }

    private void hidePlaceholder() {
        if (!placeholderVisible) return;
        int position = headerItemCount() + childrenItemCount();
        placeholderVisible = false;
        notifyItemRangeRemoved(position, placeholder.getItemCount());
    }

    private void showDecorations() {
        if (decorationsVisible) return;
        decorationsVisible = true;
        notifyItemRangeInserted(0, headerItemCount());
        int footerCount = footerItemCount();
        notifyItemRangeInserted(getItemCount() - footerCount, footerCount);
    }

    private void hideDecorations() {
        if (!decorationsVisible) return;
        int headerCount = headerItemCount();
        int footerCount = footerItemCount();
        int footerPosition = getItemCount() - footerCount;
        decorationsVisible = false;
        notifyItemRangeRemoved(footerPosition, footerCount);
        notifyItemRangeRemoved(0, headerCount);
    }
}
