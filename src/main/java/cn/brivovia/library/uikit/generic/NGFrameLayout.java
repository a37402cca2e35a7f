/*
 * Extends FrameLayout so that an SVG background named in XML, or passed to setBackgroundResource,
 * is loaded through SvgDrawableFactory, optionally with press, check and disable variants. Each
 * background change ends in refresh, which sets the view's layer type from the background's state
 * unless setDisableAutoFitLayerType(true) has turned that off.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.brivovia.library.uikit.R;
import cn.elravo.svg.factory.SvgDrawableFactory;

public class NGFrameLayout extends FrameLayout implements AutoFitLayerController {
    /**
     * When true, refresh does nothing and the layer type stays as last set; only
     * setDisableAutoFitLayerType changes it.
     */
    private boolean autoFitDisabled;

    public NGFrameLayout(Context context) {
        super(context);
        applyAttributes(context, null, 0, 0);
    }

    public NGFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    public NGFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public NGFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the NGView styleable; unlike the text and image views there is no layer target, and
     * the background is loaded with loadTintedDrawable from layer and color alone.
     */
    @SuppressWarnings("deprecation")
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        // In the layout editor without SVG support the helper applies the attributes, and the
        // TypedArray path and refresh are skipped.
        if (isInEditMode() && SvgDrawableHelper.isSvgNotSupported()) {
            SvgDrawableHelper.applyViewSvgAttrs(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NGView, defStyleAttr, defStyleRes);
        int layer = a.getInt(R.styleable.NGView_layer, -1);
        int layerColor = a.getColor(R.styleable.NGView_layerColor, 0);
        // layerColor given with no layer attribute selects layer 0; with neither given, layer
        // stays -1.
        if (layer == -1 && a.hasValue(R.styleable.NGView_layerColor)) {
            layer = 0;
        }

        int svgBackground = a.getResourceId(R.styleable.NGView_svgBackground, 0);
        Drawable bg;
        if (svgBackground != 0) {
            bg = SvgDrawableFactory.loadTintedDrawable(getContext(), svgBackground, layer, layerColor);
            Drawable stateBg = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, bg
                    , R.styleable.NGView_svgBackgroundPressDrawable
                    , R.styleable.NGView_svgBackgroundPressLayer
                    , R.styleable.NGView_svgBackgroundPressColor
                    , R.styleable.NGView_svgBackgroundCheckDrawable
                    , R.styleable.NGView_svgBackgroundCheckLayer
                    , R.styleable.NGView_svgBackgroundCheckColor
                    , R.styleable.NGView_svgBackgroundDisableDrawable
                    , R.styleable.NGView_svgBackgroundDisableLayer
                    , R.styleable.NGView_svgBackgroundDisableColor);
            // A stateful variant from resolveStyledDrawable replaces the plain drawable whenever
            // one is built.
            BackgroundHelper.setBackground(NGFrameLayout.this, stateBg != null ? stateBg : bg);
        }
        // Runs even when no SVG background was given, so the layer type follows whatever
        // background the superclass applied.
        refresh();
        a.recycle();
    }

    /**
     * @see android.view.View#setBackgroundResource(int)
     */
    @Override
    public void setBackgroundResource(int backgroundResId) {
        // Id 0 clears the background; other ids go through SvgDrawableFactory rather than the
        // framework loader, then the layer type is recomputed.
        Drawable drawable = (backgroundResId != 0 ? SvgDrawableFactory.loadDrawable(getContext(), backgroundResId) : null);
        BackgroundHelper.setBackground(this, drawable);
        refresh();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        refresh();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        refresh();
    }

    @Override
    public void refresh() {
        if (autoFitDisabled) {
            return;
        }
        // Only the background counts here; getBackground may return null and is passed as is, and
        // the merged value from 0 becomes the layer type directly.
        setLayerType(SvgDrawableFactory.mergeStates(getBackground(), 0), null);
    }

    @Override
    public void setDisableAutoFitLayerType(boolean disable) {
        // Disabling keeps the current layer type; enabling recomputes it immediately.
        this.autoFitDisabled = disable;
        if (!disable)
            refresh();
    }
}
