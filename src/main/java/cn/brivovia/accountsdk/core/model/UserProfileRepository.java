/*
 * Holds the current user profile in memory, persists it as JSON in a PreferenceStore, and runs
 * profile updates as a WorkFlow. saveProfile and loadProfile write and read one key, and
 * loadProfile replaces the in-memory profile. updateUserInfo builds an optional avatar upload step
 * and an optional nickname step, both fed the same UpdateState through their suppliers, then
 * appends a stop node. It starts the flow by hand from its first work, and a CallbackTask holding
 * that state becomes the flow's done callback.
 */
package cn.brivovia.accountsdk.core.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.base.work.Executable;
import cn.brivovia.accountsdk.base.work.Work;
import cn.brivovia.accountsdk.base.work.WorkFlow;
import cn.brivovia.accountsdk.core.client.PreferenceStore;

/**
 * 9game用户信息实体
 */
public final class UserProfileRepository {

    private final String tag = "UserProfileModel";

    /**
     * 存储的入口
     */
    public PreferenceStore store;
    /**
     * 9game 用户信息，内存中的字段
     */
    public UserProfile profile;

    public UserProfileRepository(PreferenceStore store) {
        this.store = store;
    }


    /**
     * Writes every field, including ucid, as one JSON string under a single key; a JSONException
     * skips the write.
     */
    public final void saveProfile(UserProfile profile) {
        JSONObject profileJson = new JSONObject();
        try {
            profileJson.put("ucid", profile.ucid);
            profileJson.put("u_avatar", profile.avatarUri);
            profileJson.put("u_nick_name", profile.nickName);
            profileJson.put("login_name", profile.showName);
            profileJson.put("mobile", profile.mobile);
            profileJson.put("default_nick_name", profile.isDefaultNickName);

            store.putString("ac_user_profile_disk_key", String.valueOf(profileJson));
        } catch (JSONException e) {
            // ignore
        }
    }

    public interface UpdateCallback {
        void onResult(int resultCode, String message);
    }

    /**
     * Leaves profile untouched when nothing is stored; otherwise replaces it, and a parse failure
     * sets it to null instead of keeping the old value.
     */
    public void loadProfile() {
        String profileJsonStr = store.getString("ac_user_profile_disk_key", null);
        if (TextUtils.isEmpty(profileJsonStr)) {
            return;
        }
        profile = new UserProfile();
        try {
            JSONObject profileJson = new JSONObject(profileJsonStr);
            profile.ucid = profileJson.optLong("ucid");
            // put drops a key whose value is null, so an avatar saved as null loads back as an
            // empty string, not null.
            profile.avatarUri = profileJson.optString("u_avatar");
            profile.nickName = profileJson.optString("u_nick_name");
            profile.showName = profileJson.optString("login_name");
            profile.mobile = profileJson.optString("mobile");
            profile.isDefaultNickName = profileJson.optBoolean("default_nick_name");
        } catch (Exception ignored) {
            profile = null;
        }
    }

    /**
     * 依次上传头像、更新昵称，全部结束后通过 {@link UpdateCallback} 回调结果
     */
    public final void updateUserInfo(String ucid, Bitmap bitmap, String nickname, UpdateCallback callback) {
        // One state object is shared by both steps and the done callback.
        final UpdateState stateHolder = new UpdateState();

        String flowName = "UpdateUserInfoTaskExecutor";
        WorkFlow.Builder builder = new WorkFlow.Builder(flowName);

        AvatarUploadTask avatarUploadTask = null;
        // Each step is added only when its input is present: a non-null bitmap for the upload and
        // a non-empty nickname for the rename.
        if (null != bitmap) {
            avatarUploadTask = new AvatarUploadTask(ucid, bitmap);
            builder.then(avatarUploadTask)
                    .setSupplier(new AvatarStateProvider(this, stateHolder));
        }
        if (!TextUtils.isEmpty(nickname)) {
            NickNameUpdateTask nickNameUpdateTask = new NickNameUpdateTask(ucid, nickname);
            builder.then(nickNameUpdateTask)
                    .setSupplier(new NickNameStateProvider(this, stateHolder));
            // Only when both steps exist is the upload work also passed to thenAll after the
            // nickname step is added.
            if (avatarUploadTask != null) {
                builder.thenAll(new Work[]{avatarUploadTask});
            }
        }

        // 在流程末尾追加结束节点
        WorkFlow.NamedWork endWork = new WorkFlow.StopWork();
        if (builder.isReady(endWork)) {
            // The stop node is linked only if the current tail has no successor and accepts it, so
            // an existing link is never overwritten.
            if (builder.current.getNext() == null && endWork.accept(builder, builder.current)) {
                builder.current.next = endWork;
            }
        }
        builder.doneCallback = new CallbackTask(this, callback, stateHolder);
        // These checks throw IllegalAccessError, an Error rather than an exception, so ordinary
        // exception handlers do not catch it.
        if (TextUtils.isEmpty(builder.name)) {
            throw new IllegalAccessError("You must specify a name to WorkFlow.");
        }
        builder.collect();
        if (CollectionUtil.isEmpty(builder.works)) {
            throw new IllegalAccessError("Work list is empty. call method 'add' first.");
        }
        WorkFlow workFlow = new WorkFlow(builder.name, builder.works, (byte) 0);
        if (builder.listener != null) {
            workFlow.listener = builder.listener;
        }
        if (builder.doneCallback != null) {
            workFlow.doneCallback = builder.doneCallback;
        }
        // An executor set on the builder wins over the class-wide default; with neither, no
        // executor is set on the flow.
        if (builder.executor != null) {
            WorkFlow.setExecutor(workFlow, builder.executor);
        } else if (WorkFlow.defaultExecutor != null) {
            WorkFlow.setExecutor(workFlow, WorkFlow.defaultExecutor);
        }
        if (workFlow.debug) {
            Log.i(workFlow.tag, "Start to run.");
        }
        if (workFlow.tracker != null) {
            workFlow.track("start");
        }
        // Result, stop flag and timing are reset under the flow's monitor before any work runs.
        synchronized (workFlow) {
            workFlow.result = null;
            workFlow.stopped = false;
            workFlow.startTime = System.currentTimeMillis();
            workFlow.endTime = 0L;
        }
        // 从第一个任务开始执行
        List works = workFlow.works;
        // Picks the first work with getFirst for a LinkedList and get(0) for other lists; a null
        // or empty list passes null to runWork.
        workFlow.runWork((Executable) (works != null && !works.isEmpty()
                ? works instanceof LinkedList ? ((LinkedList) works).getFirst() : works.get(0) : null));
    }

    /**
     * 更新过程中共享的结果状态
     */
    final class UpdateState {
        /**
         * Initial values, which stay in place unless a running step changes them.
         */
        int code = 1;
        String message = "";
    }

    final class NickNameUpdateTask extends Work {
        final String nickName;
        final String ucid;

        @Override
        protected final int execute(Object input) {
            // input must be an UpdateState, such as the one the supplier set in updateUserInfo
            // returns, or the cast throws.
            UpdateState state = (UpdateState) input;
            TaskScheduler.execute(ThreadType.NETWORK, new NickNameUpdateRunnable(this, state));
            // The request is handed to the NETWORK thread type and execute returns 3 at once
            // without waiting for it to finish.
            return 3;
        }

        NickNameUpdateTask(String ucid, String nickName) {
            super("AsyncUpdateNickNameWorkTask");
            this.nickName = nickName;
            this.ucid = ucid;
        }
    }

    final class AvatarUploadTask extends Work {
        final String ucid;
        final Bitmap bitmap;

        @Override
        protected final int execute(Object input) {
            UpdateState state = (UpdateState) input;
            // Like the nickname step, the upload is queued on the NETWORK thread type with this
            // task and the shared state.
            TaskScheduler.execute(ThreadType.NETWORK, new AvatarUploadRunnable(this, state));
            return 3;
        }

        AvatarUploadTask(String ucid, Bitmap bitmap) {
            super("AsyncUploadWorkTask");
            this.ucid = ucid;
            this.bitmap = bitmap;
        }
    }

}
