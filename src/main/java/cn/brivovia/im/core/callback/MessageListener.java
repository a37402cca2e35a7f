/*
 * Receives a single non-null message through one callback method.
 */
package cn.brivovia.im.core.callback;

import android.support.annotation.NonNull;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * desc: 消息接口类
 */
public interface MessageListener {
    void onMessage(@NonNull MessageInfo message);
}
