/*
 * Builds a FrameLayout whose background may come from a custom svgBackground attribute, optionally
 * wrapped in a pressed/checked/disabled state drawable. In edit mode with SVG disabled, attribute
 * handling goes to SvgAttrHelper instead. Each background setter recomputes the layer type from
 * the background alone, unless auto-fit has been turned off.
 */
package cn.brivovia.library.uilib.generic.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs;

public class NGFrameLayout extends FrameLayout {
    public NGFrameLayout(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public NGFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public NGFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NGFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the background is handled here: there are no compound drawables, no layer target and no
     * size attributes.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            if (isInEditMode() && SvgAttrHelper.isSvgDisabled()) {
                SvgAttrHelper.applyNGViewAttrs(this, attrs, defStyleAttr, defStyleRes);
            } else {
                TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.NGView, defStyleAttr, defStyleRes);

                int layerType = a.getInt(StyleableAttrs.NGView_layer, -1);
                int layerColor = a.getColor(StyleableAttrs.NGView_layerColor, Color.TRANSPARENT);
                // A layer color given without a layer still applies, because layerType is switched
                // from -1 to 0.
                if (layerType == -1 && a.hasValue(StyleableAttrs.NGView_layerColor)) {
                    layerType = 0;
                }

                int svgBackground = a.getResourceId(StyleableAttrs.NGView_svgBackground, 0);
                if (svgBackground != 0) {
                    // Uses the four-argument createDrawable, with no target or size.
                    Drawable bgDrawable = DrawableHelper.createDrawable(getContext(), svgBackground, layerType, layerColor);

                    Drawable stateDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, bgDrawable,
                            StyleableAttrs.NGView_svgBackgroundPressDrawable, StyleableAttrs.NGView_svgBackgroundPressLayer, StyleableAttrs.NGView_svgBackgroundPressColor,
                            StyleableAttrs.NGView_svgBackgroundCheckDrawable, StyleableAttrs.NGView_svgBackgroundCheckLayer, StyleableAttrs.NGView_svgBackgroundCheckColor,
                            StyleableAttrs.NGView_svgBackgroundDisableDrawable, StyleableAttrs.NGView_svgBackgroundDisableLayer, StyleableAttrs.NGView_svgBackgroundDisableColor);

                    ViewUtils.setBackgroundCompat(this, stateDrawable != null ? stateDrawable : bgDrawable);
                }

                // The layer type is updated once the background is set. The array is recycled
                // after buildStateDrawable has read from it.
                updateLayerType();
                a.recycle();
            }
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // An id of 0 clears the background, and any other id is built through DrawableHelper.
        Drawable d = resId != 0 ? DrawableHelper.createDrawable(getContext(), resId) : null;
        ViewUtils.setBackgroundCompat(this, d);
        updateLayerType();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        updateLayerType();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        updateLayerType();
    }

    /**
     * The layer type comes from the background alone, passed with default 0. Unlike NGEditText,
     * there is no null check and no merging of other drawables.
     */
    private void updateLayerType() {
        if (!disableAutoFitLayerType) {
            setLayerType(DrawableHelper.getDrawableLayerType(getBackground(), 0), null);
        }
    }

    private boolean disableAutoFitLayerType;

    /**
     * Turning auto-fit back on recomputes the layer type at once. Turning it off leaves the
     * current one in place.
     */
    public void setDisableAutoFitLayerType(boolean disableAutoFitLayerType) {
        this.disableAutoFitLayerType = disableAutoFitLayerType;
        if (!disableAutoFitLayerType) {
            updateLayerType();
        }
    }
}
