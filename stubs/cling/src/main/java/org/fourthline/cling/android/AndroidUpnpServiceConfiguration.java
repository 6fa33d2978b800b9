/*
 * Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpServiceConfiguration: jUPnP's default
 * configuration made fit for this app's host.
 * - HTTP requests (device/service descriptions, SOAP actions such as ContentDirectory Browse) go through
 *   HttpURLConnectionStreamClient instead of jUPnP's Jetty client.
 * - No HTTP stream server: the app is a control point only (no local devices, no GENA subscriptions).
 * - SSDP (search, announcements) and HTTP are kept to the loopback interface, where the stand-in media
 *   server lives; no other interface is used.
 * Written against jUPnP (org.jupnp); the module's shade step renames org.jupnp to org.fourthline.cling.
 */
package org.fourthline.cling.android;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.DatagramIOConfigurationImpl;
import org.jupnp.transport.impl.DatagramIOImpl;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.AbstractStreamClientConfiguration;
import org.jupnp.transport.spi.DatagramIO;
import org.jupnp.transport.spi.DatagramProcessor;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration() {
        this(0);
    }

    public AndroidUpnpServiceConfiguration(int streamListenPort) {
        // false: don't refuse to run where android.os.Build is present (Robolectric, Android)
        super(streamListenPort, NetworkAddressFactoryImpl.DEFAULT_MULTICAST_RESPONSE_LISTEN_PORT, false);
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        // Cling's Android address factory skips loopback interfaces; this one uses nothing but
        // loopback.
        return new LoopbackNetworkAddressFactory(streamListenPort, multicastResponsePort);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public StreamClient createStreamClient() {
        return new HttpURLConnectionStreamClient(
                new AbstractStreamClientConfiguration(getSyncProtocolExecutorService()) {
                });
    }

    @Override
    @SuppressWarnings("rawtypes")
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        // Cling's Android configuration starts a Jetty servlet stream server here; with null,
        // nothing listens for incoming HTTP.
        return null;
    }

    @Override
    public DatagramIO createDatagramIO(NetworkAddressFactory networkAddressFactory) {
        return new DatagramIOImpl(new DatagramIOConfigurationImpl()) {
            @Override
            public synchronized void init(InetAddress bindAddress, int bindPort, Router router,
                    DatagramProcessor datagramProcessor) throws InitializationException {
                super.init(bindAddress, bindPort, router, datagramProcessor);
                try {
                    // Multicast searches leave through the interface of the bind address (loopback)
                    socket.setNetworkInterface(NetworkInterface.getByInetAddress(bindAddress));
                } catch (Exception e) {
                    throw new InitializationException("Could not set multicast interface of " + bindAddress, e);
                }
            }
        };
    }

    /**
     * Uses only the loopback interface and its IPv4 address.
     */
    protected static class LoopbackNetworkAddressFactory extends NetworkAddressFactoryImpl {

        public LoopbackNetworkAddressFactory(int streamListenPort, int multicastResponsePort)
                throws InitializationException {
            super(streamListenPort, multicastResponsePort);
        }

        @Override
        protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
            return iface.isUp() && iface.isLoopback();
        }

        @Override
        protected boolean isUsableAddress(NetworkInterface networkInterface, InetAddress address) {
            return address instanceof java.net.Inet4Address && address.isLoopbackAddress();
        }
    }
}
