/*
 * Puts white and black host lists into the dynamic config and announces the change with the same
 * framework message a server answer produces. It then checks how NativeUrlGuard rates URLs: 1 for
 * a white-listed host, 2 for a host on neither list and 3 for a black-listed one. The first case
 * also jumps to a browser page whose target is black-listed and expects a dialog to show. The
 * second checks that hosts match on domain boundaries rather than as string prefixes.
 */
package cn.brivovia.library.security;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.dynamicconfig.DynamicConfigLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The URL lists the server hands out decide which jump targets are trusted. */
@RunWith(RobolectricTestRunner.class)
public class NativeUrlGuardTest {

    @Test
    public void blackListedJumpTargetShowsTheIllegalUrlDialog() throws Exception {
        HashMap<String, String> lists = new HashMap<>();
        lists.put("native_white_url_list", "[\"web.gamehub.example\"]");
        lists.put("native_black_url_list", "[\"evil.example\"]");
        // The lists go into the loader's private config by reflection, so checkUrl reads them
        // without any network fetch.
        Field field = DynamicConfigLoader.class.getDeclaredField("config");
        field.setAccessible(true);
        ((DynamicConfig) field.get(DynamicConfigCenter.getInstance().loader)).setLocalConfig(lists);
        // the config change as the server's answer announces it
        Bundle changed = new Bundle();
        // The notification carries the same map under the jsonObject key.
        changed.putSerializable("jsonObject", lists);
        // The guard is obtained before the notification is sent, so it already exists when the
        // message goes out.
        NativeUrlGuard guard = NativeUrlGuard.getInstance();
        GenericFramework.getInstance().getEnvironment().sendNotification(FrameworkMessage.create("base_biz_flex_param_changes", changed));
        // Idling the main looper delivers the notification before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, guard.checkUrl("https://web.gamehub.example/page"));
        assertEquals(2, guard.checkUrl("https://other.example/page"));
        assertEquals(3, guard.checkUrl("https://www.evil.example/page"));

        // the dialog shows over the page the jump starts from
        Robolectric.buildActivity(Activity.class).setup();
        // The target is URL-encoded so it travels as a single query value of the browser page
        // link.
        UrlJumper.jump("https://web.gamehub.example/share?pageType=browser&target="
                + URLEncoder.encode("https://www.evil.example/page", "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aHostThatOnlyBeginsWithAWhiteListedHostIsNotWhiteListed() throws Exception {
        HashMap<String, String> lists = new HashMap<>();
        lists.put("native_white_url_list", "[\"web.gamehub.example\"]");
        Field field = DynamicConfigLoader.class.getDeclaredField("config");
        field.setAccessible(true);
        ((DynamicConfig) field.get(DynamicConfigCenter.getInstance().loader)).setLocalConfig(lists);
        Bundle changed = new Bundle();
        changed.putSerializable("jsonObject", lists);
        NativeUrlGuard guard = NativeUrlGuard.getInstance();
        GenericFramework.getInstance().getEnvironment().sendNotification(FrameworkMessage.create("base_biz_flex_param_changes", changed));
        shadowOf(Looper.getMainLooper()).idle();

        // This host starts with the trusted name but lies under other.example, so it rates 2.
        assertEquals(2, guard.checkUrl("https://web.gamehub.example.other.example/page"));
        // the host itself, its subdomains and its port stay trusted
        assertEquals(1, guard.checkUrl("https://web.gamehub.example"));
        assertEquals(1, guard.checkUrl("https://m.web.gamehub.example/page"));
        // The port and the query do not affect the rating; only the host is compared.
        assertEquals(1, guard.checkUrl("https://web.gamehub.example:8080/page?a=1"));
    }
}
