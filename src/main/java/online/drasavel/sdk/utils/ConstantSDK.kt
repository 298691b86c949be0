/*
 * Holds the SDK's shared string constants: log tags, version and client identifiers, and grouped
 * keys for event types, data types, intent extras, screens, results, URL prefixes, notification
 * topics and input types. Each nested class only wraps const values in a companion object, so they
 * are read as, for example, ConstantSDK.KeyIntent.keyData, with no instance created.
 */
package online.drasavel.sdk.utils

object ConstantSDK {
    const val LOG_TAG_ADJUST = "[SDK_LOG_ADJUST]";
    const val LOG_TAG = "[SDK_LOG_DEBUG]";
    const val LOG_TAG_ERROR = "[SDK_LOG_ERROR]";

    /**
     * HashUtilsSDK.getHashCodeConfig puts this value into the signed string, so changing it
     * changes every config signature.
     */
    const val VERSION_SDK = "1.0.3";
    const val QR_CODE = "QR Code";
    /**
     * getHashCodeLoginQuickDevice puts this value into its signed string between deviceId and
     * dateTime.
     */
    const val CLIENT_OS = "android";
    const val CLIENT_IP = "";

    /**
     * Being const, these values can be used directly as when branches and in other compile-time
     * positions.
     */
    class TypeEvent {
        companion object {
            const val GET_DATA_LOGIN = "GET_DATA_LOGIN";
            const val GET_DATA_REGISTER = "GET_DATA_REGISTER";
            const val GET_DATA_REFRESH_USER = "GET_DATA_REFRESH_USER";
            const val GET_DATA_CONFIG = "GET_DATA_CONFIG";
        }
    }

    class DataType {
        companion object {
            const val REGISTER = "REGISTER";
            const val LOGIN = "LOGIN";
            const val CONFIG = "CONFIG";
            const val REFRESH_USER = "REFRESH_USER";
            const val VIP_MEMBER_BANNER = "VIP_MEMBER_BANNER";
        }
    }

    /**
     * Each value equals its constant's name, so a key read back by name matches the one written
     * through the constant.
     */
    class KeyIntent {
        companion object {
            const val keyData = "keyData";
            const val keyDataType = "keyDataType";
            const val keySetBrowser = "keySetBrowser";
            const val keyUrl = "keyUrl";
            const val keyAm = "keyAm";

            const val keyIsCallAgain = "keyIsCallAgain";
            const val keyScreenAction = "keyScreenAction";
            const val keyScreenActionActive = "keyScreenActionActive";

            const val keyIsSuccess = "keyIsSuccess";
            const val keyMessage = "keyMessage";
            const val keyStr = "keyStr";
            const val keyName = "keyName";

            const val keyIsRefreshUserEvent = "keyIsRefreshUserEvent";
            const val keyIsRefreshUserPayment = "keyIsRefreshUserPayment";
        }
    }

    class KeyScreen {
        companion object {
            const val keyScreenLoginAccount = "keyScreenLoginAccount";
            const val keyScreenLogin = "keyScreenLogin";
            const val keyScreenRegister = "keyScreenRegister";
            const val keyScreenForgotPassword = "keyScreenForgotPassword";
            const val keyScreenVerifyPhone = "keyScreenVerifyPhone";
            const val keyScreenSyncAccount = "keyScreenSyncAccount";

            const val keyScreenEvent = "keyScreenEvent";
            const val keyScreenEventDetail = "keyScreenEventDetail";

            /**
             * Unlike its neighbours, this value is not spelled the same as the constant name, so
             * lookups must go through the constant rather than a typed name.
             */
            const val keyMt = "keytMt";

            const val keyFragmentSDK = "keyFragmentSDK";
        }
    }

    class KeyResult {
        companion object {
            const val MT_RESULT = "MT_RESULT";
            const val FRAGMENT_SDK_RESULT = "FRAGMENT_SDK_RESULT";
            const val HOST_FAIL = "p_mm_error";
            const val HOST_SUCCESS = "p_mm_success";
        }
    }

    class KeyUrl {
        companion object {
            const val CLOSE = "cmn://close";
            const val DEFAULT = "https://";
            const val TEL = "tel:";
            const val MAIL = "mailto:";
            const val PUBLIC = "publiccmn://";
            const val PRIVATE = "privatecmn://";

            const val CLOSE_ERROR = "cmn://close_error";
            const val CLOSE_SUCCESS = "cmn://close_success";

            const val CLOSE_BANNER = "https://apisdk.vendor.example/close";
        }
    }

    /**
     * These are topic names used as plain strings, and the same spelling must be used wherever
     * they are matched.
     */
    class KeyTopicFCM {
        companion object {
            const val KeyAll = "All";
            const val KeyAndroidTest = "AndroidTest";
        }
    }

    /**
     * The values for READ_TEXT and PHONE_NUMBER have no underscore, unlike the constant names, so
     * compare against the constants and not against the names.
     */
    class KeyInputType {
        companion object {
            const val RADIO = "RADIO";
            const val READ_TEXT = "READTEXT";
            const val NUMBER = "NUMBER";
            const val EMAIL = "EMAIL";
            const val DATE = "DATE";
            const val PHONE_NUMBER = "PHONENUMBER";
        }
    }

}
