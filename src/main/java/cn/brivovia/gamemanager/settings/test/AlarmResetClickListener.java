/*
 * Reads the interval typed into the alarm-reset field and starts NotificationsPushService with the
 * reset-interval action, passing that value as the "interval" extra.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.library.util.StringUtils2;

import elritia.wk.R;

/**
 * Asks the notifications service to reset its check alarm to the typed interval (ms).
 */
final class AlarmResetClickListener implements View.OnClickListener {
    final TestPage page;

    AlarmResetClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // The text is trimmed so surrounding spaces do not reach the parser.
        long interval = StringUtils2.toLong(((EditText) page.findRootViewById(R.id.et_alarm_reset)).getText().toString().trim());
        Intent intent = new Intent(page.getContext(), NotificationsPushService.class);
        intent.setAction(NotificationsPushService.NOTIFICATION_RESET_INTERVAL);
        // The value is put as a long, so the service must read this key with a long getter; an int
        // getter would not find it.
        intent.putExtra("interval", interval);
        page.getContext().startService(intent);
    }
}
