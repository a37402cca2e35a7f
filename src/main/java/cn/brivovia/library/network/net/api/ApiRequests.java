/*
 * Static factory methods that each build one configured Request for the client's server API,
 * without sending it. Each method creates a fresh Request from a numeric request type and sets the
 * path it is routed to. It then chooses memory, data and time-based caching, and whether forcing
 * is enabled, and puts the parameters the server expects. Methods share no state, so they can be
 * called in any order. Several requests target "/combine" and differ only by type and parameters,
 * and list-valued parameters are first turned into JSON text. One method returns a
 * GamePriceOperation instead of a Request.
 */
package cn.brivovia.library.network.net.api;

import android.os.Build;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameInfoConstants;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.ngdid.DeviceUtil;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.library.util.DensityUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求构造器
 * 
 */
public abstract class ApiRequests {
    // --- game info ---

    /**
     * 根据包名获取gameId
     * 
     * @param pkgName
     * @param versionCode
     * @param signMd5
     * @return
     */
    public static Request getGameIdForPkg(String pkgName, int versionCode, String signMd5) {
        // Type 1401 is paired with its own path. Memory caching is switched on and the cache time
        // is set to 5 * 60 = 300, unlike getGameDetail, which turns memory caching off.
        Request request = new Request(1401);
        request.setRequestPath("/api/game.basic.getGameIdForPkg");
        request.setCacheTime(5 * 60);
        request.setMemoryCacheEnabled(true);

        // The package is described by three values together, all put under keys from
        // GameInfoConstants: its name, its version code (as an int) and its signature digest text.
        request.put(GameInfoConstants.PARAM_PKG_NAME, pkgName);
        request.put(GameInfoConstants.PARAM_VERSION_CODE, versionCode);
        request.put(GameInfoConstants.PARAM_SIGN_MD5, signMd5);

        return request;
    }

    /**
     * 获取升级应用列表
     * 
     * @param pkgList [[packageName, versionCode],[],[]]
     * @return
     */
    public static Request getUpdatableApps(String pkgList) {
        // Only the cache time of 300 is set here, and memory caching is left at the Request
        // default. pkgList is put as one already-serialised string, for example "[[\"a.b\",3]]",
        // rather than being built from a list.
        Request request = new Request(1201);
        request.setRequestPath("/api/game.basic.getUpdatableApps");
        request.setCacheTime(5 * 60);
        request.put("gameUpdateInfos", pkgList);
        return request;
    }

    /**
     * The upgrade check of installed games (type 1201, see getUpdatableApps); gameUpdateInfos is
     * a JSON array of {pkgName, versionCode, gameId, ch}.
     */
    public static Request createGameUpgradeRequest(String gameUpdateInfos) {
        // Only delegates, so both method names produce an identical type-1201 request with the
        // same caching.
        return getUpdatableApps(gameUpdateInfos);
    }

    /**
     * 根据游戏ID获取游戏详情
     * 
     * @param gameId
     * @return
     */
    public static Request getGameDetail(String gameId, boolean requestForce) {
        // requestForce is handed straight to setForceRequestEnabled. Memory caching is turned off
        // explicitly while the cache time is still set to 300.
        Request request = new Request(2301);
        request.setRequestPath("/api/game.basic.data.getDetail");
        request.setForceRequestEnabled(requestForce);

        request.setCacheTime(5 * 60);
        request.setMemoryCacheEnabled(false);

        request.put(GameDetailParams.GAME_ID, gameId);
        return request;
    }

    /**
     * The price of a pay-first game (its detail entry, whose "sale" part holds the current price
     * and promotion); the game comes back under "game".
     */
    public static cn.brivovia.library.network.net.operation.RequestOperation buildGamePriceRequest(String gameId, boolean requestForce) {
        // Returns an operation object rather than a Request, so building the actual request,
        // including how requestForce is applied, is done by GamePriceOperation.
        return new cn.brivovia.library.network.net.operation.GamePriceOperation(gameId, requestForce);
    }

    // --- operation ---

    /**
     * 注册活动推送条目
     * 
     * @param sceneId
     * @param dataGram
     * @param challengeData
     */
    public static Request registerActivity(String sceneId, String content, String imei,
            String captcha,
            String captchaId, String dataGram, String challengeData) {
        // No cache settings are changed, so the Request defaults apply, and no argument is checked
        // before it is put. captchaId is sent under the key "captchaKey", the same key
        // verifyCaptcha uses.
        Request request = new Request(3901);
        request.setRequestPath("/api/op.ka.activity.register");

        request.put("sceneId", sceneId);
        request.put("content", content);
        request.put("imei", imei);
        request.put("captcha", captcha);
        request.put("captchaKey", captchaId);
        request.put("dataGram", dataGram);
        request.put("challengeData", challengeData);
        return request;
    }

    /**
     * 获取活动推送条目
     * 
     * @param sceneId
     * @param imei
     * @param captcha
     * @param captchaId
     * @param productId
     * @param installType
     * @param dataGram
     * @param challengeData
     */
    public static Request getActivity(String sceneId, String imei, String captcha, String captchaId,
                                      String productId,
                                      int installType, String dataGram, String challengeData) {
        // productId is sent under the key "roleInfo" and captchaId under "captchaKey". installType
        // goes in as an int and the other values as strings.
        Request request = new Request(4101);
        request.setRequestPath("/api/op.ka.activity.get");

        request.put("roleInfo", productId);
        request.put("sceneId", sceneId);
        request.put("imei", imei);
        request.put("captcha", captcha);
        request.put("captchaKey", captchaId);
        request.put("installType", installType);
        request.put("dataGram", dataGram);
        request.put("challengeData", challengeData);
        return request;
    }

    // --- common ---

    /**
     * 日志统计上报
     * 
     * @param statData
     * @param logNums
     */
    public static Request logStat(String statData, String logNums) {
        // Besides the caller's stat data and ids, three device values are added when the request
        // is built: a fixed systemVersion of "3", the platform API level as text (for example "30"
        // on SDK 30), and the device id from DeviceUtil.
        Request request = new Request(5401);
        request.setRequestPath("/api/client.log.stat");

        request.put("business_stat_data", statData);
        request.put("business_stat_ids", logNums);
        request.put("systemVersion", "3");
        request.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
        request.put("did", DeviceUtil.getDeviceId());
        return request;
    }

    // --- client ---

    /**
     * 上传应用列表
     * 
     * @param jsonArray
     * @return
     */
    public static Request uploadAppList(String jsonArray) {
        // jsonArray is already JSON text and is put under "data" unchanged. No cache settings are
        // touched.
        Request request = new Request(8001);
        request.setRequestPath("/api/client.upload.applist");

        request.put("data", jsonArray);
        return request;
    }

    /**
     * 上传客户端信息
     * 
     * @param imsi
     * @param version
     * @return
     */
    public static Request uploadInfo(String imsi, String version, int initState) {
        // version goes under the key "build", and initState is put as an int.
        Request request = new Request(8002);
        request.setRequestPath("/api/client.upload.info");

        request.put("imsi", imsi);
        request.put("build", version);
        request.put("initState", initState);
        return request;
    }

    /**
     * 获取开机动画列表
     * 
     * @return
     */
    public static Request getSplashList() {
        // Takes no parameters and changes no cache settings.
        Request request = new Request(8004);
        request.setRequestPath("/api/client.basic.getSplashList");
        return request;
    }

    // --- combine ---

    /**
     * 构造合并请求
     * 
     * @return
     */
    public static Request buildCombineRequest() {
        // The body is a CombineRequestInfo whose entries come from
        // CombineRequestBuilder.buildUserInfoRequests(), so the contents of this combined call are
        // set by that builder, not by the caller.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = CombineRequestBuilder.buildUserInfoRequests();

        Request request = new Request(10012);
        request.setRequestPath("/combine");
        // The whole object, not a string, is put under "server_request_info". createCombineRequest
        // uses the same key with type 70004.
        request.put("server_request_info", combineRequestInfo);

        return request;
    }

    // --- forum ---

    /**
     * 获取论坛消息列表
     * 
     * @param fid
     * @return
     */
    public static Request getForumMsgList(int fid) {
        // fid is the only parameter, and the cache settings stay at the Request defaults.
        Request request = new Request(12003);
        request.setRequestPath("/api/forum.msg.getForumMsgList");
        request.put("fid", fid);

        return request;
    }

    /**
     * 获取论坛帖子列表
     * 
     * @param gameId
     * @param fid
     * @param typeId
     * @return
     */
    public static Request getForumDisplay(long gameId, int fid, int maxTid, String ucid,
                                          int enterType,
                                          boolean hasUcid, int typeId, int digest, boolean forbidIstop) {
        Request request = new Request(12004);
        request.setRequestPath("/api/forum.client.forumDisplay");
        request.put("gameId", gameId);
        request.put("fid", fid);
        request.put("typeId", maxTid);
        request.put("typeType", ucid);
        request.put("sortType", enterType);
        // disableIsTop is sent as true on every call, whatever the arguments are.
        request.put("disableIsTop", true);
        request.put("page", typeId);
        request.put("size", digest);
        request.put("bundle_key_load_more", forbidIstop);

        return request;
    }

    // --- guild ---
    /**
     * 公会自定义身份列表 部长
     * 
     * @param guildId 部组ID
     * @param subNavs 部组列表
     * @return
     */
    public static Request setAdminTitles(long guildId, Map<Integer, String> subNavs) {
        // Each map entry becomes one {level, title} object in a JSON array, in the map's iteration
        // order. For example, {1:"Lead"} gives [{"level":1,"title":"Lead"}]. The array is then
        // sent as a string under "list".
        Request request = new Request(50033);
        request.setRequestPath("/api/guild.basic.setAdminTitles");
        request.put("guildId", guildId);

        JSONArray jsonArray = new JSONArray();
        // An empty map yields "[]". A null map throws here, before any request is returned.
        for (Map.Entry<Integer, String> entry : subNavs.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            DensityUtil
                    .putJsonValue(jsonObject, "level", entry.getKey());
            DensityUtil.putJsonValue(jsonObject, "title",
                    entry.getValue());
            jsonArray.put(jsonObject);
        }

        request.put("list", jsonArray.toString());
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setCacheTime(5 * 60);
        return request;
    }

    /**
     * 公会自定义成员身份列表
     * 
     * @param guildId 公会ID
     * @param subNavs 自定义信息列表
     * @return
     */
    public static Request setMemberTitles(long guildId, Map<Integer, String> subNavs) {
        // Built the same way as setAdminTitles, differing only in type 50035 and path. If the
        // {level, title} shape changes, the two loops need the same change.
        Request request = new Request(50035);
        request.setRequestPath("/api/guild.basic.setMemberTitles");
        request.put("guildId", guildId);

        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<Integer, String> entry : subNavs.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            DensityUtil
                    .putJsonValue(jsonObject, "level", entry.getKey());
            DensityUtil.putJsonValue(jsonObject, "title",
                    entry.getValue());
            jsonArray.put(jsonObject);
        }

        request.put("list", jsonArray.toString());
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setCacheTime(5 * 60);
        return request;
    }

    /**
     * 根据请求路径创建请求
     * 
     * @param proxyRequestUrl
     * @return
     */
    public static Request createRequest(String proxyRequestUrl) {
        // Only delegates to createRequestForPath, so both methods produce the same type-11003
        // request.
        return createRequestForPath(proxyRequestUrl);
    }

    public static Request createRequestForPath(String proxyRequestUrl) {
        // The whole path comes from the caller. The returned Request carries no parameters and no
        // cache changes, so any parameters must be put on it afterwards.
        Request request = new Request(11003);
        request.setRequestPath(proxyRequestUrl);

        return request;
    }

    /**
     * 获取小黑名单列表
     * 
     * @param guildId 当前公会id
     * @param pageId pageId
     * @param size 多少条
     * @return
     */
    public static Request listBlacklist(long guildId, int pageId, int size) {
        Request request = new Request(50010);
        request.setRequestPath("/api/guild.member.listBlacklist");
        // guildId is sent as a decimal string here, as in deleteMembers, whereas most other guild
        // requests put it as a long.
        request.put("guildId", String.valueOf(guildId));
        request.put("page", pageId);
        request.put("size", 10);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 删除公会成员
     * 
     * @param guildId 公会ID
     * @param ucidList 成员ID列表
     * @param needSendMsg 是否加入小黑名单
     * @return
     */
    public static Request deleteMembers(long guildId, List<Long> ucidList, boolean needSendMsg) {
        Request request = new Request(50012);
        request.setRequestPath("/api/guild.member.mng.delete");
        request.put("guildId", String.valueOf(guildId));

        // Each ucid becomes one number in a JSON array that is sent as text; for example, [1001,
        // 1002] becomes "[1001,1002]". An empty list gives "[]".
        JSONArray jsonArray = new JSONArray();
        for (Long i : ucidList) {
            jsonArray.put(i);
        }

        request.put("ucidList", jsonArray.toString());
        // The boolean is sent as 1 for true and 0 for false.
        request.put("isAddToBlacklist", needSendMsg ? 1 : 0);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 获取公会详情
     * 
     * @param guildId 公会ID
     * @return
     */
    public static Request getGuildInfo(long guildId) {
        // Uses the same type 50058 and "/combine" path as getGuildInfoForUser, but with both
        // caches off and no ucid parameter.
        Request request = new Request(50058);
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        return request;
    }

    /**
     * 获取公会详情(cache)
     *
     * @param guildId      公会ID
     * @param isUserLogin  用户是否已登录
     * @param requestForce 请求的数据要通过网络获取
     * @return
     */
    public static Request getGuildInfoForUser(long guildId, boolean isUserLogin, boolean requestForce) {
        // Both caches are on with a cache time of 24 * 60 * 60 = 86400, and requestForce is
        // forwarded to setForceRequestEnabled. The current account's ucid is read from
        // AccountManagerProvider at build time, so it reflects the account at the moment the
        // request is created.
        Request request = new Request(50058);
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        request.setForceRequestEnabled(requestForce);
        request.setCacheTime(24 * 60 * 60);
        request.put("guildId", guildId);
        request.put("ucid", AccountManagerProvider.getInstance().getUcid());
        return request;
    }

    // --- guild group ---
    /**
     * 列出公会所有部组
     * 
     * @param guildId
     * @param pageInfo
     * @return
     */
    public static Request getGuildGroupList(long guildId, int pageInfo) {
        // pageInfo is an int and is sent as "type", not as paging data. getGuildGroupListWithPages
        // uses the same path under type 50045 and adds page and size.
        Request request = new Request(50009);
        request.setRequestPath("/api/guild.group.basic.guildGroupList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("type", pageInfo);
        return request;
    }

    /**
     * 搜索公会成员
     * 
     * @param guildId
     * @param queryString
     * @param isUserLogin
     * @return
     */
    public static Request searchGuildMembers(long guildId, String queryString, int isUserLogin, int pageInfo) {
        Request request = new Request(50013);
        request.setRequestPath("/api/guild.member.search");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("keyword", queryString);
        request.put("page", isUserLogin);
        request.put("size", pageInfo);
        return request;
    }

    /**
     * 获取会员列表(全部以及根据标签分类)
     * 
     * @param guildId 公会ID
     * @param typeId 标签ID
     * @param isUserLogin 用户是否登录
     * @param guildMemberSort
     * @param pageInfo
     * @param size
     * @return
     */
    public static Request getMemberListByType(final long guildId, int typeId, boolean isUserLogin, String guildMemberSort,
                                              int pageInfo, int size) {
        // Sent to "/combine" as type 50014. isUserLogin is put as a boolean under
        // "containsMyRoleTypes", and guildMemberSort is put under "commonUserSort".
        Request request = new Request(50014);
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("typeId", typeId);
        request.put("commonUserSort", guildMemberSort);
        request.put("containsMyRoleTypes", isUserLogin);
        request.put("page", pageInfo);
        request.put("size", 10);
        return request;
    }

    /**
     * 列出标签下所有成员列表
     * 
     * @param guildId 公会id
     * @param typeId 标签ID
     * @param size 每次加载多少条
     * @param pageInfo pageInfo
     * @return
     */
    public static Request getGuildMemberList(long guildId, int typeId, int size, int pageInfo) {
        Request request = new Request(50015);
        request.setRequestPath("/api/guild.member.list");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("typeId", typeId);
        request.put("page", size);
        request.put("size", pageInfo);
        return request;
    }

    /**
     * 搜索公会游戏
     * 
     * @param guildId 公会Id
     * @param kwds 关键字
     * @param pageInfo PageInfo
     * @return
     */
    public static Request searchGuildGames(long guildId, String kwds, PageInfo pageInfo) {
        Request request = new Request(50024);
        request.setRequestPath("/api/guild.game.searchGame");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("kwds", kwds);
        // A null pageInfo asks for page 1 with size 10. Otherwise the page is currPage + 1, so a
        // PageInfo at currPage 2 asks for page 3, which is the page after the current one.
        request.put("page", null == pageInfo ? 1 : pageInfo.currPage + 1);
        request.put("size", null == pageInfo ? 10 : pageInfo.size);
        return request;
    }

    /**
     * 公会待办统计
     * 
     * @param guildId 公会id
     * @param dateTime 最新的那一天的零点
     * @return
     */
    public static Request getGuildTodoStat(long guildId, long dateTime) {
        // dateTime is passed through unchanged as a long, with both caches off.
        Request request = new Request(50026);
        request.setRequestPath("/api/guild.todo.todoStat");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("dateTime", dateTime);
        return request;
    }

    /**
     * 校验公会独立入会密码是否正确
     * 
     * @param guildId 公会ID
     * @param password 密码
     * @return
     */
    public static Request validateGuildPassword(long guildId, String password) {
        // password is put exactly as given, whereas updateGuildPassword passes its passwords
        // through DensityUtil.encode first.
        Request request = new Request(50039);
        request.setRequestPath("/api/guild.password.validate");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        request.put("password", password);
        return request;
    }

    /**
     * 更新独立验证密码 旧密码为空时不上传
     * 
     * @param guildId 公会ID
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return
     */
    public static Request updateGuildPassword(long guildId, String oldPassword, String newPassword) {
        Request request = new Request(50040);
        request.setRequestPath("/api/guild.password.update");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("guildId", guildId);
        // The old password is added only when DensityUtil.isEmpty reports it as non-empty. A call
        // with an empty old password therefore sends newPassword alone.
        if (!DensityUtil.isEmpty(oldPassword)) {
            request.put("oriPassword", DensityUtil.encode(oldPassword));
        }
        // newPassword is encoded and put on every call, with no emptiness check.
        request.put("newPassword", DensityUtil.encode(newPassword));
        return request;
    }

    /**
     * 验证手机验证码是否正确
     * 
     * @param mobile 手机号
     * @param code code
     * @return
     */
    public static Request verifyMobileCode(String mobile, String code) {
        Request request = new Request(50042);
        request.setRequestPath("/api/user.verify.verifyMobileCode");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("mobile", mobile);
        request.put("code", code);
        return request;
    }

    /**
     * 获取验证码
     * 
     * @param mobile 手机号
     * @param needCheckMoibleExist 是否需要检测本号段是否存在
     * @return
     */
    public static Request sendVerifyCode(String mobile, int needCheckMoibleExist) {
        Request request = new Request(50043);
        request.setRequestPath("/api/user.verify.sendVerifyCode");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("mobile", mobile);
        request.put("needCheckMoibleExist", 0);
        return request;
    }

    /**
     * 列出公会所有部组
     * 
     * @param guildId 公会ID
     * @param channelId 频道ID
     * @param page
     * @param size
     * @return
     */
    public static Request getGuildGroupListWithPages(long guildId, int channelId, int page, int size) {
        // Same path as getGuildGroupList, but under type 50045 and with explicit page and size.
        Request request = new Request(50045);
        request.setRequestPath("/api/guild.group.basic.guildGroupList");
        request.put("guildId", guildId);
        request.put("type", channelId);
        request.put("page", page);
        request.put("size", size);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 验证码-检测是否需要弹验证码
     * 
     * @param bizParams 参数
     * @param bizType
     * @return
     */
    public static Request checkNeedCaptcha(String bizParams, int bizType) {
        // bizParams is a string the caller prepares, and bizType is put as an int. Both caches are
        // off.
        Request request = new Request(60015);
        request.setRequestPath("/api/guild.captcha.checkNeedCaptcha");
        request.put("bizParams", bizParams);
        request.put("bizType", bizType);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 验证码-验证
     * 
     * @param keyValue
     * @param captcha
     * @return
     */
    public static Request verifyCaptcha(String keyValue, String captcha) {
        // keyValue goes under "captchaKey", the key registerActivity and getActivity also use for
        // their captcha id.
        Request request = new Request(60016);
        request.setRequestPath("/api/guild.captcha.verifyCaptcha");
        request.put("captchaKey", keyValue);
        request.put("captcha", captcha);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 设置代言人
     * 
     * @param ucidList 成员列表ucidList
     * @param action 操作类型
     * @return
     */
    public static Request setSpokesmen(int[] ucidList, int action) {
        // The int array is copied element by element into a JSON array sent as text; for example,
        // {7, 8} gives "[7,8]". An empty array gives "[]" and a null one throws. No guildId is
        // sent.
        Request request = new Request(51002);
        request.setRequestPath("/api/guild.member.mng.setSpokesman");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < ucidList.length; i++) {
            jsonArray.put(ucidList[i]);
        }
        request.put("ucidList", jsonArray.toString());
        request.put("actionId", action);
        return request;
    }

    /**
     * 设置在自定义模块中展示的成员
     * 
     * @param guildId 模块Id
     * @param ucidList UC ID列表
     * @param action 操作类型
     * @return
     */
    public static Request setExhibitMembers(long guildId, int[] ucidList, int action) {
        // The guildId argument is sent as "moduleId". The ucid array is turned into JSON text the
        // same way as in setSpokesmen.
        Request request = new Request(51007);
        request.setRequestPath("/api/guild.custom.setExhibitMember");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < ucidList.length; i++) {
            jsonArray.put(ucidList[i]);
        }
        request.put("moduleId", guildId);
        request.put("ucidList", jsonArray.toString());
        request.put("actionId", action);
        return request;
    }

    /**
     * 构造合并请求
     * 
     * @param combineRequestInfo CombineRequestInfo实例
     * @return
     */
    public static Request createCombineRequest(CombineRequestInfo combineRequestInfo) {
        // The caller supplies the whole CombineRequestInfo, unlike buildCombineRequest, which
        // fills it from CombineRequestBuilder. Both use "/combine" and "server_request_info" but
        // with different types.
        Request request = new Request(70004);
        request.setRequestPath("/combine");
        request.put("server_request_info", combineRequestInfo);

        return request;
    }

    /**
     * 获取阈值设置
     * 
     * @param settingNames 设置字段的名称列表
     * @return
     */
    public static Request getThresholdConfig(String[] settingNames) {
        // Both caches are enabled and no cache time is set here. settingNames is put as a String
        // array rather than converted to JSON text as the guild list methods do.
        Request request = new Request(50069);
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setRequestPath("/api/guild.common.getThresholdConfig");
        request.put("configNameList", settingNames);
        return request;
    }

    /**
     * 游戏列表 获取联合请求
     * 
     * @param ids List<Integer>游戏id列表
     * @param forceRequest 强制请求
     */
    public static Request getCombinedListRequest(List<Integer> ids, boolean forceRequest) {
        // The combined body is built from the game ids by
        // CombineRequestBuilder.buildGameListRequests. Only memory caching is on, with a cache
        // time of 5 * 1000 = 5000, and forceRequest is forwarded to setForceRequestEnabled.
        Request request = new Request(50080);
        request.setRequestPath("/combine");
        request.put("server_request_info", CombineRequestBuilder.buildGameListRequests(ids));
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(5 * 1000);
        request.setForceRequestEnabled(forceRequest);
        return request;
    }

}
