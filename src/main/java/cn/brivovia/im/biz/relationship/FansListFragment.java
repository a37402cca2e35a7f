/*
 * Lists the users who follow the current user, fetched page by page with the
 * "sns_relationship_fans_list" message. Users flagged as new fans are read synchronously when the
 * adapter is created and drawn with a highlight until tapped; a message sent in onActivityCreated
 * asks for that flag to be cleared. updateViewState puts the count in the toolbar title. A follow
 * state change either drops a row or updates its status in place. A tap also logs two statistics:
 * one right away and one after an asynchronous follow status query.
 */
package cn.brivovia.im.biz.relationship;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.PageIndexPaging;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FansListFragment extends AbstractUserListFragment {
    /**
     * Kept from setupToolBar so updateViewState can rewrite the title with the count.
     */
    private SubToolBar toolBar;

    @Override
    protected void setupToolBar(Context context, SubToolBar toolBar) {
        super.setupToolBar(context, toolBar);
        this.toolBar = toolBar;
        toolBar.setTitle(getString(ImResourceIds.string.fans));
    }

    @Override
    protected void setupListView() {
        // The empty text is set after the base setup, and it is set again in updateViewState when
        // the count drops to zero.
        super.setupListView();

        if (getNGStateView() != null) {
            getNGStateView().setEmptyTxt(getContext().getString(ImResourceIds.string.sns_no_fans));
        }
    }

    @Override
    protected void loadPage(final int page, final ListDataCallback<List<BaseUserInfo>, Bundle> callback, final PageIndexPaging pageInfo) {
        Bundle parameter = new Bundle();
        parameter.putInt("page", page);
        parameter.putInt("size", DEFAULT_PAGE_SIZE);
        sendMessageForResult("sns_relationship_fans_list", parameter, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                ArrayList<BaseUserInfo> list = resultData.getParcelableArrayList("list");
                if (list != null) {
                    PageInfo page = resultData.getParcelable("key_page_info");
                    // Page info is stored before onSuccess so the paging state is current when the
                    // callback runs; the whole result bundle, which holds key_page_info, is passed
                    // on.
                    pageInfo.setPageInfo(page);
                    callback.onSuccess(list, resultData);
                } else {
                    callback.onFailure(String.valueOf(resultData.getInt("code", 0)),
                            resultData.getString("message"));
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the new fans flag to be cleared; highlights already held by the adapter stay
        // until each row is tapped.
        sendMessage("sns_relationship_clear_new_fans_list");
        setPageSize(13);
    }

    /**
     * A synchronous query. When no bundle comes back, the result falls back to a one-element array
     * holding 0; a bundle without "list" yields null, which FansListAdapter accepts.
     */
    private long[] getNewFansList() {
        Bundle data = sendMessageSync("sns_relationship_new_fans_list", Bundle.EMPTY);
        return (data != null) ? data.getLongArray("list") : new long[]{0};
    }

    @Override
    protected void updateViewState(int newState) {
        super.updateViewState(newState);
        // Returns after the base state change when the toolbar is not yet set or the fragment is
        // detached, since getString and getContext need an attached fragment.
        if (toolBar == null || !isAdded()) return;
        if (newState > 0) {
            // For example, a count of 25 gives the fans title followed by " (25)".
            toolBar.setTitle(getString(ImResourceIds.string.fans) + " (" + newState + ")");
        } else {
            if (getNGStateView() != null) {
                getNGStateView().setEmptyTxt(getContext().getString(ImResourceIds.string.sns_no_fans));
            }
            toolBar.setTitle(getString(ImResourceIds.string.fans));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base call starts the jump to the user's home page before the highlight and
        // statistics work below.
        super.onItemClick(parent, view, position, id);
        final BaseUserInfo user = (BaseUserInfo) parent.getItemAtPosition(position);
        if (user != null) {
            // 去掉高亮
            FansListAdapter fansListAdapter = (FansListAdapter) adapter;
            if (fansListAdapter != null) {
                fansListAdapter.removeHighlight(user.getUcid());
            }
            StatManager.getInstance().track("detail_homepage", "fslb_all", String.valueOf(user.getUcid()));
            //查看用户关注状态
            Bundle data = new Bundle();
            data.putLong("targetUcid", user.getUcid());
            // Follow status is fetched asynchronously, so the second statistic is logged only
            // after the query answers, tagged by getFollowStatusTag.
            Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_status", data, new IResultListener() {
                @Override
                public void onResult(Bundle resultData) {
                    // Nothing is tracked when the result or its parcelable is missing.
                    FollowUserResult followUserResult = resultData != null ? (FollowUserResult) resultData.getParcelable("key_bundle_relationship_result") : null;
                    if (followUserResult == null) return;
                    StatManager.getInstance().trackWithExtra("detail_homepage", "tdzy_all_im_gxlb", String.valueOf(user.getUcid()), getFollowStatusTag(followUserResult.getFollowStatus()));
                }
            });
        }
    }

    @Override
    protected UserListAdapter createAdapter() {
        // Highlights are fixed from the new fans list when the adapter is created, and the base
        // class creates the adapter only once.
        long[] newFansUcids = getNewFansList();
        return new FansListAdapter(getContext(), newFansUcids);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // The base class handles the remark event; here only follow state changes are handled, and
        // only once the adapter exists.
        if ("sns_relationship_follow_user_state_change".equals(notification.eventName) && adapter != null) {
            FollowUserResult result = notification.bundleData.getParcelable("key_bundle_relationship_result");
            long ucid = notification.bundleData.getLong("targetUcid", 0);
            if (result != null && ucid > 0) {
                updateFollowStatus(ucid, result.state);
            }
        }
    }

    /**
     * State -1, or a user not in the list, does nothing. States 0 and 1 remove the row, and any
     * other state is written to the user's followStatus. After a removal, the title and empty
     * state use adapter.getCount(), the rows still loaded rather than the server total; e.g. 5
     * loaded rows minus one gives 4.
     */
    private void updateFollowStatus(long ucid, int newFollowState) {
        BaseUserInfo userInfo = adapter.getUserByUcid(ucid);
        List<BaseUserInfo> dataList = adapter.getItems();
        if (dataList == null || userInfo == null || newFollowState == -1) {
            return;
        }
        boolean shouldRemove = false;
        switch (newFollowState) {
            case 0:
            case 1:
                dataList.remove(userInfo);
                shouldRemove = true;
                break;
            default:
                userInfo.followStatus = newFollowState;
                break;
        }
        adapter.notifyDataSetChanged();
        if (shouldRemove) {
            updateViewState(adapter.getCount());
        }
    }

    /**
     * Maps 0 to "msr", 1 and 2 to "gz", 3 to "hxgz", and any other status to null, which is passed
     * to the statistic as is.
     */
    public String getFollowStatusTag(int followStatus) {
        String statusTag = null;
        switch (followStatus) {
            case 0:
                statusTag = "msr";
                break;
            case 1:
                statusTag = "gz";
                break;
            case 2:
                statusTag = "gz";
                break;
            case 3:
                statusTag = "hxgz";
                break;
        }
        return statusTag;
    }

    /**
     * Draws rows whose user ucid is in a set with a highlighted background.
     */
    class FansListAdapter extends UserListAdapter {
        /**
         * Duplicate ucids from the array collapse into one entry.
         */
        private HashSet<Long> highlightedUcids = new HashSet<>();

        public FansListAdapter(Context context, long[] highlightedUcids) {
            super(context);
            if (highlightedUcids != null) {
                for (long ucid : highlightedUcids) {
                    this.highlightedUcids.add(ucid);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            BaseUserInfo info = getItem(position);
            if (info != null) {
                // Both branches set the background because list rows are recycled; without the
                // else branch, a reused row would keep an old highlight.
                if (highlightedUcids.contains(info.getUcid())) {
                    v.setBackgroundResource(ImResourceIds.drawable.im_list_item_highlight_selector);
                } else {
                    v.setBackgroundResource(ImResourceIds.drawable.im_list_item_selector);
                }
            }

            return v;
        }

        public void removeHighlight(long ucid) {
            // Redraws only if the ucid was actually highlighted.
            if (highlightedUcids.remove(ucid)) {
                notifyDataSetChanged();
            }
        }
    }
}
