/*
 * Wraps a Retrofit client for the Qobuz JSON API, covering sign-in, catalogue browsing,
 * favourites, purchases, library listings and playlist editing, and hands each result back as an
 * RxJava Observable. init builds the HTTP client, Gson mapping and Retrofit proxy once, and every
 * other method reads the proxy it stores, so init has to run first. Most calls add the fixed app
 * id and QobuzAuthManager.accessToken, then run the request on the io scheduler and deliver it on
 * the Android main thread. Library listings also sign the request, and playlist calls join track
 * id lists into one comma-separated string.
 */
package com.miretro.streammagic.qobuz

import com.miretro.streammagic.model.RetrofitEnumConverterFactory
import com.miretro.streammagic.qobuz.model.Albums
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.AutoCompleteResult
import com.miretro.streammagic.qobuz.model.FavouritesType
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.miretro.streammagic.qobuz.model.FeaturedPlaylistType
import com.miretro.streammagic.qobuz.model.MD5
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.PlaylistFilter
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.SearchType
import com.miretro.streammagic.qobuz.model.Signature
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
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import android.util.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A single process-wide instance, so the proxy set up by init is shared by every caller; calling
 * init again replaces it for all later calls.
 */
object QobuzControlPoint : IQobuzControlPoint {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most that the OkHttp response cache in cacheDir may
     * hold.
     */
    @Suppress("MagicNumber")
    private const val CACHE_SIZE = 10 * 1024 * 1024L

    /**
     * Retrofit resolves each relative path in IQobuzApi against this base; it ends in a slash, so
     * the last segment stays part of every request path.
     */
    private const val QOBUZ_CONTROL_URL = "https://www.qobuz.com/api.json/0.2/"

    /**
     * Sent as the app id on every call except oauthGetAccessToken, which takes its app id from the
     * caller.
     */
    private const val QOBUZ_CONTROL_APP_ID = "YOUR_QOBUZ_APP_ID"

    /**
     * Holds nothing until init assigns it, and any method reached before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qobuzApi: IQobuzApi

    /**
     * Needs a writable cache directory, and must be called before any request method.
     */
    override fun init(cacheDir: File) {
        val logging = HttpLoggingInterceptor()
        // The log level is read only here, so changing the OkHttp log tag later has no effect
        // until init runs again; BODY logs full request and response bodies.
        logging.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }

        // The logging interceptor runs as an application interceptor, and the cache lets OkHttp
        // serve repeated GETs from disk when response headers allow it.
        val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .cache(Cache(cacheDir, CACHE_SIZE))
                .build()

        // Maps underscore JSON keys to camelCase fields, so a key album_id fills a field named
        // albumId in the response models.
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        // Retrofit tries converter factories in the order added, and Gson accepts every body type,
        // so the enum factory is reached only for conversions Gson's factory declines, such as
        // turning enum parameters into strings.
        qobuzApi = Retrofit.Builder()
                .baseUrl(QOBUZ_CONTROL_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(RetrofitEnumConverterFactory())
                .build()
                .create(IQobuzApi::class.java)
    }


    /**
     * Logs in without an access token, since one is normally obtained from this response.
     */
    override fun userLogin(
            username: String?,
            email: String?,
            password: String?
    ): Observable<LoginResponse> {
        // The password goes through MD5.md5 before it leaves the device, and the plain value is
        // never passed to the API.
        return qobuzApi.userLogin(QOBUZ_CONTROL_APP_ID, username, email, MD5.md5(password))
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Sends no access token, so it can run while the user is signed out.
     */
    override fun userResetPassword(
            username: String?,
            email: String?
    ): Observable<Status> {
        return qobuzApi.userResetPassword(QOBUZ_CONTROL_APP_ID, username, email)
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Reads the token when this method runs rather than at subscription, so an Observable built
     * before sign-in keeps the older token; the other token-carrying calls behave the same way.
     */
    override fun userGet(
            userId: String?
    ): Observable<User> {
        return qobuzApi.userGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                userId
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Unlike the other calls, the caller supplies the app id and private key, and no access token
     * is sent.
     */
    override fun oauthGetAccessToken(
            appId: String?,
            code: String?,
            privateKey: String?
    ): Observable<AccessTokenResponse> {
        return qobuzApi.getAccessToken(appId, code, privateKey)
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Like most calls here, it runs on the io scheduler and delivers to the main thread, so
     * subscribers may update views directly.
     */
    override fun albumGet(
            albumId: String?
    ): Observable<QobuzAlbum> {
        return qobuzApi.albumGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                albumId
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * The caller's offset and limit pass through unchanged for paging.
     */
    override fun albumGetFeatured(
            type: FeaturedAlbumType?,
            offset: Int,
            limit: Int
    ): Observable<FeaturedAlbumsResponse> {
        return qobuzApi.albumGetFeatured(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                type,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Loads an artist with three extra sections attached, each limited by offset 0 and limit 3.
     */
    override fun artistGet(
            artistId: Int?
    ): Observable<Artist> {
        // The extra sections are named in one comma-separated string, in the same position where
        // artistGetAlbums and artistGetAppearsOn pass a single section.
        return qobuzApi.artistGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                artistId,
                "albums,tracks_appears_on,playlists",
                0,
                3
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Shares the artistGet request with the full version, but passes an empty extras string and
     * zero for both paging values.
     */
    override fun artistGetSimple(
            artistId: Int?
    ): Observable<Artist> {
        return qobuzApi.artistGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                artistId,
                "",
                0,
                0
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Same request as artistGet, asking only for the tracks_appears_on section and paging it with
     * the caller's values.
     */
    override fun artistGetAppearsOn(
            artistId: Int?,
            offset: Int,
            limit: Int
    ): Observable<Artist> {
        return qobuzApi.artistGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                artistId,
                "tracks_appears_on",
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Same request again, asking only for albums, so page two of 20 albums uses offset 20 and
     * limit 20.
     */
    override fun artistGetAlbums(
            artistId: Int?,
            offset: Int,
            limit: Int
    ): Observable<Artist> {
        return qobuzApi.artistGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                artistId,
                "albums",
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Uses its own endpoint, with similar artists paged by offset and limit.
     */
    override fun artistGetSimilar(
            artistId: Int?,
            offset: Int,
            limit: Int
    ): Observable<SimilarArtistsResponse> {
        return qobuzApi.artistGetSimilar(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                artistId,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Returns a list of suggestions for a partial query.
     */
    override fun catalogAutoComplete(
            query: String?
    ): Observable<List<AutoCompleteResult>> {
        return qobuzApi.catalogAutoComplete(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                query
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Takes no parameters beyond the app id and token.
     */
    override fun catalogFeatured(): Observable<CatalogFeaturedResponse> {
        return qobuzApi.catalogFeatured(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Offset and limit are nullable here, unlike the collection calls, and nulls go to the API as
     * they are.
     */
    override fun catalogSearch(
            query: String?,
            type: SearchType?,
            offset: Int?,
            limit: Int?
    ): Observable<SearchResponse> {
        return qobuzApi.catalogSearch(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                query,
                type,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Collection calls take non-null Int paging values, so the caller must always choose a page.
     */
    override fun collectionGetAlbums(
            offset: Int,
            limit: Int
    ): Observable<Albums> {
        return qobuzApi.collectionGetAlbums(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    override fun collectionGetArtists(
            offset: Int,
            limit: Int
    ): Observable<ArtistsResponse> {
        return qobuzApi.collectionGetArtists(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    override fun collectionGetTracks(
            offset: Int,
            limit: Int
    ): Observable<TracksResponse> {
        return qobuzApi.collectionGetTracks(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * The three id lists go to the API as they are and are not joined here, unlike the playlist
     * calls.
     */
    override fun favoriteCreate(
            artistIds: List<Int?>?,
            albumIds: List<String?>?,
            trackIds: List<Int?>?
    ): Observable<Status> {
        return qobuzApi.favoriteCreate(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                artistIds,
                albumIds,
                trackIds
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Takes the same three lists as favoriteCreate, and any of them may be null.
     */
    override fun favoriteDelete(
            artistIds: List<Int?>?,
            albumIds: List<String?>?,
            trackIds: List<Int?>?
    ): Observable<Status> {
        return qobuzApi.favoriteDelete(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                artistIds,
                albumIds,
                trackIds
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Pages favourites of one FavouritesType with nullable offset and limit.
     */
    override fun favoriteGetUserFavorites(
            type: FavouritesType?,
            offset: Int?,
            limit: Int?
    ): Observable<UserFavoritesResponse> {
        return qobuzApi.favoriteGetUserFavorites(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                type,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Returns the user's favourite ids with no paging parameters.
     */
    override fun favoriteGetUserFavoriteIds(): Observable<UserFavoriteIdsResponse> {
        return qobuzApi.favoriteGetUserFavoriteIds(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Reuses FavouritesType to pick which kind of purchase to list.
     */
    override fun purchaseGetUserPurchases(
            type: FavouritesType?,
            offset: Int?,
            limit: Int?
    ): Observable<UserPurchasesResponse> {
        return qobuzApi.purchaseGetUserPurchases(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                type,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * parentId is nullable and is sent unchanged.
     */
    override fun genreList(
            parentId: Int?
    ): Observable<GenreListResponse> {
        return qobuzApi.genreList(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                parentId
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Needs only the app id and the access token.
     */
    override fun labelList(): Observable<LabelListResponse> {
        return qobuzApi.labelList(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * The only signed listings; each also sends a timestamp and a signature taken from a Signature
     * built for this call.
     */
    override fun userLibraryAlbumsList(
            offset: Int,
            limit: Int
    ): Observable<Albums> {
        // The list alternates names and values, limit first, so offset 40 and limit 20 give
        // ["limit", 20, "offset", 40], while the query passes offset before limit.
        val signature = Signature("userLibrary/getAlbumsList", listOf("limit", limit, "offset", offset))

        return qobuzApi.userLibraryAlbumsList(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                offset,
                limit,
                signature.timestamp,
                signature.signature
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Same signing as the album list, with its own method path.
     */
    override fun userLibraryArtistsList(
            offset: Int,
            limit: Int
    ): Observable<ArtistsResponse> {
        val signature = Signature("userLibrary/getArtistsList", listOf("limit", limit, "offset", offset))

        return qobuzApi.userLibraryArtistsList(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                offset,
                limit,
                signature.timestamp,
                signature.signature
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Same signing again, with the tracks method path; timestamp and signature come from the same
     * object, so they always match each other.
     */
    override fun userLibraryTracksList(
            offset: Int,
            limit: Int
    ): Observable<TracksResponse> {
        val signature = Signature("userLibrary/getTracksList", listOf("limit", limit, "offset", offset))

        return qobuzApi.userLibraryTracksList(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                offset,
                limit,
                signature.timestamp,
                signature.signature
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * filter selects which of the user's playlists come back.
     */
    override fun playlistGetUserPlaylists(
            filter: PlaylistFilter?,
            offset: Int?,
            limit: Int?
    ): Observable<PlaylistsResponse> {
        return qobuzApi.playlistGetUserPlaylists(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                filter,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Featured playlists are chosen by FeaturedPlaylistType.
     */
    override fun playlistGetFeatured(
            type: FeaturedPlaylistType?,
            offset: Int?,
            limit: Int?
    ): Observable<PlaylistsResponse> {
        return qobuzApi.playlistGetFeatured(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                type,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Offset and limit page the tracks of one playlist.
     */
    override fun playlistGet(
            playlistId: Int?,
            offset: Int?,
            limit: Int?
    ): Observable<Playlist> {
        return qobuzApi.playlistGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                playlistId,
                offset,
                limit
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Returns the updated Playlist.
     */
    override fun playlistAddTracks(
            playlistId: Int?,
            trackIds: List<Int?>?
    ): Observable<Playlist> {
        // Ids are joined with commas, so [12, 34] becomes "12,34"; an empty list gives "", a null
        // list sends null, and a null element is written as the text null.
        return qobuzApi.playlistAddTracks(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                playlistId,
                trackIds?.joinToString(",")
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Takes non-null elements, so joining only yields numbers, as in [5, 6] giving "5,6".
     */
    override fun playlistDeleteTracks(
            playlistId: Int?,
            trackIds: List<Int>?
    ): Observable<Playlist> {
        return qobuzApi.playlistDeleteTracks(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                playlistId,
                trackIds?.joinToString(",")
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * trackIds is optional; when it is null, null is sent in place of a joined string.
     */
    override fun playlistCreate(
            name: String?,
            isPublic: Boolean?,
            isCollaborative: Boolean?,
            trackIds: List<Int?>?
    ): Observable<Playlist> {
        return qobuzApi.playlistCreate(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                name,
                isPublic,
                isCollaborative,
                trackIds?.joinToString(",")
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Every field is nullable and is sent unchanged, apart from trackIds, which is joined with
     * commas.
     */
    override fun playlistUpdate(
            playlistId: Int?,
            name: String?,
            isPublic: Boolean?,
            isCollaborative: Boolean?,
            trackIds: List<Int>?
    ): Observable<Playlist> {
        return qobuzApi.playlistUpdate(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                playlistId,
                name,
                isPublic,
                isCollaborative,
                trackIds?.joinToString(",")
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }

    /**
     * Fetches one track by id with the app id and the current access token.
     */
    override fun trackGet(trackId: Int?): Observable<Track> {
        return qobuzApi.trackGet(
                QOBUZ_CONTROL_APP_ID,
                QobuzAuthManager.accessToken,
                trackId
        )
                .subscribeOn(io())
                .observeOn(mainThread())
    }
}
