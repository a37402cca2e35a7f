package cn.brivovia.library.uilib.generic.ninegridlayout;

/**
 * One picture of a nine-grid: its address.
 */
public class ImageItem {
    public String url;

    public ImageItem(String url) {
        this.url = url;
    }
}
