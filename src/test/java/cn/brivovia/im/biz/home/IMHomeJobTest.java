/*
 * Opens the IM home by route after a logged-in app has received a message, then checks its
 * conversation list and its tabs. Each test polls with ImApp.until because the conversation list
 * fills asynchronously. The second test follows the single row into its folder page and from there
 * into the chat.
 */
package cn.brivovia.im.biz.home;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.ImApp;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.conversation.fragment.AssembledConversationListFragment;
import cn.brivovia.im.core.model.conversation.ConversationInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The IM home, opened from the started app by its route, with its conversations (a delivered message's
 * among them) and friends tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class IMHomeJobTest {
    private ImApp app;

    @Before
    public void setUp() throws Exception {
        app = new ImApp().start();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void homeShowsConversationsThenFriendsTab() throws Exception {
        // Login and delivery come before the route, so the conversation already exists when the
        // home page loads its list.
        app.login().deliver(1001, "hello");
        app.open("brivovia://web.gamehub.example/share?pageType=im_home");
        assertNotNull(app.screen(IMHomeFragment.class));
        ConversationListFragment conversations = app.screen(ConversationListFragment.class);
        ListView list = (ListView) conversations.getView().findViewById(ImResourceIds.id.list);
        // Exactly one row: the single delivered chat collapses into one folder entry.
        ImApp.until(() -> list.getAdapter().getCount() == 1);
        // 1001 is not followed: the chat stands under the strangers' entry
        ConversationInfo strangers = (ConversationInfo) list.getAdapter().getItem(0);
        assertEquals(10000, strangers.getBizType());

        // The friends tab is looked up on app.top, the page currently on top.
        View friends = app.top.findViewById(ImResourceIds.id.radio_btn_right);
        friends.performClick();
        assertNotNull(app.shown(FriendListFragment.class));
    }

    @Test
    public void theUnfollowedFolderListsItsChatAndOpensIt() throws Exception {
        app.login().deliver(1001, "hello from 1001");
        app.open("brivovia://web.gamehub.example/share?pageType=im_home");
        ListView home = (ListView) app.screen(ConversationListFragment.class).getView().findViewById(ImResourceIds.id.list);
        ImApp.until(() -> home.getAdapter().getCount() == 1);
        // Clicks position 0 with no view, i.e. the first row, which is the folder holding the
        // delivered chat.
        home.performItemClick(null, 0, 0);
        AssembledConversationListFragment folder = app.shown(AssembledConversationListFragment.class);
        ListView list = (ListView) folder.getView().findViewById(ImResourceIds.id.list_view);
        // The folder page fills its list asynchronously, so the wait needs the list shown, an
        // adapter set and its one row.
        ImApp.until(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(list.isShown());
        list.performItemClick(null, 0, 0);
        assertNotNull(app.shown(ChatFragment.class));
    }
}
