/*
 * Lists albums with cover art in a RecyclerView and forwards taps as album events. The fragment
 * feeds pages in with addContents, empties the list with clearList and drops one album by id with
 * removeItem. Each bound row emits its album on albumPublishSubject when tapped, or on
 * albumQueuedPublishSubject when its interaction button is tapped. Callers reach these through
 * itemClickedObservable and itemQueuedObservable.
 */
package com.miretro.streammagic.library.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.AlbumImageURL;
import com.miretro.streammagic.tidal.model.Artist;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.MessageFormat;
import java.util.List;

public class TidalAlbumsAdapter extends RecyclerView.Adapter<TidalAlbumsAdapter.ViewHolder> {

    private List<Album> albums;
    private PublishSubject<Album> albumPublishSubject = PublishSubject.create();
    private PublishSubject<Album> albumQueuedPublishSubject = PublishSubject.create();

    /**
     * The first call keeps the passed list and redraws. Later calls report an insertion at the old
     * size, then append. For example, 30 held plus 30 new reports 30 items inserted at position
     * 30.
     */
    public void addContents(List<Album> albums) {
        if (this.albums == null) {
            this.albums = albums;
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(this.albums.size(), albums.size());
            this.albums.addAll(albums);
        }
    }

    /**
     * Empties the held list in place instead of setting it to null, so the next addContents takes
     * the append path. Does nothing if no content has arrived yet.
     */
    public void clearList() {
        if (albums != null) {
            albums.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Album rows reuse the track item layout, so bind decides which of its views are visible.
        return new ViewHolder(inflater.inflate(R.layout.item_library_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(albums.get(position));
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public Observable<Album> itemClickedObservable() {
        return albumPublishSubject;
    }

    public Observable<Album> itemQueuedObservable() {
        return albumQueuedPublishSubject;
    }

    /**
     * Ids are compared as int. The loop stops at the first match, so at most one row is removed,
     * and an id with no match changes nothing. Requires that content has already been added,
     * because albums is read directly.
     */
    public void removeItem(int id) {
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).getId().intValue() == id) {
                albums.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final TextView subTitleTextView;
        private final ImageView thumbnailImageView;
        private final ImageButton interactionButton;
        private final ImageView explicitImageView;
        private final ImageView hiresImageView;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            subTitleTextView = itemView.findViewById(R.id.subtitle_textView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
            interactionButton = itemView.findViewById(R.id.interaction_imageButton);
            explicitImageView = itemView.findViewById(R.id.explicit_track_imageView);
            hiresImageView = itemView.findViewById(R.id.hires_imageView);
        }

        /**
         * Title with a version follows the "Title(Version)" pattern, for example "Album(Deluxe)".
         */
        void bind(Album album) {
            if (album.getVersion() != null) {
                titleTextView.setText(MessageFormat.format("{0}({1})", album.getTitle(), album.getVersion()));
            } else {
                titleTextView.setText(album.getTitle());
            }

            // The subtitle prefers the single artist and falls back to the first entry of the
            // artists list. A null name shows as empty text. When both sources are absent, the
            // subtitle is not touched.
            Artist albumArtist = album.getArtist();
            if (albumArtist != null) {
                subTitleTextView.setText(album.getArtist().getName() != null ? album.getArtist().getName() : "");
            } else if (album.getArtists().size() > 0) {
                subTitleTextView.setText(album.getArtists().get(0).getName() != null ? album.getArtists().get(0).getName() : "");
            }
            explicitImageView.setVisibility(album.getExplicit() ? View.VISIBLE : View.GONE);
            hiresImageView.setVisibility(View.GONE);
            thumbnailImageView.setVisibility(View.VISIBLE);
            // AlbumImageURL turns the cover id into a URL. Picasso scales the image to fit inside
            // the view and shows the albums icon until it loads.
            String url = AlbumImageURL.get(album.getCover());
            Picasso.get().load(url).fit().centerInside().placeholder(R.drawable.ic_tidal_albums).into(thumbnailImageView);
            // Both click subscriptions capture the album bound in this call.
            RxView.clicks(itemView).subscribe(unit -> albumPublishSubject.onNext(album));
            RxView.clicks(interactionButton).subscribe(unit -> albumQueuedPublishSubject.onNext(album));
        }
    }
}
