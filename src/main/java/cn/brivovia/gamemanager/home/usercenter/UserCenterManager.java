/*
 * Keeps one shared copy of the user-center info and merges partial updates into it. The first
 * updateInfo fills the copy; after that, updates replace only the sections the new info carries. A
 * level rise sends a privilege request for the new level. After any real change, updateInfo posts
 * base_biz_get_user_info_complete and queues a CheckInTask on an IO thread. showLevelUpToast shows
 * the toast in the main process and forwards it by IPC from any other.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.framework.ipc.IpcManager;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserLevelInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserLevelPrivilegeInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserPrivilegeInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.toast.AnimationsToastInfo;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class UserCenterManager {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile UserCenterManager instance = null;
    /**
     * Public and read directly by callers such as MemberStatusRequestCallback; it stays null until
     * the first updateInfo with non-null info.
     */
    public UserCenterInfo info;

    static void showLevelUpToast(UserCenterManager manager, Context context, UserLevelPrivilegeInfo levelPrivilegeInfo) {
        int separatorNeeded = 0;
        // A null info, or a level of 0 or less, shows nothing.
        if (levelPrivilegeInfo != null && levelPrivilegeInfo.level > 0) {
            String title = context.getString(R.string.level_up_text, Integer.valueOf(levelPrivilegeInfo.level));
            StringBuilder builder = new StringBuilder();
            if (levelPrivilegeInfo.privilegeInfoArr != null && levelPrivilegeInfo.privilegeInfoArr.length > 0) {
                for (UserPrivilegeInfo privilegeInfo : levelPrivilegeInfo.privilegeInfoArr) {
                    if (!TextUtils.isEmpty(privilegeInfo.privilegeName)) {
                        // Used as a flag: a separator is written only before the second and later
                        // names, so "A", "", "B" give "A | B".
                        if (separatorNeeded != 0) {
                            builder.append(" | ");
                        }
                        builder.append(privilegeInfo.privilegeName);
                        separatorNeeded = 1;
                    }
                }
            }
            AnimationsToastInfo toastInfo = new AnimationsToastInfo();
            toastInfo.title = title;
            toastInfo.content = builder.toString();
            toastInfo.duration = 2000;
            // The level icon is added only when the title text is not empty.
            if (!TextUtils.isEmpty(title)) {
                toastInfo.iconDrawableId = R.drawable.toast_icon_level;
            }
            toastInfo.showAfterUserGuide = true;
            // In the main process the toast goes to the current activity; other processes send it
            // as an IPC notification under animation_toast_info.
            if (IpcManager.getInstance().isMainProcess()) {
                DensityUtil.showAnimationsToast(GenericFramework.getInstance().getEnvironment().getCurrentActivity(), toastInfo);
            } else {
                IPCNotificationTransfer.sendNotification("base_biz_show_animations_toast", "animation_toast_info", toastInfo);
            }
        }
    }

    private UserCenterManager() {
    }

    public static UserCenterManager getInstance() {
        if (instance == null) {
            synchronized (UserCenterManager.class) {
                if (instance == null) {
                    instance = new UserCenterManager();
                }
            }
        }
        return instance;
    }

    public final UserCenterInfo getUserCenterInfo() {
        return info;
    }

    public final void updateInfo(UserCenterInfo userCenterInfo) {
        // Null input, or input equal to the stored info, changes nothing and posts nothing.
        if (userCenterInfo != null && (this.info == null || !this.info.equals(userCenterInfo))) {
            // The first info is kept as the very object passed in.
            if (this.info == null) {
                this.info = userCenterInfo;
            } else {
                // From here each section is replaced only when the new info has it; a null section
                // keeps the old one.
                if (userCenterInfo.userInfo != null) {
                    this.info.userInfo = userCenterInfo.userInfo;
                }
                if (userCenterInfo.userLevelInfo != null) {
                    UserLevelInfo oldLevelInfo = this.info.userLevelInfo;
                    UserLevelInfo newLevelInfo = userCenterInfo.userLevelInfo;
                    // The privilege request goes out only for a rise from a known level: old 3 to
                    // new 4 asks for level 4, while old 0 to new 4, or 4 to 4, does not.
                    if (!(newLevelInfo == null || oldLevelInfo == null || oldLevelInfo.level <= 0 || newLevelInfo.level <= oldLevelInfo.level)) {
                        int level = newLevelInfo.level;
                        Request request = new Request(10017);
                        request.setRequestPath("/api/user.privilege.getPrivilegeInfo");
                        request.put("level", level);
                        NetworkRequestManager.getInstance().sendRequest(request, new PrivilegeRequestCallback(this));
                    }
                    // The new level is stored only after the comparison above, which needs the old
                    // value.
                    this.info.userLevelInfo = userCenterInfo.userLevelInfo;
                }
                if (userCenterInfo.userMemberInfo != null) {
                    this.info.userMemberInfo = userCenterInfo.userMemberInfo;
                }
                if (userCenterInfo.userCoinInfo != null) {
                    this.info.userCoinInfo = userCenterInfo.userCoinInfo;
                }
                if (userCenterInfo.userCheckInfo != null) {
                    this.info.userCheckInfo = userCenterInfo.userCheckInfo;
                }
                if (userCenterInfo.userTaskInfo != null) {
                    this.info.userTaskInfo = userCenterInfo.userTaskInfo;
                }
                if (userCenterInfo.userPrivilegeInfo != null) {
                    this.info.userPrivilegeInfo = userCenterInfo.userPrivilegeInfo;
                }
                if (userCenterInfo.userInterestGameInfo != null) {
                    this.info.userInterestGameInfo = userCenterInfo.userInterestGameInfo;
                }
                if (userCenterInfo.honorInfos != null) {
                    this.info.honorInfos = userCenterInfo.honorInfos;
                }
            }
            // Posted after every real change, including the first fill.
            GenericFramework.getInstance().getEnvironment().postNotification(BizMessage.create("base_biz_get_user_info_complete"));
            StatLogger.debug("UserCenter### update info: " + (this.info.userInfo != null ? this.info.userInfo.toString() : ""));
            UserCenterInfo currentInfo = this.info;
            if (currentInfo != null) {
                // The check-in task is given the current info and runs on an IO thread.
                TaskExecutor.execute(new CheckInTask(this, "className:AccountManager,method:checkCoinNotification", ThreadType.IO, currentInfo));
            }
        }
    }
}
