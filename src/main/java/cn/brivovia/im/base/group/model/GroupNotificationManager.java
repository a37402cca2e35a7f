package cn.brivovia.im.base.group.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.conversation.VirtualConversationHelper;
import cn.brivovia.im.base.group.model.guild.ApplyJoinArmyOrGuildGroupTask;
import cn.brivovia.im.base.group.model.guild.ApproveJoinArmyGroupTask;
import cn.brivovia.im.base.group.model.guild.GuildGroupBanMemberTask;
import cn.brivovia.im.base.group.model.join.ApplyJoinGroupTask;
import cn.brivovia.im.base.group.model.join.ApproveInviteJoinGroupTask;
import cn.brivovia.im.base.group.model.join.ApproveJoinGroupTask;
import cn.brivovia.im.base.group.model.join.CheckCreateGroupQualificationTask;
import cn.brivovia.im.base.group.model.join.CreateGroupTask;
import cn.brivovia.im.base.group.model.join.JoinGroupRequestTask;
import cn.brivovia.im.base.group.model.management.GroupBanMemberTask;
import cn.brivovia.im.base.group.model.management.GroupQuitTask;
import cn.brivovia.im.base.group.model.management.GroupRemoveMemberTask;
import cn.brivovia.im.base.group.model.management.GroupUnbindGameTask;
import cn.brivovia.im.base.group.model.recommend.GetGameRecommendGroupTask;
import cn.brivovia.im.base.model.db.groupmember.GroupNotificationTable;
import cn.brivovia.im.core.callback.ObservableList;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.net.request.UnbindRelativeGameGroupTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.modules.im.push.PushClientHolder;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To manage group notifications.
 *
 */
public class GroupNotificationManager implements CommonDataListener {

    public final static int CODE_REACH_UPPER_LIMIT = 5004203;

    public final static int CODE_JOIN_REFUSED = 5004206;

    public final static int CODE_JOIN_BLOCKED = 5004207;
    /**
     * 请求失败：已是该群成员
     */
    public final static int CODE_ALREADY_MEMBER = 5004210;

    public final static int CODE_REQUEST_PENDING = 5004211;

    public final static int CODE_JOIN_DENIED_BY_OWNER = 5004230;

    public final static int CODE_GROUP_FULL = 5004234;

    public final static int CODE_NOT_LOGGED_IN = 5002002;

    public final static int CODE_INVITE_EXPIRED = 5002206;

    public final static int CODE_INVALID_REQUEST = 5002258;

    private static final Object notificationAddLock = new Object();
    private static final Object notificationListLock = new Object();

    private static final int MAX_PAGE_SIZE = 10;
    private static final int BATCH_SIZE = 5;


    private Context context;
    private ImManager imContext;
    private GroupNotificationTable notificationDao;
    private static GroupNotificationManager instance;
    private boolean registered = false;
    private boolean bypassBroadcast = false;
    private ObservableList<GroupNotification> notificationList = new ObservableList<GroupNotification>(new ArrayList<GroupNotification>());
    private int unreadCount = -1;

    private ConversationInfo virtualConversation;

    public static GroupNotificationManager getInstance() {
        return instance;
    }

    public GroupNotificationManager(ImManager imContext) {
        this.imContext = imContext;
        this.context = imContext.getContext();
        instance = this;
    }

    public void register() {
        if (!registered) {
            PushClientHolder.getInstance().subscribe(new String[]{
                    "im-group-notification",
                    "im-group-add-request-inform",
                    "im-invite-join-group-request-inform",
                    "im-group-member-added-notification"
            }, this);

            registered = true;
        }
        prepareNotificationList();
    }

    public void unregister() {
        if (registered) {
            PushClientHolder.getInstance().unsubscribe(new String[]{
                    "im-group-notification",
                    "im-group-add-request-inform",
                    "im-invite-join-group-request-inform",
                    "im-group-member-added-notification"
            }, this);
            registered = false;
        }
        reset();
    }

    public long getCurrentUcid() {
        if (imContext != null) {
            return imContext.getConversationKey().getUcid();
        }

        return 0L;
    }

    /**
     * Loads the notifications of the current user from local DB.
     */
    public void prepareNotificationList() {
        long ucid = getCurrentUcid();
        if (ucid <= 0) {
            NgLog.w("Haven't login yet, abort prepareGroupNotificationList()");
            return;
        }

        // load notification list, then show it on conversation list
        unreadCount = -1;

        loadNotificationList(ucid);
    }

    /**
     * Resets all the in-memory data.
     */
    public void reset() {
        synchronized (notificationListLock) {
            notificationList = new ObservableList<GroupNotification>(new ArrayList<GroupNotification>());
        }
        virtualConversation = null;
        unreadCount = -1;
    }

    public ObservableList<GroupNotification> getNotificationList() {
        return this.notificationList;
    }

    public void resetUnreadNotification() {
        if (virtualConversation != null) {
            imContext.getChatSession().getConversationManager().getConversationList().removeConversation(virtualConversation);
            // clear save with is visit flag
            VirtualConversationHelper.clearFlags(imContext, virtualConversation.getTargetId());
            VirtualConversationHelper.setBypassed(context, virtualConversation.getTargetId(), true);
            dispatchEvent("reset_unread_group_notification_count", Bundle.EMPTY);
            virtualConversation = null;
        }
    }

    private GroupNotificationTable getNotificationDao() {
        if (null == notificationDao) {
            notificationDao = imContext.getChatDatabase().getTable(GroupNotificationTable.class);
        }
        return notificationDao;
    }

    public void clearNotificationList() {
        final long ucid = getCurrentUcid();
        if (ucid <= 0) {
            NgLog.w("Haven't login yet, abort clearGroupNotificationList()");
            return;
        }
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                if(null != getNotificationDao()) {
                    getNotificationDao().deleteByUcid(ucid);
                }
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (notificationListLock) {
                            notificationList.clear();
                        }
                        if (virtualConversation != null) {
                            imContext.getChatSession().getConversationManager().getConversationList().removeConversation(virtualConversation);

                            // clear save with is visit flag
                            VirtualConversationHelper.clearFlags(imContext, virtualConversation.getTargetId());

                            virtualConversation = null;
                        }
                        dispatchEvent("reset_unread_group_notification_count", Bundle.EMPTY);
                    }
                });
            }
        });
    }

    private void loadNotificationList(final long ucid) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<GroupNotification> list = new ArrayList<GroupNotification>();
                if(null !=  getNotificationDao()) {
                    List<GroupNotification> listTmp = getNotificationDao().listNotifications(ucid);
                    if (!listTmp.isEmpty()) {
                        list.addAll(listTmp);
                    }
                }

                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (notificationListLock) {
                            notificationList.clear();
                            if (!list.isEmpty()) {
                                notificationList.addAll(list);
                                if (!VirtualConversationHelper.isBypassed(context, 1L)) {
                                    buildVirtualConversation();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public void showNotification(GroupNotification notification) {
        if (virtualConversation != null) {
            fillConversation(notification, virtualConversation);
            imContext.getChatSession().getConversationManager().getConversationList().updateConversation(virtualConversation);
        } else {
            VirtualConversationHelper.setBypassed(context, 1L, false);
            buildVirtualConversation();
        }
    }


    private void buildVirtualConversation() {
        if (virtualConversation != null) {
            return;
        }

        virtualConversation = VirtualConversationHelper.createVirtualConversation(context, 1L,
                context.getString(ImResourceIds.string.group_notification),
                NGScheme.DRAWABLE.wrap(String.valueOf(ImResourceIds.drawable.logo_notification)));
        virtualConversation.setUnreadCount(getUnreadCount(context));

        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(notificationList.isEmpty()) {
                    NgLog.w("mGroupNotificationList is empty at buildGroupNotificationsVirtualConversationIfNeed");

                    return ;
                }

                GroupNotification message = notificationList.get(0);
                ConversationInfo conversation = virtualConversation;
                fillConversation(message, conversation);
                imContext.getChatSession().getConversationManager().getConversationList().saveConversation(conversation);
            }
        });
    }

    private void fillConversation(GroupNotification notification, ConversationInfo conversation) {
        String content;
        if (notification.type == 4) {
            content = buildJoinContent(context, notification, true);
        } else {
            if (!TextUtils.isEmpty(notification.summary)) {
                content = notification.summary;
            } else {
                if (notification.subType == 1) {
                    if (!TextUtils.isEmpty(notification.userName)) {
                        content = notification.userName + notification.text;
                    } else {
                        content = notification.text;
                    }
                } else {
                    content = notification.text;
                }
            }
        }
        conversation.setMessageContent(content);
        // notification time always keep common second, transfer to millisecond
        conversation.setTimestamp(DateUtil.toSeconds(notification.notificationTime) * 1000L);
    }

    public static String buildJoinContent(Context context, GroupNotification notification, boolean needGroupName) {
        String userName = "";
        String groupName = notification.groupName;
        try {
            // {"users":[{"ucid":...,"name":...}],"count":1}
            JSONObject dataJson = new JSONObject(notification.text);
            JSONArray users = dataJson.optJSONArray("users");
            int users_count = dataJson.optInt("count");
            if (users_count > 1) {
                if (needGroupName) {
                    return context.getString(ImResourceIds.string.im_notif_group_join_content_with_count_and_group_pattern, users_count, groupName);
                }
                return context.getString(ImResourceIds.string.im_notif_group_join_content_with_count_pattern, users_count);
            }

            JSONObject item = users.optJSONObject(0);
            if (item != null) {
                userName = item.optString("name");
            }
            if (userName == null) {
                userName = "";
            }

            if (needGroupName) {
                return context.getString(ImResourceIds.string.im_notif_group_join_content_with_name_and_group_pattern, userName, groupName);
            }
            return context.getString(ImResourceIds.string.im_notif_group_join_content_with_name_pattern, userName);
        } catch (Exception e) {
            NgLog.w(e);
        }
        return "";
    }

    private void saveNotification(GroupNotification notification) {
        if (notification == null) {
            return;
        }
        synchronized (notificationListLock) {
            // modify in memory
            GroupNotification existNotification = null;
            Iterator<GroupNotification> iterator = notificationList.iterator();
            while (iterator.hasNext()) {
                GroupNotification e = iterator.next();
                if (e.id == notification.id) {
                    existNotification = e;
                    break;
                }
            }
            if (existNotification != null) {
                existNotification.merge(notification);
                notificationList.notifyItemChanged(existNotification);
                notification = existNotification;
            } else {
                notificationList.add(0, notification);
            }

            if (notificationList.size() > 0 && notificationList.get(0) == notification) {
                showNotification(notification);

            }
        }
    }

    @Override
    public boolean onCommonData(CommonDataInfo commonDataInfo) {
        StatManager.getInstance().track("im_receive", "qtz");
        String command = commonDataInfo.getType();
        if ("im-group-add-request-inform".equals(command)) {
            GroupNotification notification = new GroupNotification(commonDataInfo.getData());
            NgLog.d("Receive GroupNotification: %s", notification);
            onGroupAddRequest(notification);
        } else if ("im-group-notification".equals(command)) {
            GroupNotification notification = new GroupNotification(commonDataInfo.getData());
            NgLog.d("Receive GroupNotification: %s", notification);
            onGroupNotificationReceived(notification);
        } else if ("im-invite-join-group-request-inform".equals(command)) {
            GroupNotification notification = new GroupNotification(commonDataInfo.getData());
            NgLog.d("Receive GroupNotification: %s", notification);
            onGroupInviteReceived(notification);
        } else if ("im-group-member-added-notification".equals(command)) {
            GroupNotification notification = new GroupNotification(commonDataInfo.getData());
            NgLog.d("Receive GroupNotification: %s", notification);
            onGroupMemberAdded(notification);
        }

        return false;
    }

    public void onGroupMemberAdded(final GroupNotification notification) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean shouldDispatch = true;
                GroupNotification existNotification = null;
                synchronized (notificationListLock) {
                    // 相同的群以及消息类型的通知合并为一条
                    Iterator<GroupNotification> iterator = notificationList.iterator();
                    while (iterator.hasNext()) {
                        GroupNotification e = iterator.next();
                        if (e.groupId == notification.groupId && e.type == notification.type) {
                            existNotification = e;
                            break;
                        }
                    }
                    if (existNotification != null) {
                        // append groupNotification
                        if (!mergeMemberAdded(existNotification, notification)) {
                            return;
                        }
                        shouldDispatch = false;
                    } else {
                        existNotification = buildMemberAddedNotification(notification);
                    }
                }

                long ucid = getCurrentUcid();
                existNotification.userId = 0L;
                if(null != getNotificationDao()) {
                    getNotificationDao().saveNotificationByType(ucid, existNotification, existNotification.type);
                }
                if (shouldDispatch) {
                    getEventDispatcher().sendMessageSync("increase_unread_group_notification_count", new BundleBuilder().put("count", 1).build());
                }

                sendGroupJoinBroadcast(notification);
                addNotification(existNotification, shouldDispatch);
            }

            private boolean mergeMemberAdded(GroupNotification existNotification, GroupNotification notification) {
                // {"users":[{"ucid":...,"name":...}],"count":1}
                String originExistText = existNotification.text;
                try {
                    JSONObject jsonObject = new JSONObject(existNotification.text);
                    JSONArray users = jsonObject.optJSONArray("users");
                    int count = jsonObject.optInt("count");
                    if (notification.userId > 0) {
                        int userLength = users.length();
                        for (int i = 0; i < userLength; i++) {
                            JSONObject user = users.optJSONObject(i);
                            if (user != null && user.optInt("ucid") == notification.userId) {
                                // 重复的通知消息，忽略掉后加到的这一条
                                NgLog.w("Duplicate GroupMemberAdded notification on the same request user, ucid=%d", notification.userId);
                                return false;
                            }
                        }

                        JSONObject newUser = new JSONObject();
                        newUser.put("ucid", notification.userId);
                        newUser.put("name", notification.userName);
                        JSONArray newUsers = new JSONArray();
                        newUsers.put(newUser);
                        // 只保存前十条数据
                        for (int i = 0; i < users.length() && i < 9; i++) {
                            newUsers.put(users.optJSONObject(i));
                        }
                        // 新数据顶在前面
                        jsonObject.put("users", newUsers);
                        jsonObject.put("count", count + 1);
                        existNotification.text = jsonObject.toString();
                    }
                    return true;
                } catch (JSONException e) {
                    NgLog.w("Cannot parse or modify text as JSON on GroupMemberAdded notification, raw: %s", originExistText);
                    NgLog.w(e);
                    return false;
                }
            }

            private GroupNotification buildMemberAddedNotification(GroupNotification notification) {
                GroupNotification existNotification = new GroupNotification();
                existNotification.merge(notification);
                try {
                    JSONObject user = new JSONObject();
                    user.put("ucid", notification.userId);
                    user.put("name", notification.userName);
                    JSONArray users = new JSONArray();
                    users.put(user);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("users", users);
                    jsonObject.put("count", 1);
                    existNotification.text = jsonObject.toString();
                } catch (JSONException e) {
                    NgLog.w(e);
                }
                return existNotification;
            }
        });
    }

    /**
     * 将最新消息加入notification表
     */
    private void onGroupNotificationReceived(final GroupNotification notification) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (notificationAddLock) {
                    long ucid = getCurrentUcid();
                    if (null != getNotificationDao() && getNotificationDao().saveNotification(ucid, notification)) {
                        getEventDispatcher().sendMessageSync("increase_unread_group_notification_count",
                                new BundleBuilder().put("count", 1).build());
                        addNewNotification(notification);
                    }
                }
            }
        });
    }

    /**
     * 将最新消息加入notification表，如果加入不成功，只需要更新内部消息即可
     */
    private void onGroupAddRequest(final GroupNotification notification) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final GroupNotification toAdd;
                synchronized (notificationAddLock) {
                    long ucid = getCurrentUcid();
                    if (null != getNotificationDao()) {
                        boolean saved = getNotificationDao().saveNotification(ucid, notification);
                        if (saved) {
                            //新消息++
                            getEventDispatcher().sendMessageSync("increase_unread_group_notification_count", new BundleBuilder().put("count", 1).build());

                            if (notification.type == 1) {
                                sendGroupVerificationBroadcast(notification);
                            }
                            toAdd = notification;
                        } else {
                            GroupNotification existNotification = findNotificationById(notification.id);
                            if (existNotification != null) {
                                existNotification.merge(notification);
                                toAdd = existNotification;
                            } else {
                                toAdd = notification;
                            }
                        }
                        addNotification(toAdd, saved);
                    }
                }
            }
        });
    }

    private GroupNotification findNotificationById(int id) {
        synchronized (notificationListLock) {
            Iterator<GroupNotification> iterator = notificationList.iterator();
            while (iterator.hasNext()) {
                GroupNotification groupNotification = iterator.next();
                if (groupNotification.id == id) {
                    return groupNotification;
                }
            }
            return null;
        }
    }

    private void addNewNotification(GroupNotification notification) {
        addNotification(notification, true);
    }


    private void addNotification(final GroupNotification notification, final boolean isNew) {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (notificationListLock) {
                    if (isNew) {
                        notificationList.add(0, notification);
                    } else {
                        if (notificationList.size() > 0) {
                            if (notificationList.get(0) == notification) {
                                notificationList.notifyItemChanged(notification);
                            } else {
                                notificationList.moveItem(notification, 0);
                            }
                        } else {
                            notificationList.add(0, notification);
                        }
                    }
                    showNotification(notification);
                }
                Bundle data = new Bundle();
                data.putSerializable("groupNotification", notification);
                dispatchEventWithBundle("im_group_notification_received", data);
                dispatchEvent("im_group_notification_unread_count_updated");
            }
        });
    }

    /**
     * 收到群组邀请推送
     */
    private void onGroupInviteReceived(final GroupNotification notification) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (notificationAddLock) {
                    long ucid = getCurrentUcid();
                    if (null != getNotificationDao() && getNotificationDao().saveNotification(ucid, notification)) {
                        getEventDispatcher().sendMessageSync("increase_unread_group_notification_count", new BundleBuilder().put("count", 1).build());

                        sendGroupInviteBroadcast(notification);
                        // dispatch group invite notification
                        addNewNotification(notification);
                    }
                }
            }
        });
    }

    /**
     * 发送组队验证请求广播
     */
    private void sendGroupVerificationBroadcast(GroupNotification groupNotification) {
        NgLog.i("IMNotification sendGroupVerificationNotification"+groupNotification);
        if (!bypassBroadcast) {
            Intent intent = new Intent();
            intent.setExtrasClassLoader(GroupNotification.class.getClassLoader());
            intent.putExtra("GroupNotification", groupNotification);
            intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVED_IM_CORE_ADD_GROUP");
            context.sendBroadcast(intent);
        } else {
            NgLog.d("group notification bypass");
        }
    }

    private void sendGroupJoinBroadcast(GroupNotification groupNotification) {
        NgLog.i("IMNotification sendGroupVerificationNotification"+groupNotification);
        if (!bypassBroadcast) {
            Intent intent = new Intent();
            intent.setExtrasClassLoader(GroupNotification.class.getClassLoader());
            intent.putExtra("GroupNotification", groupNotification);
            intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVE_IM_GROUP_JOIN");
            context.sendBroadcast(intent);
        } else {
            NgLog.d("group notification bypass");
        }
    }

    /**
     * 发送组队邀请广播
     */
    private void sendGroupInviteBroadcast(GroupNotification groupNotification) {
        NgLog.i("IMNotification sendGroupInviteNotification"+groupNotification);
        if (!bypassBroadcast) {
            Intent intent = new Intent();
            intent.setExtrasClassLoader(GroupNotification.class.getClassLoader());
            intent.putExtra("GroupNotification", groupNotification);
            intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVE_IM_INVITE");
            context.sendBroadcast(intent);
        } else {
            NgLog.d("group notification bypass");
        }
    }

    public void setBypassBroadcast(boolean bypassBroadcast) {
        this.bypassBroadcast = bypassBroadcast;
    }

    public interface GroupOperationCallback {
        void onSuccess(Bundle data);

        void onFailure(Bundle data, int netState, int responseCode, String responseMsg);
    }

    /**
     * 通过普通群留言条
     */
    private void approveJoin(final GroupNotification notification, final GroupOperationCallback callback) {
        ApproveJoinGroupTask task = new ApproveJoinGroupTask(notification.userId, notification.groupId, notification.applyMsgId);
        task.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                notification.state = 2;
                if(callback != null) {
                    callback.onSuccess(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int netState, int responseCode, String responseMsg) {
                if(callback != null) {
                    callback.onFailure(resultData, netState, responseCode, responseMsg);
                }
            }
        });
    }

    /**
     * 军团/战队留言条通过
     */
    private void approveArmyJoin(final GroupNotification notification, long guildId, final GroupOperationCallback callback) {
        new ApproveJoinArmyGroupTask(notification.userId, notification.groupId, guildId, notification.applyMsgId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if(callback != null) {
                    callback.onSuccess(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int netState, int responseCode, String responseMsg) {
                if(callback != null) {
                    callback.onFailure(resultData, netState, responseCode, responseMsg);
                }
            }
        });
    }

    /**
     * 邀请组队
     */
    private void approveInviteJoin(final GroupNotification notification, final GroupOperationCallback callback) {
        ApproveInviteJoinGroupTask task = new ApproveInviteJoinGroupTask(notification.groupId, notification.userId, notification.applyMsgId);
        task.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                notification.state = 2;
                if(callback != null) {
                    callback.onSuccess(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int netState, int responseCode, String responseMsg) {
                if(callback != null) {
                    callback.onFailure(resultData, netState, responseCode, responseMsg);
                }
            }
        });
    }

    public void requestJoinGroup(final long groupId, final String applyMsg, final IResultListener listener) {
        getEventDispatcher().sendMessageForResult("im_group_request_get_simple_group_info", new BundleBuilder().put("group_id", groupId).put("clear_cache", false).build(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                BaseGroupInfo baseGroupInfo = bundle.getParcelable("baseGroupInfo");
                if (baseGroupInfo == null || !baseGroupInfo.isSupportedGroup()) {
                    // 校验群状态
                    if (listener != null) {
                        Bundle result = new Bundle();
                        result.putBoolean("result", false);
                        result.putBoolean("result", false);
                        result.putString("msg", context.getString(ImResourceIds.string.group_unsupported_tips));
                        listener.onResult(result);
                    }
                } else {
                    applyJoinGroup(groupId, applyMsg, listener);
                }
            }
        });
    }

    private void applyJoinGroup(final long groupId, final String applyMsg, final IResultListener listener) {
        new ApplyJoinGroupTask(groupId, applyMsg).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                int code = resultData.getInt("code");
                if (code == 2000000) {
                    // 直接加群才需要判断
                    if (TextUtils.isEmpty(applyMsg)) {
                        long ucid = getCurrentUcid();
                        Bundle params = new Bundle();
                        params.putLong("ucid", ucid);
                        params.putLong("groupId", groupId);
                        getEventDispatcher().sendNotification(Notification2.create("im_group_member_info_changed_by_ids", params));

                        Bundle bundle = new Bundle();
                        bundle.putLong("group_id", groupId);
                        getEventDispatcher().sendNotification(Notification2.create("im_joind_group_success", bundle));
                    }
                    if (listener != null) {
                        BundleBuilder builder = new BundleBuilder();
                        listener.onResult(builder.put("result", true).put("result", true).build());
                    }
                } else {
                    reportFailure(code, resultData.getString("msg"), listener);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int errorSubCode, String stateMsg) {
                reportFailure(code, stateMsg, listener);

            }

            private void reportFailure(int code, String stateMsg, IResultListener listener) {
                if (listener != null) {
                    listener.onResult(new BundleBuilder()
                            .put("result", false).put("result", false).put("code", code).put("msg", stateMsg).build());
                }
            }
        });
    }

    public void applyJoinGuildGroup(final long groupId, final String applyMsg, final IResultListener listener) {
        getEventDispatcher().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                final long guildId = bundle.getLong("guildId");
                if (guildId <= 0)
                    return;
                new ApplyJoinArmyOrGuildGroupTask(groupId, guildId, applyMsg).execute(new RequestManager.RequestListener() {
                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        int code = resultData.getInt("code");
                        if (code == 2000000) {
                            BundleBuilder builder = new BundleBuilder();
                            StatManager.getInstance().track("ghjtzl_all", String.valueOf(guildId));
                            // 直接加公会群才需要判断
                            if (TextUtils.isEmpty(applyMsg)) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("group_id", groupId);
                                getEventDispatcher().sendNotification(Notification2.create("im_joind_group_success", bundle));
                            }
                            if (listener != null) {
                                listener.onResult(builder.put("result", true).build());
                            }
                        } else {
                            reportFailure(code, resultData.getString("msg"), listener);
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int code, int errorSubCode, String stateMsg) {
                        reportFailure(code, stateMsg, listener);
                    }

                    private void reportFailure(int code, String stateMsg, IResultListener listener) {
                        StatManager.getInstance().track("ghjtzl_all", String.valueOf(guildId), String.valueOf(code));
                        if (listener != null) {
                            listener.onResult(new BundleBuilder()
                                    .put("result", false).put("code", code).put("msg", stateMsg).build());
                        }
                    }
                });
            }
        });
    }

    public void checkCreateQualification(final IResultListener listener) {
        new CheckCreateGroupQualificationTask().execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                Object codeValue = resultData.get("code");
                int code = codeValue instanceof Number ? ((Number) codeValue).intValue() : 0;
                if (code == 2000000) {
                    if (listener != null) {
                        listener.onResult(new BundleBuilder().put("result", true).build());
                    }
                } else {
                    String msg = resultData.getString("msg");
                    reportFailure(code, msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int errorSubCode, String stateMsg) {
                reportFailure(code, stateMsg);
            }

            private void reportFailure(int code, String stateMsg) {
                if (listener != null) {
                    listener.onResult(new BundleBuilder()
                            .put("result", false).put("code", code).put("msg", stateMsg).build());
                }
            }
        });
    }

    public void createGroup(String name, String introduction, String avatar, String lbs, double longitude, double latitude, final IResultListener listener) {
        new CreateGroupTask(name, introduction, avatar, lbs, longitude, latitude).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                long groupId = resultData.getLong("group_id");
                String groupName = resultData.getString("name");
                if (resultData.getLong("code") == 2000000) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("group_id", groupId);
                    dispatchEventWithBundle("im_create_group_success", bundle);

                    bundle = new Bundle();
                    bundle.putLong("group_id", groupId);
                    bundle.putString("group_name", groupName);
                    dispatchEventWithBundle("im_group_created", bundle);
                }
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorSubCode, String stateMsg) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }
        });
    }

    public void handleNotification(final GroupNotification notification, final IResultListener listener) {
        GroupOperationCallback callback = new GroupOperationCallback() {

            @Override
            public void onSuccess(Bundle resultData) {
                String operatorName;
                long operatorId;
                if (notification.type == 3) {
                    operatorName = notification.handlerName;
                    operatorId = notification.handlerId;
                } else {
                    operatorName = resultData.getString("operator_name");
                    operatorId = resultData.getLong("operator_id");
                }

                int code = resultData.getInt("code");
                int state = resultData.getInt("state");
                String msg = resolveResultText(code, state);
                msg = TextUtils.isEmpty(msg) ? resultData.getString("msg") : msg;
                updateNotificationState(operatorId, operatorName, code, state);
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", true);
                bundle.putLong("resultCode", code);
                bundle.putString("resultData", msg);
                listener.onResult(bundle);
                if (code != 5000010 && code != 5000022) {
                    TaskRunner.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            if(null != getNotificationDao()) {
                                getNotificationDao().updateState(notification);
                            }
                        }
                    });
                }
                saveNotification(notification);

                bundle = new Bundle();
                bundle.putSerializable("notification", notification);
                dispatchEventWithBundle("im_group_notification_handled", bundle);
            }

            private void updateNotificationState(long operatorId, String operatorName, int code, int state) {
                if (code == 2000000) {
                    notification.handlerId = operatorId;
                    notification.handlerName = operatorName;
                    if (notification.type == 3) {
                        if (state != 3) {
                            notification.state = 2;
                        } else {
                            notification.state = 3;
                        }
                    } else {
                        notification.state = 2;
                    }
                } else if (code == CODE_REQUEST_PENDING) {
                    notification.state = 1;
                } else if (code == CODE_JOIN_REFUSED || code == CODE_JOIN_BLOCKED || code == CODE_JOIN_DENIED_BY_OWNER) {
                    notification.state = 3;
                    notification.handlerId = operatorId;
                    notification.handlerName = operatorName;
                } else {
                    notification.state = 1;
                }
            }

            private String resolveResultText(int code, int state) {
                Resources res = context.getResources();
                String msg = null;
                if (code == 2000000) {
                    if (notification.type == 3) {
                        switch (state) {
                            case 1:
                                msg = res.getString(ImResourceIds.string.group_apply_sent);
                                break;
                            case 2:
                                msg = res.getString(ImResourceIds.string.group_handled);
                                break;
                            case 3:
                                msg = res.getString(ImResourceIds.string.group_not_allow_join);
                                break;
                        }
                    } else {
                        msg = res.getString(ImResourceIds.string.group_handled);
                    }

                }

                return msg;
            }

            @Override
            public void onFailure(Bundle resultData, int netState, int responseCode, String responseMsg) {
                Resources res = context.getResources();
                long code = resultData.getInt("code");
                String msg = resultData.getString("msg");
                if (notification.groupType != 3) {
                    if (code == CODE_ALREADY_MEMBER) {
                        msg = res.getString(ImResourceIds.string.group_has_join);
                    } else if (code == CODE_REACH_UPPER_LIMIT) {
                        msg = res.getString(ImResourceIds.string.group_reach_upper_limit);
                    }
                }
                updateHandlerState(resultData, notification);
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", false);
                bundle.putLong("resultCode", code);
                bundle.putString("resultData", msg);
                listener.onResult(bundle);
            }
        };
        if (notification.type == 3) {
            approveInviteJoin(notification, callback);
        } else {
            switch (notification.groupType) {
                case 1:
                    approveJoin(notification, callback);
                    break;
                case 3:
                    getEventDispatcher().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            long guildId = bundle.getLong("guildId");
                            approveArmyJoin(notification, guildId, callback);
                        }
                    });
                    break;
            }
        }
    }

    public void joinGroupRequest(int groupId, final IResultListener listener) {
        JoinGroupRequestTask task = new JoinGroupRequestTask(groupId, "");
        task.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int netState, int responseCode, String responseMsg) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * 设置通知的处理结果，内存和数据库都要改，并持久化进数据库
     *
     * @param resultData 服务端返回的结果
     */
    private void updateHandlerState(Bundle resultData, final GroupNotification notification) {
        long operatorId = resultData.getLong("operator_id");
        String operatorName = resultData.getString("operator_name");

        long code;
        if (notification.type == 3) {
            code = resultData.getInt("code");
            operatorName = notification.handlerName;
            operatorId = notification.handlerId;
        } else {
            code = resultData.getLong("code");
        }

        if (code == CODE_ALREADY_MEMBER) {
            notification.state = 2;

        } else if (code == CODE_JOIN_REFUSED || code == CODE_JOIN_BLOCKED || code == CODE_JOIN_DENIED_BY_OWNER) {
            notification.state = 3;
        } else {
            return;
        }

        notification.handlerId = operatorId;
        notification.handlerName = operatorName;
        notificationList.notifyItemChanged(notification);

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                if(null != getNotificationDao()) {
                    getNotificationDao().updateState(notification);
                }
            }
        });
    }

    public void unbindGame(long ucid, long gid, final IResultListener listener) {
        GroupUnbindGameTask task = new GroupUnbindGameTask(ucid, gid);
        task.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("resultCode", resultData.getInt("code"));
                    listener.onResult(bundle);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int netState, int responseCode, String responseMsg) {
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("resultCode", netState);
                    bundle.putString("msgs", responseMsg);
                    listener.onResult(bundle);
                }
            }
        });
    }

    public void unbindRelativeGame(long ucid, final IResultListener listener) {
        UnbindRelativeGameGroupTask task = new UnbindRelativeGameGroupTask(ucid);
        task.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int netState, int responseCode, String responseMsg) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * 获取未读的申请群通知的数目
     */
    public int getUnreadCount(Context context) {
        if (unreadCount == -1) {
            unreadCount = getPreferences().getInt("prefs_key_unread_group_notification_count", 0);
        }

        return unreadCount;
    }

    public void clearUnreadCount(Context context) {
        if (unreadCount > 0) {
            getEventDispatcher().sendMessage("unread_count_update", new BundleBuilder().put("type", 3).put("count", 0).build());

            getPreferences().edit().putInt("prefs_key_unread_group_notification_count", 0).commit();

            unreadCount = 0;
            refreshVirtualConversationUnread();
        }

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                if(null != getNotificationDao()) {
                    getNotificationDao().clearNewRecordFlags();
                }
            }
        });
    }

    public void addUnreadCount(Context context, int count) {
        unreadCount = getUnreadCount(context) + count;
        getPreferences().edit().putInt("prefs_key_unread_group_notification_count", unreadCount).commit();

        getEventDispatcher().sendMessage("unread_count_add", new BundleBuilder().put("type", 3).put("count", count).build());

        refreshVirtualConversationUnread();
    }

    private void refreshVirtualConversationUnread() {
        if (virtualConversation != null) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (virtualConversation != null) {
                        int unreadCount = getUnreadCount(context);
                        virtualConversation.setUnreadCount(unreadCount);
                        imContext.getChatSession().getConversationManager().getConversationList().saveConversation(virtualConversation);
                    }
                }
            });
        }
    }

    /**
     * 获取推荐组队列表关键词
     */
    private List<String> getRecommendKeywords() {
        List<String> list = new ArrayList<String>();
        return list;
    }

    public void requestRecommendGroup() {
        final List<String> keywords = getRecommendKeywords();
        if (keywords.size() == 0) {
            return;
        }
        new GetGameRecommendGroupTask(keywords).execute(new RequestManager.RequestListener() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    if (null!= resultData && 2000000L == resultData.getLong("code")) {
                        boolean haveRecommendGameGroup = resultData.getBoolean("isHaveRecommendGameGroup");
                        String keyword = resultData.getString("keyword");
                        getPreferences().edit().putString("keyword", keyword).apply();
                        if (haveRecommendGameGroup) {
                            dispatchEvent("im_first_login_and_have_recommend_game_group");
                        }
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle resultData, int errorCode, int errorSubCode,
                                           String stateMsg) {
                }
            });
    }

    public void banGuildMember(final long groupId, long guildId, long ucid, long userId, IResultListener listener) {
        executeTask(new GuildGroupBanMemberTask(groupId, ucid, guildId, userId), new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                if (resultData.getBoolean("result", false)) {
                    getEventDispatcher().sendNotification(Notification2.create("group_member_list_changed",
                            new BundleBuilder().put("group_id", groupId).build()));
                }
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }
        });
    }

    public void banMember(final long groupId, long ucid, long userId, IResultListener listener) {
        executeTask(new GroupBanMemberTask(groupId, ucid, userId), new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                if (resultData.getBoolean("result", false)) {
                    getEventDispatcher().sendNotification(Notification2.create("group_member_list_changed",
                            new BundleBuilder().put("group_id", groupId).build()));
                }
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }
        });
    }

    private void executeTask(BrivoViaRequestTask task, final IResultListener listener) {
        task.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (resultData.getInt("code") == 2000000) {
                    if (listener != null) {
                        Bundle result = new Bundle();
                        result.putBoolean("result", true);
                        listener.onResult(result);
                    }
                } else {
                    String msg = resultData.getString("msg");
                    reportFailure(resultData.getInt("code"), msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorSubCode,
                                       String stateMsg) {
                reportFailure(errorCode, stateMsg);
            }

            private void reportFailure(int code, String message) {
                if (listener != null) {
                    Bundle result = new Bundle();
                    result.putBoolean("result", false);
                    result.putString("msg", message);
                    result.putInt("code", code);
                    listener.onResult(result);
                }
            }
        });
    }

    public void quitGroup(final long groupId, final long ug, final IResultListener listener) {
        new GroupQuitTask(groupId, ug).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(new BundleBuilder().put("result", true).build());
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int responseStatusCode,
                                       int dataRequestReturnCode, String ngErrorState) {
                if (listener != null) {
                    listener.onResult(new BundleBuilder().put("result", false).put("code", responseStatusCode)
                            .put("msg", ngErrorState).build());
                }
            }
        });
    }

    public void removeMember(final long groupId, final long ucid, final IResultListener listener) {
        new GroupRemoveMemberTask(groupId, ucid).execute(new RequestManager.RequestListener() {

            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                getEventDispatcher().sendNotification(Notification2.create(
                        "group_member_list_changed",
                        new BundleBuilder().put("group_id", groupId)
                                .put("removed_ucid", ucid).build()));
                if (listener != null) {
                    listener.onResult(new BundleBuilder().put("result", true).build());
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData,
                                       int responseStatusCode, int dataRequestReturnCode,
                                       String ngErrorState) {
                if (listener != null) {
                    listener.onResult(new BundleBuilder().put("result",
                            false).put("code", responseStatusCode).put("msg",
                            ngErrorState).build());
                }
            }
        });
    }

    private Environment2 getEventDispatcher() {
        return Framework.getInstance().getEnvironment();
    }

    private void dispatchEvent(String event, Bundle params) {
        getEventDispatcher().sendMessage(event, params);
    }

    private void dispatchEvent(String event) {
        getEventDispatcher().sendNotification(Notification2.create(event));
    }

    private void dispatchEventWithBundle(String event, Bundle params) {
        getEventDispatcher().sendNotification(Notification2.create(event, params));
    }

    private SharedPreferences getPreferences() {
        return imContext.getAccountPreferences();
    }

}
