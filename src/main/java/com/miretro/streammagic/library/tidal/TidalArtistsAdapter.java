/*
 * Shows artists with their pictures in a RecyclerView and exposes taps as streams. addContents
 * sets the first list or appends later pages, clearList empties the list in place, and removeItem
 * drops one artist by id. A row tap emits on artistPublishSubject, read through
 * itemClickedObservable. A tap on the interaction button emits on artistInteractionPublishSubject,
 * which getArtistInteractionPublishSubject returns as the subject itself.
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
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.ArtistImageURL;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class TidalArtistsAdapter extends RecyclerView.Adapter<TidalArtistsAdapter.ViewHolder> {

    private List<Artist> artists;
    private PublishSubject<Artist> artistPublishSubject = PublishSubject.create();
    private PublishSubject<Artist> artistInteractionPublishSubject = PublishSubject.create();

    /**
     * The first call stores the passed list and redraws. Later calls report an insertion at the
     * old size, then append. For example, 30 held plus 10 new reports 10 inserted at position 30.
     */
    public void addContents(List<Artist> artists) {
        if (this.artists == null) {
            this.artists = artists;
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(this.artists.size(), artists.size());
            this.artists.addAll(artists);
        }
    }

    /**
     * Keeps the list object and only empties it, so later addContents calls append. Does nothing
     * before the first content arrives.
     */
    public void clearList() {
        if (artists != null) {
            artists.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_tidal_artist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(artists.get(position));
    }

    @Override
    public int getItemCount() {
        return artists == null ? 0 : artists.size();
    }

    public Observable<Artist> itemClickedObservable() {
        return artistPublishSubject;
    }

    /**
     * Ids are compared as int, and only the first match is removed. An id that is not present
     * changes nothing. Requires that content has been added already.
     */
    public void removeItem(int id) {
        for (int i = 0; i < artists.size(); i++) {
            if (artists.get(i).getId().intValue() == id) {
                artists.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final ImageView thumbnailImageView;
        private final ImageButton interactionButton;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
            interactionButton = itemView.findViewById(R.id.interaction_imageButton);
        }

        /**
         * ArtistImageURL builds the picture URL. Picasso fits the image inside the thumbnail and
         * shows the artists icon while loading. Both click subscriptions capture this artist.
         */
        void bind(Artist artist) {
            titleTextView.setText(artist.getName());
            String url = ArtistImageURL.get(artist.getPicture());
            Picasso.get().load(url).fit().centerInside().placeholder(R.drawable.ic_tidal_artists).into(thumbnailImageView);
            RxView.clicks(itemView).subscribe(unit -> artistPublishSubject.onNext(artist));
            RxView.clicks(interactionButton).subscribe(unit -> artistInteractionPublishSubject.onNext(artist));
        }
    }

    /**
     * Returns the subject rather than an Observable, so the caller can also emit into it.
     */
    public PublishSubject<Artist> getArtistInteractionPublishSubject() {
        return artistInteractionPublishSubject;
    }
}
