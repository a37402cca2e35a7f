/*
 * Shows a full-screen dialog hosting a web challenge page under a title bar with a back icon and
 * tip text. show builds the view from a Bundle: parseArguments fills the instance fields and page
 * URL, applyThemeDefaults fills the static style fields, then the WebView loads the URL. The back
 * icon or back key runs notifyClose, which sends a cancel message with callbackId, webViewId and
 * openType to one of two handlers, drops the challenge from ChallengeProxy and tears the dialog
 * down. Style fields are static, so values set for one dialog carry into the next.
 */
package cn.brivovia.aegissdk.h5challenge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.aegissdk.AegisResources;
import cn.brivovia.aegissdk.AegisSdkManager;
import cn.brivovia.aegissdk.device.ChallengeMessages;
import cn.brivovia.aegissdk.device.ChallengeProxy;
import cn.brivovia.aegissdk.device.DisplayUtil;
import cn.brivovia.aegissdk.device.PackageUtil;
import cn.brivovia.aegissdk.h5challenge.dispatch.MessageDispatcher;
import cn.brivovia.aegissdk.jsbridge.ChallengeWebChromeClient;
import cn.brivovia.aegissdk.message.BridgeMessageType;
import cn.brivovia.aegissdk.theme.ThemeConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * H5验证码容器
 */
public class ChallengeDialog {

    /**
     * Selects the built-in style in applyThemeDefaults: 13, 12 and 11 each set a full style. Any
     * other value leaves the static style fields as they were, which is -1 and "" before the first
     * match.
     */
    public static int THEME = 13;

    private Dialog dialog = null;
    private boolean dismissed = false;
    /**
     * These defaults stay when show gets a null Bundle: webViewId 0, openType -1, and url and
     * callbackId null.
     */
    private Long webViewId = 0L;
    private Integer openType = -1;
    private String callbackId;
    private ChallengeWebView webView = null;
    private LinearLayout contentLayout = null;
    private RelativeLayout titleBar = null;
    private String url;

    private static final String TAG = "ChallengeView";

    private static Context context;
    private static int textColor = -1;
    private static int backgroundColor = -1;
    private static int titleHeight = -1;
    private static int backIconSize = -1;
    private static String tipText = "";
    private static int tipMargin = -1;
    private static int tipTextSize = -1;
    /**
     * Loaded into the page on teardown; it dispatches a window "close" event, falling back to
     * document.createEvent where the Event constructor throws.
     */
    private static final String CLOSE_SCRIPT = "javascript:var ev={type:'close'};try{ev=new Event('close');}catch(e){ev=document.createEvent('Event');ev.initEvent('close');};window.dispatchEvent(ev);";
    /**
     * applyThemeDefaults only ever switches this to the dark icon, never back, so once set it
     * stays for later dialogs in the process.
     */
    private static int backIconRes = AegisResources.Drawables.ng_toolbar_back_icon;

    private View createContentView(Context context, Dialog dialog, Bundle bundle) {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        // DisplayUtil gets the context for the dpToPx conversions below and is reset to null at
        // the end of this method, so every dpToPx call must stay between the two.
        DisplayUtil.setAppContext(context);
        // parseArguments must run first because url and callbackId are read when the WebView is
        // built; applyThemeDefaults must run before any style field is read.
        parseArguments(bundle);
        applyThemeDefaults();

        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(backgroundColor);
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        para.height = DisplayUtil.dpToPx(titleHeight);
        titleBar.setLayoutParams(para);

        // 后退按钮
        ImageView back = new ImageView(context);
        back.setImageResource(backIconRes);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClose();
            }
        });
        int backSize = DisplayUtil.dpToPx(backIconSize);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(backSize, backSize);
        int backMargin = DisplayUtil.dpToPx(tipMargin);
        lp.setMargins(backMargin, backMargin, backMargin, backMargin);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(back, lp);

        // 提示信息
        RelativeLayout.LayoutParams tipLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tipView = new TextView(context);
        tipView.setText(tipText);
        tipView.setTextColor(textColor);
        tipView.setTextSize(tipTextSize);
        // The tip starts right of the back icon: with backIconSize 42 and tipMargin 0, its left
        // margin is dpToPx(42) + 0 pixels.
        tipLp.setMargins(backSize+backMargin, 0, 0, 0);
        tipLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(tipView, tipLp);

        // web部分
        webView = new ChallengeWebView(context);
        webView.setCallBackId(callbackId);
        configureWebView(webView);
        webView.loadUrl(url);
        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(titleBar);
        contentLayout.addView(webView, webLayoutParams);
        DisplayUtil.setAppContext(null);
        return contentLayout;
    }

    /**
     * A url that java.net.URL can parse gets "&challengeSig=" and the signature appended, so url U
     * and signature S give "U&challengeSig=S". A null signature is written as "null" by
     * String.format. An unparseable url is returned unchanged, without the signature.
     */
    private static String buildUrl(String url, String challengeSig) {
        try {
            URL uri = new URL(url);
            String uriString = uri.toString();
            String s = String.format("%s&challengeSig=%s", uriString, challengeSig);
            return s;
        } catch (MalformedURLException e1) {
            Log.e(TAG, "[genNcUrl]", e1);
        }
        return url;
    }

    /**
     * 解析参数
     *
     * @param params 参数
     */
    private void parseArguments(Bundle params) {
        if (null == params) {
            return;
        }
        // An exception part-way leaves the fields assigned before it in place; it is logged and
        // the view is still built.
        try {
            // Bundle.getLong and getInt return 0 for missing keys, so an absent "webViewId" or
            // "openType" becomes 0 here, not the field defaults.
            Long webViewId = params.getLong("webViewId");
            String callbackId = params.getString("callbackId");
            Integer openType = params.getInt("openType");
            this.webViewId = webViewId;
            this.callbackId = callbackId;
            this.openType = openType;
            this.url = params.getString("hcUrl");
            String challengeSig = params.getString("challengeSig");
            url = buildUrl(url, challengeSig);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void configureWebView(WebView webView) {
        if (null == webView) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // The close script loaded in dismissDialog is a javascript: URL, which only runs with
        // JavaScript enabled.
        settings.setJavaScriptEnabled(true);
        // Appends the PackageUtil.getPackageNameVersion value and the fixed "/AEGIS_NC_3" tag to
        // the default user agent, separated by spaces.
        settings.setUserAgentString(String.format("%s %s %s", settings.getUserAgentString(),
                PackageUtil.getPackageNameVersion(AegisSdkManager.getInstance().getContext()), "/AEGIS_NC_3"));
        webView.setBackgroundColor(Color.WHITE);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an external browser.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebChromeClient(new ChallengeWebChromeClient());
    }

    private static void applyThemeDefaults() {
        if ((13 == THEME)) {
            textColor = Color.WHITE;
            backgroundColor = ThemeConstants.COLOR_ORANGE;
            titleHeight = 56;
            backIconSize = 42;
            tipText = "请按提示完成操作";
            tipMargin = 0;
            tipTextSize = 18;
        } else if (12 == THEME){
            textColor = Color.BLACK;
            backgroundColor = ThemeConstants.COLOR_LIGHT_GRAY;
            titleHeight = 56;
            backIconSize = 42;
            tipText = "请按提示完成操作";
            tipMargin = 0;
            tipTextSize = 18;
            backIconRes = AegisResources.Drawables.ng_toolbar_back_icon_dark;
        } else if(11 == THEME){
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
            titleHeight = 56;
            backIconSize = 42;
            tipText = "请按提示完成操作";
            tipMargin = 0;
            tipTextSize = 18;
        }
        // Each ThemeConstants value overrides the theme only when set: colors when non-zero, sizes
        // when positive, tip text when non-empty, and the dark icon when the flag is true.
        try {
            if (0 != ThemeConstants.currentFontColor) {
                textColor = ThemeConstants.currentFontColor;
            }
            if (0 != ThemeConstants.currentBannerColor) {
                backgroundColor = ThemeConstants.currentBannerColor;
            }
            if (0 < ThemeConstants.currentBannerHeight) {
                titleHeight = ThemeConstants.currentBannerHeight;
            }
            if (0 < ThemeConstants.currentBackSize) {
                backIconSize = ThemeConstants.currentBackSize;
            }
            if (!TextUtils.isEmpty(ThemeConstants.currentTipText)) {
                tipText = ThemeConstants.currentTipText;
            }
            if (0 < ThemeConstants.currentTitleSize) {
                tipMargin = ThemeConstants.currentTitleSize;
            }
            if (0 < ThemeConstants.currentMargin) {
                tipTextSize = ThemeConstants.currentMargin;
            }
            if (ThemeConstants.currentIconDark) {
                backIconRes = AegisResources.Drawables.ng_toolbar_back_icon_dark;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    private void notifyClose() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("callbackId", this.getCallbackId());
            map.put("webViewId", this.getWebViewId());
            map.put("openType", this.getOpenType());
            Message msg = ChallengeMessages.buildCancelMessage(map);
            // openType is unboxed and compared with the type's int value; an openType matching
            // neither type sends nothing.
            if (this.openType == BridgeMessageType.H5C_RESULTMSG_FOR_H5.value()) {
                // An openType equal to the H5 result type goes to the bridge's MAIN_HANDLER; one
                // equal to the native result type goes to H5ChallengeManager's handler.
                MessageDispatcher.sendToNative(msg);
            } else if (this.openType == BridgeMessageType.H5C_RESULTMSG_FOR_NATIVE.value()) {
                MessageDispatcher.sendToH5(msg);
            }
            //删除callback管理缓存
            ChallengeProxy.removeChallenge(this.getCallbackId());
        } catch (Exception e1) {
            Log.e(TAG, "[closeNoCaptcha]Exception!", e1);
        }
        // This sits outside the try, so the dialog is torn down even when building or sending the
        // message fails.
        dismissDialog();
    }


    public Long getWebViewId() {
        return webViewId;
    }

    /**
     * Each call creates a new Dialog and content view and replaces the references held by this
     * object. The getters return only defaults until this has run.
     */
    public void show(Context context, Bundle params) {
        dialog = new Dialog(context, AegisResources.Style.fullScreenDialog);
        dialog.setContentView(createContentView(context, dialog, params));
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    notifyClose();
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs after notifyClose has dismissed it.
                return false;
            }
        });
        dialog.show();
    }


    public ChallengeWebView getWebView() {
        return webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Integer getOpenType() {
        return openType;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Dismisses the dialog, empties the layout, then loads CLOSE_SCRIPT so the page receives its
     * close event. Each reference is then nulled, so a second call does nothing. The WebView is
     * not destroyed here.
     */
    public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                if (null != contentLayout) {
                    contentLayout.removeAllViews();
                    contentLayout = null;
                }
                if (null != webView) {
                    webView.loadUrl(CLOSE_SCRIPT);
                    webView = null;
                }
            } catch (Exception e1) {
                Log.e(TAG, "[dimiss]Exception!", e1);
            } finally {
                // Retries the dismiss only when an exception left dialog non-null; any error from
                // the retry is ignored.
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                } catch (Exception e2) {
                }
            }
    }
}
