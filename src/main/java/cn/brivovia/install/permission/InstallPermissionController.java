/*
 * Declares a controller configured with an empty command list whose dispatch goes straight to
 * BaseController, plus a listener type that reports one granted-or-not result.
 */
package cn.brivovia.install.permission;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.ControllerConfig;
import cn.brivovia.genericframework.basic.IResultListener;

@ControllerConfig(commands = {})
public class InstallPermissionController extends BaseController {

    @Override
    public Bundle dispatchCommand(String command, Bundle bundle) {
        return super.dispatchCommand(command, bundle);
    }

    @Override
    public void executeCommand(String commandId, Bundle args, IResultListener callback) {

    }


    private void resetPermissionState() {

    }


    private void requestPermission(String mEntry, String mPageId) {


    }

    private void checkPermission(String pageId) {

    }


    public interface PermissionResultListener {

        void onResult(boolean isGranted);
    }
}
