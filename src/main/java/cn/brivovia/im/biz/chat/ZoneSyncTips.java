/*
 * Handles the one-time steps for a group chat linked to a game zone: a first-entry tip message,
 * switching on the display of the user's zone info in that group, and switching it off. Per-group
 * boolean flags in the account preferences default to true, meaning "not done yet", and are set to
 * false once the step runs. Opening and cancelling go through async framework messages. On
 * success, both broadcast an "im_group_member_info_change" notification for the current user and
 * group so local data refreshes, then report to the caller's callback.
 */
package cn.brivovia.im.biz.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ChatSession;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

/**
 * 群组专区关联 Tips
 */
public class ZoneSyncTips {

    private Context context;
    private SharedPreferences prefs;
    /**
     * These fields only mirror the last flag read or written; the stored preference is what
     * decides each step.
     */
    private boolean firstChatTipShown;
    private boolean zoneSyncTipShown;

    public ZoneSyncTips(Context context) {
        this.context = context;
        // Fetched once at construction and used without a null check in every method, so account
        // preferences must exist when this object is built.
        this.prefs = ImPreferences.getAccountPreferences(context);
    }

    /**
     * 显示第一次进入关联专区群的提示信息
     */
    public void showFirstChatTip(ChatSession chatSession, MessageBizConst.MessageType messageType, long groupId) {
        // A missing key reads as true, so a group that has never been entered gets the tip.
        firstChatTipShown = prefs.getBoolean("is_first_time_chat_sync_tips_" + groupId, true);
        if (firstChatTipShown) {
            // The format string receives the group id as text.
            chatSession.addTipsMessage(messageType, groupId,
                    String.format(context.getString(ImResourceIds.string.im_group_nickname_zone_chat_tips), String.valueOf(groupId)),
                    null);
            firstChatTipShown = false;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_first_time_chat_sync_tips_" + groupId, firstChatTipShown);
            // From API 9 on, apply() writes in the background; older devices fall back to the
            // synchronous commit().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    /**
     * 首次进入关联专区群时开启专区信息展示
     */
    public void openZoneDisplay(final long groupId, final ZoneOpenCallback callback) {
        // This is the same first-time check as in tryOpenZoneDisplay, so calling this method
        // directly when the flag is already false does nothing.
        zoneSyncTipShown = prefs.getBoolean("is_first_time_chat_zone_sync_" + groupId, true);
        if (zoneSyncTipShown) {
            Bundle bundle = new BundleBuilder().putLong("group_id", groupId).build();
            Framework.getInstance().getEnvironment().sendMessageForResult("im_offical_group_open_display", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // The flag is stored as false as soon as any reply arrives, before the error
                    // check, so a failed open is not retried on a later entry.
                    zoneSyncTipShown = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first_time_chat_zone_sync_" + groupId, zoneSyncTipShown);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        editor.apply();
                    } else {
                        editor.commit();
                    }

                    // ============默认的错误处理=============
                    String defaultError = bundle.getString("error_message");
                    // A non-empty error_message ends handling here: no notification is sent and
                    // only onError is called.
                    if (!TextUtils.isEmpty(defaultError)) {
                        if (callback != null) {
                            callback.onError(defaultError);
                        }
                        return;
                    }
                    //============== 专区名称等, 开启同步 ===============
                    String zoneName = bundle.getString("bundle_zone_name");
                    String gameNickName = bundle.getString("bundle_game_nickname");
                    // Both zone name and nickname must be present; otherwise nothing is broadcast
                    // and neither callback method is called.
                    if (!TextUtils.isEmpty(zoneName) && !TextUtils.isEmpty(gameNickName)) {
                        GroupMemberZoneInfo infoFinal = new GroupMemberZoneInfo();
                        infoFinal.ucid = AccountFacade.getService().getUcid();
                        infoFinal.groupId = groupId;
                        infoFinal.zoneName = zoneName;
                        infoFinal.gameNickName = gameNickName;
                        infoFinal.isDisplayed = true;
                        infoFinal.modifyTime = System.currentTimeMillis();
                        // The broadcast goes out before the callback receives the built info
                        // object, which this class does not keep.
                        notifyMemberInfoChanged(groupId);
                        if (callback != null) {
                            callback.onInfo(infoFinal);
                        }
                    }
                }
            });
        }
    }

    /**
     * 尚未开启过专区信息展示时才去开启
     */
    public void tryOpenZoneDisplay(final long groupId, final ZoneOpenCallback callback) {
        zoneSyncTipShown = prefs.getBoolean("is_first_time_chat_zone_sync_" + groupId, true);
        if (zoneSyncTipShown) {
            openZoneDisplay(groupId, callback);
        }
    }

    /**
     * 更改群聊关联专区状态设置
     */
    public void cancelZoneDisplay(final long groupId, final ZoneCancelCallback callback) {
        // Does not touch the stored flag, so after a cancel tryOpenZoneDisplay still will not open
        // the display again.
        Bundle bundle = new BundleBuilder().putLong("group_id", groupId).build();
        Framework.getInstance().getEnvironment().sendMessageForResult("im_offical_group_cancel_display", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // ============默认的错误处理=============
                String defaultError = bundle.getString("error_message");
                if (!TextUtils.isEmpty(defaultError)) {
                    if (callback != null) {
                        callback.onError(defaultError);
                    }
                    return;
                }

                //============== 关闭同步，不传专区名称等 ===============
                notifyMemberInfoChanged(groupId);
                // As after an open, this runs after the member-info notification, but the callback
                // gets no zone info.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void notifyMemberInfoChanged(long groupId) {
        // 本地数据也需要更新
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", AccountFacade.getService().getUcid());
        bundle.putLong("group_id", groupId);
        Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_group_member_info_change", bundle));
    }

    /**
     * onInfo receives the zone info after a successful open; onError receives the service's error
     * text.
     */
    public interface ZoneOpenCallback {
        void onInfo(GroupMemberZoneInfo info);
        void onError(String error);
    }

    public interface ZoneCancelCallback {
        void onSuccess();
        void onError(String error);
    }
}
