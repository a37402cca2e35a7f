package cn.brivovia.library.agoo;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.taobao.agoo.TaobaoRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.Map;

import cn.brivovia.library.status.PrivacyPermission;
import cn.brivovia.library.status.init.InitManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start, a push handed to the push stand-in goes through the app's message service, its receiver, the
 * dispatcher and its observer to the push controller, and ends as a status-bar notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AgooPushNotificationTest {

    @Test
    public void pushedTextNoticeShowsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user accepts the privacy consent: the app's start-up (the Application's init callback) runs
        PrivacyPermission.setPrivacyPermission(true);
        InitManager.getInstance().start(app);
        // registration runs on a worker; the listeners are added once register has answered
        Field byModule = AgooMessageDispatcher.class.getDeclaredField("listenersByModule");
        byModule.setAccessible(true);
        Map<?, ?> listeners = (Map<?, ?>) byModule.get(AgooMessageDispatcher.getInstance());
        for (int i = 0; i < 100 && !listeners.containsKey("OP"); i++) {
            Thread.sleep(20);
        }

        // module OP, type 001: a text notice
        String moduleData = "{\"type\":\"001\",\"data\":{\"id\":\"42\",\"subtype\":1,"
                + "\"title\":\"New server\",\"summary\":\"Opens today\",\"targetLocation\":\"brivovia://page\"}}";
        String text = "{\"module\":\"OP\",\"moduleData\":" + org.json.JSONObject.quote(moduleData) + "}";
        Intent push = new Intent();
        push.putExtra("body", "{\"text\":" + org.json.JSONObject.quote(text) + "}");
        push.putExtra("id", "m1");
        assertTrue(TaobaoRegister.deliverMessage(app, push));

        // the system starts the message service, then the notification service it hands on to
        runStartedService(app, "elritia.wk.CustomAgooIntentService");
        runStartedService(app, "cn.brivovia.gamemanager.modules.notification.service.NotificationPushService");

        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 100 && notifications.size() == 0; i++) {
            idle();
        }
        assertEquals(1, notifications.size());
        assertEquals("New server", notifications.getAllNotifications().get(0).tickerText.toString());
        // Android 8 and later show a notification without a channel only for an app that targets an earlier version
        assertTrue(notifications.getAllNotifications().get(0).getChannelId() != null
                || app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O);
    }

    @SuppressWarnings("unchecked")
    private static void runStartedService(Application app, String className) throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && (started == null || !className.equals(started.getComponent().getClassName())); i++) {
            started = shadowOf(app).getNextStartedService();
            if (started == null) {
                idle();
            }
        }
        assertNotNull(started);
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
        Robolectric.buildService(cls, started).create().startCommand(0, 1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
