/*
 * Starts NotificationsPushService with the force-push action and no extras, so the service acts on
 * the action alone.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.Intent;
import android.view.View;

import cn.brivovia.gamemanager.system.service.NotificationsPushService;

/**
 * Makes the notifications service pull its pushes now.
 */
final class InjectTestClickListener implements View.OnClickListener {
    final TestPage page;

    InjectTestClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(page.getContext(), NotificationsPushService.class);
        intent.setAction(NotificationsPushService.NOTIFICATION_FORCE_PUSH_TYPE);
        page.getContext().startService(intent);
    }
}
