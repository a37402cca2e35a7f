/*
 * Builds the search landing page from a scroll view holding four sections: history, popular, topic
 * and recommended categories, each bound to its own container. A tapped history word is added to
 * history again, reported with a 1-based position and then passed to the listener the host set. A
 * tapped category opens the sub-category page. Saving history is posted when the page comes to the
 * foreground and cancelled when it goes to the background.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.RecommendCategoryWord;
import cn.brivovia.gamemanager.modules.search.searchviews.RecommendCategoryView;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchHistoryView;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchPopularView;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchTopnicView;
import cn.brivovia.gamemanager.modules.search.searchviews.adapter.KeywordAdapter;
import cn.brivovia.gamemanager.modules.search.searchviews.adapter.RecommendCategoryAdapter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;

/**
 * 搜索主页面
 *
 */
public class SearchHomePageFragment extends BaseBizRootViewFragment {

    /**
     * Package-visible so the controller can add searched keywords straight into history.
     */
    SearchHistoryView historySuggestions;
    SearchPopularView popularView;
    SearchTopnicView topicView;
    RecommendCategoryView recommendView;
    ScrollView suggestionsScrollView;
    /**
     * Set by the controller; while null, taps are only recorded and reported.
     */
    private KeywordAdapter.KeywordClickListener<KeywordInfo> keywordClickListener;

    @Override
    public String getPageName() {
        return "rmss";
    }

    @Override
    public View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_search_main_page, null);
    }

    @Override
    public void initViews() {
        suggestionsScrollView = (ScrollView) findRootView(R.id.suggestions_container);
        initHistorySuggestions();
        initPopularView();
        initTopicView();
        initRecommendView();
    }

    private void initHistorySuggestions() {
        historySuggestions = new SearchHistoryView(findView(R.id.ll_history_suggestions_container));
        // History is loaded before the listener is attached.
        historySuggestions.loadHistory();
        historySuggestions.setListener(new KeywordAdapter.KeywordClickListener<KeywordInfo>() {
            @Override
            public void onItemClick(View v, KeywordInfo item, int position, int subPos) {
                historySuggestions.addKeyword(item);
                // Position is reported 1-based, so the first item is sent as 1; subPos is passed
                // on unchanged.
                SearchStats.reportWordsClick(item, position + 1, subPos);
                if (keywordClickListener != null) {
                    keywordClickListener.onItemClick(v, item, position, subPos);
                }
            }
        });
    }

    @Override
    protected void onForeground() {
        if (historySuggestions != null) {
            // Saving history is posted when the page becomes visible again and cancelled in
            // onBackground.
            historySuggestions.postSave();
        }
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        if (historySuggestions != null) {
            historySuggestions.cancelSave();
        }
        super.onBackground();
    }

    private void initPopularView() {
        popularView = new SearchPopularView(findView(R.id.layout_game));
    }

    private void initTopicView() {
        topicView = new SearchTopnicView(findView(R.id.layput_topic));
    }

    private void initRecommendView() {
        recommendView = new RecommendCategoryView(findView(R.id.ll_recommend_suggestions_container));
        recommendView.setClickListener(new RecommendCategoryAdapter.ItemClickListener<RecommendCategoryWord>() {
            @Override
            public void onItemClick(View view, RecommendCategoryWord item, int position) {
                // 跳转到子分类页面
                Navigation.navigate(PageType.SUB_CATEGORY_CHOICE_CONTENT,
                        new BundleBuilder()
                                .put("title", item.name)
                                .put("category_tag", item.cateTag)
                                .put("category_id", "" + item.cateId)
                                .create());
                SearchStats.reportCategoryClick(item, position + 1);
            }
        });
    }

    public void setKeywordClickListener(KeywordAdapter.KeywordClickListener<KeywordInfo> keywordClickListener) {
        this.keywordClickListener = keywordClickListener;
    }

    @Override
    public String getModuleName() {
        return "ss";
    }
}
