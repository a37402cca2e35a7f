/*
 * Draws a rounded or square text button whose background and text colors come from nine state
 * colors: solid, stroke and text for the normal, pressed and disabled states. These colors are
 * read from the ngRoundButton attributes of XML or a style resource. Reading fills the fields,
 * then updateDrawables builds a StateListDrawable background and a matching ColorStateList from
 * them, so any setter that changes a field must rebuild. When no color is supplied, defaults from
 * app color resources are used. Compound drawables can be tinted with the stroke color of the
 * current enabled state, and the height can be fixed when a left or right icon exists.
 */
package cn.brivovia.gamemanager.modules.community.lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.DrawableCenterTextView;

/**
 * 包含背景和文本内容(可以设置compoundDrawables)的圆形/直角button
 */
public class NGBorderButton extends DrawableCenterTextView {
    /**默认正常时的solidColor*/
    private int normalSolidColor = 0;
    /**
     * End color of the left-to-right normal gradient; it is read only when supportGradient is on
     * and defaults to 0.
     */
    private int normalSolidColorEnd = 0;
    /**默认正常时的strokeColor*/
    private int normalStrokeColor = 0;
    /**默认正常时的textColor*/
    private int normalTextColor = 0;
    /**默认按下时的solidColor*/
    private int pressSolidColor = 0;
    /**
     * End color of the pressed gradient, read under the same condition as normalSolidColorEnd.
     */
    private int pressSolidColorEnd = 0;
    /**默认按下时的strokeColor*/
    private int pressStrokeColor = 0;
    /**默认按下时的textColor*/
    private int pressTextColor = 0;
    /**默认禁用时的solidColor*/
    private int disableSolidColor = 0;
    /**
     * End color of the disabled gradient, read under the same condition as normalSolidColorEnd.
     */
    private int disableSolidColorEnd = 0;
    /**默认禁用时的strokeColor*/
    private int disableStrokeColor = 0;
    /**默认禁用时的textColor*/
    private int disableTextColor = 0;
    /**圆角半径*/
    private int radius;
    /** 描边宽度 */
    private int strokeWidth;
    /**样式id*/
    private int styleResId = 0;
    /** 是否支持渐变 */
    private boolean supportGradient = false;
    /** 自动按照strokeColor 变化compoundDrawables的颜色 */
    private boolean autoFilterDrawable = true;
    /** 有左/右图标时自动调整自身高度 */
    private boolean autoAdjustHeight = false;

    /**
     * With no attributes, the resource default colors are used with a 4dp radius and a 1dp stroke.
     */
    public NGBorderButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    /**
     * Radius and stroke width are set first because readAttributes uses them as fallbacks; since
     * styleResId starts at 0, passing 0 reads nothing and builds no background.
     */
    public NGBorderButton(Context context, int styleResId) {
        super(context);
        radius = BackgroundHelper.dpToPx(getContext(), 4f);
        strokeWidth = BackgroundHelper.dpToPx(getContext(), 1);
        setStyle(styleResId);
    }

    public NGBorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public NGBorderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Radius and stroke width must be set before readAttributes, which uses them as defaults for
     * the dimension attributes.
     */
    private void applyAttributes(AttributeSet attrs) {
        radius = BackgroundHelper.dpToPx(getContext(), 4f);
        strokeWidth = BackgroundHelper.dpToPx(getContext(), 1);
        if (attrs != null) {
            // The style= resource from XML, or 0 if there is none, is remembered so that a later
            // setStyle with the same id is skipped.
            styleResId = attrs.getStyleAttribute();
            readAttributes(getContext().obtainStyledAttributes(attrs, CommunityResources.Styleable.ngRoundButton));
        }
        else {
            getDefaultAttrs();
        }
        updateDrawables();
    }

    /**
     * The TypedArray is recycled at the end, so each call needs a freshly obtained one.
     */
    private void readAttributes(TypedArray typedArray) {
        normalSolidColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_normalSolidColor,
                Color.TRANSPARENT);
        normalStrokeColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_normalStrokeColor,
                Color.TRANSPARENT);
        normalTextColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_normalTextColor,
                Color.TRANSPARENT);
        pressSolidColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_pressSolidColor,
                Color.TRANSPARENT);
        pressStrokeColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_pressStrokeColor,
                Color.TRANSPARENT);
        pressTextColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_pressTextColor,
                Color.TRANSPARENT);
        disableSolidColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_disableSolidColor,
                Color.TRANSPARENT);
        disableStrokeColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_disableStrokeColor,
                Color.TRANSPARENT);
        disableTextColor = typedArray.getColor(
                CommunityResources.Styleable.ngRoundButton_disableTextColor,
                Color.TRANSPARENT);
        // All nine colors at 0 (transparent or unset) means none was given, so the resource
        // defaults replace them; setting just one color keeps the other eight transparent.
        if (normalSolidColor == 0 && normalStrokeColor == 0
                && normalTextColor == 0 && pressSolidColor == 0
                && pressStrokeColor == 0 && pressTextColor == 0
                && disableSolidColor == 0 && disableStrokeColor == 0
                && disableTextColor == 0) {
            getDefaultAttrs();
        }
        autoFilterDrawable = typedArray.getBoolean(
                CommunityResources.Styleable.ngRoundButton_autoFilterDrawable, true);
        autoAdjustHeight = typedArray.getBoolean(
                CommunityResources.Styleable.ngRoundButton_autoAdjustHeight, false);
        supportGradient = typedArray.getBoolean(
                CommunityResources.Styleable.ngRoundButton_supportGradient, false);
        // Without gradient support the end colors keep their previous values.
        if (supportGradient) {
            normalSolidColorEnd = typedArray.getColor(
                    CommunityResources.Styleable.ngRoundButton_normalSolidColorEnd, 0);
            pressSolidColorEnd = typedArray.getColor(
                    CommunityResources.Styleable.ngRoundButton_pressSolidColorEnd, 0);
            disableSolidColorEnd = typedArray.getColor(
                    CommunityResources.Styleable.ngRoundButton_disableSolidColorEnd, 0);
        }
        // Any compound drawables already set are tinted with the stroke color just read for the
        // current enabled state.
        applyTintFilter(isEnabled());

        // getDimension returns pixels as a float, and the cast truncates, so 4.7px becomes 4.
        radius = (int) typedArray.getDimension(
                CommunityResources.Styleable.ngRoundButton_radius, radius);
        strokeWidth = (int) typedArray.getDimension(
                CommunityResources.Styleable.ngRoundButton_strokeWidth, strokeWidth);
        typedArray.recycle();
    }

    /**
     * All nine state colors are overwritten, but the gradient end colors are not.
     */
    private void getDefaultAttrs() {
        normalSolidColor = getContext().getResources().getColor(CommunityResources.Color2.white);
        normalStrokeColor = getContext().getResources().getColor(CommunityResources.Color2.color_666666);
        normalTextColor = getContext().getResources().getColor(CommunityResources.Color2.color_666666);
        pressSolidColor = getContext().getResources().getColor(CommunityResources.Color2.color_eeeeee);
        pressStrokeColor = getContext().getResources().getColor(CommunityResources.Color2.color_8c8c8c);
        pressTextColor = getContext().getResources().getColor(CommunityResources.Color2.color_8c8c8c);
        disableSolidColor = getContext().getResources().getColor(CommunityResources.Color2.white);
        disableStrokeColor = getContext().getResources().getColor(CommunityResources.Color2.color_b2b2b2);
        disableTextColor = getContext().getResources().getColor(CommunityResources.Color2.color_b2b2b2);
    }

    /**
     * Fresh drawables are built on each call, so a changed field shows only after this runs.
     */
    private void updateDrawables() {
        StateListDrawable backgroundDrawable = new StateListDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable pressedDrawable = new GradientDrawable();
        GradientDrawable disableDrawable = new GradientDrawable();

        // In gradient mode the GradientDrawable is replaced by one holding the start and end
        // colors and no stroke is drawn; a stroke color of 0 also means no stroke.
        if (!supportGradient) {
            normalDrawable.setColor(normalSolidColor);
        } else {
            normalDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{normalSolidColor, normalSolidColorEnd});
        }
        if (normalStrokeColor != 0 && !supportGradient) {
            normalDrawable.setStroke(strokeWidth, normalStrokeColor);
        }
        normalDrawable.setCornerRadius(radius);

        if (!supportGradient) {
            pressedDrawable.setColor(pressSolidColor);
        } else {
            pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{pressSolidColor, pressSolidColorEnd});
        }
        if (pressStrokeColor != 0 && !supportGradient) {
            pressedDrawable.setStroke(strokeWidth, pressStrokeColor);
        }
        pressedDrawable.setCornerRadius(radius);

        if (!supportGradient) {
            disableDrawable.setColor(disableSolidColor);
        } else {
            disableDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{disableSolidColor, disableSolidColorEnd});
        }
        // The disabled stroke, drawn in disableStrokeColor, is added when normalStrokeColor is
        // nonzero.
        if (normalStrokeColor != 0 && !supportGradient) {
            disableDrawable.setStroke(strokeWidth,
                    disableStrokeColor);
        }
        disableDrawable.setCornerRadius(radius);

        // A StateListDrawable uses the first matching entry: pressed and enabled, then unpressed
        // and enabled, and any disabled state falls to the last.
        backgroundDrawable.addState(new int[] { android.R.attr.state_pressed,
                android.R.attr.state_enabled }, pressedDrawable);
        backgroundDrawable.addState(new int[] { -android.R.attr.state_pressed,
                android.R.attr.state_enabled }, normalDrawable);
        backgroundDrawable.addState(new int[] { -android.R.attr.state_enabled },
                disableDrawable);

        BackgroundHelper.setBackground(this, backgroundDrawable);

        // The three states match the background's, and each colors[i] pairs with states[i].
        int[][] states = new int[3][];
        states[0] = new int[] { -android.R.attr.state_pressed,
                android.R.attr.state_enabled };
        states[1] = new int[] { android.R.attr.state_pressed,
                android.R.attr.state_enabled };
        states[2] = new int[] { -android.R.attr.state_enabled };
        int[] colors = new int[] { normalTextColor, pressTextColor, disableTextColor };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        setTextColor(colorStateList);
    }

    /**
     * 更改Button样式
     */
    public void setStyle(int id) {
        // The style's attributes are read over the current fields, and radius and stroke width
        // keep their current values when the style omits them.
        if (id != styleResId) {
            this.styleResId = id;
            readAttributes(getContext().obtainStyledAttributes(styleResId, CommunityResources.Styleable.ngRoundButton));
            updateDrawables();
        }
    }

    /**
     * The value is in pixels, and the drawables are rebuilt only when it changes.
     */
    public void setRadius(int radius) {
        if (this.radius != radius) {
            this.radius = radius;
            updateDrawables();
        }
    }

    /**
     * The value is in pixels, and the drawables are rebuilt only when it changes.
     */
    public void setStrokeWidth(int width) {
        if (this.strokeWidth != width) {
            this.strokeWidth = width;
            updateDrawables();
        }
    }

    /**
     * 有左/右图标时将自身高度固定为34dp
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (autoAdjustHeight && hasCompoundDrawables(compoundDrawables)) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Only the mode of the incoming height spec is kept, and its size becomes 34dp
            // converted to pixels.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(BackgroundHelper.dpToPx(getContext(), 34), heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 是否有CompoundDrawables, left和right 只要有一个即可
     */
    private boolean hasCompoundDrawables(Drawable[] compoundDrawables) {
        // getCompoundDrawables returns left, top, right, bottom, so index 0 or 2 must be set; a
        // top or bottom icon alone doesn't count.
        return compoundDrawables.length == 4 && (compoundDrawables[0] != null || compoundDrawables[2] != null);
    }

    /**
     * 不会上滤镜返回false, 否则返回true
     */
    private boolean applyTintFilter(boolean isEnable) {
        // Returns false without touching anything when tinting is off or no compound drawable
        // exists, so callers can skip invalidate.
        if (!autoFilterDrawable) return false;
        Drawable[] compoundDrawables = NGBorderButton.this.getCompoundDrawables();
        if (compoundDrawables.length != 4 || (compoundDrawables[0] == null && compoundDrawables[1] == null
                && compoundDrawables[2] == null && compoundDrawables[3] == null)) {
            return false;
        }
        // SRC_IN keeps each icon's shape and alpha and paints it in the chosen stroke color.
        int colorFilter = isEnable ? normalStrokeColor : disableStrokeColor;
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
        if (compoundDrawables[0] != null) {
            // mutate() makes the filter change this button's drawable instead of state shared with
            // other drawables from the same resource.
            compoundDrawables[0].mutate().setColorFilter(porterDuffColorFilter);
        }
        if (compoundDrawables[1] != null) {
            compoundDrawables[1].mutate().setColorFilter(porterDuffColorFilter);
        }
        if (compoundDrawables[2] != null) {
            compoundDrawables[2].mutate().setColorFilter(porterDuffColorFilter);
        }
        if (compoundDrawables[3] != null) {
            compoundDrawables[3].mutate().setColorFilter(porterDuffColorFilter);
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The tint uses the new value passed in, because isEnabled() still holds the old state
        // until super.setEnabled runs.
        applyTintFilter(enabled);
        super.setEnabled(enabled);
    }

    public void setAutoFilterDrawable(boolean autoFilterDrawable) {
        if (this.autoFilterDrawable == autoFilterDrawable) return;
        this.autoFilterDrawable = autoFilterDrawable;
        // Turning tinting off leaves existing filters in place, because applyTintFilter then
        // returns at once; turning it on tints the icons and redraws.
        if (applyTintFilter(isEnabled())) invalidate();
    }

    public void setAutoAdjustHeight(boolean autoAdjustHeight) {
        // requestLayout runs on every call, so onMeasure applies the new rule on the next pass.
        this.autoAdjustHeight = autoAdjustHeight;
        requestLayout();
    }
}
