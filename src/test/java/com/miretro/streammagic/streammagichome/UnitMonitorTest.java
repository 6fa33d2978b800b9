package com.miretro.streammagic.streammagichome;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.miretro.streammagic.driver.StandIns;
import com.miretro.streammagic.library.upnp.UpnpRegistryListener;
import com.miretro.streammagic.model.data.SMoIPUnit;
import com.miretro.streammagic.unitdiscovery.DiscoveryType;
import com.miretro.streammagic.utils.SharedPrefs;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.net.URL;
import java.util.EnumSet;
import java.util.Set;

/** Every way the unit monitor finds a unit, each reaching the unit stand-in at 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UnitMonitorTest {

    /**
     * The trailing dot is part of the type; the same string finds the monitor's discovery
     * listeners and is set on each NsdServiceInfo.
     */
    private static final String SERVICE_TYPE = "_smoip._tcp.";
    private static StandIns standIns;

    // Up before the application starts, as the unit and the services are before the app.
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.close();
    }

    /**
     * Idles the main looper every 50 ms until the deadline, then once more so tasks posted during
     * the last sleep also run; settle(0.5) gives about ten rounds plus the final one.
     */
    private static void settle(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everyDiscoveryStartsAndFindsTheUnit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The unit chosen on an earlier run, for the last-known-address discovery.
        SMoIPUnit last = new SMoIPUnit();
        last.setAddress("127.0.0.1");
        last.setUnitId("0022a1b2c3d4");
        // The unit is stored before UnitMonitor is built, so it is already in place when the
        // monitor starts.
        SharedPrefs.INSTANCE.setAssociatedUnit(last);

        UnitMonitor monitor = new UnitMonitor(app);
        // EnumSet holds each type once, so repeated reports by the same discovery do not change
        // the final comparison.
        Set<DiscoveryType> seenBy = EnumSet.noneOf(DiscoveryType.class);
        monitor.discoveredUnitsObservable().subscribe(found -> {
            assertEquals("Living Room", found.getUnit().getName());
            seenBy.add(found.getDiscoveryType());
        });
        // Gives the monitor time to register its NsdManager listeners; if none were registered,
        // the loop below would call nothing and MDNS would never be seen.
        settle(2);

        // mDNS: the system's service discovery reports the unit's service, then resolves it.
        NsdManager nsd = (NsdManager) app.getSystemService(Context.NSD_SERVICE);
        ShadowNsdManager shadowNsd = Shadow.extract(nsd);
        NsdServiceInfo service = new NsdServiceInfo();
        service.setServiceName("Living Room");
        service.setServiceType(SERVICE_TYPE);
        // Each discovery listener for the type hears of the service; the resolve listeners are
        // then looked up by this same service object.
        for (NsdManager.DiscoveryListener listener : shadowNsd.getDiscoveryListeners(SERVICE_TYPE)) {
            listener.onServiceFound(service);
        }
        settle(0.5);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("Living Room");
        resolved.setServiceType(SERVICE_TYPE);
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        for (NsdManager.ResolveListener listener : shadowNsd.getResolveListeners(service)) {
            listener.onServiceResolved(resolved);
        }

        // SSDP: the UPnP stack reports the unit's device.
        RemoteDevice device = new RemoteDevice(
                new RemoteDeviceIdentity(new UDN("5a4b3c2d-0000-4000-8000-0022a1b2c3d4"), 1800,
                        new URL("http://127.0.0.1/description.xml"), null, null),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails("Living Room", new ManufacturerDetails("Cambridge Audio")),
                new RemoteService[0]);
        // The device is handed straight to the shared listener's deviceAdded rather than found
        // through SSDP traffic.
        UpnpRegistryListener.INSTANCE.deviceAdded(device);

        // Manual address entry.
        monitor.getIpAddressDiscovery().addDevice("127.0.0.1");
        settle(2);

        assertEquals(EnumSet.of(DiscoveryType.LAST_IP, DiscoveryType.IP_LOOKUP, DiscoveryType.IP_ENTRY,
                DiscoveryType.MDNS, DiscoveryType.SSDP), seenBy);
        // The reports from all five types must end as a single entry in getUnits.
        assertEquals(1, monitor.getUnits().size());
        monitor.cleanup();
    }
}
