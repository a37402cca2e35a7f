/*
 * Shows a list of panel items supplied by an UpgradeManageModel, with no toolbar and no refresh
 * layout. initRecyclerView builds a MultiTypeAdapter that picks each row's view type from the
 * item's mType: 5 for clickable game rows, 1 for titles and 4 for horizontal game containers. It
 * wraps that adapter in a HeaderFooterAdapter and hands it, with a placeholder header holder, to
 * the model. The model's listeners are registered in onCreateView and removed in onDestroyView, so
 * they live only as long as the view. Loaded lists come back through callbacks that merge them
 * into the adapter according to a flag and then set the footer state.
 */
package cn.brivovia.gamemanager.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.page.model.UpgradeManageModel;
import cn.brivovia.gamemanager.page.viewholder.DownloadManagerHeadViewHolder;
import cn.brivovia.gamemanager.page.viewholder.UpgradeManagerItemViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCHorizontalLayoutViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;
import cn.brivovia.gamemanager.recommend.pojo.UpgradePanelData;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级管理
 */
public class UpgradeManagerFragment extends TemplateListFragment {

    /**
     * Header that is shown when the first batch of data is empty; it is also passed to the model
     * through bindAdapter.
     */
    private DownloadManagerHeadViewHolder placeholderHolder;

    @Override
    protected PagedDataSource createModel() {
        return newModel();
    }

    /**
     * The casts of getModel() to UpgradeManageModel below rely on the model coming from here. An
     * override must therefore keep returning that type, which the declared return type enforces.
     */
    protected UpgradeManageModel newModel() {
        return new UpgradeManageModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((UpgradeManageModel) getModel()).registerListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ((UpgradeManageModel) getModel()).unregisterListeners();
        super.onDestroyView();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Each item's mType selects the view type, so it must equal one of the ids registered
        // below (5, 1 or 4).
        final MultiTypeAdapter multiAdapter = new MultiTypeAdapter<AbsPanelData>(new MultiTypeAdapter.ViewTypeResolver<AbsPanelData>() {
            @Override
            public int resolveType(List<AbsPanelData> list, int i) {
                return list.get(i).mType;
            }
        });

        multiAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int i, BaseViewHolder baseViewHolder) {
                // Only recommend holders get extras. Each one gets a new Bundle that holds the
                // fragment's arguments, when there are any, plus an empty column_name.
                if (baseViewHolder instanceof RCBaseViewHolder) {
                    Bundle bundle = new Bundle();
                    if (getBundleArguments() != null) {
                        bundle.putAll(getBundleArguments());
                    }
                    bundle.putString("column_name", "");
                    ((RCBaseViewHolder) baseViewHolder).setExtras(bundle);
                }
            }
        });

        // 游戏列表点击
        multiAdapter.registerWithListener(5, UpgradeManagerItemViewHolder.layoutId, UpgradeManagerItemViewHolder.class, new ItemClickListener() {

            @Override
            public void onItemClick(AbsPanelData itemData) {
                // Type-5 rows are expected to carry UpgradePanelData. A gameId of zero or below
                // skips both the click stat and the navigation to game detail.
                UpgradePanelData upgradePanelData = (UpgradePanelData) itemData;
                if (upgradePanelData.gameId > 0) {
                    BizLogBuilder.ofStat("game_click")
                            .put("column_name", "")
                            .put("game_id", upgradePanelData.gameId)
                            .commit();
                    Navigation.navigate(PageType.GAME_DETAIL, new BundleBuilder().putString("column_name", "").putInt("gameId", upgradePanelData.gameId).create());
                }
            }

            @Override
            public void onItemViewClick(AbsPanelData itemData, View view) {

            }
        });

        multiAdapter.register(1, ResourceIds.layout.recommend_column_title_view, RCTitleViewHolder.class);
        multiAdapter.register(4, ResourceIds.layout.recommend_column_game_container, RCHorizontalLayoutViewHolder.class);

        // The adapter starts with an empty list and is stored in the inherited adapter field,
        // which the data callbacks below write to.
        adapter = new HeaderFooterAdapter(getContext(), new ArrayList(), multiAdapter);
        recyclerView.setAdapter(adapter);

        // The holder is created only after the RecyclerView has its adapter, and it is bound with
        // an empty header text.
        placeholderHolder = new DownloadManagerHeadViewHolder(recyclerView);
        placeholderHolder.bindHeader("");

        ((UpgradeManageModel) getModel()).bindAdapter(placeholderHolder, adapter);
    }

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }

    @Override
    protected void onInitData() {
        // The first load goes through the model's reload, not through loadData.
        requestData(false);
    }

    private void requestData(boolean reload) {
        ListDataCallback dataCallback = new ListDataCallback() {

            @Override
            public void onSuccess(Object o, Object o2) {
                onResult((List<AbsPanelData>) o, (Integer) o2);
            }

            public void onResult(List<AbsPanelData> list, Integer flag) {
                // A result can arrive after the fragment has left its activity, so late results
                // are dropped instead of touching the adapter.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // Flag 1 replaces the data; if its list is empty, it adds the placeholder header
                // and leaves the data as it was. Flag 2 appends and sets the footer from
                // hasMore(). Flag 3 appends and always shows no-more. Any other flag changes
                // nothing. Example: flag 1 with an empty list, then flag 3 with two items, gives
                // the header followed by those two items.
                if (flag == 1) {
                    if (list.isEmpty()) {
                        adapter.addHeader(placeholderHolder);
                    } else {
                        adapter.setData(list);
                    }
                } else if (flag == 2) {
                    adapter.addItems(list);
                    if (((UpgradeManageModel) getModel()).hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                } else if (flag == 3) {
                    adapter.addItems(list);
                    showNoMore();
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // A failed reload shows the page-level error state, while a failed loadMore only
                // marks the footer as failed.
                showErrorState();
            }
        };
        ((UpgradeManageModel) getModel()).reload(true, dataCallback);
    }

    /**
     * Fetches the next page through loadData and appends whatever comes back, whatever its flag.
     */
    private void loadMore() {
        ListDataCallback dataCallback = new ListDataCallback() {

            @Override
            public void onSuccess(Object o, Object o2) {
                onResult((List<AbsPanelData>) o, (Integer) o2);
            }

            public void onResult(List<AbsPanelData> list, Integer flag) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                adapter.addItems(list);
                if (((UpgradeManageModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                showFailed();
            }
        };
        ((UpgradeManageModel) getModel()).loadData(dataCallback);
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * Click callbacks for type-5 rows: onItemClick receives the row's data, and onItemViewClick
     * also receives the clicked view.
     */
    public interface ItemClickListener {
        void onItemClick(AbsPanelData itemData);

        void onItemViewClick(AbsPanelData itemData, View view);
    }
}
