/*
 * Lists the items of one UPnP content directory container and turns taps into events. New contents
 * arrive through contentPublishSubject and are applied on the main thread, but only between
 * register and unregister. Until contents arrive the list is empty. Tapping a row emits its Item
 * on trackPublishSubject, and tapping its button emits a UPNPTrack built from the item on
 * queueMenuPublishSubject.
 */
package com.miretro.streammagic.library.upnp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.LibraryUtils;
import com.miretro.streammagic.library.upnp.model.UPNPTrack;
import com.miretro.streammagic.utils.Log;
import com.miretro.streammagic.utils.Utils;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.MusicTrack;
import org.jetbrains.annotations.NotNull;

class AlbumDirectoryAdapter extends RecyclerView.Adapter<AlbumDirectoryAdapter.ItemViewHolder> {

    /**
     * Input for directory contents. Because it is a PublishSubject, anything emitted while
     * unregistered is not replayed later.
     */
    private PublishSubject<DIDLContent> contentPublishSubject;
    private PublishSubject<UPNPTrack> queueMenuPublishSubject;
    private PublishSubject<Item> trackPublishSubject;
    /**
     * Null until the first contents arrive; getItemCount treats that as zero rows.
     */
    private DIDLContent contents;
    private CompositeDisposable compositeDisposable;

    PublishSubject<DIDLContent> getContentPublishSubject() {
        return contentPublishSubject;
    }

    PublishSubject<UPNPTrack> getQueueMenuPublishSubject() {
        return queueMenuPublishSubject;
    }

    PublishSubject<Item> getTrackPublishSubject() {
        return trackPublishSubject;
    }

    AlbumDirectoryAdapter() {
        contentPublishSubject = PublishSubject.create();
        queueMenuPublishSubject = PublishSubject.create();
        trackPublishSubject = PublishSubject.create();
        compositeDisposable = new CompositeDisposable();
    }

    private void setContents(DIDLContent contents) {
        this.contents = contents;
        // The whole DIDLContent is replaced at once, so every row is rebound.
        notifyDataSetChanged();
    }

    public void register() {
        // observeOn moves setContents to the main thread, where adapter data and
        // notifyDataSetChanged are touched, whichever thread emitted the content.
        compositeDisposable.add(contentPublishSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setContents));
    }

    public void unregister() {
        // clear disposes the contents subscription but leaves the container usable, so register
        // can subscribe again on the next resume.
        compositeDisposable.clear();
    }

    @NotNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(layoutInflater.inflate(R.layout.item_album_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull ItemViewHolder holder, int position) {
        // Positions index getItems() of the current contents, matching the count from
        // getItemCount.
        Item item = contents.getItems().get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.getItems().size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView artist;
        private final TextView duration;
        private final TextView trackNumber;
        private final View button;

        ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.album_track_title);
            artist = view.findViewById(R.id.album_track_artist);
            duration = view.findViewById(R.id.album_track_duration);
            trackNumber = view.findViewById(R.id.album_track_number);
            button = view.findViewById(R.id.imageButton);
        }

        public void bind(Item item) {
            if (item instanceof MusicTrack) {
                MusicTrack track = (MusicTrack) item;
                title.setText(track.getTitle());

                // The artist text uses the first listed artist's name and falls back to the
                // creator. If both are null, the field keeps whatever text it already had.
                if (track.getFirstArtist() != null) {
                    artist.setText(track.getFirstArtist().getName());
                } else if (track.getCreator() != null) {
                    artist.setText(track.getCreator());
                }

                // Duration comes only from the first resource, passed through Utils.trimZeros. It
                // is set only when both the resource and its duration exist.
                if (track.getFirstResource() != null && track.getFirstResource().getDuration() != null) {
                    duration.setText(Utils.trimZeros(track.getFirstResource().getDuration()));
                }

                if (Utils.notNull(track.getOriginalTrackNumber())) {
                    trackNumber.setText(String.valueOf(track.getOriginalTrackNumber()));
                }

            } else {
                // Items that are not music tracks show their title and creator; their duration and
                // track number are not set.
                title.setText(item.getTitle());
                artist.setText(item.getCreator());
            }

            //setup observables
            RxView.clicks(itemView).subscribe(ignored -> trackPublishSubject.onNext(item), Log::logThrowable);
            // The button publishes a UPNPTrack that LibraryUtils makes from the item, not the item
            // itself. Errors from either click stream are only logged.
            RxView.clicks(button).subscribe(ignored -> queueMenuPublishSubject.onNext(LibraryUtils.getUPNPTrack(item)), Log::logThrowable);

        }
    }

}
