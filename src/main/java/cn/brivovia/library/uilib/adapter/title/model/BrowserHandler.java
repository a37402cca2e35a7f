/*
 * Pairs an open-in-browser action with a boolean canOpenInBrowser query.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface BrowserHandler {
    void openByBrowser();

    boolean canOpenInBrowser();
}
