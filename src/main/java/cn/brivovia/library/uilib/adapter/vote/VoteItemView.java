/*
 * Renders one vote option as a horizontal row with a truncating title and a vote-count label. In
 * locked mode it also paints a bar behind them, sized to the option's share of the votes.
 * VoteListView creates and reuses these rows, calling setContentText, then setMode, and setCount
 * when results are shown. onDraw uses whatever mode and counts those calls left behind.
 */
package cn.brivovia.library.uilib.adapter.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.util.DisplayUtil;

import elritia.wk.R;

/**
 * 插入到VoteListView中，用于显示某个投票项的View
 */
public class VoteItemView extends LinearLayout {

    private final TextView titleView;

    private final TextView countView;

    /**
     * The position of this option among the owning list's options. VoteListView.onClick reads it
     * to learn which option was tapped.
     */
    int index;

    /**
     * mineBarDrawable is used when the current user chose this option, normalBarDrawable
     * otherwise; both have a 5dp corner radius.
     */
    private final GradientDrawable normalBarDrawable;
    private final GradientDrawable mineBarDrawable;

    /** 是否为投票锁定模式 */
    private boolean locked;
    private boolean mine;

    private int voteCount;
    private int totalVotes;

    public VoteItemView(Context context) {
        this(context , null);
    }

    public VoteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        setClickable(true);
        setBackgroundResource(R.drawable.forum_vote_item_bg);

        int radius = DisplayUtil.dipToPx(context, 5.0f);

        normalBarDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#FFFFEDCC"), Color.parseColor("#FFFFE1CC") });
        normalBarDrawable.setCornerRadius(radius);

        mineBarDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#FFFFD091"), Color.parseColor("#FFFFA689") });
        mineBarDrawable.setCornerRadius(radius);

        final int padding = DisplayUtil.dipToPx(context, 15.0f);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.parseColor("#FF242529"));
        titleView.setSingleLine();
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp;
        // Zero width with weight 1 gives the title all space left after the count label, so a long
        // title ends in an ellipsis instead of pushing the count out.
        lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = padding;
        addView(titleView, lp);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setTextColor(Color.parseColor("#FF333333"));
        countView.setSingleLine();
        countView.setMaxLines(1);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = padding;
        lp.rightMargin = padding;
        addView(countView, lp);
    }

    public void setContentText(int i, String contentText) {
        index = i;
        titleView.setText(contentText);
    }

    public void setMode(boolean isLocked, boolean isMine) {
        locked = isLocked;
        mine = isMine;
        // Locked rows stop taking taps and show the count label. Unlocked rows hide it, and onDraw
        // skips the bar.
        setEnabled(!locked);
        setClickable(!locked);
        countView.setVisibility(locked ? VISIBLE : GONE);
    }

    public void setCount(int count, int total) {
        // Negative inputs are clamped to zero, so the label never shows a negative count and the
        // bar never gets a negative width.
        if (count < 0) {
            count = 0;
        }
        if (total < 0) {
            total = 0;
        }
        voteCount = count;
        totalVotes = total;
        countView.setText("$1票".replace("$1", String.valueOf(count)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the title and count text sit on top of the bar.
        super.onDraw(canvas);
        if (locked) {
            int width = getWidth();
            int count = voteCount;
            int total = totalVotes;
            if (width > 0 && count > 0 && total > 0) {
                Drawable d = mine ? mineBarDrawable : normalBarDrawable;
                // The bar width is the count's share of the row width, e.g. width 300, count 5,
                // total 20 gives 300 * 5 / 20 = 75 pixels. A zero count or total skips drawing,
                // which also avoids dividing by zero.
                int right = (int) (width * (count * 1.0f) / total);
                d.setBounds(0, 0, right, getHeight());
                d.draw(canvas);
            }
        }
    }
}
