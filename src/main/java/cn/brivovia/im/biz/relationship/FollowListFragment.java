/*
 * Lists the users the current user follows, fetched page by page with the
 * "sns_relationship_follow_list" message. updateViewState records the count in followCount and
 * shows it in the toolbar title. A follow state change removes a row and lowers followCount,
 * updates a row in place, or reloads the list when a user not in the list gets followed. A tap
 * logs one statistic right away and another after an asynchronous follow status query.
 */
package cn.brivovia.im.biz.relationship;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import java.util.List;

public class FollowListFragment extends AbstractUserListFragment {

    private SubToolBar toolBar;

    /**
     * Last count given to updateViewState, starting as the server total; it drops by one for each
     * row removed by a follow change.
     */
    private int followCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageSize(14);
    }

    @Override
    protected void setupToolBar(Context context, SubToolBar toolBar) {
        super.setupToolBar(context, toolBar);
        this.toolBar = toolBar;
        toolBar.setTitle(getString(ImResourceIds.string.text_follow));
    }

    @Override
    protected void setupListView() {
        super.setupListView();

        if (getNGStateView() != null) {
            getNGStateView().setEmptyTxt(getContext().getString(ImResourceIds.string.sns_no_follow));
        }

    }

    @Override
    protected void loadPage(final int page, final ListDataCallback<List<BaseUserInfo>, Bundle> callback, final PageIndexPaging pageInfo) {
        Bundle parameter = new Bundle();
        parameter.putInt("page", page);
        parameter.putInt("size", DEFAULT_PAGE_SIZE);
        sendMessageForResult("sns_relationship_follow_list", parameter, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                ArrayList<BaseUserInfo> list = resultData.getParcelableArrayList("list");
                if (list != null) {
                    PageInfo page = resultData.getParcelable("key_page_info");
                    // Page info is saved before onSuccess, and the whole result bundle, holding
                    // key_page_info, is passed on.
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
    protected void updateViewState(int newState) {
        super.updateViewState(newState);
        // Recorded before the toolbar check, so the count stays current even while the fragment is
        // detached.
        followCount = newState;
        if (toolBar == null || !isAdded()) return;
        if (newState > 0) {
            // For example, 12 gives the follow title followed by " (12)".
            toolBar.setTitle(getString(ImResourceIds.string.text_follow) + " (" + newState + ")");
        } else {
            if (getNGStateView() != null) {
                getNGStateView().setEmptyTxt(getContext().getString(ImResourceIds.string.sns_no_follow));
            }
            toolBar.setTitle(getString(ImResourceIds.string.text_follow));
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        if ("sns_relationship_follow_user_state_change".equals(notification.eventName) && adapter != null) {
            FollowUserResult result = notification.bundleData.getParcelable("key_bundle_relationship_result");
            long ucid = notification.bundleData.getLong("targetUcid", 0);
            if (result != null && ucid > 0) {
                updateFollowStatus(ucid, result.state);
            }
        }
    }

    /**
     * State -1 does nothing. For a loaded user, states 0 and 2 remove the row and lower
     * followCount, e.g. a total of 30 becomes 29 in the title; any other state is written to
     * followStatus. For a user not in the list, states 1 and 3 trigger a refresh so the new row
     * comes from the server.
     */
    private void updateFollowStatus(long ucid, int newFollowState) {
        BaseUserInfo userInfo = adapter.getUserByUcid(ucid);
        List<BaseUserInfo> dataList = adapter.getItems();
        if (dataList == null || newFollowState == -1) {
            return;
        }
        if (userInfo != null) {
            // 本地调整关注状态
            boolean shouldUpdateCount = false;
            switch (newFollowState) {
                case 0:
                case 2:
                    dataList.remove(userInfo);
                    followCount--;
                    shouldUpdateCount = true;
                    break;
                default:
                    userInfo.followStatus = newFollowState;
                    break;
            }
            adapter.notifyDataSetChanged();
            if (shouldUpdateCount) {
                updateViewState(followCount);
            }
        } else {
            // 请求刷新
            if (newFollowState == 1 || newFollowState == 3) {
                getDataPresenter().refresh(true);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base call starts the jump to the user's home page; the statistics follow.
        super.onItemClick(parent, view, position, id);

        final BaseUserInfo user = (BaseUserInfo) parent.getItemAtPosition(position);
        if (user != null) {
            StatManager.getInstance().track("detail_homepage", "gzlb_all", String.valueOf(user.getUcid()));
            //查看用户关注状态
            Bundle data = new Bundle();
            data.putLong("targetUcid", user.getUcid());
            // The second statistic waits for the asynchronous follow status answer and carries the
            // tag from getFollowStatusTag.
            Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_status", data, new IResultListener() {
                @Override
                public void onResult(Bundle resultData) {
                    // The result parcelable may be missing, so it is checked before use.
                    FollowUserResult followUserResult = resultData != null ? (FollowUserResult) resultData.getParcelable("key_bundle_relationship_result") : null;
                    if (followUserResult != null) {
                        StatManager.getInstance().trackWithExtra("detail_homepage", "tdzy_all_im_gxlb", String.valueOf(user.getUcid()), getFollowStatusTag(followUserResult.getFollowStatus()));
                    }
                }
            });
        }

    }

    /**
     * Maps 0 to "msr", 1 and 2 to "gz", 3 to "hxgz", and any other status to null.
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
}
