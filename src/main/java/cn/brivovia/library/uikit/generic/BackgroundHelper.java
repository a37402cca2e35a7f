/*
 * Static helpers for Android views and screens: converting between dp, sp and pixels, setting
 * backgrounds across API levels, reading screen, status bar and keyboard geometry, searching a
 * view tree by type, enlarging a view's touch area and toggling focus highlights. Most methods are
 * independent and keep no state; the one shared field caches the long-screen answer for the rest
 * of the process once isLongScreen has computed it. Keyboard methods hand their work to
 * KeyboardUtil. Many public methods are extra names that forward to one implementation, so a
 * change to that implementation reaches every alias.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import cn.brivovia.library.util.KeyboardUtil;

public final class BackgroundHelper {

    /**
     * Holds "true" or "false" once isLongScreen has run, and null before that; volatile so a value
     * written on one thread is seen by others.
     */
    private static volatile String cachedLongScreenFlag;

    /**
     *
     *            将dp转化为px
     * @param context
     * @param dp
     * @return
     */
    public static float dpToPixel(Context context, float dp) {
        // With no context there is no density to read, so -1 is returned as a marker. dpToPixelInt
        // then rounds it: -1 + 0.5 = -0.5, which truncates to 0 for any non-negative dp.
        if (context == null) {
            return -1;
        }
        // Density is the scale from dp to pixels, so at density 2.75, 16 dp gives 44.0 px; the
        // float is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * px到dp的转换
     * @param context
     * @param px
     * @return
     */
    public static float pixelToDp(Context context, float px) {
        // A missing context gives the same -1 marker as dpToPixel.
        if (context == null) {
            return -1;
        }
        return px / context.getResources().getDisplayMetrics().density;
    }

    // other names of dpToPixelInt used across the app
    public static int dp2px(Context context, float dp) {
        return dpToPixelInt(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dpToPixelInt(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPixelInt(context, dp);
    }

    public static int dpToPixelInt(Context context, float px) {
        // Rounds half away from zero: 0.5 is added in the direction of the input's sign, and the
        // cast truncates toward zero. At density 3, 1.3 gives 3.9 + 0.5 = 4.4, so 4, and -1.3
        // gives -3.9 - 0.5 = -4.4, so -4.
        return (int) (BackgroundHelper.dpToPixel(context, px) + (px >= 0 ? 1 : -1) * 0.5f);
    }

    public static int pixelToDpInt(Context context, float px) {
        // Uses the same rounding in the other direction: at density 3, 10 px is 3.33 dp, plus 0.5
        // is 3.83, which truncates to 3.
        return (int) (pixelToDp(context, px) + (px >= 0 ? 1 : -1) * 0.5f);
    }

    public static void applyBackground(View view, Drawable drawable) {
        setBackgroundCompat(view, drawable);
    }

    public static void setBackground(View view, Drawable drawable) {
        setBackgroundCompat(view, drawable);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16; older releases only have the deprecated
        // setBackgroundDrawable, which does the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 隐藏键盘
     * 
     * @param context
     */
    @Deprecated
    public static void hideSoftInput(Context context) {
        cn.brivovia.library.util.KeyboardUtil.hideSoftInput(context);
    }

    /**
     * 隐藏某个view的键盘
     * 
     * @param context
     * @param view
     */
    @Deprecated
    public static void hideSoftInputForView(Context context, View view) {
        KeyboardUtil.hideSoftInputForView(view);
    }

    /**
     * 获取屏幕真实高度，API 17以下返回显示区域高度
     */
    @Deprecated
    public static int getRealScreenHeight(@NonNull Context context) {

        // getRealSize needs API 17, so older releases fall back to the display-metrics height,
        // which can leave out system bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // real height api >= 17
            return BackgroundHelper.getScreenHeight(context);
        }

        // screen orientation
        int orGap = 1;
        // Portrait reads into slot 0, and any other orientation reads into slot 1.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orGap = 0;
        }
        final Point[] sizeCached = new Point[2];
        final Point size = sizeCached[orGap];
        if (size == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Without a WindowManager the display cannot be reached, so the display-metrics height
            // is returned instead.
            if (wm == null) {
                return getScreenHeight(context);
            }
            Display disp = wm.getDefaultDisplay();
            sizeCached[orGap] = new Point();
            // getRealSize reports the full display, including areas taken by system decorations
            // such as the navigation bar.
            disp.getRealSize(sizeCached[orGap]);
        }
        return sizeCached[orGap].y;
    }

    /**
     * 判断EditText如果有多行的话，是否可以滚动
     * 
     * @param editText
     * @return
     */
    public static boolean canScrollText(EditText editText) {
        int offset = editText.getScrollY();
        // range is how far the laid-out text is taller than the space inside the compound
        // paddings. A 300 px layout in a 200 px view with 20 px top and bottom padding gives 300 -
        // 160 = 140. getLayout must already exist, so this is only usable after the text has been
        // laid out.
        int range = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        if (range == 0) {
            return false;
        }
        // Returns true when the text is scrolled below the top or is not yet at the bottom. With
        // range 140 and scrollY 0 the second test holds. When the text is shorter than the view,
        // range is negative, so scrollY 0 gives false.
        return (offset > 0 || offset < range - 1);

    }

    /**
     * 获取屏幕显示区域高度
     * 
     * @param context
     * @return
     */
    @Deprecated
    public static int getScreenHeight(@Nullable Context context) {
        // A null context gives 0. The height comes from display metrics, which may leave out
        // system bars.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.heightPixels;
        } else {
            return 0;
        }
    }

    @Deprecated
    public static int getScreenWidth(@Nullable Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels;
        } else {
            return 0;
        }
    }

    public static boolean isLongScreen(Context context) {
        // Any cached value returns at once; only null, meaning not yet computed, falls through.
        if (Boolean.TRUE.toString().equals(cachedLongScreenFlag)
                || Boolean.FALSE.toString().equals(cachedLongScreenFlag)) {
            return Boolean.parseBoolean(cachedLongScreenFlag);
        }
        // False is cached before the checks, so pre-Lollipop devices and a missing WindowManager
        // also settle on false for the rest of the process.
        cachedLongScreenFlag = Boolean.FALSE.toString();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            float width, height;
            Display disp = wm.getDefaultDisplay();
            Point size = new Point();
            disp.getRealSize(size);
            // Orders the real size into short and long side, so the answer does not depend on
            // orientation.
            if (size.x < size.y) {
                width = size.x;
                height = size.y;
            } else {
                width = size.y;
                height = size.x;
            }
            // 长屏判断标准：长短边之比 >= 1.97
            if (height / width >= 1.97f) {
                // A 1080 x 2160 display gives 2.0 and counts as long; 1080 x 1920 gives about 1.78
                // and does not.
                cachedLongScreenFlag = Boolean.TRUE.toString();
            }
        }
        return Boolean.parseBoolean(cachedLongScreenFlag);
    }

    @Deprecated
    public static boolean hideSoftInputFromWindow(Context context, IBinder tocken) {
        return cn.brivovia.library.util.KeyboardUtil.hideSoftInputFromWindow(context, tocken);
    }

    @Deprecated
    public static boolean isActivityValid(Activity activity) {
        return cn.brivovia.library.util.KeyboardUtil.isActivityValid(activity);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static Point getScreenSize(Context context) {
        Point result = new Point();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // From API 14 getSize fills the point with the app's usable area. Older releases read the
        // separate deprecated width and height getters.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(result);
        } else {
            result.set(display.getWidth(), display.getHeight());
        }
        return result;
    }

    /**
     * 向上找到第一个符合条件的parent View
     *
     * @param view
     * @param cls
     * @return
     */
    public static <T extends View> T findParentOfType(View view, Class<T> cls) {
        if (view == null) {
            return null;
        }
        // The view itself is tested first, so a view of the requested type returns itself.
        if (cls.isInstance(view)) {
            return (T) view;
        }
        // Climbs one level per call and returns null when the parent is not a View, as at the root
        // of the window.
        return view.getParent() instanceof View ? findParentOfType((View) view.getParent(), cls) : null;
    }

    /**
     * 在ViewGroup树层结构中向下找到第一个符合条件的child View
     *
     * @param view
     * @param cls
     * @return
     */
    public static <T extends View> T findChildOfType(ViewGroup view, Class<T> cls) {
        if (view == null) {
            return null;
        }
        // Searches depth-first in child order. Each child is tested before its own subtree, and
        // that subtree is searched fully before the next sibling. The group passed in is never
        // tested itself; findViewOfType covers that case.
        int count = view.getChildCount();
        T result;
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            if (cls.isInstance(child)) {
                return (T) child;
            } else if (child instanceof ViewGroup
                    && (result = findChildOfType((ViewGroup) child, cls)) != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * 查找必需的子View，找不到时抛出异常
     * @param view
     * @param id
     * @param <T>
     * @return
     */
    @NonNull
    public static <T extends View> T findRequiredView(@NonNull View view, @IdRes int id) {
        View v = view.findViewById(id);
        if (v != null) {
            return (T) v;
        }
        // A missing id throws instead of returning null, so callers can use the result without a
        // null check; the message carries the numeric id.
        throw new RuntimeException("can not found viewId:" + id + " !");
    }

    /**
     * 四个方向等量扩大View的点击区域
     *
     * @param expandSize
     */
    public static void expandTouchArea(View v, int expandSize) {
        expandTouchAreaEdges(v, expandSize, expandSize, expandSize, expandSize);
    }

    /**
     * 分别指定四个方向上的的扩大尺寸。
     *
     * @param topEdge
     * @param bottomEdge
     * @param leftEdge
     * @param rightEdge
     */
    public static void expandTouchAreaEdges(View v, int topEdge, int bottomEdge, int leftEdge, int rightEdge) {
        // The delegate must be installed on the parent, so a detached view, or one whose parent is
        // not a View, is left unchanged.
        if (v == null || !View.class.isInstance(v.getParent())) {
            return;
        }
        applyTouchDelegate((View) v.getParent(), v, topEdge, bottomEdge, leftEdge, rightEdge);
    }

    public static void applyTouchDelegate(final View parent, final View target,
                                          final int topEdge, final int bottomEdge,
                                          final int leftEdge, final int rightEdge) {
        if (target == null || parent == null) {
            return;
        }
        // Posted to the parent's message queue, so the hit rectangle is read after work already
        // queued, such as a pending layout, rather than at call time.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                // The target is enabled here, so calling this also re-enables a disabled view.
                target.setEnabled(true);
                // getHitRect gives the target's bounds in the parent's coordinates, which is the
                // space TouchDelegate works in. For example, (10, 10, 50, 50) grown by 8 on every
                // side becomes (2, 2, 58, 58).
                target.getHitRect(rect);

                rect.top -= topEdge;
                rect.bottom += bottomEdge;
                rect.left -= leftEdge;
                rect.right += rightEdge;

                TouchDelegate delegate = new TouchDelegate(rect, target);

                // A view holds a single TouchDelegate, so expanding a second child of the same
                // parent replaces the first child's expanded area.
                parent.setTouchDelegate(delegate);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getStatusBarHeight(Resources res) {
        int result = 0;
        // Reads the platform's own status bar dimension by name. If the resource is not found, the
        // id is 0 and the result stays 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getStatusBarHeightCompat(Resources res) {
        // Below KitKat, 0 is returned without looking up the resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getStatusBarHeight(res);
        }
        return 0;
    }

    public static void setFocusHighlightRecursive(View view, boolean enable, boolean recursive) {
        if (view == null) {
            return;
        }
        // Default focus highlights exist only from API 26, so on older releases neither the view
        // nor its children are touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setDefaultFocusHighlightEnabled(enable);
            if (view instanceof ViewGroup && recursive) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    setFocusHighlightRecursive(child, enable, recursive);
                }
            }
        }
    }

    /**
     * 在Android O之后，系统会默认在focused view 外面包一层高亮框，此方法递归控制该默认高亮是否启用
     * @param view
     * @param enable
     */
    public static void setFocusHighlight(View view, boolean enable) {
        setFocusHighlightRecursive(view, enable, true);
    }

    public static void removeFromParent(final View view) {
        if (view == null) {
            return;
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) view.getParent();
        // The removal is posted, so right after this returns the view is still attached and
        // getParent still returns the group. The view is removed on a later pass of the message
        // queue.
        parent.post(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        });


    }

    public static boolean isViewHidden(View view) {
        if (view == null)
            return true;

        Rect rect = new Rect();
        boolean globalVisible = view.getGlobalVisibleRect(rect);
        // A view counts as hidden when it is not on screen or when any part of it is clipped. A
        // view measured 100 x 50 with only 100 x 30 visible gives true.
        if (!globalVisible
                || rect.width() < view.getMeasuredWidth()
                || rect.height() < view.getMeasuredHeight() ) {
            return true;
        }

        return !globalVisible;
    }

    // ---- the names other screens call these helpers by ----

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPixelSize(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * A text size in sp, in pixels.
     */
    public static float sizeToPx(Context context, float sp) {
        // Scales by the sp factor in the display metrics, which includes the user's font size
        // setting; the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The view itself or the first view of the type below it.
     */
    public static <T extends View> T findViewOfType(View view, Class<T> cls) {
        // Unlike findChildOfType, the given view is tested itself first; a non-group view of
        // another type yields null.
        if (cls.isInstance(view)) {
            return (T) view;
        }
        return view instanceof ViewGroup ? findChildOfType((ViewGroup) view, cls) : null;
    }

    public static void expandTouchArea(View v, int topEdge, int bottomEdge, int leftEdge, int rightEdge) {
        expandTouchAreaEdges(v, topEdge, bottomEdge, leftEdge, rightEdge);
    }

    public static boolean hideKeyboard(Activity activity, IBinder windowToken) {
        return KeyboardUtil.hideKeyboard(activity, windowToken);
    }

    public static boolean hideKeyboard(Activity activity) {
        return KeyboardUtil.hideKeyboardForActivity(activity);
    }

    public static void openSoftInput(Context context) {
        KeyboardUtil.showSoftInput(context);
    }

    public static void toggleSoftInput(Context context) {
        KeyboardUtil.toggleKeyboard(context);
    }

    public static void showSoftInput(Context context, EditText editText) {
        KeyboardUtil.showSoftInput(context, editText);
    }

    /**
     * Whether the soft keyboard covers part of the activity's window (more than a quarter of it).
     */
    public static boolean isKeyboardShown(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        // The visible frame's bottom edge rises when the keyboard covers the lower part of the
        // window.
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // A gap of more than a quarter of the root height counts as the keyboard. A 2000 px root
        // with a visible bottom of 1200 gives 800 > 500, so true. A root not yet laid out has
        // height 0 and gives false.
        return height > 0 && height - visible.bottom > height / 4;
    }

    // The same helpers under the names other callers use.

    /** True while the edit text can scroll its text, so its parent should leave it the touch. */
    public static boolean shouldInterceptTouch(EditText editText) {
        return canScrollText(editText);
    }

    /** True when the whole view is on screen. */
    public static boolean isViewVisible(View view) {
        return !isViewHidden(view);
    }

    /** True when the activity is gone or going (finishing or destroyed). */
    public static boolean isInBackground(Activity activity) {
        return !isActivityValid(activity);
    }

    /** Shows the soft keyboard again for the focused input. */
    public static void refresh(Context context) {
        openSoftInput(context);
    }

    /** Stops the view's animation. */
    public static void release(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    /**
     * Rounds the view's background: corner radii in dp (top left, top right, bottom right,
     * bottom left), in the background's colour.
     */
    public static void setRoundBackground(View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        Context context = view.getContext();
        // Each dp radius is rounded to whole pixels before use.
        float tl = dpToPx(context, topLeft);
        float tr = dpToPx(context, topRight);
        float br = dpToPx(context, bottomRight);
        float bl = dpToPx(context, bottomLeft);
        Drawable background = view.getBackground();
        android.graphics.drawable.GradientDrawable shape;
        if (background instanceof android.graphics.drawable.GradientDrawable) {
            // mutate gives this view its own drawable state, so changing the radii does not alter
            // other views that share the same background.
            shape = (android.graphics.drawable.GradientDrawable) background.mutate();
        } else {
            // Any other background is replaced by a new shape. Only a plain colour is carried
            // over, so an image background is lost.
            shape = new android.graphics.drawable.GradientDrawable();
            if (background instanceof android.graphics.drawable.ColorDrawable) {
                shape.setColor(((android.graphics.drawable.ColorDrawable) background).getColor());
            }
        }
        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each value is repeated to make circular corners.
        shape.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        setBackground(view, shape);
    }
}
