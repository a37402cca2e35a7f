/*
 * Shows a 50dp image button pinned to the bottom-right corner of a parent layout, and adds it to
 * or removes it from that parent on request. A tap opens the configured target URL through
 * navigation and then calls the optional extra listener. `setParent` must be called before `show`
 * or `hide` do anything.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.StringUtils2;

class FloatingIconController {
    private ViewGroup parent;
    private Context context;
    private ImageLoadView iconView;
    private FrameLayout.LayoutParams layoutParams;
    private String targetUrl;
    private View.OnClickListener clickListener;

    public FloatingIconController(Context context) {
        this.context = context;
        iconView = new ImageLoadView(this.context);
        // The size, gravity and margins are computed once here, so every `show` reuses them: 50dp
        // square, 71dp above the bottom edge and 20dp from the right.
        layoutParams = new FrameLayout.LayoutParams(BackgroundHelper.dpToPx(this.context, 50.0F), BackgroundHelper.dpToPx(this.context, 50.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams.bottomMargin = BackgroundHelper.dpToPx(this.context, 71.0F);
        layoutParams.rightMargin = BackgroundHelper.dpToPx(this.context, 20.0F);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL set, the tap skips navigation but the extra listener still runs,
                // always after navigating.
                if (!StringUtils2.isEmpty(targetUrl)) {
                    Navigation.navigate(targetUrl, new BundleBuilder().put("from_column", "float_icon").build());
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void hide() {
        // A no-op unless the icon is currently attached and a parent is known.
        if (iconView == null || iconView.getParent() == null || parent == null) {
            return;
        }
        parent.removeView(iconView);
    }

    public void show() {
        // Skipping when the icon already has a parent avoids adding it twice, which Android
        // rejects with an exception.
        if (iconView == null || iconView.getParent() != null || parent == null) {
            return;
        }
        parent.addView(iconView, layoutParams);
    }

    /**
     * Unlike `hide`/`show`, this keeps the icon attached and only changes its visibility flag.
     */
    public void setVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public int getVisibility() {
        return iconView.getVisibility();
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
