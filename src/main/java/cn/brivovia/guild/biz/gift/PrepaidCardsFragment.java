/*
 * Shows a paged list of the guild warehouse's prepaid-card prizes inside a tab, loading pages
 * through a RequestDataLoader with this fragment as the DataCallback. Setup builds the list, its
 * load-more footer and the adapter, then passes the guild id to the adapter from a
 * GuildInfoManager callback and requests the first page. The footer button and the retry view both
 * request the next page. Each result switches the state view between empty, error and content and
 * updates the adapter. Pull-down refresh and the adapter's refresh both reload through the loader.
 */
package cn.brivovia.guild.biz.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.gift.adapter.PrepaidCardAdapter;
import cn.brivovia.guild.biz.gift.model.GuildGiftManager;
import cn.brivovia.guild.biz.gift.utils.GiftRefreshable;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.net.model.paging.RequestDataLoader;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.gift.pojo.PrizeInfo;

import elritia.wk.R;

import java.util.List;

/**
 * 公会礼包库存: 点卡页
 * <p/>
 * 分页加载公会仓库中的点卡奖品, 行内的分配按钮由 PrepaidCardAdapter 处理; 下拉刷新由礼包库存页转发过来.
 */
public class PrepaidCardsFragment extends GuildBaseFragmentWrapper implements PullRefreshable,
        GiftRefreshable, DataCallback<List<PrizeInfo>> {

    // 点卡奖品类型
    private static final int PRIZE_TYPE_PREPAID_CARD = 1;

    private ListView listView;
    private LoadMoreFooter loadMoreFooter;
    private PrepaidCardAdapter adapter;
    private RequestDataLoader<List<PrizeInfo>> listLoader;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, without dividers, and fills the content area.
        listView = new ListView(getContext());
        listView.setDivider(null);
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadMoreFooter = new LoadMoreFooter(listView);
        loadMoreFooter.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNextPage();
            }
        });
        adapter = new PrepaidCardAdapter(getContext(), getEnvironment(), this);
        listView.setAdapter(adapter);
        // The guild id reaches the adapter through this callback rather than at construction.
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(long guildId) {
                adapter.setGuildId(guildId);
            }
        });
        // The loader is created before the first request. requestNextPage and refresh do nothing
        // while it is null, which covers taps or refreshes that arrive before setup.
        listLoader = GuildGiftManager.newPrizeListLoader(PRIZE_TYPE_PREPAID_CARD);
        requestNextPage();
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNextPage();
            }
        });
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        // 嵌在礼包库存页的分页里, 没有自己的标题栏
    }

    private void requestNextPage() {
        // The loading view is shown only when nextPage returns 1; any other result leaves the
        // current view as it is.
        if (listLoader != null && listLoader.nextPage(this) == 1) {
            getStateSwitcher().showLoading();
        }
    }

    /**
     * 分配点卡后由 adapter 调用, 重新加载第一页
     */
    @Override
    public void refresh() {
        if (listLoader != null) {
            // A refresh does not show the loading view; its result still arrives in onSuccess or
            // onFailure.
            listLoader.refresh(this);
        }
    }

    @Override
    public void onSuccess(List<PrizeInfo> prizes) {
        // Answers that arrive after the fragment is detached are dropped, since getString and the
        // state view need an attached fragment.
        if (!isAdded()) {
            return;
        }
        // An empty or null first page clears the adapter and shows the empty message. An empty
        // later page falls through to the content path.
        if (listLoader.isFirstPage() && (prizes == null || prizes.isEmpty())) {
            adapter.updateData(prizes, false);
            getStateSwitcher().showEmpty(getString(R.string.guild_gift_no_prepaid_card));
            return;
        }
        getStateSwitcher().showContent();
        // The footer is updated from the loader's page info before the rows change.
        loadMoreFooter.onPageLoaded(listLoader.getPageInfo());
        // The second argument is the loader's isLoadMorePage flag, which lets the adapter tell a
        // following page from a first page.
        adapter.updateData(prizes, listLoader.isLoadMorePage());
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        if (!isAdded()) {
            return;
        }
        // 没有数据时显示错误界面, 已有数据时只提示
        if (!adapter.hasPrizes()) {
            getStateSwitcher().showErrorState();
        } else {
            getStateSwitcher().showContent();
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public boolean canbePullDown() {
        // Pull-down is allowed only while the list is scrolled to its top.
        return NetErrorViewUtil.isListAtTop(listView);
    }

    @Override
    public void beginRefresh() {
        refresh();
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            // listView is null until onFirstTimeInitialize has run, so the call is skipped before
            // then.
            listView.setSelection(0);
        }
    }
}
