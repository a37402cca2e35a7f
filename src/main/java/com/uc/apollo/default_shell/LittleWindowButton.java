/*
 * Standalone right-aligned row that holds only the little-window icon. The icon is built only when
 * Config.supportLittleWindow() is true; otherwise the layout stays empty. It uses the same
 * drawable, the same ViewIds.ID_8 id and the same passed-in click listener as the little-window
 * icon in ControlBar.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.apollo.media.base.Config;

final class LittleWindowButton extends LinearLayout {
    private ImageView littleWindowIcon;

    public LittleWindowButton(final Context context, final OnClickListener clickListener) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.RIGHT);

        // 创建小窗按钮
        if (Config.supportLittleWindow()) {
            littleWindowIcon = new ImageView(context);
            littleWindowIcon.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(
                    UpdateTask.LITTLE_WINDOW_ICON));
            littleWindowIcon.setId(ViewIds.ID_8);
            littleWindowIcon.setOnClickListener(clickListener);
            // The icon is 24dp square and centered in its slot.
            final int size = FormatUtils.dpToPx(getContext(), 24);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
                    size);
            params.gravity = Gravity.CENTER;
            // The negative 8dp top margin lifts the icon above the row's top edge.
            final int LITTLE_VIDEO_ICON_MARGIN_TOP = FormatUtils.dpToPx(getContext(), -8);
            params.topMargin = LITTLE_VIDEO_ICON_MARGIN_TOP;
            // A 2dp right margin keeps the icon off the row's right edge.
            final int LITTLE_VIDEO_RIGHT = FormatUtils.dpToPx(getContext(), 2);
            params.rightMargin = LITTLE_VIDEO_RIGHT;
            addView(littleWindowIcon, params);
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
