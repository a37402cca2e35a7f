/*
 * Shows a paged list of users with a title toolbar and opens a user's home page on tap; subclasses
 * supply only the request for one page, through loadPage. initContent sets up the list, then the
 * toolbar, then the paging loader. The loader's refresh always asks for page 1, and its next-page
 * request uses the page number that onDataLoaded saved from the last result. onDataLoaded turns
 * the page info into the load-more state and hands the server total to updateViewState, which
 * subclasses extend to update their titles. Name changes arrive through onNotify and are written
 * straight into the shared adapter.
 */
package cn.brivovia.im.biz.relationship;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.PageDataLoader;
import cn.brivovia.library.network.net.model.paging.PageIndexPaging;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.sns.base.template.ListDataFragment;
import cn.brivovia.sns.base.template.list.ListDataPresenter;

import java.util.List;

/**
 * Subscribes to both events; this class handles only the remark change, and subclasses check for
 * the follow state change themselves.
 */
@NotifyEvent(event = {"sns_relationship_follow_user_state_change", "base_biz_user_remark_changed"})
public abstract class AbstractUserListFragment extends ListDataFragment<BaseUserInfo, UserListAdapter> implements AdapterView.OnItemClickListener {
    // Page size sent in every request by both subclasses' loadPage.
    public static final int DEFAULT_PAGE_SIZE = 18;
    // Created once in setupListView through createAdapter and kept across calls, so subclasses may
    // cast it to the type their own createAdapter returns.
    protected UserListAdapter adapter;

    // Page number used by the next-page request; it starts at 1 and is overwritten with the
    // server's nextPage on each onDataLoaded.
    private int nextPage = 1;

    private int pageSize = 11;


    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The shown name prefers the remark and falls back to nick_name, e.g. an empty remark with
        // nick_name "abc" gives "abc"; nothing changes when ucid is 0 or below or when both
        // strings are empty.
        if ("base_biz_user_remark_changed".equals(notification.eventName)) {
            long ucid = notification.bundleData.getLong("targetUcid", 0);
            String remark = notification.bundleData.getString("remark");
            String nickName = notification.bundleData.getString("nick_name");
            String name = TextUtils.isEmpty(remark) ? nickName : remark;
            if (ucid > 0 && !TextUtils.isEmpty(name)) {
                adapter.updateUserName(ucid, name);
            }
        }
    }

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup container) {
        super.initContent(inflater, container);
        setupListView();
        SubToolBar toolBar = new SubToolBar(getContext());
        setHeaderView(toolBar);
        setupToolBar(getContext(), toolBar);
        setupDataLoader();
    }

    protected void setupListView() {
        ListView listView = getListView();
        listView.setDivider(getResources().getDrawable(ImResourceIds.drawable.drawable_list_divider));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        ListDataPresenter<BaseUserInfo, UserListAdapter> listDataPresenter = getDataPresenter();
        listDataPresenter.setStateVisible(false);
        // Reuses an existing adapter, so a second call keeps the items it already holds.
        if (adapter == null) {
            adapter = createAdapter();
        }
        listDataPresenter.setAdapter(adapter);
    }

    protected void setupToolBar(Context context, SubToolBar toolBar) {
        toolBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onTitleClick() {
                getListView().setSelection(0);
            }

            @Override
            public void onBackClick() {
                AbstractUserListFragment.this.onBackPressed();
            }
        });
        toolBar.setMoreVisible(false);
    }

    private void setupDataLoader() {
        ListDataPresenter<BaseUserInfo, UserListAdapter> listDataPresenter = getDataPresenter();
        // The content state is set before the first request; onDataLoaded later switches to EMPTY
        // or CONTENT based on the total.
        setViewState(NGStateView.ViewState.CONTENT);
        listDataPresenter.setPagingCallback(new PageDataLoader<List<BaseUserInfo>, Bundle>() {
            @Override
            public void prePage(ListDataCallback<List<BaseUserInfo>, Bundle> callback) {
            }

            @Override
            public void refresh(ListDataCallback<List<BaseUserInfo>, Bundle> callback, boolean isRefresh) {
                loadPage(1, callback, getPageIndexPaging());
            }

            @Override
            public void nextPage(ListDataCallback<List<BaseUserInfo>, Bundle> callback) {
                loadPage(nextPage, callback, getPageIndexPaging());
            }
        });
        // Pull-to-refresh is turned off, so a refresh happens only when code asks for one, as
        // FollowListFragment does after a follow change.
        getPtrFrameLayout().setRefreshEnabled(false);
        listDataPresenter.requestData(true, false);
    }

    @Override
    public void onDataLoaded(List<BaseUserInfo> list, Bundle bundle, boolean append) {
        int currPage = 0;
        int totalCount = 0;
        nextPage = 0;
        // Without page info, currPage and nextPage both fall to 0, so hasMore comes out false and
        // the view shows EMPTY.
        PageInfo pageInfo = bundle.getParcelable("key_page_info");
        if (pageInfo != null) {
            currPage = pageInfo.currPage;
            nextPage = pageInfo.nextPage;
            totalCount = pageInfo.total;
        }
        boolean isEmpty = list == null || list.size() <= 0;
        boolean hasMore = nextPage > currPage;
        getLoadMoreContainer().loadMoreFinish(isEmpty, hasMore);
        updateViewState(totalCount);
    }

    // Any count of 0 or below shows the EMPTY state; subclasses call this again with their own
    // counts after removing rows.
    protected void updateViewState(int newState) {
        if (newState <= 0) {
            setViewState(NGStateView.ViewState.EMPTY);
        } else {
            setViewState(NGStateView.ViewState.CONTENT);
        }
    }

    protected UserListAdapter createAdapter() {
        return new UserListAdapter(getContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseUserInfo info = (BaseUserInfo) parent.getItemAtPosition(position);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", info.getName());
            PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", info.getUcid()).create());
        }
    }

    // Both subclasses send one request and answer through either callback.onSuccess or
    // callback.onFailure, recording the server page info in pageInfo before onSuccess.
    protected abstract void loadPage(int page, ListDataCallback<List<BaseUserInfo>, Bundle> callback, PageIndexPaging pageInfo);

}
