package cn.brivovia.library.imageload;

import cn.brivovia.library.imageloader.util.ImageUrlUtil;

/**
 * The loader address of an image path (local files as file:// uris).
 */
public final class UrlLoader {

    private UrlLoader() {
    }

    public static String convert(String path) {
        return ImageUrlUtil.convertUrl(path);
    }
}
