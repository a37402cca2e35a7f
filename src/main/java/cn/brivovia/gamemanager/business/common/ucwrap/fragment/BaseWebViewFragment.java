package cn.brivovia.gamemanager.business.common.ucwrap.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.business.common.bridge.BaseBridgeSourceFragment;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ucwrap.widget.NGWebView;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 承载 H5 页面的基础 Fragment：从参数 "url" 取页面地址，在 NGWebView 中加载，并作为 JS 桥的宿主，
 * 把桥的事件和回调送回页面。子类负责布局、找到 webView 并调用 loadCurrentUrl。
 */
public abstract class BaseWebViewFragment extends BaseBridgeSourceFragment {

    protected NGWebView webView;

    /**
     * 当前页面地址（参数 "url"）
     */
    protected String url;

    /**
     * 页面标题或错误描述
     */
    protected String title;

    /**
     * 参数 "title"：不为 null 时工具栏显示它，不用页面的标题
     */
    protected String packageName;

    protected View contentView;

    /**
     * 主文档加载失败的错误码，每次加载前清空
     */
    protected Integer pendingLoadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = BundleArgs.getString(getBundleArguments(), "url");
    }

    @Override
    public View getBridgeView() {
        return webView;
    }

    @Override
    public String getContainerType() {
        return "h5";
    }

    /**
     * 加载 url（带上页面参数）；webView 还没有创建或没有地址时不加载
     */
    public void loadCurrentUrl() {
        pendingLoadError = null;
        if (webView == null || TextUtils.isEmpty(url)) {
            NgLog.w("BaseWebViewFragment, nothing to load, url=" + url);
            return;
        }
        webView.setBridgeSource(this);
        webView.loadUrl(buildTargetUrl(url));
    }

    /**
     * 参数更新后重新读取 url 并加载
     */
    public void reload() {
        url = BundleArgs.getString(getBundleArguments(), "url");
        loadCurrentUrl();
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        loadCurrentUrl();
    }

    @Override
    public void sendCallback(String callbackId, Object result) {
        JSONObject detail = new JSONObject();
        detail.put("callbackId", callbackId);
        // the bridge's handlers answer with org.json objects, which fastjson would write as null
        detail.put("data", result instanceof org.json.JSONObject
                ? JsonUtils.toFastjsonObject((org.json.JSONObject) result) : result);
        dispatchToPage("bridge_callback", detail);
    }

    @Override
    public void sendEvent(String eventName, Object eventData, Object params) {
        JSONObject detail = new JSONObject();
        detail.put("type", eventName);
        detail.put("data", eventData);
        detail.put("params", params);
        dispatchToPage(eventName, detail);
    }

    /**
     * 在页面的 window 上派发一个带 detail 的事件；webView 已销毁时丢弃
     */
    private void dispatchToPage(String eventName, JSONObject detail) {
        if (webView == null || webView.isDestroyed()) {
            return;
        }
        webView.runJavascript("window.dispatchEvent(new CustomEvent(" + JSON.toJSONString(eventName)
                + ",{detail:" + detail.toJSONString() + "}));");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.setBridgeSource(null);
            webView.coreDestroy();
        }
    }
}
