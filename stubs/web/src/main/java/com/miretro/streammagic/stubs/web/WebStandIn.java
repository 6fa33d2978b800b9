// Stand-in for the web services the app calls at placeholder hosts (IP lookup, remote config,
// onboarding, what's new, internet radio, Airable, Zendesk tickets, the rating function), for this
// project's runs and tests. One Jetty server on this machine answers HTTPS for every host name in
// HOSTS, routing by Host header and path to WebState, which computes the answers from its data files.
// The app's URLs stay as they are: the JVM that runs the app is pointed here with a hosts file
// mapping each host to 127.0.0.1 and a trust store holding this stand-in's own certificate:
//   -Djdk.net.hosts.file=<dir>/hosts -Djavax.net.ssl.trustStore=<dir>/truststore.jks
// Both, with the server's keystore, are written into <dir> at start (the certificate by the JDK's
// keytool, self-signed, its subjectAltNames listing every host) and kept while the host list stays
// the same.
//
// Start it from a test with WebStandIn.start(dir, "127.0.0.1", 0, -1) (HTTPS on a free port, see
// httpsPort(); no plain HTTP), or from the command line: WebStandIn [dir [host [https-port
// [http-port]]]], default /tmp/streammagic-web-stand-in 127.0.0.1 443 and no plain HTTP (every web
// service the app calls is https; port 80 on 127.0.0.1 is the unit stand-in's).
package com.miretro.streammagic.stubs.web;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.http.UriCompliance;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class WebStandIn {

    public static final String LOOKUP = "lookup";
    public static final String REMOTE_CONFIG = "remoteconfig";
    public static final String ONBOARDING = "onboarding";
    public static final String WHATS_NEW = "whatsnew";
    public static final String RADIO = "radio";
    public static final String AIRABLE = "airable";
    public static final String ZENDESK = "zendesk";
    public static final String RATING = "rating";
    public static final String TIDAL = "tidal";
    public static final String QOBUZ = "qobuz";

    /** Every host the app's code calls a web service at, and the service that answers it. */
    public static final Map<String, String> HOSTS;

    static {
        Map<String, String> hosts = new LinkedHashMap<>();
        // unitdiscovery/IpLookupDiscovery.kt, and unitlookup/UnitCounter.kt (unused by the app)
        hosts.put("lookup1.example", LOOKUP);
        hosts.put("lookup2.example", LOOKUP);
        hosts.put("updates.vendor.example", LOOKUP);
        hosts.put("units.vendor.example", LOOKUP);
        // remoteconfig/RemoteConfigControlPoint.kt
        hosts.put("remoteconfig.vendor.example", REMOTE_CONFIG);
        // onboarding/OnboardingWebService.kt
        hosts.put("api.vendor.example", ONBOARDING);
        // data/whatsnew/WhatsNewRepository.kt
        hosts.put("www.vendor.example", WHATS_NEW);
        // radio/RadioControlPoint.kt, and radio/AirableInterceptor.kt for ip and time (OkHttp
        // lower-cases its "AIRABLE_PARTNER_ID")
        hosts.put("your-partner-id.airable.io", RADIO);
        hosts.put("airable_partner_id.airable.io", RADIO);
        // airable/AirableControlPoint.kt
        hosts.put("0000000000.airable.io", AIRABLE);
        // zendesk/api/ZendeskControlPoint.kt
        hosts.put("helpdesk.example", ZENDESK);
        // firebase/FirebaseCloudControlPoint.kt (saveRating, called by home/more/feedback)
        hosts.put("cloud-functions.example", RATING);
        // tidal/model/TidalEnvironment.java: login page, token endpoint, client API
        hosts.put("login.tidal.com", TIDAL);
        hosts.put("auth.tidal.com", TIDAL);
        hosts.put("api.tidal.com", TIDAL);
        // qobuz/QobuzControlPoint.kt and qobuz/QobuzAuthManager.kt: login page and API
        hosts.put("www.qobuz.com", QOBUZ);
        HOSTS = Collections.unmodifiableMap(hosts);
    }

    public static final Path DEFAULT_DIR = Path.of(System.getProperty("java.io.tmpdir"), "streammagic-web-stand-in");

    private static final String PASSWORD = "stand-in";
    private static final String ALIAS = "web-stand-in";

    private final WebState state;
    private final Path dir;
    private final Server server;
    private final ServerConnector https;
    private final ServerConnector http;

    private WebStandIn(Path dir, String host, int httpsPort, int httpPort, WebState state) throws Exception {
        this.dir = dir;
        this.state = state;
        server = new Server();
        HttpConfiguration config = new HttpConfiguration();
        // The radio interceptor asks for "//1.3.1/ip": an empty segment Jetty refuses by default.
        config.setUriCompliance(UriCompliance.LEGACY);
        HttpConfiguration secure = new HttpConfiguration(config);
        SecureRequestCustomizer customizer = new SecureRequestCustomizer();
        // Java sends no SNI for the host name with underscores, so the Host is not checked against it.
        customizer.setSniHostCheck(false);
        secure.addCustomizer(customizer);
        SslContextFactory.Server tls = new SslContextFactory.Server();
        tls.setKeyStorePath(dir.resolve("server.p12").toString());
        tls.setKeyStoreType("PKCS12");
        tls.setKeyStorePassword(PASSWORD);
        https = new ServerConnector(server, new SslConnectionFactory(tls, HttpVersion.HTTP_1_1.asString()),
                new HttpConnectionFactory(secure));
        https.setHost(host);
        https.setPort(httpsPort);
        server.addConnector(https);
        if (httpPort >= 0) {
            http = new ServerConnector(server, new HttpConnectionFactory(config));
            http.setHost(host);
            http.setPort(httpPort);
            server.addConnector(http);
        } else {
            http = null;
        }
        server.setHandler(new Router());
        server.start();
    }

    /**
     * Writes the certificate, the keystores and the hosts file into dir, then serves HTTPS on
     * httpsPort and, unless httpPort is negative, HTTP on httpPort (0 picks a free port).
     */
    public static WebStandIn start(Path dir, String host, int httpsPort, int httpPort) throws Exception {
        prepare(dir);
        return new WebStandIn(dir, host, httpsPort, httpPort, WebState.load());
    }

    public WebState state() {
        return state;
    }

    public int httpsPort() {
        return https.getLocalPort();
    }

    /** The plain HTTP port, or -1 when there is none. */
    public int httpPort() {
        return http == null ? -1 : http.getLocalPort();
    }

    public Path hostsFile() {
        return dir.resolve("hosts");
    }

    public Path trustStore() {
        return dir.resolve("truststore.jks");
    }

    /** The flags that point a JVM at this stand-in. */
    public String jvmFlags() {
        return "-Djdk.net.hosts.file=" + hostsFile() + " -Djavax.net.ssl.trustStore=" + trustStore();
    }

    public void stop() throws Exception {
        server.stop();
    }

    // ---------------------------------------------------------------------------------------------
    // Certificate, keystores and hosts file
    // ---------------------------------------------------------------------------------------------

    /**
     * Makes dir hold server.p12 (key and self-signed certificate for every host in HOSTS),
     * truststore.jks (that certificate) and hosts (every host, and localhost, at 127.0.0.1). The
     * certificate is made again only when it lacks a host.
     */
    public static void prepare(Path dir) throws IOException, GeneralSecurityException, InterruptedException {
        Files.createDirectories(dir);
        List<String> names = subjectAltNames();
        Path keystore = dir.resolve("server.p12");
        Path truststore = dir.resolve("truststore.jks");
        if (!Files.exists(truststore) || !certificateNames(keystore).containsAll(names)) {
            Files.deleteIfExists(keystore);
            // Self-signed, and one certificate for every host at once, so a client accepts it only
            // through truststore.jks; the public services present certificates from a public
            // certificate authority.
            List<String> command = new ArrayList<>(List.of(
                    Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", keystore.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD, "-alias", ALIAS,
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=StreamMagic web-services stand-in",
                    "-ext", "SAN=" + String.join(",", names.stream().map(n -> "dns:" + n).toList()) + ",ip:127.0.0.1"));
            Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore trust = KeyStore.getInstance("JKS");
            trust.load(null, null);
            trust.setCertificateEntry(ALIAS, load(keystore).getCertificate(ALIAS));
            try (OutputStream out = Files.newOutputStream(truststore)) {
                trust.store(out, PASSWORD.toCharArray());
            }
        }
        StringBuilder hosts = new StringBuilder("# Written by the web-services stand-in (stubs/web): ")
                .append("use with -Djdk.net.hosts.file\n127.0.0.1 localhost\n");
        for (String host : HOSTS.keySet()) {
            hosts.append("127.0.0.1 ").append(host).append('\n');
        }
        Files.writeString(dir.resolve("hosts"), hosts.toString());
    }

    /**
     * The DNS names the certificate lists: each host, or "*.<parent>" for a host keytool refuses
     * (labels may hold only letters, digits and hyphens).
     */
    private static List<String> subjectAltNames() {
        Set<String> names = new HashSet<>();
        List<String> ordered = new ArrayList<>();
        for (String host : HOSTS.keySet()) {
            String name = host.matches("[a-z0-9-]+(\\.[a-z0-9-]+)*") ? host : "*" + host.substring(host.indexOf('.'));
            if (names.add(name)) {
                ordered.add(name);
            }
        }
        ordered.add("localhost");
        return ordered;
    }

    private static Set<String> certificateNames(Path keystore) throws IOException, GeneralSecurityException {
        Set<String> names = new HashSet<>();
        if (!Files.exists(keystore)) {
            return names;
        }
        Certificate certificate = load(keystore).getCertificate(ALIAS);
        if (certificate instanceof X509Certificate && ((X509Certificate) certificate).getSubjectAlternativeNames() != null) {
            for (List<?> entry : ((X509Certificate) certificate).getSubjectAlternativeNames()) {
                names.add(String.valueOf(entry.get(1)));
            }
        }
        return names;
    }

    private static KeyStore load(Path keystore) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    // ---------------------------------------------------------------------------------------------
    // Routing
    // ---------------------------------------------------------------------------------------------

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return q;
    }

    /** Picks the service by Host header (port dropped), then lets WebState answer the path. */
    private final class Router extends Handler.Abstract {
        @Override
        public boolean handle(Request request, Response response, Callback callback) throws IOException {
            String host = request.getHttpURI().getHost();
            String service = host == null ? null : HOSTS.get(host.toLowerCase(Locale.ROOT));
            String method = request.getMethod();
            String path = request.getHttpURI().getPath();
            Map<String, List<String>> query = query(request.getHttpURI().getQuery());
            String client = Request.getRemoteAddr(request);
            String body = method.equals("POST") ? Content.Source.asString(request, StandardCharsets.UTF_8) : null;
            WebState.Answer answer;
            if (service == null) {
                answer = WebState.Answer.error(404, "no web service at host " + host);
            } else {
                switch (service) {
                    case LOOKUP -> answer = state.lookup(method, path, query, client);
                    case REMOTE_CONFIG -> answer = state.remoteConfig(method, path);
                    case ONBOARDING -> answer = state.onboarding(method, path);
                    case WHATS_NEW -> answer = state.whatsNew(method, path, query);
                    case RADIO -> answer = state.radio(method, path, query, client);
                    case AIRABLE -> answer = state.airable(method, path, query);
                    case ZENDESK -> answer = state.zendesk(method, path, body,
                            request.getHeaders().get(HttpHeader.AUTHORIZATION));
                    case TIDAL -> answer = state.tidal(host.toLowerCase(Locale.ROOT), method, path, query, query(body),
                            request.getHeaders().get(HttpHeader.AUTHORIZATION));
                    case QOBUZ -> answer = state.qobuz(method, path, query);
                    default -> answer = state.rating(method, path, body);
                }
            }
            response.setStatus(answer.status);
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, answer.contentType);
            if (answer.location != null) {
                response.getHeaders().put(HttpHeader.LOCATION, answer.location);
            }
            Content.Sink.write(response, true, answer.body, callback);
            return true;
        }
    }

    /** WebStandIn [dir [host [https-port [http-port]]]] */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--prepare")) {
            // Writes the certificate, stores and hosts file only, for a build that runs tests later.
            prepare(Path.of(args[1]).toAbsolutePath());
            return;
        }
        Path dir = args.length > 0 ? Path.of(args[0]).toAbsolutePath() : DEFAULT_DIR;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        int httpPort = args.length > 3 ? Integer.parseInt(args[3]) : -1;
        WebStandIn web = start(dir, host, httpsPort, httpPort);
        System.out.println("web-services stand-in: https on " + host + ":" + web.httpsPort()
                + (web.httpPort() >= 0 ? ", http on " + host + ":" + web.httpPort() : "") + " for " + HOSTS.keySet());
        System.out.println("hosts file:  " + web.hostsFile());
        System.out.println("trust store: " + web.trustStore());
        System.out.println("JVM flags:   " + web.jvmFlags());
        web.server.join();
    }
}
