/*
 * Posted by GuideView.show with a 3-second delay; running it hides the guide view.
 */
package com.uc.apollo.default_shell;

import com.uc.apollo.default_shell.GestureController.GuideView;

final class GuideHideTask implements Runnable {
    final GuideView guideView;

    GuideHideTask(final GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        guideView.hide();
    }
}
