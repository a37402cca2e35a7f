/*
 * Fetches the sender's user record by the message's uid and copies its name and logo onto the
 * message. Results whose ucid differs from that uid are rejected, so a record for a previously
 * bound sender is dropped. The observer is created on the first fetch and released by cancel.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.model.ChatUserObserver;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

/**
 * 消息用户信息绑定器
 */
public class UserInfoBinder extends ChatMessageBinder<BaseUserInfo> {

    private ChatUserObserver model;

    public UserInfoBinder(ChatItemRenderer adapter) {
        super(adapter);
    }

    @Override
    void fetchInfo(ChatMessage message, LoadCallback<BaseUserInfo> callback) {
        if (null == model) {
            ImManager manager = ImBizManager.getInstance().getImManager();
            model = new ChatUserObserver(manager);
        }
        // Only the uid is passed, so the lookup does not depend on the conversation, unlike the
        // group-member binder.
        model.requestUser(message.getUid(), false, callback);
    }

    @Override
    void applyInfo(ChatMessage message, BaseUserInfo info) {
        message.setNickname(info.getName());
        message.setLogoUrl(info.getLogoUrl());
    }

    @Override
    boolean isInfoOf(ChatMessage message, BaseUserInfo info) {
        // This compares the ucid with the uid of the latest bound message, not the one the fetch
        // was started for.
        return info.getUcid() == message.getUid();
    }

    @Override
    public void cancel() {
        if (null != model) {
            model.release();
        }
    }
}
