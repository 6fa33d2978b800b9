/*
 * Shows one album from a UPnP media server: a header built from the Album in the arguments, and a
 * track list read by a content directory browse. onStart binds BrowserUpnpService. Once it
 * connects, the device is looked up by the UDN from the arguments, its content directory service
 * is found, and the album's container is browsed. Results pass through showContents into the
 * adapter's subject, and browse status drives the progress bar and empty text. The fragment acts
 * as the presenter's View: it exposes three user-action observables plus display and playback
 * methods, and it is registered with the presenter between onResume and onPause.
 */
package com.miretro.streammagic.library.upnp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.FragmentTouchListener;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.home.SnackbarHostInterface;
import com.miretro.streammagic.library.LibraryUtils;
import com.miretro.streammagic.library.service.BrowserUpnpService;
import com.miretro.streammagic.library.upnp.model.Album;
import com.miretro.streammagic.library.upnp.model.UPNPContainer;
import com.miretro.streammagic.library.upnp.model.UPNPTrack;
import com.miretro.streammagic.library.upnp.playto.UPNPPlayToDeviceFragment;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.utils.Log;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.Future;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;

public class AlbumFragment extends Fragment implements AlbumPresenter.View {

    private INowPlayingCallback nowPlayingCallback;
    private static final String ALBUM = "album";
    private static final String ALBUM_CONTAINER_ID = "album_container";
    private static final String SELECTED_DEVICE_ID = "selected_device_id";
    private Album album;
    private String containerId;
    private SnackbarHostInterface snackbarHostInterface;
    private FragmentTouchListener fragmentTouchListener;
    private AlbumPresenter presenter;
    /**
     * Emits a container for the whole album when the header menu button is tapped. The presenter
     * receives it through onAlbumAddToQueue.
     */
    private PublishSubject<UPNPContainer> albumAddToQueuePublishSubject = PublishSubject.create();
    private TextView albumArtist;
    private TextView albumTitle;
    private ImageView albumThumbnail;
    private AlbumDirectoryAdapter albumDirectoryAdapter;
    private AndroidUpnpService upnpService;
    /**
     * compositeDisposable holds browse and request subscriptions and is cleared in onPause.
     * viewDisposable holds view click subscriptions and is cleared in onDestroyView.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CompositeDisposable viewDisposable = new CompositeDisposable();


    private ContentLoadingProgressBar contentProgress;
    private TextView emptyView;
    /**
     * Future of the running browse, kept so onPause can cancel it if it has not finished.
     */
    private Future browseActionCallback;

    /**
     * Set only after the UPnP service connects and the registry knows the device; null before
     * that.
     */
    private Device selectedDevice;
    /**
     * UDN string of the media server, taken from the arguments. It is used for the registry lookup
     * and placed in the containers sent to the presenter.
     */
    private String connectedDeviceId;

    public static AlbumFragment newInstance(Album album, String selectedDeviceId, String albumContainer) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString(SELECTED_DEVICE_ID, selectedDeviceId);
        args.putString(ALBUM_CONTAINER_ID, albumContainer);
        args.putParcelable(ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // view existing bundle if it exists
        Bundle args = getArguments();
        // Without arguments, album, containerId and connectedDeviceId stay null and are handed to
        // the presenter as null.
        if (args != null) {
            album = args.getParcelable(ALBUM);
            containerId = args.getString(ALBUM_CONTAINER_ID);
            connectedDeviceId = args.getString(SELECTED_DEVICE_ID);
        }

        // The adapter is created once per fragment, not once per view, so it and its subjects
        // outlive view recreation.
        albumDirectoryAdapter = new AlbumDirectoryAdapter();

        presenter = new AlbumPresenter(album, connectedDeviceId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement all three callback interfaces. Attaching to any other context
        // throws ClassCastException immediately.
        if (context instanceof SnackbarHostInterface) {
            snackbarHostInterface = (SnackbarHostInterface) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implment SnackbarHostInterface");
        }
        if (context instanceof FragmentTouchListener) {
            fragmentTouchListener = (FragmentTouchListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentTouchListener");
        }
        if (context instanceof INowPlayingCallback) {
            this.nowPlayingCallback = (INowPlayingCallback) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement INowPlayingCallback");
        }
    }

    @Override
    public void showDetails(Album album) {
        albumArtist.setText(album.artist);
        albumTitle.setText(album.title);
        // The folder icon shows while the album thumbnail loads.
        Picasso.get().load(album.thumbnailURL)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_music_folder_icon)
                .into(albumThumbnail);
    }

    @Override
    public Observable<UPNPContainer> onAlbumAddToQueue() {
        return albumAddToQueuePublishSubject;
    }

    /**
     * Track queue requests and play-now taps come straight from the adapter's subjects, so these
     * observables exist before the view does.
     */
    @Override
    public Observable<UPNPTrack> onTrackAddToQueue() {
        return albumDirectoryAdapter.getQueueMenuPublishSubject();
    }

    @Override
    public Observable<Item> onPlayNow() {
        return albumDirectoryAdapter.getTrackPublishSubject();
    }

    @Override
    public void playNow(Item track) {
        // If a unit is associated, the track goes to it directly as a play-now queue request.
        // Otherwise the user picks a target device in a dialog.
        if (StreamMagicHome.INSTANCE.getAssociatedUnit().getUnit() != null) {
            // The request carries the track's DIDL XML and the media server's UDN, so
            // selectedDevice must already be set by the service connection. The call runs on the
            // io scheduler, and its result is handled on the main thread.
            compositeDisposable.add(StreamMagicHome.INSTANCE.getAssociatedUnit().getUnit().getHttpControlPoint().getApi()
                    .queueAddUPNP(QueueAddRequest.Action.PLAY_NOW.getValue(), null, LibraryUtils.toDidlXml(track), selectedDevice.getIdentity().getUdn().getIdentifierString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            responseBody -> enqueueVisual(track.getTitle()),
                            throwable -> {
                                Log.logThrowable(throwable);
                                // The failure snackbar appears only while the fragment still has a
                                // view, because the result may arrive after the view is gone.
                                if (getView() != null) {
                                    Snackbar.make(snackbarHostInterface.getViewForSnackbar(), getString(R.string.queue_failed_to_enqueue, track.getTitle()), Snackbar.LENGTH_LONG)
                                            .addCallback(snackbarHostInterface.getCallback())
                                            .show();
                                }
                            }));
        } else {
            playToDevice(LibraryUtils.getUPNPTrack(track));
        }
    }

    @Override
    public void playToDevice(UPNPTrack track) {
        // The tag is a prefix plus the item's DIDL XML. The menu resource chooses which track
        // actions the dialog offers.
        UPNPPlayToDeviceFragment.Companion.newInstance(
                track.getTitle(),
                track.getArtist(),
                track.getThumbnail(),
                track,
                R.menu.album_tracks_add_to_queue_menu)
                .show(getChildFragmentManager(), "UPNP:ITEM:" + track.getDidlXml());
    }

    @Override
    public void playToDevice(UPNPContainer container) {
        // Opens the same dialog for the whole album, with the container menu and a different tag
        // prefix.
        UPNPPlayToDeviceFragment.Companion.newInstance(
                container.getTitle(),
                container.getSubTitle(),
                container.getThumbnail(),
                container,
                R.menu.album_add_to_queue_menu)
                .show(getChildFragmentManager(), "UPNP:CONTAINER:" + container.getDidlXml());
    }

    @Override
    public void showContents(DIDLContent content) {
        // Contents reach the list only while the adapter is registered, because its subject keeps
        // nothing for later.
        albumDirectoryAdapter.getContentPublishSubject().onNext(content);
    }


    /**
     * Execute Browse Action
     */
    private void browse() {
        // Browsing needs the content directory service found in onServiceConnected; before that,
        // the call does nothing.
        if (contentDirectoryService != null) {
            PublishingBrowse browse = new PublishingBrowse(contentDirectoryService, containerId);
            //observe contents from the browse
            compositeDisposable.add(browse.getContentPublishSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stringContentPair -> showContents(stringContentPair.didlContent), Log::logThrowable));
            //observe the status of the browse action
            compositeDisposable.add(browse.getStatusPublishSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateStatusFromAction, Log::logThrowable));
            // The browse runs through the bound service's control point. The returned Future is
            // kept so onPause can cancel it.
            browseActionCallback = upnpService.getControlPoint().execute(browse);
        }
    }

    private void updateStatusFromAction(Browse.Status status) {
        // Statuses other than LOADING, OK and NO_CONTENT leave the progress bar and empty text
        // unchanged.
        switch (status) {
            case LOADING:
                contentProgress.show();
                emptyView.setVisibility(View.GONE);
                break;
            case OK:
                emptyView.setVisibility(View.GONE);
                contentProgress.hide();
                break;
            case NO_CONTENT:
                contentProgress.hide();
                emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse_album, container, false);
        albumThumbnail = view.findViewById(com.miretro.music.streammagic.R.id.album_album_thumbnail);
        albumTitle = view.findViewById(com.miretro.music.streammagic.R.id.album_album_title);
        albumArtist = view.findViewById(com.miretro.music.streammagic.R.id.album_album_artist);

        contentProgress = view.findViewById(R.id.content_progress);
        emptyView = view.findViewById(R.id.content_empty_textview);

        RecyclerView recyclerView = view.findViewById(R.id.music_library_album_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(albumDirectoryAdapter);
        //forward touch events to the host without consuming them
        recyclerView.setOnTouchListener((view1, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });

        View menuButton = view.findViewById(com.miretro.music.streammagic.R.id.album_header_menu_button);
        // Null title, artist and thumbnail become empty strings, while the album xml is passed on
        // as it is.
        viewDisposable.add(RxView.clicks(menuButton)
                .subscribe(ignored ->
                        albumAddToQueuePublishSubject.onNext(new UPNPContainer(album.title == null ? "" : album.title,
                                album.artist == null ? "" : album.artist,
                                album.thumbnailURL == null ? "" : album.thumbnailURL,
                                album.xml, connectedDeviceId)), Log::logThrowable));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears only the view-bound click subscriptions; onPause has already cleared the browse
        // and request subscriptions.
        viewDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void enqueueVisual(String trackName) {
        if (getView() != null) {
            // The snackbar's action opens the now-playing queue through the host callback.
            Snackbar.make(snackbarHostInterface.getViewForSnackbar(), getString(R.string.queue_enqueue_item, trackName), Snackbar.LENGTH_LONG)
                    .setAction(R.string.queue_open_queue, (view -> {
                        nowPlayingCallback.launchNowPlayingQueue();
                    }))
                    .addCallback(snackbarHostInterface.getCallback())
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause mean user actions are handled only while
        // the fragment is resumed.
        presenter.register(this);
        albumDirectoryAdapter.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
        albumDirectoryAdapter.unregister();
        // Cancelling with interrupt stops an unfinished browse; a Future that is already done is
        // left alone.
        if (browseActionCallback != null && !browseActionCallback.isDone()) {
            browseActionCallback.cancel(true);
        }
        // This drops the browse and request subscriptions; the menu-button subscription made in
        // onCreateView is kept until the view is destroyed.
        compositeDisposable.clear();
    }

    /**
     * Handles connection with the DMS and CDS service
     */
    private Service contentDirectoryService;

    /**
     * Called after bindService in onStart. If the registry does not know the device yet, nothing
     * is browsed and selectedDevice stays null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            upnpService = (AndroidUpnpService) service;
            // Passing false lets the lookup match embedded devices as well as root devices.
            selectedDevice = upnpService.getRegistry().getDevice(new UDN(connectedDeviceId), false);
            if (selectedDevice != null) {
                contentDirectoryService =
                        selectedDevice.findService(LibraryUtils.CONTENT_DIRECTORY);
                browse();
            }
        }
        public void onServiceDisconnected(ComponentName className) {
            // Only the service reference is dropped; selectedDevice and contentDirectoryService
            // keep their last values.
            upnpService = null;
        }
    };

    @Override
    public void onStart() {
        // BIND_AUTO_CREATE creates the service if needed. Because the connection callback starts
        // the browse, each start browses the container again.
        getContext().bindService(
                new Intent(getContext(), BrowserUpnpService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with bindService in onStart, using the same ServiceConnection object that was
        // bound.
        getContext().unbindService(serviceConnection);
    }
}
