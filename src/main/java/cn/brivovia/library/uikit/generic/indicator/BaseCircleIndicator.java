/*
 * Draws a row or column of small indicator views, one per item, and animates the change when the
 * selected item moves. The XML attributes are read into an IndicatorConfig, from which applyConfig
 * sets the dot size, margin, drawables, orientation, gravity and four animators. There is a
 * selected and an unselected animator that run over time, plus a zero-duration copy of each that
 * sets dots instantly when they are first added. Subclasses call addIndicators to build the dots
 * and selectPosition to move the highlight, and they keep selectedIndex themselves, since
 * selectPosition only reads it.
 */
package cn.brivovia.library.uikit.generic.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import cn.brivovia.library.uikit.R;
import cn.brivovia.library.util.DensityUtils;

public class BaseCircleIndicator extends LinearLayout {

    /**
     * Fallback dot width, height and margin in dp, used when an attribute is missing or negative.
     */
    private static final int DEFAULT_SIZE = 5;

    protected int selectedDrawable;

    protected int unselectedDrawable;

    protected Animator selectedAnimator;

    protected Animator unselectedAnimator;

    protected Animator initialSelectedAnimator;

    protected Animator unselectedInstantAnimator;

    /**
     * Property names, taken from a '|'-separated attribute, whose animated values are copied into
     * the layout width or height.
     */
    protected String[] animatorNames;

    protected int width = -1;

    protected int height = -1;

    protected int margin = -1;

    /**
     * -1 means no dot is selected yet; selectPosition reads this but leaves updating it to the
     * caller.
     */
    protected int selectedIndex = -1;

    public BaseCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 初始化，读取配置
     * @param context 上下文
     * @param attrs 属性
     */
    private void init(Context context, AttributeSet attrs) {
        IndicatorConfig config = readConfig(context, attrs);  // 读取配置
        applyConfig(config);  // 根据配置进行初始化
    }

    /**
     * 读取xml中对应的配置信息
     *
     * @param context context
     * @param attrs attrs
     * @return IndicatorConfig
     */
    private IndicatorConfig readConfig(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();
        // Without attributes the config keeps IndicatorConfig's own defaults.
        if (attrs == null) {
            return config;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.NGTextViewStyleable.BaseCircleIndicator);
        // -1 stands for unset, and applyConfig replaces any negative size with the default.
        config.width = typedArray.getDimensionPixelSize(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_width, -1);
        config.height = typedArray.getDimensionPixelSize(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_height, -1);
        config.margin = typedArray.getDimensionPixelSize(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_margin, -1);

        config.animatorRes = typedArray.getResourceId(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_animator, R.Anim.scale_with_alpha);
        // 0 means no reverse animator, and createUnselectedAnimator then plays the forward
        // animator backwards.
        config.animatorReverseRes = typedArray.getResourceId(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_animator_reverse, 0);

        config.drawableRes = typedArray.getResourceId(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_drawable, R.Drawable.white_radius);
        // The unselected drawable falls back to the selected one, so both states look the same
        // unless this attribute is given.
        config.unselectedDrawableRes = typedArray.getResourceId(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_drawable_unselected, config.drawableRes);

        config.orientation = typedArray.getInt(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_orientation, -1);
        config.gravity =
            typedArray.getInt(R.NGTextViewStyleable.BaseCircleIndicator_ci_gravity, -1);

        config.animatorName = typedArray.getString(
            R.NGTextViewStyleable.BaseCircleIndicator_ci_animator_name);
        typedArray.recycle();
        return config;
    }

    /**
     * 根据配置，进行初始化
     *
     * @param config IndicatorConfig
     */
    public void applyConfig(IndicatorConfig config) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 5dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating;
        // at a density of 3.0 that is 15.5, which gives 15 pixels.
        int defaultSize =
            (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, metrics) + 0.5f);
        width = config.width < 0 ? defaultSize : config.width;
        height = config.height < 0 ? defaultSize : config.height;
        margin = config.margin < 0 ? defaultSize : config.margin;
        // Must be set before the animators are created, because attachUpdateListener walks these
        // names. For example, "width|height" yields two names and a missing attribute yields none.
        animatorNames = config.animatorName == null ? new String[0] : config.animatorName.split("\\|");

        selectedAnimator = createSelectedAnimator(config);
        // Separate instances are needed because each animator is retargeted and started on its
        // own; the zero-duration copies jump straight to their end values.
        initialSelectedAnimator = createSelectedAnimator(config);
        initialSelectedAnimator.setDuration(0);
        unselectedAnimator = createUnselectedAnimator(config);
        unselectedInstantAnimator = createUnselectedAnimator(config);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawable = config.drawableRes == 0 ? R.Drawable.white_radius : config.drawableRes;
        unselectedDrawable = config.unselectedDrawableRes == 0 ? config.drawableRes : config.unselectedDrawableRes;

        // Only an orientation value of 1 gives a vertical layout; any other value, including the
        // unset -1, gives a horizontal one.
        int orientation = config.orientation == 1 ? VERTICAL : HORIZONTAL;
        setOrientation(orientation);
        setGravity(config.gravity >= 0 ? config.gravity : Gravity.CENTER);
    }

    @SuppressLint("ResourceType")
    protected Animator createSelectedAnimator(IndicatorConfig config) {
        return attachUpdateListener(AnimatorInflater.loadAnimator(getContext(), config.animatorRes));
    }

    @SuppressLint("ResourceType")
    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        Animator animator;
        if (config.animatorReverseRes == 0) {
            animator = AnimatorInflater.loadAnimator(getContext(), config.animatorRes);
            // ReverseInterpolator maps progress t to 1 - t, so the forward animation runs from its
            // end to its start; at t = 0.25 the animator shows its value for 0.75.
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(getContext(), config.animatorReverseRes);
        }
        return attachUpdateListener(animator);
    }

    private Animator attachUpdateListener(Animator animator) {
        // Only ObjectAnimator children of an AnimatorSet whose property name matches get a
        // listener; a single animator that is not a set is returned unchanged.
        for (final String animatorName : animatorNames) {
            if (animator instanceof AnimatorSet) {
                AnimatorSet animatorSet = (AnimatorSet) animator;
                if (animatorSet.getChildAnimations() == null) {
                    continue;
                }
                for (final Animator childAnimator : animatorSet.getChildAnimations()) {
                    if (childAnimator instanceof ObjectAnimator) {
                        ObjectAnimator objectAnimator = (ObjectAnimator) childAnimator;
                        if (animatorName.equals(objectAnimator.getPropertyName())) {
                            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (!(((ObjectAnimator) childAnimator).getTarget() instanceof View)) {
                                        return;
                                    }
                                    // On each frame the animated float is converted from dp to
                                    // pixels and written into the target's layout params, then a
                                    // layout is requested so the new size takes effect. Example:
                                    // an animated width of 8.0 at density 2.0 becomes about 16
                                    // pixels.
                                    View target = (View) ((ObjectAnimator) childAnimator).getTarget();
                                    if ("width".equals(animatorName)) {
                                        target.getLayoutParams().width = DensityUtils.dipToPx(target.getContext(),
                                            ((Float) animation.getAnimatedValue()).floatValue());
                                    } else if ("height".equals(animatorName)) {
                                        target.getLayoutParams().height = DensityUtils.dipToPx(target.getContext(),
                                            ((Float) animation.getAnimatedValue()).floatValue());
                                    }
                                    target.requestLayout();
                                }

                            });
                            // Stops after the first matching child for this name, so a second
                            // child animating the same property gets no listener.
                            break;
                        }
                    }
                }
            }
        }
        return animator;
    }

    // preset:代表当前显示的位置
    protected void addIndicators(int count, int preset) {
        int orientation = getOrientation();
        for (int i = 0; i < count; i++) {
            // Only the dot at preset starts selected; a preset outside 0 to count - 1 leaves every
            // dot unselected.
            if (preset == i) {
                addIndicator(orientation, selectedDrawable, initialSelectedAnimator);
            } else {
                addIndicator(orientation, unselectedDrawable, unselectedInstantAnimator);
            }
        }
    }

    protected void addIndicator(int orientation, @DrawableRes int drawableRes, Animator animator) {
        // One animator is shared by all dots added in a pass, so any running animation is finished
        // before it is retargeted to the new view.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        View indicator = new View(getContext());
        indicator.setBackgroundResource(drawableRes);
        addView(indicator, width, height);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Margins go on both sides along the layout direction, so neighboring dots end up 2 *
        // margin apart.
        if (orientation == HORIZONTAL) {
            params.leftMargin = margin;
            params.rightMargin = margin;
        } else {
            params.topMargin = margin;
            params.bottomMargin = margin;
        }
        indicator.setLayoutParams(params);
        animator.setTarget(indicator);
        animator.start();
    }

    protected void selectPosition(int position) {
        if (selectedIndex == position) {
            return;
        }

        //先结束正在执行的动画
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }
        if (selectedIndex >= 0) {
            // getChildAt returns null for an index outside the children, so a stale index is
            // skipped instead of failing.
            View currentIndicator = getChildAt(selectedIndex);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(unselectedDrawable);
                unselectedAnimator.setTarget(currentIndicator);
                unselectedAnimator.start();
            }
        }
        View selectedIndicator = getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedDrawable);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
        }
    }

    protected class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }

}
