/*
 * Fetches public-account details keyed by the message's target id and copies the account name and
 * logo onto the message. Because it does not override isInfoOf, every non-null result is applied
 * to the most recently bound message. The observer is created on the first fetch and released by
 * cancel.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.base.model.PublicAccountObserver;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

/**
 * 公共号信息绑定器
 */
public class PublicAccountBinder extends ChatMessageBinder<PublicAccountInfo> {
    private PublicAccountObserver model;

    public PublicAccountBinder(ChatItemRenderer adapter) {
        super(adapter);
    }

    @Override
    void fetchInfo(ChatMessage message, LoadCallback<PublicAccountInfo> callback) {
        if (null == model) {
            ImManager manager = ImBizManager.getInstance().getImManager();
            model = new PublicAccountObserver(manager);
        }
        // Every message in one conversation shares the target id, so they all request the same
        // account.
        model.requestPublicAccount(message.getTargetId(), false, callback);
    }

    @Override
    void applyInfo(ChatMessage message, PublicAccountInfo info) {
        // Only name and logo are set; the message title is left as it was.
        message.setNickname(info.name);
        message.setLogoUrl(info.logoUrl);
    }

    @Override
    public void cancel() {
        if (null != model) {
            model.release();
        }
    }
}
