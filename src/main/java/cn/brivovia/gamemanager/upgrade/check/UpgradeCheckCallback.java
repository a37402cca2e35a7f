/*
 * Turns the outcome of the upgrade request into one ResultCallback call. It reads the parsed
 * ClientUpgradeResult from the response Bundle and filters it against the dynamicLoad flag that
 * the sending task carries.
 */
package cn.brivovia.gamemanager.upgrade.check;

import android.os.Bundle;

import cn.brivovia.gamemanager.upgrade.ClientUpgradeResult;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

final class UpgradeCheckCallback implements RequestManager.RequestListener2 {
    final UpgradeCheckTask task;

    UpgradeCheckCallback(UpgradeCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        ClientUpgradeResult parseResult = null;
        try {
            if (resultData != null) {
                // The class loader must be set before getParcelable so the Bundle can unmarshal
                // ClientUpgradeResult. Any failure here is only logged and leaves parseResult
                // null.
                resultData.setClassLoader(ClientUpgradeResult.class.getClassLoader());
                parseResult = resultData.getParcelable(UpgradeRequestHandler.newVersionInfosKey);
            }
        } catch (Exception e) {
            StatLogger.debug(e);
        }
        StatLogger.debug("checkNewVersion result=" + parseResult);
        // A null result still counts as success. A result whose dynamicLoad differs from the
        // request's is replaced by null: for example, requested true with the server answering
        // false gives onSuccess(null).
        if (parseResult == null || parseResult.dynamicLoad == task.dynamicLoad) {
            task.callback.onSuccess(parseResult);
        } else {
            task.callback.onSuccess(null);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle errorData, int errorCode, int errorSubCode, String msg) {
        // The error code and message reach the caller, but the sub code and error Bundle are not
        // passed on.
        StatLogger.error("checkNewVersion error=" + errorCode + " " + msg);
        task.callback.onFailure(errorCode, msg);
    }
}
