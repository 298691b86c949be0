/*
 * Static entry points that game script calls into, forwarding each request to the Android side.
 * The splash methods post a Runnable to a main-looper Handler, so the static splash dialog owned
 * by MainActivity is only touched on the UI thread, in the order the calls were posted.
 * getGameInfo returns the stored gameInfo to script through a callback rather than a return value,
 * and reloadGame runs a script snippet. The account, payment and logging methods call straight
 * into mMainActivity on the caller's thread, so MainActivity.onCreate must have run first.
 */
package demo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so a call from any thread runs its Runnable later on the UI
     * thread, in post order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Set in MainActivity.onCreate; the forwarding methods below dereference it without a check.
     */
    public static MainActivity mMainActivity = null;
    /**
     * Returns at once; the dismiss happens only when the posted Runnable runs on the UI thread.
     */
    public static void hideSplash()
    {
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                            MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
    public static void setFontColor(String color)
    {
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an
                            // unparseable string throws IllegalArgumentException here on the UI
                            // thread, not back to the caller.
                            MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }
    public static void setTips(JSONArray tips)
    {
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                String[] tips_list;
                try {
                    // The array is read when the Runnable runs, not when setTips is called; if any
                    // getString fails, setTips is skipped entirely rather than receiving a partial
                    // list.
                    tips_list = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tips_list[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tips_list);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
    public static void bgColor(String color)
    {
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                              MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }
    public static void loading(double percent)
    {
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                            // The cast truncates toward zero, so 42.9 becomes 42 and -0.5 becomes
                            // 0.
                            MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }
    public static void showTextInfo(boolean show)
    {
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                            MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }
    /**
     * Filled by MainActivity.initializeLayaEngine with the "data" object of the init response plus
     * the added "url" and "username" keys.
     */
    public static JSONObject gameInfo = null;
    public static void getGameInfo()
    {

        // Script gets the value asynchronously, through the callback registered under the name
        // "getGameInfo", after this Runnable runs.
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                            // gameInfo is filled by MainActivity.initializeLayaEngine before the
                            // engine starts. It is kept, so a reloaded script gets it again.
                            ExportJavaFunction.CallBackToJS(JSBridge.class, "getGameInfo",gameInfo.toString());
            }
        });
    }

    public static void reloadGame() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The guard makes the reload a no-op when window.location does not exist.
                ConchJNI.RunJS("if(window.location){window.location.reload();}");
            }
        });
    }
  
    /**
     * Unlike the splash methods, this and the methods below run on the calling thread; only
     * logRoleCreate and logRoleLogin hop to the UI thread inside MainActivity. roleId is passed
     * into MainActivity's parameter named otherData.
     */
    public static void payment(String packageId,String orderId, String serverId, String roleId) {
        System.out.println("java payment: "+" packageId:" +packageId+" :"+ orderId+" :"+ serverId+" :"+ roleId);
        mMainActivity.payment(packageId,orderId, serverId, roleId);
    }

    public static void loginout() {
        System.out.println("loginout...");
        mMainActivity.loginout();
    }
    public static void logindelete() {
        System.out.println("logindelete...");
        mMainActivity.logindelete();
    }
    public static void feedbackApp() {
        System.out.println("feedbackApp...");
        mMainActivity.feedbackApp();
    }
    public static void showPopupEvent() {
        System.out.println("showPopupEvent...");
        mMainActivity.showPopupEvent();
    }
    public static void showVipMemberBanner() {
        System.out.println("showVipMemberBanner...");
        mMainActivity.showVipMemberBanner();
    }
    public static void logRoleCreate(String roleId,String roleName,String serverId) {
        System.out.println("logRoleCreate...roleId:"+roleId+ " roleName:"+ roleName+" serverId:"+ serverId);
        mMainActivity.logRoleCreate(roleId,roleName,serverId);
    }
    public static void logRoleLogin(String roleId,String roleName,String serverId) {
        System.out.println("logRoleLogin...roleId:"+roleId+ " roleName:"+ roleName+" serverId:"+ serverId);
        mMainActivity.logRoleLogin(roleId,roleName,serverId);
    }
}
