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

    /**
     * Text colour of a rank trend: orange up, green down, grey flat.
     */
    public static int getUpDownColor(int trend) {
        if (trend > 0) {
            return elritia.wk.R.color.color_main_orange;
        } else if (trend < 0) {
            return elritia.wk.R.color.color_main_green;
        }
        return elritia.wk.R.color.color_main_grey_3;
    }

    /**
     * Icon of a rank trend: only its sign matters.
     */
    public static int getUpDownIcon(int trend) {
        if (trend > 0) {
            return elritia.wk.R.drawable.ng_icon_rank_up;
        } else if (trend < 0) {
            return elritia.wk.R.drawable.ng_icon_rank_down;
        }
        return elritia.wk.R.drawable.ng_icon_rank_fair;
    }

    /**
     * "[prefix]<start time in timeFormat> <already or upcoming text>" for an open-test event whose
     * startTime reads "yyyy-MM-dd HH:mm:ss"; just the text when the time can't be read.
     */
    public static CharSequence buildOpenTestText(cn.brivovia.gamemanager.game.base.pojo.Event event, int alreadyRes,
                                                 int upcomingRes, CharSequence prefix, Resources res, String timeFormat) {
        StringBuilder builder = new StringBuilder();
        if (prefix != null) {
            builder.append(prefix);
        }
        java.util.Date start = null;
        if (event != null && event.startTime != null && event.startTime.length() > 0) {
            try {
                start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(event.startTime);
            } catch (java.text.ParseException e) {
                start = null;
            }
        }
        if (start == null) {
            return builder.append(res.getString(upcomingRes));
        }
        builder.append(new java.text.SimpleDateFormat(timeFormat, java.util.Locale.CHINA).format(start)).append(' ');
        return builder.append(res.getString(start.getTime() <= System.currentTimeMillis() ? alreadyRes : upcomingRes));
    }

    /**
     * Applies the toolbar options a page was opened with: "title", and the booleans
     * "showCloseBtn", "showShareBtn", "showMoreBtn", "showSearchBtn", "showDownloadBtn" (each only
     * when present).
     */
    public static void applyToolBarOptionsFromBundle(android.os.Bundle bundle, cn.brivovia.library.uilib.adapter.toolbar.SubToolBar toolBar) {
        if (bundle == null || toolBar == null) {
            return;
        }
        String title = bundle.getString("title");
        if (title != null && title.length() > 0) {
            toolBar.setTitle(title);
        }
        if (bundle.containsKey("showCloseBtn")) {
            toolBar.showCloseButton(bundle.getBoolean("showCloseBtn"));
        }
        if (bundle.containsKey("showShareBtn")) {
            toolBar.setShareButtonVisible(bundle.getBoolean("showShareBtn"));
        }
        if (bundle.containsKey("showMoreBtn")) {
            toolBar.showMoreButton(bundle.getBoolean("showMoreBtn"));
        }
        if (bundle.containsKey("showSearchBtn")) {
            toolBar.showSearchButton(bundle.getBoolean("showSearchBtn"));
        }
        if (bundle.containsKey("showDownloadBtn")) {
            toolBar.showDownloadButton(bundle.getBoolean("showDownloadBtn"));
        }
    }

    /**
     * As applyToolBarOptionsFromBundle, for an H5 page: the same options may also come as query
     * parameters of its "url" ("true"/"false"); the bundle's own values win.
     */
    public static void applyToolBarOptionsFromH5(android.os.Bundle bundle, cn.brivovia.library.uilib.adapter.toolbar.SubToolBar toolBar) {
        if (bundle == null || toolBar == null) {
            return;
        }
        android.os.Bundle options = new android.os.Bundle();
        String url = bundle.getString("url");
        if (url != null && url.length() > 0) {
            try {
                android.net.Uri uri = android.net.Uri.parse(url);
                String title = uri.getQueryParameter("title");
                if (title != null) {
                    options.putString("title", title);
                }
                for (String key : new String[]{"showCloseBtn", "showShareBtn", "showMoreBtn", "showSearchBtn", "showDownloadBtn"}) {
                    String value = uri.getQueryParameter(key);
                    if (value != null) {
                        options.putBoolean(key, "true".equalsIgnoreCase(value) || "1".equals(value));
                    }
                }
            } catch (Exception e) {
                cn.brivovia.library.stat.log.NgLog.warn(e);
            }
        }
        options.putAll(bundle);
        applyToolBarOptionsFromBundle(options, toolBar);
    }
}
