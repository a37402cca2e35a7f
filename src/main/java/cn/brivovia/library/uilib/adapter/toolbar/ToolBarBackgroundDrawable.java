/*
 * Paints the toolbar background as a rectangle over the full bounds, with its colour following a
 * progress from 0 to 1. On top it draws a shadow strip of status-bar height when the status bar is
 * translucent. SubToolBar drives it through setProgress, and show and hide pass 1 and 0.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 工具栏背景动画
 *
 */
public class ToolBarBackgroundDrawable extends Drawable {

    private Paint shadowPaint;
    private Paint backgroundPaint;

    private int opaqueColor = Color.parseColor("#FFFFFFFF");
    private int transparentColor = Color.parseColor("#00000000");

    private int shadowColor = Color.parseColor("#80000000");

    /**
     * Read once per drawable and used only when translucentStatusBar is true.
     */
    private int statusBarHeight = KeyboardUtil.getStatusBarHeight();

    private boolean translucentStatusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private Rect topRect;

    /**
     * Constructor
     *
     * @param context the context
     */
    public ToolBarBackgroundDrawable(Context context) {
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(shadowColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(transparentColor);
        hide();
    }

    /**
     * show the background
     */
    public void show() {
        setProgress(1.0f);
    }

    /**
     * hide the background
     */
    public void hide() {
        setProgress(0.0f);
    }

    /**
     * @param ratio the progress, 0.0 - 1.0
     */
    public void setProgress(float ratio) {
        // The background colour is mixed between opaqueColor and transparentColor by ratio. The
        // shadow colour is set back to the same fixed value on each call.
        shadowPaint.setColor(shadowColor);

        int backgroundColor = ColorUtils.blendColorsWithAlpha(opaqueColor, transparentColor, ratio);
        backgroundPaint.setColor(backgroundColor);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // topRect is only created in onBoundsChange, so bounds must be set before drawing.
        canvas.drawRect(getBounds(), backgroundPaint);

        // Draw the top Rect (the status bar), only In the style that uses the alpha window
        canvas.drawRect(topRect, shadowPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The strip starts at the drawable's origin and spans the bounds' width. Bounds 1080 px
        // wide with a 72 px status bar give Rect(0, 0, 1080, 72); before KitKat the height is 0.
        topRect = new Rect(0, 0, bounds.right - bounds.left, translucentStatusBar ? statusBarHeight : 0);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return 0;
    }
}
