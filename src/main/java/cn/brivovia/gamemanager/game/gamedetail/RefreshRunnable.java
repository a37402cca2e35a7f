/*
 * Runnable that switches the page to its pending tabTag and then clears it with null, so the same
 * pending tag is not applied twice.
 */
package cn.brivovia.gamemanager.game.gamedetail;

final class RefreshRunnable implements Runnable {

    final SubGameDetailNativePage page;

    RefreshRunnable(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        SubGameDetailNativePage.switchToTab(page, page.tabTag);
        SubGameDetailNativePage.clearTabTag(page, null);
    }
}
