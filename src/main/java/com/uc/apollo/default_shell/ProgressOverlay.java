/*
 * A centred overlay holding two hidden children, a LoadingView spinner and an IconTextView
 * percentage label. Callers toggle the overlay's own visibility. setPercent updates the label text
 * and widens the label slightly at 100%. All sizes are given in dp and converted to pixels for the
 * current screen density.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ProgressOverlay extends FrameLayout {
    boolean compact = true;
    Context context = null;
    int gap;
    int largeWidth;
    ViewGroup.LayoutParams layoutParams;
    int mediumWidth;
    IconTextView percentView;
    View contentView;
    LoadingView spinnerView;
    private int fullWidth;
    private int normalWidth;
    private ViewGroup.LayoutParams dLayoutParams;

    public ProgressOverlay(Context context) {
        super(context);

        this.context = context;
        // compact is set to true just before the check, so the constructor always takes the 150 x
        // 53 dp branch below.
        this.compact = true;

        // The full and medium widths are both 150 dp; the normal width of 145 dp matches the
        // label's initial width set further down.
        this.normalWidth = ShellUtil.dpToPx(context, 145f);
        this.fullWidth = ShellUtil.dpToPx(context, 150f);
        this.mediumWidth = ShellUtil.dpToPx(context, 150f);
        this.largeWidth = ShellUtil.dpToPx(context, 190f);

        int width;
        int height;
        if (this.compact) {
            width = ShellUtil.dpToPx(context, 150f);
            height = ShellUtil.dpToPx(context, 53f);
        } else {
            width = ShellUtil.dpToPx(context, 118f);
            height = ShellUtil.dpToPx(context, 42f);
        }

        LayoutParams lp = new LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;

        spinnerView = new LoadingView(context, true);
        spinnerView.setVisibility(GONE);
        this.addView(spinnerView, lp);

        percentView = new IconTextView(this.context);
        percentView.setVisibility(GONE);

        int w = ShellUtil.dpToPx(this.getContext(), 145f);
        int h = ShellUtil.dpToPx(this.getContext(), 53f);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(w, h);
        fl.gravity = Gravity.CENTER;
        this.addView(percentView, fl);
    }

    public final boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    public final void setPercent(int percent) {
        // The existing layout params are edited in place, and the width changes only when it
        // differs: for example, 99 gives 145 dp and 100 gives 150 dp.
        this.dLayoutParams = this.percentView.getLayoutParams();
        if (percent == 100 && this.dLayoutParams.width != this.fullWidth) {
            this.dLayoutParams.width = this.fullWidth;
        } else if (percent != 100 && this.dLayoutParams.width != this.normalWidth) {
            this.dLayoutParams.width = this.normalWidth;
        }
        // The label shows the raw number followed by a percent sign with no range check, so 100
        // reads "100%".
        this.percentView.setText(String.valueOf(percent) + "%");
    }

    /**
     * Seven integer constants, 1 to 7; values returns a copy, so callers can't alter the shared
     * array.
     */
    public static final class State {

        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
        public static final int STATE_4 = 4;
        public static final int STATE_5 = 5;
        public static final int STATE_6 = 6;
        public static final int STATE_7 = 7;
        private static final int[] STATES = {STATE_1, STATE_2, STATE_3, STATE_4, STATE_5,
                STATE_6, STATE_7};

        public static int[] values() {
            return STATES.clone();
        }

        protected State() {
        }
    }
}
