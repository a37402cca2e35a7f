/*
 * UI-thread step of RoundCornerLoadTask that puts the finished rounded-corner drawable on the head
 * view's background image.
 */
package cn.brivovia.modules.forum.view;

import com.alralix.export.NGCornerBitmapDisplayer;

final class HeadImageUpdater implements Runnable {
    final RoundCornerLoadTask owner;
    final NGCornerBitmapDisplayer.CornerDrawable drawable;

    HeadImageUpdater(RoundCornerLoadTask taskParam, NGCornerBitmapDisplayer.CornerDrawable drawableParam) {
        this.owner = taskParam;
        this.drawable = drawableParam;
    }

    @Override
    public final void run() {
        // A null drawable leaves the current background unchanged.
        if (this.drawable != null) {
            this.owner.headView.bgImage.setImageDrawable(this.drawable);
        }
    }
}
