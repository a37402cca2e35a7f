/*
 * Shows a paged, pull-to-refresh list of guild coin gift records for the guild whose id arrives in
 * the arguments under "guildId". createModel and getModel2 return one lazily built
 * GuildCoinHistoryModel, whose guild id setupList sets and whose data list feeds the adapter. On
 * first init the list, divider, load-more footer, refresh checker and retry button are wired, then
 * the first page is requested through the presenter. Tapping a user in a row opens the coin
 * assignment screen for that member and reloads the list when that screen reports success.
 */
package cn.brivovia.guild.biz.gift;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.model.GuildCoinHistoryModel;
import cn.brivovia.guild.biz.gift.widget.GuildCoinHistoryItemViewHolder;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uikit.recyclerview.decoration.ColorDividerDrawable;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.uilib.adapter.template.PagedDataSource;
import cn.brivovia.library.uilib.adapter.template.ListViewController;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.template.listdata.DefaultListDataPresenter;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import com.norrirel.adapter.HeaderFooterAdapter;

import in.srain.cube.views.ptr.loadmore.LoadMoreCustomFooterView;

import java.util.ArrayList;

/**
 * 工会货币赠送记录
 */
public class GuildCoinHistoryFragment extends AdapterViewFragment implements GuildCoinHistoryItemViewHolder.OnUserClickListener {
    private RecyclerView recyclerView;
    /**
     * Created on first use by getModel2 and kept for the fragment's lifetime.
     */
    private GuildCoinHistoryModel model;
    /**
     * Read from the arguments in setupList; later passed to the assignment screen and used as the
     * stat label in onUserClick.
     */
    private long guildId;

    @Override
    protected PagedDataSource createModel() {
        // Returns the cached field instance, so the base class and this fragment work on the same
        // model object.
        return getModel2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(16);
    }

    @Override
    protected int getLayoutId() {
        return GuildResources.LayoutRes.guild_list_layout_simple;
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onFirstTimeInitialize(inflater, container, savedInstanceState);
        setupList();
        // Runs after setupList so the presenter, adapter and footer are in place before the first
        // page is requested.
        refreshData();
    }

    private void setupList() {
        guildId = getBundleArguments().getLong("guildId");
        ((GuildCoinHistoryModel) getModel()).setGuildId(guildId);

        // Rows are bound directly to the model's data list with the coin history item layout, and
        // this fragment receives the row user clicks.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(getContext(),
                model.getData(),
                GuildResources.LayoutRes.guild_coin_history_item,
                GuildCoinHistoryItemViewHolder.class,
                this
                );

        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The divider is a one-pixel-high bar of the given colour as wide as the screen; setBounds
        // gives it the same size.
        ColorDividerDrawable mDivider = new ColorDividerDrawable(getContext().getResources().getColor(GuildResources.ColorRes.color_ffebebeb), KeyboardUtil.getScreenWidth(getContext()), 1);
        mDivider.setBounds(0, 0, KeyboardUtil.getScreenWidth(getContext()), 1);
        recyclerView.addItemDecoration(new DividerItemDecoration(mDivider, true, false));

        // The footer row has to be on for the load-more view to appear below the last record.
        adapter.setFooterEnabled(true);
        recyclerView.setAdapter(adapter);

        // One view serves as both footer and load-more UI handler, showing the no-more-data text
        // once paging ends.
        LoadMoreCustomFooterView loadMoreView = new LoadMoreCustomFooterView(getActivity());
        loadMoreView.setLoadMoreFinishText(GuildResources.StringRes.txt_no_more_data);
        listView.setLoadMoreView(loadMoreView);
        listView.setLoadMoreUIHandler(loadMoreView);
        // 隐藏自带的LoadingView
        listView.hideLoading();

        listView.setChecker(new ListViewController.RefreshChecker() {
            @Override
            public boolean isEnabled() {
                // Pull-to-refresh is allowed only when the list cannot scroll further up, that is,
                // when it is at the top.
                return !ViewCompat.canScrollVertically(initViews(), -1);
            }
        });

        // Retry from the error state reruns the same load as the first refresh.
        mNGStateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /**
     * Finds the RecyclerView once and caches it; later calls, including the refresh checker's,
     * reuse the cached view.
     */
    public RecyclerView initViews() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(GuildResources.IdRes.list_view);
        }

        return recyclerView;
    }

    private void refreshData() {
        // Switches to the content state first so an earlier error view does not stay over the list
        // while the page loads.
        setViewState(NGStateView.ContentState.CONTENT);
        ((DefaultListDataPresenter) listView.getPresenter()).loadPage(2);
    }

    protected GuildCoinHistoryModel getModel2() {
        if (model == null) {
            model = new GuildCoinHistoryModel();
        }
        return model;
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.guild_title_coin_history));

        headerBar.setMoreVisible(false);
    }

    @Override
    public void onUserClick(GuildMemberInfo user) {
        // The assignment screen takes a list of selected members; here it holds only the tapped
        // user.
        ArrayList<GuildMemberInfo> users = new ArrayList<>();
        users.add(user);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_member", users);
        bundle.putLong("guildId", guildId);
        Framework.getInstance().getEnvironment().startFragmentForResult(
                AssignGuildCoinFragment.class.getName(),
                bundle,
                new IResultListener() {
                    @Override
                    public void onResult(Bundle resultBundle) {
                        // Reloads only when the assignment screen returns a bundle whose "result"
                        // is true; a null bundle or a missing flag leaves the list unchanged.
                        if (resultBundle != null && resultBundle.getBoolean("result", false)) {
                            ((DefaultListDataPresenter) listView.getPresenter()).loadPage(2);
                        }
                    }
                },
                false,
                false
        );

        StatManager.getInstance().track("btn_coopertabbooknickname", "coopertabbook", String.valueOf(guildId));
    }
}
