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
    protected final void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Colored before the swap, so this color lands on the view that becomes appNameView.
        gameTypeView.setTextColor(getResources().getColor(R.color.color_333333));
        // swap the title and subtitle views
        TextView _holder = appNameView;
        // From here on, code writing appNameView updates what the parent laid out as the subtitle,
        // and vice versa.
        appNameView = gameTypeView;
        gameTypeView = _holder;
    }
}
