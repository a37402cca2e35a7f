/*
 * NGButton is a Button that reads custom styled attributes and builds its background and its four
 * compound drawables from resource ids through SvgDrawableFactory, each optionally wrapped by
 * TypedArrayDrawableBuilder with pressed, checked and disabled variants. Construction runs
 * initFromAttributes, which parses the attributes, applies the drawables and then calls refresh.
 * The resource-id and drawable setters are overridden so later changes also load through the
 * factory or end in refresh. refresh combines a value taken from the background and from every
 * non-null compound drawable and passes the result to setLayerType, unless the disableAutoFitLayer
 * flag is set.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import cn.brivovia.library.uikit.R.NGTextViewStyleable;
import cn.elravo.svg.factory.SvgDrawableFactory;

/**
 * Implements AutoFitLayerController through refresh and setDisableAutoFitLayerType; every
 * drawable-changing path in this class ends by calling refresh so the layer type follows the
 * current drawables.
 */
public class NGButton extends Button implements AutoFitLayerController {
    /**
     * When true, refresh returns at once and the current layer type is left as it is. It is
     * changed only by setDisableAutoFitLayerType and has no initializer, so it is false if super's
     * constructor calls an overridden setter that runs refresh before this class's constructor
     * body.
     */
    private boolean disableAutoFitLayer;

    public NGButton(Context context) {
        super(context);
        // With null attrs initFromAttributes returns at its first check, so this constructor
        // applies no svg attributes and does not call refresh itself.
        initFromAttributes(context, null, 0, 0);
    }

    public NGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0, 0);
    }

    public NGButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NGButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    // Picks the layer target from the first declared svg drawable: left, top, right, bottom, then background.
    private int resolveSvgTarget(int leftId, int topId, int rightId, int bottomId, int backgroundId) {

        // The checks run in a fixed order, so the first non-zero id wins: with top and right both
        // set and left unset, the result is 3; background is consulted only when all four sides
        // are 0, and -1 means no svg id at all.
        if (leftId != 0) {
            return 2;
        }
        if (topId != 0) {
            return 3;
        }
        if (rightId != 0) {
            return 4;
        }
        if (bottomId != 0) {
            return 5;
        }
        if (backgroundId != 0) {
            return 1;
        }
        return -1;
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // No attribute set means nothing to parse, so the drawables already set by super stay
        // untouched.
        if (attrs == null) {
            return;
        }
        // In the layout editor, when SvgDrawableHelper reports svg as unsupported, the whole job
        // is handed to it and none of the parsing below runs.
        if (isInEditMode() && SvgDrawableHelper.isSvgNotSupported()) {
            SvgDrawableHelper.applyTextViewSvgAttrs(this, attrs, defStyleAttr, defStyleRes);
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, NGTextViewStyleable.NGTextView, defStyleAttr, defStyleRes);

            // -1 marks an undeclared layer or layerTarget, so later steps can tell an explicit
            // value from a missing one.
            int layer = typedArray.getInt(NGTextViewStyleable.NGTextView_layer, -1);
            int layerColor = typedArray.getColor(NGTextViewStyleable.NGTextView_layerColor, Color.TRANSPARENT);
            int svgTarget = typedArray.getInt(NGTextViewStyleable.NGTextView_layerTarget, -1);

            // Declaring only a layer color still switches the layer on: layer stays -1 if neither
            // is declared, but becomes 0 if only layerColor is present.
            if (layer == -1 && typedArray.hasValue(NGTextViewStyleable.NGTextView_layerColor)) {
                layer = 0;
            }

            // Width and height default to 0 and go only to the four compound-drawable loaders; the
            // background loader does not receive them.
            int width = typedArray.getDimensionPixelSize(NGTextViewStyleable.NGTextView_svgDrawableWidth, 0);
            int height = typedArray.getDimensionPixelSize(NGTextViewStyleable.NGTextView_svgDrawableHeight, 0);

            int resIdLeft = typedArray.getResourceId(NGTextViewStyleable.NGTextView_svgDrawableLeft, 0);
            int resIdTop = typedArray.getResourceId(NGTextViewStyleable.NGTextView_svgDrawableTop, 0);
            int resIdRight = typedArray.getResourceId(NGTextViewStyleable.NGTextView_svgDrawableRight, 0);
            int resIdBottom = typedArray.getResourceId(NGTextViewStyleable.NGTextView_svgDrawableBottom, 0);
            int resIdBackground = typedArray.getResourceId(NGTextViewStyleable.NGTextView_svgBackground, 0);
            // An explicit layerTarget attribute takes precedence; otherwise the target is derived
            // from which svg ids are present.
            if (svgTarget == -1) {
                svgTarget = resolveSvgTarget(resIdLeft, resIdTop, resIdRight, resIdBottom, resIdBackground);
            }

            // The background is set only when an svg background id is declared; otherwise whatever
            // super applied remains.
            if (resIdBackground != 0) {
                Drawable backgroundDrawable = SvgDrawableFactory.loadDrawableIfFlag1(getContext(), resIdBackground, layer, layerColor, svgTarget);
                Drawable styledBackground = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), typedArray,
                        backgroundDrawable,
                        NGTextViewStyleable.NGTextView_svgBackgroundPressDrawable,
                        NGTextViewStyleable.NGTextView_svgBackgroundPressLayer,
                        NGTextViewStyleable.NGTextView_svgBackgroundPressColor,
                        NGTextViewStyleable.NGTextView_svgBackgroundCheckDrawable,
                        NGTextViewStyleable.NGTextView_svgBackgroundCheckLayer,
                        NGTextViewStyleable.NGTextView_svgBackgroundCheckColor,
                        NGTextViewStyleable.NGTextView_svgBackgroundDisableDrawable,
                        NGTextViewStyleable.NGTextView_svgBackgroundDisableLayer,
                        NGTextViewStyleable.NGTextView_svgBackgroundDisableColor);
                // A null styled result means no state variant was built, so the plain loaded
                // drawable is used.
                BackgroundHelper.applyBackground(this, styledBackground != null ? styledBackground : backgroundDrawable);
            }

            // Each side follows one pattern: load the svg, prefer the styled wrapper when one is
            // returned, and otherwise fall back to the drawable super already holds at that index
            // of getCompoundDrawables, which is ordered left, top, right, bottom.
            Drawable drawableLeft;
            if (resIdLeft != 0) {
                drawableLeft = SvgDrawableFactory.loadDrawableMode2(getContext(), resIdLeft, layer, layerColor, width, height, svgTarget);
                Drawable styledLeft = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), typedArray,
                        drawableLeft,
                        NGTextViewStyleable.NGTextView_svgLeftPressDrawable,
                        NGTextViewStyleable.NGTextView_svgLeftPressLayer,
                        NGTextViewStyleable.NGTextView_svgLeftPressColor,
                        NGTextViewStyleable.NGTextView_svgLeftCheckDrawable,
                        NGTextViewStyleable.NGTextView_svgLeftCheckLayer,
                        NGTextViewStyleable.NGTextView_svgLeftCheckColor,
                        NGTextViewStyleable.NGTextView_svgLeftDisableDrawable,
                        NGTextViewStyleable.NGTextView_svgLeftDisableLayer,
                        NGTextViewStyleable.NGTextView_svgLeftDisableColor);
                if (styledLeft != null) {
                    drawableLeft = styledLeft;
                }
            } else {
                // Keeps a drawable set through the standard drawableLeft attribute when no svg
                // left id is given.
                drawableLeft = getCompoundDrawables()[0];
            }

            Drawable drawableTop;
            if (resIdTop != 0) {
                drawableTop = SvgDrawableFactory.loadDrawableMode3(getContext(), resIdTop, layer, layerColor, width, height, svgTarget);
                Drawable styledTop = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), typedArray,
                        drawableTop,
                        NGTextViewStyleable.NGTextView_svgTopPressDrawable,
                        NGTextViewStyleable.NGTextView_svgTopPressLayer,
                        NGTextViewStyleable.NGTextView_svgTopPressColor,
                        NGTextViewStyleable.NGTextView_svgTopCheckDrawable,
                        NGTextViewStyleable.NGTextView_svgTopCheckLayer,
                        NGTextViewStyleable.NGTextView_svgTopCheckColor,
                        NGTextViewStyleable.NGTextView_svgTopDisableDrawable,
                        NGTextViewStyleable.NGTextView_svgTopDisableLayer,
                        NGTextViewStyleable.NGTextView_svgTopDisableColor);
                if (styledTop != null) {
                    drawableTop = styledTop;
                }
            } else {
                drawableTop = getCompoundDrawables()[1];
            }

            Drawable drawableRight;
            if (resIdRight != 0) {
                drawableRight = SvgDrawableFactory.loadDrawableMode4(getContext(), resIdRight, layer, layerColor, width, height, svgTarget);
                Drawable styledRight = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), typedArray,
                        drawableRight,
                        NGTextViewStyleable.NGTextView_svgRightPressDrawable,
                        NGTextViewStyleable.NGTextView_svgRightPressLayer,
                        NGTextViewStyleable.NGTextView_svgRightPressColor,
                        NGTextViewStyleable.NGTextView_svgRightCheckDrawable,
                        NGTextViewStyleable.NGTextView_svgRightCheckLayer,
                        NGTextViewStyleable.NGTextView_svgRightCheckColor,
                        NGTextViewStyleable.NGTextView_svgRightDisableDrawable,
                        NGTextViewStyleable.NGTextView_svgRightDisableLayer,
                        NGTextViewStyleable.NGTextView_svgRightDisableColor);
                if (styledRight != null) {
                    drawableRight = styledRight;
                }
            } else {
                drawableRight = getCompoundDrawables()[2];
            }

            Drawable drawableBottom;
            if (resIdBottom != 0) {
                drawableBottom = SvgDrawableFactory.loadDrawableMode5(getContext(), resIdBottom, layer, layerColor, width, height, svgTarget);
                Drawable styledBottom = TypedArrayDrawableBuilder.resolveStyledDrawable(getContext(), typedArray,
                        drawableBottom,
                        NGTextViewStyleable.NGTextView_svgBottomPressDrawable,
                        NGTextViewStyleable.NGTextView_svgBottomPressLayer,
                        NGTextViewStyleable.NGTextView_svgBottomPressColor,
                        NGTextViewStyleable.NGTextView_svgBottomCheckDrawable,
                        NGTextViewStyleable.NGTextView_svgBottomCheckLayer,
                        NGTextViewStyleable.NGTextView_svgBottomCheckColor,
                        NGTextViewStyleable.NGTextView_svgBottomDisableDrawable,
                        NGTextViewStyleable.NGTextView_svgBottomDisableLayer,
                        NGTextViewStyleable.NGTextView_svgBottomDisableColor);
                if (styledBottom != null) {
                    drawableBottom = styledBottom;
                }
            } else {
                drawableBottom = getCompoundDrawables()[3];
            }

            // All four sides are applied in one call, so a side without an svg id is passed back
            // its existing drawable rather than cleared.
            applyCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
            // refresh runs after every drawable is in place so the layer type reflects the final
            // set; the TypedArray is recycled last because the styled-drawable calls above still
            // read from it.
            refresh();
            typedArray.recycle();
        }
    }

    private void applyCompoundDrawables(Drawable drawableLeft, Drawable drawableTop, Drawable drawableRight, Drawable drawableBottom) {
        // All four null means there is nothing to set, and the existing state is left untouched.
        if (drawableLeft == null && drawableTop == null && drawableRight == null && drawableBottom == null) {
            return;
        }
        // setCompoundDrawables uses each drawable's current bounds, so a drawable whose bounds are
        // still zero wide is sized to its intrinsic width and height; drawables that already have
        // bounds, such as ones taken from super, keep them.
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
        // Unlike the intrinsic-bounds variant, this call does not resize the drawables, which is
        // why the bounds are prepared above.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Resource id 0 clears the background (null); any other id is loaded through
        // SvgDrawableFactory and applied by BackgroundHelper instead of the default resource
        // lookup.
        BackgroundHelper.applyBackground(this,
                resId != 0 ? SvgDrawableFactory.loadDrawable(getContext(), resId) : null);
        refresh();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Each non-zero id is loaded through the factory and the Drawable overload is called; an
        // id of 0 becomes null and clears that side.
        setCompoundDrawablesWithIntrinsicBounds(
                left != 0 ? SvgDrawableFactory.loadDrawable(getContext(), left) : null,
                top != 0 ? SvgDrawableFactory.loadDrawable(getContext(), top) : null,
                right != 0 ? SvgDrawableFactory.loadDrawable(getContext(), right) : null,
                bottom != 0 ? SvgDrawableFactory.loadDrawable(getContext(), bottom) : null);
        refresh();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // Same as the absolute variant, but start and end are passed to the relative Drawable
        // overload.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                start != 0 ? SvgDrawableFactory.loadDrawable(getContext(), start) : null,
                top != 0 ? SvgDrawableFactory.loadDrawable(getContext(), top) : null,
                end != 0 ? SvgDrawableFactory.loadDrawable(getContext(), end) : null,
                bottom != 0 ? SvgDrawableFactory.loadDrawable(getContext(), bottom) : null);
        refresh();
    }

    @Override
    public void setBackground(Drawable background) {
        // Overridden only so the layer type is recomputed after any background change.
        super.setBackground(background);
        refresh();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Deprecated path kept in step with setBackground so both routes end in refresh.
        super.setBackgroundDrawable(background);
        refresh();
    }

    @Override
    public void refresh() {
        if (disableAutoFitLayer) return;

        // The background's value seeds the result; with no background the start is 0, which is
        // View.LAYER_TYPE_NONE.
        Drawable backgroundDrawable = getBackground();
        int mergeLayer = backgroundDrawable != null ? SvgDrawableFactory.mergeStates(backgroundDrawable, 0) : 0;
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Each non-null compound drawable's value is folded in through choosePriority, so the
        // final result depends on the background and all four sides, not just the last one seen;
        // null slots are skipped.
        for (int i = 0; i < compoundDrawables.length; i++) {
            if (compoundDrawables[i] != null) {
                mergeLayer = SvgDrawableFactory.choosePriority(mergeLayer, SvgDrawableFactory.mergeStates(compoundDrawables[i], 0));
            }
        }
        // The combined value is used directly as the View layer type with no Paint.
        setLayerType(mergeLayer, null);
    }

    @Override
    public void setDisableAutoFitLayerType(boolean disable) {
        // Disabling only stops future recomputation and keeps the current layer type; re-enabling
        // calls refresh at once so the layer type catches up with drawable changes made while
        // disabled.
        disableAutoFitLayer = disable;
        if (!disable) {
            refresh();
        }
    }
}
