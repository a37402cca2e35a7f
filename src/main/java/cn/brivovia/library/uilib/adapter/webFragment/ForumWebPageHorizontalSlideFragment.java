/*
 * Adapts the forum web page for use inside a ViewPager, letting it switch off swiping on a
 * CustomViewPager and switching swiping back on whenever the page stops being visible.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.support.v4.view.ViewPager;

import cn.brivovia.library.uilib.generic.CustomViewPager;

public class ForumWebPageHorizontalSlideFragment extends ForumWebPageFragment {
    /**
     * Must be a CustomViewPager, because setTouchScrollDisabled casts it; while it is null, the
     * call does nothing.
     */
    public ViewPager viewPager;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turning swipe back on when the page is hidden stops a disabled state from staying in
        // effect for other pages.
        if (!isVisibleToUser) {
            setTouchScrollDisabled(false);
        }
    }

    @Override
    public final void setTouchScrollDisabled(boolean disabled) {
        if (this.viewPager != null) {
            ((CustomViewPager) this.viewPager).setForceDisableTouchScroll(disabled);
        }
    }
}
