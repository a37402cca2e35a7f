/*
 * Horizontal row that shows an icon followed by a bold, white, single-line label. The constructor
 * adds the icon first and the label second, and takes each one's layout params from an overridable
 * factory method. Subclass overrides therefore run during this constructor, before the subclass's
 * own fields are assigned.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class IconTextView extends LinearLayout {

    private TextView labelView;
    private ImageView iconView;

    private Context context;

    public IconTextView(Context context) {
        super(context);
        this.context = context;

        setOrientation(LinearLayout.HORIZONTAL);

        iconView = new ImageView(this.context);

        TextView label = new TextView(this.context);
        label.setGravity(Gravity.CENTER);
        // The 25 dp size is converted to pixels and set in pixel units, so the user's font scale
        // is not applied on top.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, FormatUtils.dpToPx(getContext(), 25));
        label.setTextColor(Color.WHITE);
        Typeface tt = Typeface.defaultFromStyle(Typeface.BOLD);
        label.setTypeface(tt);
        label.setSingleLine();
        labelView = label;

        addView(iconView, createIconLayoutParams());
        addView(labelView, createLabelLayoutParams());

        setBackgroundColor(0xb2191919);
    }

    public final void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public final void setLabel(CharSequence text) {
        labelView.setText(text);
    }

    /**
     * The size is in pixels, not sp.
     */
    public final void setLabelTextSize(float size) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    protected LayoutParams createIconLayoutParams() {
        // A 36 dp square icon, centered, with 14 dp margins on both sides.
        final int iconMargin = FormatUtils.dpToPx(getContext(), 14);
        final int iconSize = FormatUtils.dpToPx(getContext(), 36);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.setMargins(iconMargin, 0, iconMargin, 0);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    protected LayoutParams createLabelLayoutParams() {
        // The label wraps its text and keeps 14 dp of space on the right edge of the row.
        final int margin = FormatUtils.dpToPx(getContext(), 14);
        LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 0, margin, 0);
        return lp;
    }

}
