/*
 * Helpers that turn UPnP DIDL objects into the app's track and container models, serialise DIDL
 * objects to XML, and map queue menu choices to queue-add actions. Both converters call toDidlXml,
 * so each model carries the DIDL XML of the object it came from. Missing DIDL properties become
 * empty strings, so callers get non-null artist, artwork and description fields. A container title
 * is passed through as returned.
 */
package com.miretro.streammagic.library;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.upnp.model.UPNPContainer;
import com.miretro.streammagic.library.upnp.model.UPNPTrack;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;
import com.miretro.streammagic.utils.Log;

import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.container.MusicAlbum;
import org.fourthline.cling.support.model.container.MusicArtist;
import org.fourthline.cling.support.model.container.MusicGenre;
import org.fourthline.cling.support.model.item.Item;

public class LibraryUtils {
    private static final String TAG = "UTILS";

    /**
     * UPnP service type used to find the ContentDirectory service that browsing calls go through.
     */
    public static final UDAServiceType CONTENT_DIRECTORY = new UDAServiceType("ContentDirectory");

    public static final UDADeviceType MEDIA_SERVER = new UDADeviceType("MediaServer");

    public static final String CAMBRIDGE_AUDIO = "Cambridge Audio";
    /**
     * In the UPnP ContentDirectory standard, object ID "0" is the root container, so browsing
     * starts here.
     */
    public static final String ROOT_DIRECTORY = "0";

    /**
     * Wraps one object in a fresh DIDLContent and serialises it. If generation throws, the message
     * is logged and the empty string is returned instead of failing.
     */
    public static String toDidlXml(DIDLObject item) {
        DIDLContent contentTree = new DIDLContent().addObject(item);
        DIDLParser parser = new DIDLParser();
        String didl = "";
        try {
            didl = parser.generate(contentTree);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return didl;
    }
    /**
     * Same as the single-object form, for a whole tree; failures also give the empty string.
     */
    public static String toDidlXml(DIDLContent contentTree) {
        DIDLParser parser = new DIDLParser();
        String didl = "";
        try {
            didl = parser.generate(contentTree);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return didl;
    }

    /**
     * Maps a menu item id to the queue-add action. For example, R.id.queue_add_to_queue gives
     * APPEND.
     */
    public static QueueAddRequest.Action getAddAction(int itemId) {
        QueueAddRequest.Action action;
        switch (itemId) {
            case R.id.queue_play_from_here: {
                action = QueueAddRequest.Action.PLAY_FROM_HERE;
                break;
            }
            case R.id.queue_add_to_queue: {
                action = QueueAddRequest.Action.APPEND;
                break;
            }
            case R.id.queue_play_next: {
                action = QueueAddRequest.Action.PLAY_NEXT;
                break;
            }
            case R.id.queue_replace_queue: {
                action = QueueAddRequest.Action.REPLACE;
                break;
            }
            case R.id.add_to_presets: {
                action = QueueAddRequest.Action.PRESET;
                break;
            }
            // Any id not listed above, including ids from other menus, falls through to PLAY_NOW.
            default: {
                action = QueueAddRequest.Action.PLAY_NOW;
                break;
            }
        }
        return action;
    }

    /**
     * Builds a track model from a DIDL item. A null title becomes the empty string.
     */
    public static UPNPTrack getUPNPTrack(Item item) {
        String id = item.getId();
        String title = item.getTitle()==null?"":item.getTitle();
        // Artist is the first upnp:artist value if present, else the creator, else the empty
        // string.
        String artist = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class)!=null?item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class).toString():item.getCreator()!=null?item.getCreator():"";
        String albumArtwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class)!=null?item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class).toString():"";
        // Serialises the whole item so the model keeps its full DIDL description; this is empty if
        // serialisation failed.
        String didlXml = LibraryUtils.toDidlXml(item);
        return new UPNPTrack(id, title, artist, albumArtwork, didlXml,"","");
    }

    /**
     * Builds a container model whose description and artwork depend on the container subclass.
     * Containers that are none of album, artist or genre keep an empty description and artwork.
     */
    public static UPNPContainer getUPNPContainer(Container item) {
        String title = item.getTitle();
        String description = "";
        String albumArtwork = "";
        String didlXml = LibraryUtils.toDidlXml(item);
        // Albums use the artist (falling back to creator) as the description and upnp:albumArtURI
        // as artwork.
        if (item instanceof MusicAlbum) {
            description = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class)!=null?item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class).toString():item.getCreator()!=null?item.getCreator():"";
            albumArtwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class)!=null?item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class).toString():"";
        } else if (item instanceof MusicArtist || item instanceof MusicGenre) {
            // Artists and genres prefer upnp:icon. Only when that is missing is albumArtURI tried,
            // so an icon always wins over album art.
            albumArtwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ICON.class)!=null?item.getFirstPropertyValue(DIDLObject.Property.UPNP.ICON.class).toString():"";
            if (albumArtwork.isEmpty()) albumArtwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class)!=null?item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class).toString():"";
            // The long description property already yields a String, so no toString is needed; it
            // is empty when absent.
            description = item.getFirstPropertyValue(DIDLObject.Property.UPNP.LONG_DESCRIPTION.class)!=null?item.getFirstPropertyValue(DIDLObject.Property.UPNP.LONG_DESCRIPTION.class):"";
        }

        return new UPNPContainer(title, description, albumArtwork, didlXml,"");
    }
}
