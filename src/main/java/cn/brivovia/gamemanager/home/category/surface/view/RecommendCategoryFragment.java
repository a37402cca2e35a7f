/*
 * Shows the recommended-category list as a sub-list page. createModel supplies a
 * RecommendCategoryDataSource, and loadContent builds the recycler view, registers the two row
 * layouts and starts the first load. First-page results go through
 * RecommendCategoryFirstPageCallback, and further pages go through LoadMoreListener and
 * RecommendCategoryMoreCallback. A full-page retry runs loadData again through
 * ReloadClickListener.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.home.category.surface.model.RecommendCategoryDataSource;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

import elritia.wk.R;

public class RecommendCategoryFragment extends SubListFragment {

    private RecyclerView recyclerView;
    /**
     * Package-visible so the page callbacks can replace or append its rows; it stays null until
     * loadContent runs.
     */
    RecyclerAdapter<TaggedItem> adapter;

    @Override
    public final PagingCallback createModel() {
        return new RecommendCategoryDataSource();
    }

    @Override
    public final int getContentLayout() {
        return R.layout.layout_fagment_recommend_category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageMode(1);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public final void loadContent() {
        // loadContent is what sets recyclerView, so getRecyclerView returns null before it runs.
        this.recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With the item animator removed, replacing or appending rows does not animate.
        this.recyclerView.setItemAnimator(null);
        this.rootView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        ViewTypeRegistry.PositionFinder itemTypeSelector = new ItemTypeSelector(this);
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry(itemTypeSelector);
        // view type 0: two ad entries side by side, view type 1: a category with its games
        viewTypeRegistry.register(0, R.layout.layout_recommend_category_normal, RecommendCategoryNormalViewHolder.class);
        viewTypeRegistry.register(1, R.layout.layout_recommend_category_games, RecommendCategoryGamesViewHolder.class);
        // The adapter starts with an empty list; rows arrive only through the page callbacks.
        this.adapter = new RecyclerAdapter(getContext(), new ArrayList(), viewTypeRegistry);
        this.recyclerView.setAdapter(this.adapter);
        // loadMoreView is a base-class field; the footer is built for this adapter, with
        // LoadMoreListener as its retry.
        this.loadMoreView = LoadMoreView.createWithNoMore(this.adapter, new LoadMoreListener(this));
        setRetryListener(new ReloadClickListener(this));
        // The loading state is shown before the request starts, so the first-page callback
        // replaces it with content, empty or error.
        showLoadingState();
        loadData();
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {
    }

    @Override
    public final void scrollToTop() {
        super.scrollToTop();
        // The null check covers a call made before loadContent has set the recycler view.
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Both the initial load in loadContent and the error-page retry in ReloadClickListener come
     * through here, always with the first-page callback.
     */
    final void loadData() {
        ((RecommendCategoryDataSource) getModel()).loadData(true, new RecommendCategoryFirstPageCallback(this));
    }
}
