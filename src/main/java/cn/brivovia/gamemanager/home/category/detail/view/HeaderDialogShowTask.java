package cn.brivovia.gamemanager.home.category.detail.view;

/**
 * Shows the dialog when it is run.
 */
final class HeaderDialogShowTask implements Runnable {
    final CategoryDetailHeaderView headerView;

    final com.d.a.c dialog;

    HeaderDialogShowTask(CategoryDetailHeaderView headerView, com.d.a.c dialog) {
        this.headerView = headerView;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.a();
    }
}
