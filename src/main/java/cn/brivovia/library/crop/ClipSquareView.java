/*
 * Draws the crop frame: it dims everything outside a rectangle of the width:height ratio with
 * translucent black and outlines the rectangle in white. The image view reads that rectangle
 * through getClipViewRectF and the size getters. setRatio computes it from the display's pixel
 * size, and every onDraw recomputes it from the view's own size, so after a draw the getters match
 * the drawn frame. When the area is wider than tall, the frame's longer side equals the height
 * minus both margins, its top sits at MARGIN and it is centred horizontally. Otherwise it spans
 * the width minus margins, its left sits at MARGIN and it is centred vertically.
 */
package cn.brivovia.library.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 裁剪框View
 */
public class ClipSquareView extends View {
    //框宽度
    private final float strokeWidth = 2.0f;
    //框颜色
    private final int frameColor = Color.WHITE;

    private final Paint paint = new Paint();

    public static final int MARGIN = 2;

    /**
     * Defaults to 1:1, a square frame.
     */
    private float ratioWidth = 1, ratioHeight = 1;

    private RectF clipRect = new RectF();

    public ClipSquareView(Context context, float ratioWidth, float ratioHeight, AttributeSet attrs) {
        super(context, attrs);
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public ClipSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setRatio(float ratioWidth, float ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // True when the display is wider than tall.
        boolean isPortrait = screenWidth > screenHeight; //是否是横屏
        int clipWidth;//框的宽
        int clipHeight;//框的高
        int leftX;
        int leftY;
        int rightX;
        int rightY;
        if (isPortrait) {
            clipWidth = screenHeight - MARGIN * 2;
            // With ratio 4:3 on a 1080x1920 display, clipWidth = 1076 and clipHeight = 807, and
            // the else branches below give the rectangle (2, 556, 1078, 1363).
            clipHeight = (int) ((float) clipWidth * this.ratioHeight / this.ratioWidth);
            // Keeps a tall ratio within the height: clipHeight is capped at height minus margins
            // and the width is derived from it.
            if (clipHeight > clipWidth) {
                clipHeight = screenHeight - MARGIN * 2;
                clipWidth = (int) ((float) clipHeight * this.ratioWidth / this.ratioHeight);
            }
        } else {
            clipWidth = screenWidth - MARGIN * 2;
            clipHeight = (int) ((float) clipWidth * this.ratioHeight / this.ratioWidth);
        }
        if (isPortrait) {
            leftX = (screenWidth - clipWidth) / 2;
        } else {
            leftX = MARGIN;
        }
        if (isPortrait) {
            leftY = MARGIN;
        } else {
            leftY = (screenHeight - clipHeight) / 2;
        }
        // In the centred-horizontally case the right edge follows leftX; otherwise the rectangle
        // starts at MARGIN.
        rightX = isPortrait ? (clipWidth + leftX) : (clipWidth + MARGIN);
        rightY = isPortrait ? (clipHeight + MARGIN) : (clipHeight + leftY);
        clipRect.set(leftX, leftY, rightX, rightY);
    }

    public RectF getClipViewRectF() {
        return clipRect;
    }

    /**
     * Both getters return only the last computed rectangle, so they give zero until setRatio or
     * onDraw has run.
     */
    public float getClipViewWidth() {
        return clipRect.right - clipRect.left;
    }

    public float getClipViewHeight() {
        return clipRect.bottom - clipRect.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Uses this view's size, not the display size that setRatio uses, and overwrites clipRect.
        int screenWidth = getWidth();
        int screenHeight = getHeight();

        paint.setColor(Color.parseColor("#76000000"));
        boolean isPortrait = screenWidth > screenHeight; //是否是横屏
        int clipWidth;//框的宽
        int clipHeight;//框的高
        int leftX;
        int leftY;
        int rightX;
        int rightY;
        if (isPortrait) {
            clipWidth = screenHeight - MARGIN * 2;
            clipHeight = (int) ((float) clipWidth * ratioHeight / ratioWidth);
            if (clipHeight > clipWidth) {
                clipHeight = screenHeight - MARGIN * 2;
                clipWidth = (int) ((float) clipHeight * ratioWidth / ratioHeight);
            }
        } else {
            clipWidth = screenWidth - MARGIN * 2;
            clipHeight = (int) ((float) clipWidth * ratioHeight / ratioWidth);
        }
        if (isPortrait) {
            leftX = (screenWidth - clipWidth) / 2;
        } else {
            leftX = MARGIN;
        }
        if (isPortrait) {
            leftY = MARGIN;
        } else {
            leftY = (screenHeight - clipHeight) / 2;
        }
        rightX = isPortrait ? (clipWidth + leftX) : (clipWidth + MARGIN);
        rightY = isPortrait ? (clipHeight + MARGIN) : (clipHeight + leftY);
        clipRect.set(leftX, leftY, rightX, rightY);
        // Four bands cover the area outside the frame: full-width strips above and below it, and
        // side strips between its top and bottom.
        canvas.drawRect(0, 0, screenWidth, leftY, paint);
        canvas.drawRect(0, rightY, screenWidth, screenHeight, paint);
        canvas.drawRect(0, leftY, leftX, rightY, paint);
        canvas.drawRect(rightX, leftY, screenWidth, rightY, paint);


        // Outlines the frame on the same edges as the dimmed bands.
        paint.setColor(frameColor);
        paint.setStrokeWidth(strokeWidth);

        canvas.drawLine(leftX, leftY, leftX, rightY, paint); //left
        canvas.drawLine(rightX, leftY, rightX, rightY, paint); //right
        canvas.drawLine(leftX, leftY, rightX, leftY, paint); //top
        canvas.drawLine(leftX, rightY, rightX, rightY, paint); //bottom
    }
}
