/*
 * Keeps a TextView from crashing when span layout throws IndexOutOfBoundsException in setText or
 * onMeasure. On that exception the text is copied into a SpannableStringBuilder, and trySpanSplit
 * pads spans with spaces one span at a time, retrying setText, plus measure when called from
 * onMeasure, until a try succeeds. removeSpanPadding then takes inserted spaces back out wherever
 * the text still lays out. When padding never works, the text is set again as a plain String
 * without spans.
 */
package cn.brivovia.library.uilib.generic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.base.NGTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 当 Span 引发 {@code java.lang.IndexOutOfBoundsException} 时，
 * 重写了TextView用于修正该问题，避免应用崩溃。
 */
public class JellyBeanSpanFixTextView extends NGTextView {
    private static final String TAG = JellyBeanSpanFixTextView.class.getSimpleName();
    /**
     * Last buffer type passed to setText, reused by every retry so recovery keeps it.
     */
    private TextView.BufferType bufferType = TextView.BufferType.NORMAL;
    /**
     * When set, END ellipsizing is applied again after every layout, so setSingleLineWithEnd takes
     * effect at the next layout.
     */
    private boolean singleLineWithEnd = false;

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // OutOfBoundException 异常捕获并解决
            CharSequence text = this.getText();
            // Only Spanned text has spans to pad; other text goes straight to the plain-text
            // fallback.
            if (text instanceof Spanned) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                System.currentTimeMillis();
                // Passing true makes each try call super.onMeasure as well, since the failure came
                // from measuring.
                SpanSplitResult spanSplitResult = this.trySpanSplit(ssb, widthMeasureSpec, heightMeasureSpec, true);
                if (spanSplitResult.found) {
                    this.removeSpanPadding(widthMeasureSpec, heightMeasureSpec, ssb, spanSplitResult, true);
                } else {
                    //兜底处理，防止崩溃
                    setTextSafely(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                //兜底处理，防止崩溃
                setTextSafely(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (singleLineWithEnd) {
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setSingleLineWithEnd(boolean singleLineWithEnd) {
        this.singleLineWithEnd = singleLineWithEnd;
    }

    /**
     * 依次在每个Span前后（不是空格时）插入一个空格，每插入一次都尝试setText，
     * 直到某次不再抛出异常为止。
     * @param content           当前 textView 的显示内容
     * @param shouldMeasure 在尝试时，是否需要对 spannable 做 size 测试
     * @return 是否成功，以及在前后插入了空格的 span
     */
    private SpanSplitResult trySpanSplit(SpannableStringBuilder content, int width, int height, boolean shouldMeasure) {
        Spannable spannable = content;
        // span开始的位置是否有插入，如果有插入就记录在里面
        List<Object> spanStartsAt = null;
        // span末尾的位置是否有插入，如果有插入就记录在里面
        List<Object> spanEndAt = null;

        // Spans are collected once up front; insertions shift offsets, but getSpanStart and
        // getSpanEnd read current positions.
        Object[] spans = spannable.getSpans(0, spannable.length(), Object.class);
        spanStartsAt = new ArrayList<Object>(spans.length);
        spanEndAt = new ArrayList<Object>(spans.length);

        // 如果有spans做了标识那么就进行轮询插入
        for (Object span : spans) {
            int start = spannable.getSpanStart(span);
            // A span at offset 0 counts as having no space before it, so it gets a leading space;
            // "ab" plus a link at 2..6 gets a space at 2 and another after the link's shifted end.
            if (isNotSpaceAt(spannable, start - 1)) {
                // 每次插入一个空格
                content.insert(start, " ");
                spanStartsAt.add(span);
            }

            int end = spannable.getSpanEnd(span);
            if (isNotSpaceAt(spannable, end)) {
                content.insert(end, " ");
                spanEndAt.add(span);
            }
            // Spaces build up: a failed try keeps earlier padding and moves to the next span, and
            // the first success returns.
            try {
                // 这个调用 super.onMeasure(widthMeasureSpec, heightMeasureSpec);方法
                this.setTextAndMeasure(content, width, height, shouldMeasure);
                //到了这里就证明修复成功了，否则会抛一个异常
                return new SpanSplitResult(true, spanStartsAt, spanEndAt);
            } catch (IndexOutOfBoundsException iex) {
                StatLogger.logException(iex);
            }

        }
        // The lists are null here, so callers must check found before reading them.
        return new SpanSplitResult(false, null, null);
    }

    private static boolean isNotSpaceAt(CharSequence s, int index) {
        // Indexes outside the text count as non-space, so padding is added at both text edges.
        return index < 0 || index >= s.length() || s.charAt(index) != ' ';
    }

    @SuppressLint("WrongCall")
    private void setTextAndMeasure(CharSequence text, int width, int height, boolean shouldMeasure) {

        // Calling super.setText skips this class's override, so a failure is thrown to the caller
        // instead of starting recovery again.
        super.setText(text, this.bufferType);
        if (shouldMeasure) {
            // 强制回调 onMeasure创建布局再执行一次
            super.onMeasure(width, height);
        }
    }

    // 去掉多余插入的空格
    private void removeSpanPadding(int width, int height, SpannableStringBuilder content, SpanSplitResult result, boolean shouldMeasure) {
        // Its final value comes from the last start-space attempt; with no start removals it stays
        // true and the text is set once more at the end.
        boolean shouldReset = true;

        for (Object span : result.endSpans) {
            // End spaces are removed first; each removal is kept only if setText and measure
            // succeed, otherwise the space is put back.
            int spanEnd = content.getSpanEnd(span);
            // 右侧移除一个char
            content.delete(spanEnd, spanEnd + 1);
            try {
                this.setTextAndMeasure(content, width, height, shouldMeasure);
            } catch (IndexOutOfBoundsException iex) {
                content.insert(spanEnd, " ");
            }

        }
        for (Object span : result.startSpans) {
            int spanStart = content.getSpanStart(span);
            // 移除最左侧的那个char，索引位置 -1
            if (spanStart > 0) {
                // 索引的值在start-1 - start-1 为一个char
                content.delete(spanStart - 1, spanStart);
                try {

                    this.setTextAndMeasure(content, width, height, shouldMeasure);
                    shouldReset = false;
                } catch (IndexOutOfBoundsException iex) {
                    content.insert(spanStart - 1, " ");
                    shouldReset = true;
                }
            }
        }
        // 上面移除字符会出现变动，做相关处理
        if (shouldReset) {
            this.setTextAndMeasure(content, width, height, shouldMeasure);
        }
    }


    private void setTextSafely(int widthMeasureSpec, int heightMeasureSpec) {
        // 以纯文本重新设置并测量
        this.setTextAndMeasure((getText() != null ? getText().toString() : ""), widthMeasureSpec, heightMeasureSpec, true);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The type is recorded before the attempt so recovery retries with it.
        this.bufferType = type;
        try {
            super.setText(text, type);
        } catch (IndexOutOfBoundsException e) {
            if (text instanceof Spanned) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // 如果发生异常 就进行轮询处理
                SpanSplitResult result = this.trySpanSplit(ssb, 0, 0, false);
                if (result.found) {
                    this.removeSpanPadding(0, 0, ssb, result, false);
                } else {
                    // Drops all spans after padding fails.
                    super.setText(text.toString(), type);
                }
            } else {
                super.setText(text != null ? text.toString() : "", type);

            }
        }
    }

    private static final class SpanSplitResult {
        public final boolean found;
        /**
         * Spans that received a space before or after them; both are null when found is false.
         */
        public final List<Object> startSpans;
        public final List<Object> endSpans;

        SpanSplitResult(boolean found, List<Object> startSpansAt, List<Object> endSpansAt) {
            this.found = found;
            this.startSpans = startSpansAt;
            this.endSpans = endSpansAt;
        }
    }
}
