/*
 * Declares the app-facing operations over the streaming REST API; each ITidalClientApi endpoint
 * has a counterpart here, though names differ in places, such as addFavoriteTrack for
 * addFavouriteTrack and addTrackToPlaylist for addItemToPlaylist. The signatures leave out the API
 * token, Authorization value, country code and user id that the endpoints need, so an
 * implementation has to supply those itself. Results stay RxJava Observables, and paging uses
 * primitive int offset and limit, which can never be null.
 */
package com.miretro.streammagic.tidal;

import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.AlbumList;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.ArtistBio;
import com.miretro.streammagic.tidal.model.FavoriteIds;
import com.miretro.streammagic.tidal.model.Featured;
import com.miretro.streammagic.tidal.model.Genre;
import com.miretro.streammagic.tidal.model.Mood;
import com.miretro.streammagic.tidal.model.SortOrder;
import com.miretro.streammagic.tidal.model.SortOrderDirection;
import com.miretro.streammagic.tidal.model.response.AlbumsResponse;
import com.miretro.streammagic.tidal.model.response.ArtistsResponse;
import com.miretro.streammagic.tidal.model.response.FavoriteAlbumsResponse;
import com.miretro.streammagic.tidal.model.response.FavoriteArtistsResponse;
import com.miretro.streammagic.tidal.model.response.FavoritePlaylistsResponse;
import com.miretro.streammagic.tidal.model.response.FavoriteTracksResponse;
import com.miretro.streammagic.tidal.model.response.LoginResponse;
import com.miretro.streammagic.tidal.model.response.PlaylistItemsResponse;
import com.miretro.streammagic.tidal.model.response.PlaylistsResponse;
import com.miretro.streammagic.tidal.model.response.SearchResponse;
import com.miretro.streammagic.tidal.model.response.SessionsResponse;
import com.miretro.streammagic.tidal.model.response.SubscriptionResponse;
import com.miretro.streammagic.tidal.model.response.TracksResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ITidalClientControlPoint {

    Observable<Response<Void>> logout();

    Observable<SubscriptionResponse> getSubscription();

    Observable<SessionsResponse> getSessions();

    /**
     * Takes only the credentials; the API token the endpoint sends as a query parameter must come
     * from the implementation.
     */
    Observable<LoginResponse> login(String username, String password);

    Observable<List<Featured>> getFeatured();

    /**
     * path is the unencoded prefix expected by ITidalClientApi.getPlaylists, e.g. a/b for
     * a/b/playlists; getAlbums, getTracks and getArtists below take the same kind of prefix.
     */
    Observable<PlaylistsResponse> getPlaylists(String path, int offset, int limit);

    /**
     * Counterpart of addItemToPlaylist; its signature carries only the playlist uuid and target
     * index, and toIndex is boxed, so it may be null.
     */
    Observable<ResponseBody> addTrackToPlaylist(String uuid, Integer toIndex);

    Observable<PlaylistItemsResponse> getPlaylistItems(String uuid, int offset, int limit);

    Observable<List<Genre>> getGenres();

    Observable<List<Mood>> getMoods();

    Observable<AlbumList> getNewAlbums();

    Observable<AlbumList> getRecommendedAlbums();

    Observable<AlbumList> getTop20Albums();

    Observable<TracksResponse> getRecommendedTracks(int offset, int limit);

    Observable<TracksResponse> getRisingTracks(int offset, int limit);

    Observable<AlbumsResponse> getAlbums(String path, int offset, int limit);

    Observable<TracksResponse> getTracks(String path, int offset, int limit);

    Observable<ArtistsResponse> getArtists(String path, int offset, int limit);

    Observable<Artist> getArtist(int artistId);

    Observable<TracksResponse> getTopTracks(int artistId, int offset, int limit);

    Observable<Album> getAlbum(int albumId);

    Observable<ArtistBio> getArtistBio(int artistId);

    /**
     * Takes only the query text; the types and limit the endpoint also sends must be chosen by the
     * implementation.
     */
    Observable<SearchResponse> limitedSearch(String query);

    /**
     * types is a single string, forwarded like the endpoint's types query parameter.
     */
    Observable<SearchResponse> search(String query, String types, int offset, int limit);

    /**
     * Has no user id argument, though the endpoint path needs one.
     */
    Observable<FavoriteIds> getFavoriteIds();

    /**
     * Sort order and direction are passed through as enums; these four favourites lists share the
     * same paging and sorting arguments.
     */
    Observable<PlaylistsResponse> getUserPlaylists(int offset, int limit, SortOrder order, SortOrderDirection orderDirection);

    Observable<FavoriteTracksResponse> getFavoriteTracks(int offset, int limit, SortOrder order, SortOrderDirection orderDirection);

    Observable<FavoriteAlbumsResponse> getFavoriteAlbums(int offset, int limit, SortOrder order, SortOrderDirection orderDirection);

    Observable<FavoriteArtistsResponse> getFavoriteArtists(int offset, int limit, SortOrder order, SortOrderDirection orderDirection);

    Observable<FavoritePlaylistsResponse> getFavoritePlaylists(int offset, int limit, SortOrder order, SortOrderDirection orderDirection);

    Observable<ResponseBody> addFavoriteAlbum(int albumId);

    Observable<ResponseBody> addFavoritePlaylist(String uuid);

    Observable<ResponseBody> addFavoriteArtist(int artistId);

    Observable<ResponseBody> addFavoriteTrack(int trackId);

    Observable<ResponseBody> removeFavoriteAlbum(int albumId);

    Observable<ResponseBody> removeFavoritePlaylist(String uuid);

    Observable<ResponseBody> removeFavoriteArtist(int artistId);

    Observable<ResponseBody> removeFavoriteTrack(int trackId);

}
