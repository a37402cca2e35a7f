package cn.brivovia.guild.biz.gift;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.im.SignedIn;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guild's gift storage (仓库管理 in the guild manager): its 激活码 tab lists the storage's
 * gifts from the API server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftStorageTest {
    private final GameScreens app = new GameScreens();

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        app.stop();
    }

    @Test
    public void theActivationCodeTabListsTheStoragesGifts() throws Exception {
        app.start();
        SignedIn.as42();
        app.answer("api/guild.basic.getMyGuildInfo", "{\"guildId\":7,\"name\":\"Night Owls\"}");
        app.answer("api/guild.storage.gift.applyGiftList", "{\"list\":[{\"sceneId\":\"s1\",\"name\":\"新手礼包\",\"totalCount\":10,\"remainCount\":4}]}",
                "{\"currPage\":1,\"totalPage\":1}");
        Bundle args = new Bundle();
        args.putParcelable("myPrivilege", Privilege.parse(new JSONObject("{\"list\":[{\"code\":\"storage\"}]}")));
        args.putIntArray("myRoleTypes", new int[]{9});
        app.open(GiftStorageManagementFragment.class, args);

        GameScreens.until(() -> app.screen(ActivationCodeAndUploadFragment.class) != null
                && GameScreens.texts(app.screen(ActivationCodeAndUploadFragment.class).getView()).contains("新手礼包"));
        List<String> shown = GameScreens.texts(app.shown(ActivationCodeAndUploadFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("新手礼包"));
    }
}
