// Stand-in for Google Sign-In (play-services-auth, com.google.android.gms.auth.api.signin) for local runs and tests.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    /** Test hook: the action of the intent getSignInIntent gives (no activity handles it). */
    public static final String SIGN_IN_ACTION = "standin.google.signin.SIGN_IN";

    GoogleSignInClient() {}

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }

    /** There is no cached account to forget. */
    public void signOut() {}
}
