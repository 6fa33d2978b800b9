/*
 * Displays the playback queue as rows and reports user actions through two subjects: one for row
 * taps and one for delete taps. Callers fill the list with update, add or clear, and change row
 * behaviour with setEditMode and highlight. Each of these calls notifyDataSetChanged, so visible
 * rows are rebound and pick up the shared editMode and currentlyPlayingTrackId. In bind, edit mode
 * shows the delete button and sends its clicks to the delete subject, while normal mode sends row
 * clicks to the tap subject. Every holder's click subscription lives in one adapter-wide
 * CompositeDisposable.
 */
package com.miretro.streammagic.home.nowplaying.queue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.model.Constants;
import com.miretro.streammagic.smoip.model.QueueItem;
import com.miretro.streammagic.smoip.model.metadata.Track;
import com.miretro.streammagic.utils.Utils;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.QueueItemHolder> {
    /**
     * Emits the tapped queue item, but only while not in edit mode. Subscribers receive only taps
     * made after they subscribe.
     */
    private PublishSubject<QueueItem> queueItemPublishSubject;
    private PublishSubject<QueueItem> queueItemDeletePublishSubject;
    private Boolean editMode = false;
    /**
     * Queue item id whose row shows the now-playing icon. bind compares it with QueueItem.id.
     */
    private int currentlyPlayingTrackId = 0;

    /**
     * Holds the click subscriptions of all holders. Before a holder adds a new subscription, its
     * old one is removed and so disposed.
     */
    private CompositeDisposable compositeDisposable;
    private List<QueueItem> items;

    public PublishSubject<QueueItem> getQueueItemSubject() {
        return queueItemPublishSubject;
    }

    public PublishSubject<QueueItem> getQueueItemDeleteSubject() { return queueItemDeletePublishSubject; }

    public QueueAdapter() {
        queueItemPublishSubject = PublishSubject.create();
        queueItemDeletePublishSubject = PublishSubject.create();
        compositeDisposable = new CompositeDisposable();
        items = new ArrayList<>();
    }

    @NotNull
    @Override
    public QueueAdapter.QueueItemHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new QueueAdapter.QueueItemHolder(layoutInflater.inflate(R.layout.item_queue_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull QueueAdapter.QueueItemHolder holder, int position) {
        QueueItem item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public void update(List<QueueItem> items) {
        // Keeps the caller's list itself, not a copy, so later add and clear calls change that
        // same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void add(QueueItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setEditMode(Boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void highlight(int trackId){
        currentlyPlayingTrackId = trackId;
        notifyDataSetChanged();
    }

    private void deleteItem(QueueItem item) {
        // The mode is read when the debounced click arrives, not when the subscription was made,
        // so a click is dropped if the mode no longer matches.
        if (editMode)
            queueItemDeletePublishSubject.onNext(item);
    }

    private void clickedItem(QueueItem item){
        if (!editMode)
            queueItemPublishSubject.onNext(item);
    }

    class QueueItemHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView artist;
        private final TextView duration;
        private final ImageView thumbnail;
        private final ImageButton delete;
        private final View move;
        private final ImageView nowPlaying;
        private Disposable clickDisposable;

        QueueItemHolder(View view) {
            super(view);
            title = view.findViewById(com.miretro.streammagic.R.id.queue_track_title_textview);
            artist = view.findViewById(com.miretro.streammagic.R.id.queue_artist_textview);
            duration = view.findViewById(com.miretro.streammagic.R.id.queue_duration_textview);
            thumbnail = view.findViewById(com.miretro.streammagic.R.id.queue_track_thumbnail_imageview);
            delete = view.findViewById(com.miretro.streammagic.R.id.queue_delete_button);
            move = view.findViewById(com.miretro.streammagic.R.id.queue_move);
            nowPlaying = view.findViewById(com.miretro.streammagic.R.id.queue_track_playing_imageview);
        }

        public void bind(QueueItem item) {
            // Example: after highlight(42), only the row whose item id is 42 shows the icon. All
            // other rows use GONE, so the icon takes no space there.
            if (item.id == currentlyPlayingTrackId){
                nowPlaying.setVisibility(View.VISIBLE);
            }
            else{
                nowPlaying.setVisibility(View.GONE);
            }
            if (item.metadata instanceof Track) {
                Track track = (Track) item.metadata;
                title.setText(track.getTitle());
                artist.setText(track.getArtist());
                duration.setText(Utils.secondsToMinuteSecondsFormat(track.getDuration()));
                // A missing or failed image shows the folder icon. fit with centerInside scales
                // the art to the thumbnail's bounds without cropping.
                Picasso.get().load(track.getArtUrl())
                        .fit()
                        .centerInside()
                        .placeholder(R.drawable.ic_music_folder_icon)
                        .error(R.drawable.ic_music_folder_icon)
                        .into(thumbnail);
            } else {
                // Rows that are not tracks get only a title; artist and duration are blanked and
                // the thumbnail is the folder icon.
                title.setText(item.metadata.getName());
                artist.setText("");
                duration.setText("");
                // Cancelling first stops an earlier load for this recycled holder from replacing
                // the folder icon after it is set.
                Picasso.get().cancelRequest(thumbnail);
                thumbnail.setImageResource(R.drawable.ic_music_folder_icon);
            }

            // remove also disposes the old subscription, so a recycled holder stops reporting
            // clicks for the item it showed before.
            if (clickDisposable != null) {
                compositeDisposable.remove(clickDisposable);
            }
            if(editMode){
                delete.setVisibility(View.VISIBLE);
                // Duration is hidden while the delete button is shown. The other branch restores
                // both, because holders are reused across modes.
                duration.setVisibility(View.GONE);
                // Each bind replaces the holder's previous click subscription. Debounce waits for
                // 300 ms of quiet before passing on the latest click.
                compositeDisposable.add(clickDisposable = RxView.clicks(delete)
                        .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                        .subscribe(ignored -> deleteItem(item)));
            }
            else{
                delete.setVisibility(View.GONE);
                duration.setVisibility(View.VISIBLE);
                // In normal mode the whole row is the click target. The delete button's earlier
                // subscription was already removed above, so only row taps are reported.
                compositeDisposable.add(clickDisposable = RxView.clicks(itemView)
                        .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                        .subscribe(ignored -> clickedItem(item)));
            }
        }
    }
}
