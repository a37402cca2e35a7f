/*
 * Draws a small rounded label over another view. With a target, the constructor moves the target
 * into a new FrameLayout at the target's old index in its parent, or for a TabWidget adds a
 * FrameLayout inside the first tab view, and puts the badge in that FrameLayout hidden. show()
 * must then be called to build the background, place the badge by badgePosition and make it
 * visible. Without a target the badge shows at once and the caller places it in a layout. Styling
 * comes either from built-in defaults or from a BadgeStyle passed to the constructor.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.util.DisplayUtil;

/**
 * 显示在目标View上的角标。
 * 用FrameLayout做容器，把目标View和BadgeView一起放进去，再根据需要显示或隐藏BadgeView。
 * <p/>
 * 位置取值：1 左上，2 右上，3 左下，4 右下，5 居中，10 右侧垂直居中。
 */
public class BadgeView extends TextView {

    /**
     * 默认Badge的颜色，红色
     */
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

    /**
     * Static, so each new BadgeView replaces the pair shared by all instances with fresh 200 ms
     * alpha animations.
     */
    private static Animation fadeInAnimation, fadeOutAnimation;

    // 下面是Badge初始化默认参数
    private Context context;

    /**
     * For a TabWidget this is replaced by the tab child view once the badge has been attached.
     */
    private View target;

    /** Target TabWidget tab index (Only when target is a TabWidget instance). */
    private int targetTabIndex;

    /**
     * One of the position codes in the class comment; show() reads it, so set it before calling
     * show().
     */
    private int badgePosition;

    /**
     * Pixel gap between the badge and the container's left or right edge, applied on the side
     * chosen by badgePosition.
     */
    private int badgeMarginH;

    /**
     * Pixel gap from the top or bottom edge, used the same way as the horizontal margin.
     */
    private int badgeMarginV;

    /**
     * Fill color for the generated background; it has no effect when badgeBackground is already
     * set.
     */
    private int badgeColor;

    /**
     * Tracks show() and hide() calls and is what isShown() reports.
     */
    private boolean badgeShown;

    /**
     * Stays null until show() builds one from badgeColor, unless a BadgeStyle supplied a drawable.
     */
    private Drawable badgeBackground;

    public BadgeView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    /**
     * Constructor -  create a new BadgeView instance attached to a target
     * {@link android.view.View}.
     *
     * @param context a context.
     * @param target  the View to attach the badge to.
     */
    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0, null);
    }

    public BadgeView(Context context, View target, BadgeStyle style) {
        this(context, null, android.R.attr.textViewStyle, target, 0, style);
    }


    /**
     * 构造器
     *
     * @param context 应用程序上下文
     * @param attrs   属性集
     */
    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * 构造器
     *
     * @param context  应用程序上下文
     * @param attrs    属性集
     * @param defStyle 自定义属性风格
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0, null);
    }

    /**
     * 构造器
     *
     * @param context  应用程序上下文
     * @param attrs
     * @param defStyle
     * @param target
     * @param tabIndex
     */
    private BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex, BadgeStyle style) {
        super(context, attrs, defStyle);
        // init member variables
        this.context = context;

        // get target view
        this.target = target;
        // Always 0 here, so a TabWidget target gets the badge on its first tab.
        this.targetTabIndex = 0;

        // Set the default layout position: top right
        this.badgePosition = 2;

        // With no style, margins and padding are 5dp, text is bold white and the text size stays
        // the TextView default; with a style, every value comes from it and the text is also
        // centered.
        if (style == null) {
            // 设置默认的边距
            badgeMarginH = dipToPixels(5);
            badgeMarginV = badgeMarginH;
            badgeColor = DEFAULT_BADGE_COLOR;
            // Set default Typeface
            this.setTypeface(Typeface.DEFAULT_BOLD);

            // Set default padding
            int paddingPixels = dipToPixels(5);
            this.setPadding(paddingPixels, 0, paddingPixels, 0);

            // Set default text color
            this.setTextColor(Color.WHITE);
        } else {
            // 使用传入样式的背景和边距
            badgeBackground = style.background;
            badgeMarginH = style.marginH;
            badgeMarginV = style.marginV;
            badgeColor = style.backgroundColor;
            this.setTypeface(style.typeface);

            int paddingPixels = style.padding;
            this.setPadding(paddingPixels, 0, paddingPixels, 0);
            // The style's number is taken as sp, so 9 means 9sp scaled by the user's font setting.
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);

            this.setTextColor(style.textColor);
            this.setGravity(Gravity.CENTER);
        }

        // 设置动画参数，包括出现、收敛。
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        // 初始为未显示
        badgeShown = false;

        if (this.target != null) {
            View localView = this.target;
            ViewGroup.LayoutParams params = localView.getLayoutParams();
            // The target must already be attached to a ViewGroup parent, otherwise the cast or
            // indexOfChild fails.
            ViewParent targetParent = localView.getParent();
            FrameLayout container = new FrameLayout(this.context);

            if (localView instanceof TabWidget) {
                // Set target to the relevant tab child container
                localView = ((TabWidget) localView).getChildTabViewAt(targetTabIndex);
                this.target = localView;

                ((ViewGroup) localView).addView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

                // The badge starts hidden and appears only after show().
                this.setVisibility(View.GONE);
                container.addView(this);

            } else {
                // Wrap the target: replace it by a container holding the target and the badge
                ViewGroup group = (ViewGroup) targetParent;
                // The container takes the target's index and layout params so it occupies exactly
                // the slot the target had.
                int index = group.indexOfChild(localView);

                // A view can have only one parent, so the target must be removed before it is
                // added to the container; addView would otherwise throw IllegalStateException.
                group.removeView(localView);
                group.addView(container, index, params);

                container.addView(localView);

                this.setVisibility(View.GONE);
                container.addView(this);
                group.invalidate();
            }
        } else {
            // Without a target there is no container, so the badge is shown at once with
            // FrameLayout params and the caller adds it to a layout.
            show();
        }
    }

    /**
     * 显示Badge
     */
    public final void show() {

        // A background set elsewhere, such as from XML, is kept; otherwise the cached or generated
        // one is used.
        if (getBackground() == null) {
            if (badgeBackground == null) {
                int cornerDipl = 8;
                // For example, 8dp at density 1.5 gives 12 pixels.
                int cornerPix = dipToPixels(cornerDipl);
                float c = cornerPix;
                // RoundRectShape takes an x and y radius for each of the four corners, so eight
                // equal values round every corner alike; null inset and inner radii give a solid
                // shape.
                float[] r = {c, c, c, c, c, c, c, c};
                RoundRectShape rr = new RoundRectShape(r, null, null);
                ShapeDrawable drawable = new ShapeDrawable(rr);
                drawable.getPaint().setColor(badgeColor);
                // Cached so later show() calls reuse the same drawable instead of building a new
                // one.
                badgeBackground = drawable;
            }
            setBackgroundDrawable(badgeBackground);
        }
        // New params are made on every call, so a position changed with setBadgePosition takes
        // effect on the next show().
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        switch (badgePosition) {
            case 1: // top left
                parms.gravity = Gravity.LEFT | Gravity.TOP;
                parms.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case 2: // top right
                parms.gravity = Gravity.RIGHT | Gravity.TOP;
                parms.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
            case 3: // bottom left
                parms.gravity = Gravity.LEFT | Gravity.BOTTOM;
                parms.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case 4: // bottom right
                parms.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                parms.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case 5: // center
                parms.gravity = Gravity.CENTER;
                parms.setMargins(0, 0, 0, 0);
                break;
            case 10: // center right
                parms.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                parms.setMargins(0, 0, badgeMarginH, 0);
                break;
            // An unknown code keeps the default gravity of FrameLayout params and zero margins.
            default:
                break;
        }

        // The params are FrameLayout ones, matching the container built in the constructor.
        setLayoutParams(parms);

        this.setVisibility(View.VISIBLE);
        badgeShown = true;
    }

    /**
     * Make the badge non-visible if it is visible.
     */
    public final void hide() {
        // Hides without animation; the view stays in its container and show() can bring it back.
        this.setVisibility(View.GONE);
        badgeShown = false;
    }

    /**
     * 判断是否显示Badge
     */
    @Override
    public boolean isShown() {
        // Reports the flag set by show() and hide() instead of View's check of this view and all
        // its ancestors.
        return badgeShown;
    }

    public void setBadgePosition(int layoutPosition) {
        // Only stores the code; a visible badge moves only after show() runs again.
        this.badgePosition = layoutPosition;
    }


    // 简单的dip单位到像素转化。
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        // Truncates toward zero, so 5dp at density 1.5 (7.5 px) becomes 7 px.
        return (int) px;
    }

    /**
     * Read once by the styled constructor, so changing a style later does not affect an existing
     * badge; the dp-based defaults are converted through the application, which must already exist
     * when a BadgeStyle is created.
     */
    public static final class BadgeStyle {
        public int marginH = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 1.5f);// Badge horizontal margin
        public int marginV = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 1.5f);// Badge vertical margin
        public int textColor = Color.WHITE;//Badge text color
        public int backgroundColor = Color.parseColor("#CCFF0000");// Badge background color
        public int textSize = 9;//Badge text size, in sp
        public int padding = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 3);// Badge padding
        /**
         * show() builds a color drawable only when this is null, which is how it wins over
         * backgroundColor.
         */
        public Drawable background = null;//Badge背景; 优先级高于backgroundColor
        public Typeface typeface = Typeface.DEFAULT;//Badge typeface

        public BadgeStyle() {
        }

        public BadgeStyle(Drawable drawable) {
            this.background = drawable;
        }
    }
}
