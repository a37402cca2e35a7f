package cn.brivovia.library.imageloader;

import com.alralix.export.NGCornerBitmapDisplayer;

/**
 * The corner displayer under the name the item views use: each corner of the shown image is
 * rounded by its own radius in pixels (left-top, right-top, right-bottom, left-bottom).
 */
public class ImageSize extends NGCornerBitmapDisplayer {

    public ImageSize(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        super(leftTop, rightTop, rightBottom, leftBottom);
    }
}
