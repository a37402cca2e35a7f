/*
 * A TextView that reads custom layout attributes to build its background and four compound
 * drawables from resources through DrawableHelper, optionally wrapping each in pressed, checked
 * and disabled variants from TypedArrayDrawableBuilder. Attribute parsing runs from every
 * constructor after the TextView constructor has applied its own attributes, so standard drawables
 * survive on any side that is not overridden. The overridden background setters and resource-id
 * drawable setters each end by recomputing the view's layer type from the current drawables,
 * unless that fitting is switched off. Measuring also widens the view when the text is slanted.
 */
package cn.brivovia.library.uilib.generic.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import cn.brivovia.library.uilib.SvgDrawables.SvgAttrs;

public class NGTextView extends TextView {

    /**
     * When true, autoFitLayerType leaves the layer type untouched; it starts false, so fitting is
     * on until setDisableAutoFitLayerType(true) is called.
     */
    private boolean disableAutoFitLayerType;

    public NGTextView(Context context) {
        super(context);
        // With no AttributeSet, applyAttributes returns at once, so this call does nothing and
        // layer fitting waits until one of the background or drawable setters below runs.
        applyAttributes(null, 0, 0);
    }

    public NGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0, 0);
    }

    public NGTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NGTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the custom attributes against the given default style attribute and resource, then
     * applies the background, then the compound drawables, then the layer type. It returns early
     * without fitting when attrs is null, or in the layout editor when SvgAttrHelper reports SVG
     * disabled, in which case that helper applies the attributes instead.
     */
    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }

        if (isInEditMode() && SvgAttrHelper.isSvgDisabled()) {
            SvgAttrHelper.applyNGTextViewAttrs(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, SvgAttrs.NGTextView, defStyleAttr, defStyleRes);

        // Global Attributes
        int layer = a.getInt(SvgAttrs.NGTextView_layer, -1);
        int layerColor = a.getColor(SvgAttrs.NGTextView_layerColor, 0);
        int layerTarget = a.getInt(SvgAttrs.NGTextView_layerTarget, -1);
        // A layer of -1 means none was given; a layerColor on its own still turns layering on by
        // forcing layer to 0. For example, layerColor alone gives layer 0 with that color, while
        // neither gives layer -1 and color 0.
        if (layer == -1 && a.hasValue(SvgAttrs.NGTextView_layerColor)) {
            layer = 0;
        }

        // Width and height are shared by all four compound drawables and stay 0 when unset; a
        // resource id of 0 below means that side or the background was not given.
        int width = a.getDimensionPixelSize(SvgAttrs.NGTextView_svgDrawableWidth, 0);
        int height = a.getDimensionPixelSize(SvgAttrs.NGTextView_svgDrawableHeight, 0);
        int left = a.getResourceId(SvgAttrs.NGTextView_svgDrawableLeft, 0);
        int top = a.getResourceId(SvgAttrs.NGTextView_svgDrawableTop, 0);
        int right = a.getResourceId(SvgAttrs.NGTextView_svgDrawableRight, 0);
        int bottom = a.getResourceId(SvgAttrs.NGTextView_svgDrawableBottom, 0);
        int background = a.getResourceId(SvgAttrs.NGTextView_svgBackground, 0);


        // 上下左右background优先级的小逻辑，保证靠先设置的优先
        if (layerTarget == -1) {
            // Without an explicit layerTarget, the first resource present in the order left, top,
            // right, bottom, background picks it as 2, 3, 4, 5 or 1. For example, no left but both
            // top and background set gives 3; none set leaves -1.
            if (left != 0) {
                layerTarget = 2;
            } else if (top != 0) {
                layerTarget = 3;
            } else if (right != 0) {
                layerTarget = 4;
            } else if (bottom != 0) {
                layerTarget = 5;
            } else if (background != 0) {
                layerTarget = 1;
            }
        }

        // A state drawable built from the press, check and disable attributes replaces the plain
        // background when one is returned, and a null result keeps the plain one. The background
        // is in place before layer fitting reads it back.
        if (background != 0) {
            Drawable res = null;

            // background
            res = DrawableHelper.createBackgroundDrawable(getContext(), background, layer, layerColor, layerTarget);
            Drawable stateBg = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, res,
                    SvgAttrs.NGTextView_svgBackgroundPressDrawable, SvgAttrs.NGTextView_svgBackgroundPressLayer, SvgAttrs.NGTextView_svgBackgroundPressColor,
                    SvgAttrs.NGTextView_svgBackgroundCheckDrawable, SvgAttrs.NGTextView_svgBackgroundCheckLayer, SvgAttrs.NGTextView_svgBackgroundCheckColor,
                    SvgAttrs.NGTextView_svgBackgroundDisableDrawable, SvgAttrs.NGTextView_svgBackgroundDisableLayer, SvgAttrs.NGTextView_svgBackgroundDisableColor);
            res = stateBg == null ? res : stateBg;

            ViewCompatHelper.setBackgroundCompat(this, res);
        }

        // drawableLeft
        Drawable drawableLeft = null;
        // When svgDrawableLeft is absent, the left drawable TextView already set from its own
        // attributes is reused, so the setCompoundDrawables call below does not wipe it; the top,
        // right and bottom blocks follow the same rule.
        if (left != 0) {
            drawableLeft = DrawableHelper.createLeftDrawable(getContext(), left, layer, layerColor, width, height, layerTarget);
            Drawable stateLeft = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, drawableLeft,
                    SvgAttrs.NGTextView_svgLeftPressDrawable, SvgAttrs.NGTextView_svgLeftPressLayer, SvgAttrs.NGTextView_svgLeftPressColor,
                    SvgAttrs.NGTextView_svgLeftCheckDrawable, SvgAttrs.NGTextView_svgLeftCheckLayer, SvgAttrs.NGTextView_svgLeftCheckColor,
                    SvgAttrs.NGTextView_svgLeftDisableDrawable, SvgAttrs.NGTextView_svgLeftDisableLayer, SvgAttrs.NGTextView_svgLeftDisableColor);
            drawableLeft = stateLeft == null ? drawableLeft : stateLeft;
        } else {
            Drawable[] drawables = getCompoundDrawables();
            drawableLeft = drawables[0];
        }

        // drawableTop
        Drawable drawableTop = null;
        if (top != 0) {
            drawableTop = DrawableHelper.createTopDrawable(getContext(), top, layer, layerColor, width, height, layerTarget);
            Drawable stateTop = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, drawableTop,
                    SvgAttrs.NGTextView_svgTopPressDrawable, SvgAttrs.NGTextView_svgTopPressLayer, SvgAttrs.NGTextView_svgTopPressColor,
                    SvgAttrs.NGTextView_svgTopCheckDrawable, SvgAttrs.NGTextView_svgTopCheckLayer, SvgAttrs.NGTextView_svgTopCheckColor,
                    SvgAttrs.NGTextView_svgTopDisableDrawable, SvgAttrs.NGTextView_svgTopDisableLayer, SvgAttrs.NGTextView_svgTopDisableColor);
            drawableTop = stateTop == null ? drawableTop : stateTop;
        } else {
            Drawable[] drawables = getCompoundDrawables();
            drawableTop = drawables[1];
        }

        // drawableRight
        Drawable drawableRight = null;
        if (right != 0) {
            drawableRight = DrawableHelper.createRightDrawable(getContext(), right, layer, layerColor, width, height, layerTarget);
            Drawable flaotedRight = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, drawableRight,
                    SvgAttrs.NGTextView_svgRightPressDrawable, SvgAttrs.NGTextView_svgRightPressLayer, SvgAttrs.NGTextView_svgRightPressColor,
                    SvgAttrs.NGTextView_svgRightCheckDrawable, SvgAttrs.NGTextView_svgRightCheckLayer, SvgAttrs.NGTextView_svgRightCheckColor,
                    SvgAttrs.NGTextView_svgRightDisableDrawable, SvgAttrs.NGTextView_svgRightDisableLayer, SvgAttrs.NGTextView_svgRightDisableColor);
            drawableRight = flaotedRight == null ? drawableRight : flaotedRight;
        } else {
            Drawable[] drawables = getCompoundDrawables();
            drawableRight = drawables[2];
        }

        // drawableBottom
        Drawable drawableBottom = null;
        if (bottom != 0) {
            drawableBottom = DrawableHelper.createBottomDrawable(getContext(), bottom, layer, layerColor, width, height, layerTarget);
            Drawable stateBottom = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, drawableBottom,
                    SvgAttrs.NGTextView_svgBottomPressDrawable, SvgAttrs.NGTextView_svgBottomPressLayer, SvgAttrs.NGTextView_svgBottomPressColor,
                    SvgAttrs.NGTextView_svgBottomCheckDrawable, SvgAttrs.NGTextView_svgBottomCheckLayer, SvgAttrs.NGTextView_svgBottomCheckColor,
                    SvgAttrs.NGTextView_svgBottomDisableDrawable, SvgAttrs.NGTextView_svgBottomDisableLayer, SvgAttrs.NGTextView_svgBottomDisableColor);
            drawableBottom = stateBottom == null? drawableBottom : stateBottom;
        } else {
            Drawable[] drawables = getCompoundDrawables();
            drawableBottom = drawables[3];
        }

        // setCompoundDrawables draws with each drawable's existing bounds, so any drawable whose
        // bounds width is still 0 is sized to its intrinsic width and height at the origin, and
        // drawables that already have a width keep their bounds. If all four are null the current
        // drawables are not replaced.
        if (drawableLeft != null || drawableTop != null || drawableRight != null || drawableBottom != null) {
            if (drawableLeft != null && drawableLeft.getBounds().width() == 0) {
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            }
            if (drawableTop != null && drawableTop.getBounds().width() == 0) {
                drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            }
            if (drawableRight != null && drawableRight.getBounds().width() == 0) {
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            }
            if (drawableBottom != null && drawableBottom.getBounds().width() == 0) {
                drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
            }

            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }

        // Fitting runs only after the background and compound drawables are set, because it reads
        // both back from the view.
        autoFitLayerType();

        a.recycle();
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Loads through DrawableHelper instead of the default resource lookup; resid 0 clears the
        // background rather than loading anything, and the layer type is refitted afterwards.
        ViewCompatHelper.setBackgroundCompat(this, resid  == 0 ? null : DrawableHelper.loadDrawable(getContext(), resid));
        autoFitLayerType();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Each nonzero id is loaded through DrawableHelper and 0 leaves that side null; the
        // Drawable overload then gives each drawable its intrinsic bounds.
        setCompoundDrawablesWithIntrinsicBounds(left != 0 ? DrawableHelper.loadDrawable(getContext(), left) : null,
                top != 0 ? DrawableHelper.loadDrawable(getContext(), top) : null,
                right != 0 ? DrawableHelper.loadDrawable(getContext(), right) : null,
                bottom != 0 ? DrawableHelper.loadDrawable(getContext(), bottom) : null);
        autoFitLayerType();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // Same as the left/right version, except start and end are mapped to left or right by the
        // framework according to layout direction.
        setCompoundDrawablesRelativeWithIntrinsicBounds(start != 0 ? DrawableHelper.loadDrawable(getContext(), start) : null,
                top != 0 ? DrawableHelper.loadDrawable(getContext(), top) : null,
                end != 0 ? DrawableHelper.loadDrawable(getContext(), end) : null,
                bottom != 0 ? DrawableHelper.loadDrawable(getContext(), bottom) : null);
        autoFitLayerType();
    }

    /**
     * Starts from LAYER_TYPE_NONE, takes the background's layer type, then merges in the type of
     * every non-null compound drawable with DrawableHelper.mergeLayerType, and applies the result
     * with no Paint.
     */
    private void autoFitLayerType() {
        if (!disableAutoFitLayerType) {
            Drawable background = getBackground();
            int layerType = View.LAYER_TYPE_NONE;
            if (background != null) {
                layerType = DrawableHelper.getLayerType(background, layerType);
            }

            Drawable[] drawables = getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    layerType = DrawableHelper.mergeLayerType(layerType, DrawableHelper.getLayerType(drawables[i], View.LAYER_TYPE_NONE));
                }
            }

            setLayerType(layerType, null);
        }
    }

    /**
     * Re-enabling refits at once from the current drawables; disabling keeps whatever layer type
     * is currently set.
     */
    public void setDisableAutoFitLayerType(boolean disableAutoFitLayerType) {
        this.disableAutoFitLayerType = disableAutoFitLayerType;
        if (!disableAutoFitLayerType) {
            autoFitLayerType();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean italics = false;
        TextPaint paint = getPaint();

        // Italics count either when the typeface itself is italic or when the paint carries the
        // -0.25 text skew that TextView uses for synthetic italics when the typeface has no italic
        // style.
        if (getTypeface() != null && getTypeface().isItalic()) {
            italics = true;
        }
        if (paint.getTextSkewX() == -0.25f) {
            italics = true;
        }

        if (italics) {
            // widen the view so the slanted text is not clipped
            int measureWidth = getMeasuredWidth();
            int measureHeight = getMeasuredHeight();
            // tan(atan(0.1)) is 0.1, so the width grows by a tenth of the measured height,
            // truncated: a 200 x 50 measurement becomes 205 x 50, and the height is unchanged.
            int pagerMeasureWidth = measureWidth + (int) (measureHeight * Math.tan(Math.atan(0.1f)));
            setMeasuredDimension(pagerMeasureWidth, getMeasuredHeight());
        }
    }


    @Override
    public void setBackground(Drawable background) {
        // Refits after the framework stores the new background; with a null background only the
        // compound drawables decide the layer type.
        super.setBackground(background);
        autoFitLayerType();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The deprecated counterpart of setBackground is overridden too, so both entry points
        // refit the layer type.
        super.setBackgroundDrawable(background);
        autoFitLayerType();
    }

}
