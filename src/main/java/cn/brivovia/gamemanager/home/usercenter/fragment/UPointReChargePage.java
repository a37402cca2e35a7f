/*
 * Shows U point web pages inside a browser tab wrapped in a state view. On first view creation it
 * picks a title from the "upoint_params" extra and requests an auto-login URL, request type 13000,
 * for that type. The result either loads the URL, starts a login that repeats the request, or
 * marks a load error. The loadError and contentLoaded flags are shared with the web callbacks and
 * toolbar listener, and updateState maps them and the network type onto ERROR, GENERAL, CONTENT or
 * LOADING.
 */
package cn.brivovia.gamemanager.home.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.title.MenuItemData;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.title.menu.TitleRefreshable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleUnbinder;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.AppUtil;

import elritia.wk.R;

/**
 * U点充值
 *
 */
public class UPointReChargePage extends SingleWebPageFragment implements View.OnClickListener, RequestManager.b, TitleRefreshable, TitleUnbinder {
    /**
     * Set when the URL request fails, returns an empty URL, or the web view reports an error;
     * cleared by reload and unbind.
     */
    boolean loadError = false;
    /**
     * Set when a page finishes loading; the reload button clears it so LOADING shows until the
     * next page finishes.
     */
    boolean contentLoaded;
    /**
     * Created in onCreateView, so any state update must come after that.
     */
    NGStateView stateView4;
    /**
     * Page type sent as the request's "type" parameter; onCreateView replaces empty or unknown
     * values with "index".
     */
    String uPointParams;

    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Exceptions are logged so that super.onDestroy still runs.
        try {
            if (null != browserTab) {
                browserTab.clearCache(true);
                browserTab.destroy();
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        super.onDestroy();
    }

    @Override
    public final boolean interceptsBack() {
        // The superclass result is returned unchanged; when it takes the back press the close
        // button appears, and each branch records its own statistic.
        boolean b = super.interceptsBack();
        if (b) {
            // 展示close按钮
            this.toolBar.showCloseButton(true);
        }
        if (!b) {
            StatManager.getInstance().submit("btn_quit`llq``", true);
        } else {
            StatManager.getInstance().recordWithThree("btn_backward", "llq", null, null);
        }
        return b;
    }

    public void onClick(View v) {
        try {
            // Only the reload button is handled: both flags are reset and the URL is requested
            // again, so the state shows LOADING while a connection exists.
            switch (v.getId()) {
                case R.id.btnReload:
                    loadError = false;
                    contentLoaded = false;
                    notifyGuildSpokeChanged(uPointParams);
                    updateState();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * Reached only from updateState: no network shows ERROR, otherwise GENERAL, which covers a
     * failed load on a working connection.
     */
    private void updateErrorState() {
        NetworkType t = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        if (t == NetworkType.UNAVAILABLE) {
            stateView4.setState(NGStateView.ViewState.ERROR);
        } else {
            stateView4.setState(NGStateView.ViewState.GENERAL);
        }
    }

    /**
     * Order of checks: no network, then a load error, then loaded content, else loading. For
     * example, loadError true with a connection gives GENERAL, while contentLoaded true with no
     * network still gives ERROR.
     */
    final void updateState() {
        NetworkType t = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        if (t == NetworkType.UNAVAILABLE) {
            updateErrorState();
        } else if (loadError) {
            updateErrorState();
        } else if (contentLoaded) {
            stateView4.setState(NGStateView.ViewState.CONTENT);
        } else {
            stateView4.setState(NGStateView.ViewState.LOADING);
        }
    }

    // 供工具栏回调使用，以非强制方式展示页签
    final void showTab(WebTabPage tab) {
        onTabShow(tab, false);
    }

    public void onRequestFinished(Request request, Bundle resultData) {
        // Only request type 13000 is handled; updateState runs before the result is read, so the
        // view follows the flags even when resultData is null.
        switch (request.getRequestType()) {
            case 13000:
                if (getActivity() == null) {
                    return;
                }
                updateState();
                if (null == resultData) {
                    return;
                }
                boolean notLogin = resultData.getBoolean("result_sid_faild");
                // A failed session starts a login, and LoginRetryCallback repeats the request with
                // uPointParams, so nothing is loaded here.
                if (notLogin) {
                    AccountManagerProvider.getInstance().login(StatSource.create("me"), new LoginRetryCallback(this));
                    return;
                }
                String uPointUrl = resultData.getString("uPointUrl");

                // An empty URL counts as a load error; WebPageCallback sets contentLoaded once a
                // loaded URL finishes.
                if (!TextUtils.isEmpty(uPointUrl)) {
                    browserTab.loadUrl(uPointUrl);
                } else {
                    loadError = true;
                    updateState();
                }
                break;
            default:
                break;
        }
    }


    public void onRequestError(Request request, Bundle resultData,int statusCode, int networkStatusCode, String msg) {
        // Any failure marks a load error, whatever the request type or status codes.
        loadError = true;
        updateState();
    }

    /**
     * Reloads the current page and clears the error flag without updating the state view.
     */
    public final void onUnbind(MenuItemData item) {
        browserTab.reload();
        loadError = false;
    }

    /**
     * Opens the tab's current URL outside the app and records a statistic.
     */
    public final void onRefresh() {
        String url = this.browserTab.getUrl();
        AppUtil.openExternalUrl(url);
        StatManager.getInstance().recordWithThree("btn_browser", "llq", null, null);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only once, and later calls reuse rootView and skip the request.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.main_charge_page, null);
            stateView4 = new NGStateView(getContext());

            browserTab = new BrowserTab(getActivity());

            // -1 is MATCH_PARENT for both width and height.
            stateView4.addView(browserTab, -1, -1);
            stateView4.setState(NGStateView.ViewState.LOADING);

            addTab((WebTabPage) browserTab);
            // These clients feed page load events back into the shared flags.
            browserTab.setWebViewClient(new UPointWebViewClient(this, getActivity()));
            browserTab.setNGWebViewClient(new WebPageCallback(this));

            ((ViewGroup) rootView).addView(stateView4, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            titleBar = new MenuOptions();
            StatInfo info = new StatInfo();
            info.a1 = "llqms_all";
            titleBar.statInfo = info;
            titleBar.itemListener = this;
            titleBar.actionListener = this;
            toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
            toolBar.setActionListener(new ToolBarActionListener(this));
            toolBar.setWhite();

            // Shows LOADING, or the no-network state, before the request goes out.
            updateState();
            // 获取传入参数
            Bundle bundle = getExtras();
            uPointParams = bundle.getString("upoint_params");
            // An unknown value such as "vip" reaches the last branch and becomes "index", so the
            // request always carries one of the five known types.
            if (!TextUtils.isEmpty(uPointParams)) {
                if (uPointParams.equals("recharge")) {
                    toolBar.setTitle(getResources().getString(R.string.U_point_charge_title));
                } else if (uPointParams.equals("index")) {
                    toolBar.setTitle(getResources().getString(R.string.U_point_index_title));
                } else if (uPointParams.equals("coupon")) {
                    toolBar.setTitle(getResources().getString(R.string.U_point_coupon_title));
                } else if (uPointParams.equals("detail")) {
                    toolBar.setTitle(getResources().getString(R.string.U_point_detail_title));
                } else if (uPointParams.equals("secure")) {
                    toolBar.setTitle(getResources().getString(R.string.U_point_secure_title));
                } else {
                    uPointParams = "index";
                    toolBar.setTitle(getResources().getString(R.string.U_point_index_title));
                }
                notifyGuildSpokeChanged(uPointParams);
            } else {
                uPointParams = "index";
                toolBar.setTitle(getResources().getString(R.string.U_point_index_title));
                notifyGuildSpokeChanged(uPointParams);
            }
            StatManager.getInstance().recordWithThree("browser", null, null, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 请求预付卡充值地址
     */
    final void notifyGuildSpokeChanged(String type) {

        // Both caches are disabled, so each call reaches the network; the answer arrives in
        // onRequestFinished or onRequestError, and exceptions while building or sending are only
        // logged.
        try {
            NetworkRequestManager manager = NetworkRequestManager.getInstance();
            Request request = new Request(13000);
            request.setRequestPath("/api/user.pay.upoint.getAutoLoginUrl");
            request.put("type", type);
            request.setMemoryCacheEnabled(false);
            request.setDataCacheEnabled(false);
            manager.execute(request, this);
        } catch (Exception e) {
            StatLogger.info("SlidMenu#SlidingMenuLogic requestUpointPrepaidUrl cause exception: " + e.toString());
        }
    }

}
