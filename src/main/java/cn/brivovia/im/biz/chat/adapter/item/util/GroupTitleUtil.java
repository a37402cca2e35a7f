/*
 * Resolves the role label shown beside a sender in group chats. The group's type together with the
 * member's role type picks the label text, and the role type alone picks the background drawable
 * or the text color. bindGroupTitle works asynchronously: it fetches the group by the message's
 * target id and tags the view with the message, so a late result can be checked against whatever
 * the view shows by then. buildTitleWithColor returns the same text plus a color id synchronously
 * when the caller already knows the group type.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.model.ChatGroupModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 组合圈中聊天显示所属军队或圈子担任的角色
 */
public class GroupTitleUtil {

    public static void bindGroupTitle(final TextView view, final ChatMessage message, final GroupMemberInfo info) {
        final Context context = view.getContext();
        // This tag is what the callback compares the incoming group against, so each call replaces
        // the check target for a reused view.
        view.setTag(message);

        queryGroup(message.getTargetId(), new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                if (null == result) {
                    return;
                }
                BaseGroupInfo groupInfo = result.getParcelable("groupInfo");
                if (null == groupInfo) {
                    return;
                }

                // Drops a result whose group no longer matches the target of the message the view
                // is currently bound to, so a reused view is not labelled with another group's role.
                Object bound = view.getTag();
                if (!(bound instanceof ChatMessage) || groupInfo.groupId != ((ChatMessage) bound).getTargetId()) {
                    return;
                }

                // The member info captured at call time is used here, not one read from the
                // currently bound message.
                view.setText(roleTitle(context, groupInfo.groupType, info));
                // 设置背景
                view.setBackgroundResource(roleLabelBackground(info));
            }
        });
    }

    private static void queryGroup(long groupId, final IResultListener listener) {

        // When no ChatGroupModel is registered, nothing is fetched and the listener is never
        // called, so the view keeps its previous text and background.
        ChatGroupModel model = ImBizManager.getInstance().getImManager().getMessageModel().getModel(ChatGroupModel.class);
        if (model == null) {
            return;
        }

        model.fetchGroup(groupId, false, new LoadCallback<BaseGroupInfo>() {

            // Only onUpdated results reach the listener, so the label is set only once the model
            // reports an update, never from a plain load.
            @Override
            public void onLoaded(BaseGroupInfo data) {
                // ignore data
            }

            @Override
            public void onUpdated(BaseGroupInfo data) {
                if (null == data) {
                    return;
                }
                if (null != listener) {
                    Bundle bundle = new Bundle();
                    // The key groupInfo must match the key bindGroupTitle reads back from the
                    // Bundle.
                    bundle.putParcelable("groupInfo", data);

                    listener.onResult(bundle);
                }
            }
        });
    }

    /**
     * Role types 2 and 4 map to green, 1 to yellow and any other value to gray.
     * roleLabelBackground keeps the same grouping for drawables, so the two switches should change
     * together.
     */
    private static int roleLabelColor(GroupMemberInfo info) {
        switch (info.roleType) {
            case 2:
                return ImResourceIds.color.label_green;
            case 4:
                return ImResourceIds.color.label_green;
            case 1:
                return ImResourceIds.color.label_yellow;
            default:
                return ImResourceIds.color.label_gray;
        }
    }

    private static int roleLabelBackground(GroupMemberInfo info) {
        switch (info.roleType) {
            case 2:
                return ImResourceIds.drawable.im_label_green_shape;
            case 4:
                return ImResourceIds.drawable.im_label_green_shape;
            case 1:
                return ImResourceIds.drawable.im_label_yellow_shape;
            default:
                return ImResourceIds.drawable.im_label_gray_shape;
        }
    }

    /**
     * The text depends on both values. For example, roleType 1 with groupType 3 gives the
     * army-owner string, roleType 1 with groupType 2 gives levelName, roleType 2 with groupType 1
     * gives the admin string, and roleType 4 gives the temporary-admin string for any group type.
     * Unlisted role types fall back to levelName.
     */
    private static String roleTitle(Context context, int groupType, GroupMemberInfo info) {
        switch (info.roleType) {
            case 2:
                if (groupType == 2) {
                    return info.levelName;
                } else {
                    return context.getString(ImResourceIds.string.im_chat_group_title_admin);
                }
            case 4:
                return context.getString(ImResourceIds.string.im_chat_group_title_temporary_admin);
            case 1:
                switch (groupType) {
                    case 1:
                        return context.getString(ImResourceIds.string.im_chat_group_title_group_owner);
                    case 2:
                        return info.levelName;
                    case 3:
                        return context.getString(ImResourceIds.string.im_chat_group_title_army_owner);
                    default:
                        return context.getString(ImResourceIds.string.im_chat_group_title_group_owner);
                }
            default:
                return info.levelName;
        }
    }

    /**
     * No fetch happens here. The second value is an ImResourceIds color id, not a resolved color.
     */
    public static Pair<String, Integer> buildTitleWithColor(Context context, int groupType, GroupMemberInfo memberInfo) {
        String title = roleTitle(context, groupType, memberInfo);
        int color = roleLabelColor(memberInfo);
        return new Pair<>(title, color);
    }
}
