/*
 * Shows the user's installed games as a horizontally swiped strip of pages. GameFolderDataSource
 * supplies the items, showGames cuts them into pages of 12, and each page is one adapter item
 * drawn by GameFolderInstallGamePageHolder. A circle indicator appears only when there is more
 * than one page. The state view moves from loading to content, to a fixed-height empty state, or
 * to error. Both callbacks return early once the fragment is detached, because they touch views
 * and resources.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.view.banner.SwitchableRecyclerView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.adapter.GameFolderDataSource;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.viewholder.GameFolderInstallGamePageHolder;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.indicator.CircleIndicator3;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameFolderInstallGameFragment extends BaseBizRootViewFragment {
    private SwitchableRecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    private CircleIndicator3 indicator;
    private NGStateView stateView;
    private TextView titleView;
    private TextView moreView;

    /**
     * A new instance is created on every load, replacing any earlier one.
     */
    private PagedDataSource dataSource;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as GameFolderListRecommendGameFragment, so both fragments look up
        // the same ids.
        return inflater.inflate(MainResources.LayoutRes.fragment_game_folder_install_list, null);
    }

    @Override
    public void initViews() {
        stateView = (NGStateView) findView(MainResources.IdRes.game_container);
        recyclerView = (SwitchableRecyclerView) findView(MainResources.IdRes.recycler_view_games);
        indicator = (CircleIndicator3) findView(MainResources.IdRes.indicator);
        titleView = (TextView) findView(MainResources.IdRes.game_title);
        moreView = (TextView) findView(MainResources.IdRes.game_more);
        // The title is fixed and the "more" link stays hidden for this list.
        titleView.setText("我的游戏");
        moreView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The resolver always returns 0, so every page uses the single holder registered as type 0
        // below.
        MultiTypeAdapter<List<ItemWrapper>> multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<List<ItemWrapper>>() {
            @Override
            public int resolveType(List<List<ItemWrapper>> data, int position) {
                return 0;
            }
        });
        multiTypeAdapter.registerWithData(0, GameFolderInstallGamePageHolder.LAYOUT_RES, GameFolderInstallGamePageHolder.class, null);
        // Starts with an empty list; pages arrive later through showGames.
        adapter = new HeaderFooterAdapter(getContext(), new ArrayList<>(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);
        // 加载游戏列表
        loadInstalledGames();
    }

    private void loadInstalledGames() {
        // LOADING is shown before the request starts and stays until a callback changes it.
        stateView.setState(NGStateView.ContentState.LOADING);
        dataSource = new GameFolderDataSource();
        dataSource.reload(true, new ListDataCallback<List<ItemWrapper>, PageInfo>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, PageInfo page) {
                handleResult(data, page);
            }

            public void handleResult(List<ItemWrapper> data, PageInfo pageInfo) {
                // The callback can arrive after the fragment is gone. getString and the views need
                // an attached fragment, so the callback stops here in that case.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    showGames(data);
                    stateView.setState(NGStateView.ContentState.CONTENT);
                } else {
                    // The indicator is hidden on empty, and the same string is used as both the
                    // title and the content of the empty state.
                    indicator.setVisibility(View.GONE);
                    showEmptyState(
                            getString(MainResources.StringRes.mine_game_select_your_favorite),
                            getString(MainResources.StringRes.mine_game_select_your_favorite),
                            MainResources.DrawableRes.ng_empty_default_img);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // 加载超时且列表为空时显示错误状态
                if ("loadOverTime".equals(errorCode)) {
                    if (adapter.getDataList().isEmpty()) {
                        NgLog.e("loadOver time");
                        stateView.setState(NGStateView.ContentState.ERROR);
                    }
                }
            }
        });
    }

    /**
     * 显示空状态
     */
    public void showEmptyState(String title, String content, int imageRes) {
        // Width matches the parent and height is fixed at 216 dp converted to pixels, so the empty
        // state keeps a set size.
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 216.0f)));
        stateView.setViewState(NGStateView.ContentState.EMPTY, title, content, imageRes);
        stateView.setState(NGStateView.ContentState.EMPTY);
    }

    public void showGames(List<ItemWrapper> items) {
        int pageSize = 12;
        // Ceiling division: 25 items give 25 / 12 = 2 with remainder 1, so 3 pages; 24 items give
        // exactly 2 pages.
        int pageCount = items.size() / pageSize;
        if (items.size() % pageSize != 0) {
            pageCount++;
        }

        List<ItemWrapper> item;
        List<List<ItemWrapper>> pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // The last page holds the remainder. With 25 items the pages cover indexes 0–11, 12–23
            // and 24. These are subList views of items, not copies.
            item = items.subList(pageSize * i, Math.min(pageSize * (i + 1), items.size()));
            pages.add(item);
        }
        adapter.setData(pages);
        // A single page needs no indicator.
        if (pages.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        // Attaching is posted so it runs on a later turn of the UI thread's queue, after the
        // adapter update above.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                indicator.attachToRecyclerView(recyclerView, recyclerView.getSnapHelper());
            }
        });
    }
}
