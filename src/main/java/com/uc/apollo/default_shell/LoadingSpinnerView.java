/*
 * Draws a spinner bitmap stretched to the view and turned 10 degrees further on every frame, with
 * centered text on top. A mode of 0 or below draws the single message. A positive mode draws the
 * title and subtitle side by side, and only when both are non-empty. Each onDraw ends by
 * requesting another draw, so the view keeps animating while it is visible.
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

import com.uc.apollo.util.StringUtil;

final class LoadingSpinnerView extends View {

    private Bitmap spinner;
    private Paint bitmapPaint;
    private Matrix matrix;
    private String message = "";
    private String title;
    private String subtitle;
    private float mode = -1f;
    /**
     * Angle in degrees; the first frame draws at 20, and the value wraps from 350 back to 0.
     */
    private float rotation = 10f;

    private Paint textPaint = new Paint();
    private Rect textBounds;

    private Paint subtitlePaint;

    public LoadingSpinnerView(Context context) {
        super(context);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(15);
        textPaint.setAntiAlias(true);
        textBounds = new Rect();

        subtitlePaint = new Paint();
        subtitlePaint.setColor(Color.BLACK);
        subtitlePaint.setTextSize(15);
        subtitlePaint.setAntiAlias(true);

        matrix = new Matrix();
        bitmapPaint = new Paint();
        DrawableCache.getInstance();
        spinner = DrawableCache.decodeImage(DrawableRes.LOADING_SPINNER);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Returning before postInvalidate also stops the redraw loop while the view is hidden.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        final int originalWidth = spinner.getWidth();
        int originalHeight = spinner.getHeight();
        int targetWidth = getWidth();
        int targetHeight = getHeight();

        matrix.reset();
        // The bitmap is scaled first and then rotated about the view's center; a 48 px bitmap in a
        // 96 px view is scaled by 2 before it turns.
        matrix.postScale((float) targetWidth / originalWidth,
                (float) targetHeight / originalHeight, 0.0f, 0.0f);

        rotation = (rotation + 10) % 360;
        matrix.postRotate(rotation, targetWidth / 2, targetHeight / 2);
        canvas.drawBitmap(spinner, matrix, bitmapPaint);

        if (mode <= 0) {
            if (!StringUtil.isEmpty(message)) {
                textPaint.getTextBounds(message, 0, message.length(), textBounds);
                // Places the center of the text bounds on the view's center: a width of 200 and a
                // bounds centerX of 30 give x = 70.
                final int x = (getWidth() >> 1) - textBounds.centerX();
                final int y = (getHeight() >> 1) - textBounds.centerY();
                canvas.drawText(message, x, y, textPaint);
            }
        } else if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(subtitle)) {
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            final int titleCenterX = textBounds.centerX();
            final int titleCenterY = textBounds.centerY();
            final int titleWidth = textBounds.width();

            subtitlePaint.getTextBounds(subtitle, 0, subtitle.length(), textBounds);
            final int subTitleCenterX = textBounds.centerX();
            final int subtitleCenterY = textBounds.centerY();

            // Both strings share one baseline, and x shifts left by the sum of their bounds'
            // centers so the pair sits near the middle.
            final int y = getHeight() / 2 - Math.min(titleCenterY, subtitleCenterY);
            final int x = getWidth() / 2 - (titleCenterX + subTitleCenterX);
            canvas.drawText(title, x, y, textPaint);
            // The subtitle starts after the title width plus a gap of one eighth of the title text
            // size, which is 1.875 px at size 15.
            canvas.drawText(subtitle, x + titleWidth + textPaint.getTextSize() / 8, y, subtitlePaint);
        }
        postInvalidate();
    }

}
