/*
 * Delivers loaded messages for a conversation type and id, with a start index and count.
 */
package cn.brivovia.im.core.callback;

import android.support.annotation.NonNull;

import cn.brivovia.im.push.model.message.MessageInfo;

import java.util.List;

/**
 * desc: Message加载接口
 */
public interface MessageLoadListener {
    void onMessagesLoaded(int type, long id, int index, int count, @NonNull List<MessageInfo> list);
}
