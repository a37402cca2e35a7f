package cn.brivovia.im;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.activity.MainActivity;
import elritia.wk.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the IM job tests: the app started as the launcher starts it (consent given, signed in as
 * SignedIn's user), screens opened through the app's URL jump, activities it starts followed.
 */
public final class ImApp {
    public FragmentActivity top;

    public ImApp start() throws Exception {
        SignedIn.as42();
        Application app = RuntimeEnvironment.getApplication();
        Intent proxy = new Intent(app, BackProcessProxy.class);
        shadowOf(app).setComponentNameAndServiceForBindService(proxy.getComponent(),
                Robolectric.buildService(BackProcessProxy.class, proxy).create().get().onBind(proxy));
        top = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle(500);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.btn_ok).performClick();
            idle(0);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Dialog storage = ShadowDialog.getLatestDialog();
            if (storage != consent && storage.isShowing()) {
                storage.findViewById(R.id.btn_ok).performClick();
            }
        }
        idle(3000);
        follow();
        return this;
    }

    public ImApp open(String url) {
        UrlJumper.jump(url);
        idle(500);
        follow();
        return this;
    }

    public void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, next).setup().get();
                if (activity instanceof FragmentActivity) {
                    top = (FragmentActivity) activity;
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            idle(200);
        }
    }

    /** The shown fragment of that class (the last one added, child fragments included), or null. */
    public <T extends Fragment> T screen(Class<T> cls) {
        return find(top.getSupportFragmentManager().getFragments(), cls);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getView() == null) {
                continue;
            }
            if (cls.isInstance(fragment)) {
                return (T) fragment;
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public void stop() throws Exception {
        SignedIn.out();
    }

    /** Gives worker threads the time, then moves the main looper's clock on by ten times as much. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis * 10));
    }
}
