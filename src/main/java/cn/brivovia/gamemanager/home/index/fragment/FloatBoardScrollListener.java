/*
 * Scroll listener that drives the home fragment's floating board controller from the list's
 * vertical scroll delta. States -2 and 2 are resting states that change only when the scroll
 * direction changes. States -1 and 1 move the board by the scroll amount and settle once the
 * offset passes a bound.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.home.main.home.view.IndexFloatingShowBoardView;

final class FloatBoardScrollListener extends RecyclerView.OnScrollListener {
    final HomeIndexFragment fragment;

    FloatBoardScrollListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Does nothing until the fragment has a controller.
        if (this.fragment.floatingAdShower != null) {
            IndexFloatingShowBoardView.ScrollController controller = this.fragment.floatingAdShower;
            // 列表向下滚动时收起浮层，向上滚动时展开
            switch (controller.state) {
                // State -2 is left only by an upward scroll, which goes to 1.
                case -2:
                    if (dy < 0) {
                        controller.setState(1);
                        return;
                    }
                    return;
                // In state -1 a downward scroll lowers the offset by dy. Once it drops below minus
                // the view height (e.g. height 120, offset -130) the state becomes -2. A dy of 0
                // or less switches to 1.
                case -1:
                    if (dy > 0) {
                        controller.offset -= dy;
                        controller.update();
                        if (controller.offset < (-controller.view.getHeight())) {
                            controller.setState(-2);
                            return;
                        }
                        return;
                    }
                    controller.setState(1);
                    return;
                // State 1 mirrors -1: an upward scroll raises the offset by -dy until it exceeds
                // threshold, then the state becomes 2. A dy of 0 or more switches to -1.
                case 1:
                    if (dy < 0) {
                        controller.offset -= dy;
                        controller.update();
                        if (controller.offset > controller.threshold) {
                            controller.setState(2);
                            return;
                        }
                        return;
                    }
                    controller.setState(-1);
                    return;
                // State 2 is left only by a downward scroll, which goes to -1.
                case 2:
                    if (dy > 0) {
                        controller.setState(-1);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
