package cn.brivovia.share.platform;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

import java.net.URLEncoder;
import java.util.ArrayList;

import elritia.wk.R;

public final class QzoneShareChannel extends AbstractPlatform {
    /**
     * Stays false unless the public constructor sets it, because the two-argument constructor does
     * not touch it.
     */
    private boolean useDefaultUrl;

    /**
     * @param useDefaultUrl 为true时，分享链接为空也不填充默认链接
     */
    public QzoneShareChannel(Context context, ShareParameter shareParameter, boolean useDefaultUrl) {
        this(context, shareParameter);
        this.useDefaultUrl = useDefaultUrl;
    }

    private QzoneShareChannel(Context context, ShareParameter shareParameter) {
        super(context, shareParameter);
    }

    @Override
    protected final boolean hasDefaultTitle() {
        return true;
    }

    @Override
    public final void doShare(ShareParameter shareParameter) {
        try {
            // 标题
            String title = this.shareParameter.getString("title");
            // 内容
            String content = this.shareParameter.getString("content");
            // 分享内容的默认点击页面
            String targetUrl = this.shareParameter.getString("shareUrl");

            final Bundle params = new Bundle();
            params.putString("title", title);
            // The summary is the raw content field, not the trimmed share text that performShare
            // builds.
            params.putString("summary", content);
            params.putString("targetUrl", targetUrl);

            String imagePath = this.shareParameter.getImagePath();
            if (imagePath != null && imagePath.startsWith("file://")) {
                imagePath = imagePath.substring("file://".length());
            }
            // An empty or missing path adds no imageUrl list, so buildShareUri writes no image_url
            // parameter.
            if (!TextUtils.isEmpty(imagePath)) {
                ArrayList<String> images = new ArrayList<String>();
                images.add(imagePath);
                params.putStringArrayList("imageUrl", images);
            }

            params.putInt("req_type", 1);

            Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
            tmpIntent.setPackage("com.tencent.mobileqq");
            Uri uri = buildShareUri(params);
            tmpIntent.setData(uri);
            // A missing handler is swallowed here, so the statistic and onShareSuccess below run
            // even when nothing opened.
            try {
                context.startActivity(tmpIntent);
            } catch (ActivityNotFoundException e) {
                // share fail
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
        } catch (Exception e) {
            // Any other exception, e.g. from URI building or the statistic call, is logged and
            // skips onShareSuccess.
            StatLogger.logError(e);
        }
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

    /**
     * 填充缺省
     */
    @Override
    protected final void fillDefaults(ShareParameter shareParameter) {
        // A null parameter is ignored. All three keys are written back even when unchanged. With
        // useDefaultUrl true, an empty URL is put back as it was.
        if (shareParameter != null) {
            // 标题
            String title = shareParameter.getString("title");
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.share_title_default);
            }
            // 描述
            String desc = shareParameter.getString("content");
            if (TextUtils.isEmpty(desc)) {
                desc = context.getString(R.string.share_content_default);
            }
            // 链接
            String shareUrl = shareParameter.getString("shareUrl");
            if (TextUtils.isEmpty(shareUrl)) {
                if (!useDefaultUrl) {
                    shareUrl = context.getString(R.string.share_url_default);
                }
            }

            // 图片
            String imgUrl = shareParameter.getString("imgUrl");
            // An existing image path wins; "imgUrl" only fills the path when it is empty.
            if (TextUtils.isEmpty(shareParameter.getImagePath()) && !TextUtils.isEmpty(imgUrl)) {
                shareParameter.setImagePath(imgUrl);
            }

            shareParameter.put("title", title);
            shareParameter.put("content", desc);
            shareParameter.put("shareUrl", shareUrl);
        }
    }

    @Override
    public final void performShare(ShareParameter shareParameter) {
        // 标题[APP名称]
        String title = shareParameter.getString("title");
        // The title is cut to its first 200 characters and written back at the end, so doShare
        // sends the trimmed title.
        if (title.length() > 200) {
            title = title.substring(0, 200);
        }
        // 链接
        String shareUrl = shareParameter.getString("shareUrl");
        // 广告词
        String adWord = shareParameter.getString("adWord");
        // 广告词对应的地址
        String adUrl = shareParameter.getString("adUrl");
        // 内容[APP描述]
        String content = shareParameter.getString("content");
        // QZone缩略图
        Bitmap scaledBitmap = (Bitmap) shareParameter.get("imgThumb");// 取得缩略图图片

        // 分享描述，最长600字符
        StringBuilder shareCopyTextBuilder = new StringBuilder();
        appendText(shareCopyTextBuilder, title);
        appendText(shareCopyTextBuilder, content);
        appendText(shareCopyTextBuilder, shareUrl);
        appendText(shareCopyTextBuilder, adWord);
        appendText(shareCopyTextBuilder, adUrl);
        int maxLen = 600;
        if (shareCopyTextBuilder.length() > maxLen) {
            // Example: 650 characters with 300 of content removes 50 content characters. The
            // rebuilt text leaves the title out, so it ends below 600 by the title and whatever
            // appendText adds for it.
            int sub = Math.min(content.length(), shareCopyTextBuilder.length() - maxLen);
            // 内容直接截取字符串
            content = content.substring(0, content.length() - sub);
            // 重新构建分享内容
            shareCopyTextBuilder = new StringBuilder();
            appendText(shareCopyTextBuilder, content);
            appendText(shareCopyTextBuilder, shareUrl);
            appendText(shareCopyTextBuilder, adWord);
            appendText(shareCopyTextBuilder, adUrl);
        }
        // 写回截断后的标题
        shareParameter.put("title", title);
        shareParameter.setSharePic(scaledBitmap);
        shareParameter.setShareText(shareCopyTextBuilder.toString());
    }

    @Override
    public final String getThumbUrl() {
        // Prefers "imgUrl", then "iconUrl", and returns null when both are empty or missing.
        if (!TextUtils.isEmpty(shareParameter.getString("imgUrl"))) {
            // 取1.图片的地址
            return shareParameter.getString("imgUrl");
        } else if (!TextUtils.isEmpty(shareParameter.getString("iconUrl"))) {
            // 取2.图标的地址
            return shareParameter.getString("iconUrl");
        }
        return null;
    }

    /**
     * 构建第三方转发QQ空间的uri
     */
    private Uri buildShareUri(Bundle params) {
        if (params == null) return null;
        // Each value added below except share_id is Base64 with NO_WRAP, so no line breaks enter
        // the URI. Base64's + / = characters are appended as they are.
        StringBuffer url = new StringBuffer("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
        // 以链接形式发送
        String title = params.getString("title");
        String summary = params.getString("summary");
        final String targetUrl = params.getString("targetUrl");
        String audioUrl = params.getString("audio_url");// 网络音频的url地址
        // Falls back to 1 when absent; doShare always puts 1.
        int req_type = params.getInt("req_type", 1);
        // The app name is this package's own label. If the lookup fails it stays the empty string,
        // so the null checks below do not fire and app_name is omitted.
        String appName = context.getPackageName();// 检查包名
        PackageManager pm = context.getPackageManager();
        String appname = "";
        try {
            ApplicationInfo ai = pm.getApplicationInfo(appName, 0);
            appname = pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appname == null) {
            appname = params.getString("appName");
        }
        if (appname == null) {
            appname = params.getString("appName");
        }

        ArrayList<String> image_url = params.getStringArrayList("imageUrl");

        if (image_url != null) {
            StringBuffer shareImageUrl = new StringBuffer();
            // At most nine entries are used; doShare supplies one, giving a single URL-encoded
            // path with no separator, then Base64 of that whole string.
            int size = 9;
            if (image_url.size() <= size) {
                size = image_url.size();
            }
            for (int i = 0; i < size; i++) {
                shareImageUrl.append(URLEncoder.encode(image_url.get(i)));
                if (i != 0 && i != size - 1) {
                    shareImageUrl.append(";");
                }
            }
            // 转换成base64 位
            url.append("&image_url=" + Base64.encodeToString(shareImageUrl.toString().getBytes(), Base64.NO_WRAP));
        }
        if (!TextUtils.isEmpty(title)) {
            url.append("&title=" + Base64.encodeToString(title.getBytes(), Base64.NO_WRAP));
        }
        if (!TextUtils.isEmpty(summary)) {
            url.append("&description=" + Base64.encodeToString(summary.getBytes(), Base64.NO_WRAP));
        }
        String shareId = "YOUR_QQ_APP_ID";
        // share_id is appended without Base64, unlike the other values.
        url.append("&share_id=" + shareId);
        if (!TextUtils.isEmpty(targetUrl)) {
            url.append("&url=" + Base64.encodeToString(targetUrl.getBytes(), Base64.NO_WRAP));
        }
        if (!TextUtils.isEmpty(appname)) {
            url.append("&app_name=" + Base64.encodeToString(appname.getBytes(), Base64.NO_WRAP));
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            url.append("&audioUrl=" + Base64.encodeToString(audioUrl.getBytes(), Base64.NO_WRAP));
        }
        // req_type is encoded as text, e.g. 1 becomes the Base64 of "1", which is MQ==.
        url.append("&req_type=" + Base64.encodeToString(String.valueOf(req_type).getBytes(), Base64.NO_WRAP));
        return Uri.parse(url.toString());
    }
}
