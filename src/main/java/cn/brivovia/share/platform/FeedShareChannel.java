/*
 * Extends AbstractPlatform but does not use the callback path. Instead, doShare builds a Bundle
 * from the parameter and posts it as a navigator message. The withImage flag is fixed at
 * construction and decides whether that message also carries a local picture path and an image
 * MIME type. performShare only copies the "content" entry into the share text. The send statistic
 * is recorded right after the message is posted, before any outcome is known.
 */
package cn.brivovia.share.platform;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

/**
 * Shares into the app's own feed: the feed share controller opens the feed editor with the link
 * card (or, for a screenshot share, the picture). The outcome comes back as the share
 * notifications the platform listens to.
 */
public final class FeedShareChannel extends AbstractPlatform {

    private final boolean withImage;

    public FeedShareChannel(Context context, ShareParameter shareParameter, boolean withImage) {
        super(context, shareParameter);
        this.withImage = withImage;
    }

    @Override
    protected final boolean shareWithCallback(ShareParameter shareParameter, ShareCallback<ShareParameter> shareCallback) {
        // Returns false for every parameter, and the callback is never used.
        return false;
    }

    @Override
    protected final boolean hasDefaultTitle() {
        return true;
    }

    @Override
    public final boolean needsPullUp() {
        return true;
    }

    @Override
    public final void performShare(ShareParameter shareParameter) {
        shareParameter.setShareText(shareParameter.getString("content"));
    }

    @Override
    public final String getThumbUrl() {
        // 动态编辑页自行加载缩略图
        return null;
    }

    @Override
    public final void doShare(ShareParameter shareParameter) {
        // Prefers the icon URL. An empty or missing icon falls back to "imgUrl", so "thumb_url"
        // carries whichever of the two is set.
        String thumbUrl = shareParameter.getString("iconUrl");
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = shareParameter.getString("imgUrl");
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", shareParameter.getString("title"));
        bundle.putString("summary", shareParameter.getString("content"));
        bundle.putString("thumb_url", thumbUrl);
        bundle.putString("url", shareParameter.getString("shareUrl"));
        // Without withImage the bundle has no "mime_type" or "image_path" keys at all.
        if (withImage) {
            bundle.putString("mime_type", "image/*");
            bundle.putString("image_path", getLocalImagePath(shareParameter));
        }
        GenericFramework.getInstance().getNavigator().sendMessage("feed_share_url_base_object", bundle);

        // Page source and A2 are read from the channel's own parameter field, not from the
        // argument passed in.
        StatManager.getInstance().recordWithThree("btn_sharesend", "fxfsy_all_all_" + getPlatformName(),
                this.shareParameter.getPageSourceFromStatInfo(), this.shareParameter.getA2FromStatInfo());
    }
}
