/*
 * Builds a tabbed web page: h5Params extras are parsed into tab titles and load URLs, a pager
 * adapter is given the tab list and the browserTabs map, and a TabLayout is bound to the pager.
 * Tabs load lazily. selectTab loads a tab's URL only the first time, marking the TabLayout tab's
 * tag, unless forced. selectedIndex is set during parsing and applied after a zero-delay post to
 * the pager. Load-state callbacks are passed up only for the page on screen, and the browsers are
 * released in onStop and onDestroy.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.uilib.generic.OnTabSelectedAdapter;
import cn.brivovia.library.uilib.generic.TabPagerAdapter;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.search.widget.SearchPagerAdapter;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MultiTabWebFragment extends BaseWebPageFragment implements TitleBackHandler, TabPagerAdapter.TabViewProvider {

    /**
     * Browser views looked up by page position. The same map is handed to the pager adapter as its
     * view cache, so selectTab, refresh4, canHandleBack and onLoadState see whatever the adapter
     * stored. A position with no view yet gives null.
     */
    protected HashMap<Integer, BrowserTab> browserTabs = new HashMap<>();
    /**
     * Tab titles and load URLs in tab order, filled once in onCreateView before the adapter is
     * built.
     */
    protected List<PageTitleInfo> tabItems = new ArrayList<>();

    /**
     * Prefix for tab URLs that do not start with "http". It is assigned in onCreateView before
     * parseTabs runs, so relative tab URLs are joined to it.
     */
    protected String baseUrl;
    /**
     * Zero-based index of the tab to show first. parseTabs sets it from a one-based tabIndex, or
     * the "url" extra sets it when no tabs were parsed.
     */
    protected int selectedIndex;
    protected boolean loadOnSelect = true;

    // 为指定位置创建tab页的浏览器
    static BrowserTab createTab(MultiTabWebFragment fragment, int position) {
        // createTabView delegates here. The browser is tied to the fragment's activity, given the
        // fragment as owner and registered through addTab before it is returned as the page view.
        BrowserTab tab = new BrowserTab(fragment.getActivity());
        tab.setOwerFragment(fragment);
        fragment.addTab(tab);
        return tab;
    }

    // 定位到初始tab，越界时回到第一个tab并加载
    static void selectInitialTab(MultiTabWebFragment fragment) {
        // Index 0 takes the else branch, so the first tab is both the fallback and the only case
        // loaded directly through selectTab; any other in-range index only moves the pager.
        // Example with 3 tabs: selectedIndex 5 resets to 0 and loads tab 0, while selectedIndex 2
        // just moves to page 2.
        if (fragment.selectedIndex > 0 && fragment.selectedIndex < fragment.tabItems.size()) {
            fragment.viewPager.setCurrentItem(fragment.selectedIndex, true);
        } else {
            fragment.selectedIndex = 0;
            fragment.selectTab(fragment.selectedIndex, false);
        }
        // Focus is requested only when a browser already exists for the selected position.
        if (fragment.browserTabs != null && fragment.browserTabs.size() > fragment.selectedIndex
                && fragment.browserTabs.get(fragment.selectedIndex) != null) {
            fragment.browserTabs.get(fragment.selectedIndex).requestFocus();
        }
    }

    // 适配器为指定位置创建的页面视图
    final View createTabView(int position) {
        return createTab(this, position);
    }

    // 选中的页面建好后加载它
    final void refreshCurrentTab() {
        // A negative index is treated as 0. forceUpdate false means a tab that has already loaded
        // once is not reloaded.
        selectTab(selectedIndex < 0 ? 0 : selectedIndex, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Setup runs only while rootView is null. On later calls the existing view and tab state
        // are reused.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.layout_multi_webview_page, container, false);

            // The unpacker singleton is obtained here, and the returned instance is not kept.
            ResourceUnpacker.SingletonHolder.getInstance();
            baseUrl = "file://ngame/html";

            ptrLayout = (PtrFrameLayout) findRootViewById(R.id.prtframelayout);
            ptrLayout.setPtrHandler(new MultiTabRefreshHandler(this));

            List<PageTitleInfo> tabInfoList = parseTabs();
            if (tabInfoList.size() > 0) {
                tabItems.addAll(tabInfoList);
            } else {
                //tab页数据解析不成功或地址串没查到tab
                tabInfoList = new ArrayList<>();
                if (tabInfoList.size() > 0) {
                    tabItems.addAll(tabInfoList);
                }

                // 根据url定位默认tab
                String url = getExtras().getString("url");
                // This branch runs only when parsing gave no tabs. The url extra then decides the
                // initial tab, replacing any tabIndex that parseTabs may already have read.
                if (!TextUtils.isEmpty(url)) {
                    selectedIndex = AppUtil.getTabIndex(url);
                }
            }

            toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
            toolBar.setActionListener(new MultiTabToolbarListener(this));
            toolBar.showMoreButton(true);
            UiUtils.applyToolBarOptionsFromH5(getExtras(), toolBar);

            viewPager = (CustomViewPager) findRootViewById(R.id.viewPager);

            // The adapter reads tabs from an observable list filled from tabItems. It receives
            // browserTabs as its view cache, so the pages it creates can be found by position in
            // the rest of this class.
            ObservableArrayList<PageTitleInfo> observableArrayList = new ObservableArrayList<>();
            observableArrayList.replaceData(tabItems);
            SearchPagerAdapter adapter = new SearchPagerAdapter<>(observableArrayList, new MultiTabWidgetFactory(this));
            adapter.viewCache = browserTabs;

            adapter.pageLoader = new MultiTabSearchCallback(this);
            viewPager.setAdapter(adapter);

            // Posting with zero delay runs the initial selection later on the message queue, not
            // during view creation; selectTab does nothing for a position whose browser does not
            // exist yet.
            viewPager.postDelayed(new MultiTabSelectRunnable(this), 0);
            //ViewPager添加TabLayout
            tabLayout = (TabLayout) findRootViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(viewPager);

            MultiTabTabListener nativeTabListener = new MultiTabTabListener(this);
            // The selection listener is added after setupWithViewPager has bound the tabs to the
            // pager.
            tabLayout.addOnTabSelectedListener(new OnTabSelectedAdapter(nativeTabListener));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The two h5Params keys read as tab configuration; they are left out of the query string
     * forwarded to each tab.
     */
    private static final String KEY_H5PARAMS_TABS = "tabs";
    private static final String KEY_H5PARAMS_TAB_INDEX = "tabIndex";
    /**
     * Every other h5Params entry as key=value pairs joined with "&", appended to each tab URL.
     * parseTabs sets it.
     */
    private String queryParams;

    /**
     * Returns an empty list when h5Params is missing, empty or "{}", or when the JSON fails to
     * parse (the error is logged). On success it also sets queryParams and possibly selectedIndex.
     * Example: {"tabIndex":2,"a":"1","tabs":[{"name":"X","url":"/p.html"}]} gives queryParams
     * "a=1", selectedIndex 1 and one tab whose URL is baseUrl + "/p.html?a=1".
     */
    private List<PageTitleInfo> parseTabs() {
        List<PageTitleInfo> tabItems = new ArrayList<>();

        String h5Params = getExtras().getString("h5Params");
        if (!TextUtils.isEmpty(h5Params) && !"{}".equals(h5Params)) {
            try {
                JSONObject paramsJsonObject = new JSONObject(h5Params);
                Iterator<String> iterator = paramsJsonObject.keys();
                StringBuilder queryParamsBuilder = new StringBuilder();
                while (iterator.hasNext()) {

                    String key = iterator.next();
                    if (key.equals(KEY_H5PARAMS_TAB_INDEX)
                            || key.equals(KEY_H5PARAMS_TABS)) {
                        continue;
                    }
                    // Values are appended as raw text from optString. Every pair starts with "&",
                    // and the leading one is stripped below.
                    queryParamsBuilder.append("&").append(key).append("=").append(paramsJsonObject.optString(key, ""));
                }

                // When only tabs and tabIndex are present the builder stays empty, and the query
                // string is then empty while the tab list is still parsed.
                {
                    // substring(1) removes the "&" in front of the first pair, so "&a=1&b=2"
                    // becomes "a=1&b=2".
                    queryParams = TextUtils.isEmpty(queryParamsBuilder) ? "" : queryParamsBuilder.substring(1);

                    //tabIndex
                    int tabIndex = paramsJsonObject.optInt(KEY_H5PARAMS_TAB_INDEX);
                    // optInt gives 0 for a missing or non-numeric tabIndex, so 0 or a negative
                    // value leaves selectedIndex as it was.
                    if (tabIndex > 0) {
                        //传入的tabIndex从1开始计数
                        selectedIndex = tabIndex - 1;
                    }
                    JSONArray jsonArray = paramsJsonObject.optJSONArray(KEY_H5PARAMS_TABS);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        //tab解析
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Array entries that are not objects are skipped, but index still
                            // records the array position, so indexes can have gaps.
                            JSONObject tabObj = jsonArray.optJSONObject(i);
                            if (tabObj != null) {
                                PageTitleInfo tabItem = new PageTitleInfo();
                                tabItem.index = i;
                                tabItem.pageTitle = tabObj.optString("name");
                                String subUrl = tabObj.optString("url");
                                if (subUrl.startsWith("http")) {
                                    if (!subUrl.contains("?")) {
                                        tabItem.subtitle = subUrl + "?" + queryParams;
                                    } else {
                                        tabItem.subtitle = subUrl + "&" + queryParams;
                                    }
                                } else {
                                    if (!subUrl.contains("?")) {
                                        tabItem.subtitle = baseUrl + subUrl + "?" + queryParams;
                                    } else {
                                        tabItem.subtitle = baseUrl + subUrl + "&" + queryParams;
                                    }
                                }
                                tabItems.add(tabItem);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
        return tabItems;
    }

    protected static void notifyGuildInfoUpdated() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only drawing caches are released here; the browsers stay in the map until onDestroy.
        if (browserTabs != null) {
            for (BrowserTab webTabPage : browserTabs.values()) {
                if (webTabPage != null) {
                    webTabPage.destroyDrawingCache();
                }
            }
        }
    }

    @Override
    public final boolean selectTab(int position, boolean forceUpdate) {
        boolean notified = false;
        // Returns true only when a load was started. That needs the position to be within tabItems
        // and a browser to exist for it. The tag on the TabLayout tab marks a tab as loaded once,
        // so a repeat call without forceUpdate neither reloads nor moves the pager.
        if (tabItems.size() > position && viewPager != null) {
            BrowserTab tabPage = browserTabs.get(position);
            if (tabPage != null) {
                if (forceUpdate || tabLayout.getTabAt(position).tag == null) {// lazy load
                    tabLayout.getTabAt(position).tag = Boolean.TRUE;
                    String subTitle = tabItems.get(position).subtitle;
                    tabPage.loadUrl(subTitle);
                    viewPager.setCurrentItem(position, true);
                    notified = true;
                }
            }
        }
        return notified;
    }

    @Override
    public final void refresh4() {

        // Hands the browser at the pager's current page to onTabShow with false. If no browser
        // exists at that position, null is passed.
        int selectedIndex = viewPager.getCurrentPage();
        onTabShow((WebTabPage) browserTabs.get(selectedIndex), false);
    }

    @Override
    public final boolean canHandleBack() {
        int selectedIndex = viewPager.getCurrentPage();
        BrowserTab tab = browserTabs.get(selectedIndex);
        // This page claims the back press only when the current tab's content is scrolled down
        // more than 5 pixels. At the top, or with no browser for the page, it returns false.
        return tab != null && tab.getCoreView().getScrollY() > 5;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (browserTabs != null) {
            // Each browser's core is destroyed after the base onDestroy, and the map itself is
            // left filled.
            for (BrowserTab webTabPage : browserTabs.values()) {
                webTabPage.coreDestroy();
            }
        }
    }

    @Override
    public final void onLoadState(BrowserTab webView, String url, int state) {
        int selectedIndex = viewPager.getCurrentPage();
        // State from a WebView with no parent, or that is the current page's tab, is
        // passed up; state from other tabs is dropped so it cannot change the visible page.
        boolean selectedWebView = (webView.getParent() == null || webView == browserTabs.get(selectedIndex));
        if (selectedWebView) {
            super.onLoadState(webView, url, state);
        }
    }
}
