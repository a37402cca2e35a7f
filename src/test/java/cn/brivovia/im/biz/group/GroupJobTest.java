/*
 * Exercises group pages on a Robolectric ImApp that serves canned answers from a per-test folder.
 * Tests register answers by request path before acting, open pages by route, framework message or
 * direct call, then poll with ImApp.until until the asynchronous loads show on screen. The longest
 * test walks one group through its chat, its info page, its member list and back, and a confirmed
 * quit. app.sent checks that a request for a path carried a given fragment of text.
 */
package cn.brivovia.im.biz.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brivovia.genericframework.basic.Framework;

import cn.brivovia.im.ImApp;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.SignedIn;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.group.fragment.CreateGroupFragment;
import cn.brivovia.im.biz.group.fragment.GroupInfoFragment;
import cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment;
import cn.brivovia.im.biz.group.fragment.GroupMemberListFragment;
import cn.brivovia.im.biz.group.fragment.SearchGroupFragment;
import cn.brivovia.im.biz.group.fragment.SearchGroupWithZoneResultFragment;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A group's info page from its route; group creation, offered once a name is typed; the info of a joined group, its members and quitting it. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {
    /**
     * One id shared by the canned info answer, the chat bundle, the BaseGroupInfo and the sent
     * checks; they must all agree for the info page to match its answer.
     */
    private static final long GROUP = 77;

    /**
     * JUnit creates the folder before each test and deletes it after, so served data never leaks
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImApp app;

    @Before
    public void setUp() throws Exception {
        // serve is chained before start, so the app starts already pointed at this test's folder.
        app = new ImApp().serve(folder.getRoot()).start();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void groupInfoOpensFromItsRoute() {
        // No answers are registered here; the test only needs the route to put the simple info
        // page on the screen.
        app.open("brivovia://web.gamehub.example/share?pageType=simple_group_info&group_id=77");
        assertNotNull(app.screen(GroupInfoSimpleFragment.class));
    }

    @Test
    public void groupCreationIsOfferedOnceANameIsTyped() {
        app.open("brivovia://web.gamehub.example/share?pageType=im_create_group");
        View page = app.shown(CreateGroupFragment.class).getView();
        // The create button starts disabled with an empty name; setText runs the field's text
        // listeners at once, so the check right after sees the new state.
        assertFalse(page.findViewById(R.id.btn_create).isEnabled());
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Raiders");
        assertTrue(page.findViewById(R.id.btn_create).isEnabled());
    }

    @Test
    public void membersShowAndQuitLeavesTheGroup() throws Exception {
        // Every answer is registered before any page opens, so the first requests already find
        // them; the combine answer holds both the group info and the member info callbacks in one
        // body.
        app.answer("combine", "{\"im_group_info_callback\":{\"data\":{\"id\":" + GROUP + ",\"type\":1,"
                + "\"name\":\"night raid\",\"totalMember\":2}},"
                + "\"im_member_info_callback\":{\"data\":{\"roleType\":3}}}");
        // Two members, the signed-in user and 1001, which is why the member list is later expected
        // to count exactly 2.
        app.answer("api/group.member.list", "{\"list\":[{\"ucid\":" + SignedIn.UCID + ",\"name\":\"im tester\",\"roleType\":3},"
                + "{\"ucid\":1001,\"name\":\"ann\",\"roleType\":1}]}");
        app.answer("api/group.member.quit", "{}");
        // the group's info opens from its chat
        Bundle chat = new Bundle();
        chat.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
        chat.putLong("target_id", GROUP);
        // Entering the group chat first puts the info page on top of a chat, as it is when opened
        // from a real conversation.
        Framework.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", chat);
        app.shown(cn.brivovia.im.biz.chat.ChatFragment.class);
        BaseGroupInfo group = new BaseGroupInfo();
        group.groupId = GROUP;
        group.groupType = 1;
        // The BaseGroupInfo carries only id and type; the rest of the group comes from the combine
        // answer.
        ImBizManager.getInstance().getGroupModule().openGroupInfo(group);
        GroupInfoFragment info = app.shown(GroupInfoFragment.class);
        assertNotNull(info);
        // the member row and the quit button take taps once the page shows the group
        View memberRow = info.getView().findViewById(ImResourceIds.id.layout_group_member_list);
        View quit = info.getView().findViewById(ImResourceIds.id.btn_bottom);
        // Polls until both views show; the asserts after it repeat the checks with messages, so a
        // timeout names the view that never appeared.
        ImApp.until(() -> memberRow.isShown() && quit.isShown());
        assertTrue("the member row shows", memberRow.isShown());
        assertTrue("the quit button shows", quit.isShown());
        assertTrue(app.sent("combine", "\"id\":" + GROUP));

        memberRow.performClick();
        assertNotNull(app.shown(GroupMemberListFragment.class));
        ListView members = (ListView) app.screen(GroupMemberListFragment.class).getView().findViewById(ImResourceIds.ResourceIds.lv_member_list);
        // The adapter fills asynchronously from the member list answer; 2 matches its two entries.
        ImApp.until(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        assertEquals(2, members.getAdapter().getCount());

        app.top.onBackPressed();
        // Waits for the member list to leave and the quit button to show again before tapping it,
        // since the tap only works on the visible info page.
        ImApp.until(() -> app.screen(GroupMemberListFragment.class) == null && quit.isShown());
        quit.performClick();
        // The quit tap raises a confirmation dialog; tapping its right button must send the quit
        // request and close the info page, as the checks below require.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_right).performClick();
        ImApp.until(() -> app.screen(GroupInfoFragment.class) == null);
        assertTrue(app.sent("api/group.member.quit", String.valueOf(GROUP)));
        assertEquals(RuntimeEnvironment.getApplication().getString(ImResourceIds.string.group_operation_succeeded),
                ShadowToast.getTextOfLatestToast());
        assertNull(app.screen(GroupInfoFragment.class));
    }

    @Test
    public void keyboardSearchWithResultsHidesTheCreateGroupTips() throws Exception {
        // An empty first answer makes the result page show its tips row.
        app.answer("api/group.search.getRecommendListByZone", "{}");
        Bundle search = new Bundle();
        search.putString("keyword", "raid");
        Framework.getInstance().getEnvironment().startFragment(SearchGroupWithZoneResultFragment.class.getName(), search);
        View page = app.shown(SearchGroupWithZoneResultFragment.class).getView();
        View tips = page.findViewById(ImResourceIds.id.layout_tips);
        ImApp.until(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tips.getVisibility());

        // Registered again with one recommended group, so the keyboard search below receives a
        // non-empty result.
        app.answer("api/group.search.getRecommendListByZone", "{\"normalGroups\":{\"recommendedList\":[{\"id\":5,\"name\":\"night raid\"}]}}");
        EditText input = (EditText) page.findViewById(ImResourceIds.id.etSearch);
        input.setText("night raid");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for both the request carrying the typed keyword and the result pager showing; only
        // then must the tips be gone.
        ImApp.until(() -> app.sent("api/group.search.getRecommendListByZone", "night raid") && page.findViewById(ImResourceIds.id.viewPager).isShown());
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void theGroupSearchPageSearchesOnTheKeyboardsSearchKey() throws Exception {
        app.answer("api/group.search.getRecommendListByZone", "{}");
        Framework.getInstance().getEnvironment().startFragment(SearchGroupFragment.class.getName(), new Bundle());
        EditText input = (EditText) app.shown(SearchGroupFragment.class).getView().findViewById(ImResourceIds.id.etSearch);
        input.setText("raid");
        // Masking the field's own IME options sends whatever action its layout declares, e.g.
        // actionSearch yields IME_ACTION_SEARCH, so the test does not depend on which one is set.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        ImApp.until(() -> app.sent("api/group.search.getRecommendListByZone", "raid"));
        assertNotNull(app.screen(SearchGroupWithZoneResultFragment.class));
    }
}
