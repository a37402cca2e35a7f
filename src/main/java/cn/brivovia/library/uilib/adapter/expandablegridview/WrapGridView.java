package cn.brivovia.library.uilib.adapter.expandablegridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView that supports drawing a divider (line) between the inner cells of
 * the grid.
 */
public class WrapGridView extends GridView {

    // line color; -1 (the default) disables the dividers
    public int dividerColor = 0xFFFFFFFF;

    // line width default is 1px
    public int dividerWidth = 1;

    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes the grid report the full height of all rows rather than
        // scrolling internally.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Sets the line color
     *
     * @param v : value of the color. -1 disables the dividers.
     */
    public void setDividerColor(int v) {
        dividerColor = v;
    }

    /**
     * Sets the line width
     *
     * @param v : value of the line width. Default is 1.
     */
    public void setDividerWidth(int v) {
        dividerWidth = v;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // -1 equals 0xFFFFFFFF, so the default white color also disables dividers until another
        // color is set.
        if (dividerColor == -1) {
            return;
        }

        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();

        if (count <= 0) {
            return;
        }

        int childCount = getChildCount();
        int numColumns = getNumColumns();

        // Ceiling division over the attached children, e.g. 7 children in 3 columns gives 3 rows.
        int rowCount = (childCount % numColumns == 0 ? childCount / numColumns : childCount
                / numColumns + 1);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dividerColor);
        // Only attached children are walked, so dividers follow the rows currently laid out, not
        // the whole adapter.
        for (int position = 0; position < childCount; position++) {
            View v = getChildAt(position);
            // draw horizontal divider below the cell
            if ((position / numColumns + 1) < rowCount) {
                int left = v.getLeft();
                int right = v.getRight();
                int bottom = v.getBottom();
                // The rectangle spans dividerWidth pixels past the cell edge.
                canvas.drawRect(left, bottom, right, bottom + dividerWidth,
                        paint);
            }
            // draw vertical divider right of the cell
            if ((position % numColumns + 1) < numColumns) {
                int right = v.getRight();
                int top = v.getTop();
                int bottom = v.getBottom();
                canvas.drawRect(right, top, right + dividerWidth, bottom,
                        paint);
            }
        }
    }
}
