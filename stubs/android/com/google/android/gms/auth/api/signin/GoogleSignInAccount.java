// Stand-in for Google Sign-In (play-services-auth, com.google.android.gms.auth.api.signin) for local runs and tests.
// Note: play-services-base also ships a class of this name; this one replaces it so the local
// identity can be set.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    /**
     * Never null here, unlike Google's without requestIdToken.
     */
    public String getIdToken() {
        return idToken;
    }
}
