/*
 * Extends RelativeLayout to apply an SVG background from NGView XML attributes, including pressed,
 * checked and disabled variants. It then recomputes the view's layer type through
 * SvgDrawableFactory.mergeStates whenever the background changes, unless that is switched off
 * through AutoFitLayerController.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.elravo.svg.factory.SvgDrawableFactory;
import cn.brivovia.library.uikit.R;

public class NGRelativeLayout extends RelativeLayout implements AutoFitLayerController {

    /**
     * When true, refresh does not touch the layer type.
     */
    private boolean disableAutoFitLayerType;

    /**
     * Each constructor ends in applyStyleAttributes; with null attrs nothing is applied.
     */
    public NGRelativeLayout(Context context) {
        super(context);
        applyStyleAttributes(context, null, 0, 0);
    }

    public NGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs, 0, 0);
    }

    public NGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public NGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyStyleAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When isInEditMode() and SvgDrawableHelper.isSvgNotSupported() are both true, the SVG
     * attributes are handed to SvgDrawableHelper.applyViewSvgAttrs. Otherwise layer is read with
     * default -1 and layerColor with default 0.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            if (isInEditMode() && SvgDrawableHelper.isSvgNotSupported()) {
                SvgDrawableHelper.applyViewSvgAttrs(this, attrs, defStyleAttr, defStyleRes);
            } else {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NGView, defStyleAttr, defStyleRes);
                int layer = typedArray.getInt(R.styleable.NGView_layer, -1);
                int layerColor = typedArray.getColor(R.styleable.NGView_layerColor, 0);
                // a layer color without a layer falls back to layer 0
                if (layer == -1 && typedArray.hasValue(R.styleable.NGView_layerColor)) {
                    layer = 0;
                }
                int backgroundResId = typedArray.getResourceId(R.styleable.NGView_svgBackground, 0);
                // Only a set svgBackground replaces the background. resolveStyledDrawable receives
                // the tinted drawable and the nine state attributes, and a null result keeps the
                // tinted drawable.
                if (backgroundResId != 0) {
                    final Drawable drawable = SvgDrawableFactory.loadTintedDrawable(
                            getContext(), backgroundResId, layer, layerColor);
                    Drawable drawableStyled = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), typedArray, drawable,
                            R.styleable.NGView_svgBackgroundPressDrawable,
                            R.styleable.NGView_svgBackgroundPressLayer,
                            R.styleable.NGView_svgBackgroundPressColor,
                            R.styleable.NGView_svgBackgroundCheckDrawable,
                            R.styleable.NGView_svgBackgroundCheckLayer,
                            R.styleable.NGView_svgBackgroundCheckColor,
                            R.styleable.NGView_svgBackgroundDisableDrawable,
                            R.styleable.NGView_svgBackgroundDisableLayer,
                            R.styleable.NGView_svgBackgroundDisableColor);
                    if (drawableStyled != null) {
                        BackgroundHelper.setBackground(this, drawableStyled);
                    } else {
                        BackgroundHelper.setBackground(this, drawable);
                    }
                }
                // refresh also runs when no svgBackground was given, so the layer type matches any
                // background XML set. The array is recycled last, after all reads.
                refresh();
                typedArray.recycle();
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // A resid of 0 removes the background; any other id is loaded via
        // SvgDrawableFactory.loadDrawable and not through the superclass.
        final Drawable drawable = resid != 0 ? SvgDrawableFactory.loadDrawable(getContext(), resid) : null;
        BackgroundHelper.setBackground(this, drawable);
        refresh();
    }

    @Override
    public void setBackground(Drawable background) {
        // Each background setter ends in refresh so the layer type stays in step with the
        // background.
        super.setBackground(background);
        refresh();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        refresh();
    }

    @Override
    public void refresh() {
        if (disableAutoFitLayerType) return;
        setLayerType(SvgDrawableFactory.mergeStates(getBackground(), LAYER_TYPE_NONE), null);
    }

    @Override
    public void setDisableAutoFitLayerType(boolean disable) {
        this.disableAutoFitLayerType = disable;
        if (!disable) refresh();
    }
}
