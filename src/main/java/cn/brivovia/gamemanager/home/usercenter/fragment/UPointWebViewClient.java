package cn.brivovia.gamemanager.home.usercenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import cn.brivovia.hybird.link.scheme.SchemeHandler;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Web client of the U point recharge page: app links go to the app's own pages, other non-web
 * schemes (the pay apps the recharge page hands over to) open through the system.
 */
final class UPointWebViewClient extends WebViewClient {
    final UPointReChargePage fragment;
    final Activity activity;

    UPointWebViewClient(UPointReChargePage fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (SchemeHandler.handleUrl(url, "", view.getUrl())) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // 非网页链接交给系统打开（如支付应用）
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        return true;
    }
}
