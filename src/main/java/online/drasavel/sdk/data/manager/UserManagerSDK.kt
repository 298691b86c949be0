/*
 * Persists the signed-in user, the SDK config and several login flags in the private
 * "user-manager-sdk" preferences file, with a new Gson per instance. The user and config are
 * stored as Gson JSON encrypted through HashUtilsSDK and are read back by decrypting and parsing.
 * The flags are plain preference values with fixed defaults. logout ties this state to the
 * Facebook login and to the SessionManagerSDK singleton. Most writes use apply, which returns
 * before the disk write, while clearUser uses commit.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.facebook.login.LoginManager
import com.google.gson.Gson
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull

class UserManagerSDK(context: Context) {

    companion object {
        private const val KEY_SHARED_PREFERENCES_SDK = "user-manager-sdk"
        private const val KEY_SHARED_PREFERENCES_USER = "user-sdk"
        private const val KEY_SHARED_PREFERENCES_CONFIG = "config-sdk"
        private const val KEY_SHARED_PREFERENCES_LOG_DEBUG = "log-debug"
        private const val KEY_USERNAME_LOGIN_LAST = "user-login_last"
        private const val KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS = "need-sync-account-status"
        private const val KEY_SHARED_PREFERENCES_LOGIN_FAIL = "login-fail"
        private const val KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW = "login-play-now"
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(KEY_SHARED_PREFERENCES_SDK, Context.MODE_PRIVATE)

    private val gson: Gson = Gson()

    fun isLogged(): Boolean {
        return try {
            // Logged in means the stored user decrypts and parses to a non-null model. Any
            // exception from decryption or parsing is read as not logged in.
            val userData = gson.fromJson(
                HashUtilsSDK.decryptAES(sharedPreferences.getString(KEY_SHARED_PREFERENCES_USER, null)),
                UserModel::class.java
            )
            userData != null;
        } catch (e: Exception) {
            false
        }
    }

    fun logout() {
        try {
            // Order matters: Facebook logout runs first, then the stored user is removed, then the
            // session flag is set. An exception at any step is logged and skips the steps after
            // it, so SessionManagerSDK must be initialised for the flag write to happen.
            val loginManager = LoginManager.getInstance()
            loginManager.logOut()
            clearUser()
            SessionManagerSDK.getInstance().sessionIsFirstLogin = false
        } catch (e: Exception) {
            Log.d("[SDK_LOG_ERROR]", e.message.checkNull())
        }
    }

    fun storeUser(user: UserModel) {
        val json = gson.toJson(user)
        sharedPreferences
            .edit()
            .putString(KEY_SHARED_PREFERENCES_USER, HashUtilsSDK.encryptAES(json))
            .apply()
    }

    fun getUser(): UserModel? {
        val json = sharedPreferences.getString(KEY_SHARED_PREFERENCES_USER, null)
        // Unlike isLogged, this has no try, so a decryption or parsing failure reaches the caller.
        return gson.fromJson(HashUtilsSDK.decryptAES(json), UserModel::class.java)
    }

    fun clearUser() {
        // commit writes synchronously, so the user is gone from disk before logout moves on.
        sharedPreferences.edit().remove(KEY_SHARED_PREFERENCES_USER).commit();
    }

    //    NEED SYNC ACCOUNT STATUS
    fun getNeedSyncAccountStatus(): Boolean {
        // Defaults to true until a value is stored.
        return sharedPreferences.getBoolean(KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS, true);
    }

    fun storeNeedSyncAccountStatus(isPlayNow: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean(KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS, isPlayNow)
            .apply()
    }

    //    USER LOGIN LAST
    fun getUserNameLoginLast(): String {
        return sharedPreferences.getString(KEY_USERNAME_LOGIN_LAST, "").checkNull();
    }

    fun storeUserNameLoginLast(userName: String) {
        sharedPreferences
            .edit()
            .putString(KEY_USERNAME_LOGIN_LAST, userName)
            .apply()
    }

    //    CONFIG
    fun storeConfig(config: ConfigModel) {
        for (inputRegisterModel in config.inputRegister) {
            // Each input's dataJsElement is moved into its string data field and then set to null,
            // so the stored JSON carries it only as text. This changes the passed config itself,
            // and an input with no element keeps its existing data.
            if (inputRegisterModel.dataJsElement != null) {
                inputRegisterModel.data = inputRegisterModel.dataJsElement.toString()
            }
            inputRegisterModel.dataJsElement = null
        }

        val json = gson.toJson(config)
        sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_CONFIG, HashUtilsSDK.encryptAES(json))
            .apply()
    }

    fun getConfig(): ConfigModel? {
        val json = sharedPreferences.getString(KEY_SHARED_PREFERENCES_CONFIG, null)
        return gson.fromJson(HashUtilsSDK.decryptAES(json), ConfigModel::class.java)
    }

    fun clearConfig() {
        // Putting null removes the key, so a later getConfig reads no stored string.
        sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_CONFIG, null).apply()
    }

    //    LOGIN FAIL
    fun getLoginFailStatus(): Int {
        // Defaults to 0 when nothing has been stored.
        return sharedPreferences.getInt(KEY_SHARED_PREFERENCES_LOGIN_FAIL, 0);
    }

    fun storeLoginFailStatus(status: Int) {
        sharedPreferences
            .edit()
            .putInt(KEY_SHARED_PREFERENCES_LOGIN_FAIL, status)
            .apply()
    }

    //    LOGIN PLAY NOW
    val loginPlayNowStatus: Boolean get() {
        // Defaults to false until storeLoginPlayNowStatus writes a value.
        return sharedPreferences.getBoolean(KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW, false);
    }

    fun storeLoginPlayNowStatus(isLogin: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean(KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW, isLogin)
            .apply()
    }
}
