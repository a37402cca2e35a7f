package cn.brivovia.library.network.impl.host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.library.network.NetworkSettings;
import cn.brivovia.library.network.impl.NGRequest;

import static org.junit.Assert.assertEquals;

/** With the server-address setting, every service host, empty or named, goes to that server. */
@RunWith(RobolectricTestRunner.class)
public class NGHostTest {

    @After
    public void forgetServer() {
        System.clearProperty(NetworkSettings.PROPERTY_SERVER_BASE);
    }

    @Test
    public void upgradeCheckAndNamedHostsGoToTheServerSetting() {
        System.setProperty(NetworkSettings.PROPERTY_SERVER_BASE, "http://127.0.0.1:8702");
        // the upgrade check's request, on the system service whose host is empty
        assertEquals("http://127.0.0.1:8702/api/client.basic.upgrade",
                NGRequest.create().setHost(NGHost.SYSTEM_SERVICE).setApiName("api/client.basic.upgrade").getUrl());
        // a named host keeps its path
        assertEquals("http://127.0.0.1:8702/cas", NGHost.ACCOUNT_CHECK_SERVICE.getHost());
        assertEquals("http://127.0.0.1:8702", NGHost.GAME_MANAGER_SERVICE.getHost(NGHost.HOST_TYPE_LOG));
    }
}
