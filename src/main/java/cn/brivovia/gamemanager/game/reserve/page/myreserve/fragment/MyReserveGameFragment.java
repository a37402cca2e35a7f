package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.MyReserveGameModel;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder.MyReserveGameExtendItemViewHolder;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder.MyReserveGameExtendMoreViewHolder;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder.MyReserveGameItemDivider;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder.MyReserveGameItemViewHolder;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.util.DensityUtil;
import elritia.wk.R;

import java.util.ArrayList;

public class MyReserveGameFragment extends SubListFragment {
    com.norrirel.adapter.b<com.norrirel.adapter.a.g> adapter;
    private RecyclerView recyclerView;

    @Override
    protected final PagingCallback createModel() {
        return new MyReserveGameModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_my_reserve_game;
    }

    @Override
    public final void initView() {
        this.recyclerView = (RecyclerView) findView(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setItemAnimator(null);
        DividerDrawable divider = new DividerDrawable(getContext().getResources().getColor(R.color.color_ffebebeb), DensityUtil.getScreenWidth(getContext()), 1);
        divider.setBounds(0, 0, DensityUtil.getScreenWidth(getContext()), 1);
        com.norrirel.adapter.viewholder.e<com.norrirel.adapter.a.g> registry = new com.norrirel.adapter.viewholder.e<>(new MyReserveGameItemTypeProvider(this));
        registry.a(0, R.layout.layout_my_reserve_game_item, MyReserveGameItemViewHolder.class, new MyReserveGameItemClickListener(this));
        registry.a(1, R.layout.layout_mygame_extend_item, MyReserveGameExtendItemViewHolder.class);
        registry.a(2, R.layout.layout_mygame_extend_item_more, MyReserveGameExtendMoreViewHolder.class);
        registry.a(3, R.layout.layout_mygame_extend_item_divider, MyReserveGameItemDivider.class);
        this.adapter = new com.norrirel.adapter.b<>(getContext(), new ArrayList(), registry);
        this.recyclerView.setAdapter(this.adapter);
        this.loadMoreView = LoadMoreView.createDefault(this.adapter, new MyReserveGameLoadMoreListener(this));
        setOnRetryClickListener(new MyReserveGameRetryClickListener(this));
        if (AccountManagerProvider.getInstance().isLogin()) {
            showLoading();
            loadReserveGames();
            return;
        }
        showEmptyPage("没有游戏，快去预约一个吧~", "", cn.elravo.svg.i.a(R.raw.ng_blankpage_login_img), new MyReserveGameEmptyClickListener(this));
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
    }

    @Override
    public final void refresh4() {
        super.refresh4();
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    final void loadReserveGames() {
        ((MyReserveGameModel) getModel()).loadData(true, new MyReserveGameLoadCallback(this));
    }
}
