/*
 * Base for fragments that show one BrowserTab held in the public browserTab field. Subclasses
 * build and attach it in createBrowserTab, which returns null here. After the view exists, this
 * class installs a hybrid web view client and derives a route from the page URL. Back is offered
 * to page script first, then to browser history. The drawing cache is released in onStop and the
 * browser core is destroyed in onDestroy.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.hybird.HybridWebViewClient;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.mem.BaseWebPageMemOptWrapperFragment;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.widget.NGWebView;

import org.json.JSONObject;

/**
 * 常规单webview页
 */
public class SingleWebPageFragment extends BaseWebPageMemOptWrapperFragment implements TitleBackHandler {

    /**
     * Shared with subclasses, and read and replaced by getWebView and setCurrentWebView. Every
     * lifecycle method here checks it for null, because the base createBrowserTab provides no
     * browser.
     */
    public BrowserTab browserTab;

    @Override
    public final NGWebView getWebView() {
        return browserTab;
    }

    @Override
    public final void setCurrentWebView(NGWebView view) {
        // The cast throws ClassCastException for an NGWebView that is not a BrowserTab.
        browserTab = (BrowserTab) view;
    }

    @Override
    public NGWebView createWebView() {
        return createBrowserTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Called after the base view is built, so a browser that a subclass created during
        // super.onCreateView already has its URL.
        buildPushRoute();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (browserTab != null) {
            // Installed only once a browser exists; with none, nothing is set.
            browserTab.setWebViewClient(new HybridWebViewClient(getActivity()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onNotify(BizMessage msg) {
        super.onNotify(msg);
    }

    protected void buildPushRoute() {

        // Returns early for fragments nested in another fragment, or when there is no browser. The
        // event client is installed only if none is set yet.
        if (this.getParentFragment() != null || browserTab == null) {
            return;
        }
        if (browserTab.ngWebViewClient == null) {
            browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());
        }
        String urlvalue = browserTab.getUrl();
        if (!TextUtils.isEmpty(urlvalue)) {
            //切割pn参数，关联页面生命周期
            String pn = null;
            // pn and route default to null and disable_pn_empty defaults to "false". The block
            // below is skipped only when disable_pn_empty is "true" and pn is empty.
            JSONObject jsonObject = AppUtil.parseJsonObject(urlvalue, true);
            pn = DensityUtil.optString(jsonObject, "pn", (String) null);
            String performanceValue = DensityUtil.optString(jsonObject, "disable_pn_empty", "false");
            if (!"true".equals(performanceValue) || !TextUtils.isEmpty(pn)) {
                TextUtils.isEmpty(pn);
                String pt = DensityUtil.optString(jsonObject, "route", (String) null);
                StringBuilder route = new StringBuilder();
                Uri uri = Uri.parse(urlvalue);
                String host = uri.getHost();
                route.append(host);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && !"/".equals(path)) {
                    route.append(path);
                }
                if (!TextUtils.isEmpty(pt)) {
                    route.append("?route=").append(pt);
                }

            }
        }
    }

    @Override
    public boolean interceptsBack() {
        // Page script takes the back press first when it has asked for it. The event is sent and
        // back is reported as handled, without touching history.
        if (browserTab != null && browserTab.handleBackByJs) {

            browserTab.sendEvent("key_event_back", null);

            return true;
        }
        if (browserTab != null && browserTab.canGoBack()) {
            try {
                // If goBack throws, the warning is logged and the page reloads, and back still
                // counts as handled.
                browserTab.goBack();
            } catch (Exception e) {
                StatLogger.warn(e);
                browserTab.reload();
            }
            return true;
        } else {
            // Returning false leaves the back press to the caller.
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (browserTab != null) {
            browserTab.coreDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (browserTab != null) {
            browserTab.destroyDrawingCache();
        }
    }

    @Override
    public void notifyGiftCountChanged() {

    }

    /**
     * Returns null here. Subclasses override it to build and attach their browser.
     */
    public BrowserTab createBrowserTab() {

        return null;
    }
}
