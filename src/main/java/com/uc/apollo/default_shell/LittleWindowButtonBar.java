/*
 * Right-aligned horizontal bar that holds one 24 dp little-window button, but only when
 * Config.supportLittleWindow() is true; clicks on it go to the listener passed in.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.apollo.media.base.Config;

final class LittleWindowButtonBar extends LinearLayout {
    private ImageView littleWindowButton;

    public LittleWindowButtonBar(Context ctx, View.OnClickListener ocl){
        super(ctx);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT);

        // When little windows are unsupported, the bar stays empty and littleWindowButton stays
        // null.
        if (Config.supportLittleWindow()) {
            littleWindowButton = new ImageView(ctx);
            littleWindowButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(LittleWindowImages.littleWindowIcon));
            // A shared click listener such as ShellClickListener uses this id to tell the button
            // apart from other views it handles.
            littleWindowButton.setId(IdOffsets.littleWindowButtonId);
            littleWindowButton.setOnClickListener(ocl);

            int vh = ShellUtil.dpToPx(getContext(), 24f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vh, vh);
            params.gravity = Gravity.CENTER;
            // The negative top margin lifts the icon 8 dp, and the 2 dp right margin keeps it off
            // the edge.
            params.topMargin = ShellUtil.dpToPx(getContext(), -8f);
            params.rightMargin = ShellUtil.dpToPx(getContext(), 2f);

            addView(littleWindowButton, params);
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
