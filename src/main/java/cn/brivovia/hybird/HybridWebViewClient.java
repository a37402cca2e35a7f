package cn.brivovia.hybird;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.hybird.link.scheme.SchemeNavigator;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.StatLogger;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * Link handling of the app's web pages: in-app links open their page through the scheme chain,
 * links of other apps (pay, chat) go to those apps, and web links stay in the page.
 */
public class HybridWebViewClient extends WebViewClient {

    private final Activity activity;

    public HybridWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (SchemeNavigator.navigate(url)) {
            return true;
        }
        if (Navigation.isThirdPartyScheme(url)) {
            if (activity != null) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    StatLogger.logError(e);
                }
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
