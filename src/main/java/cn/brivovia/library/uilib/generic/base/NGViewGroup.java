/*
 * A ViewGroup that builds its background from custom layout attributes through DrawableHelper,
 * optionally wrapped in pressed, checked and disabled states, and then fits its layer type to that
 * background. The background setters are overridden so that later background changes also refit
 * the layer type. Unlike the text view, only the background is considered, since there are no
 * compound drawables here.
 */
package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import cn.brivovia.library.uilib.SvgDrawables.SvgAttrs;

public class NGViewGroup extends ViewGroup {

    private boolean disableAutoFitLayerType;

    public NGViewGroup(Context context) {
        super(context);
        applyAttributes(null, 0, 0);
    }

    public NGViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0, 0);
    }

    public NGViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Always passes 0 as the default style resource whatever defStyleRes holds. Everything,
     * including layer fitting, is skipped when attrs is null or when the layout editor has SVG
     * disabled.
     */
    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }

        if (isInEditMode() && SvgAttrHelper.isSvgDisabled()) {
            SvgAttrHelper.applyNGViewAttrs(this, attrs, defStyleAttr, 0);
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, SvgAttrs.NGView, defStyleAttr, 0);

        // Global Attributes
        int layer = a.getInt(SvgAttrs.NGView_layer, -1);
        int layerColorDefValue = a.getColor(SvgAttrs.NGView_layerColor, 0);
        // As in the text view, a layerColor on its own switches layer from -1 to 0.
        if (layer == -1 && a.hasValue(SvgAttrs.NGView_layerColor)) {
            layer = 0;
        }

        int background = a.getResourceId(SvgAttrs.NGView_svgBackground, 0);

        if (background != 0) {
            // background
            Drawable res = DrawableHelper.createViewBackgroundDrawable(getContext(), background, layer, layerColorDefValue);
            Drawable stateBg = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, res,
                    SvgAttrs.NGView_svgBackgroundPressDrawable, SvgAttrs.NGView_svgBackgroundPressLayer, SvgAttrs.NGView_svgBackgroundPressColor,
                    SvgAttrs.NGView_svgBackgroundCheckDrawable, SvgAttrs.NGView_svgBackgroundCheckLayer, SvgAttrs.NGView_svgBackgroundCheckColor,
                    SvgAttrs.NGView_svgBackgroundDisableDrawable, SvgAttrs.NGView_svgBackgroundDisableLayer, SvgAttrs.NGView_svgBackgroundDisableColor);
            // A null state drawable leaves the plain background in place.
            ViewCompatHelper.setBackgroundCompat(this, stateBg == null ? res : stateBg);
        }

        autoFitLayerType();

        a.recycle();
    }


    @Override
    public void setBackgroundResource(int resid) {
        // resid 0 clears the background instead of loading, and the layer type is refitted
        // afterwards.
        ViewCompatHelper.setBackgroundCompat(this, resid  == 0 ? null : DrawableHelper.loadDrawable(getContext(), resid));
        autoFitLayerType();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        autoFitLayerType();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        autoFitLayerType();
    }


    private void autoFitLayerType() {
        if (!disableAutoFitLayerType) {
            // The layer type comes from the background alone, with LAYER_TYPE_NONE as the fallback
            // handed to DrawableHelper.
            setLayerType(DrawableHelper.getLayerType(getBackground(), View.LAYER_TYPE_NONE), null);
        }
    }

    /**
     * Re-enabling refits immediately; disabling leaves the current layer type in place.
     */
    public void setDisableAutoFitLayerType(boolean disableAutoFitLayerType) {
        this.disableAutoFitLayerType = disableAutoFitLayerType;
        if (!disableAutoFitLayerType) {
            autoFitLayerType();
        }
    }

}
