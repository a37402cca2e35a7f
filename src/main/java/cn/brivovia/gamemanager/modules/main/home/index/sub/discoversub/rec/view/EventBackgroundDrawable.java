/*
 * Paints a badge shape with a horizontal blue gradient: a half circle on the left and a slanted
 * edge on the right. The gradient shader and the path are rebuilt only in onBoundsChange, so draw
 * just paints the cached path and shows nothing until bounds are set.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 游戏事件背景框
 */
public class EventBackgroundDrawable extends Drawable {

    private Paint paint;

    private int startColor;
    private int endColor;

    private Path path;

    int width;
    int height;
    int radius;
    int tipWidth;

    public EventBackgroundDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        startColor = Color.parseColor("#FF33B7FF");
        endColor = Color.parseColor("#FF3378FF");
        path = new Path();

        // Horizontal inset of the slanted right edge: the top edge stops 3 dp short of the right
        // side while the bottom edge reaches it.
        tipWidth = KeyboardUtil.dpToPx(GlobalContext.getInstance().getApplication(), 3);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        width = bounds.right - bounds.left;
        height = bounds.bottom - bounds.top;

        // Half the height is the radius, so the left end is a full half circle; for example,
        // height 40 px gives radius 20.
        radius = height / 2;

        paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));

        // 左侧半圆，右侧斜边
        path.reset();
        // Starts near the bottom right. Because arcTo is called with forceMoveTo false, a straight
        // line joins this point to the arc's start at (radius, height).
        path.moveTo(width - radius, height);
        // Sweeps 180 degrees clockwise from the bottom of the height-by-height circle through its
        // left side to its top at (radius, 0).
        path.arcTo(new RectF(0, 0, height, height), 90, 180, false);
        path.lineTo(width - tipWidth, 0);
        path.lineTo(width, height);
        path.close();
    }
}
