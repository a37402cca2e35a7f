/*
 * Opens each guild-manager page with canned API answers and checks the rows it draws. For the
 * approval, notice and game pages it also drives taps, dialogs and framework notifications and
 * inspects the requests the server received. setUp starts the app, signs in and answers
 * getMyGuildInfo before every test; a test may register a new answer for the same path, as the
 * settled-games test does. shownOn is the shared wait: it polls until the page exists and lists a
 * given text, then returns that page's texts for further checks.
 */
package cn.brivovia.guild.biz.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.biz.management.authority.GuildAuthorityManagementFragment;
import cn.brivovia.guild.biz.management.member.MemberManagementFragment;
import cn.brivovia.guild.biz.management.notice.GuildEditNoticeFragment;
import cn.brivovia.guild.biz.management.notice.GuildNoticeFragment;
import cn.brivovia.guild.biz.management.settings.GuildFindPasswordFragment;
import cn.brivovia.guild.biz.management.settlegame.PickGameFragment;
import cn.brivovia.guild.biz.management.settlegame.SettleGameFragment;
import cn.brivovia.guild.biz.management.todo.GuildApproveFragment;
import cn.brivovia.guild.biz.management.todo.JoinGuildApproveBatchListFragment;
import cn.brivovia.guild.biz.management.todo.SearchApproveFragment;
import cn.brivovia.guild.biz.management.todo.ToDoListFragment;
import cn.brivovia.im.SignedIn;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import elritia.wk.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guild manager's pages as it opens them for a signed-in manager, each list's rows from the
 * API server's answers: the members, the positions (公会设置 → 职位管理) and the forgotten
 * password (公会设置 → 修改管理密码 → 忘记密码), the to-do approvals, their batch mode and their
 * search, the notices, the settled games and the games to add.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildManagementPagesTest {
    /**
     * Prefix of a success envelope for the entries of a combined answer; each use appends the data
     * object and one more closing brace.
     */
    private static final String OK = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":";
    private final GameScreens app = new GameScreens();

    @Before
    public void setUp() throws Exception {
        app.start();
        SignedIn.as42();
        app.answer("api/guild.basic.getMyGuildInfo", "{\"guildId\":7,\"name\":\"Night Owls\"}");
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        app.stop();
    }

    private List<String> shownOn(Class<? extends Fragment> page, String text) {
        // The page may not be created yet, so screen() is checked for null before its texts are
        // read; the texts are read again after the wait so the caller gets them as they are then.
        GameScreens.until(() -> app.screen(page) != null && GameScreens.texts(app.screen(page).getView()).contains(text));
        return GameScreens.texts(app.screen(page).getView());
    }

    @Test
    public void theMembersPageListsTheManagersAndTheMembers() throws Exception {
        // Members come through the combined answer under call_back_member_list, with the paging
        // object inside the entry rather than passed as a separate argument.
        app.answer("combine", "{\"call_back_member_list\":" + OK + "{\"managementList\":[{\"ucid\":5,\"userName\":\"Vice Tau\",\"titles\":[\"副会长\"]}],"
                + "\"commonUserList\":[{\"ucid\":6,\"userName\":\"Member Sigma\",\"isActivated\":1}]},\"page\":{\"currPage\":1,\"totalPage\":1}}}");
        Bundle args = new Bundle();
        args.putLong("guildId", 7);
        app.open(MemberManagementFragment.class, args);
        // Waits for the common member, then checks the manager row in the same texts.
        List<String> shown = shownOn(MemberManagementFragment.class, "Member Sigma");
        assertTrue(shown.toString(), shown.contains("Vice Tau"));
    }

    @Test
    public void thePositionsPageListsEachPosition() throws Exception {
        // Two positions with title levels 1 and 2; waiting on the second and checking both shows
        // the list draws more than its first row.
        app.answer("api/guild.position.listPosition", "{\"list\":[{\"titleLevel\":1,\"positionName\":\"副会长\"},{\"titleLevel\":2,\"positionName\":\"长老\"}]}");
        Bundle args = new Bundle();
        args.putLong("guildId", 7);
        app.open(GuildAuthorityManagementFragment.class, args);

        List<String> shown = shownOn(GuildAuthorityManagementFragment.class, "长老");
        assertTrue(shown.toString(), shown.contains("副会长") && shown.contains("长老"));
    }

    @Test
    public void theForgottenPasswordPageOffersACodeToTheBoundPhone() throws Exception {
        // The masked number is sent as is, and the page must show it beside its code and verify
        // buttons.
        app.answer("api/user.account.getMobileInfo", "{\"mobile\":\"138****0000\"}");
        app.open(GuildFindPasswordFragment.class, null);

        List<String> shown = shownOn(GuildFindPasswordFragment.class, "138****0000");
        assertTrue(shown.toString(), shown.contains("获取验证码") && shown.contains("验证"));
    }

    @Test
    public void theJoinApprovalsShowTheApplicantAndAgreeSendsTheApprovalForTheGuild() throws Exception {
        app.answer("api/guild.todo.joinGuildList", "{\"list\":[{\"ucid\":5,\"userName\":\"Rho\",\"id\":11}]}", "{\"currPage\":1,\"totalPage\":1}");
        Bundle args = new Bundle();
        // The privilege holds member and storage; the later approval tests give member alone.
        args.putParcelable("privilege", Privilege.parse(new JSONObject("{\"list\":[{\"code\":\"member\"},{\"code\":\"storage\"}]}")));
        app.open(ToDoListFragment.class, args);

        // The wait is on GuildApproveFragment, the join-approval page inside the to-do list; Rho
        // is matched against the joined text, so a longer string containing the name also passes.
        List<String> shown = shownOn(GuildApproveFragment.class, "同意");
        assertTrue(shown.toString(), shown.contains("拒绝") && shown.toString().contains("Rho"));

        // Agreeing with the only applicant must send a joinGuildApproval request; the wait and the
        // assert read the same request log, so a failure prints it.
        GameScreens.tap(app.screen(GuildApproveFragment.class).getView().findViewById(R.id.tv_approve));
        GameScreens.until(() -> app.server.requests().toString().contains("guild.todo.joinGuildApproval"));
        assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("guild.todo.joinGuildApproval"));
    }

    @Test
    public void aRefusalConfirmedAfterTheListReloadedRefusesTheApplicantItWasOpenedFor() throws Exception {
        app.answer("api/guild.todo.joinGuildList", "{\"list\":[{\"ucid\":5,\"userName\":\"Rho\",\"id\":11}]}", "{\"currPage\":1,\"totalPage\":1}");
        Bundle args = new Bundle();
        args.putParcelable("privilege", Privilege.parse(new JSONObject("{\"list\":[{\"code\":\"member\"}]}")));
        app.open(ToDoListFragment.class, args);
        // Tapping refuse opens a confirmation dialog for Rho, id 11, and the test waits until it
        // is showing.
        shownOn(GuildApproveFragment.class, "拒绝");
        GameScreens.tap(app.screen(GuildApproveFragment.class).getView().findViewById(R.id.tv_refuse));
        GameScreens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // another approval reloads the list while the refusal dialog is open: Tau now comes first
        app.answer("api/guild.todo.joinGuildList", "{\"list\":[{\"ucid\":6,\"userName\":\"Tau\",\"id\":12}]}", "{\"currPage\":1,\"totalPage\":1}");
        Bundle approved = new Bundle();
        approved.putInt("approve_page_type", 0);
        approved.putBoolean("result", true);
        // The notification carries page type 0 and a true result; the page then reloads from the
        // new answer, and the wait on Tau confirms the reload.
        GenericFramework.getInstance().getEnvironment().sendNotification(Notification2.create("guild_approve_join_guild_success", approved));
        shownOn(GuildApproveFragment.class, "Tau");

        // Confirming in the still-open dialog must refuse the applicant it was opened for, so the
        // request body must carry id 11, not Tau's 12.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        GameScreens.until(() -> app.server.requests().toString().contains("guild.todo.joinGuildApproval"));
        // The trailing space keeps the prefix to exactly that path, and orElse gives an empty
        // string so a missing request fails the assert instead of throwing.
        String refusal = app.server.requests().stream().filter(r -> r.startsWith("api/guild.todo.joinGuildApproval ")).findFirst().orElse("");
        assertTrue(refusal, refusal.contains("\"ids\":\"11\""));
    }

    @Test
    public void theBatchApprovalListsTheApplicantsAndATapTicksOne() throws Exception {
        app.answer("api/guild.todo.joinGuildList", "{\"list\":[{\"ucid\":5,\"userName\":\"Rho\",\"id\":11}]}", "{\"currPage\":1,\"totalPage\":1}");
        Bundle args = new Bundle();
        args.putParcelable("privilege", Privilege.parse(new JSONObject("{\"list\":[{\"code\":\"member\"}]}")));
        app.open(ToDoListFragment.class, args);
        shownOn(GuildApproveFragment.class, "同意");

        // The right text button of the to-do list switches the approvals into batch mode, whose
        // page shows 全选 with agree and refuse buttons.
        GameScreens.tap(app.screen(ToDoListFragment.class).getView().findViewById(R.id.btn_option_text_right));
        List<String> shown = shownOn(JoinGuildApproveBatchListFragment.class, "全选");
        assertTrue(shown.toString(), shown.toString().contains("Rho") && shown.contains("拒绝") && shown.contains("同意"));
        View page = app.screen(JoinGuildApproveBatchListFragment.class).getView();
        // Ticking the single applicant's checkbox must update the count tip to 已选择1个.
        GameScreens.tap(page.findViewById(R.id.checkbox));
        assertEquals("已选择1个", ((TextView) page.findViewById(R.id.tv_choose_count_tips)).getText().toString());
    }

    @Test
    public void theApprovalSearchOffersAGuildAndAGiftSearchForTheWord() {
        // Opened with null arguments; typing the word must offer both search entries, each label
        // followed by the word.
        app.open(SearchApproveFragment.class, null);
        SearchApproveFragment search = app.shown(SearchApproveFragment.class);
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("Rho");

        List<String> shown = shownOn(SearchApproveFragment.class, "搜索礼包申请Rho");
        assertTrue(shown.toString(), shown.contains("搜索入会申请Rho"));
    }

    @Test
    public void theNoticesPageListsTheNotices() throws Exception {
        // Role types and privilege come from one combined answer; with the announcement privilege
        // the list rows must also offer 删除.
        app.answer("combine", "{\"call_back_my_role_types\":" + OK + "{\"list\":[9]}},"
                + "\"call_back_my_privilege\":" + OK + "{\"list\":[{\"code\":\"announcement\"}]}}}");
        app.answer("api/guild.notice.list", "{\"list\":[{\"id\":3,\"content\":\"周末攻城\"},{\"id\":2,\"content\":\"欢迎新人\"}]}");
        app.open(GuildNoticeFragment.class, null);

        List<String> shown = shownOn(GuildNoticeFragment.class, "欢迎新人");
        assertTrue(shown.toString(), shown.contains("周末攻城") && shown.contains("删除"));
    }

    @Test
    public void aNoticeSentBeforeTheListFirstLoadedReloadsTheList() throws Exception {
        app.answer("combine", "{\"call_back_my_role_types\":" + OK + "{\"list\":[9]}},"
                + "\"call_back_my_privilege\":" + OK + "{\"list\":[{\"code\":\"announcement\"}]}}}");
        // The list request is sent before any list answer is registered; after it goes out, the
        // 500 ms idle lets its handling finish.
        app.open(GuildNoticeFragment.class, null);
        GameScreens.until(() -> app.server.requests().toString().contains("guild.notice.list"));
        GameScreens.idle(500);

        // the editor's send succeeds and it tells the notices page, whose list never loaded
        app.answer("api/guild.notice.list", "{\"list\":[{\"id\":3,\"content\":\"周末攻城\"}]}");
        Bundle sent = new Bundle();
        // Not edit mode, with the sent content; after this notification the page must ask for the
        // list again and show the notice from the answer registered just above.
        sent.putBoolean(GuildNoticeFragment.KEY_IS_EDIT_MODE, false);
        sent.putString(GuildNoticeFragment.KEY_NOTICE_CONTENT, "周末攻城");
        GenericFramework.getInstance().getEnvironment().sendNotification(Notification2.create("guild_notice_send_success", sent));

        List<String> shown = shownOn(GuildNoticeFragment.class, "周末攻城");
        assertTrue(shown.toString(), shown.contains("周末攻城"));
    }

    @Test
    public void anEditedNoticeLeavesTheDraftOfANewNoticeStored() throws Exception {
        // A draft of a new notice is stored under the page's key before the editor opens in edit
        // mode for notice 3.
        GlobalContext.getInstance().getStorage().putString("prefs_key_guild_notice_data", "下周例会");
        app.answer("api/guild.notice.update", "{}");
        Bundle args = new Bundle();
        args.putBoolean("is_edit_model", true);
        args.putLong("noticeId", 3);
        args.putString("content", "周末攻城");
        app.open(GuildEditNoticeFragment.class, args);
        GameScreens.tap(app.shown(GuildEditNoticeFragment.class).getView().findViewById(R.id.btn_send_notice));

        // Waits for both the update request and the editor closing, so the storage check runs only
        // after the send has finished.
        GameScreens.until(() -> app.server.requests().toString().contains("guild.notice.update")
                && app.screen(GuildEditNoticeFragment.class) == null);
        assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("guild.notice.update"));
        // Editing an existing notice must leave the stored new-notice draft as it was.
        assertEquals("下周例会", GlobalContext.getInstance().getStorage().getString("prefs_key_guild_notice_data", ""));
    }

    @Test
    public void theSettledGamesPageListsTheGamesAndItsAddOffersTheRecommendedOnes() throws Exception {
        // Overrides the setUp answer with a settleGameLimit of 5 and a settleGameCount of 1.
        app.answer("api/guild.basic.getMyGuildInfo", "{\"guildId\":7,\"name\":\"Night Owls\",\"settleGameLimit\":5,\"settleGameCount\":1}");
        app.answer("api/guild.game.mng.settleGameList", "{\"list\":[{\"gameId\":1001,\"name\":\"Star Raid\"}]}");
        app.answer("api/guild.game.getGameList", "{\"list\":[{\"gameId\":1003,\"name\":\"Sky Fort\"}]}");
        app.open(SettleGameFragment.class, null);
        List<String> settled = shownOn(SettleGameFragment.class, "Star Raid");
        assertTrue(settled.toString(), settled.contains("Star Raid"));

        GridView games = app.screen(SettleGameFragment.class).getView().findViewById(R.id.gv_guild_settle_game_settled_games);
        // Clicking the last grid cell, at count minus 1, must open PickGameFragment with the
        // recommended games from getGameList.
        int add = games.getCount() - 1;
        games.performItemClick(games.getChildAt(add), add, add);
        List<String> offered = shownOn(PickGameFragment.class, "Sky Fort");
        assertTrue(offered.toString(), offered.contains("Sky Fort"));
    }
}
