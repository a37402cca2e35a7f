package cn.brivovia.library.uilib.generic.ninegridlayout;

/**
 * A nine-grid picture under the name the feed items use; see {@link ImageItem}.
 */
public class ImageMeta extends ImageItem {
    public ImageMeta(String url) {
        super(url);
    }
}
