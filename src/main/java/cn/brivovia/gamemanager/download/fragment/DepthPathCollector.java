/*
 * A centered grey 14sp TextView built in code and sized for a RecyclerView row: full width,
 * wrapped height, with 40dp padding above and below. The parent is used only for its context.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表为空时作为列表头显示的提示（如“暂无更新”）
 */
class DepthPathCollector extends TextView {

    DepthPathCollector(View parent) {
        super(parent.getContext());
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#919499"));
        // The 40dp padding is converted to pixels with the screen density, e.g. 80 px at density
        // 2.0; the int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
