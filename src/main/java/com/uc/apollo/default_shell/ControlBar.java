/*
 * Top bar of the player shell. It is a horizontal row holding a back icon, a divider, a title that
 * takes the spare width, an optional little-window icon, a panel container, a status icon, a
 * battery view and an HH:mm clock. Making the bar visible starts a one-second cycle:
 * ControlBarUpdater calls refresh and then scheduleRefresh, which posts the updater again on the
 * main-looper handler. Hiding the bar removes the pending updater, which ends the cycle. The back
 * and little-window icons share the click listener passed to the constructor, and each carries its
 * own ViewIds id.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.apollo.media.base.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ControlBar extends LinearLayout {
    // 顶部控制条，有返回按钮、标题、时间、电量显示等
    private ImageView leftIcon;
    /**
     * Wrap-content, full-height slot passed to ControlPanel at construction; the bar itself adds
     * nothing to it.
     */
    private LinearLayout panelContainer;
    private ControlPanel controlPanel;
    private ImageView littleWindowIcon;
    private StatusIconView statusView;
    private BatteryView batteryView;
    private TextView titleView;
    private TextView clockView;

    /**
     * Created once in the constructor and never replaced, so removeCallbacks always finds the same
     * runnable that postDelayed queued.
     */
    private Runnable updateTask = null;
    private List<Integer> ids = new ArrayList<Integer>();
    /**
     * Bound to the main looper, so every queued refresh runs on the UI thread whoever calls
     * scheduleRefresh.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    void scheduleRefresh() {
        // Removing before posting keeps at most one updater pending. A repeated
        // setVisibility(VISIBLE) while the cycle runs therefore does not stack a second one-second
        // tick.
        handler.removeCallbacks(updateTask);
        handler.postDelayed(updateTask, 1000);
    }

    @Override
    public final void setVisibility(final int visibility) {
        // Only VISIBLE restarts the cycle; INVISIBLE and GONE both cancel it.
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            // Refreshes at once so the clock is current the moment the bar appears, not one second
            // later.
            refresh();
            scheduleRefresh();
        } else {
            handler.removeCallbacks(updateTask);
        }
    }

    public ControlBar(final Context context, final OnClickListener clickListener) {
        super(context);

        // Assigned before anything else, since setVisibility posts and removes this runnable.
        updateTask = new ControlBarUpdater(this);

        // 尺寸
        final int ICON_SIZE = FormatUtils.dpToPx(context, 26);
        // Each size is converted from dp to pixels once. LITTLE_VIDEO_ICON_SIZE (24dp) is reused
        // for the little-window icon, status icon, battery view and clock height.
        final int ICON_MARGIN_LEFT = FormatUtils.dpToPx(context, 4);
        final int ICON_MARGIN_RIGHT = FormatUtils.dpToPx(context, 3);
        final int LITTLE_VIDEO_ICON_SIZE = FormatUtils.dpToPx(context, 24);
        final int TEXT_MARGIN_RIGHT = FormatUtils.dpToPx(context, 13);
        final int TEXT_MARGIN = FormatUtils.dpToPx(context, 2);
        final int SEPARATOR_HEIGHT = FormatUtils.dpToPx(context, 22);

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundDrawable(DrawableCache.getInstance().createDrawable(DrawableRes.CONTROL_BAR_BACKGROUND));

        // 创建返回按钮
        final Drawable backDrawable = DrawableCache.getInstance().createDrawable(DrawableRes.BACK_ICON);
        leftIcon = new ImageView(context);
        leftIcon.setImageDrawable(backDrawable);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
        ((LinearLayout.LayoutParams)params).setMargins(ICON_MARGIN_LEFT, 0, ICON_MARGIN_RIGHT, 0);
        ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
        addView(leftIcon, params);
        // ViewIds.ID_7 marks this view for the shared click listener.
        leftIcon.setId(ViewIds.ID_7);
        leftIcon.setOnClickListener(clickListener);

        // 分隔符
        View separator = new View(context);
        separator.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(DrawableRes.DIVIDER));
        // The divider is 2 raw pixels wide, not dp, and SEPARATOR_HEIGHT (22dp) tall.
        params = new LinearLayout.LayoutParams(2, SEPARATOR_HEIGHT);
        ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
        addView(separator, params);

        // 填充标题
        final int TEXT_SIZE = FormatUtils.dpToPx(context, 16);
        // Weight 1 lets the title take the space the fixed-size views leave, which pushes every
        // later view to the right edge.
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams)params).setMargins(ICON_MARGIN_LEFT, 0, ICON_MARGIN_RIGHT, 0);
        ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
        ((LinearLayout.LayoutParams)params).weight = 1;
        titleView = new TextView(context);
        // TEXT_SIZE is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        titleView.setTextColor(0xFFA4A4A4);
        titleView.setSingleLine();
        // Long titles are cut in the middle with an ellipsis. The marquee repeat limit has effect
        // only under MARQUEE ellipsizing, which this constructor does not set.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleView.setMarqueeRepeatLimit(6);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        addView(titleView, params);

        // 创建小窗按钮
        if (Config.supportLittleWindow()) {
            littleWindowIcon = new ImageView(context);
            params = new LinearLayout.LayoutParams(
                    LITTLE_VIDEO_ICON_SIZE, LITTLE_VIDEO_ICON_SIZE);
            ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
            littleWindowIcon.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(UpdateTask.LITTLE_WINDOW_ICON));
            littleWindowIcon.setId(ViewIds.ID_8);
            littleWindowIcon.setOnClickListener(clickListener);
            addView(littleWindowIcon, params);
        }

        panelContainer = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        addView(panelContainer, params);

        // 创建面板
        params = new LinearLayout.LayoutParams(1, TEXT_SIZE);
        ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
        controlPanel = new ControlPanel(context, panelContainer);
        controlPanel.setBackground(DrawableCache.getInstance().createDrawable(DrawableRes.DIVIDER));
        controlPanel.setLayoutParams(params);
        controlPanel.show();

        // 创建状态图标
        statusView = new StatusIconView(context);
        params = new LinearLayout.LayoutParams(LITTLE_VIDEO_ICON_SIZE, LITTLE_VIDEO_ICON_SIZE);
        ((LinearLayout.LayoutParams)params).setMargins(TEXT_MARGIN, 0, TEXT_MARGIN, 0);
        ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
        addView(statusView, params);

        // 创建电量显示
        batteryView = new BatteryView(context);
        params = new LinearLayout.LayoutParams(LITTLE_VIDEO_ICON_SIZE, LITTLE_VIDEO_ICON_SIZE);
        ((LinearLayout.LayoutParams)params).setMargins(TEXT_MARGIN, 0, TEXT_MARGIN, 0);
        ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
        addView(batteryView, params);

        // 创建时间显示
        clockView = new TextView(context);
        clockView.setTextColor(0xFFA4A4A4);
        clockView.setGravity(Gravity.CENTER);
        clockView.setSingleLine();
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LITTLE_VIDEO_ICON_SIZE);
        ((LinearLayout.LayoutParams)params).setMargins(TEXT_MARGIN, 0, TEXT_MARGIN_RIGHT, 0);
        ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
        addView(clockView, params);
    }

    public final void setTitle(final CharSequence title) {
        titleView.setText(title);
    }

    final void refresh() {
        // The status and battery updates are posted to their own views' queues, so they run after
        // the current UI message instead of inline.
        statusView.post(new StatusIconUpdater(statusView));
        batteryView.post(new BatteryUpdater(batteryView));

        // Starts empty so that a failed format clears the clock rather than leaving a stale
        // minute.
        String time = "";
        try {
            time = FormatUtils.getDateFormat("HH:mm").format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        clockView.setText(time);
    }
}
