/*
 * Checks that AdModel.fetchGameList sends a getGameList request carrying the given type. The
 * GameScreens rule supplies a started app whose server records each request as a string, and the
 * test polls that record until the type appears.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.ad.model;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.stream.Collectors;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.library.network.DataCallback;

import static org.junit.Assert.assertTrue;

/** The home pop windows' ad requests, as the started app sends them to the API server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "admodeltest")
public class AdModelTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void aGameListIsAskedForTheGivenType() throws Exception {
        app.start();
        // The callbacks stay empty because only the outgoing request is checked, never the answer.
        new AdModel().fetchGameList(1145, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
        // The request can reach the server after fetchGameList returns, so the test waits for it
        // first.
        GameScreens.until(() -> gameListRequests().contains("\"type\":1145"));
        assertTrue(gameListRequests(), gameListRequests().contains("\"type\":1145"));
    }

    private String gameListRequests() {
        // The trailing space in the prefix keeps out longer endpoint names that merely start with
        // getGameList. Matches are joined by newlines so a failure message lists each one.
        return app.server.requests().stream().filter(r -> r.startsWith("api/op.ad.adm.getGameList ")).collect(Collectors.joining("\n"));
    }
}
