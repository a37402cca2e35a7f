/*
 * Callback pair that reports an id was selected or removed.
 */
package cn.brivovia.modules.im.biz;

public interface IdListener {
    void onIdSelected(long id);
    void onIdRemoved(long id);
}
