/*
 * Drives the game detail page end to end through deep links. Each test registers canned server
 * answers with the rule, opens the page by its share link, taps the bottom bar's btn_download and
 * waits for the visible outcome. The listGzoneItemV2 answer carries the head info that the bar
 * binds, so the gameId in that answer and the one in the link must agree.
 */
package cn.brivovia.gamemanager.modules.game.detail.navigationbar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.gamemanager.AppLauncher;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.game.detail.fragment.GameDetailFragment;
import cn.brivovia.im.SignedIn;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game detail's bottom bar reads the model it bound: a download started there (on Wi-Fi, with free
 * storage) starts with no "start failed" toast, and a reserve there (signed in) ends on the detail
 * page with its success dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailBottomBarTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void aDownloadFromGameDetailStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both the internal and the external files directories report 1 << 20 (1,048,576) blocks,
        // with 1 << 19 (524,288) free and available. That is half the volume, so a storage check
        // made before the download finds room.
        ShadowStatFs.registerStats(context.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        AppLauncher.bindable(BackProcessProxy.class);
        // ShadowNetworkInfo.newInstance takes the detailed state, the type TYPE_WIFI, subtype 0,
        // isAvailable true and the state, so the app sees a connected, available Wi-Fi network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The package's downloadUrl points at the rule's own test server, so the apk request is
        // answered locally. The type 2 entry gives the page a single tab.
        app.answer("mtop.brivovia.cscore.gzone.listGzoneItemV2", "{\"list\":["
                + "{\"type\":1,\"data\":{\"gameHeadInfo\":{\"gameInfo\":{\"detail\":{},"
                + "\"base\":{\"gameId\":1001,\"name\":\"Main Game\",\"iconUrl\":\"\"},"
                + "\"pkgBase\":{\"pkgName\":\"com.example.g1001\",\"downloadUrl\":\"" + app.server.baseUrl() + "/g1001.apk\","
                + "\"fileSize\":1024,\"bigFileSize\":1024,\"versionCode\":1}}}}},"
                + "{\"type\":2,\"data\":{\"tabInfos\":[{\"name\":\"Comments\",\"stat\":\"\",\"type\":1}]}}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":1,\"size\":10}}");
        app.start().open("brivovia://web.gamehub.example/share?pageType=game_detail&gameId=1001");

        app.click(R.id.btn_download);
        // Only the latest toast is compared, so if an earlier toast is replaced by one with other
        // text, the assertion fails.
        GameScreens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReserveFromGameDetailEndsOnTheDetailPage() throws Exception {
        SignedIn.as42();
        app.answer("mtop.brivovia.cscore.gzone.listGzoneItemV2", "{\"list\":["
                + "{\"type\":1,\"data\":{\"gameHeadInfo\":{\"gameInfo\":{\"detail\":{},"
                + "\"base\":{\"gameId\":1002,\"name\":\"Coming Game\",\"iconUrl\":\"\"},\"reserve\":{\"status\":0}}}}}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":1,\"size\":10}}");
        app.answer("mtop.brivovia.cscore.user.reserve.submit", "{\"result\":true}");
        app.start().open("brivovia://web.gamehub.example/share?pageType=game_detail&gameId=1002");

        // The reserve goes through the same btn_download id. This answer has no pkgBase, only a
        // reserve status of 0.
        app.click(R.id.btn_download);
        // The wait needs a dialog that is both the latest and showing, and whose decor view texts
        // include the success text. A latest dialog that is already hidden would not pass.
        GameScreens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && GameScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("预约成功"));
        assertTrue(GameScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("预约成功"));
        assertNotNull(app.screen(GameDetailFragment.class));
    }
}
