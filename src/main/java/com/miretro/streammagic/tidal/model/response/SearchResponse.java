/*
 * Gathers the result of one search: separate lists of artists, albums, tracks and playlists, each
 * read from its own JSON key, plus a single top hit. Gson cannot build the abstract TopHit by
 * itself, so reading a topHit value needs a type adapter for TopHit to be registered with Gson.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.AlbumList;
import com.miretro.streammagic.tidal.model.ArtistList;
import com.miretro.streammagic.tidal.model.PlaylistList;
import com.miretro.streammagic.tidal.model.TopHit;
import com.miretro.streammagic.tidal.model.TrackList;
import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    @SerializedName("artists")
    private ArtistList artistList;
    @SerializedName("albums")
    private AlbumList albumList;
    @SerializedName("tracks")
    private TrackList trackList;
    @SerializedName("playlists")
    private PlaylistList playlistList;
    @SerializedName("topHit")
    private TopHit topHit;

    /**
     * Null sub-lists print as null. A non-null trackList whose items key was absent throws here,
     * because TrackList.toString calls toString on its own list.
     */
    @Override
    public String toString() {
        return "SearchResponse{" + "artistList=" + artistList + ", albumList=" + albumList + ", trackList=" + trackList + ", playlistList=" + playlistList + ", topHit=" + topHit + '}';
    }

    public ArtistList getArtistList() {return artistList;}

    public AlbumList getAlbumList() {return albumList;}

    public TrackList getTrackList() {return trackList;}

    public PlaylistList getPlaylistList() {return playlistList;}

    public TopHit getTopHit() {return topHit;}

}
