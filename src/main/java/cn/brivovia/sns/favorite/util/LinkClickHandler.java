/*
 * A clickable, non-underlined text link span for favorite content. A click on a label with the
 * app's scheme prefix strips the prefix and adds http when the rest has no scheme. It then tries
 * in-app navigation, with the browser page as fallback. Any other label is opened with an
 * ACTION_VIEW intent carrying the app's package name. onViewClicked instead shows a copy dialog
 * with the link text, first removing the app prefix, mailto: or tel: so that only the address or
 * number is copied.
 */
package cn.brivovia.sns.favorite.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.hybird.link.scheme.SchemeNavigator;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.menu.CopyMenuBuilder;
import cn.brivovia.library.uilib.adapter.dialog.menu.DialogFactory;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.link.LinkSpan;

public class LinkClickHandler extends LinkSpan {
    public LinkClickHandler() {
        this.underlined = false;
    }

    @Override
    public void onClick(View view) {
        StatLogger.logMessage(LinkSpan.class.getSimpleName() + String.format(" the link(%s) was clicked ", this.label));
        Uri parse = Uri.parse(this.label);
        if (parse != null) {
            Context context = view.getContext();
            try {
                String uri = parse.toString();
                if (uri.startsWith("cn.brivovia.scheme.url:")) {
                    String url = extractUrl(uri);
                    url.startsWith("native://");
                    if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                        url = "http://" + url;
                    }
                    // A false result from scheme navigation sends the URL to the in-app browser
                    // page.
                    if (!SchemeNavigator.navigate(url, new String[0])) {
                        AppUtil.switchToPage("browser", null, url);
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    // The browser application-id extra is set to this app's package, so a browser
                    // can reuse one window for links from this app.
                    intent.putExtra("com.android.browser.application_id", context.getPackageName());
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                StatLogger.logException(e);
            }
        }
    }

    // Returns the part after the scheme prefix, or null when nothing follows it
    private static String extractUrl(String str) {
        // The prefix is 23 characters, so the result starts right after its last occurrence, e.g.
        // "cn.brivovia.scheme.url:a.com" gives "a.com".
        int index = str.lastIndexOf("cn.brivovia.scheme.url:") + 23;
        return index > 0 && index < str.length() ? str.substring(index) : null;
    }

    @Override // cn.brivovia.library.util.link.LinkSpan
    public final void onViewClicked(View view) {
        Uri parse = Uri.parse(this.label);
        if (parse != null) {
            String uri = parse.toString();
            if (uri.startsWith("cn.brivovia.scheme.url:")) {
                uri = extractUrl(uri);
            } else if (uri.startsWith("mailto:")) {
                uri = uri.substring("mailto:".length() + uri.lastIndexOf("mailto:"));
            } else if (uri.startsWith("tel:")) {
                uri = uri.substring("tel:".length() + uri.lastIndexOf("tel:"));
            }
            Context context = view.getContext();
            // Tracking info attached to the copy entry.
            StatInfo statInfo = new StatInfo();
            statInfo.action = "btn_copyword";
            statInfo.a1 = "gh_all";
            CopyMenuBuilder<String> menuBuilder = new CopyMenuBuilder<>();
            menuBuilder.addCopyItem(0, uri, statInfo);
            // Shows a dialog with a single copy entry holding the processed text.
            DialogFactory.createDialog(context, menuBuilder.items);
        }
    }
}
