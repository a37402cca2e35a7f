/*
 * Maps each ApiRequestType to a remote method name and builds lists of CombineRequest objects that
 * batch several such calls together. Each builder fills org.json objects with parameters, turns
 * them into strings and passes them, along with a type and an optional paging string, to
 * createRequest. The results are collected into an ArrayList, which is either returned directly or
 * wrapped in a CombineRequestInfo, some of which are marked "serial". The class holds no state of
 * its own; the user-home, relation and forum builders read the signed-in user's ucid from
 * AccountManagerProvider to decide whose data they request.
 */
package cn.brivovia.library.util;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCoinInfo;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.sns.user.info.model.pojo.UserProfileGuideInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper: every method is static, and callers use the returned objects without
 * creating an instance.
 */
public final class CombineRequestBuilder {

    /**
     * The position of each constant matters, not just its name, because createRequest sends the
     * ordinal as the request alias. Inserting, removing or reordering constants changes the alias
     * of every constant after that point, so anything that matches responses by alias must change
     * along with it.
     */
    public enum ApiRequestType {
        GET_USER_INFO,
        GET_USER_LEVEL_INFO,
        GET_USER_MEMBER_INFO,
        GET_USER_COIN_INFO,
        GET_USER_UPOINT_INFO,
        GET_USER_CHECK_STATUS,
        GET_USER_TASK_INFO,
        GET_USER_PRIVILEGE_INFO,
        CHECK_IN,
        CHECK_IN_SIGN_IN_BYPASS,
        ACTION_ADD,
        UPLOAD_AVATAR,
        UPDATE_USER_NAME,
        GET_POST_INFO,
        GET_POST_REPLY_INFO,
        GET_POST_FAVORITE_INFO,
        GET_USER_PLAY_GAME,
        GET_USER_GUILD,
        GET_USER_GUEST,
        GET_IS_FRIEND,
        GET_IS_HOME_VISIBLE,
        GET_DEFAULT_INFO,
        UPDATE_PHOTO,
        UPDATE_VOICE,
        UPDATE_SIGN,
        UPDATE_USER_INFO,
        UPDATE_HOME_VISIBLE,
        UPDATE_GAME_VISIBLE,
        GET_IS_LIKED,
        GET_LIKE_INFO,
        GET_GROUP_LIST,
        GET_USER_COUPON,
        GET_RECOMMEND_USER,
        GET_RECOMMEND_TAG,
        GET_USER_FEED_INFO,
        GET_USER_RELATION_INFO,
        GET_USER_REMARK,
        GET_USER_INTEREST_GAME,
        GET_GAME_LIST_BY_GAME_ID,
        GET_GAME_STATUS_BY_GAME_ID,
        HOME_MANAGEMENT_UPDATE_AVATAR,
        GET_PERSONAL_STAR_BOARD,
        GET_GUILD_STAR_BOARD,
        GET_NAVIGATION_BANNER_INFO,
        GET_DAILY_PLAY_INFO,
        GET_RECOMMEND_GAME_INFO,
        GET_HOME_GAME_SUBJECT,
        GET_SINGLE_GAME_RANK,
        GET_SINGLE_CATEGORY,
        GET_SINGLE_CATEGORY_2,
        GET_GAME_BASE_INFO,
        GET_GAME_PREVIEW_INFO,
        GET_GAME_STATUS_INFO,
        GET_FORUM_INFO,
        GET_NOTICE_INFO,
        GET_RECHARGE_INFO,
        GET_GAME_VIDEO_IMAGE_INFO,
        GET_GAME_IMAGE_INFO,
        GET_GAME_TAG_INFO,
        GET_GAME_EVENTS_FUTURE,
        GET_GAME_EVENTS_PAST,
        GET_GAME_LIVE,
        GET_GAME_VIDEO,
        GET_ARTICAL_INFO,
        GET_ARTICAL_TAG,
        GET_EVALUATION_SUMMARY,
        GET_COMMENT_SCORE,
        GET_GAME_COMMENT,
        GET_GAME_EXTRA_ITEM,
        GET_GAME_DETAIL_EX_INFO,
        GET_GAME_BOARD,
        GET_PLAY_LIST_ITEM,
        GET_GAME_LIKE_ITEM,
        GET_STRATEGY_STATUS,
        GET_PLAYER_IMG_INFO,
        GAME_DETAIL_FREEBLOCK,
        GAME_DEVELOPER,
        GET_GAME_TABS,
        ACTION_UPLOAD,
        GAME_EVENT_LIST,
        FORUM_INFO,
        FORUM_MODERATOR,
        FORUM_IS_SUBSCRIBE_FORUM,
        GAME_ALL_BOUGHT_USER_INFO,
        GET_GZONE_THREADS,
        GET_SHARE_URL,
        GET_UGC_INFO,
        GET_HONOR_INFO,
        GET_KOL_INFO,
        GET_COMMENT_BY_ID,
        GET_SUPPORT_LIST,
        GET_PLAY_LIST_DAILY_RECOMMEND,
        GET_PLAY_LIST_CELEBRITY,
        GET_PLAY_LIST_GAME_LIST,
        GET_FREE_LIST,
        GET_FREE_LIST_ANOTHER
    }

    /**
     * Builds one sub-request: the alias comes from the type's ordinal, the URI comes from the
     * switch, and params and pageInfo are stored exactly as given. Null is allowed for both, and
     * most callers pass null for pageInfo. For example, GET_USER_COIN_INFO is at index 3, so it
     * gets alias "3" and URI "user.account.getCoinInfo".
     */
    public static CombineRequest createRequest(ApiRequestType type, String params, String pageInfo) {
        CombineRequest request = new CombineRequest();
        // String.valueOf of the ordinal gives "0" for GET_USER_INFO, "1" for GET_USER_LEVEL_INFO,
        // and so on. Two requests of the same type in one batch therefore carry the same alias.
        request.requestAlias = String.valueOf(type.ordinal());
        // Starts empty, so a type that no case handles produces a request whose URI is the empty
        // string rather than null.
        String requestUri = "";
        // No default branch. Each case only picks the URI string; everything else is set after the
        // switch, the same way for all types.
        switch (type) {
            case GET_USER_INFO:
                requestUri = "user.basic.getUserInfo";
                break;
            case GET_USER_LEVEL_INFO:
                requestUri = "user.basic.getUserLevelInfo";
                break;
            case GET_USER_MEMBER_INFO:
                requestUri = "user.basic.getUserMemberInfo";
                break;
            case GET_USER_COIN_INFO:
                requestUri = "user.account.getCoinInfo";
                break;
            case GET_USER_UPOINT_INFO:
                requestUri = "user.account.getUpointInfo";
                break;
            case GET_USER_CHECK_STATUS:
                requestUri = "user.checkins.getStatus";
                break;
            case GET_USER_TASK_INFO:
                requestUri = "user.task.stat";
                break;
            case GET_USER_PRIVILEGE_INFO:
                requestUri = "user.privilege.countUnGot";
                break;
            case CHECK_IN:
                requestUri = "user.checkins.checkIn";
                break;
            case CHECK_IN_SIGN_IN_BYPASS:
                requestUri = "user.checkins.signInPassBy";
                break;
            case ACTION_ADD:
                requestUri = "client.action.add";
                break;
            case ACTION_UPLOAD:
                requestUri = "user.task.upload";
                break;
            case UPLOAD_AVATAR:
                requestUri = "user.basic.updateAvatar";
                break;
            case UPDATE_USER_NAME:
                requestUri = "user.basic.updateUserName";
                break;
            case GET_POST_INFO:
                requestUri = "forum.topic.getTopicsByUser";
                break;
            case GET_POST_REPLY_INFO:
                requestUri = "forum.topic.getRepliesByUser";
                break;
            case GET_POST_FAVORITE_INFO:
                // Some URIs carry a "/api/" prefix and most do not; each string is sent exactly as
                // written.
                requestUri = "/api/forum.topic.getFavoriteTopicsByUser";
                break;
            case GET_USER_PLAY_GAME:
                requestUri = "user.home.getGameList";
                break;
            case GET_USER_GUEST:
                requestUri = "user.home.getVisitorList";
                break;
            case GET_USER_GUILD:
                requestUri = "user.home.getGuildInfo";
                break;
            case GET_IS_FRIEND:
                requestUri = "user.home.isFriend";
                break;
            case GET_IS_HOME_VISIBLE:
                requestUri = "user.home.management.getHomeVisible";
                break;
            case GET_DEFAULT_INFO:
                requestUri = "user.home.getCopy";
                break;
            case UPDATE_PHOTO:
                requestUri = "user.home.management.updatePhotoList";
                break;
            case UPDATE_VOICE:
                requestUri = "/api/user.home.management.updateVoice";
                break;
            case UPDATE_SIGN:
                requestUri = "/api/user.basic.updateSign";
                break;
            case UPDATE_USER_INFO:
                requestUri = "user.basic.updateUserInfo";
                break;
            case UPDATE_HOME_VISIBLE:
                requestUri = "user.home.management.updateHomeVisible";
                break;
            case UPDATE_GAME_VISIBLE:
                requestUri = "/api/user.home.management.updateGameVisible";
                break;
            case GET_IS_LIKED:
                requestUri = "user.home.isLiked";
                break;
            case GET_LIKE_INFO:
                requestUri = "user.home.getLikeInfo";
                break;
            case GET_GROUP_LIST:
                requestUri = "user.home.getGroupList";
                break;
            case GET_USER_COUPON:
                requestUri = "user.account.getVoucherInfo";
                break;
            case GET_RECOMMEND_USER:
                requestUri = "profile.tag.recommendUser";
                break;
            case GET_RECOMMEND_TAG:
                requestUri = "profile.tag.recommendTag";
                break;
            case GET_USER_FEED_INFO:
                requestUri = "topic.user.getTopicPhotoList";
                break;
            case GET_USER_RELATION_INFO:
                requestUri = "relation.basic.relationInfo";
                break;
            case GET_USER_REMARK:
                requestUri = "profile.remarks.get";
                break;
            case GET_USER_INTEREST_GAME:
                requestUri = "user.follow.getFollowList";
                break;
            case GET_GAME_LIST_BY_GAME_ID:
                requestUri = "game.basic.data.listByGameIds";
                break;
            case GET_GAME_STATUS_BY_GAME_ID:
                requestUri = "game.basic.data.getGameStatus";
                break;
            case GET_PERSONAL_STAR_BOARD:
                requestUri = "/api/star.rank.getUserRank";
                break;
            case GET_GUILD_STAR_BOARD:
                requestUri = "/api/star.rank.getGuildRank";
                break;
            case HOME_MANAGEMENT_UPDATE_AVATAR:
                requestUri = "user.home.management.updateAvatar";
                break;
            // Several pairs of types share one URI, as here. They can only be told apart by their
            // different ordinal aliases and by the params the caller supplies.
            case GET_NAVIGATION_BANNER_INFO:
            case GET_HOME_GAME_SUBJECT:
                requestUri = "op.ad.adm.getTextPicList";
                break;
            case GET_DAILY_PLAY_INFO:
            case GET_RECOMMEND_GAME_INFO:
                requestUri = "op.ad.adm.getGameList";
                break;
            case GAME_EVENT_LIST:
                requestUri = "game.event.listByType";
                break;
            case GET_SINGLE_GAME_RANK:
                requestUri = "game.rank.list";
                break;
            // GET_SINGLE_CATEGORY and GET_SINGLE_CATEGORY_2 hit the same endpoint but keep
            // separate aliases, 48 and 49.
            case GET_SINGLE_CATEGORY:
            case GET_SINGLE_CATEGORY_2:
                requestUri = "game.category.getInfoV2";
                break;
            case GET_GAME_BASE_INFO:
                requestUri = "game.basic.data.getDetail";
                break;
            case GET_GAME_PREVIEW_INFO:
                requestUri = "game.basic.data.getGamePreviewInfo";
                break;
            case GET_GAME_STATUS_INFO:
                requestUri = "game.basic.data.getGameStatus";
                break;
            case GET_FORUM_INFO:
                requestUri = "article.basic.forum.getBoardUrlByGameId";
                break;
            case GET_NOTICE_INFO:
                requestUri = "article.basic.board.getNoticesByGameId";
                break;
            case GET_RECHARGE_INFO:
                requestUri = "op.activity.voucher.getRechargeInfo";
                break;
            case GET_GAME_VIDEO_IMAGE_INFO:
                requestUri = "game.image.getGameVideoImgInfo";
                break;
            case GET_GAME_IMAGE_INFO:
                requestUri = "game.image.getGameImgList";
                break;
            case GET_GAME_TAG_INFO:
                requestUri = "game.tag.getStatTagList";
                break;
            case GET_GAME_EVENTS_FUTURE:
            case GET_GAME_EVENTS_PAST:
                requestUri = "game.event.getListByGameId";
                break;
            case GET_GAME_LIVE:
                requestUri = "article.live.listByGame";
                break;
            case GET_GAME_VIDEO:
                requestUri = "article.basic.list";
                break;
            case GET_ARTICAL_INFO:
                requestUri = "article.basic.getMixList";
                break;
            case GET_ARTICAL_TAG:
                requestUri = "article.basic.getCategoryList";
                break;
            case GET_EVALUATION_SUMMARY:
                requestUri = "layout.game.getGameEvaluationSummaryList";
                break;
            case GET_COMMENT_SCORE:
                requestUri = "user.comment.getScore";
                break;
            case GET_GAME_COMMENT:
                requestUri = "user.comment.getCommentList";
                break;
            case GET_GAME_EXTRA_ITEM:
                requestUri = "layout.game.getExtraItems";
                break;
            case GET_GAME_BOARD:
                requestUri = "forum.board.getBoardByGame";
                break;
            case GET_PLAY_LIST_ITEM:
                requestUri = "user.playlist.getPlaylistByGame";
                break;
            case GET_GAME_LIKE_ITEM:
            // GAME_DEVELOPER shares this endpoint with GET_GAME_LIKE_ITEM. GAME_DETAIL_FREEBLOCK
            // uses the separate getMultiGameList endpoint below.
            case GAME_DEVELOPER:
                requestUri = "game.recommend.getGameList";
                break;
            case GET_STRATEGY_STATUS:
                requestUri = "article.strategy.getStrategyStatus";
                break;
            case GET_PLAYER_IMG_INFO:
                requestUri = "game.image.getGamePlayerImgList";
                break;
            case GET_GAME_TABS:
                requestUri = "gzone.infoflow.getGameTabs";
                break;
            case GAME_DETAIL_FREEBLOCK:
                requestUri = "game.recommend.getMultiGameList";
                break;
            case FORUM_INFO:
                requestUri = "forum.board.getForumInfoByFid";
                break;
            case FORUM_MODERATOR:
                requestUri = "forum.board.getMasterByFid";
                break;
            case FORUM_IS_SUBSCRIBE_FORUM:
                requestUri = "forum.board.isFavForum";
                break;
            case GAME_ALL_BOUGHT_USER_INFO:
                requestUri = "user.order.getAllBoughtUserInfo";
                break;
            case GET_GZONE_THREADS:
                requestUri = "layout.game.getGzoneThreadListV2";
                break;
            case GET_UGC_INFO:
                requestUri = "user.home.getUgcInfo";
                break;
            case GET_HONOR_INFO:
                requestUri = "user.basic.getHonorInfo";
                break;
            case GET_KOL_INFO:
                requestUri = "user.basic.getKolInfo";
                break;
            case GET_COMMENT_BY_ID:
                requestUri = "user.comment.getByCommentId";
                break;
            case GET_SUPPORT_LIST:
                requestUri = "user.comment.getSupporterList";
                break;
            case GET_GAME_DETAIL_EX_INFO:
                requestUri = "game.basic.data.getDetailExInfo";
                break;
            case GET_SHARE_URL:
                requestUri = "game.basic.getShareUrl";
                break;
            case GET_PLAY_LIST_DAILY_RECOMMEND:
                requestUri = "user.playlist.getDailyRecommendList";
                break;
            case GET_PLAY_LIST_CELEBRITY:
                requestUri = "user.playlist.celebrity.list";
                break;
            case GET_PLAY_LIST_GAME_LIST:
                requestUri = "user.playlist.getList";
                break;
            case GET_FREE_LIST:
                requestUri = "op.collection.freelist.getByIdV2";
                break;
            // Same URI as GET_FREE_LIST. buildGameDetailRequests sends both in one batch, with a
            // different freeListId in each, and the two responses are told apart by alias.
            case GET_FREE_LIST_ANOTHER:
                requestUri = "op.collection.freelist.getByIdV2";
                break;
        }
        // These three assignments come after the switch, so each branch only has to choose the
        // URI.
        request.requestURI = requestUri;
        request.requestParams = params;
        request.pageInfo = pageInfo;
        return request;
    }

    /**
     * 构造用户信息请求数组
     *
     * @return combine服务需要的列表
     */
    public static ArrayList<CombineRequest> buildUserInfoRequests() {
        // Returns a plain list, not a CombineRequestInfo, so no combine mode is set here. It
        // always holds ten requests in a fixed order, and only the first and fourth carry params.
        ArrayList<CombineRequest> requests = new ArrayList<CombineRequest>();
        JSONObject userUplevelInfoParam = new JSONObject();
        try {
            // A boolean put with a literal key is not expected to fail. The empty catch means a
            // failure would only leave the flag out, and the request is still sent with "{}".
            userUplevelInfoParam.put("needBiggieFlag", true);
        } catch (JSONException e) {
        }
        // The same needBiggieFlag JSON is what buildUserHomeRequests also sends for GET_USER_INFO,
        // alongside its other flags.
        requests.add(createRequest(ApiRequestType.GET_USER_INFO, userUplevelInfoParam.toString(), null));
        requests.add(createRequest(ApiRequestType.GET_USER_LEVEL_INFO, null, null));
        requests.add(createRequest(ApiRequestType.GET_USER_MEMBER_INFO, null, null));
        // The coin-info params come from UserCoinInfo and are serialized here, at build time.
        requests.add(createRequest(ApiRequestType.GET_USER_COIN_INFO, UserCoinInfo.getUserGoldCoinInfoParams().toString(), null));
        requests.add(createRequest(ApiRequestType.GET_USER_CHECK_STATUS, null, null));
        requests.add(createRequest(ApiRequestType.GET_USER_TASK_INFO, null, null));
        requests.add(createRequest(ApiRequestType.GET_USER_PRIVILEGE_INFO, null, null));
        requests.add(createRequest(ApiRequestType.GET_IS_HOME_VISIBLE, null, null));
        requests.add(createRequest(ApiRequestType.GET_USER_INTEREST_GAME, null, null));
        requests.add(createRequest(ApiRequestType.GET_HONOR_INFO, null, null));
        return requests;
    }

    /**
     * 构造串行打点请求
     *
     * @param isNeedStat 是否需要上报打点数据
     * @param key        打点key
     * @param bundle     打点请求参数
     */
    public static CombineRequestInfo buildSerialActionRequests(boolean isNeedStat, String key, Bundle bundle) {
        // When isNeedStat is true the batch holds five requests with the action report first; when
        // it is false it holds four. The refresh requests follow in the same order either way.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();
        // The whole stat block is inside one try. If any put fails, the ACTION_ADD request is
        // dropped and the exception is logged, but the level, coin, privilege and task requests
        // are still added.
        if (isNeedStat) {
            // 1 打点
            try {
                JSONObject actionParam = new JSONObject();
                actionParam.put("action", key);
                if (bundle != null) {
                    JSONObject params = new JSONObject();
                    // Copies every bundle entry into a nested "params" object through
                    // JSONObject.put(String, Object). For example, a bundle {gameId=5} with key
                    // "k" gives {"action":"k","params":{"gameId":5}}. A non-finite double value in
                    // the bundle makes put throw, which aborts the whole action request.
                    for (String itemKey : bundle.keySet()) {
                        params.put(itemKey, bundle.get(itemKey));
                    }
                    actionParam.put("params", params);
                }
                // Added only after the JSON is complete, so a partly built action is never sent.
                repeatables.add(createRequest(ApiRequestType.ACTION_ADD, actionParam.toString(), null));
            } catch (JSONException e) {
                StatLogger.logException(e);
            }
        }
        // 2 获取等级
        repeatables.add(createRequest(ApiRequestType.GET_USER_LEVEL_INFO, null, null));
        // 3 获取金币数
        repeatables.add(createRequest(ApiRequestType.GET_USER_COIN_INFO, UserCoinInfo.getUserGoldCoinInfoParams().toString(), null));
        // 4 获取特权状态
        repeatables.add(createRequest(ApiRequestType.GET_USER_PRIVILEGE_INFO, null, null));
        // 5 查询任务的状态
        repeatables.add(createRequest(ApiRequestType.GET_USER_TASK_INFO, null, null));
        // Serial mode keeps the order in the list, which puts the action report ahead of the
        // level, coin, privilege and task reads that follow it.
        combineRequestInfo.combineMode = "serial";
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * 构造串行上传更新头像请求
     *
     * @param photoUrl 图片URL
     * @return CombineRequestInfo
     */
    public static CombineRequestInfo buildAvatarUploadRequests(String photoUrl) {
        // Two requests in serial order: the avatar update, then a GET_USER_INFO read with no
        // params, so the read comes after the update in the list.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();
        // 1 上传头像
        JSONObject params = new JSONObject();
        try {
            // A null photoUrl is passed straight to put. If put throws, the exception is logged
            // and the upload goes out with params "{}".
            params.put("avatar", photoUrl);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        // Serializes whatever params holds at this point, even if the put above failed.
        repeatables.add(createRequest(ApiRequestType.UPLOAD_AVATAR, params.toString(), null));
        // 2 获取用户信息
        repeatables.add(createRequest(ApiRequestType.GET_USER_INFO, null, null));
        combineRequestInfo.combineMode = "serial";
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * 构造串行更新用户资料请求
     *
     * @param profileGuideInfo 用户资料
     * @return CombineRequestInfo
     */
    public static CombineRequestInfo buildProfileUpdateRequests(UserProfileGuideInfo profileGuideInfo) {
        // Always builds three serial requests, in order: avatar, user name, gender. A null
        // profileGuideInfo does not skip any of them; it fills in defaults instead.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();
        // 1 上传头像
        JSONObject params = new JSONObject();
        try {
            // If profileGuideInfo is null, both URLs become empty strings. This block catches
            // Exception rather than JSONException, so anything the getters throw is also logged
            // here instead of escaping.
            params.put("photoUrl", profileGuideInfo == null ? "" : profileGuideInfo.getCustomAvatar());
            params.put("thumbnailsUrl", profileGuideInfo == null ? "" : profileGuideInfo.getCustomThumbnailAvatar());
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        repeatables.add(createRequest(ApiRequestType.HOME_MANAGEMENT_UPDATE_AVATAR, params.toString(), null));

        // 2 上传昵称
        JSONObject param1 = new JSONObject();
        try {
            param1.put("userName", profileGuideInfo == null ? "" : profileGuideInfo.getUserName());
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        repeatables.add(createRequest(ApiRequestType.UPDATE_USER_NAME, param1.toString(), null));

        // 3 更新性别
        JSONObject param2 = new JSONObject();
        try {
            // If profileGuideInfo is null, gender defaults to the number 2. Otherwise the value
            // from getGender() is sent unchanged.
            param2.put("gender", profileGuideInfo == null ? 2 : profileGuideInfo.getGender());
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        repeatables.add(createRequest(ApiRequestType.UPDATE_USER_INFO, param2.toString(), null));

        // Serial mode keeps the avatar, name and gender updates in the order they were added.
        combineRequestInfo.combineMode = "serial";
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * Builds the user-home batch. It holds eight requests when ucId is the signed-in user's ucid
     * and seven for anyone else, because GET_DEFAULT_INFO is only added for the own home. The UGC,
     * honor and KOL params always carry ucId. The basic-info, level/member and guild params get it
     * only for another user, so for the own home those requests fall back to whatever the server
     * applies when ucid is absent.
     */
    public static CombineRequestInfo buildUserHomeRequests(long ucId) {
        // 组合获取用户主页所需的信息
        JSONObject userInfoParam = new JSONObject();

        JSONObject universal = new JSONObject();

        JSONObject guild = new JSONObject();

        JSONObject copy = new JSONObject();

        JSONObject ugc = new JSONObject();

        JSONObject honor = new JSONObject();

        JSONObject kol = new JSONObject();

        JSONObject jsonObject = new JSONObject();

        try {

            // All puts share one try, and its empty catch means a failure part-way leaves the
            // later keys out while the requests are still built from whatever was filled in.
            userInfoParam.put("needAddress", true);
            userInfoParam.put("typeId", 1);
            userInfoParam.put("needUcidRegTime", true);
            userInfoParam.put("needBiggieFlag", true);
            userInfoParam.put("needRemarkFlag", false);

            universal.put("typeId", 1);
            // homeSwitchOff is set to true on the user-info, universal, guild and copy objects,
            // but not on the ugc, honor or kol objects.
            userInfoParam.put("homeSwitchOff", true);
            guild.put("homeSwitchOff", true);
            universal.put("homeSwitchOff", true);
            copy.put("homeSwitchOff", true);

            // The comment business types sent with the UGC request are fixed at 1 and 3, in that
            // order.
            JSONArray typeIds = new JSONArray();
            typeIds.put(1);
            typeIds.put(3);
            ugc.put("ucid", ucId);
            ugc.put("commentBizTypes", typeIds);

            honor.put("ucid", ucId);

            kol.put("ucid", ucId);

            jsonObject.put("type", 1501);

            RequestHelper.wrapResponse(0, null, null, jsonObject);

            // Compares against the current ucid. For example, with signed-in ucid 100: ucId 100
            // adds no ucid keys here, while ucId 200 adds "ucid":200 to guild, userInfoParam and
            // universal.
            if (ucId != AccountManagerProvider.getInstance().getUcid()) {
                guild.put("ucid", ucId);
                userInfoParam.put("ucid", ucId);
                universal.put("ucid", ucId);
            }
        } catch (JSONException e) {
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();
        // Each params object is serialized when its request is created, so later changes to these
        // objects would not reach requests already added.
        repeatables.add(createRequest(ApiRequestType.GET_USER_INFO, userInfoParam.toString(), null));
        // The same universal JSON, with typeId 1, homeSwitchOff and possibly ucid, is sent to both
        // the level and the member endpoints.
        repeatables.add(createRequest(ApiRequestType.GET_USER_LEVEL_INFO, universal.toString(), null));
        repeatables.add(createRequest(ApiRequestType.GET_USER_MEMBER_INFO, universal.toString(), null));
        repeatables.add(createRequest(ApiRequestType.GET_USER_GUILD, guild.toString(), null));
        // getUcid() is read again here, separately from the check above. The copy request is only
        // added for the signed-in user's own home.
        if (ucId == AccountManagerProvider.getInstance().getUcid()) {
            repeatables.add(createRequest(ApiRequestType.GET_DEFAULT_INFO, copy.toString(), null));
        }
        // ugc, honor and kol always include ucId, whether it is the own home or another user's.
        repeatables.add(createRequest(ApiRequestType.GET_UGC_INFO, ugc.toString(), null));
        repeatables.add(createRequest(ApiRequestType.GET_HONOR_INFO, honor.toString(), null));
        repeatables.add(createRequest(ApiRequestType.GET_KOL_INFO, kol.toString(), null));
        combineRequestInfo.combineRequestInfos = repeatables;

        return combineRequestInfo;
    }

    /**
     * Builds one or two requests. GET_USER_RELATION_INFO is always sent; when ucId is not the
     * signed-in user's, GET_USER_REMARK follows with targetUcid.
     */
    public static CombineRequestInfo buildUserRelationRequests(long ucId, int recommend) {
        JSONObject relationParam = new JSONObject();
        JSONObject remark = new JSONObject();

        try {
            // The recommend int is passed through unchanged as needRecommendList.
            relationParam.put("needRecommendList", recommend);
            // For the own ucid, targetUcid is left out, so the relation request carries only
            // needRecommendList.
            if (ucId != AccountManagerProvider.getInstance().getUcid()) {
                relationParam.put("targetUcid", ucId);
                remark.put("targetUcid", ucId);
            }
        } catch (JSONException e) {
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();

        // relationParam is the only object built above that is turned into a request here.
        repeatables.add(createRequest(ApiRequestType.GET_USER_RELATION_INFO, relationParam.toString(), null));

        // The remark request's params are built in a new object through DensityUtil.safePut, for
        // example {"targetUcid":200} when ucId is 200.
        if (ucId != AccountManagerProvider.getInstance().getUcid()) {
            JSONObject params = new JSONObject();
            DensityUtil.safePut(params, "targetUcid", ucId);
            repeatables.add(createRequest(ApiRequestType.GET_USER_REMARK, params.toString(), null));
        }
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * Builds four requests from one list of ids. gameIds must be non-null with no null elements,
     * because the loop iterates it and unboxes each element with intValue().
     */
    public static CombineRequestInfo buildGameListRequests(List<Integer> gameIds) {
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();

        JSONArray gids = new JSONArray();
        // Keeps the caller's order and any duplicates. For example, [10, 20] gives
        // {"gameIds":[10,20]}. An empty list gives an empty array, and the requests are still
        // built.
        for (Integer gameId : gameIds) {
            gids.put(gameId.intValue());
        }
        // 1 获取游戏名称
        JSONObject listParams = new JSONObject();
        try {
            listParams.put("gameIds", gids);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        // The same serialized listParams is reused by the tab request and the bought-user request
        // below.
        repeatables.add(createRequest(ApiRequestType.GET_GAME_LIST_BY_GAME_ID, listParams.toString(), null));

        // 2 获取游戏tab数据
        repeatables.add(createRequest(ApiRequestType.GET_GAME_TABS, listParams.toString(), null));

        // 3 获取用户关注游戏列表
        JSONObject userInterestGameList = new JSONObject();
        try {
            // The type is sent as the string "1", not as a number.
            userInterestGameList.put("type", "1");
        } catch (JSONException e) {
        }
        repeatables.add(createRequest(ApiRequestType.GET_USER_INTEREST_GAME, userInterestGameList.toString(), null));

        // 4 获取游戏礼包购买人数
        repeatables.add(createRequest(ApiRequestType.GAME_ALL_BOUGHT_USER_INFO, listParams.toString(), null));

        // Order in the list: game list, tabs, followed games, bought-user info.
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * Builds the score request and the evaluation-summary request for one game; both carry
     * {"gameId":gameId}.
     */
    public static CombineRequestInfo buildGameScoreRequests(int gameId) {
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();
        try {
            // 1 获取游戏评分
            JSONObject param = new JSONObject();
            param.put("gameId", gameId);
            repeatables.add(createRequest(ApiRequestType.GET_COMMENT_SCORE, param.toString(), null));

            // 2 获取游戏评分总结
            JSONObject param2 = new JSONObject();
            param2.put("gameId", gameId);
            // Paging for the summary is built by RequestHelper.buildPageJson from 1, 1 and an
            // empty string. Both puts are inside one try, so a failure there would leave out every
            // request not yet added.
            repeatables.add(createRequest(ApiRequestType.GET_EVALUATION_SUMMARY, param2.toString(), RequestHelper.buildPageJson(1, 1, "").toString()));

        } catch (JSONException e) {
        }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * Builds the event list page, plus a recommended-games request only on the first page. For
     * example, start=1 gives two requests with the recommended one first, while start=2 gives only
     * GAME_EVENT_LIST paged with (2, size).
     */
    public static CombineRequestInfo buildGameEventRequests(int recommendType, int gtype, int day, int iday, int start, int size) {
        JSONObject recommendEventParams = new JSONObject();
        JSONObject widgetEventParam = new JSONObject();
        // A single {"flag":0} object is nested in both the recommend and the widget params, so
        // both strings embed the same content.
        JSONObject response = new JSONObject();
        try {
            response.put("flag", 0);
            // The recommend params are filled only when start equals 1. The same condition decides
            // below whether the request that uses them is added.
            if (start == 1) {
                recommendEventParams.put("type", recommendType);
                recommendEventParams.put("hasEvent", true);
                recommendEventParams.put("response", response);
            }

            widgetEventParam.put("type", gtype);
            widgetEventParam.put("startDay", day);
            widgetEventParam.put("period", iday);
            widgetEventParam.put("response", response);
        } catch (JSONException e) {
        }

        ArrayList<CombineRequest> requestArrayList = new ArrayList<CombineRequest>();
        // The recommended-games page is fixed at buildPageJson(1, 5, ""), whatever the caller
        // passes for start and size.
        if (start == 1) {
            requestArrayList.add(createRequest(ApiRequestType.GET_RECOMMEND_GAME_INFO,
                    recommendEventParams.toString(),
                    RequestHelper.buildPageJson(1, 5, "").toString()));
        }
        // Only this request uses the caller's start and size. gtype, day and iday go in as type,
        // startDay and period.
        requestArrayList.add(createRequest(ApiRequestType.GAME_EVENT_LIST,
                widgetEventParam.toString(),
                RequestHelper.buildPageJson(start, size, "").toString()));

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = requestArrayList;
        return combineRequestInfo;
    }

    /**
     * Builds the whole game-detail batch for one gameId: twenty-six requests, all assembled before
     * the list is made. The numbered notes beside each add are not in sequence, so go by the list
     * order. A JSONException in the shared try would leave every object after the failing put
     * unfilled, and those requests would still be sent.
     */
    public static CombineRequestInfo buildGameDetailRequests(int gameId) {
        // 需要组合获取的请求
        // 游戏基础信息
        // game.basic.data.getDetail
        JSONObject gameDetailParams = new JSONObject();
        JSONObject previewParam = new JSONObject();
        JSONObject noticeParam = new JSONObject();
        JSONObject recharge = new JSONObject();
        JSONObject image = new JSONObject();
        JSONObject tag = new JSONObject();

        JSONObject eventParam = new JSONObject();
        JSONObject gameEventParam = new JSONObject();
        JSONObject liveParam = new JSONObject();
        JSONObject videoParam = new JSONObject();
        JSONObject articeParam = new JSONObject();
        JSONObject tagParams = new JSONObject();
        JSONObject gradeParams = new JSONObject();
        // 评价汇总
        JSONObject isEvaluated = new JSONObject();
        // 评分
        JSONObject audienceReview = new JSONObject();
        JSONObject playListItems = new JSONObject();
        JSONObject hotUserParams = new JSONObject();
        JSONObject gameTabsParams = new JSONObject();
        JSONObject playListParams  = new JSONObject();
        JSONObject extraParams = new JSONObject();
        JSONObject gameBoardParams = new JSONObject();
        JSONObject gzoneThreadsParams = new JSONObject();
        JSONObject gameDetailExInfoParams = new JSONObject();
        JSONObject shareUrlParams = new JSONObject();
        JSONObject freeListParams = new JSONObject();
        JSONObject freeListAnotherParams = new JSONObject();
        try {
            // RequestHelper.wrapResponse is called on the detail, recharge, grade, image and tag
            // objects before they are serialized, but not on the preview, notice or other objects.
            gameDetailParams.put("gameId", gameId);
            gameDetailParams.put("checkBiuBiuGame", true);
            RequestHelper.wrapResponse(0, null, null, gameDetailParams);
            previewParam.put("gameId", gameId);

            noticeParam.put("gameId", gameId);
            noticeParam.put("account", 2);
            noticeParam.put("fcount", 0);

            recharge.put("gameId", gameId);
            RequestHelper.wrapResponse(0, null, null, recharge);

            gradeParams.put("gameId", gameId);
            RequestHelper.wrapResponse(0, null, null, gradeParams);

            image.put("gameId", gameId);
            image.put("isNeedGameVideo", false);
            RequestHelper.wrapResponse(0, null, null, image);

            tag.put("gameId", gameId);
            RequestHelper.wrapResponse(0, null, null, tag);

            // Future events use type 2 and past events use type 1. Both go to the same
            // game.event.getListByGameId endpoint and are told apart by their aliases, 60 and 61.
            eventParam.put("gameId", gameId);
            eventParam.put("type", 2);

            gameEventParam.put("gameId", gameId);
            gameEventParam.put("type", 1);

            liveParam.put("gameId", gameId);

            videoParam.put("gameId", gameId);
            // The video request sends a fixed fid of 13 along with the gameId.
            videoParam.put("fid", 13);

            articeParam.put("gameId", gameId);
            articeParam.put("type", 4);

            tagParams.put("gameId", gameId);

            // The category ids are sent in exactly this order: 2, 3, 4, 14, 13.
            JSONArray cateIds = new JSONArray();
            cateIds.put(2);
            cateIds.put(3);
            cateIds.put(4);
            cateIds.put(14);
            cateIds.put(13);
            tagParams.put("cateIds", cateIds);

            isEvaluated.put("gameId", gameId);

            audienceReview.put("gameId", gameId);

            playListItems.put("gameId", gameId);
            playListItems.put("orderby", 1);
            playListItems.put("ver", 2);
            playListItems.put("replyCount", 0);

            playListParams.put("gameId", gameId);

            hotUserParams.put("gameId", gameId);
            hotUserParams.put("isReturnAll", false);

            // Wraps the single gameId in a one-element JSON array, for example [42]. Both the tabs
            // request (with typeId 2) and the share-URL request use it as gameIds.
            List<Integer> gameList = new ArrayList<>();
            gameList.add(gameId);
            JSONArray gids = new JSONArray();
            for (Integer id : gameList) {
                gids.put(id);
            }
            gameTabsParams.put("gameIds", gids);
            gameTabsParams.put("typeId", 2);

            extraParams.put("gameId", gameId);

            // This request spells the key "gameid" in lower case, unlike the "gameId" used by the
            // other params, and adds platform 2.
            gameBoardParams.put("gameid", gameId);
            gameBoardParams.put("platform", 2);

            gzoneThreadsParams.put("gameId", gameId);

            gameDetailExInfoParams.put("gameId", gameId);

            shareUrlParams.put("gameIds", gids);

            // The free-list params name the columns to return and filter on gameId, with the value
            // sent as a string. For gameId 42 this gives
            // {"freeListId":1196,"filterFields":[{"filterName":"gameId","filterValue":"42"}],"names":["gameId","gameName","tipText","jumpUrl"]}.
            freeListParams.put("freeListId", 1196);
            String[] jsonArrayne = {"gameId", "gameName", "tipText", "jumpUrl"};
            JSONArray jsonArray = new JSONArray();
            for (String name : jsonArrayne) {
                jsonArray.put(name);
            }
            JSONArray nw = new JSONArray();
            JSONObject ob = new JSONObject();
            ob.put("filterName", "gameId");
            ob.put("filterValue", String.valueOf(gameId));
            nw.put(0, ob);
            freeListParams.put("filterFields", nw);
            freeListParams.put("names", jsonArray);

            // Same shape as the first free list, but with list id 1201 and the column names
            // gameId, qqGroupName, qqGroupNum and qqGroupKey.
            freeListAnotherParams.put("freeListId", 1201);
            String[] jsonArrayList = {"gameId", "qqGroupName", "qqGroupNum", "qqGroupKey"};
            JSONArray newJsonList = new JSONArray();
            for (String name : jsonArrayList) {
                newJsonList.put(name);
            }
            JSONArray nwnw = new JSONArray();
            JSONObject objt = new JSONObject();
            objt.put("filterName", "gameId");
            objt.put("filterValue", String.valueOf(gameId));
            nwnw.put(0, objt);
            freeListAnotherParams.put("filterFields", nwnw);
            freeListAnotherParams.put("names", newJsonList);
        } catch (JSONException e) {
        }

        // The image object is sent unchanged to both GET_GAME_VIDEO_IMAGE_INFO and
        // GET_GAME_IMAGE_INFO. The paging sizes passed to buildPageJson differ per section, such
        // as 2 notices, 50 tags, 10 events each, 3 live items and 6 videos.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();
        // 1 详情数据信息
        repeatables.add(createRequest(ApiRequestType.GET_GAME_BASE_INFO, gameDetailParams.toString(), null));
        // 2 获取游戏简介信息
        repeatables.add(createRequest(ApiRequestType.GET_GAME_PREVIEW_INFO, previewParam.toString(), null));
        // 3 获取通知信息
        repeatables.add(createRequest(ApiRequestType.GET_NOTICE_INFO, noticeParam.toString(), RequestHelper.buildPageJson(1, 2, "").toString()));
        // 4 充值返利
        repeatables.add(createRequest(ApiRequestType.GET_RECHARGE_INFO, recharge.toString(), null));
        // 5 获取视频和截图信息
        repeatables.add(createRequest(ApiRequestType.GET_GAME_VIDEO_IMAGE_INFO, image.toString(), null));
        // 23 截图
        repeatables.add(createRequest(ApiRequestType.GET_GAME_IMAGE_INFO, image.toString(), null));
        // 24 获取游戏标签信息
        repeatables.add(createRequest(ApiRequestType.GET_GAME_TAG_INFO, tag.toString(), RequestHelper.buildPageJson(1, 50, "").toString()));
        // 6 最新活动
        repeatables.add(createRequest(ApiRequestType.GET_GAME_EVENTS_FUTURE, eventParam.toString(), RequestHelper.buildPageJson(1, 10, "").toString()));
        // 7 过往活动
        repeatables.add(createRequest(ApiRequestType.GET_GAME_EVENTS_PAST, gameEventParam.toString(), RequestHelper.buildPageJson(1, 10, "").toString()));
        // 8 直播
        repeatables.add(createRequest(ApiRequestType.GET_GAME_LIVE, liveParam.toString(), RequestHelper.buildPageJson(1, 3, "").toString()));
        // 9 视频
        repeatables.add(createRequest(ApiRequestType.GET_GAME_VIDEO, videoParam.toString(), RequestHelper.buildPageJson(1, 6, "").toString()));
        // 10 攻略
        repeatables.add(createRequest(ApiRequestType.GET_ARTICAL_INFO, articeParam.toString(), RequestHelper.buildPageJson(1, 3, "").toString()));
        // 11 攻略分类标签
        repeatables.add(createRequest(ApiRequestType.GET_ARTICAL_TAG, tagParams.toString(), null));
        // 12 评价汇总
        repeatables.add(createRequest(ApiRequestType.GET_EVALUATION_SUMMARY, isEvaluated.toString(), RequestHelper.buildPageJson(1, 1, "").toString()));
        // 13 评分
        repeatables.add(createRequest(ApiRequestType.GET_COMMENT_SCORE, audienceReview.toString(), null));
        // 14 大家评论
        repeatables.add(createRequest(ApiRequestType.GET_GAME_COMMENT, playListItems.toString(), RequestHelper.buildPageJson(1, 3, "").toString()));
        // 15 游戏单
        repeatables.add(createRequest(ApiRequestType.GET_PLAY_LIST_ITEM, playListParams.toString(), RequestHelper.buildPageJson(1, 2, "").toString()));
        // 19 获取角色截图信息
        repeatables.add(createRequest(ApiRequestType.GET_PLAYER_IMG_INFO, hotUserParams.toString(), RequestHelper.buildPageJson(1, 1, "").toString()));
        // 20 游戏tabs
        repeatables.add(createRequest(ApiRequestType.GET_GAME_TABS, gameTabsParams.toString(), null));
        // 21 游戏附加项
        repeatables.add(createRequest(ApiRequestType.GET_GAME_EXTRA_ITEM, extraParams.toString(), null));
        // 22 俱乐部版块
        repeatables.add(createRequest(ApiRequestType.GET_GAME_BOARD, gameBoardParams.toString(), null));
        // 23 游戏Gzone帖子
        repeatables.add(createRequest(ApiRequestType.GET_GZONE_THREADS, gzoneThreadsParams.toString(), null));
        // 25 获取游戏信息
        repeatables.add(createRequest(ApiRequestType.GET_GAME_DETAIL_EX_INFO, gameDetailExInfoParams.toString(), null));
        // 26 获取分享链接
        repeatables.add(createRequest(ApiRequestType.GET_SHARE_URL, shareUrlParams.toString(), null));
        // 27 免费列表
        repeatables.add(createRequest(ApiRequestType.GET_FREE_LIST, freeListParams.toString(), null));
        // Last in the list, right after GET_FREE_LIST. The two share a URI and differ only by
        // alias and freeListId.
        repeatables.add(createRequest(ApiRequestType.GET_FREE_LIST_ANOTHER, freeListAnotherParams.toString(), null));
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * Both forum requests share one params string: fid plus the signed-in user's ucid, read from
     * AccountManagerProvider rather than passed in.
     */
    public static CombineRequestInfo buildForumRequests(int fid) {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("fid", fid);
            requestParams.put("ucid", AccountManagerProvider.getInstance().getUcid());
        } catch (JSONException e) {
            StatLogger.logError(e.toString());
        }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> repeatables = new ArrayList<CombineRequest>();
        // 1 获取论坛信息
        repeatables.add(createRequest(ApiRequestType.FORUM_INFO, requestParams.toString(), null));
        // 2 是否订阅论坛
        repeatables.add(createRequest(ApiRequestType.FORUM_IS_SUBSCRIBE_FORUM, requestParams.toString(), null));
        // Order in the list: forum info first, then the subscription check.
        combineRequestInfo.combineRequestInfos = repeatables;
        return combineRequestInfo;
    }

    /**
     * Builds the comment request and the supporter-list request, with the game's base info between
     * them when needGameName is true. That is three requests when it is true and two when it is
     * false.
     */
    public static CombineRequestInfo buildCommentRequests(int gameId, int commentId, boolean needGameName) {
        JSONObject commentParams = new JSONObject();
        JSONObject gameParams = new JSONObject();
        JSONObject supportParams = new JSONObject();
        try {
            commentParams.put("commentId", commentId);
            gameParams.put("gameId", gameId);
            // wrapResponse is applied to the game params only; the comment and supporter params
            // hold just commentId.
            RequestHelper.wrapResponse(0, null, null, gameParams);
            supportParams.put("commentId", commentId);
        } catch (JSONException e) {
        }
        ArrayList<CombineRequest> requestArrayList = new ArrayList<CombineRequest>();
        requestArrayList.add(createRequest(ApiRequestType.GET_COMMENT_BY_ID, commentParams.toString(), null));
        // When this is false, gameParams is still built but not sent, so gameId has no effect on
        // the batch.
        if (needGameName) {
            requestArrayList.add(createRequest(ApiRequestType.GET_GAME_BASE_INFO, gameParams.toString(), null));
        }
        // The supporter list is always last, whether or not the game-info request was added.
        requestArrayList.add(createRequest(ApiRequestType.GET_SUPPORT_LIST, supportParams.toString(), null));
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = requestArrayList;
        return combineRequestInfo;
    }
}
