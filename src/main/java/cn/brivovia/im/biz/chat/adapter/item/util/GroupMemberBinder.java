/*
 * Fetches group-member details for a chat message through an observer that is built lazily and
 * then reused. It copies the display name, logo and level name onto the message. A result is
 * accepted only when its ucid equals the message's uid. cancel releases the observer.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import android.text.TextUtils;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.model.GroupMemberObserver;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 群成员信息绑定器
 */
public class GroupMemberBinder extends ChatMessageBinder<GroupMemberInfo> {

    private GroupMemberObserver model;

    public GroupMemberBinder(ChatItemRenderer adapter) {
        super(adapter);
    }

    @Override
    void fetchInfo(ChatMessage message, LoadCallback<GroupMemberInfo> callback) {
        if (null == model) {
            ImManager manager = ImBizManager.getInstance().getImManager();
            model = new GroupMemberObserver(manager);
        }
        // The lookup is keyed by both sender uid and group target id, so the same user can resolve
        // differently in different groups.
        model.requestGroupMember(message.getUid(), message.getTargetId(), false, callback);
    }

    @Override
    void applyInfo(ChatMessage message, GroupMemberInfo info) {
        // A non-empty group nickname wins over the user name.
        message.setNickname(TextUtils.isEmpty(info.groupNickname) ? info.userName : info.groupNickname);
        message.setLogoUrl(info.logoUrl);
        message.setTitle(info.levelName);
    }

    @Override
    boolean isInfoOf(ChatMessage message, GroupMemberInfo info) {
        return info.ucid == message.getUid();
    }

    @Override
    public void cancel() {
        if (null != model) {
            model.release();
        }
    }
}
