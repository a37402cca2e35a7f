/*
 * Opens IndexDiscoveryTabFragment by class with a chosen Bundle and checks that its page still
 * shows content when the section answer is missing, empty or has odd contents. Each test registers
 * answers, starts the app and opens the fragment. It then waits either for the NGStateView to
 * reach CONTENT or for a text to appear.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.os.Bundle;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.game.GameScreens;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed's discovery tab, opened by its class as its host opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "indexdiscoverytabtest")
public class IndexDiscoveryTabTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void anAnchorToASectionThatIsNotLoadedStillShowsTheVideos() throws Exception {
        app.answer("mtop.brivovia.cscore.discover.listRecommendVideoV2", "{\"list\":[{\"contentId\":\"c1\",\"title\":\"Clip one\"}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        Bundle args = new Bundle();
        // Only the recommend-video method is answered, and listSection has none. The anchor value
        // 7 therefore points at a section that never loads, so the videos alone must bring the
        // state to CONTENT.
        args.putInt("pAnchor1", 7);
        app.start().open(IndexDiscoveryTabFragment.class, args);
        IndexDiscoveryTabFragment discovery = app.shown(IndexDiscoveryTabFragment.class);
        NGStateView state = discovery.getView().findViewById(R.id.state_view);
        GameScreens.until(() -> state.getState() == NGStateView.ContentState.CONTENT);
        assertEquals(NGStateView.ContentState.CONTENT, state.getState());
    }

    @Test
    public void aSectionAnswerWithoutAListStillShowsTheVideos() throws Exception {
        // listSection answers an empty object with no list key at all, and the state must still
        // reach CONTENT from the video list.
        app.answer("mtop.brivovia.cscore.discover.listSection", "{}")
                .answer("mtop.brivovia.cscore.discover.listRecommendVideoV2", "{\"list\":[{\"contentId\":\"c1\",\"title\":\"Clip one\"}],"
                        + "\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.start().open(IndexDiscoveryTabFragment.class, new Bundle());
        IndexDiscoveryTabFragment discovery = app.shown(IndexDiscoveryTabFragment.class);
        NGStateView state = discovery.getView().findViewById(R.id.state_view);
        GameScreens.until(() -> state.getState() == NGStateView.ContentState.CONTENT);
        assertEquals(NGStateView.ContentState.CONTENT, state.getState());
    }

    @Test
    public void aHotCommentWhoseAuthorHasNoNicknameShowsItsText() throws Exception {
        // The item is escaped twice because the section's data array holds JSON objects encoded as
        // strings. Its one god comment has a user with only ucid 5 and no nickname, and a text
        // message, Nice clip.
        String hot = "{\\\"contentId\\\":\\\"c9\\\",\\\"title\\\":\\\"Hot one\\\",\\\"godCommentList\\\":[{\\\"user\\\":{\\\"ucid\\\":5},"
                + "\\\"message\\\":[{\\\"type\\\":\\\"text\\\",\\\"data\\\":{\\\"text\\\":\\\"Nice clip\\\"}}]}]}";
        // The string is wrapped in a section of sectionType 3 with displayName Hot. The test
        // passes once Nice clip appears anywhere in the page's texts.
        app.answer("mtop.brivovia.cscore.discover.listSection", "{\"list\":[{\"sectionType\":3,\"displayName\":\"Hot\",\"data\":[\"" + hot + "\"]}]}");
        app.start().open(IndexDiscoveryTabFragment.class, new Bundle());
        View page = app.shown(IndexDiscoveryTabFragment.class).getView();
        GameScreens.until(() -> GameScreens.texts(page).toString().contains("Nice clip"));
        assertTrue(GameScreens.texts(page).toString(), GameScreens.texts(page).toString().contains("Nice clip"));
    }
}
