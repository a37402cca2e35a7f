/*
 * A horizontal row for one poll option: a single-line option label that ellipsizes at the end,
 * then a vote-count label, with an optional gradient bar painted behind both. Callers set the text
 * and index, pick a mode with setMode, and supply numbers with setCount or setVoteCount. In bar
 * mode the row stops taking clicks, and onDraw paints a bar sized to the count's share of the
 * total, using the highlight gradient or the normal one.
 */
package cn.brivovia.gamemanager.modules.community.lib.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.util.DensityUtils;

public class VoteItemView extends LinearLayout {

    private final TextView contentText;
    private final TextView countText;
    private final GradientDrawable normalBar;
    private final GradientDrawable highlightBar;

    /**
     * Stored by setContentText and returned by getIndex, so a click handler can tell which option
     * this row is.
     */
    private int index;
    private boolean showBar;
    private boolean highlighted;
    /**
     * count and total are read only by onDraw; setCount clamps both to zero or more, while
     * setVoteCount replaces count alone and keeps the old total.
     */
    private int count;
    private int total;

    public VoteItemView(Context context) {
        this(context, null);
    }

    public VoteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setClickable(true);
        // With no background, the layout would skip onDraw and never draw the bar.
        setWillNotDraw(false);
        int radius = DensityUtils.dipToPx(context, 5.0f);

        normalBar = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#FFFFEDCC"), Color.parseColor("#FFFFE1CC")});
        normalBar.setCornerRadius(radius);

        highlightBar = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.parseColor("#FFFFD091"), Color.parseColor("#FFFFA689")
        }
        );
        highlightBar.setCornerRadius(radius);

        int leftMargin = DensityUtils.dipToPx(context, 15.0f);

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(Color.parseColor("#FF242529"));
        contentText.setSingleLine();
        contentText.setMaxLines(1);
        contentText.setEllipsize(TextUtils.TruncateAt.END);

        // Zero width with weight 1 gives the label all space the count label leaves, so a long
        // option is cut with an ellipsis instead of pushing the count off the row.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        contentParams.leftMargin = leftMargin;
        addView(contentText, contentParams);

        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countText.setTextColor(Color.parseColor("#FF333333"));
        countText.setSingleLine();
        countText.setMaxLines(1);

        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.gravity = Gravity.CENTER_VERTICAL;
        countParams.leftMargin = countParams.rightMargin = leftMargin;
        addView(countText, countParams);
    }

    public int getIndex() {
        return index;
    }

    public void setContentText(int index, String text) {
        this.index = index;
        contentText.setText(text);
    }

    public void setMode(boolean showBar, boolean highlighted) {
        this.showBar = showBar;
        this.highlighted = highlighted;
        // In bar mode the row is disabled and unclickable, and the count label is visible;
        // otherwise the count label is GONE, so it takes no layout space.
        setEnabled(!showBar);
        setClickable(!showBar);
        countText.setVisibility(showBar ? View.VISIBLE : View.GONE);
    }

    public void setCount(int count, int total) {
        if (count < 0) count = 0;
        if (total < 0) total = 0;

        this.count = count;
        this.total = total;

        countText.setText(count + "\u7968");

        // A redraw is needed because the bar width depends on count and total, which the child
        // labels do not reflect.
        invalidate();
    }

    /**
     * for change vote count
     *
     * @param count
     */
    public void setVoteCount(int count) {
        // An unchanged count returns early and skips the relabel and redraw.
        if (count == this.count) {
            return;
        }
        this.count = count;
        countText.setText(count + "\u7968");

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // View.draw runs onDraw before dispatchDraw, so the bar is painted under the two child
        // labels.
        super.onDraw(canvas);

        if (showBar) {
            int width = getWidth();
            if (width <= 0) return;

            int count = this.count;
            int total = this.total;
            // A zero count or zero total draws no bar, which also keeps the division below from
            // dividing by zero.
            if (count <= 0 || total <= 0) return;

            Drawable drawable = highlighted ? highlightBar : normalBar;

            // bar width follows this item's share of all votes
            int scaleWidth = (int) (1f * count * width / total);
            drawable.setBounds(0, 0, scaleWidth, getHeight());
            drawable.draw(canvas);
        }
    }
}
