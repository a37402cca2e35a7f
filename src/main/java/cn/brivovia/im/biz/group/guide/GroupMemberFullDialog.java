/*
 * Shows a "group is full" message box from a static helper. Its second button opens the member
 * list page that matches the group type. The private constructor prevents instances. The
 * notification supplies the group id and type, and the environment supplies the activity and page
 * navigation.
 */
package cn.brivovia.im.biz.group.guide;

import android.app.Activity;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;

/**
 * 群成员已满弹窗
 */
public final class GroupMemberFullDialog {

    private GroupMemberFullDialog() {
    }

    public static void showMemberFullDialog(final Environment2 environment, final GroupNotification notification) {
        // environment.getActivity must return an activity, because the dialog and all its strings
        // are built from it.
        Activity context = environment.getActivity();
        MessageBox dialog = new MessageBox(context, true);
        dialog.setTitle(context.getString(ImResourceIds.string.friendly_tips));
        dialog.setMessageHtml(context.getString(ImResourceIds.string.im_notif_group_join_fail_group_member_full));
        dialog.setButton2Text(context.getString(ImResourceIds.string.manager_group_member));
        dialog.setCallback(new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean checkboxChecked) {
                String className = null;
                // Group type 4 opens GameGroupMemberListFragment, 1 opens GroupMemberListFragment
                // and 3 opens ArmyGuildGroupMemberListFragment. Any other type, such as 2, leaves
                // className null and the confirm does nothing.
                switch (notification.groupType) {
                    case 4:
                        className = "cn.brivovia.im.biz.group.fragment.GameGroupMemberListFragment";
                        break;
                    case 1:
                        className = "cn.brivovia.im.biz.group.fragment.GroupMemberListFragment";
                        break;
                    case 3:
                        className = "cn.brivovia.im.biz.group.fragment.ArmyGuildGroupMemberListFragment";
                        break;
                }
                if (className == null) {
                    return;
                }
                // The page gets the group id under "groupId" and the type under "type", not the
                // group_id key used elsewhere.
                environment.openPage(className, new BundleBuilder().put("groupId", notification.groupId)
                        .put("type", notification.groupType).build());
            }

            @Override
            public void onCancel(boolean checkboxChecked) {

            }
        });
        dialog.showWithButton2(true, false);
    }
}
