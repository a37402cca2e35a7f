/*
 * Paints a darkening shade in two layers. First comes a flat translucent fill over a screen-sized
 * area, then a vertical gradient that is dark at the top, clear through the middle and darkens to
 * black at the bottom. Both sizes come from the screen, not from this view's measured size.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class HeadShadeView extends View {

    private Paint overlayPaint;
    private Paint gradientPaint;

    private float viewWidth;
    private float viewHeight;

    public HeadShadeView(Context context) {
        super(context);
        initPaints();
    }

    public HeadShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HeadShadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(R.color.transparent_15));
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAntiAlias(true);

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);

        // Screen dimensions are read once at construction, so later size changes do not affect
        // them.
        viewWidth = DensityUtil.getScreenWidth(getContext());
        viewHeight = DensityUtil.getScreenHeight(getContext());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);

        // Colours pair with the positions below: on a 1920 px screen, the band from 384 to about
        // 845 px is clear, and the last 40% runs from transparent_70 to black.
        int[] ml = new int[]{
                getResources().getColor(R.color.transparent_7f),
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                getResources().getColor(R.color.transparent_70),
                Color.BLACK};
        float[] position = new float[]{0.0f, 0.2f, 0.44f, 0.6f, 1.0f};
        gradientPaint.setShader(new LinearGradient(0, 0, 0, viewHeight, ml, position, Shader.TileMode.CLAMP));
        // drawPaint covers the whole clip, and CLAMP extends the end colours above 0 and below the
        // screen height.
        canvas.drawPaint(gradientPaint);
    }
}
