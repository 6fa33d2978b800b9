/*
 * Turns biography markup into a stream of plain text pieces, artist links and album links. Each is
 * published in document order on one static subject shared by every caller of the single instance.
 * Subscribers must attach before parse runs, since a PublishSubject does not replay earlier
 * elements.
 */
package com.miretro.streammagic.library.tidal.artist;

import com.miretro.streammagic.library.tidal.model.AlbumElement;
import com.miretro.streammagic.library.tidal.model.ArtistBioElement;
import com.miretro.streammagic.library.tidal.model.ArtistElement;
import com.miretro.streammagic.library.tidal.model.StringElement;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;

public class TidalArtistBioParser {
    private static TidalArtistBioParser instance;

    private static final String ARTIST_ID = "artistId=";
    private static final String ALBUM_ID = "albumId=";
    private static PublishSubject<ArtistBioElement> artistBioElementPublishSubject = PublishSubject.create();

    public static TidalArtistBioParser getInstance() {
        if (instance == null) {
            instance = new TidalArtistBioParser();
        }

        return instance;
    }

    public void parse(String text) {
        // These replacements reduce each link to [attribute]name] and the split on ] then
        // separates the pieces. For example, 'Hi [wimpLink artistId="5"]Bob[/wimpLink] end' yields
        // 'Hi ', 'artistId="5"', 'Bob', ' end', which become a text element, artist 5 named Bob,
        // and another text element.
        text = text.replace("<br/>", "\n\n");
        text = text.replace("/wimpLink]", "");
        text = text.replace("wimpLink ", "");
        text = text.replace('[', ']');

        String[] parts = text.split("]");
        ArrayList<String> partsList = new ArrayList<>(Arrays.asList(parts));
        ArtistElement currentArtist = null;
        AlbumElement currentAlbum = null;

        // An id part sets a pending element, and the very next part, whatever it holds, becomes
        // its name; an id part at the very end is never published.
        for (String part : partsList) {
            if (currentArtist != null) {
                currentArtist.setName(part);
                artistBioElementPublishSubject.onNext(currentArtist);
                currentArtist = null;
            }
            else if (currentAlbum != null) {
                currentAlbum.setName(part);
                artistBioElementPublishSubject.onNext(currentAlbum);
                currentAlbum = null;
            }
            else if (part.contains(ARTIST_ID)) {
                part = part.replace(ARTIST_ID, "");
                part = part.replace("\"", "");
                // Throws NumberFormatException when anything besides the quoted number is left in
                // the attribute.
                currentArtist = new ArtistElement(Integer.parseInt(part));
            }
            else if (part.contains(ALBUM_ID)) {
                part = part.replace(ALBUM_ID, "");
                part = part.replace("\"", "");
                currentAlbum = new AlbumElement(Integer.parseInt(part));
            }
            else {
                artistBioElementPublishSubject.onNext(new StringElement(part));
            }
        }
    }

    public static PublishSubject<ArtistBioElement> getArtistBioElementPublishSubject() {
        return artistBioElementPublishSubject;
    }
}
