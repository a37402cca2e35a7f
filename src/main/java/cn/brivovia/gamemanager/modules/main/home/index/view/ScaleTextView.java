/*
 * Wraps one inflated TextView and grows its title by scaling the view instead of changing its font
 * size, while setting this frame's width to fit. applyScale writes into this view's layout params,
 * so it needs those params to exist, for example once the view is in a parent. setTextSize resets
 * any earlier scale back to 1.
 */
package cn.brivovia.gamemanager.modules.main.home.index.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

public class ScaleTextView extends FrameLayout {

    private TextView textView;
    /**
     * Reused across applyScale calls, only to measure text width.
     */
    TextPaint textPaint = new TextPaint();
    private static final int largeTextSize = 21;
    private static final int smallTextSize = 13;

    public ScaleTextView(Context context) {
        super(context);
        initView();
    }

    public ScaleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(MainResources.layout.index_top_tab_text_item, this);
        textView = (TextView) findViewById(MainResources.id.tv_text);
    }

    /**
     * Width is measured at baseTextSize + 2, converted by sizeToPx, and written into the layout
     * params without requesting a layout. The scale maps percent 0 to 1 onto sizes 13 to 21. At 1
     * it is 1 + 8/13 ≈ 1.615, and 13 × 1.615 ≈ 21; at 0.5 it is about 1.31.
     */
    public void applyScale(float percent, float baseTextSize) {
        textPaint.setTextSize(BackgroundHelper.sizeToPx(getContext(), baseTextSize + 2));
        float width = textPaint.measureText(textView.getText().toString());
        getLayoutParams().width = (int) width;
        float scale = 1 + (8 * percent) / smallTextSize;
        textView.setScaleX(scale);
        textView.setScaleY(scale);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
        textView.setScaleX(1);
        textView.setScaleY(1);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }
}
