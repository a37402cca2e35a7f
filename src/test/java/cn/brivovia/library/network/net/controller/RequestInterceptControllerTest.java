/*
 * Drives the app's settings page against canned server answers and follows the upgrade path
 * through the UI. The about-info answer carries a state code that must surface as a dialog. That
 * dialog's right button leads to an update dialog filled from the upgrade answer, and pressing its
 * update button must start UpgradeService. Answers are JSON files written into a temporary folder
 * that the GameScreens rule serves from, so every write comes before the page opens. Dialog
 * lookups and the service check poll through GameScreens.until because the screens react
 * asynchronously.
 */
package cn.brivovia.library.network.net.controller;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.system.service.UpgradeService;
import elritia.wk.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A server answer with a common state is intercepted: what the user then sees. */
@RunWith(RobolectricTestRunner.class)
public class RequestInterceptControllerTest {
    /**
     * Fields are initialised in declaration order, so the folder exists before the rule below is
     * built with it. A failure to create it fails the test class at construction.
     */
    private final File answers = folder();
    @Rule
    public GameScreens app = new GameScreens(answers);

    private static File folder() {
        try {
            return Files.createTempDirectory("answers").toFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void upgradeRequiredAnswerLeadsToTheUpdateDownload() throws Exception {
        // Each answer is keyed by its API name. This one carries state code 5000030, and the test
        // expects a dialog with the data's message text in response.
        write("api/client.basic.getAboutInfo", "{\"state\":{\"code\":5000030,\"msg\":\"upgrade\"},"
                + "\"data\":{\"bizType\":\"gamemanager\",\"message\":\"当前版本过低，请升级后使用\"}}");
        // This answer is for the version check that the first dialog's button triggers. The test
        // looks for the started download service, not for the file arriving.
        write("api/client.basic.upgrade", "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"downloadUrl\":"
                + "\"http://127.0.0.1:9/new.apk\",\"description\":\"修复已知问题\",\"size\":1024,\"versionName\":\"7.2.0\"}}");
        // the settings page asks for the about info
        app.start().open("brivovia://web.gamehub.example/share?pageType=setting");
        Dialog upgrade = shownWith("当前版本过低，请升级后使用");
        assertNotNull("no dialog for the upgrade-required answer", upgrade);
        assertTrue(GameScreens.texts(upgrade.getWindow().getDecorView()).contains("升级客户端"));

        // The right button of the first dialog leads to the version check. The second dialog is
        // then found by the label of its update button.
        upgrade.findViewById(R.id.btn_right).performClick();
        Dialog update = shownWith("立即更新");
        assertNotNull("the version check showed no update", update);
        // The update dialog has two buttons, and which one carries which label is not assumed:
        // whichever reads 立即更新 is clicked.
        for (View button : new View[]{update.findViewById(R.id.btn_messagebox1), update.findViewById(R.id.btn_messagebox2)}) {
            if ("立即更新".equals(((TextView) button).getText().toString())) {
                button.performClick();
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // Each poll drains every service start queued so far and keeps the one aimed at
        // UpgradeService, so services the app starts for other reasons do not end the wait.
        GameScreens.until(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (UpgradeService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        assertNotNull("立即更新 started no download", started[0]);
        // Beyond being asked for, the service must be declared in the manifest; getServiceInfo
        // throws NameNotFoundException otherwise.
        assertNotNull(app.getPackageManager().getServiceInfo(started[0].getComponent(), 0));
    }

    private void write(String api, String body) throws IOException {
        // The path is the folder, then the API name plus .json; for example,
        // api/client.basic.upgrade becomes answers/api/client.basic.upgrade.json. The parent is
        // created because the names contain a directory part.
        File file = new File(answers, api + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls the shown dialogs for one that is still showing and has the text anywhere in its view
     * tree; if several match, the last in the list wins. If until returns without a match, null
     * comes back, and the callers' assertNotNull reports it.
     */
    private static Dialog shownWith(String text) {
        Dialog[] found = new Dialog[1];
        GameScreens.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && GameScreens.texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
