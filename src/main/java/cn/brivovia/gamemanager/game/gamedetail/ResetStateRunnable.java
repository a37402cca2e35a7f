/*
 * When the page's pageAction is 1, sets the bottom margin to 0 and marks the app bar as not
 * expanded; any other action leaves the layout unchanged.
 */
package cn.brivovia.gamemanager.game.gamedetail;

final class ResetStateRunnable implements Runnable {

    final SubGameDetailNativePage page;

    ResetStateRunnable(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        if (page.pageAction == 1) {
            page.setBottomMargin(0);
            page.setAppBarExpanded(false);
        }
    }
}
