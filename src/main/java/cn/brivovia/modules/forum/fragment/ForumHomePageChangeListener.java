/*
 * Passes "btn_click" and a key for each page to ForumHomeFragment.access$7000 when pages 0 to 2
 * are selected, unless the change was flagged as coming from code.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.v4.view.ViewPager;

final class ForumHomePageChangeListener implements ViewPager.OnPageChangeListener {
    final ForumHomeFragment fragment;

    ForumHomePageChangeListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // ForumHomeTabSelectRunnable sets pageChangeSuppressed after it selects a tab that is not
        // the current page. The next selection of pages 0 to 2 clears the flag and skips the call,
        // so one switch made in code skips exactly one call. Pages 3 and up neither make the call
        // nor clear the flag.
        switch (i) {
            case 0:
                if (this.fragment.pageChangeSuppressed) {
                    this.fragment.pageChangeSuppressed = false;
                    return;
                } else {
                    ForumHomeFragment.access$7000(this.fragment, "btn_click", "bksy_zr", null, null);
                    return;
                }
            case 1:
                if (this.fragment.pageChangeSuppressed) {
                    this.fragment.pageChangeSuppressed = false;
                    return;
                } else {
                    ForumHomeFragment.access$7000(this.fragment, "btn_click", "bksy_zx", null, null);
                    return;
                }
            case 2:
                if (this.fragment.pageChangeSuppressed) {
                    this.fragment.pageChangeSuppressed = false;
                    return;
                } else {
                    ForumHomeFragment.access$7000(this.fragment, "btn_click", "bksy_jh", null, null);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
