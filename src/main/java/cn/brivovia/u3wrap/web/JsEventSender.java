package cn.brivovia.u3wrap.web;

import android.text.TextUtils;

import cn.brivovia.u3wrap.api.JsMessageHandler;
import cn.brivovia.u3wrap.widget.NGWebView;

/**
 * JS 事件发送器
 */
public final class JsEventSender {
    public JsMessageHandler bridge;

    /**
     * @param bridge 与 {@link NGWebView} 一起使用的{@link JsMessageHandler}
     */
    public JsEventSender(JsMessageHandler bridge) {
        this.bridge = bridge;
    }

    /**
     * 构造事件串并将其发送给H5。
     *
     * @param webView {@link NGWebView}
     * @param type    事件类型
     * @param param   事件参数
     */
    public static void dispatchEvent(NGWebView webView, String type, String param) {
        if (webView != null) {
            Object event = webView.getEventCallback(type);
            if (TextUtils.isEmpty(param)) {
                webView.callJS("if(window.JSBridge && JSBridge.onEvent) JSBridge.onEvent('" + type + "', {}, " + event + ")");
            } else {
                webView.callJS("if(window.JSBridge && JSBridge.onEvent) JSBridge.onEvent('" + type + "'," + param + "," + event + ")");
            }
        }
    }

}
