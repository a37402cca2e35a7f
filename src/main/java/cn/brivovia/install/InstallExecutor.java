/*
 * Bridges IPC commands into the framework message bus. For command 10 it unwraps the nested bundle
 * under "install_bundle_data" and sends it as "msg_install_app", the message InstallController
 * handles. Other commands do nothing, and null is always returned.
 */
package cn.brivovia.install;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.ipc.IIPCBusiness;
import cn.brivovia.library.ipc.IIPCCallback;

/**
 * Desc: 安装命令执行器
 */
public class InstallExecutor implements IIPCBusiness {

    public static final int CMD_INSTALL = 10;

    @Override
    public Bundle handleBusiness(Bundle bundle, IIPCCallback iipcCallback) {
        int cmd = bundle.getInt("cmd");
        if (cmd == CMD_INSTALL) {
            Bundle installBundle = bundle.getBundle("install_bundle_data");
            Framework.getInstance().getEnvironment().sendMessage("msg_install_app", installBundle);
        }
        return null;
    }

    @Override
    public IIPCBusiness getBusiness() {
        return this;
    }
}
