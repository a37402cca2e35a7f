package cn.brivovia.accountsdk.webview.ui;

import cn.brivovia.accountsdk.base.iface.JsonCallback;

/**
 * 客户端处理事件之后的回调接口
 */
public interface WebViewCallback extends JsonCallback {
}
