/*
 * Checks the SDK's network repository against a local stub server on port 18765. The server is
 * started once before the class and stopped after it, so every test shares its accounts. Each test
 * first fetches the config, and its domainApi and paths make up the register and login URLs. Every
 * request carries the app key, a numeric time and a sign hashed over the request's fields and that
 * same time. The first test registers and then logs in. The second checks that a wrong password
 * reaches callAPIServiceFlow's caller as an ERROR carrying the server's text.
 */
package online.drasavel.sdk.data.network

import android.content.Context
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.ConstantSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RepositoryManagerTest {
    companion object {
        private lateinit var server: StubServer

        /**
         * JUnit calls class-level setup only on static methods, so JvmStatic is needed for this
         * companion function.
         */
        @BeforeClass @JvmStatic fun startServer() { server = StubServer.start(18765) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the key is read from the resources each time it is used.
     */
    private val appKey get() = context.getString(R.string.APP_KEY)

    /**
     * getConfig suspends, so it runs under runBlocking; only data is returned and the response
     * code is not checked here.
     */
    private fun config(): ConfigModel = runBlocking {
        // The time is computed once because the request's time field and the sign must use the
        // same value.
        val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
        RepositoryManager.Config.getConfig(DataConfigPostAPI(
            url = context.getString(R.string.BASE_URL), appKey = appKey, versionSDK = ConstantSDK.VERSION_SDK,
            clientOS = "android", time = time, sign = HashUtilsSDK.getHashCodeConfig(context, time))).data
    }

    private fun login(config: ConfigModel, userName: String, password: String): DataLoginPostAPI {
        val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
        // The server gets only the MD5 of the password, and the login sign is computed over that
        // hash, not over the plain text.
        val md5 = HashUtilsSDK.hashCodeMD5(password)
        // This only builds the request; the caller decides whether to send it directly or through
        // callAPIServiceFlow.
        return DataLoginPostAPI(url = config.domainApi + "/" + config.urlLogin, appKey = appKey, deviceID = "device-1",
            userName = userName, password = md5, clientOS = "android", time = time,
            sign = HashUtilsSDK.getHashCodeLogin(context, userName, md5, time))
    }

    @Test
    fun registeredUserLogsInAndIsReadBack() = runBlocking {
        val config = config()
        val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
        val md5 = HashUtilsSDK.hashCodeMD5("secret123")
        val registered = RepositoryManager.User.postRegister(DataRegisterPostAPI(
            url = config.domainApi + "/" + config.urlRegister, appKey = appKey, deviceID = "device-1",
            userName = "player01", password = md5, clientOS = "android", time = time,
            sign = HashUtilsSDK.getHashCodeRegister(context, "player01", md5, time)))
        // A code of 0 is what the tests treat as success.
        assertEquals(0, registered.code)

        val user = RepositoryManager.User.postLogin(login(config, "player01", "secret123"))
        assertEquals(0, user.code)
        assertEquals("player01", user.data.userName)
        // Matching userIds show that login read back the account that was just registered.
        assertEquals(registered.data.userId, user.data.userId)
    }

    @Test
    fun wrongPasswordIsAnErrorWithTheServersMessage() = runBlocking {
        // The account is seeded directly on the server, so this test does not depend on register.
        server.addAccount("player02", "secret123", "p2@example.com")
        // last() waits for the flow to finish and takes its final emission, the settled result
        // after any loading state.
        val result = callAPIServiceFlow({ RepositoryManager.User.postLogin(login(config(), "player02", "wrong-pass")) }).last()
        assertEquals(Status.ERROR, result.status)
        assertEquals("Wrong user name or password", result.message)
    }
}
