/*
 * Share channel that copies only the share URL to the clipboard. share() bypasses the inherited
 * flow and hands the work to a CopyLinkShareTask on the IO thread type at higher priority. doShare
 * writes the text built from "shareUrl" to the clipboard, records a btn_sharesend statistic whose
 * id depends on the "from" value, and shows a copy-success toast. performShare stores the same
 * text as the parameter's share text, and the channel reports no thumbnail URL.
 */
package cn.brivovia.share.platform;

import android.content.Context;
import android.text.ClipboardManager;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

import elritia.wk.R;

public final class CopyLinkShareChannel extends AbstractPlatform {
    public CopyLinkShareChannel(Context context, ShareParameter shareParameter) {
        super(context, shareParameter);
    }

    /**
     * @see cn.brivovia.share.platform.QqShareChannel#hasDefaultTitle()
     */
    @Override
    protected final boolean hasDefaultTitle() {
        return false;
    }

    @Override
    protected final boolean shareWithCallback(ShareParameter shareParameter, ShareCallback shareCallback) {
        return false;
    }

    @Override
    public final boolean share(ShareCallback shareCallback) {
        // Returns true as soon as the task is queued, before it runs, so the caller sees the share
        // as started whatever the clipboard result is.
        TaskExecutor.execute(new CopyLinkShareTask(this, ThreadType.IO, TaskPriority.HIGHER));
        return true;
    }

    /**
     * @see cn.brivovia.share.core.AbstractPlatform#doShare
     */
    @Override
    public final void doShare(ShareParameter shareParameter) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text comes from the method argument, while the statistic below reads the
        // field this.shareParameter.
        clipboardManager.setText(buildShareText(shareParameter));

        // 统计ID，按来源区分
        String shareText = "fxfsy_all_all_" + getPlatformName();
        // The id starts in the all_all form, and "self" keeps that same form. Only "activity"
        // switches it to the hd form, e.g. from=activity with platform name X gives
        // fxfsy_all_hd_X.
        if ("self".equals(this.shareParameter.getString("from"))) {
            shareText = "fxfsy_all_all_" + getPlatformName();
        }
        if ("activity".equals(this.shareParameter.getString("from"))) {
            shareText = "fxfsy_all_hd_" + getPlatformName();
        }

        StatManager.getInstance().recordWithThree("btn_sharesend",
                shareText,
                this.shareParameter.getPageSourceFromStatInfo(),
                this.shareParameter.getA2FromStatInfo());

        DensityUtil.showToast(R.string.copy_success);
    }

    @Override
    public final void performShare(ShareParameter shareParameter) {
        shareParameter.setShareText(buildShareText(shareParameter));
    }

    private static String buildShareText(ShareParameter shareParameter) {
        //链接
        String shareUrl = shareParameter.getString("shareUrl");
        // 直接分享的文本，只包含链接
        StringBuilder shareTextBuilder = new StringBuilder();
        appendText(shareTextBuilder, shareUrl);
        return shareTextBuilder.toString();
    }

    @Override
    public final boolean checkNetwork() {
        return true;
    }

    @Override
    public final boolean needsPullUp() {
        return true;
    }

    @Override
    public final String getThumbUrl() {
        return null;
    }

}
