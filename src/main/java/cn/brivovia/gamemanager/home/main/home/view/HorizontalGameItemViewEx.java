package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import elritia.wk.R;

/**
 * Same item view with title and subtitle roles exchanged after setup.
 */
public class HorizontalGameItemViewEx extends HorizontalGameItemView {
    public HorizontalGameItemViewEx(Context context) {
        super(context);
    }

    public HorizontalGameItemViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGameItemViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalGameItemViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void setupViews(Context context) {
        super.setupViews(context);
        // Colored before the swap, so this color lands on the view that becomes titleView.
        subtitleView.setTextColor(getResources().getColor(R.color.color_333333));
        // swap the title and subtitle views
        TextView _holder = titleView;
        // From here on, code writing titleView updates what the parent laid out as the subtitle,
        // and vice versa.
        titleView = subtitleView;
        subtitleView = _holder;
    }
}
