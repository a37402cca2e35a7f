/*
 * Bridges app-wide business notifications into the page shown by a browser tab. onNotify matches
 * each message id and turns it into one of three things: a package-state call with a result code,
 * a bridge call for config, gift, follow or guild changes, or a named JS event with a JSON
 * payload. Sends are skipped once the tab's destroyed flag is set, either by explicit checks or
 * through the overridden triggerJsEvent. Some branches act beyond the page: a reservation made in
 * page script is rebroadcast to the framework, and an account change rewrites login cookies.
 */
package cn.brivovia.library.browser;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountStates;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.TaskRewardInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;
import cn.brivovia.u3wrap.util.CookieSetter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserTabWithNotification extends BrowserTab implements NotifyListener {

    public BrowserTabWithNotification(Context context) {
        super(context);
    }

    public BrowserTabWithNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 为true时禁止父布局拦截触摸事件
     */
    public boolean interceptDisallowed = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each intercept pass reasserts the flag up the parent chain before default handling.
        // Setting interceptDisallowed back to false therefore lets parents intercept again from
        // the next event on.
        requestDisallowInterceptTouchEvent(interceptDisallowed);
        return super.onInterceptTouchEvent(ev);
    }

    private final void notifyPackageState(int gameId, String pkgName, String resultCode, String msg) {
        // Package updates that arrive after destruction are dropped silently.
        if (!destroyed) {// 如果未释放，则发消息。
            JSBridgeDispatcher.sendPackageStateChanged(this, gameId, pkgName, resultCode, msg);
        }
    }

    private final void notifyPackageStateDefault(int gameId, String pkgName, String resultCode) {
        // Sends an empty message for callers that have only a code.
        notifyPackageState(gameId, pkgName, resultCode, "");
    }

    private void notifyEvent(String eventType, String eventData) {
        if (!destroyed) {
            triggerJsEvent(eventType, eventData);
        }
    }

    @Override
    public final void triggerJsEvent(String callbackEventType, String json) {
        // Events with a null or empty type are ignored; other events are logged, then passed to
        // the page only while the tab is alive. Branches below that call triggerJsEvent without
        // their own destroyed check rely on this guard.
        if (!TextUtils.isEmpty(callbackEventType)) {
            StatLogger.debug("AbstractWebPage# onActivityResult callbackEventType " + callbackEventType);
            if (!destroyed) {
                super.triggerJsEvent(callbackEventType, json);
            }
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        if ("base_biz_webview_pkg_states_change".equals(message.messageId)) {
            Bundle bundle = message.bundle;
            // State and data are passed through as given; Bundle.getInt yields 0 if gameId is
            // absent.
            notifyPackageState(bundle.getInt("gameId"), bundle.getString("pkgName"), bundle.getString("state"), bundle.getString("data"));
        } else if ("base_biz_network_state_changed".equals(message.messageId)) {
            message.bundle.getInt("net_type");
            NetworkType.values();
        } else if ("base_biz_package_installed".equals(message.messageId)) {
            InstalledGameInfo installedGameInfo = message.bundle.getParcelable("installed_game_info");
            // Only installed games with a positive id are reported, with code "300".
            if (installedGameInfo != null && installedGameInfo.gameId > 0) {
                notifyPackageStateDefault(installedGameInfo.gameId, installedGameInfo.packageName, "300");
            }
        } else if ("base_biz_package_uninstalled".equals(message.messageId)) {
            InstalledGameInfo installedGameInfo = message.bundle.getParcelable("installed_game_info");
            if (installedGameInfo != null && installedGameInfo.gameId > 0) {
                DownloadRecord storeAppDownloadInfo = DbManager.getDao(DownloadDatabase.class).findRecord(installedGameInfo.gameId, installedGameInfo.packageName);
                // Example: uninstalling a package that is still in the download table reports
                // "107"; otherwise the code is "0".
                String resultCode = storeAppDownloadInfo != null ? "107" : "0";//卸载后若仍有下载记录则返回107
                notifyPackageStateDefault(installedGameInfo.gameId, installedGameInfo.packageName, resultCode);
            }
        } else if ("base_biz_game_id_for_installed_games_loaded".equals(message.messageId)) {
            String gameId = message.bundle.getString("game_id");
            String pkgName = message.bundle.getString("pakage_name");
            // Here the id arrives as a string and is parsed into an int before being reported as
            // "300".
            notifyPackageStateDefault(Integer.parseInt(gameId), pkgName, "300");
        } else if ("base_biz_package_start_extracting_data_package".equals(message.messageId)) {
            DownloadRecord downloadRecord = message.bundle.getParcelable("download_record");
            if (downloadRecord != null) {
                // Extracting a data package reports "205".
                notifyPackageStateDefault(downloadRecord.gameId, downloadRecord.pkgName, "205");
            }
        } else if ("base_biz_package_start_silent_install".equals(message.messageId)) {
            DownloadRecord downloadRecord = message.bundle.getParcelable("download_record");
            if (downloadRecord != null) {
                // Starting a silent install reports "200".
                notifyPackageStateDefault(downloadRecord.gameId, downloadRecord.pkgName, "200");
            }
        } else if ("base_biz_package_clear_installing_or_extracting_state".equals(message.messageId)) {
            DownloadRecord downloadRecord = message.bundle.getParcelable("download_record");
            // Clearing an installing or extracting state reports "107", the same code used when an
            // uninstalled package keeps its download record.
            if (downloadRecord != null) {
                notifyPackageStateDefault(downloadRecord.gameId, downloadRecord.pkgName, "107");
            }
        } else if ("base_biz_settings_changed".equals(message.messageId)) {
            String jsonValue = message.bundle.getString("setting_value");
            if (!destroyed) {
                // The settings JSON is handed to the bridge unchanged.
                JSBridgeDispatcher.sendConfigChanged(this, jsonValue);
            }
        } else if ("base_biz_main_activity_finished".equals(message.messageId)) {
            // 不做处理
        } else if ("base_biz_gift_state_change".equals(message.messageId)) {
            String jsonValue = message.bundle.getString("json_value");
            if (!destroyed) {
                JSBridgeDispatcher.sendGiftStateChanged(this, jsonValue);
            }
        } else if ("base_biz_follow_state_change".equals(message.messageId)) {
            String jsonValue = message.bundle.getString("follow_game_array");
            if (!destroyed) {
                JSBridgeDispatcher.sendFollowStateChanged(this, jsonValue);
            }
        } else if ("base_biz_webview_event_triggered".equals(message.messageId)) {
            String eventType = message.bundle.getString("event_type");
            String eventData = message.bundle.getString("event_data");

            // Every webview event is first echoed to this page, whatever its type.
            notifyEvent(eventType, eventData);

            // A reservation made in page script is also announced to the rest of the app.
            if ("game_reserve_success".equals(eventType) && !TextUtils.isEmpty(eventData)) {
                JSONObject eventJo = DensityUtil.parseJsonObject(eventData);
                if (eventJo != null) {
                    JSONArray gameIdCa = eventJo.optJSONArray("gameIds");
                    if (gameIdCa != null && gameIdCa.length() > 0) {

                        ArrayList<Integer> gameIds = new ArrayList<Integer>();

                        for (int i = 0; i < gameIdCa.length(); i++) {
                            // optInt gives 0 for missing or non-numeric entries, and zeros are
                            // dropped; for example [12, "x", 0, 34] yields [12, 34].
                            int gameId = gameIdCa.optInt(i);
                            if (gameId != 0) {
                                gameIds.add(gameId);
                            }
                        }

                        if (gameIds.size() > 0) {
                            Bundle bizData = new Bundle();
                            bizData.putIntegerArrayList("gameIds", gameIds);
                            // The rebroadcast id "game_reserve_success" matches none of the ids
                            // tested in this method, so this tab does not handle its own
                            // rebroadcast here.
                            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("game_reserve_success", bizData));
                        }
                    }
                }
            }

        } else if ("base_biz_gift_new_count_changed".equals(message.messageId)) {
            if (!destroyed) {
                // Sent with no data.
                triggerJsEvent("gift_new_count_changed", null);
            }
        } else if ("base_biz_account_status_change".equals(message.messageId)) {
            String accountState = message.bundle.getString("account_status");
            String jsonValue = message.bundle.getString("json_value");
            // The page is told only about logins and logouts, but the cookies below are rewritten
            // for every account status message.
            if (AccountStates.AccountState.LOGINED.name().equals(accountState) || AccountStates.AccountState.UNLOGINED.name().equals(accountState)) {
                if (!destroyed) {
                    super.triggerJsEvent("account_state_changed", jsonValue);
                }
            }
            // On API 10 and below, cookies go only to the host of the current page, and only when
            // that host is the site's domain or one of its subdomains. Newer systems write them
            // for the dot-prefixed domain, which covers all of its subdomains.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                // 旧系统版本仅当当前页面属于本站域名时，按其页面地址得到的域名写入cookie
                String domain = AppUtil.parseJson(getUrl());
                if (domain != null && (domain.equals("9game.cn") || domain.endsWith(".9game.cn"))) {
                    addAuthParams(domain);
                }
            } else {
                addAuthParams(".9game.cn");
                LogTags.isDebugEnabled();
            }

        } else if ("base_biz_has_upgrade_app_list".equals(message.messageId)) {
            String upgradableApps = AppVersionStep.getInstance().getStorage().getString("pref_upgradable_apps", null);
            // A malformed stored string throws from the JSONObject constructor before the loop,
            // and the exception is swallowed, so nothing is sent.
            try {
                if (!TextUtils.isEmpty(upgradableApps)) {
                    JSONObject upgradableAppsJsonObject = new JSONObject(upgradableApps);
                    Iterator<String> it = upgradableAppsJsonObject.keys();
                    while (it.hasNext()) {
                        String pkgName = it.next();
                        // Each key is a package name whose value holds a gameId, and every entry
                        // is reported as "301".
                        notifyPackageStateDefault(upgradableAppsJsonObject.optJSONObject(pkgName).optInt("gameId"), pkgName, "301");
                    }
                }
            } catch (JSONException e) {
            }

        } else if ("base_biz_account_task_completed".equals(message.messageId)) {
            ArrayList<TaskRewardInfo> taskRewardInfoList = message.bundle.getParcelableArrayList("task_reward_info_list");
            // A missing list counts as empty.
            int size = taskRewardInfoList != null ? taskRewardInfoList.size() : 0;

            JSONArray taskIds = new JSONArray();
            for (int i = 0; i < size; i++) {
                TaskRewardInfo taskRewardInfo = taskRewardInfoList.get(i);
                // Only positive task ids are kept, and the event fires only if at least one id
                // remains.
                if (taskRewardInfo.id > 0) {
                    taskIds.put(taskRewardInfo.id);
                }
            }

            if (taskIds.length() > 0) {
                if (!destroyed) {
                    // The payload is the bridge's callback JSON with success true, an empty
                    // message and the id array.
                    triggerJsEvent("user_task_state_changed", BrivoViaClientJSBridge.genCallbackJson(true, "", taskIds).toString());
                }
            }
        } else if ("guild_info_setting_change".equals(message.messageId)) {
            if (!destroyed) {
                // Guild info changes use the bridge's own call and pass nothing from the message.
                JSBridgeDispatcher.sendGuildCustom(this);
            }
        } else if ("guild_spoke_change".equals(message.messageId)) {
            String jsonValue = message.bundle.getString("json_value");
            if (!destroyed) {
                // Guild spoke and module settings pass their JSON straight through; custom-article
                // changes send no data.
                triggerJsEvent("guild_home_spoke_setting", jsonValue);
            }
        } else if ("guild_home_custom_article".equals(message.messageId)) {
            if (!destroyed) {
                triggerJsEvent("guild_home_custom_article", null);
            }
        } else if ("guild_info_beautysetting_notify_h5".equals(message.messageId)) {
            String jsonValue = message.bundle.getString("json_value");
            if (!destroyed) {
                triggerJsEvent("guild_home_custom_module", jsonValue);
            }
        } else if ("guild_settle_game_cancel_success".equals(message.messageId) ||
                "guild_settle_game_settle_success".equals(message.messageId)) {
            // These guild events carry no data and rely on the destroyed check inside
            // triggerJsEvent.
            triggerJsEvent("guild_settle_game_manage", null);
        } else if ("guild_member_manage_event".equals(message.messageId)) {
            triggerJsEvent("guild_member_manage", null);
        } else if ("guild_refresh_group_list".equals(message.messageId)) {
            triggerJsEvent("guild_group_manage", null);
        } else if ("guild_gift_manage_event".equals(message.messageId)) {
            triggerJsEvent("guild_gift_manage", null);
        } else if ("guild_dismiss".equals(message.messageId) ||
                "guild_dismiss_passive".equals(message.messageId)) {
            triggerJsEvent("guild_dismiss", null);
        } else if ("guild_notice_send_success".equals(message.messageId)) {
            triggerJsEvent("guild_notice_manage", null);
        } else if ("guild_topic_detail_changed".equals(message.messageId) ||
                "guild_topic_post_success".equals(message.messageId) ||
                "guild_topic_delete_success".equals(message.messageId)) {
            // Three topic messages collapse into one page event.
            triggerJsEvent("guild_topic_info_changed", null);
        } else if ("base_biz_web_favorite_state_change".equals(message.messageId)) {
            String result = message.bundle.getString("bundle_data");
            // The favorite state is forwarded as the raw bundle string.
            triggerJsEvent("article_favor_state_change", result);
        } else if ("im_joind_group_success".equals(message.messageId)) {
            long groupId = message.bundle.getLong("group_id");
            // All three group messages become the same page event, and the original message id
            // travels in groupEvent, e.g. {"groupEvent":"im_quit_group_success","groupId":42}.
            JSONObject json = createGroupEventJson(message.messageId, groupId);
            if (!destroyed) {
                triggerJsEvent("event_im_group_changed", json.toString());
            }
        } else if ("im_quit_group_success".equals(message.messageId)) {
            long groupId = message.bundle.getLong("group_id");
            JSONObject json = createGroupEventJson(message.messageId, groupId);
            if (!destroyed) {
                triggerJsEvent("event_im_group_changed", json.toString());
            }
        } else if ("im_create_group_success".equals(message.messageId)) {
            long groupId = message.bundle.getLong("group_id");
            JSONObject json = createGroupEventJson(message.messageId, groupId);
            if (!destroyed) {
                triggerJsEvent("event_im_group_changed", json.toString());
            }
        } else if ("sns_relationship_follow_user_state_change".equals(message.messageId)) {
            Bundle bundle = message.bundle;
            JSONObject json = new JSONObject();
            // A null bundle still sends the event, with an empty object "{}".
            if (bundle != null) {
                FollowUserResult result = (FollowUserResult) bundle.getParcelable("key_bundle_relationship_result");
                DensityUtil.put(json, "ucid", bundle.getLong("targetUcid"));
                // Without a result object the page gets status 0, statusCode -1 and an empty msg,
                // while ucid still comes from the bundle.
                DensityUtil.putValue(json, "status", result != null ? result.getFollowStatus() : 0);
                DensityUtil.putValue(json, "statusCode", result != null ? result.code : -1);
                DensityUtil.putValue(json, "msg", result != null ? result.msg : "");
            }
            triggerJsEvent("sns_relationship_follow_state_change", json.toString());
        } else if ("im_subscribe_public_account".equals(message.messageId)) {
            Bundle bundle = message.bundle;
            // A null bundle sends nothing, for subscribe and unsubscribe alike.
            if (bundle != null) {
                long paId = bundle.getLong("key_public_account_id");
                JSONObject json = new JSONObject();
                DensityUtil.put(json, "paId", paId);
                notifyEvent("im_subscribe_public_account", json.toString());
            }
        } else if ("im_unsubscribe_public_account".equals(message.messageId)) {
            Bundle bundle = message.bundle;
            if (bundle != null) {
                long paId = bundle.getLong("key_public_account_id");
                JSONObject json = new JSONObject();
                DensityUtil.put(json, "paId", paId);
                notifyEvent("im_unsubscribe_public_account", json.toString());
            }
        } else if ("base_biz_game_reserve_success".equals(message.messageId)) {
            Bundle bundle = message.bundle;
            if (bundle != null) {
                ArrayList<Integer> gameIds = bundle.getIntegerArrayList("gameIds");
                // A missing or empty list sends nothing. Otherwise the page gets {"gameIds":[...]}
                // under the same event name that the webview-event branch checks above.
                if (gameIds == null || gameIds.size() == 0) {
                    return;
                }
                JSONArray gameIdsArray = new JSONArray();
                for (Integer gameId : gameIds) {
                    DensityUtil.add(gameIdsArray, gameId);
                }
                JSONObject result = new JSONObject();
                DensityUtil.put(result, "gameIds", gameIdsArray);
                notifyEvent("game_reserve_success", result.toString());
            }
        } else if ("notification_download_check_begin".equals(message.messageId)) {
            DownLoadItemDataWrapper dataWrapper = message.bundle.getParcelable("game_info");
            if (dataWrapper != null) {
                // Starting a download check reports "1000".
                String resultCode = "1000";
                notifyPackageStateDefault(dataWrapper.getGameId(), dataWrapper.getPkgName(), resultCode);
            }

        } else if ("notification_download_check_end".equals(message.messageId)) {
            DownLoadItemDataWrapper dataWrapper = message.bundle.getParcelable("game_info");
            if (dataWrapper != null) {
                // getBoolean gives false when "bool" is missing, so a missing flag reports "1002";
                // true reports "1001".
                Boolean diffSuccess = message.bundle.getBoolean("bool");
                String resultCode = diffSuccess ? "1001" : "1002";
                notifyPackageStateDefault(dataWrapper.getGameId(), dataWrapper.getPkgName(), resultCode);
            }
        } else if ("notification_install_check_begin".equals(message.messageId)) {
            DownLoadItemDataWrapper dataWrapper = message.bundle.getParcelable("game_info");
            if (dataWrapper != null) {
                // Install checks follow the same pattern: "1010" at the start, and "1011" or
                // "1012" at the end.
                String resultCode = "1010";
                notifyPackageStateDefault(dataWrapper.getGameId(), dataWrapper.getPkgName(), resultCode);
            }
        } else if ("notification_install_check_end".equals(message.messageId)) {
            DownLoadItemDataWrapper dataWrapper = message.bundle.getParcelable("game_info");
            if (dataWrapper != null) {
                Boolean diffSuccess = message.bundle.getBoolean("bool");
                String resultCode = diffSuccess ? "1011" : "1012";
                notifyPackageStateDefault(dataWrapper.getGameId(), dataWrapper.getPkgName(), resultCode);
            }
        }
    }

    /**
     * Builds the IM group payload. If a put throws, the error is logged and a partly filled object
     * is returned instead of null.
     */
    private static JSONObject createGroupEventJson(String action, long groupId) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupEvent", action);
            json.put("groupId", groupId);
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        return json;
    }

    /**
     * 为指定域名写入登录相关cookie: sdksid、sidType=2、serviceTicket、ucid、uuid、ast
     */
    private static void addAuthParams(String domain) {

        //sdksid
        String sdkSid = AccountManagerProvider.getInstance().getSdkSid();
        // A blank sdksid or serviceTicket becomes the string "0" so that the cookie is always
        // present; sidType is always "2".
        if (DensityUtil.isBlank(sdkSid)) {
            //没有则传字符串0
            CookieSetter.setCookie(domain, "sdksid", "0");
        } else {
            CookieSetter.setCookie(domain, "sdksid", sdkSid);
        }
        CookieSetter.setCookie(domain, "sidType", "2");

        //serviceTicket
        String serviceTicket = AccountManagerProvider.getInstance().getServiceTicket();
        if (DensityUtil.isBlank(serviceTicket)) {
            //没有则传字符串0
            CookieSetter.setCookie(domain, "serviceTicket", "0");
        } else {
            CookieSetter.setCookie(domain, "serviceTicket", serviceTicket);
        }
        // ucid is written in decimal through string concatenation, and uuid comes from AppUtil.
        CookieSetter.setCookie(domain, "ucid", "" + AccountManagerProvider.getInstance().getUcid());
        CookieSetter.setCookie(domain, "uuid", AppUtil.getUuid());

        String ast = AccountManagerProvider.getInstance().getAst();
        // ast falls back to "0" only when it is null or empty, not when it is merely blank as in
        // the checks above.
        CookieSetter.setCookie(domain, "ast", TextUtils.isEmpty(ast) ? "0" : ast);

    }

}
