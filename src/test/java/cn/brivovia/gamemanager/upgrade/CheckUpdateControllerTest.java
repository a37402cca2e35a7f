package cn.brivovia.gamemanager.upgrade;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.system.service.UpgradeService;
import cn.brivovia.genericframework.basic.Framework;
import elritia.wk.R;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check of CheckUpdateController (another version's controller list names it; the app's
 * registry does not, so the test hands it the message as a registry would): the server's new version
 * shows the upgrade dialog, whose 立即更新 starts the download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "checkupdatecontrollertest")
public class CheckUpdateControllerTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void updateNowStartsTheDownload() throws Exception {
        app.answer("api/client.basic.upgrade", "{\"downloadUrl\":\"http://127.0.0.1:9/new.apk\",\"description\":\"修复已知问题\","
                + "\"size\":1024,\"versionName\":\"7.2.0\"}");
        app.start();
        CheckUpdateController controller = new CheckUpdateController();
        controller.setEnvironment(Framework.getInstance().getEnvironment());
        controller.handleMessage("check_new_version", new Bundle(), null);
        GameScreens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_messagebox1) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.btn_messagebox1, R.id.btn_messagebox2}) {
            TextView button = dialog.findViewById(id);
            if ("立即更新".equals(button.getText().toString())) {
                GameScreens.tap(button);
            }
        }
        Application application = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        GameScreens.until(() -> {
            for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
                if (UpgradeService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        assertNotNull("立即更新 started no download", started[0]);
    }
}
