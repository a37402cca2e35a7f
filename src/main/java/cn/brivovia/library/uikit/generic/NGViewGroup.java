/*
 * ViewGroup whose background can come from an SVG resource named in the NGView XML attributes,
 * with optional pressed/checked/disabled variants. It chooses its own layer type from that
 * background. initAttributes loads the background once during construction. setBackgroundResource
 * and the two background setters each end with refresh, which passes
 * SvgDrawableFactory.mergeStates of the current background to setLayerType.
 * setDisableAutoFitLayerType sets autoFitDisabled, which stops those updates.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.brivovia.library.uikit.R;
import cn.elravo.svg.factory.SvgDrawableFactory;

/**
 * 扩展 ViewGroup，支持 SVG 和自动关/开硬件加速功能
 */
public class NGViewGroup extends ViewGroup implements AutoFitLayerController {

    /**
     * When true, refresh returns without touching the layer type.
     */
    private boolean autoFitDisabled;

    public NGViewGroup(final Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public NGViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public NGViewGroup(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    /**
     * This four-argument form exists only from API 21.
     */
    @TargetApi(21)
    public NGViewGroup(final Context context, final AttributeSet attrs, final int defStyleAttr,
                       final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Unlike the text view, this reads the NGView styleable and loads the background through
     * loadTintedDrawable with only layer and layerColor, with no layer target or size. With null
     * attrs it returns before refresh runs.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }

        if (isInEditMode() && EditModeHelper.isEnabled()) {
            EditModeHelper.applyAttributes(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NGView, defStyleAttr, defStyleRes);

        int layer = ta.getInt(R.styleable.NGView_layer, -1);
        int layerColor = ta.getColor(R.styleable.NGView_layerColor, Color.TRANSPARENT);

        if (layer == -1 && ta.hasValue(R.styleable.NGView_layerColor)) {
            // 指定了 layerColor 但未指定 layer 时，layer 取 0
            layer = 0;
        }

        // 0 means no svgBackground attribute, in which case any plain XML background applied by
        // the superclass stays in place.
        final int svgBackgroundId = ta.getResourceId(R.styleable.NGView_svgBackground, 0);

        if (svgBackgroundId != 0) {
            Drawable drawable = SvgDrawableFactory.loadTintedDrawable(getContext(), svgBackgroundId, layer, layerColor);

            // 尝试构建带状态（按下/选中/禁用）的 Drawable，成功则替换
            Drawable drawableState = TypedArrayDrawableBuilder.createStateDrawable(
                    getContext(), ta, drawable,
                    R.styleable.NGView_svgBackgroundPressDrawable, R.styleable.NGView_svgBackgroundPressLayer, R.styleable.NGView_svgBackgroundPressColor,
                    R.styleable.NGView_svgBackgroundCheckDrawable, R.styleable.NGView_svgBackgroundCheckLayer, R.styleable.NGView_svgBackgroundCheckColor,
                    R.styleable.NGView_svgBackgroundDisableDrawable, R.styleable.NGView_svgBackgroundDisableLayer, R.styleable.NGView_svgBackgroundDisableColor
            );

            BackgroundHelper.setBackground(this, drawableState != null ? drawableState : drawable);
        }

        // Runs whether or not an SVG background was set, so a plain XML background also gets a
        // layer type.
        refresh();

        // Recycled only after the state builder has read the press, check and disable attributes.
        ta.recycle();
    }

    /**
     * 0 clears the background; any other id is loaded through SvgDrawableFactory.loadDrawable, and
     * refresh then follows.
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

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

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

    @Override
    public void refresh() {
        if (autoFitDisabled) {
            return;
        }

        // Unlike the text view, the background is passed to mergeStates without a null check, and
        // there are no compound drawables to fold in.
        this.setLayerType(SvgDrawableFactory.mergeStates(this.getBackground(), 0), null);
    }

    /**
     * Disabling keeps the current layer type; enabling recomputes it at once.
     */
    @Override
    public void setDisableAutoFitLayerType(boolean disable) {
        autoFitDisabled = disable;
        if (!autoFitDisabled) {
            refresh();
        }
    }
}
