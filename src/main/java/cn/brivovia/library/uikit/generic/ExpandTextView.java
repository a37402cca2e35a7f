/*
 * Shows a text collapsed to a set number of lines, ending it with "..." and a clickable expand
 * label when it runs longer, and can switch to the full text with an optional close label. Fit is
 * judged by measuring candidate strings in StaticLayouts whose width is the setLayoutWidth value
 * minus horizontal padding, so the width must be set before setCloseText is called. setCloseText
 * stores the text, trims it and appends the expand span. Clicking that span lifts the line limit
 * and calls setExpandText; clicking the close span restores collapsedMaxLines and calls
 * setCloseText again. A listener given to setSpanClickListener replaces both built-in click
 * behaviours.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.uikit.R;

public class ExpandTextView extends AppCompatTextView {

    /**
     * 计算LAYOUT的WIDTH（屏幕宽度），减去SPAN的宽度
     * 超出的需要用省略号结束 并显示 更多 按钮
     */

    private int layoutWidth = 0;// 父类LAYOUT的真实宽度（不是WRAP戒者MATCH）

    /**
     * Line limit used when collapsed. The setMaxLines override keeps it in step and the close span
     * restores it. It defaults to 2 and is also the limit read below API 16, where getMaxLines is
     * not called.
     */
    private int collapsedMaxLines = 2;

    //-----------span部分------------------
    private View.OnClickListener spanClickListener;

    private SpannableString expandSpan = null;
    private SpannableString closeSpan = null;

    private int textColor;
    private float textSize;

    private OnExpandListener expandListener;

    /**
     * Full, untrimmed text last given to setCloseText. Both span handlers rebuild the display from
     * it, never from the shortened text on screen.
     */
    private CharSequence text;
    private String expandText;
    private String closeText;
    private String defaultExpandText = "  展开";
    private String defaultCloseText = "  收起";

    /**
     * Whether setExpandText adds the close label after the full text. It is false by default, so
     * expanding cannot be undone from the view until setmHasClose(true) is called.
     */
    private boolean hasClose = false;

    public ExpandTextView(Context context) {
        this(context, null, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView, defStyle, 0);

            if (ta != null) {
                // Colour of the span labels; falls back to the black colour resource when the
                // attribute is absent.
                textColor = ta.getColor(R.styleable.ExpandTextView_span_textcolor,
                        getResources().getColor(R.color.black));

                // Span label size read as a dimension, with 13 when unset; the check below also
                // applies 13 when the value resolves to 0.
                textSize = ta.getDimension(R.styleable.ExpandTextView_span_textsize, 13);

                expandText = ta.getString(R.styleable.ExpandTextView_span_expand_text);

                closeText = ta.getString(R.styleable.ExpandTextView_span_unexpand_text);

                ta.recycle();
            }
        }

        // Reached with 0 when the view is built without attributes, since the TypedArray branch is
        // skipped, and also when the attribute colour is 0.
        if (textColor == 0) {
            textColor = getResources().getColor(R.color.white);
        }

        if (textSize == 0) {
            textSize = 13;
        }
        // Empty or missing labels fall back to the built-in ones, each led by two spaces to
        // separate it from the text.
        if (TextUtils.isEmpty(expandText)) {
            expandText = defaultExpandText;
        }

        if (TextUtils.isEmpty(closeText)) {
            closeText = defaultCloseText;
        }

        // 创建更多SPAN
        buildExpandSpan();
    }

    @Override
    public void setMaxLines(int maxlines) {
        collapsedMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    public void setLayoutWidth(int width) {
        layoutWidth = width;
    }

    private void buildExpandSpan() {
        expandSpan = new SpannableString(expandText);

        ClickableLinkSpan expandClickableSpan = new ClickableLinkSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spanClickListener != null) {
                    spanClickListener.onClick(v);
                } else {
                    // Calls the superclass directly so the override does not overwrite
                    // collapsedMaxLines, which the close span needs to collapse again.
                    ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                    // 是点击的最大展开按钮
                    setExpandText(text);

                    // The expand listener fires only on this built-in path, not when
                    // spanClickListener handles the click.
                    if (expandListener != null) expandListener.onExpand();
                }
            }
        }, textColor, textSize);

        // The clickable span covers the whole label, leading spaces included.
        expandSpan.setSpan(expandClickableSpan, 0, expandText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void buildCloseSpan() {
        closeSpan = new SpannableString(closeText);

        ClickableLinkSpan expandClickableSpan = new ClickableLinkSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spanClickListener != null) {
                    spanClickListener.onClick(v);
                } else {
                    ExpandTextView.super.setMaxLines(collapsedMaxLines);
                    setCloseText(text);
                }
            }
        }, textColor, textSize);

        closeSpan.setSpan(expandClickableSpan, 0, closeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setmHasClose(boolean hasClose) {
        this.hasClose = hasClose;
    }

    public void setCloseText(CharSequence text) {
        if (expandSpan == null) buildExpandSpan();

        this.text = text;

        final int maxLines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getMaxLines returns -1 when the limit is not a line count, and the check below
            // treats that as no limit.
            maxLines = getMaxLines();
        } else {
            maxLines = collapsedMaxLines;
        }

        boolean hasEllipsied = false;
        SpannableStringBuilder showText = new SpannableStringBuilder();

        // With no line limit the text is shown whole and no expand label is added.
        if (maxLines != -1) {
            Layout layout = buildLayout(this.text);
            final int lineCount = layout.getLineCount();

            final CharSequence orgText = this.text;

            // The body always ends in break, so it runs exactly once.
            do {
                // 文字少的一行是显示得下的
                if (lineCount > maxLines) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(this.text);
                    final int originLength = builder.length();
                    // When the text overflows by just one line, end stays at the last index and
                    // only the final character is cut before trimming. For more, end is estimated
                    // from the average line length: 300 chars over 10 lines with maxLines 2 gives
                    // 30 per line and end 30*2+15 = 75.
                    int end = originLength - 1; // lastCharIndex

                    // 超出不止一行时，按每行平均字数预估截断位置
                    if ((lineCount - maxLines) > 1) {
                        // 所有文字长度/总的行数=每行有多少个文字（预估）
                        final int charsPerLine = (int) (originLength * 1.0f / lineCount);
                        // 最大行数的字数再加半行
                        end = charsPerLine * maxLines + charsPerLine / 2;
                    }

                    // Keeps the full text if the estimate is not a cut point strictly inside it.
                    CharSequence truncated = orgText;
                    if (end > 0 && end < builder.length())
                        truncated = builder.subSequence(0, end);

                    // ellipsizeToLines trims further until the text plus "..." and the expand
                    // label fit in maxLines; the dots are added here, the label after setText.
                    showText.append(ellipsizeToLines(truncated, maxLines)).append("...");

                    hasEllipsied = true;
                } else {
                    showText.append(this.text);
                    hasEllipsied = false;
                }
                break;
            } while (true);
        } else {
            showText.append(this.text);
            hasEllipsied = false;
        }

        setText(showText);

        if (hasEllipsied) {
            // append adds the clickable label after the dots, and LinkMovementMethod lets its
            // ClickableSpan receive taps.
            append(expandSpan);

            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 如果SPAN也不能放在最后一行 就得重新计算截断字符串的长度，确保展开按钮能放在最后
     *
     * @param text
     * @param maxLines
     * @return
     */
    private CharSequence ellipsizeToLines(CharSequence text, int maxLines) {
        SpannableStringBuilder fullLine = new SpannableStringBuilder(text);

        // 计算放上展开展位之后的假设布局
        SpannableStringBuilder testLayout = new SpannableStringBuilder(text);
        // The candidate is tested with the same "..." and expand label that setCloseText appends,
        // so the result leaves room for both.
        testLayout.append("...").append(expandSpan);

        final Layout layout2 = buildLayout(testLayout);
        final int lastCharIndex = fullLine.length() - 1; // lastCharIndex

        // Each call drops the last character and re-measures, so recursion depth equals the number
        // of characters removed. It stops once the layout fits in maxLines or one character is
        // left.
        if (layout2.getLineCount() > maxLines && lastCharIndex > 0 && lastCharIndex < text.length()) {
            return ellipsizeToLines(fullLine.subSequence(0, lastCharIndex), maxLines);
        } else {
            return text;
        }
    }

    public void setExpandText(CharSequence text) {
        if (closeSpan == null) buildCloseSpan();

        Layout orgLayout = buildLayout(text);

        // Measures the text alone and with the default close label appended. A higher line count
        // means the label would not fit on the last line, so a newline puts it on its own line.
        Layout layout = buildLayout(text + defaultCloseText);

        if (hasClose && layout.getLineCount() > orgLayout.getLineCount()) {
            setText(this.text + "\n");//加\n代表另起一行！
        } else {
            // Both branches display the stored text field, not the parameter.
            setText(this.text);
        }

        if (hasClose) {
            append(closeSpan);
        }

        // Set even without a close label, so link taps keep working after expanding.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressWarnings("deprecation")
    private Layout buildLayout(CharSequence text) {
        final Layout layout2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Uses the view's own paint and line spacing, so measured lines match what it draws at
            // that width. Below API 16 spacing is fixed at 1 and 0 because the spacing getters
            // need API 16.
            layout2 = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft()
                    - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {
            layout2 = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft()
                    - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }

        return layout2;
    }

    /**
     * When set, this listener handles both expand and close clicks in place of the built-in
     * toggling and the expand listener.
     */
    public void setSpanClickListener(View.OnClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface OnExpandListener {
        void onExpand();
    }

}
