/*
 * Shows the current user's reserved games as a paged RecyclerView list. loadContent builds the
 * list: a registry maps each item's tag to one of four row layouts, the adapter starts empty, and
 * the load-more footer and retry button are wired to helper listeners. Data comes through
 * MyReserveGameModel. loadReserveGames sends its result to MyReserveGameLoadCallback, which
 * replaces the adapter data, while load-more requests go to MyReserveGameMoreCallback, which
 * appends. Without a login the page shows an empty state whose tap starts the login flow.
 */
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
import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import elritia.wk.R;

import java.util.ArrayList;

public class MyReserveGameFragment extends SubListFragment {
    /**
     * Package-private so the load and load-more callbacks can replace, append or refresh rows
     * directly. It is null until loadContent runs.
     */
    RecyclerAdapter<TaggedItem> adapter;
    private RecyclerView recyclerView;

    @Override
    public final PagingCallback createModel() {
        return new MyReserveGameModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    public final int getContentLayout() {
        return R.layout.fragment_my_reserve_game;
    }

    @Override
    public final void loadContent() {
        this.recyclerView = (RecyclerView) findView(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyDataSetChanged from the callbacks redraws rows without
        // change animations.
        this.recyclerView.setItemAnimator(null);
        DividerDrawable divider = new DividerDrawable(getContext().getResources().getColor(R.color.color_ffebebeb), DensityUtil.getScreenWidth(getContext()), 1);
        divider.setBounds(0, 0, DensityUtil.getScreenWidth(getContext()), 1);
        // The type provider returns each item's tag as its view type, so every TaggedItem must
        // carry one of the tags 0 to 3 registered below.
        ViewTypeRegistry<TaggedItem> registry = new ViewTypeRegistry<>(new MyReserveGameItemTypeProvider(this));
        // Only game rows (tag 0) get a click listener, which opens the game detail page. The
        // extend item, more and divider rows are registered without one.
        registry.registerWithPayload(0, R.layout.layout_my_reserve_game_item, MyReserveGameItemViewHolder.class, new MyReserveGameItemClickListener(this));
        registry.register(1, R.layout.layout_mygame_extend_item, MyReserveGameExtendItemViewHolder.class);
        registry.register(2, R.layout.layout_mygame_extend_item_more, MyReserveGameExtendMoreViewHolder.class);
        registry.register(3, R.layout.layout_mygame_extend_item_divider, MyReserveGameItemDivider.class);
        // The adapter starts with an empty list, and rows arrive only through the load callbacks.
        this.adapter = new RecyclerAdapter<>(getContext(), new ArrayList<TaggedItem>(), registry);
        this.recyclerView.setAdapter(this.adapter);
        // Stored in the inherited loadMoreView field. Its retry hook runs
        // MyReserveGameLoadMoreListener, which requests more rows.
        this.loadMoreView = LoadMoreView.createDefault(this.adapter, new MyReserveGameLoadMoreListener(this));
        setRetryListener(new MyReserveGameRetryClickListener(this));
        // Loading starts here only for a logged-in account. Otherwise the empty state leads to
        // login, and MyReserveGameLoginCallback starts the same load afterwards.
        if (AccountManagerProvider.getInstance().isLogin()) {
            showLoadingState();
            loadReserveGames();
            return;
        }
        showGeneralDrawable("没有游戏，快去预约一个吧~", "", cn.elravo.svg.SvgDrawables.loadVector(R.raw.ng_blankpage_login_img), new MyReserveGameEmptyClickListener(this));
    }

    /**
     * Left empty, so this page makes no changes to the toolbar view it receives.
     */
    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // Scrolls back to the top after the inherited refresh. The null check covers a refresh
        // that comes before loadContent has found the list.
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Results go to MyReserveGameLoadCallback, which replaces the list instead of appending. This
     * is called on the first load, after login and from the retry button.
     */
    final void loadReserveGames() {
        ((MyReserveGameModel) getModel()).loadData(true, new MyReserveGameLoadCallback(this));
    }
}
