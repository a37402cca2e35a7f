/*
 * Forwards toolbar actions on the game detail page to the page. Search opens the search suggestion
 * screen with a recommended keyword, and back hides the keyboard and defers to the page's back
 * handling. Title click refreshes the current web tab and shows the header, and more opens the
 * share menu. The listener reads and changes the page's pager, adapter and tab container directly,
 * so those must be set up before the toolbar is clicked.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ShareManager;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.search.SearchSuggestionFragment;

final class GameDetailToolBarListener extends ToolBarActionAdapter {
    final SubGameDetailNativePage page;
    final LightSubToolBar toolBar;

    GameDetailToolBarListener(SubGameDetailNativePage subGameDetailNativePage, LightSubToolBar lightSubToolBar) {
        super();
        this.page = subGameDetailNativePage;
        this.toolBar = lightSubToolBar;
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        // Fetches the recommended keyword object synchronously from the search module through a
        // framework message, and passes it on as is.
        RecommendKeywordInfo recommendKeywordInfo = (RecommendKeywordInfo) GenericFramework.getInstance().getEnvironment().sendMessageSync("search_get_recommend_obj_by_keyword", bundle).getParcelable("search_recommend_keyword_obj");
        Bundle searchArgs = new Bundle();
        searchArgs.putParcelable("recommend_keyword_info", recommendKeywordInfo);
        searchArgs.putString("init_tab_alias", "game");
        searchArgs.putString("from", "zq");
        searchArgs.putInt("fid", this.page.gameForumFid);
        this.page.startFragment(SearchSuggestionFragment.class, searchArgs);
        StatManager.getInstance().recordArgs("btn_enterss", "yxzq");
    }

    @Override
    public final void onBackClick() {
        // The keyboard is hidden first, using the pager's window token, before the page handles
        // the back press.
        DensityUtil.hideSoftInput(this.page.getContext(), this.page.mViewPager.getWindowToken());
        this.page.handleBackPress();
    }

    @Override
    public final void onTitleClick() {
        // Acts only when canContentRefresh returns false. The current pager item is cast to
        // WebTabPage; a null item skips the refresh and the padding reset but still shows the
        // header.
        if (!this.page.canContentRefresh()) {
            int currentIndex = this.page.mViewPager.getCurrentItem();
            StatManager.getInstance().recordWithMap("bar_top", "bksy_all", "", "", this.page.statInfo.anMap);
            WebTabPage webTabPage = (WebTabPage) this.page.pagerAdapter.getItem(currentIndex);
            if (webTabPage != null) {
                webTabPage.refresh4();
                if (this.page.tabContainer != null) {
                    this.page.tabContainer.setPadding(0, 0, 0, 0);
                }
            }
            SubGameDetailNativePage.toggleHeader(this.page, true);
        }
    }

    @Override
    public final void onMoreClick() {
        ShareManager.getInstance().showMoreMenu(this.page.getContext(), this.toolBar, "zq", this.page.getTitleBar(), this.page.getTitleMenuItems());
    }
}
