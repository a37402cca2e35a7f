/*
 * Sits between ViewPager and the caller's listeners, turning raw adapter positions into real
 * positions before forwarding them. When scrolling settles on a raw boundary page (index 0 or the
 * wrapped adapter's last index), it jumps without animation to the matching real page. This is
 * what makes the pager look endless. It reads the user listener, loop listener, adapter and
 * transformer straight from LoopViewPager's package fields. Those fields must be current before
 * any callback arrives.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.support.v4.view.ViewPager;

/**
 * internal listener that deactive event of internal invoke*
 */
final class InnerPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Last real position forwarded to the user's onPageSelected. It is starting at -1 so the first
     * selection differs from it and is reported.
     */
    private float lastPosition;
    /**
     * Offset from the previous onPageScrolled call. A boundary jump needs two consecutive zero
     * offsets.
     */
    private float lastOffset;

    InnerPageChangeListener(LoopViewPager owner) {
        pager = owner;
        lastOffset = -1;
        lastPosition = -1;
    }

    final LoopViewPager pager;

    @Override
    public final void onPageSelected(int position) {
        final int realPosition = pager.loopAdapter.getRealPosition(position);
        if (position <= pager.loopAdapter.realAdapter.getCount() && pager.loopPageListener != null) {
            pager.loopPageListener.onPageSelected(realPosition);
        }
        // Duplicate selections of the same real page are filtered, so the user listener sees each
        // page change once.
        if (lastPosition != realPosition) {
            lastPosition = realPosition;
            if (pager.pageChangeListener != null) {
                pager.pageChangeListener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.loopAdapter != null) {
            final int realPosition = pager.loopAdapter.getRealPosition(position);
            // Both this and the previous offset must be 0, meaning the scroll has settled exactly
            // on a boundary page before jumping.
            if (positionOffset == 0 && lastOffset == 0 && (position == 0 || position == pager.loopAdapter.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
            position = realPosition;
        }
        lastOffset = positionOffset;
        if (pager.pageChangeListener != null) {
            if (position != pager.loopAdapter.realAdapter.getCount() - 1) {
                pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else {
                // On the last real page the offset is flattened. With 3 real pages, position 2 and
                // offset 0.7, the listener gets (0, 0, 0), as if already on the first page.
                if (positionOffset > .5) {
                    pager.pageChangeListener.onPageScrolled(0, 0, 0);
                } else {
                    pager.pageChangeListener.onPageScrolled(position, 0, 0);
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (pager.loopAdapter != null) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = pager.getRawCurrentItem();
                final int realPosition = pager.loopAdapter.getRealPosition(position);
                // The transformer is detached during the instant jump so it is not run for that
                // move, then reattached with the stored drawing order.
                if (position == 0 || position == pager.loopAdapter.getCount() - 1) {
                    if (pager.pageTransformer != null) {
                        pager.setRawPageTransformer(pager.reverseTransform, null);
                    }
                    pager.setCurrentItem(realPosition, false);
                    if (pager.pageTransformer != null) {
                        pager.setRawPageTransformer(pager.reverseTransform, pager.pageTransformer);
                    }
                }
            }
        }
        // The user listener receives every state after any boundary correction.
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
