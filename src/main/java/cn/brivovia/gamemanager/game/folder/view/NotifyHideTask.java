/*
 * Slides the floating notification up out of view when one is showing, running on the thread type
 * given at construction. The animation runs from 0 to minus the content height over 300 ms on an
 * accelerating curve. FloatNotifyAnimUpdater receives each frame and HideAnimListener receives the
 * animator events. Nothing happens when no notification is showing.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import cn.brivovia.library.notify.FloatNotifyAnimUpdater;
import cn.brivovia.library.notify.FloatNotifyManager;
import cn.brivovia.library.notify.FloatNotifyView;
import cn.brivovia.library.notify.HideAnimListener;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class NotifyHideTask extends BaseTask {

    final GameLaunchFinishTask owner;

    NotifyHideTask(GameLaunchFinishTask gameLaunchFinishTask, ThreadType threadType) {
        super(threadType);
        this.owner = gameLaunchFinishTask;
    }

    @Override
    public final void run() {
        FloatNotifyManager manager = FloatNotifyManager.getInstance();
        if (manager.notifyView != null && manager.notifyView.showing) {
            FloatNotifyView floatNotifyView = manager.notifyView;
            ValueAnimator animator = ValueAnimator.ofFloat(0, - floatNotifyView.contentView.getHeight());
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new FloatNotifyAnimUpdater(floatNotifyView));
            animator.addListener(new HideAnimListener(floatNotifyView));
            animator.setDuration(300);
            animator.start();
        }
    }
}
