/*
 * Initialises the framework with one module, main, whose only annotated class is CoinController,
 * then connects the IPC manager. The test sends a coin-notification check for CoinBackIPCHandler
 * through IPCMessageController. It expects a non-null reply and that CoinController got the bundle
 * with its coins value. The controller is given to the framework only by class name, so the test
 * has no instance to read, and the static heard list is where the controller reports.
 */
package cn.brivovia.library.ipc;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.home.usercenter.CoinBackIPCHandler;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.module.AnnotatedModuleDefinition;
import cn.brivovia.genericframework.module.ModuleDescriptor;
import cn.brivovia.genericframework.module.ModuleInfo;
import cn.brivovia.library.status.GlobalContext;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** An IPC message of the app, delivered within this process to its business and on to the handler. */
@RunWith(RobolectricTestRunner.class)
public class IPCMessageControllerTest {
    static final List<Bundle> heard = new ArrayList<>();

    /** Stands where the coin notification controller handles the message. */
    @RegisterMessages(messages = {"msg_update_coin_notification"})
    public static class CoinController extends BaseController {
        @Override
        public void onMessage(String name, Bundle args, IResultListener listener) {
            heard.add(args);
        }
    }

    @Before
    public void start() {
        GlobalContext.getInstance().setApplication(RuntimeEnvironment.getApplication());
        AnnotatedModuleDefinition def = new AnnotatedModuleDefinition() {
            @Override
            public String[] getAnnotatedClassNames() {
                return new String[]{CoinController.class.getName()};
            }
        };
        ModuleInfo info = new ModuleInfo();
        info.setName("main");
        def.setModuleInfo(info);
        Framework.getInstance().init(RuntimeEnvironment.getApplication(), new ModuleDescriptor[]{def}, null);
        IPCManager.getInstance().connect(RuntimeEnvironment.getApplication());
        // Cleared only after setup, so anything delivered during init or connect is not counted.
        heard.clear();
    }

    @Test
    public void messageReachesTheBusinessAndItsHandler() {
        Bundle params = new Bundle();
        params.putInt("cmd", CoinBackIPCHandler.COMMAND_CHECK_COIN_NOTIFICATION);
        params.putInt("coins", 30);
        // Nothing is pumped between this call and the checks, so the reply and the delivery to the
        // controller must both be done by the time sendMessage returns.
        Bundle reply = IPCMessageController.getInstance().sendMessage(CoinBackIPCHandler.class, params);
        assertNotNull(reply);
        assertEquals(1, heard.size());
        assertEquals(30, heard.get(0).getInt("coins"));
    }
}
