/*
 * Exposes methods that JavaScript in a WebView can call. getHeight ignores its argument, and
 * onSaveQrClicked shows a short toast on the given activity.
 */
package online.drasavel.sdk.utils.webview

import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

class WebAppInterface(private val context: FragmentActivity) {

    @JavascriptInterface
    fun getHeight(height: String) {
        // Intentionally left empty.
    }

    @JavascriptInterface
    fun onSaveQrClicked() {
        // Handle the Javascript call
        Toast.makeText(context, "Bạn đã nhấn nút Lưu mã QR!", Toast.LENGTH_SHORT).show()
    }
}
