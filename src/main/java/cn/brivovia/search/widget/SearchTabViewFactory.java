/*
 * Builds the view for each search result tab. The tab whose position field matches and whose alias
 * is "game" gets a SearchGameResultView with a related-words list under its browser; every other
 * tab gets a plain BrowserTab labelled with its alias. Scroll events from either kind of page go
 * through forwarders to scrollListener, and taps on related words go to keywordListener. Both are
 * public fields read at event time, so they can be set after pages exist. WebViewStatClient
 * separately records web view timing events.
 */
package cn.brivovia.search.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.OnDataRangeChangedListener;
import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.search.model.SearchTabModel;
import cn.brivovia.search.model.pojo.SearchResultTab;
import cn.brivovia.search.result.content.SearchGameResultView;
import cn.brivovia.search.viewholder.SearchTagItemView;
import cn.brivovia.u3wrap.widget.NGWebView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;

import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

public final class SearchTabViewFactory implements PageViewFactory {

    /**
     * Passed to each browser tab as its owner fragment.
     */
    BaseTabFragment fragment;
    SearchTabModel searchModel;

    public SearchTabViewFactory(BaseTabFragment fragment, SearchTabModel searchTabModel) {
        this.fragment = fragment;
        this.searchModel = searchTabModel;
    }

    @Override
    public final View createView(Context context, int position) {
        View view;
        // The tabs are read on every call, so a page built later sees the model's current tabs.
        ObservableArrayList<SearchResultTab> tabs = searchModel.getTabs();
        if (tabs != null) {
            boolean isGameTab = false;
            for (SearchResultTab tab : tabs) {
                if (tab != null) {
                    // A tab counts as the game tab only when its own position field equals the
                    // requested page index; its index in the list is not used for this check.
                    if (tab.getPosition() == position && "game".equals(tab.getAlias())) {
                        isGameTab = true;
                        break;
                    }
                }
            }

            // The inflated root must be a SearchGameResultView. Its word adapter, scroll forwarder
            // and hot-word observer are all attached here, and a new observer is registered on the
            // shared hot-word list each time this page is built.
            if (isGameTab) {
                // 游戏tab：因为需要显示相关搜索词汇，因此单独处理
                view = LayoutInflater.from(context).inflate(R.layout.layout_search_game_result, null);
                ((SearchGameResultView) view).browserTab.setShowLoadingReload(true);
                ((SearchGameResultView) view).browserTab.setOwerFragment(fragment);

                // 相关衍生搜索词
                ((SearchGameResultView) view).recyclerView.setAdapter(new RecyclerAdapter<>(view.getContext(), searchModel.getHotWords(), R.layout.layout_relation_search_word,
                        SearchTagItemView.class, new RelationWordListener(this)));


                // 监听滚动
                ((SearchGameResultView) view).setOnBrowserScrollListener(new RecyclerScrollForwarder(this));

                // 如果出现了相关搜索词，则显示
                searchModel.getHotWords().registerObserver(new RelationWordObserver(this, view));

            } else {

                BrowserTab browserTab = new BrowserTab(context);
                // This label comes from the list index, tabs.get(position), whereas the game check
                // above compares tab.getPosition().
                browserTab.setTagLabel(tabs.get(position).getAlias());
                browserTab.setShowLoadingReload(true);
                browserTab.setOwerFragment(fragment);
                // 监听滚动事件
                browserTab.setNGWebViewClient(new WebScrollForwarder(this));

                view = browserTab;
            }
        } else {

            BrowserTab browserTab = new BrowserTab(context);
            view = browserTab;
            browserTab.setTagLabel(tabs.get(position).getAlias());
            browserTab.setShowLoadingReload(true);
            browserTab.setOwerFragment(fragment);
            // 监听滚动事件
            browserTab.setNGWebViewClient(new WebScrollForwarder(this));
        }

        return view;
    }

    /**
     * Gets scroll and range events from every page through RecyclerScrollForwarder and
     * WebScrollForwarder; while it is null those events are dropped.
     */
    public OnDataRangeChangedListener scrollListener;
    /**
     * Gets the related word a user taps, through RelationWordListener; while it is null the word
     * is dropped.
     */
    public ResultCallback<String> keywordListener;

    /**
     * Web view client that reports timing statistics: each selected event is logged under
     * "webview_analysis" with the page's original URL, the event code as a string, and the
     * milliseconds since startTime.
     */
    public static final class WebViewStatClient extends UCClient {

        /**
         * Start mark in SystemClock.uptimeMillis units; the elapsed value is only meaningful if
         * the caller took it from that same clock.
         */
        private long startTime;

        public WebViewStatClient(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public final void onWebViewEvent(WebView webView, int what, Object data) {
            super.onWebViewEvent(webView, what, data);
            // Codes 4 to 8 send only the elapsed time, and 9 also sends load stats; for example,
            // event 9 arriving 1200 ms after startTime records k3 = "1200" and k4 = the web view's
            // load stats.
            switch (what) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    Map<String, String> ext = new HashMap<>(1);
                    ext.put("k3", String.valueOf((SystemClock.uptimeMillis() - startTime)));
                    StatManager.getInstance().recordWithMap("webview_analysis", webView.getOriginalUrl(), String.valueOf(what), null, ext);
                    break;
                }
                case 9: {
                    Map<String, String> ext = new HashMap<>(1);
                    ext.put("k3", String.valueOf((SystemClock.uptimeMillis() - startTime)));
                    // The web view must be an NGWebView here, or this cast throws.
                    ext.put("k4", ((NGWebView) webView).getLoadStats());
                    StatManager.getInstance().recordWithMap("webview_analysis", webView.getOriginalUrl(), String.valueOf(what), null, ext);
                    break;
                }
                // Any other event goes only to the superclass.
                default:
                    break;
            }
        }

    }
}
