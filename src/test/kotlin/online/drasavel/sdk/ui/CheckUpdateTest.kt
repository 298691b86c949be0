package online.drasavel.sdk.ui

import androidx.appcompat.app.AppCompatActivity
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.data.model.CheckUpdateModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckUpdateTest : SdkTestSupport() {
    private var played = false

    private val callback = object : SDKManager.CheckUpdateCallback {
        override fun onUpdate() {}
        override fun onPlayGame() { played = true }
        override fun onCheckUpdateSuccess(isShow: Int, data: CheckUpdateModel) {}
    }

    @Test
    fun noUpdateToShowPlaysOn() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SDKManager.checkUpdate(host, host, true, callback)
        assertTrue(waitFor { played })
    }
}
