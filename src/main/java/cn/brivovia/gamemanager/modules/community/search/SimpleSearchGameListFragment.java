/*
 * Shows one list of games for the search screen, either a fixed list or keyword results, on top of
 * the TemplateListFragment base. Arguments read in onCreate configure a SearchGameDataSource built
 * through createModel. loadData reloads that model and then either replaces every adapter item or
 * shows an empty or error state. Rows arrive as ItemWrapper objects whose item type selects a game
 * row or a title row. Tapping a game row broadcasts base_biz_game_choose with the game, and the
 * hosting ForumSearchGameFragment turns that into its result.
 */
package cn.brivovia.gamemanager.modules.community.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.search.model.SearchGameDataSource;
import cn.brivovia.gamemanager.modules.community.search.model.pojo.SearchGameItem;
import cn.brivovia.gamemanager.modules.community.search.viewholder.SearchGameItemItemViewHolder;
import cn.brivovia.gamemanager.modules.community.search.viewholder.SearchGameItemTitleViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.ListDataCallback;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SimpleSearchGameListFragment extends TemplateListFragment {

    /**
     * Holds the rows on screen. Each successful load clears it and refills it.
     */
    private HeaderFooterAdapter<ItemWrapper> adapter;
    private int searchType;
    private String keyword;
    private Game game;
    private int gameId;
    private ArrayList<Integer> gameIds;

    private NGStateView stateView2;
    private RecyclerView recyclerView3;



    @Override
    protected PagedDataSource createModel() {
        return buildModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required, because a null bundle would throw here. Missing type and gameId
        // fall back to 0, and a missing keyword falls back to null.
        Bundle bundle = getBundleArguments();
        searchType = bundle.getInt("type");
        keyword = bundle.getString("keyword");

        gameId = bundle.getInt("gameId");
        game = bundle.getParcelable("game");

        gameIds = bundle.getIntegerArrayList("list");

    }


    @Override
    public void initViews() {
        super.initViews();
        // The host ForumSearchGameFragment shows its own SearchToolBar, so the template's tool bar
        // is hidden.
        findRootView(CommunityResources.id.tool_bar).setVisibility(View.GONE);

        stateView2 = (NGStateView) findRootView(CommunityResources.id.state_view);
        recyclerView3 = (RecyclerView) findRootView(CommunityResources.id.recycler_view);
        recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, replacing the whole list on each load happens without item
        // animations.
        recyclerView3.setItemAnimator(null);
        // 1. 初始化并注册 ViewHolder
        MultiTypeAdapter<ItemWrapper> multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> list, int position) {
                // The view type is the wrapper's item type, which must be one of the two
                // registered below: 0 for a game row and 1 for a title row.
                return list.get(position).getItemType();
            }
        });
        multiTypeAdapter.registerWithListener(0, SearchGameItemItemViewHolder.LAYOUT_RES, SearchGameItemItemViewHolder.class, new SearchGameItemItemViewHolder.SearchGameItemClickListener() {

            @Override
            public void onItemClick(View itemView, SearchGameItem item, int position) {
                // The picked game goes under "result". ForumSearchGameFragment.onNotify sets this
                // bundle as its result and closes.
                Bundle bundle = new BundleBuilder().putParcelable("result", item.getGame()).create();
                Framework.getInstance().getEnvironment().sendNotification(Notification2.obtain("base_biz_game_choose",bundle));
            }
        });
        multiTypeAdapter.registerWithListener(1, SearchGameItemTitleViewHolder.LAYOUT_RES, SearchGameItemTitleViewHolder.class, null);
        // 2. 初始化 Adapter
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), multiTypeAdapter);

        // 3. 为 RecyclerView 设置 Adapter
        recyclerView3.setAdapter(adapter);

        // Retry after an error reruns the same load with the current model.
        stateView2.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The loading state stays until the first callback replaces it with content, the empty
        // state or the error state.
        showLoadingState();
        loadData();
    }

    protected SearchGameDataSource buildModel() {
        return new SearchGameDataSource(searchType, keyword,gameId,game,gameIds);
    }


    public void updateKeyword(String keyword) {
        ((SearchGameDataSource) getModel()).setKeyword(keyword);
        loadData();
    }

    private void loadData() {
        ((SearchGameDataSource) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object extra) {
                handleResult((List) data, (Bundle) extra);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                showErrorState();
            }

            public void handleResult(List<ItemWrapper> data, Bundle bundle) {
                // The result may arrive after the fragment has been detached. In that case no
                // views are touched.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                if (data != null && !data.isEmpty()) {
                    // A non-empty result replaces the whole list rather than appending to it.
                    adapter.clearItems();
                    adapter.addItems((Collection) data);
                    showContent();
                } else {
                    // The empty image is always set, but the text is set only for the two named
                    // search types. With type 0 the text is left as it was.
                    showEmpty();
                    stateView2.setEmptyImage(CommunityResources.drawable.ng_group_empty_default_img);
                    if (searchType == ForumSearchGameFragment.TYPE_GAME_RELATED) {
                        stateView2.setEmptyTxt("暂无推荐游戏");
                    } else if (searchType == ForumSearchGameFragment.TYPE_KEYWORD) {
                        stateView2.setEmptyTxt("地球上暂无此游戏，试试别的游戏吧");
                    }
                }
            }
        });
    }

    private void doNothing() {

    }

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }

}
