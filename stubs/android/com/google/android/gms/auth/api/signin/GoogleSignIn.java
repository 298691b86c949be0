// Stand-in for Google Sign-In (play-services-auth, com.google.android.gms.auth.api.signin) for local runs and tests.
// No Google service is reached: every sign-in result is one local account, so the project's
// code goes on to its own server. GoogleSignInOptions is the real class from play-services-base.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final String localId = "google-local-1";
    private static final String localIdToken = "google-local-id-token";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Always a completed, successful task with the local account, whatever the intent. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Play services instead fails this task with an ApiException on cancel or error.
        return Tasks.forResult(new GoogleSignInAccount(localId, localIdToken));
    }
}
