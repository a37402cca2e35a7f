package cn.brivovia.library.uilib.generic.ninegridlayout;

/**
 * A nine-grid picture under the name the favourite lists use; see {@link ImageItem}.
 */
public class ImageModel extends ImageItem {
    public ImageModel(String url) {
        super(url);
    }
}
