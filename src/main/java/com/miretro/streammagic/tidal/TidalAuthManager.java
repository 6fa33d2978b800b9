/*
 * Runs the Tidal login and keeps the resulting tokens and session data. startLogin builds a
 * LoginURL with a code challenge and marks a redirect as pending. The code that the redirect
 * returns goes to authenticate, which exchanges it with the verifier for tokens, saves the refresh
 * token in SharedPrefs, then fetches sessions to fill TidalSession with user, session and country.
 * If a stored refresh token exists, the constructor instead refreshes the access token and fetches
 * sessions without reporting to loginResult. Every subscription is kept in one
 * CompositeDisposable, and startLogin must run before getLoginURL or authenticate because both
 * read loginURL.
 */
package com.miretro.streammagic.tidal;

import com.miretro.streammagic.tidal.model.LoginURL;
import com.miretro.streammagic.utils.Log;
import com.miretro.streammagic.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class TidalAuthManager implements ITidalAuthManager {
    private static final String TAG = "TAM";
    /**
     * Created lazily by getInstance, but the constructor is public, so other instances can still
     * be made.
     */
    private static TidalAuthManager instance;
    private CompositeDisposable compositeDisposable;
    /**
     * Emits only for logins finished through authenticate: true once session data is stored, false
     * if the token exchange or session fetch fails; as a PublishSubject it does not replay, so
     * late subscribers miss earlier results.
     */
    private PublishSubject<Boolean> loginResultPublishSubject;
    private LoginURL loginURL;
    /**
     * True from startLogin until authenticate is called with the redirect code.
     */
    private boolean redirectPending;
    private String refreshToken;

    public static TidalAuthManager getInstance() {
        if (instance == null) {
            instance = new TidalAuthManager();
        }
        return instance;
    }

    public TidalAuthManager() {
        this.compositeDisposable = new CompositeDisposable();
        this.loginResultPublishSubject = PublishSubject.create();
        this.redirectPending = false;
        Log.d(TAG, "TidalAuthManager()");
        this.refreshToken = SharedPrefs.INSTANCE.getTidalRefreshToken();
        Log.d(TAG, "refreshToken " + (this.refreshToken != null ? "set" : "null"));
        // A stored refresh token lets the session be restored without a new login
        if (this.refreshToken != null && !this.refreshToken.isEmpty()) {
            this.compositeDisposable.add(tokenRefreshDisposable());
        }
    }

    @Override
    public void authenticate(String code) {
        Log.d(TAG, "authenticate");
        this.redirectPending = false;
        // The verifier must come from the same LoginURL whose URL was opened, so a second
        // startLogin before this call would send a mismatched verifier.
        this.compositeDisposable.add(tokenDisposable(code, this.loginURL.getCodeChallenge().getVerifier()));
    }

    @Override
    public Observable<Boolean> loginResult() {
        return this.loginResultPublishSubject;
    }

    @Override
    public void startLogin() {
        this.loginURL = new LoginURL();
        this.redirectPending = true;
    }

    @Override
    public String getLoginURL() {
        return this.loginURL.getUrl();
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    private Disposable tokenDisposable(String code, String codeVerifier) {
        return TidalAuthControlPoint.getInstance().token(code, codeVerifier).subscribe(response -> {
                    Log.d(TAG, "<-- " + response.toString());
                    TidalSession.getInstance().setAccessToken(response.getAccessToken());
                    // Saved before the session fetch, so a later construction can refresh even
                    // when the sessions call fails.
                    TidalAuthManager.this.storeRefreshToken(response.getRefreshToken());
                    TidalAuthManager.this.compositeDisposable.add(TidalAuthManager.this.sessionsDisposable(true));
                },
                throwable -> {
                    Log.d(TAG, "ERROR: tokenDisposable throwable=" + throwable.toString());
                    TidalAuthManager.this.loginResultPublishSubject.onNext(Boolean.valueOf(false));
                });
    }

    private Disposable tokenRefreshDisposable() {
        return TidalAuthControlPoint.getInstance().tokenRefresh(this.refreshToken).subscribe(response -> {
                    Log.d(TAG, "<-- " + response.toString());
                    TidalSession.getInstance().setAccessToken(response.getAccessToken());
                    // Passing false keeps a silent restore from emitting a login result, and
                    // refresh errors below are only logged.
                    TidalAuthManager.this.compositeDisposable.add(TidalAuthManager.this.sessionsDisposable(false));
                },
                throwable -> Log.d(TAG, "ERROR: tokenRefreshDisposable throwable=" + throwable.toString()));
    }

    /**
     * notify controls whether this fetch reports success or failure to loginResult subscribers.
     */
    private Disposable sessionsDisposable(boolean notify) {
        return TidalClientControlPoint.getInstance().getSessions().subscribe(response -> {
                    Log.d(TAG, "<-- " + response.toString());
                    TidalSession.getInstance().setUserId(response.getUserId());
                    TidalSession.getInstance().setSessionId(response.getSessionId());
                    TidalSession.getInstance().setCountryCode(response.getCountryCode());
                    if (notify) {
                        TidalAuthManager.this.loginResultPublishSubject.onNext(Boolean.valueOf(true));
                    }
                },
                throwable -> {
                    Log.d(TAG, "ERROR: sessionsDisposable throwable=" + throwable.toString());
                    if (notify) {
                        TidalAuthManager.this.loginResultPublishSubject.onNext(Boolean.valueOf(false));
                    }
                });
    }

    private void storeRefreshToken(String rt) {
        Log.d(TAG, "storeRefreshToken");
        this.refreshToken = rt;
        SharedPrefs.INSTANCE.setTidalRefreshToken(rt);
    }

    @Override
    public void invalidateTokens() {
        this.refreshToken = null;
        TidalSession.getInstance().invalidateAccessToken();
        SharedPrefs.INSTANCE.removeTIDALToken();
    }

    public boolean isRedirectPending() {
        return this.redirectPending;
    }
}
