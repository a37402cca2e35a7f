/*
 * Builds the shell's top bar as one horizontal row: back button, divider, a weighted title, an
 * optional little-window button, a container, then signal, network and clock views. While the bar
 * is visible and attached, refresh updates the signal, network and HH:mm clock views.
 * scheduleUpdate then posts UpdateRunnable on the main looper one second later, and it refreshes
 * and reschedules, giving a once-per-second loop. Hiding or detaching the bar removes the pending
 * callback, which ends the loop.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.apollo.media.base.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class TopBar extends LinearLayout {

    private SignalView signalView;
    private TextView timeView;
    private NetworkView networkView;
    private DividerHelper batteryView;
    TextView titleView;
    private ImageView backIcon;
    private LinearLayout container;
    /**
     * Created once in the constructor and reused, so removeCallbacks finds the same instance that
     * was posted.
     */
    private Runnable updateRunnable = null;
    private ImageView littleWindowIcon;
    private List<Integer> ids = new ArrayList<Integer>();
    /**
     * A main-looper handler, so UpdateRunnable runs on the thread that owns these views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public TopBar(Context context, View.OnClickListener clickListener) {
        super(context);
        this.updateRunnable = new UpdateRunnable(this);
        int margin = ShellUtil.dpToPx(context, 4.0f);
        int margin2 = ShellUtil.dpToPx(context, 2.0f);
        int left = ShellUtil.dpToPx(context, 3.0f);

        int itemHeight = ShellUtil.dpToPx(context, 24.0f);
        int itemHeight2 = ShellUtil.dpToPx(context, 26.0f);
        int itemHeight3 = ShellUtil.dpToPx(context, 22.0f);

        int dimensionPixelSize2 = ShellUtil.dpToPx(context, 13.0f);
        // 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);
        setBackgroundDrawable(DrawableCache.getInstance().createDrawable(ShellImages.topBarBackground));
        Drawable backDrawable = DrawableCache.getInstance().createDrawable(ShellImages.backIcon);
        this.backIcon = new ImageView(context);
        this.backIcon.setImageDrawable(backDrawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemHeight2, itemHeight2);
        layoutParams.setMargins(margin, 0, left, 0);
        // 17 is Gravity.CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1), the gravity given to
        // every child in this row.
        layoutParams.gravity = 17;
        addView(this.backIcon, layoutParams);
        this.backIcon.setId(IdOffsets.backButtonId);
        this.backIcon.setOnClickListener(clickListener);
        View imageView = new View(context);
        Drawable dividerDrawable = DrawableCache.getInstance().createDrawable(ShellImages.dividerLine);
        imageView.setBackgroundDrawable(dividerDrawable);
        // The divider is a fixed 2 pixels wide, not converted from dp, and 22 dp tall.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(2, itemHeight3);
        layoutParams2.gravity = 17;
        addView(imageView, layoutParams2);
        int textSize = ShellUtil.dpToPx(context, 16.0f);
        // -2 is WRAP_CONTENT. A weight of 1 lets the title take whatever width the fixed-size
        // items leave.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.setMargins(margin, 0, left, 0);
        layoutParams3.gravity = 17;
        layoutParams3.weight = 1.0f;
        this.titleView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is used as already converted pixels.
        this.titleView.setTextSize(0, textSize);
        // setTextColor takes a packed ARGB int; timeView uses the same value, so both texts match.
        this.titleView.setTextColor(-5987164);
        this.titleView.setSingleLine();
        // Ellipsizing in the middle keeps both ends of a long single-line title visible.
        this.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.titleView.setMarqueeRepeatLimit(6);
        this.titleView.setFocusable(true);
        this.titleView.setFocusableInTouchMode(true);
        addView(this.titleView, layoutParams3);
        // add little window button
        if (Config.supportLittleWindow()) {
            // Reuses itemHeight3 for a 24 dp square. The icon carries littleWindowButtonId, so the
            // click listener handles it the same way as LittleWindowButtonBar's button.
            littleWindowIcon = new ImageView(context);
            itemHeight3 = ShellUtil.dpToPx(getContext(), 24f);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemHeight3, itemHeight3);
            p.gravity = Gravity.CENTER;
            littleWindowIcon.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(LittleWindowImages.littleWindowIcon));
            littleWindowIcon.setId(IdOffsets.littleWindowButtonId);
            littleWindowIcon.setOnClickListener(clickListener);

            addView(littleWindowIcon, p);
        }
        this.container = new LinearLayout(context);
        // -1 is MATCH_PARENT, so the container fills the bar's height.
        addView(this.container, new LinearLayout.LayoutParams(-2, -1));
        // A divider 1 pixel wide and as tall as the 16 dp text size, handed to the DividerHelper
        // together with the divider drawable.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(1, textSize);
        params3.gravity = 17;
        this.batteryView = new DividerHelper(context, this.container);
        this.batteryView.divider = DrawableCache.getInstance().createDrawable(ShellImages.dividerLine);
        DividerHelper battery = this.batteryView;
        battery.dividerParams = params3;
        battery.showDivider = true;
        this.signalView = new SignalView(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(itemHeight, itemHeight);
        params4.setMargins(margin2, 0, margin2, 0);
        params4.gravity = 17;
        addView(this.signalView, params4);
        this.networkView = new NetworkView(context);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(itemHeight, itemHeight);
        params5.setMargins(margin2, 0, margin2, 0);
        params5.gravity = 17;
        addView(this.networkView, params5);
        this.timeView = new TextView(context);
        this.timeView.setTextColor(-5987164);
        this.timeView.setGravity(17);
        this.timeView.setSingleLine();
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(-2, itemHeight);
        // The 13 dp right margin after the clock ends the row.
        params6.setMargins(margin2, 0, dimensionPixelSize2, 0);
        params6.gravity = 17;
        addView(this.timeView, params6);
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the bar refreshes it at once and restarts the one-second loop. Any other
        // visibility cancels the pending update.
        if (visibility == View.VISIBLE) {
            refresh();
            scheduleUpdate();
            return;
        }
        this.handler.removeCallbacks(this.updateRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching while visible restarts the loop, because detaching removed the callback.
        if (getVisibility() == View.VISIBLE) {
            refresh();
            scheduleUpdate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching, so the main-looper handler keeps no pending runnable that
        // refers to this bar.
        this.handler.removeCallbacks(this.updateRunnable);
        super.onDetachedFromWindow();
    }

    final void scheduleUpdate() {
        // Removing before posting keeps at most one update pending, even when setVisibility and
        // onAttachedToWindow both schedule one.
        this.handler.removeCallbacks(this.updateRunnable);
        this.handler.postDelayed(this.updateRunnable, 1000);
    }

    final void refresh() {
        // Signal and network are refreshed by runnables posted to each view rather than run
        // inline.
        this.signalView.post(new SignalRefreshRunnable(this.signalView));
        this.networkView.post(new NetworkRefreshRunnable(this.networkView));
        String str = "";
        try {
            // If formatting fails, the clock shows an empty string and the refresh loop carries
            // on.
            str = ShellUtil.getDateFormat("HH:mm").format(new Date());
        } catch (Exception e) {
        }
        this.timeView.setText(str);
    }
}
