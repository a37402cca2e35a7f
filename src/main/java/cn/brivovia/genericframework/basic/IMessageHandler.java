/*
 * Declares message handling two ways: asynchronously through a result listener, or synchronously
 * returning a Bundle.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 消息处理者：异步处理消息并通过listener返回结果，或同步返回结果
 */
public interface IMessageHandler {

    void handleMessage(String name, Bundle args, IResultListener listener);

    Bundle handleMessageSync(String name, Bundle args);
}
