package cn.brivovia.library.stat;

import android.os.Bundle;

/**
 * A page whose stat fields (page_name, module_name, from_column, ...) go into the logs sent
 * while it or a page opened from it is shown.
 */
public interface PageStatSource {

    Bundle getBizLogBundle();

    void setBizLogBundle(Bundle bizLogBundle);

    boolean isForeground();

    /**
     * Whether a page view is logged for this page when it comes to the foreground.
     */
    boolean autoAddPageView();

    /**
     * The page_name the page's logs carry; null when it has none.
     */
    String getPageName();
}
