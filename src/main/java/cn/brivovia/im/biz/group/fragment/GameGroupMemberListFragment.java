/*
 * Member list for a game-related group that merges the group's members with its unactivated
 * members. loadMembers fetches the members and marks each one as related. In selection mode it
 * shows them at once with self removed; otherwise it fetches the unactivated members, appends
 * them, re-sorts, and can scroll to where they start. Tapping a row either returns the picked
 * member's names to the caller in selection mode or opens the member card and drops the row when
 * that page returns a result. For an unrelated member it instead opens the user's home page or a
 * tips dialog.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.GroupManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameGroupMemberListFragment extends GroupMemberListFragment {

    private MessageBox notRelatedDialog;

    @Override
    protected void sortMembers(int sortOrder_) {
        // sortOrder 1 sorts related members first, then by level; any other value sorts by role,
        // then by level.
        Collections.sort(memberList, sortOrder_ == 1 ? GroupManager.RELATED_THEN_LEVEL_COMPARATOR : GroupManager.ROLE_THEN_LEVEL_COMPARATOR);
    }

    @Override
    protected void loadMembers() {
        getStateSwitcher().showLoading();
        sendMessageForResult("im_group_get_member_list",
                new BundleBuilder().put("group_id", groupId).put("sort_order", sortOrder)
                        .build(), new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        ArrayList<GroupMemberInfo> memberList3 = bundle.getParcelableArrayList("list");
                        if (memberList3 != null) {
                            // Replaces the list field with the fetched list, so the later addAll
                            // and remove calls change this same list.
                            GameGroupMemberListFragment.this.memberList = memberList3;
                            for(GroupMemberInfo info:memberList) {
                                // Every member from the first response is marked related; the
                                // appended unactivated members keep their own flag, and
                                // onItemClick uses that flag to choose its path.
                                info.isRelated =true;
                            }
                            // Selection mode never loads the unactivated members.
                            if(selectedMode){
                                removeSelfFromList();
                                adapter.setMembers(memberList);
                                setViewState(NGStateView.ViewState.CONTENT);
                            }else {
                                sendMessageForResult("im_group_game_load_unactivated_member_list", new BundleBuilder()
                                        .put("group_id", groupId).build(), new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {
                                        List<GroupMemberInfo> unactivatedMembers = bundle.getParcelableArrayList("key_bundle_result");
                                        // A null second list shows the error state even though the
                                        // first request succeeded, so the fetched members are not
                                        // displayed.
                                        if (unactivatedMembers == null) {
                                            String errorMessage = bundle.getString("msg");
                                            setViewState(NGStateView.ViewState.ERROR, errorMessage);
                                            return;
                                        }
                                        // The list is re-sorted only when something was appended;
                                        // otherwise the server's order is kept.
                                        if (!unactivatedMembers.isEmpty()) {
                                            memberList.addAll(unactivatedMembers);
                                            sortMembers(sortOrder);
                                        }
                                        adapter.setMembers(memberList);
                                        setViewState(NGStateView.ViewState.CONTENT);
                                        //滚动到未关联的
                                        boolean isScrollUnRelate = false;
                                        Bundle args = getBundleArguments();
                                        // Two argument keys are accepted, and isScrollUnRelated
                                        // wins when both are present.
                                        if (args.containsKey("isScrollUnRelated")) {
                                            isScrollUnRelate = args.getBoolean("isScrollUnRelated");
                                        }else if(args.containsKey("scroll_un_related")){
                                            isScrollUnRelate = args.getBoolean("scroll_un_related");
                                        }
                                        if (isScrollUnRelate) {
                                            // The scroll target is the total size minus the
                                            // unactivated count; for example, 10 fetched plus 3
                                            // unactivated gives size 13 and target index 10.
                                            listView.smoothScrollToPosition(memberList.size()
                                                    - unactivatedMembers.size());
                                        }
                                    }
                                });
                            }
                        } else {
                            // On failure the list becomes an empty list, the empty state is shown,
                            // and a toast appears only if an error message came back.
                            memberList = Collections.emptyList();
                            getStateSwitcher().showEmpty();
                            String errorMsg = bundle.getString("error_message");
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.showToast(errorMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 弹出未关联成员提示框
     */
    private void showNotRelatedTips() {
        StatManager.getInstance().track("dlg_notassociated", "imyxgxqcylb_wgl");
        // The dialog is built once and shown with a single button.
        if (notRelatedDialog == null) {
            notRelatedDialog = new MessageBox(getActivity());
            notRelatedDialog.setTitle("提示");
            notRelatedDialog.setButton1Text(getString(ImResourceIds.Strings.ok));
            notRelatedDialog.setMessageHtml(getString(ImResourceIds.Strings.un_related_tips));
            notRelatedDialog.setTitleTag(null);
        }
        notRelatedDialog.showWithButton2(false, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMemberInfo info = (GroupMemberInfo) parent.getItemAtPosition(position);
        GroupMemberInfo groupMember = adapter.getItem(position);
        // For an unrelated member, a null info or a ucid of 0 or below shows the tips; otherwise
        // the user's home page opens by ucid.
        if (!groupMember.isRelated) {
            if (info == null || info.ucid <= 0) {
                showNotRelatedTips();
                return;
            }
            long ucId = info.ucid;
            Bundle arguments = new Bundle();
            arguments.putString("title", info.userName);
            PageType.USER_HOME.open(new BundleBuilder().put("ucid", ucId).build());
            return;
        }
        StatManager.getInstance().track("pg_imgrpcard", "imyxgxqcylb_ygl");
        if (info == null) {
            return;
        }
        if (selectedMode) {
            Bundle bundle = new Bundle();
            String name = "";
            // Name priority for the picked member is remark, then group nickname, then user name,
            // while at_target_name skips the remark; with remark "", nickname "Bo" and user name
            // "Al", both values are "Bo".
            if (!TextUtils.isEmpty(info.remark)) {
                name = info.remark;
            } else if (TextUtils.isEmpty(info.groupNickname)) {
                name = info.userName;
            } else {
                name = info.groupNickname;
            }
            bundle.putString("user_name", name);
            bundle.putString("at_target_name", TextUtils.isEmpty(info.groupNickname) ? info.userName : info.groupNickname);
            bundle.putLong("uc_id", info.ucid);
            // The result is set before popping so the caller receives it.
            setResultBundle(bundle);
            popCurrentFragment();
        } else {
            StatManager.getInstance().track("pg_imgrpcard`ptqcylb_all``");
            // Remembered so the result callback knows which row to remove.
            selectedPosition = position;
            Bundle args = new Bundle();
            args.putLong("group_id", groupId);
            args.putLong("ucid", info.ucid);
            args.putInt("group_type", groupType);
            args.putBoolean("group_is_display_role_info", displayRoleInfo);
            getEnvironment().navigateForResult("cn.brivovia.im.biz.group.fragment.GameGroupMemberInfoFragment",
                    args, new IResultListener() {

                        @Override
                        public void onResult(Bundle bundle) {
                            // Any non-null result bundle removes the row; a null bundle leaves the
                            // list unchanged.
                            if (bundle == null) {
                                return;
                            }
                            // Guards against an index that is unset or no longer valid after the
                            // list shrank.
                            if (selectedPosition == -1 || selectedPosition >= memberList.size()) {
                                return;
                            }
                            memberList.remove(selectedPosition);
                            adapter.notifyDataSetChanged();
                        }
                    }, false, false);
        }
    }
}
