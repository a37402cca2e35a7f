package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

/**
 * 状态控制器
 *
 */
public interface StateController {

    /**
     * 设置空状态
     */
    void showEmptyState();

    /**
     * 设置空状态
     *
     * @param msg 提示语
     */
    void showEmptyMessage(String msg);

    /**
     * 设置空状态
     *
     * @param msg 提示语
     */
    void showEmptyImage(String msg, int res);

    /**
     * 展示一个通用的状态
     * @param msg 显示文案
     * @param button 按钮文字
     * @param imageId 图片ID
     * @param listener 点击事件，点击按钮的时候调用
     */
    void showGeneral(String msg, String button, int imageId, View.OnClickListener listener);
    /**
     * Same as showGeneral, but the image is given as a Drawable.
     */
    void showGeneralDrawable(String msg, String button, Drawable image, View.OnClickListener listener);

    /**
     * 设置加载错误状态
     */
    void showErrorState();

    /**
     * 设置加载错误状态
     */
    void showErrorMessage(String msg);

    /**
     * 设置加载错误状态
     */
    void showErrorImage(String msg, int res);


    /**
     * 设置加载状态
     */
    void showLoadingState();

    /**
     * 设置加载完成状态
     */
    void showContentState();

    /**
     * 设置重试按钮点击监听
     *
     * @param l 监听对象
     */
    void setRetryListener(View.OnClickListener l);



    /**
     * The state as an int (the enum ordinal in StateViewController).
     */
    int getStateValue();

    public NGStateView getStateView2();


    interface StateCallback {

    }
}
