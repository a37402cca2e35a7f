/*
 * A TextView that, once given a companion toggle view, shows at most the maxLines set at
 * construction and reveals a "全部" control when the laid-out text needs more lines. setText first
 * lifts the line limit so the layout holds every line. A posted runnable then compares the line
 * count with collapsedMaxLines and either collapses the text and wires the toggle, or hides the
 * toggle. Clicking the toggle expands the text; depending on shouldShowCollapse, it then either
 * hides itself or swaps in a "收起" handler that collapses again and restores the expand handler.
 * Measuring trims the extra pixels below the last visible line, and a fixed line height read from
 * the lineHeight attribute is emulated by scaling the line-spacing multiplier.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示内容的文本控件，默认可以显示N行，超出的内容显示“全部”按钮
 */
public class ContentTextView extends AppCompatTextView {

    /**
     * Target line height in pixels from the lineHeight attribute; 0 leaves line spacing untouched,
     * and a positive value is also applied to the toggle view.
     */
    private int fixedLineHeight;

    private OnExpandListener expandListener;

    /**
     * Reused by getLineBounds in computeBottomOffset so that measuring does not allocate new
     * rectangles.
     */
    private Rect firstLineBounds;
    private Rect lastLineBounds;

    /**
     * When true, expanding turns the toggle into a "收起" control; when false, the toggle is hidden
     * after expanding.
     */
    private boolean shouldShowCollapse;

    /**
     * 控制展开和收起的TextView
     */
    private TextView expandAllView;

    /**
     * Collapsed line limit, captured from getMaxLines() during construction; setText replaces the
     * live limit with Integer.MAX_VALUE, so this field is the only place the collapsed value
     * survives.
     */
    private int collapsedMaxLines;

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                cn.brivovia.library.uikit.R.styleable.ContentTextView);
        fixedLineHeight = a
                .getDimensionPixelOffset(cn.brivovia.library.uikit.R.styleable.ContentTextView_lineHeight, 0);
        a.recycle();
        init();
    }

    private void init() {
        firstLineBounds = new Rect();
        lastLineBounds = new Rect();
        setScrollContainer(false);
        collapsedMaxLines = getMaxLines();
        if (fixedLineHeight > 0) {
            setFixedLineHeight(fixedLineHeight);
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setShouldShowCollopase(boolean shouldShow) {
        this.shouldShowCollapse = shouldShow;
    }

    /**
     * 设置固定行高，通过调整行间距倍数实现
     */
    public void setFixedLineHeight(float f) {
        // Scales the multiplier by target over current line height while keeping the extra
        // spacing, e.g. a 40px target with a 32px line height and multiplier 1.0 gives 1.25.
        setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier() * (f / getLineHeight()));
    }

    /**
     * 设置控制展开和收起的文本框
     */
    public void setTvExpandAll(TextView view) {
        this.expandAllView = view;

        if (fixedLineHeight > 0) {
            // Same ratio, but computed from the toggle's own line height so its lines get the
            // content's fixed height.
            this.expandAllView.setLineSpacing(this.expandAllView.getLineSpacingExtra(),
                    this.expandAllView.getLineSpacingMultiplier() * ((float) fixedLineHeight / this.expandAllView.getLineHeight()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // computeBottomOffset reads the height that super just measured, so super.onMeasure must
        // run first.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - computeBottomOffset());
    }

    /**
     * 计算下边距的多余像素
     */
    private int computeBottomOffset() {
        int offset = 0;
        if (getLineCount() > 0) {
            int lastIndex = getLineCount() - 1;
            // Index of the last visible line, min(maxLines, lineCount) - 1, e.g. 3 with maxLines 4
            // and 10 lines; firstLineBounds below holds this line's bounds.
            int firstIndex = Math.min(getMaxLines(), getLineCount()) - 1;
            if (firstIndex >= 0) {
                Layout layout = getLayout();
                int baseline = getLineBounds(firstIndex, firstLineBounds);
                getLineBounds(lastIndex, lastLineBounds);
                // Only applies when the measured height equals the full layout height minus the
                // clipped lines below the last visible one, i.e. the view is sized to exactly its
                // visible lines.
                if (getMeasuredHeight() == layout.getHeight() - (lastLineBounds.bottom - firstLineBounds.bottom)) {
                    // The gap between the line's bottom and its baseline plus descent is the extra
                    // spacing that line carries, e.g. bottom 120, baseline 100 and descent 8
                    // remove 12 px.
                    offset = firstLineBounds.bottom - (baseline + layout.getPaint().getFontMetricsInt().descent);
                }
            }
        }

        return offset;
    }

    /**
     * 设置文本
     *
     * @param content 文本内容
     * @param type    类型
     */
    @Override
    public void setText(CharSequence content, BufferType type) {
        if (expandAllView != null) {
            if (!TextUtils.isEmpty(content)) {
                setVisibility(VISIBLE);
                // Lifts the limit so the next layout contains every line and the posted check can
                // count them.
                setMaxLines(Integer.MAX_VALUE);
                // 只观察一次
                post(new Runnable() {
                    @Override
                    public void run() {
                        // 内容行数超过折叠行数时折叠，并显示展开按钮
                        Layout layout = getLayout();
                        // With no layout yet, nothing is collapsed and the toggle is left as it
                        // was.
                        if (layout != null) {
                            if (layout.getLineCount() > collapsedMaxLines) {
                                setMaxLines(collapsedMaxLines);
                                if (expandAllView != null) {
                                    expandAllView.setText("全部");
                                    expandAllView.setVisibility(View.VISIBLE);
                                    expandAllView.setOnClickListener(new OnClickListener() {
                                        // Keeps this expand handler so the collapse handler can
                                        // reinstall it, letting the toggle cycle between expand
                                        // and collapse.
                                        private OnClickListener toggleListener = this;

                                        @Override
                                        public void onClick(View v) {
                                            setMaxLines(Integer.MAX_VALUE);
                                            // 根据shouldShowCollapse判断是否显示收起按钮
                                            if (shouldShowCollapse) {
                                                expandAllView.setText("收起");
                                                expandAllView.setVisibility(View.VISIBLE);
                                                expandAllView.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        expandAllView.setText("全部");
                                                        // Restores the limit captured at construction, not a
                                                        // value set through setText.
                                                        setMaxLines(collapsedMaxLines);
                                                        expandAllView.setOnClickListener(toggleListener);
                                                    }
                                                });
                                            } else {
                                                expandAllView.setVisibility(GONE);
                                            }
                                            if (expandListener != null) {
                                                expandListener.onExpand();
                                            }
                                        }
                                    });
                                }
                            } else if (expandAllView != null) {
                                // Content fits within the collapsed limit, so no toggle is needed.
                                expandAllView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // The runnable is queued before this call but only runs later on the UI thread,
                // after this text has been applied.
                super.setText(content, type);
            } else {
                // Null or empty text hides the whole view, and the previous text is not replaced.
                setVisibility(View.GONE);
            }
        } else {
            // Without a toggle view, text is set normally with no collapsing.
            super.setText(content, type);
        }
    }

    /**
     * Every scroll request is dropped, so text clipped by maxLines stays shown from its top.
     */
    @Override
    public void scrollTo(int x, int y) {
        // do nothing
    }

    /**
     * Called each time the toggle expands the text, after the toggle itself has been updated.
     */
    public interface OnExpandListener {
        void onExpand();
    }

    /** The expand listener under the name the list items test their listeners for. */
    public interface ExpandListener extends OnExpandListener {
    }
}
