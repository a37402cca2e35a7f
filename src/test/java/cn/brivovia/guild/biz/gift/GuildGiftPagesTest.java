/*
 * Drives the guild gift storage screens through GameScreens with canned API answers and a
 * signed-in user, then checks what each screen draws. showStorageGift opens the storage page on
 * its activation-code tab and waits for the gift row, and the cards test does the same for the
 * prepaid-card tab. The picker test opens the member picker directly, and the condition test opens
 * the condition dialog through the framework environment. Each test starts the app and signs in
 * itself, while tearDown signs out and then stops the app after every test.
 */
package cn.brivovia.guild.biz.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.im.SignedIn;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import elritia.wk.R;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guild's gift storage (仓库管理 in the guild manager): its 激活码 tab lists the storage's
 * gifts from the API server's answer, its 礼包卡 tab the prepaid cards, and a gift's 分配 opens
 * the member picker on the guild's members.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildGiftPagesTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own GameScreens, which
     * tearDown stops.
     */
    private final GameScreens app = new GameScreens();

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        app.stop();
    }

    @Test
    public void theActivationCodeTabListsTheStoragesGifts() throws Exception {
        // showStorageGift has already waited for the gift row, so this assertion only confirms the
        // text list of the view it returns.
        List<String> shown = GameScreens.texts(showStorageGift(app).getView());
        assertTrue(shown.toString(), shown.contains("新手礼包"));
    }

    /** The app started, the guild's gift storage opened as the guild manager opens it: its 激活码 tab, once it lists the gift 新手礼包. */
    public static ActivationCodeAndUploadFragment showStorageGift(GameScreens app) throws Exception {
        app.start();
        SignedIn.as42();
        // Answers are registered before the page opens: the guild info, then one page of gifts,
        // with currPage 1 of totalPage 1 so there is no later page to load.
        app.answer("api/guild.basic.getMyGuildInfo", "{\"guildId\":7,\"name\":\"Night Owls\"}");
        app.answer("api/guild.storage.gift.applyGiftList", "{\"list\":[{\"sceneId\":\"s1\",\"name\":\"新手礼包\",\"totalCount\":10,\"remainCount\":4}]}",
                "{\"currPage\":1,\"totalPage\":1}");
        Bundle args = new Bundle();
        // The privileges hold only the storage code, and the role types hold the single value 9.
        args.putParcelable("myPrivilege", Privilege.parse(new JSONObject("{\"list\":[{\"code\":\"storage\"}]}")));
        args.putIntArray("myRoleTypes", new int[]{9});
        app.open(GiftStorageManagementFragment.class, args);

        // screen() can still be null before the tab is created, so the null check comes first and
        // short-circuits the text check.
        GameScreens.until(() -> app.screen(ActivationCodeAndUploadFragment.class) != null
                && GameScreens.texts(app.screen(ActivationCodeAndUploadFragment.class).getView()).contains("新手礼包"));
        return app.shown(ActivationCodeAndUploadFragment.class);
    }

    @Test
    public void theCardsTabListsTheStoragesPrepaidCardsWithTheirAssign() throws Exception {
        app.start();
        SignedIn.as42();
        app.answer("api/guild.basic.getMyGuildInfo", "{\"guildId\":7,\"name\":\"Night Owls\"}");
        // The prepaid cards come from their own path, guild.storage.prize.list, whose rows use
        // prizeId and prizeName instead of sceneId and name.
        app.answer("api/guild.storage.prize.list", "{\"list\":[{\"prizeId\":\"p1\",\"prizeName\":\"十元点卡\",\"totalCount\":5,\"remainCount\":2}]}",
                "{\"currPage\":1,\"totalPage\":1}");
        Bundle args = new Bundle();
        // The privilege here has storage_upoint beside storage, and no role types are passed.
        args.putParcelable("myPrivilege", Privilege.parse(new JSONObject("{\"list\":[{\"code\":\"storage\"},{\"code\":\"storage_upoint\"}]}")));
        app.open(GiftStorageManagementFragment.class, args);

        GameScreens.until(() -> app.screen(PrepaidCardsFragment.class) != null
                && GameScreens.texts(app.screen(PrepaidCardsFragment.class).getView()).contains("十元点卡"));
        List<String> shown = GameScreens.texts(app.shown(PrepaidCardsFragment.class).getView());
        // Each card row must also offer the 分配 action, not only the card's name.
        assertTrue(shown.toString(), shown.contains("十元点卡") && shown.contains("分配"));
    }

    @Test
    public void theAssignPickerListsTheMembersToPickFrom() throws Exception {
        app.start();
        SignedIn.as42();
        app.answer("api/guild.basic.getMyGuildInfo", "{\"guildId\":7,\"name\":\"Night Owls\"}");
        // Rho is in the management list and Tau in the common list, so the wait on Tau and the
        // later check on Rho cover both groups.
        app.answer("api/guild.member.list", "{\"managementList\":[{\"ucid\":5,\"userName\":\"Rho\",\"isActivated\":1}],"
                + "\"commonUserList\":[{\"ucid\":6,\"userName\":\"Tau\",\"isActivated\":1}]}", "{\"currPage\":1,\"totalPage\":1}");
        Bundle args = new Bundle();
        args.putString("sceneId", "s1");
        args.putString("giftName", "新手礼包");
        args.putInt("assign_type", 2);
        // The picker is told 4 gifts remain, the same as the remainCount in the gift list answer
        // of showStorageGift.
        args.putInt("member_pick_remain_count", 4);
        app.open(AssignGuildGiftFragment.class, args);

        GameScreens.until(() -> app.screen(AssignGuildGiftFragment.class) != null
                && GameScreens.texts(app.screen(AssignGuildGiftFragment.class).getView()).contains("Tau"));
        AssignGuildGiftFragment picker = app.shown(AssignGuildGiftFragment.class);
        assertTrue(GameScreens.texts(picker.getView()).toString(), GameScreens.texts(picker.getView()).contains("Rho"));
        // findViewById returns the first matching checkbox in the view tree, so exactly one member
        // is ticked and the counter must read 已选择1人.
        picker.getView().findViewById(R.id.member_common_member_pick_item_cb).performClick();
        assertEquals("已选择1人",
                ((TextView) picker.getView().findViewById(R.id.btn_guild_search_selected)).getText().toString());
    }

    @Test
    public void aZeroPriceShowsTheTipAndIsNotSetAsTheGiftsCondition() throws Exception {
        app.start();
        SignedIn.as42();
        Bundle args = new Bundle();
        args.putString("sceneId", "s1");
        args.putInt("assignType", 1);
        args.putInt("consumePrice", 5);
        // The condition dialog is shown by class name through the framework environment rather
        // than through app.open, and its arguments start from a price of 5.
        GenericFramework.getInstance().getEnvironment().showFragment(GuildGiftSetConditionFragment.class.getName(), args);
        GuildGiftSetConditionFragment dialog = app.shown(GuildGiftSetConditionFragment.class);

        ((EditText) dialog.getView().findViewById(R.id.et_condition_value)).setText("0");
        // Confirming 0 must send no setApplyCondition request; the 500 ms idle gives any send time
        // to happen before the request log is read.
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        GameScreens.idle(500);

        assertEquals("[]", app.server.requests().stream()
                .filter(sent -> sent.startsWith("api/guild.storage.gift.setApplyCondition")).collect(Collectors.toList()).toString());
        // Instead of sending, the dialog must show its error tips row.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.ll_condition_error_tips).getVisibility());
    }
}
