/*
 * A TextView that, by default, draws its text shifted up so the glyphs start at the ascent line
 * instead of the font's top line.
 */
package cn.brivovia.moneyshield.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextAlignTopView extends TextView {

    boolean alignTop = true;

    public TextAlignTopView(Context context) {
        super(context);
    }

    public TextAlignTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAlignTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TextAlignTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (alignTop) {
            // 去掉top与ascent之间的空白，让文字贴顶
            int top = getPaint().getFontMetricsInt().top;
            int ascent = getPaint().getFontMetricsInt().ascent;
            // Top lies at or above ascent, so the offset is zero or negative: for example, a top
            // of -30 and an ascent of -26 move the text up by 4 px.
            canvas.translate(0, top - ascent);
        }
        super.onDraw(canvas);
    }
}
