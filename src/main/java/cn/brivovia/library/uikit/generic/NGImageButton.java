/*
 * Extends ImageButton so that an SVG image and background named in XML, or passed to
 * setImageResource and setBackgroundResource, are loaded through SvgDrawableFactory, optionally
 * with press, check and disable variants. After each change refresh picks a layer type from the
 * background and image states, unless setDisableAutoFitLayerType(true) has switched that off.
 * Attributes are read after the superclass constructor, so an image or background from standard
 * attributes is replaced only when the matching SVG attribute is set.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cn.brivovia.library.uikit.R;
import cn.elravo.svg.factory.SvgDrawableFactory;

public class NGImageButton extends ImageButton implements AutoFitLayerController {

    /**
     * When true, refresh returns at once and the layer type stays as last set; only
     * setDisableAutoFitLayerType changes it.
     */
    private boolean autoFitDisabled;

    public NGImageButton(Context context) {
        super(context);
        applyAttributes(context, null, 0, 0);
    }

    public NGImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    public NGImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public NGImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressWarnings("deprecation")
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // With no attributes nothing is read and no SVG drawables are applied.
        if (attrs == null) return;

        // In the layout editor without SVG support the helper applies the attributes, and the
        // TypedArray path and refresh are skipped.
        if (isInEditMode() && SvgDrawableHelper.isSvgNotSupported()) {
            SvgDrawableHelper.applyImageViewSvgAttrs(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NGSVGImageView, defStyleAttr, defStyleRes);
        int layer = a.getInt(R.styleable.NGSVGImageView_layer, -1);
        int layerColor = a.getColor(R.styleable.NGSVGImageView_layerColor, 0);
        int layerTarget = a.getInt(R.styleable.NGSVGImageView_layerTarget, -1);
        int svgSrc =  a.getResourceId(R.styleable.NGSVGImageView_svgSrc, 0);
        int svgBg =  a.getResourceId(R.styleable.NGSVGImageView_svgBackground, 0);

        // layerColor given with no layer attribute selects layer 0; with neither given, layer
        // stays -1.
        if (layer == -1 && a.hasValue(R.styleable.NGSVGImageView_layerColor)) {
            layer = 0;
        }
        // The target is inferred only when no layerTarget attribute is given, and the image source
        // takes precedence over the background.
        if (layerTarget == -1) {
            layerTarget = resolveLayerTarget(svgSrc, svgBg);
        }

        Drawable bg, drawable;
        // The background is loaded and set before the image; a stateful variant replaces the plain
        // drawable when one is built.
        if (svgBg != 0) {
            bg = SvgDrawableFactory.loadDrawableIfFlag1(getContext(), svgBg, layer, layerColor, layerTarget);
            Drawable stateBg = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, bg
                    , R.styleable.NGSVGImageView_svgBackgroundPressDrawable
                    , R.styleable.NGSVGImageView_svgBackgroundPressLayer
                    , R.styleable.NGSVGImageView_svgBackgroundPressColor
                    , R.styleable.NGSVGImageView_svgBackgroundCheckDrawable
                    , R.styleable.NGSVGImageView_svgBackgroundCheckLayer
                    , R.styleable.NGSVGImageView_svgBackgroundCheckColor
                    , R.styleable.NGSVGImageView_svgBackgroundDisableDrawable
                    , R.styleable.NGSVGImageView_svgBackgroundDisableLayer
                    , R.styleable.NGSVGImageView_svgBackgroundDisableColor);
            BackgroundHelper.setBackground(this, stateBg == null ? bg : stateBg);
        }
        if (svgSrc != 0) {
            // The image uses the Flag0 loader while the background uses Flag1, both given the same
            // layer, color and target.
            drawable = SvgDrawableFactory.loadDrawableIfFlag0(getContext(), svgSrc, layer, layerColor, layerTarget);
            Drawable stateDrawable = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, drawable
                    , R.styleable.NGSVGImageView_svgSrcPressDrawable
                    , R.styleable.NGSVGImageView_svgSrcPressLayer
                    , R.styleable.NGSVGImageView_svgSrcPressColor
                    , R.styleable.NGSVGImageView_svgSrcCheckDrawable
                    , R.styleable.NGSVGImageView_svgSrcCheckLayer
                    , R.styleable.NGSVGImageView_svgSrcCheckColor
                    , R.styleable.NGSVGImageView_svgSrcDisableDrawable
                    , R.styleable.NGSVGImageView_svgSrcDisableLayer
                    , R.styleable.NGSVGImageView_svgSrcDisableColor);
            // A null stateDrawable means no variant was built, so the plain loaded image is shown.
            setImageDrawable(stateDrawable != null ? stateDrawable : drawable);
        }
        // Runs after both drawables are set, so the layer type reflects them together; it also
        // runs when neither SVG attribute was given.
        refresh();
        a.recycle();
    }

    /**
     * @see android.widget.ImageView#setImageResource(int)
     */
    @Override
    public void setImageResource(int imageResId) {
        // Id 0 clears the image; other ids go through SvgDrawableFactory, and refresh is called
        // here because setImageDrawable is not overridden.
        Drawable drawable = (imageResId != 0 ? SvgDrawableFactory.loadDrawable(getContext(), imageResId) : null);
        setImageDrawable(drawable);
        refresh();
    }

    /**
     * @see android.view.View#setBackgroundResource(int)
     */
    @Override
    public void setBackgroundResource(int backgroundResId) {
        // Id 0 clears the background; other ids go through SvgDrawableFactory rather than the
        // framework loader.
        Drawable drawable = (backgroundResId != 0 ? SvgDrawableFactory.loadDrawable(getContext(), backgroundResId) : null);
        BackgroundHelper.setBackground(this, drawable);
        refresh();
    }

    @Override
    public void setBackground(Drawable background) {
        // Overridden so that any background change through the framework setter also recomputes
        // the layer type.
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
        // Starts at 0, which is LAYER_TYPE_NONE, for a view with neither a background nor an
        // image.
        int layer = 0;
        Drawable bg = getBackground();
        // A background that needs a software layer keeps it; otherwise the image, when present,
        // decides the layer type.
        if (bg != null) layer = SvgDrawableFactory.getDrawableState(bg);

        Drawable src = getDrawable();
        // The image overrides any background value except software: background 2 (hardware) with
        // image state 0 gives 0, while background 1 (software) stays 1 whatever the image returns.
        if (src != null && layer != LAYER_TYPE_SOFTWARE) layer = SvgDrawableFactory.getDrawableState(src);

        setLayerType(layer, null);
    }

    @Override
    public void setDisableAutoFitLayerType(boolean disable) {
        // Disabling keeps the current layer type; enabling recomputes it immediately.
        this.autoFitDisabled = disable;
        if (!disable)
            refresh();
    }

    // Target: 0 src, 1 background, -1 none
    private int resolveLayerTarget(int src, int bg) {
        // For example, src and bg both set gives 0, only bg gives 1, and neither gives -1.
        return src != 0 ? 0 : (bg != 0 ? 1 : -1);
    }
}
