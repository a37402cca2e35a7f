/*
 * Draws a rounded background, either stroked or a left-to-right gradient, whose fill, stroke and
 * text color switch among normal, pressed and disabled states, and tints compound drawables to
 * match the enabled state. Colors come from the ngRoundButton styleable, read either from
 * inflation attributes or from a style resource id, and fall back to a palette from color
 * resources when all nine colors are unset. Each attribute load ends in updateBackground, which
 * rebuilds the StateListDrawable and ColorStateList from the current fields, so any setter that
 * changes a field must call it again.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uikit.generic.DrawableCenterTextView;

/**
 * 四边有圆角的按钮
 *
 */
@Deprecated
public class NGBorderButton extends DrawableCenterTextView {
	/**
	 * Colors for the enabled, unpressed state; 0 means unset, and a zero stroke color means no
	 * stroke is drawn for this state.
	 */
	private int normalSolidColor = 0;
	/**
	 * Gradient end colors are read only when supportGradient is on, and each pairs with its
	 * state's solid color.
	 */
	private int normalSolidEndColor = 0;
	private int normalStrokeColor = 0;
	private int normalTextColor = 0;

	/**
	 * Colors for the enabled, pressed state.
	 */
	private int pressSolidColor = 0;
	private int pressSolidEndColor = 0;
	private int pressStrokeColor = 0;
	private int pressTextColor = 0;

	/**
	 * Colors for the disabled state; the stroke color also tints compound drawables while the view
	 * is disabled.
	 */
	private int disableSolidColor = 0;
	private int disableSolidEndColor = 0;
	private int disableStrokeColor = 0;
	private int disableTextColor = 0;

	/**
	 * Pixel sizes, defaulted from dimension resources and overridden by the radius and strokeWidth
	 * attributes; the int cast of getDimension drops any fraction.
	 */
	private int radius, strokeWidth;

	/**
	 * Style resource id last loaded; setStyle skips reloading when given the same id, and the
	 * field starts at 0.
	 */
	private int style = 0;

	/**
	 * When true, fills become two-color gradients and strokes are omitted in all three states.
	 */
	private boolean supportGradient = false;

	public NGBorderButton(Context context) {
		super(context);
		initAttrs(null);
	}

	/**
	 * Skips initAttrs, so the background is built only through setStyle; since style starts at 0,
	 * passing 0 loads no attributes and sets no background.
	 */
	public NGBorderButton(Context context, int style) {
		super(context);
		radius = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.margin_4dp);
		strokeWidth = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.size_1);
		setStyle(style);
	}

	public NGBorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	public NGBorderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(attrs);
	}

	/**
	 * Radius and stroke width get resource defaults first so loadAttributes can use them as
	 * fallbacks for the dimension attributes.
	 */
	private void initAttrs(AttributeSet attrs) {
		radius = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.margin_4dp);
		strokeWidth = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.size_1);
		if (attrs != null) {
			// Recording the style here means a later setStyle with the same id does nothing.
			style = attrs.getStyleAttribute();
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					AppResources.StyleableRes.ngRoundButton);
			loadAttributes(typedArray);
		} else {
			// Without attributes the default palette is used and gradients stay off.
			getDefaultAttrs();
		}

		updateBackground();
	}

	/**
	 * Reads every attribute and recycles the array, so the caller must not touch it afterwards; it
	 * does not rebuild the background itself.
	 */
	private void loadAttributes(TypedArray typedArray) {
		normalSolidColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_normalSolidColor, 0);
		normalStrokeColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_normalStrokeColor, 0);
		normalTextColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_normalTextColor, 0);

		pressSolidColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_pressSolidColor, 0);
		pressStrokeColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_pressStrokeColor, 0);
		pressTextColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_pressTextColor, 0);

		disableSolidColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_disableSolidColor, 0);
		disableStrokeColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_disableStrokeColor, 0);
		disableTextColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_disableTextColor, 0);

		// Zero is the fallback for every color lookup, so when all nine are zero the attributes
		// are treated as absent and the defaults replace them; nine colors explicitly set to
		// transparent look the same as none.
		if (normalSolidColor == 0 && normalStrokeColor == 0 && normalTextColor == 0 && pressSolidColor == 0
				&& pressStrokeColor == 0 && pressTextColor == 0 && disableSolidColor == 0 && disableStrokeColor == 0
				&& disableTextColor == 0) {
			getDefaultAttrs();
		}

		// Read before the tint call below, so the attribute decides whether compound drawables get
		// tinted on this load.
		autoFilterDrawable = typedArray.getBoolean(AppResources.StyleableRes.ngRoundButton_autoFilterDrawable, true);
		autoAdjustHeight = typedArray.getBoolean(AppResources.StyleableRes.ngRoundButton_autoAdjustHeight, false);
		supportGradient = typedArray.getBoolean(AppResources.StyleableRes.ngRoundButton_supportGradient, false);
		if (supportGradient) {
			normalSolidEndColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_normalSolidColorEnd, 0);
			pressSolidEndColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_pressSolidColorEnd, 0);
			disableSolidEndColor = typedArray.getColor(AppResources.StyleableRes.ngRoundButton_disableSolidColorEnd, 0);
		}

		// Tints compound drawables with the stroke color matching the current enabled state, using
		// the colors just loaded.
		applyDrawableTint(isEnabled());

		radius = (int) typedArray.getDimension(AppResources.StyleableRes.ngRoundButton_radius, radius);
		strokeWidth = (int) typedArray.getDimension(AppResources.StyleableRes.ngRoundButton_strokeWidth, strokeWidth);

		typedArray.recycle();
	}

	/**
	 * Overwrites only the nine start colors; gradient end colors and supportGradient keep their
	 * values.
	 */
	private void getDefaultAttrs() {
		normalSolidColor = getContext().getResources().getColor(AppResources.ColorRes.white);
		normalStrokeColor = getContext().getResources().getColor(AppResources.ColorRes.color_666666);
		normalTextColor = getContext().getResources().getColor(AppResources.ColorRes.color_666666);

		pressSolidColor = getContext().getResources().getColor(AppResources.ColorRes.color_eeeeee);
		pressStrokeColor = getContext().getResources().getColor(AppResources.ColorRes.color_8c8c8c);
		pressTextColor = getContext().getResources().getColor(AppResources.ColorRes.color_8c8c8c);

		disableSolidColor = getContext().getResources().getColor(AppResources.ColorRes.white);
		disableStrokeColor = getContext().getResources().getColor(AppResources.ColorRes.color_b2b2b2);
		disableTextColor = getContext().getResources().getColor(AppResources.ColorRes.color_b2b2b2);
	}

	/**
	 * Builds a fresh drawable set on every call, so each setter that changes a field pays for a
	 * full rebuild.
	 */
	private void updateBackground() {
		StateListDrawable stateDrawable = new StateListDrawable();

		GradientDrawable normalDrawable = new GradientDrawable();
		GradientDrawable pressDrawable = new GradientDrawable();
		GradientDrawable disableDrawable = new GradientDrawable();

		if (!supportGradient) {
			normalDrawable.setColor(normalSolidColor);
		} else {
			// Replaces the plain drawable with a left-to-right blend from the solid color to its
			// end color; an end color left at 0 blends into fully transparent.
			normalDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
					normalSolidColor, normalSolidEndColor});
		}
		// Strokes are added only for a nonzero color and only without gradients.
		if (normalStrokeColor != 0 && !supportGradient) {
			normalDrawable.setStroke(strokeWidth, normalStrokeColor);
		}
		normalDrawable.setCornerRadius(radius);

		if (!supportGradient) {
			pressDrawable.setColor(pressSolidColor);
		} else {
			pressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
					pressSolidColor, pressSolidEndColor
			});
		}
		if (pressStrokeColor != 0 && !supportGradient) {
			pressDrawable.setStroke(strokeWidth, pressStrokeColor);
		}
		pressDrawable.setCornerRadius(radius);

		if (!supportGradient) {
			disableDrawable.setColor(disableSolidColor);
		}else{
			disableDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
					disableSolidColor, disableSolidEndColor
			});
		}
		if (normalStrokeColor != 0 && !supportGradient) {
			disableDrawable.setStroke(strokeWidth, disableStrokeColor);
		}
		disableDrawable.setCornerRadius(radius);

		// StateListDrawable uses the first matching entry, so pressed-and-enabled is tested before
		// unpressed-and-enabled, and a disabled view matches only the last entry whatever its
		// pressed state.
		stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressDrawable);
		stateDrawable.addState(new int[] { -android.R.attr.state_pressed, android.R.attr.state_enabled }, normalDrawable);
		stateDrawable.addState(new int[] { -android.R.attr.state_enabled }, disableDrawable);

		setBackgroundDrawable(stateDrawable);

		// The three state specs are mutually exclusive, so listing them in a different order than
		// the background does not change which color is chosen.
		ColorStateList textColorList = new ColorStateList(new int[][]{
				{-android.R.attr.state_pressed, android.R.attr.state_enabled},
				{android.R.attr.state_pressed, android.R.attr.state_enabled},
				{-android.R.attr.state_enabled}},
				new int[]{
						normalTextColor, pressTextColor, disableTextColor
				});
		setTextColor(textColorList);
	}

	/**
	 * Loads attributes from a style resource through obtainStyledAttributes and rebuilds the
	 * background; passing the current id does nothing.
	 */
	public void setStyle(int style) {
		if (style != this.style) {
			this.style = style;
			TypedArray typedArray = getContext().obtainStyledAttributes(style,
					AppResources.StyleableRes.ngRoundButton);
			loadAttributes(typedArray);
			updateBackground();
		}
	}

	/**
	 * Rebuilds only when the value changes, so repeated calls with the same radius cost nothing.
	 */
	public void setRadius(int radius) {
		if (this.radius != radius) {
			this.radius = radius;
			updateBackground();
		}
	}

	public void setStrokeWidth(int width) {
		if (this.strokeWidth != width) {
			this.strokeWidth = width;
			updateBackground();
		}
	}

	/**
	 * These initializers run when the superclass constructor returns and before initAttrs, so
	 * values read from attributes replace them.
	 */
	private boolean autoFilterDrawable  = true;
	private boolean autoAdjustHeight = false;

	/**
	 * With autoAdjustHeight on and a left or right compound drawable present, the height spec's
	 * size becomes the size_34 dimension while its mode is kept.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Drawable[] drawables = getCompoundDrawables();

		if (autoAdjustHeight && hasSideDrawables(drawables)) {
			int specMode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.size_34), specMode);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * getCompoundDrawables orders entries left, top, right, bottom, so indexes 0 and 2 are the
	 * side drawables.
	 */
	private boolean hasSideDrawables(Drawable[] drawables) {
		return drawables.length == 4 && (drawables[0] != null || drawables[2] != null);
	}

	/**
	 * Returns true only when tinting is on and at least one compound drawable exists; true for the
	 * argument selects normalStrokeColor, false selects disableStrokeColor.
	 */
	private boolean applyDrawableTint(boolean resetToNormal) {
		if (!autoFilterDrawable) {
			return false;
		}

		if (getCompoundDrawables().length != 4) {
			return false;
		}

		if (getCompoundDrawables()[0] == null
				&& getCompoundDrawables()[1] == null
				&& getCompoundDrawables()[2] == null
				&& getCompoundDrawables()[3] == null) {
			return false;
		}

		// SRC_IN keeps each drawable's alpha shape and fills it with the filter color.
		PorterDuffColorFilter filter = new PorterDuffColorFilter(resetToNormal ? normalStrokeColor : disableStrokeColor, PorterDuff.Mode.SRC_IN);
		final int LEFT = 0;
		final int TOP = 1;
		final int RIGHT = 2;
		final int BOTTOM = 3;
		if (getCompoundDrawables()[LEFT] != null) {
			// mutate gives the drawable its own state, so the filter does not spread to other
			// users of the same drawable resource.
			getCompoundDrawables()[LEFT].mutate().setColorFilter(filter);
		}
		if (getCompoundDrawables()[TOP] != null) {
			getCompoundDrawables()[TOP].mutate().setColorFilter(filter);
		}
		if (getCompoundDrawables()[RIGHT] != null) {
			getCompoundDrawables()[RIGHT].mutate().setColorFilter(filter);
		}
		if (getCompoundDrawables()[BOTTOM] != null) {
			getCompoundDrawables()[BOTTOM].mutate().setColorFilter(filter);
		}
		return true;
	}

	/**
	 * Tints before the superclass changes the enabled state, so the new value is passed explicitly
	 * because isEnabled would still return the old one.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		applyDrawableTint(enabled);
		super.setEnabled(enabled);
	}


	/**
	 * Turning the flag off makes applyDrawableTint return false at once, so filters already on the
	 * drawables stay and no redraw is requested; turning it on tints immediately and invalidates.
	 */
	public void setAutoFilterDrawable(boolean autoFilterDrawable) {

		if (this.autoFilterDrawable == autoFilterDrawable) {
			return;
		}

		this.autoFilterDrawable = autoFilterDrawable;

		if(applyDrawableTint(isEnabled())) {
			invalidate();
		}
	}

	/**
	 * requestLayout makes onMeasure run again so the fixed height is applied or dropped.
	 */
	public void setAutoAdjustHeight(boolean autoAdjustHeight) {
		this.autoAdjustHeight = autoAdjustHeight;
		requestLayout();
	}
}
