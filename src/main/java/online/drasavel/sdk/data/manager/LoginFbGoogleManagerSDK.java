/*
 * Wraps Facebook and Google sign-in for an Android screen and reports every outcome through one
 * CallBackLogin listener. The constructor registers a Facebook callback on the shared LoginManager
 * through a new CallbackManager, builds a Google sign-in client and signs out of Google straight
 * away. Facebook login starts with handleLoginFb, and the host activity must pass its activity
 * results to the manager returned by getCallbackManager so the registered callback fires. Google
 * login starts with handleLoginGoogle, and the host must forward onActivityResult arguments to
 * handleResultGoogle. logout clears both sessions.
 */
package online.drasavel.sdk.data.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import online.drasavel.sdk.R;

public class LoginFbGoogleManagerSDK {

    /**
     * Receives every login outcome; it is set once in the constructor and is not null-checked
     * before use, so a null listener makes any callback throw.
     */
    private CallBackLogin listener;
    /**
     * Created in init and returned by getCallbackManager so the host can hand Facebook activity
     * results to it.
     */
    private CallbackManager callbackManager;
    /**
     * Request code that starts the Google sign-in activity and lets handleResultGoogle recognise
     * its result.
     */
    private static final int RC_SIGN_IN = 12345;
    private com.google.android.gms.auth.api.signin.GoogleSignInClient mGoogleSignInClient;

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public LoginFbGoogleManagerSDK(Activity activity, CallBackLogin listener) {
        this.listener = listener;
        init(activity);
    }

    private void init(Activity activity) {
        // tạo callbackManager
        callbackManager = CallbackManager.Factory.create();
        // đăng ký sự kiện callback
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The LoginResult is passed through unchanged; reading the token or permissions
                // from it is left to the listener.
                listener.onLoginFacebookSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                // Only Facebook cancellations reach onCancel; a cancelled Google sign-in ends in
                // onLoginGoogleFailed instead.
                listener.onCancel();
            }

            @Override
            public void onError(com.facebook.FacebookException exception) {
                listener.onLoginFacebookFailed(exception);

            }
        });
        // The same string resource is passed as the server client ID for both the server auth code
        // and the ID token requests below.
        String GOOGLE_API_KEY = activity.getString(R.string.GOOGLE_API_KEY);

        // Cấu hình đăng nhập
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestServerAuthCode(GOOGLE_API_KEY)
                .requestIdToken(GOOGLE_API_KEY)
                .build();

        // Tạo đối tượng GoogleAPI
        mGoogleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
        //bắt đầu đăng xuất
        mGoogleSignInClient.signOut();
    }

    /**
     * Asks for the public_profile and email read permissions; the outcome arrives later through
     * the callback registered in init, once the host forwards the activity result to the
     * CallbackManager.
     */
    public void handleLoginFb(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void handleLoginGoogle(Activity activity) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The picker's result returns to the activity's onActivityResult tagged with RC_SIGN_IN,
        // where it must be passed on to handleResultGoogle.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * The host can forward all of its activity results here: any request code other than 12345 is
     * ignored. resultCode is not read, so success or failure is taken only from the task built
     * from data.
     */
    public void handleResultGoogle(int requestCode, int resultCode, Intent data) {
        // kiểm tra result trả về từ sự kiện login GOOGLE
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    //hàm xử lý kết quả trả về từ sự kiện login GOOGLE
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the task failed, for example when the user
            // cancels, so this line splits the success and failure paths.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // thông báo login thành công với đối tượng user account
            listener.onLoginGoogleSuccess(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("LoginFbGoogleManager", "signInResult:failed code=" + e.getStatusCode());
            // thông báo Login thật bại
            listener.onLoginGoogleFailed();
        }
    }

    //hàm kiểm tra trạng thái login Facebook
    public boolean isFBLoggedIn() {
        // Checks the Facebook session only and says nothing about Google. The token is null when
        // no Facebook session exists, and an expired token counts as logged out.
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        return currentAccessToken != null && !currentAccessToken.isExpired();
    }

    /**
     * Facebook logout runs first; if it throws, the Google signOut is skipped and the exception is
     * only logged.
     */
    public void logout() {
        try {
            LoginManager.getInstance().logOut();    //facebook logout
            mGoogleSignInClient.signOut();      // google logout
        } catch (Exception e) {
            Log.d("[SDK_LOG_ERROR]", e.getMessage());
        }
    }

    /**
     * The listener gets no detail on a Google failure; the status code is only written to the log
     * in handleSignInResult.
     */
    public interface CallBackLogin {
        void onLoginFacebookSuccess(LoginResult result);

        void onCancel();

        void onLoginFacebookFailed(FacebookException error);

        void onLoginGoogleSuccess(GoogleSignInAccount account);

        void onLoginGoogleFailed();
    }
}
