package cn.brivovia.library.uilib.adapter.slidingmenu;

import java.io.Serializable;

/**
 * One image entry of a sliding image menu: its address (url), the raw picture's address
 * (rawImageUrl) and the address to show when it differs from the raw one (imageUrl; null lets the
 * view derive it from the raw address).
 */
public class SlidingMenuItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String rawImageUrl;
    public String imageUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SlidingMenuItem other = (SlidingMenuItem) o;
        return same(url, other.url) && same(rawImageUrl, other.rawImageUrl) && same(imageUrl, other.imageUrl);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int hash = url == null ? 0 : url.hashCode();
        hash = hash * 31 + (rawImageUrl == null ? 0 : rawImageUrl.hashCode());
        return hash * 31 + (imageUrl == null ? 0 : imageUrl.hashCode());
    }
}
