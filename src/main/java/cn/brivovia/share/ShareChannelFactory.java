/*
 * Turns a channel id string from the share panel into the platform object that performs the share.
 * Each branch also sets a short platform name, which ShareItemClickListener later appends to the
 * statistics page id. The scene decides whether several channels are built in screenshot mode.
 */
package cn.brivovia.share;

import android.app.Activity;
import android.content.Context;

import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.share.platform.FeedShareChannel;
import cn.brivovia.share.platform.GenericShareChannel;
import cn.brivovia.share.platform.InternalImShareChannel;
import cn.brivovia.share.platform.QqShareChannel;
import cn.brivovia.share.platform.QzoneShareChannel;
import cn.brivovia.share.platform.SinaPlatform;
import cn.brivovia.share.platform.SmsPlatform;
import cn.brivovia.share.platform.WeChatPlatform;
import cn.brivovia.share.platform.CopyLinkShareChannel;

/**
 * 构建分享渠道的工厂类
 */
public final class ShareChannelFactory {

    /**
     * 分享渠道ID
     */
    public static final String[] channelIds = {"internal_im", "feed", "sms", "copy_link", "more"};

    /**
     * Example: "qzone" with SCREEN_SHOT gives a QzoneShareChannel with the screenshot flag true
     * and name "qqkj"; any id without a branch, such as "more" or "qqweibo", gives
     * GenericShareChannel named "gd".
     */
    public static AbstractPlatform createChannel(Context ctx, ShareParameter parameter, String channelId, ShareItem.ShareScene scene) {
        AbstractPlatform channel;
        if ("wechat".equals(channelId)) {
            // The third argument is the only difference from the "wechat_timeline" branch below,
            // where it is true.
            channel = new WeChatPlatform(ctx, parameter, false, scene == ShareItem.ShareScene.SCREEN_SHOT);
            channel.setPlatformName("wxhy"); // 微信好友
        } else if ("wechat_timeline".equals(channelId)) {
            channel = new WeChatPlatform(ctx, parameter, true, scene == ShareItem.ShareScene.SCREEN_SHOT);
            channel.setPlatformName("pyq"); // 朋友圈
        } else if ("qq".equals(channelId)) {
            channel = new QqShareChannel(ctx, parameter, scene == ShareItem.ShareScene.SCREEN_SHOT);
            channel.setPlatformName("qq");
        } else if ("qzone".equals(channelId)) {
            channel = new QzoneShareChannel(ctx, parameter, scene == ShareItem.ShareScene.SCREEN_SHOT);
            channel.setPlatformName("qqkj"); // QQ空间
        } else if ("sina".equals(channelId) && ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            channel = new SinaPlatform(activity, parameter);
            channel.setPlatformName("xlwb");
        } else if ("sms".equals(channelId)) {
            channel = new SmsPlatform(ctx, parameter);
            channel.setPlatformName("dx"); // 短信
        } else if ("internal_im".equals(channelId)) {
            // This writes into the caller's parameter object, so the image mime type stays on it
            // for any later channel built from the same parameter.
            if (scene == ShareItem.ShareScene.SCREEN_SHOT) {
                parameter.put("mimeType", "image/*");
            }
            channel = new InternalImShareChannel(ctx, parameter);
            channel.setPlatformName("im");
        } else if ("feed".equals(channelId)) {
            channel = new FeedShareChannel(ctx, parameter, scene == ShareItem.ShareScene.SCREEN_SHOT);
            channel.setPlatformName("feed");
        } else if ("copy_link".equals(channelId)) {
            channel = new CopyLinkShareChannel(ctx, parameter);
            channel.setPlatformName("copy");
        } else {
            channel = new GenericShareChannel(ctx, parameter);
            channel.setPlatformName("gd");
        }
        return channel;
    }
}
