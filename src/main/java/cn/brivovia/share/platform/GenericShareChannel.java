/*
 * Share channel that hands text to the system share sheet. performShare joins title, content,
 * share URL, ad word and ad URL into one text and shortens only the content when the total passes
 * 140 characters. It stores that text with the "imgThumb" bitmap after scaleBitmap. doShare later
 * starts the share intent with the stored text and calls onShareSuccess only when the intent
 * starts. buildShareText repeats the same text step statically, writes the text back and returns
 * it.
 */
package cn.brivovia.share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import cn.brivovia.library.util.AppUtil;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

import elritia.wk.R;

public final class GenericShareChannel extends AbstractPlatform {
    public GenericShareChannel(Context context, ShareParameter shareParameter) {
        super(context, shareParameter);
    }

    @Override
    protected final boolean shareWithCallback(ShareParameter shareParameter, ShareCallback shareCallback) {
        return false;
    }

    /**
     * @see cn.brivovia.share.platform.QqShareChannel#hasDefaultTitle()
     */
    @Override
    protected final boolean hasDefaultTitle() {
        return false;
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
    public final void performShare(ShareParameter shareParameter) {
        // 标题
        String title = shareParameter.getString("title");
        //链接
        String shareUrl = shareParameter.getString("shareUrl");
        // 广告词
        String adWord = shareParameter.getString("adWord");
        // 广告词对应的地址
        String adUrl = shareParameter.getString("adUrl");
        // 内容
        String content = shareParameter.getString("content");
        // 直接分享的文本，包含标题
        StringBuilder shareCopyTextBuilder = new StringBuilder();
        appendText(shareCopyTextBuilder, title);
        appendText(shareCopyTextBuilder, content);
        appendText(shareCopyTextBuilder, shareUrl);
        appendText(shareCopyTextBuilder, adWord);
        appendText(shareCopyTextBuilder, adUrl);
        Bitmap scaledBitmap = (Bitmap) shareParameter.get("imgThumb");
        // The limits 2 * 1024 * 1024 (2097152) and 500 by 500 are passed to the inherited
        // scaleBitmap, which decides what they bound.
        scaledBitmap = scaleBitmap(scaledBitmap, 2 * 1024 * 1024, 500, 500);
        // 如果超过字数，则只截取内容字数
        int maxLen = 140;
        if (shareCopyTextBuilder.length() > maxLen) {
            // Content shrinks by the overflow but never by more than its own length. Example: a
            // 170-character text with 100 characters of content cuts 30 and keeps 70. If the other
            // pieces alone pass 140, the content is emptied and the result stays above 140.
            int sub = Math.min(content.length(), shareCopyTextBuilder.length() - maxLen);
            // 内容直接截取字符串
            content = content.substring(0, content.length() - sub);
            // The text is rebuilt from all five pieces in the same order, so the shortened content
            // keeps its place between title and share URL.
            shareCopyTextBuilder = new StringBuilder();
            appendText(shareCopyTextBuilder, title);
            appendText(shareCopyTextBuilder, content);
            appendText(shareCopyTextBuilder, shareUrl);
            appendText(shareCopyTextBuilder, adWord);
            appendText(shareCopyTextBuilder, adUrl);
        }
        shareParameter.setSharePic(scaledBitmap);
        shareParameter.setShareText(shareCopyTextBuilder.toString());
    }

    public static String buildShareText(ShareParameter shareParameter) {
        // 标题
        String title = shareParameter.getString("title");
        //链接
        String shareUrl = shareParameter.getString("shareUrl");
        // 广告词
        String adWord = shareParameter.getString("adWord");
        // 广告词对应的广告地址
        String adUrl = shareParameter.getString("adUrl");
        // 内容
        String content = shareParameter.getString("content");
        StringBuilder shareCopyTextBuilder = new StringBuilder();
        appendText(shareCopyTextBuilder, title);
        appendText(shareCopyTextBuilder, content);
        appendText(shareCopyTextBuilder, shareUrl);
        appendText(shareCopyTextBuilder, adWord);
        appendText(shareCopyTextBuilder, adUrl);
        // 如果超过字数，则只截取内容字数
        int maxLen = 140;
        if (shareCopyTextBuilder.length() > maxLen) {
            // Same truncation rule as performShare, but no share picture is set on this path.
            int sub = Math.min(content.length(), shareCopyTextBuilder.length() - maxLen);
            // 内容直接截取字符串
            content = content.substring(0, content.length() - sub);
            shareCopyTextBuilder = new StringBuilder();
            appendText(shareCopyTextBuilder, title);
            appendText(shareCopyTextBuilder, content);
            appendText(shareCopyTextBuilder, shareUrl);
            appendText(shareCopyTextBuilder, adWord);
            appendText(shareCopyTextBuilder, adUrl);
        }

        shareParameter.setShareText(shareCopyTextBuilder.toString());
        return shareCopyTextBuilder.toString();
    }

    @Override
    public final String getThumbUrl() {
        // Returns the "iconUrl" value, or null when that key is absent.
        return shareParameter.getString("iconUrl") != null ? shareParameter.getString("iconUrl") : null;
    }

    /**
     * @see cn.brivovia.share.core.AbstractPlatform#doShare
     */
    @Override
    public final void doShare(ShareParameter shareParameter) {
        // The share text is read from the field this.shareParameter, so performShare must already
        // have filled it on that object. A failed intent start skips onShareSuccess with no other
        // report.
        boolean succ = AppUtil.startShareIntent(context, context.getString(R.string.app_name), this.shareParameter.getShareText());
        if (succ) {
            onShareSuccess();
        }
    }

}
