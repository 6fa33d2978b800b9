/*
 * Shows a list of tracks in a RecyclerView and reports taps as streams of tracks. addContents
 * either takes a first list or appends a later page. Each bound row pushes its track into
 * trackPublishSubject when the row is tapped, or into queueMenuPublishSubject when its interaction
 * button is tapped. Callers read these through onTrackSelected and onTrackQueue. Because both are
 * PublishSubjects, a subscriber receives only taps made after it subscribes.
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
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.utils.Utils;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.MessageFormat;
import java.util.List;

public class TidalAlbumTracksAdapter extends RecyclerView.Adapter<TidalAlbumTracksAdapter.ViewHolder> {

    /**
     * Null until the first addContents, and getItemCount counts null as zero rows. The first list
     * passed in is stored by reference, and later pages are appended into that same list object.
     */
    private List<Track> tracks;
    private PublishSubject<Track> trackPublishSubject = PublishSubject.create();
    private PublishSubject<Track> queueMenuPublishSubject = PublishSubject.create();

    /**
     * The first call adopts the list and redraws everything. Later calls report an insertion
     * starting at the old size and then append. For example, with 30 rows held and 30 arriving,
     * the insertion is reported at position 30 for 30 items.
     */
    void addContents(List<Track> tracks) {
        if (this.tracks == null) {
            this.tracks = tracks;
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(this.tracks.size(), tracks.size());
            this.tracks.addAll(tracks);
        }
    }

    public Observable<Track> onTrackSelected() {
        return trackPublishSubject;
    }

    public Observable<Track> onTrackQueue() {
        return queueMenuPublishSubject;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_library_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(tracks.get(position));
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0 : tracks.size();
    }

    /**
     * Throws if no list has been set yet or if position is outside the held list.
     */
    public Track getItem(int position) {
        return tracks.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final TextView subTitleTextView;
        private final TextView durationTextView;
        private final TextView trackNumberTextView;
        private final ImageView explicitImageView;
        private final ImageButton interactionButton;
        private final ImageView thumbnailImageView;
        private final ImageView hiresImageView;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            subTitleTextView = itemView.findViewById(R.id.subtitle_textView);
            durationTextView = itemView.findViewById(R.id.runtime_textView);
            trackNumberTextView = itemView.findViewById(R.id.track_number_textView);
            explicitImageView = itemView.findViewById(R.id.explicit_track_imageView);
            interactionButton = itemView.findViewById(R.id.interaction_imageButton);
            hiresImageView = itemView.findViewById(R.id.hires_imageView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
        }

        /**
         * A version is appended in parentheses with no space, so title "Song" with version "Live"
         * shows "Song(Live)". Holders are recycled, so every view is set on each bind, including
         * visibility in both branches.
         */
        void bind(Track track) {
            if (track.getVersion() != null) {
                titleTextView.setText(MessageFormat.format("{0}({1})", track.getTitle(), track.getVersion()));
            } else {
                titleTextView.setText(track.getTitle());
            }
            subTitleTextView.setText(track.getArtist().getName());
            durationTextView.setText(Utils.secondsToMinuteSecondsFormat(track.getDuration()));
            explicitImageView.setVisibility(track.isExplicit() ? View.VISIBLE : View.GONE);
            // The track number must be non-null for toString. The view is hidden just below, so
            // the text is set but not shown.
            trackNumberTextView.setText(track.getTrackNumber().toString());
            trackNumberTextView.setVisibility(View.GONE);
            hiresImageView.setVisibility(View.GONE);
            thumbnailImageView.setVisibility(View.GONE);
            // The click subscriptions are made in bind so that each emits the track currently
            // bound to this row.
            RxView.clicks(itemView).subscribe(unit -> trackPublishSubject.onNext(track));
            RxView.clicks(interactionButton).subscribe(unit -> queueMenuPublishSubject.onNext(track));
        }
    }
}
