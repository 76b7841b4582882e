/*
 * Gathers the app's fixed identifiers: tracking event and attribute names, storage keys, relative
 * API paths, enum-style string values and a few integer codes. Nested public static classes group
 * them by area and are reached through qualified names such as AppConstant.NETWORK.API_APP_CONFIG;
 * nothing here holds mutable state or needs calls in a set order. Every String and primitive field
 * is a compile-time constant, so javac copies its value into each class that reads it, and a
 * changed value reaches those classes only once they are recompiled. The only field built at run
 * time is UI.CORNER_HOME_VIDEO_MARKS, created when UI is first initialized.
 */
package com.valvazo.common.util;

import java.util.Arrays;
import java.util.List;

/**
 * Declares no instance fields or methods and relies on the implicit public constructor, so an
 * AppConstant object would carry nothing; every value is read statically. The nested classes are
 * static too, so none of them is tied to an outer instance.
 */
public class AppConstant {

    public  static  final  String   DEV_KEY        ="YOUR_DEV_KEY";
    public  static  final  String   RELEASE_KEY    ="YOUR_RELEASE_KEY";
    /**
     * If passed as an Android log tag, its 14 characters stay under the 23-character limit that
     * older API levels enforce in Log.isLoggable, so it raises no IllegalArgumentException there.
     */
    public static final String LOG_TAG_IAA_PLAY_UNLOCK = "IAA-PlayUnlock";
    /**
     * FIRST_INSTALL and APP_FIRST_INSTALL hold different strings, so a flag stored under one key
     * is never found through the other; new code checking first-install state has to use the same
     * key as the code that writes it.
     */
    public static final String FIRST_INSTALL = "valvazo_first_install";
    public static final String APP_FIRST_INSTALL = "app_first_install_and_statistics";
    public static final String DEBUG_TAG   = "LHZ";
    public static final int VIEW_PAGE_CIRCLE_COUNT = 100;

    /**
     * The NEW and OLD home-card keys differ only in their last word, and the SKU key starts with a
     * lower-case ab_ instead of home_. String.equals is case-sensitive, so each value must be
     * copied exactly wherever it is matched.
     */
    public static class ABTest {
        public static final String KEY_AB_TEST_HOME_CARD_NEW = "home_Component_Test_new";
        public static final String KEY_AB_TEST_HOME_CARD_OLD = "home_Component_Test_old";
        public static final String KEY_AB_TEST_SKU_UI_NEW = "ab_sku_ui_new";
    }
    /**
     * The value is SHARE_OBJECT_TYPE_DRAMA, not the constant's own name; code comparing incoming
     * strings must use that value.
     */
    public static class   ShareDataType{
        public static final  String SHARE_DATA_TYPE_DRAMA ="SHARE_OBJECT_TYPE_DRAMA";
    }
    /**
     * Mixes three kinds of enum-style values in one class: play content types, upload scenarios
     * and image content types. VIDEO_TYPE_CLIP's value starts with FOR_YOU_, while the report
     * types below start with PLAY_.
     */
    public static class   VideoType{
        public static final String VIDEO_TYPE_CLIP = "FOR_YOU_CONTENT_TYPE_CLIP";
        public static  final String SCENARIO_USER_AVATAR="SCENARIO_USER_AVATAR";
        public static  final String SCENARIO_FEEDBACK="SCENARIO_FEEDBACK";
        /**
         * The three CONTENT_TYPE_IMAGE_ values are upper-case identifier strings, not MIME types
         * such as image/png, so they have to be mapped before being handed to an API that expects
         * a MIME type.
         */
        public static  final String CONTENT_TYPE_IMAGE_PNG="CONTENT_TYPE_IMAGE_PNG";
        public static  final String CONTENT_TYPE_IMAGE_JPG="CONTENT_TYPE_IMAGE_JPG";
        public static  final String CONTENT_TYPE_IMAGE_JPEG="CONTENT_TYPE_IMAGE_JPEG";
        public static final String VIDEO_REPORT_CONTENT_TYPE_EPISODE = "PLAY_CONTENT_TYPE_EPISODE";
        public static final String VIDEO_REPORT_CONTENT_TYPE_CLIP = "PLAY_CONTENT_TYPE_CLIP";
        /**
         * UNSPECIFIED is a real, non-empty string, not null, so a switch or equals chain over
         * these report types has a third case beside episode and clip.
         */
        public static final String VIDEO_REPORT_CONTENT_TYPE_UNSPECIFIED = "PLAY_CONTENT_TYPE_UNSPECIFIED";
    }
    /**
     * All eight popup identifiers end in _ID and differ from each other, so they can serve as
     * distinct keys; a new popup needs a string not already used here, or it would collide with an
     * existing entry wherever these act as keys.
     */
    public static class PopupSortId{
        public static final String POPUP_UPDATE_APP = "POPUP_UPDATE_APP_ID";
        public static final String POPUP_PAY_RECOMMEND = "POPUP_PAY_RECOMMEND_ID";
        public static final String POPUP_VIDEO_CONTENT_RECOMMEND = "POPUP_VIDEO_CONTENT_RECOMMEND_ID";
        public static final String POPUP_SMALL_MEMBER_UNLOCK = "POPUP_SMALL_MEMBER_UNLOCK_ID";
        public static final String POPUP_SOFT_UPDATE_APP = "POPUP_SOFT_UPDATE_APP_ID";
        public static final String POPUP_APP_STORE_REVIEW = "POPUP_APP_STORE_REVIEW_ID";
        public static final String POPUP_NOTIFICATION_GUIDE = "POPUP_NOTIFICATION_GUIDE_ID";
        public static final String POPUP_REWARD_CHECK_IN = "POPUP_REWARD_CHECK_IN_ID";


    }

    /**
     * Each pay way and purchase scene repeats its constant name exactly, so the name can be
     * searched for directly wherever the value shows up.
     */
    public static class UnlockVideo{
         public static final  String UNLOCK_PAY_WAY_COIN = "UNLOCK_PAY_WAY_COIN";
         public static final  String UNLOCK_PAY_WAY_AD = "UNLOCK_PAY_WAY_AD";
         public static final  String UNLOCK_PAY_WAY_BONUS = "UNLOCK_PAY_WAY_BONUS";
         public static final  String DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL = "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL";
         public static final  String DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING = "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING";
    }

    /**
     * Holds two kinds of string: labels in Capitalized_Underscore form and keys in lower snake
     * case, the keys grouped below the SENTRY CONFIG divider apart from the three sentry_attach_
     * keys.
     */
    public static class SentryLog {

        //sentry TAG
        public static final  String ACTIVATE_SUCCESS ="Activate_Success";
        /**
         * ACTIVATE_SUCCESS and ACTIVATE_FAIL form a pair, as do the two APP_CONFIG values below;
         * each pair is two distinct strings, so the outcomes stay apart when counted.
         */
        public static  final  String ACTIVATE_FAIL ="Activate_Fail";
        public static final  String APP_CONFIG_SUCCESS ="App_Config_Success";
        public static final  String APP_CONFIG_FAIL ="App_Config_Fail";
        public static final  String PLAYER_SET_SOURCE ="Player_Set_Source";
        public static final  String PLAYER_PREPARED ="Player_Prepared";
        public static final  String PLAYER_START ="Player_Start";
        /**
         * PLAYER_LOADING's value ends in _Start while its name does not, and PLAYER_LOADINGEND
         * pairs with it as Player_Loading_End, so searches should use these values rather than the
         * constant names.
         */
        public static final  String PLAYER_LOADING ="Player_Loading_Start";
        public static final  String PLAYER_LOADINGEND ="Player_Loading_End";
        public static final  String PLAYER_ERROR ="Player_Error";
        /**
         * The three sentry_attach_ values are lower-case keys like the configuration keys further
         * down, unlike the Capitalized labels around them.
         */
        public static final  String SENTRY_ATTACH_VIEW_HIERARCHY ="sentry_attach_view_hierarchy";
        public static final  String SENTRY_ATTACH_SCREENSHOT ="sentry_attach_screenshot";
        public static final  String SENTRY_ATTACH_ANR_THREAD_DUMP ="sentry_attach_anr_thread_dump";
        public static final  String COLD_START_FIRST_FRAME ="ColdStart_FirstFrame";
        /**
         * The fragment labels do not echo the constant names: FRAGMENT_ON_CREATE_VIEW is
         * Fragment_CreateView and FRAGMENT_ON_VIEW_CREATE is Fragment_ViewCreate, which differ
         * only in word order, and FRAGMENT_ON_VIEW_DESTROY is Fragment_DestroyView.
         */
        public static final  String FRAGMENT_ON_CREATE ="Fragment_Create";
        public static final  String FRAGMENT_ON_CREATE_VIEW ="Fragment_CreateView";
        public static final  String FRAGMENT_ON_VIEW_CREATE ="Fragment_ViewCreate";
        public static final  String FRAGMENT_INIT_VIEW ="Fragment_InitView";
        public static final  String FRAGMENT_ON_VIEW_DESTROY ="Fragment_DestroyView";
        /**
         * Its value ip_address is lower snake case, unlike the labels around it.
         */
        public static final  String IP_TAG_SENTRY ="ip_address";

        /**
         * Three distinct CMP labels: a default case, an API success and a Google success, so each
         * outcome can be told apart.
         */
        public static final  String CMP_API_DEFAULT ="Cmp_API_Default";
        public static final  String CMP_API_SUCCESS ="Cmp_API_Success";
        public static final  String CMP_GOOGLE_SUCCESS ="Cmp_Google_Success";

        /**
         * Activity labels keep the On in their values, as in Activity_OnCreate, whereas the
         * fragment labels above drop it, as in Fragment_Create.
         */
        public static final  String ACTIVITY_ON_CREATE ="Activity_OnCreate";
        public static final  String ACTIVITY_ON_DESTROY ="Activity_OnDestroy";
        public static final  String ACTIVITY_ON_START ="Activity_OnStart";
        public static final  String ACTIVITY_ON_RESUME ="Activity_OnResume";
        public static final  String ACTIVITY_ON_STOP ="Activity_OnStop";
        public static final  String ACTIVITY_ON_PAUSE ="Activity_OnPause";

        //====================SENTRY CONFIG================//

        public static final String  SENTRY_ENABLE_LOG = "sentry_enable_log";
        /**
         * A value stored under one of these keys is found only through the exact same string, so
         * renaming a key leaves whatever was saved under the old name unread.
         */
        public static final String  SENTRY_TRACES_SAMPLE_RATE = "sentry_traces_sample_rate";
        public static final String  SENTRY_SAMPLE_RATE = "sentry_sample_rate";
        public static final String  SENTRY_PROFILE_SESSION_SAMPLE_RATE = "sentry_profile_session_sample_rate";
        public static final String  SENTRY_ERROR_SAMPLE = "sentry_error_sample";
        /**
         * Differs from SENTRY_ENABLE_LOG only by its trailing s; the two are separate keys, so a
         * value stored under one is never returned by a lookup on the other.
         */
        public static final String  SENTRY_ENABLE_LOGS = "sentry_enable_logs";
        public static final String  SENTRY_START_PROFILER_ON_APP_START = "sentry_start_profiler_on_app_start";
        public static final String  SENTRY_ENABLE_USER_INTERACTION_TRACING = "sentry_enable_user_interaction_tracing";
        public static final String  SENTRY_ENABLE_TOMBSTONE = "sentry_enable_tombstone";
        public static final String  SENTRY_SEND_DEFAULT_PII = "sentry_send_default_pii";
        public static final String  SENTRY_ENABLE_APP_START_PROFILING = "sentry_enable_app_start_profiling";

    }
    /**
     * Storage keys in two spellings: some repeat the constant name in upper case, others are lower
     * snake case. A key matches only as an exact string, so changing a value here makes anything
     * saved under the old string unreachable through the new one.
     */
    public static class SHAREPRE_KEY{

        /**
         * The ai_ keys below all differ even where names are close, such as
         * KEY_AI_IS_SHOW_FIRST_GUIDE (ai_chat_is_first_show_guide) and
         * KEY_AI_CHAT_SHOW_MAIN_FEED_GUIDE (ai_chat_main_feed_new_guide); a new key must not reuse
         * any of them.
         */
        public static final String KEY_AI_EDIT_GUIDE_IS_FIRST_SHOW = "ai_edit_guide_is_first_show";
        public static final String KEY_AI_IS_SHOW_FIRST_GUIDE = "ai_chat_is_first_show_guide";
        public static final String KEY_AI_IS_SHOW_FIRST_FINGER = "ai_chat_is_first_show_finger";
        public static final String KEY_AI_CHAT_SHOW_MAIN_FEED_GUIDE = "ai_chat_main_feed_new_guide";
        public static final String KEY_AI_CHAT_SHOW_MAIN_TAB_GUIDE = "ai_chat_main_tab_new_guide";
        public static final String KEY_AI_CHAT_SHOW_SWIPE_GUIDE = "ai_chat_swipe_new_guide";
        public static final String KEY_AI_LAST_BOT_GUIDE_IS_FIRST_SHOW = "ai_last_bot_guide_is_first_show";
        public static final String KEY_AI_LEVEL_GUIDE_IS_FIRST_SHOW = "ai_level_guide_is_first_show";
        public static final String KEY_AI_CACHE_LEVEL_MSG_ID = "ai_cache_level_msg_id";
        public static final String KEY_AI_LAST_NEXT_LAST_FINGER_GUIDE = "ai_last_next_last_finger_guide";
        public static final String KEY_BOT_LIST_MESSAGE = "bot_list_message";
        /**
         * KEY_AI_ENTRY_GUIDE_SHOW's value is ai_home_new_guide_first_show, which does not echo the
         * constant name, so trace it by its value.
         */
        public static final String KEY_AI_ENTRY_GUIDE_SHOW = "ai_home_new_guide_first_show";
        public static final String KEY_AI_CHAT_EDIT_ENABLE = "ai_chat_input_edit_enable";

        public static  final   String KEY_CMP_LANGUAGE_DIFF_SWITCH ="key_cmp_language_diff_switch";
        public static  final   String KEY_DEV_APPFLYER_TRACK_SWITCH ="key_dev_appflyer_track_switch";
        public static  final   String KEY_HOME_FORCE_GET_CAMP ="home_force_get_camp";
        public static  final   String KEY_VERSION_AUDIT_IS_OPEN ="key_version_audit_is_open";
        /**
         * The Facebook, Google and visitor login flags are three independent keys whose values
         * equal their names; nothing in this class links them, so keeping them consistent is left
         * to the code that writes them.
         */
        public static final String KEY_IS_FACEBOOK_LOGIN = "KEY_IS_FACEBOOK_LOGIN";
        public static final String KEY_IS_GOOGLE_LOGIN = "KEY_IS_GOOGLE_LOGIN";
        public static final String KEY_HOME_PAGE_FIRST_SHOW = "home_page_first_show";
        public static final String KEY_IS_VISITOR_LOGIN = "KEY_IS_VISITOR_LOGIN";
        public static final String KEY_WELCOME_DRAMA_ID = "welcome_drama_id";
        public static final String KEY_ALL_FREE_WATCHED = "all_free_ep_watched";
        public static final String KEY_IS_SHOW_LONG_PRESS_GUIDE = "KEY_IS_SHOW_LONG_PRESS_GUIDE";
        public static final String KEY_USER_PHOTO_URL = "user_photo_url";
        public static final String KEY_NOTIFICATION_PERMISSION_EVER_ENABLED = "KEY_NOTIFICATION_PERMISSION_EVER_ENABLED";
        public static final String KEY_FEEDBACK_NOTIFICATION_PROMPT = "feedback_notification_prompt";
        public static final String KEY_IS_SHOW_NOTIFICATION_POPUP_TIME = "KEY_IS_SHOW_NOTIFICATION_POPUP_TIME";
        public static final String KEY_IS_SHOW_NOTIFICATION_PERMISSION = "KEY_IS_SHOW_NOTIFICATION_PERMISSION";
        public static final String KEY_APPSTORE_QUIT_TIME = "key_appstore_quit_time";
        public static final String KEY_APP_UPGRADE_SOFT_SHOW_TIME = "key_app_upgrade_soft_show_tem";
        public static final String KEY_DISENABLE_PLAY_IN_APP_UPDATE = "disenable_play_in_app_update";
        public  static final String UNREAD_COUNT_RED_DOT = "unread_count_red_dot";
        /**
         * Although placed among storage keys, these two hold task type strings that differ from
         * their names: TASK_TYPE_COMMENT_DIALOG is TASK_TYPE_RATING and
         * TASK_TYPE_BIND_EMAIL_DIALOG is TASK_TYPE_BIND_EMAIL.
         */
        public static final String TASK_TYPE_COMMENT_DIALOG = "TASK_TYPE_RATING";
        public static final String TASK_TYPE_BIND_EMAIL_DIALOG = "TASK_TYPE_BIND_EMAIL";
        public static final String KEY_COMMUNITY_TAB_GUIDE_FIRST_SHOW = "community_tab_guide_first_show";

        /**
         * IS_SHARE_USER and SHARE_DRAMA_IS_SHOW lack the KEY_ prefix in their names but are
         * lower-case keys like the others in this group.
         */
        public static final String IS_SHARE_USER = "is_share_user";
        public static final String SHARE_DRAMA_IS_SHOW = "share_drama_is_show";
        public static final String KEY_INSTALL_SERIAL_NUM = "KEY_INSTALL_SERIAL_NUM";
        //归因点击跳转关键字保存
        public static final String KEY_SAVE_CAMP_SCHEME_AF = "save_camp_jump_scheme_af";
        //归因点击跳转关键字保存
        public static final String KEY_SAVE_CAMP_SCHEME = "save_camp_jump_scheme";
        //归因创意保存
        public static final String KEY_SAVE_CAMP_STRATEGY = "save_camp_content";
        /**
         * KEY_HAVE_CAMP_SUCCESS sits with the campaign keys above, whose values start with save_;
         * its own value starts with have_, and every one of these is a distinct string.
         */
        public static final String KEY_HAVE_CAMP_SUCCESS ="have_camp_success";
        //归因(非自然量)
        public static final String ATTRIBUTE_NEW_TRY_API_REQUEST ="new_try_api_request";
        //归因(是否是自然量)
        public static final String KEY_ATTRIBUTION_IS_NEW_USER ="attribution_is_new_user";
        //最初次安装app的归因相关数据
        public static final String KEY_STARTUP_APP_FIRST = "startup_app_first_camp";
        //google归因相关数据
        public static final String KEY_GOOGLE_REFERRER_CAMP_INFO = "save_google_referrer_camp_info";
        //谷歌剧集投放deep link
        public static final String  KYE_CMP_CHANNEL_INVEST_DRAMA ="save_cmp_channel_invest_drama_key";

        /**
         * These seven keys carry a byte_plus_ prefix in their values, which keeps them apart from
         * other keys even where the tail, such as channel or region, is a common word.
         */
        public static final String KEY_CHANNEL = "byte_plus_channel";

        public static final String KEY_REGION = "byte_plus_region";

        public static final String KEY_IS_COIN_VIP = "byte_plus_is_coin_vip";

        public static final String KEY_IS_VIP = "byte_plus_is_vip";

        /**
         * KEY_PAY_TIMES and KEY_AMOUNT are only key strings; the type of the value kept under them
         * is fixed by the code that reads and writes them, not here.
         */
        public static final String KEY_PAY_TIMES = "byte_plus_pay_times";

        public static final String KEY_CAMPAIGN_NAME = "byte_plus_campaign_name";

        public static final String KEY_AMOUNT = "byte_plus_amount";

        /**
         * Its value sentry_config_json_data lives in this group rather than among the sentry_ keys
         * in SentryLog, so it has to be looked up here.
         */
        public static final String KEY_SENTRY_CONFIG_DATA = "sentry_config_json_data";

        /**
         * Distinct from the experiment keys in ABTest, which hold other strings.
         */
        public static final String KEY_AB_TEST_RULES_JSON = "key_ab_test_rules_json";

        public static final String KEY_CURRENT_DAY_TIME_TT = "current_day_time_tt";
        public static final String KEY_LANGUAGE_CONFIG_LIST = "language_config_list";

    }
    /**
     * Holds three families of scene values: PLAY_NEXT_DRAMAS_SCENE_ strings, PAY_ORDER_FROM_SCENE_
     * strings and three lower-case SCENE_ values at the end. Most upper-case values repeat their
     * constant names.
     */
    public static class PARAMS_KEY {
        public static final String PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE = "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE";
        public static final String PLAY_NEXT_DRAMAS_SCENE_CATEGORY = "PLAY_NEXT_DRAMAS_SCENE_CATEGORY";
        public static final String PLAY_NEXT_DRAMAS_SCENE_FORYOU = "PLAY_NEXT_DRAMAS_SCENE_FORYOU";
        public static final String PLAY_NEXT_DRAMAS_SCENE_CONTENT_RECOMMEND= "PLAY_NEXT_DRAMAS_SCENE_CONTENT_RECOMMEND";

        /**
         * The AI scene's value ends in _AI_SQUARE, not _AI as in the constant name; code matching
         * an incoming string must use the value.
         */
        public static final String PLAY_NEXT_DRAMAS_SCENE_AI= "PLAY_NEXT_DRAMAS_SCENE_AI_SQUARE";


        public static final String PLAY_NEXT_DRAMAS_SCENE_ATTRIBUTION_JUMP= "PLAY_NEXT_DRAMAS_SCENE_WATCH_HISTORY";
        public static final String PLAY_NEXT_DRAMAS_SCENE_WATCH_HISTORY = "PLAY_NEXT_DRAMAS_SCENE_WATCH_HISTORY";
        public static final String PLAY_NEXT_DRAMAS_SCENE_MY_LIST = "PLAY_NEXT_DRAMAS_SCENE_MY_LIST";
        public static final String PLAY_NEXT_DRAMAS_SCENE_PUSH = "PLAY_NEXT_DRAMAS_SCENE_PUSH";
        public static final String PLAY_NEXT_DRAMAS_SCENE_SEARCH_RESULT= "PLAY_NEXT_DRAMAS_SCENE_SEARCH_RESULT";
        /**
         * UNSPECIFIED is its own non-empty value, not null, so it counts as a separate case
         * wherever these scenes are compared.
         */
        public static final String PLAY_NEXT_DRAMAS_SCENE_UNSPECIFIED = "PLAY_NEXT_DRAMAS_SCENE_UNSPECIFIED";



        /**
         * The order-source scenes all share the PAY_ORDER_FROM_SCENE_ prefix and each repeats its
         * constant name, so the ten values here plus the four below are all distinct.
         */
        public static final String PAY_ORDER_FROM_SCENE_HOMEPAGE_POP = "PAY_ORDER_FROM_SCENE_HOMEPAGE_POP";
        public static final String PAY_ORDER_FROM_SCENE_PLAYER_POP = "PAY_ORDER_FROM_SCENE_PLAYER_POP";
        public static final String PAY_ORDER_FROM_SCENE_TOPUP_POP = "PAY_ORDER_FROM_SCENE_TOPUP_POP";
        public static final String PAY_ORDER_FROM_SCENE_POP_UP = "PAY_ORDER_FROM_SCENE_POP_UP";
        public static final String PAY_ORDER_FROM_SCENE_HOME_RECOMMEND = "PAY_ORDER_FROM_SCENE_HOME_RECOMMEND";
        public static final String PAY_ORDER_FROM_SCENE_TOP_UP = "PAY_ORDER_FROM_SCENE_TOP_UP";
        public static final String PAY_ORDER_FROM_SCENE_UNLOCK_DRAMA = "PAY_ORDER_FROM_SCENE_UNLOCK_DRAMA";
        public static final String PAY_ORDER_FROM_SCENE_VIP_PRIVILEGE = "PAY_ORDER_FROM_SCENE_VIP_PRIVILEGE";
        public static final String PAY_ORDER_FROM_SCENE_PREORDER_PAGE = "PAY_ORDER_FROM_SCENE_PREORDER_PAGE";
        public static final String PAY_ORDER_FROM_SCENE_PREORDER_DRAMA_DETAIL_PAGE = "PAY_ORDER_FROM_SCENE_PREORDER_DRAMA_DETAIL_PAGE";

        /**
         * These two extend PAY_ORDER_FROM_SCENE_TOP_UP with a suffix: startsWith on the shorter
         * value would also accept them, whereas equals tells all three apart.
         */
        public static final String PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING = "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING";
        public static final String PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL = "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL";

        public static final String PAY_ORDER_FROM_SCENE_AI_CHAT = "PAY_ORDER_FROM_SCENE_AI_CHAT";
        public static final String PAY_ORDER_FROM_SCENE_AI_BOT_CHAT = "PAY_ORDER_FROM_SCENE_AI_BOT_CHAT";


        /**
         * SCENE_TOP_UP, SCENE_UNLOCK_POINT and SCENE_VIP_PRIVILEGE hold the same strings as
         * BYTEPLUS.ATTRIBUTE_VALUE_TOP_UP, ATTRIBUTE_VALUE_UNLOCK_POINT and
         * ATTRIBUTE_VALUE_VIP_PRIVILEGE, and unlock_point also equals BYTEPLUS.EVENT_UNLOCK_POINT,
         * so String.equals treats each pair as the same value.
         */
        public static final String SCENE_TOP_UP = "top_up";
        public static final String SCENE_UNLOCK_POINT = "unlock_point";
        public static final String SCENE_VIP_PRIVILEGE = "vip_privilege";
    }

    /**
     * The values 11, 12 and 13 are compile-time int constants, so they can serve as case labels;
     * they must stay distinct, since two equal labels in one switch fail to compile.
     */
    public static class VIDEO_SETTING {
        public static final int AUTO_UNLOCK = 11;

        public static final int SUBTITLE_SETTING = 12;

        public static final int FEEDBACK_SETTING = 13;

    }
    /**
     * Three extra names that all start with from_notification; the second and third add _title and
     * _all_data, so each is a separate key.
     */
    public static class INTENT {
        public static final String FROM_NOTIFICATION = "from_notification";
        public static final String FROM_NOTIFICATION_TITLE = "from_notification_title";
        public static final String FROM_NOTIFICATION_ALL_DATA = "from_notification_all_data";
    }

    /**
     * The wallet and recharge cell types repeat their names, but DRAMA_TRAILER_TYPE is
     * CELL_TYPE_DRAMA_TRAILER and DRAMA_PRE_ORDER_TYPE is CELL_TYPE_PREORDER_PAGE, so any match
     * against incoming data has to use those values.
     */
    public static class CELL_TYPE {
        public static final String COINS_SUB_ADAPTER_WALLET_TYPE = "COINS_SUB_ADAPTER_WALLET_TYPE";
        public static final String COINS_SUB_ADAPTER_RECHARGE_TYPE = "COINS_SUB_ADAPTER_RECHARGE_TYPE";
        public static final String DRAMA_TRAILER_TYPE = "CELL_TYPE_DRAMA_TRAILER";
        public static final String DRAMA_PRE_ORDER_TYPE = "CELL_TYPE_PREORDER_PAGE";
    }
    /**
     * The first four values are full event names sharing the prefix
     * MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_; the short constant names drop that prefix, so
     * searches must go by the values.
     */
    public static class AIChat {
        public static final String MESSAGE_USER_CREATED="MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_USER_SENT_MESSAGE_CREATED";
        public static final String MESSAGE_BOT_GENERATING="MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_BOT_MESSAGE_GENERATING";
        public static final String MESSAGE_BOT_GENERATED="MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_BOT_MESSAGE_GENERATED";
        public static final String MESSAGE_ENDED="MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_SSE_ENDED";

        /**
         * Most message types repeat their names, but the picture and video descriptions are
         * MESSAGE_TYPE_BOT_PICTURE and MESSAGE_TYPE_BOT_VIDEO, without the _DESCRIPTION suffix
         * their names carry.
         */
        public static final String MESSAGE_TYPE_USER_REPLY = "MESSAGE_TYPE_USER_REPLY";
        public static final String MESSAGE_TYPE_BOT_GREETING = "MESSAGE_TYPE_BOT_GREETING";
        public static final String MESSAGE_TYPE_BOT_REPLY = "MESSAGE_TYPE_BOT_REPLY";
        public static final String MESSAGE_TYPE_BOT_PICTURE_DESCRIPTION = "MESSAGE_TYPE_BOT_PICTURE";
        public static final String MESSAGE_TYPE_BOT_VIDEO_DESCRIPTION = "MESSAGE_TYPE_BOT_VIDEO";
        public static final String MESSAGE_TYPE_BOT_BACKGROUND_STORY_DESCRIPTION = "MESSAGE_TYPE_BOT_BACKGROUND_STORY_DESCRIPTION";
        /**
         * INTIMACY_LEVEL_UP_SYSTEM_TIPS appears both here as a message type and below as an event
         * name; the two strings differ in prefix, so they never compare equal.
         */
        public static final String MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS = "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS";


        public static final String MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_WALLET_UPDATED = "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_WALLET_UPDATED";
        public static final String MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_INTIMACY_LEVEL_UP_SYSTEM_TIPS = "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_INTIMACY_LEVEL_UP_SYSTEM_TIPS";




        /**
         * The tab indices are consecutive from 0 in the order feed, swipe, message; a further tab
         * would take 3, and reordering tabs means changing these numbers.
         */
        public static final int AI_TAB_FEED_INDEX = 0;
        public static final int AI_TAB_SWIPE_INDEX = 1;
        public static final int AI_TAB_MESSAGE_INDEX = 2;
        public static final String DEFAULT_MESSAGE_ID = "12345678901";
        /**
         * Although declared in AIChat, this is a lower-case key string like those in SHAREPRE_KEY,
         * not an AI message value.
         */
        public static final String IS_FIRST_CLICK_DIAMOND_BUTTON = "is_first_click_diamond_button";

        //user next message type
        public static final String USER_NEXT_INPUT_TYPE_FREE_INSPIRATION = "USER_NEXT_INPUT_TYPE_FREE_INSPIRATION";
        /**
         * FREE_INSPIRATION and FREE_TEXT share the segment USER_NEXT_INPUT_TYPE_FREE_, so a prefix
         * match on it would accept both, while equals separates them.
         */
        public static final String USER_NEXT_INPUT_TYPE_INPUT_BOX = "USER_NEXT_INPUT_TYPE_INPUT_BOX";
        public static final String USER_NEXT_INPUT_TYPE_FREE_TEXT = "USER_NEXT_INPUT_TYPE_FREE_TEXT";
        /**
         * By its prefix this value belongs with the event names at the top of AIChat, though
         * declared among input types; it is distinct from the created, generating, generated and
         * ended events.
         */
        public static final String MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_TEXT = "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_TEXT";

        /**
         * Six bot message statuses, each repeating its name; any status string outside these six
         * matches none of them under equals.
         */
        public static final String BOT_MESSAGE_STATUS_CANCELED ="BOT_MESSAGE_STATUS_CANCELED";
        public static final String BOT_MESSAGE_STATUS_PENDING ="BOT_MESSAGE_STATUS_PENDING";
        public static final String BOT_MESSAGE_STATUS_PROCESSING ="BOT_MESSAGE_STATUS_PROCESSING";
        public static final String BOT_MESSAGE_STATUS_DONE ="BOT_MESSAGE_STATUS_DONE";
        public static final String BOT_MESSAGE_STATUS_ERROR ="BOT_MESSAGE_STATUS_ERROR";
        public static final String BOT_MESSAGE_STATUS_DELETED ="BOT_MESSAGE_STATUS_DELETED";

        /**
         * A compile-time boolean, so reading classes get true copied in at build time; turning it
         * off means changing this and recompiling them. The compiler may also drop code guarded by
         * this constant in those classes.
         */
        public static final boolean ENABLE_CHAT_MSG_CACHE = true;



        /**
         * Message attachment types share MESSAGE_ATTACHMENT_TYPE_, while the post attachment types
         * below use POST_ATTACHMENT_TYPE_, so a message attachment never equals a post attachment
         * of the same medium.
         */
        public static final String MESSAGE_ATTACHMENT_TYPE_CLOSENESS_LEVEL_UP_SYSTEM_TIPS  ="MESSAGE_ATTACHMENT_TYPE_CLOSENESS_LEVEL_UP_SYSTEM_TIPS";
        public static final String MESSAGE_ATTACHMENT_TYPE_CLOSENESS_POINT_INCREASE  ="MESSAGE_ATTACHMENT_TYPE_CLOSENESS_POINT_INCREASE";
        public static final String MESSAGE_ATTACHMENT_TYPE_AUDIO = "MESSAGE_ATTACHMENT_TYPE_AUDIO";
        public static final String MESSAGE_ATTACHMENT_TYPE_VIDEO = "MESSAGE_ATTACHMENT_TYPE_VIDEO";
        public static final String MESSAGE_ATTACHMENT_TYPE_IMAGE = "MESSAGE_ATTACHMENT_TYPE_IMAGE";

        /**
         * The AI_ prefix exists only in the constant names; values start with POST_, so strings
         * such as POST_ATTACHMENT_TYPE_VIDEO and POST_RELATION_TYPE_LIKE are what to match.
         */
        public static final String AI_ATTACHMENT_POST_ATTACHMENT_TYPE_VIDEO = "POST_ATTACHMENT_TYPE_VIDEO";
        public static final String AI_ATTACHMENT_POST_ATTACHMENT_TYPE_IMAGE = "POST_ATTACHMENT_TYPE_IMAGE";
        public static final String AI_POST_RELATION_TYPE_LIKE = "POST_RELATION_TYPE_LIKE";
        public static final String AI_POST_RELATION_TYPE_COLLECT = "POST_RELATION_TYPE_COLLECT";
    }
    /**
     * Mixes API paths, HTTP-style status codes, request type codes, error reason strings and a
     * count. The paths are relative and begin with a version segment such as v1/ or v2/.
     */
    public static class NETWORK {
        public static final String API_APP_CONFIG = "v1/config/get_configs";

        public static final String AI_AUDIO_GET = "v1/ai/bots/get_bot_message_audio";
        public static final String API_CONTENT_RECOMMEND_CONFIG = "v1/content/recommend/get_content_recommend_config";
        public static final String COMMUNITY_VIDEO_LIST_API = "v1/community/videos/list";
        public static final String COMMUNITY_VIDEO_GET_API = "v1/community/videos/get";
        public static final String COMMUNITY_TAB_BADGE_API = "v1/community/videos/get_tab_badge";
        public static final String COMMUNITY_VIDEO_GET_FOR_PLAYBACK_API = "v1/community/videos/get_for_playback";
        public static final String HOME_COMMUNITY_API = "v1/homepage/get_homepage";
        /**
         * Despite its name, HOME_AI_VIDEO_LIST_API holds the drama watch-history path,
         * v1/content/drama/list_watch_history.
         */
        public static final String HOME_AI_VIDEO_LIST_API = "v1/content/drama/list_watch_history";

        public static final String AD_GEO_TIER = "v1/config/geo_tier";
        public static final String DRAMA_TRAILER_LIST_API = "v1/content/drama/list_drama_trailer_infos";
        public static final String API_SHARE_DRAMA_DATA = "v1/share/get_share_link";
        public static final String API_OFFERS_NOTIFICATION_REPLY = "v1/users/notifications/list";
        public static final String API_MARK_READ_RED_DOT = "v1/users/notifications/mark_as_read";
        public static final String API_MARK_UN_READ_RED_DOT = "v1/users/notifications/get_unread_summary";
        public static final String API_FEEDBACK_LIST = "v1/feedback/list";
        public static final String API_FEEDBACK_REPLIES_LIST = "v1/feedback/replies/list";
        public static final String API_FEEDBACK_REPLY = "v1/feedback/reply";
        public static final String CHECK_THIRD_PARTY_BIND_WITH_OTHER_USER_API = "v1/users/auth/check_third_party_bind_with_other_user";
        public static final String UNLOCK_WITH_SUBSCRIPTION_BENEFIT_API = "v1/content/drama/unlock_with_subscription_benefit";
        /**
         * GOODS_LIST_API and GOODS_LIST_V4_API name two versions of the goods list, list_v3 and
         * list_v4; they are separate paths, so moving a caller between them means reading the
         * other constant.
         */
        public static final String GOODS_LIST_API = "v1/pay/goods/list_v3";
        public static final String GOODS_LIST_V4_API = "v1/pay/goods/list_v4";
        public static final String PAYMENT_METHOD_LIST_V4_API = "v1/pay/payment_method/list_v4";
        public static final String TRY_REWARD_COIN_SUB_DAILY_BONUS = "v1/pay/subscription/try_reward_coin_subscription_daily_bonus";
        public static final String SUBSCRIPTION_UPGRADE_GOODS_LIST_API = "v1/pay/subscription/upgrade_goods/list";
        public static final String SMALL_MEMBER_GOODS_LIST_API = "v1/pay/subscription/small_member_goods/list";
        /**
         * Attribution resolve uses a v2 path, while ATTRIBUTE_TRY_API and
         * ATTRIBUTE_APP_EVENT_REPORT stay under v1/app/.
         */
        public static final String ATTRIBUTION_V2_RESOLVE = "v2/attribution/resolve";
        public static final String ATTRIBUTE_TRY_API = "v1/app/try_attribute";
        public static final String ATTRIBUTE_APP_EVENT_REPORT = "v1/app/app_event_report";
        public static final String THIRD_PAY_WAY_LIST_API = "v1/pay/third_party_payment_method/list";
        public static final String THIRD_SUB_PAY_WAY_LIST_API = "v1/pay/third_party_sub_payment_method/list";
        public static final String THIRD_PAY_WAY_CREATE_ORDER_API = "v1/pay/lanlatia/order/create";
        public static final String THIRD_PAY_WAY_CONFIRM_API = "v1/pay/lanlatia/order/confirm_by_client";
        public static final String VOTE_ACTIVITY_INFO_API = "v1/content/vote_activity/get_current_vote_activity";
        /**
         * The vote paths come in add and remove pairs for item likes and for comment likes, plus
         * listing, submitting and removing comments; every path is distinct.
         */
        public static final String VOTE_ADD_LIKE_API = "v1/content/vote_activity/create_vote_item_interaction";
        public static final String VOTE_REMOVE_LIKE_API = "v1/content/vote_activity/remove_vote_item_interaction";
        public static final String VOTE_COMMENT_LIST_API = "v1/content/vote_activity/list_current_vote_activity_comments";
        public static final String VOTE_COMMENT_SUBMIT_API = "v1/content/vote_activity/create_vote_activity_comment";
        public static final String VOTE_COMMENT_ADD_LIKE_API = "v1/content/vote_activity/create_vote_activity_comment_interaction";
        public static final String VOTE_COMMENT_REMOVE_LIKE_API = "v1/content/vote_activity/remove_vote_activity_comment_interaction";

        public static final String VOTE_COMMENT_REMOVE_API = "v1/content/vote_activity/remove_vote_activity_comment";

        /**
         * The app-score path sits under v1/app_score/, outside the vote_activity paths despite its
         * constant name.
         */
        public static final String VOTE_COMMENT_APP_STORE_SUBMIT_API = "v1/app_score/report";

        /**
         * The wide gaps before these values are only source spacing outside the string literals,
         * so none of the paths contains spaces.
         */
        public static final String AI_GET_BOT_DETAIL =                "v2/ai/bots/get_bot";
        public static final String AI_GET_INSPIRATION =                "v1/ai/bots/generate_inspiration";
        public static final String AI_RECALL_MESSAGE =                "v1/ai/bots/withdraw_user_message";
        public static final String AI_EDIT_MESSAGE =                "v1/ai/bots/edit_message";
        public static final String AI_CLEAR_MEMORY =                "v1/ai/bots/clear_memory";
        public static final String AI_MESSAGE_LIST =                "v1/ai/bots/list_messages";
        public static final String AI_BOT_DIAMOND_LIMIT_INFO =                "v1/ai/pay/get_apply_diamond_grant_limit_info";
        public static final String AI_COIN_TO_DIAMOND =                "v1/ai/pay/convert_coin_to_diamond";
        public static final String AI_DIAMOND_RATIO_AND_SKU =                "v1/ai/pay/get_convert_ratio_and_sku";
        public static final String AI_CLOSENESS_LEVEL_CONFIG =                "v1/ai/bots/get_closeness_level_config";
        public static final String AI_BOT_DIAMOND_GRANT_ID =                "v1/ai/pay/apply_diamon_grant_with_ad";
        public static final String AI_BOT_LIST_BOT_POSTS =                "v1/ai/bots/list_bot_posts";
        public static final String AI_BOT_LIST_RELATED_POSTS =                "v1/ai/bots/list_related_posts";
        public static final String AI_BOT_MAKE_REMOVE_RELATION =                "v1/ai/bots/remove_relation";
        public static final String AI_BOT_LIST_USER_CONVERSATIONS =                "v1/ai/bots/list_user_conversations";
        public static final String AI_BOT_MAKE_RELATION =                "v1/ai/bots/make_relation";
        /**
         * AI_HOMEPAGE_ENTRY and AI_GET_BOT_DETAIL are the two AI paths under v2; the other AI
         * paths are under v1.
         */
        public static final String AI_HOMEPAGE_ENTRY =                "v2/ai/bots/recommend";
        public static final String AI_REGENERATE_MESSAGE_OPTION =                "v1/ai/bots/regenerate_message_options";
        public static final String AI_GET_INSPIRATION_COST_DIAMOND =               "v1/ai/pay/get_pay_config";
        public static final String AI_SSE_SEND_MSG = "/v1/ai/bots/send_message";

        /**
         * ERROR_CODE_401 and ERROR_CODE_400 hold the numbers of the HTTP statuses Unauthorized and
         * Bad Request, so they compare directly with an HTTP response code as plain ints.
         */
        public static final int ERROR_CODE_401 = 401;
        public static final int ERROR_CODE_400 = 400;
        /**
         * The request types are 0 and 10 to 15, declared out of numeric order as 12, 11, 10, 0,
         * 13, 14, 15; all are distinct, so a new type must avoid these numbers.
         * REQUEST_DEFAULT_TYPE is 0, the value Java gives an int field that is never assigned.
         */
        public static final int REQUEST_FIRST_TO_TARGET_INDEX_AND_DETAIL_TYPE = 12;
        public static final int REQUEST_EP_LIST_AND_DETAIL_TYPE = 11;
        public static final int REQUEST_FIRST_TO_TARGET_INDEX_TYPE = 10;
        public static final int REQUEST_DEFAULT_TYPE = 0;
        public static final int REQUEST_FIRST_TO_TARGET_REFRESH = 13;
        public static final int REQUEST_FIRST_TO_TARGET_NEXT = 14;
        public static final int REQUEST_FIRST_TO_TARGET_ADD_INSERT_MIDDLE = 15;
        /**
         * Error reasons mostly repeat their names, but ERROR_REASON_SERVER_ERROR's value is
         * ERROR_REASON_INTERNAL_SERVER_ERROR, so that is the string to compare against.
         */
        public static final  String  ERROR_REASON_USER_NOT_FOUND ="ERROR_REASON_USER_NOT_FOUND";
        public static final  String  ERROR_REASON_USER_HAS_BEEN_DELETED ="ERROR_REASON_USER_HAS_BEEN_DELETED";
        public static final  String  ERROR_REASON_USER_STATUS_INVALID ="ERROR_REASON_USER_STATUS_INVALID";
        public static final  String  ERROR_REASON_SERVER_ERROR ="ERROR_REASON_INTERNAL_SERVER_ERROR";
        public static final  String  ERROR_REASON_THIRD_PARTY_BIND_WITH_OTHER_USER="ERROR_REASON_THIRD_PARTY_BIND_WITH_OTHER_USER";
        public static final  String  ERROR_REASON_THIRD_PARTY_TOKEN_VALID_FAILED="ERROR_REASON_THIRD_PARTY_TOKEN_VALID_FAILED";
        public static final  String  ERROR_REASON_ALREADY_SUBSCRIBED="ERROR_REASON_ALREADY_SUBSCRIBED";

        public static final  String  ERROR_REASON_PAY_BALANCE_NOT_ENOUGH="ERROR_REASON_PAY_BALANCE_NOT_ENOUGH";
        public static final  String  ERROR_REASON_BAD_REQUEST_ERROR="ERROR_REASON_BAD_REQUEST_ERROR";


        public static final int REQUEST_COUNT = 20;

    }

    /**
     * Groups corner-mark types, home row titles and integer home codes.
     */
    public static class UI {
        public static final  String DRAMA_CORNER_MARK_TYPE_HOT  ="DRAMA_CORNER_MARK_TYPE_HOT";
        public static final  String DRAMA_CORNER_MARK_TYPE_HALF_FREE ="DRAMA_CORNER_MARK_TYPE_HALF_FREE";
        /**
         * These four are named HOME_ but their values use the same DRAMA_CORNER_MARK_TYPE_ prefix
         * as the two marks above.
         */
        public static final  String HOME_AD_UNLOCK_CONTENT_TYPE ="DRAMA_CORNER_MARK_TYPE_AD";
        public static final  String HOME_RESUME_CONTENT_TYPE ="DRAMA_CORNER_MARK_TYPE_RESUME";
        public static final  String HOME_MY_LIST_CONTENT_TYPE ="DRAMA_CORNER_MARK_TYPE_MY_LIST";
        public static final  String HOME_NEW_CONTENT_TYPE ="DRAMA_CORNER_MARK_TYPE_NEW";
        /**
         * Arrays.asList returns a fixed-size list backed by its array: set works, but add or
         * remove throws UnsupportedOperationException, and final only fixes the reference. It
         * holds all six marks in the order HOT, NEW, HALF_FREE, AD, MY_LIST, RESUME, so contains
         * on any of the six strings above returns true.
         */
        public static final List<String> CORNER_HOME_VIDEO_MARKS = Arrays.asList(
                DRAMA_CORNER_MARK_TYPE_HOT, HOME_NEW_CONTENT_TYPE,
                DRAMA_CORNER_MARK_TYPE_HALF_FREE,HOME_AD_UNLOCK_CONTENT_TYPE
                ,HOME_MY_LIST_CONTENT_TYPE,HOME_RESUME_CONTENT_TYPE
        );

        public static final String HOME_ROW_WATCH_HISTORY_TITLE = "watch_history";

        /**
         * Row titles are lower-case keys; HOME_ROW_ASIAN_STORIES_TITLE's value is new_releases,
         * not a form of its name.
         */
        public static final String  HOME_ROW_TOP_SERIES_TITLE = "top_series";
        public static final String  HOME_ROW_ASIAN_STORIES_TITLE = "new_releases";
        public static final String  HOME_ROW_ENGLISH_TITLE = "english_series";
        public static final String  HOME_ROW_RECOMMENDED_TITLE = "recommended";

        public static final String  HOME_ROW_WATCH_NEW_HISTORY_TITLE = "watch_history";

        /**
         * At -10 this value lies outside any zero-based position and differs from the row types 10
         * and 11 below.
         */
        public  final static int HOME_FIRST_TAB_INDEX = -10;

        /**
         * The row types 10 and 11 reuse numbers from other groups: 10 is
         * NETWORK.REQUEST_FIRST_TO_TARGET_INDEX_TYPE, and 11 is
         * NETWORK.REQUEST_EP_LIST_AND_DETAIL_TYPE and VIDEO_SETTING.AUTO_UNLOCK, so codes from
         * different groups must not be mixed in one switch or map.
         */
        public  final static int HOME_ROW_WATCH_HISTORY_TYPE = 10;
        public  final static int HOME_ROW_TOP_SERIES_TYPE = 11;

    }
    /**
     * Two lower-case names: an unlock-action key and a file name for subtitles.
     */
    public static class CACHE {
        public static final  String CACHE_UNLOCKED_KEY = "unlock_action";
        public static final  String FILE_NAME_SUBTITLES = "subtitles";

    }
    //会员
    public static class VIP {
        /**
         * COIN_SUB_TYPE and VIP_SUB_TYPE repeat their names, while the goods types below hold
         * GOODS_TYPE_ values even where the constant name begins GOOD_.
         */
        public static final String COIN_SUB_TYPE ="COIN_SUB_TYPE";
        public static final String VIP_SUB_TYPE ="VIP_SUB_TYPE";
        public static final  String GOOD_WEEK_TYPE ="GOODS_TYPE_VIP_CONTINUOUS_WEEKLY";
        public static final  String  GOOD_MONTHLY_TYPE ="GOODS_TYPE_VIP_CONTINUOUS_MONTHLY";
        public static final  String  GOOD_SEASON_TYPE ="GOODS_TYPE_VIP_CONTINUOUS_QUARTERLY";
        public static final  String  GOOD_HALF_YEAR_TYPE ="GOODS_TYPE_VIP_CONTINUOUS_HALF_YEARLY";
        public static final  String  GOOD_YEAR_TYPE ="GOODS_TYPE_VIP_CONTINUOUS_YEARLY";
        public static final  String GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_WEEKLY ="GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_WEEKLY";
        public static final  String GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_MONTHLY ="GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_MONTHLY";
        public static final  String GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_QUARTERLY ="GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_QUARTERLY";
        /**
         * This small-member value ends in HALF_YEAR, whereas GOOD_HALF_YEAR_TYPE above ends in
         * HALF_YEARLY; the two spellings are distinct strings.
         */
        public static final  String GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_HALF_YEAR ="GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_HALF_YEAR";
        public static final  String GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_YEARLY ="GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_YEARLY";

        /**
         * Coin subscription goods come only as weekly, monthly and yearly here, with no quarterly
         * or half-year value as in the VIP and small-member sets.
         */
        public static final  String  GOOD_COIN_SUB_WEEK_TYPE ="GOODS_TYPE_COIN_CONTINUOUS_WEEKLY";
        public static final  String  GOOD_COIN_SUB_MONTHLY_TYPE ="GOODS_TYPE_COIN_CONTINUOUS_MONTHLY";
        public static final  String  GOOD_COIN_SUB_YEARLY_TYPE ="GOODS_TYPE_COIN_CONTINUOUS_YEARLY";
        /**
         * SUBSCRIPTION_TYPE_VIP and SUBSCRIPTION_TYPE_SMALL_MEMBER are two distinct values
         * matching the two goods families above by name.
         */
        public static final  String  SUBSCRIPTION_TYPE_VIP ="SUBSCRIPTION_TYPE_VIP";
        public static final  String  SUBSCRIPTION_TYPE_SMALL_MEMBER ="SUBSCRIPTION_TYPE_SMALL_MEMBER";
        /**
         * User VIP types cover weekly, monthly and yearly plus UNSPECIFIED, a non-empty string of
         * its own; there is no quarterly or half-year user type to match the goods types above.
         */
        public static final String USER_VIP_TYPE_WEEKLY = "USER_VIP_TYPE_WEEKLY";
        public static final String USER_VIP_TYPE_UNSPECIFIED = "USER_VIP_TYPE_UNSPECIFIED";
        public static final String USER_VIP_TYPE_MONTHLY = "USER_VIP_TYPE_MONTHLY";
        public static final String USER_VIP_TYPE_YEARLY = "USER_VIP_TYPE_YEARLY";
    }
    /**
     * Login types, third-party providers and user statuses, each value repeating its constant
     * name.
     */
    public static class LOGIN {
        public static final String USER_LOGIN_TYPE_NORMAL ="USER_LOGIN_TYPE_NORMAL";
        public static final String USER_LOGIN_TYPE_VISITOR ="USER_LOGIN_TYPE_VISITOR";
        public static final String THIRD_PARTY_LOGIN_TYPE_FACEBOOK ="THIRD_PARTY_LOGIN_TYPE_FACEBOOK";
        public static final String THIRD_PARTY_LOGIN_TYPE_GOOGLE ="THIRD_PARTY_LOGIN_TYPE_GOOGLE";
        public static final String USER_STATUS_TYPE_NORMAL ="USER_STATUS_TYPE_NORMAL";
        public static final String USER_STATUS_TYPE_DELETED ="USER_STATUS_TYPE_DELETED";
    }

    /**
     * CONTENT_OBJECT_TYPE_DRAMA is a prefix of CONTENT_OBJECT_TYPE_DRAMA_TRAILER, so startsWith on
     * the shorter value matches both, while equals keeps them apart.
     */
    public static class Watch {
        public static final String CONTENT_OBJECT_TYPE_DRAMA_TRAILER = "CONTENT_OBJECT_TYPE_DRAMA_TRAILER";
        public static final String CONTENT_OBJECT_TYPE_UNSPECIFIED = "CONTENT_OBJECT_TYPE_UNSPECIFIED";
        public static final String CONTENT_OBJECT_TYPE_DRAMA = "CONTENT_OBJECT_TYPE_DRAMA";
    }

    public static class Corner {
        /**
         * Declared float but written with the int literal 4, which Java widens to 4.0f at compile
         * time.
         */
        public static final  float CORNER_4 =4;
        public static final  float CORNER_12 =12;
    }

    /**
     * Gathers the BYTEPLUS names: app IDs, event names, event attribute keys and values, profile
     * operation codes, and ad platform and revenue identifiers. Event values are lower snake case
     * and often do not repeat the constant name, so the value is what to search for.
     */
    public static class BYTEPLUS {
        public static final String APP_ID = "YOUR_BYTEPLUS_APP_ID"; // 正式

        public static final String DEBUG_APP_ID = "YOUR_BYTEPLUS_DEBUG_APP_ID"; // 测试

        /**
         * Lifecycle and account events use short lower-case values; EVENT_LOGIN, for example, is
         * just login.
         */
        public static final String EVENT_APP_ACTIVE = "app_active";
        public static final String EVENT_APP_LAUNCH = "app_launch";
        public static final String EVENT_APP_INSTALL_STATE = "app_install_state";
        public static final String EVENT_LOGIN = "login";
        public static final String EVENT_DEV_APP_USER_DEVICE = "dev_app_user_device";
        public static final String EVENT_APP_DELETE_ACCOUNT = "app_delete_account";
        /**
         * The store review events use starreview_ and review_ in their values, not the app_store
         * wording of the names.
         */
        public static final String EVENT_APP_STORE_STAR_REVIEW_POP_EXPOSURE = "starreview_pop_exposure";
        public static final String EVENT_APP_STORE_REVIEW_SUBMIT_CLICK = "review_submit_click";
        public static final String EVENT_APP_STORE_REVIEW_CANCEL_CLICK = "review_cancel_click";


        /**
         * Soft and forced update events are told apart by the nonmandatory_ and updatemandatory_
         * prefixes in their values; only the soft set has a cancel event.
         */
        public static final String EVENT_UPDATE_APP_SOFT_EXPOSURE = "nonmandatory_popup_exposure";
        public static final String EVENT_UPDATE_APP_SOFT_UPGRADE_CLICK = "nonmandatory_update_click";
        public static final String EVENT_UPDATE_APP_SOFT_CANCEL_CLICK = "nonmandatory_cancel_click";

        public static final String EVENT_UPDATE_APP_FORCE_EXPOSURE = "updatemandatory_popup_exposure";
        public static final String EVENT_UPDATE_APP_FORCE_UPGRADE_CLICK = "updatemandatory_update_click";
        public static final String EVENT_ATTRIBUTE_LANGUAGE_CODE_SHOW = "try_attribute_language_code_show";
        public static final String EVENT_BOOTSTRAP_FAIL = "bootstrap_fail";
        public static final String EVENT_CATEGORY_EXPOSURE = "category_exposure";
        public static final String EVENT_CATEGORY_CLICK = "category_click";
        public static final String EVENT_SHORT_DRAMA_LIST_EXPOSURE = "short_drama_list_exposure";
        public static final String EVENT_SHORT_DRAMA_LIST_CLICK = "short_drama_list_click";

        /**
         * These values drop vip_: subscription_product_exposure and subscription_product_click.
         */
        public static final String EVENT_VIP_SUBSCRIPTION_PRODUCT_EXPOSURE = "subscription_product_exposure";
        public static final String EVENT_VIP_SUBSCRIPTION_PRODUCT_CLICK = "subscription_product_click";

        public static final String EVENT_VIP_PURCHASE_CLICK = "vip_purchase_click";
        public static final String EVENT_VIP_PRIVILEGE_SHOW = "vip_privilege_show";

        /**
         * EVENT_REMIND_ME_CLICK's value is drama_booking_click, not a form of its name.
         */
        public static final String EVENT_REMIND_ME_CLICK = "drama_booking_click";

        public static final String EVENT_PREORDER_PAGE_VIEW = "preorder_page_view";

        public static final String EVENT_PREORDER_BANNER_EXPOSURE = "preorder_banner_exposure";

        public static final String EVENT_PREORDER_BANNER_CLICK = "preorder_banner_click";

        public static final String EVENT_PREORDER_DETAIL_PAGE_VIEW = "preorder_drama_detail_page_view";

        public static final String EVENT_PREORDER_CONFIRM_VIEW = "preorder_confirm_view";
        /**
         * Its value payunlock_order_created shares the payunlock_ prefix with
         * EVENT_PAY_ORDER_CANCEL further down, not the preorder_ prefix of its neighbours.
         */
        public static final String EVENT_PREORDER_ORDER_CREATED = "payunlock_order_created";

        public static final String EVENT_LANGUAGE_SWITCH = "language_switch";


        public static final String EVENT_FAQ_CLICK = "faq_click";

        public static final String EVENT_PUSH_OPEN = "push_open";
        public static final String EVENT_PUSH_RECEIVE = "push_receive";
        public static final String EVENT_PUSH_POPUP_EXPOSURE = "push_popup_exposure";
        public static final String EVENT_PUSH_ENABLE_CLICK = "push_enable_click";
        public static final String EVENT_PUSH_CANCEL_CLICK = "push_cancel_click";

        /**
         * Seven play-flow events share the contentplay_ prefix; the request events split into
         * begin, success and failed, and the flow endings into finished and stop.
         */
        public static final String EVENT_PLAY_PREPARED_SUCCESS = "contentplay_playresource_prepared_success";
        public static final String EVENT_PLAY_PREPARED_PLAY_DURATION_REPORT = "contentplay_playduration_report";
        public static final String EVENT_PLAY_REQUEST_BEGIN = "contentplay_playresource_request_begin";
        public static final String EVENT_PLAY_REQUEST_SUCCESS = "contentplay_playresource_request_success";
        public static final String EVENT_PLAY_REQUEST_FAILED = "contentplay_playresource_request_failed";
        public static final String EVENT_PLAY_REQUEST_FINISH = "contentplay_playflow_finished";
        public static final String EVENT_PLAY_REQUEST_STOP = "contentplay_playflow_stop";


        //REEL LOADING ERROR
        public static final String EVENT_PLAY_LOADING = "dev_play_loading";
        public static final String EVENT_FAQ_QUESTION_CLICK = "faq_question_click";

        /**
         * Unlock-all and low-price-booking events come in matching pairs for the list popup and
         * the player unlock page, each value carrying its place as a prefix.
         */
        public static final String EVENT_LIST_POPUP_UNLOCK_ALL = "list_popup_unlock_all";

        public static final String EVENT_LIST_POPUP_LOW_PRICE_BOOKING = "list_popup_low_price_booking";

        public static final String EVENT_PLAYER_UNLOCK_PAGE_UNLOCK_ALL = "player_unlock_page_unlock_all";

        public static final String EVENT_PLAYER_UNLOCK_PAGE_LOW_PRICE_BOOKING = "player_unlock_page_low_price_booking";

        public static final String EVENT_LOW_PRICE_BOOKING_POPUP_SHOW = "low_price_booking_popup_show";

        public static final String EVENT_SERIALIZED_DRAMA_LOW_PRICE_BOOKING = "serialized_drama_low_price_booking";

        public static final String EVENT_PLAYER_SERIES_LIST_PANEL_SHOW = "player_series_list_panel_show";

        public static final String EVENT_SKU_LIST_POPUP_SHOW = "sku_list_popup_show";

        /**
         * Live start and live end are separate events; the unlock click is a third, unrelated
         * value.
         */
        public static final String EVENT_DRAMA_LIVE_START = "drama_live_start";
        public static final String EVENT_DRAMA_LIVE_END = "drama_live_end";
        public static final String EVENT_DRAMA_UNLOCK_CLICK = "drama_unlock_click";

        /**
         * 播放流程相关事件
         */
        public static final String EVENT_REEL_REQUIRE = "reel_require";
        /**
         * EVENT_REQUIRE_PLAY_SUCCESS is require_to_play_success, while the neighbouring reel
         * events start with reel_.
         */
        public static final String EVENT_REQUIRE_PLAY_SUCCESS = "require_to_play_success";
        public static final String EVENT_REEL_LOADING = "reel_loading";
        public static final String EVENT_REEL_CUT = "reel_cut";
        /**
         * COLD_START相关事件
         */
        public static final String EVENT_COLD_START_WELCOME_DRAWN = "coldstart_welcome_drawn";
        /**
         * Shares the coldstart_ prefix with EVENT_COLD_START_WELCOME_DRAWN above.
         */
        public static final String EVENT_COLD_START_HOME_FIRST_FRAME = "coldstart_home_first_frame";


        /**
         * EVENT_UNLOCK_POINT's value unlock_point is the same string as
         * ATTRIBUTE_VALUE_UNLOCK_POINT below and PARAMS_KEY.SCENE_UNLOCK_POINT, so equals cannot
         * tell them apart.
         */
        public static final String EVENT_BUTTON_CLICK = "button_click";
        public static final String EVENT_BUTTON_EXPOSURE = "button_exposure";
        public static final String EVENT_COIN_PRODUCT_EXPOSURE = "coin_product_exposure";
        public static final String EVENT_COIN_PRODUCT_CLICK = "coin_product_click";
        public static final String EVENT_UNLOCK_POINT = "unlock_point";
        public static final String EVENT_DAILY_REWARDS_SHOW = "daily_rewards_show";
        public static final String EVENT_AD_PLAY_COMPLETE = "ad_play_complete";
        public static final String EVENT_AD_REWARD_GRANT = "ad_reward_grant";
        /**
         * Short Drama 自定义 Event
         */
        public static final String EVENT_SHORT_DRAMA_COVER_EXPOSURE = "drama_cover_show";
        /**
         * The cover events are drama_cover_show and drama_cover_click, without the short_ of the
         * constant names.
         */
        public static final String EVENT_SHORT_DRAMA_COVER_CLICK = "drama_cover_click";

        /**
         * Ad request, fill, click, creative click and exposure are separate events; EVENT_AD_SHOW
         * below is a further value, distinct from exposure.
         */
        public static final String EVENT_AD_REQUEST = "ad_request";
        public static final String EVENT_AD_FILL = "ad_fill";
        public static final String EVENT_AD_CLICK = "ad_click";
        public static final String EVENT_AD_CREATIVE_CLICK = "ad_creative_click";
        public static final String EVENT_AD_EXPOSURE = "ad_exposure";

        public static final String EVENT_AD_SHOW = "ad_show";
        public static final String EVENT_AD_PRIVACY_STATUS = "ad_privacy_status";
        public static final String EVENT_EPISODE_PLAY = "episode_play";
        /**
         * VIEW_EXPOSURE_VIDEO_RECOMMEND lacks the EVENT_ prefix in its name but holds an
         * event-style value, video_exposure.
         */
        public static final String VIEW_EXPOSURE_VIDEO_RECOMMEND = "video_exposure";

        /**
         * These extra keys mix camelCase (adId, epId, orderId) with snake case (drama_id,
         * episode_index), and only these exact spellings match.
         */
        public static final String EXTRA_AD_ID = "adId";
        public static final String EXTRA_AD_POSITION = "ad_position";
        public static final String EXTRA_EP_ID = "epId";
        public static final String EXTRA_ORDER_ID = "orderId";
        /**
         * drama_id is also the value of ATTRIBUTE_PLAY_DRAMA_ID, ATTRIBUTE_CAMPAIGN_DRAMA_NAME and
         * ATTRIBUTE_PAY_DRAMA_ID, and episode_index below matches ATTRIBUTE_PLAY_EPISODE_INDEX and
         * ATTRIBUTE_PAY_EPISODE_INDEX, so all of them name the same keys.
         */
        public static final String EXTRA_DRAMA_ID = "drama_id";
        public static final String EXTRA_EPISODE_INDEX = "episode_index";

        /**
         * Shared result and provider values; VALUE_UNLOCK_COINS is coins, plural, while
         * ATTRIBUTE_VALUE_COIN further down is coin.
         */
        public static final String VALUE_SUCCESS = "success";
        public static final String VALUE_FAIL = "fail";
        public static final String VALUE_GOOGLE = "google";
        public static final String VALUE_FB = "facebook";
        public static final String VALUE_UNLOCK_COINS = "coins";
        /**
         * CHANNEL_NAME is googleplay without an underscore, unlike
         * ATTRIBUTE_VALUE_PAY_CHANNEL_GOOGLE_PLAY's google_play; the two never compare equal.
         */
        public static final String CHANNEL_NAME = "googleplay";


        /**
         * Profile operation codes run 1 to 4 and skip 0, so an unassigned int field, which Java
         * sets to 0, matches none of them.
         */
        public static final int PROFILE_SET = 1;
        public static final int PROFILE_SET_ONCE = 2;
        public static final int PROFILE_SET_INCREMENT = 3;

        public static final int PROFILE_SET_APPEND = 4;

        /**
         * Two parallel sets name the ad platforms: upper-case ADVERTISEMENT_PLATFORM_ values and
         * capitalised AD_PLATFORM_ names. Only the upper-case set has UNKNOWN and UNSPECIFIED, so
         * mapping between the sets leaves those two without a counterpart.
         */
        public static final String ADVERTISEMENT_PLATFORM_ADMOB = "ADVERTISEMENT_PLATFORM_ADMOB"; // admob
        public static final String ADVERTISEMENT_PLATFORM_UNITY = "ADVERTISEMENT_PLATFORM_UNITY"; // unity
        public static final String ADVERTISEMENT_PLATFORM_PANGLE = "ADVERTISEMENT_PLATFORM_PANGLE"; // pangle
        public static final String ADVERTISEMENT_PLATFORM_MINTEGRAL = "ADVERTISEMENT_PLATFORM_MINTEGRAL"; // mintegral
        public static final String ADVERTISEMENT_PLATFORM_LIFTOFF = "ADVERTISEMENT_PLATFORM_LIFTOFF"; // liftoff
        public static final String ADVERTISEMENT_PLATFORM_OTHER = "ADVERTISEMENT_PLATFORM_OTHER"; // other
        public static final String ADVERTISEMENT_PLATFORM_UNKNOWN = "ADVERTISEMENT_PLATFORM_UNKNOWN"; //unknown
        public static final String ADVERTISEMENT_PLATFORM_UNSPECIFIED = "ADVERTISEMENT_PLATFORM_UNSPECIFIED";
        public static final String AD_PLATFORM_ADMOB = "Admob"; // admob
        public static final String AD_PLATFORM_UNITY = "Unity"; // unity
        public static final String AD_PLATFORM_PANGLE = "Pangle"; // pangle
        public static final String AD_PLATFORM_MINTEGRAL = "Mintegral"; // mintegral
        public static final String AD_PLATFORM_LIFTOFF = "Liftoff"; // liftoff
        public static final String AD_PLATFORM_OTHER = "Other"; // other

        /**
         * Five precision values share AD_REVENUE_PRECISION_TYPE_; UNKNOWN and UNSPECIFIED are
         * separate strings, so treating them alike needs both in the check.
         */
        public static final String AD_REVENUE_PRECISION_TYPE_ESTIMATED = "AD_REVENUE_PRECISION_TYPE_ESTIMATED";
        public static final String AD_REVENUE_PRECISION_TYPE_PUBLISHER_PROVIDED = "AD_REVENUE_PRECISION_TYPE_PUBLISHER_PROVIDED"; // Property provided revenue.
        public static final String AD_REVENUE_PRECISION_TYPE_PRECISE = "AD_REVENUE_PRECISION_TYPE_PRECISE"; // exact revenue.
        public static final String AD_REVENUE_PRECISION_TYPE_UNKNOWN = "AD_REVENUE_PRECISION_TYPE_UNKNOWN"; // unknown situation.
        public static final String AD_REVENUE_PRECISION_TYPE_UNSPECIFIED = "AD_REVENUE_PRECISION_TYPE_UNSPECIFIED";

        /**
         * EVENT_PAY_TRIGGER is playunlock_pay_trigger, while EVENT_AI_PAY_TRIGGER further down is
         * ai_pay_trigger; they are different events.
         */
        public static final String EVENT_AI_CHAT_ENTRY_CLICK = "ai_chat_entry_click";
        public static final String EVENT_AI_REALLY_CHAT_ENTRY_CLICK = "ai_really_chat_entry_click";
        public static final String EVENT_PAY_TRIGGER = "playunlock_pay_trigger";


        /**
         * EVENT_SHOW_REWARDS_PAGE is task_page_show and EVENT_AI_AD_ORDER_PAY_CLICK is just
         * ai_ad_click, so search by these values.
         */
        public static final String EVENT_SHOW_REWARDS_PAGE ="task_page_show";
        public static final String EVENT_PAY_ORDER_CANCEL = "payunlock_order_pay_cancel";
        public static final String EVENT_AI_AD_ORDER_PAY_CLICK = "ai_ad_click";

        /**
         * EVENT_AI_TAB_SWIPE_CARD_CLICK (character_swipe_card_click) is distinct from
         * EVENT_AI_CHAT_BOT_SWIPE_CLICK (chat_bot_swipe_click), though both names contain SWIPE.
         */
        public static final String EVENT_AI_CHAT_TAB_CLICK = "chat_bot_tab_click";
        public static final String EVENT_AI_CHAT_BOT_SWIPE_CLICK = "chat_bot_swipe_click";
        public static final String  EVENT_AI_TAB_SWIPE_CARD_CLICK = "character_swipe_card_click";
        public static final String EVENT_AI_CHAT_BOT_AVATAR_CLICK = "chat_bot_avatar_click";
        public static final String EVENT_PAY_GUIDE_SHOW = "payguide_pop_exposure";


        /**
         * The gem events use gem_ in their values, not the AI_ of the constant names.
         */
        public static final String EVENT_AI_GEM_PAY_EXCHANGE_POPUP_SHOW = "gem_pay_popup_show";
        public static final String EVENT_AI_GEM_EXCHANGE_POPUP_SHOW = "gem_exchange_popup_show";
        public static final String EVENT_AI_GEM_EXCHANGE_CLICK_TOPUP = "gem_exchange_click_topup";


        /**
         * The _CLIENT suffix exists only in these constant names; values such as aichat_page_view
         * carry no suffix, and aichat_entry_click differs from ai_chat_entry_click above by one
         * underscore.
         */
        public static final String EVENT_AICHAT_PAGE_VIEW_CLIENT = "aichat_page_view";
        public static final String EVENT_AICHAT_CARD_EXPOSE_CLIENT = "aichat_card_expose";
        public static final String EVENT_AICHAT_ENTRY_CLICK_CLIENT = "aichat_entry_click";
        public static final String EVENT_AICHAT_SESSION_ENTER_CLIENT = "aichat_session_enter";
        public static final String EVENT_AICHAT_SESSION_LEAVE_CLIENT = "aichat_session_leave";
        public static final String EVENT_AICHAT_AD_WATCH_CLICK_CLIENT = "aichat_ad_watch_click";
        public static final String EVENT_AICHAT_RECHARGE_POPUP_SHOW_CLIENT = "aichat_recharge_popup_show";
        public static final String EVENT_AICHAT_RECHARGE_PANEL_OPEN_CLIENT = "aichat_recharge_panel_open";
        public static final String EVENT_AICHAT_ORDER_CANCEL_CLIENT = "aichat_order_cancel";



        public static final String EVENT_AI_CHAT_BOT_LIST_PAGE_SHOW = "chat_bot_list_page_view";
        public static final String EVENT_AI_CHAT_ENTER_CHAT_PAGE = "enter_chat_page";
        public static final String EVENT_AI_CHAT_LEAVE_PAGE = "chat_leave_page";
        public static final String EVENT_AI_PAY_TRIGGER = "ai_pay_trigger";
        public static final String EVENT_AI_PAY_TRIGGER_CANCEL = "ai_order_pay_cancel";


        public static final String EVENT_AI_CHAT_VIDEO_PLAY_START = "chat_video_play_start";
        public static final String EVENT_AI_CHAT_VIDEO_PLAY_STOP = "chat_video_play_stop";

        /**
         * The register-flow events share adplacement_register_flow_ and end with the step and its
         * outcome, as in readgooglecamp_success versus readgooglecamp_failed.
         */
        public static final String EVENT_PLACEMENT_READ_GOOGLE_CAMP = "adplacement_register_flow_readgooglecamp_success";
        public static final String EVENT_PLACEMENT_STARTUP_APP_FIRST = "adplacement_register_flow_startup_app_first";
        public static final String EVENT_PLACEMENT_READ_GOOGLE_FAILED_CAMP = "adplacement_register_flow_readgooglecamp_failed";

        public static final String EVENT_PLACEMENT_JUMP_BOT_DRAMA = "adplacement_register_flow_jumpbot_success";
        public static final String EVENT_PLACEMENT_JUMP_DRAMA = "adplacement_register_flow_jumpbuydrama_success";



        /**
         * Character swipe chat, learn-more and card-show events all share the character_swipe_
         * prefix.
         */
        public static final String EVENT_AI_CHAT_CHARACTER_SWIPE_CLICK_CHAT= "character_swipe_click_chat";

        public static final String EVENT_AI_CHAT_CHARACTER_SWIPE_CLICK_LEARN_MORE= "character_swipe_click_learn_more";

        public static final String EVENT_AI_CHAT_CHARACTER_SWIPE_CARD_SHOW= "character_swipe_card_show";

        /**
         * AI tab events start with ai_ and cover page, message thread and post exposure and
         * actions; EVENT_AI_TAB_POST_ITEM_EXPOSURE, for example, is ai_post_exposure.
         */
        public static final String EVENT_AI_TAB_PAGE_EXPOSURE = "ai_page_exposure";

        public static final String EVENT_AI_TAB_MESSAGE_THREAD_EXPOSURE = "ai_message_thread_exposure";

        public static final String EVENT_AI_TAB_MESSAGE_THREAD_CLICK = "ai_message_thread_click";

        public static final String EVENT_AI_TAB_POST_ITEM_EXPOSURE = "ai_post_exposure";
        public static final String EVENT_AI_TAB_POST_ITEM_LIKE = "ai_post_like";
        public static final String EVENT_AI_TAB_POST_ITEM_COLLECT= "ai_post_collect";
        public static final String EVENT_AI_TAB_POST_ITEM_CHAT_CLICK= "ai_post_chat_click";

        /**
         * From here on the ATTRIBUTE_ names hold attribute keys and attribute values rather than
         * event names.
         */
        public static final String ATTRIBUTE_PLAY_TIME_SECOND_ANCHOR  = "play_time_second_anchor";
        public static final String ATTRIBUTE_UMP_STATUS = "ump_status";

        /**
         * play_duration_second and new_play_duration_second are two separate keys; the newer one
         * puts new_ first, so a suffix match on play_duration_second hits both.
         */
        public static final String ATTRIBUTE_PLAY_DURATION_SECOND = "play_duration_second";

        public static final String ATTRIBUTE_PLAY_DURATION_NEW_SECOND = "new_play_duration_second";

        public static final String ATTRIBUTE_PLAY_LOADING_TIME_SECOND  = "play_loading_time_second";

        public static final String ATTRIBUTE_KEY_RESULT = "result";

        public static final String ATTRIBUTE_KEY_REASON = "reason";
        public static final String ATTRIBUTE_KEY_SOURCE = "source";

        /**
         * Cost time comes as two keys by unit, seconds and milliseconds, so the number written
         * under each must use the matching unit.
         */
        public static final String ATTRIBUTE_KEY_COST_TIME_SECOND = "cost_time_second";
        public static final String ATTRIBUTE_KEY_COST_TIME_MILLSECOND= "cost_time_millsecond";

        public static final String ATTRIBUTE_IDFA_STATUS= "idfa_status";
        public static final String ATTRIBUTE_VALUE_COIN = "coin";
        public static final String ATTRIBUTE_VALUE_VIP = "vip";
        public final static String ATTRIBUTE_PLAY_IS_FREE = "play_episode_is_free";


        public static final String ATTRIBUTE_PLAY_DRAMA_ID = "drama_id"; // 播放剧集ID
        public static final String ATTRIBUTE_CAMPAIGN_BOT_ID_NAME = "bot_id";//bot_id

        public static final String ATTRIBUTE_CAMPAIGN_CHANNEL_NAME = "campaign_channel";//campaign_channel

        public static final String ATTRIBUTE_CAMPAIGN_INVEST_NAME = "campaign_invest";//campaign_invest

        /**
         * ATTRIBUTE_CAMPAIGN_DRAMA_NAME is drama_id like ATTRIBUTE_PLAY_DRAMA_ID, so a campaign
         * drama and a played drama put into the same attribute map overwrite each other.
         */
        public static final String ATTRIBUTE_CAMPAIGN_DRAMA_NAME = "drama_id";//drama_id

        public static final String ATTRIBUTE_CAMPAIGN_NAME = "campaign_name";//campaign_name





        public static final String ATTRIBUTE_PLAY_EPISODE_ID = "episode_id"; // 播放集ID
        public static final String ATTRIBUTE_PLAY_EPISODE_INDEX = "episode_index"; // 播放集索引
        public static final String ATTRIBUTE_PLAY_SOURCE_FROM= "play_source_from"; // 播放来源


        public static final String ATTRIBUTE_BUTTON_NAME = "button_name";

        /**
         * Key start_type; the two values declared next, hot_start and cold_start, name the start
         * kinds.
         */
        public static final String ATTRIBUTE_START_TYPE = "start_type";

        public static final String ATTRIBUTE_VALUE_HOT_START = "hot_start";

        public static final String ATTRIBUTE_VALUE_COLD_START = "cold_start";

        public static final String ATTRIBUTE_VALUE_SKIP_OTHER_EPISODE = "skip_other_episode";

        public static final String ATTRIBUTE_VALUE_BACKGROUND_EPISODE = "background";

        /**
         * The three server-scheme values share server_schema_with_ and end in share_success,
         * attributed_success and forcejump.
         */
        public static final String ATTRIBUTE_VALUE_SERVER_SHARE = "server_schema_with_share_success";

        public static final String ATTRIBUTE_VALUE_SERVER_ATTRIBUTED = "server_schema_with_attributed_success";

        public static final String ATTRIBUTE_VALUE_SERVER_SCHEME_FORCE = "server_schema_with_forcejump";

        public static final String ATTRIBUTE_VALUE_CATEGORY_NAME = "category_name";
        /**
         * Key from_to; home and community_tab are the two values declared for it here.
         */
        public static final String ATTRIBUTE_TASK_PAGE_FROM_TO = "from_to";
        public static final String ATTRIBUTE_VALUE_TASK_PAGE_FROM_HOME = "home";

        public static final String ATTRIBUTE_VALUE_TASK_PAGE_FROM_COMMUNITY = "community_tab";

        /**
         * ATTRIBUTE_AD_POSITION is ad_position, the same string as EXTRA_AD_POSITION, while
         * ATTRIBUTE_AD_REVENUE is simply revenue.
         */
        public static final String ATTRIBUTE_AD_UNIT_ID = "ad_unit_id";

        public static final String ATTRIBUTE_AD_POSITION = "ad_position";

        public static final String ATTRIBUTE_AD_PLATFORM = "ad_platform";

        public static final String ATTRIBUTE_AD_REVENUE= "revenue";

        public static final String ATTRIBUTE_EXPOSURE_POSITION = "exposure_position";

        public static final String ATTRIBUTE_CLICK_POSITION = "click_position";
        public static final String ATTRIBUTE_BINDING_UNLOCK_TYPE  ="binding_unlock_type";

        /**
         * ATTRIBUTE_PREORDER_SOURCE is source, the same string as ATTRIBUTE_KEY_SOURCE, so both
         * name one attribute key.
         */
        public static final String ATTRIBUTE_PREORDER_SOURCE ="source";
        public static final String ATTRIBUTE_PREORDER_TYPE ="preorder_type";
        /**
         * support_unlock_all and support_low_price_booking are separate keys, matching the
         * unlock-all and low-price-booking pair in the events above.
         */
        public static final String ATTRIBUTE_SUPPORT_UNLOCK_ALL = "support_unlock_all";
        public static final String ATTRIBUTE_SUPPORT_LOW_PRICE_BOOKING = "support_low_price_booking";



        /**
         * Request and fill status are keys, while network_lag and manual_pause between them are
         * values, not keys.
         */
        public static final String ATTRIBUTE_AD_REQUEST_STATUS= "request_status";
        public static final String ATTRIBUTE_AD_FILL_STATUS= "fill_status";
        public static final String ATTRIBUTE_VALUE_MANUAL_LAG= "network_lag";
        public static final String ATTRIBUTE_VALUE_MANUAL_PAUSE= "manual_pause";
        public static final String ATTRIBUTE_AD_ERROR_CODE= "error_code";

        /**
         * ad_ecpm and ad_first_ecpm are two distinct keys.
         */
        public static final String ATTRIBUTE_AD_LOAD_TIME= "load_time";
        public static final String ATTRIBUTE_AD_REWARD_AMOUNT= "reward_amount";
        public static final String ATTRIBUTE_AD_REWARD_TYPE= "reward_type";
        public static final String ATTRIBUTE_AD_ECPM= "ad_ecpm";
        public static final String ATTRIBUTE_AD_FIRST_ECPM= "ad_first_ecpm";
        public static final String ATTRIBUTE_AD_REACH_SHOW_TIME= "reach_show_time";
        public static final String ATTRIBUTE_AD_GEO_TIER= "geo_tier";

        /**
         * top_up_low_price_booking and top_up_unlock_all extend top_up, so equals, not startsWith,
         * separates the three.
         */
        public static final String ATTRIBUTE_VALUE_TOP_UP  ="top_up";
        public static final String ATTRIBUTE_VALUE_TOP_UP_LOW_PRICE_BOOKING  ="top_up_low_price_booking";
        public static final String ATTRIBUTE_VALUE_TOP_UP_UNLOCK_ALL  ="top_up_unlock_all";
        public static final String ATTRIBUTE_VALUE_VIP_PRIVILEGE  ="vip_privilege";
        public static final String ATTRIBUTE_VALUE_UNLOCK_POINT  ="unlock_point";

        /**
         * homepage_pop here is also ATTRIBUTE_EXPOSURE_PLAYER_HOME's value further down.
         */
        public static final String ATTRIBUTE_VALUE_GUIDE_PLAYER_POP  ="player_pop";
        public static final String ATTRIBUTE_VALUE_GUIDE_HOME_POP  ="homepage_pop";

        public static final String ATTRIBUTE_VALUE_GUIDE_TOP_UP_POP  ="top_up_pop";


        /**
         * pay_channel pairs with google_play, the only channel value declared here.
         */
        public static final String ATTRIBUTE_PAY_PAY_CHANNEL = "pay_channel";
        public static final String ATTRIBUTE_VALUE_PAY_CHANNEL_GOOGLE_PLAY  ="google_play";

        public static final String ATTRIBUTE_PAY_GOODS_PRICE = "goods_price";
        public static final String ATTRIBUTE_PAY_GOODS_TYPE = "goods_type";
        public static final String ATTRIBUTE_PAY_GOODS_ID = "goods_id";

        /**
         * The third_ keys mirror goods_price and goods_id with a third_ prefix, so the two price
         * keys stay separate.
         */
        public static final String ATTRIBUTE_PAY_THIRD_GOODS_PRICE = "third_goods_price";

        public static final String ATTRIBUTE_PAY_THIRD_GOODS_ID = "third_goods_id";

        public static final String ATTRIBUTE_PAY_THIRD_PARTY_PAYMENT = "third_party_payment";

        public static final String ATTRIBUTE_VALUE_PAY_NEW_USER  ="exclusive_for_new_users";

        /**
         * Named like a value but holds the key pay_type.
         */
        public static final String ATTRIBUTE_VALUE_PAY_TYPE = "pay_type";
        public static final String ATTRIBUTE_PAY_SUBSCRIPTION_TYPE = "subscription_type";

        public static final String ATTRIBUTE_PAY_SHOW_CASE = "showcase";
        //订阅没有针对某一集的绑定单集id
        public static final String ATTRIBUTE_PAY_DRAMA_ID = "drama_id";
        /**
         * episode_index here and drama_id above are the same strings as the play attributes, so
         * pay and play events share these keys.
         */
        public static final String ATTRIBUTE_PAY_EPISODE_INDEX = "episode_index";

        /**
         * payover_pop and playover_pop differ by one letter, so copy them exactly.
         */
        public static final String ATTRIBUTE_APP_STORE_SHOW_CASE_PAY_POP="payover_pop";
        public static final String ATTRIBUTE_APP_STORE_SHOW_CASE_PLAY_POP="playover_pop";

        public static final String ATTRIBUTE_FAQ_QUESTION_ID= "question_id";

        public static final String ATTRIBUTE_VALUE_PLAYER_FROM_SOURCE_WATCH_HISTORY_PAGE= "watch_history_page";

        public static final String ATTRIBUTE_VALUE_PLAYER_FROM_SOURCE_WATCH_HISTORY_POP= "watch_history_pop";

        public static final String ATTRIBUTE_VALUE_PLAYER_FROM_SOURCE_WATCH_MY_LIST= "watch_mylist";

        public static final String ATTRIBUTE_VALUE_PLAYER_FROM_SOURCE_RECOMMEND_HOME= "recommed_homepage_pop_click";

        public static final String ATTRIBUTE_VALUE_PLAYER_FROM_SOURCE_RECOMMEND_BACK= "recommend_playerback_click";

        public static final String ATTRIBUTE_VALUE_PLAYER_FROM_SOURCE_RECOMMEND_FINISH= "recommed_content_end_click";


        /**
         * ATTRIBUTE_EXPOSURE_PLAYER_HOME is homepage_pop, equal to ATTRIBUTE_VALUE_GUIDE_HOME_POP,
         * so the two cannot be told apart by value.
         */
        public final static String ATTRIBUTE_EXPOSURE_PLAYER_BACK  ="player_back";

        public final static String ATTRIBUTE_EXPOSURE_PLAYER_HOME  ="homepage_pop";

        public final static String ATTRIBUTE_EXPOSURE_PLAYER_FINISH  ="content_end";

        /**
         * backbtn_click is a click value declared after the exposure positions and has no
         * counterpart among them.
         */
        public final static String ATTRIBUTE_VALUE_BACKBTN_CLICK  ="backbtn_click";

    }

}
