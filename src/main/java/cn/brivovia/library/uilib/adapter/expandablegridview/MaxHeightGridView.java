/*
 * Grid view that measures itself as tall as its content, which suits nesting inside a scrolling
 * parent. It also writes that measured height into its layout params.
 */
package cn.brivovia.library.uilib.adapter.expandablegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Description：带有高度的ExpandGridView
 */
public class MaxHeightGridView extends GridView {
    public MaxHeightGridView(Context context) {
        super(context);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = widthMeasureSpec;
        // Integer.MAX_VALUE >> 7 fits in the MeasureSpec size bits, so AT_MOST gives a very large
        // limit instead of the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSize, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Storing the height makes later layout passes use the full content height.
        params.height = getMeasuredHeight();
    }
}
