package cn.brivovia.gamemanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.brivovia.framework.ipc.BackProcessProxy;
import server.StubApiServer;

import elritia.wk.R;

import com.alibaba.fastjson.parser.ParserConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's launcher, not part of the app. Robolectric builds the
 * Application from the manifest; this starts the launcher activity as the system would, lets the
 * main looper run the start-up, then prints each view tree shown and writes it to target/launch/*.png:
 * on a first run the privacy consent, which it accepts as a user would, the splash, home, and a
 * second start. -Dlaunch.screen=URL opens a screen afterwards through the app's own URL jump;
 * -Dlaunch.answers=DIR starts the stand-in API server (stubs/server) on that folder and points the
 * app's server-address settings at it. As the system does, it binds and starts the services the
 * app asks for (one instance a class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static ActivityController<? extends Activity> last;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application servicesOf;
    private static int startId;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String answers = System.getProperty("launch.answers");
        StubApiServer server = null;
        if (answers != null && !answers.isEmpty()) {
            server = new StubApiServer(new File(answers), 0).start();
            String base = server.baseUrl();
            for (String key : new String[]{"brivovia.server.base", "mtop.base.url", "anet.base.url"}) {
                System.setProperty(key, base);
            }
            System.out.println("launch: stand-in API server " + base + " on " + answers);
        }
        // the device: free storage, the system's package installer; the system binds the IPC service when the app asks
        ShadowStatFs.registerStats(context.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        packageInstaller();
        bindable(BackProcessProxy.class);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device: an undeclared activity throws
        ParserConfig.getGlobalInstance().setAsmEnable(false); // as a device's fastjson: the gateway's replies are read
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            System.out.println("launch: the manifest names no launcher activity yet");
            return;
        }
        Activity activity = start(intent, 10);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            // first run: the privacy consent; the user accepts it, then the storage permission
            report("first start, privacy consent", consent.getWindow().getDecorView(), "1-consent");
            consent.findViewById(R.id.btn_ok).performClick();
            run(1);
            Dialog storage = ShadowDialog.getLatestDialog();
            if (storage != consent && storage.isShowing()) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                storage.findViewById(R.id.btn_ok).performClick();
            }
            run(1);
            report("after consent, splash", activity.getWindow().getDecorView(), "2-splash");
            activity = follow(activity, 10);
            report("home", activity.getWindow().getDecorView(), "3-home");
            // the user leaves and starts the app again: no consent, splash then home
            last.pause().stop().destroy();
            activity = start(intent, 1);
            report("second start", activity.getWindow().getDecorView(), "4-second-start");
            activity = follow(activity, 10);
        }
        String screen = System.getProperty("launch.screen");
        if (screen != null && !screen.isEmpty()) {
            Class.forName("cn.brivovia.framework.urljump2.UrlJumper").getMethod("jump", String.class).invoke(null, screen);
            run(5);
        }
        activity = follow(activity, 5);
        report(activity.getClass().getName(), activity.getWindow().getDecorView(), "screen");
        if (server != null) {
            StringBuilder names = new StringBuilder();
            for (String request : server.requests()) {
                names.append(' ').append(request.split(" ")[0]);
            }
            System.out.println("launch: the stand-in API server answered" + names);
            server.stop();
        }
    }

    /** Runs the looper; activities the app starts meanwhile are started as the system would, the last one is returned. */
    private static Activity follow(Activity activity, int seconds) throws Exception {
        run(seconds);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            activity = start(next, 5);
        }
        return activity;
    }

    private static Activity start(Intent intent, int seconds) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        last = Robolectric.buildActivity(cls, intent).setup().visible();
        run(seconds);
        return last.get();
    }

    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            startServices();
        }
    }

    /** As the system binds a service that the manifest declares: created once, its binder handed to bindService. */
    public static void bindable(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service(intent).get().onBind(intent));
    }

    /** As a device has it: the system's package installer, a system app whose screen takes an APK file to install. */
    public static void packageInstaller() throws IntentFilter.MalformedMimeTypeException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installer = new PackageInfo();
        installer.packageName = "com.android.packageinstaller";
        installer.applicationInfo = new ApplicationInfo();
        installer.applicationInfo.packageName = installer.packageName;
        installer.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(installer);
        ComponentName screen = new ComponentName(installer.packageName, installer.packageName + ".InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataScheme("file");
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /** Services that the app started since get their start command, as the system delivers it. */
    public static void startServices() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ServiceController<? extends Service> service = service(next);
            if (service != null) {
                service.withIntent(next).startCommand(0, ++startId);
            }
        }
    }

    private static synchronized ServiceController<? extends Service> service(Intent intent) {
        if (servicesOf != RuntimeEnvironment.getApplication()) {
            services.clear();
            servicesOf = RuntimeEnvironment.getApplication();
        }
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name != null && !services.containsKey(name)) {
            try {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            } catch (ClassNotFoundException e) {
                services.put(name, null);
            }
        }
        return name == null ? null : services.get(name);
    }

    private static void report(String title, View root, String name) throws Exception {
        System.out.println("launch: " + title);
        print(root, "");
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/launch/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launch: screenshot " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
