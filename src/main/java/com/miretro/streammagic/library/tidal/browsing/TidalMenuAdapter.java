/*
 * Shows a fixed list of Tidal menu items, each with a title and icon looked up from the item's id
 * through TidalUtils, and reports taps to a listener by row position. The list and the listener
 * are given at construction and held by reference; nothing here replaces the list afterwards.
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
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.library.tidal.model.TidalMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.List;

public class TidalMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TidalMenuItem> list;
    private ITidalMenuListener menuListener;

    public TidalMenuAdapter(List<TidalMenuItem> list, ITidalMenuListener menuListener) {
        this.list = list;
        this.menuListener = menuListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.item_tidal_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final ImageView thumbnail;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.title_textView);
            thumbnail = itemView.findViewById(R.id.thumbnail_imageView);

            // Subscribed once per holder in its constructor, so a tap reports the position the
            // holder is showing at that moment rather than the position it was first bound to.
            RxView.clicks(itemView).subscribe(x -> {
                // The listener receives only the index, so it has to look the item up in the same
                // list.
                menuListener.onItemClick(getLayoutPosition());
            });

        }

        /**
         * Only the item's id is used; the title and icon are both resource ids derived from it.
         */
        public void bind(TidalMenuItem item) {
            titleTextView.setText(TidalUtils.menuIdToTitleResId(item.getId()));
            thumbnail.setImageResource(TidalUtils.menuIdToIconResId(item.getId()));
        }
    }

}
