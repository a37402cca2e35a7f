package cn.brivovia.library.uikit.generic.dialog;

import android.view.View;

/**
 * Click callback for a single view, with no item data or position.
 */
public interface OnDialogViewClickListener {

    /**
     * 视图控件点击监听
     *
     * @param dialog Dialog，传递Dialog引用是方便关闭Dialog
     * @param view   View view
     */
    void onViewClick(NGDialog dialog, View view);
}
