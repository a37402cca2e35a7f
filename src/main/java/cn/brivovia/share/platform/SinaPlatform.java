/*
 * Adapts sharing to Sina Weibo, choosing between the installed Weibo client and a web fallback.
 * With the client present, the constructor registers an IWeiboShareAPI and shareWithCallback runs
 * SSO authorization through a static SsoHandler. doShare then sends a multi-message request to the
 * client, and the client's reply comes back through handleShareResponse, which broadcasts it as a
 * share-result message. Without the client, shareWithCallback opens an OAuthDialog on a web
 * authorization URL, isSupported parses a returned URL and hands it to an auth listener, and
 * doShare posts the status in the background using the stored session token. doShare reads its
 * text and picture from this.shareParameter, which holds the kind of values performShare writes.
 */
package cn.brivovia.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.OAuthDialog;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.share.weibo.WeiboAuthCallback;
import cn.brivovia.share.weibo.WeiboSessionStore;
import cn.brivovia.share.weibo.WeiboStatusPoster;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboAuthException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;

import elritia.wk.R;

/**
 * 新浪微博分享
 */
public final class SinaPlatform extends AbstractPlatform {

    /**
     * Static so that the static handleAuthorizeResult can forward activity results to it. It is
     * shared by every instance and stays set until onReset clears it.
     */
    public static SsoHandler ssoHandler;
    /**
     * Created and registered in the constructor only when the Weibo client is installed, so it
     * stays null otherwise. doShare uses it only on the installed-client path.
     */
    public IWeiboShareAPI weiboApi;
    private String platformName2 = "SinaPlatform";
    /**
     * Static and shared across instances. shareWithCallback treats null as not yet set up and then
     * builds both this and ssoHandler, so after onReset the next call rebuilds them.
     */
    private static WeiboAuth weiboAuth;
    /**
     * Guards the background posting path in doShare: while it is true, a further doShare without
     * the client only shows the sharing toast. It is set in this class but not cleared here.
     */
    public boolean sharingInBackground = false;

    /**
     * 构造函数
     *
     * @param activity
     * @param shareParameter
     */
    public SinaPlatform(Activity activity, ShareParameter shareParameter) {
        super(activity, shareParameter);
        // Without the client package, weiboApi is left null and the web OAuth path is used
        // instead.
        if (isWeiboInstalled()) {
            weiboApi = WeiboShareSDK.createWeiboAPI(activity, ShareHelper.resolveAppId("sina", "YOUR_SINA_APP_KEY"));
            weiboApi.registerApp();
        }
    }

    /**
     * 为了使用 SSO 而注册的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void handleAuthorizeResult(int requestCode, int resultCode, Intent data) {
        // Does nothing when no SSO authorization has been started or after onReset, because
        // ssoHandler is then null.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean needsPullUp() {
        // Reports whether the session stored by WeiboSessionStore is still valid, not whether the
        // client is installed.
        Oauth2AccessToken accessToken = WeiboSessionStore.loadSession(context);
        return accessToken.isSessionValid();
    }

    private boolean isWeiboInstalled() {
        return AppUtils.isPackageInstalled(context, "com.sina.weibo");
    }

    @Override
    public final boolean isSupported(String url) {
        // The URL's query parameters decide the outcome. If neither error nor error_code is
        // present, the whole bundle goes to onComplete and true is returned; otherwise the
        // listener gets a WeiboAuthException built from the three values and false is returned. An
        // error_description alone still counts as success.
        Bundle values = Utility.parseUrl(url);
        String error = values.getString("error");
        String error_code = values.getString("error_code");
        String error_description = values.getString("error_description");
        WeiboAuthListener listener = new SinaAuthListener(this);
        boolean isSupported;
        if (error == null && error_code == null) {
            listener.onComplete(values);
            isSupported = true;
        } else {
            listener.onWeiboException(new WeiboAuthException(error_code, error, error_description));
            isSupported = false;
        }
        return isSupported;
    }

    @Override
    protected final boolean hasDefaultTitle() {
        return false;
    }

    /**
     * 执行分享功能
     * 由外界保证shareParameter不为null
     *
     * @param shareParameter
     */
    @Override
    public final void performShare(ShareParameter shareParameter) {
        // Joins title, content, share URL and the two ad fields in that order, then fits the
        // result into 140 characters by trimming content first and title second. The URL and ad
        // fields are never shortened.
        String shareTitle = shareParameter.getString("title");
        String shareText = shareParameter.getString("content");
        String shareUrl = shareParameter.getString("shareUrl");
        String adWord = shareParameter.getString("adWord");
        String adUrl = shareParameter.getString("adUrl");
        Bitmap pic = (Bitmap) shareParameter.get("imgThumb");
        Bitmap newPic = scaleBitmap(pic, 1024 * 1024 * 5, 1000, 1000);
        StringBuilder sb = new StringBuilder();
        appendText(sb, shareTitle);
        appendText(sb, shareText);
        appendText(sb, shareUrl);
        appendText(sb, adWord);
        appendText(sb, adUrl);
        // Example: if the joined text is 155 characters and the content is 40, the content loses
        // its last 15 characters and the text is rebuilt. If the content were only 10, it is
        // emptied and the length is checked again.
        if (sb.length() > 140) {
            // The cut is capped at the content length, so a short content is emptied rather than
            // given a negative substring end. A null content counts as empty.
            int excess = Math.min(shareText == null ? 0 : shareText.length(), sb.length() - 140);
            shareText = shareText == null ? null : shareText.substring(0, shareText.length() - excess);
            sb = new StringBuilder();
            appendText(sb, shareTitle);
            appendText(sb, shareText);
            appendText(sb, shareUrl);
            appendText(sb, adWord);
            appendText(sb, adUrl);
            // Whatever still exceeds 140 is taken from the end of the title, capped at the title's
            // length. The text is then rebuilt once more with no further length check.
            if (sb.length() > 140) {
                excess = Math.min(shareTitle.length(), sb.length() - 140);
                shareTitle = shareTitle.substring(0, shareTitle.length() - excess);
                sb = new StringBuilder();
                appendText(sb, shareTitle);
                appendText(sb, shareText);
                appendText(sb, shareUrl);
                appendText(sb, adWord);
                appendText(sb, adUrl);
            }
        }
        // These two values are what doShare later reads through getSharePic and getShareText.
        shareParameter.setSharePic(newPic);
        shareParameter.setShareText(sb.toString());
    }

    /**
     * 未安装微博客户端时使用网页授权，需要提供带redirect url的链接
     */
    @Override
    public final boolean shareWithCallback(ShareParameter shareParameter, ShareCallback<ShareParameter> callback) {

        if (isWeiboInstalled()) {
            // On first SSO use, builds the static WeiboAuth with the app key, redirect URL and
            // permission scope, wraps it in an SsoHandler, and starts authorization with a
            // WeiboAuthCallback carrying the parameter and the wrapped callback. The context must
            // be an Activity for the cast.
            if (weiboAuth == null) {
                String appId = ShareHelper.resolveAppId("sina", "YOUR_SINA_APP_KEY");
                weiboAuth = new WeiboAuth(context, appId, "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                ssoHandler = new SsoHandler((Activity) context, weiboAuth);
                try {
                    ssoHandler.authorize(new WeiboAuthCallback(shareParameter, wrapCallback(callback)));
                } catch (Exception e) {
                    StatLogger.logError(e);
                }
            } else {
                // Later calls reuse the existing handler; if weiboAuth is set but ssoHandler is
                // null, no authorization starts. On both paths, authorization errors are logged,
                // not thrown.
                if (ssoHandler != null) {
                    try {
                        ssoHandler.authorize(new WeiboAuthCallback(shareParameter, wrapCallback(callback)));
                    } catch (Exception e) {
                        StatLogger.logError(e);
                    }
                }
            }
        } else {
            // Builds an authorization-code request URL from client_id, the same redirect URI and
            // scope, response_type=code, display=mobile, the package name and the signature hash
            // from Utility.getSign. The URL is shown in an OAuthDialog whose dismissal goes to
            // SinaDismissListener.
            shareParameter.setOauthPageTitle("新浪微博授权");
            String appId = ShareHelper.resolveAppId("sina", "YOUR_SINA_APP_KEY");
            ShareParameter webParams = new ShareParameter();
            webParams.put("client_id", appId);
            webParams.put("redirect_uri", "https://api.weibo.com/oauth2/default.html");
            webParams.put("scope",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            webParams.put("response_type", "code");
            webParams.put("display", "mobile");
            String pn = context.getPackageName();
            String hash = Utility.getSign(context, pn);
            webParams.put("packagename", pn);
            webParams.put("key_hash", hash);
            String authUrl = "https://open.weibo.cn/oauth2/authorize?" + webParams.encodeUrl();
            shareParameter.setOauthUrl(authUrl);
            OAuthDialog oAuthDialog = new OAuthDialog(context, shareParameter, this, callback);
            try {
                oAuthDialog.setOnDismissListener(new SinaDismissListener(this));
                oAuthDialog.show();
            } catch (Exception e) {
                StatLogger.logError(e);
            }
        }
        // Returns true on every path, including when authorization or the dialog failed and was
        // only logged.
        return true;
    }

    @Override
    public final String getThumbUrl() {
        String thumbUrl;
        // Prefers imgUrl, then iconUrl, else null; WeChatPlatform uses the opposite order.
        if (shareParameter.getString("imgUrl") != null) {
            thumbUrl = shareParameter.getString("imgUrl");
        } else if (shareParameter.getString("iconUrl") != null) {
            thumbUrl = shareParameter.getString("iconUrl");
        } else {
            thumbUrl = null;
        }
        return thumbUrl;
    }

    @Override
    public final void doShare(ShareParameter shareParameter) {
        if (isWeiboInstalled()) {
            WeiboMultiMessage msg = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            // The method argument is never read; the text and picture come from the instance's
            // shareParameter.
            textObject.text = this.shareParameter.getShareText();
            msg.textObject = textObject;
            //注意文件大小
            Bitmap pic = this.shareParameter.getSharePic();
            ImageObject image = new ImageObject();
            // A live bitmap takes priority. Otherwise a non-empty imageLocalPath is sent as the
            // image path, and with neither the message carries text only.
            if (pic != null && !pic.isRecycled()) {
                image.setImageObject(this.shareParameter.getSharePic());
                msg.imageObject = image;
            } else {
                String picUrl = (String) this.shareParameter.get("imageLocalPath");
                if (!TextUtils.isEmpty(picUrl)) {
                    image.imagePath = picUrl;
                    msg.imageObject = image;
                }
            }

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the request's transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = msg;

            weiboApi.sendRequest(request);
        } else {
            // Without the client, the status is posted through the web API using the stored
            // session. A repeated call while sharingInBackground is set only shows a toast.
            if (sharingInBackground) {
                DensityUtil.showToast(R.string.sharing);
            } else {
                sharingInBackground = true;
                DensityUtil.showToast(R.string.sharing_in_background);
                Oauth2AccessToken mAccessToken = WeiboSessionStore.loadSession(context);
                WeiboStatusPoster statusPoster = new WeiboStatusPoster(mAccessToken);
                // Posts only for a non-null, valid token. The picture variant is used when the
                // bitmap is live and the text-only variant otherwise; both report to
                // requestListener.
                if (mAccessToken != null && mAccessToken.isSessionValid()) {
                    try {
                        String word = this.shareParameter.getShareText();
                        Bitmap pic = this.shareParameter.getSharePic();
                        if (pic != null && !pic.isRecycled()) {
                            statusPoster.postStatus(word, pic, null, null, requestListener);
                        } else {
                            statusPoster.postStatus(word, null, null, requestListener);
                        }
                    } catch (Exception e) {
                        StatLogger.logError(e);
                    }
                }
            }
        }
    }

    /**
     * 微博api调用的回调
     */
    private RequestListener requestListener = new SinaShareRequestListener(this);

    /**
     * 处理微博客户端返回的分享结果
     *
     * @param intent
     */
    public static void handleShareResponse(Intent intent) {
        // Acts only on the SDK request action with extras present; any other intent produces no
        // message.
        if ("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                Bundle bundle = new Bundle();
                int errorCode = intent.getExtras().getInt("_weibo_resp_errcode", -1);
                // Maps the client's result code: 0 is success, 1 is success with cancel also set.
                // Code 2 and every other value, including -1 when the code is missing, are
                // failures without cancel.
                switch (errorCode) {
                    case 0:
                        bundle.putBoolean("bundle_param_is_success", true);
                        bundle.putBoolean("bundle_param_is_cancel", false);
                        break;
                    case 1:
                        bundle.putBoolean("bundle_param_is_success", true);
                        bundle.putBoolean("bundle_param_is_cancel", true);
                        break;
                    case 2:
                        bundle.putBoolean("bundle_param_is_success", false);
                        bundle.putBoolean("bundle_param_is_cancel", false);
                        break;
                    default:
                        //分享失败
                        bundle.putBoolean("bundle_param_is_success", false);
                        bundle.putBoolean("bundle_param_is_cancel", false);
                }
                // Broadcasts the two flags through the framework's notify listener as a
                // base_biz_share_result message.
                GenericFramework.getInstance().getNotifyListener().onMessage(BizMessage.create("base_biz_share_result", bundle));
            }
        }
    }

    @Override
    public final void onReset() {
        // Clears both static authorization objects and the share API, so the next
        // shareWithCallback with the client builds a fresh WeiboAuth and SsoHandler.
        weiboAuth = null;
        ssoHandler = null;
        weiboApi = null;
    }

    /**
     * 给传入的callback实例生成一个包装的回调，
     * 用于处理分享的后续操作
     *
     * @param callback
     * @return
     */
    private ShareCallback<ShareParameter> wrapCallback(ShareCallback<ShareParameter> callback) {
        // The wrapper is a SinaShareCallback holding this platform and the caller's callback, and
        // it is handed to WeiboAuthCallback during SSO.
        return new SinaShareCallback(this, callback);
    }
}
