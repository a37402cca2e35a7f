/*
 * Signs in, answers unFollowGame with success for game 1001 and fid 55, and listens for
 * subscribe_game_state_change notices. The controller gets an unsubscribe_game message for that
 * game, and the test clicks ok in the latest dialog. The notice must then carry fid 55 with state
 * true. The listener is unregistered at the end.
 */
package cn.brivovia.gamemanager.modules.game;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.im.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game subscribe controller: an unsubscribe confirmed by a signed-in user, as the server answers it. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeControllerTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void aConfirmedUnsubscribeTellsTheNewState() throws Exception {
        SignedIn.as42();
        app.start().answer("mtop.brivovia.cscore.userFollowGame.unFollowGame", "{\"gameId\":1001,\"fid\":55,\"isSuccess\":true}");
        List<String> told = new ArrayList<>();
        NotificationListener listener = new NotificationListener() {
            @Override
            public void onNotify(Notification2 n) {
                // Each notice is recorded as fid:state, so the one expected notice makes the list
                // print as [55:true].
                told.add(n.bundleData.getInt("fid") + ":" + n.bundleData.getBoolean("state"));
            }
        };
        Framework.getInstance().getEnvironment().registerNotification("subscribe_game_state_change", listener);
        Bundle args = new Bundle();
        // The game is parsed from GameScreens.game for id 1001 and passed under the game key.
        args.putParcelable("game", Game.parse(new JSONObject(GameScreens.game(1001, "Main Game"))));

        new SubscribeController().handleMessage("unsubscribe_game", args, null);
        // The idle runs between handleMessage and the dialog lookup, so the confirmation dialog
        // exists when getLatestDialog reads it.
        GameScreens.idle(200);
        ShadowDialog.getLatestDialog().findViewById(elritia.wk.R.id.btn_ok).performClick();
        // The click alone does not fill the list, so the condition waits for the first notice
        // before the assertion.
        GameScreens.until(() -> !told.isEmpty());

        assertEquals("[55:true]", told.toString());
        Framework.getInstance().getEnvironment().unregisterNotification("subscribe_game_state_change", listener);
    }
}
