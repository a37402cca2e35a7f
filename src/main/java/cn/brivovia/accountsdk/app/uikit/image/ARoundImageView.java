/*
 * Shows bitmap images wrapped in a RoundBitmapDrawable, either circular with optional border and
 * shadow or a rounded rectangle with border and corner radius. Style attributes are read once in
 * the constructor; after that, each BitmapDrawable passed to setImageDrawable is replaced by a
 * wrapper built from the current fields, while other drawables pass through unchanged. The
 * original bitmap drawable is kept so a border-width change can rebuild the wrapper.
 */
package cn.brivovia.accountsdk.app.uikit.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.brivovia.accountsdk.app.AccountResources;

/**
 * 带边框、阴影的圆角/圆形 ImageView。<br>
 * 默认为圆形。
 *
 */
public class ARoundImageView extends ImageViewWrapper {

    public ARoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ARoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Missing attributes default to zero sizes and colours, a gray shadow, a corner radius of -1,
     * and the circle shape already set by the field initializer.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                AccountResources.styleable.ARoundImageView, defStyle, 0);
        if (arr != null) {
            borderWidth = arr.getDimensionPixelSize(AccountResources.styleable.ARoundImageView_ar_imgBorderWidth, 0);
            borderColor = arr.getColor(AccountResources.styleable.ARoundImageView_ar_imgBorderColor, 0);
            shapeType = arr.getInt(AccountResources.styleable.ARoundImageView_ar_shape, shapeType);
            shadowRadius = arr.getDimensionPixelSize(AccountResources.styleable.ARoundImageView_ar_shadowRadius, 0);
            shadowDx = arr.getDimensionPixelSize(AccountResources.styleable.ARoundImageView_ar_shadowMoveX, 0);
            shadowDy = arr.getDimensionPixelSize(AccountResources.styleable.ARoundImageView_ar_shadowMoveY, 0);
            shadowColor = arr.getColor(AccountResources.styleable.ARoundImageView_ar_shadowColor, Color.GRAY);
            cornerRadius = arr.getDimensionPixelSize(AccountResources.styleable.ARoundImageView_ar_cornerRadius, -1);
            arr.recycle();
        }
        // Field initializers run only after the superclass constructor, so a drawable set from XML
        // during it arrived with attributesLoaded false and was left unwrapped; it is passed
        // through again here now that the attributes are known.
        attributesLoaded = true;
        if (getDrawable() instanceof BitmapDrawable) {
            setImageDrawable(getDrawable());
        }
    }

    private int shapeType = RoundBitmapDrawable.SHAPE_CIRCLE;
    private float cornerRadius = 0;
    private float borderWidth;
    private int borderColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    private boolean attributesLoaded;
    private BitmapDrawable sourceDrawable;

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && attributesLoaded) {
            sourceDrawable = (BitmapDrawable) drawable;
            RoundBitmapDrawable drawable2;
            // Only SHAPE_CIRCLE gets the shadow values; any other shape type builds a rounded
            // rectangle with cornerRadius and no shadow.
            if (shapeType == RoundBitmapDrawable.SHAPE_CIRCLE) {
                drawable2 = new RoundBitmapDrawable(((BitmapDrawable) drawable).getBitmap(),
                        borderColor,
                        borderWidth,
                        shadowDx,
                        shadowDy,
                        shadowRadius,
                        shadowColor);
            } else {
                drawable2 = new RoundBitmapDrawable(((BitmapDrawable) drawable).getBitmap(),
                        borderColor,
                        borderWidth,
                        cornerRadius);
            }
            super.setImageDrawable(drawable2);
        } else {
            // Non-bitmap drawables, and anything set before the attributes load, are shown as
            // given and clear the remembered source.
            sourceDrawable = null;
            super.setImageDrawable(drawable);
        }
    }

    /**
     * Changes only the field; the current drawable keeps its shape until the next
     * setImageDrawable.
     */
    public void setShapeType(int shape) {
        shapeType = shape;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // Rebuilds the drawable from its source bitmap so the border and inset rectangles use the
        // new width; a drawable without a known source only has its stroke changed in place.
        if (getDrawable() instanceof RoundBitmapDrawable) {
            if (sourceDrawable != null) {
                setImageDrawable(sourceDrawable);
            } else {
                ((RoundBitmapDrawable) getDrawable()).borderPaint.setStrokeWidth(this.borderWidth);
                invalidate();
            }
        }
    }
}
