/*
 * Delivers a single loaded conversation for a business type and target id, possibly null.
 */
package cn.brivovia.im.core.callback;

import android.support.annotation.Nullable;

import cn.brivovia.im.core.model.conversation.ConversationInfo;

/**
 * desc: IM客户端消息会话抓取接口
 */
public interface ConversationFetchListener {
    void onConversationLoaded(int bizType, long targetId, @Nullable ConversationInfo mInfo);
}
