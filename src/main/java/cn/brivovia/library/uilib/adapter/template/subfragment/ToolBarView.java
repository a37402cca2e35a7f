/*
 * Declares the calls page templates use to configure a title bar without depending on which bar
 * class backs it.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

/**
 * 抽象标题栏界面
 *
 */
public interface ToolBarView<V extends View> {

    void showDivider();

    void setTitle(String title);

    void setOptionText(String title);

    void setOptionIcon(int res);

    void setOptionEnabled(boolean optionEnable);

    void setStateMessage(String msg);

    void setOptionVisible(boolean visiable);

    /**
     * The listener receives the bar's button actions; the implementations shown pass it straight
     * to their bar.
     */
    void setActionListener(ToolBarActionAdapter actionListener);

    void hideView(int viewFlags);

    void setBackVisible(boolean optionEnabled);

    /**
     * V types the returned bar; the implementations shown implement the raw interface and return a
     * plain View.
     */
    V getToolBar();

    /**
     * 设置白色的actionBar
     */
    void setWhiteStyle();

    /**
     * 设置右边选项参数
     */
    void setRightVisible(boolean visible);

    /**
     * 设置左边选项参数
     */
    void setLeftVisible(boolean visible);

    /**
     * 获取跟标题栏连的内容View对象
     */
    View getContentView();

    /**
     * 设置是否显示标题
     */
    void setTitleVisible(boolean visible);
}
