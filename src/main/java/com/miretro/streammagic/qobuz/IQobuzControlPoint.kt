/*
 * Declares the catalogue, account, playlist, favourites and OAuth calls of the Qobuz service, each
 * returning an RxJava Observable that callers subscribe to for the result. QobuzPackage calls init
 * with the cache directory before QobuzAuthManager and QobuzUser start any requests.
 * QobuzAuthManager exchanges an OAuth code for a token through oauthGetAccessToken, QobuzUser
 * loads the account through userGet, and QobuzFavouriteIds loads the favourite id lists through
 * favoriteGetUserFavoriteIds. Paged calls take an offset and limit pair; some accept null for them
 * and some require a value.
 */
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

import java.io.File

interface IQobuzControlPoint {
    /**
     * Takes a directory for cached data; QobuzPackage.init calls this first, ahead of the auth and
     * user setup that issue requests.
     */
    fun init(cacheDir: File)

    /** User **/
    fun userGet(userId: String?): Observable<User>
    /**
     * Credential login returning a LoginResponse; the login flow in QobuzAuthManager uses the
     * OAuth code path through oauthGetAccessToken instead.
     */
    fun userLogin(username: String?, email: String?, password: String?): Observable<LoginResponse>
    /**
     * Reports the outcome as a Status rather than a boolean.
     */
    fun userResetPassword(username: String?, email: String?): Observable<Status>

    /** Catalog **/
    fun catalogFeatured(): Observable<CatalogFeaturedResponse>
    /**
     * Type, offset and limit are all nullable here, unlike the Int paging of albumGetFeatured and
     * the artist calls.
     */
    fun catalogSearch(query: String?, type: SearchType?, offset: Int?, limit: Int?): Observable<SearchResponse>
    /**
     * Emits a plain list of suggestions rather than a response wrapper.
     */
    fun catalogAutoComplete(query: String?): Observable<List<AutoCompleteResult>>

    /** Albums **/
    fun albumGet(albumId: String?): Observable<QobuzAlbum>
    /**
     * Album ids are Strings here and in the favourites calls, whereas artist, track and playlist
     * ids are Ints.
     */
    fun albumGetFeatured(type: FeaturedAlbumType?, offset: Int, limit: Int): Observable<FeaturedAlbumsResponse>

    /** Artists **/
    fun artistGet(artistId: Int?): Observable<Artist>
    /**
     * artistGet, artistGetSimple, artistGetAlbums and artistGetAppearsOn all emit the same Artist
     * type, so the paged variants deliver their pages inside an Artist rather than a list
     * response.
     */
    fun artistGetSimple(artistId: Int?): Observable<Artist>
    fun artistGetAlbums(artistId: Int?, offset: Int, limit: Int): Observable<Artist>
    fun artistGetAppearsOn(artistId: Int?, offset: Int, limit: Int): Observable<Artist>
    /**
     * Similar artists come back in their own response type, not as an Artist.
     */
    fun artistGetSimilar(artistId: Int?, offset: Int, limit: Int): Observable<SimilarArtistsResponse>

    /** Labels **/
    fun labelList(): Observable<LabelListResponse>

    /** Genres **/
    fun genreList(parentId: Int?): Observable<GenreListResponse>

    /** Tracks **/
    fun trackGet(trackId: Int?): Observable<Track>

    /** Playlists **/
    fun playlistCreate(name: String?, isPublic: Boolean?, isCollaborative: Boolean?, trackIds: List<Int?>?): Observable<Playlist>
    /**
     * playlistCreate and playlistAddTracks accept lists with nullable track ids, while
     * playlistUpdate and playlistDeleteTracks require non-null ids.
     */
    fun playlistUpdate(playlistId: Int?, name: String?, isPublic: Boolean?, isCollaborative: Boolean?, trackIds: List<Int>?): Observable<Playlist>
    fun playlistDeleteTracks(playlistId: Int?, trackIds: List<Int>?): Observable<Playlist>
    fun playlistAddTracks(playlistId: Int?, trackIds: List<Int?>?): Observable<Playlist>
    /**
     * Paged fetch of one playlist, with nullable offset and limit.
     */
    fun playlistGet(playlistId: Int?, offset: Int?, limit: Int?): Observable<Playlist>
    /**
     * Featured and user playlists share PlaylistsResponse, so one list handler can serve both.
     */
    fun playlistGetFeatured(type: FeaturedPlaylistType?, offset: Int?, limit: Int?): Observable<PlaylistsResponse>
    fun playlistGetUserPlaylists(filter: PlaylistFilter?, offset: Int?, limit: Int?): Observable<PlaylistsResponse>

    /** Favorites **/
    fun favoriteGetUserFavoriteIds(): Observable<UserFavoriteIdsResponse>
    /**
     * Full favourite items of one FavouritesType, paged, as opposed to the id lists that
     * QobuzFavouriteIds keeps from favoriteGetUserFavoriteIds.
     */
    fun favoriteGetUserFavorites(type: FavouritesType?, offset: Int?, limit: Int?): Observable<UserFavoritesResponse>
    /**
     * Purchases reuse FavouritesType to select the kind of item.
     */
    fun purchaseGetUserPurchases(type: FavouritesType?, offset: Int?, limit: Int?): Observable<UserPurchasesResponse>
    /**
     * All three id lists default to null, so a caller passes only the kinds it changes, e.g.
     * favoriteCreate(trackIds = listOf(42)) names a single track.
     */
    fun favoriteCreate(artistIds: List<Int?>? = null, albumIds: List<String?>? = null, trackIds: List<Int?>? = null): Observable<Status>
    /**
     * Mirrors favoriteCreate with the same null defaults.
     */
    fun favoriteDelete(artistIds: List<Int?>? = null, albumIds: List<String?>? = null, trackIds: List<Int?>? = null): Observable<Status>

    /** OAuth **/
    fun oauthGetAccessToken(appId: String?, code: String?, privateKey: String?): Observable<AccessTokenResponse>

    /** Collection **/
    fun collectionGetAlbums(offset: Int, limit: Int): Observable<Albums>
    /**
     * Collection and user library calls take non-null offset and limit and return the same types
     * in pairs: Albums, ArtistsResponse and TracksResponse.
     */
    fun collectionGetArtists(offset: Int, limit: Int): Observable<ArtistsResponse>
    fun collectionGetTracks(offset: Int, limit: Int): Observable<TracksResponse>

    /** User Library **/
    fun userLibraryTracksList(offset: Int, limit: Int): Observable<TracksResponse>
    fun userLibraryAlbumsList(offset: Int, limit: Int): Observable<Albums>
    fun userLibraryArtistsList(offset: Int, limit: Int): Observable<ArtistsResponse>
}
