/*
 * Presenter that connects a UPnP container-browsing view to the selected media server. register
 * subscribes to each of the view's event streams (browse, filter, queue track, queue container,
 * play now) and to the registry's device-removed stream, and hands each subscription to
 * addToUnsubscribe. Browse and queue events attach the selected server's UDN before handing the
 * object back to the view, and browsing also logs an analytics event chosen by container class.
 * Browse and queue events read selectedDevice, so setSelectedDevice has to run before any of them
 * arrives.
 */
package com.miretro.streammagic.library.upnp;

import com.miretro.streammagic.analytics.AnalyticsHelper;
import com.miretro.streammagic.analytics.model.AnalyticsEventType;
import com.miretro.streammagic.analytics.model.KeyVal;
import com.miretro.streammagic.common.BasePresenter;
import com.miretro.streammagic.common.BasePresenterView;
import com.miretro.streammagic.library.upnp.model.UPNPContainer;
import com.miretro.streammagic.library.upnp.model.UPNPTrack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.container.MusicAlbum;
import org.fourthline.cling.support.model.container.MusicArtist;
import org.fourthline.cling.support.model.container.MusicGenre;
import org.fourthline.cling.support.model.container.PlaylistContainer;
import org.fourthline.cling.support.model.container.StorageFolder;
import org.fourthline.cling.support.model.item.Item;

class ContainerBrowserPresenter extends BasePresenter<ContainerBrowserPresenter.View> {
  private Device selectedDevice;
  private String containerXML;

  /**
   * When a view is registered but holds no contents yet, the loading indicator is also shown, so a
   * view that is already filled keeps its list visible.
   */
  void setSelectedDevice(final Device selectedDevice) {
    this.selectedDevice = selectedDevice;

    if (getView() != null && !getView().hasContents()) {
      getView().showLoading(true);
    }
  }

  ContainerBrowserPresenter(String containerXML) {
    this.containerXML = containerXML;
  }

  @Override
  public void register(final View view) {
    super.register(view);
    addToUnsubscribe(view.onBrowse().subscribe(container -> browse(container, view)));
    // Only the filter stream is moved onto the Android main thread before reaching the view; the
    // other subscriptions run on whichever thread emits.
    addToUnsubscribe(view.onFilter()
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(view::filterContainer));

    addToUnsubscribe(view.onQueueItem().subscribe(track -> playToDevice(track)));
    addToUnsubscribe(view.onQueueContainer().subscribe(container -> playToDevice(container)));
    addToUnsubscribe(view.onPlayNow().subscribe(view::playNow));
    // The registry listener is a shared singleton, so this subscription is tied to the presenter
    // through addToUnsubscribe like the view streams.
    addToUnsubscribe(StreamMagicRegistryListener.INSTANCE.onDeviceRemoved()
                         .subscribe(device -> onDeviceRemoved(device)));
  }

  /**
   * Current device removed, so we should tidy up.
   */
  private void onDeviceRemoved(Device device) {
    // Only the device being browsed matters; with no device selected, every removal is ignored.
    if (selectedDevice != null &&
            selectedDevice.equals(device)) {
      getView().showDeviceRemoved();
    }
  }

  private void playToDevice(UPNPTrack track) {
    // A track carries both the server UDN and this presenter's containerXML, while a queued
    // container (below) only gets the UDN.
    track.setServerUDN(selectedDevice.getIdentity().getUdn().getIdentifierString());
    track.setContainerXML(containerXML);
    getView().playToDevice(track);
  }

  private void playToDevice(UPNPContainer container) {
    container.setServerUDN(selectedDevice.getIdentity().getUdn().getIdentifierString());
    getView().playToDevice(container);
  }

  private void browse(final Container container, final View view) {
    String serverUDN = selectedDevice.getIdentity().getUdn().getIdentifierString();
    // A MusicAlbum opens the album screen; any other container opens the generic browse screen,
    // which also gets the server's friendly name.
    boolean isAlbum = container instanceof MusicAlbum;

    if (isAlbum) {
      view.showAlbum((MusicAlbum) container, serverUDN);
    } else {
      view.showBrowseContainer(
          container,
          serverUDN,
          selectedDevice.getDetails().getFriendlyName());
    }
    // The default stays UPNP_BROWSE_CONTAINER unless a subclass check matches. For example, a
    // StorageFolder logs UPNP_BROWSE_FOLDER.
    AnalyticsEventType type = AnalyticsEventType.UPNP_BROWSE_CONTAINER;
    if (isAlbum) {
      type = AnalyticsEventType.UPNP_BROWSE_ALBUM;
    } else if (container instanceof MusicArtist) {
      type = AnalyticsEventType.UPNP_BROWSE_ARTIST;
    } else if (container instanceof MusicGenre) {
      type = AnalyticsEventType.UPNP_BROWSE_GENRE;
    } else if (container instanceof StorageFolder) {
      type = AnalyticsEventType.UPNP_BROWSE_FOLDER;
    } else if (container instanceof PlaylistContainer) {
      type = AnalyticsEventType.UPNP_BROWSE_PLAYLIST;
    }
    // The event is dropped entirely when the server reports no model name; otherwise the model
    // name is sent under the ServerType key.
    String modelName = selectedDevice.getDetails().getModelDetails().getModelName();
    if (modelName != null) {
      AnalyticsHelper.INSTANCE.logEvent(
              type,
              new KeyVal<>("ServerType", modelName));
    }
  }

  /**
   * Observable methods are the event sources that register subscribes to; the remaining methods
   * are callbacks the presenter drives.
   */
  interface View extends BasePresenterView {
    void addContents(final DIDLContent contents);
    void playNow(final Item item);
    void playToDevice(final UPNPTrack item);
    void playToDevice(final UPNPContainer container);
    void showBrowseContainer(final Container container, String serverUdn, String friendlyName);
    void showAlbum(final MusicAlbum container, final String serverUdn);
    void showLoading(final boolean showLoading);
    void showFastscroll(boolean showFastscroll);
    void showFilter(boolean showFilter);
    void filterContainer(final CharSequence charSequence);
    Observable<Container> onBrowse();
    Observable<UPNPTrack> onQueueItem();
    Observable<UPNPContainer> onQueueContainer();
    Observable<Item> onPlayNow();
    Observable<CharSequence> onFilter();
    void showEmptyContents(boolean show);
    void showDeviceRemoved();
    boolean hasContents();
  }
}
