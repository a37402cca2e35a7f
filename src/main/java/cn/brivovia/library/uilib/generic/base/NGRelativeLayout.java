/*
 * A RelativeLayout with the same background handling as NGLinearLayout. The NGView attributes give
 * a resource id, a layer and a layer color, which become a background drawable, optionally wrapped
 * for pressed, checked and disabled states. In the layout editor, when SVG is disabled, the work
 * goes to SvgAttrHelper.applyNGViewAttrs instead. Every background setter refits the layer type
 * from the background unless setDisableAutoFitLayerType(true) was called.
 */
package cn.brivovia.library.uilib.generic.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs;

public class NGRelativeLayout extends RelativeLayout {

    /**
     * While true, background changes no longer update the layer type. It starts out false.
     */
    private boolean disableAutoFitLayerType;

    public NGRelativeLayout(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public NGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public NGRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle, 0);
    }

    @TargetApi(21)
    public NGRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(attrs, defStyle, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        // Only inflated views carry attributes. The no-attribute constructor leaves this method as
        // a no-op.
        if (attrs != null) {
            // Editor fallback: the helper reads and applies the attributes, and the typed-array
            // path below does not run.
            if (isInEditMode() && SvgAttrHelper.isSvgDisabled()) {
                SvgAttrHelper.applyNGViewAttrs(this, attrs, defStyle, defStyleRes);
                return;
            }
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.NGView, defStyle, defStyleRes);
            int layer = typedArray.getInt(StyleableAttrs.NGView_layer, -1);
            int layerColor = typedArray.getColor(StyleableAttrs.NGView_layerColor, 0);
            // A layer color given without a layer selects layer 0.
            if (layer == -1 && typedArray.hasValue(StyleableAttrs.NGView_layerColor)) {
                layer = 0;
            }

            int backgroundResId = typedArray.getResourceId(StyleableAttrs.NGView_svgBackground, 0);
            // Without an SVG background resource, the background is left as is, but
            // updateLayerType still runs below.
            if (backgroundResId != 0) {
                // The layered drawable becomes the fallback whenever buildStateDrawable returns
                // null.
                Drawable baseBackground = DrawableHelper.getLayeredDrawable(getContext(), backgroundResId, layer, layerColor);
                Drawable stateBackground = TypedArrayDrawableBuilder.buildStateDrawable(
                        getContext(),
                        typedArray,
                        baseBackground,
                        StyleableAttrs.NGView_svgBackgroundPressDrawable,
                        StyleableAttrs.NGView_svgBackgroundPressLayer,
                        StyleableAttrs.NGView_svgBackgroundPressColor,
                        StyleableAttrs.NGView_svgBackgroundCheckDrawable,
                        StyleableAttrs.NGView_svgBackgroundCheckLayer,
                        StyleableAttrs.NGView_svgBackgroundCheckColor,
                        StyleableAttrs.NGView_svgBackgroundDisableDrawable,
                        StyleableAttrs.NGView_svgBackgroundDisableLayer,
                        StyleableAttrs.NGView_svgBackgroundDisableColor);
                ViewUtils.setBackgroundCompat(this, stateBackground != null ? stateBackground : baseBackground);
            }
            // Must come before recycle. It refits the layer type to the background that was just
            // set.
            updateLayerType();
            typedArray.recycle();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Passing 0 removes the background. Non-zero ids are resolved through DrawableHelper.
        ViewUtils.setBackgroundCompat(this, resId != 0 ? DrawableHelper.getDrawable(getContext(), resId) : null);
        updateLayerType();
    }

    @Override
    public void setBackground(android.graphics.drawable.Drawable background) {
        super.setBackground(background);
        updateLayerType();
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        super.setBackgroundDrawable(background);
        updateLayerType();
    }

    private void updateLayerType() {
        if (disableAutoFitLayerType) {
            return;
        }
        // The layer type depends on the background alone, with LAYER_TYPE_NONE as the default
        // passed to the helper.
        setLayerType(DrawableHelper.getLayerTypeOrDefault(getBackground(), View.LAYER_TYPE_NONE), null);
    }

    /**
     * Re-enabling recomputes the layer type at once. Disabling keeps the current layer type.
     */
    public void setDisableAutoFitLayerType(boolean disable) {
        this.disableAutoFitLayerType = disable;
        if (!disableAutoFitLayerType) {
            updateLayerType();
        }
    }

}
