/*
 * Runnable that starts the animator set it was built with. The caller decides when it runs, and
 * the animation begins then, not when the task is created.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

final class HeaderDialogShowTask implements Runnable {
    final CategoryDetailHeaderView headerView;

    final com.nineoldandroids.animation.AnimatorSet dialog;

    HeaderDialogShowTask(CategoryDetailHeaderView headerView, com.nineoldandroids.animation.AnimatorSet dialog) {
        this.headerView = headerView;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.start();
    }
}
