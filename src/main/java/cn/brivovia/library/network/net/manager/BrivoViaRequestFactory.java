/*
 * Builds the Request objects for the client's server API. Each public static method creates a
 * Request tagged with one of the int type constants declared here, sets the server path, and sets
 * the memory/data cache flags, cache time or force flag where it needs them. It then puts the
 * call's parameters by key and hands the Request back. Nothing is sent from here and no state is
 * shared between calls, since the class holds only constants. Requests aimed at "/combine" either
 * carry plain parameters or a prebuilt CombineRequestInfo stored under the SERVER_REQUEST_INFO
 * key.
 */
package cn.brivovia.library.network.net.manager;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.game.bookgift.model.request.GiftBookSyncHandler;
import cn.brivovia.gamemanager.game.operation.GameInfoOperation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.operation.SumbitFeedbackOperation;
import cn.brivovia.library.network.net.operation.SumbitReportOperation;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.util.CombineUtil;
import cn.brivovia.library.util.NativeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nine game request factory.
 */
public abstract class BrivoViaRequestFactory {
    /**
     * Protected, and the class is abstract, so the type is never instantiated directly; every
     * other member is static and is reached through the class name.
     */
    protected BrivoViaRequestFactory() {
    }
    
    /**
     * Parameter key under which the combine builders store a CombineRequestInfo:
     * getCombineUserInfo, uploadAvatar, checkNickNameAndSign, updateUserHomePageInfo and
     * getGameInfoAndStatus all put their bundled payload under this one string. Code that reads
     * the payload back out of a Request needs this same key.
     */
    public static final String SERVER_REQUEST_INFO = "server_request_info";

    /**
     * 空请求
     */
    public final static int REQUEST_TYPE_EMPTY = 1000;
    /**
     * 获取游戏列表和游戏升级信息（包括已安装游戏和未安装游戏列表）
     */
    public final static int REQUEST_TYPE_GAME_AND_UPDATE_INFOS = REQUEST_TYPE_EMPTY + 2;
    /**
     * 获取游戏列表
     */
    public final static int REQUEST_TYPE_GAME_INFOS = REQUEST_TYPE_EMPTY + 1;
    /**
     * 获取已安装游戏的升级信息
     */
    public final static int REQUEST_TYPE_GAME_UPDATE_INFOS = 1200 + 1;
    /**
     * 根据包名获取游戏ID
     */
    public final static int REQUEST_TYPE_GAME_ID_BY_PKG = 1400 + 1;
    /**
     * 获取通知列表
     */
    public final static int REQUEST_TYPE_NOTIFICATION_LIST = 1600 + 1;
    /**
     * 获取闪屏更新信息
     */
    public final static int REQUEST_TYPE_SPLASH_UPDATE = 1700 + 1;
    /**
     * 提交评论
     */
    public final static int REQUEST_TYPE_SUMBIT_COMMENT = 1800 + 1;
    /**
     * 提交反馈
     */
    public final static int REQUEST_TYPE_SUMBIT_FEEDBACK = 1900 + 1;
    /**
     * 提交举报
     */
    public final static int REQUEST_TYPE_SUMBIT_REPORT = 2000 + 1;
    /**
     * H5 数据接口
     */
    public final static int REQUEST_TYPE_H5_DATA_API = 3100 + 1;
    /**
     * 根据包名获取游戏信息
     */
    public final static int REQUEST_TYPE_GET_INFO_WITH_PKGNAME = 3200 + 1;

    /**
     * Evaluates to 2101, the first type in the 2100 block; REQUEST_TYPE_SEARCH_AD_KEYWORDS just
     * below takes 2102. A new search type would take the next free offset from the same 2100 base.
     */
    public final static int REQUEST_TYPE_SEARCH_AUTO_COMPLETE = 2100 + 1;
    /**
     * 获取搜索广告词
     */
    public final static int REQUEST_TYPE_SEARCH_AD_KEYWORDS = 2100 + 2;
    /**
     * Html模板
     */
    public final static int REQUEST_TYPE_HTML_TEMPLATE = 2200 + 1;
    /**
     * 获取游戏的详细信息
     */
    public final static int REQUEST_TYPE_GET_GAME_INFO_OBJECT_BY_ID = 2300 + 1;
    /**
     * 获取游戏的推荐数据
     */
    public final static int REQUEST_TYPE_GET_RECOMMEND_DATA  = 2500 + 1;
    /**
     * 获取数据包相关信息
     */
    public final static int REQUEST_TYPE_DATA_PACKAGE_INFO = 2600 + 1;
    /**
     * 根据关键字获取游戏相关信息
     */
    public final static int REQUEST_TYPE_GET_INFO_WITH_KEYWORD = 3300 + 1;
    /**
     * 初始化设备信息
     */
    public final static int REQUEST_TYPE_INIT_DEVICE_INFO = 3000 + 1;
    /**
     * 加载客户端参数
     */
    public final static int REQUEST_TYPE_LOAD_CLIENT_PARAM = 3400 + 1;
    /**
     * 激活礼包
     */
    public final static int REQUEST_TYPE_DREDGE_GIFT = 3800 + 1;
    /**
     * 激活或订阅礼包
     */
    public final static int REQUEST_TYPE_REGISTER_GIFT = 3900 + 1;
    /**
     * 礼包预约
     */
    public final static int REQUEST_TYPE_SUBSCRIBE_GIFT = 4000 + 1;
    /**
     * 领取礼包
     */
    public final static int REQUEST_TYPE_GET_GIFT = 4100 + 1;

    /**
     * 获取已领到的礼包列表
     */
    public final static int REQUEST_TYPE_GIFT_LIST_GOT = 5200 + 1;
    /**
     * 获取已预订的礼包列表
     */
    public final static int REQUEST_TYPE_GIFT_LIST_BOOKED = 5300 + 1;
    /**
     * 取消预订网游礼包
     */
    public final static int REQUEST_TYPE_UNSUBSCRIBE_WEB_GIFT = 4200 + 1;
    /**
     * 获取分类信息
     */
    public final static int REQUEST_TYPE_CATEGORY_LIST = 6000 + 1;
    /**
     * 移动端获取礼包领取时间
     */
    public final static int REQUEST_TYPE_CHECK_GIFT_TIME = 3600 + 1;

    /**
     * Evaluates to 8004 and shares the 8000 base with the upload types declared further down
     * (8001, 8002 and 8003). getPromoteSplashListRequest tags its request with it.
     */
    public final static int REQUEST_TYPE_GET_PROMOTE_SPLASH_LIST = 8000 + 4;
    /**
     * 获取广告位（Banner）
     */
    public final static int REQUEST_TYPE_ADVERTISING_SPACE = 7200 + 1;

    /**
     * Evaluates to 7101, one block below REQUEST_TYPE_ADVERTISING_SPACE at 7201, so the two stay
     * distinct despite their neighbouring bases.
     */
    public final static int REQUEST_TYPE_GAME_DETAIL = 7100 + 1;
    /**
     * 上传applist
     */
    public final static int REQUEST_TYPE_UPLOAD_APPLIST = 8000 + 1;
    /**
     * 上传初始化信息
     */
    public final static int REQUEST_TYPE_UPLOAD_INIT_INFO = 8000+2;

    /**
     * 上传最后一次打开应用时间
     */
    public final static int REQUEST_TYPE_UPLOAD_LASTLAUNCH = 8000+3;

    /**
     * The six check-host types from here to REQUEST_TYPE_CHECK_HOST_STAT evaluate to 6101, 6201,
     * 6301, 6302, 6401 and 6501. Each pairs with a getCheckHost builder below that takes its whole
     * request path from the caller, so the type constant is the only thing telling these requests
     * apart.
     */
    public final static int REQUEST_TYPE_CHECK_HOST_BUSINESS = 6100 + 1;

    public final static int REQUEST_TYPE_CHECK_HOST_SYSTEM = 6200 + 1;

    public final static int REQUEST_TYPE_CHECK_HOST_NOTIFY = 6300 + 1;

    /**
     * Evaluates to 6302, the second type on the 6300 base after REQUEST_TYPE_CHECK_HOST_NOTIFY at
     * 6301, rather than opening a new hundred.
     */
    public final static int REQUEST_TYPE_CHECK_HOST_CHECK = 6300 + 2;

    public final static int REQUEST_TYPE_CHECK_HOST_LOG = 6400 + 1;

    /**
     * Evaluates to 6501; REQUEST_TYPE_SHORTEN_URL right after it uses the next hundred, 6601.
     */
    public final static int REQUEST_TYPE_CHECK_HOST_STAT = 6500 + 1;
    /**
     * 短链地址
     */
    public final static int REQUEST_TYPE_SHORTEN_URL = 6600 + 1;

    public final static int REQUEST_TYPE_CHECK_NEW_VERSION = 1500 + 1;
    /**
     * DebugReport的统计地址
     */
    public final static int REQUEST_TYPE_UPLOAD_DEBUG_STAT = 5500 + 1;
    /**
     * 统计数据上传
     */
    public final static int REQUEST_TYPE_UPLOAD_BUSINESS_STAT = 5400 + 1;
    
    
    
    /******************************************************************************
     * 
     * 基础业务
     * 
     ******************************************************************************/
    public final static int REQUEST_DISCOVERY = 11001;
    
    /**
     * Tags the request built by getAboutListRequest, which enables both caches with a cache time
     * of 60*60*24.
     */
    public final static int REQUEST_ABOUT_LIST = 11002;

    /**
     * Tags getCheckNetState, whose path is the caller's URL taken unchanged.
     */
    public final static int REQUEST_TYPE_CHECK_NET_STATE = 11003;

    public final static int REQUEST_GET_HOME_PAGE_DATA = 10005;

    public final static int REQUEST_TYPE_INDEX_NAV_INFO = 10004;
    
    public final static int REQUEST_GET_USER_INFO = 10011;//个人头像和用户信息
    /**
     * Used by both getCombineUserInfo overloads, so the default basic-info bundle and a
     * caller-built list of sub-requests go out under the same type, 10012.
     */
    public final static int REQUEST_COMBINE_GET_USER_INFO = 10012;

    public final static int REQUEST_COMBINE_ACTION_ADD = 10014; //上传行为记录信息
    
    public final static int REQUEST_COMBINE_CHECKIN = 10013;
    
    /**
     * Its value 12028 lies inside the forum numbering below, between REQUEST_GET_THREAD at 12027
     * and REQUEST_THEME_FLOW at 12029, although it is declared among the basic-business types. A
     * new forum type must not reuse it.
     */
    public final static int REQUEST_COMBINE_CHECKIN_SIGNIN_BYPASS = 12028;
    //修改用户头像
    public final static int REQUEST_COMBINE_UPLOAD_AVATAR = 10015;
    //修改用户昵称
    public final static int REQUEST_COMBINE_UPDATE_USERNAME = 10016;
    //根据等级段数取得该段的功能権限
    public final static int REQUEST_GET_LEVEL_PRIVILEGE = 10017;
    
    public final static int REQUEST_COMBINE_UPDATE_USER_PROFILE = 10018;
    
    /**
     * The three float-window types take 10020 to 10022. The sync type holds the highest value
     * although it is declared first.
     */
    public final static int REQUEST_SYNC_FLOAT_WINDOW_CONFIG = 10022;
    public final static int REQUEST_GET_FLOAT_WINDOW_CONFIG = 10020;
    public final static int REQUEST_CHECK_GAME_HAS_FLOAT_WINDOW_CONFIG = 10021;
    
    /**
     * 网络质量接口
     */
    public final static int REQUEST_NET_QUALITY = 10023;
    
    /**
     * 获取sid状态
     */
    public final static int REQUEST_CHECK_SID_STATUS = 10003;
    /**
     * 刷新sid状态
     */
    public final static int REQUEST_REFRESH_SID = 10002;
    
    
    //定时执行更新sid操作
    public final static int REQUEST_UPDATE_REFRESH_SID_TASK = 10001;
    
    
    
    /******************************************************************************
     * 
     * 论坛 
     * 
     ******************************************************************************/
    public final static int REQUEST_POSTS_DETAIL = 12001;
    
    public final static int REQUEST_SEARCH_POST = 12002;
    
    /**
     * Declared here out of numeric order; 12008 sits after REQUEST_GET_GAMEID_BY_FID (12007) in
     * value.
     */
    public final static int REQUEST_CHECK_POST = 12008;
    

    public final static int REQUEST_GET_FORUM_REPLY_MSG = 12003;

    public final static int REQUEST_THEME_LIST = 12004;
    /**
     * 获取回复列表
     */
    public final static int REQUEST_GET_FORUM_GET_THREAD_INFO = 12005;
    /**
     * 取得楼层回复
     */
    public final static int REQUEST_GET_FORUM_COMMENT_MORE = 12006;
    
    /**
     * Tags getGameIdbyFid, the only forum-range builder in this class.
     */
    public final static int REQUEST_GET_GAMEID_BY_FID = 12007;
    
    public final static int REQUEST_NEW_THEME = 12009;

    public final static int REQUEST_DELETE_THREAD = 12010;

    public final static int REQUEST_DELETE_REPLY = 12011;
    
    public final static int REQUEST_DELETE_COMMENT = 12012;
    
    public final static int REQUEST_NEW_REPLY = 12013;

    public final static int REQUEST_NEW_COMMENT = 12014;

    public final static int REQUEST_DELETE_IMAGE = 12015;
    
    public final static int REQUEST_UPLOAD_FORUM_IMAGE = 12016;
    
    public final static int REQUEST_SEARCH_BOARD = 12018;
    
    public final static int REQUEST_FAV_THREAD = 12019;
    
    public final static int REQUEST_MY_THREAD = 12020;
    
    public final static int REQUEST_MY_REPLY = 12021;
    
    public final static int REQUEST_MY_FAVORITE_THREAD = 12022;
    
    public final static int REQUEST_FORUM_INFO = 12023;   //板块信息
    
    public final static int REQUEST_FORUM_MSG_LIST_BY_USER = 12024;
    
    public final static int REQUEST_FORUM_CLEAR_MSG_LIST_BY_USER = 12025;
    
    public final static int REQUEST_EDIT_THREAD = 12026;
    
    public final static int REQUEST_GET_THREAD = 12027;
    /**
     * 获取主题贴跟贴
     */
    public final static int REQUEST_THEME_FLOW = 12029;
    
    /******************************************************************************
     * 
     * 用户
     * 
     ******************************************************************************/
    public final static int REQUEST_GUILD_MY_PRIVILEGE = 50001; //当前用户在公会中的权限

    public final static int REQUEST_GUILD_OTHER_PRIVILEGE = 50002; //其他用户在公会中的权限

    public final static int REQUEST_GUILD_UPDATE_PRIVILEGE = 50003; //设置公会副会长和权限

    public final static int REQUEST_GUILD_GET_GUILD_INFO = 50004; //获取公会信息

    public final static int REQUEST_GET_MYGUILD_INFO = 50005; //获取我的公会信息

    public final static int REQUEST_GUILD_SEND_SPEAKER = 50006; //发送传音
    
    public final static int REQUEST_GUILD_GET_TODO_UNREAD_COUNT = 50026;    //获取待办事项未读数量
    
    public final static int REQUEST_GUILD_GET_GROUP_LIST = 50045;    //获取公会小分队列表
    
    public final static int REQUEST_GUILD_GET_PAGEMODULELIST = 50063; //获取用户卡片页的自定义模块列表

    public final static int REQUEST_GUILD_SEND_NOTICE = 50007; //发布公告

    public final static int REQUEST_GUILD_NOTICE_LIST = 50008; //公告列表
    
    /**
     * Evaluates to 50064 and opens the run 50064 to 50066 with the notice delete and update types.
     * getDefaultInsetpicList tags its request with it.
     */
    public final static int REQUEST_GUILD_GET_SEPARATELINE = 50064;
    public final static int REQUEST_DELETE_GUILD_NOTICE = 50065; //删除公告
    public final static int REQUEST_UPDATE_GUILD_NOTICE = 50066; //更新公告

    public final static int REQUEST_GUILD_SEARCH_MEMBER = 50013; //搜索组织成员
    
    public final static int REQUEST_GUILD_MEMEBER_LIST_COMBIN = 50014;
    
    public final static int REQUEST_GUILD_MEMEBER_LIST = 50015; //组织成员列表
    /**
     * Tags getGuildGroupInfoRequest, which sends guildId, groupId and type.
     */
    public final static int REQUEST_GUILD_GROUP_INFO = 50044; 

    public final static int REQUEST_GUILD_SAVE_GUILD_INFO = 50036; //更新军团-保存编辑

    public final static int REQUEST_GUILD_DISMISS_GUILD = 50037; //解散公会
    
    public final static int REQUEST_GUILD_SEND_VERIFY_CODE = 50043; //发送验证码

    public final static int REQUEST_GUILD_VALIDATE_PASSWORD = 50039; //验证公会密码

    public final static int REQUEST_GUILD_UPDATE_PASSWORD = 50040; //修改公会密码

    public final static int REQUEST_GUILD_HAS_SET_PASSWORD = 50041; //判断是否设置了公会密码
    
    public final static int REQUEST_GUILD_GET_BACK_PASSWORD = 50042; //找回公会密码
    
    /**
     * Tags getSetGuildDesignationRequest, which sends guildId, ucid and the designation text.
     */
    public final static int REQUEST_GUILD_SET_DESIGNATION = 50027;

    public final static int REQUEST_GUILD_GET_CONTRIBUTION = 50021; //贡献信息

    public final static int REQUEST_GET_GUILD_MEMBER_LEVEL = 50034; //获取公会成员等级称号

    public final static int REQUEST_SET_GUILD_MEMBER_LEVEL = 50035; //设置公会成员等级称号

    public final static int REQUEST_GET_GUILD_ADMIN_TITLE = 50032; //会长副会长称号

    public final static int REQUEST_SET_GUILD_ADMIN_TITLE = 50033; //设置会长副会长称号

    public final static int REQUEST_GUILD_GIFT_APPROVE_LIST = 50030; //待办中的加礼审批

    public final static int REQUEST_GUILD_JOIN_APPROVE_LIST = 50031; //待办中的入会审批

    /**
     * Tags the three-argument getGuildGroupListRequest; the four-argument overload uses
     * REQUEST_GUILD_GET_GROUP_LIST (50045) on the same server path.
     */
    public final static int REQUEST_GUILD_LEGION_LIST = 50009; //军团列表

    public final static int REQUEST_GUILD_GET_GAME_LIST = 50025; //获取游戏列表

    public final static int REQUEST_GUILD_SEARCH_GAME = 50024; //搜索    

    public final static int REQUEST_GUILD_SETTLE_GAME_LIST = 50023; //获取游戏结算列表

    public final static int REQUEST_GUILD_SETTLE_GAME = 50022; //本期结算游戏

    public final static int REQUEST_GUILD_CANCEL_SETTLE_GAME = 50020; //取消本期结算游戏
    
    public final static int REQUEST_JOIN_GUILD_HISTORY = 50075;//加入公会历史

    public final static int REQUEST_QUIT_GUILD_HISTORY = 50076;//退出公会历史

    public final static int REQUEST_GET_GAME_INFO_AND_STATUS = 50080;//获取游戏信息以及状态

    public final static int REQUEST_REPORT = 50091;
    
    public final static int REQUEST_GUILD_SPOKE_LIST = 51001;//代言人列表
    
    public final static int REQUEST_GUILD_STAR_LIST = 51006;//明星社员列表
    
    public final static int REQUEST_GUILD_EDIT_SPOKE = 51002;//添加或者删除代言人
    
    public final static int REQUEST_GUILD_GET_SPOKE_MAX = 51005;//获取代言人的上限和帖子上限
    
    public final static int REQUEST_GUILD_ADD_MODULE_ARTICAL = 51003;//添加模块帖子
    
    public final static int REQUEST_GUILD_EDIT_MODULE_ARTICAL = 51004;//编辑模块帖子
    
    public final static int REQUEST_GUILD_EDIT_STAR = 51007;//编辑明星社员列表

    /**
     * These two captcha types, 60015 and 60016, lie within the 600xx guild-gift numbering that
     * follows. They tag getCheckNeedCaptchaRequest and getVerifyCaptchaRequest.
     */
    public final static int REQUEST_GUILD_CAPTCHA_CHECKNEEDCAPTCHA = 60015; //判断是否需要验证码

    public final static int REQUEST_GUILD_CAPTCHA_VERIFYCAPTCHA = 60016; //验证码校验
	
    /******************************************************************************
     * 
     * 网游公会礼包
     * 
     ******************************************************************************/
    /**
     * 权限设置  礼包分配
     */
    public final static int REQUEST_GUILD_GIFT_MNG_ASSIGN_GIFT = 60003;//assignGift
    /**
     * 权限设置 公会礼包上架
     */
    public final static int REQUEST_GUILD_GIFT_MNG_PUT_AWAY = 60004;
    /**
     * 申请公会礼包
     */
    public final static int REQUEST_GUILD_GIFT_APPLY_GIFT = 60001;
    /**
     * 申请公会礼包详情
     */
    public final static int REQUEST_GUILD_GIFT_APPLY_GIFT_COMBINE = 60014;
    /**
     * 权限设置礼包申请条件设置
     */
    public final static int REQUEST_GUILD_GIFT_MNG_SET_APPLY_CONDITION = 60002;
    /**
     * 获取会员可申请的礼包
     */
    public final static int REQUEST_GUILD_GIFT_APPLY_GIFT_LIST = 60005;//applyGiftList
    /**
     * 会长获取礼包列表 和 获取一个公会的礼包列表
     */
    public final static int REQUEST_GUILD_GIFT_PRIZE_LIST = 60006;//prizeList
    /**
     * 礼包分配
     */
    public final static int REQUEST_GUILD_GIFT_PRIZE_ASSIGN = 60007;//prizeAssign
    /**
     * 礼包求购
     */
    public final static int REQUEST_GUILD_GIFT_BUY_GIFT = 60008 ;//buyGift
    /**
     * 推荐求购礼包的公会和根据礼包推荐公会
     */
    public final static int REQUEST_GUILD_GIFT_RECOMMEND_GUILD_BY_GIFT = 60009 ;//recommendGuildByGift
    /**
     * 申请取消求购
     */
    public final static int REQUEST_GUILD_GIFT_CANCEL_BUY_GIFT = 60013;
    /**
     * 批量上传礼包
     */
    public final static int REQUEST_GUILD_GIFT_UPLOAD_GIFT_LIST = 60010;//uploadGiftList
    /**
     * 搜索公会礼包
     */
    public final static int REQUEST_GUILD_GIFT_SEARCH_GUILD_GIFT = 60011 ;//searchGuildGift
    /**
     * 探测会员的申请状态hasApply
     */
    public final static int REQUEST_GUILD_GIFT_CHECK_HAS_APPLY = 60012 ;//hasApply
    /******************************************************************************
     * 
     * 好友
     * 
     ******************************************************************************/
    public final static int REQUEST_IM_FRIEND_SEARCH_NEW_FRIEND = 41000 ; //添加新的好友（根据ucid查找）
    public final static int REQUEST_IM_FRIEND_SEND_FRIEND_VERIFY = 40012 ; //添加好友申请
    public final static int REQUEST_IM_FRIEND_CHECK_CAN_APPLY = 40014 ; //判断是否可以添加好友
    public final static int REQUEST_IM_FRIEND_DELETE = 40018 ; //删除好友
    public final static int REQUEST_IM_FRIEND_IS_FRIEND = 40024 ; //判断是否为好友
    public final static int REQUEST_IM_UPLOAD_LOCATION_INFO_ACTION = 40029 ; //上传位置信息
    public final static int REQUEST_IM_UPDATE_GROUP_LOCATION = 40030 ; //更新群位置
    public final static int REQUEST_IM_CHECK_CAN_CHAT = 40031 ; //判断是否能聊天
    public final static int REQUEST_IM_FRIEND_BASE_LIST = 41001 ; //好友列表
    public final static int REQUEST_IM_FRIEND_ACCEPT_FRIEND = 41002 ; //接受好友申请
    public final static int REQUEST_IM_FRIEND_REPLY_STRANGER= 41003 ; //回复非好友
    public final static int REQUEST_IM_FRIEND_GET= 41004 ; //获得一个用户信息用于发消息
    /**
     * Tags getFriendCheckIsSupportImRequset, which sends the ucid under friendUcid rather than
     * ucid.
     */
    public final static int REQUEST_IM_FRIEND_CHECK_SUPPORT_IM = 40026;
    public final static int REQUEST_IM_GROUP_CHECK_IS_FRIEND = 40021 ; //判断是否为军团群中好友
    public final static int REQUEST_IM_GROUP_UPDATE_MEMBER_LEVEL_NAME = 40022; //修改群成员等级名
    /******************************************************************************
     * 
     * 公会
     * 
     ******************************************************************************/
    public final static int REQUEST_APPLY_GUILD_APPROVE = 50050; //待办事项加入公会审批
    public final static int REQUEST_QUIT_GUILD_LIST = 50067; //退出公会名单
    public final static int REQUEST_APPLY_GIFT_APPROVE = 50051; //待办事项公会加礼审批   
    public final static int REQUEST_GUILD_GROUP_CREATE = 50052;//创建公会小分队
    public final static int REQUEST_GUILD_GROUP_UPDATE_NAME = 50046;//更新公会小分队名称
    public final static int REQUEST_GUILD_GROUP_DELETE = 50047;//删除公会小分队
    public final static int REQUEST_GUILD_GROUP_UPDATE_BING_GAME = 50048;//修改小分队绑定游戏
    public final static int REQUEST_GUILD_GROUP_SET_OWNER = 50049;//设置小分队队长
    public final static int REQUEST_GUILD_RENAME = 50068; //公会重命名
    public final static int REQUEST_GUILD_THRESHOLD_CONFIG = 50069; //阈值配置
    public final static int REQUEST_GUILD_TRUMPET_INFO = 50070; //传音信息
    public final static int REQUEST_IM_GUILD_GROUP_INFO = 40003 ; //获取公会群信息
    public final static int REQUEST_IM_ARMY_GROUP_INFO = 40004 ; //获取军团群信息
    public final static int REQUEST_IM_GROUP_GENERAL = 40007 ; //通用接口
    public final static int REQUEST_IM_GROUP_BIND_GAME = 40016 ;
    public final static int REQUEST_IM_USER_ACTION = 40025;
    public final static int REQUEST_IM_GROUP_REPORT = 40014;
    
    public final static int REQUEST_IM_GROUP_RECOMMEND_GAME_LIST = 40017 ;
    /**
     * Tags getUserCenterPrizePageInfoRequset, a parameterless request that sets no cache flags.
     */
    public final static int REQUEST_GET_USER_CENTER_PRIZE_PAGE_INFO = 50061;

    /**
     * Tags getDelGuildMemberRequest, which also carries the isAddToBlacklist flag.
     */
    public final static int REQUEST_DEL_MEMBER = 50012;

    /**
     * Tags getDelBlackListRequest; the blacklist listing builder uses REQUEST_GET_BLACKLIST at
     * 50010.
     */
    public final static int REQUEST_DEL_BLACKLIST = 50011;

    public final static int REQUEST_IM_GROUP_SEARCH_GAME = 40015;
    
    public final static int REQUEST_GET_BLACKLIST = 50010; //获取黑名单列表
    public final static int REQUEST_GUILD_VERIFY_MOBILE_CODE = 50042; //验证手机验证码
    
    /**
     * The follow-game types take 7000 to 7004. getFollowGameRequest and getUnFollowGameRequest use
     * 7000 and 7001.
     */
    public final static int REQUEST_GET_FOLLOW_GAME_LIST = 7002; //获取关注游戏列表
    public final static int REQUEST_GET_INCREASE_FOLLOW_GAME_LIST = 7003; //获取新增关注游戏列表
    public final static int REQUEST_FOLLOW_GAME = 7000; //关注游戏
    public final static int REQUEST_UN_FOLLOW_GAME = 7001; //取消关注游戏
    public final static int REQUEST_GET_GAME_IS_FOLLOW = 7004;//判断游戏是否关注
    
    public final static int REQUEST_GUILD_ARMY_GROUP_RECOMMEDGAME_LIST = 50054; //获取小分队推荐游戏列表
    public final static int REQUEST_GUILD_ARMY_GROUP_SEARCH_GAME = 50055; //搜索小分队游戏
    public final static int REQUEST_GUILD_SAVE_JOIN_AUTH = 50056 ; //设置入会权限

    /******************************************************************************
     * 
     * 联合接口
     * 
     ******************************************************************************/
    public final static int REQUEST_LIKE = 70002;
    
    public final static int REQUEST_HANDLE_PHOTO = 70003;

    public final static int REQUEST_CHECK_NICKNAME_AND_SIGN = 70004;
    /**
     * Evaluates to 70000, below REQUEST_LIKE (70002) in the joint-interface block, although it is
     * declared after it.
     */
    public final static int REQUEST_COMBINE_GET_HOME_PAGE_USER_INFO = 70000;

    public final static int REQUEST_UPLOAD_FILE = 70006;

    /******************************************************************************
     * 
     * 卡片页基本信息
     * 
     ******************************************************************************/
    public final static int REQUEST_BUSINESS_CARD_INFO = 50057;
    /**
     * Tags getBusinessCardMenuRoleRequest, a /combine request with guildId, ucid and groupId.
     */
    public final static int REQUEST_BUSINESS_CARD_MENU_ROLE = 50059;
    /**
     * Used by both getMyRoleTypesAndPrivilegeRequest overloads, so cached and uncached variants of
     * that request share one type.
     */
    public final static int REQUEST_GUILD_MY_ROLE_TYPES_AND_PRIVILEGE = 50058;

    /******************************************************************************
     * 
     * 卡片页自定义模块
     * 
     ******************************************************************************/
    public final static int REQUEST_UPDATE_USER_HOMEPAGE_INFO = 50060;

    /******************************************************************************
     * 
     * UPoint 充值
     * 
     ******************************************************************************/
    public final static int REQUEST_GET_UPOINT_PREPAID_URL = 13000;


    /**
     * Factory method for notifications request.
     * 
     * @param lastCheckTime
     * @param firstCheckTime
     * @return
     */
    public static Request getNotificationsRequest(long lastCheckTime, long firstCheckTime) {
        // Both times are longs, sent under lastTime and initTime. No cache flag is set, so the
        // Request keeps whatever defaults its own constructor gives.
        Request request = new Request(REQUEST_TYPE_NOTIFICATION_LIST);
        request.setRequestPath("/api/op.notice.getList");
        request.put("lastTime", lastCheckTime);
        request.put("initTime", firstCheckTime);
        return request;
    }

    /**
     * Factory method for sumbit feedback
     * 
     * @param contents
     * @param email
     * @param model
     * @return
     */
    public static Request getSumbitFeedbackRequest(String contents, String email, String model) {
        Request request = new Request(REQUEST_TYPE_SUMBIT_FEEDBACK);
        // Shares this template path with getSumbitReportRequest; the two differ only in type
        // constant and parameter set.
        request.setRequestPath("/tpl/android/tclient/evolution/other/report.html");
        // Cache time is 60 * 5, which evaluates to 300, with memory caching turned on. This is the
        // same pair of settings used by the report and keyword-search builders.
        request.setCacheTime(60 * 5);
        request.setMemoryCacheEnabled(true);

        // Keys come from SumbitFeedbackOperation constants rather than string literals, so a key
        // renamed there changes here too.
        request.put(SumbitFeedbackOperation.PARAM_CONTENT, contents);
        request.put(SumbitFeedbackOperation.PARAM_EMAIL, email);
        request.put(SumbitFeedbackOperation.PARAM_MODEL, model);

        return request;
    }

    /**
     * 验证手机验证码
     * 
     * @param mobile 手机号
     * @param code 验证码
     * @return
     */
    public static Request getVerifyMobileCodeRequest(String mobile, String code) {
        Request request = new Request(REQUEST_GUILD_VERIFY_MOBILE_CODE);
        request.setRequestPath("/api/user.verify.verifyMobileCode");
        // Memory and data caching are both switched off, as in the other user-verify builder,
        // getSendVerifyCodeRequest.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("mobile", mobile);
        request.put("code", code);
        return request;
    }

    /**
     * Factory method for sumbit report
     * 
     * String gameId , String gameName, String version , String content, String
     * model , String resonCode, String uId, String mobile, String email
     * 
     * @return
     */
    public static Request getSumbitReportRequest(String gameId, String gameName, String version, String content,
            String model,
            String resonCode, String uId, String mobile, String email) {
        Request request = new Request(REQUEST_TYPE_SUMBIT_REPORT);
        request.setRequestPath("/tpl/android/tclient/evolution/other/report.html");
        request.setCacheTime(60 * 5);
        request.setMemoryCacheEnabled(true);

        // Nine String values are each put under a SumbitReportOperation key in argument order.
        // They share one type and nothing here checks them, so a caller who swaps two arguments
        // still compiles and sends the wrong field.
        request.put(SumbitReportOperation.PARAM_GAME_ID, gameId);
        request.put(SumbitReportOperation.PARAM_GAME_NAME, gameName);
        request.put(SumbitReportOperation.PARAM_GAME_VERSION, version);
        request.put(SumbitReportOperation.PARAM_CONTENT, content);
        request.put(SumbitReportOperation.PARAM_MODEL, model);
        // The resonCode argument is sent under PARAM_REPORT_TYPE, so the argument name and key
        // differ.
        request.put(SumbitReportOperation.PARAM_REPORT_TYPE, resonCode);
        request.put(SumbitReportOperation.PARAM_UID, uId);
        // The mobile argument goes under PARAM_TEL.
        request.put(SumbitReportOperation.PARAM_TEL, mobile);
        request.put(SumbitReportOperation.PARAM_EMAIL, email);

        return request;
    }

    /**
     * 根据关键字获取游戏
     * 
     * @param key 关键字
     * @return
     */
    public static Request getInfoWithKeywordRequest(String key) {
        Request request = new Request(REQUEST_TYPE_GET_INFO_WITH_KEYWORD);
        request.setRequestPath("/api/game.search.searchGame");
        // Sets cache time 300 (60 * 5) with memory caching on. The keyword goes under kwds, the
        // same key the guild and army-group game searches use.
        request.setCacheTime(60 * 5);
        request.setMemoryCacheEnabled(true);
        request.put("kwds", key);
        return request;
    }

    /**
     * 礼包激活
     * 
     * @param sceneId 礼包场景id
     * @return
     */
    public static Request getDredgeGiftRequest(String sceneId) {
        Request request = new Request(REQUEST_TYPE_DREDGE_GIFT);
        // Only sceneId is sent, and no cache flag is touched, so this builder relies on the
        // Request defaults.
        request.setRequestPath("/api/op.ka.activity.dredge");
        request.put("sceneId", sceneId);
        return request;
    }

    /**
     * 礼包激活或者订阅
     * 
     * @param sceneId 场景id
     * @param uId 用户id
     * @param imei 手机id
     * @param stsig 验证码
     * @param stsch 验证码key
     * @param dtaGm
     * @param stCh
     * @return
     */
    public static Request getRegisterGiftRequest(String sceneId, String uId, String imei, String stsig, String stsch,
            String dtaGm, String stCh) {
        Request request = new Request(REQUEST_TYPE_REGISTER_GIFT);
        request.setRequestPath("/api/op.ka.activity.register");
        request.put("sceneId", sceneId);
        // uId goes under content, stsig under captcha, stsch under captchaKey, dtaGm under
        // dataGram and stCh under challengeData. getGetGiftRequest uses the same captcha,
        // captchaKey, dataGram and challengeData keys.
        request.put("content", uId);
        request.put("imei", imei);
        request.put("captcha", stsig);
        request.put("captchaKey", stsch);
        request.put("dataGram", dtaGm);
        request.put("challengeData", stCh);

        return request;
    }

    /**
     * 游戏中心礼包预约
     * 
     * @param sceneId 礼包id
     * @return
     */
    public static Request getSubscribeGiftRequest(String sceneId, String uId) {
        Request request = new Request(REQUEST_TYPE_SUBSCRIBE_GIFT);
        request.setRequestPath("/api/op.ka.activity.subscribe");
        request.put("sceneId", sceneId);
        // The second argument is sent under the imei key, beside sceneId.
        request.put("imei", uId);
        return request;
    }

    /**
     * 获取礼包
     * 
     * @param sceneId 礼包场景id
     * @param imei 手机id
     * @param stsig
     * @param stsch
     * @param ut
     * @param ucId
     * @param rolegid
     * @param installType
     * @param dataGram
     * @param stCh
     * @return
     */
    public static Request getGetGiftRequest(String sceneId, String imei, String stsig, String stsch, int ut,
            String ucId, String rolegid, int installType, String dataGram, String stCh) {
        Request request = new Request(REQUEST_TYPE_GET_GIFT);
        request.setRequestPath("/api/op.ka.activity.get");
        // rolegid is sent under roleInfo, and sceneId and imei follow as plain strings.
        request.put("roleInfo", rolegid);
        request.put("sceneId", sceneId);
        request.put("imei", imei);
        request.put("captcha", stsig);
        // The ut key is added only when ucId is non-null. A null ucId therefore leaves the key out
        // entirely instead of putting a null value.
        if (ucId != null) {
            request.put("ut", ucId);
        }
        // sourceType is added only for a non-zero ut. For example, ut = 0 leaves the key out,
        // while ut = 2 sends sourceType 2.
        if (ut != 0 ) {
            request.put("sourceType",ut);
        }
        request.put("captchaKey", stsch);
        // installType is always sent, including 0, unlike ut above, which is skipped at zero.
        request.put("installType", installType);
        request.put("dataGram", dataGram);
        request.put("challengeData", stCh);
        return request;
    }

    /**
     * 获取已领取的礼包列表
     * 
     * @return
     */
    public static Request getGiftListGotByUcIdRequest(int page, int size) {
        Request request = new Request(REQUEST_TYPE_GIFT_LIST_GOT);
        // The path is /combine, but page and size go in as plain parameters rather than as a
        // CombineRequestInfo. Both caches are then turned off for this list.
        request.setRequestPath("/combine");
        request.put("page", page);
        request.put("size", size);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 获取预约的礼包列表
     * 
     * @param syncType 是否同步账号
     * @return
     */
    public static Request getGiftListBookedByUcIdRequest(int syncType) {
        Request request = new Request(REQUEST_TYPE_GIFT_LIST_BOOKED);
        request.setRequestPath("/api/op.ka.basic.listBooked");
        // The key string comes from GiftBookSyncHandler.syncTypeKey, so it stays in step with that
        // handler's constant.
        request.put(GiftBookSyncHandler.syncTypeKey, syncType);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 取消预定网游礼包
     * 
     * @param sceneIds
     * @param imei
     * @return
     */
    public static Request getUnsubscribeWebGiftRequest(String sceneIds, String imei) {
        Request request = new Request(REQUEST_TYPE_UNSUBSCRIBE_WEB_GIFT);
        request.setRequestPath("/api/op.ka.activity.cancel");
        // sceneIds is one string. This method neither splits nor joins it, so the caller supplies
        // the list already formatted.
        request.put("sceneIds", sceneIds);
        request.put("imei", imei);
        return request;
    }

    /**
     * 获取搜索广告词列表
     * 
     * @return
     */
    public static Request getSearchAdKeywordsRequest() {
        Request request = new Request(REQUEST_TYPE_SEARCH_AD_KEYWORDS);
        // A /combine request with no parameters at all. The type constant is the only thing
        // distinguishing it from getCategoryRequest, which is also parameterless and also targets
        // /combine.
        request.setRequestPath("/combine");
        // 60 * 60 * 1 evaluates to 3600, twelve times the 300 used by the search and game-detail
        // builders, and both caches are enabled.
        request.setCacheTime(60 * 60 * 1);
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        return request;
    }

    /**
     * 获取分类列表
     * 
     * @return
     */
    public static Request getCategoryRequest() {
        Request request = new Request(REQUEST_TYPE_CATEGORY_LIST);
        request.setRequestPath("/combine");
        // 60 * 10 evaluates to 600, with memory and data caching both enabled, on the same
        // parameterless /combine path as the ad-keyword request.
        request.setCacheTime(60 * 10);
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        return request;
    }

    /**
     * The whole request path is taken from speedUrl and nothing else is set. The five builders
     * after it follow the same shape and differ only in their type constant.
     */
    public static Request getCheckHostBusiness(String speedUrl) {
        Request request = new Request(REQUEST_TYPE_CHECK_HOST_BUSINESS);
        request.setRequestPath(speedUrl);
        return request;
    }

    /**
     * Same shape as getCheckHostBusiness, tagged REQUEST_TYPE_CHECK_HOST_SYSTEM (6201).
     */
    public static Request getCheckHostSystem(String speedUrl) {
        Request request = new Request(REQUEST_TYPE_CHECK_HOST_SYSTEM);
        request.setRequestPath(speedUrl);
        return request;
    }

    /**
     * Same shape, tagged REQUEST_TYPE_CHECK_HOST_NOTIFY (6301).
     */
    public static Request getCheckHostNotify(String speedUrl) {
        Request request = new Request(REQUEST_TYPE_CHECK_HOST_NOTIFY);
        request.setRequestPath(speedUrl);
        return request;
    }

    /**
     * Same shape, tagged REQUEST_TYPE_CHECK_HOST_CHECK (6302).
     */
    public static Request getCheckHostCheck(String speedUrl) {
        Request request = new Request(REQUEST_TYPE_CHECK_HOST_CHECK);
        request.setRequestPath(speedUrl);
        return request;
    }

    /**
     * Same shape, tagged REQUEST_TYPE_CHECK_HOST_LOG (6401).
     */
    public static Request getCheckHostLog(String speedUrl) {
        Request request = new Request(REQUEST_TYPE_CHECK_HOST_LOG);
        request.setRequestPath(speedUrl);
        return request;
    }

    /**
     * Same shape, tagged REQUEST_TYPE_CHECK_HOST_STAT (6501).
     */
    public static Request getCheckHostStat(String speedUrl) {
        Request request = new Request(REQUEST_TYPE_CHECK_HOST_STAT);
        request.setRequestPath(speedUrl);
        return request;
    }

    /**
     * 获取短链地址
     * 
     * @return
     */
    public static Request getShortenUrl(String longUrl) {
        Request request = new Request(REQUEST_TYPE_SHORTEN_URL);
        request.setRequestPath("/api/client.basic.getShortUrl");
        // Both caches are off. The long URL goes under originalUrl without any encoding added by
        // this method, so any escaping is the caller's job.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("originalUrl", longUrl);
        return request;
    }
    /**
     * 关注游戏
     * @param gameIds 关注的游戏id串(","分隔)
     * @return
     */
    public static Request getFollowGameRequest(String gameIds) {
        Request request = new Request(REQUEST_FOLLOW_GAME);
        request.setRequestPath("/api/user.follow.followGame");
        // gameIds is the caller's comma-separated string. It is not split or validated here, and
        // the unfollow builder below sends the same gameIds key to its own path.
        request.put("gameIds", gameIds);
        return request;
    }
    /**
     * 取消关注游戏
     * @param gameIds 关注的游戏id串(","分隔)
     * @return
     */
    public static Request getUnFollowGameRequest(String gameIds) {
        Request request = new Request(REQUEST_UN_FOLLOW_GAME);
        request.setRequestPath("/api/user.follow.unFollowGame");
        request.put("gameIds", gameIds);
        return request;
    }
    
    /**
     * 上传applist
     * 
     * @return
     */
    public static Request getUploadAppList(String data) {
        Request request = new Request(REQUEST_TYPE_UPLOAD_APPLIST);
        request.setRequestPath("/api/client.upload.applist");
        // data is put as given under the data key, and no cache flag is set.
        request.put("data", data);
        return request;
    }
    
    /**
     * 上传最后一次打开应用时间
     * 
     * @return
     */
    public static Request getUploadLaunchTime(long launchTime) {
        Request request = new Request(REQUEST_TYPE_UPLOAD_LASTLAUNCH);
        request.setRequestPath("/api/client.upload.launchTime");
        // launchTime is sent as a long in whatever unit the caller supplies; nothing here converts
        // it.
        request.put("launchTime", launchTime);
        return request;
    }
    /**
     * Factory method for promoted splash list.
     * 
     * @return
     */
    public static Request getPromoteSplashListRequest() {
        Request request = new Request(REQUEST_TYPE_GET_PROMOTE_SPLASH_LIST);
        // No parameters and no cache settings, only the type and the splash-list path.
        request.setRequestPath("/api/client.basic.getSplashList");
        return request;
    }
    
    public static Request getCombineUserInfo() {
    	CombineRequestInfo info = new CombineRequestInfo();
    	// Fills a new CombineRequestInfo with CombineUtil.getSelfBasicInfo() and leaves
    	// combineMode unassigned. By contrast, the overload below and uploadAvatar both set
    	// combineMode.
    	info.combineRequestInfos = CombineUtil.getSelfBasicInfo();
        Request request = new Request(REQUEST_COMBINE_GET_USER_INFO);
        request.setRequestPath("/combine");
        // The bundled payload travels as one parameter under SERVER_REQUEST_INFO rather than as
        // separate keys.
        request.put(SERVER_REQUEST_INFO, info);
        return request;
    }
    
    /**
     * 上传头像
     * 
     * @param path
     * @return
     */
    public static Request uploadAvatar(String path) {
        Request request = new Request(REQUEST_COMBINE_UPLOAD_AVATAR);
        request.setRequestPath("/combine");
        CombineRequestInfo info = CombineUtil.getUploadAvatarInfo(path);
        // Overwrites combineMode on the info returned by CombineUtil.getUploadAvatarInfo with
        // "serial", whatever mode that helper set.
        info.combineMode = "serial";
        request.put(SERVER_REQUEST_INFO, info);
        return request;
    }
    
    /**
     * Same type and path as the no-argument overload, but the caller supplies both the sub-request
     * list and combineMode. Both are assigned to the new info exactly as passed.
     */
    public static Request getCombineUserInfo(ArrayList<CombineRequest> combineRequestInfos, String combineMode) {
    	CombineRequestInfo info = new CombineRequestInfo();
    	info.combineRequestInfos = combineRequestInfos;
    	info.combineMode = combineMode;
        Request request = new Request(REQUEST_COMBINE_GET_USER_INFO);
        request.setRequestPath("/combine");
        request.put(SERVER_REQUEST_INFO, info);
        return request;
    }
    
    
    public static Request getGameIdbyFid(int id, String url) {
    	Request request = new Request(REQUEST_GET_GAMEID_BY_FID);
    	request.setRequestPath("/api/forum.board.getGameIdByFid");
    	// The int id goes under fid, and url is sent beside it. No cache flags are set.
    	request.put("fid", id);
    	request.put("url", url);
    	return request;
    }
    
    /**
     * 获取关于我的列表
     * 
     * @return
     */
    public static Request getAboutListRequest() {
        Request request = new Request(REQUEST_ABOUT_LIST);
        request.setRequestPath("/api/client.basic.getAboutInfo");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // 60*60*24 evaluates to 86400 with memory and data caching on. It is the longest cache
        // time set in this class, shared only with the three-argument
        // getMyRoleTypesAndPrivilegeRequest.
        request.setCacheTime(60*60*24);
        return request;
    }
    
    /**
     * 获取会长副会长称号
     * 
     * @param guildId
     * @return
     */
    public static Request getGuildAdminTitleRequest(long guildId) {
        Request request = new Request(REQUEST_GET_GUILD_ADMIN_TITLE);
        request.setRequestPath("/api/guild.basic.getAdminTitles");
        // guildId goes as a long here, while the blacklist and member-delete builders send it as a
        // String via String.valueOf.
        request.put("guildId", guildId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setCacheTime(60 * 5);
        return request;
    }
    
    /**
     * 设置会长副会长称号
     * 
     * @param titlesMap 会长副会长称号列表
     * @return
     */
    public static Request getSetGuildAdminTitleRequest(long guildId, Map<Integer, String> titlesMap) {
        Request request = new Request(REQUEST_SET_GUILD_ADMIN_TITLE);
        request.setRequestPath("/api/guild.basic.setAdminTitles");
        request.put("guildId", guildId);
        // Each map entry becomes one object with level and title. For example, {1: "Leader", 2:
        // "Officer"} becomes [{"level":1,"title":"Leader"},{"level":2,"title":"Officer"}] in the
        // map's own iteration order. titlesMap must be non-null because entrySet() is called on it
        // directly.
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, String> set : titlesMap.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("level", set.getKey());
                jsonObject.put("title", set.getValue());
            } catch (Exception e) {
            }
            array.put(jsonObject);
        }
        // The array goes out as its JSON text under list, not as a JSONArray object. An empty map
        // therefore sends "[]".
        request.put("list", array.toString());
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setCacheTime(60 * 5);
        return request;
    }
    
    /**
     * 获取公会成员等级称号
     * 
     * @return
     */
    public static Request getGuildMemberLevelTitleRequest(long guildId) {
        Request request = new Request(REQUEST_GET_GUILD_MEMBER_LEVEL);
        request.setRequestPath("/api/guild.basic.getMemberTitles");
        request.put("guildId", guildId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setCacheTime(60 * 5);
        return request;
    }
    
    /**
     * 设置公会成员等级称号
     * 
     * @param map
     * @return
     */
    public static Request getSetGuildMemberLevelTitleRequest(long guildId, Map<Integer, String> map) {
        Request request = new Request(REQUEST_SET_GUILD_MEMBER_LEVEL);
        request.setRequestPath("/api/guild.basic.setMemberTitles");
        request.put("guildId", guildId);
        // Same encoding as getSetGuildAdminTitleRequest, one {level, title} object per entry, but
        // with the setMemberTitles path and its own type constant.
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, String> set : map.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("level", set.getKey());
                jsonObject.put("title", set.getValue());
            } catch (Exception e) {
            }
            array.put(jsonObject);
        }
        // The list is sent as text, so {3: "Member"} produces list =
        // [{"level":3,"title":"Member"}].
        request.put("list", array.toString());
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setCacheTime(60 * 5);
        return request;
    }
    
    public static Request getCheckNetState(String url) {
        Request request = new Request(REQUEST_TYPE_CHECK_NET_STATE);
        // The path is the caller's URL as given, and no cache flag or parameter is added.
        request.setRequestPath(url);
        return request;
    }

    /**
     * 获取黑名单列表
     * 
     * @return
     */
    public static Request getBlackListRequest(long guildId, int page, int size) {
        Request request = new Request(REQUEST_GET_BLACKLIST);
        request.setRequestPath("/api/guild.member.listBlacklist");
        // guildId is converted with String.valueOf, so 123L is sent as "123", while page and size
        // stay ints.
        request.put("guildId", String.valueOf(guildId));
        request.put("page", page);
        request.put("size", size);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 删除黑名单列表
     * 
     * @return
     */
    public static Request getDelBlackListRequest(long guildId, List<Long> list) {
        Request request = new Request(REQUEST_DEL_BLACKLIST);
        request.setRequestPath("/api/guild.member.mng.delBlacklist");
        request.put("guildId", String.valueOf(guildId));
        JSONArray array = new JSONArray();
        // Each Long is appended in list order, so [101, 202] is sent as the text "[101,202]" under
        // ucidList. A null list throws at this loop.
        for (Long ucid : list) {
            array.put(ucid);
        }
        request.put("ucidList", array.toString());
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 删除公会成员
     * 
     * @param list
     * @return
     */
    public static Request getDelGuildMemberRequest(long guildId, List<Long> list, boolean isBlack) {
        Request request = new Request(REQUEST_DEL_MEMBER);
        request.setRequestPath("/api/guild.member.mng.delete");
        request.put("guildId", String.valueOf(guildId));
        JSONArray array = new JSONArray();
        for (Long ucid : list) {
            array.put(ucid);
        }
        request.put("ucidList", array.toString());
        // isBlack maps to 1 or 0. For example, true with list [101] sends ucidList "[101]" and
        // isAddToBlacklist 1.
        request.put("isAddToBlacklist", isBlack ? 1 : 0);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 获取公会信息
     * 
     * @param guildId
     * @return
     */
    public static Request getGuildInfoRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_GET_GUILD_INFO);
        request.setRequestPath("/api/guild.basic.getGuildInfo");
        request.put("guildId", guildId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 保存编辑公会信息
     * 
     * @param info
     * @return
     */
    public static Request getSaveGuildInfoRequest(String info) {
        Request request = new Request(REQUEST_GUILD_SAVE_GUILD_INFO);
        request.setRequestPath("/api/guild.basic.updateGuild");
        // info is put unchanged under guildInfoJson, and this builder does no serialization of its
        // own. getCreateSaveJoinAuthRequest hits the same updateGuild path with separate
        // parameters instead.
        request.put("guildInfoJson", info);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 获取我的公会信息
     * 
     * @param ucId
     * @return
     */
    public static Request getMyGuildInfoRequest(int ucId) {
        Request request = new Request(REQUEST_GET_MYGUILD_INFO);
        request.setRequestPath("/api/guild.basic.getMyGuildInfo");
        // ucId is an int here, while the other guild builders take a ucid as a long.
        request.put("ucId", ucId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 获取当前用户在公会中的权限
     * 
     * @param guildId
     * @return
     */
    public static Request getMyGuildPrivilegeRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_MY_PRIVILEGE);
        request.setRequestPath("/api/guild.member.listMyPrivilege");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        return request;
    }
    
    /**
     * 获取用户在公会和军团以及活动群中的身份和权限
     * 
     * @param guildId
     * @return
     */
    public static Request getMyRoleTypesAndPrivilegeRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_MY_ROLE_TYPES_AND_PRIVILEGE);
        request.setRequestPath("/combine");
        // This overload turns both caches off and sends only guildId. The three-argument overload
        // below also adds the current account's ucid and makes caching configurable.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        return request;
    }
    /**
     * 获取用户在公会和军团以及活动群中的身份和权限
     * 
     * @param guildId
     * @return
     */
    public static Request getMyRoleTypesAndPrivilegeRequest(long guildId,boolean isCacheEnable,boolean isForce) {
        Request request = new Request(REQUEST_GUILD_MY_ROLE_TYPES_AND_PRIVILEGE);
        request.setRequestPath("/combine");
        // isCacheEnable switches memory and data caching together, while isForce sets the
        // force-request flag on its own.
        request.setMemoryCacheEnabled(isCacheEnable);
        request.setDataCacheEnabled(isCacheEnable);
        request.setForceRequestEnabled(isForce);
        // 60*60*24 evaluates to 86400 and is set whether or not the first flag enabled caching.
        request.setCacheTime(60*60*24);
        request.put("guildId", guildId);
        // ucid is read from AccountFacade.getService() at build time, so a Request built before an
        // account switch carries the earlier account's ucid.
        request.put("ucid",AccountFacade.getService().getUcid());
        return request;
    }
    
    /**
     * 获取其他用户在公会中的权限
     * 
     * @return
     */
    public static Request getOtherGuildPrivilegeRequest(long guildId, long ucid) {
        Request request = new Request(REQUEST_GUILD_OTHER_PRIVILEGE);
        request.setRequestPath("/api/guild.member.listOthersPrivilege");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Both guildId and ucid go as longs, with both caches off.
        request.put("guildId", guildId);
        request.put("ucid", ucid);
        return request;
    }
    
    /**
     * 发送传音
     * 
     * @param guildId
     * @param content
     * @param receivers 接收者ucid的数组
     * @return
     */
    public static Request getGuildSpeakerRequest(long guildId, String content, JSONArray receivers) {
        Request request = new Request(REQUEST_GUILD_SEND_SPEAKER);
        request.setRequestPath("/api/guild.basic.sendTrumpet");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("content", content);
        // receivers is turned into text with toString() at build time, so later changes to the
        // JSONArray do not reach this Request. A null receivers throws here.
        request.put("targetIds", receivers.toString());
        return request;
    }
    
    public static Request getGuildTrumpetInfoRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_TRUMPET_INFO);
        request.setRequestPath("/api/guild.basic.getTrumpetInfo");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only guildId is sent, with both caches off.
        request.put("guildId", guildId);
        return request;
    }
    /**
     * 通过gameId获取gameInfoObject
     * @param gameId 目标游戏的ID
     * @return
     */
    public static Request getGameInfoObjectByGameIdRequest(String gameId) {
        // Delegates with forceRequest false, so callers of this overload keep the cached path
        // open.
        return getGameInfoObjectByGameIdRequest(gameId, false);
    }
    
    /**
     * 通过gameId获取gameInfoObject
     * @param gameId 目标游戏的ID
     * @param forceRequest 强制发起网络请求（不走缓存）
     * @return
     */
    public static Request getGameInfoObjectByGameIdRequest(String gameId,boolean forceRequest) {
        Request request = new Request(REQUEST_TYPE_GET_GAME_INFO_OBJECT_BY_ID);
        request.setRequestPath("/api/game.basic.data.getDetail");
        request.setForceRequestEnabled(forceRequest);
        // Cache time is 300 (60*5) with memory caching off. Data caching is not touched here, so
        // it keeps the Request default.
        request.setCacheTime(60*5);
        request.setMemoryCacheEnabled(false);
        // The key is GameInfoOperation.GAME_ID_KEY, shared with that operation, rather than a
        // literal.
        request.put(GameInfoOperation.GAME_ID_KEY, gameId);
        return request;
    }
    /**
     * 发布公告
     * @param guildId
     * @param content
     * @return
     */
    public static Request getGuildNoticeRequest(long guildId, String content) {
        Request request = new Request(REQUEST_GUILD_SEND_NOTICE);
        request.setRequestPath("/api/guild.notice.publish");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // content is the caller's notice text, sent beside the long guildId.
        request.put("content", content);
        return request;
    }
    /**
     * 获取公告列表
     * @param guildId
     * @return
     */
    public static Request getGuildNoticeListRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_NOTICE_LIST);
        request.setRequestPath("/api/guild.notice.list");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only guildId is sent, so the server returns the whole notice list without paging
        // parameters.
        request.put("guildId", guildId);
        return request;
    }
    /**
     * 删除公告
     * @param guildId
     * @param noticeId
     * @return
     */
    public static Request getDeleteGuildNoticeRequest(long guildId, long noticeId) {
        Request request = new Request(REQUEST_DELETE_GUILD_NOTICE);
        request.setRequestPath("/api/guild.notice.delete");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // noticeId pairs with guildId. The update builder below sends these same two keys plus the
        // new content.
        request.put("noticeId", noticeId);
        return request;
    }
    /**
     * 更新公告
     * @param guildId
     * @param noticeId
     * @param content
     * @return
     */
    public static Request getUpdateGuildNoticeRequest(long guildId, long noticeId, String content) {
        Request request = new Request(REQUEST_UPDATE_GUILD_NOTICE);
        request.setRequestPath("/api/guild.notice.update");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("noticeId", noticeId);
        // content replaces the notice text identified by the guildId and noticeId pair above.
        request.put("content", content);
        return request;
    }
    /**
     * 获取公会小分队列表
     * @param guildId
     * @return
     */
    public static Request getGuildGroupListRequest(long guildId, int rank) {
        Request request = new Request(REQUEST_GUILD_LEGION_LIST);
        request.setRequestPath("/api/guild.group.basic.guildGroupList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // rank is sent under type. The four-argument getGuildGroupListRequest uses the same path,
        // a different type constant, and adds page and size.
        request.put("type", rank);
        return request;
    }
    /**
     * 获取待办中的加礼审批
     * @param guildId
     * @param page
     * @param size
     * @return
     */
    public static Request getGiftApproveListRequest(long guildId, int page, int size) {
        Request request = new Request(REQUEST_GUILD_GIFT_APPROVE_LIST);
        request.setRequestPath("/api/guild.todo.applyGiftList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // page and size are sent as given, with no clamping or default applied here.
        request.put("page", page);
        request.put("size", size);
        return request;
    }
    /**
     * 获取待办中的入会审批
     * @param guildId
     * @param page
     * @param size
     * @return
     */
    public static Request getJoinGuildApproveListRequest(long guildId, int page, int size) {
        Request request = new Request(REQUEST_GUILD_JOIN_APPROVE_LIST);
        request.setRequestPath("/api/guild.todo.joinGuildList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // page and size go unchanged, matching the gift-approval list above except for path and
        // type.
        request.put("page", page);
        request.put("size", size);
        return request;
    }
    /**
     * 入会审批
     * @param guildId
     * @param ids
     * @param status
     * @param isAddToBlacklist
     * @return
     */
    public static Request getApplyGuildApproveListRequest(long guildId, String ids, int status, int isAddToBlacklist) {
        Request request = new Request(REQUEST_APPLY_GUILD_APPROVE);
        request.setRequestPath("/api/guild.todo.joinGuildApproval");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("ids", ids);
        // status goes under result and isAddToBlacklist under isBlack, both as ints. ids is one
        // preformatted string.
        request.put("result", status);
        request.put("isBlack", isAddToBlacklist);
        return request;
    }
    /**
     * 退出公会名单
     * @param ucid
     * @return
     */
    public static Request getQuitGuildListRequest(long ucid) {
        Request request = new Request(REQUEST_QUIT_GUILD_LIST);
        request.setRequestPath("/api/guild.member.quitList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only ucid is sent; no guild id accompanies it.
        request.put("ucid", ucid);
        return request;
    }
    
    /**
     * 待办中审批礼包
     * @param todoIds 待办ID列表
     * @param action 审批动作
     * @return
     */
    public static Request getApplyGiftApproveListRequest(String todoIds, int action) {
        Request request = new Request(REQUEST_APPLY_GIFT_APPROVE);
        request.setRequestPath("/api/guild.todo.applyGiftApproval");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("todoIds", todoIds);
        request.put("type", action);
        return request;
    }
    /**
     * 取消游戏结算
     * @return
     */
    public static Request getCancelSettleGameRequest(long guildId, long gameId, int type) {
        Request request = new Request(REQUEST_GUILD_CANCEL_SETTLE_GAME);
        request.setRequestPath("/api/guild.game.mng.cancelSettleGame");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("gameId", gameId);
        // The type argument is sent under isCost as an int.
        request.put("isCost", type);
        return request;
    }
    /**
     * 结算游戏
     * @param guildId
     * @param gameIds 游戏id列表
     * @return
     */
    public static Request getSettleGameRequest(long guildId, String gameIds) {
        Request request = new Request(REQUEST_GUILD_SETTLE_GAME);
        request.setRequestPath("/api/guild.game.mng.settleGame");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // gameIds is one preformatted string, unlike the List parameters of the member-delete
        // builders, which are turned into JSON arrays here.
        request.put("gameIds", gameIds);
        return request;
    }
    /**
     * 设置副会长和权限
     * @param guildId
     * @param ucid
     * @param setAsVicePresident
     * @param ids
     * @return
     */
    public static Request getUpdatePrivilegeRequest(long guildId, long ucid, boolean setAsVicePresident, List<Long> ids) {
        Request request = new Request(REQUEST_GUILD_UPDATE_PRIVILEGE);
        request.setRequestPath("/api/guild.member.mng.setVicePresident");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("ucid", ucid);
        // setAsVicePresident becomes 1 or 0, sent as an int.
        request.put("isVicePresident", setAsVicePresident ? 1 : 0);
        JSONArray array = new JSONArray();
        // A null ids list is tolerated and sends privilegeIdList "[]", the same as an empty list,
        // while [3, 7] sends "[3,7]".
        if (ids != null) {
            for (Long l : ids) {
                array.put(l);
            }
        }
        request.put("privilegeIdList", array.toString());
        return request;
    }
    /**
     * 搜索组织成员
     * @param guildId
     * @param searchKeyword
     * @param page
     * @param size
     * @return
     */
    public static Request getSearchGuildMemberRequest(long guildId, String searchKeyword, int page, int size) {
        Request request = new Request(REQUEST_GUILD_SEARCH_MEMBER);
        request.setRequestPath("/api/guild.member.search");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // searchKeyword goes under keyword, and page and size follow unchanged.
        request.put("keyword", searchKeyword);
        request.put("page", page);
        request.put("size", size);
        return request;
    }
    
    public static Request getGuildMemberListCombinRequest(long guildId, int typeId,boolean isReponseRoleType, String searchKeyword, int page, int size) {
        Request request = new Request(REQUEST_GUILD_MEMEBER_LIST_COMBIN);
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("typeId", typeId);
        // A /combine request with plain parameters. searchKeyword goes under commonUserSort, and
        // isReponseRoleType is sent as a boolean under containsMyRoleTypes.
        request.put("commonUserSort", searchKeyword);
        request.put("containsMyRoleTypes",isReponseRoleType);
        request.put("page", page);
        request.put("size", size);
        return request;
    }
    
    /**
     * 获取组织成员列表
     * @param guildId
     * @param typeId
     * @param searchKeyword
     * @param page
     * @param size
     * @return
     */
    public static Request getGuildMemberListRequest(long guildId, int typeId, String searchKeyword, int page, int size) {
        Request request = new Request(REQUEST_GUILD_MEMEBER_LIST);
        request.setRequestPath("/api/guild.member.list");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // guildId, typeId, page and size go to guild.member.list with both caches off.
        request.put("guildId", guildId);
        request.put("typeId", typeId);
        request.put("page", page);
        request.put("size", size);
        return request;
    }
    /**
     * 获取游戏结算列表
     * @param guildId
     * @return
     */
    public static Request getSettleGameListRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_SETTLE_GAME_LIST);
        request.setRequestPath("/api/guild.game.mng.settleGameList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // displayOtherPlatformGames is fixed at 1 for every call.
        request.put("displayOtherPlatformGames", 1);
        return request;
    }
    /**
     * 搜索游戏
     * @param guildId
     * @return
     */
    public static Request getSearchGameRequest(long guildId, String searchKeyword, PageInfo pageInfo) {
        Request request = new Request(REQUEST_GUILD_SEARCH_GAME);
        request.setRequestPath("/api/guild.game.searchGame");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("kwds", searchKeyword);
        //NOTICE 从第一页开始
        request.put("page", (pageInfo != null) ? (1 + pageInfo.currPage) : 1);
        // size falls back to 10 only when pageInfo is null. Otherwise pageInfo.size is sent as is,
        // including 0.
        request.put("size", (pageInfo == null) ? 10 : pageInfo.size);
        return request;
    }
    /**
     * 获取公会游戏列表
     * @param guildId
     * @return
     */
    public static Request getGetGameListRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_GET_GAME_LIST);
        request.setRequestPath("/api/guild.game.getGameList");
        // Memory caching is on but data caching is off, unlike most guild builders here, which
        // disable both.
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        return request;
    }
    /**
     * 贡献信息
     * @param guildId
     * @return
     */
    public static Request getGetCostContributionRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_GET_CONTRIBUTION);
        request.setRequestPath("/api/guild.game.getContribution");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only guildId is sent, with both caches off.
        request.put("guildId", guildId);
        return request;
    }
    /**
     * 获取待办事项未读数量
     * @param guildId
     * @return
     */
    public static Request getGuildTodoRequest(long guildId,long dateTime) {
        Request request = new Request(REQUEST_GUILD_GET_TODO_UNREAD_COUNT);
        request.setRequestPath("/api/guild.todo.todoStat");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // dateTime goes as a long in the caller's unit, beside guildId.
        request.put("dateTime", dateTime);
        return request;
    }
    /**
     * 设置职务
     * @param guildId
     * @param ucid
     * @param designation
     * @return
     */
    public static Request getSetGuildDesignationRequest(long guildId, long ucid,String designation) {
        Request request = new Request(REQUEST_GUILD_SET_DESIGNATION);
        request.setRequestPath("/api/guild.member.mng.setDesignation");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("ucid", ucid);
        // designation is the caller's text, sent with guildId and ucid.
        request.put("designation", designation);
        return request;
    }
    /**
     * 验证公会密码
     * @param guildId
     * @param password 公会密码
     * @return
     */
    public static Request getValidatePasswordRequest(long guildId, String password) {
        Request request = new Request(REQUEST_GUILD_VALIDATE_PASSWORD);
        request.setRequestPath("/api/guild.password.validate");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // The password is put as given, with no NativeUtil.getMd5 call, unlike
        // getUpdatePasswordRequest and getGuildRenameRequest.
        request.put("password", password);
        return request;
    }
    
    /**
     * 修改公会密码
     * @param guildId
     * @param oriPassword 原密码，为空时不传
     * @param newPassword 新密码
     * @return
     */
    public static Request getUpdatePasswordRequest(long guildId, String oriPassword, String newPassword) {
        Request request = new Request(REQUEST_GUILD_UPDATE_PASSWORD);
        request.setRequestPath("/api/guild.password.update");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // oriPassword is sent only when TextUtils.isEmpty is false, so null or "" leaves the key
        // out. When present, it goes through NativeUtil.getMd5.
        if (!TextUtils.isEmpty(oriPassword)) {
            request.put("oriPassword", NativeUtil.getMd5(oriPassword));
        }
        // newPassword goes through NativeUtil.getMd5 on every call, with no empty check.
        request.put("newPassword", NativeUtil.getMd5(newPassword));
        return request;
    }
    
    /**
     * 判断是否设置了公会密码
     * @param guildId
     * @return
     */
    public static Request getHasSetPasswordRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_HAS_SET_PASSWORD);
        request.setRequestPath("/api/guild.password.hasSetPassword");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only guildId is sent, with both caches off.
        request.put("guildId", guildId);
        return request;
    }
    
    /**
     * 解散公会
     * @param guildId
     * @param password 解散密码
     * @return
     */
    public static Request getDismissGuildRequest(long guildId, String password) {
        Request request = new Request(REQUEST_GUILD_DISMISS_GUILD);
        request.setRequestPath("/api/guild.basic.dismiss");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // The password is put unchanged beside guildId.
        request.put("password", password);
        return request;
    }
    
    /**
     * 发送验证码
     * @param phone 手机号
     * @param needCheck 是否检查手机号存在
     * @return
     */
    public static Request getSendVerifyCodeRequest(String phone,int needCheck) {
        Request request = new Request(REQUEST_GUILD_SEND_VERIFY_CODE);
        request.setRequestPath("/api/user.verify.sendVerifyCode");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("mobile", phone);
        // needCheck goes as an int under needCheckMoibleExist. That key string is what the server
        // receives, so it stays spelled as written.
        request.put("needCheckMoibleExist", needCheck);
        return request;
    }
    
    
    public static Request getUpdateGroupMemberLevelNameRequest(long id,
            int level, String levelName) {
        Request request = new Request(REQUEST_IM_GROUP_UPDATE_MEMBER_LEVEL_NAME);
        request.setRequestPath("/api/group.basic.updateLevelName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // id, level and levelName are sent to the group path, with both caches off.
        request.put("id", id);
        request.put("level", level);
        request.put("levelName", levelName);
        return request;
    }
    
    /**
     * 取得UPoint免登录URL
     * @param type 渠道类型
     * @return
     */
    public static Request getUpointPrepaidUrlRequest(String type) {
        Request request = new Request(REQUEST_GET_UPOINT_PREPAID_URL);
        request.setRequestPath("/api/user.pay.upoint.getAutoLoginUrl");
        // type is the channel string, sent as given.
        request.put("type", type);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    
    /**
     * 获取军团信息
     * @param guildId
     * @param groupId
     * @param type
     * @return
     */
    public static Request getGuildGroupInfoRequest(long guildId, long groupId,int type) {
        Request request = new Request(REQUEST_GUILD_GROUP_INFO);
        request.setRequestPath("/api/guild.group.basic.get");
        request.put("guildId", guildId);
        request.put("groupId", groupId);
        // type is sent alongside guildId and groupId.
        request.put("type",type);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 获取小分队列表
     * @param guildId
     * @param groupId
     * @param page
     * @param size
     * @return
     */
    public static Request getGuildGroupListRequest(long guildId, int groupId,int page,int size) {
        Request request = new Request(REQUEST_GUILD_GET_GROUP_LIST);
        request.setRequestPath("/api/guild.group.basic.guildGroupList");
        request.put("guildId", guildId);
        // The groupId argument is sent under type, the key the other overload fills from rank.
        // Both overloads share the guildGroupList path but use different type constants: 50045
        // here, 50009 there.
        request.put("type", groupId);
        request.put("page", page);
        request.put("size", size);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 礼包申领条件设置
     * @param sceneId
     * @param assignType
     * @param condition
     * @return
     */
    public static Request getSetApplyConditionRequest(String sceneId, int assignType, JSONObject condition) {
        Request request = new Request(REQUEST_GUILD_GIFT_MNG_SET_APPLY_CONDITION);
        request.setRequestPath("/api/guild.storage.gift.setApplyCondition");
        request.put("sceneId", sceneId);
        request.put("assignType", assignType);
        // condition is turned into JSON text at build time. A null condition puts a null value
        // under condition rather than omitting the key.
        request.put("condition", condition != null ? condition.toString() : null);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 申请礼包(组合一发)
     */
    public static Request getApplyGiftCombineRequest(String sceneId, int assignType) {
        Request request = new Request(REQUEST_GUILD_GIFT_APPLY_GIFT_COMBINE);
        request.setRequestPath("/combine");
        request.put("sceneId", sceneId);
        // The assignType argument goes under applyCount. This is a /combine request carrying plain
        // parameters.
        request.put("applyCount", assignType);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 判断是否需要验证码
     */
    public static Request getCheckNeedCaptchaRequest(String sceneId, int bizType) {
        Request request = new Request(REQUEST_GUILD_CAPTCHA_CHECKNEEDCAPTCHA);
        request.setRequestPath("/api/guild.captcha.checkNeedCaptcha");
        // sceneId goes under bizParams, and bizType is sent as an int.
        request.put("bizParams", sceneId);
        request.put("bizType", bizType);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 验证验证码
     */
    public static Request getVerifyCaptchaRequest(String captchaKey, String captcha) {
        Request request = new Request(REQUEST_GUILD_CAPTCHA_VERIFYCAPTCHA);
        request.setRequestPath("/api/guild.captcha.verifyCaptcha");
        request.put("captchaKey", captchaKey);
        // captchaKey and captcha are sent as given, with both caches off.
        request.put("captcha", captcha);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 权限设置  礼包分配
     * @param sceneId
     * @param ucidList
     * @return
     */
    public static Request getAssignGiftRequest(String sceneId,String ucidList) {
        Request request = new Request(REQUEST_GUILD_GIFT_MNG_ASSIGN_GIFT);
        request.setRequestPath("/api/guild.storage.gift.assignGift");
        request.put("sceneId", sceneId);
        // ucidList is one preformatted string here, not a List turned into a JSONArray as in
        // getDelGuildMemberRequest.
        request.put("ucidList", ucidList);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    
    /**
     * 权限设置  公会礼包上架
     * @param sceneId
     * @param type
     * @return
     */
    public static Request getPutAwayRequest(String sceneId,int type) {
        Request request = new Request(REQUEST_GUILD_GIFT_MNG_PUT_AWAY);
        request.setRequestPath("/api/guild.storage.gift.putaway");
        request.put("sceneId", sceneId);
        // type is sent as an int beside sceneId.
        request.put("type", type);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 
     * @param prizeId  礼包id
     * @param ucidLst  会员ucid
     * @return
     */
    public static Request getPrizeAssignRequest(String prizeId,String ucidLst) {
        Request request = new Request(REQUEST_GUILD_GIFT_PRIZE_ASSIGN);
        request.setRequestPath("/api/guild.storage.prize.assign");
        request.put("prizeId", prizeId);
        // ucidLst goes under ucidList as one string, beside prizeId.
        request.put("ucidList", ucidLst);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    
    /**
     * 更新小分队名称
     * @param guildId
     * @param groupId
     * @param name
     * @return
     */
    public static Request GetUpdateGuildGroupNameRequest(long guildId,long groupId,String name) {
        Request request = new Request(REQUEST_GUILD_GROUP_UPDATE_NAME);
        request.setRequestPath("/api/guild.group.basic.updateName");
        request.put("guildId", guildId);
        request.put("groupId", groupId);
        // guildId, groupId and name are sent with both caches off.
        request.put("name", name);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 删除公会小分队
     * @param groupId
     * @param guildId
     * @return
     */
    public static Request getDelteGuildGroupRequest(long groupId,long guildId) {
        Request request = new Request(REQUEST_GUILD_GROUP_DELETE);
        request.setRequestPath("/api/guild.group.basic.delete");
        // This builder takes groupId first and guildId second, the reverse of its neighbours. Both
        // are longs, so swapped arguments still compile.
        request.put("groupId", groupId);
        request.put("guildId", guildId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 
     * @param guildId
     * @param groupId
     * @param gameId
     * @return
     */
    public static Request getGuildGroupUpdataBindGameRequest(long guildId,long groupId,long gameId) {
        Request request = new Request(REQUEST_GUILD_GROUP_UPDATE_BING_GAME);
        request.setRequestPath("/api/guild.group.basic.updateBindGame");
        request.put("guildId", guildId);
        request.put("groupId", groupId);
        // guildId, groupId and gameId are all sent as longs.
        request.put("gameId", gameId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 设置小分队队长
     * @param guildId
     * @param groupId
     * @param ucid
     * @return
     */
    public static Request getSetGuildGroupOwnerRequest(long guildId, long groupId,long ucid) {
        Request request = new Request(REQUEST_GUILD_GROUP_SET_OWNER);
        request.setRequestPath("/api/guild.group.member.setOwner");
        request.put("guildId", guildId);
        request.put("groupId", groupId);
        // ucid names the new owner for the groupId within guildId.
        request.put("ucid", ucid);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    
    public static Request getApplyGiftListRequest(int type,int page,int size) {
        Request request = new Request(REQUEST_GUILD_GIFT_APPLY_GIFT_LIST);
        request.setRequestPath("/api/guild.storage.gift.applyGiftList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // type, page and size are sent as ints, with both caches off.
        request.put("type", type);
        request.put("page", page);
        request.put("size", size);
        return request;
    }
    
    public static Request getPrizeListRequest(int prizeType,int page,int size) {
        Request request = new Request(REQUEST_GUILD_GIFT_PRIZE_LIST);
        request.setRequestPath("/api/guild.storage.prize.list");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // prizeType, page and size are sent as ints.
        request.put("prizeType", prizeType);
        request.put("page", page);
        request.put("size", size);
        return request;
    }
    
    /**
     * 新的好友搜索
     * @param ucid
     * @return
     */
    public static Request getSearchNewFriendRequest(long ucid) {
        Request request = new Request(REQUEST_IM_FRIEND_SEARCH_NEW_FRIEND);
        request.setRequestPath("/api/friend.basic.search");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only the ucid being looked up is sent.
        request.put("ucid", ucid);
        return request;
    }
    /**
     * 发送好友验证
     * @param ucid
     * @param message 申请附言
     * @param origin  来源
     * @return
     */
    public static Request getSendFriendVerifyRequest(long ucid,String message, String origin) {
        Request request = new Request(REQUEST_IM_FRIEND_SEND_FRIEND_VERIFY);
        request.setRequestPath("/api/friend.basic.apply");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("ucid", ucid);
        // message goes under msg, and origin is sent as given.
        request.put("msg", message);
        request.put("origin", origin);
        return request;
    }
    
    /**
     * 搜索公会礼包
     * 
     * @param keyword 搜索关键字
     * @param searchType 搜索类型
     * @param page 页码
     * @param size 页面大小
     * @return
     */
    public static Request getSearchGuildGiftRequest(String keyword, int searchType, int page, int size) {
        Request request = new Request(REQUEST_GUILD_GIFT_SEARCH_GUILD_GIFT);
        request.setRequestPath("/api/guild.storage.gift.searchGuildGift");
        // keyword, searchType, page and size are sent unchanged.
        request.put("keyword", keyword);
        request.put("searchType", searchType);
        request.put("page", page);
        request.put("size", size);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 创建小分队
     * @param name
     * @param logoUrl
     * @param guildId
     * @param gameId
     * @param ownerUcId
     * @return
     */
    public static Request getCreateGuildGroupRequest(String name,String logoUrl,long guildId,long gameId,long ownerUcId) {
        Request request = new Request(REQUEST_GUILD_GROUP_CREATE);
        request.setRequestPath("/api/guild.group.basic.create");
        request.put("name", name);
        request.put("logoUrl", logoUrl);
        request.put("guildId", guildId);
        request.put("gameId", gameId);
        // ownerUcId goes under ownerUcid, and logoUrl is sent as given.
        request.put("ownerUcid", ownerUcId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 获取小分队的推荐游戏列表
     * @param guildId
     * @param groupId
     * @return
     */
    public static Request getArmyGroupRecommedGameList(long guildId, long groupId) {
        Request request = new Request(REQUEST_GUILD_ARMY_GROUP_RECOMMEDGAME_LIST);
        request.setRequestPath("/api/guild.game.getArmyGroupGameList");
        request.put("guildId", guildId);
        // guildId and groupId are sent as longs, with both caches off.
        request.put("groupId", groupId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 搜索小分队游戏
     * @param key
     * @param guildId
     * @param groupId
     * @param pageInfo
     * @return
     */
    public static Request getSearchArmyGroupGame(String key,long guildId,long groupId, PageInfo pageInfo) {
        Request request = new Request(REQUEST_GUILD_ARMY_GROUP_SEARCH_GAME);
        request.setRequestPath("/api/guild.game.searchArmyGroupGame");
        request.put("kwds", key);
        request.put("guildId", guildId);
        request.put("groupId", groupId);
        // Same paging rule as getSearchGameRequest. A null pageInfo sends page 1 and size 10;
        // otherwise page is currPage + 1, so currPage 4 sends page 5.
        request.put("page",(pageInfo==null)?1:1+pageInfo.currPage);
        request.put("size",(pageInfo==null)?10:pageInfo.size);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 设置入会权限
     * @param guildId
     * @param type
     * @return
     */
    public static Request getCreateSaveJoinAuthRequest(long guildId,int type) {
        Request request = new Request(REQUEST_GUILD_SAVE_JOIN_AUTH);
        // Shares the guild.basic.updateGuild path with getSaveGuildInfoRequest but sends guildId
        // and joinPermission as separate parameters under its own type constant.
        request.setRequestPath("/api/guild.basic.updateGuild");
        request.put("guildId", guildId);
        request.put("joinPermission", type);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 获取卡片页基本信息
     * @param guildId
     * @param ucid
     * @param type
     * @param groupId
     * @return
     */
    public static Request getBusinessCardInfoRequest(long guildId,long ucid,int type,long groupId) {
        Request request = new Request(REQUEST_BUSINESS_CARD_INFO);
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // A /combine request with plain parameters guildId, ucid, type and groupId.
        request.put("guildId", guildId);
        request.put("ucid", ucid);
        request.put("type", type);
        request.put("groupId", groupId);
        return request;
    }
    /**
     * 获取卡片页的我在公会或军团或活跃群的角色和操作列表
     * @param guildId 公会ID
     * @param ucid 卡片页的用户的UCID
     * @param groupId 
     * @return
     */
    public static Request getBusinessCardMenuRoleRequest(long guildId,long ucid,long groupId) {
        Request request = new Request(REQUEST_BUSINESS_CARD_MENU_ROLE);
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Same parameters as the card-info request except type.
        request.put("guildId", guildId);
        request.put("ucid", ucid);
        request.put("groupId", groupId);
        return request;
    }
    
    /**
     * 判断是否可以添加好友
     * @return
     */
    public static Request getFriendCheckCanApplyRequest() {
        Request request = new Request(REQUEST_IM_FRIEND_CHECK_CAN_APPLY);
        // No parameters, with both caches off.
        request.setRequestPath("/api/friend.basic.checkCanApply");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 删除好友
     * @param ucid
     * @return
     */
    public static Request getFriendDeleteRequest(long ucid) {
        Request request = new Request(REQUEST_IM_FRIEND_DELETE);
        request.setRequestPath("/api/friend.basic.delete");
        // Only ucid is sent, with both caches off.
        request.put("ucid", ucid);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 判断是否为好友
     * @param ucid
     * @return
     */
    public static Request getFriendIsFriendRequest(long ucid) {
        Request request = new Request(REQUEST_IM_FRIEND_IS_FRIEND);
        request.setRequestPath("/api/friend.basic.isFriend");
        // Only ucid is sent, with both caches off.
        request.put("ucid", ucid);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 判断是否能聊天
     * @param ucid
     * @return
     */
    public static Request getCheckCanChatRequest(long ucid) {
        Request request = new Request(REQUEST_IM_CHECK_CAN_CHAT);
        request.setRequestPath("/api/friend.basic.checkCanChat");
        // Only ucid is sent, with both caches off.
        request.put("ucid", ucid);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    /**
     * 获取代言人
     * @param guildId
     * @return
     */
    public static Request getSpokeListRequest(long guildId) {
        Request request = new Request(REQUEST_GUILD_SPOKE_LIST);
        request.setRequestPath("/api/guild.member.listSpokesman");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only guildId is sent.
        request.put("guildId", guildId);
        return request;
    }
    
    /**
     * 获取明星社员
     * @param moduleId
     * @return
     */
    public static Request getStarListRequest(long moduleId) {
        Request request = new Request(REQUEST_GUILD_STAR_LIST);
        request.setRequestPath("/api/guild.custom.listExhibitMember");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Only moduleId is sent.
        request.put("moduleId", moduleId);
        return request;
    }
    
    /**
     * 添加或者取消添加代言人
     * @param ucids
     * @param actionId
     * @return
     */
    public static Request getEditSpokeRequest(int[] ucids,int actionId) {
        Request request = new Request(REQUEST_GUILD_EDIT_SPOKE);
        request.setRequestPath("/api/guild.member.mng.setSpokesman");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONArray array = new JSONArray();
        // ucids [5, 9] becomes ucidList "[5,9]", and an empty array sends "[]". A null array
        // throws at this loop, and no guild id is sent.
        for (int ucid : ucids) {
            array.put(ucid);
        }
        request.put("ucidList", array.toString());
        request.put("actionId", actionId);
        return request;
    }
    
    /**
     * 编辑明星社员
     * @param guildId 模块id
     * @param ucids
     * @param actionId
     * @return
     */
    public static Request getEditStarRequest(long guildId,int[] ucids,int actionId) {
        Request request = new Request(REQUEST_GUILD_EDIT_STAR);
        request.setRequestPath("/api/guild.custom.setExhibitMember");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONArray array = new JSONArray();
        for (int ucid : ucids) {
            array.put(ucid);
        }
        // The guildId argument is sent under moduleId, with the ucid array built as in
        // getEditSpokeRequest.
        request.put("moduleId", guildId);
        request.put("ucidList", array.toString());
        request.put("actionId", actionId);
        return request;
    }
    
    /**
     * 添加模块贴
     * @param guildId 模块id
     * @param title
     * @param content
     * @param picAttachments  模块内容中插入的图片附件
     * @return
     */
    public static Request getAddModuleArticalRequest(long guildId,String title,String content,String picAttachments) {
        Request request = new Request(REQUEST_GUILD_ADD_MODULE_ARTICAL);
        request.setRequestPath("/api/guild.custom.addModuleArticle");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // The guildId argument is sent under moduleId, and picAttachments goes under imageUrlList
        // as one string.
        request.put("moduleId", guildId);
        request.put("title", title);
        request.put("content", content);
        request.put("imageUrlList", picAttachments);
        return request;
    }
    
    /**
     * 编辑模块贴子
     * @param articleId
     * @param title
     * @param content
     * @param imageUrlLst
     * @return
     */
    public static Request getEditModuleArticalRequest(int articleId,String title,String content,String imageUrlLst) {
        Request request = new Request(REQUEST_GUILD_EDIT_MODULE_ARTICAL);
        request.setRequestPath("/api/guild.custom.updateModuleArticle");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // articleId is an int, and imageUrlLst goes under imageUrlList as one string.
        request.put("articleId", articleId);
        request.put("title", title);
        request.put("content", content);
        request.put("imageUrlList", imageUrlLst);
        return request;
    }
    /**
     * 获取代言人和贴子上限
     * @return
     */
    public static Request getSpokeMunberRequest() {
        Request request = new Request(REQUEST_GUILD_GET_SPOKE_MAX);
        // Same path as getGuildThresholdConfig, but it sends no configNameList and disables both
        // caches under REQUEST_GUILD_GET_SPOKE_MAX.
        request.setRequestPath("/api/guild.common.getThresholdConfig");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    
    /**
     * Sends no parameters under REQUEST_GUILD_GET_SEPARATELINE, with both caches off.
     */
    public static Request getDefaultInsetpicList() {
        Request request = new Request(REQUEST_GUILD_GET_SEPARATELINE);
        request.setRequestPath("/api/guild.custom.getDefaultInsetPicList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }
    
    /**
     * 校验昵称和签名
     * @param info
     * @return
     */
    public static Request checkNickNameAndSign(CombineRequestInfo info) {
        Request request = new Request(REQUEST_CHECK_NICKNAME_AND_SIGN);
        request.setRequestPath("/combine");
        // The caller-built info is put as is under SERVER_REQUEST_INFO, and no cache flag is set.
        request.put(SERVER_REQUEST_INFO, info);
        return request;
    }
    
    /**
     * 更新用户卡片页信息
     * @param info
     * @return
     */
    public static Request updateUserHomePageInfo(CombineRequestInfo info) {
        Request request = new Request(REQUEST_UPDATE_USER_HOMEPAGE_INFO);
        request.setRequestPath("/combine");
        // Same shape as checkNickNameAndSign, differing only in type constant.
        request.put(SERVER_REQUEST_INFO, info);
        return request;
    }
    
    /**
     * 获取积分中心页面信息
     */
    public static Request getUserCenterPrizePageInfoRequset() {
        Request request = new Request(REQUEST_GET_USER_CENTER_PRIZE_PAGE_INFO);
        // No parameters and no cache flags.
        request.setRequestPath("/api/user.award.getPageInfo");
        return request;
    }
    /**
     * 判断好友是否支持IM
     */
    public static Request getFriendCheckIsSupportImRequset(long ucid) {
        Request request = new Request(REQUEST_IM_FRIEND_CHECK_SUPPORT_IM);
        request.setRequestPath("/api/friend.basic.checkIsSupportIm");
        // ucid goes under friendUcid, not ucid as in the other friend builders.
        request.put("friendUcid",ucid);
        return request;
    }
    /**
     * method for uploading file
     * @return
     */
    public static Request getUploadFileRequest(Uri uri,int fileType,int type,int width ,int height ,String randomName ,String suffix ) {
        Request request = new Request(REQUEST_UPLOAD_FILE);
        request.setRequestPath("/api/user.file.upload");
        
        // The Uri object itself, not its text, is put under request_param_uri, so this Request
        // carries an Android object rather than only plain values.
        request.put("request_param_uri", uri);
        request.put("fileType", fileType);
        request.put("type", type);
        request.put("width", width);
        request.put("height", height);
        // randomName is sent under zoom, and suffix is sent as given.
        request.put("zoom", randomName);
        request.put("suffix", suffix);
        
        return request;
    }
    
    /**
     * 上传位置信息
     * 
     * @param bundle
     * @return
     */
    public static Request uploadLocationInfoAction(Bundle bundle) {
        Request request = new Request(REQUEST_IM_UPLOAD_LOCATION_INFO_ACTION);
        request.setRequestPath("/api/client.action.add");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // action is fixed to update_location for every call.
        request.put("action", "update_location");
        // params is added only for a non-null bundle, so null leaves the key out.
        if(bundle!=null){            
            request.put("params", bundle);
        }
        return request;
    }
    /**
     * 更新群位置
     * 
     * @param groupId 群id
     * @param longitude 经度
     * @param latitude 纬度
     * @return
     */
    public static Request updateGroupLocation(int groupId,double longitude, double latitude) {
        Request request = new Request(REQUEST_IM_UPDATE_GROUP_LOCATION);
        request.setRequestPath("/api/group.basic.updateLocation");
        // latitude goes under lat and longitude under lng. The argument order is longitude first,
        // the reverse of the put order.
        request.put("id", groupId);
        request.put("lat", latitude);
        request.put("lng", longitude);
        return request;
    }
    /**
     * 修改公会名字请求
     * @param newName
     * @param password
     * @return
     */
    public static Request getGuildRenameRequest(String newName,String password) {
        Request request = new Request(REQUEST_GUILD_RENAME);
        request.setRequestPath("/api/guild.basic.rename");
        // The password is passed through NativeUtil.getMd5 only when non-empty, so null or ""
        // omits the key. newName is always sent.
        if(!TextUtils.isEmpty(password))
            request.put("password", NativeUtil.getMd5(password));
        request.put("newName", newName);
        return request;
    }
    
    public static Request getGuildThresholdConfig(String[] configNames) {
        // Returns null instead of a Request for a null or empty configNames, so callers check the
        // result before using it.
        if(configNames==null || configNames.length == 0)
            return null;
        else {
            Request request = new Request(REQUEST_GUILD_THRESHOLD_CONFIG);
            // Both caches are enabled, with no explicit cache time set.
            request.setDataCacheEnabled(true);
            request.setMemoryCacheEnabled(true);
            request.setRequestPath("/api/guild.common.getThresholdConfig");
            // The String[] itself is put under configNameList, not joined into one string.
            request.put("configNameList", configNames);
            return request;
        }
    }
    
    
    /**
	 * 网络质量判断接口
	 * @param data 性能数据信息
	 * @return
	 */
	public static Request getNetQualityRequest(String data) {
		Request request =  new Request(REQUEST_NET_QUALITY);
		request.setRequestPath("/api/client.log.rtt");
		request.setMemoryCacheEnabled(false);
		request.setDataCacheEnabled(false);
		// data is sent as given, with both caches off.
		request.put("data", data);
		return request;
	}
	
    /**
     * 获取游戏信息以及状态
     * @param list
     * @return
     */
    public static Request getGameInfoAndStatus(List<Integer> list) {
        // Delegates with force false.
        return getGameInfoAndStatus(list, false);
    }
    /**
     * 获取游戏信息以及状态
     * @param list
     * @return
     */
    public static Request getGameInfoAndStatus(List<Integer> list, boolean force) {
        Request request =  new Request(REQUEST_GET_GAME_INFO_AND_STATUS);
        request.setRequestPath("/combine");
        // The payload is built by CombineUtil.getGameListInfo(list) at build time and stored under
        // SERVER_REQUEST_INFO.
        request.put(SERVER_REQUEST_INFO, CombineUtil.getGameListInfo(list));
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(true);
        // Memory caching is on, data caching is off, and cache time is 1000 * 5, which evaluates
        // to 5000.
        request.setCacheTime(1000 * 5);
        // force sets the force-request flag as passed; the one-argument overload always passes
        // false.
        request.setForceRequestEnabled(force);
        return request;
    }
}
