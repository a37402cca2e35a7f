/*
 * ScrollView that tells one optional listener its new vertical scroll offset after each scroll
 * change. It also does not scroll by itself to bring a focused child on screen.
 */
package cn.brivovia.library.uilib.adapter.floataction;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 普通ScrollView组装监听器方法的扩展
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset is passed; the horizontal and previous offsets are not.
        if (scrollListener != null) {
            scrollListener.onScrollPosition(t);
        }
    }

    /**
     * A new listener replaces the old one; null stops the reports.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 始终返回 0，子视图获得焦点时不自动滚动。
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    /**
     * 新作的滚动坐标监听
     */
    public interface OnScrollChangedListener {
        /**
         * @param scrollY 纵向滚动位置
         */
        void onScrollPosition(int scrollY);
    }


}
