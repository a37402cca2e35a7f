/*
 * Moves the view pager to the fragment's selectedIndex, first correcting that index, and does
 * nothing when there is no pager.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

/**
 * 选中正确的下标
 **/
final class MultiTabSelectRunnable implements Runnable {
    final MultiTabWebFragment fragment;

    MultiTabSelectRunnable(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.viewPager != null) {
            // A negative index, such as the -1 unselected value, becomes 0 and is written back to
            // the fragment.
            if (fragment.selectedIndex < 0) {
                fragment.selectedIndex = 0;
            } else if (fragment.tabItems != null && fragment.selectedIndex >= fragment.tabItems.size()) {
                fragment.selectedIndex = fragment.tabItems.size();
            }
            fragment.viewPager.setCurrentItem(fragment.selectedIndex, false);
        }
    }
}
