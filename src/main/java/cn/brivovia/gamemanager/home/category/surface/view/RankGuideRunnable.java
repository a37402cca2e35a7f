/*
 * Shows the rank guide popup under the category fragment's toolbar and clears the
 * "prefs_key_show_rank_guide" flag in the store as it starts. The popup is wrap-sized,
 * non-focusable, closed by touches outside it, unanimated and has a transparent background. A tap
 * on its content goes to a RankGuideCloseListener that holds the popup.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ScreenUtil;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

import elritia.wk.R;

final class RankGuideRunnable implements Runnable {

    final CategoryFragment fragment;

    final KeyValueStore store;

    RankGuideRunnable(CategoryFragment categoryFragment, KeyValueStore keyValueStore) {
        this.fragment = categoryFragment;
        this.store = keyValueStore;
    }

    @Override
    public final void run() {
        // The flag is cleared before anything is shown, so the guide counts as shown even if
        // inflating or showing fails afterward.
        this.store.putBoolean("prefs_key_show_rank_guide", false);
        View inflate = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.index_rank_user_guide, null);
        PopupWindow popupWindow = new PopupWindow(inflate, -2, -2);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // a 132dp wide guide, centered on the screen and shifted 28dp to the right, just below the toolbar
        float f = (DensityUtil.getScreenWidth(this.fragment.getContext()) - DensityUtil.dipToPx(this.fragment.getContext(), 132.0f)) / 2.0f + DensityUtil.dipToPx(this.fragment.getContext(), 28.0f);
        int height = this.fragment.toolBar.getHeight();
        // Gravity 0 is no gravity, so x and y are offsets from the window's top-left. y is the
        // toolbar height plus 4dp, e.g. 144px + 12px = 156px.
        popupWindow.showAtLocation(this.fragment.toolBar, 0, (int) f, height + DensityUtil.dipToPxInt(this.fragment.getContext(), 4.0f));
        inflate.findViewById(R.id.ll_content).setOnClickListener(new RankGuideCloseListener(this, popupWindow));
    }
}
