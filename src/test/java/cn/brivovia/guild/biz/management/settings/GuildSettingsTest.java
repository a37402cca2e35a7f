/*
 * Opens the guild settings page with guild info that sets prefix NO and join permission 2, waits
 * until the prefix text is drawn, then checks the prefix, the join rule and the password item. The
 * same info is answered on both the my-guild and the by-id paths, so whichever of them the page
 * asks gets it.
 */
package cn.brivovia.guild.biz.management.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.im.SignedIn;

import elritia.wk.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guild settings page, as the guild manager opens it for the president: the guild's prefix
 * and join rule come from the API server's guild info; the password item is the president's.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildSettingsTest {
    private GameScreens app;

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void theSettingsShowTheGuildsPrefixAndJoinRule() throws Exception {
        // A fresh temporary directory, with its api folder made up front, serves as this run's
        // answers directory for GameScreens.
        File answers = Files.createTempDirectory("answers").toFile();
        new File(answers, "api").mkdirs();
        app = new GameScreens(answers).start();
        SignedIn.as42();
        String info = "{\"guildId\":7,\"name\":\"Night Owls\",\"prefix\":\"NO\",\"joinPermission\":2}";
        app.answer("api/guild.basic.getMyGuildInfo", info);
        app.answer("api/guild.basic.getGuildInfo", info);
        Bundle args = new Bundle();
        args.putLong("guildId", 7);
        // Role types hold the single value 9, and with it the password item must be visible.
        args.putIntArray("myRoleTypes", new int[]{9});
        app.open(GuildSettingFragment.class, args);
        GameScreens.until(() -> app.screen(GuildSettingFragment.class) != null
                && "NO".contentEquals(((TextView) app.screen(GuildSettingFragment.class).getView()
                .findViewById(R.id.tv_guild_current_prefix)).getText()));

        View page = app.screen(GuildSettingFragment.class).getView();
        assertNotNull(page);
        assertEquals("NO", ((TextView) page.findViewById(R.id.tv_guild_current_prefix)).getText().toString());
        // Join permission 2 must show as the second entry, index 1, of the join-rule choices
        // array.
        assertEquals(page.getResources().getStringArray(R.array.guild_setting_join_auth_choices)[1],
                ((TextView) page.findViewById(R.id.guild_join_auth_type)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.guild_password_setting).getVisibility());
    }
}
