package cn.brivovia.library.uilib.adapter.messageview.im;

/**
 * A view that shows the number of unread messages.
 */
public interface IMMessageView {
    /**
     * @param num           the unread count
     * @param protectedMode whether the count is only a tip (true) or the number is shown
     */
    void setTipsNum(int num, boolean protectedMode);
}
