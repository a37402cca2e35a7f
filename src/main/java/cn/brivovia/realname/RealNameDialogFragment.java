/*
 * Dialog that shows the real-name verification page in a WebView and reports the page's verdict
 * back. On first view creation it takes the CheckRealNameData parcel from its arguments, builds a
 * form body from the service ticket plus device and network details, and POSTs it to the data's
 * URL. The page calls authResult through the UGPSDK JavaScript bridge. The first such call
 * dismisses the dialog, posts an AuthResultRunnable with the result and records a click statistic,
 * and later calls are ignored.
 */
package cn.brivovia.realname;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.realname.pojo.CheckRealNameData;

import java.net.URLEncoder;

import elritia.wk.R;

public class RealNameDialogFragment extends BaseDialogFragment {
    private View rootView;
    private WebView webView;
    private FrameLayout webContainer;

    public static String extraRealNameData = "param_real_name_data";
    private CheckRealNameData realNameData;
    private static String fallbackCode = "112";
    private boolean authDone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so a repeated onCreateView returns the same tree without reloading
        // the page or recording the show statistic again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_real_name_identify, null);
            webContainer = (FrameLayout) rootView.findViewById(R.id.webview_container);
            webView = new WebView(getContext());
            webContainer.addView(
                    webView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            // JavaScript must be on for the page to reach the UGPSDK bridge registered next.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new RealNameWebViewClient());
            webView.addJavascriptInterface(new WebAppInterface(getContext()), "UGPSDK");
            webView.requestFocusFromTouch();
            getDialog().setCanceledOnTouchOutside(true);

            // Reset so that a newly built view accepts one authResult call.
            authDone = false;

            // The arguments carry the parcel under "bundle_data", as put there by
            // RealNameRequestListener or RealNameTipClickListener.
            Bundle args = this.bundleArguments;

            if (args != null) {
                realNameData = args.getParcelable("bundle_data");
                if (realNameData != null) {
                    // The body is sent as bytes in the platform default charset; when the URL is
                    // empty nothing is loaded and the dialog shows an empty WebView.
                    String postDate = buildClientInfo(AccountManagerProvider.getInstance().getServiceTicket());
                    String realNameUrl = realNameData.realNameUrl;
                    byte[] bytesPostData = postDate.getBytes();
                    if (!TextUtils.isEmpty(realNameUrl)) {
                        if (StatLogger.isEnabled()) {
                            StatLogger.log("smrz#loadPage - " + realNameUrl);
                        }
                        webView.postUrl(realNameUrl, bytesPostData);
                    }
                }
            }

            // 埋点：实名认证弹窗展现
            StatManager.getInstance().recordWithSub("block_show", "smrz_dlg", null);
        }
        return rootView;
    }

    /**
     * Builds a form-style string: "st=" plus the ticket, then "&client_info=" plus key:value pairs
     * joined by backticks, with each device value URL-encoded. On mobile data the string ends
     * after the net_type pair; on Wi-Fi three more pairs follow for ssid, bssid and net id. Any
     * exception, such as encoding a null value, stops the appending, and the partial string built
     * so far is returned.
     */
    private static String buildClientInfo(String st) {
        StringBuilder clientInfoBuilder = new StringBuilder();
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        try {
            NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
            clientInfoBuilder.append("st=")
                    .append(st);
            clientInfoBuilder.append("&client_info=imei:")
                    .append(URLEncoder.encode(AppUtil.getDeviceId4(context)))
                    .append("`")
                    .append("imsi:")
                    .append(URLEncoder.encode(AppUtil.getImsi()))
                    .append("`")
                    .append("machine:")
                    .append(URLEncoder.encode(Build.MODEL))
                    .append("`")
                    .append("app_name:")
                    .append("BrivoviaClient")
                    .append("`")
                    .append("os:")
                    .append("Android")
                    .append("`")
                    .append("mac:")
                    .append(URLEncoder.encode(AppUtil.getMacAddress2(context)))
                    .append("`")
                    .append("utdid:")
                    .append(URLEncoder.encode(AppUtil.getUtdid(context)))
                    .append("`")
                    .append("version:")
                    .append(URLEncoder.encode(AppUtils.getVersionName(context)))
                    .append("`")
                    .append("net_type:")
                    .append(networkType.typeName);
            // Wi-Fi details are added only when the monitor reports WIFI and the manager returns
            // connection info.
            if (networkType == NetworkType.WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String ssid = wifiInfo.getSSID();
                    String bssid = wifiInfo.getBSSID();
                    // getNetworkId returns an int, so it is turned into text before encoding.
                    String networkId = String.valueOf(wifiInfo.getNetworkId());

                    clientInfoBuilder.append("`")
                        .append("ssid:")
                        .append(URLEncoder.encode(ssid))
                        .append("`")
                        .append("bssid:")
                        .append(URLEncoder.encode(bssid))
                        .append("`")
                        .append("net_id:")
                        .append(URLEncoder.encode(networkId));
                }
            }
        } catch (Exception e) {
        }

        return clientInfoBuilder.toString();
    }

    private class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            this.mContext = c;
        }

        @JavascriptInterface
        public void authResult(boolean res) {
            // authDone makes repeat calls harmless: only the first call dismisses the dialog,
            // posts the result and records the statistic.
            if (!authDone) {
                authDone = true;
                dismiss();
                StatLogger.log("smrz#dismissDiaglog res:" + res);

                // The result goes to AuthResultRunnable through the task executor rather than
                // running on the bridge's calling thread, which for JavaScript interfaces is not
                // the UI thread.
                TaskExecutor.post(new AuthResultRunnable(RealNameDialogFragment.this, res));

                // 埋点：点击实名认证弹窗按钮
                if (res) {
                    StatManager.getInstance().recordWithSub("btn_click", "smrz_dlg", "success");
                } else {
                    StatManager.getInstance().recordWithSub("btn_click", "smrz_dlg", "fail");
                }
            }
        }

    }

    /**
     * Returning false keeps every navigation inside this WebView instead of handing it to another
     * app.
     */
    private final class RealNameWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
            return false;
        }
    }
}
