/*
 * Opens a game comment's detail page, drags its list with a down and a move event, and checks that
 * the soft keyboard stays hidden while the publish window was never opened.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import cn.brivovia.gamemanager.game.GameScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game comment's detail page (route game_comment_detail) and its publish bar. */
@RunWith(RobolectricTestRunner.class)
public class GameCommentDetailTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void draggingTheListWithThePublishWindowClosedLeavesTheKeyboardDown() throws Exception {
        app.start().open("brivovia://web.gamehub.example/share?pageType=game_comment_detail&gameId=1001&comment_id=c1");
        RecyclerView list = app.shown(GameCommentDetailFragment.class).getView().findViewById(elritia.wk.R.id.recycler_view);

        // a finger drags the list
        long t0 = SystemClock.uptimeMillis();
        // The finger goes down at y 200 and moves to y 100 30 ms later, a 100 px upward drag. No
        // ACTION_UP is sent.
        list.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 20, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 30, MotionEvent.ACTION_MOVE, 20, 100, 0));
        GameScreens.idle(200);

        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method shadow records show and hide calls, so a keyboard shown during the drag
        // would fail this check.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
