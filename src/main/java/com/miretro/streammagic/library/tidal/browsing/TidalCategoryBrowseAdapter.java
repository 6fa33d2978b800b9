/*
 * Lists the content kinds that one category offers (playlists, albums, tracks) and forwards each
 * tapped entry on a subject. Rows arrive one at a time through addItem, and clear empties the list
 * before a fresh fill.
 */
package com.miretro.streammagic.library.tidal.browsing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.model.TidalDynamicMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class TidalCategoryBrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created empty in the constructor and only changed in place after that.
     */
    private List<TidalDynamicMenuItem> list;

    private PublishSubject<TidalDynamicMenuItem> itemClickedPublishSubject = PublishSubject.create();

    public TidalCategoryBrowseAdapter() {
        list = new ArrayList<>();
    }

    public void clear() {
        // Redraws everything, because every earlier position is gone.
        list.clear();
        notifyDataSetChanged();
    }

    public void addItem(TidalDynamicMenuItem item) {
        list.add(item);
        // Notifies only the new last position, so rows already on screen are not rebound.
        notifyItemInserted(list.size() - 1);
    }

    public Observable<TidalDynamicMenuItem> itemClickedObservable() {
        return itemClickedPublishSubject;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TidalCategoryBrowseAdapter.ViewHolder) holder).bind(list.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tidal_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final ImageView thumbnailImageView;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
        }

        void bind(TidalDynamicMenuItem item) {

            // The item holds Android resource ids rather than text, so the title and icon are
            // resolved from resources.
            titleTextView.setText(item.getTitleResId());
            thumbnailImageView.setImageResource(item.getIconResId());
            // The tap emits the item captured when the row was bound.
            RxView.clicks(itemView).subscribe(x -> itemClickedPublishSubject.onNext(item));
        }
    }
}
