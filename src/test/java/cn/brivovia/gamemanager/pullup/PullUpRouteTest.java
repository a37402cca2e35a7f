package cn.brivovia.gamemanager.pullup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.folder.GameFolderActivity;
import cn.brivovia.gamemanager.game.gameinfo.fragment.CrackGameFragment;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another app's pull-up intent, handed to the pull-up handling as the start-up does, opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PullUpRouteTest {

    /** The framework is process-wide: activities left by earlier tests would take the page. */
    @Before
    public void forgetOldActivities() {
        Environment2 env = GenericFramework.getInstance().getEnvironment();
        for (Activity activity : env.getActivityStacks()) {
            env.removeActivity(activity);
        }
    }

    @Test
    public void pullUpUrlOpensItsPage() throws Exception {
        String url = "gamehub://web.gamehub.example/share?pageType=no_such_page&id=7";
        Intent pullUp = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle args = new Bundle();
        args.putParcelable("intent", pullUp);
        GenericFramework.getInstance().getEnvironment().sendMessageSync("handle_pull_up", args);

        Intent opened = null;
        // the page's module loads on its own thread first, then the page is started on the main one
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        // a page type that the config does not name opens the link's web page
        assertTrue(Arrays.asList(opened.getStringArrayExtra("ftag")).contains(ForumWebPageFragment.class.getName()));
    }

    @Test
    public void aViewIntentFromAnotherAppOpensThePageOfItsType() throws Exception {
        GameScreens app = new GameScreens().start();
        try {
            // the manifest's filter takes the link to the launcher activity, which hands it to the pull-up
            app.pageType("pj", CrackGameFragment.class.getName()).pullUp("gamehub://web.gamehub.example/share?pageType=pj");
            assertNotNull(app.shown(CrackGameFragment.class));
        } finally {
            app.stop();
        }
    }

    @Test
    public void theGameFolderShortcutOpensTheGameFolder() throws Exception {
        // the desktop shortcut's VIEW intent
        Bundle args = new Bundle();
        args.putParcelable("intent", new Intent(Intent.ACTION_VIEW, Uri.parse("brivovia://game_folder")));
        GenericFramework.getInstance().getEnvironment().sendMessageSync("handle_pull_up", args);

        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(GameFolderActivity.class.getName(), opened.getComponent().getClassName());
    }
}
