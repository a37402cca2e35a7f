package cn.brivovia.library.uilib.adapter.list;

import android.view.View;

public interface Selectable<T> {
    /**
     * 选择超出限制时的回调
     * Selectable.OnItemSelectedListener
     * 如果要接收超出多选限制的回调，就实现 OnSelectLimitListener 接口，参数为需要选择但最大限制的子项pos
     */
    public static interface OnSelectLimitListener extends OnItemSelectedListener {
        /**
         * 超过了限制最大项数回调
         * @param position 超出限制的子项位置
         */
        public abstract void onExceedLimit(int position);
    }

    /**
     * 子项被选择或取消的回调
     */
    public static interface OnItemSelectedListener {
        /**
         * 选取子项事件回调接口
         * @param view 子项布局
         * @param position 位置索引
         * @param isSelected 是否被选择
         */
        void onItemSelected(View view, int position, boolean isSelected);
    }
}
