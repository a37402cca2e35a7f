/*
 * Draws a filled rounded rectangle the size of the view, coloured by a vertical gradient, and can
 * rotate it so the gradient runs another way. Colours, direction and corner radii are read from
 * XML attributes once, at construction. onSizeChanged then builds the gradient shader and the
 * outline path from the new size and the stored radii. onDraw only rotates the canvas and fills
 * that cached path, so it relies on onSizeChanged having run first.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs;

/**
 * 阴影View
 */

public class ShadowView extends View {

    private Path shadowPath;
    private RectF bounds;
    /**
     * Both colours default to 0, which is fully transparent, so a view built without attributes
     * draws nothing visible.
     */
    private int startColor = 0;
    private int endColor = 0;
    /**
     * Direction code read from XML: 1 rotates the drawing by 180 degrees, 2 by 270, 3 by 90, and
     * any other value leaves it unrotated.
     */
    private int shadowDirection = 0;
    private float cornerLeftTopRadius;
    private float cornerRightTopRadius;
    private float cornerLeftBottomRadius;
    private float cornerRightBottomRadius;
    private Paint paint;

    public ShadowView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ShadowView);
            startColor = a.getColor(StyleableAttrs.ShadowView_startColor, 0X00000000);
            endColor = a.getColor(StyleableAttrs.ShadowView_endColor, 0X00000000);
            shadowDirection = a.getInt(StyleableAttrs.ShadowView_shadow_direction, 0);
            // -1 marks the attribute as absent. A uniform radius of 0 or more overrides all four
            // corner attributes, and only when it is missing are the per-corner values read, each
            // defaulting to 0.
            int r = a.getDimensionPixelSize(StyleableAttrs.ShadowView_cornerR, -1);
            if (r >= 0) {
                cornerLeftTopRadius = r;
                cornerRightTopRadius = r;
                cornerLeftBottomRadius = r;
                cornerRightBottomRadius = r;
            } else {
                cornerLeftTopRadius = a.getDimensionPixelSize(StyleableAttrs.ShadowView_cornerRadiusTL, 0);
                cornerRightTopRadius = a.getDimensionPixelSize(StyleableAttrs.ShadowView_cornerRadiusTR, 0);
                cornerLeftBottomRadius = a.getDimensionPixelSize(StyleableAttrs.ShadowView_cornerRadiusBL, 0);
                cornerRightBottomRadius = a.getDimensionPixelSize(StyleableAttrs.ShadowView_cornerRadiusBR, 0);
            }

            // Returns the TypedArray to the framework, so it must come after every read above.
            a.recycle();
        }
        // Paint and path are created even when attrs is null, so onSizeChanged can always use
        // them.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        shadowPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from startColor at y=0 to endColor at y=h. CLAMP holds the end colours
        // beyond that range, and it is rebuilt here because it depends on the height.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        bounds = new RectF(0, 0, w, h);
        shadowPath.reset();
        // The outline is traced clockwise from just right of the top-left corner. Each corner arc
        // sits in a square of side 2r at that corner; for example, with w=200 and a top-right
        // radius of 10, that arc's oval is (180,0,200,20), swept from -90 to 0 degrees.
        shadowPath.moveTo(bounds.left + cornerLeftTopRadius, bounds.top);

        shadowPath.lineTo(bounds.right - cornerRightTopRadius, bounds.top);
        shadowPath.arcTo(new RectF(bounds.right - cornerRightTopRadius * 2, bounds.top, bounds.right, bounds.top + cornerRightTopRadius * 2), -90, 90);

        shadowPath.lineTo(bounds.right, bounds.bottom - cornerRightBottomRadius);
        shadowPath.arcTo(new RectF(bounds.right - cornerRightBottomRadius * 2, bounds.bottom - cornerRightBottomRadius * 2, bounds.right, bounds.bottom), 0, 90);

        shadowPath.lineTo(bounds.left + cornerLeftBottomRadius, bounds.bottom);
        shadowPath.arcTo(new RectF(bounds.left, bounds.bottom - cornerLeftBottomRadius * 2, bounds.left + cornerLeftBottomRadius * 2, bounds.bottom), 90, 90);

        shadowPath.lineTo(bounds.left, bounds.top - cornerLeftTopRadius);
        shadowPath.arcTo(new RectF(bounds.left, bounds.top, bounds.left + cornerLeftTopRadius * 2, bounds.top + cornerLeftTopRadius * 2), 180, 90);
        // Joins the end of the last arc back to the starting point.
        shadowPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int direction = 0;
        // Save and restore keep the rotation away from super.onDraw.
        canvas.save();
        switch (shadowDirection) {
            case 1:
                direction = 180;
                break;
            case 2:
                direction = 270;
                break;
            case 3:
                direction = 90;
                break;
            default:
                break;
        }
        // Rotates about the view centre. For 90 and 270 degrees, the drawn shape lines up with the
        // view only when width equals height.
        canvas.rotate(direction, bounds.width() / 2, bounds.height() / 2);
        canvas.drawPath(shadowPath, paint);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * The corner setters only store the value; the path is built from these radii in
     * onSizeChanged.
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
