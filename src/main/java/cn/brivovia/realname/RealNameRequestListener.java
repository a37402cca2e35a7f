/*
 * Handles the CheckRealNameData response and routes by mode. Forced mode opens
 * RealNameDialogFragment as a dialog, passing it the data and the listener. Non-forced mode
 * schedules a tip 300 ms later and reports to the listener at once; pass mode only reports. The
 * shared in-progress flag is cleared on error and after every finished response.
 */
package cn.brivovia.realname;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.realname.pojo.CheckRealNameData;

final class RealNameRequestListener implements RequestManager.b {

    final Bundle extras;
    final long startTime;
    final IResultListener listener;
    final String source;

    RealNameRequestListener(Bundle pExtras, long pStartTime, IResultListener pListener,
                                   String pSource) {
        extras = pExtras;
        startTime = pStartTime;
        listener = pListener;
        source = pSource;
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int stCode, int bizErrorCode, String msg) {
        // On error, a toast shows the status code and the guard is released; the listener is not
        // called.
        DensityUtil.showToast("实名认证异常,请稍后重试. code:" + stCode);
        RealNameChecker.checkInProgress = false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        if (bundle != null) {
            try {
                // The class loader must be set before reading the parcelable, or unparcelling
                // CheckRealNameData may not find its class.
                bundle.setClassLoader(CheckRealNameData.class.getClassLoader());
                CheckRealNameData checkRealNameData = bundle.getParcelable("key_bundle_result");

                // A missing result parcel, or a mode that matches none of the three branches, ends
                // without calling the listener.
                if (checkRealNameData != null) {
                    if (StatLogger.isEnabled()) {
                        StatLogger.log("smrz#checkRealNameData - "
                                        + "mode:" + checkRealNameData.mode
                                        + "frequency:" + checkRealNameData.frequency
                                        + "userEncrypted:" + checkRealNameData.realNameUrl
                        );
                    }

                    Bundle resultBundle = null;
                    if (extras != null) {
                        resultBundle = new Bundle(extras);
                    } else {
                        resultBundle = new Bundle();
                    }
                    StatLogger.log("smrz#check finished,use time:"
                                    + (System.currentTimeMillis() - startTime)
                    );
                    // In forced mode the listener is not called here; it is handed to the dialog,
                    // so its result comes from the dialog flow.
                    if (checkRealNameData.mode == CheckRealNameData.MODE_FORCE) {
                        resultBundle.putParcelable("bundle_data", checkRealNameData);
                        // show dialog
                        GenericFramework.getInstance().getEnvironment().showDialogFragment(
                                RealNameDialogFragment.class.getName(),
                                resultBundle,
                                listener
                        );
                    } else if (checkRealNameData.mode == CheckRealNameData.MODE_NON_FORCE) {
                        // The tip task gets the same resultBundle the listener receives, and a
                        // click on the tip later adds the data to it under "bundle_data".
                        TaskExecutor.postDelayed(
                                300L,
                                new ShowRealNameTipTask(this, "smrz", ThreadType.UI, checkRealNameData, resultBundle)
                        );

                        if (listener != null) {
                            listener.setResultBundle(resultBundle);
                            listener.performOnResult();
                        }
                    } else if (checkRealNameData.mode == CheckRealNameData.MODE_PASS) {
                        if (listener != null) {
                            listener.setResultBundle(resultBundle);
                            listener.performOnResult();
                        }
                    }
                }

            } catch (Exception ex) {
            }
        }
        // Cleared outside the try, so a null bundle, a missing result or a caught exception still
        // releases the guard.
        RealNameChecker.checkInProgress = false;
    }
}
