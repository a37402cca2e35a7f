/*
 * Routes intents that bring the app forward, plus a few follow-up actions, to pages, web views and
 * statistics. In the synchronous dispatch, a launch intent is first checked for url jumps, then
 * offered to PullUpRouter, and reaches handleRequest only when no route claims it. The
 * quick-download action waits for PullUpManager's scan and hands the sorted files to a background
 * task. The home-ready action replays a url that the pull-up action saved under
 * "key_url_jump_from_pullup" in AppVersionStep storage, so it must run after that pull-up.
 * handleRequest branches on the intent's "request" extra, and jumpToFragment picks a page from
 * "main_fragment_name".
 */
package cn.brivovia.gamemanager.pullup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.framework.urljump2.JumpUtils;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.page.DownloadUpgradeFragment;
import cn.brivovia.gamemanager.download.fragment.SpecialDownloadPage;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationHelper;
import cn.brivovia.gamemanager.settings.genericsetting.CommonSettingsFragment;
import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RequestHandlers;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenRemotePage;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenSpecialPage;
import cn.brivovia.library.uilib.adapter.webFragment.RemotePage;
import cn.brivovia.library.uilib.adapter.webFragment.SpecialPage;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.PrefJsonUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.modules.forum.ForumPageNames;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.im.biz.stat.ImStatistics;
import cn.brivovia.modules.im.MessageBizConst.MessageType;
import cn.brivovia.modules.message.MessageNavigator;
import cn.brivovia.modules.navigation.NavigationNames;
import cn.brivovia.u3wrap.stat.H5TimeTracker;
import cn.brivovia.u3wrap.web.ResourceExtractor;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉起相关业务处理类
 */
@RequestHandlers(actions = {
        "handle_pull_up",
        "handle_quick_download",
        "handle_jump_web_page",
        "handle_start_fragment_request",
        "handle_pull_up_after_home"})
public class PullUpController extends BaseController {

    // Callback variant of dispatch. Only "handle_jump_web_page" is acted on here, and
    // returnListener is never called in this method, so the other annotated actions do nothing on
    // this path.
    @Override
    public final void dispatch(String action, Bundle args, final IResultListener returnListener) {
        if ("handle_jump_web_page".equals(action)) {// 跳转指定fragment页面
            // The Intent is read from the "intent" key and dereferenced directly, so callers must
            // supply one. Its own "request" extra becomes the request name that jumpToFragment
            // forwards.
            Intent data = args.getParcelable("intent");
            //如果是cp切量，不处理
            if (JumpUtils.isUrlJump(data) && JumpUtils.isCpJump(data)) {
                // An intent that is both a url jump and a cp jump is ignored, matching the cp
                // check in the "handle_pull_up" branch.
                return;
            }
            jumpToFragment(data, data.getStringExtra("request"));
        }
    }

    @Override
    public final Bundle dispatch(String action, Bundle args) {
        // Every action returns Bundle.EMPTY. The real results are side effects such as navigation,
        // storage writes, background tasks and statistics.
        switch (action) {
            case "handle_pull_up":
                Intent intent = args.getParcelable("intent");
                if (intent != null) {
                    // ANDing with FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY isolates that one bit, and a
                    // zero result means a fresh launch. A relaunch from recents therefore replays
                    // no old request, not even a jump to HomeFragment.
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) { // 从最近任务中启动时不进行拉起业务处理
                        StatLogger.info("init#  handleNewIntent step1");

                        // When skip_home is false (it defaults to true), the url is saved and
                        // HomeFragment opened, and execution still continues to the router below.
                        // When skip_home is true and the intent is a cp jump, break leaves the
                        // switch before routing, so neither the router nor handleRequest runs.
                        if (JumpUtils.isUrlJump(intent)) {
                            //直接打开网页场景。存储待打开url，在Home初始化完后再打开
                            boolean isHome = intent.getBooleanExtra("skip_home", true);
                            if (!isHome) {
                                String url = intent.getStringExtra("url_jump_url");
                                // The saved url waits in version storage until
                                // "handle_pull_up_after_home" reads and removes it.
                                AppVersionStep.getInstance().getStorage()
                                        .put("key_url_jump_from_pullup", url);
                                navigator.openWithOptions(
                                        "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                                        null,
                                        false,
                                        2
                                );
                            } else if (JumpUtils.isCpJump(intent)) {
                                //CP流，不进行处理
                                break;
                            }
                        }

                        //进行路由业务处理
                        boolean tRouterHandlerStatus = PullUpRouter.getInstance().tryHandle(intent);
                        //当前没有满足条件的路由进行匹配，走老逻辑
                        if (!tRouterHandlerStatus) {
                            // handleRequest reads the "request" extra itself. When that extra is
                            // absent, it simply opens HomeFragment.
                            handleRequest(intent);
                        }
                    }
                }
                break;
            case "handle_quick_download":
                PullUpManager pullUpManager = PullUpManager.getInstance();
                // A true result from tryAward skips the whole quick-download flow. The scan wait
                // and file handling run only when it returns false.
                if (!pullUpManager.tryAward()) {
                    // This listener's onComplete is empty. It goes to QuickDownloadTask and is
                    // also called directly with false when the scan found no files.
                    PullUpManager.OnCompleteListener listener = new PullUpManager.OnCompleteListener() {

                        @Override
                        public void onComplete(boolean success) {
                        }
                    };
                    // 最多等待3.5秒，直到快速下载文件扫描完成
                    for (int retry = 35; !pullUpManager.scanned && retry > 0; retry--) {
                        // Blocks the dispatching thread in 100 ms steps. scanned is re-read on
                        // each pass, so the loop ends early once the scanner sets it, or gives up
                        // after 35 × 100 ms.
                        SystemClock.sleep(100L);
                    }
                    // If the scan has still not finished after the wait, the action ends silently
                    // and the listener is not called.
                    if (pullUpManager.scanned) {
                        StatLogger.info("init# handle QuilckDownloadFile step 1");
                        if (pullUpManager.quickDownloadFiles != null && pullUpManager.quickDownloadFiles.size() > 0) {
                            StatLogger.info("init#  handleOtherAlert handle QuilckDownloadFile ");
                            // The list is sorted in place with PullUpManager's inner
                            // FileTimeComparator before it is handed on, so the task receives the
                            // files in that order.
                            Collections.sort(pullUpManager.quickDownloadFiles, pullUpManager.new FileTimeComparator());
                            // The flag key ends with the current version name. An upgraded app
                            // therefore starts with no quick-download flag for its new version.
                            AppVersionStep.getInstance().getStorage()
                                    .put("pref_quick_downloaded"
                                    + AppUtil.getVersionName(BrivoViaClientApplication.getAppContext()), true);
                            List<File> files = pullUpManager.quickDownloadFiles;
                            TaskExecutor.execute(new QuickDownloadTask(pullUpManager, ThreadType.OTHER, files, listener));
                            // The list reference has already been captured in files, so the task
                            // keeps its list. A later "handle_quick_download" finds null here and
                            // takes the no-files path.
                            pullUpManager.quickDownloadFiles = null;
                            // One success statistic is recorded per batch handed to the task, not
                            // per file.
                            StatManager.getInstance().recordWithThree("pullup", "suc_filename", "", "");
                        } else {
                            listener.onComplete(false);
                        }
                        StatLogger.info("init#  handle QuilckDownloadFile end");
                    }
                }
                break;
            case "handle_start_fragment_request":
                Intent requestIntent = args.getParcelable("intent");
                // Unlike "handle_pull_up", this path neither checks the recents flag nor asks
                // PullUpRouter before handling the request.
                handleRequest(requestIntent);
                break;
            case "handle_pull_up_after_home":
                //处理home初始化完后，需要打开的url
                String url = AppVersionStep.getInstance().getStorage()
                        .getString("key_url_jump_from_pullup", null);
                // The url is removed before the jump, so it is opened at most once. A second call
                // finds null and does nothing.
                if (!TextUtils.isEmpty(url)) {
                    AppVersionStep.getInstance().getStorage()
                            .remove("key_url_jump_from_pullup");
                    UrlJumper.jump(url);
                }
                break;
            default:
                break;
        }

        return Bundle.EMPTY;
    }

    // Dispatches on the "request" extra through a chain of string comparisons, and both an unknown
    // request and a missing one end by opening HomeFragment. After a non-null request is handled,
    // the extra is removed, so handling the same intent again opens HomeFragment. The closing
    // block then stamps H5TimeTracker with the page name and the start time.
    private void handleRequest(Intent intent) {
        String request = intent.getStringExtra("request");

        StatLogger.debug("MainActivity#handleIntent request: %s" + request);
        if (request != null) {
            StatLogger.info("init#  handleNewIntent request is not null");
            if ("request_gsf_detail".equals(request)) {
                GenericFramework.getInstance().getContext().sendMessage(GameDetailNativePage.class.getName(),
                        GameDetailBundles.forGame(Integer.parseInt("504484")));
                StatManager.getInstance().submit("detail_game`ggkjdhk`504484`", true);
            } else if ("request_jump_to_my_games_page".equals(request)) {
                // Forwards the request name and the raw params string to HomeFragment, which
                // resolves the target itself.
                Bundle bundle = new Bundle();
                bundle.putString("request", request);
                bundle.putString("params", intent.getStringExtra("params"));
                navigator.openWithOptions(
                        "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                        bundle,
                        false,
                        2
                );
            } else if ("request_jump_to_my_games_download_page".equals(request)) {
                Bundle bundle = new Bundle();
                bundle.putInt("args_tab_index", 0);
                // Tab index 0 travels in the bundle as "args_tab_index" to
                // DownloadUpgradeFragment.
                navigator.sendMessage(DownloadUpgradeFragment.class.getName(), bundle);
            } else if ("request_jump_to_fragment".equals(request)) {
                jumpToFragment(intent, request);
            } else if ("notifictions_jump_to_page".equals(request)) {
                // notifications_type selects the navigation switch further down. The default 0
                // matches no case and falls into its default branch.
                Integer notificationType = intent.getIntExtra("notifications_type", 0);
                String notificationTargertLocation = intent.getStringExtra("notifications_targert_location");

                // 启动类型：0 冷启动，1 应用已启动，2 今日已启动过
                int launchType = AppStartupState.appStarted ? 1 : 0;
                // Traced: not started in this process with the last startup today gives 2. Started
                // gives 1, whatever the date. Not started with the last startup on an earlier day
                // gives 0.
                if (launchType != 1 && (DateTimeUtil.isToday(AppUtil.getLastStartUpTime()))) {
                    launchType = 2;
                }
                // For forum notifications, the forum unread-count clear event is sent before any
                // click is reported.
                if (intent.getBooleanExtra("request_forum", false)) {
                    GenericFramework.getInstance().getContext().sendEvent("forum_clear_message_count");
                    intent.getBooleanExtra("has_starattr", false);
                }

                // Extras are read with sentinel defaults: -1 for the alarm, target and game types
                // and for bx_msg_type, 0 for ids, times and channel. The reporting chain below
                // uses these defaults to tell the notification kinds apart.
                int notificatonId = intent.getIntExtra("notifications_id", 0);
                int alarm_type = intent.getIntExtra("notification_alarm_type", -1);
                long target_type = intent.getLongExtra("notification_target_type", -1L);
                int gameId_type = intent.getIntExtra("notification_gameId_type", -1);
                String stat_type = intent.getStringExtra("notification_stat_type");
                int bx_msg_type = intent.getIntExtra("bx_msg_type", -1);
                String bx_msg_id = intent.getStringExtra("bx_msg_id");
                long bx_msg_time = intent.getLongExtra("bx_msg_time", 0L);
                int bx_msg_channel = intent.getIntExtra("bx_msg_channel", 0);
                // 上报推送消息点击数据

                if (!TextUtils.isEmpty(stat_type)) {
                    // This branch is reached whenever stat_type is non-empty, even if alarm_type
                    // is still -1. Alarm type 1 reports the game id, and any other value reports
                    // the target type.
                    if (1 == alarm_type) {
                        NetGameNotificationHelper.reportClick(alarm_type, gameId_type, launchType);
                    } else {
                        NetGameNotificationHelper.reportClick(alarm_type, target_type, launchType);
                    }
                } else if (-1 != alarm_type) {
                    // 超级闹钟类型通知
                    if (1 == alarm_type) {
                        NetGameNotificationHelper.reportClick(alarm_type, gameId_type, launchType);
                    } else {
                        NetGameNotificationHelper.reportClick(alarm_type, target_type, launchType);
                    }
                } else if (bx_msg_type > 0) {
                    // A bx_msg_type above 0 marks this kind of push. receive_time is the click
                    // time taken now, while send_time is the timestamp carried in the intent.
                    String type = String.valueOf(bx_msg_type);
                    String receiveTime = String.valueOf(System.currentTimeMillis());
                    String sendTime = String.valueOf(bx_msg_time);
                    String channel = String.valueOf(bx_msg_channel);

                    StatEvent.Builder builder = new StatEvent.Builder("msg_click");
                    builder.source = "tzl";
                    builder.type = type;
                    builder.msgId = bx_msg_id;
                    StatEvent se = builder
                            .put("receive_time", receiveTime)
                            .put("send_time", sendTime)
                            .put("type", channel)
                            .build();
                    // The same click is recorded twice, as a structured msg_click event and as a
                    // three-field pushmsg_click record. Only then is the read notice sent over
                    // IPC.
                    StatManager.getInstance().recordInfo(se);
                    StatManager.getInstance().recordWithThree("pushmsg_click", bx_msg_id, String.valueOf(bx_msg_type), String.valueOf(bx_msg_channel));
                    // 埋点上报完通知业务方消息已读
                    IPCNotificationTransfer.sendNotification("base_biz_operate_message_read", "bx_msg_id", bx_msg_id);
                } else {
                    // Fallback for plain notifications, joined with backticks. Example: id 12,
                    // type 3 and launch type 0 give "msg_click`12`3`0".
                    StatManager.getInstance().submit("msg_click`" + notificatonId +
                            "`" + notificationType +
                            "`" + launchType, true);
                }


                // useNetStatatic stays empty unless the id was stored at push time. The prefix is
                // 1_ for the network list or 0_ for the normal list, followed by whole seconds
                // since the stored timestamp. Example: stored 1000000, now 1045500 gives "1_45".
                String useNetStatatic = "";
                JSONObject netNotificationMsg = PrefJsonUtil.loadJson("notifications_push_network_ids");
                if (netNotificationMsg.length() > 0 && netNotificationMsg.has("" + notificatonId)) {
                    try {
                        useNetStatatic = "1_" + (System.currentTimeMillis() - netNotificationMsg.getLong("" + notificatonId)) / 1000L; // 单位:秒
                        // The entry is removed once it is used, so a second click on the same
                        // notification finds no timestamp.
                        PrefJsonUtil.removeId("" + notificatonId, "notifications_push_network_ids");
                    } catch (JSONException e) {
                        StatLogger.debug(e);
                    }
                }

                // The normal list is read only when the network list had no entry. An id present
                // in both lists is therefore timed from the network list.
                if ("".equals(useNetStatatic)) {
                    JSONObject normalNotificationMsg = PrefJsonUtil.loadJson("notifications_push_normal_ids");
                    if (normalNotificationMsg.length() > 0 && normalNotificationMsg.has("" + notificatonId)) {
                        try {
                            useNetStatatic = "0_" + (System.currentTimeMillis() - normalNotificationMsg.getLong("" + notificatonId)) / 1000L; // 单位:秒
                            PrefJsonUtil.removeId("" + notificatonId, "notifications_push_normal_ids");
                        } catch (JSONException e) {
                            StatLogger.debug(e);
                        }
                    }
                }

                // The id's entry in the message-to-notification map is cleared whichever list, if
                // any, matched.
                PrefJsonUtil.removeId("" + notificatonId, "notifications_msgid_mate_notifyid");

                // Type 1 opens the upgrade tab, 2 opens home and forces a version check, and 6
                // follows the target as a link. Every other type builds a page from the target
                // location.
                switch (notificationType) {
                    case 1: {
                        KeyValueStore storage = AppVersionStep.getInstance().getStorage();
                        // The notification id and an upgrade flag are written to version storage
                        // before switching to tab index 1 of "download_upgrade".
                        storage.put("pref_key_from_notifictions_id", notificatonId);
                        storage.put("pref_key_from_notifictions_upgrade", true);
                        AppUtil.switchToTabPage("download_upgrade", 1, null, null);
                        break;
                    }
                    case 2: {
                        Bundle bundle = new Bundle();
                        bundle.putString("request", "request_jump_to_fragment");
                        bundle.putString("main_fragment_name", "cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment");
                        // Asks HomeFragment to show HomeIndexFragment through the same
                        // "request_jump_to_fragment" request that jumpToFragment handles.
                        navigator.openWithOptions(
                                "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                                bundle,
                                false,
                                2
                        );
                        // The version check message is sent after home is opened, with
                        // is_force_update set to true.
                        Bundle forceUpdate = new Bundle();
                        forceUpdate.putBoolean("is_force_update", true);
                        sendMessage("check_new_version", forceUpdate);
                        break;
                    }

                    case 6: {
                        // A null, empty or blank target makes type 6 do nothing.
                        if (StringUtils2.isBlank(notificationTargertLocation)) {
                            break;
                        }

                        // Message-center share links open the message center natively instead of
                        // going through the url jumper.
                        if (notificationTargertLocation.indexOf("web.gamehub.example/share?pageType=message_center") != -1) {
                            Bundle bundle = new Bundle();
                            Uri uri = Uri.parse(notificationTargertLocation);
                            String tabIndex = uri.getQueryParameter("tab_index");
                            int index = 0;
                            try {
                                // A missing or non-numeric tab_index leaves index at 0, because
                                // Integer.valueOf throws NumberFormatException for both and the
                                // exception is caught.
                                index = Integer.valueOf(tabIndex);
                            } catch (NumberFormatException e) {
                            }
                            bundle.putInt("tab_index", index);
                            MessageNavigator.openMessageCenter(bundle);
                            break;
                        }

                        // Any other type-6 target goes through the generic url jumper, tagged with
                        // the "tzl" source.
                        UrlJumper.jump(notificationTargertLocation, "tzl");
                        break;
                    }

                    default: {
                        // Only a non-empty target is handled. A null or empty one falls through to
                        // the outer break and nothing opens.
                        if (null != notificationTargertLocation && notificationTargertLocation.length() > 0) {
                            // The from, msgId and a3 values are merged into the target by
                            // AppUtil.buildUrl before routing, so every page opened below receives
                            // the message id.
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("from", "msg");
                                obj.put("msgId", "" + notificatonId); // 消息的真实ID
                                obj.put("a3", "" + notificatonId);
                            } catch (JSONException e) {
                                StatLogger.info(e);
                            }
                            notificationTargertLocation = AppUtil.buildUrl(obj, notificationTargertLocation, true, false);
                            String oriLarkUrl = "";
                            // An absolute http or https target opens a web page and breaks out of
                            // the switch at once. Only relative targets reach the resolution and
                            // storage code after this if.
                            if (notificationTargertLocation.startsWith("http://") || notificationTargertLocation.startsWith("https://")) {
                                final JSONObject urlParamsObj = AppUtil.parseJsonObject(notificationTargertLocation, true);
                                // The fullscreen test is a plain substring match on the whole url.
                                // It therefore takes priority over a pageType=remote value parsed
                                // from the parameters.
                                if (notificationTargertLocation.contains("pageType=fullscreen")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", notificationTargertLocation);
                                    openClass(FullScreenRemotePage.class, bundle);
                                    break;
                                } else if (null != urlParamsObj && urlParamsObj.has("pageType") && "remote".equals(urlParamsObj.optString("pageType"))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", notificationTargertLocation);
                                    openClass(RemotePage.class, bundle);
                                    break;
                                } else {
                                    // Any other absolute url opens in ForumWebPageFragment.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", notificationTargertLocation);
                                    openClass(ForumWebPageFragment.class, bundle);
                                    break;
                                }
                            } else {
                                // 相对路径需要补上"/"
                                if (!notificationTargertLocation.startsWith("/")) {
                                    notificationTargertLocation = "/" + notificationTargertLocation;
                                }

                                ResourceUnpacker.SingletonHolder.getInstance();
                                oriLarkUrl = "file://ngame/html" + notificationTargertLocation;
                            }
                            // The page choice below runs on the url returned by ResourceExtractor,
                            // not on oriLarkUrl.
                            String url = ResourceExtractor.getInstance().resolveUrl(oriLarkUrl);

                            final KeyValueStore storage = AppVersionStep.getInstance().getStorage();
                            // The notification id is stored for every relative target before a
                            // page is chosen.
                            storage.put("pref_key_from_notifictions_id", notificatonId);
                            // The substring tests run in order: fullscreen, game detail, article,
                            // forum thread, then the generic special page. A url containing
                            // several markers takes the first one that matches.
                            if (url.contains("pageType=fullscreen")) {
                                storage.put("pref_key_from_notifictions_special", true);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                openClass(FullScreenSpecialPage.class, bundle);
                            } else {
                                if (url.contains("game_detail") || url.contains("pagetype=01")) {

                                    // Alarm notifications store their alarm type, and all others
                                    // store a plain detail flag under a different key.
                                    if (-1 != alarm_type) {
                                        storage.put("pref_key_from_notifictions_alarm_type_detail", alarm_type);
                                    } else {
                                        storage.put("pref_key_from_notifictions_detail", true);
                                    }

                                    // GameDetailBundles builds the detail page arguments from the
                                    // resolved url string.
                                    Bundle bundle = GameDetailBundles.fromJsonString(url);
                                    GenericFramework.getInstance().getContext().sendMessage(
                                            GameDetailNativePage.class.getName(),
                                            bundle
                                    );
                                } else if (url.contains("game_article") || url.contains("pagetype=04")) {
                                    if (-1 != alarm_type) {
                                        storage.put("pref_key_from_notifictions_alarm_type_detail", alarm_type);
                                    } else {
                                        storage.put("pref_key_from_notifictions_detail", true);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    openClass(SpecialDownloadPage.class, bundle);
                                } else {

                                    if (url.contains("forum_native_detail")) {
                                        // tid and pid come from the parsed url with a default of
                                        // 0. A missing or non-positive tid opens nothing and sets
                                        // no flag.
                                        JSONObject object = AppUtil.parseJsonObject(url, true);
                                        int tid = DensityUtil.optInt(object, "tid", 0);
                                        int pid = DensityUtil.optInt(object, "pid", 0);
                                        if (tid > 0) {
                                            ForumHelper.openThreadPost(tid, pid, "tzl");
                                        }
                                    } else {
                                        storage.put("pref_key_from_notifictions_special", true);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        openClass(SpecialPage.class, bundle);
                                    }
                                }
                            }
                            // This break leaves the switch once a relative target has been
                            // handled. The break after the if covers an empty target.
                            break;
                        }

                        break;
                    }

                }

            } else if ("request_to_main".equals(request)) {
                // The caller's to_main_args bundle is forwarded with the request name added to it,
                // so the intent must carry that bundle.
                Bundle bundle = intent.getBundleExtra("to_main_args");
                bundle.putString("request", request);
                navigator.openWithOptions(
                        "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                        bundle,
                        false,
                        2
                );
            } else if ("request_forum_setting".equals(request)) {
                GenericFramework.getInstance().getContext().sendMessage(CommonSettingsFragment.class.getName(), null);
            } else if ("request_forum_msg_list".equals(request)) {
                Bundle bundle = new Bundle();
                bundle.putString("a1", "tzl_all");
                // A fid of -1 means no forum was given. The title is added only when a forum id is
                // present.
                int fid = intent.getIntExtra("fid", -1);
                if (fid != -1) {
                    bundle.putInt("fid", fid);
                    String title = intent.getStringExtra("title");
                    bundle.putString("title", title);
                }
                GenericFramework.getInstance().getContext().sendMessage(ForumPageNames.FragmentClasses.myThreadsHomeFragmentAlias, bundle);
            } else if ("im_notification_send_fail_jump_to_list_page".equals(request)) {
                //主页
                Intent imIntent = intent;
                // The launch type defaults to 1 when the extra is missing. Each IM branch reports
                // with its own refer code, then opens the chat feature, then reports to
                // ImStatistics.
                int mReportLaunchType = imIntent.getIntExtra("startup_launch_type", 1);
                reportImClick(mReportLaunchType, "fssb", null);
                Bundle bundle2 = new Bundle();
                bundle2.putString("refer", "tzl_all");
                GenericFramework.getInstance().getContext().sendRequest("im_chat_enter_home", bundle2);
                int count = intent.getIntExtra("count", 1);
                ImStatistics.reportNotifClick(null, 5, 0L, count);
            } else if ("im_notification_group_chat_jump_from_list_page_to_chat_page".equals(request)) {
                //直接打开聊天页
                Intent imIntent = intent;
                int mReportLaunchType = imIntent.getIntExtra("startup_launch_type", 1);
                reportImClick(mReportLaunchType, "ql", null);
                long targetId = intent.getLongExtra("id", -1L);
                // The "type" extra is cast to MessageType and its value read directly, so the
                // intent must carry a MessageType under that key.
                MessageType type = (MessageType) intent.getSerializableExtra("type");
                Bundle bundle = new Bundle();
                bundle.putInt("biz_type", type.value);
                bundle.putLong("target_id", targetId);
                bundle.putString("refer", "tzl_all");
                GenericFramework.getInstance().getContext().openWithArgs("im_chat_enter_chat", bundle);
                int count = intent.getIntExtra("count", 1);
                ImStatistics.reportNotifClick(null, 2, targetId, count);
            } else if ("im_notification_single_chat_jump_from_list_page_to_chat_page".equals(request)) {
                //直接打开聊天页
                Intent imIntent = intent;
                int mReportLaunchType = imIntent.getIntExtra("startup_launch_type", 1);
                reportImClick(mReportLaunchType, "sl", null);
                long targetId = intent.getLongExtra("id", -1L);
                MessageType type = (MessageType) intent.getSerializableExtra("type");
                Bundle bundle = new Bundle();
                bundle.putInt("biz_type", type.value);
                bundle.putLong("target_id", targetId);
                bundle.putString("refer", "tzl_all");
                GenericFramework.getInstance().getContext().openWithArgs("im_chat_enter_chat", bundle);
                int count = intent.getIntExtra("count", 1);
                ImStatistics.reportNotifClick(null, 1, targetId, count);
            } else if ("im_notification_jump_to_group_verify".equals(request)) {
                //小组通知，跳转到群验证列表页
                Intent imIntent = intent;
                int mReportLaunchType = imIntent.getIntExtra("startup_launch_type", 1);
                reportImClick(mReportLaunchType, "qtz", null);
                Bundle b2 = new Bundle();
                b2.putString("refer", "tzl_all");
                // Group verify clicks report only through reportImClick, without an ImStatistics
                // call.
                GenericFramework.getInstance().getContext().sendRequest("im_chat_enter_group_notif_list", b2);
            } else if ("guild_notifications_jump_to_guild_index_page".equals(request)) {
                Bundle b = new Bundle();
                // Opens the guild manager page with an empty bundle and records no statistic.
                GenericFramework.getInstance().getContext().sendMessage("cn.brivovia.guild.biz.management.guildmanager.GuildManagerFragment", b);
            } else if ("im_notification_group_chat_jump_to_list_page".equals(request)) {
                //跳转到消息列表页的群聊
                Intent notificationIntent = intent;
                int mReportLaunchType = notificationIntent.getIntExtra("startup_launch_type", 1);
                reportImClick(mReportLaunchType, "ql", null);
                Bundle b = new Bundle();
                b.putString("refer", "tzl_all");
                GenericFramework.getInstance().getContext().sendRequest("im_chat_enter_home", b);
                int count = intent.getIntExtra("count", 1);
                ImStatistics.reportNotifClick(null, 2, 0L, count);
            } else if ("im_notifications_public_account_jump_from_list_page_to_chat_page".equals(request)) {
                // For public accounts, the numeric target comes from "target_id", while "id"
                // carries a string token. The chat branches above read "id" as a long instead.
                long targetId = intent.getLongExtra("target_id", -1L);
                MessageType type = (MessageType) intent.getSerializableExtra("type");
                int count = intent.getIntExtra("count", 1);
                String token = intent.getStringExtra("id");
                Intent publicAccountIntent = intent;
                int mReportLaunchType = publicAccountIntent.getIntExtra("startup_launch_type", 1);
                reportImClick(mReportLaunchType, "gzh", token);
                Bundle bundle = new Bundle();
                bundle.putInt("extra", type.value);
                bundle.putInt("biz_type", type.value);
                bundle.putLong("target_id", targetId);
                bundle.putString("refer", "tzl_all");
                GenericFramework.getInstance().getContext().openWithArgs("im_chat_enter_chat", bundle);
                ImStatistics.reportNotifClick(token, 7, targetId, count);
            } else if ("intent_sdk_share".equals(request)) {
                Bundle bundle = new Bundle();
                // The share parameters are copied through unchanged to the "msg_check_share"
                // request.
                bundle.putParcelable("bundle_share_parameter", intent.getParcelableExtra("bundle_share_parameter"));
                GenericFramework.getInstance().getContext().sendRequest("msg_check_share", bundle);
            } else if ("live_room_page".equals(request)) {
                String roomId = intent.getStringExtra("roomId");

                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                // The room id is passed as a string, together with a fixed fromKey.
                bundle.putInt("fromKey", 4);
                GenericFramework.getInstance().getContext().openWithArgs("live_msg_monkey_open_room", bundle);
            } else if ("request_to_get_voucher".equals(request)) {
                long ucid = intent.getLongExtra("ucid", 0L);
                // ucid (default 0) is stored in version storage before HomeFragment is opened.
                AppVersionStep.getInstance().getStorage().put("prefs_key_fetch_voucher_ucid", ucid);
                navigator.openWithOptions(
                        "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                        null,
                        false,
                        2
                );
            } else {
                // A non-null request that matches none of the names above still opens
                // HomeFragment, and the extra is then removed as usual.
                navigator.openWithOptions(
                        "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                        null,
                        false,
                        2
                );
            }

            // 处理过的request从intent中移除
            intent.removeExtra("request");
        } else {
            // An intent without a request extra just opens HomeFragment.
            navigator.openWithOptions(
                    "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                    null,
                    false,
                    2
            );
        }

        /**
         * 统计主界面的初始Trace
         */
        H5TimeTracker h = H5TimeTracker.getInstance();
        // request was read before the extra was removed, so the trace names the request that was
        // handled, or "HomeFragment" when there was none. isPreloaded is set to true on each call.
        String pageUrl = request == null ? "HomeFragment" : request;
        h.navStart = System.currentTimeMillis();
        h.pageUrl = pageUrl;
        Log.i("H5TimeInfo", String.format("startTrace: %s", h.pageUrl));
        h.isPreloaded = true;
    }

    // The four home tab fragments open inside HomeFragment with the request, params and url
    // forwarded. Named fragments with known argument formats get arguments parsed from the url or
    // the params JSON. Any other named fragment receives the url, and an empty name falls back to
    // AppUtil.switchToPage.
    private void jumpToFragment(Intent intent, String request) {
        StatLogger.info("init#  handleNewIntent request is BundleConstant.BUNDLE_MAIN_REQUEST_TYPE_JUMP");
        String fragment = intent.getStringExtra("main_fragment_name");
        if ("cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment".equals(fragment) ||
                "cn.brivovia.gamemanager.home.index.fragment.CategoryRankFragment".equals(fragment) ||
                "cn.brivovia.gamemanager.home.index.fragment.DiscoveryFragment".equals(fragment) ||
                "cn.brivovia.gamemanager.home.index.fragment.UserCenterFragment".equals(fragment)) {
            StatLogger.info("init#  handleNewIntent request is BundleConstant.BUNDLE_MAIN_REQUEST_TYPE_JUMP , handle by HomeFragment");

            Bundle bundle = new Bundle();
            bundle.putString("request", request);
            bundle.putString("main_fragment_name", fragment);

            String args = intent.getStringExtra("params");
            // params and url are put only when present, so HomeFragment sees a missing key rather
            // than a null value.
            if (args != null) {
                bundle.putString("params", args);
            }

            String url = intent.getStringExtra("url");
            if (url != null) {
                bundle.putString("url", url);
            }

            navigator.openWithOptions(
                    "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                    bundle,
                    false,
                    2
            );

        } else {
            StatLogger.info("init#  handleNewIntent request is BundleConstant.BUNDLE_MAIN_REQUEST_TYPE_JUMP , handle by jumpToFragment, fragment is " + fragment);
            String url = intent.getStringExtra("url");
            String pageType = intent.getStringExtra("page_type");
            String parans = intent.getStringExtra("params");
            String destUrl = intent.getStringExtra("destUrl");
            if (!TextUtils.isEmpty(fragment)) {
                if ("cn.brivovia.im.biz.redirect.ChatRedirectFragment".equals(fragment)) {
                    // The url is parsed into a parameter object. Missing keys give the org.json
                    // opt defaults of 0 for target_id and biz_type and false for auto_join_group.
                    JSONObject jsonObject = AppUtil.parseJsonObject(url, false);
                    // Only this branch checks the framework context for null before sending.
                    if (null != GenericFramework.getInstance().getContext()) {
                        AppContext appContext = GenericFramework.getInstance().getContext();
                        Bundle bundle = new Bundle();
                        bundle.putLong("target_id", jsonObject.optLong("target_id"));
                        bundle.putInt("biz_type", jsonObject.optInt("biz_type"));
                        bundle.putBoolean("auto_join_group", jsonObject.optBoolean("auto_join_group"));
                        appContext.sendMessage("cn.brivovia.im.biz.redirect.ChatRedirectFragment", bundle);
                    }
                } else if (NavigationNames.UserCenter.FRAGMENT.equals(fragment)) {
                    JSONObject jsonObject = AppUtil.parseJsonObject(url, false);
                    String ucidStr = DensityUtil.optString(jsonObject, "ucid");

                    //解析跳转到用户中心的数据
                    Bundle bundle = new Bundle();
                    try {
                        // An empty ucid becomes 0. A non-numeric ucid such as "abc" throws, so a
                        // warning is logged and the method returns without opening the user page.
                        long targetId = TextUtils.isEmpty(ucidStr) ? 0L : Long.valueOf(ucidStr);
                        bundle.putLong("ucid", targetId);
                    } catch (Exception e) {
                        StatLogger.warn("%s Ucid need to be a positive number. The ucid is %s", "PullUp#", ucidStr);
                        return;
                    }
                    bundle.putInt("from", 20);
                    GenericFramework.getInstance().getContext().openWithArgs("view_user_home_page", bundle);
                } else if (GameDetailNativePage.class.getName().equals(fragment)) {
                    //游戏详情页
                    Bundle bundle = GameDetailBundles.fromJsonString(url);
                    // The raw params string is attached alongside the arguments derived from the
                    // url.
                    bundle.putString("bundle_param_object", parans);
                    GenericFramework.getInstance().getContext().sendMessage(GameDetailNativePage.class.getName(), bundle);

                } else if (DownloadUpgradeFragment.class.getName().equals(fragment)) {
                    //我的游戏tab下的列表，从参数中解析game_id
                    Bundle bundle = new Bundle();
                    JSONObject jsonObject = DensityUtil.toJson(parans);
                    // game_id defaults to 0 when the params JSON lacks it.
                    int index = DensityUtil.optInt(jsonObject, "game_id", 0);
                    bundle.putInt("game_id", index);
                    GenericFramework.getInstance().getContext().sendMessage(fragment, bundle);
                } else if ("cn.brivovia.feed.feedlist.detail.TopicDetailFragment".equals(fragment)) {
                    Bundle bundle = new Bundle();
                    JSONObject jsonObject = DensityUtil.toJson(parans);
                    // topicId is forwarded as a string, exactly as read from the params JSON.
                    String topicId = DensityUtil.optString(jsonObject, "topicId");
                    bundle.putString("topicId", topicId);
                    GenericFramework.getInstance().getContext().sendMessage(fragment, bundle);
                } else if ("cn.brivovia.guild.biz.home.fragment.GuildHomeFragment".equals(fragment)) {
                    // The guild home opens by page name, with the params JSON and the url, rather
                    // than by fragment message.
                    AppUtil.switchToPage("guild_home", DensityUtil.toJson(parans), url);
                } else {
                    // Any other named fragment receives only the url.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    GenericFramework.getInstance().getContext().sendMessage(fragment, bundle);
                }
            } else {
                // With no fragment name, the page is chosen by page_type and the target is
                // destUrl, not url.
                AppUtil.switchToPage(pageType, DensityUtil.toJson(parans), destUrl);
            }
        }
    }

    /**
     * 上报IM推送通知点击
     */
    private static void reportImClick(int imReportLaunchType, String refer, String target) {
        // Records im_click with the refer code, the launch type as a string, and an optional
        // target. Only the public-account branch passes a token; the other callers pass null.
        StatManager.getInstance().recordWithThree("im_click", refer, String.valueOf(imReportLaunchType), target);
    }
}
