/*
 * Checks that the follow tab, opened by class with null arguments and before any list has loaded,
 * keeps its ll_content_login entry visible after a logged-out account notification.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;

/** The home feed's follow tab, opened by its class as its host opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "indexfollowtabtest")
public class IndexFollowTabTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void aLogoutOnAFollowTabThatNeverLoadedAListKeepsTheLoginEntry() throws Exception {
        app.start().open(IndexFollowFragment.class, null);
        IndexFollowFragment follow = app.shown(IndexFollowFragment.class);
        View login = follow.getView().findViewById(R.id.ll_content_login);
        assertEquals(View.VISIBLE, login.getVisibility());

        // The notification is a BizMessage named base_biz_account_status_change, with
        // account_status set to UNLOGINED, sent through the GenericFramework environment.
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.make("base_biz_account_status_change",
                new BundleBuilder().putString("account_status", AccountCommonConst.Status.UNLOGINED.toString()).create()));
        // idle(200) gives the notification time to be handled before the same view is checked
        // again.
        GameScreens.idle(200);
        assertEquals(View.VISIBLE, login.getVisibility());
    }
}
