/*
 * Caches and coordinates the data a guild home page needs for one guild. Page requests are passed
 * to a GuildHomeRequester, and the cached responses are turned into a MyGuildIdentifyInfo
 * (membership, president, privileges, bound mobile) and ad info. Callers that ask before the data
 * exists are queued in callback lists and served once, either by requestHomeInfo's result or by
 * one shared standalone request. A bit field records membership and bound mobile so the operation
 * guideline can be skipped once passed. Framework notifications clear and reload the identify and
 * guild info and broadcast change notifications until unregisterEvents is called.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.biz.home.modle.GuildHomeRequester;
import cn.brivovia.guild.biz.home.modle.pojo.GuildFlag;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeSNSCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.ListNode;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyIdentifyCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.SimpleRespBodyEx;
import cn.brivovia.guild.biz.home.modle.pojo.TextPicInfo;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GuildHomeDataManager implements NotificationListener {
    private GuildHomeRequester model = new GuildHomeRequester();
    private MyGuildIdentifyInfo identifyInfo;
    /**
     * Guarded by synchronizing on the list itself; every add, dispatch and clear takes that lock.
     */
    private final List<IdentifyInfoCallback> identifyCallbacks = new ArrayList<>();
    /**
     * A CopyOnWriteArrayList, so dispatchAdInfo can iterate it without a lock while requestAdInfo
     * adds from elsewhere.
     */
    private final List<AdInfoCallback> adCallbacks = new CopyOnWriteArrayList<>();
    private TextPicInfo adInfo;
    private final List<GuildInfoCallback> guildInfoCallbacks = new ArrayList<>();
    private GuildInfo guildInfo;
    /**
     * Starts true, so identify and ad requests made before the first home response are queued;
     * only requestHomeInfo's listener sets it false, on success or error.
     */
    private boolean loading = true;

    /**
     * Bit values combined in flags; for example, flags 3 means the member bit and the bound-mobile
     * bit are both set.
     */
    private static final int FLAG_GUILD_MEMBER = 1;
    private static final int FLAG_BIND_MOBILE = 2;

    private int flags = 0;

    private boolean configLoaded = false;

    /**
     * Used by requestByKey, loadGuildInfo, requestIdentifyInfo and the membership check in
     * fillIdentifyInfo; most other request methods take their own guildId argument.
     */
    private long guildId = 0;

    /**
     * Registers the nine notification ids that onNotify handles; unregisterEvents must list the
     * same ids to detach this listener.
     */
    public GuildHomeDataManager(long guildId) {
        this.guildId = guildId;
        Environment2 environment = Framework.getInstance().getEnvironment();
        environment.registerNotification("base_biz_account_status_change", this);
        environment.registerNotification("guild_state_change", this);
        environment.registerNotification("guild_info_logo_change", this);
        environment.registerNotification("guild_info_change", this);
        environment.registerNotification("guild_info_setting_change", this);
        environment.registerNotification("guild_bind_star_changed_notify_h5", this);
        environment.registerNotification("guild_member_refresh_member_list", this);
        environment.registerNotification("guild_member_unactivated_member_delete", this);
        environment.registerNotification("guild_member_manage_event", this);
    }

    public void unregisterEvents() {
        Environment2 environment = Framework.getInstance().getEnvironment();
        environment.unregisterNotification("base_biz_account_status_change", this);
        environment.unregisterNotification("guild_state_change", this);
        environment.unregisterNotification("guild_info_logo_change", this);
        environment.unregisterNotification("guild_info_change", this);
        environment.unregisterNotification("guild_info_setting_change", this);
        environment.unregisterNotification("guild_bind_star_changed_notify_h5", this);
        environment.unregisterNotification("guild_member_refresh_member_list", this);
        environment.unregisterNotification("guild_member_unactivated_member_delete", this);
        environment.unregisterNotification("guild_member_manage_event", this);
    }

    public GuildHomeRequester getModel() {
        return model;
    }

    /**
     * On success the steps run in order: identify info is derived and dispatched, ad info is
     * dispatched, the caller's listener runs, and loading is cleared last.
     */
    public void requestHomeInfo(long guildId, final RequestManager.RequestListener listener) {
        model.loadGuildHome(guildId, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // Reads model.homeCombineInfo; if it or its data is null, nothing is dispatched
                // here and queued identify callbacks stay queued.
                applyCachedHomeData();
                TextPicInfo adInfo = extractAdInfo();
                dispatchAdInfo(adInfo);
                listener.onRequestFinished(request, resultData);
                loading = false;
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int ErrorCode,
                                       int recommendStatus, String msg) {
                // Error path: identify waiters receive an empty MyGuildIdentifyInfo, which also
                // clears flags through updateFlags; queued ad callbacks are not served here.
                dispatchIdentifyInfo(new MyGuildIdentifyInfo());
                listener.onRequestError(request, resultData, ErrorCode, recommendStatus, msg);
                loading = false;
            }
        });
    }

    public void updateModules(long guildId, List<GuildModuleInfo> modules,
                              final RequestManager.RequestListener listener) {
        model.loadCustomModules(guildId, modules, listener);
    }

    /**
     * Unlike the sibling delegates, this one uses the guildId stored at construction.
     */
    public void requestByKey(String key, RequestManager.RequestListener listener) {
        model.loadModuleArticles(key, guildId, listener);
    }

    public void requestModuleMembers(String code, RequestManager.RequestListener listener) {
        model.loadExhibitMembers(code, listener);
    }

    public void requestGiftList(long guildId, RequestManager.RequestListener listener) {
        model.loadGiftList(guildId, listener);
    }

    public void requestMemberList(long guildId, RequestManager.RequestListener listener) {
        model.loadMemberList(guildId, listener);
    }

    public void requestSettleGameList(long guildId, RequestManager.RequestListener listener) {
        model.loadSettleGameList(guildId, listener);
    }

    public void requestSnsCombineInfo(long guildId, RequestManager.RequestListener listener) {
        model.loadSnsCombine(guildId, listener);
    }

    public void requestMyIdentify(long guildId, RequestManager.RequestListener listener) {
        model.loadCheckInInfo(guildId, listener);
    }

    public void requestGuildFlag(long guildId, RequestManager.RequestListener listener) {
        model.loadArmyGroupList(guildId, listener);
    }

    /**
     * Coalesces concurrent loads. With reset set or nothing cached, the callback is queued and
     * only the caller that makes the list size 1 sends the message. Example: two reset calls back
     * to back give sizes 1 then 2, so only one message is sent and both callbacks run on its
     * result. A null callback on an empty list still sends, because the size stays 0.
     */
    public void loadGuildInfo(GuildInfoCallback callback, boolean reset) {
        if (reset || guildInfo == null) {
            synchronized (guildInfoCallbacks) {
                if (callback != null) {
                    guildInfoCallbacks.add(callback);
                }
                if (guildInfoCallbacks.size() > 1) {
                    // a request is already pending; the callback is served with its result
                    return;
                }
            }
            // Cleared before sending, so a getGuildInfo call without reset made during the request
            // joins the queue instead of getting stale info.
            guildInfo = null;
            Bundle bundle = new Bundle();
            bundle.putLong("guildId", guildId);
            Framework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_info_by_guild_id", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // If the result has no "guild_info" entry, guildInfo is null and every queued
                    // callback receives null.
                    guildInfo = bundle.getParcelable("guild_info");
                    synchronized (guildInfoCallbacks) {
                        for (GuildInfoCallback cb : guildInfoCallbacks) {
                            cb.onGuildInfo(guildInfo);
                        }
                        guildInfoCallbacks.clear();
                    }
                }
            });
        } else {
            // Cached path: the callback runs synchronously with the stored info and no message is
            // sent.
            if (callback != null) {
                callback.onGuildInfo(guildInfo);
            }
        }
    }

    public void getGuildInfo(GuildInfoCallback callback) {
        loadGuildInfo(callback, false);
    }

    public void getGuildInfo(GuildInfoCallback callback, boolean reset) {
        loadGuildInfo(callback, reset);
    }

    public void getAdInfo(AdInfoCallback callback) {
        requestAdInfo(callback);
    }

    public void requestSpokesmen(long guildId, RequestManager.RequestListener listener) {
        model.loadSpokesmenPage(guildId, listener);
    }

    public void updateModuleOrder(List<GuildModuleInfo> moduleList, long guildId, RequestManager.RequestListener listener) {
        model.setModuleList(moduleList, guildId, listener);
    }

    /**
     * Returns null until the model holds a home combine response.
     */
    public GuildHomeCombineInfoEx.Data getHomeData() {
        if (model.homeCombineInfo == null) {
            return null;
        }
        return model.homeCombineInfo.getData();
    }

    public GuildHomeSNSCombineInfoEx.Data getSnsData() {
        if (model.snsCombineInfo == null) {
            return null;
        }
        return model.snsCombineInfo.getData();
    }

    /**
     * A plain lookup in the model's customModuleData map, keyed by tag; it does not send a
     * request.
     */
    public SimpleRespBodyEx getCachedResponse(String cacheTag) {
        return model.customModuleData.get(cacheTag);
    }

    // Other names the modules use for the three getters above.

    public GuildHomeCombineInfoEx.Data getCombineInfo() {
        return getHomeData();
    }

    public GuildHomeSNSCombineInfoEx.Data getSnsCombineInfo() {
        return getSnsData();
    }

    public SimpleRespBodyEx getModuleData(String moduleId) {
        return getCachedResponse(moduleId);
    }

    public interface GuidelineCallback {
        public void onSuccess(int flag);

        public void onError(String msg, int flag);
    }

    /**
     * Asks only for membership; the bound-mobile requirement is off.
     */
    public void requestGuideline(final GuidelineCallback callback) {
        requestGuidelineWithBind(callback, false);
    }

    /**
     * Runs the guild operation guideline unless it has already been passed.
     *
     * @param callback receives the result
     * @param bindMobile whether a bound mobile number is also required
     */
    public void requestGuidelineWithBind(final GuidelineCallback callback, final boolean bindMobile) {
        // Fast path: the member bit must be set and, when bindMobile is requested, the
        // bound-mobile bit too. Example: flags 1 with bindMobile true makes b false and the
        // guideline runs; flags 3 calls onSuccess(0) synchronously and returns.
        boolean b = (flags & FLAG_GUILD_MEMBER) != 0;

        if (b) {
            if (bindMobile) {
                b = b && (flags & FLAG_BIND_MOBILE) != 0;
            }
            if (b) {
                if (callback != null) {
                    callback.onSuccess(0);
                }
                return;
            }
        }

        // Otherwise the guild info is fetched (cached if present) and sent, with needBindMobile,
        // to the "guild_operation_guideline" handler.
        GuildHomeDataManager.this.getGuildInfo(new GuildInfoCallback() {
            @Override
            public void onGuildInfo(GuildInfo info) {
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("guildInfo", info);
                    bundle.putBoolean("needBindMobile", bindMobile);
                    Framework.getInstance().getEnvironment().sendMessageForResult(
                            "guild_operation_guideline",
                            bundle, new IResultListener() {
                                @Override
                                public void onResult(Bundle bundle) {
                                    // A null callback returns before flags are updated, so a
                                    // guideline passed without a callback is not recorded.
                                    if (callback == null) {
                                        return;
                                    }
                                    if (bundle != null && bundle.getBoolean("result")) {
                                        int flag = bundle.getInt("flag");
                                        callback.onSuccess(flag);
                                        // Bits are set after onSuccess, so the next request takes
                                        // the fast path until flags are reset or rebuilt.
                                        flags |= FLAG_GUILD_MEMBER;
                                        if (bindMobile) {
                                            flags |= FLAG_BIND_MOBILE;
                                        }
                                    } else {
                                        // A null result bundle reports flag 0 and a null message.
                                        int flag = bundle != null ? bundle.getInt("flag") : 0;
                                        String msg = bundle != null ? bundle.getString("error_msg") : null;
                                        callback.onError(msg, flag);
                                    }
                                }
                            });
                } else {
                    // When guild info is null, only a toast is shown; the callback gets neither
                    // onSuccess nor onError.
                    ToastUtil.showToast("\u51fa\u9519\u5566");
                }
            }
        });
    }

    public interface IdentifyInfoCallback {
        public void onIdentifyInfo(MyGuildIdentifyInfo info);
    }

    /**
     * A null callback is ignored. Otherwise the cached info is returned, or the callback is queued
     * behind the home request or behind a shared standalone request.
     */
    public void requestIdentifyInfo(IdentifyInfoCallback callback) {
        if (callback == null) {
            return;
        }
        if (identifyInfo != null) {
            callback.onIdentifyInfo(identifyInfo);
        } else {
            // While the home request is pending, no separate request is sent.
            if (loading) {
                // served when the home info request completes
                synchronized (identifyCallbacks) {
                    identifyCallbacks.add(callback);
                }
            } else {
                // After loading, only the caller that makes the list size 1 starts loadMyIdentify;
                // later callers wait for that result.
                synchronized (identifyCallbacks) {
                    identifyCallbacks.add(callback);
                    if (identifyCallbacks.size() > 1) {
                        // a request is already pending; the callback is served with its result
                        return;
                    }
                }
                // fetch the identify info on its own
                model.loadMyIdentify(guildId, new RequestManager.RequestListener() {
                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        // The parsed response is read from the "key_bundle_result" entry of the
                        // result bundle.
                        MyIdentifyCombineInfoEx requestResult = resultData.getParcelable("key_bundle_result");
                        if (requestResult != null && requestResult.getData() != null) {
                            // The overload for MyIdentifyCombineInfoEx builds the info and
                            // dispatches it to every queued callback.
                            applyHomeData(requestResult.getData());
                        } else {
                            // An empty or missing result dispatches an empty identify info so
                            // queued callbacks still complete.
                            dispatchIdentifyInfo(new MyGuildIdentifyInfo());
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int ErrorCode,
                                               int recommendStatus, String msg) {
                        // Waiters still complete with an empty info, which also clears flags.
                        dispatchIdentifyInfo(new MyGuildIdentifyInfo());
                    }
                });
            }
        }
    }

    public interface AdInfoCallback {
        public void onAdInfo(TextPicInfo info);
    }

    /**
     * While loading, the callback waits for dispatchAdInfo; otherwise it gets the stored adInfo at
     * once, which may be null.
     */
    public void requestAdInfo(AdInfoCallback callback) {
        if (loading) {
            adCallbacks.add(callback);
        } else {
            callback.onAdInfo(adInfo);
        }
    }

    public MyGuildIdentifyInfo getIdentifyInfo() {
        return identifyInfo;
    }

    public void getIdentifyInfo(IdentifyInfoCallback callback) {
        requestIdentifyInfo(callback);
    }

    /**
     * Delegates only when both the response and its data exist; otherwise no identify info is
     * dispatched.
     */
    private void applyCachedHomeData() {
        if (model.homeCombineInfo == null || model.homeCombineInfo.getData() == null) {
            return;
        }
        applyHomeData(model.homeCombineInfo.getData());
    }

    /**
     * Follows data.guildAdInfo.getData(); a null at any level yields null.
     */
    private TextPicInfo extractAdInfo() {
        TextPicInfo adInfo = null;
        if (model.homeCombineInfo != null && model.homeCombineInfo.getData() != null) {
            GuildHomeCombineInfoEx.Data data = model.homeCombineInfo.getData();
            if (data.guildAdInfo != null) {
                adInfo = data.guildAdInfo.getData();
            }
        }
        return adInfo;
    }

    /**
     * Stores the value before serving the queue, so later requestAdInfo calls made after loading
     * is cleared get the same value.
     */
    private void dispatchAdInfo(TextPicInfo adInfo) {
        this.adInfo = adInfo;
        for (AdInfoCallback callback : adCallbacks) {
            callback.onAdInfo(adInfo);
        }
        adCallbacks.clear();
    }

    /**
     * Fills only the fields whose response and data are non-null, leaving the defaults of the new
     * info otherwise. Order matters: membership is settled before role types and privileges use
     * it, and ucid comes from memberDetail before the president check. Example: president ucid 42
     * and member ucid 42 give isPresident true; with memberDetail missing, ucid stays 0 and the
     * result is false.
     */
    private void fillIdentifyInfo(MyGuildIdentifyInfo identifyInfo, SimpleRespBodyEx<GuildMemberInfo> president,
                                  SimpleRespBodyEx<GuildInfo> myGuild, SimpleRespBodyEx<GuildMemberInfo> memberDetail,
                                  SimpleRespBodyEx<ListNode<PrivilegeInfo>> privileges, SimpleRespBodyEx<GuildFlag> missionGuide,
                                  boolean bind) {

        if (identifyInfo == null) {
            return;
        }

        if (myGuild != null && myGuild.getData() != null) {
            // Membership means the user's own guild ID equals the guildId this manager was built
            // for.
            identifyInfo.isGuildMember = (myGuild.getData().guildID == guildId);
        }

        long ucid = 0;

        if (memberDetail != null && memberDetail.getData() != null) {
            GuildMemberInfo data = memberDetail.getData();
            identifyInfo.isActive = (data.isActivated == 1);
            if (identifyInfo.isGuildMember) {
                identifyInfo.roleTypes = data.roleTypes;
            } else {
                // Non-members get an empty role array, not null.
                identifyInfo.roleTypes = new int[]{};
            }
            ucid = data.ucid;
        }

        if (privileges != null && privileges.getData() != null) {
            if (identifyInfo.isGuildMember) {
                identifyInfo.privileges = privileges.getData().list;
            } else {
                // Non-members have privileges cleared, even when the response lists some.
                identifyInfo.privileges = null;
            }
        }

        if (president != null && president.getData() != null) {
            long presidentUcid = president.getData().ucid;
            identifyInfo.isPresident = (presidentUcid == ucid);
        }

        if (missionGuide != null && missionGuide.getData() != null) {
            identifyInfo.isFirstTimeEnterGuildPage = missionGuide.getData().displayMissionGuide;
        }

        // Always overwritten with bind; both callers pass false, and checkBindMobile sets the real
        // value later.
        identifyInfo.hasBindMobile = bind;
    }

    /**
     * Same steps as the MyIdentifyCombineInfoEx overload; only the source type differs.
     */
    private void applyHomeData(GuildHomeCombineInfoEx.Data data) {
        MyGuildIdentifyInfo identifyInfo = new MyGuildIdentifyInfo();

        if (data == null) {
            fillIdentifyInfo(identifyInfo, null, null, null, null, null, false);
        } else {
            fillIdentifyInfo(identifyInfo, data.guildPresident, data.myGuildInfo, data.memberDetail,
                    data.myPrivileges, data.displayMissionGuide, false);
        }

        // Dispatch runs before the phone query, so callbacks first see hasBindMobile false; the
        // same object is updated when the query returns.
        dispatchIdentifyInfo(identifyInfo);
        checkBindMobile(identifyInfo);
    }

    private void applyHomeData(MyIdentifyCombineInfoEx.Data data) {
        MyGuildIdentifyInfo identifyInfo = new MyGuildIdentifyInfo();

        if (data == null) {
            fillIdentifyInfo(identifyInfo, null, null, null, null, null, false);
        } else {
            fillIdentifyInfo(identifyInfo, data.guildPresident, data.myGuildInfo, data.memberDetail,
                    data.myPrivileges, data.displayMissionGuide, false);
        }

        dispatchIdentifyInfo(identifyInfo);
        checkBindMobile(identifyInfo);
    }

    private void checkBindMobile(final MyGuildIdentifyInfo info) {
        // Dispatch just rebuilt flags from info whose hasBindMobile is false, so this bit is clear
        // at this point and the query proceeds.
        if ((flags & FLAG_BIND_MOBILE) != 0) {
            return;
        }
        // The result changes the info object already stored and handed to callbacks, then rebuilds
        // flags. Example: a member with a bound phone ends with flags 3.
        AccountManagerProvider.getInstance().queryBindPhone(new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                boolean isBindPhone = bundle.getBoolean(
                        "key_is_bind_phone_result", false);
                info.hasBindMobile = isBindPhone;
                updateFlags(info);
            }
        });
    }

    /**
     * Stores the info, serves and clears the queue under its lock, then rebuilds flags from the
     * new info.
     */
    private void dispatchIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
        this.identifyInfo = identifyInfo;
        synchronized (identifyCallbacks) {
            for (IdentifyInfoCallback callback : identifyCallbacks) {
                callback.onIdentifyInfo(identifyInfo);
            }
            identifyCallbacks.clear();
        }
        updateFlags(identifyInfo);
    }

    /**
     * Rebuilds from zero, so a bit set earlier by the guideline is dropped when the info doesn't
     * confirm it; null info leaves flags 0.
     */
    private void updateFlags(MyGuildIdentifyInfo identifyInfo) {
        resetFlags();
        if (identifyInfo != null) {
            if (identifyInfo.isGuildMember) {
                flags |= FLAG_GUILD_MEMBER;
            }
            if (identifyInfo.hasBindMobile) {
                flags |= FLAG_BIND_MOBILE;
            }
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Account or guild state changes clear and refetch the identify info and reset flags; a
        // state of 1 also reloads guild info.
        if ("base_biz_account_status_change".equals(notification.id)
                || "guild_state_change".equals(notification.id)) {
            reloadIdentifyInfo();
            // Cleared so the guideline fast path is not taken on old bits until new info arrives.
            resetFlags();
            if ("guild_state_change".equals(notification.id)) {
                boolean isJoinStatus = false;
                if (notification.bundle != null) {
                    int state = notification.bundle.getInt("state");
                    isJoinStatus = (state == 1);
                }
                if (isJoinStatus) {
                    reloadGuildHome();
                }
            }
        } else if ("guild_info_logo_change".equals(notification.id)
                || "guild_info_change".equals(notification.id)
                || "guild_info_setting_change".equals(notification.id)
                || "guild_bind_star_changed_notify_h5".equals(notification.id)
                || "guild_member_refresh_member_list".equals(notification.id)
                || "guild_member_unactivated_member_delete".equals(notification.id)
                || "guild_member_manage_event".equals(notification.id)) {
            // Other guild and member changes only force a fresh guild info load.
            reloadGuildHome();
        }
    }

    /**
     * reset=true forces a fresh fetch; the change notification is sent once the result arrives,
     * even if it is null.
     */
    private void reloadGuildHome() {
        loadGuildInfo(new GuildInfoCallback() {
            @Override
            public void onGuildInfo(GuildInfo guildInfo) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("guild_home_info_changed"));
            }
        }, true);
    }

    /**
     * Cleared so requestIdentifyInfo queues or fetches instead of returning the cached object; the
     * callback broadcasts that the identify info changed.
     */
    private void reloadIdentifyInfo() {
        identifyInfo = null;
        requestIdentifyInfo(new IdentifyInfoCallback() {
            @Override
            public void onIdentifyInfo(MyGuildIdentifyInfo info) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("guild_my_identify_changed"));
            }
        });
    }

    private void resetFlags() {
        flags = 0;
    }

    public interface GuildInfoCallback {
        public void onGuildInfo(GuildInfo guildInfo);
    }

    public interface ValueCallback2 {
        public void onValue(Object object);
    }

    /**
     * Null until a fetch succeeds; a failed fetch leaves it null, so the next call sends the
     * request again.
     */
    private Map<String, Object> thresholdConfig = null;

    // Looks up a guild threshold config value; the config is fetched once and then cached
    public void getThresholdValue(final String key, final ValueCallback2 callback) {
        if (thresholdConfig != null) {
            Object value = null;
            // An empty or null key yields null without a lookup.
            if (!TextUtils.isEmpty(key)) {
                value = thresholdConfig.get(key);
            }
            if (callback != null) {
                callback.onValue(value);
            }
        } else {
            // Only "moduleArticleMax" is requested and cached, so any other key yields null.
            String[] keys = {"moduleArticleMax"};
            BrivoViaRequestManager.getInstance().execute(
                    BrivoViaRequestFactory.getGuildThresholdConfig(keys),
                    new RequestManager.RequestListener() {
                        @Override
                        public void onRequestFinished(Request request, Bundle resultData) {
                            // Created even when the data doesn't parse, so later calls are served
                            // from this map, with null for the key.
                            thresholdConfig = new HashMap<>();

                            String thresholdData = resultData.getString("threshold_data");
                            JSONObject thresholdObj = JsonUtils.parseJsonObjectOrNull(thresholdData);
                            if (thresholdObj != null) {
                                // optInt gives 0 when the field is absent or not numeric.
                                int moduleArticleMax = thresholdObj.optInt("moduleArticleMax");
                                thresholdConfig.put("moduleArticleMax", moduleArticleMax);
                            }

                            if (callback != null) {
                                callback.onValue(thresholdConfig.get(key));
                            }

                        }

                        @Override
                        public void onRequestError(Request request, Bundle resultData, int ErrorCode,
                                                   int recommendStatus, String msg) {
                            if (callback != null) {
                                // The map may have been set by another call whose request
                                // succeeded; otherwise the callback gets null.
                                callback.onValue(thresholdConfig != null ? thresholdConfig.get(key) : null);
                            }

                        }
                    }
            );
        }

    }

}
