/*
 * Keeps SDK session state in a private SharedPreferences file reached through one process-wide
 * instance. It holds two boolean flags, two strings, and a list of charge-to-game records stored
 * as AES-encrypted Gson JSON. init must run before any property or handler is used, because the
 * preferences, editor and Gson are lateinit and throw until set. The list handlers each decode the
 * stored list, change that copy, and assign it back, since only the setter writes to storage.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull

class SessionManagerSDK {

    companion object {
        /**
         * Returns the single instance held by Holder, which is created when Holder is first
         * loaded, on the first call here.
         */
        @JvmStatic
        fun getInstance(): SessionManagerSDK = Holder.instance
    }

    private object Holder {
        val instance = SessionManagerSDK()
    }

    private lateinit var mPref: SharedPreferences
    /**
     * One editor is reused for every write, and each setter commits right away, so the value is on
     * disk when the setter returns.
     */
    private lateinit var mEditor: SharedPreferences.Editor
    private lateinit var mGson: Gson

    private val PREF_NAME = "SessionManager"
    private val dataIsDebugAPI = "SessionIsDebugAPI"
    private val dataIsFirstLogin = "SessionIsFirstLogin"
    private val dataReferrer = "SessionDataReferrer"
    private val dataCPCode = "SessionDataCPCode"
    private val chargeToGame = "SessionChargeToGame"

    fun init(context: Context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        mEditor = mPref.edit()
        mGson = Gson()
    }

    var sessionIsDebugAPI: Boolean
        get() {
            return mPref.getBoolean(dataIsDebugAPI, false)
        }
        set(value) {
            mEditor.putBoolean(dataIsDebugAPI, value)
            mEditor.commit()
        }

    var sessionIsFirstLogin: Boolean
        get() {
            // Defaults to true, so a fresh install reads as a first login until something stores
            // false.
            return mPref.getBoolean(dataIsFirstLogin, true)
        }
        set(value) {
            mEditor.putBoolean(dataIsFirstLogin, value)
            mEditor.commit()
        }

    var sessionDataReferrer: String
        get() {
            return mPref.getString(dataReferrer, "").checkNull()
        }
        set(value) {
            mEditor.putString(dataReferrer, value)
            mEditor.commit()
        }

    var sessionDataCPCode: String
        get() {
            return mPref.getString(dataCPCode, "").checkNull()
        }
        set(value) {
            mEditor.putString(dataCPCode, value)
            mEditor.commit()
        }

    // Stored as AES-encrypted JSON
    var sessionChargeToGame: MutableList<ChargeToGameModel>
        get() {
            // Each read decodes a new list from storage, so changes to the returned list are lost
            // unless the list is assigned back.
            val dataStringEncrypt = mPref.getString(chargeToGame, "")
            return if (!dataStringEncrypt.isNullOrEmpty()) {
                val typeToken = object : TypeToken<MutableList<ChargeToGameModel>>() {}.type
                val decryptData = HashUtilsSDK.decryptAES(dataStringEncrypt)
                mGson.fromJson(
                    decryptData,
                    typeToken
                )
            } else {
                mutableListOf()
            }
        }
        set(value) {
            val dataString = mGson.toJson(value)
            if (!dataString.isNullOrEmpty()) {
                mEditor.putString(chargeToGame, HashUtilsSDK.encryptAES(dataString))
            } else {
                // Writing null removes the key, so the getter then returns an empty list.
                mEditor.putString(chargeToGame, null)
            }
            mEditor.commit()
        }

    fun handleDeleteItemChargeToGame(orderID: String?) {
        val chargeToGameListTemp = sessionChargeToGame
        if (orderID != null) {
            // Removes only the first entry whose OrderID matches. The break stops iteration right
            // after the removal, which would otherwise make the iterator throw on its next step.
            for ((index, chargeToGameModel) in chargeToGameListTemp.withIndex()) {
                if (orderID == chargeToGameModel.OrderID) {
                    chargeToGameListTemp.removeAt(index)
                    break
                }
            }
        } else {
            // A null orderID drops every stored entry.
            chargeToGameListTemp.clear()
        }
        sessionChargeToGame = chargeToGameListTemp
    }

    fun handleClearAllItemChargeToGame() {
        sessionChargeToGame.clear()
        // This assignment writes an empty list, removing every stored entry.
        sessionChargeToGame = mutableListOf()
    }

    fun handleAddItemChargeToGame(itemChargeToGame: ChargeToGameModel) {
        val chargeToGameListTemp = sessionChargeToGame
        var check = true
        // Acts as an upsert keyed by OrderID. With stored [A, B], adding B2 that shares B's
        // OrderID gives [A, B2], and adding C after that gives [A, B2, C].
        for ((index, chargeToGameModel) in chargeToGameListTemp.withIndex()) {
            if (itemChargeToGame.OrderID == chargeToGameModel.OrderID) {
                chargeToGameListTemp[index] = itemChargeToGame
                check = false
                break
            }
        }
        if (check) {
            chargeToGameListTemp.add(itemChargeToGame)
        }
        sessionChargeToGame = chargeToGameListTemp
    }

}
