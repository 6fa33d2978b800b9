/*
 * Wraps the Retrofit interface ITidalClientApi so that each method fills in the client id, country
 * code, user id or auth header the Tidal endpoints take, and returns an RxJava Observable. The
 * constructor builds an OkHttp client with a logging interceptor set to log nothing,
 * TidalAuthenticator and a disk cache. It also builds a Gson that maps camelCase fields to
 * snake_case JSON names and hands TopHit to TopHitDeserializer, and the Retrofit proxy that every
 * method uses. init creates one shared instance and getInstance hands it out. login stores user
 * id, session id and country code in TidalSession, and most other methods read those values back,
 * so they rely on a login having emitted first.
 */
package com.miretro.streammagic.tidal;

import android.util.Log;

import com.miretro.streammagic.model.RetrofitEnumConverterFactory;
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
import com.miretro.streammagic.tidal.model.TidalEnvironment;
import com.miretro.streammagic.tidal.model.TopHit;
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
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every API method reads TidalSession and TidalEnvironment values when it builds the Observable,
 * not when it is subscribed. An Observable built before login emits keeps the old user id, country
 * code and auth header.
 */
public class TidalClientControlPoint implements ITidalClientControlPoint
{
    //----------------------------------------------------------------------------------------------
    // Private Class Data
    //----------------------------------------------------------------------------------------------

    private static final String TAG = "TidalClientControlPoint";

    /**
     * OkHttp keeps cached responses in the directory given to the constructor and evicts the least
     * recently used ones once they pass 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;   // 10 megs

    /**
     * Set only by init and never cleared; getInstance returns null until init has run.
     */
    private static TidalClientControlPoint instance;

    //----------------------------------------------------------------------------------------------
    // Private Member Data
    //----------------------------------------------------------------------------------------------

    private ITidalClientApi tidalClientApi;

    //----------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------

    public TidalClientControlPoint(File cacheDir)
    {
        // create the interceptor we need to debug
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // set the log level
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // build the OkHTTP client
        OkHttpClient client = new OkHttpClient.Builder()
                                                 .addInterceptor(interceptor)
                                                 .authenticator(new TidalAuthenticator())
                                                 .cache(new Cache(cacheDir, CACHE_SIZE))
                                                 .build();

        // TopHit is polymorphic (track, artist, playlist or album), so Gson needs a
        // deserializer that picks the concrete class from the "type" field
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                     .registerTypeAdapter(TopHit.class, new TopHitDeserializer())
                                     .create();

        // create and build the Tidal Client API
        Retrofit retrofit = new Retrofit.Builder()
                                            .baseUrl(TidalEnvironment.getClientEndpoint())
                                            .client(client)
                                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                            .addConverterFactory(GsonConverterFactory.create(gson))
                                            .addConverterFactory(new RetrofitEnumConverterFactory())
                                            .build();

        // create the interface
        tidalClientApi = retrofit.create(ITidalClientApi.class);
    }

    //----------------------------------------------------------------------------------------------
    // Public Methods (Static)
    //----------------------------------------------------------------------------------------------

    public static void init(File cacheDir)
    {
        // Only the first call builds the client; later calls keep it, and their cacheDir is
        // ignored.
        if (instance == null)
        {
            // The constructor reads TidalEnvironment.getClientEndpoint() once as the Retrofit base
            // URL, so the endpoint in effect at this moment stays fixed for this instance's
            // lifetime.
            instance = new TidalClientControlPoint(cacheDir);
        }
    }

    /**
     * Returns null until init has run, which TidalPackage.init does.
     */
    public static TidalClientControlPoint getInstance()
    {
        return instance;
    }

    //----------------------------------------------------------------------------------------------
    // Public Methods (ITidalClientControlPoint)
    //----------------------------------------------------------------------------------------------

    @Override
    public Observable<LoginResponse> login(String username, String password)
    {
        // Only the username is logged; the password goes to the API call but not to the log.
        Log.d(TAG, "login username="+username);

        // RxJava2CallAdapterFactory.create() gives synchronous Observables that run the HTTP call
        // on the subscribing thread. subscribeOn(Schedulers.io()) moves it off the caller's
        // thread, and observeOn delivers the response or error on the main thread. Most methods
        // below follow the same pattern.
        return tidalClientApi.login(TidalEnvironment.getClientId(), username, password)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .doOnNext(loginResponse -> {
                // doOnNext runs on the main thread just before the subscriber's onNext, so whoever
                // receives the LoginResponse finds TidalSession already updated with its user id,
                // session id and country code.
                Log.d(TAG, "RX: loginResponse");
                TidalSession.getInstance().setUserId(loginResponse.getUserId());
                TidalSession.getInstance().setSessionId(loginResponse.getSessionId());
                TidalSession.getInstance().setCountryCode(loginResponse.getCountryCode());
                Log.d(TAG, "userId=" + TidalSession.getInstance().getUserId());
                // Logs whether a session id was stored, never its value.
                Log.d(TAG, "sessionsId set=" + (TidalSession.getInstance().getSessionId() != null));
                Log.d(TAG, "countryCode=" + TidalSession.getInstance().getCountryCode());
            });
    }

    /**
     * Sends the client id and the current auth header. Response<Void> lets the caller check the
     * HTTP status without any body being parsed. Nothing here clears TidalSession, so user id,
     * session id and country code stay stored after logout.
     */
    @Override
    public Observable<Response<Void>> logout()
    {
        return tidalClientApi.logout(TidalEnvironment.getClientId(), TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Needs only the auth header; neither user id nor country code is sent.
     */
    @Override
    public Observable<SessionsResponse> getSessions()
    {
        return tidalClientApi.getSessions(TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * The user id comes from TidalSession, so this needs a completed login; before that it sends
     * whatever TidalSession holds at call time.
     */
    @Override
    public Observable<SubscriptionResponse> getSubscription()
    {
        return tidalClientApi.getSubscription(TidalSession.getInstance().getUserId(), TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Catalogue reads like this one send the country code and client id but no auth header. id is
     * forwarded unchanged as text, and offset and limit go straight to the API without range
     * checks.
     */
    @Override
    public Observable<TracksResponse> getTracks(String id, int offset, int limit)
    {
        return tidalClientApi.getTracks(id, offset, limit, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a numeric artist id, unlike getTracks, which takes a string id.
     */
    @Override
    public Observable<TracksResponse> getTopTracks(int artistId, int offset, int limit)
    {
        return tidalClientApi.getTopTracks(artistId, offset, limit, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same argument pattern as getTracks: id, paging values, country code and client id.
     */
    @Override
    public Observable<PlaylistsResponse> getPlaylists(String id, int offset, int limit)
    {
        return tidalClientApi.getPlaylists(id, offset, limit, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike its neighbours, this sends the auth header instead of the client id and applies no
     * schedulers. The request therefore runs on whichever thread subscribes, and the result is
     * emitted on that same thread.
     */
    @Override
    public Observable<PlaylistItemsResponse> getPlaylistItems(String id, int offset, int limit)
    {
        return tidalClientApi.getPlaylistItems(id, offset, limit, TidalSession.getInstance().getCountryCode(), TidalSession.getInstance().getAuthHeader());
    }

    /**
     * Same pattern as getTracks, returning an AlbumsResponse for the given id.
     */
    @Override
    public Observable<AlbumsResponse> getAlbums(String id, int offset, int limit)
    {
        return tidalClientApi.getAlbums(id, offset, limit, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a string id like getAlbums, while getArtist further down takes an int id.
     */
    @Override
    public Observable<ArtistsResponse> getArtists(String id, int offset, int limit)
    {
        return tidalClientApi.getArtists(id, offset, limit, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No id: only paging values, country code and client id are sent.
     */
    @Override
    public Observable<TracksResponse> getRisingTracks(int offset, int limit)
    {
        return tidalClientApi.getRisingTracks(offset, limit, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Favourite lists are tied to the stored user id and send the auth header as well as country
     * code and client id. order and orderDirection are enums that Retrofit turns into request
     * values through the converter factories set in the constructor, which it tries in the order
     * they were added.
     */
    @Override
    public Observable<FavoriteAlbumsResponse> getFavoriteAlbums(int offset, int limit, SortOrder order, SortOrderDirection orderDirection)
    {
        return tidalClientApi.getFavoriteAlbums(TidalSession.getInstance().getUserId(), offset, limit, order, orderDirection,
                                                TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId(),
                                                TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adding a favourite sends user id, item id, country code, client id and auth header; the
     * matching remove call omits the country code.
     */
    @Override
    public Observable<ResponseBody> addFavoriteAlbum(int id)
    {
        return tidalClientApi.addFavouriteAlbum(TidalSession.getInstance().getUserId(), id, TidalSession.getInstance().getCountryCode(),
                                                TidalEnvironment.getClientId(), TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removal sends no country code, only user id, album id, client id and auth header.
     */
    @Override
    public Observable<ResponseBody> removeFavoriteAlbum(int id)
    {
        return tidalClientApi.removeFavouriteAlbum(TidalSession.getInstance().getUserId(), id, TidalEnvironment.getClientId(),
                                                   TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same arguments as getFavoriteAlbums, returning favourite artists.
     */
    @Override
    public Observable<FavoriteArtistsResponse> getFavoriteArtists(int offset, int limit, SortOrder order, SortOrderDirection orderDirection)
    {
        return tidalClientApi.getFavoriteArtists(TidalSession.getInstance().getUserId(), offset, limit, order, orderDirection,
                                                 TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId(),
                                                 TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same argument set as addFavoriteAlbum, with the numeric artist id.
     */
    @Override
    public Observable<ResponseBody> addFavoriteArtist(int artistId)
    {
        return tidalClientApi.addFavouriteArtist(TidalSession.getInstance().getUserId(), artistId, TidalSession.getInstance().getCountryCode(),
                                                 TidalEnvironment.getClientId(), TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like removeFavoriteAlbum, no country code is sent.
     */
    @Override
    public Observable<ResponseBody> removeFavoriteArtist(int artistId)
    {
        return tidalClientApi.removeFavouriteArtist(TidalSession.getInstance().getUserId(), artistId, TidalEnvironment.getClientId(),
                                                    TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same arguments as the other favourite lists. getUserPlaylists below takes the same arguments
     * but calls a different API method and returns a different response type.
     */
    @Override
    public Observable<FavoritePlaylistsResponse> getFavoritePlaylists(int offset, int limit, SortOrder order, SortOrderDirection orderDirection)
    {
        return tidalClientApi.getFavoritePlaylists(TidalSession.getInstance().getUserId(), offset, limit, order, orderDirection,
                                                   TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId(),
                                                   TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same arguments as getFavoritePlaylists, but returns PlaylistsResponse, the type getPlaylists
     * also returns.
     */
    @Override
    public Observable<PlaylistsResponse> getUserPlaylists(int offset, int limit, SortOrder order, SortOrderDirection orderDirection)
    {
        return tidalClientApi.getUserPlaylists(TidalSession.getInstance().getUserId(), offset, limit, order, orderDirection,
                                               TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId(),
                                               TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * trackId is turned into text with String.valueOf, so a null Integer is sent as the text
     * "null". The 0 and "*" arguments are the same on every call, and only the auth header is
     * sent, with no user id or country code.
     */
    @Override
    public Observable<ResponseBody> addTrackToPlaylist(String playlistUUID, Integer trackId)
    {
        return tidalClientApi.addItemToPlaylist(playlistUUID, String.valueOf(trackId), 0, "*", TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Playlists are identified by a string uuid rather than an int id; otherwise the arguments
     * match addFavoriteAlbum.
     */
    @Override
    public Observable<ResponseBody> addFavoritePlaylist(String uuid)
    {
        return tidalClientApi.addFavouritePlaylist(TidalSession.getInstance().getUserId(), uuid, TidalSession.getInstance().getCountryCode(),
                                                   TidalEnvironment.getClientId(), TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No country code, as with the other removals.
     */
    @Override
    public Observable<ResponseBody> removeFavoritePlaylist(String uuid)
    {
        return tidalClientApi.removeFavouritePlaylist(TidalSession.getInstance().getUserId(), uuid, TidalEnvironment.getClientId(),
                                                      TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same arguments as getFavoriteAlbums, returning favourite tracks.
     */
    @Override
    public Observable<FavoriteTracksResponse> getFavoriteTracks(int offset, int limit, SortOrder order, SortOrderDirection orderDirection)
    {
        return tidalClientApi.getFavoriteTracks(TidalSession.getInstance().getUserId(), offset, limit, order, orderDirection,
                                                TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId(),
                                                TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same argument set as addFavoriteAlbum, for a track id.
     */
    @Override
    public Observable<ResponseBody> addFavoriteTrack(int id)
    {
        return tidalClientApi.addFavouriteTrack(TidalSession.getInstance().getUserId(), id, TidalSession.getInstance().getCountryCode(),
                                                TidalEnvironment.getClientId(), TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removal again leaves out the country code.
     */
    @Override
    public Observable<ResponseBody> removeFavoriteTrack(int id)
    {
        return tidalClientApi.removeFavouriteTrack(TidalSession.getInstance().getUserId(), id, TidalEnvironment.getClientId(),
                                                   TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Needs user id, client id and auth header but no country code or paging, and yields a single
     * FavoriteIds object.
     */
    @Override
    public Observable<FavoriteIds> getFavoriteIds()
    {
        return tidalClientApi.getFavoriteIds(TidalSession.getInstance().getUserId(), TidalEnvironment.getClientId(),
                                             TidalSession.getInstance().getAuthHeader())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is forwarded unchanged as a string, with no check against known values.
     */
    @Override
    public Observable<SearchResponse> search(String query, String type, int offset, int limit)
    {
        return tidalClientApi.search(query, TidalSession.getInstance().getCountryCode(), type, offset, limit, TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for all four kinds at once with the fixed list "TRACKS,ALBUMS,ARTISTS,PLAYLISTS" and
     * the fixed value 3. Those upper-case names are the same strings TopHitDeserializer matches in
     * a "type" field.
     */
    @Override
    public Observable<SearchResponse> limitedSearch(String query)
    {
        return tidalClientApi.limitedSearch(query, TidalSession.getInstance().getCountryCode(), "TRACKS,ALBUMS,ARTISTS,PLAYLISTS", 3, TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like getTop20Albums and getRecommendedAlbums below, this sends only country code and client
     * id and takes no paging arguments.
     */
    @Override
    public Observable<AlbumList> getNewAlbums()
    {
        return tidalClientApi.getNewAlbums(TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No offset or limit is passed, so how many albums come back is not set here.
     */
    @Override
    public Observable<AlbumList> getTop20Albums()
    {
        return tidalClientApi.getTop20Albums(TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same two arguments as getNewAlbums.
     */
    @Override
    public Observable<AlbumList> getRecommendedAlbums()
    {
        return tidalClientApi.getRecommendedAlbums(TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Country code comes before offset and limit here, following the order of
     * ITidalClientApi.getRecommendedTracks; getRisingTracks passes it after them.
     */
    @Override
    public Observable<TracksResponse> getRecommendedTracks(int offset, int limit)
    {
        return tidalClientApi.getRecommendedTracks(TidalSession.getInstance().getCountryCode(), offset, limit, TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a bare list of Mood rather than a response wrapper; only country code and client id
     * are sent.
     */
    @Override
    public Observable<List<Mood>> getMoods() {
        return tidalClientApi.getMoods(TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as getMoods, for genres.
     */
    @Override
    public Observable<List<Genre>> getGenres() {
        return tidalClientApi.getGenres(TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as getMoods, for featured items.
     */
    @Override
    public Observable<List<Featured>> getFeatured() {
        return tidalClientApi.getFeatured(TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Numeric artist id plus country code and client id; no auth header.
     */
    @Override
    public Observable<ArtistBio> getArtistBio(int id) {
        return tidalClientApi.getArtistBio(id, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Single artist by numeric id, with the same arguments as getArtistBio.
     */
    @Override
    public Observable<Artist> getArtist(int id) {
        return tidalClientApi.getArtist(id, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Single album by numeric id, with the same arguments as getArtist, delivered on the main
     * thread like the other scheduled calls.
     */
    @Override
    public Observable<Album> getAlbum(int id) {
        return tidalClientApi.getAlbum(id, TidalSession.getInstance().getCountryCode(), TidalEnvironment.getClientId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }
}
