package cn.brivovia.library.imageloader.pipeline;

import com.alralix.export.NGImageRequestOpt;

/**
 * The request rewrite used while the image config switch is on: http image urls are rebuilt by
 * {@link PipelineImageLoader#buildImageUrl} (webp and gif rules, quality 80).
 */
final class DefaultRequestOpt implements NGImageRequestOpt {
    @Override
    public String optHttpRequestUrl(String url, int width, int height) {
        return PipelineImageLoader.buildImageUrl(url);
    }
}
