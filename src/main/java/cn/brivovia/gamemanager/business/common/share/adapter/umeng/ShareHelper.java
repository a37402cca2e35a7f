/*
 * Wraps the umeng share SDK. configure registers the app and platform credentials from a
 * ShareBuilder, share turns a platform name and a Bundle of ShareKeys values into one share
 * action, and handleActivityResult passes activity results to the SDK. Each method catches SDK
 * exceptions: configure and handleActivityResult log them, and share reports them to its listener.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    /**
     * These are the platform names callers pass to share. Only qq, qzone, weixin, weixin_circle
     * and sina map to a SHARE_MEDIA value, so im, copy_link and any other name leave the media
     * null.
     */
    public static final String PLATFORM_IM = "im";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QZONE = "qzone";
    public static final String PLATFORM_WEIXIN = "weixin";
    public static final String PLATFORM_WEIXIN_CIRCLE = "weixin_circle";
    public static final String PLATFORM_SINA = "sina";
    public static final String PLATFORM_COPY_LINK = "copy_link";

    /**
     * 配置 umeng
     */
    public static void configure(Context context, ShareBuilder builder) {
        // With a null context or builder the call does nothing. Any exception during setup is
        // logged, and the platform settings after the failing call are skipped.
        if (context != null && builder != null) {
            try {
                UMConfigure.init(context, builder.getOptions().getTitle(),
                        builder.getOptions().getSummary(), 1, "");
                UMConfigure.a(builder.getOptions().isShowPlatformDialog());
                UMConfigure.b(builder.getOptions().isEnableWebLink());

                PlatformConfig.setWeixin(builder.getWeixin().getAppId(),
                        builder.getWeixin().getAppSecret());

                PlatformConfig.setSinaWeibo(builder.getSina().getAppKey(),
                        builder.getSina().getAppSecret(),
                        builder.getSina().getRedirectUrl());

                PlatformConfig.setQQZone(builder.getQzone().getAppId(),
                        builder.getQzone().getAppSecret());
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
    }

    /**
     * 处理 activity 的结果
     */
    public static void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            // Hands the request code, result code and intent to the SDK's share API; errors are
            // only logged.
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    /**
     * 分享
     */
    public static void share(Activity activity,
                             String platform,
                             Bundle data,
                             UMShareListener listener) {

        // Mapping runs first so that every error path below can report the media, which is null
        // for an unmapped name.
        SHARE_MEDIA shareMedia = null;
        if (PLATFORM_QQ.equals(platform)) {
            shareMedia = SHARE_MEDIA.QQ;
        } else if (PLATFORM_QZONE.equals(platform)) {
            shareMedia = SHARE_MEDIA.QZONE;
        } else if (PLATFORM_WEIXIN_CIRCLE.equals(platform)) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (PLATFORM_WEIXIN.equals(platform)) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else if (PLATFORM_SINA.equals(platform)) {
            shareMedia = SHARE_MEDIA.SINA;
        }

        // The activity is checked before the Bundle, and both failures report through
        // listener.onError without a toast. The listener itself is used unchecked, so it must not
        // be null.
        if (activity == null || activity.isFinishing()) {
            listener.onError(shareMedia, new Throwable("activity is null"));
            return;
        }

        if (data == null) {
            listener.onError(shareMedia, new Throwable("bundle is null"));
            return;
        }

        try {
            String imgUrl = data.getString(ShareKeys.ShareInfoKeys.IMAGE_URL);
            String url = data.getString(ShareKeys.ShareInfoKeys.SHARE_URL);

            // The web object carries the link, title, description and optional thumbnail for every
            // platform except Sina.
            UMWeb web = new UMWeb(url);
            String title = data.getString(ShareKeys.ShareInfoKeys.TITLE);
            web.setTitle(title);

            UMImage image = null;
            // A null or empty image URL means no thumbnail, and in that case Sina gets text only.
            if (!TextUtils.isEmpty(imgUrl)) {
                image = new UMImage(activity, imgUrl);
                web.setThumb(image);
            }

            String summary = data.getString(ShareKeys.ShareInfoKeys.SUMMARY);
            web.setDescription(summary);

            // Wraps the caller's listener so that every outcome except start shows a toast before
            // being forwarded with the same arguments.
            UMShareListener shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    listener.onStart(share_media);
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtil.showToast("分享成功");
                    listener.onResult(share_media);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtil.showToast("分享失败");
                    listener.onError(share_media, throwable);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtil.showToast("分享取消了");
                    listener.onCancel(share_media);
                }
            };

            ShareAction action = new ShareAction(activity).setPlatform(shareMedia);
            // Sina gets plain text made of the title, a space and the URL: a title of Hi and a URL
            // of u give "Hi u". A null title gives text that starts with null.
            if (SHARE_MEDIA.SINA == shareMedia) {
                // 新浪以文字加图片的方式分享
                action.withText(title  + " " + url);
                if (image != null) {
                    action.withMedia(image);
                }
            } else {
                action.withMedia(web);
            }
            // Any exception while reading the Bundle, building the action or starting it goes to
            // listener.onError, without the failure toast.
            action.setCallback(shareListener).share();
        } catch (Exception e) {
            listener.onError(shareMedia, e);
        }
    }
}
