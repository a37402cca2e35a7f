/*
 * Lays out a headline row horizontally with a label text and a title text, both taken from an
 * inflated layout. The fields are package-private, so code in the same package sets their text
 * directly.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import elritia.wk.R;

public class HeadLineItemView extends LinearLayout {

    TextView labelView;
    TextView titleView;

    private int[] circleColors = new int[]{
            R.color.circle_first,
            R.color.circle_second,
            R.color.circle_third};

    public HeadLineItemView(Context context) {
        super(context);

        initViews(context);
    }

    public HeadLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HeadLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The orientation is set before inflating so the inflated children are laid out side by
        // side.
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.index_home_page_headline_view, this);
        labelView = (TextView)findViewById(R.id.tvLabel);
        titleView = (TextView)findViewById(R.id.tvTitle);
    }
}
