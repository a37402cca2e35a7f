package cn.brivovia.library.imageloader.url;

import android.text.TextUtils;

import cn.brivovia.library.imageloader.pipeline.PipelineImageLoader;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;

/**
 * The CDN forms of an image address: the raw address made absolute, then (for network
 * addresses) given the processing suffix (format and quality) that the image pipeline's configuration asks for.
 */
public final class ImageUrlHelper {

    private ImageUrlHelper() {
    }

    /** The address shown when a gallery holds a single image. */
    public static String getSingleImageUrl(String rawUrl) {
        return toCdnUrl(rawUrl);
    }

    /** The address shown for each page of a gallery of several images. */
    public static String getGalleryImageUrl(String rawUrl) {
        return toCdnUrl(rawUrl);
    }

    private static String toCdnUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        String url = ImageUrlUtil.convertUrl(rawUrl);
        // Only network addresses are processed by the CDN; local files stay as they are.
        return url.startsWith("http") ? PipelineImageLoader.buildImageUrl(url) : url;
    }
}
