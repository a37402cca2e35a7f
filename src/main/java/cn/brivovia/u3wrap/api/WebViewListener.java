package cn.brivovia.u3wrap.api;

/**
 * WebView监听器
 */
public abstract class WebViewListener {
    /**
     * webview开始加载页面回调
     * @param url 开始加载的页面的URL。
     */
    public void onPageStarted(String url){}
    /**
     * webview加载页面资源时回调
     * @param url 资源所对应的URL地址。
     */
    public void onPageLoaded(String url){}

    /**
     * 发生事件消息时回调
     *
     * @param type 事件类型
     * @param param H5发送的对应当前type类型的参数
     */
    public void onEventReceived(String type, String param){}

    /**
     * 页面加载出错时回调
     *
     * @param errorCode 错误码
     * @param description 错误描述
     */
    public void onReceivedError(String errorCode, String description){}

    /**
     * 接收到网页标题
     *
     * @param title 网页标题
     */
    public void onTitleReceived(final String title){}

    /**
     * 拦截返回键
     *
     * @return 若返回 true 则表示已拦截
     */
    public boolean interceptBack(){
        return false;
    }

    /**
     * @param l    水平滚动距离
     * @param t    垂直滚动距离
     */
    public void onScrollChanged(int l, int t){}
}
