/*
 * Builds and sends the network requests behind a guild's home page, and reports each result
 * through a RequestManager.RequestListener. Most methods pack several server methods into one
 * "/combine" request with RequestParams.Builder, each under its own key. loadCustomModules shows
 * that such a key is read back as the field of the same name in the result's Data class. The other
 * methods call a single "/api/..." path, a paging task or the shared request manager.
 * loadGuildHome, loadSnsCombine, loadMemberList and loadCustomModules store their parsed result on
 * this object before they forward to the caller's listener, so callers can read those fields
 * inside the callback.
 */
package cn.brivovia.guild.biz.home.modle;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.storage.cache.CacheEntry;
import cn.brivovia.gamemanager.business.common.storage.cache.CacheManager;
import cn.brivovia.guild.biz.home.modle.pojo.CheckInCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildGiftListEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeArmyGropuListEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCustomArticleListEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCustomCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeSNSCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MemberListEx;
import cn.brivovia.guild.biz.home.modle.pojo.MyIdentifyCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.SetModuleListCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.SettleGameListEx;
import cn.brivovia.guild.biz.home.modle.pojo.SimpleRespBodyEx;
import cn.brivovia.guild.biz.home.modle.pojo.SpokeListEx;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.paging.PageIndexTask;
import cn.brivovia.library.network.net.model.paging.TaskParams;
import cn.brivovia.library.network.net.request.GeneralRequestTask;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuildHomeRequester {

    /**
     * Set only by a successful loadGuildHome. It stays null until then, and it can become null if
     * the result bundle holds no parcelable under "key_bundle_result".
     */
    public GuildHomeCombineInfoEx homeCombineInfo;
    /**
     * Set only by a successful loadSnsCombine, under the same rules as homeCombineInfo.
     */
    public GuildHomeSNSCombineInfoEx snsCombineInfo;
    /**
     * Set from the guild.member.list result in loadMemberList. Despite its name, it holds the
     * member list.
     */
    public MemberListEx moduleStatusInfo;
    /**
     * Maps a moduleId to the SimpleRespBodyEx read from that module's combine field.
     * loadCustomModules clears and refills it on each non-empty result, and a module whose field
     * is missing or null either has no entry or maps to null.
     */
    public Map<String, SimpleRespBodyEx> customModuleData = new HashMap<>();

    public GuildHomeRequester() {
    }

    /**
     * 获取签到信息
     */
    public void loadCheckInInfo(long guildId, RequestManager.RequestListener listener) {
        // Sends three entries in one combine request. signInfo and supplySignInfo get the empty
        // args1 map because they need no arguments, and only signMemberList gets the guildId, with
        // the pair 1 and 6 passed through addCombineDataEx.
        GeneralRequestTask requestTask = new GeneralRequestTask();
        Map<String, Object> args1 = new HashMap();
        Map<String, Object> args2 = new HashMap();
        args2.put("guildId", guildId);
        RequestParams reqParams = new RequestParams.Builder()
                .addCombineData("guild.growup.sign.signInfo", "checkInfo", args1)
                .addCombineDataEx("guild.growup.sign.signMemberList", "checkInListWrapper", args2, 1, 6, "")
                .addCombineData("guild.growup.sign.supplySignInfo", "supplyCheckInfo", args1)
                .setUrl("/combine")
                .setClassType(CheckInCombineInfoEx.class)
                .setHost(2)
                .build();
        requestTask.setReqParams(reqParams);
        requestTask.execute(listener);
    }

    /**
     * 获取首页信息
     */
    public void loadGuildHome(final long guildId, final RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();

        // combineArgs stays empty. It is used for the entries that take no arguments, which are
        // mostly the logged-in user's own data.
        Map<String, Object> combineArgs = new HashMap();
        Map<String, Object> combineArgs1 = new HashMap();
        combineArgs1.put("guildId", guildId);
        combineArgs1.put("isCustom", 1);
        Map<String, Object> combineArgs2 = new HashMap();
        combineArgs2.put("type", 1600);
        combineArgs2.put("guildId",guildId);
        // combineArgs3 holds only guildId and is shared by four entries: getPresident,
        // signMemberList, listSpokesman and, in paged form, nothing else needs more.
        Map<String, Object> combineArgs3 = new HashMap();
        combineArgs3.put("guildId", guildId);
        Map<String, Object> combineArgs4 = new HashMap();
        combineArgs4.put("guildId", guildId);
        combineArgs4.put("supportFreeGift", 1);
        Map<String, Object> combineArgs5 = new HashMap();
        combineArgs5.put("guildId", guildId);
        combineArgs5.put("displayOtherPlatformGames", 1);
        Map<String, Object> combineArgs6 = new HashMap();
        combineArgs6.put("guildId", guildId);
        combineArgs6.put("type", 0);
        Map<String, Object> combineArgs7 = new HashMap();
        combineArgs7.put("guildId", guildId);
        combineArgs7.put("type", 0);
        Map<String, Object> combineArgs8 = new HashMap();
        combineArgs8.put("guildId", guildId);

        // Eleven entries are sent whether or not the user is logged in. listSpokesman uses the
        // same 1, 50 pair as the ParamsPage in loadSpokesmenPage.
        RequestParams.Builder reqParamsBuilder = new RequestParams.Builder()
                .addCombineData("guild.basic.getPresident", "guildPresident", combineArgs3)
                .addCombineData("guild.custom.getPageModuleList", "guildModuleList", combineArgs1)
                .addCombineData("op.ad.getTextPicList", "guildAdInfo", combineArgs2)
                .addCombineDataEx("guild.growup.sign.signMemberList", "checkInListWrapper", combineArgs3, 1, 6, "")
                .addCombineDataEx("guild.member.listSpokesman", "spokeList", combineArgs3, 1, 50, "")
                .addCombineDataEx("guild.store.newArrival", "shopList", combineArgs4, 1, 1, "")
                .addCombineData("guild.game.mng.settleGameList", "settleGameList", combineArgs5)
                .addCombineData("guild.group.basic.guildGroupList", "armyList", combineArgs6)
                .addCombineDataEx("guild.member.list", "guildMemberList", combineArgs7, 1, 1, "")
                .addCombineData("guild.growup.sign.supplySignInfo", "mSupplyCheckInfo", combineArgs)
                .addCombineData("guild.basic.flags", "displayMissionGuide", combineArgs8)
                .setUrl("/combine")
                .setClassType(GuildHomeCombineInfoEx.class)
                .setHost(2);

        // The user-specific entries are added only for a logged-in account. A logged-out request
        // therefore returns a result whose member, privilege and sign-in fields are not filled.
        if (AccountFacade.getService().isLogin()) {
            reqParamsBuilder
                    .addCombineData("guild.basic.getMyGuildInfo", "myGuildInfo", combineArgs)
                    .addCombineData("guild.member.detail", "memberDetail", combineArgs)
                    .addCombineData("guild.member.listMyPrivilege", "myPrivileges", combineArgs)
                    .addCombineData("guild.growup.sign.signInfo", "checkInfo", combineArgs)
                    .addCombineData("guild.growup.sign.supplySignInfo", "mSupplyCheckInfo", combineArgs);
        }

        RequestParams reqParams = reqParamsBuilder.setUrl("/combine").setClassType(GuildHomeCombineInfoEx.class).setHost(2).build();

        requestTask.setReqParams(reqParams);
        // The caller's listener may be null; the stored result is still updated in that case.
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // The parsed result is kept on this object before the caller is notified. On
                // error, homeCombineInfo keeps its previous value.
                homeCombineInfo = (GuildHomeCombineInfoEx) resultData.getParcelable("key_bundle_result");
                if (listener != null) {
                    listener.onRequestFinished(request, resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String errorMsg) {
                if (listener != null) {
                    listener.onRequestError(request, resultData, errorCode, errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 获取自定义模块内容
     */
    public void loadCustomModules(final long guildId, final List<GuildModuleInfo> moduleList, final RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();
        RequestParams.Builder builder = new RequestParams.Builder();
        final Map<String, String> keyMap = new HashMap<String, String>();

        // The counters number keys per module type starting at 1. For example, modules of types
        // [9, 8, 9] give guildModuleHeadList1, guildModuleArticleList1 and guildModuleHeadList2.
        // These names must exist as fields of GuildHomeCustomCombineInfoEx.Data, or the reflection
        // below logs NoSuchFieldException and skips that module.
        int headCount = 0;
        int articleCount = 0;
        // A null moduleList throws here. An empty list still builds and sends a combine request
        // with no entries.
        for (GuildModuleInfo moduleInfo : moduleList) {
            Map<String, Object> parameters = new HashMap<>();
            String key = null;
            // 模块类型 9：成员展示模块
            if (moduleInfo.moduleTypeId == 9) {
                headCount++;
                key = "guildModuleHeadList" + headCount;
                parameters.put("moduleId", moduleInfo.moduleId);
                // Exhibit-member entries take only moduleId, with the pair 1 and 50. Article
                // entries below also take guildId, with the pair 1 and 3.
                builder.addCombineDataEx("guild.custom.listExhibitMember", key, parameters, 1, 50, "");
            // 模块类型 8：文章模块
            } else if (moduleInfo.moduleTypeId == 8) {
                articleCount++;
                key = "guildModuleArticleList" + articleCount;
                parameters.put("guildId", guildId);
                parameters.put("moduleId", moduleInfo.moduleId);
                builder.addCombineDataEx("guild.custom.getModuleArticleList", key, parameters, 1, 3, "");
            }

            // Modules of any other type get no key and no combine entry, so they never appear in
            // keyMap or customModuleData. If two modules share a moduleId, the later key overwrites
            // the earlier one in keyMap.
            if (!TextUtils.isEmpty(key)) {
                keyMap.put(moduleInfo.moduleId, key);
            }
        }

        RequestParams reqParams = builder.setUrl("/combine").setClassType(GuildHomeCustomCombineInfoEx.class).setHost(2).build();
        requestTask.setReqParams(reqParams);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(final Request request, final Bundle resultData) {
                GuildHomeCustomCombineInfoEx resultInfo = resultData.getParcelable("key_bundle_result");
                // When the parsed result or its data is null, the method returns without calling
                // the listener and leaves customModuleData unchanged.
                if (resultInfo == null || resultInfo.getData() == null) {
                    return;
                }

                final GuildHomeCustomCombineInfoEx.Data rspData = resultInfo.getData();
                // Clearing happens before the worker thread starts, so entries from an earlier
                // call never mix with this result.
                customModuleData.clear();
                // Reflection over the result fields runs on a worker thread, and the caller's
                // listener is then posted back to the UI thread. As a result, the listener sees
                // customModuleData already filled.
                TaskRunner.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // 按组合请求时使用的 key 反射读取各模块的数据
                        for (String moduleId : keyMap.keySet()) {
                            String key = keyMap.get(moduleId);
                            try {
                                Field field = GuildHomeCustomCombineInfoEx.Data.class.getDeclaredField(key);
                                field.setAccessible(true);
                                // A field that exists but holds null is still stored, so
                                // customModuleData.containsKey can be true with a null value.
                                SimpleRespBodyEx respBody = (SimpleRespBodyEx) field.get(rspData);
                                customModuleData.put(moduleId, respBody);
                            } catch (NoSuchFieldException e1) {
                                NgLog.error(e1);
                            } catch (IllegalAccessException e1) {
                                NgLog.error(e1);
                            }
                        }

                        TaskRunner.executeOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // The listener receives the original bundle; per-module data
                                    // is read from customModuleData, not from the bundle.
                                    listener.onRequestFinished(request, resultData);
                                }
                            }
                        });

                    }
                });
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String errorMsg) {
                if (listener != null) {
                    listener.onRequestError(request, resultData, errorCode, errorType, errorMsg);
                }
            }
        });

    }


    /**
     * 获取模块文章
     */
    public void loadModuleArticles(String moduleId, long guildId, RequestManager.RequestListener listener) {
        // Calls the single API path without the paging pair that the combine version in
        // loadCustomModules passes (1 and 3).
        GeneralRequestTask requestTask = new GeneralRequestTask();

        RequestParams.Builder builder = new RequestParams.Builder();
        RequestParams reqParams = builder
                .setUrl("/api/guild.custom.getModuleArticleList")
                .addData("guildId",guildId)
                .addData("moduleId", moduleId)
                .setClassType(GuildHomeCustomArticleListEx.class)
                .setHost(2)
                .build();

        requestTask.setReqParams(reqParams);
        requestTask.execute(listener);
    }


    /**
     * 获取军团列表
     */
    public void loadArmyGroupList(long guildId, RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();

        RequestParams.Builder builder = new RequestParams.Builder();
        // Uses the same guildId and type 0 as the armyList entry in loadGuildHome, but returns
        // GuildHomeArmyGropuListEx.
        RequestParams reqParams = builder.setUrl("/api/guild.group.basic.guildGroupList")
                .addData("guildId", guildId)
                .addData("type", 0)
                .setClassType(GuildHomeArmyGropuListEx.class)
                .setHost(2)
                .build();

        requestTask.setReqParams(reqParams);
        requestTask.execute(listener);
    }

    /**
     * 获取模块的展示成员列表
     */
    public void loadExhibitMembers(String moduleId, RequestManager.RequestListener listener) {
        // A null or empty moduleId returns before any request is made, and the listener is never
        // called.
        if (TextUtils.isEmpty(moduleId)) {
            return;
        }

        GeneralRequestTask requestTask = new GeneralRequestTask();
        RequestParams.Builder builder = new RequestParams.Builder();
        RequestParams reqParams = builder.setUrl("/api/guild.custom.listExhibitMember")
                .addData("moduleId", moduleId)
                .setClassType(SpokeListEx.class)
                .setHost(2)
                .build();

        requestTask.setReqParams(reqParams);
        requestTask.execute(listener);
    }

    /**
     * 获取我的身份
     */
    public void loadMyIdentify(long guildId, RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();
        Map<String, Object> args = new HashMap();
        Map<String, Object> args1 = new HashMap();
        args1.put("guildId", guildId);
        Map<String, Object> args2 = new HashMap();
        args2.put("guildId", guildId);
        // guildPresident is the only entry sent for a logged-out user. Unlike loadGuildHome,
        // displayMissionGuide is requested here only when logged in.
        RequestParams.Builder reqParamsBuilder = new RequestParams.Builder()
                .addCombineData("guild.basic.getPresident", "guildPresident", args1);
        if (AccountFacade.getService().isLogin()) {
            reqParamsBuilder.addCombineData("guild.basic.getMyGuildInfo", "myGuildInfo", args)
                    .addCombineData("guild.member.detail", "memberDetail", args)
                    .addCombineData("guild.member.listMyPrivilege", "myPrivileges", args)
                    .addCombineData("guild.basic.flags", "displayMissionGuide", args2);
        }

        RequestParams reqParams = reqParamsBuilder.setUrl("/combine").setClassType(MyIdentifyCombineInfoEx.class)
                .setHost(2)
                .build();

        requestTask.setReqParams(reqParams);
        requestTask.execute(listener);
    }

    /**
     * 拉取动态信息和置顶列表
     */
    public void loadSnsCombine(long guildId, final RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();
        // One args map is shared by both entries, so pinList and newGuildFeeds use the same
        // comment size and order. commentOrderType is -1 when no order is cached.
        Map<String, Object> args = new HashMap();
        args.put("guildId", guildId);
        args.put("commentSize", 2);
        args.put("commentOrderType", getFeedCommentOrder());

        // Host 5 is used here, while every other request in this class uses host 2.
        RequestParams reqParams = new RequestParams.Builder()
                .addCombineDataEx("feed.basic.getPinList", "pinList", args, 1, 2, "")
                .addCombineDataEx("feed.basic.getNewGuildFeeds", "newGuildFeeds", args, 1, 2, "")
                .setUrl("/combine")
                .setClassType(GuildHomeSNSCombineInfoEx.class)
                .setHost(5)
                .build();

        requestTask.setReqParams(reqParams);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // The SNS result is stored before the caller is notified, so the listener can read
                // snsCombineInfo. On error, the old value is kept.
                snsCombineInfo = (GuildHomeSNSCombineInfoEx) resultData.getParcelable("key_bundle_result");
                if (listener != null) {
                    listener.onRequestFinished(request, resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String errorMsg) {
                if (listener != null) {
                    listener.onRequestError(request, resultData, errorCode, errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 读取缓存中的动态评论排序方式，未设置时返回 -1
     */
    public static int getFeedCommentOrder() {
        // For example, a cached value of "2" returns 2. A missing entry or an empty value keeps
        // -1. A non-numeric value makes Integer.valueOf throw NumberFormatException, which reaches
        // the caller, including loadSnsCombine.
        int result = -1;
        CacheEntry cacheEntry = CacheManager.getInstance().peekEntry("prefs_key_feed_comment_order");
        if (cacheEntry != null && !TextUtils.isEmpty(cacheEntry.value)) {
            result = Integer.valueOf(cacheEntry.value);
        }

        return result;
    }

    /**
     * 设置自定义模块
     */
    public void setModuleList(List<GuildModuleInfo> moduleList, long guildId, RequestManager.RequestListener listener) {
        // A null or empty list returns without sending anything and without calling the listener.
        if (moduleList == null || moduleList.size() == 0) {
            return;
        }

        GeneralRequestTask requestTask = new GeneralRequestTask();
        Map<String, Object> args = new HashMap();
        args.put("list", moduleList);
        Map<String, Object> args2 = new HashMap();
        args2.put("guildId", guildId);
        args2.put("isCustom", 1);
        // The set entry comes before the get entry, and the combine mode is "serial", so the
        // returned guildModuleList is fetched after the save in the same request.
        RequestParams reqParams = new RequestParams.Builder().addCombineData("guild.custom.setPageModuleList", "setGuildModuleList", args)
                .addCombineData("guild.custom.getPageModuleList", "guildModuleList", args2)
                .setCombineMode("serial")
                .setUrl("/combine")
                .setClassType(SetModuleListCombineInfoEx.class)
                .setHost(2)
                .build();

        requestTask.setReqParams(reqParams);
        requestTask.execute(listener);
    }


    /**
     * 获取公会成员列表
     */
    public void loadMemberList(long guildId, final RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();
        // Same guildId and type 0 as the guildMemberList entry in loadGuildHome, but sent without
        // its paging pair.
        RequestParams reqParams = new RequestParams.Builder()
                .setUrl("/api/guild.member.list")
                .setClassType(MemberListEx.class)
                .setHost(2)
                .addData("guildId", guildId)
                .addData("type", 0)
                .build();
        requestTask.setReqParams(reqParams);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(final Request request, final Bundle resultData) {
                moduleStatusInfo = (MemberListEx) resultData.getParcelable("key_bundle_result");
                if (listener != null) {
                    listener.onRequestFinished(request, resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String errorMsg) {
                if (listener != null) {
                    listener.onRequestError(request, resultData, errorCode, errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 分页获取代言成员列表
     */
    public void loadSpokesmenPage(long guildId, RequestManager.RequestListener listener) {

        // Requests page 1 of 50 GuildMemberInfo items. Both the data cache and the memory cache
        // are turned off for this task.
        TaskParams taskParams = new TaskParams.Builder().setClass(GuildMemberInfo.class)
                .setParamsPage(new TaskParams.ParamsPage(1, 50))
                .setHost(2)
                .setUrl("/api/guild.member.listSpokesman")
                .setDataCacheEnable(false)
                .setMemoryCacheEnable(false)
                .setParams(TaskParams.toCreator().add("guildId", guildId).build()).build();

        PageIndexTask pageIndexTask = new PageIndexTask(taskParams);
        // The wrapper only guards against a null listener; it stores nothing on this object.
        pageIndexTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onRequestFinished(request, resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String errorMsg) {
                if (listener != null) {
                    listener.onRequestError(request, resultData, errorCode, errorType, errorMsg);
                }
            }
        });
    }


    /**
     * 获取入驻游戏列表
     */
    public void loadSettleGameList(long guildId, RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();
        // Same arguments as the settleGameList entry in loadGuildHome. The wrapper stores nothing
        // and only checks for a null listener.
        RequestParams reqParams = new RequestParams.Builder()
                .setUrl("/api/guild.game.mng.settleGameList")
                .setClassType(SettleGameListEx.class)
                .setHost(2)
                .addData("guildId", guildId)
                .addData("displayOtherPlatformGames", 1)
                .build();
        requestTask.setReqParams(reqParams);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(final Request request, final Bundle resultData) {
                if (listener != null) {
                    listener.onRequestFinished(request, resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String errorMsg) {
                if (listener != null) {
                    listener.onRequestError(request, resultData, errorCode, errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 获取新品上架礼包
     */
    public void loadGiftList(long guildId, RequestManager.RequestListener listener) {
        GeneralRequestTask requestTask = new GeneralRequestTask();
        // Same arguments as the shopList entry in loadGuildHome, but without its 1, 1 paging pair.
        RequestParams reqParams = new RequestParams.Builder()
                .setUrl("/api/guild.store.newArrival")
                .setClassType(GuildGiftListEx.class)
                .setHost(2)
                .addData("guildId", guildId)
                .addData("supportFreeGift", 1)
                .build();
        requestTask.setReqParams(reqParams);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(final Request request, final Bundle resultData) {
                if (listener != null) {
                    listener.onRequestFinished(request, resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String errorMsg) {
                if (listener != null) {
                    listener.onRequestError(request, resultData, errorCode, errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 获取公会功能的各种门槛数据
     */
    public void loadThresholdConfig(String[] keys, RequestManager.RequestListener listener) {
        // This request is built by BrivoViaRequestFactory and sent through BrivoViaRequestManager
        // rather than through GeneralRequestTask.
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildThresholdConfig(keys), listener);
    }
}
