/*
 * Implements the auth control point by building a Retrofit client for the auth endpoint and
 * filling in the client id, scope and grant type that ITidalAuthApi needs, so callers pass only
 * the code or the refresh token. The two Observable methods run the request on the IO scheduler
 * and deliver the result on the Android main thread, while tokenRefreshCall blocks the calling
 * thread. getInstance lazily creates and then reuses one shared instance.
 */
package com.miretro.streammagic.tidal;

import com.miretro.streammagic.tidal.model.TidalEnvironment;
import com.miretro.streammagic.tidal.model.response.TokenResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TidalAuthControlPoint implements ITidalAuthControlPoint {

    private static final String GRANT_TYPE_AUTHORIZATION = "authorization_code";
    private static final String GRANT_TYPE_REFRESH = "refresh_token";
    private static final String SCOPE = "r_usr+w_usr+w_sub";
    private static final String SCOPE_REFRESH = "r_usr";
    private static final String TAG = "TACP";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TidalAuthControlPoint instance;
    private ITidalAuthApi tidalAuthApi;

    public static TidalAuthControlPoint getInstance() {
        if (instance == null) {
            instance = new TidalAuthControlPoint();
        }
        return instance;
    }

    public TidalAuthControlPoint() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
        // Maps snake_case JSON keys to camelCase fields, e.g. a field named accessToken is read
        // from the key access_token.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        this.tidalAuthApi = new Retrofit.Builder()
                .baseUrl(TidalEnvironment.getAuthEndpoint())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(ITidalAuthApi.class);
    }

    @Override
    public Observable<TokenResponse> token(String code, String codeVerifier) {
        // Sends the full scope and the authorization_code grant; subscribeOn moves the network
        // call off the caller's thread.
        return tidalAuthApi.token(code, TidalEnvironment.getClientId(), SCOPE, GRANT_TYPE_AUTHORIZATION, TidalEnvironment.getRedirectUri(), codeVerifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TokenResponse> tokenRefresh(String refreshToken) {
        // Refresh asks only for the narrower refresh scope.
        return tidalAuthApi.tokenRefresh(refreshToken, TidalEnvironment.getClientId(), SCOPE_REFRESH, GRANT_TYPE_REFRESH)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public TokenResponse tokenRefreshCall(String refreshToken) throws IOException {
        Call<TokenResponse> tokenResponseCall = tidalAuthApi.tokenRefreshCall(refreshToken, TidalEnvironment.getClientId(), SCOPE_REFRESH, GRANT_TYPE_REFRESH);
        // Runs synchronously on the calling thread; body() is null when the server answers with a
        // non-2xx status, and network failures throw IOException.
        return tokenResponseCall.execute().body();
    }

}
