/*
 * Fills a view with an artist's biography as a mix of plain text and tappable artist and album
 * links, and opens the linked artist or album when one is tapped. On register the presenter first
 * subscribes to the element stream of TidalArtistBioParser and then fetches the bio. It hands the
 * bio text to the parser, and each parsed piece comes back through that stream to the view. Taps
 * arrive from the view as ids and trigger a fetch of the full artist or album, with the loading
 * indicator shown from subscribe until the result arrives. Every subscription goes through
 * addToUnsubscribe, so unregistering the base presenter disposes it.
 */
package com.miretro.streammagic.library.tidal.artist;

import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.library.tidal.model.AlbumElement;
import com.miretro.streammagic.library.tidal.model.ArtistElement;
import com.miretro.streammagic.library.tidal.model.StringElement;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.utils.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class TidalArtistBioPresenter extends TidalBasePresenter<TidalArtistBioPresenter.View> {
    private static final String TAG = "TABP";

    /**
     * Id of the artist whose bio is loaded; assigned only in the constructor.
     */
    private int artistId;

    public TidalArtistBioPresenter(TidalClientControlPoint tidalClientControlPoint, int artistId) {
        super(tidalClientControlPoint);
        this.artistId = artistId;
    }

    @Override
    public void register(final TidalArtistBioPresenter.View view) {
        super.register(view);

        view.showLoading(true);
        // Subscribed before the bio is requested on the next line, so the pieces the parser emits
        // while parsing are already being observed.
        addToUnsubscribe(artistBioElementDisposable());
        addToUnsubscribe(getArtistBioDisposable());
        addToUnsubscribe(getView().artistClickedObservable().subscribe(this::getArtist));
        addToUnsubscribe(getView().albumClickedObservable().subscribe(this::getAlbum));
    }

    private Disposable artistBioElementDisposable() {
        // Element types other than the three handled here are ignored. Errors on this stream are
        // only logged, so any text already appended stays as it is.
        return TidalArtistBioParser.getArtistBioElementPublishSubject().subscribe(element -> {
            if (element instanceof StringElement) {
                StringElement stringElement = (StringElement) element;
                getView().appendText(stringElement.getText());
            } else if (element instanceof ArtistElement) {
                ArtistElement artistElement = (ArtistElement) element;
                getView().appendArtistLink(artistElement.getArtistId(), artistElement.getName());
            } else if (element instanceof AlbumElement) {
                AlbumElement albumElement = (AlbumElement) element;
                getView().appendAlbumLink(albumElement.getAlbumId(), albumElement.getName());
            }
        }, throwable -> Log.crashLog(TAG, "** onError getArtistBioElementPublishSubject **"));
    }

    private Disposable getArtistBioDisposable() {
        return tidalClientControlPoint.getArtistBio(artistId)
                .subscribe(artistBio -> {
                    // Parsing sends its result to the view through the element subscription made
                    // in register, not through a return value used here.
                    TidalArtistBioParser.getInstance().parse(artistBio.getText());
                    getView().setSourceText(artistBio.getSource());
                    getView().showLoading(false);
                }, this::handleException);
    }

    private void getArtist(int id) {
        // Each tap adds one more disposable, so repeated taps stack requests that all stay tied to
        // this registration.
        addToUnsubscribe(tidalClientControlPoint.getArtist(id)
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(artist -> {
                    getView().showArtist(artist);
                    getView().showLoading(false);
                }, this::handleException));
    }

    private void getAlbum(int id) {
        addToUnsubscribe(tidalClientControlPoint.getAlbum(id)
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(album -> {
                    getView().showAlbum(album);
                    getView().showLoading(false);
                }, this::handleException));
    }

    /**
     * The two click observables emit ids that are passed straight to getArtist and getAlbum.
     */
    interface View extends TidalBasePresenter.View {
        void appendArtistLink(int id, String name);

        void appendAlbumLink(int id, String name);

        void appendText(CharSequence text);

        void setSourceText(String text);

        Observable<Integer> artistClickedObservable();

        Observable<Integer> albumClickedObservable();

        void showArtist(Artist artist);

        void showAlbum(Album album);
    }
}
