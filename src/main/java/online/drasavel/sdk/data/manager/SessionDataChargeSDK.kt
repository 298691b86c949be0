/*
 * Stores one SessionChargeModel as JSON in a private SharedPreferences file through a single
 * process-wide instance. init must run with a Context before get or set, because the preferences,
 * editor and Gson are lateinit. Reading with nothing stored returns a new default model, and each
 * write commits at once.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import online.drasavel.sdk.data.model.SessionChargeModel

class SessionDataChargeSDK {
    /**
     * The same string serves as the stored key and as the preferences file name.
     */
    private val dataCharge: String = "SessionDataCharge"
    private val PREF_NAME = "SessionDataCharge"
    private lateinit var mPref: SharedPreferences
    private lateinit var mEditor: SharedPreferences.Editor
    private lateinit var mGson: Gson


    /**
     * The JVM creates INSTANCE once, when getInstance first touches Holder.
     */
    private object Holder {
        val INSTANCE = SessionDataChargeSDK()
    }

    companion object {
        @JvmStatic
        fun getInstance(): SessionDataChargeSDK {
            return Holder.INSTANCE
        }
    }

    fun init(context: Context) {
        mPref = context.getSharedPreferences(
            PREF_NAME, Context.MODE_PRIVATE
        )
        mEditor = mPref.edit()
        mGson = Gson()
    }

    fun getSessionDataCharge(): SessionChargeModel {
        val json = mPref.getString(dataCharge, "")
        // A missing or empty value yields a default model instead of being parsed.
        if (json.isNullOrEmpty()) return SessionChargeModel()

        return mGson.fromJson(json, SessionChargeModel::class.java)
    }

    fun setSessionDataCharge(value: SessionChargeModel) {
        val json = mGson.toJson(value)
        if (json.isNullOrEmpty()) {
            // Putting null removes the key, so a later read returns the default model.
            mEditor.putString(dataCharge, null)
        } else {
            mEditor.putString(dataCharge, json)
        }
        // commit writes synchronously on the calling thread, reusing the single editor created in
        // init.
        mEditor.commit()
    }
}
