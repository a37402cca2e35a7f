package cn.brivovia.im;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.push.coreapi.CoreApi;
import cn.brivovia.modules.im.MessageBizConst;
import elritia.wk.R;
import server.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the IM job tests: the app started as the launcher starts it (consent given, signed in as
 * SignedIn's user), screens opened through the app's URL jump, activities it starts followed.
 */
public final class ImApp {
    public FragmentActivity top;
    private StubApiServer server;
    private File answers;

    /** The IM servers' requests go to the stand-in API server, which answers what answer() writes. */
    public ImApp serve(File answers) throws IOException {
        this.answers = answers;
        server = new StubApiServer(answers, 0).start();
        System.setProperty("brivovia.server.base", server.baseUrl());
        return this;
    }

    /** An answer of the API server (path as the app posts it, e.g. "api/group.member.list"): success with the data. */
    public ImApp answer(String api, String dataJson) throws IOException {
        File file = new File(answers, api + ".json");
        file.getParentFile().mkdirs();
        String body = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":" + dataJson + "}";
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Whether the app asked the API server that api with a body holding the text. */
    public boolean sent(String api, String part) {
        for (String request : server.requests()) {
            if (request.startsWith(api + " ") && request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public ImApp start() throws Exception {
        SignedIn.as42();
        Application app = RuntimeEnvironment.getApplication();
        Intent proxy = new Intent(app, BackProcessProxy.class);
        shadowOf(app).setComponentNameAndServiceForBindService(proxy.getComponent(),
                Robolectric.buildService(BackProcessProxy.class, proxy).create().get().onBind(proxy));
        shadowOf(app).checkActivities(true);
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
        // on a loaded machine the start-up may take longer: until home's bottom tabs show
        until(() -> {
            follow();
            return top.findViewById(R.id.btn_home_2) != null;
        });
        return this;
    }

    /** The account's login starts the IM, as AccountInitTask does. */
    public ImApp login() {
        Bundle login = new Bundle();
        login.putBoolean("fc", true);
        Framework.getInstance().getEnvironment().sendMessage("im_chat_start", login);
        idle(500);
        return this;
    }

    /** A text from the peer reaches the app as the native IM core calls back with a pushed message. */
    public void deliver(long peer, String text) throws Exception {
        JSONObject data = new JSONObject().put("uid", peer).put("target_id", peer)
                .put("msg_type", MessageBizConst.MessageType.SingleChat.value).put("type", 1)
                .put("content", text).put("server_msg_id", text.hashCode() & 0x7fffffff)
                .put("send_time", System.currentTimeMillis());
        byte[] push = new JSONObject().put("SEQ", 0).put("ACTIONID", CoreApi.ACTION_PUSH_MESSAGE)
                .put("DATA", data).toString().getBytes("UTF-8");
        CoreApi.out_ActionResult(push, push.length);
        idle(500);
    }

    public ImApp open(String url) {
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

    public void stop() throws Exception {
        SignedIn.out();
        if (server != null) {
            server.stop();
            System.clearProperty("brivovia.server.base");
        }
    }

    /** Waits (up to about ten seconds, for a loaded machine) until the condition holds, as worker threads and requests come back. */
    public static void until(BooleanSupplier condition) {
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
