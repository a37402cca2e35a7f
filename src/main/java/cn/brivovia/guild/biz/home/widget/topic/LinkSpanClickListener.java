/*
 * Handles clicks on links inside formatted text. onClick reads the span label as a URI and either
 * opens it in the app's browser page, when it has the scheme prefix, or sends it to the system as
 * a view intent. onViewClicked instead strips known prefixes and offers the address in a copy
 * dialog.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogFactory;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogLauncher;
import cn.brivovia.library.util.link.LinkSpan;

public class LinkSpanClickListener extends LinkSpan {
    public static final String SCHEME_URL_PREFIX = "cn.brivovia.scheme.url:";

    public LinkSpanClickListener() {
        // Clears the inherited underlined flag for every instance.
        underlined = false;
    }

    @Override
    public void onClick(View widget) {
        NgLog.trace(LinkSpan.class.getSimpleName() + String.format(" the link(%s) was clicked ", label));
        Uri uri = Uri.parse(label);
        if (uri == null) {
            return;
        }

        Context context = widget.getContext();
        try {
            String url = uri.toString();
            // Prefixed labels open the in-app browser page with the text after the prefix. All
            // others go to whichever app handles the URI.
            if (url.startsWith(SCHEME_URL_PREFIX)) {
                openPage(extractUrl(url));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // EXTRA_APPLICATION_ID tells the browser which app sent the link, so it can reuse
                // that app's window.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            NgLog.warn(e);
        }
    }

    @Override
    public void onViewClicked(View widget) {
        Uri uri = Uri.parse(label);
        if (uri != null) {
            String url = uri.toString();
            if (url.startsWith(SCHEME_URL_PREFIX)) {
                url = extractUrl(url);
            } else if (url.startsWith("mailto:")) {
                // The mailto: and tel: schemes are dropped so only the address or number is
                // copied. For example, tel:12345 copies 12345.
                url = url.substring(url.lastIndexOf("mailto:") + "mailto:".length());
            } else if (url.startsWith("tel:")) {
                url = url.substring(url.lastIndexOf("tel:") + "tel:".length());
            }
            copyText(widget.getContext(), url);
        }
    }

    private void copyText(Context context, String url) {
        StatInfo statInfo = new StatInfo();
        statInfo.action = "btn_copyword";
        statInfo.a1 = "gh_all";
        DialogLauncher launcher = new DialogLauncher<>();
        launcher.launch(0, url, statInfo);
        DialogFactory.showDialog(context, launcher.getItems());
    }

    private String extractUrl(String url) {
        // Takes the text after the last occurrence of the prefix. It returns null when nothing
        // follows, as for a label that is only the prefix.
        int start = url.lastIndexOf(SCHEME_URL_PREFIX) + SCHEME_URL_PREFIX.length();
        return start > 0 && start < url.length() ? url.substring(start) : null;
    }

    private void openPage(String url) {
        PageType.BROWSER.start(new BundleBuilder().put("url", url).build());
    }

}
