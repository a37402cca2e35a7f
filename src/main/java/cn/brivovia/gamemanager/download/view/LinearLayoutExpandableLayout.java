/*
 * Vertical LinearLayout that shows or hides every child after the first one. The state is kept in
 * expandState, which isExpanded reads.
 */
package cn.brivovia.gamemanager.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开的列表项：第一个子视图是常显内容，其后的子视图是展开部分。expandState 为 1 时展开，0 时收起。
 */
public class LinearLayoutExpandableLayout extends LinearLayout {

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);

        /** 本项展开时收起列表中其他已展开的项 */
        void onCollapseOthers();
    }

    int expandState = 0;
    ExpandListener onExpandListener;

    public LinearLayoutExpandableLayout(Context context) {
        super(context);
        // Vertical orientation is set in both constructors, so it overrides any orientation given
        // in XML and keeps the expandable part stacked under the first child.
        setOrientation(VERTICAL);
    }

    public LinearLayoutExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnExpandListener(ExpandListener listener) {
        this.onExpandListener = listener;
    }

    public boolean isExpanded() {
        return expandState == 1;
    }

    /**
     * 直接设为展开或收起，不做动画、不通知监听者（列表项绑定数据时恢复保存的状态）
     */
    public void setExpandAndClose(boolean expand) {
        // The loop starts at index 1 so the first child stays visible; with one child or none,
        // only the state changes.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(expand ? VISIBLE : GONE);
        }
        // isExpanded treats only 1 as expanded, so the state is stored as exactly 1 or 0.
        expandState = expand ? 1 : 0;
    }
}
