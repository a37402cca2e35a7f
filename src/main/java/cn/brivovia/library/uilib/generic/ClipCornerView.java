/*
 * A FrameLayout that clips its children to a rectangle with a separately rounded radius at each
 * corner, but only on platform levels below Lollipop. The constructors read the radii from styled
 * attributes and set the platform flags. onSizeChanged then builds a clip outline for the new
 * width and height. dispatchDraw applies that outline before the children draw. On Lollipop and
 * later, no outline is built and nothing is clipped.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.library.uilib.R;

public class ClipCornerView extends FrameLayout {

    /**
     * Corner radii in pixels, set only while the view is constructed; onSizeChanged reads them, so
     * a later change takes effect only at the next size change.
     */
    float cornerRadiusTL;
    float cornerRadiusTR;
    float cornerRadiusBL;
    float cornerRadiusBR;
    /**
     * Built and replaced by onSizeChanged, and read by dispatchDraw only while needsClip is true.
     */
    private Path clipPath;
    private boolean needsClip;

    public ClipCornerView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ClipCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ClipCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipCornerView);

        if (a != null) {
            // A value of zero or more from cornerR sets all four corners and overrides the four
            // per-corner attributes; for example, cornerR of 8px makes every radius 8.
            int r = a.getDimensionPixelSize(R.styleable.ClipCornerView_cornerR, -1); //-1 means not set

            if(r>=0) {
                cornerRadiusTL = r;
                cornerRadiusTR = r;
                cornerRadiusBL = r;
                cornerRadiusBR = r;
            } else {
                cornerRadiusTL = a.getDimensionPixelSize(R.styleable.ClipCornerView_cornerRadiusTL, 0);
                cornerRadiusTR = a.getDimensionPixelSize(R.styleable.ClipCornerView_cornerRadiusTR, 0);
                cornerRadiusBL = a.getDimensionPixelSize(R.styleable.ClipCornerView_cornerRadiusBL, 0);
                cornerRadiusBR = a.getDimensionPixelSize(R.styleable.ClipCornerView_cornerRadiusBR, 0);
            }

            a.recycle();
        }

        // True only below Lollipop; otherwise both the outline building and the clipping are
        // skipped.
        needsClip = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP;

        // Below KitKat the view is switched to a software layer before any drawing happens.
        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.KITKAT) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(needsClip) {
            // The clip is set before super.dispatchDraw, so every child draws inside the outline.
            canvas.clipPath(clipPath);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needsClip) {

            float sTL = cornerRadiusTL;
            float sTR = cornerRadiusTR;
            float sBR = cornerRadiusBR;
            float sBL = cornerRadiusBL;

            // Negative radii are treated as square corners.
            if (sTL < 0) sTL = 0;
            if (sTR < 0) sTR = 0;
            if (sBR < 0) sBR = 0;
            if (sBL < 0) sBL = 0;

            float left = 0;
            float top = 0;
            float right = w;
            float bottom = h;

            float W = right - left;
            float H = bottom - top;

            float minLen = Math.min(W, H);

            // Each radius is capped at half the shorter side, so opposite arcs cannot overlap; for
            // example, w=100 and h=60 cap a radius of 40 at 30.
            if (sTL > minLen / 2) {
                sTL = minLen / 2;
            }

            if (sTR > minLen / 2) {
                sTR = minLen / 2;
            }

            if (sBR > minLen / 2) {
                sBR = minLen / 2;
            }

            if (sBL > minLen / 2) {
                sBL = minLen / 2;
            }

            Path path = new Path();
            // When the view is square and all four radii equal half the side, the shape becomes a
            // circle of that radius.
            if (W == H && sTL == sTR && sTR == sBR && sBR == sBL && sTL == minLen / 2) {
                float R = minLen / 2;
                float cX = left + R;
                float cY = top + R;
                path.addCircle(cX, cY, R, Path.Direction.CW);
            } else {
                // The outline starts on the right edge just below the top-right corner and runs
                // counterclockwise: top-right, top edge, top-left, left edge, bottom-left, bottom
                // edge, bottom-right, then the right edge back up.
                path.moveTo(right, top + sTR);

                if (sTR > 0)
                    path.arcTo(new RectF(right - 2 * sTR, top, right, top + 2 * sTR), 0, -90, false);
                else {
                    // Only reached when the radius is zero, so both relative moves are zero and
                    // the edges meet at a square corner.
                    path.rLineTo(0, -sTR);
                    path.rLineTo(-sTR, 0);
                }

                // The top edge covers the width left between the two arcs; for example, W=100,
                // sTR=10 and sTL=20 give a move of 70 to the left.
                path.rLineTo(-(W - sTR - sTL), 0);

                if (sTL > 0) {
                    path.arcTo(new RectF(left, top, left + 2 * sTL, top + 2 * sTL), -90, -90, false);
                } else {
                    path.rLineTo(-sTL, 0);
                    path.rLineTo(0, sTL);
                }

                path.rLineTo(0, H - sTL - sBL);

                if (sBL > 0) {
                    path.arcTo(new RectF(left, bottom - 2 * sBL, left + 2 * sBL, bottom), -180, -90, false);
                } else {
                    path.rLineTo(0, sBL);
                    path.rLineTo(sBL, 0);
                }

                path.rLineTo(W - sBL - sBR, 0);

                if (sBR > 0) {
                    path.arcTo(new RectF(right - 2 * sBR, bottom - 2 * sBR, right, bottom), -270, -90, false);
                } else {
                    path.rLineTo(sBR, 0);
                    path.rLineTo(0, -sBR);
                }

                // The right edge rises back to the starting point, and close() ends the contour.
                path.rLineTo(0, -(H - sBR - sTR));
                path.close();
            }

            clipPath = path;
        }
    }
}
