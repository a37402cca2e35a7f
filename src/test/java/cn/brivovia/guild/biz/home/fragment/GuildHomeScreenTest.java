/*
 * Opens the guild home with canned answers and checks the guild name, module titles and member
 * names it draws, and separately runs the check-in countdown view on a bare TextView. The home
 * test feeds modules and members through one combined answer whose entries each carry the success
 * envelope. The countdown test advances the main looper's clock instead of waiting in real time.
 */
package cn.brivovia.guild.biz.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.guild.biz.home.widget.checkin.CountDownView;
import cn.brivovia.im.SignedIn;

import elritia.wk.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guild home (route guild_home) as a signed-in user opens it: the guild's info and its
 * modules come from the API server's combined answer, each module drawn by its own holder.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildHomeScreenTest {
    /**
     * Opening of a success envelope; each combined entry appends its data object and closes with
     * one extra brace.
     */
    private static final String OK = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":";
    private GameScreens app;

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        // app stays null in the countdown test, which never creates a GameScreens.
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void theGuildHomeShowsItsNameAndModulesWithTheMembers() throws Exception {
        // A fresh temporary directory, with its api folder made up front, is handed to GameScreens
        // as its answers directory.
        File answers = Files.createTempDirectory("answers").toFile();
        new File(answers, "api").mkdirs();
        app = new GameScreens(answers).start();
        SignedIn.as42();
        app.answer("api/guild.basic.getGuildInfo", "{\"guildId\":7,\"name\":\"Night Owls\",\"level\":3}");
        // The members module's data is keyed guildMemberList, and its rows use ucId rather than
        // the ucid of the member list pages.
        app.answer("combine", "{\"guildModuleList\":" + OK + "{\"list\":["
                + "{\"moduleTypeId\":1,\"moduleId\":\"m1\",\"title\":\"每日签到\",\"viewTypeId\":1},"
                + "{\"moduleTypeId\":3,\"moduleId\":\"m3\",\"title\":\"公会成员\",\"viewTypeId\":1}]}},"
                + "\"guildMemberList\":" + OK + "{\"managementList\":[{\"ucId\":5,\"userName\":\"Captain Rho\",\"titles\":[\"会长\"],\"isActivated\":1}]}}}");
        Bundle args = new Bundle();
        args.putLong("guildId", 7);
        app.open(GuildHomeFragment.class, args);
        GameScreens.until(() -> app.screen(GuildHomeFragment.class) != null
                && GameScreens.texts(app.screen(GuildHomeFragment.class).getView()).contains("每日签到"));

        GuildHomeFragment home = app.screen(GuildHomeFragment.class);
        assertNotNull(home);
        List<String> shown = GameScreens.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Night Owls"));
        assertTrue(shown.toString(), shown.contains("每日签到"));
        // the members module further down the list
        RecyclerView modules = home.getView().findViewById(R.id.recyclerview);
        assertTrue("the modules show, not the empty state", modules.isShown());
        // A RecyclerView only binds rows near the visible area, so the list is scrolled to its
        // last module before the test waits for the member name.
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        GameScreens.until(() -> GameScreens.texts(home.getView()).contains("Captain Rho"));
        shown = GameScreens.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Captain Rho"));
    }

    @Test
    public void theCheckInCountdownShowsTheTimeLeftAsItTicks() {
        Application context = RuntimeEnvironment.getApplication();
        TextView shown = new TextView(context);
        // Five minutes is 300000 ms; after 2 s of looper time 298 s remain, which the format shows
        // as 4 minutes and 58 seconds.
        new CountDownView(context, shown).start(5 * 60 * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(context.getString(R.string.guild_home_count_down, 4, 58), shown.getText().toString());
    }
}
