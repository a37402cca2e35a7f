/*
 * Holds the endpoint strings the network layer sends requests to, as public static final String
 * constants and nothing else: there are no methods, no mutable state and no required call order.
 * The values come in two main forms: most begin with "/api/" and name a dotted method such as
 * "/api/user.reserve.getState", while others are the bare dotted name alone, such as
 * "user.reserve.getState". Joining URL_API_PREFIX with a bare name gives exactly the prefixed
 * form. A few values break the pattern: .html page paths, "/combine", one "/inner/api/" path and
 * one absolute URL. Every field is a compile-time constant, so Java copies its value into each
 * class that reads it, and an edited value reaches those classes only when they are recompiled.
 */
package cn.brivovia.library.network.net.config;

/**
 * Declared final and given a private constructor at the end of the body, so it can neither be
 * subclassed nor instantiated and serves only as a namespace for the constants. Many values appear
 * under two or more names. Each constant is its own literal, so editing one never updates its
 * twins; the comments below point out those pairs so they can be kept in step.
 */
public final class URIConfig {
	/**
	 * URL 直接联通进入付费界面
	 */
    public static final String URL_GET_PREPAID_URL = "/api/user.pay.upoint.getAutoLoginUrl";
    /**
     * 网络测速
     */
    public static final String URL_NET_QUALITY = "/api/client.log.rtt";
    /**
     * 获取签到详情
     */
    public static final String URL_COMBINE_GET_CHECK_STATUS = "user.checkins.getStatus";
    /**
     * Bare dotted name with no leading slash and no prefixed counterpart in this class. Code that
     * needs the "/api/" form has to build it: URL_API_PREFIX + GET_FREE_LIST gives
     * "/api/op.collection.freelist.getByIdV2".
     */
    public static final String GET_FREE_LIST = "op.collection.freelist.getByIdV2";
    /**
     * 获取主播状态
     */
	public static final String URI_GET_USER_LIVING_STATUE = "/api/guild.live.anchor.query";
	/**
	 * 客户端签到
	 */
	public static final String URL_COMBINE_CHECKIN = "user.checkins.checkIn";
	/**
	 * Shares the "user.checkins." stem with the two check-in constants above and, like them, has
	 * no leading slash. Only the final segment tells the three apart.
	 */
	public static final String URL_COMBINE_SIGNIN_BYPASS = "user.checkins.signInPassBy";
	/**
	 * Bare form of the game detail method. URL_GET_GAME_INFO_OBJECT_BY_GAME_ID holds the same
	 * method with the "/api/" prefix, so a rename on one side must be repeated on the other.
	 */
	public static final String URL_GAME_DETAIL = "game.basic.data.getDetail";
	public static final String URL_GAME_EXTRA_ITEMS = "layout.game.getExtraItems";
	public static final String URL_GET_EVALUATION_SUMMARY = "layout.game.getGameEvaluationSummaryList";
	/**
	 * Unlike the layout.game constants around it, this one already carries "/api/". Neither the
	 * section a constant sits in nor its URL_ or URI_ prefix tells which form it holds, so check
	 * the string itself before adding or stripping a prefix.
	 */
	public static final String URL_GET_NEW_GAME_SECTION_LIST = "/api/layout.game.getNewGameSection";
	public static final String URL_GET_SINGLESECTION = "layout.game.getSingleSection";
	public static final String URL_GET_UN_ACTIVATED_LIST = "/api/game.group.member.unactivatedList";
	public static final String URL_GROUP_BIND_GAME = "/api/group.basic.bindGame";
	public static final String URL_GROUP_UNBIND_GAME = "/api/group.basic.unbindGame";
	/**
	 * Although it is grouped with the group bind and unbind paths, its value sits under
	 * game.search rather than group.basic.
	 */
	public static final String URL_GROUP_SEARCH_GAME = "/api/game.search.searchByName";
	/**
	 * Bare twin of URI_GZONE_GET_INFOFLOW_LIST, which holds "/api/gzone.infoflow.list".
	 */
	public static final String URL_COMBINE_GZONE_GET_INFOFLOW_LIST = "gzone.infoflow.list";
	/**
	 * 获取个人游戏发表的评论列表
	 */
	public static final String URL_GAME_COMMENT_LIST = "user.comment.getCommentList";
	/**获取游戏预约状态*/
	public static final String URI_LOOK_UP_RESERVE_GAME = "/api/user.reserve.getState";
	/**游戏预约*/
	public static final String URI_RESERVE_GAME = "/api/user.reserve.reserveGame";
	/**
	 * Same "/api/user.reserve." stem as the two reservation paths above. Only the last segment,
	 * reserveGameWithoutLogin, differs from URI_RESERVE_GAME.
	 */
	public static final String URI_RESERVE_GAME_WITH_OUT_LOGIN = "/api/user.reserve.reserveGameWithoutLogin";
	/***
	 * 获取预约游戏列表
	 */
	public static final String URI_GET_RESERVE_LIST = "/api/user.reserve.getReserveList";
	/**
	 * 获取游戏开服列表
	 */
	public static final String URI_NOTIFY_BIGEVENT = "/api/game.msg.getDesktopEventList";
	/**
	 * 刷新cmd msg
	 */
	public static final String URI_NOTIFY_CMD = "/api/notify.check";
	/**
	 * 新礼包提醒
	 */
	public static final String URI_NOTIFY_GIFT = "/api/op.ka.msg.getDesktopNewGiftInfo";
	/**
	 * 常规运营消息
	 */
	public static final String URI_NOTIFY_COMMON = "/api/op.notice.getDesktopList";
	/**
	 * Sits in the same op.notice module as URI_NOTIFY_COMMON and differs from it only in the
	 * method segment: getDebugDesktopList instead of getDesktopList.
	 */
	public static final String URI_NOTIFY_DEBUG = "/api/op.notice.getDebugDesktopList";
	/**
	 * Bare dotted name under guild.basic, with no "/api/" counterpart declared in this class.
	 */
	public static final String COMBINE_BASIC_FLAG = "guild.basic.flags";
	/**
	 * The only value that is a single top-level segment rather than a dotted method. Many
	 * constants here carry COMBINE in their names and hold bare dotted names, but nothing in this
	 * class joins them with this path, so any pairing is made by the code that reads them.
	 */
	public static final String URL_COMBINE = "/combine";
	/**
	 * Bare twin of URL_UPLOAD_LOCATION_INFO_ACTION, which holds "/api/client.action.add". It is a
	 * different string from URL_PA_USER_ACTION, whose path is under user.action.
	 */
	public static final String URL_COMBINE_ACTION_ADD = "client.action.add";
	public static final String URL_COMBINE_ACTION_UPLOAD = "user.task.upload";
	/**
	 * Bare twin of URL_GET_COMMON_GROUP_INFO. The next line pairs the same way with
	 * URL_GET_GROUP_MEMBER_INFO.
	 */
	public static final String URL_COMBINE_GET_COMMON_GROUP_INFO = "group.basic.get";
	public static final String URL_COMBINE_GET_COMMON_GROUP_MEMBER_INFO = "group.member.get";
	/**
	 * Bare twin of URL_GET_FOLLOW_GAME_LIST, which holds "/api/user.follow.getFollowList".
	 */
	public static final String URL_COMBINE_GET_FOLLOW_GAME_LIST = "user.follow.getFollowList";
	public static final String URL_GIFT_LIST_BOOKED = "/api/op.ka.basic.listBooked";
    public static final String URI_GET_USER_COMMENT_ID = "/api/user.comment.getUserCommentsByGameId";
    /**
     * Worked example of the two forms: URL_API_PREFIX + COMBINE_URI_LOOK_UP_RESERVE_GAME is
     * "/api/" + "user.reserve.getState" = "/api/user.reserve.getState", which equals
     * URI_LOOK_UP_RESERVE_GAME character for character.
     */
    public static final String COMBINE_URI_LOOK_UP_RESERVE_GAME = "user.reserve.getState";
    /**
     * Prefixed twin of URL_GET_GIFT_LIST, which holds the bare "op.ka.basic.listGot".
     * URL_GIFT_LIST_BOOKED above sits in the same op.ka.basic module.
     */
    public static final String URL_GIFT_LIST_GOT = "/api/op.ka.basic.listGot";
    public static final String URI_LIST_USER_COMMENT_BY_TYPE = "/api/user.comment.listUserCommentByType";
    public static final String URI_COMMENT_LIKE = "/api/user.comment.support";
    public static final String URI_DELETE_COMMENT = "/api/user.comment.deleteComment";
    public static final String URI_DELETE_REPLY = "/api/user.comment.deleteReply";
    /**
     * Holds a bare name, even though its URI_ prefix matches the "/api/" comment paths around it.
     * URI_GET_SUPPORT_LIST two lines down is bare as well.
     */
    public static final String URI_GET_BY_COMMENT_ID = "user.comment.getByCommentId";
    public static final String URI_GET_REPLY_LIST = "/api/user.comment.getReplyList";
    public static final String URI_GET_SUPPORT_LIST = "user.comment.getSupporterList";
    public static final String URL_REPLY_COMMENT = "/api/user.comment.reply";
    public static final String URL_SUMBIT_COMMENT = "/api/user.comment.addCommentScore";
    public static final String URI_FEED_BACK = "/api/user.feedback.report";
    public static final String URI_TRY_PLAY_TIME = "/api/trial.basic.updateTrialDuration";
    /**
     * First of four paths in notify.basic: getNew, getNewList, getHisList and clean. The guild
     * notify constants such as URL_GUILD_NOTIFY_GET_NEW reuse getNew, getNewList and clean under
     * guild.social.notify, with getList in place of getHisList.
     */
    public static final String URI_SNS_FEED_GET_NEW_NOTIFY = "/api/notify.basic.getNew";
    public static final String URI_SNS_FEED_GET_NEW_LIST = "/api/notify.basic.getNewList";
    public static final String URI_SNS_FEED_GET_HIS_LIST = "/api/notify.basic.getHisList";
    public static final String URI_SNS_FEED_CLEAN_NOTIFY = "/api/notify.basic.clean";
    public static final String URI_GET_FEEDS = "/api/op.feeds.getFeeds";
    public static final String URI_SNS_TOPIC_PHOTO_LIST = "/api/topic.user.getTopicPhotoList";
    /**
     * Bare twin of the line above; the two differ only by the "/api/" prefix.
     */
    public static final String URI_SNS_TOPIC_PHOTO_LIST_COMBINE = "topic.user.getTopicPhotoList";
    public static final String URI_SNS_FEED_LIST = "/api/feed.basic.getList";
    public static final String URI_SNS_FEED_PUBLISH = "/api/topic.basic.publish";
    public static final String URI_SNS_MARK_LIST = "/api/topic.basic.getMarkList";
    public static final String URL_SNS_FEED_COMMENT_ADD = "/api/topic.comment.add";
    public static final String URL_SNS_FEED_COMMENT_DELETE = "/api/topic.comment.delete";
    public static final String URL_SNS_FEED_DELETE_TOPIC = "/api/topic.basic.delete";
    public static final String URL_SNS_FEED_GET_DETAIL = "/api/topic.basic.getDetail";
    /**
     * Bare twin of URL_SNS_FEED_GET_DETAIL. The feed constants around it all carry "/api/".
     */
    public static final String URL_SNS_FEED_GET_DETAIL_FOR_COMBINE = "topic.basic.getDetail";
    /**
     * Its path is in feed.basic, while the neighbouring topic actions (delete, like, mark) are in
     * topic.basic.
     */
    public static final String URL_SNS_FEED_PIN_TOPIC = "/api/feed.basic.pinTopic";
    public static final String URL_SNS_FEED_TOPIC_LIKE = "/api/topic.basic.like";
    public static final String URL_SNS_FEED_TOPIC_MARK = "/api/topic.basic.mark";
    // 关系链
    public static final String URI_SNS_RELATIONSHIP_BLACKLIST_ADD = "/api/relation.blacklist.add";
    public static final String URI_SNS_RELATIONSHIP_BLACKLIST_CANCEL = "/api/relation.blacklist.cancel";
    public static final String URI_SNS_RELATIONSHIP_BLACKLIST_STATUS = "/api/relation.blacklist.status";
    public static final String URI_SNS_RELATIONSHIP_FANS_LIST = "/api/relation.follow.fansList";
    public static final String URI_SNS_RELATIONSHIP_FOLLOW_ADD = "/api/relation.follow.add";
    public static final String URI_SNS_RELATIONSHIP_FOLLOW_BATCH_ADD = "/api/relation.follow.batchAdd";
    public static final String URI_SNS_RELATIONSHIP_FOLLOW_CANCEL = "/api/relation.follow.cancel";
    public static final String URI_SNS_RELATIONSHIP_FOLLOW_LIST = "/api/relation.follow.followList";
    public static final String URI_SNS_RELATIONSHIP_FOLLOW_STATUS = "/api/relation.follow.status";
    public static final String URI_SNS_RELATIONSHIP_FRIEND_LIST = "/api/relation.friend.list";
    /**
     * Follow recommendations sit in relation.follow, next to the follow add, batch add, cancel,
     * list and status paths above. URI_SNS_GET_FANS_AND_FOLLOW_COUNT uses relation.basic instead.
     */
    public static final String URI_SNS_RELATION_FOLLOW_RECOMMEND_LIST = "/api/relation.follow.recommendList";
    // 备注
    public static final String URI_SNS_REMARK_GET = "profile.remarks.get";
    /**
     * The remark setter carries "/api/" while URI_SNS_REMARK_GET on the previous line is bare. The
     * pair cannot be built from one shared string without adding the prefix to one of them.
     */
    public static final String URI_SNS_REMARK_SET = "/api/profile.remarks.set";
    /**
     * Starts a run of bare guild names that ends with COMBINE_SETTLE_GAME_LIST. Several have
     * prefixed twins further down: URI_GUILD_GET_MODULE_LIST and URL_GUILD_GET_PAGEMODULELIST for
     * COMBINE_MODULE_LIST, URL_GUILD_SPOKE_LIST for COMBINE_SPOKE_LIST, URL_GUILD_NOTICE_LIST for
     * COMBINE_NOTICE_LIST, and URL_GUILD_GAME_MNG_SETTLE_GAME_LIST for COMBINE_SETTLE_GAME_LIST.
     */
    public static final String COMBINE_SUPPLY_CHECK_INFO = "guild.growup.sign.supplySignInfo";
    public static final String COMBINE_CHECK_INFO = "guild.growup.sign.signInfo";
    public static final String COMBINE_CHECK_IN_LIST = "guild.growup.sign.signMemberList";
    public static final String COMBINE_MODULE_LIST = "guild.custom.getPageModuleList";
    public static final String COMBINE_URI_SET_PAGE_MODULE_LIST = "guild.custom.setPageModuleList";
    /**
     * Bare twin of both URL_GUILD_GROUP_LIST and URL_GET_GUILD_GROUP_LIST, which hold the
     * identical prefixed string.
     */
    public static final String COMBINE_ARMY_LIST = "guild.group.basic.guildGroupList";
    public static final String COMBINE_SPOKE_LIST = "guild.member.listSpokesman";
    /**
     * Bare twin of URI_SHOP_LIST, "/api/guild.store.newArrival".
     */
    public static final String COMBINE_SHOP_LIST = "guild.store.newArrival";
    /**
     * Under op.ad, whereas URL_GET_TEXT_PIC_LIST holds "op.ad.adm.getTextPicList". The two differ
     * by the adm segment and are distinct strings.
     */
    public static final String COMBINE_GUILD_AD_INFO = "op.ad.getTextPicList";
    /**
     * This feed list and the pin list on the next line are in feed.basic, even though the
     * constants sit among guild names.
     */
    public static final String COMBINE_NEWS_TOPIC_LIST = "feed.basic.getNewGuildFeeds";
    public static final String COMBINE_TOP_TOPIC_LIST = "feed.basic.getPinList";
    public static final String COMBINE_NOTICE_LIST = "guild.notice.list";
    public static final String COMBINE_SETTLE_GAME_LIST = "guild.game.mng.settleGameList";
    /**
     * 工会玩家列表
     */
    public static final String COMBINE_MEMBER_LIST = "guild.member.list";
    /**
     * 工会自定义模块内容列表
     */
    public static final String COMBINE_GUILD_CUSTOM_ARTICLE_LIST = "guild.custom.getModuleArticleList";
    /**
     * 工会自定义展示成员列表
     */
    public static final String COMBINE_GUILD_CUSTOM_MEMBER_LIST = "guild.custom.listExhibitMember";
    /**
     * 工会玩家详情
     */
    public static final String COMBINE_GUILD_MEMBER_DETAIL = "guild.member.detail";
    /**
     * 工会会长信息
     */
    public static final String COMBINE_GET_PRESIDENT = "guild.basic.getPresident";
    /**
     * 工会信息
     */
    public static final String COMBINE_GUILD_INFO = "guild.basic.getGuildInfo";
    /**
     * 工会信息
     */
    public static final String COMBINE_MY_GUILD_INFO = "guild.basic.getMyGuildInfo";
    public static final String URI_GET_TREND_LIST = "/api/user.trend.getList";
    public static final String URI_SNS_USER_FEED_LIST = "/api/topic.user.getTopicList";
    public static final String URI_FAVORITE_VIDEO_LIST = "/api/user.favorites.getFeedList";
    public static final String URI_GET_PLAYED_LIST = "/api/user.game.getPlayedList";
    public static final String URI_CAL_HOME_USER_DATA = "/api/layout.home.calHomeUserData";
    /**
     * 添加收藏记录
     */
    public static final String URI_FAVORITE_ADD = "/api/user.favorites.add";
    /**
     * 删除收藏记录
     */
    public static final String URI_FAVORITE_DELETE = "/api/user.favorites.delete";
    /**
     * 是否已经收藏
     */
    public static final String URI_FAVORITE_CHECK_STATUS = "/inner/api/user.favorites.isFavorited";
    /**
     * 我的收藏记录
     */
    public static final String URI_GET_FAVORITE_LIST = "/api/user.favorites.getList";
    /**
     * 批量删除收藏
     */
    public static final String URI_BATCH_FAVORITE_DELETE = "/api/user.favorites.batchDelete";

    /**
     * 表情
     */
    public static final String URI_EMOTICON_FAVORITE_ADD = "/api/emoticon.favorite.add";
    public static final String URI_EMOTICON_FAVORITE_DELETE = "/api/emoticon.favorite.delete";
    public static final String URI_EMOTICON_FAVORITE_LIST = "/api/emoticon.favorite.emoticonList";
    public static final String URI_EMOTICON_PKG_DETAIL = "/api/emoticon.pkg.getDetail";
    public static final String URI_EMOTICON_PKG_DOWNLOAD = "/api/emoticon.pkg.download";
    /**
     * The package list is in emoticon.favorite, not in emoticon.pkg like the detail and download
     * paths above it.
     */
    public static final String URI_EMOTICON_PKG_LIST = "/api/emoticon.favorite.pkgList";
    
    /**-------------setion begin-------------**/
    public static final String URL_GET_HOME_INDEX_LIST = "/api/layout.home.listSection";
    /**
     * Despite the V2 suffix in the name, the value ends in listSectionV3. Callers of this constant
     * request listSectionV3, while URL_GET_HOME_INDEX_LIST requests the unversioned listSection.
     */
    public static final String URL_GET_HOME_INDEX_LIST_V2 = "/api/layout.home.listSectionV3";
    /**
     * These recommendation and feed paths sit in user.feed.home and user.feed, while the two
     * section lists above sit in layout.home.
     */
    public static final String URI_HOME_INDEX_LIST_RECOMMEND = "/api/user.feed.home.listRecommend";
    public static final String URI_INDEX_LIST_RECOMMEND_FEED = "/api/user.feed.listRecommendFeed";
    public static final String URL_FEED_LIST = "/api/user.feed.listUserFeed";
    /**-------------setion end-------------**/
    
    /**
	 * 获取明星相关信息
	 */
	public static final String URI_STAR_DETAIL = "/api/profile.star.detail";
    
    //个人中心Entrancee
    public static final String URL_GET_USER_CENTER_COIN_CW_LIST = "/api/layout.myspace.getSwitchConfig";
    /**
     * 游戏
     */
    public static final String URL_GAME_LIST_COMBINE = "game.basic.data.listByGameIds";
    /**
     * Prefixed twin of URL_GAME_LIST_COMBINE on the line above.
     */
    public static final String URL_GAME_LIST = "/api/game.basic.data.listByGameIds";

    /**
     * Bare twin of URL_GET_GAME_RECOMMEND_LIST, "/api/game.recommend.getGameList".
     */
    public static final String URL_GAME_RECOMMEND_LIST = "game.recommend.getGameList";
    public static final String URL_USER_FEED_LIST_NEW_GAME_LIVE_VIDEO = "/api/user.feed.listNewGameLiveVideo";
    public static final String URL_GUILD_SPEAKER = "/api/guild.basic.sendTrumpet";
    public static final String URL_GUILD_TRUMPET_INFO = "/api/guild.basic.getTrumpetInfo";


    public static final String URI_GET_USER_PROFILE_GUIDE_CHECK = "/api/user.basic.checkUserInfoCompletion";


    /**
     * Bare twin of URL_UPDATE_USER_NAME two lines down. URL_UPDATE_SIGN has no bare twin here.
     */
    public static final String URL_COMBINE_UPDATE_USER_NAME = "user.basic.updateUserName";
    /**
     * Updates through user.basic, while URL_COMBINE_HOME_MANAGEMENT_UPDATE_AVATAR goes through
     * user.home.management. The two strings name different methods and are not twins.
     */
    public static final String URL_COMBINE_UPDATE_AVATAR = "user.basic.updateAvatar";
    public static final String URL_UPDATE_USER_NAME = "/api/user.basic.updateUserName";
    public static final String URL_UPDATE_SIGN = "/api/user.basic.updateSign";
    public static final String URL_COMBINE_GET_DEFAULT_INFO = "user.home.getCopy";
    public static final String URL_COMBINE_HOME_MANAGEMENT_UPDATE_AVATAR = "user.home.management.updateAvatar";
    public static final String URL_COMBINE_GET_USER_GUILD = "user.home.getGuildInfo";
    public static final String URL_COMBINE_ISLIKED = "user.home.isLiked";
    /**
     * Under user.home. This differs from the friend.basic.isFriend value held by
     * URL_FRIEND_IS_FRIEND and URL_COMBINE_CHECK_IS_FRIEND.
     */
    public static final String URL_COMBINE_IS_FRIEND = "user.home.isFriend";
    /**
     * Each rank board comes as a bare and prefixed pair: this line and the next for getUserRank,
     * the two after for getGuildRank.
     */
    public static final String URI_GET_STAR_PERSONAL_RANK_BOARD_COMBINE = "star.rank.getUserRank";
    public static final String URI_GET_STAR_PERSONAL_RANK_BOARD = "/api/star.rank.getUserRank";
    public static final String URI_GET_STAR_GUILD_RANK_BOARD_COMBINE = "star.rank.getGuildRank";
    public static final String URI_GET_STAR_GUILD_RANK_BOARD = "/api/star.rank.getGuildRank";
    public static final String URI_HAVE_GAME_RECOMMEND_GROUP = "/api/group.search.hasRecommendGroup";

    /**
     * 网络版本html地址
     */
    public static final String URL_NET_VERSION_HTML_TEMPLATE = "/upgrade_templates.html";



    /**
     * Only the random-user path carries "/api/". The tag and user recommendation names that follow
     * are bare and have no prefixed twin here.
     */
    public static final String URI_GET_RECOMMEND_RANDOM_USER = "/api/profile.tag.randomUser";
    public static final String URI_GET_RECOMMEND_TAG = "profile.tag.recommendTag";
    public static final String URI_GET_RECOMMEND_USER = "profile.tag.recommendUser";
    /**
     * 获取开服相关游戏列表接口
     */
    public static final String URL_GET_OPEN_SERVER_LIST = "/api/op.ad.adm.getEventGameList";
    /**
     * Bare twin of URL_GET_OPEN_SERVER_LIST on the previous line.
     */
    public static final String URL_GET_EVENT_GAME_LIST = "op.ad.adm.getEventGameList";
    /**
     * 获取首页入口列表
     */
    public static final String URL_GET_INDEX_ENTRANCE_LIST_COMBINE = "op.activity.msg.getEntranceList";

    public static final String URL_API_ARTICLE_COLLECTION_NEWS_LIST = "article.collection.getNewsList";
    /**
     * -----------publicAccount
     */
    // 获取公众号详情
    public static final String URL_GET_PUBLIC_ACCOUNT_INFO = "/api/paccount.basic.get";
    // 推荐公众号
    public static final String URL_RECOMMAND_PUBLIC_ACCOUNT = "/api/paccount.basic.hotList";
    // 关注公众号
    public static final String URL_SUBSCRIBE_PUBLIC_ACCOUNT = "/api/paccount.subscriber.subscribe";
    // 取消关注公众号
    public static final String URL_UNSUBSCRIBE_PUBLIC_ACCOUNT = "/api/paccount.subscriber.unsubscribe";
    // 获取公众号列表
    public static final String URL_GET_PUBLIC_ACCOUNT_LIST = "/api/paccount.basic.list";
    // 搜索公众号
    public static final String URL_SEARCH_PUBLIC_ACCOUNT = "/api/paccount.search.searchByName";
    // 更新公共账号消息接收方式
    public static final String URL_UPDATE_PUBLIC_ACCOUNT_MSG_TYPE = "/api/paccount.subscriber.setMsgReceiveType";
    /**
     * Menu action under paccount.menu. URI_GET_PA_MENU_LIST near the end of the class uses the
     * same module.
     */
    public static final String URI_REQ_PA_MENU_ACTION = "/api/paccount.menu.action";
    /**
     * Holds the same string as URL_IM_USER_ACTION; both are "/api/user.action.add".
     */
    public static final String URL_PA_USER_ACTION = "/api/user.action.add";
    /**
     * 攻略详情地址
     */
    public static final String URL_GET_GAME_STRATEGY = "/api/article.strategy";

    /**新手引导完善信息*/
    public static final String URL_COMBINE_UPDATE_PHOTO = "user.home.management.updatePhotoList";
    /**
     * Bare name under user.home, with no prefixed twin declared.
     */
    public static final String URL_COMBINE_GET_USER_PLAY_GAME= "user.home.getGameList";

    /**
     * -----------forum
     */
    // 点赞
    public static final String URL_FORUM_UPVOTE = "/api/forum.client.thumpUp";

    /**
     * Tag names are bare. The statistics variant on the next line differs only in the method
     * segment.
     */
    public static final String URL_GET_GAME_TAG_LIST = "game.tag.getTagList";
    public static final String URL_GET_GAME_STAT_TAG_LIST = "game.tag.getStatTagList";

    /**
     * Medal paths under forum.client: get all, get by user and set by user.
     */
    public static final String URI_GET_ALL_MEDALS = "/api/forum.client.getAllMedals";
    public static final String URI_GET_MEDALS_BY_USER = "/api/forum.client.getMedalsByUser";
    public static final String URI_SET_MEDALS_BY_USER = "/api/forum.client.setMedalsByUser";

    /**
     * ---------------广场------------
     */

    // 关注某个游戏
    public static final String URL_FOLLOW_GAME = "/api/user.follow.followGame";
    // 取消关注某个游戏
    public static final String URL_UN_FOLLOW_GAME = "/api/user.follow.unFollowGame";
    // 获取关注游戏列表
    public static final String URL_GET_FOLLOW_GAME_LIST = "/api/user.follow.getFollowList";

    /**
     * Bare twin of URL_GUILD_MEMBER_JOINED_LIST, "/api/guild.group.member.joinedList".
     */
    public static final String URL_COMBINE_URL_GUILD_MEMBER_JOINED_LIST = "guild.group.member.joinedList";

    // 获取游戏是否关注信息
    public static final String URL_GET_GAME_IS_FOLLOW = "/api/game.relation.isFollow";

    /**
     * Friend search, delete and list are all under friend.basic, as are the apply and accept paths
     * further down.
     */
    public static final String URL_FRIEND_SEARCH_NEW_FRIEND = "/api/friend.basic.search";
    public static final String URL_FRIEND_DELETE = "/api/friend.basic.delete";
    public static final String URL_FRIEND_BASE_LIST = "/api/friend.basic.list";
    /**
     * Dynamic config is in config.basic, whereas URL_LOAD_CLIENT_PARAM_TASK uses
     * client.basic.config.list. These are two distinct paths.
     */
    public static final String URL_GET_DYNAMIC_CONFIG = "/api/config.basic.list";
    public static final String URL_CLIENT_SEND_VERIFY_CODE = "/api/user.verify.sendVerifyCode";
    public static final String URL_CLIENT_VERIFY_MOBILE_CODE = "/api/user.verify.verifyMobileCode";
    /**
     * The ByType variant on the next line is this same stem with ByType appended.
     */
    public static final String URL_CHECK_REAL_NAME = "/api/user.account.checkRealName";
    public static final String URL_CHECK_REAL_NAME_BY_TYPE = "/api/user.account.checkRealNameByType";
    /**
     * Bare form of the user info method. The prefixed form is held twice, by URL_GET_USER_INFO and
     * URL_FRIEND_GET.
     */
    public static final String URL_COMBINE_GET_USER_INFO = "user.basic.getUserInfo";
    /**
     * The account, task and home lookups from here down are all bare. Of them, only
     * URL_COMBINE_GET_USER_GUEST has a prefixed twin, on the line after it.
     */
    public static final String URL_COMBINE_GET_PRIVILEGE_INFO = "user.privilege.countUnGot";
    public static final String URL_COMBINE_GET_USER_LEVEL_INFO = "user.basic.getUserLevelInfo";
    public static final String URL_COMBINE_GET_USER_MEMBER_INFO= "user.basic.getUserMemberInfo";
    public static final String URL_COMBINE_GET_USER_COUPON = "user.account.getVoucherInfo";
    public static final String URL_COMBINE_GET_USER_COIN_INFO = "user.account.getCoinInfo";
    public static final String URL_COMBINE_GET_USER_UPOINT_INFO = "user.account.getUpointInfo";
    public static final String URL_COMBINE_GET_TASK_INFO = "user.task.stat";
    public static final String URL_COMBINE_GET_USER_VOICE = "user.home.getVoice";
    public static final String URL_COMBINE_GET_USER_PHOTO = "user.home.getPhotoList";
    public static final String URL_COMBINE_GET_USER_GUEST = "user.home.getVisitorList";
    public static final String URL_GET_USER_GUEST = "/api/user.home.getVisitorList";
    /**
     * Reads home visibility under user.home.management. URL_UPDATE_HOME_VISIBLE is bare too,
     * unlike URL_UPDATE_GAME_VISIBLE, which carries "/api/".
     */
    public static final String URL_COMBINE_IS_HOME_VISIBLE = "user.home.management.getHomeVisible";
    public static final String URL_UPDATE_USER_INFO_COMBINE = "user.basic.updateUserInfo";
    public static final String URL_UPDATE_USER_INFO = "/api/user.basic.updateUserInfo";
    /**
     * Same string as COMBINE_GUILD_MEMBER_DETAIL, declared earlier.
     */
    public static final String URL_COMBINE_GUILD_MEMBER_DETAIL = "guild.member.detail";
    public static final String URI_USER_HAS_BINDED_MOBILE = "/api/user.verify.hasBindedMobile";
    /**
     * 页面监控上报地址
     */
    public static final String URL_PAGE_MONITOR_STAT = "/api/log.upload";

    /**-------------组队 begin-------------**/
    public static final String URL_SEARCH_GROUP = "/api/group.basic.search";
    /**
     * Prefixed twins: this line matches URL_COMBINE_GET_COMMON_GROUP_MEMBER_INFO and the next
     * matches URL_COMBINE_GET_COMMON_GROUP_INFO.
     */
    public static final String URL_GET_GROUP_MEMBER_INFO = "/api/group.member.get";
    public static final String URL_GET_COMMON_GROUP_INFO = "/api/group.basic.get";
    public static final String URL_GET_GROUP_MEMBER_LIST = "/api/group.member.list";
    public static final String URL_UPDATE_GROUP_NAME = "/api/group.basic.updateName";
    public static final String URL_UPDATE_GROUP_SUMMARY = "/api/group.basic.updateSummary";
    public static final String URL_UPDATE_GROUP_ANNOUNCEMENT = "/api/group.basic.updateAnnounce";
    public static final String URL_UPDATE_GROUP_JOIN_PERMISSION = "/api/group.basic.updatePermission";
    public static final String URL_UPDATE_GROUP_LOCATION = "/api/group.basic.updateLocation";
    public static final String URL_UPDATE_GROUP_LOGO = "/api/group.basic.updateLogo";
    public static final String URL_SET_GROUP_MSG_RECEIVE_TYPE = "/api/group.member.setMsgReceiveType";
    public static final String URL_DISMISS_GROUP = "/api/group.basic.delete";
    public static final String URL_GROUP_APPLY_JOIN = "/api/group.member.applyJoin";
    public static final String URL_QUIT_GROUP = "/api/group.member.quit";
    public static final String URL_REMOVE_MEMBER_FROM_GROUP = "/api/group.member.delete";
    /**
     * Admin and temporary admin changes come in setX and cancelX pairs within group.member. The
     * gag paths below follow the same pattern with setGaged and cancelGaged.
     */
    public static final String URL_GRANT_ADMIN_PRIVILEGE = "/api/group.member.setAdmin";
    public static final String URL_GRANT_TEMPORARY_ADMIN_PRIVILEGE = "/api/group.member.setTempAdmin";
    public static final String URL_REVOKE_ADMIN_PRIVILEGE = "/api/group.member.cancelAdmin";
    public static final String URL_REVOKE_TEMPORARY_ADMIN_PRIVILEGE = "/api/group.member.cancelTempAdmin";
    public static final String URL_BAN_MEMBER = "/api/group.member.setGaged";
    public static final String URL_UNBAN_MEMBER = "/api/group.member.cancelGaged";
    /**
     * Three search variants in group.basic (by name, by game and by tag), distinct from
     * URL_SEARCH_GROUP, which uses plain search.
     */
    public static final String URL_SEARCH_GROUP_BY_NAME = "/api/group.basic.searchByName";
    public static final String URL_SEARCH_GROUP_BY_GAMENAME = "/api/group.basic.searchByGame";
    public static final String URL_SEARCH_GROUP_BY_TAG = "/api/group.basic.searchByTag";
    public static final String URL_GET_GROUP_LIST = "/api/group.basic.list";
    public static final String URL_APPROVE_JOIN_GROUP = "/api/group.member.handleApplyJoin";
    /**
     * Holds the same string as URL_TRANSFER_GUILD_TEMPORARY_ADMIN_PRIVILEGE on the next line.
     */
    public static final String URL_TRANSFER_TEMPORARY_ADMIN_PRIVILEGE = "/api/group.member.transferTempAdmin";
    /**
     * Its value is under group.member, not guild.group.member. The guild.group.member transfer
     * path is held separately by URL_TRANSFER_GUILD_GROUP_MEMBER_TEMP_ADMIN.
     */
    public static final String URL_TRANSFER_GUILD_TEMPORARY_ADMIN_PRIVILEGE = "/api/group.member.transferTempAdmin";
    public static final String URL_UPDATE_GROUP_ID_IS_HIDDEN = "/api/group.basic.updateHidden";
    /**
     * Though listed among group paths, this value is under game.search and the one after it under
     * game.recommend.
     */
    public static final String URL_GROUP_RECOMMEND_GAME_LIST = "/api/game.search.getRecommendedList";
    public static final String URL_GET_COLUMN_RECOMMEND = "/api/game.recommend.listRecommendColumn";
    public static final String URL_GROUP_INVITE_JOIN = "/api/group.member.inviteJoin";
    public static final String URL_APPROVE_INVITE_JOIN_GROUP = "/api/group.member.handleInviteJoin";
    /**
     * Three recommendation lookups in group.search: for a game, for joining and by zone.
     */
    public static final String URL_RECOMMEND_GAME_GROUP = "/api/group.search.getRecommendListForGame";
    public static final String URI_NO_VERIFY_GROUP = "/api/group.search.getRecommendListForJoinGroup";
    public static final String URI_SEARCH_GROUP_WITH_ZONE = "/api/group.search.getRecommendListByZone";
    /**
     * Unbinding here uses game.group, while URL_GROUP_UNBIND_GAME uses group.basic.unbindGame. The
     * strings differ.
     */
    public static final String URI_UNBIND_RELATIVE_GAME_GROUP = "/api/game.group.unbind";
    public static final String URL_UPDATE_GAME_VISIBLE = "/api/user.home.management.updateGameVisible";
    /**
     * The only bare name in this trio; the game visibility and voice paths on either side carry
     * "/api/".
     */
    public static final String URL_UPDATE_HOME_VISIBLE = "user.home.management.updateHomeVisible";
    public static final String URL_UPDATE_VOICE = "/api/user.home.management.updateVoice";
    public static final String URL_GROUP_GET_MEMBER_LEVEL_NAMES = "/api/group.basic.getLevelNames";
    public static final String URL_GROUP_UPDATE_MEMBER_LEVEL_NAME = "/api/group.basic.updateLevelName";
    public static final String URL_GROUP_UPDATE_GROUP_CARD_NAME = "/api/group.member.updateNickName";
    /**
     * Reporting goes to user.complaint.commit rather than to a group path.
     */
    public static final String URL_GROUP_REPORT = "/api/user.complaint.commit";
    /**-------------组队end-------------**/

    /**-------------引导&&登录范文------------- begin------------**/
    public static final String URL_GET_USER_INFO = "/api/user.basic.getUserInfo";
    /**
     * Keyword search is game.search.searchGame. URL_GROUP_SEARCH_GAME uses
     * game.search.searchByName, a different method segment.
     */
    public static final String URL_GET_INFO_WITH_KEYWORD = "/api/game.search.searchGame";
    public static final String URL_GET_INFO_WITH_PKGNAME = "/api/game.search.listByPkgName";
    /**-------------引导&&登录范文------------- end------------**/
    public static final String URL_NOTIFICATION_LIST = "/api/op.notice.getList";

    public static final String URL_FRIEND_SEND_FRIEND_VERIFY = "/api/friend.basic.apply";
    public static final String URL_FRIEND_CHECK_CAN_APPLY = "/api/friend.basic.checkCanApply";
    public static final String URL_CHECK_CAN_CHAT = "/api/friend.basic.checkCanChat";
    public static final String URL_FRIEND_IS_FRIEND = "/api/friend.basic.isFriend";
    /**
     * Bare twin of URL_FRIEND_IS_FRIEND. URL_COMBINE_CHECK_CAN_CHAT two lines down pairs the same
     * way with URL_CHECK_CAN_CHAT.
     */
    public static final String URL_COMBINE_CHECK_IS_FRIEND = "friend.basic.isFriend";

    public static final String URL_COMBINE_CHECK_CAN_CHAT = "friend.basic.checkCanChat";
    public static final String URL_FRIEND_UPDATE_RECEIVE_TYPE = "/api/friend.basic.setMsgReceiveType";
    /**
     * Same string as URL_GET_USER_INFO, so both constants resolve to one path.
     */
    public static final String URL_FRIEND_GET = "/api/user.basic.getUserInfo";
    public static final String URL_ACCEPT_FRIEND = "/api/friend.basic.accept";
    public static final String URL_REPLY_STRANGER = "/api/friend.basic.reply";
    public static final String URL_IM_FRIEND_CHECK_SUPPORT_IM = "/api/friend.basic.checkIsSupportIm";

    /**
     * Unlike every other value, this is a full URL with scheme, host and port rather than a path.
     * Joining it to a base address the way a path is joined would yield a malformed URL.
     */
    public static final String URL_TRACE_LOG = "http://trace.example:8080/test/postData";
    public static final String URL_IM_USER_ACTION = "/api/user.action.add";
    public static final String URL_BIND_GID_TO_UT = "/api/user.order.addUserDevice";


    /**-------------游戏 begin-------------**/
    public static final String URL_GET_GAME_IMG_LIST = "game.image.getGameImgList";
    /**
     * Bare twin of URL_GET_CATEGORY_RANK_GAME_LIST.
     */
    public static final String URL_CATEGORY_RANK_GAME_LIST = "game.categoryRank.getGameList";
    public static final String URI_GET_INSTALL_HIJACK_CONFIG = "/api/client.basic.checkHijackConfig";

    public static final String URL_GET_RANK_GAME_LIST = "game.rank.list";
    /**
     * Same bare string as URL_GAME_INFOS_COMBINE. URL_GAME_INFOS holds the prefixed form.
     */
    public static final String URL_GAME_STATUS = "game.basic.data.getGameStatus";
    public static final String URL_GAME_NOTICES = "article.basic.board.getNoticesByGameId";
    /**
     * Prefixed twin of URL_GAME_DETAIL.
     */
    public static final String URL_GET_GAME_INFO_OBJECT_BY_GAME_ID = "/api/game.basic.data.getDetail";
    public static final String URI_GET_DETAIL_EX_INFO_COMBIE = "game.basic.data.getDetailExInfo";
    public static final String URL_GET_GAME_LIST_BY_TYPE = "game.basic.getGameListByType";
    public static final String URL_GET_GAME_RESERVE_STATUS = "/api/game.reserve.getGameReserveStatus";
    public static final String URI_GET_GAME_TOOL_BOX = "/api/game.basic.data.listAssistTool";
    /**
     * Bare layout.game name ending in V2, with no unversioned twin in this class.
     */
    public static final String URI_GET_GZONE_THREADS_COMBIE = "layout.game.getGzoneThreadListV2";
    /**
     * Prefixed twin of the next line.
     */
    public static final String URL_GAME_UPDATE_INFOS = "/api/game.basic.getUpdatableApps";
    public static final String URL_GAME_UPDATE_INFOS_COMBINE = "game.basic.getUpdatableApps";
    public static final String URL_GET_MUTIL_DIMEN_RECOMMEND = "game.recommend.getMultiGameList";
    public static final String URL_GET_CRACK_GAME_LIST = "/api/game.search.getTagGameList";

    /**-------------游戏 end-------------**/
    public static final String URI_GET_SHARE_URL = "/api/client.basic.getShareUrl";
    /**
     * Not a bare twin of URI_GET_SHARE_URL: that one is under client.basic, while this one is
     * under game.basic.
     */
    public static final String URI_GET_SHARE_URL_COMBIE = "game.basic.getShareUrl";


    /**
     * This line and URL_COMBINE_GET_POST_REPLY_INFO are bare twins of URL_MY_THREAD and
     * URL_MY_REPLY.
     */
    public static final String URL_COMBINE_GET_POST_INFO = "forum.topic.getTopicsByUser";
    /**
     * Unlike its neighbours, this value already carries "/api/", and it is the same string as
     * URL_MY_FAVORITE_THREAD.
     */
    public static final String URL_COMBINE_GET_POST_FAVORITE_INFO = "/api/forum.topic.getFavoriteTopicsByUser";
    public static final String URL_COMBINE_GET_POST_REPLY_INFO = "forum.topic.getRepliesByUser";

    public static final String URL_GET_ACTIVE_INFO = "/api/op.activity.msg.getActiveInfo";
    public static final String URL_GET_BOOK_ACTIVE_INFO = "/api/op.activity.msg.getBookInfo";


    /**
     * 论坛热议点评
     */
    public static final String URL_GET_HOME_HOT_THREAD_LIST = "/api/forum.home.hotThreadList";
    public static final String URL_GAME_ID_BY_PKG  ="/api/game.basic.getGameIdForPkg";
    /**
     * Bare, in article.basic.forum rather than in any forum.* module.
     */
    public static final String URL_GET_FORUM_URL_BY_GAME_ID = "article.basic.forum.getBoardUrlByGameId";

    /**
     * 获取评论评分
     */
    public static final String URL_GET_COMMENT_SCORE = "user.comment.getScore";

    /**
     * 礼券相关接口
     */
    public static final String URL_CHECK_LOGIN_AND_RECHARGE = "/api/op.ka.activity.check";
    /**
     * The gift coupon actions share op.ka.activity; only the method segment varies across check,
     * subscribe, cancel, register, get and dredge.
     */
    public static final String URL_SUBSCRIBE_GIFT = "/api/op.ka.activity.subscribe";
    public static final String URL_UNSUBSCRIBE_WEB_GIFT = "/api/op.ka.activity.cancel";
    public static final String URL_REGISTER_GIFT = "/api/op.ka.activity.register";
    public static final String URL_GET_GIFT = "/api/op.ka.activity.get";
    public static final String URL_DREDGE_GIFT = "/api/op.ka.activity.dredge";
    /**
     * The voucher paths switch to op.activity.voucher. The recharge info name below is bare.
     */
    public static final String URL_GET_VOUCHER = "/api/op.activity.voucher.getVoucher";
    public static final String URL_GET_RECHARGE_INFO = "op.activity.voucher.getRechargeInfo";

    /**
     * 文章相关接口
     */
    public static final String URL_GET_ARTICLE_BASIC_LIST = "article.basic.list";
    public static final String URL_VIDEO_PARSE_INFO = "/api/article.video.parseInfo";

    /**积分商城Entrance*/
    public static final String URL_GET_USER_CENTER_PRIZE_PAGE = "/api/user.award.getPageInfo";

    public static final String URI_JOIN_GUILD = "/api/guild.basic.join";
    public static final String URI_QUIT_GUILD = "/api/guild.basic.quit";


    /**
     * 工会评论
     */
    public static final String URL_GUILD_TOPIC_ADD = "/api/guild.social.topic.add";
    /**
     * Prefixed twin of URI_SNS_RELATION on the next line.
     */
    public static final String URI_SNS_GET_FANS_AND_FOLLOW_COUNT = "/api/relation.basic.relationInfo";
    public static final String URI_SNS_RELATION = "relation.basic.relationInfo";
    public static final String URL_GET_BOARD_HOT_THREAD_LIST = "/api/forum.board.hotThreadList";

    // Category接口
    public static final String URL_CATEGORY_GET_STATEMENT =  "game.category.getOption";
    /**
     * Category rank tags. The next two constants request getGameListV2 and getGameListV3, while
     * the unversioned getGameList is held by URL_CATEGORY_RANK_GAME_LIST and
     * URL_GET_CATEGORY_RANK_GAME_LIST.
     */
    public static final String URL_GET_CATEGORY_RANK_LIST =  "game.categoryRank.getTagList";
    public static final String URL_CATEGORY_GAME_LIST = "game.categoryRank.getGameListV2";
    public static final String URL_CATEGORY_GAME_LIST_V3 =  "game.categoryRank.getGameListV3";
    /**
     * Navigation comes as an unversioned variant and a V2 variant, both prefixed.
     */
    public static final String URL_GET_CATEGORY_NAVIGATION = "/api/game.category.getNavigations";
    public static final String URL_GET_CATEGORY_NAVIGATION_V2 = "/api/game.category.getNavigationsV2";
    public static final String URL_GET_CATEGORY_RANK_GAME_LIST = "/api/game.categoryRank.getGameList";
    public static final String URI_GET_CATEGORY_INFO_V4 = "/api/game.category.getInfoV4";
    public static final String URL_GAME_PREVIEW = "game.basic.data.getGamePreviewInfo";


    public static final String URL_COMBINE_GET_LIKE_INFO = "user.home.getLikeInfo";
    public static final String URL_COMBINE_GET_GROUP_LIST = "user.home.getGroupList";

    public static final String URI_GUILD_BIND_STAR_LIST = "/api/guild.star.starList";

    /**
     * 工会头衔
     */
    public static final String URL_GET_GUILD_ADMIN_TITLE = "/api/guild.basic.getAdminTitles";
    /**
     * Titles come as getter and setter pairs for admin and member titles, all under guild.basic.
     */
    public static final String URL_GET_GUILD_MEMBER_LEVEL_TITLE= "/api/guild.basic.getMemberTitles";
    public static final String URL_SET_GUILD_ADMIN_TITLE = "/api/guild.basic.setAdminTitles";
    public static final String URL_SET_GUILD_MEMBER_LEVEL_TITLE= "/api/guild.basic.setMemberTitles";


    /**
     * Star club top items are in starmng.club, and all three are bare.
     */
    public static final String URL_STAR_CLUB_GET_TOP_ARTICLE_COMBINE = "starmng.club.getTopArticle";
    public static final String URL_STAR_CLUB_GET_TOP_BROADCASTING_COMBINE = "starmng.club.getTopBroadcasting";
    public static final String URL_STAR_CLUB_GET_TOP_BANNER_COMBINE = "starmng.club.getTopBanner";

    public static final String URI_SEARCH_JOIN_GUILD = "/api/guild.todo.searchJoinGuild";
    public static final String URL_APPLY_GUILD_APPROVE = "/api/guild.todo.joinGuildApproval";
    public static final String URL_GUILD_JOIN_APPROVE_LIST = "/api/guild.todo.joinGuildList";
    public static final String URL_APPLY_GIFT_APPROVE = "/api/guild.todo.applyGiftApproval";
            public static final String URI_SEARCH_APPLY_GIFT= "/api/guild.todo.searchApplyGift";
    /**
     * Under op.ad.adm. COMBINE_GUILD_AD_INFO holds op.ad.getTextPicList, without the adm segment.
     */
    public static final String URL_GET_TEXT_PIC_LIST= "op.ad.adm.getTextPicList";

    //找回行会密码
    public static final String URL_GUILD_HAS_SET_PASSWORD = "/api/guild.password.hasSetPassword";
    /**
     * Password paths in guild.password: has-set check, validate, update and reset.
     */
    public static final String URL_GUILD_VALIDATE_PASSOWRD = "/api/guild.password.validate";
    public static final String URL_GUILD_UPDATE_PASSOWRD = "/api/guild.password.update";
    public static final String URI_GUILD_RESET_PASSWORD = "/api/guild.password.reset";
    /**
     * Position management is in guild.position. Giving and depriving a position are in
     * guild.member.mng.
     */
    public static final String URI_GUILD_LIST_POSITION = "/api/guild.position.listPosition";
    public static final String URI_GUILD_LIST_OPTIONAL_POSITION = "/api/guild.position.listOptionalPosition";
    public static final String URI_GUILD_CREATE_POSITION = "/api/guild.position.createPosition";
    public static final String URI_GUILD_UPDATE_POSITION = "/api/guild.position.updatePosition";
    public static final String URI_GUILD_GET_POSITION_INIT_PRIVILEGE = "/api/guild.position.getPositionInitPrivilege";
    public static final String URI_GUILD_MEMBER_MNG_GIVE_POSITION = "/api/guild.member.mng.givePosition";
    public static final String URI_GUILD_MEMBER_MNG_DEPRIVE_POSITION = "/api/guild.member.mng.deprivePosition";
    /**
     * Prefixed twin of COMBINE_GET_PRESIDENT.
     */
    public static final String URI_GUILD_GET_PRESIDENT = "/api/guild.basic.getPresident";
    // 公会签到
    public static final String URI_GUILD_CHECK_IN = "/api/guild.growup.sign.sign";
    /**
     * Uses guild.growup.sign.supplySign. COMBINE_SUPPLY_CHECK_INFO in the same module names
     * supplySignInfo, a different method segment.
     */
    public static final String URI_GUILD_SUPPLY_CHECK_IN = "/api/guild.growup.sign.supplySign";

    public static final String URL_GET_BORAD_GET_INDEX = "/api/forum.board.getIndexAndroid";
    public static final String URL_GET_FORUM_REPLY_MSG = "/api/forum.msg.getForumMsgList";
    /**
     * These deletions use deleteThreadByGm and deleteReplyByGm, separate from the deleteThread and
     * deleteReply paths held by URL_DELETE_THREAD and URL_DELETE_REPLY.
     */
    public static final String URI_FORUM_SET_DELETE_THREAD = "/api/forum.client.deleteThreadByGm";
    public static final String URI_FORUM_SET_CLOSE = "/api/forum.client.closeThread";
    public static final String URI_FORUM_SET_TOP = "/api/forum.client.stickThread";
    public static final String URI_FORUM_SET_DIGEST = "/api/forum.client.digestThread";
    public static final String URI_FORUM_SET_DELETE_COMMENT = "/api/forum.client.deleteReplyByGm";
    public static final String URI_FORUM_SET_BAN = "/api/forum.client.forbidUser";
    // 明星工团战
    public static final String URI_GUILD_STAR_CHECK_BIND = "/api/guild.star.checkBind";
    public static final String URI_GUILD_STAR_SEARCH = "/api/guild.star.searchStar";
    public static final String URI_GUILD_STAR_BINDSTAR = "/api/guild.star.bindStar";
    public static final String URI_GUILD_STAR_UNBINDSTAR = "/api/guild.star.unbindStar";
    /**
     * Bare star.rank name, like URI_STAR_RANK_DATA below. The flower add and buy paths between
     * them carry "/api/".
     */
    public static final String URI_STAR_RANK_WEEK = "star.rank.getUnityTimeRank";
    public static final String URI_STAR_RANK_HANDSEL_FLOWER = "/api/star.flower.add";
    public static final String URI_STAR_RANK_BUY_FLOWER = "/api/star.flower.buy";
    public static final String URI_STAR_RANK_DATA = "star.rank.getStarRank";
    /**
     * Bare twin of the next line.
     */
    public static final String URI_STAR_RANK_GET_FLOWER_INFO_COMBINE = "star.user.flower";
    public static final String URI_STAR_RANK_GET_FLOWER_INFO = "/api/star.user.flower";
    public static final String URI_GET_FORUM_ACTIVE_USER = "/api/forum.board.activeUserList";
    public static final String URI_GET_FORUM_NEW_ADD_USER = "/api/forum.board.newUserList";
    public static final String URI_GET_FORUM_MASTER = "/api/forum.board.getMasterByFid";
    /**
     * Bare twin of URI_GET_FORUM_MASTER.
     */
    public static final String URI_GET_FORUM_MASTER_COMBINE = "forum.board.getMasterByFid";
    /**
     * The comment and thread lookups here span three modules: forum.topic, forum.client and
     * forum.thread.
     */
    public static final String URL_GET_FORUM_GET_REPLY_LIST = "/api/forum.topic.getCommentList";
    public static final String URL_GET_FORUM_GET_COMMENT_MORE = "/api/forum.topic.getCommentMore";
    public static final String URL_GET_FORUM_GET_COMMENT_DETAIL = "/api/forum.client.getPostInfo";
    public static final String URL_GET_FORUM_GET_THREAD_INFO = "/api/forum.topic.getThreadInfo";
    public static final String URL_GET_FORUM_GET_THREAD_COMMENT_LIST = "/api/forum.thread.postList";
    public static final String URI_GET_PERSONAL_THREAD_LIST = "/api/forum.user.getThreadList";
    public static final String URI_GET_PERSONAL_THREAD_COMMENT_LIST = "/api/forum.user.getCommentList";


    /**
     * Star user lists come in bare and prefixed pairs, here and two lines down. The fan rank name
     * after them is bare only.
     */
    public static final String URI_STAR_USER_GET_MANAGER_LIST_COMBINE = "star.user.getManagerList";
    public static final String URI_STAR_USER_GET_MANAGER_LIST = "/api/star.user.getManagerList";

    public static final String URI_STAR_USER_GET_TRIBE_HOT_LIST_COMBINE = "star.user.getTribeHotList";
    public static final String URI_STAR_USER_GET_TRIBE_HOT_LIST = "/api/star.user.getTribeHotList";

    public static final String URI_STAR_USER_GET_DIE_HARD_FANS_LIST_COMBINE = "star.signin.fans.rank";

    //获取歌单列表
    public static final String URI_PLAY_LIST_GET_LIST = "/api/user.playlist.getList";

    public static final String URI_PLAY_LIST_GET_DAILY_RECOMMENDS_COMBINE = "user.playlist.getDailyRecommendList";
    public static final String URI_PLAY_LIST_GET_DAILY_RECOMMENDS = "/api/user.playlist.getDailyRecommendList";
    //获取歌单
    public static final String URI_PLAY_LIST_GET_LIST_COMBINE = "user.playlist.getList";
    /*** 获取游戏歌单*/
    public static final String URI_GET_PLAY_LIST_BY_GAME_COMBINE = "user.playlist.getPlaylistByGame";
    /**
     * Prefixed twin of URI_GET_PLAY_LIST_BY_GAME_COMBINE. The KOL info lines follow the same
     * bare-then-prefixed order, and URI_GET_HONOR_INFO is bare only.
     */
    public static final String URI_GET_PLAY_LIST_BY_GAME = "/api/user.playlist.getPlaylistByGame";
    public static final String URI_GET_KOL_INFO_COMBINE = "user.basic.getKolInfo";
    public static final String URI_GET_KOL_INFO = "/api/user.basic.getKolInfo";
    public static final String URI_GET_HONOR_INFO = "user.basic.getHonorInfo";

    public static final String URI_GET_UGC_INFO_COMBIE = "user.home.getUgcInfo";

    //歌单相关信息
    public static final String URI_GET_PLAY_LIST_BY_UCID = "/api/user.playlist.getListByUcid";
    /**
     * Playlist comment paths are in user.playlist.comment. The like, unlike and lookup paths that
     * follow are in user.playlist.
     */
    public static final String URI_GET_PLAY_LIST_COMMENT_LIST = "/api/user.playlist.comment.list";
    public static final String URI_SUPPORT_PLAY_LIST_COMMENT = "/api/user.playlist.comment.support";
    public static final String URI_ADD_PLAY_LIST_COMMENT = "/api/user.playlist.comment.add";
    public static final String URI_DELETE_PLAY_LIST_COMMENT = "/api/user.playlist.comment.delete";
    public static final String URI_IS_LIKE_PLAY_LIST = "/api/user.playlist.isLike";
    public static final String URI_PLAY_LIST_LIKE = "/api/user.playlist.like";
    public static final String URI_PLAY_LIST_UNLIKE = "/api/user.playlist.unlike";
    public static final String URI_PLAYLIST_GET_LIKE = "/api/user.playlist.getLike";
    public static final String URI_PLAY_LIST_GET_DETAIL = "/api/user.playlist.getDetail";
    public static final String URI_PLAY_LIST_GET_RECOMMENDS = "/api/user.playlist.getRecommendList";
    public static final String URI_PLAY_LIST_GET_CELEBRITY_COMBINE = "user.playlist.celebrity.list";


    /*获取游戏相关的配置*/
    public static final String URL_GAME_RELATED_INFO = "/api/game.basic.data.getGameRelatedInfo";
	/*
	 *获取视频相关高码率列表接口
	 */
    public static final String URL_GET_GAME_VIDEO_IMG_INFO = "game.image.getGameVideoImgInfo";
    /*运营数据相关接口*/
    public static final String URL_GET_GAME_LIST = "op.ad.adm.getGameList";

    /**
     * Prefixed twin of the next line.
     */
    public static final String URI_GET_GAME_PLAYER_IMG_LIST = "/api/game.image.getGamePlayerImgList";
    public static final String URI_GET_GAME_PLAYER_IMG_LIST_COMBINE = "game.image.getGamePlayerImgList";

    /**
     * Bare category info in three versions: getInfo here, getInfoV2 next and getInfoV3 below.
     * URI_GET_CATEGORY_INFO_V4 holds the prefixed getInfoV4.
     */
    public static final String URL_GET_CATEGORY_LIST = "game.category.getInfo";
    public static final String URL_GET_CATEGORY_LIST_2 = "game.category.getInfoV2";
    /**
     * 分类
     */
    public static final String URL_GET_CATEGORY_LIST_3 = "game.category.getInfoV3";

    /* 媒体广告接口地址 */
    public static final String URL_GET_AD_SPACE_DATA = "op.ad.adm.getActivityAd";

    /* 搜索屏显推荐的数据 */
    public static final String URL_GET_RECOMMEND_DATA = "/api/op.ad.adm.getGameList";
    // 文章标签接口
    public static final String URL_GET_ARTICAL_TAG = "article.basic.getCategoryList";
    /**
     * Same string as URL_GET_ARTICLE_BASIC_LIST.
     */
    public static final String URL_ARTICLE_BASE_LIST = "article.basic.list";
    public static final String URL_GET_ARTICAL_LIST = "article.basic.getMixList";
    /*攻略*/
    public static final String URL_GET_STRATEGY_LIST = "article.news.getCategoryList";

    public static final String URL_GET_GAMEID_BY_FID = "/api/forum.board.getGameIdByFid";

    public static final String URL_CHECK_NEW_VERSION = "/api/client.basic.upgrade";
    public static final String URL_ABOUT_LIST = "/api/client.basic.getAboutInfo";
    @Deprecated
    public static final String URL_CHECK_HOST = "/public/check.html";
    /**
     * Page paths ending in .html sit under /tclient/, /tpl/ or the root, outside /api/.
     * URL_DATA_PACKAGE_INFO and the report template below follow the same pattern.
     */
    public static final String URL_SPLASH_UPDATE = "/tclient/splashupdate.html";
    public static final String URL_ERROR_REPORT_LOG = "/log.html";
    public static final String URL_UPLOAD_LOCATION_INFO_ACTION = "/api/client.action.add";
    /**
     * Client logging paths in client.log: error, debug, behavior and stat. URL_NET_QUALITY uses
     * the same module for rtt.
     */
    public static final String URL_CRASH_SDK_ERROR_REPORT_LOG = "/api/client.log.error";
    public static final String URL_DEBUG_LOG = "/api/client.log.debug";
    public static final String URL_STAT_BEHAVIOR = "/api/client.log.behavior";
    public static final String URL_STAT_LOG = "/api/client.log.stat";
    /**
     * Upload paths in client.upload for the app list, init info and launch time.
     */
    public static final String URL_UPLOAD_APPLIST = "/api/client.upload.applist";
    public static final String URL_UPLOAD_INIT_INFO = "/api/client.upload.info";
    public static final String URL_UPLOAD_LASTLAUNCH = "/api/client.upload.launchTime";
    /**
     * Holds the same template path as URL_SUMBIT_REPORT on the next line.
     */
    public static final String URL_SUMBIT_FEEDBACK = "/tpl/android/tclient/evolution/other/report.html";
    public static final String URL_SUMBIT_REPORT = "/tpl/android/tclient/evolution/other/report.html";
    
    /**
     * Bare twin of URL_GIFT_LIST_GOT.
     */
    public static final String URL_GET_GIFT_LIST = "op.ka.basic.listGot";

    public static final String URL_UPLOAD_FILE = "/api/user.file.upload";
    /**
     * Prefixed twin of the next line. URI_UPDATE_USER_TAG_INFO uses profile.tag.update.
     */
    public static final String URI_GET_USER_TAG_INFO_FULL = "/api/profile.tag.list";
    public static final String URI_GET_USER_TAG_INFO_COMBINE = "profile.tag.list";
    public static final String URI_UPDATE_USER_TAG_INFO = "/api/profile.tag.update";
    /**
     * Same string as URL_CATEGORY_SERVER_INFO at the end of the class.
     */
    public static final String URL_GET_SERVER_INFO = "client.basic.getServerInfo";
    /**
     * Prefixed twin of URL_GET_GAME_EVNET_LIST_COMBINE. URL_GET_GAME_EVENT_LIST names a different
     * method, getListByGameId.
     */
    public static final String URL_GET_GAME_EVNET_LIST = "/api/game.event.listByType";

    public static final String URI_GAME_GET_SUBSCRIBE_COUNT = "/api/game.basic.data.getSubscribeCount";
    /**
     * The three gzone.infoflow names here are bare. The list on URI_GZONE_GET_INFOFLOW_LIST
     * carries "/api/", and URL_COMBINE_GZONE_GET_INFOFLOW_LIST is its bare twin.
     */
    public static final String URI_GZONE_GET_INFOFLOW_ENABLE = "gzone.infoflow.enable";
    public static final String URI_GZONE_GET_HD_ENABLE = "gzone.infoflow.bigImageEnable";
    public static final String URI_GZONE_GET_CUSTOM_TABS = "gzone.infoflow.getCustomTabs";
    public static final String URI_GZONE_GET_INFOFLOW_LIST = "/api/gzone.infoflow.list";
    public static final String URL_GET_GAME_EVNET_LIST_COMBINE = "game.event.listByType";
    public static final String URL_GET_GAME_EVENT_LIST = "game.event.getListByGameId";

    public static final String URL_GET_ZONE_LIST_COMBINE = "op.ka.gift.getZoneList";
    /**
     * Bare twin of the next line. The tab padding before the equals sign has no effect on the
     * value.
     */
    public static final String URL_GET_ROLE_LIST_COMBINE 				= "op.ka.gift.getRoleList";
    public static final String URL_GET_ROLE_LIST				       	= "/api/op.ka.gift.getRoleList";

    public static final String URL_GET_FOLLOLW_THREAD_LIST = "/api/forum.home.followThreadList";

    /**
     * 游戏列表信息拉取
     */
    public static final String URL_GAME_INFOS = "/api/game.basic.data.getGameStatus";
    /**
     * Same bare string as URL_GAME_STATUS.
     */
    public static final String URL_GAME_INFOS_COMBINE = "game.basic.data.getGameStatus";

    /**
     * Prefixed twin of the next line.
     */
    public static final String URL_GAME_TABS_INFOS = "/api/gzone.infoflow.getGameTabs";
    public static final String URL_GAME_TABS_INFOS_COMBINE = "gzone.infoflow.getGameTabs";

    public static final String URL_GET_BOUGHT_GAME_LIST = "/api/user.order.getBoughtGameList";
    /**
     * Bare twin of URL_GET_ALL_BOUGHT_USER_INFO. The bought game list on the previous line has no
     * bare twin.
     */
    public static final String URL_GET_ALL_BOUGHT_USER_INFO_COMBINE = "user.order.getAllBoughtUserInfo";

    /**
     * Hot word and associative word searches each come in an unversioned variant and a V2 variant,
     * all prefixed.
     */
    public static final String URL_GAME_SEARCH_GET_HOTWORD = "/api/game.search.getHotWord";
    public static final String URL_GAME_SEARCH_GET_HOTWORD_V2 = "/api/game.search.getHotWordV2";
    public static final String URL_SEARCH_AUTO_COMPLETE = "/api/game.search.getAssociativeWord";
    public static final String URL_SEARCH_AUTO_COMPLETE_V2 = "/api/game.search.getAssociativeWordV2";
    public static final String URL_SHORTEN_URL = "/api/client.basic.getShortUrl";
    /**
     * Under client.basic.config, distinct from the config.basic path of URL_GET_DYNAMIC_CONFIG.
     */
    public static final String URL_LOAD_CLIENT_PARAM_TASK = "/api/client.basic.config.list";

    // 平台个人中心
    public static final String URL_GET_GAME_ORDER_LIST = "/api/user.order.getGameOrderList";
    /**
     * Order paths in user.order: list, create and check. URL_BIND_GID_TO_UT also uses user.order.
     */
    public static final String URL_CREATE_GAME_ORDER = "/api/user.order.createGameOrder";
    public static final String URL_GET_ALL_BOUGHT_USER_INFO = "/api/user.order.getAllBoughtUserInfo";
    public static final String URL_CHECK_GAME_ORDER = "/api/user.order.checkGameOrder";
    public static final String URL_GET_LEVEL_PRIVILEGE = "/api/user.privilege.getPrivilegeInfo";
    /**
     * Bare layout.myspace name ending in V2. URL_GET_USER_CENTER_COIN_CW_LIST uses the same module
     * with a "/api/" prefix.
     */
    public static final String URL_DISCOVERY_LIST_GOT = "layout.myspace.getMyItemsV2";

    /**
     * The prefix that turns a bare name into its prefixed twin by plain concatenation. It ends in
     * a slash and the bare names start without one, so joining them leaves exactly one slash:
     * "/api/" + "game.basic.getUpdatableApps" gives the value of URL_GAME_UPDATE_INFOS.
     */
    public static final String URL_API_PREFIX = "/api/";
    /**
     * Bare navigation info name. URI_GET_NAVIGATION_LIST, in the same layout.navigation module,
     * carries "/api/".
     */
    public static final String URL_GET_NAV_INFO = "layout.navigation.getNavigationInfo";
    public static final String URI_GET_NAVIGATION_LIST = "/api/layout.navigation.getList";
    /**
     * Prefixed twin of the bare article.basic.list, which is held by URL_GET_ARTICLE_BASIC_LIST
     * and URL_ARTICLE_BASE_LIST.
     */
    public static final String URL_API_ARTICLE_BASE_LIST = "/api/article.basic.list";

    // 获取消息列表
    public static final String URI_GET_BOX_MESSAGE_LIST = "/api/message.box.list";
    // 获取消息分组
    public static final String URI_GET_BOX_MESSAGE_LIST_GROUP = "/api/message.box.listGroup";
    // 获取是否有新消息
    public static final String URI_GET_BOX_UNREAD_INFO = "/api/message.box.getUnReadInfoV2";

    /**
     * Prefixed twin of COMBINE_GUILD_INFO; the next line is the prefixed twin of
     * COMBINE_MY_GUILD_INFO. URL_MYGUILD_INFO_COMBINE holds the same bare string as
     * COMBINE_MY_GUILD_INFO.
     */
    public static final String URL_GUILD_INFO = "/api/guild.basic.getGuildInfo";
    public static final String URL_MYGUILD_INFO = "/api/guild.basic.getMyGuildInfo";
    public static final String URL_MYGUILD_INFO_COMBINE = "guild.basic.getMyGuildInfo";
    /**
     * Same string as URL_GUILD_GET_PAGEMODULELIST. COMBINE_MODULE_LIST holds the bare form.
     */
    public static final String URI_GUILD_GET_MODULE_LIST = "/api/guild.custom.getPageModuleList";
    public static final String URL_GET_INCREASE_FOLLOW_GAME_LIST = "/api/user.follow.getFollowOperationList";
    /**退会玩家列表*/
    public static final String URL_QUIT_GUILD_LIST = "/api/guild.member.quitList";
    /**
     * Prefixed twin of both COMBINE_MEMBER_LIST and URL_GUILD_COMBINE_MEMBER_LIST.
     */
    public static final String URL_GUILD_MEMBER_LIST = "/api/guild.member.list";
    public static final String URL_GUILD_NOTIFY_GET_NEW_LIST = "/api/guild.social.notify.getNewList";
    public static final String URL_GUILD_NOTIFY_GET_LIST = "/api/guild.social.notify.getList";
    public static final String URL_GUILD_NOTIFY_GET_NEW = "/api/guild.social.notify.getNew";
    public static final String URL_GUILD_NOTIFY_CLEAN = "/api/guild.social.notify.clean";
    /**
     * Holds the same string as URI_GET_MOBILE_INFO on the next line.
     */
    public static final String URI_GET_USER_PHONE_NUMBER_BY_UCID = "/api/user.account.getMobileInfo";
    public static final String URI_GET_MOBILE_INFO  = "/api/user.account.getMobileInfo";
    public static final String URL_GUILD_TODO_UNREAD_COUNT = "/api/guild.todo.todoStat";
    public static final String URL_GET_PROMOTE_SPLASH_LIST = "/api/client.basic.getSplashList";


    /**
     * Bare twin of the next line.
     */
    public static final String URL_COMBINE_OFFICALGROUP_GETMEMBERROLEINFO = "group.officalGroup.getMemberRoleInfo";
    public static final String URL_OFFICALGROUP_GETMEMBERROLEINFO = "/api/group.officalGroup.getMemberRoleInfo";
    public static final String URL_OFFICALGROUP_GETMEMBERLIST = "/api/group.officalGroup.getMemberList";
    public static final String URL_OFFICALGROUP_GETLISTBYGAME = "/api/group.officalGroup.getListByGame";
    public static final String URL_OFFICALGROUP_DISPLAYGAMEROLE = "/api/group.officalGroup.displayGameRole";
    public static final String URL_OFFICALGROUP_CANCELDISPLAYEDGAMEROLE = "/api/group.officalGroup.cancelDisplayedGameRole";
    /**
     * Bare twins: this line pairs with URL_GUILD_lIST_ROLE_TYPES and the next with
     * URL_GUILD_lIST_MY_PRIVILEGE. URL_GUILD_lIST_OTHER_PRIVILEGE has no bare twin.
     */
    public static final String URL_GUILD_COMBINE_lIST_ROLE_TYPES = "guild.member.listRoleTypes";
    public static final String URL_GUILD_COMBINE_lIST_MY_PRIVILEGE = "guild.member.listMyPrivilege";
    public static final String URL_GUILD_lIST_OTHER_PRIVILEGE = "/api/guild.member.listOthersPrivilege";
    public static final String URL_GUILD_lIST_MY_PRIVILEGE = "/api/guild.member.listMyPrivilege";
    public static final String URL_GUILD_lIST_ROLE_TYPES = "/api/guild.member.listRoleTypes";
    public static final String URL_GET_LAYOUT_SHIN = "/api/layout.theme.get";

    /**
     * Prefixed twin of COMBINE_SPOKE_LIST. URL_GUILD_EDIT_SPOKE uses guild.member.mng.
     */
    public static final String URL_GUILD_SPOKE_LIST = "/api/guild.member.listSpokesman";

    /**
     * Paths in guild.member.mng cover delete, designation, vice president, spokesman and blacklist
     * removal. Activation, search and blacklist listing stay in guild.member.
     */
    public static final String URL_GUILD_DEL_MEMBER = "/api/guild.member.mng.delete";
    public static final String URL_GUILD_SET_DESIGNATION = "/api/guild.member.mng.setDesignation";
    public static final String URL_GUILD_SET_VICEPRIVILEGE = "/api/guild.member.mng.setVicePresident";
    public static final String URI_GUILD_MEMBER_ACTIVATE = "/api/guild.member.activate";
    public static final String URL_GUILD_NOTICE_LIST = "/api/guild.notice.list";
    /**
     * Prefixed twin of COMBINE_GUILD_CUSTOM_MEMBER_LIST. URL_GUILD_EDIT_STAR uses setExhibitMember
     * in the same guild.custom module.
     */
    public static final String URL_GUILD_STAR_LIST = "/api/guild.custom.listExhibitMember";
    public static final String URL_GUILD_EDIT_SPOKE = "/api/guild.member.mng.setSpokesman";
    public static final String URL_GUILD_SEARCH_MEMBER = "/api/guild.member.search";
    public static final String URL_GUILD_DEL_BLACKLIST = "/api/guild.member.mng.delBlacklist";
    public static final String URI_GUILD_SET_MEMBER_NICKNAME_PREFIX = "/api/guild.basic.setMemberNickNamePrefix";
    public static final String URL_GUILD_LIST_BLACKLIST = "/api/guild.member.listBlacklist";

    /**
     * Same string as URL_DISMISS_ARMY_GROUP further down.
     */
    public static final String URL_GUILD_GROUP_DELETE = "/api/guild.group.basic.delete";
    /**
     * Notice publish, update and delete are in guild.notice. The listing is URL_GUILD_NOTICE_LIST.
     */
    public static final String URL_GUILD_NOTICE = "/api/guild.notice.publish";
    public static final String URL_UPDATE_GUILD_NOTICE = "/api/guild.notice.update";
    public static final String URL_DELETE_GUILD_NOTICE = "/api/guild.notice.delete";
    /**
     * This line and the next hold the same string, the prefixed twin of COMBINE_ARMY_LIST.
     */
    public static final String URL_GUILD_GROUP_LIST = "/api/guild.group.basic.guildGroupList";
    public static final String URL_GET_GUILD_GROUP_LIST = "/api/guild.group.basic.guildGroupList";
    public static final String URL_GUILD_RENAME = "/api/guild.basic.rename";
    public static final String URL_DISMISS_GUILD = "/api/guild.basic.dismiss";


    /**
     * The captcha check and verify paths below are in guild.captcha, while this search is in
     * guild.game.
     */
    public static final String URL_GUILD_SERACH_ARMY_GROUP_GAME = "/api/guild.game.searchArmyGroupGame";
    public static final String URL_GUILD_CAPTCHA_CHECK_NEED_CAPTCHA= "/api/guild.captcha.checkNeedCaptcha";
    public static final String URL_GUILD_CAPTCHA_VERIFY_CAPTCHA= "/api/guild.captcha.verifyCaptcha";


    // 公会金币
    public static final String URL_GUILD_GOLD_DISTRIBUTE = "/api/guild.gold.distribute";
    /**
     * Gold paths in guild.gold: distribute, distribution records, history and info.
     */
    public static final String URL_USER_ASSIGN_GOLD_HISTORY = "/api/guild.gold.distributeRecords";
    public static final String URL_GUILD_GOLD_HISTORY = "/api/guild.gold.history";
    public static final String URL_GUILD_GOLD_INFO = "/api/guild.gold.info";

    /**
     * Guild game lists, contribution and search are in guild.game. Settling and cancelling a
     * settled game are in guild.game.mng.
     */
    public static final String URL_GUILD_GET_ARMY_GROUP_RECOMMED_GAME_LIST= "/api/guild.game.getArmyGroupGameList";
    public static final String URL_GUILD_GAME_GET_GAME_LIST = "/api/guild.game.getGameList";
    public static final String URL_GUILD_GAME_MNG_SETTLE_GAME = "/api/guild.game.mng.settleGame";
    /**
     * Prefixed twin of COMBINE_SETTLE_GAME_LIST.
     */
    public static final String URL_GUILD_GAME_MNG_SETTLE_GAME_LIST = "/api/guild.game.mng.settleGameList";
    public static final String URL_GUILD_GAME_MNG_CANCEL_SETTLE_GAME = "/api/guild.game.mng.cancelSettleGame";
    public static final String URL_GUILD_GAME_GET_CONTRIBUTION = "/api/guild.game.getContribution";
    public static final String URL_GUILD_GAME_SEARCH_GAME = "/api/guild.game.searchGame";

    // 公会礼包
    public static final String URL_GUILD_GIFT_RECOMMEND_GUILD_BY_GIFT = "/api/guild.gift.recommendGuildByGift";
    /**
     * Gift purchase paths are in guild.gift.store and the apply check is in guild.gift. Storage
     * actions such as search, apply, assign and put away are in guild.storage.gift.
     */
    public static final String URL_GUILD_GIFT_BUY_GIFT = "/api/guild.gift.store.buyGift";
    public static final String URL_GUILD_GIFT_CANCEL_BUY_GIFT = "/api/guild.gift.store.cancelBuyGift";
    public static final String URL_GUILD_GIFT_CHECK_HAS_APPLY = "/api/guild.gift.checkHasApply";
    public static final String URL_GUILD_GIFT_APPROVE_LIST = "/api/guild.todo.applyGiftList";
    public static final String URL_GUILD_GIFT_SEARCH_GUILD_GIFT = "/api/guild.storage.gift.searchGuildGift";
    public static final String URL_GUILD_GIFT_MNG_APPLY_GIFT = "/api/guild.storage.gift.applyGift";
    /**
     * Bare twin of the previous line.
     */
    public static final String URL_GUILD_GIFT_MNG_APPLY_GIFT_COMBINE = "guild.storage.gift.applyGift";
    public static final String URL_GUILD_GIFT_APPLY_GIFT_LIST = "/api/guild.storage.gift.applyGiftList";
    public static final String URL_GUILD_GIFT_UPLOAD_GIFT_LIST = "/api/guild.storage.gift.uploadGiftList";
    public static final String URL_GUILD_GIFT_MNG_ASSIGN_GIFT = "/api/guild.storage.gift.assignGift";
    public static final String URL_GUILD_GIFT_MNG_PUT_AWAY = "/api/guild.storage.gift.putaway";
    public static final String URL_GUILD_GIFT_MNG_SET_APPLY_CONDITION = "/api/guild.storage.gift.setApplyCondition";
    /**
     * Same bare string as COMBINE_MEMBER_LIST.
     */
    public static final String URL_GUILD_COMBINE_MEMBER_LIST = "guild.member.list";
    /**
     * Prize assign and list are in guild.storage.prize.
     */
    public static final String URL_GUILD_GIFT_PRIZE_ASSIGN = "/api/guild.storage.prize.assign";
    public static final String URL_GUILD_GIFT_PRIZE_LIST = "/api/guild.storage.prize.list";
    // 公会门槛配置获取
    public static final String URL_GUILD_GET_THRESHOLD_CONFIG = "/api/guild.common.getThresholdConfig";

    /**公会属性列表*/
    public static final String URL_GUILD_GET_PAGEMODULELIST = "/api/guild.custom.getPageModuleList";
    /**
     * 添加自定义模块文章
     */
    public static final String URL_GUILD_ADD_MODULE_ARTICAL = "/api/guild.custom.addModuleArticle";
    /**
     * The update path uses updateModuleArticle and the add path above uses addModuleArticle, both
     * in guild.custom.
     */
    public static final String URL_GUILD_EDIT_MODULE_ARTICAL = "/api/guild.custom.updateModuleArticle";
    public static final String URL_GUILD_EDIT_STAR = "/api/guild.custom.setExhibitMember";
    public static final String URL_GUILD_GET_DEFAULTINSETPICLIST = "/api/guild.custom.getDefaultInsetPicList";

    /**工会小组列表*/
    public static final String URL_GUILD_GROUP_INFO_URL = "/api/guild.group.basic.get";
    /**
     * The guild group member paths largely mirror the earlier group.member ones, with
     * guild.group.member in place of group.member; for example, setGaged here matches
     * URL_BAN_MEMBER there. setOwner has no group.member counterpart.
     */
    public static final String URL_GET_ARMY_GUILD_GROUP_MEMBER_LIST = "/api/guild.group.member.list";
    public static final String URL_DELETE_GUILD_GROUP_MEMBER = "/api/guild.group.member.delete";
    public static final String URL_SET_GUILD_GROUP_MEMBER_ADMIN = "/api/guild.group.member.setAdmin";
    public static final String URL_CANCEL_GUILD_GROUP_ADMIN = "/api/guild.group.member.cancelAdmin";
    public static final String URL_GUILD_GROUP_SET_OWNER = "/api/guild.group.member.setOwner";
    public static final String URL_SET_GUILD_GROUP_MEMBER_GAGED = "/api/guild.group.member.setGaged";
    public static final String URL_CANCEL_GUILD_GROUP_GAGED = "/api/guild.group.member.cancelGaged";
    public static final String URL_SET_GUILD_GROUP_MEMBER_TEMP_ADMIN = "/api/guild.group.member.setTempAdmin";
    public static final String URL_CANCEL_GUILD_GROUP_TEMP_ADMIN = "/api/guild.group.member.cancelTempAdmin";
    /**
     * Guild group transfer path. URL_TRANSFER_GUILD_TEMPORARY_ADMIN_PRIVILEGE holds the
     * group.member version instead.
     */
    public static final String URL_TRANSFER_GUILD_GROUP_MEMBER_TEMP_ADMIN = "/api/guild.group.member.transferTempAdmin";
    public static final String URL_GUILD_GROUP_CREATE = "/api/guild.group.basic.create";
    public static final String URL_UPDATE_ARMY_GROUP_JOIN_PERMISSION = "/api/guild.group.basic.updatePermission";
    public static final String URL_UPDATE_ARMY_OR_GUILD_GROUP_MSG_RECEIVE_TYPE = "/api/guild.group.member.setMsgReceiveType";
    /**
     * This line and the next hold the same string.
     */
    public static final String URL_UPDATE_ARMY_GROUP_NAME = "/api/guild.group.basic.updateName";
    public static final String URL_GUILD_GROUP_UPDATE_NAME = "/api/guild.group.basic.updateName";
    public static final String URL_UPDATE_ARMY_GROUP_ANNOUNCE = "/api/guild.group.basic.updateAnnounce";
    public static final String URL_APPLY_JOIN_ARMY_OR_GUILD_GROUP = "/api/guild.group.member.applyJoin";
    public static final String URL_QUIT_ARMY_OR_GUILD_GROUP = "/api/guild.group.member.quit";
    /**
     * Same string as URL_GUILD_GROUP_DELETE.
     */
    public static final String URL_DISMISS_ARMY_GROUP = "/api/guild.group.basic.delete";
    public static final String URL_APPROVE_JOIN_ARMY_GROUP = "/api/guild.group.member.handleApplyJoin";
    /**
     * Prefixed twin of URL_COMBINE_URL_GUILD_MEMBER_JOINED_LIST.
     */
    public static final String URL_GUILD_MEMBER_JOINED_LIST = "/api/guild.group.member.joinedList";
    public static final String URL_GUILD_GROUP_UPDATE_BING_GAME = "/api/guild.group.basic.updateBindGame";

    /**
     * Same string as URL_GUILD_TOPIC_ADD.
     */
    public static final String URL_GUILD_SOCIAL_TOPIC_ADD = "/api/guild.social.topic.add";
    public static final String URL_GUILD_SOCIAL_FEED_GETLIST = "/api/guild.social.feed.getList";
    public static final String URL_GUILD_SOCIAL_TOPIC_GET_TOPIC_LIST = "/api/guild.social.topic.getTopicList";
    public static final String URL_GUILD_SOCIAL_TOPIC_GET_MARK_TOPIC_LIST = "/api/guild.social.topic.getMarkList";
    /**
     * Comment listing is in topic.comment, outside guild.social. The bare twin follows on the next
     * line.
     */
    public static final String URL_GUILD_SOCIAL_TOPIC_GET_COMMENTS = "/api/topic.comment.getList";
    public static final String URL_GUILD_SOCIAL_TOPIC_GET_COMMENTS_FOR_COMBINE = "topic.comment.getList";
    public static final String URL_GUILD_SOCIAL_TOPIC_GET_PERMISSION = "/api/guild.social.feed.getPermission";

    public static final String URI_GET_FLOAT_FAQ_LIST = "/api/layout.floatWindow.getFAQList";
    public static final String URL_GET_FLOAT_WINDOW_CONFIG = "/api/layout.floatWindow.list";

    public static final String URL_GROUP_RECOMMEND_LIST = "/api/group.search.getListByRelativeGame";
    /**
     * Prefixed twin of URL_COMBINE_UPDATE_PHOTO.
     */
    public static final String URL_HANDLE_PHOTO = "/api/user.home.management.updatePhotoList";
    public static final String URL_LIKE = "/api/user.home.like";


    /**
     * Checking and creating a group use checkCanCreateNormal and createNormal, both in
     * group.basic.
     */
    public static final String URL_CHECK_CREATE_GROUP = "/api/group.basic.checkCanCreateNormal";
    public static final String URL_CREATE_GROUP = "/api/group.basic.createNormal";

    public static final String URL_FORUM_FAV_THREAD = "/api/forum.client.favthread";

    /*** 商城数据*/
    public static final String URI_SHOP_LIST = "/api/guild.store.newArrival";

    /*** 资讯 tab*/
    public static final String URL_GET_GAME_LIVE = "article.live.listByGame";
    public static final String URL_FORUM_UPLOAD_IMG = "/api/forum.topic.uploadImage";

    public static final String URL_GET_THEME_LIST = "/api/forum.client.forumDisplay";
    /**
     * Prefixed twin of URL_GAME_RECOMMEND_LIST.
     */
    public static final String URL_GET_GAME_RECOMMEND_LIST = "/api/game.recommend.getGameList";
    public static final String URL_SEARCH_POST = "/api/forum.client.search";
    public static final String URL_MIXED_SEARCH_AUTO_COMPLETE = "/api/forum.client.preSearch";

    public static final String URL_DISCOVERY_FORUM_EXTENDED_ENTRY = "/api/layout.discovery.getForumItems";
    public static final String URL_NEW_THEME = "/api/forum.client.newThread";
    public static final String URL_EDIT_THREAD = "/api/forum.client.editThread";
    public static final String URL_CHECK_POST = "/api/forum.client.checkPost";
    public static final String URL_GET_THREAD = "/api/forum.client.getThread";
    /**
     * Prefixed twin of URL_COMBINE_GET_POST_REPLY_INFO.
     */
    public static final String URL_MY_REPLY = "/api/forum.topic.getRepliesByUser";
    public static final String URL_DELETE_IMAGE = "/api/forum.topic.deleteImage";
    public static final String URL_DELETE_REPLY = "/api/forum.client.deleteReply";
    public static final String URL_DELETE_COMMENT = "/api/forum.topic.deleteComment";
    /**
     * Prefixed twin of the next line. URI_GET_FID_BY_GID below names a different method,
     * getBoardIdByGame.
     */
    public static final String URI_GET_BOARD_BY_GID = "/api/forum.board.getBoardByGame";
    public static final String URI_GET_BOARD_BY_GID_COMBINE = "forum.board.getBoardByGame";
    public static final String URL_MY_THREAD = "/api/forum.topic.getTopicsByUser";
    public static final String URL_NEW_REPLY = "/api/forum.client.newReply";
    /**
     * Same string as URL_COMBINE_GET_POST_FAVORITE_INFO.
     */
    public static final String URL_MY_FAVORITE_THREAD= "/api/forum.topic.getFavoriteTopicsByUser";
    public static final String URL_GET_POSTS_DETAIL = "/api/forum.client.viewThread";
    public static final String URL_SEARCH_BOARD = "/api/forum.board.search";
    public static final String URL_DELETE_THREAD = "/api/forum.client.deleteThread";
    public static final String URI_GET_FID_BY_GID = "/api/forum.board.getBoardIdByGame";
    /**
     * Prefixed twin of the next line.
     */
    public static final String URL_FORUM_INFO = "/api/forum.board.getForumInfoByFid";
    public static final String URL_FORUM_INFO_COMBINE = "forum.board.getForumInfoByFid";
    public static final String URI_FORUM_VOTE = "/api/forum.client.vote";

    public static final String URL_FAV_Forum = "/api/forum.client.favForum";

    /**
     * Despite COMBINE in the name, the value carries "/api/". The bare form is held by
     * URI_GET_FAV_FORUM_BY_USER_COMBINE1 on the next line.
     */
    public static final String URI_GET_FAV_FORUM_BY_USER_COMBINE = "/api/forum.board.isFavForum";
    public static final String URI_GET_FAV_FORUM_BY_USER_COMBINE1 = "forum.board.isFavForum";

    public static final String URL_MY_COMMENTS = "/api/forum.topic.getCommentsByUser";

    /**
     * This list path and the clear path below are both in forum.message.
     */
    public static final String URL_FORUM_MSG_LIST_BY_USER = "/api/forum.message.getListByUser";

    public static final String URL_FORUM_CLEAR_MSG_LIST_BY_USER = "/api/forum.message.clearByUser";

    public static final String URL_NEW_COMMENT = "/api/forum.client.newComment";

    public static final String URL_FORUM_BY_FIDS = "/api/forum.board.getForumByFid";

    public static final String URL_GET_THEME_FLOW = "/api/forum.client.feeds";

    /**
     * This line and the next hold the same string.
     */
    public static final String URI_GET_THUMP_UP_LOGS = "/api/forum.client.getThumpUpLogs";
    public static final String URL_GET_FORUM_GET_THREAD_COMMENT_VOTE_USERS = "/api/forum.client.getThumpUpLogs";

    /**************建会相关接口地址****************/

    public static final String URI_JOIN_GUILD_HISTORY = "/api/guild.member.joinGuildHistory";
    public static final String URI_QUIT_GUILD_HISTORY = "/api/guild.member.quitGuildHistory";
    /**
     * Reporting here is under forum.common, separate from the user.complaint path of
     * URL_GROUP_REPORT.
     */
    public static final String URI_REPORT_CRIME = "/api/forum.common.report";
    public static final String URL_SAVE_GUILD_INFO = "/api/guild.basic.updateGuild";
    public static final String URI_REC_CATEGORY = "/api/forum.client.checkTopicRecommend";


    /**终端注册接口*/
    public static final String URI_GENERATE_NGDID = "/api/client.basic.generateNgdid";

    /**
     * 游戏攻略状态
     */
    public static final String URL_GAME_STRATEGY_STATUS = "article.strategy.getStrategyStatus";

    /**
     * 工会群组
     */
    public static final String URL_COMBINE_GET_ARMY_GROUP_INFO = "guild.group.basic.get";
    /**
     * Follows the bare guild.group.basic.get name, whose prefixed twin is
     * URL_GUILD_GROUP_INFO_URL. This member name has no prefixed twin here.
     */
    public static final String URL_COMBINE_GET_ARMY_GROUP_MEMBER_INFO = "guild.group.member.get";

    /**获取星团信息接口*/
    public static final String URL_STAR_CLUB_GET_USER_CLUB_INFO = "/api/profile.user.starClubInfo";
    /**
     * Bare twin of URL_STAR_CLUB_GET_USER_CLUB_INFO.
     */
    public static final String URL_STAR_CLUB_GET_USER_CLUB_INFO_COMBINE = "profile.user.starClubInfo";
    public static final String URL_PROFILE_AUTH_CHECK_APPLY_BIGGIE = "/api/profile.auth.checkApplyBiggie";

    /**
     * Another .html page path under /tclient/, outside /api/.
     */
    public static final String URL_DATA_PACKAGE_INFO = "/tclient/getdatapkginfo.html";
    public static final String URl_GUILD_TOPIC_GET_USER_INFO = "/api/guild.social.topic.getUserInfo";
    /**
     * Bare twin of the previous line.
     */
    public static final String URl_GUILD_TOPIC_GET_USER_INFO_COMBINE = "guild.social.topic.getUserInfo";

    public static final String URI_GET_MY_TRY_PLAY_GAME_LIST = "/api/user.trial.getPlayedGameList";

    /**
     * Menu list in paccount.menu, the same module as URI_REQ_PA_MENU_ACTION.
     */
    public static final String URI_GET_PA_MENU_LIST = "/api/paccount.menu.getList";

    /**
     * From here the modifiers are written as public final static. Java treats that order exactly
     * like public static final, so these are compile-time constants like the rest.
     */
    public final static String URL_STAR_GET_EXPECT_RANK_BYNAME = "/api/star.rank.expectation.check";

    public final static String URL_STAR_RANK_EXPECTATION_CREATE = "/api/star.rank.expectation.create";

    public final static String URL_STAR_GET_ARTICLE_TAG_LIST = "/api/article.tag.list";
    /**
     * Bare star.rank.expectation name with no prefixed twin. The expectation check and create
     * paths above carry "/api/".
     */
    public final static String URL_STAR_EXPECT_RANK_BURN_CONFIG_COMBINE = "star.rank.expectation.burningConfig";
    public final static String URL_STAR_ARTICLE_LIKE = "/api/article.like";
    public final static String URL_STAR_ARTICLE_NOTIFICATION_CLEAR = "/api/article.notification.clear";
    /**
     * Bare twin of the next line.
     */
    public final static String URL_STAR_GET_ARTICLE_NOTIFICATION_COUNT_COMBINE = "article.notification.count";
    public final static String URL_STAR_GET_ARTICLE_NOTIFICATION_COUNT = "/api/article.notification.count";
    public final static String URL_STAR_GET_ARTICLE_NOTIFICATION_LIST = "/api/article.notification.list";
    /**
     * Bare twin of the next line.
     */
    public final static String URL_STAR_GET_EXPECT_RANK_LIST_COMBINE = "star.rank.expectation.list";
    public final static String URL_STAR_GET_EXPECT_RANK_LIST = "/api/star.rank.expectation.list";
    /**
     * Sharing uses article.share, not a star.rank path.
     */
    public final static String URL_STAR_EXPECT_RANK_SHARE = "/api/article.share";

    /**
     * Same string as URL_GET_SERVER_INFO.
     */
    public static final String URL_CATEGORY_SERVER_INFO = "client.basic.getServerInfo";

    /**
     * Private and empty, so no instance can be made. Because the class is also final, the
     * constants are reached only through the class name.
     */
    private URIConfig() {}
}
