/*
 * Shows a strip of recommended game columns below the installed games. A RecommendColumnLoader
 * with a fixed column key loads the data, and each RecommendColumn becomes one horizontally swiped
 * page drawn by GameFolderRecommendPageHolder. The fragment's root view stays hidden while
 * loading, on an empty result and on failure. It becomes visible only when at least one column
 * arrives. The "more" link logs a click event and jumps to the home page with index 1.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.view.banner.SwitchableRecyclerView;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.viewholder.GameFolderRecommendPageHolder;
import cn.brivovia.gamemanager.recommend.RecommendColumnLoader;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.indicator.CircleIndicator3;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameFolderListRecommendGameFragment extends BaseBizRootViewFragment {
    private SwitchableRecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    private CircleIndicator3 indicator;
    private NGStateView stateView;
    private TextView titleView;
    private TextView moreView;

    private RecommendColumnLoader recommendRequest;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as GameFolderInstallGameFragment, reused with a different title and a
        // visible "more" link.
        return inflater.inflate(MainResources.LayoutRes.fragment_game_folder_install_list, null);
    }

    @Override
    public void initViews() {
        stateView = (NGStateView) findView(MainResources.IdRes.game_container);
        recyclerView = (SwitchableRecyclerView) findView(MainResources.IdRes.recycler_view_games);
        indicator = (CircleIndicator3) findView(MainResources.IdRes.indicator);
        titleView = (TextView) findView(MainResources.IdRes.game_title);
        moreView = (TextView) findView(MainResources.IdRes.game_more);
        titleView.setText("猜你喜欢");
        moreView.setVisibility(View.VISIBLE);
        moreView.setText("更多游戏");
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the jump, so it is recorded even though the page
                // changes.
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", "cnxh")
                        .put("column_element_name", "gd")
                        .commit();
                PageType.HOME.jumpTo(
                        new BundleBuilder().putInt("index", 1).create()
                );
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only view type 0 is registered, so every column uses GameFolderRecommendPageHolder.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.registerWithData(0, GameFolderRecommendPageHolder.LAYOUT_RES, GameFolderRecommendPageHolder.class, null);
        adapter = new HeaderFooterAdapter(getContext(), new ArrayList(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);
        // 加载游戏列表
        loadRecommendGames();
    }

    private void loadRecommendGames() {
        // The whole section is hidden from the start, so no loading state is seen. It appears only
        // in handleResult when data exists.
        rootView.setVisibility(View.GONE);
        stateView.setState(NGStateView.ContentState.LOADING);
        recommendRequest = new RecommendColumnLoader("9app_you_may_also_like");
        // The string "wdyxwjj" passed here is the same one GameFolderFragment returns from
        // getPageName.
        recommendRequest.setRequestParams("" , 1, 2, 4, 0, "wdyxwjj", "");
        recommendRequest.reload(true, new ListDataCallback<ArrayList<RecommendColumn>, Void>() {
            @Override
            public void onSuccess(ArrayList<RecommendColumn> data, Void ext) {
                handleResult(data, ext);
            }

            public void handleResult(ArrayList<RecommendColumn> data, Void ext) {
                // Skips all view work once the fragment is detached, since the callback can
                // outlive it.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    rootView.setVisibility(View.VISIBLE);
                    showRecommendGames(data);
                    stateView.setState(NGStateView.ContentState.CONTENT);
                } else {
                    // On an empty result the section is hidden again, on top of setting the EMPTY
                    // state.
                    rootView.setVisibility(View.GONE);
                    stateView.setState(NGStateView.ContentState.EMPTY);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                //不显示失败界面
                if (rootView != null)  {
                    rootView.setVisibility(View.GONE);
                }
            }
        });
    }


    public void showRecommendGames(List<RecommendColumn> items) {
        adapter.setData(items);
        // A null list or a single column hides the indicator; two or more columns show it.
        if (items != null && items.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        // As in the installed list, attaching is posted so it runs after the adapter update has
        // been queued on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                indicator.attachToRecyclerView(recyclerView, recyclerView.getSnapHelper());
            }
        });
    }
}
