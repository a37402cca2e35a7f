/*
 * Caches the user's profile and a need-set-info record in memory and as JSON strings under two
 * KeyValueStore keys, and runs the network calls that refresh them, change avatar and nickname,
 * and fetch nickname suggestions. Loading reads either the local store or AccountApi and ends by
 * calling the given callback, with null on a failed request; network results are written to the
 * store, reported, and then kept in memory. Avatar, nickname and suggestion work is chained as
 * AsyncWorkTask steps in a WorkFlow that share one Result2: each task starts its API call on the
 * NETWORK task pool and signals onSuccess or onFailure from the API callback, and the flow's
 * finish callback passes the collected code and message on.
 */
package cn.brivovia.accountsdk.core.model;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.workflow.AsyncWorkTask;
import cn.brivovia.accountsdk.base.workflow.Executable;
import cn.brivovia.accountsdk.base.workflow.WorkFlow;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.api.ApiCallback;
import cn.brivovia.accountsdk.core.login.model.AvatarInfo;
import cn.brivovia.accountsdk.core.login.model.NickNameSuggestion;
import cn.brivovia.accountsdk.core.login.model.UserProfile2;
import cn.brivovia.accountsdk.core.config.KeyValueStore;
import cn.brivovia.accountsdk.core.facade.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * a model to support the user profile logic.
 *
 */
public class UserProfileModel {
    private final String TAG = "UserProfileModel";
    private static final String PROFILE_CACHE_KEY = "ac_user_profile_disk_key";
    private static final String NEED_SET_INFO_CACHE_KEY = "ac_user_need_set_info_disk_key";
    private KeyValueStore cache;
    /**
     * Null until loaded from the store or network and again after clearAllCaches; getProfile
     * returns it as is, without loading.
     */
    private UserProfile profile;
    /**
     * Same lifecycle as profile, filled by loadNeedSetInfo.
     */
    private NeedSetInfo needSetInfo;
    public UserProfileModel(KeyValueStore cache) {
        this.cache = cache;
    }

    /**
     * Because of &&, the need-set-info entry is removed only when the profile removal returned
     * true; the result is true only if both removals succeeded, while both memory fields are
     * always cleared.
     */
    public boolean clearAllCaches() {
        profile = null;
        needSetInfo = null;
        return clearProfileCache() && clearNeedSetInfoCache();
    }

    private void persistProfile() {
        if (profile != null) {
            saveProfileToCache(profile);
        } else {
            clearProfileCache();
        }
    }

    // 持久化存储
    public void saveProfileToCache(UserProfile data) {
        // Public so a caller can store a profile directly; the keys written here must match those
        // read in readProfileFromCache, e.g. {"ucid":0,"u_avatar":"…","u_nick_name":"…",…}.
        JSONObject jo = new JSONObject();
        try {
            jo.put("ucid", data.ucid);
            jo.put("u_avatar", data.avatarUri);
            jo.put("u_nick_name", data.nickName);
            jo.put("login_name", data.showName);
            jo.put("mobile", data.mobile);
            jo.put("default_nick_name", data.isDefaultNickName);

            boolean result = cache.putString(PROFILE_CACHE_KEY, String.valueOf(jo));
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG, "saveSessionToCache result:" + result + " , data:" + jo);
            }
        } catch (JSONException e) {
            if (LogManager.isLoggingEnabled()) {
                LogManager.logError(TAG, "saveSessionToCache failed:" + e);
            }
        }
    }

    private boolean clearProfileCache() {
        boolean result = cache.remove(PROFILE_CACHE_KEY);

        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "clearSessionCache result:" + result);
        }

        return result;
    }

    private void readProfileFromCache() {
        String string = cache.getString(PROFILE_CACHE_KEY, null);
        // An absent or empty entry returns early and leaves the current in-memory profile
        // untouched.
        if (TextUtils.isEmpty(string)) {
            return;
        }

        UserProfile userProfile = new UserProfile();
        // Missing keys fall back to 0, "" or false through the opt getters; only unparsable text
        // lands in the catch, which leaves profile null.
        try {
            JSONObject jo = new JSONObject(string);
            userProfile.ucid = jo.optLong("ucid");
            userProfile.avatarUri = jo.optString("u_avatar");
            userProfile.nickName = jo.optString("u_nick_name");
            userProfile.showName = jo.optString("login_name");
            userProfile.mobile = jo.optString("mobile");
            userProfile.isDefaultNickName = jo.optBoolean("default_nick_name");

            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG, "readSessionFromCache result:" + jo);
            }
        } catch (Exception e) {
            userProfile = null;
        }
        profile = userProfile;
    }

    /**
     * The local path answers synchronously with whatever profile holds after the read, which may
     * be null or an older value; the network path answers later from the API callback, and
     * serviceTicket is used only there.
     */
    public void loadProfile(boolean fromNet, String serviceTicket, UserProfileCallback callback) {

        if (!fromNet) {
            // 从本地载入
            readProfileFromCache();
            callback.onProfileLoaded(profile);
        } else {
            // 从网络载入
            fetchProfileFromServer(serviceTicket, callback);
        }
    }

    private void fetchProfileFromServer(String serviceTicket, final UserProfileCallback callback) {
        AccountApi api = AccountApi.getInstance();
        api.getBasicInfoByServiceTicket(serviceTicket, new ApiCallback<UserProfile2>() {
            @Override
            public void onResult(boolean success,
                                 int error,
                                 String data,
                                 @Nullable UserProfile2 extra) {
                if (success) {
                    UserProfile userProfile = new UserProfile();
                    // A successful call without a body still produces a profile, with null text
                    // fields, that is saved and reported; fields not copied here keep
                    // UserProfile's defaults.
                    if (extra != null) {
                        userProfile.avatarUri = extra.avatarUrl;
                        userProfile.nickName = extra.nickName;
                        userProfile.showName = extra.showName;
                        userProfile.mobile = extra.mobile;
                        userProfile.isDefaultNickName = extra.isDefaultNickName;
                    } else {
                        userProfile.avatarUri = null;
                        userProfile.nickName = null;
                        userProfile.showName = null;
                        userProfile.mobile = null;
                    }

                    // 保存在本地
                    saveProfileToCache(userProfile);

                    // 通知外层
                    callback.onProfileLoaded(userProfile);

                    // Assigned only after the callback returns, so getProfile inside
                    // onProfileLoaded still gives the previous value.
                    profile = userProfile;
                } else {
                    if (LogManager.isLoggingEnabled()) {
                        LogManager.logInfo("", "");
                    }
                    // A failed request leaves both memory and the store unchanged.
                    callback.onProfileLoaded(null);
                }
            }
        });
    }

    /*
     * 更新用户头像、昵称的异步任务，这里使用了WorkFlow
     */
    public void updateUserInfo(String serviceTicket,
                               Bitmap avatar,
                               long ucid,
                               String nickName,
                               int nickNameType,
                               int sourceType,
                               final UploadCallback callback) {
        // 创建结果包装
        final Result2 result = new Result2();

        // The single Result2 created above is shared by every task in this flow and read by the
        // finish callback; it starts as code 1 with message "", and whichever task wrote last
        // decides what is reported.
        WorkFlow.Builder builder = new WorkFlow.Builder("UpdateUserInfoTaskExecutor");
        AsyncWorkTask task;
        // 如果有头像数据
        if (avatar != null) {
            // 创建上传头像的任务
            UploadAvatarTask uploadTask = new UploadAvatarTask(serviceTicket, avatar, sourceType);
            // Each added work gets a listener whose execute returns the shared Result2 instance.
            builder.addWork(uploadTask)
                    .addListener(new Executable() {
                        @Override
                        public Object execute() {
                            return getResult();
                        }

                        public Result2 getResult() {
                            return result;
                        }
                    });
            task = uploadTask;
        } else {
            // 创建第一个异步任务，提交头像
            UploadAvatarTask uploadTask = new UploadAvatarTask(serviceTicket, ucid, sourceType);
            // Without a bitmap the upload task is still added, built with the ucid and a null
            // avatar, so updateAvatar receives avatar null and this ucid.
            builder.addWork(uploadTask)
                    .addListener(new Executable() {
                        @Override
                        public Object execute() {
                            return getResult();
                        }

                        public Result2 getResult() {
                            return result;
                        }
                    });
            task = uploadTask;
        }

        // 如果有昵称数据
        if (!TextUtils.isEmpty(nickName)) {
            // 创建第二个异步任务，提交昵称
            UpdateNickNameTask updateNickNameTask = new UpdateNickNameTask(serviceTicket, nickName, nickNameType, sourceType);
            // The nickname task is added only for a non-empty nickname; with none, the flow holds
            // just the avatar task.
            builder.addWork(updateNickNameTask)
                    .addListener(new Executable() {
                        @Override
                        public Object execute() {
                            return getResult();
                        }

                        public Result2 getResult() {
                            return result;
                        }
                    });

            builder.addWorks(task);
        }
        // The finish callback forwards code and message; the tasks write code 1 on success and the
        // API error code or -9999 on failure.
        builder.setStopCondition(WorkFlow.stopWork())
                .setFinishCallback(new WorkFlow.FinishCallback() {
                    @Override
                    public void onFinish(WorkFlow taskList) {
                        callback.onUploadResult(result.getCode(), result.getMessage());
                    }
                })
                .build()
                .start();
    }

    public UserProfile getProfile() {
        return profile;
    }

    /**
     * Reads the store only when memory is empty; an empty entry keeps null and a parse error sets
     * null, so callers must still handle null.
     */
    public UserProfile getProfileOrLoad() {
        if (profile == null) {
            readProfileFromCache();
        }
        return profile;
    }

    public interface UploadCallback {
        void onUploadResult(int code, String message);
    }

    public interface NeedSetInfoCallback {
        void onNeedSetInfo(NeedSetInfo info);
    }

    /**
     * Parameter order differs from loadProfile, with serviceTicket first and fromNet second; uid
     * is used only on the network path.
     */
    public void loadNeedSetInfo(String serviceTicket, boolean fromNet, String uid, NeedSetInfoCallback callback) {

        if (!fromNet) {
            // 从本地载入
            readNeedSetInfoFromCache();
            callback.onNeedSetInfo(needSetInfo);
        } else {
            // 从网络载入
            fetchNeedSetInfoFromServer(serviceTicket, uid, callback);
        }
    }

    private void fetchNeedSetInfoFromServer(String serviceTicket, String uid, final NeedSetInfoCallback callback) {
        AccountApi api = AccountApi.getInstance();
        api.getNeedSetInfo(serviceTicket, uid, new ApiCallback<NeedSetInfo>() {
            @Override
            public void onResult(boolean success,
                                 int error,
                                 String data,
                                 @Nullable NeedSetInfo extra) {
                if (success) {
                    NeedSetInfo nsinfo = extra;
                    // A successful call without a body caches and reports a fresh NeedSetInfo, so
                    // on success the callback never gets null; null means the request failed.
                    if (nsinfo == null) {
                        nsinfo = new NeedSetInfo();
                    }
                    // 保存在本地
                    saveNeedSetInfoToCache(nsinfo);

                    // 通知外层
                    callback.onNeedSetInfo(nsinfo);

                    // As with profile, memory is updated only after the callback has run.
                    needSetInfo = nsinfo;
                } else {
                    if (LogManager.isLoggingEnabled()) {
                        LogManager.logInfo("", "");
                    }
                    callback.onNeedSetInfo(null);
                }
            }
        });
    }


    /**
     * The keys "uid" and "isNeedSetInfo" must match those read in readNeedSetInfoFromCache.
     */
    private void saveNeedSetInfoToCache(NeedSetInfo data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", data.uid);
            jo.put("isNeedSetInfo", data.needSetInfo);

            boolean result = cache.putString(NEED_SET_INFO_CACHE_KEY, String.valueOf(jo));
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG, "saveNeedSetInfoToCache result:" + result + " , data:" + jo);
            }
        } catch (JSONException e) {
            if (LogManager.isLoggingEnabled()) {
                LogManager.logError(TAG, "saveNeedSetInfoToCache failed:" + e);
            }
        }
    }

    /**
     * Called only from clearAllCaches; returns the store's remove result.
     */
    private boolean clearNeedSetInfoCache() {
        boolean result = cache.remove(NEED_SET_INFO_CACHE_KEY);

        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "clearNeedSetInfoCache result:" + result);
        }

        return result;
    }

    private void readNeedSetInfoFromCache() {
        String string = cache.getString(NEED_SET_INFO_CACHE_KEY, null);
        // An absent or empty entry keeps the current in-memory value.
        if (TextUtils.isEmpty(string)) {
            return;
        }

        NeedSetInfo nsInfo = new NeedSetInfo();
        try {
            JSONObject jo = new JSONObject(string);
            nsInfo.uid = jo.optLong("uid");
            nsInfo.needSetInfo = jo.optBoolean("isNeedSetInfo");

            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG, "readNeedSetInfoFromCache result:" + jo);
            }
        } catch (Exception e) {
            profile = null;
        }
        // Assigned even after a parse error, so needSetInfo then holds the new object with
        // whatever fields were read before the failure.
        needSetInfo = nsInfo;
    }

    //region suggest nick

    public interface SuggestInfoCallback {
        void onSuggestInfo(int code, String msg, NickNameSuggestion info);
    }

    /**
     * A one-task flow; data stays null unless the request succeeded, so the callback gets code 1
     * with data on success and the error code and message otherwise.
     */
    public void getSuggestInfo(String serviceTicket, final SuggestInfoCallback callback) {
        // 创建结果包装
        final Result2<NickNameSuggestion> result = new Result2<>();

        WorkFlow.Builder builder = new WorkFlow.Builder("GetSuggestInfoTaskExecutor");

        GetSuggestInfoTask task = new GetSuggestInfoTask(serviceTicket);
        builder.addWork(task).addListener(new Executable() {
            @Override
            public Object execute() {
                return getResult();
            }

            public Result2<NickNameSuggestion> getResult() {
                return result;
            }
        });

        builder.setStopCondition(WorkFlow.stopWork())
                .setFinishCallback(new WorkFlow.FinishCallback() {
                    @Override
                    public void onFinish(WorkFlow taskList) {
                        callback.onSuggestInfo(result.getCode(), result.getMessage(), result.getData());
                    }
                })
                .build()
                .start();
    }
    //endregion


    /********************
     * UploadAvatarTask *
     ********************/

    class UploadAvatarTask extends AsyncWorkTask<Result2> {

        final String stServiceTicket;
        final Bitmap avatar;
        final long ucid;
        final int sourceType;

        /**
         * Avatar form: ucid is fixed at -1, so updateAvatar gets the bitmap with ucid -1.
         */
        UploadAvatarTask(String stServiceTicket, Bitmap avatar, int sourceType) {
            super("AsyncUploadWorkTask");
            this.stServiceTicket = stServiceTicket;
            this.avatar = avatar;
            this.ucid = -1;
            this.sourceType = sourceType;
        }

        /**
         * Ucid form used when there is no bitmap; avatar is null.
         */
        UploadAvatarTask(String stServiceTicket, long ucid, int sourceType) {
            super("AsyncUploadWorkTask");
            this.stServiceTicket = stServiceTicket;
            this.ucid = ucid;
            this.avatar = null;
            this.sourceType = sourceType;
        }

        @Override
        protected int doWork(final Result2 result) {

            // doWork returns as soon as the job is queued; completion is signalled later through
            // onSuccess or onFailure from the API callback.
            TaskPool.execute(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {
                    try {
                        AccountApi.getInstance().updateAvatar(avatar, ucid, stServiceTicket, sourceType, new ApiCallback<AvatarInfo>() {
                            @Override
                            public void onResult(boolean success,
                                                 int error,
                                                 String msg,
                                                 @Nullable AvatarInfo extra) {
                                if (success) {
                                    // Only the code is set on success, so the message keeps "" or
                                    // whatever an earlier task wrote.
                                    result.setCode(1);
                                    onSuccess();
                                } else {
                                    result.setCode(error);
                                    result.setMessage(msg);
                                    onFailure();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if (LogManager.isLoggingEnabled()) {
                            LogManager.logInfo("AsyncUploadWorkTask", "run task error: ");
                            e.printStackTrace();
                        }
                        // An exception from the call itself sets code -9999 but leaves the message
                        // as it was.
                        result.setCode(-9999);
                        onFailure();
                    }
                }
            });

            // 异步执行，结果由回调通知
            return 3;
        }
    }

    /***********************
     * UpdateNickNameTask *
     ***********************/

    class UpdateNickNameTask extends AsyncWorkTask<Result2> {

        final String stServiceTicket;
        final String nickName;
        final int nickNameType;
        final int sourceType;

        UpdateNickNameTask(String stServiceTicket, String nickName, int nickNameType, int sourceType) {
            super("AsyncUpdateNickNameWorkTask");
            this.nickName = nickName;
            this.stServiceTicket = stServiceTicket;
            this.nickNameType = nickNameType;
            this.sourceType = sourceType;
        }

        /**
         * Follows the same pattern as UploadAvatarTask; the raw ApiCallback is enough because the
         * response body is ignored.
         */
        @Override
        protected int doWork(final Result2 result) {

            TaskPool.execute(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {
                    try {
                        AccountApi.getInstance().updateNickName(stServiceTicket, nickName, nickNameType, sourceType, new ApiCallback() {
                            @Override
                            public void onResult(boolean success, int error, String msg, @Nullable Object extra) {
                                if (success) {
                                    result.setCode(1);
                                    onSuccess();
                                } else {
                                    result.setCode(error);
                                    result.setMessage(msg);
                                    onFailure();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if (LogManager.isLoggingEnabled()) {
                            LogManager.logInfo("AsyncUpdateNickNameWorkTask", "run task error: ");
                            e.printStackTrace();
                        }
                        result.setCode(-9999);
                        onFailure();

                    }
                }
            });
            // 异步执行，结果由回调通知
            return 3;
        }
    }


    class GetSuggestInfoTask extends AsyncWorkTask<Result2<NickNameSuggestion>> {

        final String stServiceTicket;

        GetSuggestInfoTask(String stServiceTicket) {
            super("AsyncGetSuggestInfoWorkTask");
            this.stServiceTicket = stServiceTicket;
        }

        @Override
        protected int doWork(final Result2<NickNameSuggestion> result) {

            TaskPool.execute(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {
                    try {
                        AccountApi.getInstance().getSuggestInfo(stServiceTicket, new ApiCallback<NickNameSuggestion>() {
                            @Override
                            public void onResult(boolean success,
                                                 int error,
                                                 String errStr,
                                                 @Nullable NickNameSuggestion extra) {
                                if (success) {
                                    result.setCode(1);
                                    // Only this task writes data; getSuggestInfo hands it to its
                                    // callback, and it may be null even on success.
                                    result.setData(extra);
                                    onSuccess();
                                } else {
                                    result.setCode(error);
                                    result.setMessage(errStr);
                                    onFailure();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if (LogManager.isLoggingEnabled()) {
                            LogManager.logInfo("AsyncGetSuggestInfoWorkTask", "run task error: ");
                            e.printStackTrace();
                        }
                        result.setCode(-9999);
                        onFailure();

                    }
                }
            });

            // 异步执行，结果由回调通知
            return 3;
        }
    }


    /*****************
     * 数据结构 *
     ****************/

    class Result2<T> {
        /**
         * Defaults to 1, the same value the tasks write on success, so a result no task has
         * written reads as success.
         */
        int code = 1;
        T data;

        /**
         * Starts as "" rather than null, so callbacks get an empty message when no failure set
         * one.
         */
        String message = "";

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}
