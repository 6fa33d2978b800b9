// Stand-in for a UPnP media server on the home network, for this project's runs and tests: a jUPnP
// device (urn:schemas-upnp-org:device:MediaServer:1) with a ContentDirectory service answering from the
// data folder mediaserver/ (library.json, art/). jUPnP serves its device and service descriptions and
// SOAP control over HTTP on host:port (description URL: descriptionUrl()), and the files its DIDL-Lite
// points at under /media/ (album art; audio files the folder does not hold answer 404). It announces
// itself and answers searches over SSDP on the loopback interface, where the host allows multicast.
// The app finds it the way it finds servers through a unit: the unit's /system/upnp list gives its
// description URL (unitEntry() is that list's entry).
//
// Start it from a test with MediaServerStandIn.start("127.0.0.1", 8200), or from the command line:
// MediaServerStandIn [host [port]], default 127.0.0.1 8200.
package com.miretro.streammagic.stubs.mediaserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.message.Connection;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.HttpExchangeUpnpStream;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.StreamServerConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class MediaServerStandIn {

    public static final String DATA = "mediaserver/";

    private final JsonObject library;
    private final String host;
    private final int port;
    private final UpnpService upnp;
    private final LocalDevice device;

    private MediaServerStandIn(String host, int port) throws Exception {
        this.host = host;
        this.port = port;
        try (InputStream in = resource("library.json")) {
            library = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        URI media = URI.create("http://" + host + ":" + port + "/media/");

        LocalService<ContentDirectory> contentDirectory = new AnnotationLocalServiceBinder().read(ContentDirectory.class);
        contentDirectory.setManager(new DefaultServiceManager<>(contentDirectory, ContentDirectory.class) {
            @Override
            protected ContentDirectory createServiceInstance() {
                return new ContentDirectory(library, media);
            }
        });
        device = new LocalDevice(new DeviceIdentity(new UDN(library.get("udn").getAsString().substring("uuid:".length()))),
                new UDADeviceType("MediaServer", 1),
                new DeviceDetails(library.get("name").getAsString(), new ManufacturerDetails("StreamMagic stand-ins"),
                        new ModelDetails("Media server stand-in", "A UPnP media server for runs and tests", "1")),
                contentDirectory);

        upnp = new UpnpServiceImpl(new Configuration(host, port));
        upnp.startup();
        upnp.getRegistry().addDevice(device);
    }

    public static MediaServerStandIn start(String host, int port) throws Exception {
        return new MediaServerStandIn(host, port);
    }

    private static InputStream resource(String name) {
        return MediaServerStandIn.class.getClassLoader().getResourceAsStream(DATA + name);
    }

    /** The device's UDN, "uuid:...". */
    public String udn() {
        return device.getIdentity().getUdn().toString();
    }

    public String name() {
        return library.get("name").getAsString();
    }

    /** Where its device description is served. */
    public String descriptionUrl() {
        return "http://" + host + ":" + port + upnp.getConfiguration().getNamespace().getDescriptorPath(device);
    }

    /** This server as an entry of the unit's /system/upnp device list. */
    public JsonObject unitEntry() {
        JsonObject e = new JsonObject();
        e.addProperty("name", name());
        e.addProperty("model", device.getDetails().getModelDetails().getModelName());
        e.addProperty("manufacturer", device.getDetails().getManufacturerDetails().getManufacturer());
        e.addProperty("udn", udn());
        e.addProperty("description_url", descriptionUrl());
        return e;
    }

    public void stop() {
        upnp.shutdown();
    }

    /**
     * jUPnP's configuration on one address and port: the loopback interface only, HTTP through the JDK's
     * HttpServer (no Jetty), not refusing to run where android.os.Build is on the class path (tests). No HTTP
     * client: a media server answers requests and sends none (no event subscriptions are taken).
     */
    private static final class Configuration extends DefaultUpnpServiceConfiguration {

        private final String host;

        Configuration(String host, int port) {
            super(port, NetworkAddressFactoryImpl.DEFAULT_MULTICAST_RESPONSE_LISTEN_PORT, false);
            this.host = host;
        }

        @Override
        protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
            return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
                @Override
                protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                    return iface.isUp() && iface.isLoopback();
                }

                @Override
                protected boolean isUsableAddress(NetworkInterface networkInterface, InetAddress address) {
                    return address.getHostAddress().equals(host);
                }
            };
        }

        @Override
        @SuppressWarnings("rawtypes")
        public StreamClient createStreamClient() {
            return null;
        }

        @Override
        @SuppressWarnings("rawtypes")
        public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
            return new HttpStreamServer(networkAddressFactory.getStreamListenPort());
        }
    }

    /** jUPnP's HTTP side on the JDK's HttpServer; /media/ serves the data folder's files. */
    private static final class HttpStreamServer implements StreamServer<StreamServerConfiguration> {

        private final int port;
        private HttpServer server;

        HttpStreamServer(int port) {
            this.port = port;
        }

        @Override
        public void init(InetAddress bindAddress, Router router) throws InitializationException {
            try {
                server = HttpServer.create(new InetSocketAddress(bindAddress, port), 0);
            } catch (IOException e) {
                throw new InitializationException("Could not listen on " + bindAddress + ":" + port, e);
            }
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "media-server-stand-in-http");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", exchange -> router.received(new HttpExchangeUpnpStream(router.getProtocolFactory(), exchange) {
                @Override
                protected Connection createConnection() {
                    return new Connection() {
                        @Override
                        public boolean isOpen() {
                            return true;
                        }

                        @Override
                        public InetAddress getRemoteAddress() {
                            return exchange.getRemoteAddress().getAddress();
                        }

                        @Override
                        public InetAddress getLocalAddress() {
                            return exchange.getLocalAddress().getAddress();
                        }
                    };
                }
            }));
            server.createContext("/media/", HttpStreamServer::file);
        }

        private static void file(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring("/media/".length());
            try (exchange; InputStream in = path.contains("..") ? null : resource(path)) {
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                // Range headers are ignored and the whole file always comes back with 200; media
                // servers that let players seek answer byte ranges with 206.
                byte[] bytes = in.readAllBytes();
                // Only .png gets its own type. Audio goes out as application/octet-stream although
                // its DIDL-Lite res says audio/flac, where a media server sends the file's real
                // type.
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        @Override
        public int getPort() {
            return server.getAddress().getPort();
        }

        @Override
        public void run() {
            server.start();
        }

        @Override
        public void stop() {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }

        @Override
        public StreamServerConfiguration getConfiguration() {
            return () -> port;
        }
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8200;
        MediaServerStandIn server = start(host, port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Media server stand-in " + server.udn() + " at " + server.descriptionUrl());
    }
}
