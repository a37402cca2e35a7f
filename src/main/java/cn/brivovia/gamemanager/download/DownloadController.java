/*
 * Routes named download requests, queries and broadcast events from the generic framework to
 * DownloadAssistant, DownloadHandler, dialogs and storage. handleRequest performs actions and
 * returns nothing, handleQuery answers with a Bundle, and onNotify reacts to events. Two flows
 * share state across calls. The installed-record request fills mInstallRecord, and the next
 * package-uninstalled event consumes it. A webview event stores a "subscribe_<gameId>" key; a
 * later WIFI auto-download request reads that key and fetches the game; onRequestFinished then
 * starts the download.
 */
package cn.brivovia.gamemanager.download;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.activity.ActivityHelper;
import cn.brivovia.gamemanager.activity.AskDeleteListener;
import cn.brivovia.gamemanager.activity.OutsideInstallActivity;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.precheck.PrecheckManager;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.install.downloadtips.DownloadTips;
import cn.brivovia.gamemanager.notify.PushMessage;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BaseBizService;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.HandledRequests;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.hybird.link.DownloadHandler;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.GiftPopupWindow;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.NativeUtil;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request names listed here are split between handleRequest, which performs an action, and
 * handleQuery, which returns a Bundle; the event names are the ones onNotify compares against.
 */
@HandledRequests(names = {
        "download_start_download_app",
        "download_start_download_multiple_app",
        "download_resume_download_app",
        "download_resume_all_download_app",
        "download_stop_download_app",
        "download_stop_all_download_app",
        "download_delete_download_app_and_record",
        "download_delete_download_app_and_record_list",
        "download_is_old_package",
        "download_has_running_download_task",
        "download_has_download_task_with_state",
        "download_get_current_downloading_tasks_as_jsonobject",
        "download_biz_get_download_record",
        "download_biz_url_direction_download_from_remote",
        "download_biz_url_direction_download_from_local",
        "base_biz_update_installed_download_record",
        "download_biz_wifi_auto_download"
})
@RegisteredEvents(names = {"base_biz_download_event_new_download_task",
        "base_biz_package_uninstalled",
        "base_biz_prompt_to_ask_delete_download_record",
        "base_biz_webview_event_triggered",
        "base_biz_download_event_error"})
public class DownloadController extends BaseBizService implements RequestManager.b {

    // Set only by the base_biz_update_installed_download_record request and read by the next
    // base_biz_package_uninstalled event, which clears it whether or not it reinstalls; null means
    // nothing is pending, so that event is ignored.
    private DownloadRecord mInstallRecord;

    // 构造下载检查结果的回调数据
    static Bundle createCheckResultBundle(DownloadController controller, DownLoadItemDataWrapper wrapper,
                                          boolean checkSuccess, Boolean hadShowTips) {
        // Builds the bundle a check callback hands back to its result listener.
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_download_item_data_wrapper", wrapper);
        bundle.putBoolean("bundle_download_task_check_success", checkSuccess);
        // had_show_tips is written only when hadShowTips is non-null and true, so a reader using
        // Bundle.getBoolean gets false both when tips were not shown and when the value was null.
        if (hadShowTips != null && hadShowTips) {
            bundle.putBoolean("had_show_tips", hadShowTips);
        }
        return bundle;
    }

    // Dispatches on the exact request name; a name with no branch here does nothing and never
    // calls resultListener.
    @Override
    public final void handleRequest(String name, Bundle data, IResultListener resultListener) {
        if ("download_start_download_app".equals(name)) { // 启动下载
            // 检查参数
            if (PrecheckManager.Holder.instance.check(data, resultListener)) { // 校验不通过，直接返回
                return;
            }
            // 取参数
            final DownLoadItemDataWrapper wrapper = data.getParcelable("bundle_download_item_data_wrapper");
            // Missing boolean extras read as false, so by default no pre-download check and no
            // automatic stat are requested.
            boolean checkBeforeDownload = data.getBoolean("bundle_download_check_before_download");
            String from = data.getString("from");
            final boolean needStat = data.getBoolean("bundle_download_need_auto_stat");
            if (wrapper == null) return; //防止wrapper为Null导致的crash
            // 拼装下载
            String clientVersion = AppUtil.getVersionName(getContext());
            // AppUtil may return an empty version name; the fixed fallback keeps happenVersion
            // from being empty in the stat reports below.
            if (TextUtils.isEmpty(clientVersion)) {
                clientVersion = "5.3.5.2";
            }
            wrapper.happenVersion = clientVersion;
            wrapper.from = from;
            // Seconds, not milliseconds: 1,700,000,000,123 ms becomes 1,700,000,000.
            wrapper.timeStamp = System.currentTimeMillis() / 1000L;
            // The task id is generated only after happenVersion, from and timeStamp are filled in,
            // so any of these fields it reads are already current.
            wrapper.taskId = wrapper.generateTaskId();
            wrapper.isOver90percent = false;

            // 自动上报 action_check_start
            DownloadStatReporter.reportWrapperError("action_check_start", wrapper, "");

            // 提示，检查是否显示下载弹窗
            boolean isShowTips = DownloadTips.shouldShowTips();
            // 实际的下载任务
            DownloadAssistant.startDownload(wrapper, checkBeforeDownload, new DownloadCheckCallback(this, needStat, resultListener, isShowTips));
            // 显示提示
            if (isShowTips) {
                DownloadTips.showTips(wrapper.getGameId());
            }
        } else if ("download_start_download_multiple_app".equals(name)) {
            // 取参数
            ArrayList<DownLoadItemDataWrapper> wrapperList = data.getParcelableArrayList("bundle_download_item_data_wrapper");
            String from = data.getString("from");
            boolean needStat = data.getBoolean("bundle_download_need_auto_stat");
            // A null or empty list starts nothing, and resultListener is never called for it.
            if (wrapperList != null && !wrapperList.isEmpty()) {
                // 拼装下载
                String clientVersion = AppUtil.getVersionName(getContext());
                if (TextUtils.isEmpty(clientVersion)) {
                    clientVersion = "5.3.5.2";
                }
                // Each wrapper gets its own timestamp and task id from inside the loop, but all of
                // them share the same from and version values.
                for (DownLoadItemDataWrapper wrapper : wrapperList) {
                    wrapper.happenVersion = clientVersion;
                    wrapper.from = from;
                    wrapper.timeStamp = System.currentTimeMillis() / 1000L;
                    wrapper.taskId = wrapper.generateTaskId();
                    wrapper.isOver90percent = false;

                    // 自动上报 action_check_start
                    DownloadStatReporter.reportWrapperError("action_check_start", wrapper, "");
                }
                // 实际的下载任务
                DownloadAssistant.startMultiDownload(wrapperList, new DownloadCheckCallbackPlain(this, needStat, resultListener));
            }
        } else if ("download_resume_download_app".equals(name)) { // 恢复下载
            String pkgName = data.getString("bundle_package_name");
            int gameId = data.getInt("game_id");
            // Resuming goes through the environment check for this game rather than restarting the
            // task directly; a missing game_id reads as 0.
            DownloadAssistant.checkDownloadEnvironment(gameId, pkgName);
        } else if ("download_resume_all_download_app".equals(name)) { // 恢复下载
            DownloadAssistant.resumeAllDownloads();
        } else if ("download_stop_download_app".equals(name)) { // 停止下载
            String pkgName = data.getString("bundle_package_name");
            int gameId = data.getInt("game_id");
            // The flag is read from bundle_should_callback_js and passed on to stopDownloadTask.
            boolean isFromWebPage = data.getBoolean("bundle_should_callback_js");
            DownloadAssistant.stopDownloadTask(gameId, pkgName, isFromWebPage);
        } else if ("download_stop_all_download_app".equals(name)) {
            boolean cancelNotif = data.getBoolean("bundle_cancel_notif");
            boolean autoStop = data.getBoolean("bundle_auto_stop");
            DownloadAssistant.stopAllDownloads(cancelNotif, autoStop);
        } else if ("download_delete_download_app_and_record".equals(name)) { // 删除下载文件以及记录
            DownloadRecord record = data.getParcelable("download_record");
            boolean onlyDb = data.getBoolean("bundle_only_db");
            // onlyDb is passed through unchanged; it is false when the extra is absent.
            DownloadAssistant.deleteDownloadRecord(record, onlyDb);
        } else if ("download_delete_download_app_and_record_list".equals(name)) {
            ArrayList<DownloadRecord> records = data.getParcelableArrayList("download_record");
            boolean onlyDb = data.getBoolean("bundle_only_db");
            DownloadAssistant.deleteDownloadRecords(records, onlyDb);
        } else if ("download_biz_url_direction_download_from_remote".equals(name)) { // Link下载-远程机器逻辑
            String encodedString = data.getString("target_id");
            // The remote and local link branches both call DownloadHandler.start on the same
            // target_id and differ only in the boolean passed.
            DownloadHandler.start(encodedString, true);
        } else if ("download_biz_url_direction_download_from_local".equals(name)) { // Link下载-本地机器逻辑
            String encodedString = data.getString("target_id");
            DownloadHandler.start(encodedString, false);
        } else if ("base_biz_update_installed_download_record".equals(name)) {
            // The request only stores the record; nothing happens until a package-uninstalled
            // event arrives.
            mInstallRecord = data.getParcelable("download_record");
        } else if ("download_biz_wifi_auto_download".equals(name)) {
            StatLogger.info("WIFIDownload#" + ProcessInfo.getInstance().getProcessName() + " DownloadController receive msg:" + name);
            int gameId;
            PushMessage message = data.getParcelable("bundle_push_msg_message");
            if (message != null) {
                gameId = message.gameId;
                // Only on WIFI, and only if a non-zero subscription was stored, is the game
                // fetched. For example, a webview event for game 42 stores subscribe_42=42; a push
                // for 42 on WIFI reads 42, requests the game, then removes the key.
                if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getInstance()) ==  NetworkType.WIFI) {
                    int subscribeId = AppVersionStep.getInstance().getStorage().getInt("subscribe_" + gameId, 0);
                    if (subscribeId != 0) {
                        StatLogger.info("WIFIDownload#" + ProcessInfo.getInstance().getProcessName() + " DownloadController http get Game:" + gameId);
                        ArrayList<Integer> gameIdList = new ArrayList<Integer>();
                        gameIdList.add(gameId);
                        Request gameRequest = ApiRequests.getCombinedListRequest(gameIdList, true);
                        // The controller passes itself to execute, so the response comes back to
                        // onRequestFinished or onRequestError below.
                        NetworkRequestManager.getInstance().execute(gameRequest, this);
                        // The key is removed as soon as the request is queued, before any result
                        // arrives, so each subscription triggers at most one fetch.
                        AppVersionStep.getInstance().getStorage().remove("subscribe_" + gameId);
                    }
                } else {
                    // Off WIFI the subscription is dropped rather than kept for a later push.
                    AppVersionStep.getInstance().getStorage().remove("subscribe_" + gameId);
                }
            }
        }
    }

    @Override
    public final Bundle handleQuery(String name, Bundle data) {
        // A fresh Bundle is always returned; a query name with no branch gets an empty one.
        Bundle result = new Bundle();

        if ("download_has_download_task_with_state".equals(name)) {
            // states is null if the extra is absent and is passed to hasRecordsInStates as it is.
            int[] states = data.getIntArray("bundle_states");
            result.putBoolean("download_has_download_task_with_state", DownloadAssistant.hasRecordsInStates(states));
        } else if ("download_has_running_download_task".equals(name)) {
            result.putBoolean("download_has_running_download_task", DownloadAssistant.hasPendingDownloads());
        } else if ("download_get_current_downloading_tasks_as_jsonobject".equals(name)) {
            // The JSON object goes out as a string so it fits in the Bundle.
            result.putString("download_current_downloading_tasks", DownloadAssistant.getDownloadStatJson().toString());
        } else if ("download_biz_get_download_record".equals(name)) {
            // Counts unfinished records straight from the download database under the key "count".
            result.putInt("count", DbManager.getDatabase(DownloadDatabase.class).countUnfinishedRecords());
        }
        return result;
    }

    @Override
    public void onNotify(BizMessage notification) {
        // The popup is shown only when the game is not a quick-download game and its package is
        // not in the installed-game cache.
        if (notification.name.equals("base_biz_download_event_new_download_task")) {
            DownloadRecord record = notification.data.getParcelable("download_record");
            // 如果不是快速下载且没有安装过该包，才show
            if (!PullUpManager.isGameIdForQuickDownload(record.gameId)
                    && InstalledGameCache.getInstance()
                    .getGameInfo(record.pkgName) == null) {
                // It appears over whatever activity the framework environment reports as current.
                GiftPopupWindow.show(GenericFramework.getInstance().getEnvironment().getCurrentActivity(), record);
            }
        } else if (notification.name.equals("base_biz_package_uninstalled")) {
            // With no stored record, uninstall events are ignored.
            if (mInstallRecord == null) return;
            // 安装包卸载, 重新安装
            Bundle bundle = notification.data;
            InstalledGameInfo info = bundle.getParcelable("installed_game_info");
            if (info.packageName.equals(mInstallRecord.pkgName)) {
                // Reinstall is attempted only for the stored package, and only if the downloaded
                // file still exists at appDestPath.
                if (NativeUtil.fileExists(mInstallRecord.appDestPath)) {
                    OutsideInstallActivity.installRecord(mInstallRecord);
                }
            }
            // Cleared in every case, so a single uninstall event consumes the stored record.
            mInstallRecord = null;
        } else if ("base_biz_prompt_to_ask_delete_download_record".equals(notification.name)) {
            DownloadRecord record = notification.data.getParcelable("download_record");
            Context topActivity = ActivityStack.getTopActivity();
            // Nothing is shown unless the top activity is a BaseActivityWrapper, since the dialog
            // lives on its ActivityHelper.
            if (topActivity instanceof BaseActivityWrapper) {
                ActivityHelper activityHelper = ((BaseActivityWrapper) topActivity).getActivityHelper();
                if (record != null) {
                    // The dialog is created lazily and then reused, so every setter below
                    // overwrites what an earlier prompt left on it.
                    if (activityHelper.messageBox == null) {
                        activityHelper.messageBox = new MessageBoxDialog(topActivity);
                    }
                    activityHelper.messageBox.setTitle("\u6e29\u99a8\u63d0\u793a");
                    activityHelper.messageBox.setButton1Text("\u53d6\u6d88");
                    activityHelper.messageBox.setButton2Text("\u786e\u8ba4");

                    // Records in state 3 get a single HTML message; any other state gets a
                    // two-part message with its tail coloured.
                    if (record.downloadState == 3) {
                        activityHelper.messageBox.setMessageHtml("\u5220\u9664\u5b89\u88c5\u5305\u540e\u65e0\u6cd5\u6062\u590d, \u786e\u8ba4\u5220\u9664?");
                    } else {
                        String message = "\u786e\u8ba4\u5220\u9664\u8be5\u6e38\u620f\u4e0b\u8f7d\u4efb\u52a1?\n";
                        // startIndex is the length of the first part, so colouring starts exactly
                        // at the extra text; if the first part were 10 chars long, colouring would
                        // start at index 10.
                        int startIndex = message.length();
                        String extraMessage = "\u540c\u65f6\u4f1a\u5220\u9664\u6e90\u6587\u4ef6.";

                        // light_gray6 is resolved from the top activity's resources.
                        activityHelper.messageBox.setColoredMessage(message + extraMessage, startIndex, topActivity.getResources().getColor(R.color.light_gray6));
                    }

                    activityHelper.messageBox.setMessageTag((Object) "ASK_DELETE_DOWNLOAD_RECORD");
                    // The listener receives the helper and the record, so the chosen button acts
                    // on this exact record.
                    activityHelper.messageBox.listener = new AskDeleteListener(activityHelper, record);
                    activityHelper.messageBox.showDialogWithOptions(true, false);
                }
            }
        } else if ("base_biz_download_event_error".equals(notification.name)) {

        } else if ("base_biz_webview_event_triggered".equals(notification.name)) {
            Bundle bundle = notification.data;
            String eventType = bundle.getString("event_type");
            // Only game_wifi_auto_download events are handled; any other webview event type is
            // ignored.
            if ("game_wifi_auto_download".equals(eventType)) {
                String eventData = bundle.getString("event_data");
                try {
                    JSONObject json = new JSONObject(eventData);
                    // optInt returns 0 when gameId is missing, which stores subscribe_0 with value
                    // 0; the WIFI branch treats a value of 0 as no subscription, so it never
                    // triggers a fetch.
                    int gameId = json.optInt("gameId");

                    // The stored value is the game id itself; handleRequest only checks that it is
                    // non-zero.
                    AppVersionStep.getInstance().getStorage().putInt("subscribe_" + gameId, gameId);
                } catch (JSONException e) {
                    // Malformed event_data is logged and nothing is stored.
                    StatLogger.error(e.toString());
                }
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int code, int subCode, String message) {
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Only a successful result with a non-empty game list starts a download, and only the
        // first game in the list is used.
        ResultState resultState = bundle.getParcelable("result_state_info");
        if (resultState != null && resultState.isSuccess()) {
            ArrayList<Game> gameList = bundle.getParcelableArrayList("result_game_list");
            if (gameList != null && gameList.size() > 0) {
                DownLoadItemDataWrapper originWrapper = DownLoadItemDataWrapper.wrapper(gameList.get(0));
                // The download is tagged with the "wifi_auto" source.
                DownloadHelper.startDownloadWithOptions(originWrapper, "wifi_auto", false, true, null);

                StatLogger.info("WIFIDownload#" + ProcessInfo.getInstance().getProcessName() + " DownloadController start download");
            }
        }
    }
}
