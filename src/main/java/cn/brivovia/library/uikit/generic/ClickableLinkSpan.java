/*
 * Span for link text in a spanned string; it fixes paint color and size in updateDrawState and
 * forwards clicks to an optional listener.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.brivovia.library.uikit.R;

/**
 * <p>A {@link ClickableSpan} drawn with a fixed text color and size and without underline;
 * clicks on the link text are passed to the given listener.</p>
 */
public class ClickableLinkSpan extends ClickableSpan {

    View.OnClickListener clickListener;
    private Context context;
    private int textColor;
    private float textSize;

    public ClickableLinkSpan(Context context, View.OnClickListener h) {
        // Defaults to a color resource and a size of 13, which setTextSize reads as pixels, not
        // dp.
        this(context, h, context.getResources().getColor(R.color.cardview_shadow_end_color), 13);
    }

    public ClickableLinkSpan(Context context, View.OnClickListener h, int color, float size) {
        clickListener = h;
        this.context = context;
        textColor = color;
        textSize = size;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setTextSize(textSize);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the click a no-op instead of a crash.
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }


    /**
     * Uses the system display density, not the span's context; rounds by adding 0.5 before
     * truncation, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
