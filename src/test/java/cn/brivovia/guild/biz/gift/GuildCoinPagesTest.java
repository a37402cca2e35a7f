/*
 * Runs the confirm dialog of the guild coin distribution against a canned answer for
 * api/guild.gold.distribute, with one member in succList and one in failList. The dialog is opened
 * through GameScreens with the guild id, the total coin, the share for each member and the two
 * picked members. The test then presses confirm and waits for a dialog whose texts name the failed
 * member.
 */
package cn.brivovia.guild.biz.gift;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.im.SignedIn;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guild coin's distribution (分配帮贡币): the confirm dialog sends the picked members' share to
 * the API server and tells which members got it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildCoinPagesTest {
    private final GameScreens app = new GameScreens();

    @After
    public void tearDown() throws Exception {
        // Signs out before stopping the screens after each test.
        SignedIn.out();
        app.stop();
    }

    @Test
    public void aPartialDistributionNamesTheMembersLeftOut() throws Exception {
        app.start();
        SignedIn.as42();
        // The canned answer is registered before confirm is pressed, so the distribute request
        // gets it.
        app.answer("api/guild.gold.distribute", "{\"succList\":[{\"ucid\":5,\"username\":\"Rho\"}],"
                + "\"failList\":[{\"ucid\":6,\"username\":\"Tau 100%\"}]}");
        ArrayList<GuildMemberInfo> members = new ArrayList<>();
        // Only ucId is set on each picked member; ucids 5 and 6 match the two entries in the
        // canned lists.
        for (long ucid : new long[]{5, 6}) {
            GuildMemberInfo member = new GuildMemberInfo();
            member.ucId = ucid;
            members.add(member);
        }
        Bundle args = new Bundle();
        args.putLong("guildId", 7);
        args.putLong("guild_total_coin", 100);
        args.putLong("assign_coin_each_person", 10);
        args.putParcelableArrayList("selected_member", members);
        app.open(AssignCoinConfirmDialogFragment.class, args);
        AssignCoinConfirmDialogFragment confirm = app.shown(AssignCoinConfirmDialogFragment.class);
        confirm.getView().findViewById(elritia.wk.R.id.btn_guild_assign_coin_confirm).performClick();

        // Waits until the latest dialog exists and its texts mention Tau, which appears only in
        // the fail list.
        GameScreens.until(() -> ShadowDialog.getLatestDialog() != null
                && GameScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Tau"));
        Dialog told = ShadowDialog.getLatestDialog();
        List<String> shown = GameScreens.texts(told.getWindow().getDecorView());
        // One gathered text must hold both counts, one success and one failure, followed by the
        // failed member's name with its % sign unchanged.
        assertTrue(shown.toString(), shown.contains("1人分配成功，1人分配失败Tau 100%"));
    }
}
