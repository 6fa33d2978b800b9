package com.miretro.streammagic.qobuz

import com.miretro.streammagic.qobuz.model.Albums
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.AutoCompleteResult
import com.miretro.streammagic.qobuz.model.FavouritesType
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.miretro.streammagic.qobuz.model.FeaturedPlaylistType
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.PlaylistFilter
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.SearchType
import com.miretro.streammagic.qobuz.model.Status
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.User
import com.miretro.streammagic.qobuz.model.response.AccessTokenResponse
import com.miretro.streammagic.qobuz.model.response.ArtistsResponse
import com.miretro.streammagic.qobuz.model.response.CatalogFeaturedResponse
import com.miretro.streammagic.qobuz.model.response.FeaturedAlbumsResponse
import com.miretro.streammagic.qobuz.model.response.GenreListResponse
import com.miretro.streammagic.qobuz.model.response.LabelListResponse
import com.miretro.streammagic.qobuz.model.response.LoginResponse
import com.miretro.streammagic.qobuz.model.response.PlaylistsResponse
import com.miretro.streammagic.qobuz.model.response.SearchResponse
import com.miretro.streammagic.qobuz.model.response.SimilarArtistsResponse
import com.miretro.streammagic.qobuz.model.response.TracksResponse
import com.miretro.streammagic.qobuz.model.response.UserFavoriteIdsResponse
import com.miretro.streammagic.qobuz.model.response.UserFavoritesResponse
import com.miretro.streammagic.qobuz.model.response.UserPurchasesResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for the Qobuz REST API; every call returns an Observable and sends its
 * parameters as query strings.
 */
interface IQobuzApi {

    /**
     * Paths are constants so the signed userLibrary endpoints can refer to them from outside as
     * well as in the annotations.
     */
    companion object {
        /**
         * Signed requests for this path also carry request_ts and request_sig.
         */
        const val userLibraryAlbumsPath = "userLibrary/getAlbumsList"
        const val userLibraryArtistsPath = "userLibrary/getArtistsList"
        const val userLibraryTracksPath = "userLibrary/getTracksList"
    }

    /**
     * Get an album.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param albumId Album ID.
     * @return Album data
     */
    @GET("album/get")
    fun albumGet(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("album_id") albumId: String?
    ): Observable<QobuzAlbum>

    /**
     * Get a list of featured albums.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param type The type of albums requested.
     * @param offset Offset
     * @param limit Number of data to be returned.
     * @return Qobuz albums array
     */
    @GET("album/getFeatured")
    fun albumGetFeatured(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("type") type: FeaturedAlbumType?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<FeaturedAlbumsResponse>

    /**
     * Get an artist page data with albums and tracks.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param artistId Artist ID
     * @param extras Extra data requested with response
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return Artist data
     */
    @GET("artist/get")
    fun artistGet(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("artist_id") artistId: Int?,
        @Query("extra", encoded = true) extras: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<Artist>

    /**
     * Get artists similar to an artist.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param artistId Artist ID
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return Similar Artists
     */
    @GET("artist/getSimilarArtists")
    fun artistGetSimilar(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("artist_id") artistId: Int?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<SimilarArtistsResponse>

    /**
     * Find for artist, album and track matching the query string.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param query Search query
     * @return Autocomplete dropdown results
     */
    @GET("catalog/autocomplete")
    fun catalogAutoComplete(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("query") query: String?
    ): Observable<List<AutoCompleteResult>>

    /**
     * Get a list of featured content from the Qobuz catalogue (new releases, editorial playlists, etc ).
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @return Featured catalogue data
     */
    @GET("catalog/getFeatured")
    fun catalogFeatured(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?
    ): Observable<CatalogFeaturedResponse>

    /**
     * Find for artist, album and track matching the query string.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param query Search query
     * @param type Type of search
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return Search results
     */
    @GET("catalog/search")
    fun catalogSearch(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("query") query: String?,
        @Query("type") type: SearchType?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<SearchResponse>

    /**
     * Get user favorite albums.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return Collection Albums data
     */
    @GET("collection/getAlbums")
    fun collectionGetAlbums(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<Albums>

    /**
     * Get user favorite artists.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return Collection Artists data
     */
    @GET("collection/getArtists")
    fun collectionGetArtists(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<ArtistsResponse>

    /**
     * Get user favorite tracks.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return Collection Tracks data
     */
    @GET("collection/getTracks")
    fun collectionGetTracks(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<TracksResponse>

    /**
     * Create a new favorite.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param artistIds Id of the new favorite artists
     * @param albumIds Id of the new favorite albums
     * @param trackIds Id of the new favorite tracks
     * @return Status response
     */
    @GET("favorite/create")
    fun favoriteCreate(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("artist_ids") artistIds: List<Int?>?,
        @Query("album_ids") albumIds: List<String?>?,
        @Query("track_ids") trackIds: List<Int?>?
    ): Observable<Status>

    /**
     * Delete a favorite.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param artistIds Id of the favorite artists to delete
     * @param albumIds Id of the favorite albums to delete
     * @param trackIds Id of the favorite tracks to delete
     * @return Status response
     */
    @GET("favorite/delete")
    fun favoriteDelete(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("artist_ids") artistIds: List<Int?>?,
        @Query("album_ids") albumIds: List<String?>?,
        @Query("track_ids") trackIds: List<Int?>?
    ): Observable<Status>

    /**
     * Get user favorite IDs.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @return User Favorite IDs data
     */
    @GET("favorite/getUserFavoriteIds")
    fun favoriteGetUserFavoriteIds(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?
    ): Observable<UserFavoriteIdsResponse>

    /**
     * Get user favorites.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param type Type filter.
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return User Favorites data
     */
    @GET("favorite/getUserFavorites")
    fun favoriteGetUserFavorites(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("type") type: FavouritesType?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<UserFavoritesResponse>

    /**
     * Get genre listing.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param parentId Identifier of the parent genre.
     * @return Genre List
     */
    @GET("genre/list")
    fun genreList(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("parent_id") parentId: Int?
    ): Observable<GenreListResponse>

    /**
     * Request an access token with id of code received from login page.
     *
     * @param appId Unique ID to identify your company.
     * @param code The authorization code received at the end of the OAuth process.
     * @param privateKey Calculated string
     * @return AccessTokenResponse
     */
    @GET("oauth/callback")
    fun getAccessToken(
        @Query("app_id") appId: String?,
        @Query("code") code: String?,
        @Query("private_key") privateKey: String?
    ): Observable<AccessTokenResponse>

    /**
     * Get label listing
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @return Label List
     */
    @GET("label/list")
    fun labelList(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?
    ): Observable<LabelListResponse>

    /**
     * Add new tracks to the playlist's track list.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param playlistId The identifier of the playlist
     * @param trackIds Tracks identifiers. Example: "2,45,39"
     * @return Playlist
     */
    @GET("playlist/addTracks")
    fun playlistAddTracks(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("playlist_id") playlistId: Int?,
        @Query("track_ids") trackIds: String?
    ): Observable<Playlist>

    /**
     * Create a new playlist.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param name Name of the new playlist.
     * @param isPublic Boolean value. True for a public playlist.
     * @param isCollaborative Boolean value. True for a collaborative playlist.
     * @param trackIds Tracks identifiers. Example: "2,45,39"
     * @return Playlist
     */
    @GET("playlist/create")
    fun playlistCreate(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("name") name: String?,
        @Query("is_public") isPublic: Boolean?,
        @Query("is_collaborative") isCollaborative: Boolean?,
        @Query("track_ids") trackIds: String?
    ): Observable<Playlist>

    /**
     * Delete tracks from the playlist's track list.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param playlistId The identifier of the playlist
     * @param trackIds Playlist tracks identifiers. Example: "2,45,39"
     * @return Playlist
     */
    @GET("playlist/deleteTracks")
    fun playlistDeleteTracks(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("playlist_id") playlistId: Int?,
        @Query("playlist_track_ids") trackIds: String?
    ): Observable<Playlist>

    /**
     * Get information about a playlist.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param playlistId The identifier of the playlist
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return Playlist
     */
    @GET("playlist/get?extra=tracks")
    fun playlistGet(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("playlist_id") playlistId: Int?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<Playlist>

    /**
     * Get a list of featured playlists.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param type Type of featured Playlist
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return PlaylistResponse
     */
    @GET("playlist/getFeatured")
    fun playlistGetFeatured(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("type") type: FeaturedPlaylistType?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<PlaylistsResponse>

    /**
     * Get a list of the user's playlists.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param type Type of filter applied for Playlist
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return User playlists
     */
    @GET("playlist/getUserPlaylists")
    fun playlistGetUserPlaylists(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("filter") type: PlaylistFilter?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<PlaylistsResponse>

    /**
     * Update an existing playlist.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param playlistId Unique identifier of the playlist.
     * @param name Name of the playlist.
     * @param isPublic Boolean value. True for public, false for private playlist.
     * @param isCollaborative Boolean value. True for collaborative, false for not.
     * @param trackIds Tracks identifiers.
     * @return Updated Playlist data
     */
    @GET("playlist/update")
    fun playlistUpdate(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("playlist_id") playlistId: Int?,
        @Query("name") name: String?,
        @Query("is_public") isPublic: Boolean?,
        @Query("is_collaborative") isCollaborative: Boolean?,
        @Query("track_ids") trackIds: String?
    ): Observable<Playlist>

    /**
     * Get albums purchased by user.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param type Type filter
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @return User purchases data
     */
    @GET("purchase/getUserPurchases")
    fun purchaseGetUserPurchases(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("type") type: FavouritesType?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<UserPurchasesResponse>

    /**
     * Retrieve detailed information on tracks.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param trackId Requested track's ID
     * @return Track
     */
    @GET("track/get")
    fun trackGet(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("track_id") trackId: Int?
    ): Observable<Track>

    /**
     * Get detailed information on a user's account.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param userId User id
     * @return User
     */
    @GET("user/get")
    fun userGet(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("user_id") userId: String?
    ): Observable<User>

    /**
     * Get a user's albums.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @param timestamp Request timestamp
     * @param signature Request signature
     * @return User Albums List
     */
    @GET(userLibraryAlbumsPath)
    fun userLibraryAlbumsList(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("request_ts") timestamp: String?,
        @Query("request_sig") signature: String?
    ): Observable<Albums>

    /**
     * Get a user's artists.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @param timestamp Request timestamp
     * @param signature Request signature
     * @return User Artists List
     */
    @GET(userLibraryArtistsPath)
    fun userLibraryArtistsList(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("request_ts") timestamp: String?,
        @Query("request_sig") signature: String?
    ): Observable<ArtistsResponse>

    /**
     * Get a user's tracks.
     *
     * @param appId Unique ID to identify your company.
     * @param authToken This alphanumerical token is required for all subsequent API calls.
     * @param offset Offset
     * @param limit Number of resource to be returned.
     * @param timestamp Request timestamp
     * @param signature Request signature
     * @return User Tracks List
     */
    @GET(userLibraryTracksPath)
    fun userLibraryTracksList(
        @Query("app_id") appId: String?,
        @Query("user_auth_token") authToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("request_ts") timestamp: String?,
        @Query("request_sig") signature: String?
    ): Observable<TracksResponse>

    /**
     * Login to a Qobuz account.
     *
     * @param appId Unique ID to identify your company.
     * @param username UserName
     * @param email Email address
     * @param password User password
     * @return User data
     */
    @GET("user/login")
    fun userLogin(
        @Query("app_id") appId: String?,
        @Query("username") username: String?,
        @Query("email") email: String?,
        @Query("password") password: String?
    ): Observable<LoginResponse>

    /**
     * Reset the password of a customer.
     *
     * @param appId Unique ID to identify your company.
     * @param username UserName
     * @param email Email address
     * @return Status
     */
    @GET("user/resetPassword")
    fun userResetPassword(
        @Query("app_id") appId: String?,
        @Query("username") username: String?,
        @Query("email") email: String?
    ): Observable<Status>
}
