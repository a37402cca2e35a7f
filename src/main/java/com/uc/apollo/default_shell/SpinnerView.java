/*
 * A spinner that keeps redrawing itself while visible. Each onDraw scales the spinner bitmap to
 * the view, turns it 10 degrees further and posts another invalidate. At a progress of zero or
 * below it draws the single text; otherwise it draws the primary and secondary texts side by side.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.uc.apollo.util.StringUtils;

final class SpinnerView extends View {
    private String primaryText;
    private String secondaryText;
    private String text = "";
    /**
     * Starts at -1, so the single-text branch is used until progress is above zero.
     */
    private float progress = -1f;
    /**
     * The angle advances by 10 before each draw, so the first frame is at 20 degrees, and it wraps
     * modulo 360.
     */
    private float angle = 10f;
    private Paint textPaint = new Paint();
    private Rect textBounds;
    private Paint secondaryPaint;
    private Matrix matrix;
    private Paint bitmapPaint;
    private Bitmap spinnerBitmap;

    public SpinnerView(Context context) {
        super(context);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(15f);
        this.textPaint.setAntiAlias(true);
        this.textBounds = new Rect();

        this.secondaryPaint = new Paint();
        this.secondaryPaint.setColor(Color.BLACK);
        this.secondaryPaint.setTextSize(15f);
        this.secondaryPaint.setAntiAlias(true);
        this.matrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.spinnerBitmap = DrawableCache.getInstance().decode(ShellImages.spinnerImage);
    }

    @Override
    protected final void onDraw(Canvas c) {
        if (this.getVisibility() == View.VISIBLE) {
            int w = this.spinnerBitmap.getWidth();
            int h = this.spinnerBitmap.getHeight();
            int toW = this.getWidth();
            int toH = this.getHeight();
            this.matrix.reset();
            // Scaling comes before rotating about the view centre, so the bitmap fills the view's
            // bounds before it turns; for example, a 100 px bitmap in a 200 px view is scaled by
            // 2.
            this.matrix.postScale((float) toW / (float) w, (float) toH / (float) h, 0.0f, 0.0f);
            this.angle = (10f + this.angle) % 360f;
            this.matrix.postRotate(this.angle, toW / 2, toH / 2);
            c.drawBitmap(this.spinnerBitmap, this.matrix, this.bitmapPaint);
            if (this.progress <= 0.0f) {
                if (!StringUtils.isEmpty(this.text)) {
                    this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
                    int x = this.getWidth() >> 1 - this.textBounds.centerX();
                    int y = this.getHeight() >> 1 - this.textBounds.centerY();
                    c.drawText(this.text, x, y, this.textPaint);
                }
            } else if (!StringUtils.isEmpty(this.primaryText) && !StringUtils.isEmpty(this.secondaryText)) {
                this.textPaint.getTextBounds(this.primaryText, 0, this.primaryText.length(),
                        this.textBounds);
                int cx1st = this.textBounds.centerX();
                int cy1st = this.textBounds.centerY();
                int w1st = this.textBounds.width();
                this.secondaryPaint.getTextBounds(this.secondaryText, 0, this.secondaryText.length(),
                        this.textBounds);
                int cx2nd = this.textBounds.centerX();
                int cy2nd = this.textBounds.centerY();
                // The pair is shifted left by the sum of both centre x values, and the baseline
                // uses the smaller of the two centre y values; the secondary text starts one
                // eighth of the text size past the primary's width.
                int x = this.getWidth() / 2 - (cx1st + cx2nd);
                int y = this.getHeight() / 2 - Math.min(cy1st, cy2nd);
                c.drawText(this.primaryText, x, y, this.textPaint);
                c.drawText(this.secondaryText, x + w1st + this.textPaint.getTextSize() / 8f, y,
                        this.secondaryPaint);
            }
            // Asking for another frame at the end keeps the spinner turning; a hidden view posts
            // nothing, so the animation stops until something invalidates it again.
            this.postInvalidate();
        }
    }
}
