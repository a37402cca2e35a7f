package cn.brivovia.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * View helpers: backgrounds, the status bar height, view positions, colour checks and list
 * scroll state.
 */
public final class UiUtils {
    private static int titleTextColor = Color.BLACK;

    private UiUtils() {
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    /**
     * A bitmap drawable bound to the context's resources (density); other drawables as they are.
     */
    public static Drawable adaptDrawable(Drawable drawable, Context context) {
        if (drawable instanceof BitmapDrawable && context != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * True when start..end is a range within 0..length.
     */
    public static boolean isInRange(int start, int end, int length) {
        return start >= 0 && start <= end && end <= length;
    }

    public static boolean isValidRange(int start, int end, int length) {
        return isInRange(start, end, length);
    }

    /**
     * The view's centre on screen less the given point, or null without a view.
     */
    public static Point getOffsetFromCenter(View view, int x, int y) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0] + view.getWidth() / 2 - x, location[1] + view.getHeight() / 2 - y);
    }

    /**
     * The view's centre relative to the parent view's top left corner, or null without either.
     */
    public static Point getCenterOffset(View view, View parent) {
        if (view == null || parent == null) {
            return null;
        }
        int[] child = new int[2];
        int[] root = new int[2];
        view.getLocationOnScreen(child);
        parent.getLocationOnScreen(root);
        return new Point(child[0] - root[0] + view.getWidth() / 2, child[1] - root[1] + view.getHeight() / 2);
    }

    /**
     * True for colours whose perceived brightness is below the middle.
     */
    public static boolean isDarkColor(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness < 128;
    }

    public static int getTitleTextColor() {
        return titleTextColor;
    }

    public static void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    /**
     * The colour between from (ratio 0) and to (ratio 1).
     */
    public static int blendColors(float ratio, int from, int to) {
        float inverse = 1f - ratio;
        return Color.argb((int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio),
                (int) (Color.red(from) * inverse + Color.red(to) * ratio),
                (int) (Color.green(from) * inverse + Color.green(to) * ratio),
                (int) (Color.blue(from) * inverse + Color.blue(to) * ratio));
    }

    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return true;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            if (linear.findFirstVisibleItemPosition() > 0) {
                return false;
            }
        }
        return !recyclerView.canScrollVertically(-1);
    }

    public static boolean isViewScrolled(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    /**
     * A horizontal divider line of the given height (dp) with left and right margins (dp).
     */
    public static View createDivider(Context context, float heightDp, int marginLeftDp, int marginRightDp) {
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, DensityUtil.dipToPx(context, heightDp)));
        params.leftMargin = DensityUtil.dipToPx(context, marginLeftDp);
        params.rightMargin = DensityUtil.dipToPx(context, marginRightDp);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(0xFFE5E5E5);
        return divider;
    }
}
