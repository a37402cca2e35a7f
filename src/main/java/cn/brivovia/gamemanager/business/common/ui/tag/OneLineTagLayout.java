/*
 * A horizontal row of tag labels that reuses its child TextViews across setData calls. When the
 * data outgrows the existing children it inflates more, and when the data shrinks it hides the
 * extras. onMeasure then hides any child whose running total width, margins included, no longer
 * fits inside the padded width, so only the leading tags that fit stay shown on one line.
 */
package cn.brivovia.gamemanager.business.common.ui.tag;

import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.model.content.ContentTag;
import cn.brivovia.library.util.DensityUtils;

import java.util.List;

/**
 * 单行标签
 */
public class OneLineTagLayout extends LinearLayout {

    public OneLineTagLayout(Context context) {
        super(context);
        init();
    }

    public OneLineTagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OneLineTagLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public OneLineTagLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<ContentTag> data) {

        // A null or empty list returns early and leaves the previous tags on screen.
        if (data == null || data.isEmpty()) {
            return;
        }

        int count = getChildCount();
        int dataCount = data.size();
        if (dataCount > count) {
            for (int i = 0; i < count; i++) {
                TextView textView = (TextView) getChildAt(i);
                textView.setText(data.get(i).tagValue);
                // Setting VISIBLE again restores children hidden by a shorter earlier list or by
                // onMeasure.
                textView.setVisibility(VISIBLE);
            }

            for (int i = count; i < dataCount; i++) {
                // Inflating with this layout as parent gives the view LinearLayout params without
                // attaching it, so the cast on the next line depends on that.
                TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.uikit_tag_layout, this, false);
                LayoutParams params = (LayoutParams) tagView.getLayoutParams();
                // The child count grows as views are added, so only a tag added to an empty layout
                // gets no 8dp left gap.
                if (getChildCount() > 0) {
                    params.leftMargin = DensityUtils.dipToPx(getContext(), 8.0f);
                }
                addView(tagView, params);

                tagView.setVisibility(VISIBLE);
                tagView.setText(data.get(i).tagValue);
            }
        } else if (dataCount == count) {
            for (int i = 0; i < count; i++) {
                TextView textView = (TextView) getChildAt(i);
                textView.setText(data.get(i).tagValue);
                textView.setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < dataCount; i++) {
                TextView textView = (TextView) getChildAt(i);
                textView.setText(data.get(i).tagValue);
                textView.setVisibility(VISIBLE);
            }

            // Surplus children stay attached but hidden, ready for reuse by a longer list.
            for (int i = dataCount; i < count; i++) {
                TextView tagView = (TextView) getChildAt(i);
                tagView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent is measured first so getMeasuredWidth is available for the fit check.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        int childWidthTotal = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            // For example, a width of 300 with 10 padding on each side leaves 280. Three tags of
            // 100 with gaps of 0, 8 and 8 reach totals of 100, 208 and 316, so the third tag is
            // hidden.
            childWidthTotal += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;

            // The total keeps growing after the first overflow, so every later child is hidden as
            // well.
            if (childWidthTotal > (getMeasuredWidth() - getPaddingLeft() - getPaddingRight())) {
                child.setVisibility(GONE);
            }
        }
    }
}
