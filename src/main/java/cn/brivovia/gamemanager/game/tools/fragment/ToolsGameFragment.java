/*
 * Screen that lists assist-tool games in a vertical RecyclerView. loadContent builds the adapter
 * and view type registry, shows the loading state and calls loadGameList, which asks
 * ToolsGameModel for data. GameListCallback then fills the adapter or shows the empty or error
 * state, and RetryClickListener repeats the load. The toolbar hides its option and passes actions
 * to ToolsSubFragmentCallback.
 */
package cn.brivovia.gamemanager.game.tools.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.game.tools.model.ToolsGameModel;
import cn.brivovia.gamemanager.game.tools.viewholder.ToolsGameItemViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

import elritia.wk.R;

public class ToolsGameFragment extends SubListFragment {

    /**
     * Package-visible so that GameListCallback can replace its data; it stays null until
     * loadContent runs.
     */
    RecyclerAdapter<TaggedItem> adapter;

    private RecyclerView recyclerView;

    @Override
    public final PagingCallback createModel() {
        return new ToolsGameModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getExtras();
        if (bundle != null) {
            String from = bundle.getString("from");
            // Records the caller's "from" extra under the "pg_gametool" key; if the extra is
            // missing, getString returns null and null is recorded.
            StatManager.getInstance().recordArgs("pg_gametool", from);
        }
    }

    @Override
    public final int getContentLayout() {
        return R.layout.fragment_tools_game;
    }

    @Override
    public final void loadContent() {
        recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, replacing the list redraws the rows without change animations.
        recyclerView.setItemAnimator(null);
        // Single view type 0: every game row uses the tools item layout
        ViewTypeRegistry<TaggedItem> viewTypeRegistry = new ViewTypeRegistry<>(new ItemTypeResolver(this));
        viewTypeRegistry.registerWithPayload(0, R.layout.layout_tools_game_item_vh_home, ToolsGameItemViewHolder.class, new GameItemClickListener(this));
        adapter = new RecyclerAdapter<>(getContext(), new ArrayList<TaggedItem>(), viewTypeRegistry);
        recyclerView.setAdapter(adapter);
        // The retry listener is set before the first load, so an error state that this load shows
        // already has a working retry.
        setRetryListener(new RetryClickListener(this));
        showLoadingState();
        loadGameList();
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
        toolBarView.setOptionVisible(false);
        toolBarView.setTitle("\u8f85\u52a9\u5de5\u5177");
        toolBarView.setActionListener(new ToolsSubFragmentCallback(this));
    }

    @Override
    protected final boolean needLightToolBar() {
        return true;
    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // recyclerView is only assigned in loadContent, so a refresh that comes before it skips
        // the scroll.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Each call starts a fresh load through the model with true as its first argument and a new
     * GameListCallback.
     */
    final void loadGameList() {
        ((ToolsGameModel) getModel()).loadData(true, new GameListCallback(this));
    }

}
