/*
 * Defines a Button that reads the NGTextView styleable attributes to build its background and its
 * four compound drawables from resource ids, then sets the view's layer type from the drawables it
 * ends up showing. initAttributes runs once from each constructor: it resolves the layer settings,
 * builds each side's base drawable through DrawableHelper, and can replace it with a pressed,
 * checked or disabled variant from TypedArrayDrawableBuilder. The resource setters and the
 * background setters are overridden so that every later change also recomputes the layer type.
 * That recomputation shares one flag with setDisableAutoFitLayerType, which can freeze the current
 * layer type.
 */
package cn.brivovia.library.uilib.generic.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class NGButton extends Button {

    /**
     * 禁止修改LayerType标志
     */
    private boolean disableAutoFitLayerType;

    public NGButton(Context context) {
        super(context);
        // With no AttributeSet, initAttributes returns before doing anything, so a view built in
        // code keeps the default layer type until a setter runs.
        initAttributes(null, 0, 0);
    }

    public NGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public NGButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NGButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads attributes in a fixed order: layer settings first, then resource ids, then the implied
     * layer target, then the drawables, then the layer type. The TypedArray stays open until the
     * last step because the state-drawable builders read from it.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        // In the layout editor, when SvgAttrHelper reports SVG disabled, the attributes go to its
        // helper instead and none of the steps below run, including the layer type update.
        if (isInEditMode() && SvgAttrHelper.isSvgDisabled()) {
            SvgAttrHelper.applyNGTextViewAttrs(this, attrs, defStyleAttr, defStyleRes);
            return;
        }
        // 获取自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView, defStyleAttr, defStyleRes);
        // 自定义属性值
        int layer = a.getInt(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_layer, -1);
        // A missing layerColor reads as 0, but the check below uses hasValue, so an explicit
        // colour whose value is 0 is still treated as set.
        int layerColor = a.getColor(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_layerColor, 0);
        int layerTarget = a.getInt(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_layerTarget, -1);
        // Only fills in a layer the XML left out. For example, layerColor set and layer absent
        // gives layer -1, which becomes 0 here; an explicit layer value is never overridden.
        if (layer == -1 && a.hasValue(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_layerColor)) {
            layer = 0; // 设置了 layerColor 默认上色
        }
        // Width and height default to 0 and are shared by all four sides, so one size applies to
        // every side drawable that DrawableHelper builds.
        int svgDrawableWidth = a.getDimensionPixelSize(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgDrawableWidth, 0);
        int svgDrawableHeight = a.getDimensionPixelSize(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgDrawableHeight, 0);
        // A resource id of 0 means the attribute is absent. Each non-zero id below selects the SVG
        // path for that side, and a zero id keeps whatever the superclass already set up.
        int svgDrawableLeftResId = a.getResourceId(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgDrawableLeft, 0);
        int svgDrawableTopResId = a.getResourceId(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgDrawableTop, 0);
        int svgDrawableRightResId = a.getResourceId(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgDrawableRight, 0);
        int svgDrawableBottomResId = a.getResourceId(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgDrawableBottom, 0);
        int svgBackgroundResId = a.getResourceId(cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackground, 0);

        // The implied target follows the first side that has a resource, checked in the order
        // left, top, right, bottom, then background. For example, top and background both set with
        // no layerTarget gives 3. With no resources at all it stays -1.
        if (layerTarget == -1) {
            if (svgDrawableLeftResId != 0) {
                layerTarget = 2;
            } else if (svgDrawableTopResId != 0) {
                layerTarget = 3;
            } else if (svgDrawableRightResId != 0) {
                layerTarget = 4;
            } else if (svgDrawableBottomResId != 0) {
                layerTarget = 5;
            } else if (svgBackgroundResId != 0) {
                layerTarget = 1;
            }
        }

        /*
         * 生成Drawable
         */
        // 背景
        if (svgBackgroundResId != 0) {
            // The background only changes when svgBackground is given. Otherwise the background
            // set up by the superclass constructor stays in place.
            Drawable bgDrawable = DrawableHelper.createBackgroundDrawable(getContext(), svgBackgroundResId, layer, layerColor, layerTarget);
            Drawable tmpDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, bgDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundPressDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundPressLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundPressColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundCheckDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundCheckLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundCheckColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundDisableDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundDisableLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBackgroundDisableColor);
            // A null result from the state builder keeps the plain drawable. A non-null result
            // replaces it, so the pressed, checked and disabled drawables are used only when the
            // builder returns one.
            if (tmpDrawable != null) {
                bgDrawable = tmpDrawable;
            }
            // The background is applied before the compound drawables, and both are in place
            // before updateLayerType reads them.
            ViewUtils.setBackgroundCompat(this, bgDrawable);
        }

        // Left
        Drawable lDrawable;
        if (svgDrawableLeftResId != 0) {
            lDrawable = DrawableHelper.createLeftDrawable(getContext(), svgDrawableLeftResId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable tmpDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, lDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftPressDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftPressLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftPressColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftCheckDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftCheckLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftCheckColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftDisableDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftDisableLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgLeftDisableColor);
            if (tmpDrawable != null) {
                lDrawable = tmpDrawable;
            }
        } else {
            // Without svgDrawableLeft, the drawable the superclass already holds at index 0 (left)
            // is kept, so the setCompoundDrawables call below does not clear it. Indices 1 to 3
            // are top, right and bottom.
            lDrawable = getCompoundDrawables()[0];
        }

        // Top
        Drawable tDrawable;
        if (svgDrawableTopResId != 0) {
            // Uses the same shared layer, layerColor, size and implied target as the left side.
            // Only the resource id and the state attribute indices differ.
            tDrawable = DrawableHelper.createTopDrawable(getContext(), svgDrawableTopResId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable tmpDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, tDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopPressDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopPressLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopPressColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopCheckDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopCheckLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopCheckColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopDisableDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopDisableLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgTopDisableColor);
            if (tmpDrawable != null) {
                tDrawable = tmpDrawable;
            }
        } else {
            tDrawable = getCompoundDrawables()[1];
        }

        // Right
        Drawable rDrawable;
        if (svgDrawableRightResId != 0) {
            // Uses the same steps as the left and top sides, with the right-side resource and
            // right-side state attributes.
            rDrawable = DrawableHelper.createRightDrawable(getContext(), svgDrawableRightResId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable tmpDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, rDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightPressDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightPressLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightPressColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightCheckDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightCheckLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightCheckColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightDisableDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightDisableLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgRightDisableColor);
            if (tmpDrawable != null) {
                rDrawable = tmpDrawable;
            }
        } else {
            rDrawable = getCompoundDrawables()[2];
        }

        // Bottom
        Drawable bDrawable;
        if (svgDrawableBottomResId != 0) {
            // Uses the same steps as the other sides, with the bottom-side resource and
            // bottom-side state attributes.
            bDrawable = DrawableHelper.createBottomDrawable(getContext(), svgDrawableBottomResId, layer, layerColor, svgDrawableWidth, svgDrawableHeight, layerTarget);
            Drawable tmpDrawable = TypedArrayDrawableBuilder.buildStateDrawable(getContext(), a, bDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomPressDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomPressLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomPressColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomCheckDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomCheckLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomCheckColor,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomDisableDrawable,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomDisableLayer,
                    cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs.NGTextView_svgBottomDisableColor);
            if (tmpDrawable != null) {
                bDrawable = tmpDrawable;
            }
        } else {
            bDrawable = getCompoundDrawables()[3];
        }

        // Skipping the call when all four are null leaves the superclass's compound drawable state
        // untouched.
        if (lDrawable != null || tDrawable != null|| rDrawable != null || bDrawable != null) {
            // setCompoundDrawables draws with each drawable's current bounds, so a drawable with
            // zero-width bounds would take no space. Those drawables get their intrinsic size;
            // drawables that already have bounds, such as ones sized from the shared width and
            // height, keep them.
            if (lDrawable != null && lDrawable.getBounds().width() == 0) {
                lDrawable.setBounds(0, 0, lDrawable.getIntrinsicWidth(), lDrawable.getIntrinsicHeight());
            }
            if (tDrawable != null && tDrawable.getBounds().width() == 0) {
                tDrawable.setBounds(0, 0, tDrawable.getIntrinsicWidth(), tDrawable.getIntrinsicHeight());
            }
            if (rDrawable != null && rDrawable.getBounds().width() == 0) {
                rDrawable.setBounds(0, 0, rDrawable.getIntrinsicWidth(), rDrawable.getIntrinsicHeight());
            }
            if (bDrawable != null && bDrawable.getBounds().width() == 0) {
                bDrawable.setBounds(0, 0, bDrawable.getIntrinsicWidth(), bDrawable.getIntrinsicHeight());
            }
            setCompoundDrawables(lDrawable, tDrawable, rDrawable, bDrawable);
        }

        // Must run after all drawables are applied, since it reads getBackground and
        // getCompoundDrawables. recycle comes last because the TypedArray must not be used after
        // it.
        updateLayerType();
        a.recycle();
    }

    /**
     * 设置背景资源
     *
     * @param resId 背景资源
     */
    @Override
    public void setBackgroundResource(int resId) {
        // A resource id of 0 clears the background by passing null. Any other id is built through
        // DrawableHelper instead of the framework loader.
        Drawable bgDrawable = null;
        if (resId != 0) {
            bgDrawable = DrawableHelper.createDrawable(getContext(), resId);
        }
        ViewUtils.setBackgroundCompat(this, bgDrawable);
        // The layer type is recomputed with the new background in place.
        updateLayerType();
    }

    /**
     * 设置左右上下图标资源
     *
     * @param left   左侧图标
     * @param top    上面图标
     * @param right  右侧图标
     * @param bottom 下面图标
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Each zero id leaves that side null, which removes the drawable on that side. The
        // Drawable overload then gives each non-null drawable its intrinsic size.
        Drawable lDrawable = null;
        Drawable tDrawable = null;
        Drawable rDrawable = null;
        Drawable bDrawable = null;
        if (left != 0) {
            lDrawable = DrawableHelper.createDrawable(getContext(), left);
        }
        if (top != 0) {
            tDrawable = DrawableHelper.createDrawable(getContext(), top);
        }
        if (right != 0) {
            rDrawable = DrawableHelper.createDrawable(getContext(), right);
        }
        if (bottom != 0) {
            bDrawable = DrawableHelper.createDrawable(getContext(), bottom);
        }
        setCompoundDrawablesWithIntrinsicBounds(lDrawable, tDrawable, rDrawable, bDrawable);
        updateLayerType();
    }

    /**
     * 设置左右上下图标资源
     *
     * @param start  开始[当前方向是LTR则start=left,否则start=right]
     * @param top    上面图标
     * @param end    结束[当前方向是LTR则end=right,否则end=left]
     * @param bottom 下面图标
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // Matches the absolute version, except that start and end follow the layout direction when
        // placed.
        Drawable sDrawable = null;
        Drawable tDrawable = null;
        Drawable eDrawable = null;
        Drawable bDrawable = null;
        if (start != 0) {
            sDrawable = DrawableHelper.createDrawable(getContext(), start);
        }
        if (top != 0) {
            tDrawable = DrawableHelper.createDrawable(getContext(), top);
        }
        if (end != 0) {
            eDrawable = DrawableHelper.createDrawable(getContext(), end);
        }
        if (bottom != 0) {
            bDrawable = DrawableHelper.createDrawable(getContext(), bottom);
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(sDrawable, tDrawable, eDrawable, bDrawable);
        // The layer type is recomputed after the relative drawables are set.
        updateLayerType();
    }

    @Override
    public void setBackground(Drawable background) {
        // The layer type is recomputed so that any change of background, including one made by
        // other code, updates it.
        super.setBackground(background);
        updateLayerType();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Same recomputation for the older background setter.
        super.setBackgroundDrawable(background);
        updateLayerType();
    }

    /**
     * Computes one layer type for the whole view: the background's type, if there is a background,
     * then merged with the type of each non-null compound drawable. DrawableHelper supplies both
     * the per-drawable value, with LAYER_TYPE_NONE as the default, and the merge rule.
     */
    private void updateLayerType() {
        if (disableAutoFitLayerType) {
            // 禁止修改LayerType标志
            return;
        }
        // 背景
        Drawable bgDrawable = getBackground();
        // Starts at 0, the value of LAYER_TYPE_NONE, so with no background and no compound
        // drawables the view gets LAYER_TYPE_NONE.
        int layerType = 0;
        if (bgDrawable != null) {
            layerType = DrawableHelper.getLayerType(bgDrawable, android.view.View.LAYER_TYPE_NONE);
        }
        // Drawables
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                layerType = DrawableHelper.mergeLayerType(layerType, DrawableHelper.getLayerType(drawables[i], android.view.View.LAYER_TYPE_NONE));
            }
        }

        // A null Paint is passed, so the layer gets no paint of its own.
        setLayerType(layerType, null);
    }

    /**
     * Setting the flag to true freezes the current layer type without resetting it. Setting it
     * back to false recomputes the layer type at once, since setters called while it was frozen
     * did not update it.
     */
    public void setDisableAutoFitLayerType(boolean disable) {
        disableAutoFitLayerType = disable;
        if (!disableAutoFitLayerType) {
            // 主动刷新一次
            updateLayerType();
        }
    }
}
