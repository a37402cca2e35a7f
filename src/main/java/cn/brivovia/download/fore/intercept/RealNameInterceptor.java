/*
 * Holds back downloads of games that need a real-name check until the server says how strict to
 * be. intercept claims such a request at once and queries the server with the user's identity and
 * cached location. The reply decides whether to force login, continue while counting a prompt, or
 * just continue. Continuing means sending a start-download message with a copy of the Bundle
 * marked as passed, so a later check on that copy is decided by the flag alone.
 */
package cn.brivovia.download.fore.intercept;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.location.support.LocationCache;
import cn.brivovia.location.model.NGLocationInfo;

import org.json.JSONException;
import org.json.JSONObject;

//实名验证拦截器
public class RealNameInterceptor implements BundleInterceptor {


    @Override
    public boolean intercept(final Bundle data, final IResultListener resultListener) {

        Application application = GlobalContext.getInstance().getApplication();

        // Requests without a wrapper, or for games whose isNeedRealName is false, return false and
        // go on to the next interceptor.
        DownLoadItemDataWrapper wrapper = data.getParcelable("bundle_download_item_data_wrapper");
        if (wrapper != null) {

            Game game = wrapper.getGame();
            if (game != null && game.base != null && game.base.isNeedRealName) {
                // A Bundle that already carries the flag skips the server call. True lets it pass;
                // false, or a value that is not a boolean, claims it with no further callback.
                if (data.containsKey("download_realname_checked_passed")) {
                    return !data.getBoolean("download_realname_checked_passed", false);
                }


                // Logged-in users are sent by account id with userType 1. Everyone else is sent by
                // device id with userType 2, falling back to two device ids joined by an
                // underscore when the cached id is empty.
                String user = "";
                int userType;

                if (AccountFacade.getService().isLoggedIn()) {
                    user = String.valueOf(AccountFacade.getService().getUserId());
                    userType = 1;
                } else {
                    userType = 2;
                    user = DeviceIdCache.getUtDeviceId(application);

                    if (TextUtils.isEmpty(user)) {
                        user = KeyboardUtil.getPrimaryDeviceId(application) + "_" + KeyboardUtil.getSecondaryDeviceId(application);
                    }
                }

                // The asynchronous callbacks mark and resend this copy, so the caller's Bundle
                // never gets the passed flag.
                final Bundle copy = new Bundle(data);

                // When no location is cached, empty province and city values are sent.
                NGLocationInfo locationInfo = LocationCache.loadLocation();
                NGRequest.create().setHost(NGHost.CLIENT_SERVICE).setApiName("api/user.account.checkRealName")
                        .put("userType", userType)
                        .put("user", user)
                        .put("province", locationInfo == null ? "" : locationInfo.province)
                        .put("city", locationInfo == null ? "" : locationInfo.cityName)
                        .execute(new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    CheckRealNameData realNameData = CheckRealNameData.parse(jsonObject);
                                    if (realNameData != null) {
                                        // In forced mode the login listener resumes the download
                                        // only from onContinue. Its other callbacks do nothing
                                        // here.
                                        if (realNameData.mode == CheckRealNameData.MODE_FORCE) {
                                            final AccountInfo accountInfo = new AccountInfo();
                                            accountInfo.accountName = "绑定手机才能下载哦";
                                            accountInfo.accountToken = "download";
                                            AccountFacade.ensureLogin(LoginTarget.create("download"), accountInfo, new LoginFlowListener() {
                                                @Override
                                                public void onLoginSucceed() {

                                                }

                                                @Override
                                                public void onLoginCancel() {

                                                }

                                                @Override
                                                public void onLoginFailed(String accountToken, int code, String errorMsg) {

                                                }

                                                @Override
                                                public void onAbort() {

                                                }

                                                @Override
                                                public void onContinue() {
                                                    startDownload(copy, resultListener);
                                                }
                                            });

                                        } else if (realNameData.mode == CheckRealNameData.MODE_NON_FORCE) {
                                            // Non-forced mode starts the download directly, then
                                            // raises the stored prompt count until it reaches
                                            // frequency. With frequency 2, the count goes 0, 1, 2
                                            // and then stays at 2.
                                            copy.putBoolean("download_realname_checked_passed", true);
                                            Framework.getInstance().getEnvironment().sendMessageForResult(
                                                    "download_start_download_app", copy, resultListener);

                                            int count = GlobalContext.getInstance().getStorage().get("key_real_name_mobile_show", 0);
                                            if (count < realNameData.frequency) {
                                                GlobalContext.getInstance().getStorage().put("key_real_name_mobile_show", count + 1);
                                            }
                                        } else {
                                            // Mode 0 and any unknown mode start the download
                                            // without a prompt.
                                            startDownload(copy, resultListener);
                                        }
                                    }

                                } catch (JSONException e) {
                                    NgLog.warn(e);
                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                // A failed check request still lets the download proceed.
                                startDownload(copy, resultListener);
                            }
                        });

                // Claims the request synchronously. From here the download continues only through
                // the callbacks above.
                return true;
            }
        }

        return false;
    }

    /**
     * Marks the Bundle as passed before sending it, so the next real-name check on it returns
     * false without a request.
     */
    private void startDownload(Bundle data, final IResultListener resultListener) {

        data.putBoolean("download_realname_checked_passed", true);
        Framework.getInstance().getEnvironment().sendMessageForResult(
                "download_start_download_app", data, resultListener);
    }
}
