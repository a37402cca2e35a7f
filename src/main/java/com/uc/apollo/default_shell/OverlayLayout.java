/*
 * Centered feedback panel shown during drag gestures. It stacks two hidden children in a
 * FrameLayout: a CompactIconTextView for seeks and an IconTextView for volume and brightness.
 * showGesture makes the layout visible, sets the icon for the gesture type, shows the matching
 * child and hides the other. setLabel and setProgress then fill in the text, widening the panel
 * for long labels or a 100% reading. GestureController.adjustGesture calls showGesture first, then
 * setLabel or setProgress.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class OverlayLayout extends FrameLayout {
    private Context context;
    /**
     * Set true in the constructor and not changed in this class, so every width choice below takes
     * its first branch.
     */
    private boolean compactMode = true;
    private IconTextView iconView;
    private CompactIconTextView compactView;
    private View currentView;
    private int currentType;

    private int defaultWidth; // 调节屏幕亮度和音量的背景view宽度
    private int fullWidth; // 调节按钮达到最大值的view宽度
    private int compactWidth; // 调进度按钮的默认宽度
    private int wideWidth; // 调进度按钮超长时view宽度

    private ViewGroup.LayoutParams compactParams;
    private ViewGroup.LayoutParams iconParams;

    public OverlayLayout(final Context context) {
        super(context);
        this.context = context;
        this.compactMode = true;

        // 设置宽度
        defaultWidth = compactMode ? FormatUtils.dpToPx(context, 145) :
                FormatUtils.dpToPx(context, 145);
        fullWidth = compactMode ? FormatUtils.dpToPx(context, 150) :
                FormatUtils.dpToPx(context, 150);
        compactWidth = compactMode ? FormatUtils.dpToPx(context, 150) :
                FormatUtils.dpToPx(context, 150);
        wideWidth = compactMode ? FormatUtils.dpToPx(context, 190) :
                FormatUtils.dpToPx(context, 190);

        // 创建左右滑动的显示view
        int width = compactMode ? FormatUtils.dpToPx(context, 150) :
                FormatUtils.dpToPx(context, 118);
        int height = compactMode ? FormatUtils.dpToPx(context, 53) :
                FormatUtils.dpToPx(context, 42);
        // The seek view is 150dp by 53dp and the volume/brightness view 145dp by 53dp. Both are
        // centered and stay GONE until showGesture picks one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        compactView = new CompactIconTextView(context, compactMode);
        compactView.setVisibility(View.GONE);
        addView(compactView, params);

        // 音量和亮度
        iconView = new IconTextView(context);
        iconView.setVisibility(View.GONE);
        width = FormatUtils.dpToPx(getContext(), 145);
        height = FormatUtils.dpToPx(getContext(), 53);
        params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        addView(iconView, params);
    }

    /**
     * Int constants for gesture types. 0 is not among them, and showGesture rejects it. values()
     * returns a copy, so callers cannot alter VALUES.
     */
    public static final class GestureType {
        public static final int NONE = 1;
        public static final int RESERVED_B = 2;
        public static final int RESERVED_C = 3;
        public static final int VOLUME = 4;
        public static final int BRIGHTNESS = 5;
        public static final int FORWARD = 6;
        public static final int BACKWARD = 7;
        private static final int[] VALUES = {NONE, RESERVED_B, RESERVED_C, VOLUME, BRIGHTNESS, FORWARD, BACKWARD};

        public static int[] values() {
            return VALUES.clone();
        }

        protected GestureType() {}
    }

    public final void setLabel(final CharSequence text) {
        compactParams = compactView.getLayoutParams();
        // Labels over 5 characters widen the seek view to wideWidth (190dp); shorter ones use
        // compactWidth (150dp). A 5-character label stays narrow, and a 7-character one widens.
        if (text.length() > 5 && compactParams.width != wideWidth) {
            int width = wideWidth;
            if (compactParams.width != width) {
                compactParams.width = width;
            }
        } else if (text.length() <= 5 && compactParams.width != compactWidth) {
            compactParams.width = compactWidth;
        }
        compactView.setLabel(text);
    }

    public final void setProgress(final int progress) {
        iconParams = iconView.getLayoutParams();
        // Exactly 100 widens the view to fullWidth (150dp); any other value uses defaultWidth
        // (145dp).
        if (progress == 100 && iconParams.width != fullWidth) {
            int width = fullWidth;
            if (iconParams.width != width) {
                iconParams.width = width;
            }
        } else if (progress != 100 && iconParams.width != defaultWidth) {
            iconParams.width = defaultWidth;
        }
        // The label is the number followed by a percent sign; for example, 37 becomes "37%".
        iconView.setLabel(String.valueOf(progress) + "%");
    }

    public final boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public final void showGesture(final int type) {
        // currentType starts at 0, so the first valid call always reaches a branch below.
        if (type == 0) {
            throw new NullPointerException("type should not be null!");
        }

        setVisibility(View.VISIBLE);

        // Repeating the current type only shows currentView again, skipping the icon reload.
        if (currentType == type) {
            // 避免多次设置新View
            if (currentView != null) {
                currentView.setVisibility(View.VISIBLE);
            }
            return;
        } else if (type == GestureType.FORWARD || type == GestureType.BACKWARD) {
            if (compactView == null) {
                compactView = new CompactIconTextView(context, compactMode);
            }
            // The icon is decoded through DrawableCache again each time the type changes.
            final byte[] icon = type == GestureType.FORWARD ?
                    DrawableRes.FORWARD_ICON : DrawableRes.BACKWARD_ICON;
            compactView.setIcon(DrawableCache.getInstance().createDrawable(icon));
            currentView = compactView;
            currentView.setVisibility(View.VISIBLE);
        } else if (type == GestureType.BRIGHTNESS || type == GestureType.VOLUME) {
            final byte[] icon = type == GestureType.BRIGHTNESS ?
                    DrawableRes.BRIGHTNESS_ICON : DrawableRes.VOLUME_ICON;
            iconView.setIcon(DrawableCache.getInstance().createDrawable(icon));
            currentView = iconView;
            currentView.setVisibility(View.VISIBLE);
        }
        currentType = type;

        // 隐藏其他View
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Hides every child except currentView, so switching from seek to volume hides the
            // seek view.
            final View view = getChildAt(i);
            if (view == null || view == currentView) {
                continue;
            }
            view.setVisibility(View.GONE);
        }
    }
}
