/*
 * Holds a guild home module's check-in state: the user's check-in info, the guild check-in list
 * and the supply check-in info. With initialize set, fetchData copies these from the home data the
 * data manager already holds. Otherwise, and on a check-in web event or an account status change,
 * a check-in request replaces them and redraws the module. applyJson and toJson move the three
 * parts to and from a JSON object under fixed keys, and toJson also unregisters both
 * notifications.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.CheckInCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildCheckInListWrapper;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.SupplyCheckInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.pojo.CheckInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class CheckInModule extends BaseModule implements NotificationListener {

    /**
     * applyJson and toJson share these keys, so renaming one stops JSON saved under the old name
     * from being read.
     */
    private static final String CHECK_INFO_KEY = "checkInfo";
    private static final String CHECK_IN_LIST_KEY = "checkInList";
    private static final String SUPPLY_CHECK_INFO_KEY = "supplyCheckInfo";

    /**
     * A web view event triggers a refetch only when its event_type equals this value.
     */
    private static final String GUILD_CHECK_IN_EVENT = "guild_checkIn";

    public CheckInfo checkInfo;
    public GuildCheckInListWrapper checkInList;
    public SupplyCheckInfo supplyCheckInfo;

    public CheckInModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
        registerListeners();
    }

    /**
     * Called once from the constructor. unregisterListeners removes the same two names.
     */
    private void registerListeners() {
        Framework.getInstance().getEnvironment().registerNotification("base_biz_webview_event_triggered", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    private void unregisterListeners() {
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_webview_event_triggered", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
    }

    @Override
    public void applyJson(JSONObject data) {
        if (data == null) {
            return;
        }
        // Each part is parsed only when its key holds a non-empty string. An absent key leaves the
        // current value in place, so partial JSON merges into the existing state.
        String checkInfoData = data.optString(CHECK_INFO_KEY);
        if (!TextUtils.isEmpty(checkInfoData)) {
            checkInfo = JSON.parseObject(checkInfoData, CheckInfo.class);
        }

        String checkInListData = data.optString(CHECK_IN_LIST_KEY);
        if (!TextUtils.isEmpty(checkInListData)) {
            checkInList = JSON.parseObject(checkInListData, GuildCheckInListWrapper.class);
        }

        String supplyCheckInfoData = data.optString(SUPPLY_CHECK_INFO_KEY);
        if (!TextUtils.isEmpty(supplyCheckInfoData)) {
            supplyCheckInfo = JSON.parseObject(supplyCheckInfoData, SupplyCheckInfo.class);
        }
    }

    @Override
    public JSONObject toJson() {
        // Saving removes both registrations first, so after toJson this instance no longer
        // refetches on web view or account events.
        unregisterListeners();
        JSONObject data = new JSONObject();
        if (checkInfo != null) {
            // Each part is written with fastjson and parsed again into org.json. Null parts and
            // parts that fail to parse are left out, so the result can be an empty object.
            JSONObject checkInfoObj = JsonUtils.parseJsonObjectOrNull(JSON.toJSONString(checkInfo));
            if (checkInfoObj != null) {
                JsonUtils.putJsonObject(data, CHECK_INFO_KEY, checkInfoObj);
            }
        }

        if (checkInList != null) {
            JSONObject checkInListObj = JsonUtils.parseJsonObjectOrNull(JSON.toJSONString(checkInList));
            if (checkInListObj != null) {
                JsonUtils.putJsonObject(data, CHECK_IN_LIST_KEY, checkInListObj);
            }
        }

        if (supplyCheckInfo != null) {
            JSONObject supplyCheckInfoObj = JsonUtils.parseJsonObjectOrNull(JSON.toJSONString(supplyCheckInfo));
            if (supplyCheckInfoObj != null) {
                JsonUtils.putJsonObject(data, SUPPLY_CHECK_INFO_KEY, supplyCheckInfoObj);
            }
        }
        return data;
    }

    @Override
    public void fetchData(boolean initialize) {
        // initialize picks the source: true reads the cached home data at once, while false starts
        // a network request that updates the state later.
        if (!initialize) {
            fetchCheckIn();
        } else {
            GuildHomeCombineInfoEx.Data combineInfo = guildData.getHomeData();
            // Without home data nothing changes and no redraw is requested.
            if (combineInfo == null) {
                return;
            }
            // A missing wrapper clears checkInfo or supplyCheckInfo, but a missing list wrapper
            // leaves checkInList as it was.
            checkInfo = combineInfo.checkInfo != null ? combineInfo.checkInfo.getData() : null;
            if (combineInfo.checkInListWrapper != null) {
                checkInList = combineInfo.checkInListWrapper.getData();
            }
            supplyCheckInfo = combineInfo.mSupplyCheckInfo != null ? combineInfo.mSupplyCheckInfo.getData() : null;
        }
    }

    public void fetchCheckIn() {
        // The check-in data comes back from the identify request as a CheckInCombineInfoEx under
        // key_bundle_result. The error callback is empty, so a failure keeps the current state.
        guildData.requestMyIdentify(fragment.getGuildId(), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                CheckInCombineInfoEx combineInfoEx = resultData.getParcelable("key_bundle_result");
                if (combineInfoEx != null) {
                    CheckInCombineInfoEx.Data checkInCombineInfo = combineInfoEx.getData();
                    if(checkInCombineInfo != null){
                        // A wrapper missing from a partial response clears its part, except
                        // checkInList which keeps its old value.
                        checkInfo = checkInCombineInfo.checkInfo != null ? checkInCombineInfo.checkInfo.getData() : null;
                        supplyCheckInfo = checkInCombineInfo.supplyCheckInfo != null ? checkInCombineInfo.supplyCheckInfo.getData() : null;
                        if (checkInCombineInfo.checkInListWrapper != null) {
                            checkInList = checkInCombineInfo.checkInListWrapper.getData();
                        }
                        // A redraw is requested only after a response that carries data.
                        notifyDataChanged();
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int bizErrorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onNotify(Notification2 notification2) {
        // A web view event needs a bundle whose event_type is the check-in event. An account
        // status change always refetches.
        if ("base_biz_webview_event_triggered".equals(notification2.messageName)) {
            if (notification2.bundleData != null && GUILD_CHECK_IN_EVENT.equals(notification2.bundleData.getString("event_type"))) {
                fetchCheckIn();
            }
        } else if ("base_biz_account_status_change".equals(notification2.messageName)) {
            fetchCheckIn();
        }
    }
}
