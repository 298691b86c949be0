package online.drasavel.sdk;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int close_screen_anim = 2130903064;
        public static final int enter_from_left = 2130903069;
        public static final int enter_from_right = 2130903070;
        public static final int exit_to_left = 2130903071;
        public static final int exit_to_right = 2130903072;
        public static final int open_screen_anim = 2130903091;
        public static final int slide_down = 2130903092;
        public static final int slide_in_bottom = 2130903093;
        public static final int slide_in_from_right = 2130903094;
        public static final int slide_in_hide = 2130903095;
        public static final int slide_in_show = 2130903096;
        public static final int slide_out_down = 2130903097;
        public static final int slide_out_to_left = 2130903098;
        public static final int slide_out_top = 2130903099;
        public static final int slide_up = 2130903100;
        public static final int slide_up_dialog = 2130903101;
    }

    public static final class attr {
        private attr() {}

        public static final int bltwv_buttonGravity = 2130772079;
        public static final int ibltwv_icon = 2130772509;
        public static final int ibltwv_marginBottom = 2130772510;
        public static final int ibltwv_marginLeft = 2130772511;
        public static final int ibltwv_marginRight = 2130772512;
        public static final int ibltwv_marginTop = 2130772513;
        public static final int ibltwv_title = 2130772514;
        public static final int itbcv_icon = 2130772541;
        public static final int itbcv_imgHeight = 2130772542;
        public static final int itbcv_imgWidth = 2130772543;
        public static final int itbcv_title = 2130772544;
    }

    public static final class bool {
        private bool() {}

        public static final int isTablet = 2130968581;
    }

    public static final class color {
        private color() {}

        public static final int colorBlack = 2131034164;
        public static final int colorBlue = 2131034165;
        public static final int colorBlueHaveLock = 2131034166;
        public static final int colorBottom = 2131034167;
        public static final int colorCenter = 2131034168;
        public static final int colorDarkBlue = 2131034169;
        public static final int colorGray = 2131034170;
        public static final int colorGrayChateau = 2131034171;
        public static final int colorGrayIron = 2131034172;
        public static final int colorGrayPorcelain = 2131034173;
        public static final int colorGraySilver = 2131034174;
        public static final int colorGreenDark = 2131034175;
        public static final int colorGreenEmerald = 2131034176;
        public static final int colorGrey = 2131034177;
        public static final int colorGrey2 = 2131034178;
        public static final int colorMain = 2131034179;
        public static final int colorNotification = 2131034180;
        public static final int colorOrangePeel = 2131034181;
        public static final int colorPgLoading = 2131034182;
        public static final int colorPrimary = 2131034183;
        public static final int colorPrimaryDark = 2131034184;
        public static final int colorRedFlamingo = 2131034185;
        public static final int colorTextDark = 2131034186;
        public static final int colorTextGray = 2131034187;
        public static final int colorTop = 2131034188;
        public static final int colorVermilion = 2131034189;
        public static final int colorWhite = 2131034190;
        public static final int transparent = 2131034984;
    }

    public static final class dimen {
        private dimen() {}

        public static final int collapsed_height = 2131099736;
        public static final int height_button = 2131099814;
        public static final int height_input = 2131099815;
        public static final int height_tablayout = 2131099816;
        public static final int margin_top = 2131100215;
        public static final int padding_text = 2131100523;
        public static final int padding_top = 2131100524;
        public static final int text_large_size = 2131100529;
        public static final int text_llarge_size = 2131100530;
        public static final int text_medium_size = 2131100531;
        public static final int text_normal_size = 2131100532;
        public static final int text_size_button = 2131100533;
        public static final int text_size_input = 2131100534;
        public static final int text_small_size = 2131100535;
    }

    public static final class drawable {
        private drawable() {}

        public static final int avd_done = 2131165308;
        public static final int backgroud_tab_selected = 2131165311;
        public static final int background_cell_table_dark = 2131165312;
        public static final int background_cell_table_light = 2131165313;
        public static final int background_color_black_border = 2131165314;
        public static final int background_color_blue_border = 2131165315;
        public static final int background_color_dark_blue_border = 2131165316;
        public static final int background_color_dark_green_border = 2131165317;
        public static final int background_color_gray_border = 2131165318;
        public static final int background_color_gray_silver_border = 2131165319;
        public static final int background_color_green_border = 2131165320;
        public static final int background_color_orange_border = 2131165321;
        public static final int background_color_red_border = 2131165322;
        public static final int background_color_white_border = 2131165323;
        public static final int background_color_white_border_6 = 2131165324;
        public static final int background_header_table_red = 2131165325;
        public static final int background_input_text = 2131165326;
        public static final int background_scroll_bar = 2131165327;
        public static final int background_shadow = 2131165328;
        public static final int background_table_payment = 2131165329;
        public static final int bg_button = 2131165330;
        public static final int bg_button_uncheck = 2131165331;
        public static final int bg_done = 2131165332;
        public static final int bg_event_sdk = 2131165333;
        public static final int bg_gray_iron_radius_8 = 2131165334;
        public static final int bg_gray_radius_8 = 2131165335;
        public static final int bg_ischeck = 2131165336;
        public static final int bg_progress_dialog = 2131165337;
        public static final int close = 2131165346;
        public static final int draw_image_anim = 2131165390;
        public static final int ic_account = 2131165393;
        public static final int ic_back = 2131165395;
        public static final int ic_back_black = 2131165396;
        public static final int ic_calendar_gray = 2131165397;
        public static final int ic_cancel = 2131165404;
        public static final int ic_chat = 2131165405;
        public static final int ic_chat_white = 2131165406;
        public static final int ic_close_black = 2131165409;
        public static final int ic_cskh = 2131165410;
        public static final int ic_cskh_white = 2131165411;
        public static final int ic_event = 2131165412;
        public static final int ic_event_white = 2131165413;
        public static final int ic_facebook = 2131165414;
        public static final int ic_facebook_blue = 2131165415;
        public static final int ic_fb = 2131165416;
        public static final int ic_fb_white = 2131165417;
        public static final int ic_gg = 2131165419;
        public static final int ic_google = 2131165420;
        public static final int ic_google_red = 2131165421;
        public static final int ic_group = 2131165422;
        public static final int ic_group_white = 2131165423;
        public static final int ic_home = 2131165424;
        public static final int ic_home_white = 2131165425;
        public static final int ic_image_default = 2131165426;
        public static final int ic_kul = 2131165428;
        public static final int ic_kul_white = 2131165429;
        public static final int ic_launcher_background = 2131165430;
        public static final int ic_launcher_foreground = 2131165431;
        public static final int ic_lock = 2131165432;
        public static final int ic_mail = 2131165436;
        public static final int ic_notification = 2131165441;
        public static final int ic_notification_sdk = 2131165442;
        public static final int ic_notification_white = 2131165443;
        public static final int ic_pass = 2131165445;
        public static final int ic_play_now = 2131165446;
        public static final int ic_refresh = 2131165447;
        public static final int ic_user = 2131165449;
        public static final int ic_vip = 2131165450;
        public static final int ic_vip_white = 2131165451;
    }

    public static final class font {
        private font() {}

        public static final int text_bold = 2131230721;
        public static final int text_bolditalic = 2131230722;
        public static final int text_italic = 2131230723;
        public static final int text_light = 2131230724;
        public static final int text_lightitalic = 2131230725;
        public static final int text_product_sans_medium = 2131230726;
        public static final int text_product_sans_regular = 2131230727;
        public static final int text_regular = 2131230728;
        public static final int text_semibold = 2131230729;
        public static final int text_semibolditalic = 2131230730;
    }

    public static final class id {
        private id() {}

        public static final int backgroundImageButton = 2131296341;
        public static final int backgroundImageTabBar = 2131296342;
        public static final int barrierForgotPassword = 2131296344;
        public static final int btnAccount = 2131296357;
        public static final int btnBackLogin = 2131296358;
        public static final int btnBackRegister = 2131296359;
        public static final int btnCancel = 2131296360;
        public static final int btnConfirm = 2131296361;
        public static final int btnDefault = 2131296362;
        public static final int btnFive = 2131296363;
        public static final int btnFour = 2131296364;
        public static final int btnLinkToWebView = 2131296365;
        public static final int btnLogin = 2131296366;
        public static final int btnLoginFacebook = 2131296367;
        public static final int btnLoginGoogle = 2131296368;
        public static final int btnNextForgotPassword = 2131296369;
        public static final int btnOne = 2131296370;
        public static final int btnPlayNow = 2131296371;
        public static final int btnRefresh = 2131296372;
        public static final int btnRegister = 2131296373;
        public static final int btnResendForgotPassword = 2131296374;
        public static final int btnSync = 2131296375;
        public static final int btnThree = 2131296376;
        public static final int btnTryAgain = 2131296377;
        public static final int btnTwo = 2131296378;
        public static final int button = 2131296380;
        public static final int captchaView = 2131296385;
        public static final int cbReadText = 2131296386;
        public static final int center_horizontal = 2131296390;
        public static final int clOr = 2131296398;
        public static final int cvCheckUpdate = 2131296429;
        public static final int divider = 2131296451;
        public static final int edtCode = 2131296465;
        public static final int edtConfirmPasswordRegister = 2131296466;
        public static final int edtEmailForgotPassword = 2131296467;
        public static final int edtPasswordRegister = 2131296468;
        public static final int edtPasswordSyncAccount = 2131296469;
        public static final int elDefault = 2131296470;
        public static final int elEmailForgotPassword = 2131296471;
        public static final int elPassword = 2131296472;
        public static final int elUserName = 2131296473;
        public static final int elUserNameRegister = 2131296474;
        public static final int elUserNameSyncAccount = 2131296475;
        public static final int etConfirmPasswordSyncAccount = 2131296484;
        public static final int etDefault = 2131296485;
        public static final int etPassword = 2131296486;
        public static final int etUserName = 2131296487;
        public static final int etUserNameRegister = 2131296488;
        public static final int etUserNameSyncAccount = 2131296489;
        public static final int fragmentView = 2131296507;
        public static final int frmContainer = 2131296509;
        public static final int guidelineBegin = 2131296520;
        public static final int guidelineBottom = 2131296521;
        public static final int guidelineEnd = 2131296522;
        public static final int guidelineForgotPassword1 = 2131296523;
        public static final int guidelineStart = 2131296524;
        public static final int guidelineTop = 2131296525;
        public static final int imgButton = 2131296539;
        public static final int imgClose = 2131296540;
        public static final int imgTabBar = 2131296541;
        public static final int imvApp = 2131296542;
        public static final int imvBgDone = 2131296543;
        public static final int imvBgLock = 2131296544;
        public static final int imvClose = 2131296545;
        public static final int imvDone = 2131296546;
        public static final int imvEnd = 2131296547;
        public static final int imvLock = 2131296548;
        public static final int imvMethod = 2131296549;
        public static final int imvStart = 2131296550;
        public static final int inputCustomView = 2131296554;
        public static final int ivBackForgotPassword = 2131296559;
        public static final int ivCloseSync = 2131296560;
        public static final int ivLoginFacebook = 2131296561;
        public static final int ivLoginGoogle = 2131296562;
        public static final int layoutAccount = 2131296568;
        public static final int layoutButton = 2131296569;
        public static final int layoutClose = 2131296570;
        public static final int layoutEvent = 2131296571;
        public static final int layoutFail = 2131296572;
        public static final int layoutFragmentView = 2131296573;
        public static final int layoutLoading = 2131296574;
        public static final int layoutLoadingMethod = 2131296575;
        public static final int layoutLoginRegister = 2131296576;
        public static final int layoutMain = 2131296577;
        public static final int layoutMethod = 2131296578;
        public static final int layoutProcessing = 2131296579;
        public static final int layoutResult = 2131296580;
        public static final int layoutSuccess = 2131296581;
        public static final int layoutWebView = 2131296582;
        public static final int llResendForgotPassword = 2131296592;
        public static final int lnButton = 2131296593;
        public static final int lnContainer = 2131296594;
        public static final int lnMethod = 2131296595;
        public static final int lnTabBar = 2131296596;
        public static final int pgbLoading = 2131296739;
        public static final int pgbLoadingFragment = 2131296740;
        public static final int pgbLoadingMethod = 2131296741;
        public static final int progressBar = 2131296746;
        public static final int rdgDefault = 2131296752;
        public static final int rdoButton = 2131296753;
        public static final int recycleView = 2131296755;
        public static final int scrollView = 2131296772;
        public static final int start = 2131296810;
        public static final int tabBarCustomView = 2131296821;
        public static final int tabFour = 2131296822;
        public static final int tabFourCopy = 2131296823;
        public static final int tabLayout = 2131296824;
        public static final int tabOne = 2131296826;
        public static final int tabOneCopy = 2131296827;
        public static final int tabThree = 2131296828;
        public static final int tabThreeCopy = 2131296829;
        public static final int tabTwo = 2131296830;
        public static final int tabTwoCopy = 2131296831;
        public static final int tlConfirmPasswordRegister = 2131296866;
        public static final int tlConfirmPasswordSyncAccount = 2131296867;
        public static final int tlPasswordRegister = 2131296868;
        public static final int tlPasswordSyncAccount = 2131296869;
        public static final int tvAm = 2131296885;
        public static final int tvAppName = 2131296886;
        public static final int tvCode = 2131296887;
        public static final int tvConfirmPasswordRegisterHint = 2131296888;
        public static final int tvConfirmPasswordSyncAccountFail = 2131296889;
        public static final int tvDefaultHint = 2131296890;
        public static final int tvDescription = 2131296891;
        public static final int tvEmailFail = 2131296892;
        public static final int tvErrorApi = 2131296893;
        public static final int tvFail = 2131296894;
        public static final int tvForgotPassword = 2131296895;
        public static final int tvHintInput = 2131296896;
        public static final int tvLogin = 2131296897;
        public static final int tvLoginFacebook = 2131296898;
        public static final int tvLoginGoogle = 2131296899;
        public static final int tvMessage = 2131296900;
        public static final int tvName = 2131296901;
        public static final int tvOr = 2131296902;
        public static final int tvPasswordFail = 2131296903;
        public static final int tvPasswordRegisterHint = 2131296904;
        public static final int tvPasswordSyncAccountFail = 2131296905;
        public static final int tvReadText = 2131296906;
        public static final int tvRegister = 2131296907;
        public static final int tvResult = 2131296908;
        public static final int tvSDKVer = 2131296909;
        public static final int tvSDKVersion = 2131296910;
        public static final int tvSupport = 2131296911;
        public static final int tvTitle = 2131296912;
        public static final int tvTitleForgotPassword = 2131296913;
        public static final int tvTitleSyncAccount = 2131296914;
        public static final int tvUserNameFail = 2131296915;
        public static final int tvUserNameRegisterHint = 2131296916;
        public static final int tvUserNameSyncAccountFail = 2131296917;
        public static final int view1 = 2131296924;
        public static final int view2 = 2131296925;
        public static final int viewPaddingLoginSocial = 2131296926;
        public static final int viewPager = 2131296927;
        public static final int webView = 2131296935;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_banner_sdk = 2131492892;
        public static final int activity_main_sdk = 2131492893;
        public static final int activity_notification_sdk = 2131492894;
        public static final int activity_payment_sdk = 2131492895;
        public static final int button_custom_view = 2131492898;
        public static final int check_box_custom_view = 2131492899;
        public static final int dialog_check_update_sdk = 2131492921;
        public static final int dialog_message_confirm_sdk = 2131492922;
        public static final int dialog_message_sdk = 2131492923;
        public static final int fragment_event = 2131492924;
        public static final int fragment_event_detail_sdk = 2131492925;
        public static final int fragment_forgot_password_sdk = 2131492926;
        public static final int fragment_login_account_sdk = 2131492927;
        public static final int fragment_login_register_sdk = 2131492928;
        public static final int fragment_login_sdk = 2131492929;
        public static final int fragment_mt_sdk = 2131492930;
        public static final int fragment_register_sdk = 2131492931;
        public static final int fragment_sdk = 2131492932;
        public static final int fragment_sync_account_sdk = 2131492933;
        public static final int fragment_tab_event_sdk = 2131492934;
        public static final int fragment_verify_phone_sdk = 2131492935;
        public static final int input_custom_view = 2131492939;
        public static final int item_button_link_to_web_view = 2131492940;
        public static final int item_button_sdk = 2131492941;
        public static final int item_mt_sdk = 2131492942;
        public static final int item_tab_bar_custom_view = 2131492943;
        public static final int progress_dialog_sdk = 2131493027;
        public static final int radio_group_custom_view = 2131493028;
        public static final int tab_bar_custom_view = 2131493034;
        public static final int text_input_custom_view = 2131493035;
        public static final int view_manual_captcha_sdk = 2131493036;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131623939;
        public static final int ic_launcher_round = 2131623941;
    }

    public static final class string {
        private string() {}

        public static final int ADJUST_APP_TOKEN = 2131820544;
        public static final int ADJUST_EVENT_TOKEN_CLICK_LOGIN = 2131820545;
        public static final int ADJUST_EVENT_TOKEN_CLICK_PAYMENT = 2131820546;
        public static final int ADJUST_EVENT_TOKEN_LOGIN_FAILED = 2131820547;
        public static final int ADJUST_EVENT_TOKEN_LOGIN_SUCCESS = 2131820548;
        public static final int ADJUST_EVENT_TOKEN_PAYMENT_FAILED = 2131820549;
        public static final int ADJUST_EVENT_TOKEN_PAYMENT_SUCCESS = 2131820550;
        public static final int ADJUST_EVENT_TOKEN_REGISTER_FAILED = 2131820551;
        public static final int ADJUST_EVENT_TOKEN_REGISTER_SUCCESS = 2131820552;
        public static final int ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED = 2131820553;
        public static final int ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_SUCCESS = 2131820554;
        public static final int ADJUST_EVENT_TOTAL_PAYMENT = 2131820555;
        public static final int APP_KEY = 2131820556;
        public static final int BASE_URL = 2131820557;
        public static final int GOOGLE_API_KEY = 2131820558;
        public static final int SECRET_KEY = 2131820559;
        public static final int URL_CHECK_UPDATE = 2131820560;
        public static final int Vip = 2131820561;
        public static final int access_token_expired = 2131820589;
        public static final int access_token_expired_request_login = 2131820590;
        public static final int account = 2131820591;
        public static final int account2 = 2131820592;
        public static final int account3 = 2131820593;
        public static final int account_invalid_please_login_again_to_continue = 2131820594;
        public static final int account_name_must_be_more_than_6_characters = 2131820595;
        public static final int an_error_occurred_would_you_like_to_try_again = 2131820597;
        public static final int another_login = 2131820599;
        public static final int app_name = 2131820600;
        public static final int app_scheme = 2131820601;
        public static final int are_downloading_required_data = 2131820603;
        public static final int authorized_error = 2131820604;
        public static final int back_to_login = 2131820605;
        public static final int cancel = 2131820619;
        public static final int captcha_fail = 2131820620;
        public static final int channel_title = 2131820621;
        public static final int chat_admin = 2131820625;
        public static final int close_function_log_debug = 2131820627;
        public static final int config_app_missing_data_error = 2131820670;
        public static final int confirm = 2131820671;
        public static final int confirm_ok = 2131820672;
        public static final int confirm_password = 2131820673;
        public static final int connect_account_gg_fail = 2131820674;
        public static final int connect_account_gg_success = 2131820675;
        public static final int connect_facebook_success = 2131820676;
        public static final int connection_error_please_try_again = 2131820677;
        public static final int connection_errors_payment = 2131820678;
        public static final int contact = 2131820679;
        public static final int content_hint_sync_account = 2131820680;
        public static final int content_support = 2131820681;
        public static final int default_notification_channel_id = 2131820682;
        public static final int description_payment_fail = 2131820684;
        public static final int email = 2131820685;
        public static final int email_not_invalid = 2131820686;
        public static final int email_phone = 2131820687;
        public static final int enter_confirmation_password_matches_password = 2131820688;
        public static final int enter_username = 2131820689;
        public static final int enter_username_email_phone = 2131820690;
        public static final int event = 2131820693;
        public static final int exit = 2131820694;
        public static final int facebook = 2131820698;
        public static final int facebook_app_id = 2131820699;
        public static final int facebook_client_token = 2131820700;
        public static final int fan_page = 2131820701;
        public static final int faulty_data_please_try_again = 2131820702;
        public static final int fb_login_protocol_scheme = 2131820703;
        public static final int forget_password = 2131820705;
        public static final int forget_password_2 = 2131820706;
        public static final int forget_password_success = 2131820707;
        public static final int google = 2131820709;
        public static final int group = 2131820714;
        public static final int he_thong_se_thanh_toan_trong_giay_lat = 2131820715;
        public static final int home = 2131820717;
        public static final int hotline = 2131820718;
        public static final int ignore = 2131820720;
        public static final int input_account = 2131820721;
        public static final int input_account_2 = 2131820722;
        public static final int input_account_3 = 2131820723;
        public static final int input_confirm_password = 2131820724;
        public static final int input_email = 2131820725;
        public static final int input_email2 = 2131820726;
        public static final int input_password = 2131820727;
        public static final int input_password_2 = 2131820728;
        public static final int input_phone_number = 2131820729;
        public static final int input_phone_number2 = 2131820730;
        public static final int kul = 2131820732;
        public static final int list_purchases_is_null = 2131820733;
        public static final int login = 2131820738;
        public static final int login2 = 2131820739;
        public static final int login_all_caps = 2131820740;
        public static final int login_cancelled = 2131820741;
        public static final int login_facebook_failed = 2131820742;
        public static final int login_google_failed = 2131820743;
        public static final int login_success = 2131820744;
        public static final int login_with_facebook = 2131820745;
        public static final int login_with_google = 2131820746;
        public static final int logout_success = 2131820747;
        public static final int mail_support = 2131820764;
        public static final int next = 2131820889;
        public static final int no_found_products = 2131820890;
        public static final int no_matching_packages_found = 2131820891;
        public static final int not_connect_internet = 2131820892;
        public static final int note_cancel_qr_code = 2131820893;
        public static final int notification = 2131820894;
        public static final int ok = 2131820897;
        public static final int onesignal_app_id = 2131820899;
        public static final int open_function_log_debug = 2131820900;
        public static final int or = 2131820901;
        public static final int password = 2131820902;
        public static final int password2 = 2131820903;
        public static final int password_must_be_more_than_6_characters = 2131820904;
        public static final int payment_fail = 2131820910;
        public static final int payment_failed = 2131820911;
        public static final int payment_has_been_canceled = 2131820912;
        public static final int payment_success = 2131820913;
        public static final int payments_are_being_processed_please_try_again_in_a_few_minutes = 2131820914;
        public static final int phone_number = 2131820918;
        public static final int phone_number_not_invalid = 2131820919;
        public static final int play_now = 2131820920;
        public static final int please_agree_to_the_terms = 2131820921;
        public static final int please_check_google_play = 2131820922;
        public static final int please_choose = 2131820923;
        public static final int please_enter = 2131820924;
        public static final int please_enter_confirm_password = 2131820925;
        public static final int please_enter_password = 2131820926;
        public static final int please_enter_your_account_name = 2131820927;
        public static final int please_enter_your_registered_username_to_receive_password = 2131820928;
        public static final int please_in_email_or_number_phone = 2131820929;
        public static final int please_in_user_name = 2131820930;
        public static final int please_update_phone_number = 2131820931;
        public static final int processing = 2131820932;
        public static final int purchase_signature_not_validity = 2131820934;
        public static final int quick_device = 2131820935;
        public static final int register = 2131820936;
        public static final int register2 = 2131820937;
        public static final int register_all_caps = 2131820938;
        public static final int register_success = 2131820939;
        public static final int register_success2 = 2131820940;
        public static final int request_request = 2131820941;
        public static final int resend = 2131820942;
        public static final int sync = 2131820950;
        public static final int sync_account = 2131820951;
        public static final int sync_account_success = 2131820952;
        public static final int the_confirmation_password_is_incorrect = 2131820953;
        public static final int there_was_an_error = 2131820954;
        public static final int title_permission_call_phone = 2131820955;
        public static final int title_support_account = 2131820956;
        public static final int try_again = 2131820957;
        public static final int unspecified_request = 2131820958;
        public static final int username = 2131820959;
        public static final int verify_phone = 2131820960;
        public static final int well_come = 2131820961;
        public static final int you_are_not_login = 2131820962;
        public static final int you_are_not_signed_in_to_google_play = 2131820963;
        public static final int you_have_canceled_your_payment = 2131820964;
        public static final int you_have_not_selected_a_payment_method = 2131820965;
        public static final int you_have_successfully_logged_in_to_your_new_account = 2131820966;
        public static final int you_want_to_logout_your_account = 2131820967;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131886091;
        public static final int AppTheme_HintAppearance = 2131886092;
        public static final int AppTheme_MainAccent = 2131886093;
        public static final int CustomAlertDialogStyle = 2131886373;
        public static final int CustomProgressBarStyle = 2131886374;
        public static final int DialogAnimation = 2131886375;
        public static final int DialogSlideAnim = 2131886376;
        public static final int MainWhiteButton = 2131886377;
        public static final int MyDenseOutlined = 2131886398;
        public static final int MyTextInputEditText_outlinedBox_dense_h = 2131886399;
        public static final int MyThemeOverlayOutlinedDense = 2131886400;
        public static final int ProgressBarTheme = 2131886415;
        public static final int TabTextAppearance = 2131886496;
        public static final int Theme_Banner = 2131886644;
        public static final int Theme_Transparent = 2131886729;
        public static final int WhiteGreyButton = 2131886844;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ButtonLinkToWebView = {
            2130772079
        };
        public static final int ButtonLinkToWebView_bltwv_buttonGravity = 0;
        public static final int[] ItemButtonLinkToWebView = {
            2130772509,
            2130772510,
            2130772511,
            2130772512,
            2130772513,
            2130772514
        };
        public static final int ItemButtonLinkToWebView_ibltwv_icon = 0;
        public static final int ItemButtonLinkToWebView_ibltwv_marginBottom = 1;
        public static final int ItemButtonLinkToWebView_ibltwv_marginLeft = 2;
        public static final int ItemButtonLinkToWebView_ibltwv_marginRight = 3;
        public static final int ItemButtonLinkToWebView_ibltwv_marginTop = 4;
        public static final int ItemButtonLinkToWebView_ibltwv_title = 5;
        public static final int[] ItemTabBarCustomView = {
            2130772541,
            2130772542,
            2130772543,
            2130772544
        };
        public static final int ItemTabBarCustomView_itbcv_icon = 0;
        public static final int ItemTabBarCustomView_itbcv_imgHeight = 1;
        public static final int ItemTabBarCustomView_itbcv_imgWidth = 2;
        public static final int ItemTabBarCustomView_itbcv_title = 3;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2132017154;
    }
}
