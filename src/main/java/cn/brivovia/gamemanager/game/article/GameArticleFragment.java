/*
 * Builds a tabbed pager of article pages from tab definitions and keeps those definitions across
 * recreation. On first view creation the tabs come either from a parcelled list under
 * "bundle_article_list_info" or from parsing the "h5Params" JSON string, and the saved state is
 * used when the extras hold neither key. Tab titles are then filled before the base class builds
 * the pager. createFragment picks a native list, native video or web page for each tab and caches
 * it by position, so the refresh hook can reach the page on screen. onSaveInstanceState writes the
 * list back, so a recreated fragment takes the parcelled path instead of parsing again.
 */
package cn.brivovia.gamemanager.game.article;

import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.util.IdUtil;
import cn.brivovia.hybird.link.scheme.LinkScheme;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏资讯Fragment
 */
public class GameArticleFragment extends BaseViewPagerFragmentWrapper {

    protected SparseArrayCompat<BaseFragmentWrapper> fragmentCache = new SparseArrayCompat<BaseFragmentWrapper>();
    private LightSubToolBar toolBar2;
    protected String title;
    protected String baseUrl;
    protected String statA1;
    protected String h5Params;
    protected ArrayList<ArticleTabInfo> tabInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tab state is built only while no root view exists, so a reused view keeps the tabs it
        // already had.
        if (this.rootView == null) {
            ResourceUnpacker.SingletonHolder.getInstance();
            // Set before parsing, because parseTabInfos prefixes this base to every tab URL that
            // starts with "/".
            this.baseUrl = "file://ngame/html";
            Bundle bundle = this.getExtras();
            if (bundle == null) {
                this.tabInfoList = new ArrayList<ArticleTabInfo>();
            } else {
                // Fall back to the saved state when the extras carry no tab data
                if (!bundle.containsKey("bundle_article_list_info") && !bundle.containsKey("h5Params")
                        && savedInstanceState != null) {
                    // Without saved state the extras are kept and yield an empty tab list.
                    bundle = savedInstanceState;
                }

                // When both keys are present, the parcelled list wins and h5Params is ignored.
                if (bundle.containsKey("bundle_article_list_info")) {
                    this.tabInfoList = bundle.getParcelableArrayList("bundle_article_list_info");
                    this.title = bundle.getString("title");
                    this.statA1 = bundle.getString("a1");
                } else {
                    // Besides returning the tabs, parseTabInfos sets title, statA1 and h5Params as
                    // side effects.
                    this.tabInfoList = this.parseTabInfos(bundle);
                }

                StatManager.getInstance().recordWithSub("pg_newslist", this.statA1, "");
                // The parcelled entry can hold null, and fillTabTitles and createFragment need a
                // non-null list.
                if (this.tabInfoList == null) {
                    this.tabInfoList = new ArrayList<ArticleTabInfo>();
                }
            }

            // Must run after tabInfoList is guaranteed non-null, and before super.onCreateView
            // builds the pager from titles.
            this.fillTabTitles();
            // With more than five tabs the layout is switched to mode 0; five or fewer keep its
            // default mode.
            if (this.tabLayout != null && this.tabInfoList.size() > 5) {
                this.tabLayout.setTabMode(0);
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only present values are written, so a restored bundle with a list always takes the
        // parcelled branch in onCreateView.
        if (this.tabInfoList != null) {
            outState.putParcelableArrayList("bundle_article_list_info", this.tabInfoList);
        }

        if (!TextUtils.isEmpty(this.title)) {
            outState.putString("title", this.title);
        }

        if (!TextUtils.isEmpty(this.h5Params)) {
            outState.putString("h5Params", this.h5Params);
        }

    }

    @Override
    protected final void addToolBar(LinearLayout container) {
        this.toolBar2 = new LightSubToolBar(this.getActivity());
        // A generated id gives the toolbar a distinct view id within the container.
        this.toolBar2.setId(IdUtil.generateViewId());
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(this.toolBar2, layoutParam);
        this.toolBar2.toolbarListener = new GameArticleToolbarCallback(this);
        // The title may still be null here when neither the extras nor h5Params supplied one.
        this.toolBar2.setTitle(this.title).setSearchVisible(false).setDownloadVisible(false).setMessageVisible(true).setWhite();
    }

    @Override
    protected final CharSequence getTitle() {
        return this.title;
    }

    /**
     * The titles array has one slot per tab, in list order, so titles[i] matches the tab at pager
     * position i used by createFragment and onTabSelected.
     */
    private void fillTabTitles() {
        this.titles = new String[this.tabInfoList.size()];
        int i = 0;

        ArticleTabInfo info;
        // The store sits in the loop's update clause, so it runs after next() has set info; tabs
        // named "All" and "Video" give titles {"All", "Video"}.
        for (Iterator iterator = this.tabInfoList.iterator(); iterator.hasNext(); this.titles[i++] = info.tabTitle) {
            info = (ArticleTabInfo) iterator.next();
        }

    }

    private ArrayList<ArticleTabInfo> parseTabInfos(Bundle bundle) {
        ArrayList tabInfoList = new ArrayList();
        this.h5Params = bundle.getString("h5Params");
        // An empty string or "{}" returns an empty list and leaves title and statA1 untouched.
        if (!TextUtils.isEmpty(this.h5Params) && !"{}".equals(this.h5Params)) {
            try {
                JSONObject paramsJson = new JSONObject(this.h5Params);
                Iterator parameterList = paramsJson.keys();
                StringBuilder queryBuilder = new StringBuilder();

                JSONArray tabsJsonArray;
                String tabsArray;
                while (parameterList.hasNext()) {
                    tabsArray = (String) parameterList.next();
                    if (!tabsArray.equals("tabIndex") && !tabsArray.equals("tabs")) {
                        if ("title".equals(tabsArray)) {
                            this.title = paramsJson.optString(tabsArray, "");
                        } else if ("a1".equals(tabsArray)) {
                            this.statA1 = paramsJson.optString(tabsArray, "");
                        } else {
                            queryBuilder.append("&").append(tabsArray).append("=").append(paramsJson.optString(tabsArray, ""));
                        }
                    }
                }

                if (!TextUtils.isEmpty(queryBuilder)) {
                    // Drops the leading "&" that every appended pair carries.
                    tabsArray = queryBuilder.substring(1);
                } else {
                    tabsArray = "";
                }

                tabsJsonArray = paramsJson.optJSONArray("tabs");
                // Tabs may also arrive as a string holding JSON array text, which is parsed here.
                // Malformed text throws into the catch below before any tab is built.
                if (tabsJsonArray == null && paramsJson.has("tabs")) {
                    tabsJsonArray = new JSONArray(paramsJson.optString("tabs"));
                }

                if (tabsJsonArray != null && tabsJsonArray.length() > 0) {
                    for (int index = 0; index < tabsJsonArray.length(); ++index) {
                        // Entries that are not objects are skipped, but tabIndex still takes the
                        // raw array index, so indexes can have gaps.
                        JSONObject itemJsonObject = tabsJsonArray.optJSONObject(index);
                        if (itemJsonObject != null) {
                            ArticleTabInfo articleTabInfo = new ArticleTabInfo();
                            articleTabInfo.tabIndex = index;
                            articleTabInfo.tabTitle = itemJsonObject.optString("name");
                            String pageUrl = itemJsonObject.optString("url");
                            if (!TextUtils.isEmpty(tabsArray)) {
                                // The extra parameters are joined with "&" when the URL already
                                // has a query, and with "?" otherwise.
                                if (pageUrl.contains("?")) {
                                    pageUrl = pageUrl + "&" + tabsArray;
                                } else {
                                    pageUrl = pageUrl + "?" + tabsArray;
                                }
                            }

                            // A leading slash marks a page relative to the local html base.
                            if (pageUrl.startsWith("/")) {
                                articleTabInfo.pageUrl = this.baseUrl + pageUrl;
                            } else {
                                articleTabInfo.pageUrl = pageUrl;
                            }

                            if (!TextUtils.isEmpty(articleTabInfo.pageUrl)) {
                                // Reads fid as articleId, plus gameId, isVideo and a1, from the
                                // JSON object AppUtil.parseJsonObject builds from the page URL.
                                // Missing keys give 0, false or an empty string.
                                JSONObject pageUrlJsonObject = AppUtil.parseJsonObject(articleTabInfo.pageUrl, true);
                                articleTabInfo.articleId = pageUrlJsonObject.optInt("fid");
                                articleTabInfo.gameId = pageUrlJsonObject.optInt("gameId");
                                articleTabInfo.isVideo = pageUrlJsonObject.optBoolean("isVideo");
                                articleTabInfo.stateA1 = pageUrlJsonObject.optString("a1");
                                // Only tabs with a non-empty URL get pull-refresh mode 1.
                                articleTabInfo.pullRefreshMode = 1;
                            }

                            tabInfoList.add(articleTabInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                // The exception is logged, and any tabs already added remain in the returned list.
                StatLogger.error(e);
            }
        }

        return tabInfoList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final BaseFragment createFragment(int index) {
        ArticleTabInfo tabInfo = this.tabInfoList.get(index);
        BaseFragment item;
        if (!TextUtils.isEmpty(tabInfo.pageUrl) && tabInfo.pageUrl.startsWith(LinkScheme.NATIVE.prefix)) {
            AppUtil.parseUrlParams(tabInfo.pageUrl);
            if (tabInfo.isVideo) {
                item = this.loadFragment(GameArticleVideoFragment.class.getName());
            } else {
                item = this.loadFragment(GameArticleListFragment.class.getName());
            }
        } else {
            item = this.loadFragment(GameArticleWebFragment.class.getName());
        }

        Bundle pagerExtras = new Bundle();
        pagerExtras.putParcelable("bundle_article_tab_info", tabInfo);
        item.extras = pagerExtras;
        // Caching by position overwrites any earlier page for the same index, and lets
        // getAnnotatedNames reach the current page.
        this.fragmentCache.put(index, (BaseFragmentWrapper) item);
        return item;
    }

    @Override
    protected final void onSearchBarCreated(View searchBar) {
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        ArticleTabInfo tabInfo = this.tabInfoList.get(tab.getPosition());
        // The tab's own a1 value is embedded between backtick separators in the submitted event
        // string.
        StatManager.getInstance().submit("tab_custom`" + tabInfo.stateA1 + "``", true);
    }

    @Override
    public final void getAnnotatedNames() {
        // Asks the cached page at the current pager position to run refresh4. Nothing happens if
        // that page has not been created yet.
        int selectItem = this.viewPager.getCurrentItem();
        BaseFragmentWrapper selectedFragment = this.fragmentCache.get(selectItem);
        if (selectedFragment != null) {
            selectedFragment.refresh4();
        }
    }
}
