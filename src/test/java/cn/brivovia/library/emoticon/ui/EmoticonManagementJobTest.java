/*
 * Runs two emoticon flows end to end against GameScreens, whose server answers are set per API
 * path with answer(). Each test signs in with SignedIn.as42, empties the collection through
 * EmoticonCollectDao, scripts the answer and opens a fragment through the Framework environment.
 * Opening a fragment only records an activity start, so follow() builds each started activity and
 * leaves the last one in top. click() presses a view by its visible text. The after hook stops
 * GameScreens and signs out, so state does not carry into the next test.
 */
package cn.brivovia.library.emoticon.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.SignedIn;
import cn.brivovia.library.emoticon.model.dao.EmoticonCollectDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.storage.db.DbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Emoticon management: an emoticon shown from a chat is collected (on the server, then kept for the
 * user); the collection, as the chat emoticon panel opens it, lists them, and one chosen in the
 * manage mode is deleted on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonManagementJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GameScreens screens;
    private FragmentActivity top;

    /**
     * screens is still null if a test failed before start(), hence the check.
     */
    @After
    public void stop() throws Exception {
        if (screens != null) {
            screens.stop();
        }
        SignedIn.out();
    }

    @Test
    public void collectedEmoticonsListedAndOneDeleted() throws Exception {
        java.io.File answers = tmp.newFolder();
        // The api subfolder is made before start, matching the api/ prefix of every answer path.
        new java.io.File(answers, "api").mkdirs();
        screens = new GameScreens(answers).start();
        SignedIn.as42(); // the collection is kept per signed-in user
        EmoticonCollectDao dao = emptyCollection();
        EmoticonInfo older = emoticon("c1");
        older.setCreateTime(System.currentTimeMillis() - 1000); // two adds within one millisecond would tie
        dao.addOrUpdate(older);
        // c2 is added after c1 with the current time, so c2 is the newer of the two.
        dao.addOrUpdate(emoticon("c2"));
        // The delete answer names c2, the emoticon the test goes on to delete.
        screens.answer("api/emoticon.favorite.delete", "{\"codes\":[\"c2\"]}");

        Framework.getInstance().getEnvironment().startFragment(EmoticonCollectFragment.class.getName(), Bundle.EMPTY);
        follow();
        // The collection fragment may sit inside another fragment, so find() also searches child
        // fragment managers.
        EmoticonCollectFragment page = find(top.getSupportFragmentManager().getFragments());
        assertNotNull("the collection page opens", page);
        // The adapter fills asynchronously, so the test polls for two items before asserting.
        GameScreens.until(() -> page.adapter.getItems().size() == 2);
        assertEquals(2, page.adapter.getItems().size());

        // click() presses the first TextView in the window whose text equals this label, which
        // turns on the manage mode.
        click(top.getWindow().getDecorView(), "管理");
        GridView grid = (GridView) page.getView().findViewById(cn.brivovia.library.emoticon.R.id.collect_grid);
        grid.performItemClick(null, 1, 1); // the newest first: c2
        // Deleting sends the scripted delete request. The adapter then dropping to one item, c1,
        // and the table holding one row show that both the list and the database followed the
        // server.
        page.getView().findViewById(cn.brivovia.library.emoticon.R.id.delete_btn).performClick();
        GameScreens.until(() -> page.adapter.getItems().size() == 1);

        assertEquals(1, page.adapter.getItems().size());
        assertEquals("c1", ((EmoticonInfo) page.adapter.getItems().get(0)).getCode());
        assertEquals(1, dao.qryInfoList().size());
    }

    @Test
    public void emoticonShownFromAChatIsCollected() throws Exception {
        java.io.File answers = tmp.newFolder();
        new java.io.File(answers, "api").mkdirs();
        screens = new GameScreens(answers).start();
        SignedIn.as42();
        EmoticonCollectDao dao = emptyCollection();
        // The add answer carries the emoticon's fields, so the saved row can hold code c9.
        screens.answer("api/emoticon.favorite.add", "{\"code\":\"c9\",\"type\":3,\"url\":\"http://127.0.0.1/e/c9.png\","
                + "\"originalUrl\":\"http://127.0.0.1/e/c9.png\",\"format\":\"png\",\"width\":64,\"height\":64}");

        // as the chat opens an emoticon message
        Bundle args = new Bundle();
        args.putParcelable(EmoticonDetailFragment.EXTRA_EMOTICON_INFO, emoticon("c9"));
        Framework.getInstance().getEnvironment().startFragment(EmoticonDetailFragment.class.getName(), args);
        follow();
        // The favorite control is found by its string resource text, as a user sees it.
        click(top.getWindow().getDecorView(), top.getString(cn.brivovia.library.emoticon.R.string.favorite));
        // The row is written only after the server answers, so the test polls the DAO until it
        // holds one row.
        GameScreens.until(() -> dao.qryInfoList().size() == 1);

        assertEquals(1, dao.qryInfoList().size());
        assertEquals("c9", dao.qryInfoList().get(0).getCode());
    }

    /** The signed-in user's collection, emptied (the database outlives a test in this JVM). */
    private static EmoticonCollectDao emptyCollection() {
        // All codes are collected first and then deleted in one call, rather than deleting while
        // iterating the query result.
        EmoticonCollectDao dao = DbManager.getDao(EmoticonCollectDao.class);
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (EmoticonInfo info : dao.qryInfoList()) {
            codes.add(info.getCode());
        }
        dao.deleteEmoticons(codes.toArray(new String[0]));
        return dao;
    }

    private static EmoticonInfo emoticon(String code) {
        EmoticonInfo info = new EmoticonInfo();
        info.setCode(code);
        info.setType(3);
        info.setUrl("http://127.0.0.1/e/" + code + ".png");
        info.setOriginalUrl(info.getUrl());
        info.setWidth(64);
        info.setHeight(64);
        info.setFormat("png");
        return info;
    }

    /**
     * Drains the application's queue of started activities in order. Each intent's component class
     * is built with setup() and becomes top, then GameScreens.idle(200) runs before the queue is
     * read again, so starts made by that activity are handled too. A class that cannot be loaded
     * fails the test with an AssertionError.
     */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = (FragmentActivity) Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            GameScreens.idle(200);
        }
    }

    /**
     * Depth-first search over the fragments and each one's children. Returns the first
     * EmoticonCollectFragment found, or null if there is none.
     */
    private static EmoticonCollectFragment find(java.util.List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof EmoticonCollectFragment) {
                return (EmoticonCollectFragment) fragment;
            }
            EmoticonCollectFragment child = find(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Depth-first walk of the view tree. contentEquals compares the label with the view's
     * CharSequence, so styled text with the same characters also matches. Only the first match is
     * clicked, and false means nothing matched.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
