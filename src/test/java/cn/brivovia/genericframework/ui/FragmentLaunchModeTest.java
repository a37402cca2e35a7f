/*
 * Checks the framework's launch modes against a HostActivity built before each test. Normal mode
 * stacks a new instance, reuse brings back an existing one with new arguments, and pop-back-stack
 * clears the stack before adding. A fragment naming another host, or started with intent flags,
 * launches an activity and leaves the current stack untouched. setUp re-inits the Framework with
 * no modules, so only fragment routing is in play. start passes one string argument k, which the
 * checks read back to tell which arguments a fragment holds; stackSize counts the back-stack
 * entries in the support fragment manager.
 */
package cn.brivovia.genericframework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch modes of fragments started by name, and the host activity they land in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentLaunchModeTest {

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * A separate subclass gives OtherHostFragment a host class that differs from HostActivity,
     * which forces the routing to launch a new activity.
     */
    public static class OtherHostActivity extends HostActivity {
    }

    public static class FirstFragment extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return HostActivity.class;
        }
    }

    /**
     * Shares FirstFragment's host but is a different class, so reuse of FirstFragment must look
     * past it.
     */
    public static class SecondFragment extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return HostActivity.class;
        }
    }

    public static class OtherHostFragment extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return OtherHostActivity.class;
        }
    }

    private HostActivity activity;
    private Environment2 env;

    @Before
    public void setUp() {
        // Init with null module descriptors: no controllers are registered, and only the fragment
        // routing is tested.
        Framework.getInstance().init(RuntimeEnvironment.getApplication(), null, null);
        env = Framework.getInstance().getEnvironment();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private void start(Class<?> fragment, String value, int mode) {
        Bundle args = new Bundle();
        args.putString("k", value);
        env.startFragment(fragment.getName(), args, false, mode);
    }

    /**
     * Counts back-stack entries, not fragments, so each NORMAL launch is expected to add one
     * entry.
     */
    private int stackSize() {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void normalModeStacksAndBackPops() {
        start(FirstFragment.class, "1", BaseFragment.LAUNCHER_MODE_NORMAL);
        Fragment first = activity.getCurrentFragment();
        start(FirstFragment.class, "2", BaseFragment.LAUNCHER_MODE_NORMAL);
        Fragment second = activity.getCurrentFragment();
        assertNotSame(first, second);
        // Two normal launches of the same class give two distinct instances and two entries.
        assertEquals(2, stackSize());

        activity.onBackPressed();
        assertSame(first, activity.getCurrentFragment());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With one page left, back finishes the activity instead of popping to an empty host.
        assertTrue("back on the last page closes its activity", activity.isFinishing());
    }

    @Test
    public void reuseModePopsThePagesAboveTheExistingOne() {
        start(FirstFragment.class, "1", BaseFragment.LAUNCHER_MODE_NORMAL);
        Fragment first = activity.getCurrentFragment();
        start(SecondFragment.class, "x", BaseFragment.LAUNCHER_MODE_NORMAL);

        // Reuse finds the FirstFragment below SecondFragment, pops SecondFragment, and hands the
        // existing instance the new arguments, which leaves one entry.
        start(FirstFragment.class, "again", BaseFragment.LAUNCHER_MODE_REUSE);
        assertSame(first, activity.getCurrentFragment());
        assertEquals(1, stackSize());
        assertEquals("again", ((BaseFragment) first).getBundleArguments().getString("k"));
    }

    @Test
    public void popBackStackModeClearsTheStackFirst() {
        start(FirstFragment.class, "1", BaseFragment.LAUNCHER_MODE_NORMAL);
        Fragment first = activity.getCurrentFragment();
        start(SecondFragment.class, "2", BaseFragment.LAUNCHER_MODE_NORMAL);

        // Pop-back-stack mode drops both pages and then adds a fresh FirstFragment, so the top is
        // a new instance with the args "3".
        start(FirstFragment.class, "3", BaseFragment.LAUNCHER_MODE_POP_BACK_STACK);
        Fragment top = activity.getCurrentFragment();
        assertEquals(1, stackSize());
        assertTrue(top instanceof FirstFragment);
        assertNotSame(first, top);
        assertEquals("3", ((BaseFragment) top).getBundleArguments().getString("k"));
    }

    @Test
    public void fragmentOfAnotherHostOpensThatActivity() {
        start(OtherHostFragment.class, "v", BaseFragment.LAUNCHER_MODE_NORMAL);
        // The fragment goes to its own host, so nothing is added here.
        assertEquals("the current activity keeps its pages", 0, stackSize());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherHostActivity.class.getName(), intent.getComponent().getClassName());
        // Building the other host from the intent shows the fragment with the arguments carried
        // over from start.
        OtherHostActivity other = Robolectric.buildActivity(OtherHostActivity.class, intent).setup().get();
        Fragment shown = other.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof OtherHostFragment);
        assertEquals("v", ((BaseFragment) shown).getBundleArguments().getString("k"));
    }

    @Test
    public void startWithFlagOpensANewHostWithThoseIntentFlags() {
        Bundle args = new Bundle();
        args.putString("k", "f");
        env.startFragmentWithFlag(FirstFragment.class.getName(), args, false, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(0, stackSize());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TOP is set while allowing other flags the
        // framework adds.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        assertTrue(host.getCurrentFragment() instanceof FirstFragment);
    }
}
