/*
 * Hosts one BrowserTab web page inside a pull-to-refresh frame, with an optional header toolbar
 * whose buttons bookmark, share, open the page externally or reload it. onCreateView runs its
 * setup once per cached root view. It sets up the toolbar from the "header_action" extra and
 * builds the tab through notifyGuildInfoUpdated. It then takes share parameters from a "shareInfo"
 * object in the URL's parameters. Finally it either loads the URL through notifyGuildSpokeChanged
 * or, when the jump state is "pagetype_not_found", leaves a delayed open task on the JumpSession
 * singleton. The browserTab field is shared with the superclass and becomes null after
 * notifyGiftCountChanged, and most callbacks here expect it to exist.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.brivovia.framework.urljump2.JumpSession;
import cn.brivovia.framework.urljump2.JumpSessionTask;
import cn.brivovia.gamemanager.game.push.BookmarkDao;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.hybird.link.scheme.UrlScheme;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.title.MenuItemData;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.title.menu.TitleFinishable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleRefreshable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleUnbinder;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.library.util.UrlParamUtils;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.u3wrap.web.ResourceUnpacker;
import cn.brivovia.u3wrap.widget.NGWebView;

import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.extension.UCSettings;

import in.srain.cube.views.ptr.MaterialHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumWebPageFragment extends SingleWebPageFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TitleRefreshable, TitleUnbinder, TitleFinishable {
    /**
     * Looked up in onCreateView; onCheckedChanged adds and removes bookmarks keyed by the tab's
     * original URL.
     */
    private BookmarkDao bookmarkDao;
    /**
     * Holds the web tab; it must be found before notifyGuildInfoUpdated runs, because that method
     * adds the new tab to it.
     */
    private LinearLayout contentContainer;
    /**
     * Read only during the first onCreateView; set it to false beforehand to hide the toolbar,
     * which also leaves headerAction at 0 and titleBar unset.
     */
    public boolean showHeaderBar = true;
    /**
     * Copied from the "header_action" extra; 1 shows a create-group option button, and any other
     * value shows the share button.
     */
    int headerAction = 0;
    boolean boolFlag = false;
    /**
     * When true, onResume calls finishIfNeeded.
     */
    boolean needReload = false;
    public boolean hasPendingLoad = false;

    /**
     * Closes this page once the URL it was asked to open has been handed to a native page.
     * animate is kept for the callers; the host pops the page its usual way.
     */
    final void closePage(boolean animate) {
        popCurrentFragment();
    }

    // Header option action: for "create group" pages, log in first and then open the group creation page
    void handleHeaderOptionAction() {
        // Only action 1 does anything; the "url" extra is parsed now so the listener can read
        // gameId and gameName from its query once login reports back.
        switch (this.headerAction) {
            case 1:
                Uri uri = Uri.parse(getExtras().getString("url"));
                // Login runs first; GroupCreateResultListener opens group creation only when the
                // result bundle reports success.
                GenericFramework.getInstance().getEnvironment()
                        .sendMessageForResult("im_invoke_on_login", Bundle.EMPTY, new GroupCreateResultListener(this, uri));
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final NGWebView createWebView() {
        // Each call builds a fresh tab, registers it with addTab and appends it to
        // contentContainer.
        return notifyGuildInfoUpdated();
    }

    @Override
    public final boolean isRecyclable() {
        return true;
    }

    @Override
    public final void registerEventListeners() {
        super.registerEventListeners();
        // Must be matched by the unregister call with the same message name, or the fragment keeps
        // receiving the toggle after teardown.
        registerListener("base_biz_toggle_setting_webview_no_image_mode", this);
    }

    @Override
    public final void unregisterEventListeners() {
        super.unregisterEventListeners();
        unregisterListener("base_biz_toggle_setting_webview_no_image_mode", this);
    }

    @Override
    public void onNotify(BizMessage bizMessage) {
        super.onNotify(bizMessage);
        boolean noImageMode = false;
        // The superclass sees every message first; only the no-image toggle is handled here, and a
        // message without a bundle changes nothing.
        if ("base_biz_toggle_setting_webview_no_image_mode".equals(bizMessage.name) && bizMessage.bundle != null) {
            if (bizMessage.bundle.getBoolean("no_image_mode")) {
                noImageMode = true;
            }
            BrowserTab browserTab = this.browserTab;
            // A missing "no_image_mode" key reads as false, so images load; the tab must exist
            // when this message arrives.
            browserTab.getSettings().setLoadsImagesAutomatically(!noImageMode);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (this.browserTab != null) {
                // The cache is cleared before destroy, because clearCache is a call on the tab.
                this.browserTab.clearCache(true);
                this.browserTab.destroy();
            }
            // Releases the same JumpSession singleton whose pendingTask onCreateView may have set;
            // any failure is only logged so super.onDestroy still runs.
            JumpSession.getInstance().release();
        } catch (Exception e) {
            StatLogger.error(e);
        }
        super.onDestroy();
    }

    @Override
    public final boolean interceptsBack() {
        // True means the superclass consumed the back press inside the page. The close button is
        // then shown so the user can leave in one tap, and a backward event is recorded instead of
        // a quit event.
        boolean interceptsBack = super.interceptsBack();
        if (interceptsBack) {
            this.toolBar.showCloseButton(true);
        }
        if (!interceptsBack) {
            StatManager.getInstance().submit("btn_quit`llq``", true);
        } else {
            StatManager.getInstance().recordWithThree("btn_backward", "llq", null, null);
        }
        return interceptsBack;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        StatLogger.debug("H5Page#ForumPage " + compoundButton.isEnabled() + "," + compoundButton.isPressed());
        // Requiring isPressed means programmatic setChecked calls, where the button is not
        // pressed, do not add or remove bookmarks.
        if (compoundButton.isEnabled() && compoundButton.isPressed() && this.browserTab != null) {
            if (isChecked) {
                String url = this.browserTab.originalUrl;
                // The title falls back to the URL, so the check below in practice only requires a
                // non-null original URL.
                String title = this.browserTab.getTitle() != null ? this.browserTab.getTitle() : url;
                StatLogger.debug("H5Page#ForumPage " + url + "," + title);
                if (!(url == null || title == null)) {
                    int addBookmark = this.bookmarkDao.addBookmark(title, url);
                    StatLogger.debug("H5Page#ForumPage onCheckedChanged isChecked bookmarkId: " + addBookmark);
                    // A non-positive id is treated as a failure and shows no toast.
                    if (addBookmark > 0) {
                        DensityUtil.showToast("收藏成功!");
                    }
                }
            } else {
                String url = this.browserTab.originalUrl;
                if (url != null) {
                    Integer removeBookmark = this.bookmarkDao.removeBookmark(url);
                    StatLogger.debug("H5Page#ForumPage onCheckedChanged is not Checked bookmarkId: " + removeBookmark);
                    // A positive count means a bookmark row was removed.
                    if (removeBookmark.intValue() > 0) {
                        DensityUtil.showToast("取消成功!");
                    }
                }
            }
            // One collect event is submitted for both adding and removing.
            StatManager.getInstance().submit("btn_collet`lt``", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.needReload) {
            finishIfNeeded();
        }
    }

    @Override
    public final void onRefresh() {
        // This refresh callback opens the current URL outside the app; reloading in place is done
        // by refreshPage and onUnbind.
        AppUtil.openExternalUrl(this.browserTab.getUrl());
        StatManager.getInstance().recordWithThree("btn_browser", "llq", null, null);
    }

    @Override
    public final void onFinish() {
        // getString and getActivity below need an attached fragment, so a detached fragment shares
        // nothing.
        if (isAdded()) {
            ShareParameter shareParameter = this.shareParameter;
            // Without a shareParameter built from shareInfo in onCreateView, a default one is made
            // from the toolbar title; an empty title cancels the share.
            if (shareParameter == null) {
                String title = String.valueOf(this.toolBar.titleView.getText());
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                shareParameter = new ShareParameter();
                shareParameter.put("title", title);
                shareParameter.put("content", getString(elritia.wk.R.string.see_details));
                shareParameter.put("shareUrl", this.browserTab.getUrl());
                StatInfo statInfo = new StatInfo();
                statInfo.action = "btn_share";
                statInfo.a1 = "llqms_all";
                shareParameter.setStatInfo(statInfo);
            }
            // The stat action is set on both the prebuilt and the default parameter each time
            // sharing starts.
            shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`tzxq_fxtc``");
            ShareHelper.shareWithParameter(getActivity(), shareParameter);
            StatHelper.sendStatInfoDirect(shareParameter.getStatInfo());
        }
    }

    @Override
    public final void onUnbind(MenuItemData menuItemData) {
        this.browserTab.reload();
    }

    public final boolean isWebPage() {
        // Passes no extra config objects, so the page counts as a web page unless its URL alone
        // resolves to the "browser" page type.
        return !"browser".equals(AppUtil.resolvePageTypeWithDefault(this.browserTab.getUrl(), (JSONObject) null, (JSONObject) null));
    }

    /**
     * Loads url, adding a Referer header when one can be found. The referer comes from the tab's
     * original URL, or else from "Referer" in the JSON "bundle_web_header" extra. url must be
     * non-null, and the tab must exist, since only the referer lookup checks for null.
     */
    public void notifyGuildSpokeChanged(String url) {
        char nonHttp;
        JSONObject jSONObject;
        String referer = "";
        if (this.browserTab != null) {
            referer = this.browserTab.originalUrl;
        }
        if (TextUtils.isEmpty(referer)) {
            String string = getExtras().getString("bundle_web_header");
            try {
                if (TextUtils.isEmpty(string)) {
                    jSONObject = null;
                } else {
                    jSONObject = new JSONObject(string);
                }
            } catch (JSONException e) {
                // Malformed header JSON is ignored and the page simply loads without a referer.
                jSONObject = null;
            }
            if (jSONObject != null) {
                referer = jSONObject.optString("Referer");
            } else {
                referer = "";
            }
        }
        if (!TextUtils.isEmpty(referer)) {
            if (url.startsWith(UrlScheme.HTTP.prefix)) {
                nonHttp = 0;
            } else if (url.startsWith(UrlScheme.HTTPS.prefix)) {
                nonHttp = 0;
            } else {
                nonHttp = 1;
            }
            if (nonHttp == 0) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Referer", referer);
                this.browserTab.loadUrl(url, hashMap);
                return;
            }
        }
        // Reached when no referer was found or when the URL is not http or https.
        this.browserTab.loadUrl(url);
    }

    public final void refreshPage() {
        // A page that registered a pull-refresh listener gets the event and refreshes itself; any
        // other page is fully reloaded.
        if (!this.browserTab.hasPullRefreshListener()) {
            this.browserTab.reload();
        } else {
            this.browserTab.dispatchEvent("pull_refresh", null);
        }
    }

    public final void setPullRefreshEnabled(boolean enabled) {
        if (this.browserTab != null) {
            // Sends the flag to the page through JSBridgeDispatcher.sendWebViewVisible; without a
            // tab this does nothing.
            JSBridgeDispatcher.sendWebViewVisible(this.browserTab, enabled);
        }
    }

    /**
     * Nothing is downloaded in the app: the download URL is handed to whatever activity handles
     * ACTION_VIEW for it, and a detached fragment ignores the event.
     */
    final class ExternalDownloadListener implements DownloadListener {
        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            if (ForumWebPageFragment.this.isAdded()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started
                // from the application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ForumWebPageFragment.this.app.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can handle the URL, so only a toast is shown.
                    DensityUtil.showToast("无下载器可下载文件");
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final BrowserTab notifyGuildInfoUpdated() {
        String[] strArr;
        // The dynamic-config value is a backtick-separated list, so "a`b" yields two entries. A
        // value of just "`" splits into zero elements and is skipped by the length check.
        String whiteList = DynamicConfig.getInstance().getString("flex_boom_game_url_u4_white_list");
        if (TextUtils.isEmpty(whiteList)) {
            strArr = null;
        } else {
            strArr = whiteList.split("`");
        }
        if (strArr != null && strArr.length > 0) {
            UCSettings.updateBussinessInfo(1, 2, "u4xr_video_st_list", strArr);
        }
        // Each call creates a new tab and overwrites browserTab; it also appends that tab to
        // contentContainer, so a previous tab should be removed first with notifyGiftCountChanged.
        this.browserTab = new BrowserTab(getActivity());
        this.browserTab.requestFocusFromTouch();
        this.browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());
        this.browserTab.setWebViewClient(new ForumWebViewClient(this));
        this.browserTab.setDownloadListener(new ExternalDownloadListener());
        // Registering through addTab lets destroyTabs in notifyGiftCountChanged tear this tab
        // down.
        addTab(this.browserTab);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.contentContainer.addView(this.browserTab, layoutParams);
        return this.browserTab;
    }

    @Override
    public final void notifyGiftCountChanged() {
        if (this.browserTab != null) {
            // The view is removed before the tabs are destroyed, and browserTab stays null until
            // notifyGuildInfoUpdated runs again.
            this.contentContainer.removeView(this.browserTab);
            destroyTabs();
            this.browserTab = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so everything in this block runs only on the first call, and
        // later calls just return through the superclass.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(elritia.wk.R.layout.main_forum_page, null);
            this.bookmarkDao = DbManager.getDao(BookmarkDao.class);
            this.boolFlag = getExtras().getBoolean("bool", false);
            this.ptrLayout = (PtrFrameLayout) findRootViewById(elritia.wk.R.id.ptr_layout);
            this.contentContainer = (LinearLayout) findRootViewById(elritia.wk.R.id.content_container);
            if (this.ptrLayout != null) {
                this.ptrLayout.setPtrHandler(new ForumWebRefreshHandler(this));
                // Pinning keeps the web content still while the refresh header is pulled down.
                this.ptrLayout.setPinContent(true);
                View view = this.ptrLayout.getHeaderView();
                // Only a MaterialHeader takes a color scheme; other header views keep their own
                // look.
                if (view instanceof MaterialHeader) {
                    ((MaterialHeader) view).setColorSchemeColors(new int[]{-623831});
                }
            }
            this.toolBar = (SubToolBar) findRootViewById(elritia.wk.R.id.header_bar);
            if (!this.showHeaderBar) {
                this.toolBar.setVisibility(View.GONE);
            } else {
                Bundle extras = getExtras();
                // Without the key, headerAction keeps its current value, which is 0 by default.
                if (extras.containsKey("header_action")) {
                    this.headerAction = extras.getInt("header_action");
                }
                this.titleBar = new MenuOptions();
                StatInfo statInfo = new StatInfo();
                statInfo.a1 = "llqms_all";
                this.titleBar.statInfo = statInfo;
                this.titleBar.itemListener = this;
                this.titleBar.actionListener = this;
                this.toolBar.setActionListener(new ForumWebToolbarListener(this));
                switch (this.headerAction) {
                    case 1:
                        this.toolBar.showOptionButton(true);
                        this.toolBar.setBtnOptionText(this.app.getString(elritia.wk.R.string.im_create_group));
                        this.toolBar.showMoreButton(false);
                        break;
                    default:
                        this.toolBar.showShareButton(true);
                        break;
                }
                // Applied after the header-action setup, so options from the extras can change the
                // buttons chosen above.
                UiUtils.applyToolBarOptionsFromBundle(getExtras(), this.toolBar);
                this.toolBar.setWhite();
            }
            // Built after contentContainer is found, because notifyGuildInfoUpdated adds the tab
            // to it.
            this.browserTab = notifyGuildInfoUpdated();
            String string = getExtras().getString("url");
            // With no "url" extra nothing is loaded or prepared for sharing, but the browser stat
            // is still recorded.
            if (string != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    // The share count is sent to the page as messageCount in the built URL; if
                    // putting it fails, the error is logged and the URL is built without it.
                    jSONObject.put("messageCount", ShareHelper.getShareCount());
                } catch (JSONException e) {
                    StatLogger.error(e);
                }
                String buildUrl = AppUtil.buildUrl(jSONObject, string, true, false);
                JSONObject urlParams = AppUtil.parseJsonObject(buildUrl, true);
                JSONObject shareInfo = DensityUtil.getJsonObject(urlParams, "shareInfo");
                // A share parameter is prepared only when the URL carries a non-empty shareInfo
                // object; otherwise onFinish builds a default one later.
                if (!(shareInfo == null || TextUtils.isEmpty(shareInfo.toString()))) {
                    JSONObject statInfoJson = DensityUtil.getJsonObject(urlParams, "statInfo");
                    String title = DensityUtil.getJsonString(shareInfo, "title");
                    String content = DensityUtil.getJsonString(shareInfo, "content");
                    String shareUrl = DensityUtil.getJsonString(shareInfo, "shareUrl");
                    String imgUrl = DensityUtil.getJsonString(shareInfo, "imgUrl");
                    String iconUrl = DensityUtil.getJsonString(shareInfo, "iconUrl");
                    String adWord = DensityUtil.getJsonString(shareInfo, "adWord");
                    String adUrl = DensityUtil.getJsonString(shareInfo, "adUrl");
                    String platform = DensityUtil.getJsonString(shareInfo, "platform");
                    String from = DensityUtil.getJsonString(shareInfo, "from");
                    // A missing title falls back to the tab's current title, and then to a fixed
                    // text.
                    if (title == null) {
                        if (this.browserTab.getTitle() == null) {
                            title = "九游试玩中心，免下载安装，直接体验游戏大作，和好友比技能秀节操，不服来战！";
                        } else {
                            title = this.browserTab.getTitle();
                        }
                    }
                    // A missing ad word, ad URL or platform gets a fixed default, so these three
                    // keys are never null in the parameter.
                    String adWordText = adWord == null ? "手机游戏，尽在九游" : adWord;
                    String adUrlText = adUrl == null ? "http://app.portal.example?ch=KD_3" : adUrl;
                    String platformText = platform == null ? "" : platform;
                    this.shareParameter = new ShareParameter();
                    this.shareParameter.put("title", title);
                    this.shareParameter.put("content", content);
                    this.shareParameter.put("shareUrl", shareUrl);
                    String innerUrl = UrlParamUtils.appendParam(this.browserTab.getUrl(), "pageType", "browser");
                    ResourceUnpacker.SingletonHolder.getInstance();
                    AppUtil.stripPrefix(innerUrl, "file://ngame/html");
                    this.shareParameter.put("innerUrl", shareUrl);
                    this.shareParameter.put("imgUrl", imgUrl);
                    this.shareParameter.put("iconUrl", iconUrl);
                    this.shareParameter.put("adWord", adWordText);
                    this.shareParameter.put("adUrl", adUrlText);
                    this.shareParameter.put("platform", platformText);
                    this.shareParameter.put("from", from);
                    if (statInfoJson != null) {
                        StatInfo statInfo2 = new StatInfo();
                        // optString gives an empty string for a missing key, so an absent field
                        // becomes "".
                        statInfo2.action = statInfoJson.optString("action");
                        statInfo2.a1 = statInfoJson.optString("a1");
                        statInfo2.a2 = statInfoJson.optString("a2");
                        statInfo2.a3 = statInfoJson.optString("a3");
                        if (statInfo2.action == null) {
                            statInfo2.action = "";
                        }
                        if (statInfo2.a1 == null) {
                            statInfo2.a1 = "";
                        }
                        if (statInfo2.a2 == null) {
                            statInfo2.a2 = "";
                        }
                        if (statInfo2.a3 == null) {
                            statInfo2.a3 = "";
                        }
                        this.shareParameter.setStatInfo(statInfo2);
                    }
                }
                // When the jump state is "pagetype_not_found", loading is not started here. The
                // open task is stored on JumpSession, and JumpSessionTask is posted 5000 ms later
                // if the session has a handler.
                if ("pagetype_not_found".equals(getExtras().getString("url_jump_state"))) {
                    String pendingUrl = new String(buildUrl);
                    JumpSession jumpSession = JumpSession.getInstance();
                    jumpSession.pendingTask = new ForumWebOpenRunnable(this, pendingUrl);
                    if (jumpSession.handler != null) {
                        jumpSession.handler.postDelayed(new JumpSessionTask(jumpSession), 5000L);
                    }
                } else {
                    // The normal path loads immediately, adding the referer rules of
                    // notifyGuildSpokeChanged.
                    notifyGuildSpokeChanged(buildUrl);
                }
            }
            StatManager.getInstance().recordWithThree("browser", null, null, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
