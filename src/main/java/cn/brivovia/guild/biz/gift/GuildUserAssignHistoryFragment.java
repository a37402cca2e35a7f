/*
 * Lists one guild member's assignment history in a paged RecyclerView. The model is created lazily
 * and given the guild and member ids from the arguments, the adapter is built over its data, and
 * then the first page is requested. Pull-to-refresh works only when the list is scrolled to the
 * top, and the error view retries the load. onUserClick opens AssignGuildCoinFragment with the
 * tapped member preselected.
 */
package cn.brivovia.guild.biz.gift;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.model.GuildUserAssignHistoryModel;
import cn.brivovia.guild.biz.gift.widget.GuildCoinHistoryItemViewHolder;
import cn.brivovia.guild.biz.gift.widget.GuildUserAssignHistoryItemViewHolder;
import cn.brivovia.library.uikit.recyclerview.decoration.ColorDivider;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.uilib.adapter.template.ListViewController;
import cn.brivovia.library.uilib.adapter.template.PagedDataSource;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.template.listdata.DefaultListDataPresenter;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import com.norrirel.adapter.HeaderFooterAdapter;

import in.srain.cube.views.ptr.loadmore.LoadMoreCustomFooterView;

import java.util.ArrayList;

/**
 * 单个成员的分配历史
 */
public class GuildUserAssignHistoryFragment extends AdapterViewFragment implements GuildCoinHistoryItemViewHolder.OnUserClickListener {

    private RecyclerView recyclerView;
    private GuildUserAssignHistoryModel historyModel;

    private long guildId;
    private long ucid;

    @Override
    protected PagedDataSource createModel() {
        return getHistoryModel();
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
        // initViews7 must run first so the model has its ids before reloadData asks for a page.
        initViews7();
        reloadData();
    }

    private void initViews7() {

        Bundle bundle = getBundleArguments();
        guildId = BundleArgs.getLong(bundle, "guildId");
        ucid = BundleArgs.getLong(bundle, "ucid");

        ((GuildUserAssignHistoryModel) getModel()).initData(guildId, ucid);

        // Rows are bound by GuildUserAssignHistoryItemViewHolder from the history item layout. The
        // footer enabled below holds the load-more view.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(getContext(),
                historyModel.getData(),
                GuildResources.LayoutRes.guild_user_assign_history_item,
                GuildUserAssignHistoryItemViewHolder.class);
        initViews().setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is one pixel high and as wide as the screen.
        ColorDivider divider = new ColorDivider(getContext().getResources()
                .getColor(GuildResources.ColorRes.color_ffebebeb)
                , KeyboardUtil.getScreenWidth(getContext()), 1);
        divider.setBounds(0, 0, KeyboardUtil.getScreenWidth(getContext()), 1);
        initViews().addItemDecoration(new DividerItemDecoration(divider, true, false));

        adapter.setFooterEnabled(true);
        initViews().setAdapter(adapter);

        LoadMoreCustomFooterView footerView = new LoadMoreCustomFooterView(getActivity());
        footerView.setLoadMoreFinishText(GuildResources.StringRes.txt_no_more_data);
        listView.setLoadMoreView(footerView);
        listView.setLoadMoreUIHandler(footerView);
        listView.hideLoading();

        listView.setChecker(new ListViewController.RefreshChecker() {
            @Override
            public boolean isEnabled() {
                return !ViewCompat.canScrollVertically(GuildUserAssignHistoryFragment.this.initViews(), -1); //判断是否到顶，若非顶部，禁用下拉刷新
            }
        });

        mNGStateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

    }

    /**
     * Only looks up the RecyclerView and caches it; every later call returns the same instance.
     */
    public RecyclerView initViews() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(GuildResources.IdRes.list_view);
        }
        return recyclerView;
    }

    private void reloadData() {
        // Switches the state view back to content before loading, so a retry from the error view
        // hides the error first.
        setViewState(NGStateView.ContentState.CONTENT);
        ((DefaultListDataPresenter) listView.getPresenter()).loadPage(2);
    }

    protected GuildUserAssignHistoryModel getHistoryModel() {
        // Created once, so createModel and the adapter setup work on the same instance.
        if (historyModel == null) {
            historyModel = new GuildUserAssignHistoryModel();
        }

        return historyModel;
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.guild_title_coin_history));
        headerBar.setMoreVisible(false);
    }

    @Override
    public void onUserClick(GuildMemberInfo guildMemberInfo) {
        // The single member is wrapped in a list under "selected_member", the same key the picker
        // screen uses for its selection.
        ArrayList<GuildMemberInfo> data = new ArrayList<>();
        data.add(guildMemberInfo);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_member", data);
        bundle.putLong("guildId", guildId);
        Framework.getInstance().getEnvironment().startFragment(AssignGuildCoinFragment.class.getName(), bundle);
    }
}
