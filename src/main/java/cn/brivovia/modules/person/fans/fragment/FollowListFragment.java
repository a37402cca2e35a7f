/*
 * Shows the paged list of users that one account follows, on top of the shared user-list base
 * fragment. loadPage sends a "sns_relationship_follow_list" message carrying the page number, a
 * fixed page size and the viewed account id, then passes the returned users and page info to the
 * paging object and the list callback. updateViewState stores the total count and uses it for the
 * hidden toolbar's title and the header line. onNotify reacts to follow-state change events, and
 * updateFollowStatus then edits the adapter rows in place, removes rows only on the signed-in
 * user's own list, and reloads when a user who is not listed gets status 1 or 3.
 */
package cn.brivovia.modules.person.fans.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import java.util.List;

/**
 * 关注页面
 */
public class FollowListFragment extends AbstractUserListFragment {

    /**
     * Last total passed to updateViewState; updateFollowStatus decrements it when it removes a row
     * and passes it back, so a count of 5 becomes 4 and the title then ends in "(4)".
     */
    private int totalCount;
    /**
     * Kept from setupToolBar so updateViewState can set its title later; updateViewState skips the
     * title while this is still null.
     */
    private SubToolBar toolBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDisplayMode(14);
    }

    @Override
    protected void setupToolBar(Context context, SubToolBar toolBar) {
        super.setupToolBar(context, toolBar);
        this.toolBar = toolBar;
        // The toolbar is hidden, but updateViewState still writes the follow count into its title.
        toolBar.setVisibility(View.GONE);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // The state view can be absent, hence the null check; updateViewState sets the same empty
        // text again when the count drops to zero.
        if (getNGStateView() != null) {
            getNGStateView().setEmptyTxt(getContext().getString(AppResources.string.sns_no_follow));
        }
    }

    @Override
    protected void loadPage(int pageNo, ListDataCallback<List<BaseUserInfo>, Bundle> callback, PageIndexPaging paging) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", pageNo);
        // Page size is fixed at 18 items, and userUcid from the base class decides whose follow
        // list is fetched.
        bundle.putInt("size", 18);
        bundle.putLong("targetUcid", userUcid);
        sendMessageForResult("sns_relationship_follow_list", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle msg) {
                ArrayList<BaseUserInfo> items = msg.getParcelableArrayList("list");
                // A missing list counts as a failure; the error code is the "code" int as a string
                // ("0" when absent) and comes with the "message" text.
                if (items != null) {
                    // 结果不为空
                    PageInfo pageInfo = msg.getParcelable("key_page_info");
                    // Page info goes to the paging object before onSuccess, so it is already
                    // current when the callback runs.
                    paging.setPageInfo(pageInfo);
                    callback.onSuccess(items, msg);
                } else {
                    callback.onFailure("" + msg.getInt("code", 0), msg.getString("message"));
                }
            }
        });
    }

    @Override
    protected void updateViewState(int totalCount) {
        super.updateViewState(totalCount);
        this.totalCount = totalCount;
        // isAdded guards getString and getContext, which need an attached fragment; a count of
        // zero or less leaves the title alone, resets the empty text and hides the header.
        if (toolBar != null && isAdded()) {
            if (totalCount > 0) {
                toolBar.setTitle(getString(AppResources.string.text_follow) + " (" + totalCount + ")");
                showHeaderCount(String.format(getContext().getString(AppResources.string.total_follow_count), totalCount));
            } else {
                if (getNGStateView() != null) {
                    getNGStateView().setEmptyTxt(getContext().getString(AppResources.string.sns_no_follow));
                }
                hideHeader();
            }
        }
    }

    @Override
    protected UserListAdapter createAdapter() {
        return super.createAdapter();
    }

    /**
     * 消息处理
     */
    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // Only follow-state change events are handled, and only after the adapter exists.
        if ("sns_relationship_follow_user_state_change".equals(notification.id) && adapter != null) {
            // 发生变化的关注关系
            FollowUserResult followUserResult = notification.bundleData.getParcelable("key_bundle_relationship_result");
            long targetUcid = notification.bundleData.getLong("targetUcid", 0);
            // Events without a result, or whose targetUcid is missing (the default 0), are
            // ignored.
            if (followUserResult != null && targetUcid > 0) {
                // 更新关注状态
                updateFollowStatus(targetUcid, followUserResult.state);
            }
        }
    }

    private void updateFollowStatus(long uuid, int followStatus) {
        // The lookup runs before the list check, so a status for a user who is not listed can
        // still lead to a reload below.
        BaseUserInfo user = adapter.findUserByUcid(uuid);
        List<BaseUserInfo> list = adapter.getItems();
        if (list == null) {
            return;
        }
        // Status -1 leaves the list unchanged.
        if (followStatus == -1) {
            return;
        }
        boolean refresh = true;
        if (user != null) {
            if (followStatus == 0 || followStatus == 2) {
                // Rows are removed only when the viewed account is the signed-in one; on someone
                // else's list the row stays, only its status changes, and the count is not
                // refreshed.
                if (AccountFacade.getService().getUcid() == this.userUcid) {
                    // 自己的主页
                    list.remove(user);
                    totalCount--;
                } else {
                    // 他人的主页
                    user.followStatus = followStatus;
                    refresh = false;
                }
            } else {
                user.followStatus = followStatus;
                refresh = false;
            }
            // Redraw after either removing or editing the row; the title, header and empty text
            // are recomputed only after a removal, so going from 1 to 0 hides the header.
            adapter.notifyDataSetChanged();
            if (refresh) {
                updateViewState(totalCount);
            }
        } else {
            // 列表中没有该用户时重新加载一次
            if (followStatus == 1 || followStatus == 3) {
                getDataPresenter().refresh(true);
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The row data at the clicked position; a null item ends the handler.
        final BaseUserInfo userInfo = (BaseUserInfo) parent.getItemAtPosition(position);
        if (userInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", userInfo.getUcid());
        // Asks the framework environment for the follow status of the clicked user, keyed by that
        // user's id.
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_status",
                bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle msg) {
                        FollowUserResult followUserResult = msg.getParcelable("key_bundle_relationship_result");
                    }
                });
    }

    /**
     * 根据类型返回对应的code
     *
     * @param type
     * @return
     */
    public String getTypeCode(int type) {
        String symbol = null;
        // Types 1 and 2 share one code; any type outside 0 to 3 leaves symbol null, and null is
        // returned.
        switch (type) {
            case 0:
                symbol = "msr";
                break;
            case 1:
            case 2:
                symbol = "gz";
                break;
            case 3:
                symbol = "hxgz";
                break;
            default:
                break;
        }
        return symbol;
    }
}
