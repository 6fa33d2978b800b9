/*
 * Backs a RecyclerView of playlists and turns taps into two event streams. The fragment feeds
 * pages in with addContents, which keeps the first list it gets and appends later pages to it.
 * Whole-row taps come out of itemClickedObservable and taps on the row's button come out of
 * itemQueuedObservable.
 */
package com.miretro.streammagic.library.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.PlaylistImageURL;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class TidalPlaylistsAdapter extends RecyclerView.Adapter<TidalPlaylistsAdapter.ViewHolder> {

    /**
     * Null until the first addContents, and getItemCount treats null as zero rows.
     */
    private List<Playlist> playlists;

    /**
     * A PublishSubject delivers only to current subscribers, so taps made while nothing is
     * subscribed are dropped.
     */
    private PublishSubject<Playlist> playlistPublishSubject = PublishSubject.create();
    private PublishSubject<Playlist> playlistQueuedPublishSubject = PublishSubject.create();

    public void addContents(List<Playlist> playlists) {
        if (this.playlists == null) {
            // The caller's list object itself is stored, so later pages are appended into that
            // same object.
            this.playlists = playlists;
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(this.playlists.size(), playlists.size());
            this.playlists.addAll(playlists);
        }
    }

    public void clearList() {
        if (playlists != null) {
            // Empties the list but keeps the object, so the next addContents takes the append
            // branch.
            playlists.clear();
            notifyDataSetChanged();
        }
    }

    public Observable<Playlist> itemClickedObservable() {
        return playlistPublishSubject;
    }

    public Observable<Playlist> itemQueuedObservable() {
        return playlistQueuedPublishSubject;
    }

    /**
     * Matches by playlist UUID and removes only the first match; an unknown id changes nothing.
     */
    public void removeItem(String id) {
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).getUuid().equals(id)) {
                playlists.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public TidalPlaylistsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TidalPlaylistsAdapter.ViewHolder(inflater.inflate(R.layout.item_tidal_container, parent, false));
    }

    @Override
    public void onBindViewHolder(TidalPlaylistsAdapter.ViewHolder holder, int position) {
        holder.bind(playlists.get(position));
    }

    @Override
    public int getItemCount() {
        return playlists == null ? 0 : playlists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final TextView subTitleTextView;
        private final ImageView thumbnailImageView;
        private final ImageButton interactionButton;

        ViewHolder(View itemView) {
            super(itemView);

            this.titleTextView = itemView.findViewById(R.id.title_textView);
            this.subTitleTextView = itemView.findViewById(R.id.subtitle_textView);
            this.thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
            this.interactionButton = itemView.findViewById(R.id.interaction_imageButton);
        }

        void bind(Playlist playlist) {
            titleTextView.setText(playlist.getTitle());

            // The subtitle is set only when a creator and its id are present. The Tidal root
            // creator id shows the Tidal name instead of the creator's name.
            if (playlist.getCreator() != null && playlist.getCreator().getId() != null) {
                if (playlist.getCreator().getId().equals(TidalUtils.TIDAL_ROOT_ID)) {
                    subTitleTextView.setText(R.string.tidal);
                } else {
                    subTitleTextView.setText(playlist.getCreator().getName());
                }
            }

            // The square image is preferred when present, and the regular image URL is used
            // otherwise.
            String thumbImageURL = playlist.getSquareImage() != null ? PlaylistImageURL.getSquare(playlist.getSquareImage()) :
                    PlaylistImageURL.get(playlist.getImage());

            // fit with centerInside scales the image to sit inside the view without cropping, and
            // the placeholder shows until loading finishes.
            Picasso.get()
                    .load(thumbImageURL)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_tidal_playlists)
                    .into(thumbnailImageView);

            // Each bind subscribes the row and its button, emitting the playlist bound at that
            // moment.
            RxView.clicks(itemView).subscribe(unit -> playlistPublishSubject.onNext(playlist));

            RxView.clicks(interactionButton).subscribe(unit -> playlistQueuedPublishSubject.onNext(playlist));
        }
    }
}
