/*
 * Category tab with navigation on the left and a content page on the right. initViews wires the
 * adapter and calls refresh(); the loaded list is handed to the adapter, whose first selection
 * asks the page factory for a page matching the item's type and swaps it into the right container.
 * A category tag from the arguments, or from a later "extra_bundle", is kept until the list is
 * loaded and then turned into a selection. The list returned by getContentList changes with every
 * page switch, so the foreground and background notifications reach the page that is showing.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.EmptyRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.SubTab;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page.BaseCategoryPage;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page.CategoryPageFactory;

public class CategoryTab
        extends SubTab<EmptyRequestParams, CategoryNavigationList, CategoryDataProtocol> {

    private RecyclerView leftListView;

    private FrameLayout rightContainer;

    /**
     * Replaced on each navigation switch; null until the first page is shown.
     */
    private RecyclerView contentList;

    private CategoryNavAdapter navAdapter;

    /**
     * Pending category tag to select; "" means nothing pending.
     */
    private String subCategoryTag;

    public CategoryTab() {
        super(new CategoryDataProtocol());
    }

    @Override
    public RecyclerView getContentList() {
        return contentList;
    }

    @Override
    public void initViews() {
        super.initViews();
        leftListView = findView(MainResources.IdRes.find_game_category_left_list);
        rightContainer = findView(MainResources.IdRes.find_game_category_right_content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 禁用右侧容器的默认焦点高亮效果
            rightContainer.setDefaultFocusHighlightEnabled(false);
        }

        navAdapter = new CategoryNavAdapter();
        leftListView.setLayoutManager(new LinearLayoutManager(getContext()));
        leftListView.setAdapter(navAdapter);
        navAdapter.setOnItemSelectedListener(
                new CategoryNavAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            int position,
                            CategoryNavigationList.Navagation curNav,
                            int oldPosition,
                            CategoryNavigationList.Navagation oldNav) {
                        // The page is chosen by the item's type; if no page is made for it, the
                        // old page stays in the container.
                        BaseCategoryPage pageImpl =
                                CategoryPageFactory.createPage(
                                        getContext(), curNav.getType());
                        if (pageImpl != null) {
                            rightContainer.removeAllViews();

                            ViewGroup page = pageImpl.getStateView();

                            // Pages may be reused, and addView refuses a view that still has a
                            // parent, so the page is first detached from wherever it was.
                            if (page.getParent() instanceof ViewGroup) {
                                ((ViewGroup) page.getParent()).removeView(page);
                            }

                            rightContainer.addView(page);

                            // Updated before switchNavigation so later foreground and background
                            // signals target this page's list.
                            contentList = pageImpl.getRecyclerView();

                            pageImpl.switchNavigation(curNav);
                        }
                    }
                });

        subCategoryTag = BundleArgs.getString(getBundleArguments(), "sub_category_tag", "");

        // Starts the request; its result comes back through onDataLoaded.
        refresh();
    }

    @Override
    protected void onDataLoaded(CategoryNavigationList navigationInfo) {
        handleNavigation(navigationInfo);
    }

    protected void handleNavigation(CategoryNavigationList navigationInfo) {
        if (!navigationInfo.isEmpty()) {
            navAdapter.setData(navigationInfo.getList());
            // A full refresh is needed because setData only redraws the rows it selects.
            navAdapter.notifyDataSetChanged();
            // Runs after setData, so a requested tag overrides the default first-row selection.
            restoreSelectedTag();
        }
    }

    @Override
    protected int getLayoutId() {
        return MainResources.LayoutRes.find_game_subtab_category;
    }

    @Override
    public EmptyRequestParams createRequestParams(CategoryRankTagList.CategoryRankTag tagData) {
        // The category request takes no parameters, so the tag is ignored and a shared empty
        // instance is returned.
        return createEmptyParams(tagData);
    }

    public EmptyRequestParams createEmptyParams(CategoryRankTagList.CategoryRankTag tagData) {
        return EmptyRequestParams.instance();
    }

    @Override
    protected void onForeground() {
        Bundle delayed = BundleArgs.getBundle(getBundleArguments(), "extra_bundle");
        if (delayed != null) {
            // Removed so the delayed tag is applied only once, not on every return to the
            // foreground.
            getBundleArguments().remove("extra_bundle");
            subCategoryTag = BundleArgs.getString(delayed, "sub_category_tag", "");
            restoreSelectedTag();
        }
        // Restoring before super means the attach notifications go to the list of the page just
        // selected.
        super.onForeground();
    }

    private void restoreSelectedTag() {
        if (!TextUtils.isEmpty(subCategoryTag) && navAdapter != null) {
            // With no data yet, the tag is kept so handleNavigation can apply it once the list
            // arrives.
            if (CollectionUtils.isEmpty(navAdapter.getData())) return;
            // The loop does not stop on a match, so if several items share the tag the last one
            // ends up selected.
            for (int i = 0; i < navAdapter.getData().size(); i++) {
                CategoryNavigationList.Navagation nav = navAdapter.getData().get(i);
                if (nav != null && subCategoryTag.equals(nav.getCateTag())) {
                    leftListView.scrollToPosition(i);
                    navAdapter.selectPosition(i);
                }
            }
            // Cleared whether or not a match was found, so an unknown tag is given up after one
            // try.
            subCategoryTag = "";
        }
    }

    @Override
    public String getPageName() {
        return "fl";
    }
}
