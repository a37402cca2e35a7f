/*
 * Declares the operations a page header offers: a title, option and more buttons, download and
 * search buttons, red-dot badges, a back button and a background layer, plus access to the views
 * behind them. V is the type getHeaderView returns; implementations that use the raw type return a
 * plain View. The two default methods are built only on the abstract setters, so any
 * implementation gets them without writing them.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;

public interface HeaderBar<V extends View> {

    /**
     * 设置标题
     */
    void setTitle(String title);


    /**
     * 设置监听事件
     */
    void setActionListener(ToolBarActionListener listener);

    /**
     * 设置Option可见性
     */
    void setOptionVisible(boolean isVisible);

    /**
     * 设置Option图标
     */
    void setOptionIcon(int icoId);


    /**
     * 获得标题View
     */
    View getTitleView();

    /**
     * 设置option文本
     */
    void setOptionText(String text);

    void setOptionTextEnabled(boolean enabled);

    void setHeaderVisibility(int visibility);

    void reset();

    void setStateText(String txt);

    /**
     * 右上角是否需要显示更多按钮
     */
    void setMoreVisible(boolean isVisible);

    /**
     * 右上角更多按钮图标
     */
    void setMoreIcon(int drawableId);

    /**
     * 获得右上角View
     */
    View getOptionRightView();

    void setStateMessage(String text);

    void setOptionRightEnabled(boolean enabled);

    View getDownloadButton();

    void setDownloadVisible(boolean showDownloadIcon);

    View getBackgroundLayerView();

    void setBackgroundLayerVisible(boolean showBackgroundLayer);

    V getHeaderView();

    void setBackVisible(boolean showBack);

    void setWhiteStyle();

    void setMoreRedIconVisible(boolean visible);

    CharSequence getTitle();

    void setDownloadRedIconVisible(boolean visible);

    void setForumRedIconVisible(boolean visible);

    void setSearchVisible(boolean visible);

    /**
     * Another name for setMoreVisible; it adds nothing of its own.
     */
    default void setMoreButtonVisible(boolean visible) {
        setMoreVisible(visible);
    }

    /**
     * Shows or hides every button of the header at once; the title stays.
     */
    default void setButtonsVisibility(int visibility) {
        // Only View.VISIBLE shows the buttons; INVISIBLE and GONE both become false, and how a
        // button is then hidden is up to each setter.
        boolean visible = visibility == View.VISIBLE;
        setBackVisible(visible);
        setOptionVisible(visible);
        setMoreVisible(visible);
        setDownloadVisible(visible);
        setSearchVisible(visible);
    }
}
