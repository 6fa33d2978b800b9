/*
 * Shows Tidal tracks as RecyclerView rows and turns taps into two track streams. A tap on a row
 * goes to one subject, and a tap on the row's interaction button goes to the other. Callers fill
 * the list with addContents, which keeps the first list it gets and appends later ones to it.
 * Callers can also clear the list or remove a track by id. Both subjects are PublishSubjects, so
 * only observers subscribed when a click happens receive it.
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
import com.miretro.streammagic.tidal.model.AlbumImageURL;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.utils.Utils;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.MessageFormat;
import java.util.List;

public class TidalTracksAdapter extends RecyclerView.Adapter<TidalTracksAdapter.ViewHolder> {

    /**
     * Null until the first addContents, and getItemCount reports 0 while it is null. The first
     * list passed in is stored by reference, so later appends, clears and removals change that
     * same list object.
     */
    private List<Track> tracks;
    /**
     * Emits a track when its whole row is clicked; exposed through onTrackSelected.
     */
    private PublishSubject<Track> trackPublishSubject = PublishSubject.create();
    /**
     * Emits a track when the row's interaction button is clicked; exposed through onTrackQueue.
     */
    private PublishSubject<Track> queueMenuPublishSubject = PublishSubject.create();

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final TextView subTitleTextView;
        private final TextView durationTextView;
        private final ImageView thumbnailImageView;
        private final ImageView explicitImageView;
        private final ImageView hiresImageView;
        private final ImageButton interactionButton;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            subTitleTextView = itemView.findViewById(R.id.subtitle_textView);
            durationTextView = itemView.findViewById(R.id.runtime_textView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
            explicitImageView = itemView.findViewById(R.id.explicit_track_imageView);
            hiresImageView = itemView.findViewById(R.id.hires_imageView);
            interactionButton = itemView.findViewById(R.id.interaction_imageButton);
        }

        /**
         * Sets every view on each bind, because a recycled holder would otherwise keep the
         * previous row's title, badges or thumbnail.
         */
        void bind(final Track track) {
            if (track.getVersion() != null) {
                // Appends the version in parentheses with no space, so title "Song" with version
                // "Live" shows "Song(Live)".
                titleTextView.setText(MessageFormat.format("{0}({1})", track.getTitle(), track.getVersion()));
            } else {
                titleTextView.setText(track.getTitle());
            }
            // Uses the single artist first, then the first entry of the artists list. If neither
            // exists it stays null and the subtitle is set to no text.
            String artistName = null;
            if (track.getArtist() != null) {
                artistName = track.getArtist().getName();
            } else {
                if (track.getArtists() != null && !track.getArtists().isEmpty()) {
                    artistName = track.getArtists().get(0).getName();
                }
            }
            subTitleTextView.setText(artistName);
            durationTextView.setText(Utils.secondsToMinuteSecondsFormat(track.getDuration()));
            explicitImageView.setVisibility(track.isExplicit() ? View.VISIBLE : View.GONE);
            // The hi-res badge is hidden for every track here.
            hiresImageView.setVisibility(View.GONE);
            thumbnailImageView.setVisibility(View.VISIBLE);
            String imageUrl = track.getAlbum() != null ? track.getAlbum().getCover() : null;
            if (imageUrl != null) {
                // The generic tracks icon is both the placeholder and the fallback if loading the
                // cover fails.
                Picasso.get().load(AlbumImageURL.get(imageUrl)).fit().centerInside().placeholder(R.drawable.ic_tidal_tracks).error(R.drawable.ic_tidal_tracks).into(thumbnailImageView);
            } else {
                // Without a cover, the icon is set directly so the image from an earlier bind does
                // not remain.
                thumbnailImageView.setImageResource(R.drawable.ic_tidal_tracks);
            }
            // A new click listener is installed on each bind, and it captures the track from that
            // bind, so a click reports the track the row shows now.
            RxView.clicks(itemView).subscribe(unit -> TidalTracksAdapter.this.trackPublishSubject.onNext(track));
            RxView.clicks(interactionButton).subscribe(unit -> TidalTracksAdapter.this.queueMenuPublishSubject.onNext(track));
        }
    }

    /**
     * Adopts the list as-is on the first call and appends on later calls.
     */
    public void addContents(List<Track> contents) {
        if (tracks == null) {
            tracks = contents;
            notifyDataSetChanged();
        } else {
            // The inserted range starts at the old size. With 30 rows present and 30 new tracks,
            // this reports 30 items inserted at position 30.
            notifyItemRangeInserted(tracks.size(), contents.size());
            tracks.addAll(contents);
        }
    }

    /**
     * Does nothing before the first addContents. Otherwise it empties the stored list in place, so
     * later appends go into the same object.
     */
    public void clearList() {
        if (tracks != null) {
            tracks.clear();
            notifyDataSetChanged();
        }
    }

    public Observable<Track> onTrackSelected() {
        return trackPublishSubject;
    }

    public Observable<Track> onTrackQueue() {
        return queueMenuPublishSubject;
    }

    /**
     * Scans by track id and removes only the first match, then reports that position. If no track
     * matches, nothing changes. It needs addContents to have run first, because it reads the list
     * without a null check.
     */
    public void removeItem(int id) {
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getId() == id) {
                tracks.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public TidalTracksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds each row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_library_track, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(tracks.get(position));
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0 : tracks.size();
    }

    /**
     * Does no bounds or null check, so an invalid position throws.
     */
    public Track getItem(int pos) {
        return tracks.get(pos);
    }

}
