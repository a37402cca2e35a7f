/*
 * Image view that wraps each BitmapDrawable it is given in a ShapedBitmapDrawable once its
 * attributes are read. The drawable gets a border plus either a shadow (shapeType 1) or a corner
 * radius (any other shape type). The attributesReady flag stops wrapping while the parent
 * constructor runs, because these fields are not yet set; initAttributes then sets the flag and
 * re-sets any bitmap assigned earlier so that it is wrapped too. Shape, corner and colour setters
 * affect only drawables set afterwards, while setBorderWidth also updates the current drawable.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.SvgDrawables;

public class RTRoundImageView extends NGImageView {
    /**
     * 1 selects the shadowed drawable and any other value selects the corner-radius form; 1 is
     * also the default when the attribute is absent.
     */
    private int shapeType = 1;
    private float cornerRadius = 0f;
    private boolean centerCrop = false;

    private float borderWidth;
    private int borderColor;

    private float shadowMoveX;
    private float shadowMoveY;
    private float shadowRadius;
    private int shadowColor;

    // Left without an initializer so that a value set during the parent constructor is kept.
    private boolean attributesReady;

    public RTRoundImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RTRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RTRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, SvgDrawables.StyleableAttrs.RoundImageView, defStyle, 0);
            if (a != null) {
                // Dimensions are converted to whole pixels and stored as floats.
                borderWidth = a.getDimensionPixelSize(SvgDrawables.StyleableAttrs.RoundImageView_borderWidth, 0);
                borderColor = a.getColor(SvgDrawables.StyleableAttrs.RoundImageView_borderColor, 0);
                shapeType = a.getInt(SvgDrawables.StyleableAttrs.RoundImageView_shape, shapeType);
                shadowRadius = a.getDimensionPixelSize(SvgDrawables.StyleableAttrs.RoundImageView_shadowRadius, 0);
                shadowMoveX = a.getDimensionPixelSize(SvgDrawables.StyleableAttrs.RoundImageView_shadowMoveX, 0);
                shadowMoveY = a.getDimensionPixelSize(SvgDrawables.StyleableAttrs.RoundImageView_shadowMoveY, 0);
                // Used as the shadow colour when the attribute is absent.
                shadowColor = a.getColor(SvgDrawables.StyleableAttrs.RoundImageView_shadowColor, 0xFF888888);
                // -1 when the attribute is absent, and passed on unchanged.
                cornerRadius = a.getDimensionPixelSize(SvgDrawables.StyleableAttrs.RoundImageView_cornerRadius, -1);
                centerCrop = a.getBoolean(SvgDrawables.StyleableAttrs.RoundImageView_centerCrop, false);
                a.recycle();
            }
        }
        // Until this point setImageDrawable passed bitmaps through unwrapped, so a bitmap set by
        // the ImageView constructor (for example from src) is set again here to receive the shape.
        attributesReady = true;
        Drawable current = getDrawable();
        if (current instanceof BitmapDrawable) {
            setImageDrawable(current);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Null and non-bitmap drawables are passed through unchanged.
        if (drawable instanceof BitmapDrawable && attributesReady) {
            if (shapeType == 1) {
                // Border width and colour apply to both forms; the shadow values are used only
                // here, and the corner radius only in the branch below.
                super.setImageDrawable(new ShapedBitmapDrawable(((BitmapDrawable) drawable).getBitmap(), borderColor, borderWidth, shadowMoveX, shadowMoveY, shadowRadius, shadowColor, centerCrop));
            } else {
                super.setImageDrawable(new ShapedBitmapDrawable(((BitmapDrawable) drawable).getBitmap(), borderColor, borderWidth, cornerRadius, centerCrop));
            }
        } else {
            super.setImageDrawable(drawable);
        }
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;

        // Only the border width is pushed into the current drawable, followed by a redraw; other
        // settings wait for the next setImageDrawable.
        Drawable d = getDrawable();
        if (d instanceof ShapedBitmapDrawable) {
            ShapedBitmapDrawable drawable = (ShapedBitmapDrawable) d;
            drawable.borderPaint.setStrokeWidth(this.borderWidth);
            invalidate();
        }
    }

    /**
     * The current drawable is not rebuilt; the new shape applies to the next bitmap set.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

}
