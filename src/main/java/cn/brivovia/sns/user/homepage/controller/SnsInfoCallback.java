/*
 * Merges one half of a user's home page and reports the combined result, sharing the work with
 * CsInfoCallback through fields on UserInfoController. Each finish parses the returned JSON into
 * homePageInfo, and each error records its code and message. Whichever callback removes the last
 * entry from pendingRequests sends the listener either the merged info or an error bundle. Here
 * the error path records statusCode, whereas the CS callback records -1.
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

final class SnsInfoCallback implements RequestManager.RequestListener {
    final IResultListener listener;

    final UserInfoController controller;

    final AbstractCombineRequest request;

    SnsInfoCallback(UserInfoController controller, AbstractCombineRequest requestListener, IResultListener resultListener) {
        this.controller = controller;
        this.request = requestListener;
        this.listener = resultListener;
    }

    @Override
    public final void onRequestFinished(Request req, Bundle resultData) {
        // The count rises on success. With two requests starting from 0, it ends at 2 only if both
        // succeed. A single error leaves it at 0.
        controller.resultCount++;
        // 请求完成了，需要从等待队列中去掉
        controller.pendingRequests.remove(request);
        UserHomePageInfo userHomePageInfo = controller.homePageInfo;
        Bundle result = resultData;
        // The raw JSON string is read from "user_home_page_info_string". It is parsed according to
        // the concrete type of the stored request, with the merge so far passed in.
        String jsonObject = result.getString("user_home_page_info_string");
        if (request instanceof UserHomeInfoCsTask) {
            JSONObject jo = DensityUtil.parseJsonObject(jsonObject);
            userHomePageInfo = UserHomePageInfo.parseFromCS(jo, userHomePageInfo);
        } else if (request instanceof UserHomeInfoSnsTask) {
            JSONObject jo = DensityUtil.parseJsonObject(jsonObject);
            userHomePageInfo = UserHomePageInfo.parseFromSNS(jo, userHomePageInfo);
        }
        controller.homePageInfo = userHomePageInfo;

        // When listener is null nothing is reported, but the shared counters and merged info are
        // still updated.
        if (controller.pendingRequests.size() == 0 && listener != null) {
            // 全部完成，并且回调对象不为空时，执行。
            int errorCode = controller.errorCode;
            String errorMsg = controller.errorMessage;
            if (listener != null) {
                // At 2 the merged info goes to the listener inside the incoming bundle.
                // homePageInfo is then reset so a later load does not merge onto the previous
                // result.
                if (controller.resultCount == 2) {
                    // 两个请求都成功
                    resultData.putParcelable("user_home_page_info", controller.homePageInfo);
                    listener.onResult(resultData);
                    // 用完归0
                    controller.homePageInfo = null;
                } else {
                    // With one success and one failure, the bundle reports the errorCode and
                    // errorMessage stored by the failing callback.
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
        // The code and message are stored before the request is removed. This lets whichever
        // callback finishes last put them into its error bundle.
        controller.resultCount--;
        controller.errorCode = statusCode;
        controller.errorMessage = errorMsg;
        // 请求失败，需要从等待队列中去掉
        controller.pendingRequests.remove(request);
        if (controller.pendingRequests.size() == 0 && listener != null) {
            // 全部完成，并且回调对象不为空时，执行。
            Bundle bdl = new Bundle();
            bdl.putString("error_message", errorMsg);
            bdl.putInt("result_failed_error_code", statusCode);
            listener.onResult(bdl);
        }
    }
}
