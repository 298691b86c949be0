package online.drasavel.sdk.ui

/**
 * @description: Gọi callback onPlayGame nếu đã được đăng ký
 */
internal object PlayGameHandler : () -> Unit? {
    /**
     * Returns null when no checkUpdateCallback is registered, so the caller can tell it was
     * skipped.
     */
    override fun invoke(): Unit? {
        return SDKManager.checkUpdateCallback?.onPlayGame()
    }
}
