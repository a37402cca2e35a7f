/*
 * Exercises the framework's message, notification and fragment routing with a module built in the
 * test. init registers a module named main whose only annotated class is EchoController, which
 * answers test_echo and listens for test_event. messageAndNotification checks async and sync
 * messages, an unknown name, and notification delivery to the controller and to a listener, both
 * before and after the listener is removed. fragmentStartAndResult starts PageFragment in
 * HostActivity, reuses it with new arguments, and gets a result back on pop. The static events
 * list is shared by the controller and the test and is cleared before each check that reads it.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.brivovia.genericframework.module.AnnotatedModuleDefinition;
import cn.brivovia.genericframework.module.ModuleDescriptor;
import cn.brivovia.genericframework.module.ModuleInfo;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.genericframework.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreFrameworkTest {

    public static List<String> events = new ArrayList<>();

    /**
     * The annotations bind test_echo to this controller's message handlers and test_event to its
     * onNotify.
     */
    @RegisterMessages(messages = {"test_echo"})
    @RegisteredEvents(value = {"test_event"})
    public static class EchoController extends BaseController {
        @Override
        public void onMessage(String name, Bundle args, IResultListener listener) {
            Bundle b = new Bundle();
            b.putString("echo", args.getString("in"));
            listener.onResult(b);
        }

        @Override
        public Bundle handleSyncMessage(String name, Bundle args) {
            Bundle b = new Bundle();
            b.putString("sync", name);
            return b;
        }

        @Override
        public void onNotify(BizMessage message) {
            events.add("controller:" + message.name + ":" + message.bundleData.getInt("n"));
        }
    }

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is in place when the base class sets
            // up the activity.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    public static class PageFragment extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return HostActivity.class;
        }
    }

    private static void init() {
        AnnotatedModuleDefinition def = new AnnotatedModuleDefinition() {
            @Override
            public String[] getAnnotatedClassNames() {
                return new String[]{EchoController.class.getName()};
            }
        };
        ModuleInfo info = new ModuleInfo();
        info.setName("main");
        def.setModuleInfo(info);
        Framework.getInstance().init(RuntimeEnvironment.getApplication(), new ModuleDescriptor[]{def}, null);
    }

    @Test
    public void messageAndNotification() {
        init();
        Bundle in = new Bundle();
        in.putString("in", "hello");
        final Bundle[] out = new Bundle[1];
        // The echo must arrive before sendMessageForResult returns, since out[0] is read right
        // after with no looper idle.
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("test_echo", in, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                out[0] = bundle;
            }
        });
        assertEquals("hello", out[0].getString("echo"));
        assertEquals("test_echo", Framework.getInstance().getEnvironment().sendMessageSync("test_echo", null).getString("sync"));
        // A name no controller registered for gives null from a sync send.
        assertNull(Framework.getInstance().getEnvironment().sendMessageSync("nobody", null));

        events.clear();
        NotificationListener l = new NotificationListener() {
            @Override
            public void onNotify(Notification2 notification) {
                events.add("listener:" + notification.name);
            }
        };
        Framework.getInstance().getEnvironment().registerNotification("test_event", l);
        Bundle b = new Bundle();
        b.putInt("n", 7);
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("test_event", b));
        // contains is used because the order in which the controller and the listener are notified
        // is not fixed by the test.
        assertTrue(events.toString(), events.contains("controller:test_event:7"));
        assertTrue(events.toString(), events.contains("listener:test_event"));
        events.clear();
        Framework.getInstance().getEnvironment().unregisterNotification("test_event", l);
        // The bare dispatcher still reaches the annotated controller, and the exact string check
        // proves the removed listener got nothing.
        GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("test_event", b));
        assertEquals("[controller:test_event:7]", events.toString());
    }

    @Test
    public void resultListenerParcels() {
        IResultListener l = new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
            }
        };
        android.os.Parcel p = android.os.Parcel.obtain();
        p.writeParcelable(l, 0);
        p.setDataPosition(0);
        Object back = p.readParcelable(getClass().getClassLoader());
        // assertSame means reading the parcel back yields the very listener object rather than a
        // rebuilt one, so a callback passed through a parcel in the same process still reaches its
        // owner.
        assertSame(l, back);
    }

    @Test
    public void fragmentStartAndResult() {
        init();
        ActivityController<HostActivity> ac = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = ac.get();
        Bundle args = new Bundle();
        args.putString("k", "v");
        final Bundle[] out = new Bundle[1];
        // PageFragment names HostActivity as its host, so the page is added to the activity built
        // just above and checked without idling.
        Framework.getInstance().getEnvironment().startFragmentForResult(PageFragment.class.getName(), args, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                out[0] = bundle;
            }
        });
        Fragment current = activity.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof PageFragment);
        assertEquals("v", ((PageFragment) current).getBundleArguments().getString("k"));
        // reuse mode hands new args to the existing fragment
        Bundle args2 = new Bundle();
        args2.putString("k", "v2");
        // In reuse mode the existing page is kept and given args2 in place of its old arguments.
        Framework.getInstance().getEnvironment().startFragment(PageFragment.class.getName(), args2, false, BaseFragment.LAUNCHER_MODE_REUSE);
        assertSame(current, activity.getCurrentFragment());
        assertEquals("v2", ((PageFragment) current).getBundleArguments().getString("k"));

        Bundle result = new Bundle();
        result.putString("r", "done");
        ((PageFragment) current).setResultBundle(result);
        activity.popBackStack();
        // The result reaches the listener only after the looper runs, so out[0] is checked after
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(out[0]);
        assertEquals("done", out[0].getString("r"));
    }
}
