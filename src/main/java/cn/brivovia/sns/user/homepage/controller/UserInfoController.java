/*
 * Serves four registered messages: saving basic profile fields, saving a reordered photo list,
 * loading a user's home-page info, and opening a user's home page. The first three send a task
 * through BrivoViaRequestManager and reply to the caller's IResultListener from that task's
 * callback. Loading home-page info resets the shared fields below, then starts a CS task and an
 * SNS task at once, each with its own callback object holding this controller. Opening a home page
 * only navigates and never calls the listener.
 */
package cn.brivovia.sns.user.homepage.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.ApkZipHolder;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.navigation.NavigationNames;
import cn.brivovia.modules.person.edit.model.task.UpdateUserBasicInfoTask;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.api2.UpdatePhotoListTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.sns.user.homepage.task.UserHomeInfoCsTask;
import cn.brivovia.sns.user.homepage.task.UserHomeInfoSnsTask;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 处理更新用户基本资料的消息
 */
@RegisterMessages(value = {
        "update_user_basic_info_request",
        "update_user_photo_request",
        "get_user_info_request",
        "view_user_home_page"
})
public class UserInfoController extends ApkZipHolder {

    // State of one "get_user_info_request": its two requests (CS and SNS), how many succeeded, the
    // page info merged from their replies and the last error; CsInfoCallback and SnsInfoCallback
    // update it and the last of them answers.
    final List<AbstractCombineRequest> pendingRequests = new ArrayList<>();
    int resultCount;
    UserHomePageInfo homePageInfo;
    int errorCode;
    String errorMessage;

    // Only the registered messages are acted on; any other action returns without calling
    // the listener, so callers get no result for it.
    @Override
    public void handleMessage(String action, Bundle bundle, IResultListener resultListener) {
        if ("update_user_basic_info_request".equals(action)) {
            // The bundle must carry a UserInfo under "base_info", because updateUserBasicInfo
            // reads its fields directly without a null check.
            final UserInfo userInfo = bundle.getParcelable("base_info");
            updateUserBasicInfo(resultListener, userInfo);
        } else if ("update_user_photo_request".equals(action)) {
            // the whole photo list in its new order, as a JSON array under "photo_list"; the
            // answer carries the saved list under "photos"
            try {
                // A missing "photo_list" falls back to "[]", so an empty list is sent instead of
                // failing to parse.
                JSONArray photos = new JSONArray(bundle.getString("photo_list", "[]"));
                BrivoViaRequestManager.getInstance().execute(new UpdatePhotoListTask(photos), new PhotoUpdateCallback(this, resultListener));
            } catch (JSONException e) {
                // Malformed JSON sends no request, and the caller gets an empty Bundle with no
                // "photos" key.
                NgLog.warn(e);
                resultListener.onResult(new Bundle());
            }
        } else if ("get_user_info_request".equals(action)) {
            // Bundle getters return 0 for absent keys, so a missing "targetUcid" or
            // "needRecommendList" is sent as 0.
            loadUserHomePageInfo(bundle.getLong("targetUcid"), bundle.getInt("needRecommendList"), resultListener);
        } else if ("view_user_home_page".equals(action)) {
            // a pull-up's user home page: the page NavigationNames names, for the ucid given
            if (bundle.containsKey("ucid")) {
                navigator.startFragment(NavigationNames.UserCenter.FRAGMENT, bundle);
            }
        }
    }

    // Both tasks are added to pendingRequests before either is executed. Each callback gets the
    // controller, its own task and the caller's listener.
    private void loadUserHomePageInfo(long targetUcid, int needRecommendList, IResultListener listener) {
        // Clears what the previous load left, so counts, merged info and errors never carry over
        // into this one.
        resultCount = 0;
        homePageInfo = null;
        errorCode = 0;
        errorMessage = null;
        UserHomeInfoCsTask csTask = new UserHomeInfoCsTask(targetUcid);
        UserHomeInfoSnsTask snsTask = new UserHomeInfoSnsTask(targetUcid, needRecommendList);
        pendingRequests.add(csTask);
        pendingRequests.add(snsTask);
        // The second request is started without waiting for the first, so the two replies may
        // arrive in either order.
        BrivoViaRequestManager.getInstance().execute(csTask, new CsInfoCallback(this, csTask, listener));
        BrivoViaRequestManager.getInstance().execute(snsTask, new SnsInfoCallback(this, snsTask, listener));
    }

    // Only gender, birthday, provinceId and cityId from the given UserInfo are sent.
    private void updateUserBasicInfo(final IResultListener listener, UserInfo userInfo) {
        BrivoViaRequestManager.getInstance().execute(new UpdateUserBasicInfoTask(
                userInfo.gender, userInfo.birthday, userInfo.provinceId, userInfo.cityId
        ), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                ResultState resultState = resultData.getParcelable("result_state_info");
                // A finished request can still be a server-side failure. The code in
                // "result_state_info" decides, and the user sees the server's message, or a fixed
                // string when that message is empty.
                if (!Result.checkResultByCode(resultState.code)) {
                    if (TextUtils.isEmpty(resultState.msg)) {
                        ToastUtil.showToast(AppResources.string.friend_accept_failed_server_error);
                    } else {
                        ToastUtil.showToast(resultState.msg);
                    }
                }
                // The listener is called on success and on failure alike, so the caller always
                // gets the raw result bundle.
                listener.onResult(resultData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int netErrorCode, String msg) {
                // A default ResultState is put under "result_state_info", so the listener can read
                // that key the same way as on the finished path.
                ResultState resultState = new ResultState();
                resultData.putParcelable("result_state_info", resultState);
                // The toast tells "no network" apart from other errors, using the current network
                // state rather than the error codes passed in.
                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                    ToastUtil.showToast(AppResources.string.more_packet_network_unavailable_notice);
                } else {
                    ToastUtil.showToast("服务出错!");
                }
                listener.onResult(resultData);
            }
        });
    }
}
