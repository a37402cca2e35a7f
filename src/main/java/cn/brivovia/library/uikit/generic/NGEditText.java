/*
 * Extends EditText so that SVG resources named in XML attributes, or passed to the resource-id
 * setters, are loaded through SvgDrawableFactory as the background and the four compound
 * drawables. Each of these can optionally be swapped for a press, check and disable variant. After
 * any of those drawables changes, refresh combines per-drawable states from SvgDrawableFactory
 * into one value and passes it to setLayerType, unless setDisableAutoFitLayerType(true) has
 * switched that off. Construction runs the superclass constructor first and then applyAttributes,
 * so drawables set by standard attributes already exist and are kept for any side that has no SVG
 * attribute.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.brivovia.library.uikit.R;
import cn.elravo.svg.factory.SvgDrawableFactory;

public class NGEditText extends EditText implements AutoFitLayerController {
    /**
     * When true, refresh returns at once and the layer type stays as last set; it is false until
     * setDisableAutoFitLayerType changes it, so any refresh reached while the superclass
     * constructor runs still recomputes.
     */
    private boolean autoFitDisabled;

    public NGEditText(Context context) {
        super(context);
        // With null attrs applyAttributes returns immediately, so this constructor adds no SVG
        // drawables of its own.
        applyAttributes(context, null, 0, 0);
    }

    public NGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    public NGEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public NGEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the NGTextView styleable once and resolves each drawable in turn: a non-zero SVG
     * resource id is loaded and may be replaced by a stateful variant, while a zero id keeps what
     * the view already shows. The TypedArray is recycled only at the end, after every
     * resolveStyledDrawable call has read from it.
     */
    @SuppressWarnings("deprecation")
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        // In the layout editor, when SVG rendering is unavailable, the helper applies the
        // attributes its own way and the styled-attribute path, refresh included, is skipped.
        if (isInEditMode() && SvgDrawableHelper.isSvgNotSupported()) {
            SvgDrawableHelper.applyTextViewSvgAttrs(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NGTextView, defStyleAttr, defStyleRes);
        int layer = a.getInt(R.styleable.NGTextView_layer, -1);
        int layerColor = a.getColor(R.styleable.NGTextView_layerColor, 0);
        int layerTarget = a.getInt(R.styleable.NGTextView_layerTarget, -1);

        // A color alone selects layer 0: layerColor given with no layer attribute gives layer 0,
        // while with neither given layer stays -1 and layerColor is 0.
        if (layer == -1 && a.hasValue(R.styleable.NGTextView_layerColor)) {
            layer = 0;
        }
        // Width and height default to 0 and are shared by all four side drawables; neither is
        // passed when loading the background.
        int svgDrawableWidth = a.getDimensionPixelSize(R.styleable.NGTextView_svgDrawableWidth, 0);
        int svgDrawableHeight = a.getDimensionPixelSize(R.styleable.NGTextView_svgDrawableHeight, 0);
        int svgDrawableLeft = a.getResourceId(R.styleable.NGTextView_svgDrawableLeft, 0);
        int svgDrawableTop = a.getResourceId(R.styleable.NGTextView_svgDrawableTop, 0);
        int svgDrawableRight = a.getResourceId(R.styleable.NGTextView_svgDrawableRight, 0);
        int svgDrawableBottom = a.getResourceId(R.styleable.NGTextView_svgDrawableBottom, 0);
        int svgBackground = a.getResourceId(R.styleable.NGTextView_svgBackground, 0);
        // The target is inferred only when no layerTarget attribute is given; for example top and
        // background set with left unset gives 3.
        if (layerTarget == -1) {
            layerTarget = resolveLayerTarget(svgDrawableLeft, svgDrawableTop, svgDrawableRight, svgDrawableBottom, svgBackground);
        }
        Drawable left, top, right, bottom, bg;
        // The background is set before the compound drawables; stateBg is used when
        // resolveStyledDrawable returns one, otherwise the plain loaded drawable.
        if (svgBackground != 0) {
            bg = SvgDrawableFactory.loadDrawableIfFlag1(getContext(), svgBackground, layer, layerColor, layerTarget);
            Drawable stateBg = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, bg
                    , R.styleable.NGTextView_svgBackgroundPressDrawable
                    , R.styleable.NGTextView_svgBackgroundPressLayer
                    , R.styleable.NGTextView_svgBackgroundPressColor
                    , R.styleable.NGTextView_svgBackgroundCheckDrawable
                    , R.styleable.NGTextView_svgBackgroundCheckLayer
                    , R.styleable.NGTextView_svgBackgroundCheckColor
                    , R.styleable.NGTextView_svgBackgroundDisableDrawable
                    , R.styleable.NGTextView_svgBackgroundDisableLayer
                    , R.styleable.NGTextView_svgBackgroundDisableColor);
            BackgroundHelper.setBackground(this, stateBg != null ? stateBg : bg);
        }

        // ********************  Drawable Left ********************  $
        if (svgDrawableLeft != 0) {
            // Each side has its own loader, Mode2 to Mode5 for left, top, right and bottom, all
            // taking the same layer, color, size and target values.
            left = SvgDrawableFactory.loadDrawableMode2(getContext(), svgDrawableLeft, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable stateLeft = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, left
                    , R.styleable.NGTextView_svgLeftPressDrawable
                    , R.styleable.NGTextView_svgLeftPressLayer
                    , R.styleable.NGTextView_svgLeftPressColor
                    , R.styleable.NGTextView_svgLeftCheckDrawable
                    , R.styleable.NGTextView_svgLeftCheckLayer
                    , R.styleable.NGTextView_svgLeftCheckColor
                    , R.styleable.NGTextView_svgLeftDisableDrawable
                    , R.styleable.NGTextView_svgLeftDisableLayer
                    , R.styleable.NGTextView_svgLeftDisableColor);
            // A null result means no press, check or disable variant was built, so the plain
            // loaded drawable stays.
            if (stateLeft != null)
                left = stateLeft;
        } else {
            // With no SVG for this side, index 0 of getCompoundDrawables (left) is reused, so a
            // drawable from the standard attribute survives the later setCompoundDrawables call.
            left = getCompoundDrawables()[0];
        }
        // ********************  Drawable Top ********************  $
        if (svgDrawableTop != 0) {
            top = SvgDrawableFactory.loadDrawableMode3(getContext(), svgDrawableTop, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable stateTop = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, top
                    , R.styleable.NGTextView_svgTopPressDrawable
                    , R.styleable.NGTextView_svgTopPressLayer
                    , R.styleable.NGTextView_svgTopPressColor
                    , R.styleable.NGTextView_svgTopCheckDrawable
                    , R.styleable.NGTextView_svgTopCheckLayer
                    , R.styleable.NGTextView_svgTopCheckColor
                    , R.styleable.NGTextView_svgTopDisableDrawable
                    , R.styleable.NGTextView_svgTopDisableLayer
                    , R.styleable.NGTextView_svgTopDisableColor);
            if (stateTop != null)
                top = stateTop;
        } else {
            // Index 1 is the top drawable, reused for the same reason as the left one.
            top = getCompoundDrawables()[1];
        }
        // ********************  Drawable Right ********************  $
        if (svgDrawableRight != 0) {
            right = SvgDrawableFactory.loadDrawableMode4(getContext(), svgDrawableRight, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable stateRight = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, right
                    , R.styleable.NGTextView_svgRightPressDrawable
                    , R.styleable.NGTextView_svgRightPressLayer
                    , R.styleable.NGTextView_svgRightPressColor
                    , R.styleable.NGTextView_svgRightCheckDrawable
                    , R.styleable.NGTextView_svgRightCheckLayer
                    , R.styleable.NGTextView_svgRightCheckColor
                    , R.styleable.NGTextView_svgRightDisableDrawable
                    , R.styleable.NGTextView_svgRightDisableLayer
                    , R.styleable.NGTextView_svgRightDisableColor);
            if (stateRight != null)
                right = stateRight;
        } else {
            // Index 2 is the right drawable, reused so a standard right drawable is not lost.
            right = getCompoundDrawables()[2];
        }
        // ********************  Drawable Bottom ********************  $
        if (svgDrawableBottom != 0) {
            bottom = SvgDrawableFactory.loadDrawableMode5(getContext(), svgDrawableBottom, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable stateBottom = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), a, bottom
                    , R.styleable.NGTextView_svgBottomPressDrawable
                    , R.styleable.NGTextView_svgBottomPressLayer
                    , R.styleable.NGTextView_svgBottomPressColor
                    , R.styleable.NGTextView_svgBottomCheckDrawable
                    , R.styleable.NGTextView_svgBottomCheckLayer
                    , R.styleable.NGTextView_svgBottomCheckColor
                    , R.styleable.NGTextView_svgBottomDisableDrawable
                    , R.styleable.NGTextView_svgBottomDisableLayer
                    , R.styleable.NGTextView_svgBottomDisableColor);
            if (stateBottom != null)
                bottom = stateBottom;
        } else {
            // Index 3 is the bottom drawable, reused so a standard bottom drawable is not lost.
            bottom = getCompoundDrawables()[3];
        }
        // All four sides go in one call because setCompoundDrawables replaces every side; passing
        // the reused drawables keeps sides with no SVG attribute unchanged.
        applyCompoundDrawables(left, top, right, bottom);
        // refresh runs only after both the background and the compound drawables are in place, so
        // the layer type reflects all of them together.
        refresh();
        a.recycle();
    }

    /**
     * setCompoundDrawables draws each drawable within its current bounds, so any drawable with
     * zero-width bounds first gets bounds of its intrinsic size, for example 0,0,24,24 for a 24 by
     * 24 drawable. Drawables that already have a width keep their bounds. When all four are null
     * nothing is called and the view's compound drawables stay as they were.
     */
    private void applyCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null || top != null || right != null
                || bottom != null) {
            if (left != null && left.getBounds().width() == 0) {
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            }
            if (top != null && top.getBounds().width() == 0) {
                top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            }
            if (right != null && right.getBounds().width() == 0) {
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }
            if (bottom != null && bottom.getBounds().width() == 0) {
                bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
            }
            setCompoundDrawables(left, top, right, bottom);
        }
    }


    @Override
    public void setBackgroundResource(int resId) {
        // Resource id 0 clears the background; any other id is loaded through SvgDrawableFactory
        // instead of the framework loader, then the layer type is recomputed.
        Drawable drawable = (resId != 0 ? SvgDrawableFactory.loadDrawable(getContext(), resId) : null);
        BackgroundHelper.setBackground(this, drawable);
        refresh();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Each non-zero id is loaded through SvgDrawableFactory and 0 becomes null; the framework
        // Drawable overload then applies intrinsic bounds. That overload is not overridden here,
        // so refresh is called explicitly afterwards.
        Drawable drawableLeft = left != 0 ? SvgDrawableFactory.loadDrawable(getContext(), left) : null;
        Drawable drawableTop = top != 0 ? SvgDrawableFactory.loadDrawable(getContext(), top) : null;
        Drawable drawableRight = right != 0 ? SvgDrawableFactory.loadDrawable(getContext(), right) : null;
        Drawable drawableBottom = bottom != 0 ? SvgDrawableFactory.loadDrawable(getContext(), bottom) : null;
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
        refresh();
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // Works like the left/top/right/bottom version, but start and end go to the relative
        // Drawable overload, which places them by layout direction.
        Drawable drawableLeft = start != 0 ? SvgDrawableFactory.loadDrawable(getContext(), start) : null;
        Drawable drawableTop = top != 0 ? SvgDrawableFactory.loadDrawable(getContext(), top) : null;
        Drawable drawableRight = end != 0 ? SvgDrawableFactory.loadDrawable(getContext(), end) : null;
        Drawable drawableBottom = bottom != 0 ? SvgDrawableFactory.loadDrawable(getContext(), bottom) : null;
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
        refresh();
    }

    @Override
    public void setBackground(Drawable background) {
        // Overridden so that a background change through the framework setter also recomputes the
        // layer type.
        super.setBackground(background);
        refresh();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The deprecated setter is covered too, so callers using it also trigger a layer type
        // recompute.
        super.setBackgroundDrawable(background);
        refresh();
    }

    @Override
    public void refresh() {
        if (autoFitDisabled) {
            return;
        }
        // Starts at 0, which is LAYER_TYPE_NONE, so a view with no background and no compound
        // drawables gets no layer.
        int finalState = 0;
        Drawable background = getBackground();
        // The background's state is merged first and becomes the base that each compound
        // drawable's state is weighed against.
        if (background != null)
            finalState = SvgDrawableFactory.mergeStates(background, finalState);
        Drawable[] compound = getCompoundDrawables();
        for (int i = 0; i < compound.length; i++) {
            // Each non-null side is merged on its own from 0 and then combined with the running
            // value through choosePriority, in left, top, right, bottom order; null sides are
            // skipped.
            if (compound[i] != null)
                finalState = SvgDrawableFactory.choosePriority(finalState,
                        SvgDrawableFactory.mergeStates(compound[i], 0));
        }
        // The combined value is used directly as the layer type, with a null Paint.
        setLayerType(finalState, null);
    }

    @Override
    public void setDisableAutoFitLayerType(boolean disable) {
        // Disabling only stops later recomputes and leaves the current layer type in place;
        // enabling recomputes at once from the drawables now shown.
        this.autoFitDisabled = disable;
        if (!disable)
            refresh();
    }

    // Target: 2 left, 3 top, 4 right, 5 bottom, 1 background, -1 none
    private int resolveLayerTarget(int svgDrawableLeft, int svgDrawableTop
            , int svgDrawableRight, int svgDrawableBottom, int svgBackground) {

        // Precedence is left, top, right, bottom, then background, and the first non-zero id wins;
        // for example right and bottom set gives 4, and nothing set gives -1.
        return svgDrawableLeft != 0 ? 2 :
                (svgDrawableTop != 0 ? 3 :
                        (svgDrawableRight != 0 ? 4 :
                                (svgDrawableBottom != 0 ? 5 :
                                        (svgBackground != 0 ? 1 : -1))));
    }
}
