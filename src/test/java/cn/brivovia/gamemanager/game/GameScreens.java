package cn.brivovia.gamemanager.game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import elritia.wk.R;
import mtopsdk.mtop.intf.MtopSetting;
import server.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the games part's job tests: the app started as the launcher starts it (consent given), a
 * stand-in API server answering the files a test writes, screens opened through the app's URL jump.
 * As a test's rule it answers from a folder of its own and stops the server after the test.
 */
public final class GameScreens extends ExternalResource {
    public final StubApiServer server;
    private final File answers;
    private FragmentActivity top;

    public GameScreens() {
        this(createAnswersFolder());
    }

    private static File createAnswersFolder() {
        try {
            return Files.createTempDirectory("answers").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void after() {
        stop();
    }

    public GameScreens(File answers) {
        this.answers = answers;
        try {
            server = new StubApiServer(answers, 0).start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MtopSetting.setBaseUrl(server.baseUrl());
        System.setProperty("brivovia.server.base", server.baseUrl());
        // each test is a new install: no answer that an earlier test's app kept in memory (statics outlive it here)
        try {
            for (String name : new String[]{"instance", "sharedCache"}) {
                java.lang.reflect.Field field = NetworkRequestManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An answer of the API server: the envelope with the given data. */
    public GameScreens answer(String api, String dataJson) throws IOException {
        return answer(api, dataJson, null);
    }

    /** An answer with the page info that a list's answer carries, e.g. {"currPage":1,"totalPage":1}. */
    public GameScreens answer(String api, String dataJson, String pageJson) throws IOException {
        String body = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":" + dataJson
                + (pageJson == null ? "" : ",\"page\":" + pageJson) + "}";
        File file = new File(answers, api + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** A game of the server's answers (base and package parts). */
    public static String game(int id, String name) {
        return "{\"base\":{\"gameId\":" + id + ",\"name\":\"" + name + "\",\"iconUrl\":\"\"},"
                + "\"pkgBase\":{\"pkgName\":\"com.example.g" + id + "\",\"downloadUrl\":\"\",\"fileSize\":1024}}";
    }

    public GameScreens start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        top = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // the consent is asked on the first start of the process only
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.btn_ok).performClick();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        idle(3000);
        follow();
        // on a loaded machine the start-up may take longer: wait for home's bottom tabs
        for (int i = 0; i < 50 && top.findViewById(R.id.btn_home_2) == null; i++) {
            idle(200);
            follow();
        }
        return this;
    }

    /**
     * A page type of the server's dynamic config ({@code pt_<type>}: the screen's class name, then
     * the typed URL parameters it takes, e.g. {@code X[url:s]}), then the screen opened through the
     * share URL of that page type, as the app's URL jump opens it.
     */
    public GameScreens openPageType(String pageType, Class<?> screen, String query) throws Exception {
        return openPageType(pageType, screen.getName(), query);
    }

    public GameScreens openPageType(String pageType, String spec, String query) throws Exception {
        return pageType(pageType, spec).open("gamehub://web.gamehub.example/share?pageType=" + pageType + (query == null ? "" : "&" + query));
    }

    /** The dynamic config's {@code pt_<type>} entry alone. */
    public GameScreens pageType(String pageType, String spec) throws Exception {
        java.lang.reflect.Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        java.util.HashMap<String, String> settings = new java.util.HashMap<>();
        settings.put("pt_" + pageType, spec);
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);
        return this;
    }

    /** Another app's VIEW intent for the URL, sent to the system: the activity it resolves to takes it. */
    public GameScreens pullUp(String url) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return this;
    }

    /** Opens a screen by its class name with the arguments a caller gives, as the framework's environment does. */
    public GameScreens open(Class<?> screen, android.os.Bundle args) {
        return opening(() -> cn.brivovia.genericframework.basic.GenericFramework.getInstance().getEnvironment().startFragment(screen.getName(), args));
    }

    /** Opens a URL as the app's URL jump does and waits for the screen and its requests. */
    public GameScreens open(String url) {
        return opening(() -> UrlJumper.jump(url));
    }

    private GameScreens opening(Runnable open) {
        FragmentActivity was = top;
        List<Fragment> shown = new ArrayList<>(top.getSupportFragmentManager().getFragments());
        open.run();
        idle(500);
        follow();
        // on a loaded machine the page's module may come later: until a page is pushed or an activity started
        until(() -> {
            follow();
            return top != was || !shown.equals(top.getSupportFragmentManager().getFragments());
        });
        return this;
    }

    public void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            try {
                Class<? extends Activity> cls = Class.forName(next.resolveActivity(app.getPackageManager()).getClassName()).asSubclass(Activity.class);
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

    /** Clicks the view of that id on the top screen, as a tap does. */
    public GameScreens click(int id) {
        top.findViewById(id).performClick();
        idle(500);
        follow();
        return this;
    }

    /** A finger's touch (down, up) at the view's centre, sent to its window: a view of no size is not reached. */
    public static void tap(View view) {
        cn.brivovia.sns.SnsApp.tap(view);
        idle(200);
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

    public void stop() {
        server.stop();
        MtopSetting.setBaseUrl(null);
        System.clearProperty("brivovia.server.base");
    }

    /** Every text shown under the view; hidden views and their children show nothing. */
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

    /** Waits (up to about ten seconds, for a loaded machine) until the condition holds, as the screen's requests come back. */
    public static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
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
