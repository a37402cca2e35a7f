/*
 * Presenter for the tabbed search result screen. It owns the search params, builds the pager
 * adapter and tab listeners when a view attaches, loads tab URLs into each page's browser, and
 * takes suggestion words pushed from web pages. setSearchParams must be called after onCreate,
 * which creates the model, and before attachView, which reads the keyword from the params.
 * keyword, slotId, queryId and feedbackEnabled are package state shared with the listener classes
 * in this package.
 */
package cn.brivovia.search.result.multi;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.OnTabSelectedAdapter;
import cn.brivovia.search.SearchStatUtil;
import cn.brivovia.search.mvp.base.BasePresenter;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.SearchTabModel;
import cn.brivovia.search.model.impl.SearchTabModelImpl;
import cn.brivovia.search.model.pojo.SearchResultTab;
import cn.brivovia.search.model.pojo.SearchStatInfo;
import cn.brivovia.search.suggestion.SuggestionView;
import cn.brivovia.search.widget.BrowserHolder;
import cn.brivovia.search.widget.Refreshable;
import cn.brivovia.search.widget.SearchPagerAdapter;
import cn.brivovia.search.widget.SearchTabViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchPresenter extends BasePresenter<SearchTabHost, SearchTabModel> implements NotifyListener {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // queryId stays 0 when no bundle is given.
            queryId = bundle.getInt("");
        }
        model = new SearchTabModelImpl();
    }

    int queryId;
    SearchParams searchParams;
    SuggestionView suggestionView;

    /**
     * Passes the params to the model, which onCreate must already have created.
     */
    public final void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
        model.setSearchParams(searchParams);
    }

    @Override
    public final void attachView(SearchTabHost tabHost) {
        super.attachView(tabHost);

        // A null keyword becomes empty, so the string checks below never see null.
        keyword = searchParams.getKeyword() == null ? "" : searchParams.getKeyword();

        // A keyword that begins or ends with the localized gift string sets the tab alias to gift.
        if (keyword.startsWith(view.getContext().getString(R.string.gift)) || keyword.endsWith(view.getContext().getString(R.string.gift))) {
            searchParams.setTabAlias("gift");
        }

        // Registers for web view events, so onNotify receives suggestion words sent from pages.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_webview_event_triggered", this);

        SearchTabViewFactory searchTabViewFactory = new SearchTabViewFactory((BaseTabFragment) view, model);

        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(((SearchTabModel) model).getTabs(), searchTabViewFactory);

        // Both listeners point back to this presenter, so tabs report related-word clicks and
        // scrolls here.
        searchTabViewFactory.keywordListener = new SearchSuggestionListener(this);
        searchTabViewFactory.scrollListener = new SearchScrollListener(this);

        view.setPagerAdapter(pagerAdapter);
        view.getTabLayout().setupWithViewPager(view.getViewPager());

        view.getTabLayout().setOnTabSelectedListener(new OnTabSelectedAdapter(new SearchTabSelectListener(this)));

        ((CustomViewPager) view.getViewPager()).setInterceptForNative(true);
        ((CustomViewPager) view.getViewPager()).setInterceptChildViewId(R.id.layout_relation_search_word_container);

        // The initial tab selection is posted so it runs after the current work. SearchTabRunnable
        // then shows the content and loads tab 0 if that is the current tab.
        view.getViewPager().postDelayed(new SearchTabRunnable(this), 0);
    }

    /**
     * Loads the tab with no extra query text.
     */
    public final void loadTab(int pos) {
        loadTab(pos, null);
    }

    /**
     * Builds the tab URL from the model's base URL and adds keyword, scene and version parameters.
     * The optional str is appended unchanged, and session and trace parameters follow when
     * present. Example: base /tab with keyword abc gives
     * /tab?keyword=abc&scene=search_result&version=1.3. The page is reloaded and a search stat
     * recorded only when the built URL differs from the tab's current one.
     */
    public final void loadTab(int pos, String str) {
        String url = model.getTabUrl(pos);

        StringBuilder sb = new StringBuilder(url);

        int paramIndex = url.indexOf("?");
        // paramIndex > 0 means the base already has a query string, so the keyword is joined with
        // & instead of ?.
        sb.append(paramIndex > 0 ? "&keyword=" : "?keyword=").append(searchParams.getKeyword());

        sb.append("&scene=search_result");

        sb.append("&version=1.3");

        if (!TextUtils.isEmpty(str)) {
            sb.append(str);
        }
        if (!TextUtils.isEmpty(searchParams.getSessionId()))
            sb.append("&from=").append(searchParams.getSessionId());
        if (!TextUtils.isEmpty(searchParams.getTraceId()))
            sb.append("&queryIdSuffix=").append(searchParams.getSearchTag());
        if (view != null && view.getViewPager() != null) {
            // Nothing loads when the pager has no child at index pos. The child is cast to both
            // BrowserHolder and Refreshable, so it must implement both.
            View childAt = view.getViewPager().getChildAt(pos);
            if (childAt != null) {
                BrowserTab browserTab = (BrowserTab) ((BrowserHolder) childAt).getBrowser();

                try {
                    // A failure to clear history is logged and does not stop the load.
                    browserTab.clearHistory();
                } catch (Exception e) {
                    StatLogger.log(e);
                }

                String newUrl = sb.toString();

                // Comparing with originalUrl avoids reloading and counting the stat again when a
                // tab is reselected with unchanged params.
                if (!newUrl.equals(browserTab.originalUrl)) {

                    browserTab.setOriginalURL(newUrl);
                    // A fresh stat client gets the current uptime as its start time.
                    browserTab.setUCClient(new SearchTabViewFactory.WebViewStatClient(SystemClock.uptimeMillis()));
                    ((Refreshable) childAt).resetContent();
                    SearchResultTab tab = ((SearchTabModel) model).getTabs().get(pos);
                    if (tab != null) {
                        String statKey = tab.getStatKey();
                        SearchStatInfo searchState = model.getSearchParams().getSearchState();
                        Map<String, String> args = SearchStatUtil.buildParams(searchState.keyword, searchState.scene,
                                searchState.slotId);
                        StatManager.getInstance().recordWithMap("btn_search", String.format("", statKey), null, null, args);
                    }
                }
            }
        }
    }

    /**
     * Last keyword searched; MultiSearchResultView.search compares against it to skip repeated
     * searches.
     */
    String keyword;

    /**
     * Starts true. SearchTabSelectListener sets it per tab, and SearchScrollListener sends
     * feedback window messages only while it is true.
     */
    boolean feedbackEnabled = true;

    /**
     * Reacts only to suggestion-word events. Their JSON keywords array becomes the model's hot
     * words, and an empty or missing array clears them. slotId is stored whenever the JSON parses,
     * and malformed JSON is ignored. SearchSuggestionListener sends an empty keywords array, which
     * clears the hot words after a word is chosen.
     */
    @Override
    public final void onNotify(BizMessage bizMessage) {
        if ("base_biz_webview_event_triggered".equals(bizMessage.name)) {
            if ("search_suggestion_word".equals(bizMessage.params.getString("event_type"))) {
                String data = bizMessage.params.getString("event_data");
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        JSONArray jsonArray = json.optJSONArray("keywords");
                        slotId = json.optString("slotId");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<String> hotwords = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                hotwords.add(jsonArray.optString(i));
                            }
                            ((SearchTabModel) model).setHotWords(hotwords);
                        } else {
                            ((SearchTabModel) model).setHotWords((List<String>) null);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Slot id of the latest suggestion event; SearchSuggestionListener records it with the click
     * stat and then sets it to null.
     */
    String slotId;

}
