/*
 * Share channel that sends a link share through the Tencent open SDK. needsPullUp reports whether
 * the mobile QQ package is installed. shareWithCallback shows a not-installed toast, records a
 * sharefail statistic and returns false. performShare writes default title and share URL into the
 * parameters when absent and stores the content, or a default, as the share text. doShare then
 * sends title, that text as summary, target URL and an image path through QQShare on the current
 * activity, records a send statistic and calls onShareSuccess.
 */
package cn.brivovia.share.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

import elritia.wk.R;

public final class QqShareChannel extends AbstractPlatform {
    private boolean withImage;

    private String pendingText = "";

    public QqShareChannel(Context context, ShareParameter shareParameter, boolean withImage) {
        super(context, shareParameter);
        this.withImage = withImage;
    }

    @Override
    protected final boolean hasDefaultTitle() {
        return true;
    }

    @Override
    public final boolean shareWithCallback(ShareParameter shareParameter, ShareCallback shareCallback) {
        // 提示未安装
        DensityUtil.showToast(R.string.no_installed_app);
        String tagIdSub = "all_all_" + getPlatformName();
        StatManager.getInstance().recordWithThree("sharefail", tagIdSub, "1", null);
        return false;
    }

    @Override
    public final boolean needsPullUp() {
        return AppUtils.isPackageInstalled(context, "com.tencent.mobileqq");
    }

    @Override
    public final void performShare(ShareParameter shareParameter) {
        // 标题
        if (shareParameter.getString("title") == null) {
            // Defaults go into the parameter map itself so doShare can read them back by key;
            // content is not written back and reaches doShare only as the share text.
            shareParameter.put("title", context.getString(R.string.share_title_default));
        }
        // 链接
        if (shareParameter.getString("shareUrl") == null) {
            shareParameter.put("shareUrl", context.getString(R.string.share_url_default));
        }
        // 内容[APP描述]
        String content = shareParameter.getString("content");
        if (content == null) {
            content = context.getString(R.string.share_content_default);
        }
        shareParameter.setShareText(content);
    }

    @Override
    public final String getThumbUrl() {
        return null;
    }

    /**
     * @see AbstractPlatform#doShare
     */
    @Override
    public final void doShare(ShareParameter shareParameter) {
        try {
            String title = this.shareParameter.getString("title");
            // The share text set by performShare is what QQ receives as the summary.
            String url = this.shareParameter.getShareText();
            String targetUrl = this.shareParameter.getString("shareUrl");

            // 取Bitmap的地址
            String imagePath = this.shareParameter.getImagePath();
            if (StringUtils2.isBlank(imagePath)) {
                // 取iconUrl
                imagePath = this.shareParameter.getString("iconUrl");
            }
            // 去掉file://前缀
            if (imagePath != null && imagePath.startsWith("file://")) {
                imagePath = imagePath.substring("file://".length());
            }

            final Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
            // Without a current activity the SDK call is skipped, yet the statistic and
            // onShareSuccess below still run.
            if (activity != null) {
                String mAppId = "YOUR_QQ_APP_ID";
                com.tencent.tauth.Tencent mTencent = com.tencent.tauth.Tencent.createInstance(mAppId, activity);
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", url);
                params.putString("targetUrl", targetUrl);
                params.putString("imageUrl", imagePath);
                params.putString("appName", activity.getString(R.string.app_name));
                params.putInt("cflag", 2);
                android.util.Log.i("openSDK_LOG.Tencent", "shareToQQ()");
                com.tencent.connect.share.QQShare shareToQQ = new com.tencent.connect.share.QQShare(activity, mTencent.getQQToken());
                // A null listener is passed, so the SDK's own result is not observed; success is
                // reported as soon as this call returns.
                shareToQQ.shareToQQ(activity, params, null);
            }

            // 统计代码
            String statId = "fxfsy_all_all_" + getPlatformName();
            if ("self".equals(this.shareParameter.getString("from"))) {
                statId = "fxfsy_all_all_" + getPlatformName();
            }
            if ("activity".equals(this.shareParameter.getString("from"))) {
                statId = "fxfsy_all_hd_" + getPlatformName();
            }
            StatManager.getInstance().recordWithThree("btn_sharesend",
                    statId,
                    this.shareParameter.getPageSourceFromStatInfo(),
                    this.shareParameter.getA2FromStatInfo());
            onShareSuccess();
        } catch (ActivityNotFoundException e) {
            StatLogger.logThrowable(e);
        }

    }


}
