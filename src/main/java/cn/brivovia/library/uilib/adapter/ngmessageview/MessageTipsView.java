package cn.brivovia.library.uilib.adapter.ngmessageview;

/**
 * A view that shows the number of unread messages (as a number or just a dot).
 */
public interface MessageTipsView {
    void setTipsNum(int num, boolean showNumber);
}
