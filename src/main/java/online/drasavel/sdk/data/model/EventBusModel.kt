package online.drasavel.sdk.data.model

/**
 * Posted on EventBus by BannerSDKActivity when its banner closes; typeEvent names the screen that
 * waits for it (GET_DATA_CONFIG, GET_DATA_LOGIN, GET_DATA_REFRESH_USER, GET_DATA_REGISTER).
 */
data class EventBusModel(val typeEvent: String = "")
