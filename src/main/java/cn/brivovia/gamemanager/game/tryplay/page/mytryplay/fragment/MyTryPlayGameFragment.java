/*
 * Shows the user's try-play games as a paged RecyclerView. loadContent builds the list, adapter
 * and load-more footer, then starts the first load. The first page comes back through
 * RefreshCallback, which replaces the adapter data, and later pages come through the footer's
 * retry hook and LoadMoreCallback, which appends them. The page-level retry button runs loadData
 * again. The adapter field is package-private so these callback classes can write to it, and it
 * stays null until loadContent has run.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.MyTryPlayModel;
import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.viewholder.MyTryPlayGameItemViewHolder;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * 我的试玩 Fragment
 */
public class MyTryPlayGameFragment extends SubListFragment {

    @Override
    public final PagingCallback createModel() {
        return new MyTryPlayModel();
    }

    private RecyclerView recyclerView;
    /**
     * Read and written by RefreshCallback and LoadMoreCallback; null before loadContent.
     */
    RecyclerAdapter<TaggedItem> adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //设置数据加载信息的ui类型
        setLayoutMode(1);
    }

    @Override
    public final int getContentLayout() {
        return R.layout.fragment_my_try_play_game;
    }

    @Override
    public final void loadContent() {
        recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item animations are turned off, so replaced or appended rows appear without animating.
        recyclerView.setItemAnimator(null);
        // The divider has height 1 and the full screen width, in the ffebebeb colour resource.
        DividerDrawable drawable = new DividerDrawable(getContext().getResources().getColor(R.color.color_ffebebeb), DensityUtil.getScreenWidth(getContext()), 1);
        drawable.setBounds(0, 0, DensityUtil.getScreenWidth(getContext()), 1);
        DividerItemDecoration divider = new DividerItemDecoration(drawable, true, false);
        recyclerView.addItemDecoration(divider);

        ViewTypeRegistry<TaggedItem> registry = new ViewTypeRegistry<>(new ItemTypeResolver(this));
        // View type 0 must equal the tag the model forwarders put on each item, or rows find no
        // matching holder. The click listener is handed over as the holder payload.
        registry.registerWithPayload(0, R.layout.layout_my_try_play_game_item, MyTryPlayGameItemViewHolder.class, new ItemClickListener(this));
        adapter = new RecyclerAdapter<>(getContext(), new ArrayList<>(), registry);
        recyclerView.setAdapter(adapter);

        //创建加载更多的footer
        loadMoreView = LoadMoreView.createDefault(adapter, new LoadMoreListener(this));
        setRetryListener(new RetryClickListener(this));

        //开始加载数据
        showLoadingState();
        // The loading state is shown before the request starts, so the page is not blank while it
        // waits.
        loadData();
    }

    @Override
    protected final void setViewState2(ToolBarView toolBar) {
        //ignore
    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // The null check covers a refresh that comes before loadContent has built the list.
        if (null != recyclerView) recyclerView.smoothScrollToPosition(0);
    }

    final void loadData() {
        ((MyTryPlayModel) getModel()).loadData(true, new RefreshCallback(this));
    }

}
