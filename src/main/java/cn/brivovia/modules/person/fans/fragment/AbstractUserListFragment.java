/*
 * Base screen for a paged list of users drawn by UserListAdapter. initContent reads the target
 * user id, builds the list with a non-selectable count header, attaches a toolbar, and installs a
 * page loader that hands each page request to the subclass's loadPage; it then fires the first
 * request with pull-to-refresh turned off. onDataLoaded reads PageInfo from the result bundle to
 * decide whether more pages remain and whether to show the empty state. Remark-change
 * notifications rename a row in place, and a row click opens that user's home page.
 */
package cn.brivovia.modules.person.fans.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.PageDataLoader;
import cn.brivovia.library.network.net.model.paging.PageIndexPaging;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.person.fans.adapter.UserListAdapter;
import cn.brivovia.sns.base.template.ListDataFragment;
import cn.brivovia.sns.base.template.list.ListDataPresenter;

import java.util.List;

/**
 * 粉丝|关注 汇总页
 */
@NotifyEvent(value = {
        "sns_relationship_follow_user_state_change",
        "base_biz_user_remark_changed"
})
public abstract class AbstractUserListFragment extends ListDataFragment<BaseUserInfo, UserListAdapter> implements AdapterView.OnItemClickListener {
    // Id of the user whose list is shown. It defaults to the current account when the "ucid"
    // argument is absent, and stays 0 when there is no argument bundle at all.
    protected long userUcid;
    private int displayMode = 11;
    public static final int PAGE_SIZE = 18;
    // Created once in setupListView and read by subclasses.
    protected UserListAdapter adapter;
    // Page asked for by the loader's nextPage callback. It is taken from the last PageInfo and
    // reset to 0 when a result carries none.
    private int nextPage = 1;

    private ViewGroup headerView;
    private TextView headerCountText;

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The remark wins over the nickname. For example, an empty remark with the nickname "Ann"
        // gives "Ann". The update is skipped when the id is not positive or both names are empty.
        // Follow-state changes are left to subclasses.
        if ("base_biz_user_remark_changed".equals(notification.name)) {
            Bundle bundle = notification.bundle;
            long targetUcid = bundle.getLong("targetUcid", 0);
            String remark = bundle.getString("remark");
            String nickName = bundle.getString("nick_name");
            String username = TextUtils.isEmpty(remark) ? nickName : remark;
            if (targetUcid > 0 && !TextUtils.isEmpty(username)) {
                adapter.updateUserName(targetUcid, username);
            }
        }

    }

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup contentView) {
        // Order matters: userUcid must be read and the adapter set on the presenter before
        // setupDataLoader fires the first request.
        super.initContent(inflater, contentView);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            userUcid = bundle.getLong("ucid", AccountFacade.getService().getCurrentUcid());
        }

        setupListView();
        SubToolBar toolBar = new SubToolBar(getContext());
        setHeaderView(toolBar);
        setupToolBar(getContext(), toolBar);
        setupDataLoader();
    }

    /**
     * 初始化列表
     */
    protected void setupListView() {
        ListView listView = getListView();
        listView.setOnItemClickListener(this);

        // The header is added with null data and isSelectable false. Clicks on it therefore yield
        // a null item, and it shifts row positions, which is why onItemClick asks the parent for
        // the item.
        headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                AppResources.layout.personal_friends_list_header, null);
        headerCountText = (TextView) headerView.findViewById(AppResources.id.tv_list_count);
        listView.addHeaderView(headerView, null, false);
        ListDataPresenter<BaseUserInfo, UserListAdapter> presenter = getDataPresenter();
        presenter.setStateVisible(false);
        // An existing adapter is kept across repeated calls, so rows already loaded are not lost.
        if (adapter == null) {
            adapter = createAdapter();
        }
        presenter.setAdapter(adapter);

    }

    // Depends on setupListView having run, because headerView is null before then.
    public void showHeaderCount(String obj) {
        headerView.setVisibility(View.VISIBLE);
        headerCountText.setText(obj);
    }

    /**
     * 隐藏头部数量
     */
    public void hideHeader() {
        headerView.setVisibility(View.GONE);
    }


    // Tapping the title scrolls to the first position. Back delegates to onBackPressed, and the
    // more button is hidden.
    protected void setupToolBar(final Context context, SubToolBar subToolBar) {
        subToolBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onTitleClick() {
                getListView().setSelection(0);
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        subToolBar.setMoreVisible(false);
    }

    private void setupDataLoader() {
        final ListDataPresenter<BaseUserInfo, UserListAdapter> presenter = getDataPresenter();
        setViewState(NGStateView.ContentState.CONTENT);


        // Refresh always loads page 1 and ignores withLoading. Loading more uses nextPage from the
        // last result. Loading the previous page does nothing.
        presenter.setPagingCallback(new PageDataLoader<List<BaseUserInfo>, Bundle>() {

            @Override
            public void refresh(ListDataCallback<List<BaseUserInfo>, Bundle> callback, boolean withLoading) {
                loadPage(1, callback, getPageIndexPaging());
            }

            @Override
            public void nextPage(ListDataCallback<List<BaseUserInfo>, Bundle> callback) {
                loadPage(nextPage, callback, getPageIndexPaging());
            }

            @Override
            public void prePage(ListDataCallback<List<BaseUserInfo>, Bundle> callback) {
            }

        });

        getPtrFrameLayout().setRefreshEnabled(false);
        presenter.requestData(true, false);
    }

    @Override
    public void onDataLoaded(List<BaseUserInfo> listResult, Bundle pageInfoData, boolean isReload) {
        // Without PageInfo all three values stay 0, so there are no more pages and the empty state
        // is shown.
        int currPage = 0;
        int total = 0;
        nextPage = 0;
        PageInfo pageInfo = pageInfoData.getParcelable("key_page_info");
        if (pageInfo != null) {
            currPage = pageInfo.currPage;
            nextPage = pageInfo.nextPage;
            total = pageInfo.total;
        }

        boolean hasListData = listResult != null && listResult.size() > 0;
        // For example, currPage 2 with nextPage 3 allows loading more, while currPage 3 with
        // nextPage 3 stops it.
        boolean hasMore = nextPage > currPage;

        getLoadMoreContainer().loadMoreFinish(!hasListData, hasMore);
        // Empty versus content is decided by the server total, not by the size of this page.
        updateViewState(total);
    }

    protected void updateViewState(int total) {
        // Any total of zero or less counts as empty.
        if (total <= 0) {
            setViewState(NGStateView.ContentState.EMPTY);
        } else {
            setViewState(NGStateView.ContentState.CONTENT);
        }
    }

    // Must fetch the given 1-based page and report through callback, passing a bundle that holds
    // "key_page_info" so onDataLoaded can read the paging.
    protected abstract void loadPage(int page, final ListDataCallback<List<BaseUserInfo>, Bundle> callback, final PageIndexPaging pageIndexPaging);


    protected UserListAdapter createAdapter() {
        return new UserListAdapter(getContext());
    }


    @Override
    public Class getHostActivity() {
        return null;
    }

    // Only users with a positive ucid open a home page, and the header's null item returns early.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        BaseUserInfo userInfo = (BaseUserInfo) item;
        Bundle args = new Bundle();
        args.putString("title", userInfo.getName());
        if (userInfo.getUcid() > 0) {
            PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", userInfo.getUcid()).create());
        }

    }
}
