// Stand-in for the unit (the network music streamer, a device) for this project's runs and tests:
// how it turns the DIDL-Lite of a queue/add into queue items. An <item> is taken as it is; for a
// <container> the unit browses the media server itself (UPnP ContentDirectory Browse,
// BrowseDirectChildren), finding the server by server_udn in its /system/upnp list.
package com.miretro.streammagic.stubs.unit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

final class Didl {

    private static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";
    private static final int PAGE = 100;

    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    private Didl() {
    }

    /** One playable DIDL-Lite item. */
    static final class Track {
        final String id;
        final String title;
        final String artist;
        final String album;
        final String artUrl;
        final int duration;

        Track(Element item) {
            id = item.getAttribute("id");
            title = text(item, "title");
            String a = text(item, "artist");
            artist = a != null ? a : text(item, "creator");
            album = text(item, "album");
            artUrl = text(item, "albumArtURI");
            NodeList res = item.getElementsByTagNameNS("*", "res");
            duration = res.getLength() > 0 ? seconds(((Element) res.item(0)).getAttribute("duration")) : 0;
        }

        JsonObject metadata() {
            JsonObject m = new JsonObject();
            m.addProperty("class", "md.track.library");
            m.addProperty("title", title != null ? title : id);
            if (artist != null) m.addProperty("artist", artist);
            if (album != null) m.addProperty("album", album);
            if (artUrl != null) m.addProperty("art_url", artUrl);
            if (duration > 0) m.addProperty("duration", duration);
            return m;
        }
    }

    /** The tracks a DIDL-Lite document stands for, containers browsed on the server. */
    static List<Track> tracks(String didl, String serverUdn, JsonArray upnpDevices) {
        Element root = parse(didl).getDocumentElement();
        List<Track> tracks = new ArrayList<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            if (e.getLocalName().equals("item")) {
                tracks.add(new Track(e));
            } else if (e.getLocalName().equals("container")) {
                tracks.addAll(browse(controlUrl(serverUdn, upnpDevices), e.getAttribute("id")));
            }
        }
        return tracks;
    }

    private static Document parse(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new UnitState.Refused(400, "bad XML: " + e.getMessage());
        }
    }

    private static String text(Element parent, String localName) {
        NodeList list = parent.getElementsByTagNameNS("*", localName);
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : null;
    }

    /** "H:MM:SS" or "H:MM:SS.fff" in seconds. */
    private static int seconds(String duration) {
        if (duration == null || duration.isEmpty()) {
            return 0;
        }
        int total = 0;
        for (String part : duration.split("\\.")[0].split(":")) {
            total = total * 60 + Integer.parseInt(part.trim());
        }
        return total;
    }

    private static String get(URI uri) {
        try {
            HttpResponse<String> r = HTTP.send(HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(10)).build(),
                    HttpResponse.BodyHandlers.ofString());
            if (r.statusCode() != 200) {
                throw new UnitState.Refused(502, uri + " answered " + r.statusCode());
            }
            return r.body();
        } catch (UnitState.Refused e) {
            throw e;
        } catch (Exception e) {
            throw new UnitState.Refused(502, "cannot reach " + uri + ": " + e);
        }
    }

    /**
     * The ContentDirectory control URL of the server with this UDN, from its device description.
     * The UDN is taken with or without its "uuid:" prefix (the app sends it without).
     */
    private static URI controlUrl(String serverUdn, JsonArray upnpDevices) {
        for (JsonElement d : upnpDevices) {
            JsonObject device = d.getAsJsonObject();
            if (!device.get("udn").getAsString().replaceFirst("^uuid:", "").equals(serverUdn.replaceFirst("^uuid:", ""))) {
                continue;
            }
            URI description = URI.create(device.get("description_url").getAsString());
            Element root = parse(get(description)).getDocumentElement();
            URI base = description;
            String urlBase = text(root, "URLBase");
            if (urlBase != null && !urlBase.isEmpty()) {
                base = URI.create(urlBase);
            }
            NodeList services = root.getElementsByTagNameNS("*", "service");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                if (CONTENT_DIRECTORY.equals(text(service, "serviceType"))) {
                    return base.resolve(text(service, "controlURL"));
                }
            }
            throw new UnitState.Refused(502, serverUdn + " has no ContentDirectory");
        }
        throw new UnitState.Refused(400, "no media server " + serverUdn);
    }

    private static List<Track> browse(URI control, String containerId) {
        List<Track> tracks = new ArrayList<>();
        int start = 0;
        while (true) {
            String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                    + "<u:Browse xmlns:u=\"" + CONTENT_DIRECTORY + "\">"
                    + "<ObjectID>" + escape(containerId) + "</ObjectID>"
                    + "<BrowseFlag>BrowseDirectChildren</BrowseFlag><Filter>*</Filter>"
                    + "<StartingIndex>" + start + "</StartingIndex><RequestedCount>" + PAGE + "</RequestedCount>"
                    + "<SortCriteria></SortCriteria></u:Browse></s:Body></s:Envelope>";
            String answer;
            try {
                HttpResponse<String> r = HTTP.send(HttpRequest.newBuilder(control)
                                .timeout(Duration.ofSeconds(10))
                                .header("Content-Type", "text/xml; charset=\"utf-8\"")
                                .header("SOAPACTION", "\"" + CONTENT_DIRECTORY + "#Browse\"")
                                .POST(HttpRequest.BodyPublishers.ofString(envelope)).build(),
                        HttpResponse.BodyHandlers.ofString());
                if (r.statusCode() != 200) {
                    throw new UnitState.Refused(502, "Browse answered " + r.statusCode());
                }
                answer = r.body();
            } catch (UnitState.Refused e) {
                throw e;
            } catch (Exception e) {
                throw new UnitState.Refused(502, "Browse failed: " + e);
            }
            Element response = parse(answer).getDocumentElement();
            Element result = parse(text(response, "Result")).getDocumentElement();
            int returned = 0;
            for (Node n = result.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    returned++;
                    if (((Element) n).getLocalName().equals("item")) {
                        tracks.add(new Track((Element) n));
                    }
                }
            }
            start += returned;
            String total = text(response, "TotalMatches");
            if (returned == 0 || total == null || start >= Integer.parseInt(total)) {
                return tracks;
            }
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
