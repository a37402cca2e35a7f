/*
 * Wraps each account and profile call into a named remote API call plus a request model. Public
 * methods choose an API name and build a JsonRequest subclass from their arguments, then hand both
 * to sendRequest. sendRequest runs executeRequest on a TaskPool NETWORK task and passes the
 * outcome to the caller's ApiCallback. executeRequest makes the call through
 * BaseApiRequest.callWithModel, parses the response data into the requested class, and reports any
 * failure to LoginManager before returning. queryAccountHistory alone calls executeRequest
 * directly, and one shared instance is reached through getInstance.
 */
package cn.brivovia.accountsdk.core.api;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.base.env.model.ConfigResponse;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.BitmapUtils;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.api.request.AvatarUpdateRequest;
import cn.brivovia.accountsdk.core.api.request.NicknameUpdateRequest;
import cn.brivovia.accountsdk.core.api.request.PasswordLoginRequest;
import cn.brivovia.accountsdk.core.api.request.SceneTicketRequest;
import cn.brivovia.accountsdk.core.api.request.ServiceTicketLoginRequest;
import cn.brivovia.accountsdk.core.api.request.SmsLoginRequest;
import cn.brivovia.accountsdk.core.api.request.SmsSendRequest;
import cn.brivovia.accountsdk.core.api.request.SuggestAvatarRequest;
import cn.brivovia.accountsdk.core.api.request.TicketRequest;
import cn.brivovia.accountsdk.core.api.request.ThirdPartyLoginRequest;
import cn.brivovia.accountsdk.core.login.model.AvatarInfo;
import cn.brivovia.accountsdk.core.login.model.BaseUserInfo2;
import cn.brivovia.accountsdk.core.login.model.LoginAccountList;
import cn.brivovia.accountsdk.core.login.model.NickNameSuggestion;
import cn.brivovia.accountsdk.core.login.model.PermitInfo;
import cn.brivovia.accountsdk.core.login.model.ServiceTicketInfo;
import cn.brivovia.accountsdk.core.login.model.ServiceTicketLoginResponse;
import cn.brivovia.accountsdk.core.login.model.ThirdPartyUserInfo;
import cn.brivovia.accountsdk.core.login.model.UserProfile2;
import cn.brivovia.accountsdk.core.login.model.VerifyCodeInfo;
import cn.brivovia.accountsdk.core.model.NeedSetInfo;
import cn.brivovia.accountsdk.library.network.ApiResponse;
import cn.brivovia.accountsdk.library.network.BaseApiRequest;
import cn.brivovia.accountsdk.library.network.common.ApiPaths;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

import org.json.JSONObject;

/**
 * 登录接口
 */
public class AccountApi implements ApiPaths {

    public static final int ACTION_1 = 1;
    public static final int ACTION_2 = 2;
    public static final int ACTION_3 = 3;

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private AccountApi() {
    }

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, which happens on the
     * first getInstance call, and it serializes that initialization, so concurrent first callers
     * all get the same object.
     */
    private static final class SingletonHolder {
        private static AccountApi INSTANCE = new AccountApi();
    }

    public static AccountApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 用户名和密码登录
     *
     * @param loginName   登录名
     * @param pwd         密码
     * @param from        客户端类型
     * @param apiCallback api调用回调
     */
    public void loginWithPassword(@NonNull String loginName, @NonNull String pwd, String from, String datagram, @NonNull final ApiCallback<ServiceTicketInfo> apiCallback) {
        // This returns at once, like every sendRequest-based method here, and apiCallback fires
        // later from inside the network task.
        sendRequest("account.pwd.loginWithPassword",
                new PasswordLoginRequest(loginName, pwd, from, datagram),
                apiCallback, ServiceTicketInfo.class);
    }

    /**
     * 查询初始配置
     */
    public void queryInitialConfig(@NonNull final ApiCallback<ConfigResponse> apiCallback) {
        // No request model is built for this call; null is passed straight through to
        // BaseApiRequest.callWithModel.
        sendRequest("config.initial.query", null, apiCallback, ConfigResponse.class);
    }

    /**
     * 请求登录历史
     *
     * @return 登录列表历史
     */
    @Nullable
    public LoginAccountList queryAccountHistory() {
        // This is synchronous: executeRequest runs on the calling thread, so this method waits for
        // the network response before returning.
        ApiResult<LoginAccountList> apiResult = executeRequest("device.history.queryAccount", null, LoginAccountList.class);
        if (apiResult.success) {
            // A successful call with no parsed data skips the conversion and returns null, the
            // same result a failure gives.
            if (apiResult.data != null) {
                // The parsed list is post-processed in place by convertLoginMethods before it is
                // handed back.
                apiResult.data.convertLoginMethods();
            }
            return apiResult.data;
        }
        return null;
    }

    /**
     * 根据serviceTicket获取用户基础信息
     */
    public void getBasicInfoByServiceTicket(String serviceTicket, final ApiCallback<UserProfile2> apiCallback) {
        // TicketRequest carries only the service ticket; getVerifyCode and getSuggestInfo send the
        // same model to other API names.
        sendRequest("user.personality.getBasicInfoByServiceTicket", new TicketRequest(serviceTicket), apiCallback, UserProfile2.class);
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(final String serviceTicket, final ApiCallback<VerifyCodeInfo> apiCallback) {
        sendRequest("account.auth.getVerifyCode", new TicketRequest(serviceTicket), apiCallback, VerifyCodeInfo.class);
    }

    /**
     * 第三方登录
     *
     * @param from            客户端类型
     */
    public void loginWithThirdAuthCode(String thirdPartyToken, String thirdPartyName, String openId, String from, ApiCallback<ThirdPartyUserInfo> callback) {
        // ThirdPartyLoginRequest nests openId inside an object under the ex key, not beside the
        // token.
        sendRequest("account.third.loginWithAuthCode", new ThirdPartyLoginRequest(thirdPartyToken, thirdPartyName, openId, from), callback, ThirdPartyUserInfo.class);
    }

    /**
     * 手机短信验证码登录
     *
     * @param from          客户端类型
     */
    public void loginWithSmsCode(String smsCode, String loginName, String from, String datagran, ApiCallback<BaseUserInfo2> responseModel) {
        // BaseUserInfo2 is the result type that sendRequest marks with needSetInfo when the
        // response code is 20003.
        sendRequest("account.moblie.loginWithSmsCode", new SmsLoginRequest(smsCode, loginName, from, datagran), responseModel, BaseUserInfo2.class);
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String loginName, String datagram, ApiCallback<PermitInfo> callback) {
        sendRequest("account.moblie.sendSmsCode", new SmsSendRequest(loginName, datagram), callback, PermitInfo.class);
    }

    /**
     * 自动登录
     *
     * @param from          客户端类型
     */
    public void loginWithServiceTicket(String serviceTicket, int action, String from, String datagram, ApiCallback<ServiceTicketLoginResponse> callback) {
        // The action value goes into ServiceTicketLoginRequest unchanged; nothing checks its range
        // here.
        sendRequest("account.auto.loginWithServiceTicket", new ServiceTicketLoginRequest(serviceTicket, action, from, datagram), callback, ServiceTicketLoginResponse.class);
    }

    /**
     * 更新头像: 有图片时上传图片, 否则使用推荐头像id
     */
    public void updateAvatar(Bitmap bitmap, long suggestAvatarId, String serviceTicket, int action, ApiCallback<AvatarInfo> callback) {
        // A non-null bitmap wins: it is encoded and uploaded, and suggestAvatarId is ignored. For
        // example, bitmap null with suggestAvatarId 7 sends a SuggestAvatarRequest with id 7 to
        // the same API name.
        if (bitmap != null) {
            String encodePic = BitmapUtils.encode(bitmap);
            sendRequest("user.personality.updateAvatarPic", new AvatarUpdateRequest(encodePic, serviceTicket, action), callback, AvatarInfo.class);
            return;
        }
        sendRequest("user.personality.updateAvatarPic", new SuggestAvatarRequest(suggestAvatarId, serviceTicket, action), callback, AvatarInfo.class);
    }

    /**
     * 上传图片
     */
    public void updateAvatarFromBitmap(Bitmap bitmap, String serviceTicket, int action, ApiCallback<AvatarInfo> callback) {
        // This always uploads image data; unlike updateAvatar, there is no fallback to a suggested
        // avatar id.
        String encodePic = BitmapUtils.encode(bitmap);
        sendRequest("user.personality.updateAvatarPic", new AvatarUpdateRequest(encodePic, serviceTicket, action), callback, AvatarInfo.class);
    }

    /**
     * 更新昵称
     */
    public void updateNickName(String serviceTicket, String nickname, int sceneType, int action, ApiCallback callback) {
        // A null class is passed, so executeRequest skips parsing and the callback's data is
        // always null.
        sendRequest("user.personality.updateNickName", new NicknameUpdateRequest(serviceTicket, nickname, sceneType, action), callback, null);
    }

    /**
     * 请求昵称推荐
     */
    public void getSuggestInfo(String serviceTicket, ApiCallback<NickNameSuggestion> callback) {
        sendRequest("user.personality.getSuggestInfo", new TicketRequest(serviceTicket), callback, NickNameSuggestion.class);
    }


    public void getNeedSetInfo(String scene, String serviceTicket, ApiCallback<NeedSetInfo> apiCallback) {
        // The scene is sent unchanged; SceneTicketRequest defines SCENE_REG and SCENE_UGC as scene
        // values.
        sendRequest("user.personality.getNeedSetInfo", new SceneTicketRequest(scene, serviceTicket), apiCallback, NeedSetInfo.class);
    }

    /**
     * Send request with model in background thread.
     */
    private <T> void sendRequest(final String apiName, final JsonRequest request, final ApiCallback<T> apiCallback, final Class<T> clazz) {
        // The work is queued on TaskPool under TaskMode.NETWORK, so this method returns before the
        // request is made.
        TaskPool.execute(TaskMode.NETWORK, new Runnable() {
            @Override
            public void run() {
                ApiResult<T> apiResult = executeRequest(apiName, request, clazz);
                // With a null callback the request still runs and failures are still reported by
                // executeRequest; only the delivery is skipped.
                if (apiCallback != null) {
                    // needSetInfo is forced to true only when the code is exactly 20003 and the
                    // parsed data is a BaseUserInfo2, whatever the success flag says. Other result
                    // types pass through untouched.
                    if (apiResult.code == 20003 && apiResult.data instanceof BaseUserInfo2) {
                        ((BaseUserInfo2) apiResult.data).needSetInfo = true;
                    }
                    // This is invoked from inside the TaskPool runnable, so it runs on whatever
                    // thread TaskPool uses for NETWORK tasks.
                    apiCallback.onResult(apiResult.success, apiResult.code, apiResult.message, apiResult.data);
                }
            }
        });
    }


    /**
     * 执行请求
     */
    private <T> ApiResult<T> executeRequest(String apiName, JsonRequest request, Class<T> clazz) {
        // This call blocks; everything below runs after the response has arrived.
        ApiResponse response = BaseApiRequest.callWithModel(apiName, request);

        boolean success = response.isSuccess();

        int code = response.getCode();
        String message = response.getMessage();
        JSONObject responseData = response.getData();
        // Data is parsed even when success is false, so a failed call can still carry a model;
        // with a null clazz nothing is parsed.
        T data = clazz == null ? null : JsonMapper.parse(responseData, clazz);

        if (!success) {
            // Failures are reported before the result is returned, and therefore before any
            // callback sees them.
            reportError(code, message);
        }

        return new ApiResult<T>(success, code, message, data);
    }

    /**
     * Holds one call's outcome on its way from executeRequest to sendRequest or
     * queryAccountHistory.
     */
    class ApiResult<T> {
        final boolean success;
        final int code;
        final String message;
        final T data;

        ApiResult(boolean success, int code, String message, T data) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }


    /**
     * 上报错误码,进行错误码的相关逻辑
     */
    private void reportError(int code, String message) {
        // Delegates to the static LoginManager.reportError; executeRequest calls it only for
        // responses that are not successful.
        LoginManager.reportError(code, message);
    }

}
