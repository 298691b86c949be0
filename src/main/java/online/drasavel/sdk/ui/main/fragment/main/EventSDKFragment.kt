package online.drasavel.sdk.ui.main.fragment.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentEventBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.adapter.ViewPagerAdapter
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.TabEventSDKFragment
import online.drasavel.sdk.ui.view_model.event_config.GetEventConfigVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.views.ButtonCustomView
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.cleanPhoneUrl
import online.drasavel.sdk.utils.cleanUrl
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMergedLink
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.isTelURL
import online.drasavel.sdk.utils.isTelURLOrEmailURL
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that shows an event screen with four web tabs and a row of link buttons. It has two
 * chained loads: initValue triggers callAPIRefreshUser, a successful user response triggers
 * callApiGetEventConfig, and a successful event-config response calls initListenerViews with data,
 * which builds the pager, the tab bar and the buttons.
 */
class EventSDKFragment : BaseFragmentSDK<FragmentEventBinding>() {

    /**
     * Assigned only in initViewPager, so it exists only after event-config data has arrived.
     * refreshTab reads it, and the catch in onPageSelected logs whatever refreshTab throws.
     */
    private lateinit var viewPagerAdapter: ViewPagerAdapter

    /**
     * Holds the user id taken just before the token-expired logout, and handleResult compares it
     * with the id of whoever logs in afterwards. It stays empty until that dialog's confirm button
     * runs.
     */
    private var userIdOld: String = ""

    /**
     * Gives the base fragment the generated inflate function for the event layout.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEventBinding
        get() = FragmentEventBinding::inflate

    /**
     * Both view models come from the Koin viewModel delegate, so they are created lazily on first
     * access and scoped to this fragment.
     */
    private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()
    private val getEventConfigVM: GetEventConfigVM by viewModel()
    /**
     * Observers are registered in initAPI before setConfigApp starts any request, so the first
     * LOADING and result states reach them. The first initListenerViews call has no data, so it
     * wires only the close button and the listeners.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initAPI()
        initListenerViews()
        // With no config on the activity nothing loads here. setConfigApp is public, so a later
        // call can start the chain.
        val mConfig = mainSDKActivity.config
        if (mConfig != null) {
            setConfigApp(mConfig, "type-get-config-init")
        }
    }

    private fun initAPI() {
        // A user response that succeeds moves straight on to loading the event config.
        postGetUserByAccessTokenVM.response.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    callApiGetEventConfig()
                    hideLoading()
                }
                Status.LOADING -> showLoading()
                // An error is treated as an expired token. Cancel closes the screen. Confirm
                // records the current user id, logs out and restarts the activity on the login
                // screen with the refresh flag set to true.
                Status.ERROR -> {
                    hideLoading()
                    AppMessage.ShowMessageConfirm(mainSDKActivity)
                        .apply {
                            setTitle(getString(R.string.notification))
                            setMessage(getString(R.string.access_token_expired_request_login))
                            setListener(object : AppMessage.EventMessage {
                                override fun onClickCancel() {
                                    super.onClickCancel()
                                    mainSDKActivity.closeScreen()
                                    mainSDKActivity.finish()
                                }

                                override fun onClickConfirm() {
                                    super.onClickConfirm()
                                    val mUser = mainSDKActivity.userManager.getUser()
                                    // This must be read before logout so the id of the old session
                                    // is still available to handleResult.
                                    userIdOld = checkNull(
                                        mUser?.userId
                                    )
                                    mainSDKActivity.userManager.logout()
                                    MainSDKActivity.startMainSDKActivityRefreshUserEvent(
                                        mainSDKActivity, "keyScreenLogin",
                                        true
                                    )
                                }
                            })
                            show()
                        }
                }
            }
        })
        // Once built, the event-config data becomes the pager tabs and buttons through
        // initListenerViews.
        getEventConfigVM.response.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoading()
                Status.SUCCESS -> {
                    // SUCCESS can still carry an error body. getResponse routes that case to the
                    // error toast instead of building the views.
                    it.getResponse(success = { response ->
                        initListenerViews(response.data)
                    }, error = {
                        toast(getString(R.string.there_was_an_error))
                    })
                    // Loading is hidden after either branch of getResponse has run.
                    hideLoading()
                }
                Status.ERROR -> {
                    hideLoading()
                    // The error message from the response is shown as it stands.
                    toast(it.message)
                }
            }
        })
    }

    /**
     * Nothing happens unless the fragment has a context and the user manager reports a stored,
     * logged-in user.
     */
    private fun callAPIRefreshUser() {
        context?.let { mContextSafe ->
            val mUser = mainSDKActivity.userManager.getUser()
            if (mUser != null && mainSDKActivity.userManager.isLogged()) {
                val mConfig = mainSDKActivity.config
                if (mConfig != null) {
                    val mLocalIpAddress = getLocalIpAddress()
                    // This one timeStamp value feeds both the hash and the time field, so the
                    // signature and the sent time agree.
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = getMyDeviceId(mContextSafe)
                    val versionCodeGame = SDKManager.versionCodeGame
                    val versionNameGame = SDKManager.versionNameGame
                    val packageNameGame = SDKManager.packageNameGame
                    val urlGetUserToken = "${mConfig.domainApi}/${mConfig.urlGetUserToken}"
                    val appKey = getString(R.string.APP_KEY)
                    val platform = "android"
                    val accessToken = mUser.accessToken
                    val hashCode = HashUtilsSDK.getHashCodeGetUser(
                        mContextSafe,
                        mUser.accessToken,
                        timeStamp
                    )
                    val cpCode = SessionManagerSDK.getInstance().sessionDataCPCode
                    // the ninth constructor parameter keeps its default value
                    val mDataModel = DataGetUserByAccessTokenPostAPI(
                        versionCodeGame, versionCodeGame, versionNameGame, packageNameGame,
                        urlGetUserToken, appKey, accessToken, deviceId,
                        clientIP = mLocalIpAddress, clientOS = platform,
                        time = timeStamp, sign = hashCode, CPCode = cpCode
                    )
                    // A missing config falls through and asks the activity for config again
                    // with the refresh-user type. That type leads back to callAPIRefreshUser
                    // through setConfigApp.
                    postGetUserByAccessTokenVM.callAPI(mDataModel)
                    // The return skips the config request below, which only runs when a logged-in
                    // user exists but the activity has no config.
                    return
                }
                mainSDKActivity.getConfigApp("type-get-config-refresh-user")
            }
        }
    }

    /**
     * Runs only with a context and a network connection; offline, it shows a toast instead. With
     * no stored user it sends nothing. Any exception thrown while building or sending the request
     * is caught without a message.
     */
    private fun callApiGetEventConfig() {
        context?.let { mContextSafe ->
            if (NetworkUtils.isNetworkConnected(mContextSafe)) {
                try {
                    val mUser = mainSDKActivity.userManager.getUser()
                    if (mUser != null) {
                        // Loading is also shown when the observer receives LOADING.
                        showLoading()
                        val appKey = getString(R.string.APP_KEY)
                        val deviceId = getMyDeviceId(mContextSafe)
                        val platform = "android"
                        val accessToken = mUser.accessToken
                        val mDataModel = DataEventConfigPostAPI(
                            appKey, deviceId, platform, accessToken
                        )
                        getEventConfigVM.callAPI(mDataModel)
                    }
                } catch (e: Exception) {
                }
            } else {
                toast(getString(R.string.not_connect_internet))
            }
        }
    }

    /**
     * Both known type strings lead to callAPIRefreshUser. A null config, the default empty type or
     * any other string does nothing. For example, setConfigApp(config) alone makes no call.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        if (config != null) {
            when (typeGetConfig) {
                "type-get-config-refresh-user" -> {
                    callAPIRefreshUser()
                }
                "type-get-config-init" -> {
                    callAPIRefreshUser()
                }
            }
        }
    }

    /**
     * Builds a new adapter on the child fragment manager each time. It adds four tabs in a fixed
     * order: notifications, events, kul, vip. Each tab gets its link, its setBrowser value and a
     * text title.
     */
    private fun initViewPager(mData: DataEventButtonModel) {
        viewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(mData.notifications.link, mData.notifications.setBrowser),
            mData.notifications.text
        )
        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(mData.events.link, mData.events.setBrowser),
            mData.events.text
        )
        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(mData.kul.link, mData.kul.setBrowser),
            mData.kul.text
        )
        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(mData.vip.link, mData.vip.setBrowser),
            mData.vip.text
        )
        binding.viewPager.adapter = viewPagerAdapter
        // With four pages, a limit of 3 keeps every page alive. From page 0, pages 1 to 3 are all
        // within reach.
        binding.viewPager.offscreenPageLimit = 3
        // The custom tab bar is bound to the pager so that the two stay in step.
        binding.tabBarCustomView.viewPager = binding.viewPager
    }

    /**
     * Called once from initValue without data and again with data after a successful event-config
     * load. Each call fires the show-event analytics event, hides or shows the screen and sets the
     * close listener again. Each call also adds one more page-change listener, so after both calls
     * every page selection runs refreshTab twice.
     */
    fun initListenerViews(mData: DataEventButtonModel? = null) {
        mainSDKActivity.analyticsAppManager.setEventShowEvent()
        mainSDKActivity.hideShowScreen(true)
        binding.imgClose.setOnClickListener {
            mainSDKActivity.closeScreen()
            mainSDKActivity.finish()
        }
        if (mData != null) {
            initViewPager(mData)
            binding.tabBarCustomView.setCustomTab(mData)
            binding.btnLinkToWebView.setCustomButton(mData)
        }
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Selecting a page asks that tab's fragment to run its init again.
            override fun onPageSelected(position: Int) {
                try {
                    refreshTab(position)
                } catch (e: Exception) {
                    Log.e("[SDK_LOG_ERROR]", "onPageSelected: $e")
                }
            }

        })

        // All five button callbacks go to the same handler with only the link. The setBrowser
        // value is not used here.
        binding.btnLinkToWebView.setListener(object : ButtonCustomView.EventClickButton {
            override fun onClickButtonOne(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonTwo(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonThree(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonFour(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonFive(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }
        })
    }

    /**
     * Takes the page from the adapter. Because of as?, an item that is not a TabEventSDKFragment
     * is skipped without error.
     */
    private fun refreshTab(position: Int) {
        (viewPagerAdapter.getItem(position) as? TabEventSDKFragment)?.let { mFragment ->
            mFragment.init()
        }
    }

    /**
     * Does nothing without a stored user or a context. Web links are merged with the user's access
     * token. Tel and email links bypass the merge and use the cleaned raw link instead.
     */
    private fun handleClickButtonEvent(mLink: String) {
        val mUser = mainSDKActivity.userManager.getUser()
        context?.let { mContextSafe ->
            if (mUser != null) {
                var url = getMergedLink(mContextSafe, mLink, mUser.accessToken)
                if (mLink.isTelURLOrEmailURL()) {
                    url = mLink.cleanUrl()
                }
                openLinkInBrowser(url)
            }
        }
    }

    /**
     * Phone links are cleaned once more by cleanPhoneUrl before navigation. Other URLs pass
     * through unchanged.
     */
    private fun openLinkInBrowser(url: String) {
        var mUrlTmp = url
        if (mUrlTmp.isTelURL()) {
            mUrlTmp = mUrlTmp.cleanPhoneUrl()
        }
        navigateToUrl(this, mUrlTmp)
    }

    /**
     * Called by the host with an activity result. It acts only when the request code matches
     * REQUEST_CODE_REFRESH_ACCESS_TOKEN, the result is OK, data is present and the refresh extra
     * is true.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_REFRESH_ACCESS_TOKEN -> {
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        val mIsRefreshUser =
                            data.getBooleanExtra("keyIsRefreshUserEvent", false)
                        if (mIsRefreshUser) {
                            val mUser = mainSDKActivity.userManager.getUser()
                            val mUserIdNew = checkNull(
                                mUser?.userId
                            )
                            // The same non-empty id means the same account logged back in, so the
                            // user is refreshed. For example, old "42" and new "42" lead to
                            // callAPIRefreshUser. New "57", or an empty new id, leads to another
                            // logout and a return to the login screen.
                            if (userIdOld == mUserIdNew && mUserIdNew.isNotEmpty()) {
                                callAPIRefreshUser()
                            } else {
                                toast(getString(R.string.account_invalid_please_login_again_to_continue))
                                mainSDKActivity.userManager.logout()
                                MainSDKActivity.startMainSDKActivityRefreshUserEvent(
                                    mainSDKActivity, "keyScreenLogin",
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun init() {

    }

    companion object {
        /**
         * handleResult matches this request code.
         */
        const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): EventSDKFragment {
            return EventSDKFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }
}
