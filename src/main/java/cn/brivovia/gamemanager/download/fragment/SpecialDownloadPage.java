/*
 * Web page fragment that shows a game article in a browser tab, with a bottom download button
 * bound to one game. The web content sends the game JSON as an event. onNotify parses it, shows
 * the toolbar, fetches reserve status and runs DownloadSaveTask, whose UI step fills wrapperList.
 * onClick and the state listener then read index 0 of that list. Notification flags and ids are
 * read from stored preferences when the view is first built, and they feed the button's stat
 * parameters. Subscription and download events redraw the same button, and the share and back
 * actions record their own stats.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.game.gamedetail.view.DownloadProgressView;
import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.game.push.FavoriteManager;
import cn.brivovia.gamemanager.game.push.FavoriteParameter;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.title.menu.TitleFinishable;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.ShareHelper;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialDownloadPage extends SingleWebPageFragment implements View.OnClickListener, TitleFinishable {

    /**
     * Holds at most the page's one game wrapper. It stays empty until DownloadSaveTask's UI step
     * runs.
     */
    ArrayList<DownLoadItemDataWrapper> wrapperList = new ArrayList<>();

    private DownloadDatabase downloadDao;
    /**
     * Package-visible so the save, refresh and state-listener helpers can redraw it.
     */
    DownloadProgressView downloadButton;

    private ViewGroup toolbarContainer;
    /**
     * 0 or 1 sends a click through the download button helper, and 2 opens the game as an H5 game.
     * It stays 0 until game info arrives.
     */
    private int gameType;
    private int gameId;
    /**
     * Only compared in onClick. Null skips the first enter-game stat branch.
     */
    private String pageTag = null;
    private String url;

    /**
     * Last game JSON received from the web page. It is passed to the button and stat helpers.
     */
    private JSONObject gameInfoJson;
    private FavoriteParameter favoriteParameter2;
    private String fromPage;
    /**
     * -1 by default, and 1 when the url's "from" value is "1". Only 1 makes a back press record a
     * stat.
     */
    private int fromSource = -1;

    private boolean isFavorite = false;
    private Boolean fromDetailNotify = false, fromSpecialNotify = false;
    /**
     * -1 means no alarm type was stored, so onClick does not use the follow-manager stat.
     */
    private int notifyAlarmType = -1;
    private int notifyId = 0;

    /**
     * Scene id read from the url, empty when absent. It is sent with the back stat.
     */
    private String sceneId = "";

    @Override
    public final String getPageType() {
        return "game_article";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per rootView. A later call reuses the root, so preferences
        // are not re-read and the url is not reloaded.
        if (rootView == null) {
            StatLogger.info("H5Page#SpecialDownloadPage onCreateView");
            rootView = inflater.inflate(R.layout.main_special_download_page, container, false);
            downloadDao = DbManager.get(DownloadDatabase.class);

            browserTab = new BrowserTab(getActivity());
            addTab((WebTabPage) browserTab);

            // The client is set after the tab is registered, so the base fragment's event listener
            // receives the tab's page events.
            browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());

            FrameLayout webViewContainer = (FrameLayout) rootView.findViewById(R.id.webview_container);
            webViewContainer.addView(browserTab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
            toolBar.setActionListener(new SpecialDownloadToolBarListener(this));
            toolBar.showMoreButton(true);
            toolBar.setWhite();
            titleBar = new MenuOptions();

            toolbarContainer = (ViewGroup) findRootViewById(R.id.toolbar);
            downloadButton = (DownloadProgressView) findRootViewById(R.id.btnSpecialDownload);
            downloadButton.setOnClickListener(this);

            // These notification values are snapshotted here. Later changes in storage reach this
            // page only if the root is rebuilt.
            fromDetailNotify = AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_detail", false);
            fromSpecialNotify = AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_special", false);
            notifyId = AppVersionStep.getInstance().getStorage().getInt("pref_key_from_notifictions_id", 0);
            notifyAlarmType = AppVersionStep.getInstance().getStorage().getInt("pref_key_from_notifictions_alarm_type_detail", -1);

            StatLogger.info("H5Page#SpecialDownloadPage onCreateView");
            fromSource = -1;

            // Without a url nothing loads, fromSource stays -1 and sceneId stays empty.
            url = getExtras().getString("url");
            if (url != null) {
                browserTab.loadUrl(url);
                StatLogger.debug(url);
                // The url is turned into a JSON object by AppUtil. Its "from" value selects the
                // back stat and its "sceneId" value is kept for that stat.
                JSONObject parseURL = AppUtil.parseJsonObject(url, false);
                String fromValue = parseURL.optString("from", null);
                sceneId = parseURL.optString("sceneId", "");
                if ("1".equals(fromValue)) {
                    fromSource = 1;
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Loads the page's url again (the title bar's tap).
     */
    public void refreshPage() {
        // Does nothing before the view is built or when the page was opened without a url.
        if (browserTab != null && url != null) {
            browserTab.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        StatLogger.info("H5Page#SpecialDownloadPage onDestroy");
        // 析构按钮相关的东西
        if (downloadButton != null) {
            downloadButton.destroy();
        }
        DensityUtil.release();
        if (browserTab != null) {
            // The web core is torn down after the button and before the base fragment's own
            // destroy.
            browserTab.coreDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The source page is filled lazily from storage on the first click, and the button's stat
        // parameters are refreshed with it. An empty stored value leaves it empty, so it is read
        // again on the next click.
        if (fromPage == null || "".equals(fromPage)) {
            fromPage = AppVersionStep.getInstance().getStorage().getString("open_game_detail_page_from_which_page", "");
            downloadButton.setSpecialStat(fromDetailNotify, notifyId, fromPage, gameInfoJson);
        }
        switch (v.getId()) {
            case R.id.btnSpecialDownload:
                try {
                    // Types 0 and 1 hand the click and the wrapper to DownloadButtonClickHelper,
                    // along with the button's bottom-button handler.
                    if (gameType == 0 || gameType == 1) {
                        // If no wrapper has been stored yet, get(0) throws, and the catch below
                        // logs the error and drops the tap.
                        DownLoadItemDataWrapper wrapper = wrapperList.get(0);
                        getContext();
                        DownloadButtonClickHelper.handleButtonClick(downloadButton, wrapper, downloadButton.new BottomButtonHandler(), null);
                    } else if (gameType == 2) { // 可玩游戏 直接进入游戏
                        DownLoadItemDataWrapper wrapper = wrapperList.get(0);
                        if (wrapper != null) {
                            H5GameHelper.openH5Game(wrapper.getGame());
                            // Stat precedence works in order. A page tag containing "game_article"
                            // comes first, then a stored alarm type, then a non-empty source page,
                            // and finally the raw game JSON.
                            if (pageTag != null && pageTag.contains(getPageType())) {
                                StatManager.getInstance().submit("btn_entergame`" + fromPage + "`" + gameId + "`", true);
                            } else if (-1 != notifyAlarmType) { // 来自接收通知跳转详情页
                                FollowManager.getInstance().statEnterGame(notifyAlarmType, gameId);
                            } else if (null != fromPage && !"".equals(fromPage)) {
                                StatManager.getInstance().submit("btn_entergame`" + fromPage + "`" + gameId + "`", true);
                            } else {
                                StatHelper.sendWithJson(gameInfoJson, "btn_entergame", null, null, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    StatLogger.info(e);
                }
                break;
            case R.id.btnShare:
                // Nothing happens on a share tap until a share parameter exists.
                if (shareParameter != null) {
                    StatHelper.sendStatInfo(shareParameter.getStatInfo());
                    ShareHelper.shareWithParameter(getActivity(), shareParameter);
                }
        }
    }

    @Override
    public final void registerEventListeners() {
        super.registerEventListeners();
        // Unregister removes exactly these three names plus the home event binder. The two lists
        // must be changed together, or a listener survives the page.
        registerListener("base_biz_webview_event_set_download_object", this);
        registerListener("base_biz_download_event_new_download_task", this);
        registerListener("base_biz_webview_event_set_favorite_info", this);
        HomeEventBinder.registerEvents(this);
    }

    @Override
    public final void unregisterEventListeners() {
        super.unregisterEventListeners();
        unregisterListener("base_biz_webview_event_set_download_object", this);
        unregisterListener("base_biz_download_event_new_download_task", this);
        unregisterListener("base_biz_webview_event_set_favorite_info", this);
        HomeEventBinder.unregisterEvents(this);
    }

    @Override
    public void onNotify(BizMessage bundle) {
        if ("base_biz_webview_event_set_download_object".equals(bundle.name)) {
            // A malformed value throws JSONException. It is logged, and the stat refresh after the
            // try still runs.
            String value = bundle.data.getString("json_value");
            try {
                gameInfoJson = new JSONObject(value);
                Game game = Game.parseGameInfoJSONObject(gameInfoJson);
                // A game without base info hides the download bar. The branch calls super and
                // returns, so the stat refresh below is skipped.
                if (game != null && game.base != null) {
                    toolbarContainer.setVisibility(View.VISIBLE);
                    gameType = game.getGameType();
                    gameId = game.getGameId();
                    // Reserve status is requested for this game alone before the button is given
                    // the game.
                    GameReserveUtil.fetchReserveStatus(new SingleGameList(this, game));
                    downloadButton.setGameInfo(game);
                    final DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
                    final ArrayList list = new ArrayList();

                    // The wrapper and an empty list go to an IO task. The button is redrawn later
                    // on the UI thread once records are attached.
                    TaskExecutor.execute(new DownloadSaveTask(this, ThreadType.IO, wrapper, list));
                } else {
                    toolbarContainer.setVisibility(View.GONE);
                    StatLogger.warn("H5Page#SpecialDownloadPage setDownloadObject doesn't have gameInfo or baseInfo");
                    // 没有游戏信息时不设置按钮统计参数
                    super.onNotify(bundle);
                    return;
                }
            } catch (JSONException e) {
                StatLogger.info(e);
            }
            // Runs after a successful parse and also after a JSON error, with whatever
            // gameInfoJson then holds.
            downloadButton.setSpecialStat(fromDetailNotify, notifyId, fromPage, gameInfoJson);
        } else if ("base_biz_webview_event_set_favorite_info".equals(bundle.name)) {
            try {
                String value = bundle.data.getString("json_value");
                // Any failure here, including a missing or malformed value, is logged at debug
                // level and leaves the earlier favorite state in place.
                favoriteParameter2 = BrivoViaClientJSBridge.getFavoriteParameter(new JSONObject(value));
                titleBar.menuListener = this;
                isFavorite = FavoriteManager.isFavoriteGame(favoriteParameter2.id);
            } catch (Exception e) {
                StatLogger.debug(e);
            }
        } else if (bundle.name.equals("subscribing_game")) { // 预约结果成功
            int gameId = bundle.data.getInt("game_id", -1);
            // -1 marks a missing id. Only results for this page's game are handled.
            if (gameId != -1 && gameId == this.gameId) {
                String text = bundle.data.getString("text");
                // The result text is shown only while the button shows the follow text. An empty
                // text keeps the old label, but the button is still disabled.
                if (downloadButton.btnTextType == DownloadButtonTextType.FOLLOW_BTN_TEXT_FOLLOW) {
                    if (!TextUtils.isEmpty(text)) {
                        downloadButton.setText(text);
                    }
                    downloadButton.setEnabled(false);
                }
            }
        } else if (bundle.name.equals("subscribe_action_fail")) { // 预约结果失败
            // Skipped if the failure arrives before the wrapper list is filled.
            if (!wrapperList.isEmpty()) {
                DownloadButtonHelper.getInstance().updateProgressViewState(downloadButton, wrapperList.get(0));
            }
        } else {
            // Every other event goes to the shared state dispatcher along with the wrapper list.
            // The listener redraws the button from the first affected wrapper.
            GameItemStateDispatcher.getInstance().dispatchEvent(bundle, wrapperList, new SpecialDownloadStatusListener(this));
        }

        // Every branch reaches super.onNotify exactly once. The no-game branch makes its own call
        // before returning.
        super.onNotify(bundle);
    }

    @Override
    public final void onFinish() {
        // Does nothing once the fragment is detached.
        if (isAdded()) {
            if (null != this.shareParameter) {
                StatHelper.sendStatInfo(shareParameter.getStatInfo());
                // If innerUrl has a sceneId, one stat action is set. Otherwise a gameId selects
                // another, and when neither is present the action is left as it was.
                String sceneId = Uri.parse(this.shareParameter.getString("innerUrl")).getQueryParameter("sceneId");
                if (sceneId != null) {
                    this.shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`lbxq_fxtc``");
                } else {
                    String gameId = Uri.parse(this.shareParameter.getString("innerUrl")).getQueryParameter("gameId");
                    if (gameId != null) {
                        this.shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`zxxq_fxtc``");
                    }
                }
            }
            ShareHelper.shareWithParameter(getActivity(), this.shareParameter);
        }
    }

    @Override
    public final boolean interceptsBack() {
        // The back stat carries the game id, which is 0 if no game info arrived, and the url's
        // scene id. The return value comes from the base class.
        if (fromSource == 1) {
            StatManager.getInstance().recordWithThree("btn_back", "lbfhxq_sdk", String.valueOf(gameId), sceneId);
        }
        return super.interceptsBack();
    }
}
