/*
 * Game search screen for the forum. onCreateView builds the views only while rootView is null and
 * reads the extras. A search_type of 1 hides the search bar, shows the title and lists one game;
 * any other value shows the normal search bar and tip. A SearchBarView and an
 * AutoCompleteSuggestionView share one SearchParamsImpl model and are joined by a SuggestionPanel.
 * Listener classes that receive this fragment handle the back button, text, input and item events.
 * If the model already carries a keyword, the search is submitted at once.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.impl.SearchParamsImpl;
import cn.brivovia.search.searchbar.SearchBarView;
import cn.brivovia.search.searchbar.SearchView;
import cn.brivovia.search.suggestion.SuggestionPanel;
import cn.brivovia.search.suggestion.autocomplete.AutoCompleteSuggestionView;
import cn.brivovia.search.suggestion.autocomplete.SuggestionPresenter2;
import cn.brivovia.search.suggestion.autocomplete.SuggestionView;

import java.util.ArrayList;

import elritia.wk.R;

public class ForumSearchGameFragment extends BaseFragmentWrapper {
    private int searchType;
    private String keyword;
    SearchView searchBar;
    SuggestionView suggestionList;
    SuggestionPanel suggestionsController;
    ProgressBar progressBar;
    TextView tipView;
    private TextView titleView;
    private Game game;
    private SearchParams searchModel;
    private int gameId;
    private LinearLayout searchLayout;

    @Override
    public final String getAlias() {
        return "bbs";
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built and wired only on the first call; later calls skip straight to the
        // parent's onCreateView.
        if (null == rootView) {

            rootView = inflater.inflate(R.layout.forum_search_game_fragment, container, false);
            searchLayout = (LinearLayout) findRootViewById(R.id.lySearch);
            titleView = (TextView) findRootViewById(R.id.toolbarTitle);
            tipView = (TextView) findRootViewById(R.id.tip);

            progressBar = (ProgressBar) findRootViewById(R.id.loading_view);
            // The progress bar starts hidden; it is shown only while a game detail request is in
            // flight.
            progressBar.setVisibility(View.GONE);

            Bundle bundle = getExtras();
            if (bundle != null) {
                // The "from" extra is stored as keyword.
                keyword = bundle.getString("from");
                searchType = bundle.getInt("search_type", 0);
                // The game object and its id are read only in mode 1.
                if (searchType == 1) {
                    game = bundle.getParcelable("bundle_data");
                    gameId = bundle.getInt("game_id");
                }

            }
            findRootViewById(R.id.btnBack).setOnClickListener(new SearchGameClickListener(this));

            // The model is built from the same extras and reads its own keys, including the
            // keyword checked at the end of this method.
            searchModel = new SearchParamsImpl(getExtras());

            searchBar = new SearchBarView(findRootViewById(R.id.layoutSearchBar), SearchBarView.MODE_EXTRA);
            // From KitKat on, the bar's height is the status bar plus the toolbar: a 72 px status
            // bar and 144 px toolbar give 216 px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.getStatusBarHeight(getContext().getResources()) + getContext().getResources()
                        .getDimensionPixelSize(R.dimen.toolbar_height));
                findRootViewById(R.id.layoutSearchBar).setLayoutParams(lp);
            }
            searchBar.getPresenter().setModel(searchModel);
            searchBar.addListener(new SearchGameTextListener(this));
            searchBar.addListener(new SearchGameInputListener(this));

            suggestionsController = new SuggestionPanel(findRootViewById(R.id.suggestions_container));
            // The suggestion view shares the search model, uses the progress bar as its empty view
            // and takes history ids from the "list" extra, which is null when that key or the
            // whole bundle is missing.
            suggestionList = new AutoCompleteSuggestionView(findRootViewById(R.id.lv_auto_complete_suggestions));
            ((SuggestionPresenter2) ((AutoCompleteSuggestionView) suggestionList).getPresenter()).model = searchModel;
            ((AutoCompleteSuggestionView) suggestionList).setEmptyView(progressBar);
            // Read from the same extras bundle; missing extras give no history list, as a missing key does.
            ArrayList<Integer> list = bundle != null ? bundle.getIntegerArrayList("list") : null;
            ((AutoCompleteSuggestionView) suggestionList).setHistoryIds(list);

            // Mode 1 shows a single game in place of free search.
            if (searchType == 1) {
                searchLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                if (game != null) {
                    ((AutoCompleteSuggestionView) suggestionList).addGameSuggestion(game);
                    ((AutoCompleteSuggestionView) suggestionList).addTextHeader(getString(R.string.forum_search_game_tip));
                } else if (gameId > 0) {
                    // Without a passed game but with a positive id, the game is fetched and the
                    // spinner shows until SearchGameRequestListener receives the reply; with
                    // neither, the list stays empty.
                    progressBar.setVisibility(View.VISIBLE);
                    NetworkRequestManager.getInstance().execute(ApiRequests.getGameDetail(String.valueOf(gameId), false),
                            new SearchGameRequestListener(this));
                }
            } else {
                // Normal mode: search bar and tip visible, no spinner.
                searchLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            // Selections in the suggestion list go to a listener bound to this fragment.
            suggestionList.setItemListener(new SearchGameItemListener(this));

            // The panel needs both the list and the input bar to coordinate them.
            suggestionsController.setSuggestionList(suggestionList);
            suggestionsController.setInputPanel(searchBar);

            // A keyword already present in the extras is put into the bar and submitted
            // immediately, so the results show on first display.
            if (!TextUtils.isEmpty(searchModel.getKeyword())) {
                searchBar.setText(searchModel.getKeyword());
                String searchKeyword = searchModel.getKeyword();
                searchModel.isAdWordHint();
                searchBar.submitSearch(searchKeyword);
            }


        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onPause() {
        // The keyboard is hidden before the parent pauses.
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad exposure is tracked on every resume; searchBar is created in onCreateView, which runs
        // before the fragment first resumes.
        searchBar.trackAdExposure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
