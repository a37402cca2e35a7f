package cn.brivovia.gamemanager.business.common.media.image;

/**
 * The name some callers use for this module's {@link ImageLoader}: display, display with options,
 * getDefaultOptions and loadImage come from it unchanged.
 */
public class ImageUtils extends ImageLoader {
}
