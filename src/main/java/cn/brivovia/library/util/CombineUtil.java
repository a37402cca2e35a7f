/*
 * Builds batched ("combined") network requests, each one a list of single API calls that a
 * CombineRequestInfo carries together. CombineEnum names every call that can go into a batch.
 * buildRequest turns a constant into a CombineRequest: the constant's ordinal becomes the alias,
 * getApiUri supplies the API name, and the caller's JSON strings become the params and page info.
 * The public get…Info methods each build the JSON parameter objects for one screen, build the
 * requests in a fixed order and wrap the list. Everything is static and stateless, apart from
 * reading the current account id through AccountFacade.
 */
package cn.brivovia.library.util;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static factory methods; nothing is cached between calls, so every call returns new request
 * objects.
 */
public class CombineUtil {

    // 顺序不可随意调整：ordinal 用作请求别名
    public enum CombineEnum {
        /**
         * 个人中心聚合接口
         */
        GET_USER_INFO, //获取个人基本信息
        /**
         * With GET_USER_INFO at ordinal 0, this constant's alias is "1" and the next ones are "2",
         * "3" and so on; the aliases follow the order of declaration.
         */
        GET_USER_LEVEL_INFO, //获取个人等级
        GET_USER_MEMBER_INFO, //获取个人会员信息
        GET_USER_COIN_INFO, //获取个人金币信息
        GET_USER_UPOINT_INFO, //获取个人U点信息
        GET_USER_CHECK_STATUS, //获取签到信息状态
        GET_USER_TASK_INFO, //获取个人任务信息
        GET_USER_PRIVILEGE_INFO, //获取我的特权信息
        CHECK_IN, //签到
        /**
         * Alias "9"; it maps to its own API name, separate from CHECK_IN (alias "8").
         */
        CHECK_IN_SIGN_IN_BYPASS,
        ACTION_ADD, //用户新手任务奖励
        UPLOAD_AVATAR,//个人中心换头像
        UPDATE_USER_NAME,//修改用户名字
        GET_POST_INFO,//个人中心发表中心的总数
        GET_POST_REPLY_INFO,//个人中心回复中心的总数
        GET_POST_FAVORITE_INFO,//个人中心收藏中心的总数


        /**
         * 个人中心轻社区聚合接口
         */
        GET_USER_PLAY_GAME,//获取用户的玩过的游戏
        GET_USER_GUILD,//用户的公会
        GET_USER_GUEST,//获取用户的访客信息
        GET_IS_FRIEND,//判断是不是好友
        GET_IS_HOME_VISIBLE,// 判断用户自己的轻社区是否可见
        GET_DEFAULT_INFO,//获取home默认信息
        UPDATE_PHOTO,//更新用户相册
        UPDATE_VOICE,//更新用户名片语音
        UPDATE_SIGN,//更新用户签名
        UPDATE_USER_INFO, //更新用户信息
        UPDATE_HOME_VISIBLE, //更新用户 home 可见性
        UPDATE_GAME_VISIBLE, //更新用户 常玩游戏可见性
        GET_IS_LIKED, //是否已被登录用户点赞
        GET_LIKE_INFO, //获取点赞信息
        GET_GROUP_LIST,//获取用户已加入的群组
        GET_USER_COUPON,//个人中心代金券数量

        /**
         * 用户关系及推荐聚合接口
         */
        GET_RECOMMEND_USER,//发现好友
        GET_RECOMMEND_TAG,//推荐标签
        GET_USER_FEED_INFO,//信息流动态列表
        GET_USER_RELATION_INFO,//用户关系信息
        GET_USER_REMARK,//个人资料-备注
        GET_USER_INTEREST_GAME,//信息流获取用户关注的游戏列表

        /**
         * 游戏列表聚合接口
         */
        GET_GAME_LIST_BY_GAME_ID,
        /**
         * GET_GAME_STATUS_INFO maps to the same API name, so the two constants differ only by
         * alias.
         */
        GET_GAME_STATUS_BY_GAME_ID,
        HOME_MANAGEMENT_UPDATE_AVATAR,
        GET_PERSONAL_STAR_BOARD,
        GET_GUILD_STAR_BOARD,

        /**
         * 主页normal
         * */
        GET_NAVIGATION_BANNER_INFO,
        GET_DAILY_PLAY_INFO,
        GET_RECOMMEND_GAME_INFO,
        GET_HOME_GAME_SUBJECT,
        GET_SINGLE_GAME_RANK,
        GET_SINGLE_CATEGORY,
        /**
         * Shares its API name with GET_SINGLE_CATEGORY. The two have different ordinals (48 and
         * 49), so both can sit in one batch with different params and still carry different
         * aliases.
         */
        GET_SINGLE_CATEGORY_2,

        /**
         * 游戏详情聚合请求
         */
        //游戏详情
        GET_GAME_BASE_INFO,
        //游戏预览信息
        GET_GAME_PREVIEW_INFO,
        //游戏状态
        GET_GAME_STATUS_INFO,
        //游戏论坛
        GET_FORUM_INFO,
        //游戏公告
        GET_NOTICE_INFO,
        GET_RECHARGE_INFO,//获取充值状态
        //游戏预览视频
        GET_GAME_VIDEO_IMAGE_INFO,
        //游戏图片信息
        GET_GAME_IMAGE_INFO,
        GET_GAME_TAG_INFO,//获取标签信息
        //游戏活动信息
        GET_GAME_EVENTS_FUTURE,
        /**
         * Same API name as GET_GAME_EVENTS_FUTURE; only the alias and the params a caller passes
         * tell the two apart.
         */
        GET_GAME_EVENTS_PAST,
        //游戏直播
        GET_GAME_LIVE,
        //游戏视频
        GET_GAME_VIDEO,
        //游戏攻略信息
        GET_ARTICAL_INFO,
        GET_ARTICAL_TAG,
        // 获取游金玩家评价概要
        GET_EVALUATION_SUMMARY,
        //获取用户评论信息
        GET_COMMENT_SCORE,
        GET_GAME_COMMENT,
	    // 获取游戏详情中评论区域的配置信息
        GET_GAME_EXTRA_ITEM,
	    // 获取游戏详情扩展信息
        GET_GAME_DETAIL_EX_INFO,
        // 获取游戏交流栏目
        GET_GAME_BOARD,
        // 获取游戏内容播放列表
        GET_PLAY_LIST_ITEM,
        // 获取热门游戏
        GET_GAME_LIKE_ITEM,
        GET_STRATEGY_STATUS,//攻略状态

        GET_PLAYER_IMG_INFO,//获取游戏剪影信息

        GAME_DETAIL_FREEBLOCK,
        GAME_DEVELOPER,

        GET_GAME_TABS,

        //游戏日历红点聚合请求
        ACTION_UPLOAD,
        GAME_EVENT_LIST,

        //获取论坛信息
        FORUM_INFO,
        FORUM_MODERATOR,
        FORUM_IS_SUBSCRIBE_FORUM,


        GAME_ALL_BOUGHT_USER_INFO,//游戏所有购买用户信息中头像,总数

        GET_GZONE_THREADS,//游戏详情页帖子分类聚合

        GET_SHARE_URL,//获取游戏分享地址

        // 个人中心UGC作者权益信息
        GET_UGC_INFO,

        // 获取当前登录用户的荣誉
        GET_HONOR_INFO,

        // 获取当前登录用户的kol信息
        GET_KOL_INFO,

        //评论列表中，请求评论详情
        GET_COMMENT_BY_ID,

        //评论列表中，请求点赞支持列表
        GET_SUPPORT_LIST,

        //时光机页面聚合接口
        // 推荐列表
        GET_PLAY_LIST_DAILY_RECOMMEND,
        // 大咖推荐
        GET_PLAY_LIST_CELEBRITY,
        // 标签游戏列表
        GET_PLAY_LIST_GAME_LIST,

        //作者带货
        GET_FREE_LIST,
        //作者带货 通用轻社区等界面
        GET_FREE_LIST_ANOTHER;

    }

    /**
     * Works for any constant. The alias is the ordinal as a decimal string, e.g.
     * GET_USER_COIN_INFO (ordinal 3) gives "3". params and pageInfo are stored as given, and the
     * callers in this class pass null for either one when it is not needed.
     */
    public static CombineRequest buildRequest(CombineEnum enumType, String params, String pageInfo) {
        CombineRequest request = new CombineRequest();
        request.requestAlias = String.valueOf(enumType.ordinal());
        request.requestURI = getApiUri(enumType);
        request.requestParams = params;
        request.pageInfo = pageInfo;
        return request;
    }

    /**
     * Pure lookup from constant to API name. Several constants share one name (both category
     * constants, both event constants, both free-list constants, GAME_DEVELOPER and
     * GET_GAME_LIKE_ITEM). A few names start with "/api/" and are returned as written, with no
     * prefix added or removed here.
     */
    public static String getApiUri(CombineEnum enumType) {
        switch (enumType) {
            case GET_USER_INFO: return "user.basic.getUserInfo"; // 获取用户基本信息
            case GET_USER_LEVEL_INFO: return "user.basic.getUserLevelInfo"; // 获取用户等级信息
            case GET_USER_MEMBER_INFO: return "user.basic.getUserMemberInfo"; // 获取用户会员信息
            case GET_USER_COIN_INFO: return "user.account.getCoinInfo"; // 获取用户金币信息
            case GET_USER_UPOINT_INFO: return "user.account.getUpointInfo"; // 获取用户U点信息
            case GET_USER_CHECK_STATUS: return "user.checkins.getStatus"; // 获取签到状态
            case GET_USER_TASK_INFO: return "user.task.stat"; // 获取用户任务完成情况
            case GET_USER_PRIVILEGE_INFO: return "user.privilege.countUnGot"; // 获取未领取的特权个数
            case CHECK_IN: return "user.checkins.checkIn"; // 签到
            case CHECK_IN_SIGN_IN_BYPASS: return "user.checkins.signInPassBy";
            case ACTION_ADD: return "client.action.add"; // 用户完成任务上报
            case ACTION_UPLOAD: return "user.task.upload";
            case UPLOAD_AVATAR: return "user.basic.updateAvatar"; // 更新用户头像
            case UPDATE_USER_NAME: return "user.basic.updateUserName";
            case GET_POST_INFO: return "forum.topic.getTopicsByUser";
            case GET_POST_REPLY_INFO: return "forum.topic.getRepliesByUser";
            case GET_POST_FAVORITE_INFO: return "/api/forum.topic.getFavoriteTopicsByUser";

            case GET_USER_PLAY_GAME: return "user.home.getGameList"; // 用户玩过的游戏
            case GET_USER_GUEST: return "user.home.getVisitorList"; // 获取用户的访客信息
            case GET_USER_GUILD: return "user.home.getGuildInfo"; // 获取用户的公会信息
            case GET_IS_FRIEND: return "user.home.isFriend"; // 判断好友关系
            case GET_IS_HOME_VISIBLE: return "user.home.management.getHomeVisible"; // 判断用户自己的轻社区是否可见
            case GET_DEFAULT_INFO: return "user.home.getCopy"; // 获取用户默认信息
            case UPDATE_PHOTO: return "user.home.management.updatePhotoList"; // 更新用户相册
            case UPDATE_VOICE: return "/api/user.home.management.updateVoice"; // 更新语音
            case UPDATE_SIGN: return "/api/user.basic.updateSign"; // 更新签名
            case UPDATE_USER_INFO: return "user.basic.updateUserInfo"; // 更新用户信息
            case UPDATE_HOME_VISIBLE: return "user.home.management.updateHomeVisible"; // 更新用户 home 可见性
            case UPDATE_GAME_VISIBLE: return "/api/user.home.management.updateGameVisible"; // 更新用户常玩游戏可见性
            case GET_IS_LIKED: return "user.home.isLiked"; // 获取是否点过赞
            case GET_LIKE_INFO: return "user.home.getLikeInfo"; // 获取点赞信息
            case GET_GROUP_LIST: return "user.home.getGroupList"; // 获取用户群
            case GET_USER_COUPON: return "user.account.getVoucherInfo";
            case GET_RECOMMEND_USER: return "profile.tag.recommendUser";
            case GET_RECOMMEND_TAG: return "profile.tag.recommendTag"; // 推荐的标签列表
            case GET_USER_RELATION_INFO: return "relation.basic.relationInfo"; // 获取用户关系
            case GET_USER_FEED_INFO: return "topic.user.getTopicPhotoList"; // 信息流动态列表
            case GET_USER_REMARK: return "profile.remarks.get"; // 获取用户备注
            case GET_USER_INTEREST_GAME: return "user.follow.getFollowList"; // 信息流关注游戏
            case GET_GAME_LIST_BY_GAME_ID: return "game.basic.data.listByGameIds";
            case GET_GAME_STATUS_BY_GAME_ID: return "game.basic.data.getGameStatus"; // 查询游戏状态
            case GET_PERSONAL_STAR_BOARD: return "/api/star.rank.getUserRank";
            case GET_GUILD_STAR_BOARD: return "/api/star.rank.getGuildRank";

            case HOME_MANAGEMENT_UPDATE_AVATAR: return "user.home.management.updateAvatar"; // 更新用户头像(home)
            // The banner and subject constants share an API name; the type value each caller puts
            // into its params is what separates the two lists.
            case GET_NAVIGATION_BANNER_INFO://获取首页banner信息
                return "op.ad.adm.getTextPicList";
            case GET_HOME_GAME_SUBJECT://获取首页专题
                return "op.ad.adm.getTextPicList";
            case GET_DAILY_PLAY_INFO://获取首页每日特惠游戏信息
            // Falls through to the same API name as GET_DAILY_PLAY_INFO.
            case GET_RECOMMEND_GAME_INFO:
                return "op.ad.adm.getGameList";

            case GAME_EVENT_LIST:
                return "game.event.listByType";
            case GET_SINGLE_GAME_RANK:
                return "game.rank.list";
            case GET_SINGLE_CATEGORY:
            case GET_SINGLE_CATEGORY_2:
                return "game.category.getInfoV2";

            case GET_GAME_BASE_INFO://游戏基本信息
                return "game.basic.data.getDetail";
            case GET_GAME_PREVIEW_INFO://获取游戏预览信息
                return "game.basic.data.getGamePreviewInfo";
            case GET_GAME_STATUS_INFO:
                return "game.basic.data.getGameStatus";
            case GET_FORUM_INFO://游戏交流栏目
                return "article.basic.forum.getBoardUrlByGameId";
            case GET_NOTICE_INFO://获取游戏公告
                return "article.basic.board.getNoticesByGameId";
            case GET_RECHARGE_INFO:

                return "op.activity.voucher.getRechargeInfo";

            case GET_GAME_VIDEO_IMAGE_INFO://获取游戏视频信息
                return "game.image.getGameVideoImgInfo";
            case GET_GAME_IMAGE_INFO:
                return "game.image.getGameImgList";
            case GET_GAME_TAG_INFO:

                return "game.tag.getStatTagList";
            case GET_GAME_EVENTS_FUTURE:
                return "game.event.getListByGameId";
            case GET_GAME_EVENTS_PAST:
                return "game.event.getListByGameId";
            case GET_GAME_LIVE:
                return "article.live.listByGame";
            case GET_GAME_VIDEO:
                return "article.basic.list";
            case GET_ARTICAL_INFO:
                return "article.basic.getMixList";
            case GET_ARTICAL_TAG:
                return "article.basic.getCategoryList";
            case GET_EVALUATION_SUMMARY://获取评价概要
                return "layout.game.getGameEvaluationSummaryList";
            case GET_COMMENT_SCORE://获取用户评论信息
                return "user.comment.getScore";
            case GET_GAME_COMMENT:
                return "user.comment.getCommentList";
	        case GET_GAME_EXTRA_ITEM:
                return "layout.game.getExtraItems";
	        case GET_GAME_DETAIL_EX_INFO:
                return "game.basic.data.getDetailExInfo";
            case GET_GAME_BOARD:
                return "forum.board.getBoardByGame";
            case GET_PLAY_LIST_ITEM:
                return "user.playlist.getPlaylistByGame";
            case GET_GAME_LIKE_ITEM:
                return "game.recommend.getGameList";
            case GET_STRATEGY_STATUS:
                return "article.strategy.getStrategyStatus";
	        case GET_PLAYER_IMG_INFO:
                return "game.image.getGamePlayerImgList";
            case GAME_DETAIL_FREEBLOCK:
                return "game.recommend.getMultiGameList";
            case GAME_DEVELOPER:
                return "game.recommend.getGameList";
            case GET_GAME_TABS:
                return "gzone.infoflow.getGameTabs";
            case FORUM_INFO://获取论坛基本信息
                return "forum.board.getForumInfoByFid";
            case FORUM_MODERATOR://获取论坛版主信息
                return "forum.board.getMasterByFid";
            case FORUM_IS_SUBSCRIBE_FORUM://是否收藏论坛
                return "forum.board.isFavForum";

            case GAME_ALL_BOUGHT_USER_INFO:
                return "user.order.getAllBoughtUserInfo";

            case GET_GZONE_THREADS:
                return "layout.game.getGzoneThreadListV2";

            case GET_UGC_INFO:
                return "user.home.getUgcInfo";
            case GET_HONOR_INFO:
                return "user.basic.getHonorInfo";

            case GET_KOL_INFO:
                return "user.basic.getKolInfo";

            case GET_COMMENT_BY_ID:
                return "user.comment.getByCommentId";

            case GET_SUPPORT_LIST:
                return "user.comment.getSupporterList";
            case GET_SHARE_URL:
                return "game.basic.getShareUrl";

            case GET_PLAY_LIST_DAILY_RECOMMEND:
                return "user.playlist.getDailyRecommendList";
            case GET_PLAY_LIST_CELEBRITY:
                return "user.playlist.celebrity.list";
            case GET_PLAY_LIST_GAME_LIST:
                return "user.playlist.getList";
            case GET_FREE_LIST:
            case GET_FREE_LIST_ANOTHER:
                return "op.collection.freelist.getByIdV2";
            // Reached only by a constant with no case above; buildRequest would then store an
            // empty requestURI without any error.
            default:
                return "";
        }
    }


    /**
     * 个人中心积分和优惠券聚合
     */
    public static CombineRequestInfo getUpointAndCouponInfo() {
        // Two independent reads, unpoint balance and coupon count, with no params and no paging;
        // combineMode is left at whatever CombineRequestInfo sets by default.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();
        list.add(buildRequest(CombineEnum.GET_USER_UPOINT_INFO, null, null));
        list.add(buildRequest(CombineEnum.GET_USER_COUPON, null, null));
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    /**
     * 个人中心个人信息聚合
     */
    public static ArrayList<CombineRequest> getSelfBasicInfo() {
        // Returns the bare list, not a CombineRequestInfo, so the caller must wrap it before
        // sending. Only GET_USER_INFO gets params (needBiggieFlag true); the other four requests
        // carry null params.
        ArrayList<CombineRequest> list = new ArrayList<>();
        JSONObject basicObj = new JSONObject();
        try {
            basicObj.put("needBiggieFlag", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        list.add(buildRequest(CombineEnum.GET_USER_INFO, basicObj.toString(), null));
        list.add(buildRequest(CombineEnum.GET_USER_LEVEL_INFO, null, null));
        list.add(buildRequest(CombineEnum.GET_USER_MEMBER_INFO, null, null));
        list.add(buildRequest(CombineEnum.GET_USER_INTEREST_GAME, null, null));
        list.add(buildRequest(CombineEnum.GET_HONOR_INFO, null, null));
        return list;
    }

    /**
     * 头像设置聚合
     * @param avatar 头像地址
     */
    public static CombineRequestInfo getUploadAvatarInfo(String avatar) {
        // If avatar is null, JSONObject.put drops the key, so the update request is sent with
        // "{}".
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();
        JSONObject uploadObj = new JSONObject();
        try {
            uploadObj.put("avatar", avatar);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        // The update is listed first and the profile read second, so under the serial mode set
        // below the read comes after the avatar change.
        list.add(buildRequest(CombineEnum.UPLOAD_AVATAR, uploadObj.toString(), null));
        list.add(buildRequest(CombineEnum.GET_USER_INFO, null, null));
        // Only factory in this class that sets combineMode, here to "serial"; all the others leave
        // the default.
        combineRequestInfo.combineMode = "serial";
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    /**
     * 用户信息聚合(轻社区首页)
     * @param ucId 用户id
     */
    public static CombineRequestInfo getUserProfileInfo(long ucId) {
        // Seven separate parameter objects, because each call takes a different set of keys.
        // ucObject is reused for both the level and the member request.
        JSONObject basicObject = new JSONObject();
        JSONObject ucObject = new JSONObject();
        JSONObject guildObject = new JSONObject();
        JSONObject photoObject = new JSONObject();
        JSONObject ugcObject = new JSONObject();
        JSONObject honorObject = new JSONObject();
        JSONObject kolObject = new JSONObject();
        // If any put throws, the puts after it are skipped and the requests below are still built,
        // carrying whatever was added before the exception.
        try {
            basicObject.put("needAddress", true);
            basicObject.put("typeId", 1);
            basicObject.put("needUcidRegTime", true);
            basicObject.put("needBiggieFlag", true);
            basicObject.put("needRemarkFlag", false);

            ucObject.put("typeId", 1);
            basicObject.put("homeSwitchOff", true);
            guildObject.put("homeSwitchOff", true);
            ucObject.put("homeSwitchOff", true);
            photoObject.put("homeSwitchOff", true);
            // commentBizTypes holds the literal values 1 and 3 and goes only to the UGC request.
            JSONArray commentBizTypes = new JSONArray();
            commentBizTypes.put(1);
            commentBizTypes.put(3);
            ugcObject.put("ucid", ucId);
            ugcObject.put("commentBizTypes", commentBizTypes);
            honorObject.put("ucid", ucId);
            kolObject.put("ucid", ucId);
            JSONObject marketObject = new JSONObject();
            marketObject.put("type", 1501);
            OperationHelper.addFlagToData(0, null, null, marketObject);

            // The target ucid is added to the basic, level/member and guild params only when the
            // profile belongs to someone else; for the signed-in user these requests carry no
            // ucid. The UGC, honor and KOL params always get ucid above.
            if (ucId != AccountFacade.getService().getCurrentUcid()) {
                guildObject.put("ucid", ucId);
                basicObject.put("ucid", ucId);
                ucObject.put("ucid", ucId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();
        list.add(buildRequest(CombineEnum.GET_USER_INFO, basicObject.toString(), null));
        list.add(buildRequest(CombineEnum.GET_USER_LEVEL_INFO, ucObject.toString(), null));
        list.add(buildRequest(CombineEnum.GET_USER_MEMBER_INFO, ucObject.toString(), null));
        list.add(buildRequest(CombineEnum.GET_USER_GUILD, guildObject.toString(), null));
        // Same account check as above, reversed: the default-info request is added only for the
        // user's own profile. The batch therefore holds 7 requests for oneself and 6 for another
        // user.
        if (ucId == AccountFacade.getService().getCurrentUcid()) {
            list.add(buildRequest(CombineEnum.GET_DEFAULT_INFO, photoObject.toString(), null));
        }
        list.add(buildRequest(CombineEnum.GET_UGC_INFO, ugcObject.toString(), null));
        list.add(buildRequest(CombineEnum.GET_HONOR_INFO, honorObject.toString(), null));
        list.add(buildRequest(CombineEnum.GET_KOL_INFO, kolObject.toString(), null));
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }


    /**
     * typeId is stored unchanged as needRecommendList.
     */
    public static CombineRequestInfo getUserRelationInfo(long ucId, int typeId) {

        JSONObject relationObject = new JSONObject();
        JSONObject ucObject = new JSONObject();
        try {
            relationObject.put("needRecommendList", typeId);
            // For another user, targetUcid is put into the relation params; for the current user
            // the relation request goes without a target.
            if (ucId != AccountFacade.getService().getCurrentUcid()) {
                relationObject.put("targetUcid", ucId);
                ucObject.put("targetUcid", ucId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();

        // The relation request is sent with relationObject.
        list.add(buildRequest(CombineEnum.GET_USER_RELATION_INFO, relationObject.toString(), null));
        // The remark lookup is added only for another user, so the batch has 2 requests in that
        // case and 1 for oneself. The remark params are built separately and hold only targetUcid.
        if (ucId != AccountFacade.getService().getCurrentUcid()) {
            JSONObject objectRemark = new JSONObject();
            try {
                objectRemark.put("targetUcid", ucId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(buildRequest(CombineEnum.GET_USER_REMARK, objectRemark.toString(), null));
        }
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    /**
     * 推荐用户相关信息
     * @param tag 标签
     */
    public static CombineRequestInfo getRecommendUserInfo(String tag) {
        // The tag goes only to the user recommendation; the tag recommendation asks for a fixed
        // size of 10. A null tag is dropped by put, giving "{}".
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();
        JSONObject tagObj = new JSONObject();
        JSONObject sizeObj = new JSONObject();
        try {
            tagObj.put("tag", tag);
            sizeObj.put("size",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        list.add(buildRequest(CombineEnum.GET_RECOMMEND_USER, tagObj.toString(), null));
        list.add(buildRequest(CombineEnum.GET_RECOMMEND_TAG, sizeObj.toString(), null));
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;

    }

	/**
     * 游戏列表聚合接口
     * @param list 游戏 ID 列表
     */
    public static CombineRequestInfo getGameListInfo(@NonNull List<Integer> list){
        // Every element of list must be non-null, because the loop unboxes each Integer to int. An
        // empty list gives {"gameIds":[]}.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> l = new ArrayList<>();
        JSONArray gids = new JSONArray();
        // For example, [101, 202] becomes the array [101,202], and the params string is
        // {"gameIds":[101,202]}.
        for (int gid : list){
            gids.put(gid);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("gameIds", gids);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        // The same obj string is sent to three calls: the game list, the game tabs and the
        // bought-user info.
        l.add(buildRequest(CombineEnum.GET_GAME_LIST_BY_GAME_ID, obj.toString(), null));
        l.add(buildRequest(CombineEnum.GET_GAME_TABS, obj.toString(), null));
        //获取关注游戏信息(关注游戏列表标准字段）
        JSONObject obj2 = new JSONObject();
        try {
            // The type goes as the string "1", not as a number, and only to the followed-games
            // request.
            obj2.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        l.add(buildRequest(CombineEnum.GET_USER_INTEREST_GAME, obj2.toString(), null));
        //获取全部购买用户，专区显示头像
        l.add(buildRequest(CombineEnum.GAME_ALL_BOUGHT_USER_INFO, obj.toString(), null));

        combineRequestInfo.combineRequestInfos = l;
        return combineRequestInfo;
    }

    /**
     * 获取首页各个模块信息
     */
    public static CombineRequestInfo getHomeNavigationInfo() {
        // Seven params objects for seven home-page requests. The numeric type and orderid values
        // are passed through unchanged.
        JSONObject gameAdObject = new JSONObject();
        JSONObject gameRecommendObject = new JSONObject();
        JSONObject querCategory = new JSONObject();
        JSONObject querySingleCategory = new JSONObject();
        JSONObject subjectObject = new JSONObject();
        JSONObject rankObject = new JSONObject();
        JSONObject bgObject = new JSONObject();
        try {
            gameAdObject.put("type", 913);
            // addFlagToData is applied only to the four ad-backed objects (types 913 to 916), not
            // to the rank or category objects.
            OperationHelper.addFlagToData(0, null, null, gameAdObject);
            gameRecommendObject.put("type", 914);
            gameRecommendObject.put("hasAdm", true);
            OperationHelper.addFlagToData(0, null, null, gameRecommendObject);

            subjectObject.put("type", 915);
            subjectObject.put("hasAdm", true);
            OperationHelper.addFlagToData(0, null, null, subjectObject);

            bgObject.put("type", 916);
            OperationHelper.addFlagToData(0, null, null, bgObject);

            rankObject.put("orderid", 11);
            querCategory.put("type", 10);
            querySingleCategory.put("type", 11);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();

        // The third argument of buildPageJsonObject is an empty string in every call here.
        // Pairings: gameAdObject goes to the banner (page 1, size 4), gameRecommendObject to the
        // daily play list (size 8), and the two category objects to the two category aliases (size
        // 8 each).
        list.add(buildRequest(CombineEnum.GET_NAVIGATION_BANNER_INFO, gameAdObject.toString(), OperationHelper.buildPageJsonObject(1, 4, "").toString()));
        list.add(buildRequest(CombineEnum.GET_DAILY_PLAY_INFO, gameRecommendObject.toString(), OperationHelper.buildPageJsonObject(1, 8, "").toString()));
        list.add(buildRequest(CombineEnum.GET_SINGLE_CATEGORY, querCategory.toString(), OperationHelper.buildPageJsonObject(1, 8, "").toString()));
        list.add(buildRequest(CombineEnum.GET_SINGLE_CATEGORY_2, querySingleCategory.toString(), OperationHelper.buildPageJsonObject(1, 8, "").toString()));

        // subjectObject (type 915) goes to GET_RECOMMEND_GAME_INFO and bgObject (type 916) goes to
        // GET_HOME_GAME_SUBJECT, each with page 1, size 4. The rank list asks for 10 entries.
        list.add(buildRequest(CombineEnum.GET_RECOMMEND_GAME_INFO, subjectObject.toString(), OperationHelper.buildPageJsonObject(1, 4, "").toString()));
        list.add(buildRequest(CombineEnum.GET_HOME_GAME_SUBJECT, bgObject.toString(), OperationHelper.buildPageJsonObject(1, 4, "").toString()));
        list.add(buildRequest(CombineEnum.GET_SINGLE_GAME_RANK, rankObject.toString(), OperationHelper.buildPageJsonObject(1, 10, "").toString()));


        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    /**
     * 游戏详情（点击游戏但是还未进入详情页的聚合）
     * @param gameId 游戏 ID
     */
    public static CombineRequestInfo getGameDetailInfo(int gameId){
        // Both objects carry the gameId; they differ by type and by the string flag isSimpleness.
        JSONObject gameDetailObject = new JSONObject();
        JSONObject devObject = new JSONObject();

        try {
            devObject.put("gameId", gameId);
            devObject.put("type", 200);
            gameDetailObject.put("gameId", gameId);
            gameDetailObject.put("type", 230);
            gameDetailObject.put("isSimpleness", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<CombineRequest> list = new ArrayList<>();
        // devObject (type 200) goes to the free-block call with page 1, size 12, and
        // gameDetailObject (type 230) goes to the developer call with no paging.
        list.add(buildRequest(CombineEnum.GAME_DETAIL_FREEBLOCK, devObject.toString(), OperationHelper.buildPageJsonObject(1, 12, "").toString()));
        list.add(buildRequest(CombineEnum.GAME_DEVELOPER, gameDetailObject.toString(), null));
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    /**
     * 发表评价时获取游戏评价概要和用户已评论信息
     * @param gameId 游戏 ID
     * */
    public static CombineRequestInfo getGameEvaluationInfo(int gameId) {
        // Both requests are built inside one try. If the first put throws, neither request is
        // added, and the returned info holds an empty list.
        ArrayList<CombineRequest> list = new ArrayList<>();
        try {
            JSONObject commentJO = new JSONObject();
            commentJO.put("gameId", gameId);
            list.add(CombineUtil.buildRequest(CombineUtil.CombineEnum.GET_COMMENT_SCORE, commentJO.toString(), null));

            JSONObject summaryJO = new JSONObject();
            summaryJO.put("gameId", gameId);
            // The summary asks for page 1 with size 1; the score request is unpaged and comes
            // first in the list.
            list.add(CombineUtil.buildRequest(CombineUtil.CombineEnum.GET_EVALUATION_SUMMARY, summaryJO.toString(),OperationHelper.buildPageJsonObject(1, 1, "").toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        CombineRequestInfo info = new CombineRequestInfo();
        info.combineRequestInfos = list;

        return info;
    }

    /**
     * 游戏日历活动预告和最近免费和游戏日历专题聚合接口
     * @param subjectid
     * @param type
     * @param startDay
     * @param days
     * @param pageNo
     * @param pageSize
     */
    public static CombineRequestInfo getGameEventInfo(int subjectid, int type, int startDay, int days, int pageNo, int pageSize){
        // objectBG is filled only on the first page; on later pages it stays empty and is never
        // sent.
        JSONObject objectBG = new JSONObject();
        JSONObject subjectGameObject = new JSONObject();
        try {

            // A single response object with flag 0 is put into both params objects, so both
            // serialize the same nested {"flag":0}.
            JSONObject response = new JSONObject();
            response.put("flag",0);
            if (pageNo == 1) {
                objectBG.put("type", subjectid);
                objectBG.put("hasEvent", true);
                objectBG.put("response", response);
            }
            subjectGameObject.put("type", type);
            subjectGameObject.put("startDay", startDay);
            // The days argument is sent under the key period, while startDay keeps its own name.
            subjectGameObject.put("period", days);
            subjectGameObject.put("response", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<CombineRequest> list = new ArrayList<>();
        // For example, pageNo 1 gives two requests (a banner with page 1, size 5, then the event
        // list); pageNo 2 gives only the event list, paged with (2, pageSize).
        if (pageNo == 1) {
            list.add(buildRequest(CombineEnum.GET_RECOMMEND_GAME_INFO, objectBG.toString(), OperationHelper.buildPageJsonObject(1, 5, "").toString()));
        }
        list.add(buildRequest(CombineEnum.GAME_EVENT_LIST, subjectGameObject.toString(), OperationHelper.buildPageJsonObject(pageNo, pageSize, "").toString()));

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    /**
     * 获取游戏基本信息
     * @param gameId
     */
    public static CombineRequestInfo getGameBaseInfo(int gameId) {
        // A single-request batch holding the gameId plus whatever addFlagToData adds.
        JSONObject gameDetailObject = new JSONObject();
        try {
            gameDetailObject.put("gameId", gameId);
            OperationHelper.addFlagToData(0, null, null, gameDetailObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();
        list.add(buildRequest(CombineEnum.GET_GAME_BASE_INFO, gameDetailObject.toString(), null));
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    public static CombineRequestInfo getForumInfo(int fid) {
        // The same objectIsFav string, with fid and the current account's ucid, is sent to both
        // the forum-info call and the is-subscribed call.
        JSONObject objectIsFav = new JSONObject();
        try {
            objectIsFav.put("fid", fid);
            objectIsFav.put("ucid", AccountFacade.getService().getCurrentUcid());
        } catch (JSONException e) {
            // Only the exception's text is logged; the requests are still built with whatever keys
            // were added.
            NgLog.warn((Object) e.toString());
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();
        list.add(buildRequest(CombineEnum.FORUM_INFO, objectIsFav.toString(), null));
        list.add(buildRequest(CombineEnum.FORUM_IS_SUBSCRIBE_FORUM, objectIsFav.toString(), null));
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }

    public static CombineRequestInfo getCommentSupportInfo(int gameId, int commentId, boolean isFromGame) {
        // The comment params and the support params both hold only commentId but are separate
        // objects. gameId is used only when isFromGame is true.
        JSONObject objectCommentId = new JSONObject();
        JSONObject objectGameId = new JSONObject();
        JSONObject objectSupport = new JSONObject();

        try {
            objectCommentId.put("commentId", commentId);
            objectGameId.put("gameId", gameId);
            OperationHelper.addFlagToData(0, null, null, objectGameId);

            objectSupport.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The order is comment, then game base info if present, then supporters. isFromGame false
        // gives 2 requests and true gives 3.
        ArrayList<CombineRequest> list = new ArrayList<>();
        list.add(buildRequest(CombineEnum.GET_COMMENT_BY_ID, objectCommentId.toString(), null));
        if (isFromGame) {
            list.add(buildRequest(CombineEnum.GET_GAME_BASE_INFO, objectGameId.toString(), null));
        }
        list.add(buildRequest(CombineEnum.GET_SUPPORT_LIST, objectSupport.toString(), null));

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }
    /**
     * 获取时光机页面信息
     * @param pageNo 当前页码
     * @return CombineRequestInfo
     * */
    public static CombineRequestInfo getPlayListInfo(int pageNo) {
        // Both objects stay empty, so their params serialize as "{}".
        JSONObject objDailyRecommend = new JSONObject(); //推荐列表
        JSONObject objLabelRecommend = new JSONObject(); //推荐标签
        ArrayList<CombineRequest> list = new ArrayList<>();
        // Only page 1 adds the daily recommendation (no paging) and the celebrity list (null
        // params, page 1, size 5).
        if (pageNo == 1) {
            list.add(buildRequest(CombineEnum.GET_PLAY_LIST_DAILY_RECOMMEND, objDailyRecommend.toString(), null)); //每日推荐列表
            list.add(buildRequest(CombineEnum.GET_PLAY_LIST_CELEBRITY, null, OperationHelper.buildPageJsonObject(1, 5, "").toString())); //大咖推荐
        }
        // Always present. For example, pageNo 3 gives a one-request batch asking for page 3 with
        // size 10.
        list.add(buildRequest(CombineEnum.GET_PLAY_LIST_GAME_LIST, objLabelRecommend.toString(), OperationHelper.buildPageJsonObject(pageNo, 10, "").toString()));
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = list;
        return combineRequestInfo;
    }
}
