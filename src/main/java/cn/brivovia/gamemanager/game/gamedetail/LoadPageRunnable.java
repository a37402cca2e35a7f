/*
 * Runnable that switches the page to the tab named by the tag captured at construction, so the
 * switch can be posted to run later.
 */
package cn.brivovia.gamemanager.game.gamedetail;

final class LoadPageRunnable implements Runnable {

    final SubGameDetailNativePage page;
    final String tag;

    LoadPageRunnable(SubGameDetailNativePage page, String tag) {
        this.page = page;
        this.tag = tag;
    }

    @Override
    public final void run() {
        SubGameDetailNativePage.switchToTab(page, tag);
    }
}
