/*
 * Shows a navigation's choice list in its own recycler view, loaded through CategoryChoiceLoader.
 * Each CategoryChoice is turned into a list item by ChoiceItemFactory, and choices it rejects are
 * skipped. The first page replaces the list and later pages are added to its end. A load-more
 * retry requests the next page for the current navigation.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestCategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameAdapter;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice.CategoryChoiceLoader;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice.FindGameCategoryChoiceRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryChoicePage extends BaseCategoryPage<RequestCategoryChoiceList, CategoryChoiceList, CategoryChoiceLoader> {

    /**
     * The same object as the base rootView, cast once so the list-specific methods can be used.
     */
    private FindGameCategoryChoiceRecyclerView choiceRecyclerView;

    public CategoryChoicePage(Context context) {
        super(new FindGameCategoryChoiceRecyclerView(context), new CategoryChoiceLoader());
        choiceRecyclerView = (FindGameCategoryChoiceRecyclerView) getRootView2();
        // The footer returned by enableLoadMore is stored in the base field, which turns on the
        // paging branches of BaseCategoryPage.
        loadMoreView = ((FindGameAdapter) choiceRecyclerView.getAdapter()).enableLoadMore(new OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage(navigation);
            }
        });
    }
    
    @Override
    public RecyclerView getRecyclerView() {
        return choiceRecyclerView;
    }

    protected void showChoices(CategoryChoiceList pojo) {
        List<AbsFindGameItemData> gameItems = toItems(pojo);
        choiceRecyclerView.setData(gameItems);
    }

    /**
     * Null or empty input gives an immutable empty list. Otherwise choices are mapped in order and
     * null results are dropped; for example, three choices where one has no sub-categories give
     * two items.
     */
    private List<AbsFindGameItemData> toItems(CategoryChoiceList pojo) {
        if (pojo == null || pojo.isEmpty()) {
            return Collections.emptyList();
        }
        
        List<AbsFindGameItemData> gameItems = new ArrayList<AbsFindGameItemData>(pojo.getList().size());
        
        for (CategoryChoiceList.CategoryChoice choice : pojo.getList()) {
            AbsFindGameItemData item = ChoiceItemFactory.createItem(choice);
            if (item != null) {
                gameItems.add(item);
            }
        }
        return gameItems;
    }
    
    protected void appendChoices(CategoryChoiceList pojo) {
        // Calls the base no-op, then converts the new page and adds it after the existing items.
        super.appendData(pojo);
        
        List<AbsFindGameItemData> gameItems = toItems(pojo);
        choiceRecyclerView.addData(gameItems);
    }

    protected RequestCategoryChoiceList buildRequest() {
        // Every request is built with the same fixed argument, 6, and does not use the current
        // navigation.
        return new RequestCategoryChoiceList(6);
    }

    @Override
    protected void bindData(CategoryChoiceList pojo) {
        showChoices(pojo);
    }

    @Override
    protected RequestCategoryChoiceList createRequestParams() {
        return buildRequest();
    }

    @Override
    protected void appendData(CategoryChoiceList pojo) {
        appendChoices(pojo);
    }
}
