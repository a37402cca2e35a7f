/*
 * Shares to WeChat, either to a chat or to the timeline, as a webpage link or as an image. The
 * public constructor fixes those two choices, and the private one registers the SDK client with
 * the resolved app id. performShare shortens title, content and URL, scales the thumbnail and
 * writes the results back into the parameter. doShare builds a WXMediaMessage from them, sends it
 * and records a statistic only when the send call returns true. shareWithCallback shows a
 * not-installed toast, records a failure and returns false.
 */
package cn.brivovia.share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import elritia.wk.R;

/**
 * 微信分享
 */
public final class WeChatPlatform extends AbstractPlatform {

    /**
     * Created once per instance in the private constructor and used by doShare to send requests.
     */
    private IWXAPI wxApi;
    /**
     * Both flags are set only by the public constructor. The timeline flag picks the timeline
     * scene over a chat, and the image flag sends a local image path instead of a webpage link.
     */
    private boolean shareToTimeline;
    private boolean shareAsImage;

    private WeChatPlatform(Context context, ShareParameter shareParameter) {
        super(context, shareParameter);
        String appId = ShareHelper.resolveAppId("wechat", "YOUR_WECHAT_APP_ID");
        // The SDK debug flag is on only when the running package is cn.brivovia.gamemanager.
        boolean debug = "cn.brivovia.gamemanager".equals(BrivoViaClientApplication.getUpgradedApplication().getPackageName());
        wxApi = WXAPIFactory.createWXAPI(context, appId, debug);
        wxApi.registerApp(appId);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param shareParameter
     * @param timeLine
     * @param asImageType
     */
    public WeChatPlatform(Context context, ShareParameter shareParameter, boolean timeLine, boolean asImageType) {
        this(context, shareParameter);
        shareToTimeline = timeLine;
        shareAsImage = asImageType;
    }

    @Override
    public final boolean needsPullUp() {
        // True only when the WeChat package is installed.
        return AppUtils.isPackageInstalled(context, "com.tencent.mm");
    }

    @Override
    protected final boolean hasDefaultTitle() {
        return true;
    }

    @Override
    public final void performShare(ShareParameter shareParameter) {
        //微信分享
        String title = shareParameter.getString("title");
        // The limits use integer division. A title over 341 characters is cut to 170, content over
        // 341 is cut to 341, and a URL over 3413 is cut to 3413. Example: a 400-character title
        // becomes its first 170 characters.
        if (title.length() > 1024 / 3) {
            title = title.substring(0, (1024 / 3) / 2);
        }
        String text = shareParameter.getString("content");
        if (text.length() > 1024 / 3) {
            text = text.substring(0, 1024 / 3);
        }
        String url = shareParameter.getString("shareUrl");
        if (url.length() > 10240 / 3) {
            url = url.substring(0, 10240 / 3);
        }
        Bitmap thumb = (Bitmap) shareParameter.get("imgThumb");
        // scaleBitmap gets 32*1024 and 100, 100 here, much smaller arguments than SinaPlatform's
        // 1024*1024*5 and 1000, 1000.
        Bitmap newThumb = scaleBitmap(thumb, 32 * 1024, 100, 100);

        shareParameter.put("title", title);
        shareParameter.setShareText(text);
        shareParameter.put("shareUrl", url);
        shareParameter.setSharePic(newThumb);
        // These reads come after the put calls above, so the download URL and game name receive
        // the shortened URL and title.
        shareParameter.setDownloadUrl(shareParameter.getString("shareUrl"));
        shareParameter.setGameName(shareParameter.getString("title"));
    }

    private static String shortenUrl(String imgUrl) {
        // Appends the current millisecond count to the input, so "img" yields "img" followed by
        // digits; doShare uses the result as a transaction id.
        long currentTime = System.currentTimeMillis();
        return imgUrl + currentTime;
    }

    @Override
    public final String getThumbUrl() {
        String thumbUrl;
        // Prefers iconUrl, then imgUrl, else null.
        if (shareParameter.getString("iconUrl") != null) {
            thumbUrl = shareParameter.getString("iconUrl");
        } else if (shareParameter.getString("imgUrl") != null) {
            thumbUrl = shareParameter.getString("imgUrl");
        } else {
            thumbUrl = null;
        }
        return thumbUrl;
    }

    @Override
    public final void doShare(ShareParameter shareParameter) {
        if (shareToTimeline) {
            // The argument is not read; everything comes from the instance's shareParameter.
            ShareParameter param = this.shareParameter;
            WXMediaMessage message = new WXMediaMessage();
            if (shareAsImage) {
                message = new WXMediaMessage();
                WXImageObject imageObject = new WXImageObject();
                // Image mode sends only the path from getLocalImagePath plus any thumbnail; title
                // and description are left unset.
                imageObject.imagePath = getLocalImagePath(param);
                message.mediaObject = imageObject;
            } else {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = param.getDownloadUrl();
                message.description = param.getShareText();
                message.title = param.getGameName();
                message.mediaObject = webpageObject;
            }
            Bitmap thumb = param.getSharePic();
            // A missing or recycled bitmap is skipped, so the message then has no thumbnail.
            if (thumb != null && !thumb.isRecycled()) {
                message.setThumbImage(thumb);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shortenUrl("img");
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            // Statistics are recorded only when sendReq returns true. A "self" source gives the
            // default tag and "activity" gives the hd tag.
            if (wxApi.sendReq(req)) {
                //微信朋友圈分享统计
                String appendStr = "fxfsy_all_all_pyq";
                if ("self".equals(this.shareParameter.getString("from"))) {
                    appendStr = "fxfsy_all_all_pyq";
                }
                if ("activity".equals(this.shareParameter.getString("from"))) {
                    appendStr = "fxfsy_all_hd_pyq";
                }
                StatManager.getInstance().recordWithThree("btn_sharesend", appendStr, this.shareParameter.getPageSourceFromStatInfo(), this.shareParameter.getA2FromStatInfo());
            }

        } else {
            // The chat branch mirrors the timeline branch, differing only in the session scene and
            // the wxhy statistic tags.
            ShareParameter param = this.shareParameter;
            WXMediaMessage message = new WXMediaMessage();
            if (shareAsImage) {
                WXImageObject imageObject = new WXImageObject();
                imageObject.imagePath = getLocalImagePath(param);
                message.mediaObject = imageObject;
            } else {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = param.getDownloadUrl();
                message.description = param.getShareText();
                message.title = param.getGameName();
                message.mediaObject = webpageObject;
            }
            Bitmap thumb = param.getSharePic();
            if (thumb != null && !thumb.isRecycled()) {
                message.setThumbImage(thumb);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shortenUrl("img");
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            if (wxApi.sendReq(req)) {
                //微信好友分享统计
                String appendStr = "fxfsy_all_all_wxhy";
                if ("self".equals(this.shareParameter.getString("from"))) {
                    appendStr = "fxfsy_all_all_wxhy";
                }
                if ("activity".equals(this.shareParameter.getString("from"))) {
                    appendStr = "fxfsy_all_hd_wxhy";
                }
                StatManager.getInstance().recordWithThree("btn_sharesend", appendStr, this.shareParameter.getPageSourceFromStatInfo(), this.shareParameter.getA2FromStatInfo());
            }
        }
    }

    @Override
    protected final boolean shareWithCallback(ShareParameter shareParameter, ShareCallback callback) {
        // Always reports failure: it shows the not-installed toast, records sharefail tagged pyq
        // or wxhy by target, and returns false.
        DensityUtil.showToast(R.string.no_installed_app);
        String appendStr = "all_all_";
        if (shareToTimeline) {
            appendStr += "pyq";
        } else {
            appendStr += "wxhy";
        }
        StatManager.getInstance().recordWithThree("sharefail", appendStr, "1", null);
        return false;
    }
}
