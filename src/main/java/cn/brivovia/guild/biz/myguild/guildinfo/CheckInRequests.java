/*
 * Wraps the two check-in network tasks behind small callback interfaces. Each static method starts
 * its task with a RequestListener that turns the request manager's finished and error callbacks
 * into the matching callback method. A null callback means the outcome is dropped. The normal
 * check-in unpacks a parcelable CheckInResult, while the supply check-in hands back the task's
 * whole result bundle.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.modules.guild.model.pojo.CheckInResult;

public class CheckInRequests {

    public static void checkIn(final CheckInCallback callback) {
        new CheckInRequestTask().execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // The parsed result is read from "key_bundle_result"; if it is missing, neither
                // onSuccess nor the failure method runs, so the caller hears nothing.
                CheckInResult checkInResultInfo = resultData.getParcelable("key_bundle_result");

                if (callback != null && checkInResultInfo != null) {
                    callback.onSuccess(checkInResultInfo);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int state, int errorCode, String msg) {
                if (callback != null) {
                    // The request state, not errorCode, is passed as the callback's errorCode
                    // argument.
                    callback.onCheckInFailure(state, msg);
                }
            }
        });
    }

    public interface CheckInCallback {
        void onSuccess(CheckInResult checkInResultInfo);

        void onCheckInFailure(int errorCode, String errorMsg);
    }

    public static void supplyCheckIn(final SupplyCheckInCallback callback) {
        new SupplyCheckInRequestTask().execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (callback != null) {
                    // The result bundle is relayed unchanged, so callers read its keys directly.
                    callback.onSuccess(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int state, int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailure(state, msg);
                }
            }
        });
    }

    public interface SupplyCheckInCallback {
        void onSuccess(Bundle resultBundle);

        void onFailure(int errorCode, String errorMsg);
    }
}
