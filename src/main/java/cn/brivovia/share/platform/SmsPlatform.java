/*
 * Shares through the device's SMS app by building one text of at most 70 characters and starting a
 * messaging activity. performShare builds the text. doShare launches the intent, records a send
 * statistic and calls onShareSuccess, or shows a toast and records a failure when no app handles
 * it. needsPullUp and checkNetwork always return true, and shareWithCallback always returns false.
 */
package cn.brivovia.share.platform;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

import elritia.wk.R;

/**
 * 短信分享
 */
public final class SmsPlatform extends AbstractPlatform {

    /**
     * 构造函数
     *
     * @param context
     * @param shareParameter
     */
    public SmsPlatform(Context context, ShareParameter shareParameter) {
        super(context, shareParameter);
    }

    @Override
    public final boolean needsPullUp() {
        return true;
    }

    @Override
    protected final boolean hasDefaultTitle() {
        return false;
    }

    @Override
    public final void performShare(ShareParameter shareParameter) {
        // Joins title, content and share URL, then fits them into 70 characters by trimming
        // content first and title second; the URL is never shortened. Example: 80 characters with
        // a 30-character content leaves 20 characters of content.
        String shareTitle = shareParameter.getString("title");
        String shareUrl = shareParameter.getString("shareUrl");
        String shareText = shareParameter.getString("content");
        StringBuilder sb = new StringBuilder();
        appendText(sb, shareTitle);
        appendText(sb, shareText);
        appendText(sb, shareUrl);
        if (sb.length() > 70) {
            // The cut is capped at the content length to keep the substring end non-negative. A
            // null content counts as empty.
            int excess = Math.min(shareText == null ? 0 : shareText.length(), sb.length() - 70);
            shareText = shareText == null ? null : shareText.substring(0, shareText.length() - excess);
            sb = new StringBuilder();
            appendText(sb, shareTitle);
            appendText(sb, shareText);
            appendText(sb, shareUrl);
            // Any excess left after the content is emptied comes off the end of the title, capped
            // at its length. There is no check after the final rebuild.
            if (sb.length() > 70) {
                excess = Math.min(shareTitle.length(), sb.length() - 70);
                shareTitle = shareTitle.substring(0, shareTitle.length() - excess);
                sb = new StringBuilder();
                appendText(sb, shareTitle);
                appendText(sb, shareText);
                appendText(sb, shareUrl);
            }
        }
        shareParameter.setShareText(sb.toString());
    }

    @Override
    public final String getThumbUrl() {
        return null;
    }

    @Override
    public final void doShare(ShareParameter shareParameter) {
        try {
            Intent intent = null;
            // From KitKat on, a plain-text send is aimed at the default SMS package when one is
            // set. Older versions open the sms: scheme with the text in sms_body.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String packageName = Telephony.Sms.getDefaultSmsPackage(context);
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The text comes from the argument here, while the statistics below read the
                // instance's shareParameter.
                intent.putExtra(Intent.EXTRA_TEXT, shareParameter.getShareText());

                if (packageName != null) {
                    intent.setPackage(packageName);
                }
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("sms:"));// This ensures only SMS apps respond
                intent.putExtra("sms_body", shareParameter.getShareText());
            }
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            //处理结果统计
            String appendStr = "fxfsy_all_all_" + getPlatformName();
            // A "self" source gives the same tag as the default; only "activity" switches it to
            // the hd tag.
            if ("self".equals(this.shareParameter.getString("from"))) {
                appendStr = "fxfsy_all_all_" + getPlatformName();
            }
            if ("activity".equals(this.shareParameter.getString("from"))) {
                appendStr = "fxfsy_all_hd_" + getPlatformName();
            }
            StatManager.getInstance().recordWithThree("btn_sharesend", appendStr, this.shareParameter.getPageSourceFromStatInfo(), this.shareParameter.getA2FromStatInfo());

            onShareSuccess();
        } catch (ActivityNotFoundException e) {

            // Thrown by startActivity when no app accepts the intent; onShareSuccess is then not
            // called.
            DensityUtil.showToast(R.string.no_installed_app);

            //短信分享失败
            String appendStr = "all_all_" + getPlatformName();
            StatManager.getInstance().recordWithThree("sharefail", appendStr, "1", null);
        }
    }

    @Override
    public final boolean checkNetwork() {
        return true;
    }

    @Override
    protected final boolean shareWithCallback(ShareParameter shareParameter, ShareCallback callback) {
        return false;
    }

}
