/*
 * Turns app-wide business notifications, IM common data and result-listener callbacks into
 * JavaScript events on the web tabs of a tabbed fragment. onCreate reads the url argument, writes
 * login cookies, registers for a fixed list of notification names and subscribes to one IM data
 * type, and onDestroy undoes both registrations. onNotify is the single entry point for
 * notifications: it matches msg.name, reshapes the bundle into strings or JSON, and passes them to
 * the notify helpers, dispatchCallback or broadcastEvent, which each loop over the shared tabs
 * list. Null tab slots are filled with BrowserTab instances on demand by createTab. The title
 * bar's favourite control is backed by favoriteParameter through isLoaded, onLoad and onUnload.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountStates;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.TaskRewardInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.uilib.adapter.title.menu.TitleLoadable;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.CookieSyncHelper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.modules.im.core.ImManager;
import cn.brivovia.sns.favorite.model.pojo.WebFavoriteParameterInfo;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;
import cn.brivovia.u3wrap.util.CookieSetter;
import cn.brivovia.u3wrap.stat.H5TimeTracker;
import cn.brivovia.u3wrap.widget.NGWebView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the notification listener (passed as this to registerNotification), the IM
 * CommonDataListener and the title bar's favourite listener, so all three kinds of callback act on
 * the same tabs list inherited from BaseTabFragment.
 */
public abstract class BaseWebPageFragment extends BaseTabFragment implements CommonDataListener, TitleLoadable, TitleBackHandler {
    /**
     * Becomes non-null the first time a shown BrowserTab starts the scroll-to-top animation; while
     * it stays non-null, later shows skip both the JS animation and a new timer.
     */
    CountDownTimer scrollTimer;
    /**
     * Favourite data for the current page; while it is null, isLoaded returns false and onLoad and
     * onUnload do nothing.
     */
    protected WebFavoriteParameterInfo favoriteParameter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the listener registration below, so the url argument is handled and login
        // cookies are written first.
        initFromArguments();
        registerEventListeners();

        // Subscribes to one IM data type; onDestroy removes the same type, and
        // onCommonDataReceived acts only on that type.
        ImManager.getInstance().addCommonDataListener2(new String[]{"gh-guild-info-updated-behave"}, this);
        // Records the page start time in the shared H5TimeTracker singleton, so each new instance
        // of this fragment overwrites the previous value.
        H5TimeTracker.getInstance().pageStart = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on unregisterEventListeners listing the same names as registerEventListeners.
        unregisterEventListeners();
        ImManager.getInstance().removeCommonDataListener2(new String[]{"gh-guild-info-updated-behave"}, this);
    }

    @Override
    public void onTabShow(WebTabPage webTab, boolean isShow) {
        // A null tab is ignored, and any exception thrown while scrolling or calling JS is logged,
        // not rethrown.
        if (webTab != null) {
            try {

                if (webTab instanceof BrowserTab) {
                    BrowserTab bt = (BrowserTab) webTab;
                    // A hidden BrowserTab jumps to the top at once; a shown one animates to the
                    // top in JS over 700 ms, and only when no scroll timer exists yet.
                    if (!isShow) {
                        bt.scrollTo(0, 0);
                    } else {
                        if (scrollTimer == null) {
                            ((BrowserTab) webTab).callJS("$('html,body').animate({scrollTop:0},700);");
                            // A CountDownTimer that runs for 2000 ms and ticks every 1000 ms; it
                            // receives this fragment as its owner.
                            scrollTimer = new BaseWebPageTimer(this, 2000L, 1000L);
                            scrollTimer.start();
                        }
                    }

                } else if (webTab instanceof View) {
                    ((View) webTab).scrollTo(0, 0);
                } else {
                    // Tabs that are neither BrowserTab nor View are refreshed with refresh4
                    // instead of scrolled.
                    webTab.refresh4();
                }
            } catch (Exception e) {
                StatLogger.logError(e);
            }
        }
    }

    @Override
    public boolean selectTab(int index, boolean isLooped) {
        // Ensures the target slot holds a BrowserTab before delegating. A tab is created when
        // looping, or when the tab layout entry at index has a null a field, and only if a view
        // pager exists. An out-of-range index creates nothing but is still passed to super.
        if (index >= 0 && index < tabs.size()) {
            if (isLooped || (index >= 0 && index < tabLayout.tabs.size() && tabLayout.a(index).a == null)) {
                if (viewPager != null) {
                    createTab(index);

                }
            }
        }

        return super.selectTab(index, isLooped);
    }

    public View getTabView(int index) {
        // Creating first means the cast below returns a BrowserTab for a slot that was null; index
        // must be within tabs, otherwise get throws.
        createTab(index);
        View tabView = (View) tabs.get(index);
        return tabView;
    }

    /**
     * A BrowserTab is created only for an empty slot. It is stored with set(index, ...), which
     * replaces the null slot and leaves later entries in place.
     */
    public void createTab(int index) {
        if (tabs.get(index) == null) {

            BrowserTab browserTab = new BrowserTab(getActivity());
            // Starts with an empty title and URL; setOwerFragment gives the tab a reference back
            // to this fragment.
            browserTab.setTitle("");
            browserTab.setOriginalURL("");
            browserTab.setOwerFragment(this);
            tabs.set(index, browserTab);
        }
    }

    @Override
    public boolean canHandleBack() {
        // Falls back to tab 0 when there is no view pager, and returns false when the index is
        // past the end of tabs, including when the list is empty.
        int index = 0;
        if (viewPager != null) {
            index = viewPager.getCurrentIndex();
        }
        if (index < tabs.size()) {
            View view = (View) tabs.get(index);
            return UiUtils.isViewScrolled(view);
        }
        return false;
    }

    /**
     * Pushes a package state change to every non-destroyed BrowserTab through the JS bridge; the
     * state is passed on as an opaque string.
     */
    public void notifyGameStateChanged(int gameId, String pkgName, String stateName, String message) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (webView != null && !webView.destroyed) {
                    JSBridgeDispatcher.sendPackageStateChanged(webView, gameId, pkgName, stateName, message);
                }
            }
        }
    }

    /**
     * @param gameId  游戏ID
     * @param pkgName 包名
     * @param status  状态名
     */
    private void notifyGameState(int gameId, String pkgName, String status) {
        // Every internal caller passes an empty message.
        notifyGameStateChanged(gameId, pkgName, status, "");
    }

    /**
     * Sends the raw settings value from base_biz_settings_changed to each live BrowserTab.
     */
    public void notifyGameSettingsChanged(String value) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    JSBridgeDispatcher.sendConfigChanged(webView, value);
                }
            }
        }
    }

    /**
     * Called both from the guild_info_setting_change notification and from IM common data of the
     * subscribed type.
     */
    private void notifyGuildInfoUpdated() {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    JSBridgeDispatcher.sendGuildCustom(webView);
                }
            }
        }

    }


    /**
     * Unlike the other helpers, stops after the first non-destroyed BrowserTab, so only one tab
     * receives the visibility event.
     */
    public void notifyPageVisible(boolean pageVisible) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    JSBridgeDispatcher.sendWebViewVisible(webView, pageVisible);
                    break;
                }
            }
        }
    }

    /**
     * Sends the JSON built by buildGroupEventJson as the event_im_group_changed event.
     */
    private void notifyImGroupChanged(JSONObject jsonObject) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    webView.sendEvent("event_im_group_changed", jsonObject.toString());
                }
            }
        }
    }

    //任务状态改变
    private void notifyTaskStateChanged(JSONArray jsonArray) {
        // An empty id array sends nothing; otherwise each live tab gets the ids wrapped by
        // genCallbackJson with a true success flag and an empty message.
        if (jsonArray.length() > 0) {
            for (WebTabPage tab : tabs) {
                if (tab instanceof BrowserTab) {
                    BrowserTab webView = (BrowserTab) tab;
                    if (!webView.destroyed) {
                        webView.sendEvent("user_task_state_changed", BrivoViaClientJSBridge.genCallbackJson(true, "", jsonArray).toString());
                    }
                }
            }
        }
    }

    /**
     * Sends gift_new_count_changed with a null payload.
     */
    private void notifyGiftCountChanged() {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    webView.sendEvent("gift_new_count_changed", null);
                }
            }
        }
    }

    public void notifyGiftStateChanged(String value) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    JSBridgeDispatcher.sendGiftStateChanged(webView, value);
                }
            }
        }
    }

    public void notifyFollowStateChanged(String value) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    JSBridgeDispatcher.sendFollowStateChanged(webView, value);
                }
            }
        }
    }

    /**
     * Generic relay used where the event name comes from the notification itself or is fixed by
     * the caller.
     */
    private void notifyTabsEvent(String event, String extension) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    webView.sendEvent(event, extension);
                }
            }
        }
    }

    private void notifyGuildSpokeChanged(String data) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    webView.sendEvent("guild_home_spoke_setting", data);
                }
            }
        }
    }

    /**
     * Sends guild_home_custom_article with no payload to the live tabs; it does not reload the
     * pages itself.
     */
    private void onRefresh() {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    webView.sendEvent("guild_home_custom_article", null);
                }
            }
        }

    }

    private void notifyGuildCustomModule(String data) {
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                BrowserTab webView = (BrowserTab) tab;
                if (!webView.destroyed) {
                    webView.sendEvent("guild_home_custom_module", data);
                }
            }
        }
    }

    /**
     * Public counterpart of notifyTabsEvent; the account branch of onNotify uses it for
     * account_state_changed.
     */
    public void broadcastEvent(String eventType, String message) {
        BrowserTab webView;
        for (WebTabPage tab : tabs) {
            if (tab instanceof BrowserTab) {
                webView = (BrowserTab) tab;
                if (webView != null && !webView.destroyed) {
                    webView.sendEvent(eventType, message);
                }
            }
        }
    }

    /**
     * Has no effect until the view pager exists.
     */
    public final void setTouchScrollEnabled(boolean touchScrollEnabled) {
        if (viewPager != null) {
            viewPager.setEnableTouchScrollForViewPager(touchScrollEnabled);
        }
    }

    /**
     * Registers 44 names with this fragment as the listener, and each name has a branch in
     * onNotify. Every name must also appear in unregisterEventListeners, or onDestroy will not
     * unregister it.
     */
    public void registerEventListeners() {
        registerNotification("base_biz_webview_pkg_states_change", this);
        registerNotification("base_biz_network_state_changed", this);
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
        registerNotification("forum_forum_subscribe_state_change", this);
        registerNotification("notification_download_check_begin", this);
        registerNotification("notification_download_check_end", this);
        registerNotification("notification_install_check_begin", this);
        registerNotification("notification_install_check_end", this);
        registerNotification("base_biz_game_reserve_success", this);
    }

    public void unregisterEventListeners() {
        unregisterNotification("base_biz_webview_pkg_states_change", this);
        unregisterNotification("base_biz_network_state_changed", this);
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
        unregisterNotification("forum_forum_subscribe_state_change", this);
        unregisterNotification("notification_download_check_begin", this);
        unregisterNotification("notification_download_check_end", this);
        unregisterNotification("notification_install_check_begin", this);
        unregisterNotification("notification_install_check_end", this);
        unregisterNotification("base_biz_game_reserve_success", this);
    }

    @Override
    public void onNotify(BizMessage msg) {
        // i is the current-tab index in the account branch and the loop counter in the task
        // branch; both rely on this starting value of 0.
        int i = 0;
        // Branches are tested in order and at most one runs; any name not matched goes to
        // super.onNotify.
        if ("base_biz_webview_pkg_states_change".equals(msg.name)) {
            Bundle data = msg.bundle;
            // Reads gameId, pkgName, state and data from the bundle and forwards them as they are.
            notifyGameStateChanged(data.getInt("gameId"), data.getString("pkgName"),
                    data.getString("state"), data.getString("data"));

        } else if ("base_biz_network_state_changed".equals(msg.name)) {
            msg.bundle.getInt("net_type");
            NetworkType.values();

        } else if ("base_biz_package_installed".equals(msg.name)) {
            InstalledGameInfo installedGameInfo = msg.bundle.getParcelable("installed_game_info");
            // Only positive game ids are forwarded, so an installed package with no game id
            // produces no event.
            if (installedGameInfo.gameId > 0) {
                notifyGameState(installedGameInfo.gameId, installedGameInfo.packageName, "300");
            }
        } else if ("base_biz_package_uninstalled".equals(msg.name)) {
            InstalledGameInfo installedGameInfo = msg.bundle.getParcelable("installed_game_info");
            if (installedGameInfo.gameId > 0) {
                // Whether a download record still exists decides the state the pages get after an
                // uninstall: 107 with a record, 0 without one.
                DownloadDatabase downloadDatabase = DbManager.getDao(DownloadDatabase.class);
                DownloadRecord downloadRecord = downloadDatabase.findRecord(installedGameInfo.gameId, installedGameInfo.packageName);
                if (downloadRecord != null) {
                    notifyGameState(installedGameInfo.gameId, installedGameInfo.packageName, "107");
                } else {
                    notifyGameState(installedGameInfo.gameId, installedGameInfo.packageName, "0");
                }

            }
        } else if ("base_biz_game_id_for_installed_games_loaded".equals(msg.name)) {
            String gameid = msg.bundle.getString("game_id");
            String pkgname = msg.bundle.getString("pakage_name");
            // Integer.parseInt throws NumberFormatException if game_id is null or not a number,
            // and nothing here catches it.
            notifyGameState(Integer.parseInt(gameid), pkgname, "300");
        } else if ("base_biz_package_start_extracting_data_package".equals(msg.name)) {
            DownloadRecord downloadRecord = msg.bundle.getParcelable("download_record");
            // Each of the three download-record notifications maps to one fixed state string for
            // that record's game and package.
            notifyGameState(downloadRecord.gameId, downloadRecord.pkgName, "205");
        } else if ("base_biz_package_start_silent_install".equals(msg.name)) {
            DownloadRecord downloadRecord = msg.bundle.getParcelable("download_record");
            notifyGameState(downloadRecord.gameId, downloadRecord.pkgName, "200");
        } else if ("base_biz_package_clear_installing_or_extracting_state".equals(msg.name)) {
            DownloadRecord downloadRecord = msg.bundle.getParcelable("download_record");
            notifyGameState(downloadRecord.gameId, downloadRecord.pkgName, "107");
        } else if ("base_biz_settings_changed".equals(msg.name)) {
            String value = msg.bundle.getString("setting_value");
            notifyGameSettingsChanged(value);
        } else if ("base_biz_main_activity_finished".equals(msg.name)) {
            // 无需处理
        } else if ("base_biz_gift_state_change".equals(msg.name)) {
            String value = msg.bundle.getString("json_value");
            notifyGiftStateChanged(value);
        } else if ("base_biz_follow_state_change".equals(msg.name)) {
            String value = msg.bundle.getString("follow_game_array");
            notifyFollowStateChanged(value);
        } else if ("base_biz_webview_event_triggered".equals(msg.name)) {
            String event = msg.bundle.getString("event_type");
            String extension = msg.bundle.getString("event_data");
            // The raw event is always forwarded to the tabs first; the branches below add side
            // effects for three event types.
            notifyTabsEvent(event, extension);
            final String event_type = msg.bundle.getString("event_type");
            final String event_data = msg.bundle.getString("event_data");

            // An event with an empty type triggers only the forwarding above. Malformed event_data
            // leaves json null, which only the forum branch checks.
            if (!TextUtils.isEmpty(event_type)) {
                JSONObject json = null;
                if (!TextUtils.isEmpty(event_data)) {
                    try {
                        json = new JSONObject(event_data);
                    } catch (JSONException e) {
                    }
                }
                Bundle data = new Bundle();
                if ("game_reserve_success".equals(event_type) && !TextUtils.isEmpty(event_data)) {
                    // The reserve event from a page is published again as an app-wide
                    // game_reserve_success notification.
                    sendGameReserveSuccess(event_data);
                } else if ("forum_subscribe_state_change_h5".equals(event_type)) {
                    if (json != null) {
                        // Turns the page's forum event into the forum_forum_subscribe_state_change
                        // notification, with fid defaulting to 0 and state to false. If this
                        // fragment receives that notification, its forum branch only sends a tab
                        // event, so nothing is published a second time.
                        data.putInt("fid", json.optInt("fid", 0));
                        data.putBoolean("state", json.optBoolean("state", false));
                        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("forum_forum_subscribe_state_change", data));
                    }
                } else if ("notify_create_shortcut_web".equals(event_type) && H5GameWebViewFragment.class.getName().equals(getClass().getName())) {
                    // Runs only when the runtime class is exactly H5GameWebViewFragment; the check
                    // compares class names, so subclasses do not match.
                    GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.createEmpty("notify_create_shortcut"));
                }
            }
        } else if ("base_biz_gift_new_count_changed".equals(msg.name)) {
            notifyGiftCountChanged();
        } else if ("base_biz_account_status_change".equals(msg.name)) {
            String state = msg.bundle.getString("account_status");
            String value = msg.bundle.getString("json_value");
            // For any other account state, cookies are still written below but no page event is
            // sent.
            if (AccountStates.AccountState.LOGINED.name().equals(state) || AccountStates.AccountState.UNLOGINED.name().equals(state)) {
                broadcastEvent("account_state_changed", value);
            }
            // On SDK 10 and below, login cookies are written only for the cookie domain of the
            // current tab's URL, and only when that is ".9game.cn". Newer versions write them for ".9game.cn" and then flush with
            // CookieSyncHelper.sync(). The index falls back to 0 when there is no view pager, and
            // the bounds check skips the sync when the tab list is empty.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                if (viewPager != null) {
                    i = viewPager.getCurrentIndex();
                }
                if (i >= 0 && tabs.size() > i) {
                    WebTabPage curTab = tabs.get(i);
                    if (curTab != null && (curTab instanceof BrowserTab)) {
                        String domain = AppUtil.getCookieDomain((((BrowserTab) curTab).getUrl()));
                        if (".9game.cn".equals(domain)) {
                            syncLoginCookies(domain);
                        }
                    }
                }
            } else {
                syncLoginCookies(".9game.cn");
                CookieSyncHelper.sync();
            }
        } else if ("base_biz_has_upgrade_app_list".equals(msg.name)) {
            // The stored value is read as a JSON object keyed by package name, each entry holding
            // a gameId; for {"pkg.a":{"gameId":12}} the pages get state 301 for game 12 and
            // package pkg.a. A parse error stops the loop and is ignored.
            String data = AppVersionStep.getInstance().getStorage().getString("pref_upgradable_apps", null);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject allInfo = new JSONObject(data);
                    Iterator<String> keys = allInfo.keys();
                    while (keys.hasNext()) {
                        String pkgname = keys.next();
                        notifyGameState(allInfo.optJSONObject(pkgname).optInt("gameId"), pkgname, "301");
                    }
                } catch (JSONException e) {
                    // ignore
                }
            }

        } else if ("base_biz_account_task_completed".equals(msg.name)) {
            ArrayList list = msg.bundle.getParcelableArrayList("task_reward_info_list");
            // A missing list counts as empty. For ids 5, 0 and 9 the array becomes [5,9]; ids of
            // zero or less are dropped, and an empty array sends nothing.
            int count = null == list ? 0 : list.size();
            JSONArray jsonArray = new JSONArray();
            for (; i < count; i++) {
                TaskRewardInfo info = (TaskRewardInfo) list.get(i);
                if (info.id > 0)
                    jsonArray.put(info.id);
            }
            notifyTaskStateChanged(jsonArray);

        } else if ("guild_info_setting_change".equals(msg.name)) {
            // Guild notifications from here on are sent to pages under event names that may differ
            // from the notification names.
            notifyGuildInfoUpdated();

        } else if ("guild_spoke_change".equals(msg.name)) {
            notifyGuildSpokeChanged(msg.bundle.getString("json_value"));
        } else if ("guild_home_custom_article".equals(msg.name)) {
            onRefresh();
        } else if ("guild_info_beautysetting_notify_h5".equals(msg.name)) {
            notifyGuildCustomModule(msg.bundle.getString("json_value"));

        } else if ("guild_settle_game_cancel_success".equals(msg.name) || "guild_settle_game_settle_success".equals(msg.name)) {
            // Both settle outcomes share a single page event, guild_settle_game_manage, with no
            // payload.
            dispatchCallback("guild_settle_game_manage", null);
        } else if ("guild_member_manage_event".equals(msg.name)) {
            dispatchCallback("guild_member_manage", null);
        } else if ("guild_refresh_group_list".equals(msg.name)) {
            dispatchCallback("guild_group_manage", null);
        } else if ("guild_gift_manage_event".equals(msg.name)) {
            dispatchCallback("guild_gift_manage", null);
        } else if ("guild_dismiss".equals(msg.name) || "guild_dismiss_passive".equals(msg.name)) {
            dispatchCallback("guild_dismiss", null);
        } else if ("guild_notice_send_success".equals(msg.name)) {
            dispatchCallback("guild_notice_manage", null);
        } else if ("guild_topic_detail_changed".equals(msg.name) || "guild_topic_post_success".equals(msg.name) || "guild_topic_delete_success".equals(msg.name)) {
            // Detail changes, new posts and deletions all become one guild_topic_info_changed
            // event.
            dispatchCallback("guild_topic_info_changed", null);

        } else if ("base_biz_web_favorite_state_change".equals(msg.name)) {
            Bundle data = msg.bundle;
            // The favourite payload string is passed through unchanged as the event data.
            String bundleData = data.getString("bundle_data");
            dispatchCallback("article_favor_state_change", bundleData);
        } else if ("im_joind_group_success".equals(msg.name) || "im_quit_group_success".equals(msg.name) || "im_create_group_success".equals(msg.name)) {

            // For a join of group 42 the tabs receive
            // {"groupEvent":"im_joind_group_success","groupId":42}.
            long groupId = msg.bundle.getLong("group_id");
            notifyImGroupChanged(buildGroupEventJson(msg.name, groupId));

        } else if ("sns_relationship_follow_user_state_change".equals(msg.name)) {
            Bundle bundle = msg.bundle;
            JSONObject params = new JSONObject();
            // With no bundle the pages get {}; with a bundle but no result the defaults are status
            // 0, statusCode -1 and an empty msg.
            if (bundle != null) {
                FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                long targetUcid = bundle.getLong("targetUcid");
                DensityUtil.putLong(params, "ucid", targetUcid);
                DensityUtil.putInt(params, "status", result != null ? result.getFollowStatus() : 0);
                DensityUtil.putInt(params, "statusCode", result != null ? result.code : -1);
                DensityUtil.putString(params, "msg", result != null ? result.msg : "");
            }
            // Sent through dispatchCallback, which does not skip destroyed tabs.
            dispatchCallback("sns_relationship_follow_state_change", params.toString());

        } else if ("im_subscribe_public_account".equals(msg.name)) {
            Bundle data = msg.bundle;
            if (data != null) {
                // getLong returns 0 for a missing id; the payload sent is {"paId":id}.
                long pinfoId = data.getLong("key_public_account_id");
                JSONObject jsonObject = new JSONObject();
                DensityUtil.putLong(jsonObject, "paId", pinfoId);
                notifyTabsEvent("im_subscribe_public_account", jsonObject.toString());
            }
        } else if ("im_unsubscribe_public_account".equals(msg.name)) {
            Bundle data = msg.bundle;
            if (data != null) {
                long pinfoId = data.getLong("key_public_account_id");
                JSONObject jsonObject = new JSONObject();
                DensityUtil.putLong(jsonObject, "paId", pinfoId);
                notifyTabsEvent("im_unsubscribe_public_account", jsonObject.toString());
            }
        } else if ("base_biz_game_reserve_success".equals(msg.name)) {
            Bundle data = msg.bundle;
            if (data != null) {
                // For ids 3 and 7 the tabs get game_reserve_success with {"gameIds":[3,7]}; a null
                // or empty list sends nothing.
                ArrayList<Integer> gameIds = data.getIntegerArrayList("gameIds");
                if (gameIds != null && gameIds.size() != 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (Integer gameId : gameIds) {
                        DensityUtil.append(jsonArray, gameId);
                    }
                    JSONObject jsonObject = new JSONObject();
                    DensityUtil.putJsonArray(jsonObject, "gameIds", jsonArray);
                    notifyTabsEvent("game_reserve_success", jsonObject.toString());
                }
            }
        } else if ("forum_forum_subscribe_state_change".equals(msg.name)) {
            if (msg.bundle != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // fid defaults to 0 and state to false when the keys are absent.
                    jsonObject.put("fid", msg.bundle.getInt("fid", 0));
                    jsonObject.put("state", msg.bundle.getBoolean("state", false));
                } catch (JSONException e) {
                }
                notifyTabsEvent("forum_subscribe_state_change_h5", jsonObject.toString());
            }

        } else if ("notification_download_check_begin".equals(msg.name)) {
            DownLoadItemDataWrapper downLoadItemData = msg.bundle.getParcelable("game_info");
            if (downLoadItemData != null) {
                // Download and install checks each have a begin state, plus a success or failure
                // end state chosen by the bool extra.
                notifyGameState(downLoadItemData.getGameId(), downLoadItemData.getPkgName(), "1000");
            }
        } else if ("notification_download_check_end".equals(msg.name)) {
            DownLoadItemDataWrapper downLoadItemData = msg.bundle.getParcelable("game_info");
            if (downLoadItemData != null) {
                // Bundle.getBoolean returns false for a missing key, so an absent flag is reported
                // as failure.
                Boolean isSuccess = msg.bundle.getBoolean("bool");
                notifyGameState(downLoadItemData.getGameId(), downLoadItemData.getPkgName(),
                        isSuccess ? "1001" : "1002");
            }
        } else if ("notification_install_check_begin".equals(msg.name)) {
            DownLoadItemDataWrapper downLoadItemData = msg.bundle.getParcelable("game_info");
            if (downLoadItemData != null) {
                notifyGameState(downLoadItemData.getGameId(), downLoadItemData.getPkgName(), "1010");
            }
        } else if ("notification_install_check_end".equals(msg.name)) {
            DownLoadItemDataWrapper downLoadItemData = msg.bundle.getParcelable("game_info");
            if (downLoadItemData != null) {
                Boolean isSuccess = msg.bundle.getBoolean("bool");
                notifyGameState(downLoadItemData.getGameId(), downLoadItemData.getPkgName(),
                        isSuccess ? "1011" : "1012");
            }
        } else if ("base_biz_game_reserve_success".equals(msg.name)) {
            if (msg.bundle != null) {
                ArrayList<Integer> gameIds = msg.bundle.getIntegerArrayList("gameIds");
                if (gameIds != null && !gameIds.isEmpty()) {
                    try {
                        JSONArray arry = new JSONArray();
                        Iterator<Integer> it = gameIds.iterator();
                        int i1 = 0;
                        while (it.hasNext()) {
                            arry.put(i1, it.next());
                            i1++;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("gameIds", arry);
                        dispatchCallback("reserve_game_success", jsonObject.toString());
                    } catch (JSONException e) {
                        StatLogger.logInfo(e.toString());
                    }
                }
            }
        } else {
            super.onNotify(msg);
        }
    }

    /**
     * Keeps only non-zero ids. optInt returns 0 for non-numeric entries, so {"gameIds":[12,0,"x"]}
     * yields [12]. Nothing is sent if parseJson returns null, the array is absent or empty, or
     * every id is zero.
     */
    private static void sendGameReserveSuccess(String event_data) {
        JSONObject jsonObject = DensityUtil.parseJson(event_data);
        if (jsonObject != null) {
            JSONArray gameIdsArray = jsonObject.optJSONArray("gameIds");
            if (gameIdsArray != null && gameIdsArray.length() > 0) {
                ArrayList<Integer> gameIds = new ArrayList<>();
                for (int i = 0; i < gameIdsArray.length(); i++) {
                    int gameId = gameIdsArray.optInt(i);
                    if (gameId != 0) {
                        gameIds.add(gameId);
                    }
                }
                if (gameIds.size() > 0) {
                    Bundle data = new Bundle();
                    data.putIntegerArrayList("gameIds", gameIds);
                    GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("game_reserve_success", data));
                }
            }
        }
    }

    /**
     * A JSONException is logged as a warning and the partly filled object is still returned, so
     * the caller always gets a non-null object.
     */
    private static JSONObject buildGroupEventJson(String groupEvent, long groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupEvent", groupEvent);
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            StatLogger.logWarning(e);
        }
        return jsonObject;
    }

    /**
     * Skips a null or empty event name. Unlike the notify helpers, it sends to every BrowserTab
     * without checking the destroyed flag.
     */
    private void dispatchCallback(String event, String data) {
        if (!TextUtils.isEmpty(event)) {
            StatLogger.logDebug("AbstractWebPage# onActivityResult callbackEventType " + event);
            for (WebTabPage tab : tabs) {
                if (tab instanceof BrowserTab) {
                    ((BrowserTab) tab).sendEvent(event, data);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports visibility true, but notifyPageVisible delivers it only to the first
        // live BrowserTab.
        notifyPageVisible(true);
    }

    /**
     * Final, so subclasses cannot override it. It stores the message id when the url argument
     * comes from a message, then writes login cookies for the fixed domain and flushes them.
     */
    public final void initFromArguments() {
        String url = getExtras().getString("url");
        if (url != null && AppUtil.isFromMsg(url)) {
            AppVersionStep.getInstance().getStorage().putString("pref_from_msg_id", AppUtil.getMsgId(url));
        }
        syncLoginCookies(".9game.cn");
        CookieSyncHelper.sync();

    }

    /**
     * Writes six cookies for host from the account singleton. Blank sid and ticket, and empty ast,
     * are written as the string 0 so that each cookie always exists, and sidType is fixed at 2. It
     * does not flush; each caller decides whether to call CookieSyncHelper.sync().
     */
    private void syncLoginCookies(String host) {
        String sdksid = AccountManagerProvider.getInstance().getSid();
        if (DensityUtil.isBlank(sdksid)) {
            CookieSetter.setCookie(host, "sdksid", "0");
        } else {
            CookieSetter.setCookie(host, "sdksid", sdksid);
        }
        CookieSetter.setCookie(host, "sidType", "2");
        String busTicket = AccountManagerProvider.getInstance().getServiceTicket();
        if (DensityUtil.isBlank(busTicket)) {
            CookieSetter.setCookie(host, "serviceTicket", "0");
        } else {
            CookieSetter.setCookie(host, "serviceTicket", busTicket);
        }
        // String concatenation turns the numeric ucid into its decimal text.
        CookieSetter.setCookie(host, "ucid", "" + AccountManagerProvider.getInstance().getUcid());
        getActivity();
        CookieSetter.setCookie(host, "uuid", AppUtil.getUuid());

        String ast = AccountManagerProvider.getInstance().getAst();
        CookieSetter.setCookie(host, "ast", TextUtils.isEmpty(ast) ? "0" : ast);

    }

    /** The common data listener's call (under both of its names). */
    public final boolean onCommonData(CommonDataInfo commonDataInfo) {
        return onCommonDataReceived(commonDataInfo);
    }

    /**
     * Only the guild info type subscribed in onCreate triggers an action, and the method returns
     * false for every type.
     */
    public final boolean onCommonDataReceived(CommonDataInfo commonDataInfo) {
        if ("gh-guild-info-updated-behave".equals(commonDataInfo.getType())) {
            notifyGuildInfoUpdated();
        }
        return false;
    }

    /**
     * The title bar's loaded state stands for favourited: true only when favourite data exists and
     * its isFavor returns true.
     */
    @Override
    public boolean isLoaded() {
        return favoriteParameter != null && favoriteParameter.isFavor();
    }

    @Override
    public void onLoad() { //添加收藏
        // Sends favorite_add with resourceType 2 and the favourite info string; favoriteParameter
        // is not changed here, so isLoaded reflects whatever it reports.
        if (favoriteParameter != null) {
            Bundle data = new Bundle();
            data.putInt("resourceType", 2);
            data.putString("bundle_data", favoriteParameter.getFavoriteInfo());
            GenericFramework.getInstance().getEnvironment().sendMessage("favorite_add", data);
        }
    }

    @Override
    public void onUnload() {//取消收藏
        // Mirrors onLoad but sends favorite_delete with the same bundle keys.
        if (favoriteParameter != null) {
            Bundle data = new Bundle();
            data.putInt("resourceType", 2);
            data.putString("bundle_data", favoriteParameter.getFavoriteInfo());
            GenericFramework.getInstance().getEnvironment().sendMessage("favorite_delete", data);
        }
    }

    /**
     * Registers this fragment as the title bar's favourite listener only for non-null data;
     * passing null clears the field but leaves the listener in place.
     */
    public final void setFavoriteParameter(WebFavoriteParameterInfo webFavoriteParameterInfo) {
        favoriteParameter = webFavoriteParameterInfo;
        if (favoriteParameter != null) {
            getTitleBar().favoriteListener = this;
        }
    }

    /**
     * Turns a result bundle into a JS callback run in every BrowserTab of the owning fragment.
     */
    public static class JsCallbackResultListener extends IResultListener {
      public JsCallbackResultListener(BaseWebPageFragment owner) {
        this.fragment = owner;
      }

      /**
       * Reference to the owning fragment, whose tabs are read each time a result arrives.
       */
      final BaseWebPageFragment fragment;

      @Override
      public void onResult(Bundle bundle) {
        if (bundle != null) {
          String callbackId = bundle.getString("callbackId");
          StatLogger.logInfo("AbstractWebPage# onActivityResult callbackId " + callbackId);
          // Nothing runs without a callbackId or when the fragment has no tab list.
          if (fragment.tabs != null && callbackId != null) {
            for (final WebTabPage tab : fragment.tabs) {
              String param = bundle.getString("callbackParam");
              StatLogger.logInfo("AbstractWebPage# onActivityResult param " + param);
              if (tab != null && tab instanceof BrowserTab) {
                final NGWebView view = ((BrowserTab) tab);
                StringBuilder jsBuilder = new StringBuilder();
                // callbackId and callbackParam are inserted verbatim, so for id 7 and param
                // {"ok":true} the script is if(window.JSBridge && JSBridge.onCallback)
                // JSBridge.onCallback(7,{"ok":true}); a null param is appended as the text null.
                // The guard makes pages without the bridge skip the call.
                jsBuilder.append("if(window.JSBridge && JSBridge.onCallback) JSBridge.onCallback(").append(callbackId).append(',').append(param).append(')');
                view.callJS(jsBuilder.toString());
              }
            }
          }
        }
      }
    }

    /**
     * Works like JsCallbackResultListener but delivers a named event through dispatchEvent instead
     * of running a script.
     */
    public static class TabEventResultListener extends IResultListener {
      public TabEventResultListener(BaseWebPageFragment owner) {
        this.fragment = owner;
      }

      final BaseWebPageFragment fragment;

      @Override
      public void onResult(Bundle bundle) {
        if (bundle != null) {
          String eventType = bundle.getString("callback_event_type");
          StatLogger.logInfo("AbstractWebPage# onActivityResult callbackEventType " + eventType);
          // Nothing is sent without a callback_event_type or when the fragment has no tab list; a
          // null callbackParam is passed on as null.
          if (fragment.tabs != null && eventType != null) {
            for (final WebTabPage tab : fragment.tabs) {
              String param = bundle.getString("callbackParam");
              StatLogger.logInfo("AbstractWebPage# onActivityResult param " + param);
              if (tab != null && tab instanceof BrowserTab) {
                ((BrowserTab) tab).dispatchEvent(eventType, param);
              }
            }
          }
        }
      }
    }
}
