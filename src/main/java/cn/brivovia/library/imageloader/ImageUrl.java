package cn.brivovia.library.imageloader;

import android.text.TextUtils;

/**
 * An image CDN address split into its base and its processing operations, the ';'-separated
 * suffix (for example "http://host/a.jpg;,3,80"). Operations can be appended and the address
 * rebuilt with an output format and quality.
 */
public class ImageUrl {
    private final String url;
    public String base;
    public final StringBuilder operations = new StringBuilder();

    public ImageUrl(String url) {
        this.url = url;
    }

    public ImageUrl parse() {
        operations.setLength(0);
        if (url == null) {
            base = "";
            return this;
        }
        int index = url.indexOf(';');
        if (index < 0) {
            base = url;
        } else {
            base = url.substring(0, index);
            operations.append(url.substring(index));
        }
        return this;
    }

    /**
     * The base, then the operations, then ",type,quality" as the last operation when a type is
     * given; with an empty type the operations stay as they are.
     */
    public String build(String type, String quality) {
        if (base == null) {
            parse();
        }
        StringBuilder sb = new StringBuilder(base).append(operations);
        if (!TextUtils.isEmpty(type)) {
            sb.append(";,").append(type);
            if (!TextUtils.isEmpty(quality)) {
                sb.append(',').append(quality);
            }
        }
        return sb.toString();
    }
}
