/*
 * Fills the view with a rounded rectangle painted by a vertical two-color gradient, optionally
 * turned by a multiple of 90 degrees. The constructors read the colors, direction and corner radii
 * from XML attributes. onSizeChanged then builds the gradient shader and the outline path for the
 * new size. onDraw only replays that cached path under a rotation about the view's centre, so
 * anything that shapes the path or shader counts only when it is set before the next size change.
 */
package cn.brivovia.gamemanager.business.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.gamemanager.business.common.AppResources;

/**
 * <p/>
 * 带阴影的view
 *
 */
public class ShadowView extends View {

    private Paint paint;
    private Path path;
    private RectF bounds;

    /**
     * Corner radii in pixels, filled either all at once from cornerR or one by one from the
     * per-corner attributes; they stay 0 when no attributes are given.
     */
    private float cornerLeftTopRadius;
    private float cornerRightTopRadius;
    private float cornerLeftBottomRadius;
    private float cornerRightBottomRadius;

    /**
     * Gradient end colors in ARGB; the default 0 is fully transparent, so a view built without
     * attributes draws nothing visible.
     */
    private int startColor = 0;
    private int endColor = 0;

    /**
     * These are attribute values, not angles: getDegree maps them, so an attribute value of 1
     * rotates 180 degrees and 3 rotates 90.
     */
    private static final int DIRECTION_0 = 0;
    private static final int DIRECTION_180 = 1;
    private static final int DIRECTION_270 = 2;
    private static final int DIRECTION_90 = 3;

    private int shadowDirection = DIRECTION_0;

    public ShadowView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * With null attrs only the paint and path are created, and the colors, direction and radii
     * keep their zero defaults.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.ShadowView);
            startColor = ta.getColor(AppResources.Styleable.ShadowView_startColor, 0x00000000);
            endColor = ta.getColor(AppResources.Styleable.ShadowView_endColor, 0x00000000);
            shadowDirection = ta.getInt(AppResources.Styleable.ShadowView_shadow_direction, DIRECTION_0);
            // -1 marks cornerR as absent; with cornerR = 8px all four corners become 8 and the
            // per-corner attributes are ignored.
            int radiusAll = ta.getDimensionPixelSize(AppResources.Styleable.ShadowView_cornerR, -1);
            if (radiusAll >= 0) {
                cornerLeftTopRadius = radiusAll;
                cornerRightTopRadius = radiusAll;
                cornerLeftBottomRadius = radiusAll;
                cornerRightBottomRadius = radiusAll;
            } else {
                cornerLeftTopRadius = ta.getDimensionPixelSize(AppResources.Styleable.ShadowView_cornerRadiusTL, 0);
                cornerRightTopRadius = ta.getDimensionPixelSize(AppResources.Styleable.ShadowView_cornerRadiusTR, 0);
                cornerLeftBottomRadius = ta.getDimensionPixelSize(AppResources.Styleable.ShadowView_cornerRadiusBL, 0);
                cornerRightBottomRadius = ta.getDimensionPixelSize(AppResources.Styleable.ShadowView_cornerRadiusBR, 0);
            }
            // Returns the TypedArray to the framework pool, so it must come after every read
            // above.
            ta.recycle();
        }
        // Paint and path are created even without attrs, because onSizeChanged and onDraw use
        // both.
        createPaint();

        path = new Path();
    }

    private void createPaint() {
        // Anti-aliasing smooths the arc edges, and dithering reduces banding in the gradient.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from y = 0 to y = h in unrotated view coordinates and is clamped past
        // the ends; a 180-degree direction therefore puts startColor at the bottom.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP);
        this
                .paint
                .setShader(linearGradient);

        // Kept so onDraw can find the rotation pivot.
        bounds = new RectF(0, 0, w, h);

        // Clears the outline from the previous size so a resize does not append a second shape.
        this.path.reset();

        // Traces clockwise from just after the top-left corner; each corner arc uses a 2r-square
        // oval in that corner. For r = 10 on a 100x50 view the top-right oval is (80,0,100,20),
        // swept from -90 (top) through 90 degrees to 0 (right).
        this.path.moveTo(bounds.left + cornerLeftTopRadius, bounds.top);
        this.path.lineTo(bounds.right - cornerRightTopRadius, bounds.top);
        this.path.arcTo(new RectF(bounds.right - cornerRightTopRadius * 2, bounds.top, bounds.right, bounds.top + cornerRightTopRadius * 2), -90, 90);
        this.path.lineTo(bounds.right, bounds.bottom - cornerRightBottomRadius);
        this.path.arcTo(new RectF(bounds.right - cornerRightBottomRadius * 2, bounds.bottom - cornerRightBottomRadius * 2, bounds.right, bounds.bottom), 0, 90);
        this.path.lineTo(bounds.left + cornerLeftBottomRadius, bounds.bottom);
        this.path.arcTo(new RectF(bounds.left, bounds.bottom - cornerLeftBottomRadius * 2, bounds.left + cornerLeftBottomRadius * 2, bounds.bottom), 90, 90);
        this.path.lineTo(bounds.left, bounds.top - cornerLeftTopRadius);
        this.path.arcTo(new RectF(bounds.left, bounds.top, bounds.left + cornerLeftTopRadius * 2, bounds.top + cornerLeftTopRadius * 2), 180, 90);

        this.path.close();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save/restore keeps the rotation from affecting super.onDraw and later drawing.
        canvas.save();
        // Rotating about the centre keeps a 180-degree turn in place, so the shape stays put and
        // only the gradient flips.
        canvas.rotate(getDegree(), bounds.width() / 2, bounds.height() / 2);
        canvas.drawPath(path, paint);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Any direction value outside the four constants falls back to 0 degrees.
     */
    private int getDegree() {
        switch (shadowDirection) {
            case DIRECTION_0:
                return 0;
            case DIRECTION_180:
                return 180;
            case DIRECTION_270:
                return 270;
            case DIRECTION_90:
                return 90;
        }
        return 0;
    }

    /**
     * The corner setters only store the value; the path keeps its old corners until onSizeChanged
     * rebuilds it.
     */
    public void setCornerLeftTopRadius(float cornerLeftTopRadius) {
        this.cornerLeftTopRadius = cornerLeftTopRadius;
    }

    public void setCornerRightTopRadius(float cornerRightTopRadius) {
        this.cornerRightTopRadius = cornerRightTopRadius;
    }

    public void setCornerLeftBottomRadius(float cornerLeftBottomRadius) {
        this.cornerLeftBottomRadius = cornerLeftBottomRadius;
    }

    public void setCornerRightBottomRadius(float cornerRightBottomRadius) {
        this.cornerRightBottomRadius = cornerRightBottomRadius;
    }
}
