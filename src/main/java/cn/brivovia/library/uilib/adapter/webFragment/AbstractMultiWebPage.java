/*
 * Builds a web page fragment with a row of tabs, each backed by its own BrowserTab web view inside
 * a pager. onCreateView runs its setup once: it takes tab descriptors from a JSON "h5Params" extra
 * (parseH5Tabs), or else from the subclass's getExtraTabs, and creates one BrowserTab per
 * descriptor. It then wires the pager, tab strip, toolbar and pull-to-refresh handler. tabInfos
 * and browserTabs are matched by index, and each tab's URL is kept in PageTitleInfo.subtitle.
 * Notifications, events, stop and destroy are passed to every non-null BrowserTab.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.OnTabSelectedAdapter;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.uilib.generic.TabPagerAdapter;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web一级Fragment的基类，包含tabLayout
 */
public abstract class AbstractMultiWebPage extends BaseWebPageFragment implements TitleBackHandler, TabPagerAdapter.TabViewProvider {
    /**
     * Tab descriptors, filled once in onCreateView; entry i drives browserTabs[i], its title feeds
     * the tab strip and its subtitle is the URL selectTab loads.
     */
    public List<PageTitleInfo> tabInfos = new ArrayList<>();

    /**
     * The tabs.
     */
    public BrowserTab[] browserTabs;

    /**
     * The current tab.
     */
    public int currentTabIndex;

    /**
     * 是否需要预加载除选中页外的其他页, 默认true
     */
    public boolean autoLoad = true;

    /**
     * Built by parseH5Tabs from every h5Params key except "tabIndex" and "tabs", joined as
     * key=value pairs with no leading "&", and appended to each parsed tab URL.
     */
    private String queryString;

    /**
     * base url
     */
    public String baseUrl;

    /**
     * Instantiates a new abstract multi web page.
     */
    public AbstractMultiWebPage() {

    }

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null.  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onViewCreated(View, Bundle)}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole setup runs only while rootView is null, so a later call reuses the existing
        // views and does not append tabInfos or create BrowserTabs a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_multi_webview_page, container, false);
            // 本地页面的根路径
            ResourceUnpacker.SingletonHolder.getInstance();
            // Must be set before parseH5Tabs runs, because that method prefixes relative tab URLs
            // with baseUrl.
            baseUrl = "file://ngame/html";
            // ptrLayout has to be assigned here, since initPullToRefresh calls setPtrHandler on
            // it.
            ptrLayout = (PtrFrameLayout) findRootViewById(R.id.prtframelayout);
            initPullToRefresh();
            // 解析h5传过来的分tab页面子链接
            List<PageTitleInfo> h5Tabs = parseH5Tabs();
            // Tabs from h5Params take precedence; when any are parsed, getExtraTabs and the "url"
            // extra are ignored, and currentTabIndex may already come from the h5 "tabIndex".
            if (h5Tabs.size() > 0) {
                tabInfos.addAll(h5Tabs);
            } else {
                // 默认的分tab页面
                List<PageTitleInfo> extraTabs = getExtraTabs();
                if (extraTabs.size() > 0) {
                    tabInfos.addAll(extraTabs);
                }
                String url = getExtras().getString("url");
                if (!TextUtils.isEmpty(url)) {
                    // Only in the default-tab path does the "url" extra choose the starting tab,
                    // via AppUtil.getTabIndex.
                    currentTabIndex = AppUtil.getTabIndex(url);
                }

            }
            int tabCount = tabInfos.size();
            // 初始化BrowserTab数组
            browserTabs = new BrowserTab[tabCount];
            // One BrowserTab per descriptor at the same index; with no tabs the array is empty and
            // no view is added.
            for (int i = 0; i < tabCount; i++) {
                BrowserTab webView = new BrowserTab(getActivity());
                webView.setOwerFragment(this);
                browserTabs[i] = webView;
                addTab(webView);
            }
            initHeaderBar();

            viewPager = (CustomViewPager) findRootViewById(R.id.viewPager);
            String[] titles = new String[tabInfos.size()];
            for (int i = 0; i < tabInfos.size(); i++) {
                titles[i] = tabInfos.get(i).pageTitle;
            }
            // Passing this as the TabViewProvider makes the pager take each page from getTabView,
            // that is from browserTabs.
            viewPager.setAdapter(new TabPagerAdapter(tabInfos.size(), titles, this));
            tabLayout = (TabLayout) findRootViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(new OnTabSelectedAdapter(new AbstractMultiWebTabListener(this)));

            // An in-range index above 0 only moves the pager and issues no loadUrl here; otherwise
            // the index is reset to 0 and selectTab loads tab 0 directly. Example: h5 tabIndex 3
            // with 4 tabs gives 2 and a pager move, while tabIndex 9 gives 8, which is out of
            // range, so tab 0 is used.
            if (currentTabIndex > 0 && currentTabIndex < tabInfos.size()) {
                viewPager.setCurrentItem(currentTabIndex, true);
            } else {
                currentTabIndex = 0;
                selectTab(currentTabIndex, false);
            }
            // The length check keeps an empty tab list from indexing browserTabs.
            if (browserTabs != null && browserTabs.length > currentTabIndex && browserTabs[currentTabIndex] != null) {
                browserTabs[currentTabIndex].requestFocus();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Parses the h5 tabs.
     *
     * @return the list
     */
    private List<PageTitleInfo> parseH5Tabs() {
        List<PageTitleInfo> h5Tabs = new ArrayList<>();
        String h5ParamsStr = getExtras().getString("h5Params");
        // Parsing is skipped when the extra is missing, empty or exactly "{}", which leaves the
        // list empty and sends the caller to its default tabs.
        if (!TextUtils.isEmpty(h5ParamsStr) && !"{}".equals(h5ParamsStr)) {
            try {
                JSONObject h5Params = new JSONObject(h5ParamsStr);
                // 将h5Params中的非"tabIndex"和"tabs"的字段append到url参数中
                Iterator<String> keys = h5Params.keys();
                StringBuilder paramBuilder = new StringBuilder();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!key.equals("tabIndex") && !key.equals("tabs")) {
                        // Example: {"tabIndex":2,"tabs":[...],"a":"1","b":"x"} builds "&a=1&b=x",
                        // and queryString becomes "a=1&b=x"; pair order follows the JSONObject key
                        // iterator and values go in as optString returns them.
                        paramBuilder.append("&").append(key).append("=").append(h5Params.optString(key, ""));
                    }
                }
                if (h5Params.length() > 0) {
                    queryString = paramBuilder.length() > 0 ? paramBuilder.substring(1) : "";
                    // tabIndex
                    int tempIndex = h5Params.optInt("tabIndex");
                    // tabIndex is 1-based: 2 selects index 1, while a missing value (optInt gives
                    // 0) or a negative one leaves currentTabIndex unchanged.
                    if (tempIndex > 0) {
                        currentTabIndex = tempIndex - 1;
                    }
                    JSONArray tabsArr = h5Params.optJSONArray("tabs");
                    if (tabsArr != null && tabsArr.length() > 0) {
                        for (int i = 0; i < tabsArr.length(); i++) {
                            JSONObject tab = tabsArr.optJSONObject(i);
                            // Null entries are skipped, yet index keeps the array position i, so
                            // index values can have gaps relative to the position in h5Tabs.
                            if (tab != null) {
                                PageTitleInfo pageTitle = new PageTitleInfo();
                                pageTitle.index = i;
                                pageTitle.pageTitle = tab.optString("name");
                                // 加载的URL要加上baseUrl
                                String tabUrl = tab.optString("url");
                                if (tabUrl.startsWith("http")) {
                                    if (!tabUrl.contains("?")) {
                                        pageTitle.subtitle = tabUrl + "?" + queryString;
                                    } else {
                                        pageTitle.subtitle = tabUrl + "&" + queryString;
                                    }
                                } else {
                                    if (!tabUrl.contains("?")) {
                                        pageTitle.subtitle = baseUrl + tabUrl + "?" + queryString;
                                    } else {
                                        pageTitle.subtitle = baseUrl + tabUrl + "&" + queryString;
                                    }
                                }
                                h5Tabs.add(pageTitle);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the tabs gathered so far are returned, and an empty result
                // makes onCreateView fall back to getExtraTabs.
                StatLogger.logError(e);
            }
        }
        return h5Tabs;
    }

    /**
     * BrowserTab页面url
     *
     * @return the extra tabs
     */
    public List<PageTitleInfo> getExtraTabs() {
        // Default of no tabs; subclasses override this to supply the tabs used when h5Params gives
        // none.
        return new ArrayList<>();
    }

    /**
     * Inits the header bar.
     */
    public void initHeaderBar() {
        CharSequence title = getHeaderTitle();
        toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
        // A null title, the default from getHeaderTitle, leaves the toolbar's own title untouched.
        if (title != null) {
            toolBar.setTitle(title);
        }
        toolBar.setActionListener(new AbstractMultiWebToolbarListener(this));
        toolBar.showMoreButton(true);
        // Toolbar options from the extras are applied after the listener and the more button are
        // set.
        UiUtils.applyToolBarOptionsFromH5(getExtras(), toolBar);
    }

    /**
     * Inits the pull to refresh.
     */
    public void initPullToRefresh() {
        ptrLayout.setPtrHandler(new AbstractMultiWebRefreshHandler(this));
    }

    /**
     * Gets the header title.
     *
     * @return the header title
     */
    public CharSequence getHeaderTitle() {
        return null;
    }

    /**
     * On tab changed.
     *
     * @param position the position
     */
    public void onTabChanged(int position) {
    }

    /**
     * 依次向各个tab发送游戏礼包的信息
     *
     * @param jsonGiftList
     */
    @Override
    public final void notifyGiftStateChanged(String jsonGiftList) {
        // Sent to every tab, not just the one on screen, so each page can update its own state.
        for (BrowserTab tab : browserTabs) {
            if (tab != null) {
                JSBridgeDispatcher.sendGiftStateChanged(tab, jsonGiftList);
            }
        }
    }

    /**
     * 依次向各个tab发送下载安装游戏包的信息
     *
     * @param gameId
     * @param pkgName
     * @param versionCode
     * @param status
     */
    @Override
    public final void notifyGameStateChanged(int gameId, String pkgName, String versionCode, String status) {
        for (BrowserTab tab : browserTabs) {
            if (tab != null) {
                JSBridgeDispatcher.sendPackageStateChanged(tab, gameId, pkgName, versionCode, status);
            }
        }
    }

    @Override
    public final void notifyFollowStateChanged(String msg) {
        for (BrowserTab tab : browserTabs) {
            if (tab != null) {
                JSBridgeDispatcher.sendFollowStateChanged(tab, msg);
            }
        }
    }

    /**
     * Notify game settings changed.
     *
     * @param withGameStatus the with game status
     */
    @Override
    public final void notifyGameSettingsChanged(String withGameStatus) {
    }

    @Override
    public final void notifyPageVisible(boolean visible) {
    }

    @Override
    public final void broadcastEvent(String eventType, String param) {
        // The superclass handles the event first, then each tab gets it through dispatchEvent.
        super.broadcastEvent(eventType, param);
        for (final BrowserTab browserTab : browserTabs) {
            if (browserTab != null) {
                browserTab.dispatchEvent(eventType, param);
            }
        }
    }

    /**
     * Stops the web fragment, destroys the drawing cache of each tab.
     */
    @Override
    public void onStop() {
        // Only the drawing caches are dropped here; the tabs themselves are released in onDestroy.
        super.onStop();
        if (browserTabs != null) {
            for (final BrowserTab webView : browserTabs) {
                if (webView != null) {
                    webView.destroyDrawingCache();
                }
            }
        }
    }

    /**
     * <pre>
     * 1. 切换Tab，调用Tab的loadUrl，加载相应的页面; 2. 非滚动过程中，如果Tab已经请求过页面，不再发送请求
     * </pre>
     *
     * @param tabIndex
     * @param forceRequest
     */
    @Override
    public final boolean selectTab(int tabIndex, boolean forceRequest) {
        // tabIndex must be below tabInfos.size(). A null tag marks a tab that has not been loaded
        // yet; once the tag is set to true, later calls reload only with forceRequest. The pager
        // moves, and true is returned, only when a load is issued, so selecting an already-loaded
        // tab without force returns false and leaves the pager where it is.
        if ((tabInfos.size() > tabIndex) && (viewPager != null)) {
            if (forceRequest || tabLayout.getTabAt(tabIndex).tag == null) {
                tabLayout.getTabAt(tabIndex).tag = true;
                browserTabs[tabIndex].loadUrl(tabInfos.get(tabIndex).subtitle);
                viewPager.setCurrentItem(tabIndex, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public final View getTabView(int position) {
        // Pager position maps one-to-one onto browserTabs.
        return browserTabs[position];
    }

    @Override
    public final void refresh4() {
        int currentIndex = viewPager.getCurrentItem();
        // Refreshes by replaying onTabShow for the tab the pager currently shows.
        onTabShow(browserTabs[currentIndex], false);
    }

    @Override
    public final boolean canHandleBack() {
        int currentIndex = viewPager.getCurrentItem();
        // Back is claimed only when the current tab's core view is scrolled more than 5 pixels:
        // scrollY 6 returns true, 5 returns false.
        return browserTabs[currentIndex].getCoreView().getScrollY() > 5;
    }

    /**
     * 防止未显示的tab在加载结束后老是触发下拉刷新的"已更新"效果
     */
    @Override
    public final void onLoadState(BrowserTab view, String url, int state) {
        int currentIndex = viewPager.getCurrentItem();
        // Load state reaches the superclass only for the tab the pager shows or for a tab with no
        // parent, so tabs loading off screen do not set off the pull-to-refresh "updated" effect.
        if (view.getParent() == null || browserTabs[currentIndex].equals(view)) {
            super.onLoadState(view, url, state);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (browserTabs != null) {
            for (final BrowserTab webView : browserTabs) {
                if (webView != null) {
                    // Each tab's core is destroyed after the superclass has finished its own
                    // destroy.
                    webView.coreDestroy();
                }
            }
        }
    }

}
