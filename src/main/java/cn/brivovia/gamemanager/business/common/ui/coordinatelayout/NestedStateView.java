/*
 * NGStateView variant that takes each content view the base class builds and wraps it in a
 * NestedScrollView, so the content can take part in nested scrolling.
 */
package cn.brivovia.gamemanager.business.common.ui.coordinatelayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;

public class NestedStateView extends NGStateView {

    public NestedStateView(Context context) {
        super(context);
    }

    public NestedStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 将内容视图包进可嵌套滚动的NestedScrollView
    @Override
    protected View wrapInScrollView(ContentState state, int layoutId) {
        View contentView = super.wrapInScrollView(state, layoutId);
        NestedScrollView scrollView = new NestedScrollView(getContext());
        scrollView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // fillViewport stretches the wrapped content to at least the scroll view's height, so
        // short content still fills it.
        scrollView.setFillViewport(true);
        return scrollView;
    }
}
