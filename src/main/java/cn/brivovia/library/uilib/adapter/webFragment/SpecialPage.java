/*
 * Shows one web page with pull-to-refresh, favourite info from page script, sharing and a
 * reading-time statistic. onCreateView inflates the layout, creates a BrowserTab inside
 * layout_container, wires the toolbar and refresh layout, loads the "url" extra and marks the page
 * visible; for article detail URLs it also prepares detailStatInfo. onResume records a start time,
 * and onPause reports the elapsed whole seconds when more than one second has passed. Bus messages
 * set the favourite state or open the comment editor. onDestroy hides the keyboard and marks the
 * page hidden before the base tears the browser down.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.game.gamedetail.fragment.PostCommentFragment;
import cn.brivovia.gamemanager.game.push.FavoriteManager;
import cn.brivovia.gamemanager.game.push.FavoriteParameter;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.Callback;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.u3wrap.widget.NGWebView;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 特殊的网页
 * 1.支持下拉刷新
 * 2.支持设置收藏信息
 * 3.支持分享
 */
@SuppressWarnings("FieldCanBeLocal")
public class SpecialPage extends SingleWebPageFragment implements View.OnClickListener {
    private boolean isFavorite = false;               // 是否被收藏
    private FavoriteParameter favoriteInfo;           // 收藏信息

    /**
     * Set once in onCreateView from the "default_url" extra, falling back to "url" when that is
     * empty.
     */
    private String defaultUrl;
    /**
     * Starts as "" but is replaced by the "url" extra in onCreateView, which can be null.
     */
    private String currentUrl = "";

    /**
     * Set only for article detail pages where an article id was found; onPause reports only when
     * it is set.
     */
    private StatInfo detailStatInfo;
    /**
     * Milliseconds from the last onResume; 0 until then, which onPause treats as not started.
     */
    private long resumeTime;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final NGWebView createWebView() {
        return createBrowserTab();
    }

    @Override
    public final boolean isRecyclable() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ptrLayout != null) {
            ptrLayout.destroyDrawingCache();
        }
    }

    @Override
    public void onDestroy() {
        DensityUtil.cleanUp();

        // Any exception from hiding the keyboard, including one raised when no browser exists, is
        // logged so that the steps after it still run.
        try {
            DensityUtil.hideSoftInput(browserTab.getContext(), browserTab.getWindowToken());
        } catch (Exception e) {
            StatLogger.error(e);
        }

        if (browserTab != null) {
            // Pairs with notifyPageVisible(true) in onCreateView.
            notifyPageVisible(false);
        }

        // The base runs last, so the browser is still present for the steps above; the base then
        // destroys its core.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShare:
                // Nothing happens until shareParameter is set. The share stat is recorded before
                // the share starts.
                if (shareParameter != null) {
                    StatHelper.record(shareParameter.getStatInfo());
                    ShareHelper.shareWithParameter(getActivity(), shareParameter);
                }
                break;
        }
    }

    @Override
    public final void registerEventListeners() {
        super.registerEventListeners();
        // The same event name is used in both methods, so the listener added here is removed in
        // unregisterEventListeners.
        registerListener("base_biz_webview_event_set_favorite_info", this);
    }

    @Override
    public final void unregisterEventListeners() {
        super.unregisterEventListeners();
        unregisterListener("base_biz_webview_event_set_favorite_info", this);
    }

    @Override
    public void onNotify(BizMessage msg) {

        // 设置收藏信息
        if ("base_biz_webview_event_set_favorite_info".equals(msg.name)) {
            try {
                // Any exception while reading or parsing "json_value" is logged, and the comment
                // check below still runs.
                String json = msg.bundle.getString("json_value");
                favoriteInfo = BrivoViaClientJSBridge.getFavoriteParameter((new JSONObject(json)));
                // The favourite listener is attached even when no favourite info came back;
                // isFavorite is updated only for non-null info.
                titleBar.favoriteListener = this;

                if (favoriteInfo != null) {
                    isFavorite = FavoriteManager.isFavoriteGame(favoriteInfo.id);
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        } else {
            // Only messages other than the favourite event reach the base. The check below then
            // runs for every message, after the base has seen it.
            super.onNotify(msg);
        }
        // 打开评论编辑页
        if ("base_biz_webview_event_triggered".equals(msg.name)) {
            if ("comment_input_call".equals(msg.bundle.getString("event_type"))) {

                // Opens PostCommentFragment with an empty bundle. Only a result bundle with true
                // under KEY_COMMENT_INPUT_CALL_RESULT sends a "comment_input_call" notification
                // without data; a null result or false does nothing.
                GenericFramework.getInstance().getEnvironment().startFragmentForResult(PostCommentFragment.class.getName(), new Bundle(), new Callback() {
                    @Override
                    public void onResult(Bundle object) {
                        if(object!=null
                                &&object.getBoolean(PostCommentFragment.KEY_COMMENT_INPUT_CALL_RESULT,false)){
                            Notification.send("comment_input_call",null);
                        }
                    }
                },false,false);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final BrowserTab createBrowserTab() {
        //创建浏览器
        browserTab = new BrowserTab(getActivity());
        browserTab.requestFocusFromTouch();
        browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());

        // 设置无loading 的样式
        String h5Params = getExtras().getString("h5Params");
        boolean hidePageLoadingView = false;
        // Only the "no_loading" flag is read from h5Params. Unparsable JSON or a missing flag
        // keeps the default loading view.
        if (!TextUtils.isEmpty(h5Params)) {
            JSONObject json = DensityUtil.parseJson(h5Params);
            if (json != null && json.optBoolean("no_loading")) {
                hidePageLoadingView = true;
            }
        }
        if (hidePageLoadingView) {
            browserTab.setLoadingStyle(1);
        }
        addTab((WebTabPage) browserTab);
        // 把WebView加到主布局中
        ViewGroup container = (ViewGroup) findRootViewById(R.id.layout_container);
        // The browser goes into layout_container inside rootView, so rootView must be inflated
        // first. It fills the container in width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(browserTab, layoutParams);
        return browserTab;
    }

    @Override
    public final void notifyGiftCountChanged() {
        if (browserTab != null) {
            // 删除WebView
            ViewGroup container = (ViewGroup) findRootViewById(R.id.layout_container);
            // Removes the view from the same container createBrowserTab used, then clears tabs and
            // drops the reference, so a new browser is needed before loading again.
            container.removeView(browserTab);

            // 清除 Tabs 中的数据
            tabs.clear();
            browserTab = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_special_page, container, false);

            // Created right after inflation, because createBrowserTab looks up layout_container in
            // rootView.
            browserTab = createBrowserTab();

            defaultUrl = getExtras().getString("default_url");
            if (TextUtils.isEmpty(defaultUrl)) {
                defaultUrl = getExtras().getString("url");
            }

            ptrLayout = (PtrFrameLayout) findRootViewById(R.id.ptr_layout);
            ptrLayout.setPtrHandler(new SpecialPageRefreshHandler(this));

            toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
            toolBar.setActionListener(new SpecialPageToolbarListener(SpecialPage.this));
            toolBar.showMoreButton(true);
            UiUtils.applyToolBarOptionsFromH5(getExtras(), toolBar);
            toolBar.setWhite();
            // A new MenuOptions is created here; onNotify later sets its favourite listener.
            titleBar = new MenuOptions();

            //调整title、refresh的边缘距离
            int bottom = 0;
            ((LinearLayout.LayoutParams) ptrLayout.getLayoutParams()).bottomMargin = bottom;

            currentUrl = getExtras().getString("url");
            // Only a non-null url is loaded, but the page is marked visible either way.
            if (currentUrl != null) {
                browserTab.loadUrl(currentUrl);
            }
            notifyPageVisible(true);
            // The reading-time stat is prepared only for URLs containing "/article/detail.html".
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("/article/detail.html")) {
                JSONObject jsonObject = AppUtil.parseJsonObject(currentUrl, true);
                String a1 = jsonObject.optString("a1");
                // Example: with id present but empty and nid=7, has("id") is true and gives "", so
                // nid is tried next and articleId becomes "7".
                String articleId = null;
                //依次从id、nid、articleId中取文章id
                if (jsonObject.has("id")) {
                    articleId = jsonObject.optString("id");
                }
                if (TextUtils.isEmpty(articleId) && jsonObject.has("nid")) {
                    articleId = jsonObject.optString("nid");
                }
                if (TextUtils.isEmpty(articleId) && jsonObject.has("articleId")) {
                    articleId = jsonObject.optString("articleId");
                }
                if (!TextUtils.isEmpty(articleId)) {
                    detailStatInfo = new StatInfo();
                    detailStatInfo.action = "detail_news_duration";
                    detailStatInfo.a1 = a1;
                    detailStatInfo.a2 = articleId;
                }

            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wall-clock start of this visible period, read by onPause.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (detailStatInfo != null) {
            if (resumeTime != 0) {
                // Example: resumed 3500 ms earlier gives a duration of 3500, reported as "3"
                // seconds; 900 ms is not reported at all.
                long duration = System.currentTimeMillis() - resumeTime;
                if (duration > 1000) {
                    String action = detailStatInfo.action;
                    StatManager.getInstance().record(action, detailStatInfo.a1, detailStatInfo.a2, String.valueOf(duration / 1000));
                }
            }
        }
    }

    @Override
    public final void onFinish() {
        // Returns when the fragment is no longer attached.
        if (!isAdded()) {
            return;
        }
        if (shareParameter != null) {
            // The stat is recorded with the parameter's current action before setStatAction
            // replaces it for the share below.
            StatHelper.record(shareParameter.getStatInfo());

            shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`ghzy_fxtc``");
        }
        ShareHelper.shareWithParameter(getActivity(), shareParameter);
    }

    protected final void onRefresh() {
        // Hides the toolbar and resets the refresh layout's bottom margin to 0, only when the
        // toolbar exists.
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
            int bottom = 0;
            ((LinearLayout.LayoutParams) ptrLayout.getLayoutParams()).bottomMargin = bottom;
        }
    }

    @Override
    public final void handleBackPress() {
        // The result is delivered before the base handles the back press.
        deliverResult(getExtrasBundle());
        super.handleBackPress();
    }

}
