/*
 * Shows the user's reserved games as a paged vertical list. loadContent builds the RecyclerView,
 * its divider, the view-type registry and the adapter, then attaches the load-more footer and the
 * retry handler. It then shows the loading state and requests page one. The page-one result goes
 * through FirstPageCallback, footer retries go through LoadMoreListener, and full-page retries go
 * through RetryClickListener back into refreshData. Each helper reaches back into the
 * package-visible adapter field and getModel().
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.ReserveGameModel;
import cn.brivovia.gamemanager.game.reserve.page.reservelist.viewholder.ReserveGameItemViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * 我的预约
 */
public class ReserveGameListFragment extends SubListFragment {

    private RecyclerView recyclerView;
    /**
     * Package-visible so the callbacks in this package can replace or append data; it stays null
     * until loadContent runs.
     */
    RecyclerAdapter<TaggedItem> adapter;

    @Override
    public final PagingCallback createModel() {
        return new ReserveGameModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    public final int getContentLayout() {
        return R.layout.fragment_reserve_game_list;
    }

    @Override
    public final void loadContent() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        // The divider is a 7dp band in a fixed color that spans the screen width, and its bounds
        // are set explicitly to the same width and height.
        DividerDrawable drawable = new DividerDrawable(getContext().getResources().getColor(R.color.color_f5f5f5), DensityUtil.getScreenWidth(getContext()), DisplayUtil.dipToPx(getContext(), 7.0F));
        drawable.setBounds(0, 0, DensityUtil.getScreenWidth(getContext()), DisplayUtil.dipToPx(getContext(), 7.0F));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                drawable,
                false,
                false));

        // Types come from each item's tag. Only type 0 is registered, with the row layout, its
        // holder and the click callback as payload, so items with any other tag have no registered
        // layout.
        ViewTypeRegistry<TaggedItem> viewTypeRegistry = new ViewTypeRegistry<>(new ItemTypeResolver(this));
        viewTypeRegistry.registerWithPayload(0, R.layout.layout_reserve_game_item, ReserveGameItemViewHolder.class, new ReserveGameClickListener(this));
        // The adapter starts with an empty list; data arrives only through the page callbacks.
        adapter = new RecyclerAdapter<>(getContext(), new ArrayList<TaggedItem>(), viewTypeRegistry);

        recyclerView.setAdapter(adapter);
        //loading more
        loadMoreView = LoadMoreView.createDefault(adapter, new LoadMoreListener(this));
        //retry
        setRetryListener(new RetryClickListener(this));
        //loading
        showLoadingState();
        // Requests page one with a forced network fetch. The loading state set just before stays
        // until FirstPageCallback replaces it.
        refreshData();
    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // recyclerView is assigned only in loadContent, so the null check covers calls that arrive
        // before the content is loaded.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Shared by the initial load and the full-page retry. It resets the model to page 1 and routes
     * the result to FirstPageCallback, which replaces any items already shown.
     */
    final void refreshData() {
        ((ReserveGameModel) getModel()).loadData(true, new FirstPageCallback(this));
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a show event every time the fragment becomes visible to the user, not only the
        // first time.
        if (isVisibleToUser) {
            StatManager.getInstance().recordWithThree("block_show", "xy_yy", null, null);
        }
    }
}
