/*
 * Hosts the search screen: search bar, suggestion container (history, popular and autocomplete
 * panels) and a result panel loaded as a child fragment. onCreateView builds and wires all of them
 * once and hands a single SearchParams instance to the bar, the autocomplete presenter and the
 * result presenter, so keyword and session changes are seen everywhere. Small listener classes in
 * this package read and change the package-private fields directly. notifyTabsEvent is the shared
 * path for running a search on a chosen word, and interceptsBack turns the first back press into a
 * return to the suggestion view.
 */
package cn.brivovia.search;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.impl.SearchParamsImpl;
import cn.brivovia.search.mvp.base.PresenterProvider;
import cn.brivovia.search.result.SearchResultListener;
import cn.brivovia.search.result.multi.MultiSearchResultView;
import cn.brivovia.search.result.multi.SearchPresenter;
import cn.brivovia.search.searchbar.SearchBarView;
import cn.brivovia.search.searchbar.SearchView;
import cn.brivovia.search.suggestion.SuggestionPanel;
import cn.brivovia.search.suggestion.autocomplete.AutoCompleteWordViewHolder;
import cn.brivovia.search.suggestion.autocomplete.SuggestionPresenter;
import cn.brivovia.search.suggestion.autocomplete.SuggestionView;
import cn.brivovia.search.suggestion.history.HistoryView;
import cn.brivovia.search.suggestion.history.HistoryViewContract;
import cn.brivovia.search.suggestion.popular.PopularSuggestionView;
import cn.brivovia.search.suggestion.popular.PopularView;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一处理搜索事件的展示界面
 */
@RegisteredEvents(value = {"base_biz_refresh_cate_key_word", "base_biz_webview_event_triggered", "search_action_popular_suggestion"})
public class SearchSuggestionFragment extends SingleWebPageFragment {

    // These fields are assigned only in the first onCreateView pass; the listener classes read
    // them directly and expect them to be set.
    SearchView searchBar;
    SuggestionView autoCompletePanel;
    PopularView popularPanel;
    HistoryViewContract historyPanel;
    SearchResultListener resultPanel;
    // Fully qualified because it is a different SuggestionView type from the imported one used for
    // autoCompletePanel.
    cn.brivovia.search.suggestion.SuggestionView suggestionContainer;

    // One shared model; setSessionId and keyword changes made through it are what the presenters
    // see when results or suggestions load.
    SearchParams searchModel;

    // Value of the "from" extra; when it is non-empty, each submitted search is also reported
    // under page key "ss_" + from.
    String from;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are built only while rootView is null, so recreating the view reuses
        // them instead of adding duplicate listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_suggestion_fragment, container, false);
            // getExtras() is used without a null check, so the fragment must be opened with an
            // extras Bundle.
            from = getExtras().getString("from");
            findRootViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
            searchModel = new SearchParamsImpl(getExtras());

            searchBar = new SearchBarView(findRootViewById(R.id.layoutSearchBar));
            // From KitKat on, the bar's height is the toolbar height plus the status bar height,
            // e.g. 144 px + 72 px = 216 px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                findRootViewById(R.id.layoutSearchBar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_height) + UiUtils.getStatusBarHeight(getContext().getResources())));
            }

            searchBar.getPresenter().setModel(searchModel);
            // Both listeners get every text change and submission: this one handles panel
            // visibility, session id, stats and history, and the next one handles the autocomplete
            // list.
            searchBar.addListener(new SearchInputActionListener(this));
            searchBar.addListener(new SearchInputChangeListener(this));

            suggestionContainer = new SuggestionPanel(findRootViewById(R.id.suggestions_container));
            historyPanel = new HistoryView(findRootViewById(R.id.ll_history_suggestions_container));
            historyPanel.setItemClickCallback(new SearchHistoryItemListener(this));
            historyPanel.setOnItemClickListener(new SearchHistoryClearListener(this));

            popularPanel = new PopularSuggestionView(findRootViewById(R.id.ll_popular_suggestions_container));
            popularPanel.setLoadCallback(new SearchDownloadListener(this));

            autoCompletePanel = new AutoCompleteWordViewHolder(findRootViewById(R.id.lv_auto_complete_suggestions));
            ((SuggestionPresenter) ((AutoCompleteWordViewHolder) autoCompletePanel).getPresenter()).searchParams = searchModel;
            autoCompletePanel.setItemListener(new SearchSuggestionItemListener(this));

            // The container is given every panel so it can switch among them; the result panel is
            // added once it exists below.
            suggestionContainer.setHistoryPanel(historyPanel);
            suggestionContainer.setPopularPanel(popularPanel);
            suggestionContainer.setSuggestionList(autoCompletePanel);
            suggestionContainer.setInputPanel(searchBar);

            // The loaded fragment is cast to SearchResultListener and, below, to PresenterProvider
            // with a SearchPresenter, so MultiSearchResultView must provide both.
            resultPanel = (SearchResultListener) loadFragment(MultiSearchResultView.class.getName());
            resultPanel.bindFragment(this, findRootViewById(R.id.result_container), suggestionContainer);
            ((SearchPresenter) ((PresenterProvider) resultPanel).getPresenter()).setSearchParams(searchModel);
            resultPanel.setVisibilityListener(new SearchPanelVisibilityListener(this));
            suggestionContainer.setResultPanel(resultPanel);
            // A keyword passed in through the extras fills the bar and submits a search at once.
            if (!TextUtils.isEmpty(searchModel.getKeyword())) {
                searchBar.setText(searchModel.getKeyword());
                String keyword = searchModel.getKeyword();
                searchModel.isAdWordHint();
                searchBar.submitSearch(keyword);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final boolean interceptsBack() {
        // Back is consumed when autocomplete or the results have content, or the state view shows
        // anything other than CONTENT. For example, with results on screen, the first back returns
        // to the suggestions and sends a message with "bool" = false; the next back falls to the
        // default handling.
        if (autoCompletePanel.hasResults() || resultPanel.hasResults() || (stateView != null && stateView.getState() != NGStateView.ViewState.CONTENT)) {
            setViewState(NGStateView.ViewState.CONTENT);
            suggestionContainer.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.GONE);
            autoCompletePanel.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("bool", false);
            GenericFramework.getInstance().getNavigator().send(BizMessage.create("search_feedback_floatting_window_show_hide", bundle));
            return true;
        }
        return super.interceptsBack();
    }

    // Empty or null names do nothing; any exception along the way is logged and not rethrown, so
    // callers never see it.
    void notifyTabsEvent(String name, String from) {
        try {
            if (!TextUtils.isEmpty(name)) {
                searchBar.setText(name);
                suggestionContainer.setVisibility(View.GONE);
                hideKeyboard();
                // An empty from keeps the current session id; a non-empty from is set before
                // onRefresh, so the refresh sees it.
                if (!TextUtils.isEmpty(from)) {
                    searchModel.setSessionId(from);
                }
                resultPanel.onRefresh();
                autoCompletePanel.hideList();
                // History is updated last, after the refresh and after the autocomplete list is
                // hidden.
                historyPanel.addKeyword(name);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        if ("search_action_popular_suggestion".equals(message.name)) {
            // The keyword is read after notifyTabsEvent, so both stat calls use the model's
            // keyword from after the search started.
            notifyTabsEvent(message.data.getString("keyword"), "other");
            StatManager.getInstance().recordWithSub("btn_search", "ss_rmss", searchModel.getKeyword());
            // The raw record is backtick-separated, e.g. keyword "abc" gives
            // "btn_words`ss_rm`abc`".
            StatManager.getInstance().submit("btn_words`ss_rm`" + searchModel.getKeyword() + "`", true);
        } else if ("base_biz_webview_event_triggered".equals(message.name)) {
            // Only web events of type "js_msg_search_keyword" are handled; others of this name are
            // dropped.
            if (message.data != null && "js_msg_search_keyword".equals(message.data.getString("event_type"))) {
                String eventData = message.data.getString("event_data");
                try {
                    JSONObject dataObj = new JSONObject(eventData);
                    // optString returns "" for missing keys, so a missing keyword does nothing and
                    // a missing from keeps the session id; invalid JSON is ignored.
                    notifyTabsEvent(dataObj.optString("keyword"), dataObj.optString("from"));
                } catch (JSONException ignore) {

                }
            }
        } else {
            // Other registered events, such as "base_biz_refresh_cate_key_word", go to the base
            // class first and then to the autocomplete panel.
            super.onNotify(message);
            autoCompletePanel.handleNotification(message);
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the base pause runs.
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad exposure is tracked again on every resume, not just the first.
        searchBar.trackAdExposure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
