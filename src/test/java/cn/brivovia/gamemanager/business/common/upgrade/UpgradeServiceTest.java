package cn.brivovia.gamemanager.business.common.upgrade;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.business.common.upgrade.model.ClientUpgradeResult;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade controller's download runs in a service that a phone starts: the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    @Test
    public void theUpgradeDownloadStartsADeclaredService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeUtils.startUpgradeService(app, new ClientUpgradeResult(), false, true);
        Intent started = shadowOf(app).getNextStartedService();
        // the app's start has started its other services before
        while (!UpgradeService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(app.getPackageManager().getServiceInfo(started.getComponent(), 0));
    }
}
