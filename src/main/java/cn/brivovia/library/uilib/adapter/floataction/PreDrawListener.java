/*
 * Used once when setShown finds the layout has no height yet. On the first pre-draw it removes
 * itself and calls setShown again with the stored state.
 */
package cn.brivovia.library.uilib.adapter.floataction;

import android.view.ViewTreeObserver;

/**
 * 在绘制前等待布局完成，再执行 setShown，
 * 让 setShown 动画正常工作。
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FloatingActionRelativeLayout layout;
    final boolean show;
    final boolean animate;

    PreDrawListener(FloatingActionRelativeLayout layout, boolean show, boolean animate) {
        this.layout = layout;
        this.show = show;
        this.animate = animate;
    }

    @Override
    public final boolean onPreDraw() {
        final ViewTreeObserver vto = layout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        }
        // force true applies the state even though shown already matches, and skips deferring
        // again.
        layout.setShown(show, animate, true);
        // Returning true lets the frame draw.
        return true;
    }
}
