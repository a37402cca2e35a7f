/*
 * Builds an EditText whose background and four compound drawables come from custom styled
 * attributes. It reads a shared layer type, layer color and layer target, and creates each
 * drawable through DrawableHelper. Each drawable may be wrapped in a pressed/checked/disabled
 * state drawable from TypedArrayDrawableBuilder. In edit mode with SVG disabled, attribute
 * handling is handed to SvgAttrHelper instead. Every background or compound-drawable setter then
 * calls updateLayerType, so the view's layer type follows the current drawables unless auto-fit
 * has been turned off.
 */
package cn.brivovia.library.uilib.generic.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs;

public class NGEditText extends EditText {
    public NGEditText(Context context) {
        super(context);
        // With null attrs, initAttributes does nothing, so a view created in code gets no svg
        // drawables and no layer-type update here.
        initAttributes(null, 0, 0);
    }

    public NGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public NGEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NGEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing without attrs. Otherwise it either delegates to SvgAttrHelper or reads the
     * styled attributes once, builds the background and then each side's drawable, installs them,
     * updates the layer type and recycles the array.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            if (isInEditMode() && SvgAttrHelper.isSvgDisabled()) {
                SvgAttrHelper.applyNGTextViewAttrs(this, attrs, defStyleAttr, defStyleRes);
            } else {
                TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.NGTextView, defStyleAttr, defStyleRes);

                // -1 is the "not set" marker for both layer and layerTarget, and later steps test
                // for it.
                int layerType = a.getInt(StyleableAttrs.NGTextView_layer, -1);
                int layerColor = a.getColor(StyleableAttrs.NGTextView_layerColor, Color.TRANSPARENT);
                int layerTarget = a.getInt(StyleableAttrs.NGTextView_layerTarget, -1);
                // A layer color given without a layer still takes effect: getInt returns -1,
                // hasValue is true, so layerType becomes 0 instead of staying -1.
                if (layerType == -1 && a.hasValue(StyleableAttrs.NGTextView_layerColor)) {
                    layerType = 0;
                }

                // One width and height pair is shared by all four sides; each defaults to 0 when
                // absent.
                int svgDrawableWidth = a.getDimensionPixelSize(StyleableAttrs.NGTextView_svgDrawableWidth, 0);
                int svgDrawableHeight = a.getDimensionPixelSize(StyleableAttrs.NGTextView_svgDrawableHeight, 0);

                int svgDrawableLeft = a.getResourceId(StyleableAttrs.NGTextView_svgDrawableLeft, 0);
                int svgDrawableTop = a.getResourceId(StyleableAttrs.NGTextView_svgDrawableTop, 0);
                int svgDrawableRight = a.getResourceId(StyleableAttrs.NGTextView_svgDrawableRight, 0);
                int svgDrawableBottom = a.getResourceId(StyleableAttrs.NGTextView_svgDrawableBottom, 0);
                int svgBackground = a.getResourceId(StyleableAttrs.NGTextView_svgBackground, 0);
                // Without an explicit layer target, pick the first svg drawable that is set
                if (layerTarget == -1) {
                    // The order of checks sets priority: if both svgDrawableLeft and svgBackground
                    // are set, the target is 2 from the left side and the background is never
                    // picked. If nothing is set, layerTarget stays -1.
                    if (svgDrawableLeft != 0) {
                        layerTarget = 2;
                    } else if (svgDrawableTop != 0) {
                        layerTarget = 3;
                    } else if (svgDrawableRight != 0) {
                        layerTarget = 4;
                    } else if (svgDrawableBottom != 0) {
                        layerTarget = 5;
                    } else if (svgBackground != 0) {
                        layerTarget = 1;
                    }
                }

                // The background is built before the sides and receives the same layer target, so
                // the chosen target may point at it or at a side.
                if (svgBackground != 0) {
                    Drawable bgDrawable = DrawableHelper.createDrawable(getContext(),
                            svgBackground, layerType, layerColor, layerTarget);

                    // The press, check and disable attributes yield a state drawable that wraps
                    // bgDrawable. A null result means no state drawable was built, and the plain
                    // drawable is used instead.
                    Drawable stateDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, bgDrawable,
                            StyleableAttrs.NGTextView_svgBackgroundPressDrawable, StyleableAttrs.NGTextView_svgBackgroundPressLayer, StyleableAttrs.NGTextView_svgBackgroundPressColor,
                            StyleableAttrs.NGTextView_svgBackgroundCheckDrawable, StyleableAttrs.NGTextView_svgBackgroundCheckLayer, StyleableAttrs.NGTextView_svgBackgroundCheckColor,
                            StyleableAttrs.NGTextView_svgBackgroundDisableDrawable, StyleableAttrs.NGTextView_svgBackgroundDisableLayer, StyleableAttrs.NGTextView_svgBackgroundDisableColor);

                    ViewUtils.setBackgroundCompat(this, stateDrawable != null ? stateDrawable : bgDrawable);
                }

                Drawable left = null;
                if (svgDrawableLeft != 0) {
                    Drawable leftDrawable = DrawableHelper.createLeftDrawable(getContext(), svgDrawableLeft, layerType, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);

                    Drawable stateDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, leftDrawable,
                            StyleableAttrs.NGTextView_svgLeftPressDrawable, StyleableAttrs.NGTextView_svgLeftPressLayer, StyleableAttrs.NGTextView_svgLeftPressColor,
                            StyleableAttrs.NGTextView_svgLeftCheckDrawable, StyleableAttrs.NGTextView_svgLeftCheckLayer, StyleableAttrs.NGTextView_svgLeftCheckColor,
                            StyleableAttrs.NGTextView_svgLeftDisableDrawable, StyleableAttrs.NGTextView_svgLeftDisableLayer, StyleableAttrs.NGTextView_svgLeftDisableColor);

                    left = stateDrawable != null ? stateDrawable : leftDrawable;
                } else {
                    // With no svg drawable for this side, the drawable TextView already holds is
                    // kept (index 0 left, 1 top, 2 right, 3 bottom), so the setCompoundDrawables
                    // call below does not clear it.
                    left = getCompoundDrawables()[0];
                }

                Drawable top = null;
                if (svgDrawableTop != 0) {
                    Drawable topDrawable = DrawableHelper.createTopDrawable(getContext(), svgDrawableTop, layerType, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);

                    Drawable stateDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, topDrawable,
                            StyleableAttrs.NGTextView_svgTopPressDrawable, StyleableAttrs.NGTextView_svgTopPressLayer, StyleableAttrs.NGTextView_svgTopPressColor,
                            StyleableAttrs.NGTextView_svgTopCheckDrawable, StyleableAttrs.NGTextView_svgTopCheckLayer, StyleableAttrs.NGTextView_svgTopCheckColor,
                            StyleableAttrs.NGTextView_svgTopDisableDrawable, StyleableAttrs.NGTextView_svgTopDisableLayer, StyleableAttrs.NGTextView_svgTopDisableColor);

                    top = stateDrawable != null ? stateDrawable : topDrawable;
                } else {
                    top = getCompoundDrawables()[1];
                }

                Drawable right = null;
                if (svgDrawableRight != 0) {
                    Drawable rightDrawable = DrawableHelper.createRightDrawable(getContext(), svgDrawableRight, layerType, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);

                    Drawable stateDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, rightDrawable,
                            StyleableAttrs.NGTextView_svgRightPressDrawable, StyleableAttrs.NGTextView_svgRightPressLayer, StyleableAttrs.NGTextView_svgRightPressColor,
                            StyleableAttrs.NGTextView_svgRightCheckDrawable, StyleableAttrs.NGTextView_svgRightCheckLayer, StyleableAttrs.NGTextView_svgRightCheckColor,
                            StyleableAttrs.NGTextView_svgRightDisableDrawable, StyleableAttrs.NGTextView_svgRightDisableLayer, StyleableAttrs.NGTextView_svgRightDisableColor);

                    right = stateDrawable != null ? stateDrawable : rightDrawable;
                } else {
                    right = getCompoundDrawables()[2];
                }

                Drawable bottom = null;
                if (svgDrawableBottom != 0) {
                    Drawable bottomDrawable = DrawableHelper.createBottomDrawable(getContext(), svgDrawableBottom, layerType, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);

                    Drawable stateDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, bottomDrawable,
                            StyleableAttrs.NGTextView_svgBottomPressDrawable, StyleableAttrs.NGTextView_svgBottomPressLayer, StyleableAttrs.NGTextView_svgBottomPressColor,
                            StyleableAttrs.NGTextView_svgBottomCheckDrawable, StyleableAttrs.NGTextView_svgBottomCheckLayer, StyleableAttrs.NGTextView_svgBottomCheckColor,
                            StyleableAttrs.NGTextView_svgBottomDisableDrawable, StyleableAttrs.NGTextView_svgBottomDisableLayer, StyleableAttrs.NGTextView_svgBottomDisableColor);

                    bottom = stateDrawable != null ? stateDrawable : bottomDrawable;
                } else {
                    bottom = getCompoundDrawables()[3];
                }

                // When all four are null, compound drawables are left untouched.
                if (left != null || right != null || top != null || bottom != null) {
                    // setCompoundDrawables draws with the bounds as they are. A drawable whose
                    // bounds have zero width is sized to its intrinsic size, while one that
                    // already has a nonzero width keeps its bounds.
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
                // This runs after the background and the sides are installed so the layer type
                // reflects them. Recycling comes last because buildStateDrawable reads from the
                // array.
                updateLayerType();
                a.recycle();
            }
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // An id of 0 clears the background. Any other id is built through DrawableHelper instead
        // of the platform resource loader, then the layer type is recomputed.
        Drawable d = resId != 0 ? DrawableHelper.createDrawable(getContext(), resId) : null;
        ViewUtils.setBackgroundCompat(this, d);
        updateLayerType();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        Drawable l, t, r, b;
        // An id of 0 means no drawable on that side.
        l = left != 0 ? DrawableHelper.createDrawable(getContext(), left) : null;
        t = top != 0 ? DrawableHelper.createDrawable(getContext(), top) : null;
        r = right != 0 ? DrawableHelper.createDrawable(getContext(), right) : null;
        b = bottom != 0 ? DrawableHelper.createDrawable(getContext(), bottom) : null;
        // This resolves to the Drawable overload, which this class does not override, so there is
        // no recursion. That overload sizes each drawable to its intrinsic bounds before the layer
        // type is recomputed.
        setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
        updateLayerType();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        Drawable s, t, r, b;
        // Same as the absolute version: 0 means none on that side, and the Drawable overload
        // called below is not overridden here.
        s = start != 0 ? DrawableHelper.createDrawable(getContext(), start) : null;
        t = top != 0 ? DrawableHelper.createDrawable(getContext(), top) : null;
        r = end != 0 ? DrawableHelper.createDrawable(getContext(), end) : null;
        b = bottom != 0 ? DrawableHelper.createDrawable(getContext(), bottom) : null;
        setCompoundDrawablesRelativeWithIntrinsicBounds(s, t, r, b);
        updateLayerType();
    }

    @Override
    public void setBackground(Drawable background) {
        // The layer type is updated after super so that getBackground already returns the new
        // drawable.
        super.setBackground(background);
        updateLayerType();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        updateLayerType();
    }

    /**
     * Starts at LAYER_TYPE_NONE, takes the background's layer type if there is one, then folds in
     * each non-null compound drawable with mergeLayerType. With no background and no compound
     * drawables, NONE is set.
     */
    private void updateLayerType() {
        // When auto-fit is off, the current layer type is left as is, including one set directly
        // by the caller.
        if (disableAutoFitLayerType) {
            return;
        }
        int layerType = View.LAYER_TYPE_NONE;
        if (getBackground() != null) {
            layerType = DrawableHelper.getDrawableLayerType(getBackground(), 0);
        }
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                layerType = DrawableHelper.mergeLayerType(layerType, DrawableHelper.getDrawableLayerType(drawables[i], 0));
            }
        }
        setLayerType(layerType, null);
    }

    /**
     * Defaults to false, so auto-fit is active from construction on.
     */
    private boolean disableAutoFitLayerType;

    /**
     * Turning auto-fit back on recomputes the layer type at once. Turning it off keeps whatever
     * layer type is current.
     */
    public void setDisableAutoFitLayerType(boolean disableAutoFitLayerType) {
        this.disableAutoFitLayerType = disableAutoFitLayerType;
        if (!disableAutoFitLayerType) {
            updateLayerType();
        }
    }
}
