// Stand-in for a UPnP media server (the ContentDirectory service of a server on the home network) for
// this project's runs and tests: Browse answers DIDL-Lite built from the server's data file
// (mediaserver/library.json). Its folders: the root holds Artists, Albums and Playlists; an artist holds
// its albums, an album its tracks, a playlist the tracks it names ("album-id/track-number").
// Object ids: 0, artists, artist/<n>, albums, album/<id>, playlists, playlist/<n>, track/<album-id>/<n>
// (numbers count from 1).
package com.miretro.streammagic.stubs.mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.container.MusicAlbum;
import org.jupnp.support.model.container.MusicArtist;
import org.jupnp.support.model.container.PlaylistContainer;
import org.jupnp.support.model.container.StorageFolder;
import org.jupnp.support.model.item.MusicTrack;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers UPnP Browse requests from the parsed library JSON. The object id is split on "/": its
 * first part picks the kind, and later parts pick an artist, playlist or track by 1-based
 * position, or an album by its id field. A METADATA browse returns that one object and any other
 * flag returns its children. The list is then cut to start at firstResult and hold at most
 * maxResults entries (0 means the rest) before being written as DIDL-Lite. Filter and orderby are
 * never read, so results come in the data file's order. Unknown ids or out-of-range numbers fail
 * with NO_SUCH_OBJECT.
 */
public class ContentDirectory extends AbstractContentDirectoryService {

    private final JsonObject library;
    /** Where the server's files (album art, audio) are served: http://host:port/media/ */
    private final URI media;

    public ContentDirectory(JsonObject library, URI media) {
        this.library = library;
        this.media = media;
    }

    @Override
    public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
            long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
        List<DIDLObject> found = new ArrayList<>();
        if (browseFlag == BrowseFlag.METADATA) {
            found.add(object(objectID));
        } else {
            found.addAll(children(objectID));
        }
        int from = (int) Math.min(firstResult, found.size());
        int to = maxResults == 0 ? found.size() : (int) Math.min(found.size(), from + maxResults);
        DIDLContent didl = new DIDLContent();
        for (DIDLObject o : found.subList(from, to)) {
            if (o instanceof Container) {
                didl.addContainer((Container) o);
            } else {
                didl.addItem((MusicTrack) o);
            }
        }
        try {
            return new BrowseResult(new DIDLParser().generate(didl), to - from, found.size());
        } catch (Exception e) {
            throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
        }
    }

    private DIDLObject object(String id) throws ContentDirectoryException {
        String[] p = id.split("/");
        switch (p[0]) {
            case "0": return new StorageFolder("0", "-1", library.get("name").getAsString(), null, 3, null);
            case "artists": return new StorageFolder("artists", "0", "Artists", null, artists().size(), null);
            case "albums": return new StorageFolder("albums", "0", "Albums", null, allAlbums().size(), null);
            case "playlists": return new StorageFolder("playlists", "0", "Playlists", null, playlists().size(), null);
            case "artist": return artist(number(p, 1, artists()), "artists");
            case "album": return album(albumById(id, p), "albums");
            case "playlist": return playlist(number(p, 1, playlists()));
            case "track": return track(albumById(id, p), number(p, 2, albumById(id, p).getAsJsonArray("tracks")), "album/" + p[1]);
            default: throw noSuchObject(id);
        }
    }

    private List<DIDLObject> children(String id) throws ContentDirectoryException {
        String[] p = id.split("/");
        List<DIDLObject> list = new ArrayList<>();
        switch (p[0]) {
            case "0":
                list.add(object("artists"));
                list.add(object("albums"));
                list.add(object("playlists"));
                break;
            case "artists":
                for (int n = 1; n <= artists().size(); n++) list.add(artist(n, id));
                break;
            case "artist":
                for (JsonElement a : artists().get(number(p, 1, artists()) - 1).getAsJsonObject().getAsJsonArray("albums")) {
                    list.add(album(a.getAsJsonObject(), id));
                }
                break;
            case "albums":
                for (JsonObject a : allAlbums()) list.add(album(a, id));
                break;
            case "album": {
                JsonObject album = albumById(id, p);
                for (int n = 1; n <= album.getAsJsonArray("tracks").size(); n++) list.add(track(album, n, id));
                break;
            }
            case "playlists":
                for (int n = 1; n <= playlists().size(); n++) list.add(playlist(n));
                break;
            case "playlist":
                for (JsonElement t : playlists().get(number(p, 1, playlists()) - 1).getAsJsonObject().getAsJsonArray("tracks")) {
                    String[] ref = ("track/" + t.getAsString()).split("/");
                    JsonObject album = albumById(t.getAsString(), ref);
                    list.add(track(album, number(ref, 2, album.getAsJsonArray("tracks")), id));
                }
                break;
            case "track":
                object(id);
                break;
            default:
                throw noSuchObject(id);
        }
        return list;
    }

    private JsonArray artists() {
        return library.getAsJsonArray("artists");
    }

    private JsonArray playlists() {
        return library.getAsJsonArray("playlists");
    }

    private List<JsonObject> allAlbums() {
        List<JsonObject> albums = new ArrayList<>();
        for (JsonElement artist : artists()) {
            for (JsonElement a : artist.getAsJsonObject().getAsJsonArray("albums")) albums.add(a.getAsJsonObject());
        }
        return albums;
    }

    /** The album's artist: the one whose albums hold it. */
    private String artistOf(JsonObject album) {
        for (JsonElement artist : artists()) {
            if (artist.getAsJsonObject().getAsJsonArray("albums").contains(album)) {
                return artist.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private JsonObject albumById(String id, String[] p) throws ContentDirectoryException {
        if (p.length > 1) {
            for (JsonObject a : allAlbums()) {
                if (a.get("id").getAsString().equals(p[1])) return a;
            }
        }
        throw noSuchObject(id);
    }

    private int number(String[] p, int index, JsonArray of) throws ContentDirectoryException {
        try {
            int n = Integer.parseInt(p[index]);
            if (n >= 1 && n <= of.size()) return n;
        } catch (RuntimeException ignored) {
            // not a number, or missing
        }
        throw noSuchObject(String.join("/", p));
    }

    private static ContentDirectoryException noSuchObject(String id) {
        return new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT, id);
    }

    private MusicArtist artist(int n, String parent) {
        JsonObject artist = artists().get(n - 1).getAsJsonObject();
        return new MusicArtist("artist/" + n, parent, artist.get("name").getAsString(), null,
                artist.getAsJsonArray("albums").size());
    }

    private MusicAlbum album(JsonObject album, String parent) {
        String artist = artistOf(album);
        MusicAlbum a = new MusicAlbum("album/" + album.get("id").getAsString(), parent, album.get("title").getAsString(),
                artist, album.getAsJsonArray("tracks").size());
        a.setArtists(new PersonWithRole[] {new PersonWithRole(artist, "AlbumArtist")});
        a.setAlbumArtURIs(new URI[] {art(album)});
        a.setDate(album.get("year").getAsString() + "-01-01");
        return a;
    }

    private PlaylistContainer playlist(int n) {
        JsonObject playlist = playlists().get(n - 1).getAsJsonObject();
        return new PlaylistContainer("playlist/" + n, "playlists", playlist.get("title").getAsString(), null,
                playlist.getAsJsonArray("tracks").size());
    }

    private MusicTrack track(JsonObject album, int n, String parent) {
        JsonObject track = album.getAsJsonArray("tracks").get(n - 1).getAsJsonObject();
        String albumId = album.get("id").getAsString();
        String artist = artistOf(album);
        Res res = new Res("audio/flac", null, track.get("duration").getAsString(), null,
                media.resolve("audio/" + albumId + "/" + n + ".flac").toString());
        MusicTrack t = new MusicTrack("track/" + albumId + "/" + n, parent, track.get("title").getAsString(), artist,
                album.get("title").getAsString(), new PersonWithRole(artist, "Performer"), res);
        t.setOriginalTrackNumber(n);
        t.addProperty(new DIDLObject.Property.UPNP.ALBUM_ART_URI(art(album)));
        return t;
    }

    private URI art(JsonObject album) {
        return media.resolve("art/" + album.get("art").getAsString());
    }
}
