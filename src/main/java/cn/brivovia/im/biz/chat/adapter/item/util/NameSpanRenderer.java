/*
 * Builds the sender line of a chat message from the GroupMemberInfo stored as the message's tag,
 * which the member binder sets after a fetch. renderNameWithBadges lays out zone, separator and
 * name, then an optional GM label and image badge, each followed by a space. renderNameSimple puts
 * the GM label first, then zone and name, each preceded by a space, and never shows the image
 * badge. Both fall back to the message's own nickname when no member name resolves, and both write
 * the chosen name back onto the message.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 聊天消息中的昵称样式绘制工具
 * <p>聊天消息中显示昵称会根据群成员信息显示徽章标记</p>
 */
public class NameSpanRenderer {

    /**
     * 昵称后显示徽章的版本
     *
     * @param showBadgeImage 是否显示徽章图标
     */
    public static void renderNameWithBadges(TextView textView, ChatMessage message, boolean showBadgeImage) {
        // Only a null view is tolerated; message is read without a null check.
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        TouchSpanBuilder builder = new TouchSpanBuilder(context);
        String nameHint = "";
        String zoneHint = "";
        boolean showGm = false;
        boolean showGirl = false;
        // A tag of any other type, or none, leaves both hints empty and both flags false, so only
        // the message's nickname is shown.
        if (message.getTag() instanceof GroupMemberInfo) {
            GroupMemberInfo memberInfo = (GroupMemberInfo) message.getTag();
            if (null != memberInfo) {
                nameHint = NicknameUtil.displayName(memberInfo);
                zoneHint = NicknameUtil.zoneName(memberInfo);
                showGm = memberInfo.gmRole == 1;
                // gmRole 1 enables the GM label and gender 0 enables the ic_msg_from_girl image;
                // both are drawn only when showBadgeImage is true.
                showGirl = memberInfo.gender == 0;
            }
        }
        // 没有群名片的昵称, 显示服务端返回的昵称
        if (TextUtils.isEmpty(nameHint)) {
            nameHint = message.getNickname();
        }
        // With both parts present and no badges, zone Z and name N give "Z | N ".
        if (!TextUtils.isEmpty(zoneHint)) {
            builder.append(zoneHint);
            builder.append(" ");
            builder.append("|");
            builder.append(" ");
        }
        if (!TextUtils.isEmpty(nameHint)) {
            builder.append(nameHint);
            // The resolved name, remark included, overwrites the message's nickname, so later
            // renders without a member tag still show it.
            message.setNickname(nameHint);
            builder.append(" ");
        }
        if (showBadgeImage) {
            if (showGm) {
                String gm = context.getString(ImResourceIds.string.gm);
                // The GM text comes from a string resource and is drawn as a label in the blue
                // label color, appended as one span.
                builder.appendSpan(LabelDrawableFactory.createLabel(gm, ImResourceIds.color.label_blue), 1);
                builder.append(" ");
            }
            if (showGirl) {
                int girlResId = ImResourceIds.drawable.ic_msg_from_girl;
                builder.appendImage(girlResId, 1);
                builder.append(" ");
            }
        }
        textView.setText(builder.build());
    }

    /**
     * 昵称前显示GM标记的版本
     */
    public static void renderNameSimple(TextView textView, ChatMessage message) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        TouchSpanBuilder builder = new TouchSpanBuilder(context);
        String nameHint = "";
        String zoneHint = "";

        boolean showGm = false;
        if (message.getTag() instanceof GroupMemberInfo) {
            GroupMemberInfo memberInfo = (GroupMemberInfo) message.getTag();
            if (null != memberInfo) {
                nameHint = NicknameUtil.displayName(memberInfo);
                zoneHint = NicknameUtil.zoneName(memberInfo);
                showGm = memberInfo.gmRole == 1;
            }
        }
        // 没有群名片的昵称, 显示服务端返回的昵称
        if (TextUtils.isEmpty(nameHint)) {
            nameHint = message.getNickname();
        }
        // 昵称 所属游戏区
        if (showGm) {
            // Every part here gets a leading space, so for a GM member in zone Z named N the text
            // reads " [GM] Z | N".
            builder.append(" ");
            String gm = context.getString(ImResourceIds.string.gm);
            builder.appendSpan(LabelDrawableFactory.createLabel(gm, ImResourceIds.color.label_blue), 1);
        }
        if (!TextUtils.isEmpty(zoneHint)) {
            builder.append(" ");
            builder.append(zoneHint);
            builder.append(" ");
            builder.append("|");
        }
        if (!TextUtils.isEmpty(nameHint)) {
            builder.append(" ");
            builder.append(nameHint);
            message.setNickname(nameHint);
        }
        textView.setText(builder.build());
    }
}
