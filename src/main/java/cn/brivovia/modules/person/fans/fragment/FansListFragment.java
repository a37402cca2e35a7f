/*
 * Shows the fans of userUcid, a page at a time, through the "sns_relationship_fans_list" message.
 * The toolbar is hidden, but its title and the list header still track the total. On creation the
 * fragment clears the new-fans marker, and its adapter is a NewFansAdapter seeded with new-fan ids
 * fetched synchronously. Follow-state notifications update the matching row, or remove it when the
 * current account is viewing its own fans and the new status is 0 or 1, after which the count and
 * empty state are recomputed.
 */
package cn.brivovia.modules.person.fans.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.PageIndexPaging;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.person.fans.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FansListFragment extends AbstractUserListFragment {

    /**
     * Kept so updateViewState can retitle it later.
     */
    private SubToolBar toolBar;

    @Override
    protected void setupToolBar(Context context, SubToolBar subToolBar) {
        super.setupToolBar(context, subToolBar);
        this.toolBar = subToolBar;
        toolBar.setVisibility(View.GONE);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        if (getNGStateView() != null) {
            getNGStateView().setEmptyTxt(getContext().getString(AppResources.string.sns_no_fans));
        }
    }

    @Override
    protected void loadPage(int page,
                            final ListDataCallback<List<BaseUserInfo>, Bundle> callback,
                            final PageIndexPaging paging) {

        // Page number, fixed page size and target user are sent together.
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putInt("size", PAGE_SIZE);
        bundle.putLong("targetUcid", userUcid);
        sendMessageForResult("sns_relationship_fans_list", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                ArrayList<BaseUserInfo> list = bundle.getParcelableArrayList("list");
                // Success means a non-null "list". The whole result bundle is passed on as page
                // data, and onDataLoaded reads "key_page_info" from it. On failure the code,
                // defaulting to 0, is sent as a string along with the message.
                if (list != null) {
                    PageInfo pageInfo = bundle.getParcelable("key_page_info");
                    paging.setPageInfo(pageInfo);
                    callback.onSuccess(list, bundle);
                } else {
                    int errorCode = bundle.getInt("code", 0);
                    callback.onFailure(errorCode + "", bundle.getString("message"));
                }
            }
        });
    }

    /**
     * 清理未读数据
     */
    @Override
    public void onActivityCreated(final Bundle state) {
        super.onActivityCreated(state);
        // Sends the clear message on every activity creation.
        sendMessage("sns_relationship_clear_new_fans_list");
        setDisplayMode(13);
    }

    /**
     * Returns whatever the "list" entry holds, which may be null, or the single-element array {0}
     * when no bundle comes back.
     */
    private long[] getNewFansUcids() {
        Bundle bundle = sendMessageSync("sns_relationship_new_fans_list", Bundle.EMPTY);
        if (bundle != null) {
            return bundle.getLongArray("list");
        }
        return new long[]{0};
    }

    @Override
    protected void updateViewState(int total) {
        super.updateViewState(total);
        // Guarded because it runs after asynchronous loads and row removals, when the toolbar may
        // not exist yet or the fragment may be detached.
        if (toolBar != null && isAdded()) {
            // For a total of 5, the title gets the count appended in parentheses and the header
            // shows the formatted fan count. For 0, the empty text is set again, the title has no
            // count and the header is hidden.
            if (total > 0) {
                toolBar.setTitle(getString(AppResources.string.fans) + " (" + total + ")");
                showHeaderCount(String.format(getContext().getString(AppResources.string.total_fans_count), total));
            } else {
                if (getNGStateView() != null) {
                    getNGStateView().setEmptyTxt(getContext().getString(AppResources.string.sns_no_fans));
                }
                toolBar.setTitle(getString(AppResources.string.fans));
                hideHeader();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent call opens the user's home page first. After that, the row is marked viewed
        // and a follow-status request is sent for the clicked user.
        super.onItemClick(parent, view, position, id);

        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        BaseUserInfo userInfo = (BaseUserInfo) item;
        if (adapter != null) {
            // The cast holds as long as the adapter comes from this class's createAdapter.
            NewFansAdapter fansAdapter = (NewFansAdapter) adapter;
            fansAdapter.markViewed(userInfo.getUcid());
        }
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", userInfo.getUcid());
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_status", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                FollowUserResult followResult = bundle.getParcelable("key_bundle_relationship_result");
            }
        });
    }

    /**
     * Keeps the new-fan ids next to the normal row rendering, and its rows draw exactly as the
     * parent's do.
     */
    class NewFansAdapter extends UserListAdapter {
        /**
         * Duplicate ids collapse to a single entry.
         */
        private HashSet<Long> newFansUcids = new HashSet<Long>();

        public NewFansAdapter(Context context, long[] ucids) {
            super(context);
            // A null array leaves the set empty.
            if (ucids != null) {
                int length = ucids.length;
                for (int i = 0; i < length; i++) {
                    newFansUcids.add(ucids[i]);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        public void markViewed(long ucid) {
        }
    }

    @Override
    protected UserListAdapter createAdapter() {
        // Runs a synchronous message each time an adapter is created, which happens only when
        // setupListView finds none.
        long[] newFansUcids = getNewFansUcids();
        return new NewFansAdapter(getContext(), newFansUcids);
    }


    @Override
    public void onNotify(Notification2 notification) {
        // The parent handles remark changes; this adds follow-state changes, which need an
        // adapter, a result parcel and a positive id.
        super.onNotify(notification);


        if ("sns_relationship_follow_user_state_change".equals(notification.name) && adapter != null) {
            FollowUserResult followUserResult = notification.bundle.getParcelable("key_bundle_relationship_result");
            long ucid = notification.bundle.getLong("targetUcid", 0);
            if (followUserResult != null && ucid > 0) {
                updateFollowStatus(ucid, followUserResult.state);
            }
        }
    }

    /**
     * Status -1 and unknown users are ignored. For example, if the current account views its own
     * fans and the status becomes 1, the row is removed and updateViewState gets the remaining row
     * count, so a last removal shows the empty state. On another user's list the same status is
     * only written into followStatus for the button to reflect.
     */
    private void updateFollowStatus(long ucid, int status) {
        BaseUserInfo user = adapter.findUserByUcid(ucid);
        List<BaseUserInfo> items = adapter.getItems();
        boolean isRemoveUser = false;
        if (items != null && user != null && status != -1) {
            if (status == 0 || status == 1) {
                if (AccountFacade.getService().getCurrentUcid() == userUcid) {
                    items.remove(user);
                    isRemoveUser = true;
                } else {
                    user.followStatus = status;
                }
            } else {
                user.followStatus = status;
            }

            adapter.notifyDataSetChanged();

            if (isRemoveUser) {
                updateViewState(adapter.getCount());
            }
        }
    }

    /**
     * 0 gives "msr", 1 and 2 give "gz", 3 gives "hxgz", and any other action gives null.
     */
    public String getStatCode(int action) {
        String statCode = null;
        switch (action) {
            case 0:
                statCode = "msr";
                break;
            case 1:// 已经关注
            case 2:// 未关注
                statCode = "gz";
                break;
            case 3:// 互相关注
                statCode = "hxgz";
                break;
        }
        return statCode;
    }

}
