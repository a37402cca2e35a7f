package cn.brivovia.library.imageloader;

import com.alralix.export.NGRoundedBitmapDisplayer;

/**
 * Rounds all four corners of the whole bitmap by one radius in pixels.
 */
public class RoundCornerDisplayer extends NGRoundedBitmapDisplayer {
    public RoundCornerDisplayer(int radius) {
        super(radius);
    }
}
