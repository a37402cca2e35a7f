package cn.brivovia.gamemanager.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uilib.adapter.ActionMoreView;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title bar's "more" button asks HomeController, through the app's controller registry, for the
 * state it shows; the names HomeController declares reach its handleCall and queryValue.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeControllerMessagesTest {

    @Test
    public void moreButtonQueriesAndLaunchReachHomeController() {
        Environment2 env = Framework.getInstance().getEnvironment();
        Bundle count = new Bundle();
        count.putInt("count", 3);
        env.sendNotification("base_biz_update_upgrade_app_count", count);
        env.sendNotification("base_biz_download_event_new_download_task", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        // the button's queries on attach answer the state the notifications set
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bar = new FrameLayout(page);
        page.setContentView(bar);
        bar.addView(new ActionMoreView(page, null));
        assertEquals(3, env.sendMessageSync("base_biz_get_upgrade_app_count", null).getInt("count"));
        assertTrue(env.sendMessageSync("base_biz_should_show_download_tip", null).getBoolean("bool"));

        // an async message reaches handleCall: launching the app itself says it is already running
        Application app = RuntimeEnvironment.getApplication();
        Bundle launch = new Bundle();
        launch.putString("pkg_name", app.getPackageName());
        env.sendMessage("base_biz_launch_app", launch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.already_start_nine_game), ShadowToast.getTextOfLatestToast());
    }
}
