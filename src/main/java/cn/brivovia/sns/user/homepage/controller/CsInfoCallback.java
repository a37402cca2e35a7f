/*
 * Merges one half of a user's home page into state kept on UserInfoController and reports the
 * combined outcome, working in step with SnsInfoCallback. The two callbacks share pendingRequests,
 * resultCount, errorCode, errorMessage and homePageInfo on the controller. Each finish or error
 * removes its own request from pendingRequests. Only the callback that empties that set calls the
 * listener. The listener gets the merged UserHomePageInfo when resultCount is exactly 2, and
 * otherwise an error bundle built from the stored code and message.
 */
package cn.brivovia.sns.user.homepage.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.homepage.task.UserHomeInfoCsTask;
import cn.brivovia.sns.user.homepage.task.UserHomeInfoSnsTask;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;

import org.json.JSONObject;

final class CsInfoCallback implements RequestManager.RequestListener {
    final IResultListener listener;

    final UserInfoController controller;

    final AbstractCombineRequest request;

    CsInfoCallback(UserInfoController controller, AbstractCombineRequest requestListener, IResultListener resultListener) {
        this.controller = controller;
        this.request = requestListener;
        this.listener = resultListener;
    }

    @Override
    public final void onRequestFinished(Request req, Bundle resultData) {
        // A success raises resultCount and an error lowers it. Starting from 0, two successes give
        // 2. One success and one error give 0, which takes the error-bundle branch below.
        controller.resultCount++;
        // 请求完成了，需要从等待队列中去掉
        controller.pendingRequests.remove(request);
        UserHomePageInfo userHomePageInfo = controller.homePageInfo;
        Bundle result = resultData;
        String jsonObject = result.getString("user_home_page_info_string");
        // The parser is chosen by the type of the stored request, not by this class. A
        // UserHomeInfoCsTask goes through parseFromCS and a UserHomeInfoSnsTask through
        // parseFromSNS. Each parser receives the current controller.homePageInfo and returns the
        // value stored back.
        if (request instanceof UserHomeInfoCsTask) {
            JSONObject jo = DensityUtil.parseJsonObject(jsonObject);
            userHomePageInfo = UserHomePageInfo.parseFromCS(jo, userHomePageInfo);
        } else if (request instanceof UserHomeInfoSnsTask) {
            JSONObject jo = DensityUtil.parseJsonObject(jsonObject);
            userHomePageInfo = UserHomePageInfo.parseFromSNS(jo, userHomePageInfo);
        }
        controller.homePageInfo = userHomePageInfo;
        // If another request is still pending, this callback stops after merging and leaves the
        // report to the last one to finish.
        if (controller.pendingRequests.size() == 0 && listener != null) {
            // 全部完成，并且回调对象不为空时，执行。
            int errorCode = controller.errorCode;
            String errorMsg = controller.errorMessage;
            if (listener != null) {
                // On full success the merged info is put into the incoming bundle under
                // "user_home_page_info". homePageInfo is then set to null, so the next load starts
                // merging from null.
                if (controller.resultCount == 2) {
                    // 两个请求都成功
                    resultData.putParcelable("user_home_page_info", controller.homePageInfo);
                    listener.onResult(resultData);
                    // 用完归0
                    controller.homePageInfo = null;
                } else {
                    // In this branch a request failed earlier. The bundle carries the errorCode
                    // and errorMessage that the failing callback left on the controller.
                    Bundle bdl = new Bundle();
                    bdl.putString("error_message", errorMsg);
                    bdl.putInt("result_failed_error_code", errorCode);
                    listener.onResult(bdl);
                }
            }
        }
    }

    @Override
    public final void onRequestError(Request req, Bundle resultData, int statusCode, int errorCode, String errorMsg) {
        // On error this callback records -1 as the code and the given message before removing its
        // request. If it was the last pending request, it reports the error at once. Otherwise the
        // finish path of the other callback reports it.
        controller.resultCount--;
        controller.errorCode = -1;
        controller.errorMessage = errorMsg;
        // 请求失败，需要从等待队列中去掉
        controller.pendingRequests.remove(request);
        if (controller.pendingRequests.size() == 0 && listener != null) {
            // 全部完成，并且回调对象不为空时，执行。
            Bundle bdl = new Bundle();
            bdl.putString("error_message", errorMsg);
            bdl.putInt("result_failed_error_code", -1);
            listener.onResult(bdl);
        }
    }
}
