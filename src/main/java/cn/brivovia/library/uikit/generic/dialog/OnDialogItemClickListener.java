package cn.brivovia.library.uikit.generic.dialog;

import android.view.View;

/**
 * Item click callback that also receives the owning NGDialog.
 */
public interface OnDialogItemClickListener {

    /**
     * 加载子view点击监听
     *
     * @param dialog   Dialog，传递Dialog引用是方便关闭Dialog
     * @param item     item数据对象
     * @param view     View view
     * @param position 点击item所处列表中位置（position）
     */
    void onItemClick(NGDialog dialog, Object item, View view, int position);
}
