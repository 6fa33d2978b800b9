/*
 * Declares the catalogue, search, favourites, playlist and session endpoints of the streaming
 * service's REST API for Retrofit, each returning an RxJava Observable. Public catalogue reads
 * carry the API token in the X-Tidal-Token header and a countryCode query parameter, while
 * user-specific calls also take an Authorization header and usually a numeric userId path segment.
 * Several endpoints take an already-built path prefix that is inserted without encoding, so one
 * declaration serves many resources. Lists are paged with offset and limit query parameters.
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
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ITidalClientApi {

    /**
     * Returns Response<Void> so the caller sees the status code and headers while any body is
     * discarded; both header values are passed in whole by the caller.
     */
    @POST("logout")
    Observable<Response<Void>> logout(@Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    /**
     * userId fills the path segment; only the Authorization header is sent here, with no API token
     * or country code.
     */
    @GET("users/{userId}/subscription")
    Observable<SubscriptionResponse> getSubscription(@Path("userId") Integer userId, @Header("Authorization") String authorization);

    /**
     * Needs no user id in the path; the sessions returned depend only on the Authorization value.
     */
    @GET("sessions")
    Observable<SessionsResponse> getSessions(@Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("login/username")
    Observable<LoginResponse> login(@Query("token") String apiToken, @Field("username") String username, @Field("password") String password);

    @GET("search")
    Observable<SearchResponse> search(@Query("query") String query, @Query("countryCode") String countryCode, @Query("types") String types, @Query("offset") Integer offset, @Query("limit") Integer limit, @Header("X-Tidal-Token") String apiToken);

    /**
     * Same endpoint as search but with no offset parameter declared, so no offset is ever sent.
     */
    @GET("search")
    Observable<SearchResponse> limitedSearch(@Query("query") String query, @Query("countryCode") String countryCode, @Query("types") String types, @Query("limit") Integer limit, @Header("X-Tidal-Token") String apiToken);

    /**
     * Reads a bare JSON array straight into a list, with no wrapper response object.
     */
    @GET("genres")
    Observable<List<Genre>> getGenres(@Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    @GET("moods")
    Observable<List<Mood>> getMoods(@Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    @GET("featured")
    Observable<List<Featured>> getFeatured(@Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * encoded = true inserts path as given, keeping its slashes: for example path a/b produces the
     * relative URL a/b/playlists, so the caller must percent-encode any reserved characters
     * itself.
     */
    @GET("{path}/playlists")
    Observable<PlaylistsResponse> getPlaylists(@Path(value = "path", encoded = true) String path, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    @GET("playlists/{uuid}/items?order=INDEX&orderDirection=ASC")
    Observable<PlaylistItemsResponse> getPlaylistItems(@Path("uuid") String uuid, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("countryCode") String countryCode, @Header("Authorization") String authorization);

    /**
     * The three featured album lists share one signature and differ only in their path.
     */
    @GET("featured/new/albums")
    Observable<AlbumList> getNewAlbums(@Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    @GET("featured/recommended/albums")
    Observable<AlbumList> getRecommendedAlbums(@Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    @GET("featured/top/albums")
    Observable<AlbumList> getTop20Albums(@Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * countryCode comes first here, while getRisingTracks takes it after offset and limit, so
     * argument order has to be matched per method.
     */
    @GET("featured/recommended/tracks")
    Observable<TracksResponse> getRecommendedTracks(@Query("countryCode") String countryCode, @Query("offset") Integer offset, @Query("limit") Integer limit, @Header("X-Tidal-Token") String apiToken);

    @GET("rising/new/tracks")
    Observable<TracksResponse> getRisingTracks(@Query("offset") Integer offset, @Query("limit") Integer limit, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * Like getPlaylists, path is inserted unencoded and /albums is appended, e.g. path a/b gives
     * a/b/albums.
     */
    @GET("{path}/albums")
    Observable<AlbumsResponse> getAlbums(@Path(value = "path", encoded = true) String path, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * Same unencoded prefix scheme, with /tracks appended.
     */
    @GET("{path}/tracks")
    Observable<TracksResponse> getTracks(@Path(value = "path", encoded = true) String path, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * path is inserted unencoded; the caller supplies the artist id and the rest after artists/.
     */
    @GET("artists/{path}")
    Observable<ArtistsResponse> getArtists(@Path(value = "path", encoded = true) String path, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * artistId is turned into text and percent-encoded as one segment; a null value makes Retrofit
     * throw instead of building the URL.
     */
    @GET("artists/{artistId}")
    Observable<Artist> getArtist(@Path("artistId") Integer artistId, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * Marked encoded, but an integer's decimal text needs no escaping, so the URL is the same
     * either way: 42 gives artists/42/toptracks.
     */
    @GET("artists/{artistId}/toptracks")
    Observable<TracksResponse> getTopTracks(@Path(value = "artistId", encoded = true) Integer artistId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    @GET("albums/{albumId}")
    Observable<Album> getAlbum(@Path("albumId") Integer albumId, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * includeImageLinks=false is fixed in the URL, and countryCode is appended after it.
     */
    @GET("artists/{artistId}/bio?includeImageLinks=false")
    Observable<ArtistBio> getArtistBio(@Path("artistId") Integer artistId, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken);

    /**
     * This and the user calls below take both the API token and the Authorization value as
     * headers; Retrofit omits a header whose value is null.
     */
    @GET("users/{userId}/favorites/ids")
    Observable<FavoriteIds> getFavoriteIds(@Path("userId") Integer userId, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    /**
     * order and orderDirection are sent as each enum value's toString() text, and a null value
     * drops that parameter; the four favourites lists below share this exact shape.
     */
    @GET("users/{userId}/playlists")
    Observable<PlaylistsResponse> getUserPlaylists(@Path("userId") Integer userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("order") SortOrder order, @Query("orderDirection") SortOrderDirection orderDirection, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @GET("users/{userId}/favorites/tracks")
    Observable<FavoriteTracksResponse> getFavoriteTracks(@Path("userId") Integer userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("order") SortOrder order, @Query("orderDirection") SortOrderDirection orderDirection, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @GET("users/{userId}/favorites/albums")
    Observable<FavoriteAlbumsResponse> getFavoriteAlbums(@Path("userId") Integer userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("order") SortOrder order, @Query("orderDirection") SortOrderDirection orderDirection, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @GET("users/{userId}/favorites/artists")
    Observable<FavoriteArtistsResponse> getFavoriteArtists(@Path("userId") Integer userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("order") SortOrder order, @Query("orderDirection") SortOrderDirection orderDirection, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @GET("users/{userId}/favorites/playlists")
    Observable<FavoritePlaylistsResponse> getFavoritePlaylists(@Path("userId") Integer userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("order") SortOrder order, @Query("orderDirection") SortOrderDirection orderDirection, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    /**
     * Adds one id as the trackIds form field; countryCode still goes in the query string, not the
     * body, and the raw ResponseBody is returned unparsed.
     */
    @FormUrlEncoded
    @POST("users/{userId}/favorites/tracks")
    Observable<ResponseBody> addFavouriteTrack(@Path("userId") Integer userId, @Field("trackIds") Integer trackId, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("users/{userId}/favorites/artists")
    Observable<ResponseBody> addFavouriteArtist(@Path("userId") Integer userId, @Field("artistIds") Integer artistId, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("users/{userId}/favorites/albums")
    Observable<ResponseBody> addFavouriteAlbum(@Path("userId") Integer userId, @Field("albumIds") Integer albumId, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    /**
     * Playlists are keyed by a string uuid sent as the uuids field, where the other favourite adds
     * send integer ids.
     */
    @FormUrlEncoded
    @POST("users/{userId}/favorites/playlists")
    Observable<ResponseBody> addFavouritePlaylist(@Path("userId") Integer userId, @Field("uuids") String uuid, @Query("countryCode") String countryCode, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    /**
     * Removal is a DELETE with the id as the last path segment and carries no country code.
     */
    @DELETE("users/{userId}/favorites/tracks/{trackIds}")
    Observable<ResponseBody> removeFavouriteTrack(@Path("userId") Integer userId, @Path("trackIds") Integer trackId, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @DELETE("users/{userId}/favorites/artists/{artistIds}")
    Observable<ResponseBody> removeFavouriteArtist(@Path("userId") Integer userId, @Path("artistIds") Integer artistId, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    @DELETE("users/{userId}/favorites/albums/{albumIds}")
    Observable<ResponseBody> removeFavouriteAlbum(@Path("userId") Integer userId, @Path("albumIds") Integer albumId, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    /**
     * The uuid is percent-encoded as a single path segment because encoded is left false.
     */
    @DELETE("users/{userId}/favorites/playlists/{uuids}")
    Observable<ResponseBody> removeFavouritePlaylist(@Path("userId") Integer userId, @Path("uuids") String uuid, @Header("X-Tidal-Token") String apiToken, @Header("Authorization") String authorization);

    /**
     * eTag goes out as If-None-Match and Retrofit omits that header when it is null; itemIds and
     * toIndex are form fields, and only Authorization authenticates the call.
     */
    @FormUrlEncoded
    @POST("playlists/{uuid}/items")
    Observable<ResponseBody> addItemToPlaylist(@Path("uuid") String uuid, @Field("itemIds") String itemId, @Field("toIndex") Integer toIndex, @Header("If-None-Match") String eTag, @Header("Authorization") String authorization);

}
