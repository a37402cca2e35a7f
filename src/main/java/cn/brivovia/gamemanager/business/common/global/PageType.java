/*
 * Declares the app's page routes as constants. Each public static field builds one
 * Navigation.Route from a name string, a display title and the fully qualified class name of a
 * target fragment, and sometimes an int or a Bundle of preset arguments. Almost every target is a
 * plain string, so the compiler never checks it. Only WebViewFragment is referenced by class
 * literal, and GIFT_DETAIL and GUILD_GIFT reuse BROWSER's target. All fields are built once, in
 * textual order, when the class is initialized, and several constants point at the same fragment
 * and differ only in name or bundle.
 */
package cn.brivovia.gamemanager.business.common.global;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;

@Keep
public final class PageType {

    /**
     * Only logs, but invoking any static method initializes the class under Java rules, so this
     * call is what runs every Route constructor below. Reading any constant would trigger the same
     * initialization.
     */
    public static final void init() {
        NgLog.debug("PageType init");
    }

    /**
     * 基本页面
     */
    public static final Navigation.Route HOME = new Navigation.Route("home", "首页", "cn.brivovia.gamemanager.modules.main.home.HomeFragment", 2);

    /**
     * Deprecated twin of HOME: same title, same target and the same int 2. Only the name string
     * differs, so either name leads to HomeFragment.
     */
    @Deprecated
    public static final Navigation.Route MAIN = new Navigation.Route("main", "首页", "cn.brivovia.gamemanager.modules.main.home.HomeFragment", 2);

    /**
     * Routes with three arguments use a different Route constructor from those passing an extra
     * int (2 on HOME and MAIN, 0 on the startup and guild routes) or a Bundle. What the int means
     * is decided inside Navigation, not here.
     */
    public static final Navigation.Route SWITCH_ACCOUNT = new Navigation.Route("switch_account", "切换账号", "cn.brivovia.gamemanager.business.common.navigation.SwitchAccountFragment");

    /**
     * The title repeats the name string here, as it does for many later routes that carry no
     * localized title.
     */
    public static final Navigation.Route LABEL_SELECT = new Navigation.Route("label_select", "label_select", "cn.brivovia.gamemanager.modules.main.home.mine.label.LabelSelectFragment");

    /**
     * The name string 'content_lite_list' does not follow the constant name CONTENT_LIST, so
     * search for both when tracing uses.
     */
    public static final Navigation.Route CONTENT_LIST = new Navigation.Route("content_lite_list", "瀑布流内容列表", "cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.fragment.ContentLiteListFragment");

    public static final Navigation.Route TEST = new Navigation.Route("test", "测试", "cn.brivovia.gamemanager.modules.main.test.TestFragment");

    /**
     * 搜索
     */

    public static final Navigation.Route SEARCH = new Navigation.Route("search", "搜索", "cn.brivovia.gamemanager.modules.search.fragment.SearchControllerFragment");

    /**
     * The search routes point into two separate module trees, search and community.search, and
     * each target string names its own fragment.
     */
    public static final Navigation.Route SEARCH_POST = new Navigation.Route("search_post", "搜索帖子", "cn.brivovia.gamemanager.modules.community.search.post.SearchPostFragment");


    /**
     * 游戏
     */

    public static final Navigation.Route GAME_DETAIL = new Navigation.Route("game_detail", "游戏专区", "cn.brivovia.gamemanager.modules.game.detail.fragment.GameDetailFragment");

    /**
     * COMMENT_DETAIL below repeats this title and fragment under another name, so both names reach
     * GameCommentDetailFragment.
     */
    public static final Navigation.Route GAME_COMMENT_DETAIL = new Navigation.Route("game_comment_detail", "游戏评论详情", "cn.brivovia.gamemanager.modules.game.detail.comment.detail.GameCommentDetailFragment");

    public static final Navigation.Route COMMENT_DETAIL = new Navigation.Route("comment_detail", "游戏评论详情", "cn.brivovia.gamemanager.modules.game.detail.comment.detail.GameCommentDetailFragment");

    /**
     * Three arguments only, so this route uses the constructor with no int and no bundle.
     */
    public static final Navigation.Route TAG_RANK = new Navigation.Route("tag_rank", "标签下的游戏列表", "cn.brivovia.gamemanager.modules.game.detail.tagrank.TagRankFragment");

    /**
     * 发现 - 二级页面
     */

    public static final Navigation.Route NEW_GAME_SUB_POST = new Navigation.Route("new_game_sub_post", "首页新游爆料的二级页面", "cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.postlist.NewGameIndexSubPostFragment");

    /**
     * This route and the ones beside it target different fragments, but their package paths share
     * the long rec.subpage prefix. A typo in any segment is not caught at compile time.
     */
    public static final Navigation.Route NEW_GAME_SUB_COMMENT = new Navigation.Route("new_game_sub_comment", "首页玩家安利的二级页面", "cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.commentlist.NewGameIndexSubCommentFragment");

    public static final Navigation.Route NEW_GAME_SUB_UPDATEINFO = new Navigation.Route("new_game_sub_updateinfo", "首页重磅更新的二级页面", "cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist.NewGameIndexSubUpdateInfoFragment");

    /**
     * 游戏评论
     */

    public static final Navigation.Route GAME_COMMENT_PUBLISH = new Navigation.Route("game_comment_publish", "游戏评论发布页", "cn.brivovia.gamemanager.modules.game.detail.comment.publish.GameCommentPublishCommentFragment");

    /**
     * 游戏评论 - 点赞
     */

    public static final Navigation.Route GAME_COMMENT_SUPPORT_USERS = new Navigation.Route("game_comment_support_users", "评论点赞列表", "cn.brivovia.gamemanager.modules.game.detail.comment.support.fragment.CommentSupportListFragment");

    /**
     * 游戏 - 评测
     */

    public static final Navigation.Route GAME_EVALUATION = new Navigation.Route("game_evaluation", "游戏评测详情", "cn.brivovia.gamemanager.modules.game.detail.evaluation.GameEvaluationFragment");

    /**
     * 开屏页
     */

    public static final Navigation.Route GUIDE_VIEWPAGER = new Navigation.Route("guide_viewpager", "普通引导页", "cn.brivovia.gamemanager.modules.startup.fragment.ViewPagerGuideFragment", 0);

    /**
     * Every startup route (the two guides, permission, privacy, interest and splash) passes the
     * int 0, unlike HOME's 2.
     */
    public static final Navigation.Route GUIDE_VIDEO = new Navigation.Route("guide_video", "视频引导页", "cn.brivovia.gamemanager.modules.startup.fragment.VideoGuideFragment", 0);

    public static final Navigation.Route START_PERMISSION = new Navigation.Route("start_permission", "启动权限页", "cn.brivovia.gamemanager.modules.startup.fragment.StartPermissionFragment", 0);

    public static final Navigation.Route START_PRIVACY = new Navigation.Route("start_privacy", "启动隐私页", "cn.brivovia.gamemanager.modules.startup.fragment.StartPrivacyFragment", 0);

    public static final Navigation.Route START_INTEREST = new Navigation.Route("start_interest", "启动兴趣页", "cn.brivovia.gamemanager.modules.startup.fragment.StartInterestFragment", 0);

    /**
     * The splash route uses the same 0 argument as the other startup pages, so it goes through the
     * same constructor overload.
     */
    public static final Navigation.Route SPLASH = new Navigation.Route("splash", "闪屏页", "cn.brivovia.gamemanager.modules.startup.fragment.RemoteSplashFragment", 0);

    /**
     * 社区
     */

    public static final Navigation.Route TOPIC_LIST = new Navigation.Route("topiclist", "话题列表页", "cn.brivovia.gamemanager.modules.community.topic.fragment.TopicIndexFragment");

    // 话题二级页
    public static final Navigation.Route TOPIC_DETAIL = new Navigation.Route("topicDetail", "话题二级页面", "cn.brivovia.gamemanager.modules.community.home.fragment.TopicDetailFragment");

    /**
     * The name string 'none_game_forum' bears no relation to BOARD_HOME, so keep it unchanged if
     * anything refers to the route by that string.
     */
    public static final Navigation.Route BOARD_HOME = new Navigation.Route("none_game_forum", "圈子首页", "cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment");


    /**
     * 我的
     */
    public static final Navigation.Route DOWNLOAD_MANAGER = new Navigation.Route("download_manager", "下载管理", "cn.brivovia.gamemanager.page.DownloadUpgradeFragment");

    /**
     * Points into a package tree outside gamemanager. As with the other string targets, renaming
     * that class is not caught by the compiler.
     */
    public static final Navigation.Route MESSAGE_CENTER = new Navigation.Route("message_center", "消息中心", "cn.brivovia.message.fragment.MessageCenterFragment");

    public static final Navigation.Route MESSAGE_LIST = new Navigation.Route("message_list", "message_list", "cn.brivovia.message.fragment.MessageListFragment");

    /**
     * Both setting routes target classes in settings.genericsetting. STATUS_BAR_TOOL_SETTING below
     * reuses its name string as its title.
     */
    public static final Navigation.Route SETTING = new Navigation.Route("setting", "设置页", "cn.brivovia.gamemanager.settings.genericsetting.SettingsFragment");

    public static final Navigation.Route STATUS_BAR_TOOL_SETTING = new Navigation.Route("status_bar_tool_setting", "status_bar_tool_setting", "cn.brivovia.gamemanager.settings.genericsetting.StatusBarToolsSettingsFragment");

    public static final Navigation.Route TOOLS = new Navigation.Route("tools", "辅助工具", "cn.brivovia.gamemanager.page.fragment.ToolsGameFragment");

    /**
     * The name 'shield_clean' differs from the constant name CLEANER, and the target sits in a
     * library package rather than gamemanager.
     */
    public static final Navigation.Route CLEANER = new Navigation.Route("shield_clean", "清理页", "cn.brivovia.library.moneyshield.ShieldCleanFragment");

    /**
     * MY_TREASURE and MY_ASSETS below share the same title and MyAssetsFragment target; only their
     * name strings differ.
     */
    public static final Navigation.Route MY_TREASURE = new Navigation.Route("my_treasure", "我的资产", "cn.brivovia.gamemanager.modules.main.home.mine.fragment.MyAssetsFragment");

    public static final Navigation.Route MY_ASSETS = new Navigation.Route("my_assets", "我的资产", "cn.brivovia.gamemanager.modules.main.home.mine.fragment.MyAssetsFragment");

    public static final Navigation.Route MY_FAVORITE = new Navigation.Route("my_favorites", "我的收藏", "cn.brivovia.gamemanager.modules.main.home.mine.fragment.FavoriteFragment");

    /**
     * Reuses HomeFragment but, instead of an int argument, passes a Bundle built once here with
     * launchMode 2 and index 3. Nothing in this class ties this launchMode value to the int 2
     * given to HOME.
     */
    public static final Navigation.Route MY_GAMES = new Navigation.Route("my_games", "我的游戏", "cn.brivovia.gamemanager.modules.main.home.HomeFragment",
            new BundleBuilder().putInt("launchMode", 2).putInt("index", 3).create());


    /**
     * 工具
     */
    /**查看大图*/
    public static final Navigation.Route SIMPLE_GALLERY = new Navigation.Route("simple_gallery", "查看大图", "cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment");

    /**
     * The only route whose target comes from a class literal, so renaming WebViewFragment updates
     * it automatically. GIFT_DETAIL and GUILD_GIFT read BROWSER.targetClassName.
     */
    public static final Navigation.Route BROWSER = new Navigation.Route("browser", "Browser", WebViewFragment.class.getName());

    /**
     * Deprecated alias with no bundle, so it reaches WebViewFragment with the same arguments as
     * BROWSER and differs only in name.
     */
    @Deprecated
    public static final Navigation.Route SPECIAL_DOWNLOAD = new Navigation.Route("special_download", "special_download", WebViewFragment.class.getName());

    /**
     * FULLSCREEN and FS_TRANSP_BROWSER carry identical bundles holding fullscreen true, though
     * each builds its own Bundle instance.
     */
    @Deprecated
    public static final Navigation.Route FULLSCREEN = new Navigation.Route("fullscreen", "fullscreen", WebViewFragment.class.getName(), new BundleBuilder().putBoolean("fullscreen", true).create());

    @Deprecated
    public static final Navigation.Route FS_TRANSP_BROWSER = new Navigation.Route("fs_transp_browser", "fs_transp_browser", WebViewFragment.class.getName(), new BundleBuilder().putBoolean("fullscreen", true).create());

    /**
     * GIFT and the deprecated GIFT_PAGE below both target GiftFragment with no extra arguments.
     */
    public static final Navigation.Route GIFT = new Navigation.Route("gift", "gift", "cn.brivovia.gamemanager.game.gift.GiftFragment");

    @Deprecated
    public static final Navigation.Route GIFT_PAGE = new Navigation.Route("giftpage", "giftpage", "cn.brivovia.gamemanager.game.gift.GiftFragment");

    /**
     * Reads BROWSER.targetClassName during static initialization. This works only because BROWSER
     * is declared above: moving this field before BROWSER would dereference null and make class
     * initialization fail. The fixed URL travels in the bundle under the key 'url'.
     */
    public static final Navigation.Route GIFT_DETAIL = new Navigation.Route("gift_detail", "gift_detail", BROWSER.targetClassName,
            new BundleBuilder()
                    .putString("url", "https://fe.gamecenter.example/html/index_v2.html?route=/gift/detail&ng_lr=1&pn=游戏礼包详情&ng_ssl=1")
                    .create());

    /**
     * Flutter
     */

    public static final Navigation.Route FLUTTER = new Navigation.Route("flutter", "Flutter", "cn.brivovia.gamemanager.modules.flutter.FlutterFragment");

    /**
     * Same FlutterFragment as FLUTTER, but with a bundle holding route 'user_home' and fullscreen
     * true. The deprecated OTHER_HOME below has an identical fragment and bundle and differs only
     * in its name string.
     */
    public static final Navigation.Route USER_HOME = new Navigation.Route("user_home", "user_home", "cn.brivovia.gamemanager.modules.flutter.FlutterFragment",
            new BundleBuilder()
                    .putString("route", "user_home")
                    .putBoolean("fullscreen", true)
                    .create());

    /**
     * 个人主页
     */
    @Deprecated
    public static final Navigation.Route OTHER_HOME = new Navigation.Route("other_home", "other_home", "cn.brivovia.gamemanager.modules.flutter.FlutterFragment",
            new BundleBuilder()
                    .putString("route", "user_home")
                    .putBoolean("fullscreen", true)
                    .create());

    /**
     * 编辑个人资料页
     */
    public static final Navigation.Route USER_INFO_EDIT = new Navigation.Route("user_info_edit", "个人资料编辑页", "cn.brivovia.modules.person.edit.fragment.UserInfoEditFragment");


    /**
     * 帖子详情页
     */
    public static final Navigation.Route POST_DETAIL = new Navigation.Route("forum_thread", "帖子详情页", "cn.brivovia.gamemanager.modules.community.post.detail.fragment.PostDetailFragment");
    /**
     * The name string is 'video_feed_flow', not the constant name. This route and VIDEO_PLAYING
     * below share title-free semantics only in that both target VideoPlayingTopFrameFragment with
     * no bundle.
     */
    public static final Navigation.Route MOMENT_FEED_FLOW = new Navigation.Route("video_feed_flow", "小视频信息流详情页", "cn.brivovia.moment.videodetail.fragment.VideoPlayingTopFrameFragment");
    public static final Navigation.Route VIDEO_PLAYING = new Navigation.Route("video_playing", "视频播放页", "cn.brivovia.moment.videodetail.fragment.VideoPlayingTopFrameFragment");
    /**
     * Both deprecated video routes, this one and MOMENT_FEED_FLOW_EX, target
     * VideoFlowFrameFragment with no bundle.
     */
    @Deprecated
    public static final Navigation.Route MOMENT_VIDEO_TOPIC = new Navigation.Route("video_topic", "video_topic", "cn.brivovia.moment.videoflow.VideoFlowFrameFragment");
    @Deprecated
    public static final Navigation.Route MOMENT_FEED_FLOW_EX = new Navigation.Route("video_feed_flow_ex", "小视频信息流详情页", "cn.brivovia.moment.videoflow.VideoFlowFrameFragment");
    /**
     * Targets a player under business.common rather than the moment package used by the video
     * routes above.
     */
    public static final Navigation.Route MOMENT_SIMPLE = new Navigation.Route("video_simple", "单小视频播放", "cn.brivovia.gamemanager.business.common.videoplayer.SimpleVideoPlayerFragment");

    /**
     * 我的关注
     */
    public static final Navigation.Route USER_FOLLOWS = new Navigation.Route("user_follows", "个人关注页", "cn.brivovia.modules.person.fans.fragment.PersonalFriendsFragment");

    /**
     * 开发者选项
     */
    public static final Navigation.Route DEV_SETTING = new Navigation.Route("dev_settings", "开发者选项", "cn.brivovia.devtool.settings.DevSettingFragment");

    /**
     * NOTIFICATION_TEST and DEV_SETTING target classes in two different package trees
     * (gamemanager.modules.settings and devtool).
     */
    public static final Navigation.Route NOTIFICATION_TEST = new Navigation.Route("notification_test", "通知选项", "cn.brivovia.gamemanager.modules.settings.NotificationTestFragment");

    /**
     * 分类下的二级页
     */

    public static final Navigation.Route SUB_CATEGORY_CHOICE_CONTENT = new Navigation.Route("sub_category_choice_content", "分类榜单二级页", "cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.subrank.SubRankFramgent");

    /**
     * 排行榜
     */
    public static final Navigation.Route SUB_RANK_TAB = new Navigation.Route("sub_rank_tab", "榜单二级页", "cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.SubRankTab");
    /**
     * RANK duplicates SUB_RANK_TAB's title and SubRankTab target, so the two names reach the same
     * page.
     */
    public static final Navigation.Route RANK = new Navigation.Route("rank", "榜单二级页", "cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.SubRankTab");

    /**
     * 我的游戏子页面
     */
    public static final Navigation.Route MY_GAME_LIST = new Navigation.Route("my_game_list", "我的游戏子页面", "cn.brivovia.gamemanager.modules.main.home.mine.fragment.MyGameFragment");

    // 带模板的分享视频合集

    public static final Navigation.Route MOMENT_TEMPLATE_HOME = new Navigation.Route("video_template_home", "模板视频聚合页", "cn.brivovia.gamemanager.modules.flutter.FlutterFragment",
            new BundleBuilder()
                    .putString("route", "video_template_home")
                    .putBoolean("fullscreen", true)
                    .create());

    /**
     * 发布页面
     */
    public static final Navigation.Route POST_MOMENT = new Navigation.Route("post_moment", "视频最终发布页", "cn.brivovia.moment.post.PostMomentFragment");

    /**
     * POST_MOMENT and POST_SHORT target different fragments in different module trees, although
     * both are grouped under the publishing pages.
     */
    public static final Navigation.Route POST_SHORT = new Navigation.Route("post_short", "短文发布页", "cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentShort");

    /**
     *聊天页面
     */

    public static final Navigation.Route IM_HOME = new Navigation.Route("im_home", "im_home", "cn.brivovia.im.biz.home.IMHomeFragment");

    public static final Navigation.Route IM_CHAT = new Navigation.Route("im_chat", "im_chat", "cn.brivovia.im.biz.chat.ChatFragment");

    /**
     * This route and the three after it all target GroupInfoSimpleFragment with no bundle, so
     * those four differ only by name string.
     */
    public static final Navigation.Route IM_SIMPLE_GROUP_INFO = new Navigation.Route("simple_group_info", "simple_group_info", "cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment");

    public static final Navigation.Route IM_FROUP_INFO = new Navigation.Route("group_info", "roup_info", "cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment");

    public static final Navigation.Route IM_ARMY_GROUP_INFO = new Navigation.Route("army_group_info", "army_group_info", "cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment");

    public static final Navigation.Route IM_GUILD_GROUP_INFO = new Navigation.Route("guild_group_info", "guild_group_info", "cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment");

    /**
     * IM_CHAT_PAGE and IM_REDIRECT both target ChatRedirectFragment with no bundle.
     */
    public static final Navigation.Route IM_CHAT_PAGE = new Navigation.Route("chat_page", "chat_page", "cn.brivovia.im.biz.redirect.ChatRedirectFragment");

    /**
     * Declared with the three-argument constructor like the other IM routes; the missing spaces
     * between arguments have no effect.
     */
    public static final Navigation.Route IM_GAME_GROUP_MEMBER_LIST = new Navigation.Route("game_group_member_list","game_group_member_list","cn.brivovia.im.biz.group.fragment.GameGroupMemberListFragment");

    public static final Navigation.Route IM_GROUP_SEARCH_RESULT = new Navigation.Route("group_search_result", "group_search_result", "cn.brivovia.im.biz.group.fragment.SearchGroupResultFragment");

    public static final Navigation.Route IM_ASSEMBLED_CONV_LIST = new Navigation.Route("im_assembled_conv_list", "im_assembled_conv_list", "cn.brivovia.im.biz.conversation.fragment.AssembledConversationListFragment");

    public static final Navigation.Route IM_COMPLAIN = new Navigation.Route("im_complain", "im_complain", "cn.brivovia.im.biz.complain.ComplainFragment");

    public static final Navigation.Route IM_CREATE_GROUP = new Navigation.Route("im_create_group", "im_create_group", "cn.brivovia.im.biz.group.fragment.CreateGroupFragment");

    public static final Navigation.Route IM_FANS_LIST = new Navigation.Route("im_fans_list", "im_fans_list", "cn.brivovia.im.biz.relationship.FansListFragment");

    public static final Navigation.Route IM_FOLLOW_LIST = new Navigation.Route("im_follow_list", "im_follow_list", "cn.brivovia.im.biz.relationship.FollowListFragment");

    public static final Navigation.Route IM_GAME_PLAYER_GROUP = new Navigation.Route("im_game_player_group", "im_game_player_group", "cn.brivovia.im.biz.group.fragment.GamePlayerGroupListFragment");

    public static final Navigation.Route IM_INVITATION_PAGE = new Navigation.Route("im_invitation_page", "im_invitation_page", "cn.brivovia.im.biz.friend.fragment.ChooseFriendFragment");

    public static final Navigation.Route IM_REDIRECT = new Navigation.Route("im_redirect", "im_redirect", "cn.brivovia.im.biz.redirect.ChatRedirectFragment");

    public static final Navigation.Route PUBLIC_ACCOUNT_INFO = new Navigation.Route("public_account_info", "public_account_info", "cn.brivovia.im.biz.publicaccount.GamePublicAccountInfoFragment");

    /**
     * Lives among the IM routes but targets a game-detail fragment with the three-argument
     * constructor, unlike the guild routes below.
     */
    public static final Navigation.Route GAME_GUILD = new Navigation.Route("game_guild", "游戏公会列表页", "cn.brivovia.gamemanager.modules.game.detail.intro.fragment.SubGameGuildFragment");

    /**
     * The guild routes here pass the int 0, like the startup routes, while GUILD_GIFT uses a
     * bundle instead.
     */
    public static final Navigation.Route GUILD_HOME = new Navigation.Route("guild_home", "我的公会", "cn.brivovia.guild.biz.home.fragment.GuildHomeFragment", 0);

    public static final Navigation.Route CUSTOM_ARTICLE = new Navigation.Route("custom_article", "custom_article", "cn.brivovia.guild.biz.home.fragment.ModuleEditFragment", 0);

    public static final Navigation.Route GUILD_BUSINESS_CARD = new Navigation.Route("guild_business_card", "guild_business_card", "cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment", 0);

    public static final Navigation.Route GUILD_GIFT_HALL = new Navigation.Route("guild_gift_hall", "guild_gift_hall", "cn.brivovia.guild.biz.gift.GuildApplyHallFragment", 0);

    /**
     * Like GIFT_DETAIL, this depends on BROWSER already being initialized. Its URL differs from
     * GIFT_DETAIL's only in the route and pn query values.
     */
    public static final Navigation.Route GUILD_GIFT = new Navigation.Route("guild_gift", "guild_gift", BROWSER.targetClassName,
            new BundleBuilder()
                    .putString("url", "https://fe.gamecenter.example/html/index_v2.html?route=/guild/hall/detail&ng_lr=1&pn=公会礼包大厅详情&ng_ssl=1")
                    .create());

    /**
     * 主站短视频概念页
     */
    public static final Navigation.Route VIDEO_REC_SDK_HOME = new Navigation.Route("video_rec_sdk_home", "九游快剪首页", "cn.brivovia.moment.videoeditor.view.VideoEditorHomeFragment");

    /**
     * 主站短视频编辑页
     */
    public static final Navigation.Route VIDEO_REC_SDK_EDITOR = new Navigation.Route("video_rec_sdk_editor", "九游快剪编辑", "cn.brivovia.moment.videoeditor.view.VideoEditorViewFragment");

    /**
     * 主站短视频模版列表页
     */
    public static final Navigation.Route VIDEO_REC_SDK_MIX = new Navigation.Route("video_rec_sdk_mix", "九游快剪模版列表", "cn.brivovia.moment.videoeditor.view.VideoEditorMixFragment");
}
