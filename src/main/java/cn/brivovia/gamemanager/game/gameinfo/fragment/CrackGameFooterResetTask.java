package cn.brivovia.gamemanager.game.gameinfo.fragment;

/**
 * Hides the "no more" footer of a crack-game tab a while after it showed.
 */
final class CrackGameFooterResetTask implements Runnable {
    final CrackGameDetailFragment fragment;

    CrackGameFooterResetTask(CrackGameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.listView.listView.setShowFooterWhenNoMore(false);
        fragment.listView.listView.updateFooter();
    }
}
