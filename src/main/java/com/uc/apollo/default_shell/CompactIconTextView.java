/*
 * Icon-and-label row that can take a compact or a non-compact size. It overrides both layout-param
 * factories of the superclass so that margins and sizes follow the compact flag. Its own
 * constructor then rebuilds both children's params once that flag is set. Non-compact rows also
 * get a smaller label text.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

final class CompactIconTextView extends IconTextView {

    /**
     * Read by the layout-param overrides. During the superclass constructor it still holds false,
     * so the layout params are built again below once it is assigned.
     */
    private boolean compact = true;

    public CompactIconTextView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        // Child 0 is the icon and child 1 the label, matching the order in which the superclass
        // adds them.
        getChildAt(0).setLayoutParams(createIconLayoutParams());
        getChildAt(1).setLayoutParams(createLabelLayoutParams());
        if (!this.compact) {
            // Non-compact rows use 20 dp in place of the superclass default of 25 dp.
            setLabelTextSize(FormatUtils.dpToPx(getContext(), 20));
        }
    }

    @Override
    protected final LayoutParams createIconLayoutParams() {
        final int iconMargin;
        final int labelMargin;
        final int iconSize;
        // Compact rows get a 36 dp icon with a 14 dp left margin and a 9 dp right margin; other
        // rows get 22 dp with 10 dp and 9 dp. At density 2, the compact icon is a 72 px square.
        if (compact) {
            iconMargin = FormatUtils.dpToPx(getContext(), 14);
            labelMargin = FormatUtils.dpToPx(getContext(), 9);
            iconSize = FormatUtils.dpToPx(getContext(), 36);
        } else {
            iconMargin = FormatUtils.dpToPx(getContext(), 10);
            labelMargin = FormatUtils.dpToPx(getContext(), 9);
            iconSize = FormatUtils.dpToPx(getContext(), 22);
        }
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.setMargins(iconMargin, 0, labelMargin, 0);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    protected final LayoutParams createLabelLayoutParams() {
        final int margin;
        // Only the right margin is set: 14 dp when compact, 10 dp otherwise.
        if (compact) {
            margin = FormatUtils.dpToPx(getContext(), 14);
        } else {
            margin = FormatUtils.dpToPx(getContext(), 10);
        }
        LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 0, margin, 0);
        return lp;
    }

}
