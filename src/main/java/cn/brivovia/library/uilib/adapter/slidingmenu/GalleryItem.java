package cn.brivovia.library.uilib.adapter.slidingmenu;

import java.io.Serializable;

/**
 * One image of the full-screen gallery: the address to show (url) and the original picture's
 * address (originUrl), which the gallery prefers when it is set.
 */
public class GalleryItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String originUrl;

    /** The address the gallery loads: the original picture when known, else url. */
    public String getDisplayUrl() {
        return originUrl != null && originUrl.length() > 0 ? originUrl : url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GalleryItem other = (GalleryItem) o;
        return (url == null ? other.url == null : url.equals(other.url))
                && (originUrl == null ? other.originUrl == null : originUrl.equals(other.originUrl));
    }

    @Override
    public int hashCode() {
        return (url == null ? 0 : url.hashCode()) * 31 + (originUrl == null ? 0 : originUrl.hashCode());
    }
}
