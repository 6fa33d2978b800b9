/*
 * Shows a scrolling list with three collapsible groups (streaming services, network media servers
 * and USB drives) and a footer, where each group's header holds its own horizontal carousel
 * adapter. A presenter, registered in onResume and unregistered in onPause, fills and empties
 * these carousels through the View callbacks. One click listener turns taps on server, USB or
 * service items into emissions on two subjects that the presenter observes. Navigation the
 * presenter asks for is passed to the parent fragment, which must implement IBrowseUpnpListener
 * and IServiceSelectionListener. A shared "no devices" text item is swapped in and out of the
 * server and USB carousels so an empty carousel shows a message.
 */
package com.miretro.streammagic.library

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentMediaServerBrowserBinding
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.groupie.ExpandingHeaderListItem
import com.miretro.streammagic.library.groupie.FooterItem
import com.miretro.streammagic.library.groupie.ServerItem
import com.miretro.streammagic.library.groupie.ServiceItem
import com.miretro.streammagic.library.groupie.TextItem
import com.miretro.streammagic.library.groupie.TextItemCenter
import com.miretro.streammagic.library.groupie.USBItem
import com.miretro.streammagic.library.upnp.IBrowseUpnpListener
import com.miretro.streammagic.library.upnp.model.ContainerModel
import com.miretro.streammagic.library.upnp.model.DeviceDisplay
import com.miretro.streammagic.library.upnp.model.Service
import com.miretro.streammagic.library.upnp.model.UPNPDevice
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import org.fourthline.cling.model.meta.Device

open class ServersAndServicesFragment : VolumeButtonBottomSheetDialogFragment(),
    ServersAndServicesPresenter.View, IServersAndServicesFragment {

    /**
     * Created in onCreate; it receives callbacks only between register in onResume and unregister
     * in onPause.
     */
    private lateinit var presenter: ServersAndServicesPresenter
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no views while it has
     * no view.
     */
    protected var binding: FragmentMediaServerBrowserBinding? = null
    /**
     * Outer adapter built once in onCreate, so it outlives view recreation and is reattached to
     * each new RecyclerView.
     */
    protected var groupAdapter = GroupAdapter<GroupieViewHolder>()

    private var browseUpnpListener: IBrowseUpnpListener? = null
    private var fragmentTouchListener: FragmentTouchListener? = null
    private var serviceSelectionListener: IServiceSelectionListener? = null
    private var toolbarListener: IToolbarListener? = null
    /**
     * A PublishSubject emits only to current subscribers, so taps made while nothing is subscribed
     * are dropped.
     */
    private val serverItemTouchPublishSubject = PublishSubject.create<Device<*, *, *>>()
    private val serviceItemTouchPublishSubject = PublishSubject.create<Service>()

    private lateinit var servicesSection: Section
    private lateinit var servicesListItem: ExpandingHeaderListItem

    private lateinit var serversSection: Section
    private lateinit var serversListItem: ExpandingHeaderListItem

    private lateinit var usbSection: Section
    private lateinit var usbDevicesListItem: ExpandingHeaderListItem

    /**
     * Shared by the outer adapter and all three carousels; USB taps go to the same subject as
     * server taps, and any other item type (text, footer, header) is ignored.
     */
    private val clickListener = OnItemClickListener { item, _ ->
        if (item is ServerItem) {
            serverItemTouchPublishSubject.onNext(item.server.device)
        } else if (item is USBItem) {
            serverItemTouchPublishSubject.onNext(item.server.device)
        } else if (item is ServiceItem) {
            serviceItemTouchPublishSubject.onNext(item.service)
        }
    }

    /**
     * One instance is used in both the server and USB carousels, so lookups and removals find it
     * by this same object.
     */
    private val noDevicesItem = TextItemCenter(R.string.library_servers_empty)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ServersAndServicesPresenter()

        /** Servers section */
        serversListItem = ExpandingHeaderListItem(
            titleResId = R.string.library_display_servers,
            expandedTextResId = R.string.library_servers_learn_more,
            carouselAdapter = GroupAdapter<GroupieViewHolder>().apply {
                setOnItemClickListener(clickListener)
            },
            onTouchListener = null,
        )
        serversSection = Section().apply {
            add(serversListItem)
        }

        /** Services section */
        servicesListItem = ExpandingHeaderListItem(
            titleResId = R.string.library_display_services,
            expandedTextResId = R.string.library_services_learn_more,
            carouselAdapter = GroupAdapter<GroupieViewHolder>().apply {
                setOnItemClickListener(clickListener)
            },
            onTouchListener = null,
        )
        servicesSection = Section().apply {
            add(servicesListItem)
        }

        /** USB section */
        usbDevicesListItem = ExpandingHeaderListItem(
            titleResId = R.string.library_display_usb,
            expandedTextResId = R.string.library_usb_learn_more,
            carouselAdapter = GroupAdapter<GroupieViewHolder>().apply {
                setOnItemClickListener(clickListener)
            },
            onTouchListener = null,
        )
        usbSection = Section().apply {
            setPlaceholder(TextItem(R.string.library_servers_empty))
            add(usbDevicesListItem)
        }


        // Adding order sets the on-screen order: services, servers, USB, then the footer.
        groupAdapter.add(servicesSection)
        groupAdapter.add(serversSection)
        groupAdapter.add(usbSection)
        groupAdapter.add(FooterItem(R.string.library_servers_footer))
        groupAdapter.setOnItemClickListener(clickListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the outer adapter is cleared here; the carousel adapters keep their items.
        groupAdapter.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = parentFragment
        // Checks the parent fragment, not the activity, and fails at attach time if the interface
        // is missing.
        if (parent !is IBrowseUpnpListener) {
            throw IllegalStateException("Parent must implement ${IBrowseUpnpListener::class.java.simpleName}")
        } else {
            browseUpnpListener = parent
        }

        // The host activity, unlike the other listeners, must supply touch handling; otherwise
        // attaching throws.
        if (context is FragmentTouchListener) {
            fragmentTouchListener = context
        } else {
            throw ClassCastException("$context must implement FragmentTouchListener")
        }

        if (parentFragment is IServiceSelectionListener) {
            serviceSelectionListener = parentFragment as IServiceSelectionListener
        } else {
            throw ClassCastException("$context must implement IServiceSelectionListener")
        }

        // Optional: when null, onResume skips setting the toolbar title.
        if (parentFragment is IToolbarListener) {
            toolbarListener = parentFragment as IToolbarListener
        } else {
            toolbarListener = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMediaServerBrowserBinding.inflate(inflater, container, false)

        binding?.upnpServerBrowserRecyclerview?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // Returning false leaves the event unconsumed, so the list still scrolls and handles
            // clicks while the activity only observes it.
            setOnTouchListener { _, event ->
                fragmentTouchListener?.onFragmentTouch(event)
                false
            }
        }

        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, not only on first display.
        presenter.register(this)
        toolbarListener?.setToolbarTitle(R.string.bottom_nav_library)
    }

    override fun addDevice(device: Device<*, *, *>) {
        // Drops the placeholder before adding, e.g. [noDevicesItem] then addDevice(A) gives
        // [ServerItem(A)].
        val serversAdapter = serversListItem.listAdapter
        if (serversAdapter.getAdapterPosition(noDevicesItem) >= 0) {
            serversAdapter.remove(noDevicesItem)
        }
        // No duplicate check: adding the same device twice gives two items.
        serversAdapter.add(ServerItem(DeviceDisplay(device)))
    }

    override fun removeDevice(device: Device<*, *, *>) {
        // A fresh item is used as a search key, so it is found only if ServerItem equality matches
        // the item added earlier for this device.
        val serverItem = ServerItem(DeviceDisplay(device))
        val serversAdapter = serversListItem.listAdapter
        if (serversAdapter.getAdapterPosition(serverItem) >= 0) {
            serversAdapter.remove(serverItem)
        }
        // Restores the message once the carousel empties, e.g. [ServerItem(A)] minus A becomes
        // [noDevicesItem].
        if (serversListItem.listAdapter.itemCount == 0) {
            serversAdapter.add(noDevicesItem)
        }
    }

    override fun addUSBDevice(device: Device<*, *, *>) {
        val usbAdapter = usbDevicesListItem.listAdapter
        if (usbAdapter.getAdapterPosition(noDevicesItem) >= 0) {
            usbAdapter.remove(noDevicesItem)
        }
        usbAdapter.add(USBItem(DeviceDisplay(device)))
    }

    override fun removeUSBDevice(device: Device<*, *, *>) {
        // Same lookup-by-equality approach as removeDevice, applied to USB items.
        val usbItem = USBItem(DeviceDisplay(device))
        val usbAdapter = usbDevicesListItem.listAdapter
        if (usbAdapter.getAdapterPosition(usbItem) >= 0) {
            usbAdapter.remove(usbItem)
        }
        if (usbDevicesListItem.listAdapter.itemCount == 0) {
            usbAdapter.add(noDevicesItem)
        }
    }

    /**
     * Linear scan comparing with ==; returns the first matching index, or -1 when the item is
     * absent or the adapter is empty.
     */
    private fun GroupAdapter<*>.getAdapterPosition(item: Item<*>): Int {
        var pos = -1
        for (i in 0 until this.itemCount) {
            if (item == this.getItem(i)) {
                pos = i
                break
            }
        }
        return pos
    }

    /**
     * A null service is ignored; no duplicate check is made before adding.
     */
    override fun addService(service: Service?) {
        service?.let {
            servicesListItem.listAdapter.add(ServiceItem(it))
        }
    }

    /**
     * Adds the service to the same carousel as addService.
     */
    override fun addAirableService(airableId: AirableServiceId, service: Service?) {
        service?.let {
            servicesListItem.listAdapter.add(ServiceItem(it))
        }
    }

    override fun showUpnpBrowseContainer(device: UPNPDevice) {
        // In UPnP ContentDirectory, object ID "0" is the root container; the device's friendly
        // name becomes its title and it has no parent.
        val container = ContainerModel("0", device.friendlyName, null)
        browseUpnpListener?.browseUpnpRootContainer(container, device)
    }

    override fun showService(service: Service) {
        serviceSelectionListener?.showService(service)
    }

    /**
     * Exposed as Observable so the presenter can subscribe but not emit.
     */
    override fun onServerOpen(): Observable<Device<*, *, *>> {
        return serverItemTouchPublishSubject
    }

    override fun onServiceOpen(): Observable<Service> {
        return serviceItemTouchPublishSubject
    }

    /**
     * This and the other pre-login calls only forward to the parent, which onAttach guarantees is
     * set.
     */
    override fun showTidalPreLogin() {
        serviceSelectionListener?.showTidalPreLogin()
    }

    override fun showQobuzPreLogin() {
        serviceSelectionListener?.showQobuzPreLogin()
    }

    override fun showAirablePreLogin(serviceId: AirableServiceId) {
        serviceSelectionListener?.showAirablePreLogin(serviceId)
    }

    override fun showAmazonMusicPreLogin() {
        serviceSelectionListener?.showAmazonMusicPreLogin()
    }

    override fun showAmazonMusicPreAuthenticate(deviceName: String?) {
        serviceSelectionListener?.showAmazonMusicPreAuthenticate(deviceName)
    }

    override fun clearServices() {
        // The services carousel is emptied outright with no placeholder, unlike servers and USB.
        servicesListItem.listAdapter.update(listOf<Item<*>>())
    }

    override fun clearServers() {
        // Leaves only the placeholder, the same state removeDevice reaches when the last server
        // goes.
        serversListItem.listAdapter.update(listOf<Item<*>>(noDevicesItem))
    }

    override fun clearUsbDrives() {
        // Same reset as clearServers, applied to the USB carousel.
        usbDevicesListItem.listAdapter.update(listOf<Item<*>>(noDevicesItem))
    }

    companion object {
        const val TAG = "ServersAndServicesFragment"
    }
}
