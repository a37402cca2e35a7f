/*
 * Shows the groups offered after a successful join application and lets the user act on each one.
 * The start group id comes from the "groupId" argument, and a GroupRequestImpl built with this
 * fragment as its ResultListener is given that id. onResult then fills the adapter or hides the
 * list. Clicking a tagged view stores that group's id in currentGroupId and passes it to the
 * requester's onIdRemoved, and onEmpty opens the group chat for the stored id. Tapping a list row
 * opens the group's simple info page unless the fragment is paused.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.group.GroupRequestImpl;
import cn.brivovia.im.biz.group.adapter.NoVerifyGroupAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.IdListener;
import cn.brivovia.modules.im.biz.ResultListener;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import java.util.Collections;
import java.util.List;

public class NoVerifyGroupListFragment extends IMSubFragmentWrapper implements AdapterView.OnItemClickListener, ResultListener {

    private ListView groupListView;
    private NoVerifyGroupAdapter groupAdapter;
    private TextView recommendTextView;
    private IdListener groupRequester;
    /**
     * Starts as an empty list so it is never null before the first result; a success result
     * replaces it, and it may become null if the bundle has no "result".
     */
    private List<GroupInfo> groupList = Collections.EMPTY_LIST;
    private long groupId;
    /**
     * Set false in onStart and onResume and true in onStop and onDestroyView, so that onItemClick
     * ignores taps while the fragment is not in the foreground.
     */
    private boolean paused = false;
    /**
     * Written in onClick just before onIdRemoved and read by onEmpty as the chat target.
     */
    private long currentGroupId;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_no_verify_group_list);
        // Must run before loadGroupList, because groupRequester is created inside initViews.
        initViews();

        groupId = getBundleArguments().getLong("groupId");
        loadGroupList(groupId);
        setHeaderTitle(getString(ImResourceIds.string.apply_success));
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        paused = true;
    }

    @Override
    protected void setStateView(NGStateView state) {
        state.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry reloads with the same group id that was read from the arguments.
                loadGroupList(groupId);
            }
        });
    }

    private void initViews() {
        if (!isAdded()) {
            return;
        }
        recommendTextView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_recommend_no_verify_group);
        groupListView = (ListView) findViewById(ImResourceIds.ResourceIds.lv_group_list);
        groupAdapter = new NoVerifyGroupAdapter(getContext(), this);
        groupRequester = new GroupRequestImpl(this);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(this);
    }

    private void loadGroupList(long groupId) {
        getStateSwitcher().showLoading();
        // The requester was constructed with this fragment as its listener, so the outcome is
        // handled in onResult.
        groupRequester.onIdSelected(groupId);
    }

    @Override
    public void onResult(Bundle resultBundle) {
        if (resultBundle != null) {
            // Only code 2000000 is treated as success; any other code, or a null bundle, shows the
            // error state.
            int code = resultBundle.getInt("code");
            if (code == 2000000) {
                groupList = resultBundle.getParcelableArrayList("result");
                // A null or empty list still switches to content but hides both the hint text and
                // the list.
                if (groupList != null && groupList.size() > 0) {
                    groupAdapter.setGroups(groupList);
                    recommendTextView.setVisibility(View.VISIBLE);
                    getStateSwitcher().showContent();
                } else {
                    getStateSwitcher().showContent();
                    recommendTextView.setVisibility(View.GONE);
                    groupListView.setVisibility(View.GONE);
                }
            } else {
                getStateSwitcher().showError();
            }
        } else {
            getStateSwitcher().showError();
        }
    }

    @Override
    public void onEmpty() {
        // 进入该群的聊天页面
        Framework.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", new BundleBuilder()
                .putInt("biz_type", MessageBizConst.MessageType.GroupChat.value)
                .putLong("target_id", currentGroupId)
                .create());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == v.getId()) {
            // The clicked view's tag holds its GroupInfo; a missing tag or a group id of 0 or less
            // is ignored.
            GroupInfo info = (GroupInfo) v.getTag();
            long tmpGroupId = info != null ? info.groupId : 0;
            if (info != null && tmpGroupId > 0) {
                // Stored before onIdRemoved so that onEmpty uses this group's id.
                currentGroupId = tmpGroupId;
                groupRequester.onIdRemoved(tmpGroupId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupInfo info = (GroupInfo) parent.getItemAtPosition(position);
        // Ignoring taps while paused prevents opening a new page after the fragment has stopped.
        if (info == null || paused) {
            return;
        }
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", new BundleBuilder()
                .putLong("group_id", info.groupId)
                .putInt("group_type", info.groupType)
                .create());
    }
}
