/*
 * Activity that hosts the game. onCreate shows the splash and starts the SDK update check;
 * onPlayGame starts login, and onLoginSuccess sends a signed JSON init request with OkHttp. A
 * successful response is parsed on the UI thread into JSBridge.gameInfo and a game URL, and
 * initEngine then builds the engine plugin and installs its view. The lifecycle overrides reach
 * the plugin only after isLoad is set, and JSBridge calls the public methods here, sharing the
 * static mSplashDialog.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.security.MessageDigest;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import online.drasavel.sdk.data.model.ChargeToGameResultModel;
import online.drasavel.sdk.data.model.CheckUpdateModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.ui.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements SDKManager.AuthCallback, SDKManager.PaymentCallback {
    private IPlugin mPlugin = null; // 插件对象
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Becomes true only at the end of initEngine; until then mPlugin is null and the lifecycle
     * methods must not touch it.
     */
    boolean isLoad = false;
    boolean isExit = false;

    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Static so JSBridge can reach it; replaced whenever onCreate runs on a new root instance.
     */
    public static SplashDialog mSplashDialog;

    /**
     * One client is reused for the init request.
     */
    private OkHttpClient client = new OkHttpClient();
    /**
     * Main-looper handler that carries the delayed phone verification; onDestroy clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不是任务栈根部时直接关闭，避免重复打开
        if (!isTaskRoot()) {
            // Returns before JSBridge.mMainActivity and mSplashDialog are reassigned, so the
            // bridge keeps pointing at the root instance.
            this.finish();
            return;
        }
        // requestFeature must run before any content is set; setContentView is only called later,
        // in initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        SDKManager.INSTANCE.initSDK(getApplication());
        // The game only proceeds through onPlayGame; the other two callbacks just show a toast and
        // never start login.
        SDKManager.INSTANCE.checkUpdate(MainActivity.this, this, true, new SDKManager.CheckUpdateCallback() {
            @Override
            public void onUpdate() {
                Toast.makeText(getBaseContext(), "onUpdate", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCheckUpdateSuccess(int type, CheckUpdateModel checkUpdateModel) {
                Toast.makeText(getBaseContext(), "onCheckUpdateSuccess", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPlayGame() {
                sdkLogin();
            }
        });
    }

    private void sdkLogin() {
        // This activity is the AuthCallback, so the outcome arrives in onLoginSuccess,
        // onLoginFail, onVerifyPhone or onLogoutResult below.
        SDKManager.INSTANCE.login(getBaseContext(), this);
    }

    /**
     * This activity is the PaymentCallback, so results come back to onPaymentSuccess or
     * onPaymentFail.
     */
    public void payment(String packageId, String orderId, String serverId, String otherData) {
        SDKManager
        .INSTANCE
        .payment(
            getBaseContext(),
            packageId,
            orderId,
            serverId,
            otherData,
            this
        );
    }

    public void feedbackApp() {
        SDKManager.INSTANCE.feedbackApp(
            MainActivity.this,
            new SDKManager.FeedbackAppCallback() {
                @Override
                public void onFeedbackAppResult(
                    boolean result,
                    String msg
                ) {}
            }
        );
    }

    public void showPopupEvent() {
        SDKManager.INSTANCE.showPopupEvent(getBaseContext());
    }

    public void showVipMemberBanner() {
        SDKManager.INSTANCE.showVipMemberBanner(MainActivity.this);
    }

    public void logRoleCreate(String roleId,String roleName,String serverId) {
        // JSBridge calls this on whatever thread the bridge call arrives on, so the SDK call is
        // moved to the UI thread; runOnUiThread runs it immediately when already there.
        runOnUiThread(() -> SDKManager.INSTANCE.logRoleCreate(MainActivity.this,roleId,roleName,serverId));
    }

    public void logindelete() {
    }

    public void logRoleLogin(String roleId,String roleName,String serverId) {
        runOnUiThread(() -> SDKManager.INSTANCE.logRoleLogin(MainActivity.this,roleId,roleName,serverId));
    }

    /**
     * Uses its own AuthCallback, so the activity's onLogoutResult is not invoked here; only a true
     * result restarts the app.
     */
    public void loginout() {
        SDKManager
        .INSTANCE
        .logout(
        MainActivity.this,
        false,
        new SDKManager.AuthCallback() {
            @Override
            public void onLoginFail(String msg) {}

            @Override
            public void onLoginSuccess(UserModel userModel) {}

            @Override
            public void onLogoutResult(boolean result) {
                System.out.println("登出结果返回：" + result);
                if (result) {
                    runOnUiThread(() -> restartApp());
                }
            }

            @Override
            public void onVerifyPhone(int timeRepeat) {}
        });
    }

    /**
     * Starts a fresh MainActivity in a new task, finishes every activity in this affinity, then
     * kills the current process, so static state such as mSplashDialog, gameInfo and
     * JSBridge.mMainActivity does not carry over.
     */
    private void restartApp() {
        System.out.println("重启app...");
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, 32 in all; on any exception it
     * prints the trace and returns an empty string.
     */
    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes the byte unsigned: -1 gives "ff", while 10 gives "a",
                // which the check below pads to "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    result.append("0");
                }
                result.append(temp);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the username and userid are carried into initializeLayaEngine; the request itself sends
     * the token, the version and a signature.
     */
    private void getFlashvars(String username, String userid, String auth_token) {
        mSplashDialog.setTip("Đang khởi tạo trò chơi...");
        JSONObject json = new JSONObject();
        String versionName = "";
        try {
            try {
                // If the package is not found, versionName stays empty and is still sent.
                versionName = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {}
            String time = String.valueOf(System.currentTimeMillis());
            // Signs the token, the time string and the fixed salt joined with no separators, using
            // the same time string that goes into the "time" field, so the receiver can recompute
            // the value.
            String sign = md5(auth_token + time + "YOUR_SIGN_SALT");
            System.out.println("package_name:com.example.game versionName："+versionName+" time:" + time);
            json.put("package_name", "com.example.game");
            json.put("version", versionName);//app版本
            json.put("access_token", auth_token);//用户会话
            json.put("sign", sign);// md5(access_token+time+salt)
            json.put("time", time);// 时间戳
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.get("application/json; charset=utf-8");
        // The body is built even if a put above failed, in which case it holds only the keys added
        // before the failure.
        RequestBody body = RequestBody.create(json.toString(), JSON);
        Request request = new Request.Builder()
            // The game-init URL: the stub server on this machine unless the system property
            // demo.initUrl names another.
            .url(System.getProperty("demo.initUrl", "http://127.0.0.1:18765/common/init"))
            .post(body)
            .build();
        // enqueue returns immediately; both callbacks run on an OkHttp worker thread.
        client
            .newCall(request)
            .enqueue(new Callback() {
                @Override
                public void onFailure(
                    Call call,
                    IOException e
                ) {
                    e.printStackTrace();
                    // OkHttp calls back on a worker thread; the splash is changed on the UI thread.
                    runOnUiThread(() -> MainActivity.mSplashDialog.setTip("初始化请求失败"));
                }

                @Override
                public void onResponse(
                    Call call,
                    Response response
                ) throws IOException {
                    // A non-2xx response is closed and shown like a failed call; the engine is
                    // never started.
                    if (response.isSuccessful()) {
                        // The body is read here on the worker thread, which also closes it, and
                        // only the resulting string is handed to the UI thread.
                        String jsonResponse = response.body().string();
                        runOnUiThread(() -> {
                            try {
                                // A malformed response throws JSONException, which is only
                                // printed, so the splash stays up and the engine is not started.
                                initializeLayaEngine(jsonResponse, username, userid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        response.close();
                        runOnUiThread(() -> MainActivity.mSplashDialog.setTip("初始化请求失败"));
                    }
                }
            });
    }

    /**
     * Expects {"data": {"baseurl": ..., "Index": ...}}; the URL is the two strings joined
     * directly, so "a/" with "b.js" gives "a/b.js", and a non-string value throws
     * ClassCastException.
     */
    private void initializeLayaEngine(String jsonResponse, String username, String userid) throws JSONException {
        System.out.println("初始化请求完成："+jsonResponse);
        JSONObject jsonObject = new JSONObject(jsonResponse);
        JSONObject dataObject = (JSONObject) jsonObject.get("data");
        String gameUrl = (String)dataObject.get("baseurl") + (String)dataObject.get("Index");
        dataObject.put("url", gameUrl);
        dataObject.put("username", username);
        // gameInfo holds this same object, so the added url and username are what script later
        // receives from JSBridge.getGameInfo.
        JSBridge.gameInfo = dataObject;
        String finalUrl = dataObject.getString("url");
        initEngine(finalUrl);
    }

    public void initEngine(String gameUrl) {
        // The proxy must be attached and the options set before game_plugin_init; the view exists
        // only after init.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        // 插件设置参数，每次设置一个参数
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl",gameUrl);
        // 在主线程中调用
        mPlugin.game_plugin_init(3);
        // 添加上view
        setContentView(mPlugin.game_plugin_get_view());

        // Set last, so pause, resume and destroy reach the plugin only once it is fully built.
        isLoad = true;
    }

    // 判断网络是否正常
    public boolean isOpenNetwork(Context context) {
        // When the config turns the check off, the network is always reported as available.
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The network counts as up only if active network info exists and is both available and
        // connected.
        return !(
            connManager.getActiveNetworkInfo() == null ||
            !connManager.getActiveNetworkInfo().isAvailable() ||
            !connManager.getActiveNetworkInfo().isConnected()
        );
    }

    // 弹出网络设置对话框，选择后打开无线设置
    public void settingNetwork(
        final Context context,
        final int requestcode
    ) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog
            .setTitle("连接失败，请检查网络或与开发商联系")
            .setMessage("是否对网络进行设置?");
        dialog.setPositiveButton(
            "是",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(
                    DialogInterface dialog,
                    int which
                ) {
                    Intent mintent = null;
                    try {
                        // Build.VERSION.SDK is the API level as a string; above GINGERBREAD_MR1
                        // (API 10) the public wireless-settings action is used, otherwise the
                        // settings component is named explicitly.
                        if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            mintent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            mintent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            mintent.setComponent(comp);
                            mintent.setAction("android.intent.action.VIEW");
                        }
                        ((Activity) context).startActivityForResult(mintent, requestcode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        );
        dialog.setNegativeButton(
            "否",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(
                    DialogInterface dialog,
                    int which
                ) {
                    dialog.cancel();
                    ((Activity) context).finish();
                }
            }
        );
        AlertDialog alertDialog = dialog.create();
        // Prevents dismissal by touching outside, so the user must pick a button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(
        int requestCode,
        int resultCode,
        Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses during the splash or login phase skip the plugin because it does not exist yet.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (isLoad) {
            // 关闭插件
            mPlugin.game_plugin_onDestory();
        }
        // Drops any phone verification still pending from onVerifyPhone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(
        int keyCode,
        KeyEvent event
    ) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginFail(String msg) {
        Toast.makeText(this, String.format("Login Fail: %s", msg), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginSuccess(UserModel userModel) {
        Toast.makeText(this, String.format("Login Success: %s", userModel.getUserName()), Toast.LENGTH_LONG).show();
        System.out.println("Login Success:"+userModel.getUserName()+"  id:"+userModel.getUserId());
        // Login success is the only path that sends the init request and so eventually starts the
        // engine.
        getFlashvars(userModel.getUserName(),userModel.getUserId(),userModel.getAccessToken());
    }

    @Override
    public void onVerifyPhone(int remind) {
        System.out.println("onVerifyPhone..." + remind);
        // remind is in minutes and is converted to milliseconds, so 5 gives 300000 ms; the long
        // literal keeps the product from overflowing int.
        handler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(() -> {
                    System.out.println("verifyPhone...");
                    SDKManager.INSTANCE.verifyPhone(MainActivity.this);
                });
            }
        }, remind * 60 * 1000L);// 延迟执行的时间（分钟）
    }

    @Override
    public void onLogoutResult(boolean result) {
        System.out.println("onLogoutResult..." + result);
        Toast.makeText(this, String.format("Login Fail: %s",result), Toast.LENGTH_LONG).show();
        runOnUiThread(() -> {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            // The two flags are distinct bits, so + acts as OR; CLEAR_TASK with NEW_TASK replaces
            // the existing task without killing the process, unlike restartApp.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    @Override
    public void onPaymentFail(String msg) {
        Toast.makeText(this, String.format("Payment Failed: %s", msg), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentSuccess(ChargeToGameResultModel chargeToGameResultModel) {
        Toast.makeText(this, String.format("Payment Success: %s", chargeToGameResultModel.getAmount()), Toast.LENGTH_LONG).show();
    }
}
