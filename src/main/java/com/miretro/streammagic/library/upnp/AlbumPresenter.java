/*
 * Shows one album's details when a view registers, then connects the view's three event streams.
 * Album and track queue requests are tagged with the connected server's id and passed back to the
 * view's play-to-device methods. Play-now items go straight to the view's playNow. Each
 * subscription is passed to addToUnsubscribe.
 */
package com.miretro.streammagic.library.upnp;

import androidx.annotation.NonNull;

import com.miretro.streammagic.common.BasePresenter;
import com.miretro.streammagic.common.BasePresenterView;
import com.miretro.streammagic.library.upnp.model.Album;
import com.miretro.streammagic.library.upnp.model.UPNPContainer;
import com.miretro.streammagic.library.upnp.model.UPNPTrack;

import io.reactivex.Observable;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;

public class AlbumPresenter extends BasePresenter<AlbumPresenter.View> {

    private final String connectedDeviceId;
    private final Album album;

    AlbumPresenter(Album album, String connectedDeviceId) {
        this.album = album;
        this.connectedDeviceId = connectedDeviceId;
    }

    @Override
    public void register(View view) {
        super.register(view);
        view.showDetails(album);

        // Both queue streams use the name playToDevice, and Java picks the overload from each
        // stream's element type: UPNPContainer for the album, UPNPTrack for a single track.
        this.addToUnsubscribe(view.onAlbumAddToQueue().subscribe(this::playToDevice));
        this.addToUnsubscribe(view.onTrackAddToQueue().subscribe(this::playToDevice));
        this.addToUnsubscribe(view.onPlayNow().subscribe(view::playNow));
    }

    /**
     * A track takes the album's DIDL container XML. It takes the album art URL only when it has no
     * thumbnail of its own, and gets an empty string rather than null when the album has no art
     * either.
     */
    private void playToDevice(@NonNull UPNPTrack track) {
        track.setContainerXML(album.xml);
        if (track.getThumbnail().isEmpty()) {
            track.setThumbnail(album.thumbnailURL == null ? "" : album.thumbnailURL);
        }
        track.setServerUDN(connectedDeviceId);
        getView().playToDevice(track);
    }

    private void playToDevice(@NonNull UPNPContainer container) {
        container.setServerUDN(connectedDeviceId);
        getView().playToDevice(container);
    }

    interface View extends BasePresenterView {
        Observable<UPNPContainer> onAlbumAddToQueue();

        Observable<UPNPTrack> onTrackAddToQueue();

        Observable<Item> onPlayNow();

        void enqueueVisual(String albumTitle);

        void showDetails(Album album);

        void showContents(DIDLContent didlContent);

        void playNow(Item item);

        void playToDevice(UPNPTrack track);

        void playToDevice(UPNPContainer container);
    }
}
