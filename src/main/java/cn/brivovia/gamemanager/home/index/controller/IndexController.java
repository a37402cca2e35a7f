/*
 * Registers a handler for the "msg_preload" message through the MessageBinding annotation;
 * handleMessage is final, does nothing and never calls the listener.
 */
package cn.brivovia.gamemanager.home.index.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;

@MessageBinding(messages = "msg_preload")
public class IndexController extends BaseMessageHandler {
    @Override
    public final void handleMessage(String msg, Bundle bundle, IResultListener listener) {
        // 预加载消息无需处理
    }
}
