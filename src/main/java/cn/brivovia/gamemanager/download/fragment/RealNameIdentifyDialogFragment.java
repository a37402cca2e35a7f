/*
 * Shows a WebView dialog for real-name verification and passes the result back to the download
 * flow. On view creation it reads the verification data and game from the arguments. With no
 * encrypted user info but a service ticket, it posts login data to a login page that redirects to
 * the verification page; otherwise it opens the verification page directly. Page script reports
 * the outcome through a bridge object. In forced mode a success re-sends the dialog's own
 * arguments, marked as passed, to start the download.
 */
package cn.brivovia.gamemanager.download.fragment;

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
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.gamemanager.download.model.pojo.CheckRealNameData;

import java.net.URLEncoder;

import elritia.wk.R;

/**
 * 实名认证的H5弹窗
 */
@Deprecated
public class RealNameIdentifyDialogFragment extends BaseDialogFragment {

    /**
     * The same client id goes into both the login URL and the verification URL.
     */
    private static String client_id = "112";
    public static String EXTRA_REAL_NAME_DATA = "param_real_name_data";
    private View rootView;
    private FrameLayout container;
    private WebView webView;
    CheckRealNameData realNameData;
    Game game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept, so a view recreated for the same instance reuses the WebView
        // without loading again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_real_name_identify, null);

            this.container = (FrameLayout) rootView.findViewById(R.id.webview_container);

            webView = new WebView(getContext());
            this.container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new UrlPassthroughWebViewClient());
            // Page script can reach only the JavascriptInterface-annotated method of this bridge,
            // authResult.
            webView.addJavascriptInterface(new WebAppInterface(getContext()), "UGPSDK");
            webView.requestFocusFromTouch();

            Bundle args = getBundleArguments();

            if (args != null) {
                realNameData = args.getParcelable(EXTRA_REAL_NAME_DATA);
                DownLoadItemDataWrapper itemData = args.getParcelable("bundle_download_item_data_wrapper");
                if (itemData != null) {
                    game = itemData.getGame();
                }

                if (realNameData != null) {
                    String st = AccountManagerProvider.getInstance().getServiceTicket();

                    String url;

                    // 无加密用户信息时先登录，再跳转到实名页
                    if (TextUtils.isEmpty(realNameData.userEncrypted) && !TextUtils.isEmpty(st)) {
                        st = buildPostData(st);
                        String targetRedirectUrl = buildRealNameUrl(null);

                        StringBuilder urlSb = new StringBuilder();
                        urlSb.append("https://account-api.example");
                        urlSb.append("/cas/login?display=mobile&browser_type=html5&target_client_id=4");
                        // The redirect URL is URL-encoded so its own query string travels as one
                        // parameter.
                        urlSb.append("&client_id=").append(client_id).append("&target_redirect_uri=").append(URLEncoder.encode(targetRedirectUrl));

                        url = urlSb.toString();
                        // The login branch sends the ticket form as a POST body; the direct branch
                        // posts with no body.
                        loadUrl(url, st.getBytes());
                    } else {
                        url = buildRealNameUrl(realNameData.userEncrypted);
                        loadUrl(url, null);
                    }

                    // The block_show event is recorded only in forced mode when the game is known.
                    if (realNameData.mode == CheckRealNameData.MODE_FORCE &&
                            game != null) {
                        StatManager.getInstance().recordWithThree("block_show", "smrz", game.getGameIdStr(), null);
                    }
                }
            }
        }
        return rootView;
    }

    private static String buildRealNameUrl(String userEncrypted) {

        StringBuilder sb = new StringBuilder();
        sb.append("https://realname.example");
        sb.append("/next/realname/setRealName?canCancel=true&display=mobile&browser_type=html5&view=stand_alone_game");
        sb.append("&is_support_alipay_auth=false&is_alipay_installed=false").append("&is_support_mobile_realname=false");
        sb.append("&client_id=").append(client_id);
        // The current time makes each built URL differ from the last.
        sb.append("&current_time_millis=").append(System.currentTimeMillis());

        if (!TextUtils.isEmpty(userEncrypted)) {
            sb.append("&encrypt_info=").append(userEncrypted);
        }

        return sb.toString();
    }

    private static String buildPostData(String st) {
        StringBuilder postData = new StringBuilder();
        Context app = BrivoViaClientApplication.getUpgradedApplication();
        try {
            NetworkType netType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());

            // The body is st plus client_info, a backtick-separated run of key:value pairs with
            // each value URL-encoded.
            postData.append("st=").append(st);
            postData.append("&client_info=imei:").append(URLEncoder.encode(AppUtil.getDeviceId4(app))).append("`imsi:").append(URLEncoder.encode(AppUtil.getImsi()));
            postData.append("`machine:").append(URLEncoder.encode(Build.MODEL)).append("`app_name:").append("BrivoviaClient").append("`os:Android");

            postData.append("`mac:").append(URLEncoder.encode(AppUtil.getMacAddress2(app))).append("`utdid:").append(URLEncoder.encode(AppUtil.getUtdid(app)));
            postData.append("`version:").append(URLEncoder.encode(AppUtils.getVersionName(app))).append("`net_type:").append(netType.typeName);

            // Wi-Fi details are added only on a Wi-Fi connection that has connection info.
            if (netType == NetworkType.WIFI) {
                WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                WifiInfo conn = wifi.getConnectionInfo();
                if (conn != null) {
                    String ssid = conn.getSSID();
                    String bssid = conn.getBSSID();
                    String netId = String.valueOf(conn.getNetworkId());
                    postData.append("`ssid:").append(URLEncoder.encode(ssid)).append("`bssid:").append(URLEncoder.encode(bssid));
                    postData.append("`net_id:").append(URLEncoder.encode(netId));
                }
            }

        } catch (Exception e) {
        }
        // If any step throws, whatever was appended before it is returned, possibly an empty
        // string.
        return postData.toString();
    }

    private void loadUrl(String url, byte[] postData) {
        // An empty URL is ignored; logging happens only in debug builds.
        if (!TextUtils.isEmpty(url)) {
            if (StatLogger.isDebug()) {
                StatLogger.debug("smrz#loadPage - " + url);
            }
            webView.postUrl(url, postData);
        }
    }

    private final class UrlPassthroughWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself, including the login
            // redirect.
            return false;
        }
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void authResult(boolean result) {
            // The dialog closes first, whatever the result.
            dismiss();
            if (result) {
                if (realNameData.mode == CheckRealNameData.MODE_FORCE) {
                    if (game != null) {
                        StatManager.getInstance().recordWithThree("smrz_success", "smrz", game.getGameIdStr(), null);
                    }
                } else if (realNameData.mode == CheckRealNameData.MODE_NON_FORCE) {
                    if (game != null) {
                        StatManager.getInstance().recordWithThree("smrz_success", "smrz_message", game.getGameIdStr(), null);
                    }
                }

                // 非强制提示，不继续执行下载
                if (realNameData != null && realNameData.mode == CheckRealNameData.MODE_NON_FORCE) {
                    return;
                }
                // The dialog's own arguments are reused with the passed flag added, so the
                // download is started for the same item.
                Bundle arg = getBundleArguments();
                arg.putBoolean("download_realname_checked_passed", true);
                GenericFramework.getInstance().getEnvironment().sendMessage("download_start_download_app", arg);
            }
        }
    }
}
