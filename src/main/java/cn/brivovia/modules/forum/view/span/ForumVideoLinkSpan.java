/*
 * Clickable span for a link given as a JSON string. If its "video" field is non-empty, a tap opens
 * that video. Otherwise the tap opens an image viewer over the shared list of link strings, with
 * video entries removed, starting at this span's own entry.
 */
package cn.brivovia.modules.forum.view.span;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.share.core.ShareParameter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

/**
 * 视频或图片链接
 */
public final class ForumVideoLinkSpan extends ClickableSpan {
    private String url;

    private String videoUrl;
    private List<String> urls;

    public ForumVideoLinkSpan(String jsonString, List<String> urls) {
        // The given list is kept by reference and this span's JSON string is appended to it, so
        // spans sharing a list extend it together.
        url = jsonString;
        videoUrl = parseVideoUrl(url);
        if (urls != null) {
            this.urls = urls;
        } else {
            this.urls = new ArrayList<>();
        }
        this.urls.add(jsonString);
    }

    @Override
    public final void onClick(View widget) {
        // 如果是长按事件，不处理点击事件
        Object longClickTag = widget.getTag(R.id.event_long_click);
        if (longClickTag != null && longClickTag.equals(true)) {
            widget.setTag(R.id.event_long_click, false);
            return;
        }

        // 视频
        if (!TextUtils.isEmpty(videoUrl)) {
            AppNavigator.navigate(videoUrl, (ShareParameter) null);
            return;
        }

        // 过滤视频链接
        List<String> urls = this.urls;
        if (urls != null && urls.size() != 0) {
            Iterator<String> iterator = urls.iterator();
            while (iterator.hasNext()) {
                String parseVideoUrl = parseVideoUrl(iterator.next());
                if (!TextUtils.isEmpty(parseVideoUrl)) {
                    iterator.remove();
                }
            }
        } else {
            urls = null;
        }

        // 图片
        if (urls != null && urls.size() != 0) {
            String[] imageUrls = new String[urls.size()];
            urls.toArray(imageUrls);
            imageUrls = ForumHelper.resolveUrls(imageUrls);

            // The start index is looked up in the unresolved list. For example, with entries [a,
            // b, c] and this span's string b it is 1; with no match it stays 0.
            int currentPosition = 0;
            for (int i = 0; i < urls.size(); ++i) {
                String url = urls.get(i);
                if (this.url.equals(url)) {
                    currentPosition = i;
                    break;
                }
            }

            DensityUtil.openImageViewer(imageUrls, currentPosition);
        }
    }

    /**
     * Returns an empty string for empty input, or when the parsed object has no "video" field.
     */
    private static String parseVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        JSONObject object = AppUtil.parseJsonObject(url, false);
        return object.optString("video");
    }
}
