/*
 * Tests that UrlJumper.jump turns a share URL's pageType into a native page: a config entry keyed
 * pt_ plus the page type names a fragment class with typed params in brackets, and the fragment's
 * host activity is expected to start with the URL params as its arguments. Before each test the
 * framework's activity stack is emptied; pushConfig then sets the entry through reflection. Next,
 * jump polls the main looper until a start intent appears, and the test builds the host activity
 * from that intent to inspect its current fragment. A page type with no entry is expected to fall
 * back to a forum web page.
 */
package cn.brivovia.framework.urljump2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.dynamicconfig.DynamicConfigLoader;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A share URL opens the native page that the dynamic config names for its page type. */
@RunWith(RobolectricTestRunner.class)
public class UrlJumperTest {

    /**
     * Sets an AppCompat theme before super.onCreate, so the theme is in place when the base
     * activity creates its window.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * This is the fragment the config entries name; getHostActivity ties it to HostActivity, the
     * component the jump's intent is expected to start.
     */
    public static class NativePage extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return HostActivity.class;
        }
    }

    /** The framework is process-wide: activities left by earlier tests would take the jump. */
    @Before
    public void forgetOldActivities() {
        Environment2 env = GenericFramework.getInstance().getEnvironment();
        for (Activity activity : env.getActivityStacks()) {
            env.removeActivity(activity);
        }
    }

    /** The config entries as the server's push puts them in. */
    private static void pushConfig(String key, String value) throws Exception {
        // The private config field is read from the loader held by DynamicConfigCenter's instance,
        // and each call passes a map holding only this one entry.
        Field field = DynamicConfigLoader.class.getDeclaredField("config");
        field.setAccessible(true);
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        ((DynamicConfig) field.get(DynamicConfigCenter.getInstance().loader)).setLocalConfig(map);
    }

    /** Runs the jump and returns the intent that starts the page's host activity. */
    private static Intent jump(String url) throws InterruptedException {
        UrlJumper.jump(url);
        Intent intent = null;
        // the page's module loads on its own thread first, then the page is dispatched on the main one
        for (int i = 0; i < 100 && intent == null; i++) {
            // Polls up to 100 times, 20 ms apart, so for about 2 seconds, running the main
            // looper's queued tasks before each check for a started activity.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // If no intent appears after all tries, the test fails with the URL in the message.
        assertNotNull("no host activity started for " + url, intent);
        return intent;
    }

    @Test
    public void configuredPageTypeOpensNativePageWithUrlParams() throws Exception {
        // The value is the fragment class name followed by gameId:i in brackets; the 42 from the
        // URL is later read back with getInt.
        pushConfig("pt_test_native", NativePage.class.getName() + "[gameId:i]");
        // The pageType test_native matches the pt_test_native key pushed above; from=push is not
        // in the brackets, yet it is still expected among the arguments as a string.
        Intent intent = jump("https://web.gamehub.example/share?pageType=test_native&gameId=42&from=push");
        assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
        // Starts the host activity from the jump's intent, the way the system would.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Lets the fragment transaction queued by the activity run before the current fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = host.getCurrentFragment();
        assertTrue(String.valueOf(page), page instanceof NativePage);
        Bundle args = ((NativePage) page).getBundleArguments();
        assertEquals(42, args.getInt("gameId"));
        assertEquals("push", args.getString("from"));
        // The jump is also expected to mark the arguments with from_url_jump set to true.
        assertTrue(args.getBoolean("from_url_jump"));
    }

    @Test
    public void aStrayPercentInTheUrlStillOpensThePage() throws Exception {
        // Adds title:s so that the value 50%off, whose % is not followed by two hex digits, has to
        // be taken in as a param.
        pushConfig("pt_test_native", NativePage.class.getName() + "[gameId:i,title:s]");
        Intent intent = jump("https://web.gamehub.example/share?pageType=test_native&gameId=42&title=50%off");
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only gameId is checked: the page opening with its int argument shows the bad escape did
        // not stop the jump.
        assertEquals(42, ((NativePage) host.getCurrentFragment()).getBundleArguments().getInt("gameId"));
    }

    @Test
    public void unconfiguredPageTypeFallsBackToWebPage() throws Exception {
        // This test pushes no config entry for no_such_page.
        String url = "https://web.gamehub.example/share?pageType=no_such_page&id=1";
        Intent intent = jump(url);
        // The intent's ftag string array extra is expected to contain the ForumWebPageFragment
        // class name, and the array's contents form the failure message.
        assertTrue(Arrays.toString(intent.getStringArrayExtra("ftag")),
                Arrays.asList(intent.getStringArrayExtra("ftag")).contains(ForumWebPageFragment.class.getName()));
    }
}
