// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private static final ExecutorService DIFF_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "groupie-diff");
        thread.setDaemon(true);
        return thread;
    });

    private final List<Group> groups = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Item lastItemForViewType;
    private int modCount;
    private int asyncGeneration;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void add(Group group) {
        int position = getItemCount();
        groups.add(group);
        modCount++;
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(position, group.getItemCount());
    }

    public void add(int index, Group group) {
        groups.add(index, group);
        modCount++;
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(itemCountBefore(index), group.getItemCount());
    }

    public void addAll(Collection<? extends Group> newGroups) {
        int position = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            groups.add(group);
            group.registerGroupDataObserver(this);
            count += group.getItemCount();
        }
        modCount++;
        notifyItemRangeInserted(position, count);
    }

    public void remove(Group group) {
        int index = groups.indexOf(group);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public void removeGroupAtAdapterPosition(int position) {
        int previous = 0;
        for (int i = 0; i < groups.size(); i++) {
            previous += groups.get(i).getItemCount();
            if (position < previous) {
                removeAt(i);
                return;
            }
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + previous + " items");
    }

    @Deprecated
    public void removeGroup(int position) {
        removeGroupAtAdapterPosition(position);
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        modCount++;
        asyncGeneration++;
        notifyDataSetChanged();
    }

    public void update(Collection<? extends Group> newGroups) {
        asyncGeneration++;
        List<Group> groupList = new ArrayList<>(newGroups);
        apply(groupList, DiffUtil.calculateDiff(new DiffCallback(groups, groupList)));
    }

    public void updateAsync(List<? extends Group> newGroups) {
        int generation = ++asyncGeneration;
        int startModCount = modCount;
        List<Group> oldGroups = new ArrayList<>(groups);
        List<Group> groupList = new ArrayList<>(newGroups);
        DIFF_EXECUTOR.execute(() -> {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldGroups, groupList));
            mainHandler.post(() -> {
                if (generation != asyncGeneration) return;
                if (startModCount == modCount) {
                    apply(groupList, diffResult);
                } else {
                    apply(groupList, DiffUtil.calculateDiff(new DiffCallback(groups, groupList)));
                }
            });
        });
    }

    public int getGroupCount() {
        return groups.size();
    }

    @Deprecated
    public Group getGroup(int index) {
        return groups.get(index);
    }

    public Item getItem(int position) {
        int previous = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < previous + size) {
                return group.getItem(position - previous);
            }
            previous += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + previous + " items");
    }

    public int getAdapterPosition(Item item) {
        int previous = 0;
        for (Group group : groups) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return previous + position;
            }
            previous += group.getItemCount();
        }
        return -1;
    }

    public int getAdapterPosition(Group group) {
        int index = groups.indexOf(group);
        return index < 0 ? -1 : itemCountBefore(index);
    }

    @Override
    public int getItemCount() {
        return itemCountBefore(groups.size());
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        // The layout id doubles as the view type here; real Groupie takes Item.getViewType(),
        // which defaults to the layout but can be overridden.
        return lastItemForViewType.getLayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item item = itemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        Item item = getItem(position);
        holder.bind(item, onItemClickListener, onItemLongClickListener);
        item.bind(holder, position, payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(VH holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int position = positionOf(group);
        if (position >= 0) {
            notifyItemRangeInserted(position + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int position = positionOf(group);
        if (position >= 0) {
            notifyItemRangeRemoved(position + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int position = positionOf(group);
        if (position >= 0) {
            notifyItemRangeChanged(position + positionStart, itemCount, payload);
        }
    }

    @Override
    public void onItemMoved(Group group, int fromPosition, int toPosition) {
        int position = positionOf(group);
        if (position >= 0) {
            notifyItemMoved(position + fromPosition, position + toPosition);
        }
    }

    private void removeAt(int index) {
        int position = itemCountBefore(index);
        Group group = groups.remove(index);
        modCount++;
        group.unregisterGroupDataObserver(this);
        notifyItemRangeRemoved(position, group.getItemCount());
    }

    private void apply(List<Group> newGroups, DiffUtil.DiffResult diffResult) {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        groups.addAll(newGroups);
        modCount++;
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        diffResult.dispatchUpdatesTo(this);
    }

    private int itemCountBefore(int index) {
        int count = 0;
        for (int i = 0; i < index; i++) {
            count += groups.get(i).getItemCount();
        }
        return count;
    }

    private int positionOf(Group group) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) == group) {
                return itemCountBefore(i);
            }
        }
        return group instanceof Item ? getAdapterPosition((Item) group) : -1;
    }

    private Item itemForViewType(int viewType) {
        if (lastItemForViewType != null && lastItemForViewType.getLayout() == viewType) {
            return lastItemForViewType;
        }
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            Item item = getItem(i);
            if (item.getLayout() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }
}
