/*
 * Text view that builds its background and four compound drawables from SVG resource ids in the
 * NGTextView XML attributes, wrapping each one in a pressed/checked/disabled state drawable when
 * the builder returns one. initAttributes does this loading once during construction, and then
 * refresh picks a layer type for the view. The overridden resource-id setters, setBackground and
 * setBackgroundDrawable also end by calling refresh. refresh gets one value per drawable from
 * SvgDrawableFactory.mergeStates, folds them together with choosePriority and passes the result to
 * setLayerType, unless autoFitDisabled is set. onMeasure separately widens the measured width when
 * the text is slanted.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.brivovia.library.uikit.R;
import cn.brivovia.library.util.NumberCompareUtils;
import cn.elravo.svg.factory.SvgDrawableFactory;

/**
 * 扩展 TextView，支持内嵌 SVG 矢量图和自动硬件加速判断
 */
public class NGTextView extends AppCompatTextView implements AutoFitLayerController {

    /**
     * When true, refresh returns at once and the view keeps whatever layer type it last had; only
     * setDisableAutoFitLayerType changes this flag.
     */
    private boolean autoFitDisabled;

    /**
     * Passes null attrs, so initAttributes returns at once: no SVG loading and no refresh call
     * happen from this constructor.
     */
    public NGTextView(final Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public NGTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    /**
     * defStyleRes is always 0 here, because no four-argument constructor is declared.
     */
    public NGTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    /**
     * Runs after the superclass constructor has applied the standard TextView attributes, so
     * getCompoundDrawables already holds any plain XML drawables, and a side with no SVG id keeps
     * its plain drawable. The TypedArray stays open through every state-drawable builder call,
     * because each builder reads its press, check and disable attributes from it.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }

        // In the layout editor, with EditModeHelper enabled, the attributes go to EditModeHelper
        // instead. No SVG loading, bounds fixing or refresh happens on that path.
        if (isInEditMode() && EditModeHelper.isEnabled()) {
            EditModeHelper.applyAttributes(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NGTextView, defStyleAttr, defStyleRes);

        // -1 marks layer as unset. It reaches the loaders as -1 unless a layerColor is given.
        int layer = ta.getInt(R.styleable.NGTextView_layer, -1);
        int layerColor = ta.getColor(R.styleable.NGTextView_layerColor, Color.TRANSPARENT);
        // -1 means no explicit target, so resolveLayerTarget derives one from which SVG ids are
        // present.
        final int layerTarget = ta.getInt(R.styleable.NGTextView_layerTarget, -1);

        if (layer == -1 && ta.hasValue(R.styleable.NGTextView_layerColor)) {
            // 指定了 layerColor 但未指定 layer 时，layer 取 0
            layer = 0;
        }

        // Both default to 0 and are shared by all four compound drawables; the background loader
        // does not receive them.
        final int svgDrawableWidth = ta.getDimensionPixelSize(R.styleable.NGTextView_svgDrawableWidth, 0),
                svgDrawableHeight = ta.getDimensionPixelSize(R.styleable.NGTextView_svgDrawableHeight, 0);
        // A resource id of 0 means the attribute is absent, and that slot is then not loaded from
        // SVG.
        final int svgDrawableLeftId = ta.getResourceId(R.styleable.NGTextView_svgDrawableLeft, 0),
                svgDrawableTopId = ta.getResourceId(R.styleable.NGTextView_svgDrawableTop, 0),
                svgDrawableRightId = ta.getResourceId(R.styleable.NGTextView_svgDrawableRight, 0),
                svgDrawableBottomId = ta.getResourceId(R.styleable.NGTextView_svgDrawableBottom, 0),
                svgBackgroundId = ta.getResourceId(R.styleable.NGTextView_svgBackground, 0);
        // Example: with layerTarget unset and only svgDrawableTopId and svgBackgroundId set, the
        // result is 3, because top is checked before background. With no SVG id at all it stays
        // -1. The same value goes to every loader call below.
        final int layerTargetActual = layerTarget == -1 ?
                resolveLayerTarget(svgDrawableLeftId, svgDrawableTopId, svgDrawableRightId, svgDrawableBottomId, svgBackgroundId) :
                layerTarget;

        // 根据 SVG 资源 id 创建背景
        if (svgBackgroundId != 0) {
            // The background uses loadDrawableIfFlag1 with layer, layerColor and the resolved
            // target, but no width or height.
            Drawable drawable = SvgDrawableFactory.loadDrawableIfFlag1(getContext(), svgBackgroundId, layer, layerColor, layerTargetActual);

            // 尝试构建带状态（按下/选中/禁用）的 Drawable，成功则替换
            Drawable drawableState = TypedArrayDrawableBuilder.createStateDrawable(
                    getContext(), ta, drawable,
                    R.styleable.NGTextView_svgBackgroundPressDrawable, R.styleable.NGTextView_svgBackgroundPressLayer, R.styleable.NGTextView_svgBackgroundPressColor,
                    R.styleable.NGTextView_svgBackgroundCheckDrawable, R.styleable.NGTextView_svgBackgroundCheckLayer, R.styleable.NGTextView_svgBackgroundCheckColor,
                    R.styleable.NGTextView_svgBackgroundDisableDrawable, R.styleable.NGTextView_svgBackgroundDisableLayer, R.styleable.NGTextView_svgBackgroundDisableColor
            );

            // A null from createStateDrawable falls back to the plain SVG drawable.
            BackgroundHelper.setBackground(this, drawableState != null ? drawableState : drawable);
        }

        // Each side is filled either from its SVG id or from the drawable already on the view, so
        // the later applyCompoundDrawables call never drops a drawable set by XML.
        Drawable drawableLeft = null,
                drawableTop = null,
                drawableRight = null,
                drawableBottom = null;

        // 根据 SVG 资源 id 创建 CompoundDrawable，并给定指定宽高
        if (svgDrawableLeftId != 0) {
            // Each side has its own factory method (loadDrawableMode2 to loadDrawableMode5 for
            // left, top, right and bottom), all given the shared width and height. The state
            // builder receives that side's nine attribute indices.
            drawableLeft = SvgDrawableFactory.loadDrawableMode2(getContext(), svgDrawableLeftId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTargetActual);

            // 尝试构建带状态（按下/选中/禁用）的 Drawable，成功则替换
            Drawable drawableLeftState = TypedArrayDrawableBuilder.createStateDrawable(
                    getContext(), ta, drawableLeft,
                    R.styleable.NGTextView_svgLeftPressDrawable, R.styleable.NGTextView_svgLeftPressLayer, R.styleable.NGTextView_svgLeftPressColor,
                    R.styleable.NGTextView_svgLeftCheckDrawable, R.styleable.NGTextView_svgLeftCheckLayer, R.styleable.NGTextView_svgLeftCheckColor,
                    R.styleable.NGTextView_svgLeftDisableDrawable, R.styleable.NGTextView_svgLeftDisableLayer, R.styleable.NGTextView_svgLeftDisableColor
            );

            if (drawableLeftState != null) {
                drawableLeft = drawableLeftState;
            }
        } else {
            // 沿用已有的 CompoundDrawable
            drawableLeft = getCompoundDrawables()[0];
        }

        // 上
        if (svgDrawableTopId != 0) {
            drawableTop = SvgDrawableFactory.loadDrawableMode3(getContext(), svgDrawableTopId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTargetActual);

            // 尝试构建带状态（按下/选中/禁用）的 Drawable，成功则替换
            Drawable drawableTopState = TypedArrayDrawableBuilder.createStateDrawable(
                    getContext(), ta, drawableTop,
                    R.styleable.NGTextView_svgTopPressDrawable, R.styleable.NGTextView_svgTopPressLayer, R.styleable.NGTextView_svgTopPressColor,
                    R.styleable.NGTextView_svgTopCheckDrawable, R.styleable.NGTextView_svgTopCheckLayer, R.styleable.NGTextView_svgTopCheckColor,
                    R.styleable.NGTextView_svgTopDisableDrawable, R.styleable.NGTextView_svgTopDisableLayer, R.styleable.NGTextView_svgTopDisableColor
            );

            if (drawableTopState != null) {
                drawableTop = drawableTopState;
            }
        } else {
            // 沿用已有的 CompoundDrawable
            drawableTop = getCompoundDrawables()[1];
        }

        // 右
        if (svgDrawableRightId != 0) {
            drawableRight = SvgDrawableFactory.loadDrawableMode4(getContext(), svgDrawableRightId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTargetActual);

            // 尝试构建带状态（按下/选中/禁用）的 Drawable，成功则替换
            Drawable drawableRightState = TypedArrayDrawableBuilder.createStateDrawable(
                    getContext(), ta, drawableRight,
                    R.styleable.NGTextView_svgRightPressDrawable, R.styleable.NGTextView_svgRightPressLayer, R.styleable.NGTextView_svgRightPressColor,
                    R.styleable.NGTextView_svgRightCheckDrawable, R.styleable.NGTextView_svgRightCheckLayer, R.styleable.NGTextView_svgRightCheckColor,
                    R.styleable.NGTextView_svgRightDisableDrawable, R.styleable.NGTextView_svgRightDisableLayer, R.styleable.NGTextView_svgRightDisableColor
            );

            if (drawableRightState != null) {
                drawableRight = drawableRightState;
            }
        } else {
            // 沿用已有的 CompoundDrawable
            drawableRight = getCompoundDrawables()[2];
        }

        // 下
        if (svgDrawableBottomId != 0) {
            drawableBottom = SvgDrawableFactory.loadDrawableMode5(getContext(), svgDrawableBottomId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTargetActual);

            // 尝试构建带状态（按下/选中/禁用）的 Drawable，成功则替换
            Drawable drawableBottomState = TypedArrayDrawableBuilder.createStateDrawable(
                    getContext(), ta, drawableBottom,
                    R.styleable.NGTextView_svgBottomPressDrawable, R.styleable.NGTextView_svgBottomPressLayer, R.styleable.NGTextView_svgBottomPressColor,
                    R.styleable.NGTextView_svgBottomCheckDrawable, R.styleable.NGTextView_svgBottomCheckLayer, R.styleable.NGTextView_svgBottomCheckColor,
                    R.styleable.NGTextView_svgBottomDisableDrawable, R.styleable.NGTextView_svgBottomDisableLayer, R.styleable.NGTextView_svgBottomDisableColor
            );

            if (drawableBottomState != null) {
                drawableBottom = drawableBottomState;
            }
        } else {
            // 沿用已有的 CompoundDrawable
            drawableBottom = getCompoundDrawables()[3];
        }

        // 应用到自身
        applyCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);

        // Runs only after the background and all four sides are in place, so the computed layer
        // type covers every drawable.
        refresh();

        // Recycled last because the state-drawable builders above still read from ta.
        ta.recycle();
    }

    // 设置 CompoundDrawable，未设置 bounds 的使用固有大小
    private void applyCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                        Drawable bottom) {
        // If all four are null, setCompoundDrawables is skipped entirely.
        if (left == null && top == null && right == null && bottom == null) {
            // 都为空时什么都不做
            return;
        }
        // setCompoundDrawables draws each drawable at its own bounds, so a drawable still at zero
        // width gets bounds from 0,0 to its intrinsic size. Only width is checked: a drawable with
        // non-zero width but zero height keeps its bounds.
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
        this.setCompoundDrawables(left, top, right, bottom);
    }


    /**
     * Any resource id is loaded through SvgDrawableFactory.loadDrawable rather than the default
     * lookup, and 0 removes the background. refresh then recomputes the layer type.
     */
    @Override
    public void setBackgroundResource(int resId) {
        Drawable mDrawable = null;
        if (resId != 0) {
            mDrawable = SvgDrawableFactory.loadDrawable(getContext(), resId);
        }
        BackgroundHelper.setBackground(this, mDrawable);
        refresh();
    }

    /**
     * Each id goes through SvgDrawableFactory.loadDrawable, and a 0 id leaves that side null, so
     * passing all zeros clears every compound drawable.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        Drawable leftDra = null, topDra = null, rightDra = null, bottomDra = null;
        if (left != 0) {
            leftDra = SvgDrawableFactory.loadDrawable(getContext(), left);
        }
        if (top != 0) {
            topDra = SvgDrawableFactory.loadDrawable(getContext(), top);
        }
        if (right != 0) {
            rightDra = SvgDrawableFactory.loadDrawable(getContext(), right);
        }
        if (bottom != 0) {
            bottomDra = SvgDrawableFactory.loadDrawable(getContext(), bottom);
        }
        // Delegates to the superclass Drawable overload, which sizes each drawable to its
        // intrinsic bounds. That overload does not call refresh here, so refresh is called
        // explicitly afterwards.
        setCompoundDrawablesWithIntrinsicBounds(leftDra, topDra, rightDra, bottomDra);
        refresh();
    }

    /**
     * Start/end form of the same loading, for API 17 and up. Start and end follow the layout
     * direction rather than fixed left and right.
     */
    @Override
    @TargetApi(17)
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        Drawable startDra = null, topDra = null, endDra = null, bottomDra = null;
        if (start != 0) {
            startDra = SvgDrawableFactory.loadDrawable(getContext(), start);
        }
        if (top != 0) {
            topDra = SvgDrawableFactory.loadDrawable(getContext(), top);
        }
        if (end != 0) {
            endDra = SvgDrawableFactory.loadDrawable(getContext(), end);
        }
        if (bottom != 0) {
            bottomDra = SvgDrawableFactory.loadDrawable(getContext(), bottom);
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(startDra, topDra, endDra, bottomDra);
        refresh();
    }

    /**
     * Starts from 0, which is View.LAYER_TYPE_NONE, so a view with no drawables gets no layer. The
     * background is merged first, and then each side in left, top, right, bottom order.
     * setLayerType receives a null Paint.
     */
    @Override
    public void refresh() {
        if (autoFitDisabled) {
            return;
        }

        int layerType = 0;

        Drawable background = this.getBackground();
        if (background != null) {
            layerType = SvgDrawableFactory.mergeStates(background, 0);
        }

        Drawable[] compoundDrawables = this.getCompoundDrawables();

        for (int i = 0; i < compoundDrawables.length; i++) {
            if (compoundDrawables[i] != null) {
                // Each non-null side is folded into the running value with choosePriority; null
                // sides are skipped and leave the value unchanged.
                layerType = SvgDrawableFactory.choosePriority(layerType, SvgDrawableFactory.mergeStates(compoundDrawables[i], 0));
            }
        }

        this.setLayerType(layerType, null);
    }

    /**
     * Disabling only stops future refresh calls and leaves the current layer type in place;
     * re-enabling recomputes it immediately.
     */
    @Override
    public void setDisableAutoFitLayerType(boolean disable) {
        autoFitDisabled = disable;
        if (!autoFitDisabled) {
            refresh();
        }
    }

    /**
     * After the normal measure, the view is widened when the typeface is italic or the paint skewX
     * is within tolerance of -0.25. The extra width gives room for the slant.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Typeface typeface = getTypeface();
        // 设置了斜体或者skewX为默认值-0.25时，需要修正measureWidth
        if ((typeface != null &&
                typeface.isItalic()) ||
                NumberCompareUtils.isEqualWithTolerance(this.getPaint().getTextSkewX(), -0.25f)) {
            int oldMeasureWidth = getMeasuredWidth();
            int measureHeight = getMeasuredHeight();
            // tan(atan(0.1)) equals 0.1, so the extra width is one tenth of the measured height.
            double tanAlpha = Math.tan(Math.atan(0.1f));
            // Example: a measured height of 48 px gives (int)(48 * 0.1) = 4 px of extra width. The
            // cast truncates, so any height under 10 px adds nothing.
            int offsetWidth = (int) (measureHeight * tanAlpha);
            setMeasuredDimension(oldMeasureWidth + offsetWidth, getMeasuredHeight());
        }
    }

    /**
     * Background changes made through this setter or setBackgroundDrawable rerun refresh, so the
     * layer type follows the new drawable.
     */
    @Override
    public void setBackground(final Drawable background) {
        super.setBackground(background);

        refresh();
    }

    @Override
    public void setBackgroundDrawable(final Drawable background) {
        super.setBackgroundDrawable(background);

        refresh();
    }

    /**
     * Returns 2, 3, 4, 5 or 1 for the first SVG id present, checked in the order left, top, right,
     * bottom, background, and -1 when none is set. Called only when the layerTarget attribute is
     * absent.
     */
    private int resolveLayerTarget(int svgDrawableLeftId, int svgDrawableTopId, int svgDrawableRightId, int svgDrawableBottomId, int svgBackgroundId) {
        if (svgDrawableLeftId != 0) {
            return 2;
        } else if (svgDrawableTopId != 0) {
            return 3;
        } else if (svgDrawableRightId != 0) {
            return 4;
        } else if (svgDrawableBottomId != 0) {
            return 5;
        } else if (svgBackgroundId != 0) {
            return 1;
        }
        return -1;
    }
}
