/*
 * Browses one UPnP ContentDirectory container on the server named by the connected device id, and
 * shows its entries in a RecyclerView with a letter fast-scroller and a search filter. Arguments
 * are read in onCreate. On each resume the fragment registers the presenter and waits for the
 * registry to report the matching device. Only then does loadContents start a ContainerLoader,
 * whose content batches go to the adapter and whose status updates drive the progress bar, the
 * empty view, and whether fast scroll and the filter are shown. Taps in the adapter reach the
 * presenter through the Rx feeds, and the presenter calls back into the show and play methods
 * here. onPause clears the subscriptions and pauses the loader, and onResume reconnects them.
 */
package com.miretro.streammagic.library.upnp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.FragmentTouchListener;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.home.SnackbarHostInterface;
import com.miretro.streammagic.library.LibraryUtils;
import com.miretro.streammagic.library.upnp.model.Album;
import com.miretro.streammagic.library.upnp.model.ContainerModel;
import com.miretro.streammagic.library.upnp.model.UPNPContainer;
import com.miretro.streammagic.library.upnp.model.UPNPTrack;
import com.miretro.streammagic.library.upnp.playto.UPNPPlayToDeviceFragment;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.utils.Log;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding3.appcompat.RxSearchView;
import com.reddit.indicatorfastscroll.FastScrollItemIndicator;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.container.MusicAlbum;
import org.fourthline.cling.support.model.item.Item;

public class ContainerBrowserFragment extends Fragment implements ContainerBrowserPresenter.View, Filter.FilterListener {
    private static final String CONTAINER = "container";
    /**
     * Shared threshold for showing the fast-scroller and the search filter. showStatus shows them
     * at 20 or more results, while onFilterComplete shows fast scroll only above 20.
     */
    private static final int MIN_RESULTS_FOR_FAST_SCROLL_OR_SEARCH = 20;
    /**
     * Largest number of rows the smooth scroll travels after a fast-scroll pick; longer distances
     * are covered by an instant jump first.
     */
    private static final int MAX_SCROLL = 20;
    private static final String SYMBOL_FASTSCROLL = "=\\<";
    private static final String NUMBER_FASTSCROLL = "#";
    private static final String S_S = "%s/%s";
    private static final String SELECTED_DEVICE_ID = "selected_device_id";
    private static final String SELECTED_DEVICE_TITLE = "selected_device_title";
    /**
     * Both patterns are matched against the upper-cased first character of a title to choose its
     * fast-scroll indicator.
     */
    private Pattern regexChar = Pattern.compile("[A-Z]");
    private Pattern regexNum = Pattern.compile("[0-9]");

    private ContainerModel container;
    private ContentDirectoryAdapter browseDirectoryAdapter;
    private IBrowseUpnpListener browseUpnpListener;
    private INowPlayingCallback nowPlayingCallback;
    private SnackbarHostInterface snackbarHostInterface;
    private FragmentTouchListener fragmentTouchListener;
    private SearchView filterSearchView;

    private String connectedDeviceId;
    private Device selectedDevice;
    private String connectedDeviceTitle;
    private String serverTitleString;

    private ProgressBar loadingProgressView;
    private TextView loadingTextView;
    private View emptyView;
    private TextView serverTitle;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ContainerBrowserPresenter presenter;
    private ContainerLoader containerLoader;

    private String filteredTitleString;
    private int totalNumberOfResults;

    private FastScrollerView fastScrollerView;

    /**
     * Holds the search view's visibility from onPause so that a view rebuilt in onCreateView shows
     * or hides the filter as it was.
     */
    private int filterSearchVisibility = View.GONE;

    public ContainerBrowserFragment() {
        // Required empty public constructor
    }


    /**
     * The container and both device strings go into the arguments Bundle, so onCreate can read
     * them back after the fragment is recreated.
     */
    public static ContainerBrowserFragment newInstance(final ContainerModel container, @NonNull final String connectedDeviceId, @NonNull final String connectedDeviceTitle) {
        ContainerBrowserFragment fragment = new ContainerBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelable(CONTAINER, container);
        args.putString(SELECTED_DEVICE_ID, connectedDeviceId);
        args.putString(SELECTED_DEVICE_TITLE, connectedDeviceTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        final Bundle args = getArguments();
        if (args != null) {
            container = args.getParcelable(CONTAINER);
            connectedDeviceId = args.getString(SELECTED_DEVICE_ID);
            connectedDeviceTitle = args.getString(SELECTED_DEVICE_TITLE);
        }

        // Device titles longer than 10 characters are cut to 9 characters plus an ellipsis. For
        // example, "LivingRoomServer" with container "Music" becomes "LivingRoo…/Music", while a
        // 10-character title is kept whole.
        if (connectedDeviceTitle != null && connectedDeviceTitle.length() > 10) {
            this.serverTitleString = String.format(S_S, connectedDeviceTitle.substring(0, 9) + '\u2026', container.containerTitle);
        } else {
            this.serverTitleString = String.format(S_S, connectedDeviceTitle, container.containerTitle);
        }

        browseDirectoryAdapter = new ContentDirectoryAdapter();
        // The presenter is built from the container's DIDL XML; the selected device is given to it
        // later, once the registry reports that device.
        presenter = new ContainerBrowserPresenter(container.containerXML);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement SnackbarHostInterface, FragmentTouchListener and
        // INowPlayingCallback, and the parent fragment must implement IBrowseUpnpListener. Any one
        // missing throws as soon as the fragment attaches.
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
        if (getParentFragment() instanceof IBrowseUpnpListener) {
            browseUpnpListener = (IBrowseUpnpListener) getParentFragment();
        } else {
            throw new IllegalStateException("Parent must implement "
                    + IBrowseUpnpListener.class.getSimpleName());
        }
        if (context instanceof INowPlayingCallback) {
            this.nowPlayingCallback = (INowPlayingCallback) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement INowPlayingCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_browse_container, container, false);

        loadingProgressView = view.findViewById(R.id.browse_container_content_progressbar);
        loadingTextView = view.findViewById(R.id.browse_container_content_loading_textview);
        emptyView = view.findViewById(R.id.browse_container_content_empty_textview);
        filterSearchView = view.findViewById(R.id.browse_container_content_searchview);
        serverTitle = view.findViewById(R.id.browse_container_server_name_textview);
        // Restores the filter visibility saved in onPause; on first creation it starts as GONE.
        filterSearchView.setVisibility(filterSearchVisibility);
        RecyclerView recyclerView = view.findViewById(R.id.browse_container_recyclerview);
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setAdapter(browseDirectoryAdapter);
        // Touches are forwarded to the host, and returning false leaves them unconsumed, so the
        // list still scrolls and handles clicks.
        recyclerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });

        fastScrollerView = view.findViewById(R.id.browse_container_fastscroller);
        fastScrollerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });
        // Maps each row to an indicator. A title starting with A-Z after upper-casing gives that
        // letter, a digit gives "#", and anything else gives the symbol indicator. For example,
        // "abba" gives "A", "10cc" gives "#", and "(live)" gives the symbol. A null or empty title
        // gives an empty indicator.
        fastScrollerView.setupWithRecyclerView(recyclerView, (position) -> {
            DIDLObject item = browseDirectoryAdapter.getItem(position);
            if (item.getTitle() == null || item.getTitle().isEmpty()) {
                return new FastScrollItemIndicator.Text("");
            }
            String itemTitle = item.getTitle().substring(0, 1).toUpperCase();
            if (regexChar.matcher(itemTitle).matches()) {
                return new FastScrollItemIndicator.Text(itemTitle);
            } else if (regexNum.matcher(itemTitle).matches()) {
                return new FastScrollItemIndicator.Text(NUMBER_FASTSCROLL);
            }
            return new FastScrollItemIndicator.Text(SYMBOL_FASTSCROLL);
        });
        // SNAP_TO_START makes the picked row land at the top of the list rather than anywhere on
        // screen.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // The built-in scroll is turned off so that the callback below alone decides how the list
        // moves.
        fastScrollerView.setUseDefaultScroller(false);
        // Jumps to within MAX_SCROLL rows of the target, then smooth-scrolls the rest. From first
        // visible row 100 to target 10, the difference is 90, so the list jumps to 30 and glides
        // 20 rows up. From 5 to 80, the difference is -75, so it jumps to 60 and glides down.
        // Within 20 rows no jump happens.
        fastScrollerView.getItemIndicatorSelectedCallbacks().add((indicator, indicatorCenterY, itemPosition) -> {
            int firstVisPosition = layoutmanager.findFirstCompletelyVisibleItemPosition();
            int maxScroll = 0;
            int positionDiff = firstVisPosition - itemPosition;

            recyclerView.stopScroll();
            if (positionDiff > MAX_SCROLL) {
                maxScroll = itemPosition + MAX_SCROLL;
            } else {
                maxScroll = firstVisPosition;
            }
            if (positionDiff < -MAX_SCROLL) {
                maxScroll = itemPosition - MAX_SCROLL;
            }

            if (maxScroll != firstVisPosition) {
                layoutmanager.scrollToPosition(maxScroll);
            }

            smoothScroller.setTargetPosition(itemPosition);
            layoutmanager.startSmoothScroll(smoothScroller);
        });
        FastScrollerThumbView thumbView = view.findViewById(R.id.browse_container_fastscroller_thumb);
        thumbView.setupWithFastScroller(fastScrollerView);

        // After a filter has run, the rebuilt view keeps the "showing x of y" text instead of the
        // server/container title.
        if (filteredTitleString != null) {
            serverTitle.setText(filteredTitleString);
        } else {
            serverTitle.setText(serverTitleString);
        }

        return view;
    }

    /**
     * Loading needs both a ContentDirectory service on the device and a UPnP control point.
     * Without either, only the empty view is shown.
     */
    private void loadContents() {
        if (selectedDevice.findService(LibraryUtils.CONTENT_DIRECTORY) != null) {
            presenter.setSelectedDevice(selectedDevice);
            AndroidUpnpService androidUpnpService = UpnpServiceConnection.INSTANCE.getUpnpService();
            if (androidUpnpService != null && androidUpnpService.getControlPoint() != null) {
                containerLoader = new ContainerLoader(selectedDevice.findService(LibraryUtils.CONTENT_DIRECTORY), androidUpnpService.getControlPoint(), container.containerId);
                // Content and status are delivered on the main thread because both update views.
                // The disposables are cleared in onPause.
                compositeDisposable.add(containerLoader.loadContainer().observeOn(AndroidSchedulers.mainThread()).subscribe(this::addContents));
                compositeDisposable.add(containerLoader.loadStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showStatus));
                return;
            }
        }

        showEmptyContents(true);
    }

    /**
     * A null total means the server has not reported a count yet, so the text shows "?" for it. A
     * total of zero shows the empty view. Otherwise the progress bar's max and progress are set
     * from the two counts.
     */
    private void showStatus(ContainerLoader.Status loadStatus) {
        loadingProgressView.setVisibility(View.VISIBLE);
        if (loadStatus.totalNumberOfResults == null) {
            loadingTextView.setText(getString(R.string.library_loading_x_of_x, loadStatus.loadingNumber.toString(), "?"));
        } else if (loadStatus.totalNumberOfResults == 0) {
            showEmptyContents(true);
        } else {
            showFastscroll(loadStatus.totalNumberOfResults >= MIN_RESULTS_FOR_FAST_SCROLL_OR_SEARCH);
            loadingProgressView.setMax(loadStatus.totalNumberOfResults.intValue());
            loadingProgressView.setProgress(loadStatus.loadingNumber.intValue());
            loadingTextView.setText(getString(R.string.library_loading_x_of_x, loadStatus.loadingNumber.toString(), loadStatus.totalNumberOfResults.toString()));
        }

        // Loading is complete only when the browse status is OK and the loaded count equals the
        // total. At that point the loading views hide, the filter appears for 20 or more results,
        // and the total is kept for the filter's "x of y" title.
        if (loadStatus.browseStatus == Browse.Status.OK && loadStatus.totalNumberOfResults.equals(loadStatus.loadingNumber)) {
            showLoading(false);
            showFilter(loadStatus.totalNumberOfResults >= MIN_RESULTS_FOR_FAST_SCROLL_OR_SEARCH);
            totalNumberOfResults = loadStatus.totalNumberOfResults.intValue();
        }
    }

    /**
     * Subscriptions are cleared rather than disposed, so the same CompositeDisposable can be
     * reused in onResume. The loader is paused, not dropped, so a later resume can continue from
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
        compositeDisposable.clear();
        if (containerLoader != null) {
            containerLoader.onPause();
        }
        filterSearchVisibility = filterSearchView.getVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register(this);
        browseDirectoryAdapter.register();
        // Waits for a device whose UDN equals the connected device id. Only the first match starts
        // loading, because selectedDevice stays set after that and later matches are ignored.
        compositeDisposable.add(StreamMagicRegistryListener.INSTANCE.onDeviceAdded().observeOn(AndroidSchedulers.mainThread()).filter(device -> device.getIdentity().getUdn().getIdentifierString().equals(connectedDeviceId)).subscribe(selectedDevice -> {
            if (this.selectedDevice == null) {
                this.selectedDevice = selectedDevice;
                presenter.setSelectedDevice(selectedDevice);
                loadContents();
            }
        }));
        // Called after the subscription above is in place, so devices emitted here pass through
        // its filter.
        UpnpServiceConnection.INSTANCE.emitKnownDevices();
        showFastscroll(browseDirectoryAdapter.getItemCount() >= MIN_RESULTS_FOR_FAST_SCROLL_OR_SEARCH);
        // A loader that already exists is resumed. Its streams are subscribed again only if it has
        // not finished, because a finished load already sits in the adapter.
        if (containerLoader != null) {
            containerLoader.onResume();
            if (!containerLoader.hasLoaded()) {
                compositeDisposable.add(containerLoader.loadContainer().observeOn(AndroidSchedulers.mainThread()).subscribe(this::addContents));
                compositeDisposable.add(containerLoader.loadStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showStatus));
            }
        }
    }

    @Override
    public void addContents(DIDLContent didlContent) {
        // Each batch of browse results is handed to the adapter through its subject rather than
        // set on it directly.
        browseDirectoryAdapter.getMoreContentPublishSubject().onNext(didlContent);
    }

    /**
     * The snackbar is shown only while the fragment has a view. Its action opens the now-playing
     * queue through the host.
     */
    private void showEnqueueVisual(@NonNull String albumTitle) {
        if (getView() != null) {
            Snackbar.make(snackbarHostInterface.getViewForSnackbar(),
                            getString(R.string.queue_enqueue_item, albumTitle),
                            Snackbar.LENGTH_LONG)
                    .setAction(R.string.queue_open_queue, view ->
                            nowPlayingCallback.launchNowPlayingQueue())
                    .addCallback(snackbarHostInterface.getCallback())
                    .show();
        }
    }

    @Override
    public void showAlbum(MusicAlbum album, @NonNull String selectedDeviceId) {
        String title = album.getTitle();
        // Prefer the first artist's name, fall back to the album's creator.
        String artist = album.getFirstArtist() != null && album.getFirstArtist().getName() != null ? album.getFirstArtist().getName() : album.getCreator();

        // The thumbnail stays null when the album has no art URI.
        String thumbnailURL = album.getFirstAlbumArtURI() != null ? album.getFirstAlbumArtURI().toString() : null;
        // The album is passed to the parent as a model built from its DIDL XML, with the server id
        // and the album's own id.
        Album albumModel = new Album(LibraryUtils.toDidlXml(album), title, artist, thumbnailURL);
        browseUpnpListener.browseUpnpAlbum(albumModel, selectedDeviceId, album.getId());
    }

    @Override
    public void showBrowseContainer(@NonNull Container cont, @NonNull String selectedDeviceId, @NonNull String title) {
        ContainerModel model = new ContainerModel(cont.getId(), cont.getTitle(), LibraryUtils.toDidlXml(cont));
        browseUpnpListener.browseUpnpContainer(model, selectedDeviceId, title);
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            loadingTextView.setVisibility(View.VISIBLE);
            loadingProgressView.setVisibility(View.VISIBLE);
        } else {
            loadingTextView.setVisibility(View.GONE);
            loadingProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFastscroll(boolean fastscroll) {
        fastScrollerView.setVisibility(fastscroll ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFilter(boolean filter) {
        filterSearchView.setVisibility(filter ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing true makes the empty view visible; the callers here pass true when there is nothing
     * to show.
     */
    @Override
    public void showEmptyContents(boolean hasContents) {
        emptyView.setVisibility(hasContents ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeviceRemoved() {
        browseUpnpListener.onCurrentUpnpDeviceRemoved();
    }

    @Override
    public boolean hasContents() {
        return browseDirectoryAdapter.getItemCount() > 0;
    }

    @Override
    public void filterContainer(CharSequence constraint) {
        browseDirectoryAdapter.getFilter().filter(constraint, this);
    }

    @Override
    public void playNow(@NonNull Item item) {
        // With an associated unit, the item's DIDL XML and the server UDN go to that unit as a
        // play-now queue request. The call runs on the io scheduler and the result returns to the
        // main thread. Success shows the enqueue snackbar; a failure is logged and shows a failure
        // snackbar if the view still exists. Without a unit, the item falls back to the
        // play-to-device chooser.
        if (StreamMagicHome.INSTANCE.getAssociatedUnit().getUnit() != null) {
            compositeDisposable.add(StreamMagicHome.INSTANCE.getAssociatedUnit().getUnit().getHttpControlPoint().getApi()
                    .queueAddUPNP(QueueAddRequest.Action.PLAY_NOW.getValue(), null, LibraryUtils.toDidlXml(item), selectedDevice.getIdentity().getUdn().getIdentifierString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((body) -> {
                        showEnqueueVisual(item.getTitle());
                    }, (e) -> {
                        Log.logThrowable(e);
                        if (getView() != null) {
                            Snackbar.make(snackbarHostInterface.getViewForSnackbar(),
                                            getString(R.string.queue_failed_to_enqueue, item.getTitle()), Snackbar.LENGTH_LONG)
                                    .addCallback(snackbarHostInterface.getCallback()).show();
                        }
                    }));
        } else {
            playToDevice(LibraryUtils.getUPNPTrack(item));
        }
    }

    @Override
    public void playToDevice(final UPNPTrack track) {
        UPNPPlayToDeviceFragment sharePlaylistFragment = UPNPPlayToDeviceFragment.Companion.newInstance(track.getTitle(), track.getArtist(), track.getThumbnail(), track, R.menu.item_add_to_queue_menu);

        // The dialog tag joins a prefix with the item's DIDL XML, so item and container dialogs
        // get distinct tags.
        sharePlaylistFragment.show(getChildFragmentManager(), "UPNP:ITEM:" + track.getDidlXml());
    }

    @Override
    public void playToDevice(final UPNPContainer container) {
        UPNPPlayToDeviceFragment sharePlaylistFragment = UPNPPlayToDeviceFragment.Companion.newInstance(container.getTitle(), container.getSubTitle(), container.getThumbnail(), container, R.menu.add_to_queue_menu);
        sharePlaylistFragment.show(getChildFragmentManager(), "UPNP:CONTAINER:" + container.getDidlXml());
    }

    // Rx Feeds
    @Override
    public Observable<CharSequence> onFilter() {
        // skipInitialValue stops the search view's current text from triggering a filter at the
        // moment the presenter subscribes.
        return RxSearchView.queryTextChanges(filterSearchView).skipInitialValue();
    }

    @Override
    public Observable<UPNPContainer> onQueueContainer() {
        return browseDirectoryAdapter.getQueueContainerPublishSubject();
    }

    @Override
    public Observable<UPNPTrack> onQueueItem() {
        return browseDirectoryAdapter.getQueueItemPublishSubject();
    }

    @Override
    public Observable<Item> onPlayNow() {
        return browseDirectoryAdapter.getTrackPublishSubject();
    }

    @Override
    public Observable<Container> onBrowse() {
        return browseDirectoryAdapter.getClickSubject();
    }

    /**
     * Called when the adapter's filter finishes. With 25 matches out of 300 results, the title
     * reads "showing 25 of 300". Fast scroll stays visible only for more than 20 matches.
     */
    @Override
    public void onFilterComplete(int count) {
        showFastscroll(count > MIN_RESULTS_FOR_FAST_SCROLL_OR_SEARCH);
        filteredTitleString = getString(R.string.library_showing_x_of_x, count, totalNumberOfResults);
        serverTitle.setText(filteredTitleString);
    }
}
