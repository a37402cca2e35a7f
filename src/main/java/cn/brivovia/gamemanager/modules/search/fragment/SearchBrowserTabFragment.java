/*
 * Hosts a WebViewFragment that shows one tab of search results for a keyword. onCreate reads the
 * tab id and extra params from the arguments and subscribes to keyword-change notifications.
 * initViews builds the first URL from keyword, tab id and params with SearchUrlBuilder and embeds
 * the web fragment. Each later notification with a different keyword rebuilds the URL and reloads
 * the existing web fragment, and the reload is skipped when the URL equals the last one loaded.
 * The subscription is removed in onDestroy.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchUrlBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 搜索结果页嵌套webView的fragment
 */

public class SearchBrowserTabFragment extends BaseBizRootViewFragment {

    /**
     * Notification id whose bundle carries "keyword_parcelable" and "params".
     */
    public static final String KEY_WORD_CHANGE = "key_word_change";

    private WebViewFragment webFragment;
    private String targetUrl;
    /**
     * Set only by reloadWebFragment or its setter; the URL first loaded in initViews is not
     * recorded here, so it stays null until the first reload.
     */
    private String loadedUrl;
    private int tabId;
    private KeywordInfo keyword;
    private String params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabId = BundleArgs.getInt(getBundleArguments(), "tab_id");
        params = BundleArgs.getString(getBundleArguments(), "params");
        registerNotification(KEY_WORD_CHANGE, this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if (notification.id == KEY_WORD_CHANGE) {
            KeywordInfo newKeyword = (KeywordInfo) BundleArgs.getParcelable(notification.bundleData, "keyword_parcelable");
            // An equal keyword leaves the page as it is.
            if (newKeyword.equals(keyword)) {
                NgLog.info("is same load");
                return;
            }
            keyword = newKeyword;
            //更新url
            if (this.keyword != null && webFragment != null) {

                // Params are taken from the notification every time and replace the value read in
                // onCreate.
                params = BundleArgs.getString(notification.bundleData, "params");

                targetUrl = SearchUrlBuilder.buildUrl(keyword, tabId, params);
                reloadWebFragment();
            }
        }
        super.onNotify(notification);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result_tab_item, null);
    }

    @Override
    public void initViews() {
        keyword = (KeywordInfo) BundleArgs.getParcelable(getBundleArguments(), "keyword_parcelable");

        // Without a keyword no web fragment is created, and later notifications only store the
        // keyword.
        if (keyword == null) {
            return;
        }

        targetUrl = SearchUrlBuilder.buildUrl(keyword, tabId, params);
        //webFragment初始化
        webFragment = new WebViewFragment();
        BundleBuilder bundle = new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", targetUrl);
        webFragment.setBundleArguments(bundle.create());
        getChildFragmentManager().beginTransaction().replace(R.id.frame_container, webFragment).commit();
    }

    public void reloadWebFragment() {
        //url相同，不重新加载
        if (targetUrl.equals(loadedUrl)) {
            return;
        }
        BundleBuilder bundle = new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", targetUrl);
        // The new URL is handed over in fresh arguments before reload is called.
        webFragment.setBundleArguments(bundle.create());
        webFragment.reload();
        // Recorded after the reload so the next identical URL is skipped.
        loadedUrl = targetUrl;
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    public void setLoadedUrl(String loadedUrl) {
        this.loadedUrl = loadedUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreate.
        unregisterNotification(KEY_WORD_CHANGE, this);
        super.onDestroy();
    }
}
