/*
 * A ScrollView whose height is capped at 30% of the screen height. onMeasure swaps the parent's
 * height constraint for an AT_MOST spec of that size, so short content wraps and taller content
 * scrolls within the cap; width is measured as given.
 */
package cn.brivovia.library.uikit.generic.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.brivovia.library.util.KeyboardUtil;

public class CustomScrollView extends ScrollView{

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If looking up the screen height throws, the parent's original height spec is kept.
        try {
            // 高度最多为屏幕高度的30%
            heightMeasureSpec = MeasureSpec.makeMeasureSpec
                    ((int)(KeyboardUtil.getScreenHeight(this.getContext())*0.3f), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

    }

}
