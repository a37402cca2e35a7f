/*
 * Subclass of j that draws a nine-patch background behind items of type d whose p field holds a
 * DanmakuStyle with a positive backgroundRes. The TextPaint overload copies the style's
 * horizontalOffset into x before the base logic runs. The Canvas overload draws the background,
 * and the per-line overload has an empty body. buildImageSpan is a separate static helper.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ImageSpan;

import master.flame.danmaku.danmaku.model.android.j;
import master.flame.danmaku.danmaku.model.d;

/**
 * 基于弹幕的背景渲染
 */
public class BackgroundDanmakuRenderer extends j {

    private Context context;

    public BackgroundDanmakuRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Items whose p is not a DanmakuStyle, or whose backgroundRes is zero or negative, pass to
        // super untouched.
        if (danmaku.p instanceof DanmakuStyle) {
            DanmakuStyle style = (DanmakuStyle) danmaku.p;
            if (style.backgroundRes > 0) {
                danmaku.x = style.horizontalOffset;
            }
        }
        super.a(danmaku, paint, fromWorkerThread);
    }

    @Override
    public void a(d danmaku, Canvas canvas, float left, float top) {
        if (danmaku.p instanceof DanmakuStyle) {
            DanmakuStyle style = (DanmakuStyle) danmaku.p;
            if (style.backgroundRes > 0) {
                // The resource must be a NinePatchDrawable or this cast throws ClassCastException;
                // it is fetched again on every draw.
                NinePatchDrawable drawingCache = (NinePatchDrawable) context.getResources().getDrawable(style.backgroundRes);

                int height = drawingCache.getIntrinsicHeight();
                // Centres the drawable vertically on half of A using its intrinsic height, with
                // integer division: top 10, A 40 and height 30 give bounds from 15 to 45. The
                // width runs from left to left plus z.
                drawingCache.setBounds((int) left, (int) top + (int) danmaku.A / 2 - height / 2, (int) left + (int) danmaku.z, (int) top
                        + (int) danmaku.A / 2 + height / 2);
                drawingCache.draw(canvas);
            }
        }
    }

    @Override
    public void a(d danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }

    /**
     * 生成图片背景的text
     */
    public static SpannableStringBuilder buildImageSpan(CharSequence text, Drawable image, int alignment) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        ImageSpan imageSpan = new ImageSpan(image);
        // The span covers the whole text, so the image stands in for all of it; empty text gives a
        // zero-length span.
        spannableStringBuilder.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }
}
