// Stand-in for the Facebook Android SDK (com.facebook) for local runs and tests.
// No Facebook service is reached: a login signs in one local identity at once and hands it to
// the registered callback, so the project's code goes on to its own server.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static final String localUserId = "fb-local-1";
    private static final String localToken = "fb-local-token";

    private volatile FacebookCallback<LoginResult> callback;

    private LoginManager() {}

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Keeps one callback, replaced by each call, and ignores the manager; the Facebook SDK
     * delivers results through that manager's onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken accessToken = new AccessToken(localToken, localUserId);
        AccessToken.setCurrentAccessToken(accessToken);
        FacebookCallback<LoginResult> registered = callback;
        if (registered != null) {
            registered.onSuccess(new LoginResult(accessToken));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
