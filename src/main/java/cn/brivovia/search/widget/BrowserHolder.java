package cn.brivovia.search.widget;

/**
 * A result page that shows its content in a browser tab.
 */
public interface BrowserHolder {

    /**
     * The page's browser tab.
     */
    Object getBrowser();
}
