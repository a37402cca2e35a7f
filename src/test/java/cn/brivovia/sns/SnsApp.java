package cn.brivovia.sns;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.framework.ipc.BackProcessProxy;
import elritia.wk.R;
import mtopsdk.mtop.intf.MtopSetting;
import server.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the sns-forum part's job tests: the app started as the launcher starts it (consent given), the
 * stand-in API server answering the files a test writes, screens opened through the app's URL jump.
 */
public final class SnsApp {
    public final StubApiServer server;
    private final File answers;
    public FragmentActivity top;

    public SnsApp(File answers) throws IOException {
        this.answers = answers;
        server = new StubApiServer(answers, 0).start();
        MtopSetting.setBaseUrl(server.baseUrl());
        System.setProperty("brivovia.server.base", server.baseUrl());
    }

    /** An answer of the API server: the success envelope with the given data. */
    public SnsApp answer(String api, String dataJson) throws IOException {
        String body = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":" + dataJson + "}";
        new File(answers, api).getParentFile().mkdirs();
        Files.write(new File(answers, api + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public SnsApp start() {
        Application app = RuntimeEnvironment.getApplication();
        // the app binds its back process proxy at start, as the system would answer it
        Intent proxy = new Intent(app, BackProcessProxy.class);
        shadowOf(app).setComponentNameAndServiceForBindService(proxy.getComponent(),
                Robolectric.buildService(BackProcessProxy.class, proxy).create().get().onBind(proxy));
        shadowOf(app).checkActivities(true);
        top = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle(500);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            // first run: the privacy consent, then the storage permission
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
        // on a loaded machine the start-up may take longer: until home's bottom tabs show
        until(() -> {
            follow();
            return top.findViewById(R.id.btn_home_2) != null;
        });
        return this;
    }

    /** Opens a URL as the app's URL jump does and waits for the screen and its requests. */
    public SnsApp open(String url) {
        FragmentActivity was = top;
        List<Fragment> shown = new ArrayList<>(top.getSupportFragmentManager().getFragments());
        UrlJumper.jump(url);
        idle(500);
        follow();
        // on a loaded machine the page's module may come later: until a page is pushed or an activity started
        until(() -> {
            follow();
            return top != was || !shown.equals(top.getSupportFragmentManager().getFragments());
        });
        return this;
    }

    /** Clicks the shown view of that id, as a user would, and waits for what it opens. */
    public SnsApp click(int id) {
        top.findViewById(id).performClick();
        idle(300);
        follow();
        return this;
    }

    /** A finger's touch (down, up) at the centre of the view, sent to its window: what a user can reach. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t0 = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** The texts a view shows (its own and its shown children's); hidden views and their children show nothing. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Starts the activities and runs the service commands the app asked for, as the system does. */
    public void follow() {
        Application app = RuntimeEnvironment.getApplication();
        startServices();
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

    /** Waits (as until does) for the screen of that class, starting the activities the app asks for meanwhile; null if it never shows. */
    public <T extends Fragment> T shown(Class<T> cls) {
        until(() -> {
            follow();
            return screen(cls) != null;
        });
        return screen(cls);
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

    /** Whether the app sent that API a request whose body holds the text. */
    public boolean sent(String api, String part) {
        for (String request : server.requests()) {
            if (request.startsWith(api + " ") && request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public void stop() {
        server.stop();
        MtopSetting.setBaseUrl(null);
        System.clearProperty("brivovia.server.base");
    }

    /** Waits (up to about ten seconds, for a loaded machine) until the condition holds, as requests come back. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            startServices();
            idle(100);
        }
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int startId;

    /** Each service the app started gets its start command, as the system delivers it. */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            String name = next.getComponent().getClassName() + "@" + System.identityHashCode(app);
            ServiceController<? extends Service> service = SERVICES.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create();
                } catch (ClassNotFoundException e) {
                    continue;
                }
                SERVICES.put(name, service);
            }
            service.withIntent(next).startCommand(0, ++startId);
        }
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
