package cn.brivovia.library.uikit.generic.dialog;

import android.view.View;

/**
 * Item click callback without a dialog reference.
 */
public interface OnDialogChildClickListener {

    /**
     * 加载子view点击监听
     *
     * @param object   数据对象
     * @param view     View view
     * @param position 点击item所处列表中位置（position）
     */
    void onChildClick(Object object, View view, int position);
}
