package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.hybird.BaseTabFragment;

public interface WebTabPage {
    boolean canHandleBack();

    void onPageHidden();

    void refresh4();

    String getTitle2();

    void setTitle(String title);

    void setOwerFragment(BaseTabFragment fragment);

    /** Whether a pull or a refresh action may reload the page now. */
    default boolean canRefresh() {
        return true;
    }

}
