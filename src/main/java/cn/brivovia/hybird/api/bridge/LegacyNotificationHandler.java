/*
 * Forwards app-wide framework notifications to web pages as named bridge events, and turns a few
 * web-triggered events back into framework notifications. The constructor subscribes this one
 * listener to a fixed list of notification ids. onNotify walks an if-else chain on the
 * notification id, reads that id's Bundle keys, builds a payload (usually JSON text), and hands it
 * to callbackEvent, which is the only path out to BridgeManager.dispatchEvent.
 * handleTriggeredEventFromWeb runs the other way, sending framework notifications through the same
 * environment. unregisterNotifications removes exactly the constructor's list, so the two lists
 * must be kept in step.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.bridge.BridgeManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.TaskRewardInfo;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LegacyNotificationHandler implements NotificationListener {
    /**
     * Building an instance subscribes it at once, through the framework singleton, to every id
     * below. An id only produces a web event if onNotify also has a branch that matches it. Adding
     * an id here without a matching line in unregisterNotifications leaves that subscription in
     * place after teardown.
     */
    public LegacyNotificationHandler() {
        registerNotification("base_biz_webview_pkg_states_change", this);
        registerNotification("base_biz_package_installed", this);
        registerNotification("base_biz_package_uninstalled", this);
        registerNotification("base_biz_game_id_for_installed_games_loaded", this);
        registerNotification("base_biz_package_start_extracting_data_package", this);
        registerNotification("base_biz_package_start_silent_install", this);
        registerNotification("base_biz_package_clear_installing_or_extracting_state", this);
        registerNotification("base_biz_settings_changed", this);
        registerNotification("base_biz_main_activity_finished", this);
        registerNotification("base_biz_gift_state_change", this);
        registerNotification("base_biz_follow_state_change", this);
        registerNotification("base_biz_webview_event_triggered", this);
        registerNotification("base_biz_gift_new_count_changed", this);
        registerNotification("base_biz_account_status_change", this);
        registerNotification("base_biz_has_upgrade_app_list", this);
        registerNotification("base_biz_account_task_completed", this);
        registerNotification("base_biz_web_favorite_state_change", this);
        registerNotification("guild_info_setting_change", this);
        registerNotification("guild_spoke_change", this);
        registerNotification("guild_home_custom_article", this);
        registerNotification("guild_info_beautysetting_notify_h5", this);
        registerNotification("guild_settle_game_cancel_success", this);
        registerNotification("guild_settle_game_settle_success", this);
        registerNotification("guild_member_manage_event", this);
        registerNotification("guild_refresh_group_list", this);
        registerNotification("guild_gift_manage_event", this);
        registerNotification("guild_dismiss", this);
        registerNotification("guild_notice_send_success", this);
        registerNotification("guild_topic_detail_changed", this);
        registerNotification("guild_topic_post_success", this);
        registerNotification("guild_topic_delete_success", this);
        registerNotification("im_joind_group_success", this);
        registerNotification("im_quit_group_success", this);
        registerNotification("im_create_group_success", this);
        registerNotification("im_subscribe_public_account", this);
        registerNotification("im_unsubscribe_public_account", this);
        registerNotification("sns_relationship_follow_user_state_change", this);
        registerNotification("forum_subscribe_state_change", this);
        registerNotification("notification_download_check_begin", this);
        registerNotification("notification_download_check_end", this);
        registerNotification("notification_install_check_begin", this);
        registerNotification("notification_install_check_end", this);
        registerNotification("base_biz_game_reserve_success", this);
        registerNotification("unreserve_game", this);
        registerNotification("notify_base_biz_game_reserve_success", this);
    }

    /**
     * Looks up the framework environment on each call rather than caching it, so registration
     * always targets the current environment instance.
     */
    private void registerNotification(String notification, NotificationListener listener) {
        Framework.getInstance().getEnvironment().registerNotification(notification, listener);
    }

    private void unregisterNotification(String notification, NotificationListener listener) {
        Framework.getInstance().getEnvironment().unregisterNotification(notification, listener);
    }

    /**
     * Mirrors the constructor list one for one, passing this same instance so the environment can
     * match each subscription. Call it when the handler is no longer wanted; until then every
     * listed id keeps reaching onNotify.
     */
    @Keep
    public void unregisterNotifications() {
        unregisterNotification("base_biz_webview_pkg_states_change", this);
        unregisterNotification("base_biz_package_installed", this);
        unregisterNotification("base_biz_package_uninstalled", this);
        unregisterNotification("base_biz_game_id_for_installed_games_loaded", this);
        unregisterNotification("base_biz_package_start_extracting_data_package", this);
        unregisterNotification("base_biz_package_start_silent_install", this);
        unregisterNotification("base_biz_package_clear_installing_or_extracting_state", this);
        unregisterNotification("base_biz_settings_changed", this);
        unregisterNotification("base_biz_main_activity_finished", this);
        unregisterNotification("base_biz_gift_state_change", this);
        unregisterNotification("base_biz_follow_state_change", this);
        unregisterNotification("base_biz_webview_event_triggered", this);
        unregisterNotification("base_biz_gift_new_count_changed", this);
        unregisterNotification("base_biz_account_status_change", this);
        unregisterNotification("base_biz_has_upgrade_app_list", this);
        unregisterNotification("base_biz_account_task_completed", this);
        unregisterNotification("base_biz_web_favorite_state_change", this);
        unregisterNotification("guild_info_setting_change", this);
        unregisterNotification("guild_spoke_change", this);
        unregisterNotification("guild_home_custom_article", this);
        unregisterNotification("guild_info_beautysetting_notify_h5", this);
        unregisterNotification("guild_settle_game_cancel_success", this);
        unregisterNotification("guild_settle_game_settle_success", this);
        unregisterNotification("guild_member_manage_event", this);
        unregisterNotification("guild_refresh_group_list", this);
        unregisterNotification("guild_gift_manage_event", this);
        unregisterNotification("guild_dismiss", this);
        unregisterNotification("guild_notice_send_success", this);
        unregisterNotification("guild_topic_detail_changed", this);
        unregisterNotification("guild_topic_post_success", this);
        unregisterNotification("guild_topic_delete_success", this);
        unregisterNotification("im_joind_group_success", this);
        unregisterNotification("im_quit_group_success", this);
        unregisterNotification("im_create_group_success", this);
        unregisterNotification("im_subscribe_public_account", this);
        unregisterNotification("im_unsubscribe_public_account", this);
        unregisterNotification("sns_relationship_follow_user_state_change", this);
        unregisterNotification("forum_subscribe_state_change", this);
        unregisterNotification("notification_download_check_begin", this);
        unregisterNotification("notification_download_check_end", this);
        unregisterNotification("notification_install_check_begin", this);
        unregisterNotification("notification_install_check_end", this);
        unregisterNotification("base_biz_game_reserve_success", this);
        unregisterNotification("unreserve_game", this);
        unregisterNotification("notify_base_biz_game_reserve_success", this);
    }

    /**
     * Dispatch is by string equality on notification.id in one long if-else chain, and the first
     * matching branch wins. Most branches read bundleData without a null check, so they expect the
     * sender to attach a Bundle with the keys named here.
     */
    @Override // cn.brivovia.genericframework.basic.NotificationListener
    public void onNotify(Notification2 notification) {
        // A missing gameId reads as 0 through Bundle.getInt, and missing strings read as null; all
        // four values are forwarded unchanged as a package_state_changed event.
        if ("base_biz_webview_pkg_states_change".equals(notification.id)) {
            Bundle dataBundle = notification.bundleData;
            int gameId = dataBundle.getInt("gameId");
            String pkgName = dataBundle.getString("pkgName");
            String state = dataBundle.getString("state");
            notifyWebViewForPkgStateChange(gameId, pkgName, state, dataBundle.getString("data"));
        } else if (!"base_biz_package_installed".equals(notification.id) && !"base_biz_package_uninstalled".equals(notification.id)) {
            if ("base_biz_game_id_for_installed_games_loaded".equals(notification.id)) {
                String gameIdStr = notification.bundleData.getString("game_id");
                // The key strings must match exactly what the sender put into the Bundle.
                String pkgName = notification.bundleData.getString("pakage_name");
                // game_id arrives as a String and is parsed to int here; the state is the fixed
                // code "300" and the data is an empty string.
                notifyWebViewForPkgStateChange(Integer.parseInt(gameIdStr), pkgName, "300", "");
            } else if ("base_biz_package_start_extracting_data_package".equals(notification.id)) {
                // gameId and pkgName come from the DownloadRecord parcel; the three
                // download-record branches differ only in the fixed state code they send ("205",
                // "200" or "107").
                DownloadRecord downloadRecord = notification.bundleData.getParcelable("download_record");
                notifyWebViewForPkgStateChange(downloadRecord.gameId, downloadRecord.pkgName, "205", "");
            } else if ("base_biz_package_start_silent_install".equals(notification.id)) {
                DownloadRecord downloadRecord = notification.bundleData.getParcelable("download_record");
                notifyWebViewForPkgStateChange(downloadRecord.gameId, downloadRecord.pkgName, "200", "");
            } else if ("base_biz_package_clear_installing_or_extracting_state".equals(notification.id)) {
                DownloadRecord downloadRecord = notification.bundleData.getParcelable("download_record");
                notifyWebViewForPkgStateChange(downloadRecord.gameId, downloadRecord.pkgName, "107", "");
            } else if ("base_biz_settings_changed".equals(notification.id)) {
                String settingValue = notification.bundleData.getString("setting_value");
                // The raw setting_value string goes out unchanged as the config_changed payload.
                notifyWebViewSettingsChanged(settingValue);
            } else if ("base_biz_main_activity_finished".equals(notification.id)) {
            } else {
                if ("base_biz_gift_state_change".equals(notification.id)) {
                    String jsonStr = notification.bundleData.getString("json_value");
                    notifyGiftStateChanges(jsonStr);
                } else if ("base_biz_follow_state_change".equals(notification.id)) {
                    String jsonStr = notification.bundleData.getString("follow_game_array");
                    // The follow_game_array string is passed through as-is; this code does not
                    // parse or check it.
                    notifyFollowStateChanged(jsonStr);
                } else if ("base_biz_webview_event_triggered".equals(notification.id)) {
                    // The event is first echoed back to the web side under its own type and data,
                    // and only after that may handleTriggeredEventFromWeb turn it into a framework
                    // notification.
                    notifyTriggerEvent(notification.bundleData.getString("event_type"), notification.bundleData.getString("event_data"));
                    handleTriggeredEventFromWeb(notification);
                } else if ("base_biz_gift_new_count_changed".equals(notification.id)) {
                    notifyNewGiftCountChanged();
                } else if ("base_biz_account_status_change".equals(notification.id)) {
                    String status = notification.bundleData.getString("account_status");
                    String accountInfo = notification.bundleData.getString("json_value");
                    // Only the LOGINED and UNLOGINED status names are forwarded, both under the
                    // single event name account_state_changed with json_value as data; any other
                    // status, or a missing one, sends nothing.
                    if (AccountCommonConst.Status.LOGINED.name().equals(status) || AccountCommonConst.Status.UNLOGINED.name().equals(status)) {
                        notifyAccountStatusChange("account_state_changed", accountInfo);
                    }
                } else if ("base_biz_has_upgrade_app_list".equals(notification.id)) {
                    // The stored value is a JSON object keyed by package name, each value an
                    // object holding gameId. Example: {"com.a":{"gameId":12}} sends one
                    // package_state_changed event with gameId 12, pkgName "com.a", state "301" and
                    // data "". A missing gameId is read as 0 by optInt.
                    String upgradeAppsJson = GlobalContext.getInstance().getStorage().getString("pref_upgradable_apps", null);
                    // A null or empty stored string sends no event.
                    if (!TextUtils.isEmpty(upgradeAppsJson)) {
                        try {
                            JSONObject appJsonObject = new JSONObject(upgradeAppsJson);
                            Iterator<String> keyIt = appJsonObject.keys();
                            while (keyIt.hasNext()) {
                                String pkgName = keyIt.next();
                                notifyWebViewForPkgStateChange(appJsonObject.optJSONObject(pkgName).optInt("gameId"), pkgName, "301", "");
                            }
                        } catch (JSONException je) {
                            NgLog.logThrowable(je);
                        }
                    }
                } else if ("base_biz_account_task_completed".equals(notification.id)) {
                    ArrayList<TaskRewardInfo> taskIds = notification.bundleData.getParcelableArrayList("task_reward_info_list");
                    // A null list counts as empty, so an empty JSON array is still dispatched.
                    int len = taskIds != null ? taskIds.size() : 0;
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < len; i++) {
                        TaskRewardInfo taskRewardInfo = taskIds.get(i);
                        // Only positive ids are kept. Example: rewards with ids 5, 0 and 7 produce
                        // [5,7].
                        if (taskRewardInfo.id > 0) {
                            array.put(taskRewardInfo.id);
                        }
                    }
                    notifyAccountTaskCompeted(array);
                } else if ("guild_info_setting_change".equals(notification.id)) {
                    notifyWebViewGuildInfoSettingsChanged();
                } else if ("guild_spoke_change".equals(notification.id)) {
                    notifyGuildSpokeChange(notification.bundleData.getString("json_value"));
                } else if ("guild_home_custom_article".equals(notification.id)) {
                    notifyGuildModuleArticakChange();
                } else if ("guild_info_beautysetting_notify_h5".equals(notification.id)) {
                    notifyGuildBeautySettingChange(notification.bundleData.getString("json_value"));
                } else if ("guild_settle_game_cancel_success".equals(notification.id) || "guild_settle_game_settle_success".equals(notification.id)) {
                    callbackEvent("guild_settle_game_manage", null);
                } else if ("guild_member_manage_event".equals(notification.id)) {
                    callbackEvent("guild_member_manage", null);
                } else if ("guild_refresh_group_list".equals(notification.id)) {
                    callbackEvent("guild_group_manage", null);
                } else if ("guild_gift_manage_event".equals(notification.id)) {
                    callbackEvent("guild_gift_manage", null);
                } else if ("guild_dismiss".equals(notification.id) || "guild_dismiss_passive".equals(notification.id)) {
                    callbackEvent("guild_dismiss", null);
                } else if ("guild_notice_send_success".equals(notification.id)) {
                    callbackEvent("guild_notice_manage", null);
                } else if ("guild_topic_detail_changed".equals(notification.id) || "guild_topic_post_success".equals(notification.id) || "guild_topic_delete_success".equals(notification.id)) {
                    callbackEvent("guild_topic_info_changed", null);
                } else if ("base_biz_web_favorite_state_change".equals(notification.id)) {
                    // The bundle_data string is forwarded unchanged as the
                    // article_favor_state_change payload.
                    String params = notification.bundleData.getString("bundle_data");
                    callbackEvent("article_favor_state_change", params);
                } else if ("im_joind_group_success".equals(notification.id) || "im_quit_group_success".equals(notification.id) || "im_create_group_success".equals(notification.id)) {
                    // A missing group_id reads as 0. The notification id itself becomes the
                    // groupEvent field, so the web side can tell join, quit and create apart.
                    long groupId = notification.bundleData.getLong("group_id");
                    // This payload is passed as a JSONObject, whereas most other branches pass a
                    // JSON string.
                    notifyIMGroupEventChanged(getGroupEventJson(notification.id, groupId));
                } else if ("sns_relationship_follow_user_state_change".equals(notification.id)) {
                    Bundle bundle = notification.bundleData;
                    JSONObject jsonObject = new JSONObject();
                    // With a null bundle the event is still sent, as "{}". With a bundle but no
                    // result parcel it sends status 0, statusCode -1 and msg "", for example
                    // {"ucid":42,"status":0,"statusCode":-1,"msg":""}.
                    if (bundle != null) {
                        FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                        JsonUtils.putLong(jsonObject, "ucid", bundle.getLong("targetUcid"));
                        JsonUtils.putInt(jsonObject, "status", result != null ? result.getFollowStatus() : 0);
                        JsonUtils.putInt(jsonObject, "statusCode", result != null ? result.code : -1);
                        JsonUtils.putString(jsonObject, "msg", result != null ? result.msg : "");
                    }
                    callbackEvent("sns_relationship_follow_state_change", jsonObject.toString());
                } else if ("im_subscribe_public_account".equals(notification.id)) {
                    Bundle bundle = notification.bundleData;
                    // Unlike the relationship branch, a null bundle sends nothing here. Otherwise
                    // the payload is {"paId":n}, with n read as 0 when the key is missing.
                    if (bundle == null) {
                        return;
                    }
                    long paId = bundle.getLong("key_public_account_id");
                    JSONObject object = new JSONObject();
                    JsonUtils.putLong(object, "paId", paId);
                    notifyTriggerEvent("im_subscribe_public_account", object.toString());
                } else if ("im_unsubscribe_public_account".equals(notification.id)) {
                    Bundle bundle = notification.bundleData;
                    if (bundle == null) {
                        return;
                    }
                    long paId = bundle.getLong("key_public_account_id");
                    JSONObject object = new JSONObject();
                    JsonUtils.putLong(object, "paId", paId);
                    notifyTriggerEvent("im_unsubscribe_public_account", object.toString());
                } else if ("base_biz_game_reserve_success".equals(notification.id)) {
                    Bundle bundle = notification.bundleData;
                    if (bundle == null) {
                        return;
                    }
                    ArrayList<Integer> list = bundle.getIntegerArrayList("gameIds");
                    // Nothing is sent for a null or empty list; otherwise ids 3 and 8 produce the
                    // game_reserve_success payload {"gameIds":[3,8]}.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray();
                    for (Integer gameId : list) {
                        JsonUtils.appendValue(jsonArray, gameId);
                    }
                    JSONObject object = new JSONObject();
                    JsonUtils.putArray(object, "gameIds", jsonArray);
                    notifyTriggerEvent("game_reserve_success", object.toString());
                } else if ("forum_subscribe_state_change".equals(notification.id)) {
                    // Missing keys default to fid 0 and state false. handleTriggeredEventFromWeb
                    // sends this same notification id when the web side triggers
                    // forum_subscribe_state_change_h5, and this branch emits that web event name.
                    if (notification.bundleData != null) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("fid", notification.bundleData.getInt("fid", 0));
                            object.put("state", notification.bundleData.getBoolean("state", false));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        notifyTriggerEvent("forum_subscribe_state_change_h5", object.toString());
                    }
                } else if ("base_biz_game_reserve_success".equals(notification.id)) {
                    if (notification.bundleData != null) {
                        ArrayList<Integer> list = notification.bundleData.getIntegerArrayList("gameIds");
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray();
                            int index = 0;
                            for (Integer gid : list) {
                                jsonArray.put(index, gid);
                                index++;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("gameIds", jsonArray);
                            callbackEvent("reserve_game_success", jsonObject.toString());
                        } catch (JSONException ex) {
                            NgLog.logMessage(ex.toString(), new Object[0]);
                        }
                    }
                } else if ("unreserve_game".equals(notification.id)) {
                    // A result of 0 is treated as no id and nothing is sent. Otherwise the payload
                    // is a one-element array such as [{"gameId":5,"state":false}].
                    int unReserveGameId = BundleArgs.getInt(notification.bundleData, "gameId");
                    if (unReserveGameId != 0) {
                        JSONArray array = new JSONArray();
                        try {
                            JSONObject object = new JSONObject();
                            object.put("gameId", unReserveGameId);
                            object.put("state", false);
                            array.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        notifyTriggerEvent("reserve_state_change", array.toString());
                    }
                } else if ("notify_base_biz_game_reserve_success".equals(notification.id) && notification.bundleData != null) {
                    ArrayList<Integer> list = notification.bundleData.getIntegerArrayList("game_id_list");
                    JSONArray array = new JSONArray();
                    for (int gameId : list) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("gameId", gameId);
                            object.put("state", true);
                            array.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    notifyTriggerEvent("reserve_state_change", array.toString());
                }
            }
        }
    }

    /**
     * Single exit for every outbound event. The data may be null, a String or a JSONObject
     * depending on the caller, and BridgeManager receives it as given.
     */
    private void callbackEvent(String eventName, Object data) {
        BridgeManager.dispatchEvent(eventName, data);
    }

    /**
     * Returns an object even if a put throws; the error is logged and the object keeps whatever
     * fields were set before the failure.
     */
    @NonNull
    private JSONObject getGroupEventJson(String action, long groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller passes the notification id as action, so the value is one of the three IM
            // group ids.
            jsonObject.put("groupEvent", action);
            jsonObject.put("groupId", groupId);
        } catch (JSONException je) {
            NgLog.logThrowable(je);
        }
        return jsonObject;
    }

    public void notifyGuildSpokeChange(String value) {
        callbackEvent("guild_home_spoke_setting", value);
    }

    public void notifyGuildModuleArticakChange() {
        callbackEvent("guild_home_custom_article", null);
    }

    public void notifyGuildBeautySettingChange(String value) {
        callbackEvent("guild_home_custom_module", value);
    }

    private void notifyIMGroupEventChanged(JSONObject obj) {
        callbackEvent("event_im_group_changed", obj);
    }

    public void notifyAccountTaskCompeted(JSONArray arr) {
        // The array is wrapped by BrivoViaClientJSBridge.genCallbackJson, called with true, an
        // empty string and the array, and that wrapped value is what the web side receives.
        callbackEvent("user_task_state_changed", BrivoViaClientJSBridge.genCallbackJson(true, "", arr));
    }

    public void notifyWebViewGuildInfoSettingsChanged() {
        callbackEvent("guild_custom", null);
    }

    /**
     * The event name is chosen by the caller, not fixed here; onNotify always passes
     * account_state_changed.
     */
    public void notifyAccountStatusChange(String eventName, String eventData) {
        callbackEvent(eventName, eventData);
    }

    public void notifyNewGiftCountChanged() {
        callbackEvent("gift_new_count_changed", null);
    }

    /**
     * Builds {"gameId","pkgName","state","data"}, with state kept as a string. Under org.json,
     * putting a null value removes the key, so a null pkgName or data is simply missing from the
     * payload. The dispatch is inside the try, so if a put fails the error is logged and no event
     * is sent.
     */
    public void notifyWebViewForPkgStateChange(int gameId, String pkgName, String state, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("pkgName", pkgName);
            jsonObject.put("state", state);
            jsonObject.put("data", data);
            callbackEvent("package_state_changed", jsonObject.toString());
        } catch (JSONException e) {
            NgLog.logThrowable(e);
        }
    }

    public void notifyWebViewSettingsChanged(String eventData) {
        callbackEvent("config_changed", eventData);
    }

    public void notifyGiftStateChanges(String eventData) {
        callbackEvent("gift_state_changed", eventData);
    }

    public void notifyFollowStateChanged(String eventData) {
        callbackEvent("follow_state_changed", eventData);
    }

    /**
     * The event type is used directly as the bridge event name, with no mapping.
     */
    public void notifyTriggerEvent(String eventType, String eventData) {
        callbackEvent(eventType, eventData);
    }

    /**
     * Handles the reverse direction, from web-triggered events to framework notifications. An
     * empty event_type does nothing. event_data is parsed only when it is non-empty, and a parse
     * failure leaves jSONObject null, so the forum branch then sends nothing.
     */
    private void handleTriggeredEventFromWeb(Notification2 notification) {
        String eventType = notification.bundleData.getString("event_type");
        String eventData = notification.bundleData.getString("event_data");
        if (!TextUtils.isEmpty(eventType)) {
            JSONObject jSONObject = null;
            if (!TextUtils.isEmpty(eventData)) {
                try {
                    jSONObject = new JSONObject(eventData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // One Bundle is created up front; the shortcut branch sends a simple notification and
            // does not use it.
            Bundle bundle = new Bundle();
            if ("forum_subscribe_state_change_h5".equals(eventType)) {
                if (jSONObject != null) {
                    // Missing fields default to fid 0 and state false. Example:
                    // {"fid":9,"state":true} sends forum_subscribe_state_change with fid 9 and
                    // state true.
                    bundle.putInt("fid", jSONObject.optInt("fid", 0));
                    bundle.putBoolean("state", jSONObject.optBoolean("state", false));
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_subscribe_state_change", bundle));
                }
            } else if ("notify_create_shortcut_web".equals(eventType)) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.createSimple("notify_create_shortcut"));
            } else if ("base_biz_select_user_tab_from_h5".equals(eventType)) {
                // Here the raw event_data string is passed on under "list" without using the
                // parsed object, so it is forwarded even when it is not valid JSON.
                bundle.putString("list", eventData);
                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("base_biz_select_user_tab", bundle));
            }
        }
    }
}
