package cn.brivovia.accountsdk.webview.redirectbridge;

import cn.brivovia.accountsdk.webview.ui.WebViewCallback;

import java.util.Map;

/**
 * 定义一个URL协议跳转的处理单元
 */
public interface RedirectHandler {

    /**
     * 业务操作接口，命令分发之后可能的业务处理，且返回业务处理需要接受数据信息
     *
     * @param command  分发之后的具体操作命令，命令组装在url中
     * @param params   携带的业务数据，同样组装在url中
     * @param callback 业务处理返回数据的接受接口
     */
    boolean execute(String command, Map<String, String> params, WebViewCallback callback);
}
