/*
 * Defines the string keys that screens, services and callbacks use to put and read extras in
 * Android Bundles, plus static readers that wrap those reads. A value is found only when writer
 * and reader use the same key text, so both sides should go through these constants; several pairs
 * of constants share one text and so address one Bundle entry. Every typed reader except hasKey
 * ends in a call to BundleUtils2, passing either the caller's default or a fixed one (null, 0, 0L,
 * 0f or false). The Legacy and Value variants route to the same calls as the plain getters and
 * return identical results.
 */
package cn.brivovia.gamemanager.business.common.global;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.util.BundleUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 参数常量
 *
 */
@SuppressWarnings("JavaDoc")
public class BundleArgs {

    /**
     * The key text here is camelCase while many keys below are snake_case; Bundle keys are
     * case-sensitive, so a reader must use this constant rather than a retyped spelling.
     */
    public static final String gameVersion = "gameVersion";

    /**
     * A list of ids has its own key; a single id goes under gameId or gameIdKey below, which are
     * two different texts.
     */
    public static final String gameIdList = "game_id_list";

    /**
     * Separate from pkgBase and bundlePackageName further down; each text names its own entry.
     */
    public static final String pkgName = "pkgName";

    /**
     * Same text as guildIdValue, so writing through either constant replaces a value written
     * through the other.
     */
    public static final String guildIdKey = "guildId";

    public static final String url = "url";

    public static final String imageUrl = "imageUrl";

    /**
     * The stored key is the short text api, not the field name; match entries through the
     * constant.
     */
    public static final String apiName = "api";

    public static final String version = "version";

    public static final String list = "list";

    public static final String contentList = "content_list";

    public static final String contentListStr = "content_list_str";

    public static final String stat = "stat";

    public static final String userAction = "user_action";

    public static final String haveSeen = "have_seen";

    public static final String opt = "opt";

    /**
     * The stored text differs from the field name, so readers and writers must both go through
     * this constant to meet.
     */
    public static final String position = "postion";

    public static final String queryId = "query_id";


    /**
     * 链接是否是风险链接
     */
    public static final String fromUrlIntercept = "from_url_intercept";

    public static final String backDrawableId = "back_drawabl_id";

    /**
     * 启动来源
     */
    public static final String fromSource = "from";

    /**
     * A key of its own, separate from the general fromSource key above; a value under one is not
     * seen under the other.
     */
    public static final String fromSplash = "from_splash";

    /**
     * 下拉唤起
     */
    public static final String fromPullUp = "from_pull_up";

    /**
     * 从哪个栏目跳转
     */
    public static final String fromColumn = "from_column";

    /**
     * 从哪个栏目跳转 指定第几个位置
     */
    public static final String fromColumnPosition = "from_column_position";
    /**
     * 模块名称
     */
    public static final String moduleName = "module_name";

    /**
     * 页面名称
     */
    public static final String pageName = "page_name";

    /**
     * The column keys that follow are distinct texts from fromColumn and fromColumnPosition above,
     * so a reader must use the same set the sender wrote.
     */
    public static final String fromStatInfoBundle = "from_stat_info_bundle";
    public static final String columnName = "column_name";
    public static final String columnPosition = "column_position";
    public static final String columnElementName = "column_element_name";

    public static final String logDataMap = "log_data_map";

    public static final String darkStyle = "dark_style";

    /**
     * 加载更多没有数据时显示的tips
     */
    public static final String loadNoMoreTips = "load_no_more_tips";
    /**
     * 从游戏详情页下载标识
     */
    public static final String downloadFromGameDetail = "download_from_game_detail";

    /**
     * A plain one-word key, separate from pageName, pageType, pageFrom and pageId; short texts
     * like this collide with any other extra using the same text in one Bundle.
     */
    public static final String page = "page";

    public static final String args = "args";

    public static final String ucid = "ucid";

    public static final String packageFrom = "packageFrom";

    /**
     * 是否是从外部下拉唤起
     */
    public static final String outsidePullUp = "outside_pull_up";

    public static final String sid = "sid";

    public static final String nickname = "nickname";

    public static final String switchLogin = "switch_login";

    /**
     * serviceTicket, st and stUcid are three distinct keys, and sid above is a fourth; writing one
     * leaves the others untouched.
     */
    public static final String serviceTicket = "serviceTicket";

    public static final String st = "st";

    public static final String stUcid = "st_ucid";

    public static final String type = "type";

    public static final String params = "params";

    public static final String method = "method";

    public static final String target = "target";

    public static final String pageType = "pageType";

    public static final String acgPageType = "acgPageType";

    public static final String route = "route";

    public static final String action = "action";

    public static final String enableNestedScroll = "enable_nested_scroll";

    public static final String callbackId = "callbackId";

    public static final String key = "key";

    public static final String keyword = "keyword";

    /**
     * A separate key from keyword, so a String and a Parcelable form can sit in the same Bundle
     * without overwriting each other; read this one with getParcelable.
     */
    public static final String keywordParcelable = "keyword_parcelable";

    public static final String keywordType = "keyword_type";

    public static final String value = "value";

    /**
     * Shares the text result with resultKey further down, so both constants reach one entry.
     */
    public static final String resultValue = "result";

    public static final String forResult = "forResult";

    public static final String detail = "detail";

    public static final String contentDetail = "content_detail";

    public static final String publishSource = "publish_source";

    public static final String toggleSwitch = "toggle_switch";

    public static final String order = "order";

    /**
     * statusCode and codeKey both use the text code and so refer to one entry.
     */
    public static final String statusCode = "code";

    public static final String msg = "msg";

    public static final String message = "message";

    public static final String fullscreen = "fullscreen";

    public static final String transparent = "transparent";

    /**
     * This key and hasAnimator below store literal texts that differ from their field names; look
     * entries up through the constants.
     */
    public static final String hasToolbar = "has_tolbar";

    public static final String toolbarMode = "toolbar_mode";

    public static final String hasBackIcon = "has_back_icon";

    public static final String hasAnimator = "has_animmator";

    public static final String hasBackMask = "has_back_mask";

    public static final String animTimesSp = "anim_times_sp";

    public static final String contentBgColor = "content_bg_color";

    public static final String videoPosition = "video_position";

    public static final String videoUrl = "video_url";

    public static final String data = "data";

    public static final String comment = "comment";

    public static final String commentId = "comment_id";

    public static final String commentAuthorUcid = "comment_author_ucid";

    public static final String contentAuthorUcid = "content_author_ucid";

    public static final String replyId = "replyId";

    public static final String replyTotal = "reply_total";

    public static final String attitudeStatus = "attitude_status";

    /**
     * Same text as stateValue further down; both constants refer to one entry.
     */
    public static final String stateKey = "state";

    public static final String success = "success";

    public static final String location = "location";

    public static final String expired = "expired";

    public static final String intent = "intent";

    public static final String codeKey = "code";

    public static final String appName = "app_name";

    /**
     * The text is game_id, while gameIdKey below stores gameId, a different entry; a game id
     * written with one is not read with the other.
     */
    public static final String gameId = "game_id";

    /**
     * bundle包名
     */
    public static final String bundlePackageName = "bundle_package_name";

    /**
     * 统计信息
     */
    public static final String statInfo = "stat_info";

    public static final String jsonValue = "json_value";

    /**
     * 是否跳过启动页
     */
    public static final String skipSplash = "skipSplash";

    /**
     * 文件路径
     */
    public static final String filePath = "filePath";

    /**
     * 初始Tab的别名
     */
    public static final String initTabAlias = "initTabAlias";

    /**
     * 标签
     */
    public static final String tag = "tag";
    public static final String foreground = "foreground";
    /*
     *圈子详情相关
     */
    /**
     * 原贴ID ,post_tid,thrid_id
     */
    @Deprecated
    public static final String tid = "tid";

    /**
     * Deprecated keys still hold their texts, so entries put under them remain readable through
     * the same constant.
     */
    @Deprecated
    public static final String pid = "pid";

    /**
     * request and response are separate one-word keys; any other extra with the same text in the
     * same Bundle would share the entry.
     */
    public static final String request = "request";

    public static final String response = "response";

    public static final String title = "title";

    public static final String summary = "summary";

    public static final String thumbUrl = "thumb_url";

    public static final String mimeType = "mime_type";

    public static final String name = "name";

    public static final String duration = "duration";

    public static final String width = "width";

    public static final String height = "height";

    public static final String left = "left";

    public static final String top = "top";

    public static final String liked = "liked";

    public static final String uploadImage = "upload_image";

    public static final String hasPtr = "has_ptr";

    /**
     * Same text as the deprecated boolFlag further down; both reach one entry.
     */
    public static final String bool = "bool";

    public static final String bundleData = "bundle_data";

    public static final String activeStatus = "active_status";

    public static final String activeStatusUrl = "active_status_url";

    public static final String activeVideo = "active_video";

    public static final String springFestiveActiveBtnStatus = "spring_festive_active_btn_status";

    public static final String urlJumpIntent = "url_jump_intent";

    public static final String urlJumpUrl = "url_jump_url";

    public static final String urlJumpState = "url_jump_state";

    public static final String fromUrlJump = "from_url_jump";

    public static final String pullUpFrom = "pullUpFrom";

    public static final String pullupTraceId = "pullup_trace_id";

    public static final String pullUpFromPkg = "pullUpFromPkg";

    public static final String pullUpSource = "pullUpSource";

    public static final String accountStatus = "account_status";

    /**
     * 游戏详情中内嵌Tab页中使用
     */
    public static final String extraBundle = "extra_bundle";

    /**
     * idKey (id) and dbId (_id) name different entries despite the similar texts.
     */
    public static final String idKey = "id";

    public static final String dbId = "_id";

    public static final String evaluationId = "evaluation_id";

    public static final String isSelected = "is_selected";

    /**
     * coordX and coordY use the one-letter texts x and y, which any other extra with those texts
     * in the same Bundle would share.
     */
    public static final String coordX = "x";

    public static final String coordY = "y";


    /**
     * 游戏信息
     */
    public static final String gameKey = "game";

    /**
     * 是否显示游戏
     */
    public static final String showGame = "show_game";

    /**
     * 游戏ID索引,因为还有game_id，就用gameId
     */
    public static final String gameIdKey = "gameId";

    /**
     * gameInfoKey (gameInfo) and gameKey (game) are separate entries.
     */
    public static final String gameInfoKey = "gameInfo";

    /**
     * 分类ID
     */
    public static final String categoryId = "category_id";

    public static final String rankId = "rank_id";

    public static final String rankCategoryTag = "rank_category_tag";

    /**
     * 排行榜名称
     */
    public static final String rankName = "rank_name";

    /**
     * 分类Tag：分类标识，如 gameManager 等
     */
    public static final String categoryTag = "category_tag";

    /**
     * 子分类Tag，gameId形式（请注意，不一定全部为 int.tryParse 合法的数字格式）
     */
    public static final String subCategoryTag = "sub_category_tag";

    /**
     * 游戏名
     */
    public static final String gameNameKey = "gameName";

    public static final String gameIconUrl = "game_icon_url";

    /**
     * 文字
     */
    public static final String text = "text";

    /**
     * 折叠Appbar
     */
    public static final String collapseAppBar = "collapse_app_bar";

    /**
     * 性别
     */
    public static final String sex = "sex";

    /**
     * 启动时已显示视频的引导
     */
    public static final String startupHasShowVideoGuide = "key_startup_has_show_video_guide";

    /**
     * 视频栏目使用的类型
     */
    public static final String contentLiteType = "content_lite_type";

    /**
     * 频道ID
     */
    public static final String channelId = "channel_id";

    /**
     * 频道类型
     */
    public static final String channelType = "channel_type";

    /**
     * 标识
     */
    @Deprecated
    public static final String boolFlag = "bool";

    /**
     * contentRead and contentIdRead are separate from contentId further down; each text names its
     * own entry.
     */
    public static final String contentRead = "content_read";
    public static final String contentIdRead = "content_id_read";

    public static final String aegisInfo = "aegis_info";
    public static final String aegisResult = "aegis_result";

    /**
     * Tab索引
     */
    public static final String tabIndex = "tab_index";

    /**
     * 所属Tab
     */
    public static final String tab = "tab";

    /**
     * 是否展示用户引导
     */
    public static final String showUserGuide = "show_user_guide";

    /**
     * 圈子ID
     */
    public static final String boardId = "board_id";

    /**
     * 帖子ID
     */
    @Deprecated
    public static final String fid = "fid";

    /**
     * 圈子名称
     */
    public static final String boardName = "board_name";

    /**
     * 数量
     */
    public static final String count = "count";

    /**
     * 发帖按钮
     */
    public static final String publishBtn = "publish_btn";

    /**
     * 圈子信息
     */
    public static final String boardInfo = "board_info";

    /**
     * 无操作按钮
     */
    public static final String noActionBtn = "no_action_btn";

    /**
     * 网络状态变化
     */
    public static final String networkStateChange = "network_state_change";

    /**
     * 设置值
     */
    public static final String settingValue = "setting_value";

    /**
     * 索引
     */
    public static final String index = "index";

    public static final String indexIndex = "index_index";

    /**
     * 从URL启动页点击来
     */
    public static final String fromUrlSplashClick = "from_url_splash_click";

    /**
     * 请求码（startActivityForResult）
     */
    public static final String requestCode = "request_code";

    /**
     * 结果码（onActivityResult）
     */
    public static final String resultCode = "result_code";

    /**
     * Deprecated key; its text feedid is a different entry from contentId below.
     */
    @Deprecated
    public static final String feedId = "feedid";

    public static final String contentId = "content_id";

    /**
     * recId and recIdVal are separate keys; a value under one is not visible under the other.
     */
    public static final String recId = "rec_id";
    public static final String recIdVal = "rec_id_val";

    /**
     * 来源，前端发起某些逻辑会有不同的值
     */
    public static final String source = "source";

    /**
     * 场景上下文
     */
    public static final String sceneContext = "scene_context";

    /**
     * 场景上下文，Map数据String
     */
    public static final String sceneContextMapStr = "scene_context_map_str";

    /**
     * Tab标识
     */
    public static final String tabTag = "tabTag";

    /**
     * Tab的ID
     */
    public static final String tabId = "tab_id";

    /**
     * Tab的Name
     */
    public static final String tabName = "tab_name";

    /**
     * Tab的Type
     */
    public static final String tabType = "tab_type";

    /**
     * recommendKeywords, recommendKeywordText and recommendKeyword differ only by suffix and are
     * three separate entries; use the exact constant the sender used.
     */
    public static final String gameCommentCategory = "game_comment_category";
    public static final String recommendKeywords = "recommend_keywords";
    public static final String recommendKeywordText = "recommend_keyword_text";
    public static final String recommendKeyword = "recommend_keyword";
    public static final String mainPage = "main_page";
    public static final String hintText = "hint_text";
    public static final String triggerTime = "triggerTime";

    // 消息的bizType
    public static final String messageBizType = "message_biz_type";
    /**
     * messageType and msgType are different texts and so two entries; pick the one the sender
     * writes.
     */
    public static final String messageType = "message_type";
    public static final String msgType = "msg_type";
    public static final String msgStatMap = "msg_stat_map";
    public static final String msgScene = "msg_scene";

    public static final String forumThreadCommentDeleted = "forum_thread_comment_deleted";

    public static final String forumCategorySelected = "forum_category_selected";
    /**
     * Same text as targetUcidKey below; both constants reach one entry.
     */
    public static final String targetUcid = "targetUcid";
    /**
     * Same text stat_info as statInfo above; the two constants address one entry.
     */
    public static final String statInfoKey = "stat_info";
    public static final String paramStatA1 = "param_stat_a1";

    public static final String voteDetail = "vote_detail";

    public static final String contentPost = "content_post";

    public static final String selectAlbumPictures = "select_album_pictures";

    public static final String snsFollowUserAdd = "sns_relationship_follow_user_add";
    public static final String snsFollowUserCancel = "sns_relationship_follow_user_cancel";
    public static final String relationshipResultKey = "key_bundle_relationship_result";
    public static final String targetUcidKey = "targetUcid";
    public static final String snsFollowUserStateChange = "sns_relationship_follow_user_state_change";

    public static final String needPromote = "need_promote";

    public static final String handlePromoteSplashFinish = "handle_promote_splash_finish";
    public static final String splashInfo = "splash_info";
    public static final String isForceUpdate = "is_force_update";
    public static final String pageFrom = "page_from";
    public static final String upgradeCanceled = "upgrade_canceled";

    public static final String bundleAppUrl = "bundle_app_url";
    public static final String bundleFileName = "bundle_fileName";
    public static final String bundleUpgradeServiceRunning = "bundle_is_upgrade_service_running";

    public static final String guildInfoByGuildId = "guild_info_get_info_by_guild_id";
    public static final String guildOperationGuideline = "guild_operation_guideline";

    public static final String guildIdValue = "guildId";

    /**
     * guildInfo (guild_info) and guildInfoKey further down (guildInfo) differ in text, so they are
     * two separate entries.
     */
    public static final String guildInfo = "guild_info";

    public static final String urlList = "url_list";

    public static final String sortOrder = "sort_order";

    public static final String sortPublishPost = "sort_publish_post";

    public static final String jumpInfo = "jump_info";

    public static final String jumpInfoTitle = "jump_info_title";

    public static final String jumpInfoCallback = "jump_info_callback";

    /**
     * camelCase sceneId is unrelated to sceneContext above; keys match only on exact text.
     */
    public static final String sceneId = "sceneId";

    public static final String ut = "ut";
    public static final String templateId = "template_id";
    public static final String pageId = "page_id";
    /**
     * pageId (page_id) and pageIdKey (pageId) differ in text, so they name two separate entries.
     */
    public static final String pageIdKey = "pageId";
    public static final String projectId = "project_id";

    /**
     * Same text as tabIndex above; the two constants address one entry.
     */
    public static final String tabIndexValue = "tab_index";

    public static final String acPage = "ac_page";

    public static final String eventType = "event_type";

    public static final String eventData = "event_data";

    public static final String cancel = "cancel";

    public static final String topicId = "topic_id";

    public static final String topicList = "topic_list";

    public static final String topicName = "topic_name";

    public static final String contentType = "content_type";

    public static final String sortType = "sort_type";

    public static final String resendNeedClosePostDetail = "resend_need_close_post_detail";

    public static final String forumNewTheme = "forum_new_theme";

    public static final String forumNewThreadComment = "forum_new_thread_comment";

    public static final String forumPostsDeletedId = "forum_posts_deleted_id";

    /**
     * Not final, unlike most keys here: the key text is read from the field at each use, so
     * assigning it changes the key for every later put and get, and it is not inlined as a
     * compile-time constant.
     */
    public static String extraImageMaxSize = "extra_imageMaxSize";

    public static String extraImageSelectedList = "extra_imageSelectedList";

    public static String extraImageShowSequence = "extra_imageShowSequence";

    // 父activity hashCode，用于接收图片选择成功后返回数据
    public static String extraCallerHash = "extra_caller_hash";

    // 设置相册页面确定按钮文案
    public static String extraConfirmBtnTxt = "extra_confirm_btn_txt";

    // 支持选择gif图片
    public static String extraSupportGif = "extra_support_gif";


    public static final String userLabelUpdate = "user_label_update";
    public static final String userLabelResult = "user_label_result";

    public static final String outsideIntent = "outsideIntent";

    public static final String resultIsUninstall = "resultIsUninstall";
    public static final String resultKey = "result";
    /**
     * resultCodeKey stores resultCode, which is a different entry from resultCode's result_code.
     */
    public static final String resultCodeKey = "resultCode";

    /**
     * camelCase errorCode is separate from error_message and resultFailedErrorCode further down.
     */
    public static final String errorCode = "errorCode";

    public static final String installedGameInfo = "installed_game_info";
    public static final String baseInfo = "base_info";
    public static final String downloadRecord = "download_record";

    // 第三方安全检测成功
    public static final String bundleDownloadThirdPartyPassed = "bundle_download_thrid_party_passed";

    // biubiu绑定检测成功
    public static final String bundleDownloadBiubiuCheckPassed = "bundle_download_biubiu_binding_check_passed";

    /**
     * The text pkgbase differs from pkgName's pkgName, so the two are separate entries.
     */
    public static final String pkgBase = "pkgbase";
    public static final String pullUpUrl = "pull_up_url";

    /**
     * 声明key为状态字符串值
     */
    public static final String statusKey = "status";

    public static final String errorMessage = "error_message";

    /**
     * Bundle命令
     */
    public static final String bundleCmd = "bundle_cmd";

    /**
     * 公会信息
     */
    public static final String guildInfoKey = "guildInfo";

    /**
     * 需要绑定手机状态
     */
    public static final String needBindMobile = "needBindMobile";

    /**
     * 状态
     */
    public static final String stateValue = "state";

    /**
     * 是否在编辑状态
     */
    public static final String paramIsEditMode = "param_is_edit_mode";

    public static final String followGameArray = "follow_game_array";

    /**
     * 广告位ID
     */
    public static final String adPosition = "ad_position";

    /**
     * 广告素材
     */
    public static final String adMaterial = "ad_material";

    /**
     * 延时消息
     */
    public static final String pushMsgDelayMessage = "push_msg_delay_message";

    /**
     * 从主页面
     */
    public static final String fromMainActivity = "from_main_activity";

    /**
     * 消息
     */
    public static final String pushMsgMessage = "push_msg_message";

    /**
     * 消息类型
     */
    public static final String pushMsgType = "push_msg_type";

    /**
     * 展示类型
     */
    public static final String showType = "show_type";

    /**
     * 最新的宝箱id
     */
    public static final String bxMsgId = "bx_msg_id";

    /**
     * 最新宝箱时间
     */
    public static final String bxMsgTime = "bx_msg_time";

    /**
     * 最新宝箱渠道
     */
    public static final String bxMsgChannel = "bx_msg_channel";

    /**
     * 收件箱未读宝箱数
     */
    public static final String bxTotalUnreadCount = "bx_total_unread_count";

    /**
     * 判断是否需要更新宝箱小红点
     */
    public static final String bxCheckRedPoint = "bx_check_red_point";

    /**
     * 是否展示宝箱小红点
     */
    public static final String bxShowRedPoint = "bx_show_red_point";

    /**
     * 领取礼包时间
     */
    public static final String getGiftTime = "getGiftTime";

    /**
     * These flags have their own keys, separate from success, cancel and result above.
     */
    public static final String bundleParamIsSuccess = "bundle_param_is_success";
    public static final String bundleParamIsCancel = "bundle_param_is_cancel";
    public static final String uriList = "uriList";

    public static final String postData = "post_data";

    public static final String resultFailedErrorMsg = "result_failed_error_msg";

    public static final String resultFailedErrorCode = "result_failed_error_code";

    public static final String userHomepageInfo = "user_homepage_info";


    /**************************************************************
     *
     * 以下是Bundle EXTRA的读取套装相关函数（简化Bundle获取方式）
     */


    /**
     * 使用说明：
     * 直接调用BundleArgs.getXXX(bundle, BundleArgs.key);
     */

    /**
     * 获取字符串
     * 默认值为null
     * 返回值类型为String
     */
    public static String getString(Bundle bundle, String key) {
        // Fixes the default at null and forwards to the three-argument overload.
        return getString(bundle, key, null);
    }

    /**
     * 获取字符串
     * 返回值类型为String
     */
    public static String getString(Bundle bundle, String key, String defaultValue) {
        // Every string read in this class ends here, so a change to how strings are read belongs
        // in this one call.
        return BundleUtils2.getString(bundle, key, defaultValue);
    }

    /**
     * Same call as getString(bundle, key): default null, forwarded to the three-argument overload.
     */
    public static String getStringValue(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    /**
     * 获取字符串（老版本方式）
     * 默认值为null
     * 返回值类型为String
     */
    @Deprecated
    public static String getStringLegacy(Bundle bundle, String key) {
        // The lookup is unchanged from getString, so switching a caller to getString gives the
        // same result.
        return getString(bundle, key, null);
    }

    /**
     * 获取Int
     * 默认值为0
     * 返回值类型为int
     */
    public static int getInt(Bundle bundle, String key) {
        // With the default fixed at 0, a stored 0 and a fallback to the default look alike; call
        // hasKey first to tell them apart.
        return getInt(bundle, key, 0);
    }

    /**
     * 获取Int
     * 返回值类型为int
     */
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        // Every int read in this class funnels into this BundleUtils2 call.
        return BundleUtils2.getInt(bundle, key, defaultValue);
    }

    /**
     * 获取Int（老版本方式）
     * 默认值为0
     * 返回值类型为int
     */
    @Deprecated
    public static int getIntLegacy(Bundle bundle, String key) {
        // Same result as getInt(bundle, key).
        return getInt(bundle, key, 0);
    }

    /**
     * 获取Long
     * 默认值为0
     * 返回值类型为long
     */
    public static long getLong(Bundle bundle, String key) {
        // Default 0L; as with getInt, hasKey separates a stored zero from the fallback.
        return getLong(bundle, key, 0L);
    }

    /**
     * 获取Long
     * 返回值类型为long
     */
    public static long getLong(Bundle bundle, String key, long defaultValue) {
        // Single forwarding point for long reads.
        return BundleUtils2.getLong(bundle, key, defaultValue);
    }

    /**
     * 获取Long（老版本方式）
     * 默认值为0
     * 返回值类型为long
     */
    @Deprecated
    public static long getLongLegacy(Bundle bundle, String key) {
        // Same result as getLong(bundle, key).
        return getLong(bundle, key, 0L);
    }

    /**
     * 获取Float
     * 默认值为0
     * 返回值类型为float
     */
    public static float getFloat(Bundle bundle, String key) {
        // Default 0f; a stored 0.0 and the fallback look alike, so use hasKey when the difference
        // matters.
        return getFloat(bundle, key, 0f);
    }

    /**
     * 获取Float
     * 返回值类型为float
     */
    public static float getFloat(Bundle bundle, String key, float defaultValue) {
        // Single forwarding point for float reads.
        return BundleUtils2.getFloat(bundle, key, defaultValue);
    }

    /**
     * 获取Float（老版本方式）
     * 默认值为0
     * 返回值类型为float
     */
    @Deprecated
    public static float getFloatLegacy(Bundle bundle, String key) {
        // Same result as getFloat(bundle, key).
        return getFloat(bundle, key, 0f);
    }

    /**
     * 获取Boolean
     * 默认值为false
     * 返回值类型为boolean
     */
    public static boolean getBoolean(Bundle bundle, String key) {
        // Default false, so a stored false and the fallback look alike; hasKey tells them apart.
        return getBoolean(bundle, key, false);
    }

    /**
     * 获取Boolean
     * 返回值类型为boolean
     */
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        // Single forwarding point for boolean reads.
        return BundleUtils2.getBoolean(bundle, key, defaultValue);
    }

    /**
     * 获取Boolean（老版本方式）
     * 默认值为false
     * 返回值类型为boolean
     */
    @Deprecated
    public static boolean getBooleanLegacy(Bundle bundle, String key) {
        // Same result as getBoolean(bundle, key).
        return getBoolean(bundle, key, false);
    }

    /**
     * 获取Bundle
     * 返回值类型为Bundle
     */
    public static Bundle getBundle(Bundle bundle, String key) {
        // No default parameter: whatever BundleUtils2.getBundle returns for an absent key reaches
        // the caller unchanged.
        return BundleUtils2.getBundle(bundle, key);
    }

    /**
     * 判断键值是否存在
     *
     * @param bundle 目标参数Bundle
     * @param key    对应键名
     * @return 如果true, 意味着键值存在
     */
    public static boolean hasKey(Bundle bundle, String key) {
        // The null check short-circuits, so a null bundle gives false without calling containsKey;
        // containsKey also reports true for a key stored with a null value.
        return bundle != null && bundle.containsKey(key);
    }

    /**
     * Parcelable
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        // T is inferred from the caller's target type; nothing here checks that the stored object
        // is a T.
        return BundleUtils2.getParcelable(bundle, key);
    }

    /**
     * List<Parcelable>
     */
    public static <T extends Parcelable> List<T> getParcelableList(Bundle bundle, String key) {
        // The list's element type is inferred from the call site the same way, with no check here.
        return BundleUtils2.getParcelableList(bundle, key);
    }

    /**
     * Serializable
     */
    public static <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        // Delegates to getSerializableValue, so both names give the same result.
        return getSerializableValue(bundle, key);
    }

    /**
     * Serializable
     */
    public static <T extends Serializable> T getSerializableValue(Bundle bundle, String key) {
        // The one Serializable path to BundleUtils2; T comes from the call site without a check
        // here.
        return BundleUtils2.getSerializable(bundle, key);
    }
}
