/*
 * Lists assist-tool games under a "辅助工具" toolbar, built on TemplateListFragment's refresh layout,
 * list and state view. The first data load, pull-to-refresh, the empty-view button and the error
 * retry button all go through loadData. loadData reloads the AssistToolModel and then shows the
 * content, the empty state or the error state, ending any refresh in progress. Tapping an item
 * logs a game_click stat and opens the game detail page when the item has a valid id.
 */
package cn.brivovia.gamemanager.page.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.page.model.AssistToolModel;
import cn.brivovia.gamemanager.page.model.pojo.ToolsGame;
import cn.brivovia.gamemanager.page.viewholder.ToolsGameItemViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.RecyclerViewAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ToolsGameFragment extends TemplateListFragment {

    public static final String SCENE_ID = "gjx";
    private String fromPage;
    /**
     * Created in initRecyclerView; loadData replaces its whole item list on each successful load.
     */
    private RecyclerViewAdapter<ItemWrapper> adapter;

    // TemplateListFragment asks createModel() for the data; this older name hands out the same model
    protected PagedDataSource createDataSource() {
        return createModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            // Without arguments, fromPage stays null.
            fromPage = bundle.getString("from");
        }
    }

    protected AssistToolModel createModel() {
        // getModel() in loadData casts to AssistToolModel, so this must keep returning that type.
        return new AssistToolModel();
    }

    @Override
    protected void initToolBar() {
        toolBar.setCenterText("辅助工具").setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        // Replaces whatever handler super.initRefreshHead installed, so a pull triggers a full
        // reload through loadData.
        this.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int i) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // A pull starts only when the list is already scrolled to its top.
                return !recyclerView.canScrollVertically(-1);
            }
        });
    }


    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int getViewType(List<ItemWrapper> items, int position) {
                // The row type comes from each wrapper's getItemType; only type 0 is registered
                // below, mapped to ToolsGameItemViewHolder.
                return items.get(position).getItemType();
            }
        });

        multiTypeAdapter.registerWithListener(0, ToolsGameItemViewHolder.layoutId, ToolsGameItemViewHolder.class, new ToolsGameItemViewHolder.OnItemClickListener<ToolsGame>() {

            @Override
            public void onItemClick(View view, ToolsGame itemData, int position) {

                int gameId = itemData.itemDataWrapper.getGameId();
                // The click is logged before the id check, so items whose id is zero or negative
                // are still counted even though they navigate nowhere.
                BizLogBuilder.ofStat("game_click").put("game_id", gameId + "").commit();
                if (gameId > 0) {
                    PageType.GAME_DETAIL.jumpTo(new BundleBuilder().putInt("gameId", gameId).create());
                }
            }
        });

        adapter = new RecyclerViewAdapter<>(getContext(), new ArrayList<ItemWrapper>(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);

        // The empty view and the error view both retry with the same full reload.
        stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }

    @Override
    protected void onInitData() {
        loadData();
    }

    private void loadData() {
        AssistToolModel model = (AssistToolModel) getModel();
        model.reload(true, new ListDataCallback<List<ItemWrapper>, Bundle>() {

            @Override
            public void onSuccess(List<ItemWrapper> itemDataWrapperList, Bundle bundle) {
                // Drops a result that arrives after the fragment has left its activity, since the
                // adapter and state views must not be updated then.
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                // A null or empty list shows the empty state and leaves the adapter's previous
                // items untouched.
                if (itemDataWrapperList == null || itemDataWrapperList.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                    adapter.setData(itemDataWrapperList);
                }

                // loadData is also reached from onInitData and the retry buttons, when no pull is
                // active, so finishRefresh runs only if a refresh is showing.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure shows the error state and completes a pull-to-refresh that is in
                // progress.
                showErrorState();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        // Page name reported by this fragment.
        return "fzgj";
    }
}
