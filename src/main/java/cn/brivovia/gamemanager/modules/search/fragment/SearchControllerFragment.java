/*
 * Hosts the search screen and switches between three child pages, each in its own container: a
 * home page of history and suggestions, an auto-complete list and a tabbed result page. A page is
 * shown by hiding the other two in one transaction. Typing in the search bar drives the
 * auto-complete page. Submitting a query, tapping a suggestion or history word, or receiving a
 * "js_msg_search_keyword" notification all end in showResultPage. The fragmentArguments bundle is
 * the shared state: saveKeywordToArgs writes each chosen keyword into it, and buildFragmentArgs
 * copies its fields into new bundles for the child pages. The suppressNextChange and
 * showingResults flags steer how text changes and back presses are handled.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.pojo.AutoCompleteWord;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.RecommendKeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.SearchFilterKeyWord;
import cn.brivovia.gamemanager.modules.search.searchviews.AutoCompleteItemView;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchHistory;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchInputView;
import cn.brivovia.gamemanager.modules.search.searchviews.adapter.KeywordAdapter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;

/**
 * 搜索路由容器
 *
 */
@NotifyEvent(value = "js_msg_search_keyword")
public class SearchControllerFragment extends BaseBizRootViewFragment {

    /**
     * Wraps the search bar layout; its listener is where typing, submitting and the back arrow
     * enter this controller.
     */
    private SearchInputView searchBar;

    /**
     * Tab the result page opens on. parseForumParams first reads it from "tab_index", and a launch
     * with a keyword overwrites it with "initTabAlias".
     */
    private int tabIndex;
    /**
     * Query fragment such as "&fid=12&forumName=abc" built from the board arguments and placed at
     * the start of every result page's params.
     */
    private String forumParams = "";

    /**
     * Latest keyword reported by the search bar, used to highlight the matching part of each
     * auto-complete item.
     */
    private String currentKeyword;

    private SearchAutoCompleteFragment autoCompleteFragment;
    private SearchHomePageFragment homePageFragment;
    private SearchMultiResultFragment multiResultFragment;

    /**
     * This fragment's own argument bundle, rewritten whenever the keyword changes. It is null
     * until initViews runs, and buildFragmentArgs returns null in that case.
     */
    private Bundle fragmentArguments;
    /**
     * Set just before code calls setText, so that the onTextChanged it triggers is consumed (flag
     * reset, nothing else done) instead of opening auto-complete.
     */
    private boolean suppressNextChange;
    /**
     * True from the first showResultFragment until showHomeFragment runs; back presses and an
     * emptied box use it to choose between results and home.
     */
    private boolean showingResults;

    @Override
    public View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_search_controller, null);
    }

    @Override
    public void initViews() {
        // Must run before any search so that forumParams and tabIndex are ready, and initSearchBar
        // must run before searchBar.setText below.
        parseForumParams();

        initSearchBar();

        fragmentArguments = getBundleArguments();
        String keyword = fragmentArguments.getString("keyword");

        if (!TextUtils.isEmpty(keyword)) {
            int tabAlias = fragmentArguments.getInt("initTabAlias");
            String from = fragmentArguments.getString("from", "other");
            // 有关键词搜索
            suppressNextChange = true;
            // The flag set just above makes this setText skip auto-complete, so a launch with a
            // keyword goes straight to results.
            searchBar.setText(keyword);
            tabIndex = tabAlias;
            SearchHistory.getInstance().add(keyword);
            KeywordInfo info = new KeywordInfo(keyword, from);
            searchWithTab(info, tabIndex);
        } else {
            // 无关键词搜索
            if (TextUtils.isEmpty(fragmentArguments.getString("query_id"))) {
                // Gives the session a query id for stats, generated only when the caller supplied
                // none.
                fragmentArguments.putString("query_id", SearchStats.generateUuid());
            }
            // 搜索推荐词,如果存在将其作为默认搜索词
            String recommendText = fragmentArguments.getString("recommend_keyword_text");
            if (!TextUtils.isEmpty(recommendText)) {
                // The recommended word seeds the shared keyword args as an "ad" keyword, so the
                // home page receives it through buildFragmentArgs.
                fragmentArguments.putString("keyword", recommendText);
                fragmentArguments.putString("keyword_type", "ad");
                fragmentArguments.putString("recid", "recId");
            }
            showHomePage();
        }
    }

    /**
     * Builds a new auto-complete page on each call, wires its item rendering and clicks, stores
     * the keyword and attaches the page on the UI thread. onTextChanged calls it only when no
     * auto-complete page is added; otherwise the existing page gets scheduleAutoComplete.
     */
    private void showAutoComplete(KeywordInfo keyword) {
        autoCompleteFragment = new SearchAutoCompleteFragment();
        autoCompleteFragment.setItemListener(new AutoCompleteItemView.ItemClickListener<AutoCompleteWord>() {
            @Override
            public void onItemClick(View v, AutoCompleteWord item, int position) {

            }

            @Override
            public Spannable getSpannable(AutoCompleteWord word, int position) {
                // A null name is rendered as an empty string, and the whole name gets the accent
                // color before the current keyword is highlighted in it.
                String name = word.name == null ? "" : word.name;
                String currentKeyword = getCurrentKeyword();
                TouchSpanBuilder touchSpanBuilder = new TouchSpanBuilder(getContext())
                        .append((CharSequence) name)
                        .setColor(R.color.color_fff67b29);
                touchSpanBuilder.highlight(currentKeyword);
                return touchSpanBuilder.build();
            }

            @Override
            public void onWordClick(View view, AutoCompleteWord item, int position) {
                // Suppresses the change that setText causes, so choosing a word does not reopen
                // auto-complete.
                suppressNextChange = true;
                searchBar.setText(item.name);
                searchBar.clearInputFocus();
                //将点击的联想词保存到参数和历史中
                KeywordInfo info = new KeywordInfo(item.name, "associate", item.queryId);
                info.setRecId(item.recId);
                saveKeywordToArgs(info);
                if (homePageFragment != null && homePageFragment.historySuggestions != null) {
                    homePageFragment.historySuggestions.addKeyword(info);
                }
                //来源类型为2时直接定位到第二个tab
                if (item.wordSourceType == 2) {
                    searchWithTab(info, 1);
                } else {
                    searchWithKeyword(info);
                }
            }
        });
        // Stored before buildFragmentArgs so the new page is built with this keyword.
        saveKeywordToArgs(keyword);

        autoCompleteFragment.setBundleArguments(buildFragmentArgs());
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after this fragment has been detached; in that case the
                // transaction is skipped.
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.search_auto_complete, autoCompleteFragment).commitAllowingStateLoss();
                }
            }
        });
    }

    private String getCurrentKeyword() {
        return currentKeyword;
    }

    /**
     * Creates a new home page with the current args and puts it in the home container. A tapped
     * word fills the bar without triggering auto-complete, drops focus and searches on the current
     * tabIndex.
     */
    private void showHomePage() {
        homePageFragment = new SearchHomePageFragment();
        homePageFragment.setBundleArguments(buildFragmentArgs());
        getChildFragmentManager().beginTransaction().replace(R.id.search_home_page, homePageFragment).commitAllowingStateLoss();
        homePageFragment.setKeywordClickListener(new KeywordAdapter.KeywordClickListener<KeywordInfo>() {
            @Override
            public void onItemClick(View view, KeywordInfo keywordInfo, int pos, int subPos) {
                suppressNextChange = true;
                searchBar.setText(keywordInfo.getKeyword());
                searchBar.clearInputFocus();
                searchWithKeyword(keywordInfo);
            }
        });
    }

    @Override
    public boolean goBack() {
        if (autoCompleteFragment != null && !autoCompleteFragment.isHidden()) {
            if (showingResults) {
                showResultFragment();
            } else {
                showHomeFragment();
            }
            return true;
        }
        if (multiResultFragment != null && !multiResultFragment.isHidden()) {
            showHomeFragment();
            return true;
        }
        Framework.getInstance().getEnvironment().sendNotification(Notification.make("home_recomend_keyword_change"));
        return super.goBack();
    }

    /**
     * Example: board_id "12" and board_name "abc" give "&fid=12&forumName=abc", and with neither
     * present forumParams is "". Also reads the starting tab.
     */
    private void parseForumParams() {
        String boardId = BundleArgs.getString(getBundleArguments(), "board_id");
        String boardName = BundleArgs.getString(getBundleArguments(), "board_name");

        tabIndex = BundleArgs.getInt(getBundleArguments(), "tab_index");

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(boardId)) {
            sb.append("&fid=").append(boardId);
        }
        if (!TextUtils.isEmpty(boardName)) {
            sb.append("&forumName=").append(boardName);
        }
        forumParams = sb.toString();
    }

    private void initSearchBar() {

        /*
         *从Bundle里获取推荐词
         */
        String recommendText = getBundleArguments().getString("recommend_keyword_text");

        searchBar = new SearchInputView(findView(R.id.layoutSearchBar));
        // Shows the bar with the recommended text from the arguments, which may be absent.
        searchBar.show(recommendText);
        searchBar.addListener(new SearchInputView.SearchInputListener() {

            @Override
            public void onTextChanged(KeywordInfo text) {
                // Consumes exactly one change after a setText done by code.
                if (suppressNextChange) {
                    suppressNextChange = false;
                    return;
                }
                if (text != null) {
                    currentKeyword = text.getKeyword();
                }
                // An emptied box first returns to results or home. The text is still passed to
                // auto-complete below, but the auto-complete page is only brought forward for
                // non-empty text.
                if (text.isEmpty()) {
                    //文本框为空，则显示之前的结果或主页
                    if (showingResults) {
                        showResultFragment();
                    } else {
                        showHomeFragment();
                    }
                }
                if (autoCompleteFragment != null && autoCompleteFragment.isAdded()) {
                    autoCompleteFragment.scheduleAutoComplete(text);
                } else {
                    //一进入搜索，是展示热词的，这里到了输入则不展示热词
                    showAutoComplete(text);
                }
                if (text != null && !text.isEmpty()) {
                    showAutoCompleteFragment();
                }
            }

            @Override
            public void onSearch(EditText query, RecommendKeywordInfo recommendKeyword) {
                // Trimmed, so input made only of whitespace counts as empty and falls through to
                // the recommended word or the toast.
                String inputValue = query.getText().toString().trim();

                /*
                 * 输入0字符,有推荐词，使用推荐词作为搜索词
                 */
                if (inputValue.length() == 0 && recommendKeyword != null) {
                    BackgroundHelper.hideKeyboard(getActivity(), query.getWindowToken());
                    query.setText(recommendKeyword.adWord);
                    // The recommended word becomes the search, with recId and admId attached;
                    // admId is turned into a string, so 42 becomes "42". Its source is changed to
                    // "ad" only after the history call.
                    KeywordInfo info = new KeywordInfo(recommendKeyword.adWord, "history");
                    info.setRecId(recommendKeyword.recId);
                    info.setResourceId(recommendKeyword.admId + "");
                    if (homePageFragment != null && homePageFragment.historySuggestions != null) {
                        homePageFragment.historySuggestions.addKeyword(info);
                    }
                    info.setFrom("ad");
                    searchWithKeyword(info);
                }
                /*
                 * 有输入内容
                 */
                else if (inputValue.length() > 0) {
                    BackgroundHelper.hideKeyboard(getActivity(), query.getWindowToken());
                    if (homePageFragment != null && homePageFragment.historySuggestions != null) {
                        homePageFragment.historySuggestions.addKeyword(new KeywordInfo(inputValue, "history"));
                    }
                    // History receives its own entry marked "history", while the search itself is
                    // marked "normal".
                    KeywordInfo info = new KeywordInfo(inputValue, "normal");
                    searchWithKeyword(info);
                } else {
                    // 输入0字符,无推荐词，提示输入为空
                    ToastUtil.showToast(R.string.search_empty_toast);
                }
            }

            @Override
            public void onBackClick() {
                // The bar's back arrow goes through the same back handling as the system back key.
                onBackPressed();
            }

            @Override
            public void onKeywordSelected(KeywordInfo keywordInfo) {
            }
        });
    }

    /**
     * Searches on the current tabIndex; searchWithTab forces a given tab instead. Both pass an
     * empty ext.
     */
    private void searchWithKeyword(final KeywordInfo keyword) {
        searchWithTab(keyword, tabIndex);
    }

    private void searchWithTab(final KeywordInfo keyword, int tabAlias) {
        showResultPage(keyword, tabAlias, "");
    }

    /**
     * Stores the keyword, then builds params from forumParams plus an optional ext: "&fid=12" with
     * ext "x" gives "&fid=12&ext=x". A missing or detached result page is recreated with these
     * values as its arguments; an attached one is updated in place. The force flag is
     * showingResults, so it is false when coming from home and true when results are already
     * showing.
     */
    private void showResultPage(KeywordInfo keyword, int tabAlias, String ext) {
        saveKeywordToArgs(keyword);
        StringBuilder paramsBuilder = new StringBuilder(forumParams);
        if (!TextUtils.isEmpty(ext)) {
            paramsBuilder.append("&ext=").append(ext);
        }

        if (multiResultFragment == null || !multiResultFragment.isAdded()) {
            multiResultFragment = new SearchMultiResultFragment();
            Bundle args = SearchStats.toBundle(keyword);
            args.putInt("tab_index", tabAlias);
            args.putString("params", paramsBuilder.toString());
            args.putBoolean("is_force_update", showingResults);
            multiResultFragment.setBundleArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.search_result, multiResultFragment).commitAllowingStateLoss();
        } else {
            multiResultFragment.updateResults(keyword, tabAlias, paramsBuilder.toString(), showingResults);
        }
        showResultFragment();
    }

    private void showResultFragment() {
        showingResults = true;
        // A page that is already added gets a fresh copy of the shared arguments, while a page
        // just created keeps the arguments it was built with. The switch below covers only pages
        // that are still added, which is why each one is checked with isAdded first.
        if (multiResultFragment.isAdded()) {
            multiResultFragment.setBundleArguments(buildFragmentArgs());
        }
        // One transaction hides the other two pages and shows results, so only one page is visible
        // at a time.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        if (autoCompleteFragment != null && autoCompleteFragment.isAdded()) {
            t.hide(autoCompleteFragment);
        }
        if (homePageFragment != null && homePageFragment.isAdded()) {
            t.hide(homePageFragment);
        }
        if (multiResultFragment != null && multiResultFragment.isAdded()) {
            t.show(multiResultFragment);
        }
        t.commitAllowingStateLoss();
    }

    /**
     * Recreates the home page if none exists, clears showingResults, refreshes its args and makes
     * it the only visible page.
     */
    private void showHomeFragment() {
        if (homePageFragment == null) {
            showHomePage();
        }
        showingResults = false;
        homePageFragment.setBundleArguments(buildFragmentArgs());
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        if (autoCompleteFragment != null && autoCompleteFragment.isAdded()) {
            t.hide(autoCompleteFragment);
        }
        if (multiResultFragment != null && multiResultFragment.isAdded()) {
            t.hide(multiResultFragment);
        }
        if (homePageFragment != null && homePageFragment.isAdded()) {
            t.show(homePageFragment);
        }
        t.commitAllowingStateLoss();
    }

    /**
     * Does nothing once the host is detached. It expects autoCompleteFragment to be set, which
     * onTextChanged ensures by calling showAutoComplete first. Commits run later, so a page just
     * replaced may not report isAdded yet; the replace itself still places it in its container.
     */
    private void showAutoCompleteFragment() {
        if (!isAdded()) {
            return;
        }
        if (!autoCompleteFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.search_auto_complete, autoCompleteFragment).commitAllowingStateLoss();
        }
        autoCompleteFragment.setBundleArguments(buildFragmentArgs());
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        if (homePageFragment != null && homePageFragment.isAdded()) {
            t.hide(homePageFragment);
        }
        if (multiResultFragment != null && multiResultFragment.isAdded()) {
            t.hide(multiResultFragment);
        }
        if (autoCompleteFragment != null && autoCompleteFragment.isAdded()) {
            t.show(autoCompleteFragment);
        }
        t.commitAllowingStateLoss();
    }

    private void saveKeywordToArgs(KeywordInfo keyword) {
        // Null leaves the args untouched; otherwise all four keys are overwritten, including with
        // null values.
        if (keyword == null) {
            return;
        }
        fragmentArguments.putString("query_id", keyword.getQueryId());
        fragmentArguments.putString("keyword", keyword.getKeyword());
        fragmentArguments.putString("keyword_type", keyword.getFrom());
        fragmentArguments.putString("recid", keyword.getRecId());
    }

    /**
     * Copies the five keys into a new bundle so child pages never hold the mutable shared one. A
     * missing tab_index is copied as 0.
     */
    private Bundle buildFragmentArgs() {
        if (fragmentArguments == null) {
            return null;
        }

        return new BundleBuilder()
                .put("query_id", fragmentArguments.getString("query_id"))
                .put("keyword", fragmentArguments.getString("keyword"))
                .put("keyword_type", fragmentArguments.getString("keyword_type"))
                .put("recid", fragmentArguments.getString("recid"))
                .put("tab_index", fragmentArguments.getInt("tab_index"))
                .create();
    }

    @Override
    public void onNotify(final Notification notification) {
        super.onNotify(notification);

        if ("js_msg_search_keyword".equals(notification.messageName)) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String data = BundleArgs.getString(notification.bundleData, "data");
                    try {
                        SearchFilterKeyWord searchKeyWord = JsonUtils.parseObject(data, SearchFilterKeyWord.class);
                        if (!TextUtils.isEmpty(searchKeyWord.keyword)) {
                            searchBar.setText(searchKeyWord.keyword);

                            KeywordInfo keywordInfo = new KeywordInfo(searchKeyWord.keyword, searchKeyWord.keyword_type,
                                    searchKeyWord.queryId);
                            showResultPage(keywordInfo, tabIndex, searchKeyWord.ext);
                        }
                    } catch (Exception e) {
                        StatLogger.NgLog.error(e);
                    }
                }
            });
        }
    }
}
