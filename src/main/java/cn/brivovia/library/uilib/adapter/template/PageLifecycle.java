/*
 * Declares show, hide and reset callbacks for a page.
 */
package cn.brivovia.library.uilib.adapter.template;

public interface PageLifecycle {

    void onShow();

    void onHide();

    void onReset();
}
