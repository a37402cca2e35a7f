package cn.brivovia.library.imageloader;

import com.alralix.export.NGCornerBitmapDisplayer;

/**
 * Centre-crops the bitmap into the view and rounds its corners by a fixed radius in pixels.
 */
public class CornerDisplayer extends NGCornerBitmapDisplayer {
    public CornerDisplayer(int radius) {
        super(radius, radius, radius, radius);
    }
}
