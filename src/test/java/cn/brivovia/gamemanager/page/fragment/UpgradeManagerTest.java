package cn.brivovia.gamemanager.page.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.page.DownloadUpgradeFragment;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upgrade manager lists an installed game that the server identifies and has an update for, and the row leaves
 * once the update is installed. A class loader of its own (instrumented package): the installed-game managers are
 * process-wide and would keep earlier tests' games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "upgrademanagertest")
public class UpgradeManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsAGameWithAnUpdateUntilItIsInstalled() throws Exception {
        // a game the user installed, which the server identifies as game 1001 and has an update for
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.g1001";
        game.versionName = "1.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.uid = 10050;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(10050, game.packageName);

        app = new SnsApp(folder.getRoot());
        app.answer("api/game.basic.getGameIdForPkg", "{\"list\":[{\"packageName\":\"com.example.g1001\",\"gameId\":1001,\"gameName\":\"Star Fleet\"}]}");
        app.answer("api/game.basic.getUpdatableApps", "{\"list\":[{\"pkgName\":\"com.example.g1001\",\"gameId\":1001,\"pkgId\":7,"
                + "\"versionCode\":2,\"versionName\":\"2.0\",\"downloadUrl\":\"\",\"fileSize\":1024,\"bigFileSize\":1024,"
                + "\"description\":\"New ships\",\"pkgUploadTime\":\"2024-01-01\"}]}").start();
        SnsApp.until(() -> app.sent("api/game.basic.getUpdatableApps", "\"gameId\":1001"));
        app.open("brivovia://web.gamehub.example/share?pageType=download_manager");
        ((ViewPager) app.shown(DownloadUpgradeFragment.class).getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        SnsApp.until(() -> app.screen(UpgradeManagerFragment.class) != null
                && SnsApp.texts(app.screen(UpgradeManagerFragment.class).getView()).contains("Star Fleet"));
        List<String> shown = SnsApp.texts(app.screen(UpgradeManagerFragment.class).getView());
        assertTrue("the upgrade list shows " + shown, shown.contains("Star Fleet"));

        // the update installed, as the app announces it (by game id): its row leaves the list
        IPCNotificationTransfer.sendNotification("base_biz_package_installed", new BundleBuilder().put("gameId", 1001).build());
        SnsApp.until(() -> !SnsApp.texts(app.screen(UpgradeManagerFragment.class).getView()).contains("Star Fleet"));
        assertFalse(SnsApp.texts(app.screen(UpgradeManagerFragment.class).getView()).contains("Star Fleet"));
    }
}
