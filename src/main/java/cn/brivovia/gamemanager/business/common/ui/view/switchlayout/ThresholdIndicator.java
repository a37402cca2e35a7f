/*
 * Pull indicator with a fixed 100dp threshold: it starts at offset 0, ranges up to its maximum
 * offset, and returns false from both scroll checks.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.content.Context;

import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * 带刷新阈值的转换指示器
 */
public class ThresholdIndicator extends PtrIndicator {
    /**
     * Pixels from 100dp at the context's density; it is public, so callers can change it.
     */
    public int threshold;

    public ThresholdIndicator(Context context) {
        this.threshold = BackgroundHelper.dpToPx(context, 100f);
    }

    @Override
    public int getStartOffset() {
        return 0;
    }

    @Override
    public int getOffsetRange() {
        return getMaxOffset();
    }

    @Override
    public int getThreshold() {
        return threshold;
    }

    @Override
    public boolean canScrollUp(int moveY) {
        return false;
    }

    @Override
    public boolean canScrollDown(int moveY) {
        return false;
    }

    @Override
    public boolean isAtEdge() {
        return super.isAtEdge();
    }

    /**
     * 偏移值是否小于刷新阈值
     *
     * @return
     */
    @Override
    public boolean isBelowThreshold() {
        // With a 300px threshold, an offset of 250 is below it and 300 is not.
        return getCurrentOffset() < threshold;
    }
}
