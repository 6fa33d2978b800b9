/*
 * Declares for Retrofit three form-encoded POSTs to the same oauth2/token path: an
 * authorization-code exchange that also sends the OAuth PKCE code_verifier, and a refresh-token
 * grant offered both as an RxJava Observable and as a plain Call.
 */
package com.miretro.streammagic.tidal;

import com.miretro.streammagic.tidal.model.response.TokenResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ITidalAuthApi {

    @POST("oauth2/token")
    @FormUrlEncoded
    Observable<TokenResponse> token(@Field("code") String code, @Field("client_id") String clientId,
                                    @Field("scope") String scope, @Field("grant_type") String grantType,
                                    @Field("redirect_uri") String redirectUri, @Field("code_verifier") String codeVerifier);

    @POST("oauth2/token")
    @FormUrlEncoded
    Observable<TokenResponse> tokenRefresh(@Field("refresh_token") String refreshToken, @Field("client_id") String clientId,
                                           @Field("scope") String scope, @Field("grant_type") String grantType);

    /**
     * Returns a Call rather than an Observable, so the caller can execute it synchronously on its
     * own thread instead of subscribing.
     */
    @POST("oauth2/token")
    @FormUrlEncoded
    Call<TokenResponse> tokenRefreshCall(@Field("refresh_token") String refreshToken, @Field("client_id") String clientId,
                                         @Field("scope") String scope, @Field("grant_type") String grantType);

}
