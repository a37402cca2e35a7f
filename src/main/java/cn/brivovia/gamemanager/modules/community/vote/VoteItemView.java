/*
 * Renders one vote option as a horizontal row, with a label that fills the free width and a vote
 * count at the right. In result mode the row stops taking clicks and shows the count. It also
 * paints a bar behind the text whose width is this option's share of all votes. The bar uses one
 * image if the user chose this option and another image otherwise.
 */
package cn.brivovia.gamemanager.modules.community.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

public class VoteItemView extends LinearLayout {

    private final TextView contentText;
    private final TextView countText;

    private final Drawable barBg;
    private final SvgDrawable lowBarBg;

    private int index;
    private int count;
    private int total;

    private boolean voted;
    private boolean resultMode;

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
        setBackgroundResource(CommunityResources.BackgroundIds.vote_item_bg);
        // 未投票选项的进度条背景
        lowBarBg = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_vote_schedule_low_bg_img);

        // 进度条背景
        barBg = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_vote_schedule_bg_img);

        // This 15dp value is the margin left of the label and on both sides of the count.
        int paddingH = DensityUtils.dipToPx(context, 15);

        // add content
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(Color.parseColor("#ff242529"));
        contentText.setSingleLine();
        contentText.setMaxLines(1);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the label all the space the count leaves, so a long label
        // is cut with an ellipsis instead of pushing the count off the row.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = paddingH;
        addView(contentText, lp);

        // add count
        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countText.setTextColor(Color.parseColor("#ff333333"));
        countText.setSingleLine();
        countText.setMaxLines(1);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = lp.rightMargin = paddingH;
        addView(countText, lp);
    }

    public int getIndex() {
        return index;
    }

    public void setContentText(int index, String text) {
        this.index = index;
        contentText.setText(text);
    }

    /**
     * showResult makes the row a read-only result: clicks are disabled and the count is shown.
     * voted selects which bar image onDraw uses.
     */
    public void setMode(boolean showResult, boolean voted) {
        this.resultMode = showResult;
        this.voted = voted;
        setEnabled(!showResult);
        setClickable(!showResult);
        countText.setVisibility(showResult ? VISIBLE : GONE);
    }

    /**
     * Negative inputs are clamped to 0, and onDraw draws no bar for 0. The text updates at once,
     * and invalidate schedules the bar redraw.
     */
    public void setCount(int count, int total) {
        if (count < 0) {
            count = 0;
        }
        if (total < 0) {
            total = 0;
        }
        this.count = count;
        this.total = total;
        countText.setText(this.count + "票");
        invalidate();
    }

    /**
     * Changes only the count, leaving total as it is and skipping setCount's clamping. It does
     * nothing when the value is unchanged.
     */
    public void setVoteCount(int count) {
        if (count == this.count) {
            return;
        }
        this.count = count;
        countText.setText(this.count + "票");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!resultMode) {
            return;
        }

        final int width = getWidth();
        final int count = this.count;
        final int total = this.total;
        // Nothing is drawn before layout gives the row a width or while either count is zero,
        // which also keeps the division below from dividing by zero.
        if (width <= 0 || count <= 0 || total <= 0) {
            return;
        }

        Drawable drawable;
        if (voted){
            drawable = barBg;
        }else{
            drawable = lowBarBg;
        }

        // The bar width is count/total of the row width, computed in float: 30 of 120 votes on a
        // 400 px row gives a 100 px bar. Drawn in onDraw, the bar sits above the background but
        // under the child TextViews, which are drawn after it.
        drawable.setBounds(0, 0, (int) (1.0f * count * width / total), getHeight());
        drawable.draw(canvas);
    }
}
