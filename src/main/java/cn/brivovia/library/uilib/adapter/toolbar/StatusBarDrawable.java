/*
 * Paints a toolbar background whose color blends between white and transparent by a ratio, with a
 * semi-transparent black band across the top sized to the status bar. The constructor reads the
 * status bar height and starts at ratio 0. setRatio recolors the background and redraws.
 * onBoundsChange sizes the band, and draw needs it to have run first.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import cn.brivovia.library.util.UiUtils;
import cn.brivovia.library.util.color.ColorInterpolator;

public final class StatusBarDrawable extends Drawable {
    private Paint backgroundPaint, shadowPaint;
    private int transparentColor = Color.parseColor("#00000000");
    private int whiteColor = Color.parseColor("#FFFFFFFF");
    private int shadowColor = Color.parseColor("#80000000");

    private int statusBarHeight;
    private boolean statusBarEnabled;
    private Rect statusBarRect;

    public StatusBarDrawable(Context context) {
        this.statusBarHeight = UiUtils.getStatusBarHeight(context.getResources());
        // Below KitKat the band is given zero height.
        this.statusBarEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(shadowColor);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(transparentColor);
        setRatio(0.0f);
    }

    /**
     * The shadow color is reset on each call; the background color comes from interpolating white
     * toward transparent by the ratio.
     */
    public final void setRatio(float ratio) {
        this.shadowPaint.setColor(this.shadowColor);
        this.backgroundPaint.setColor(ColorInterpolator.interpolate(whiteColor, this.transparentColor, ratio));
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), this.backgroundPaint);
        // The band is drawn after the background, so it darkens the top of it.
        canvas.drawRect(this.statusBarRect, this.shadowPaint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The band is anchored at the canvas origin with the bounds' width: bounds 10,0,370,200
        // with a 60 px status bar give 0,0,360,60.
        this.statusBarRect = new Rect(0, 0, bounds.right - bounds.left, this.statusBarEnabled ? this.statusBarHeight : 0);
    }

    /**
     * Alpha and color filters are ignored, so the drawable paints only its own colors.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }
}
