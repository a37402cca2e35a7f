/*
 * Wraps the IM module's group requests. Each task's success or failure becomes a Bundle delivered
 * to an optional IResultListener, and the class also reacts to group push events. Each public
 * fetch, search or display method builds one request task, executes it, and maps the callback into
 * keys such as result, list, error_message or status; a null listener discards the outcome. Group
 * types 2 and 3 may first ask the framework environment for a guild id through the
 * guild_info_get_id message before the real request. Member lists are sorted locally with one of
 * four static comparators chosen by the level argument. After registerBehaveListeners subscribes
 * this object, onCommonData sends push events to handlers that insert tip messages, refresh
 * conversation icons and broadcast change notifications.
 */
package cn.brivovia.im.base.group.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.conversation.ConversationAssembler;
import cn.brivovia.im.base.group.model.guild.GetGuildGroupMemberListTask;
import cn.brivovia.im.base.group.model.guild.GuildGroupInfoTask;
import cn.brivovia.im.base.group.model.guild.GuildGroupMemberInfoRequestTask;
import cn.brivovia.im.base.group.model.info.FetchUnActivatedGameGroupMemberListRequestTask;
import cn.brivovia.im.base.group.model.info.GetGroupListTask;
import cn.brivovia.im.base.group.model.info.GetGroupMemberLevelNamesTask;
import cn.brivovia.im.base.group.model.info.GetGroupMemberListTask;
import cn.brivovia.im.base.group.model.info.GroupInfoTask;
import cn.brivovia.im.base.group.model.info.GroupMemberInfoTask;
import cn.brivovia.im.base.group.model.info.SimpleGroupInfoRequestTask;
import cn.brivovia.im.base.group.model.info.SimpleGroupMemberInfoRequestTask;
import cn.brivovia.im.base.group.model.recommend.NoVerifyGroupRequestTask;
import cn.brivovia.im.base.group.model.recommend.RecommendGameGroupRequestTask;
import cn.brivovia.im.base.group.model.search.AccuratelySearchGroupTask;
import cn.brivovia.im.base.group.model.search.FuzzySearchGroupTask;
import cn.brivovia.im.base.group.model.search.SearchGroupWithZoneTask;
import cn.brivovia.im.base.model.ChatGroupModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.group.model.OfficalGroupCancelDisplayedGameRequestTask;
import cn.brivovia.im.biz.group.model.OfficalGroupDisplayGameRequestTask;
import cn.brivovia.im.biz.group.model.OfficalGroupMemberInfoRequestTask;
import cn.brivovia.im.biz.group.model.OfficalGroupMemberListRequestTask;
import cn.brivovia.im.biz.group.model.OfficalGroupMemberZoneRequestTask;
import cn.brivovia.im.biz.pojo.GroupBehave;
import cn.brivovia.im.core.callback.MessageListener;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.ImChangeNotifier;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.push.PushClientHolder;
import cn.brivovia.modules.im.biz.pojo.ArmyAndGuildGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberLevel;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * Holds no group data of its own. Each request's outcome goes only to the listener passed into
 * that call. The only state kept between calls is the session, its context and the subscription
 * flag.
 */
public class GroupManager implements CommonDataListener {
    public static final int MAX_MEMBER_COUNT = 500;

    /**
     * 角色优先，等级其次
     */
    public static final Comparator<GroupMemberInfo> ROLE_THEN_LEVEL_COMPARATOR = new Comparator() {
        // This is a raw Comparator that casts both arguments, so sorting a list holding anything
        // other than GroupMemberInfo throws ClassCastException.
        @Override
        public int compare(Object o1, Object o2) {
            return compareMembers((GroupMemberInfo)o1, (GroupMemberInfo)o2);
        }

        // Orders by role, then gmRole, then member level; a negative result sorts memberInfo1
        // first. The isRelated preference applies only when the two role types differ, and then
        // related members come first. Among differing roles, role 4 goes ahead of every role above
        // 2; otherwise the smaller roleType wins. For example, roles 3 vs 4 return 1 (4 first),
        // while 1 vs 4 return -1 (1 first).
        public int compareMembers(GroupMemberInfo memberInfo1, GroupMemberInfo memberInfo2) {
            if (memberInfo1.roleType != memberInfo2.roleType) {
                if (memberInfo1.isRelated && !memberInfo2.isRelated) {
                    return -1;
                } else if (!memberInfo1.isRelated && memberInfo2.isRelated) {
                    return 1;
                }

                // Role 4 goes before any other role greater than 2, although 4 is numerically
                // larger. Roles 1 and 2 are not caught by these two tests and fall through to the
                // plain numeric comparison below.
                if (memberInfo1.roleType > 2 && memberInfo2.roleType == 4) {
                    return 1;
                }
                if (memberInfo1.roleType == 4 && memberInfo2.roleType > 2) {
                    return -1;
                }
                if (memberInfo1.roleType < memberInfo2.roleType) {
                    return -1;
                }
                if (memberInfo1.roleType > memberInfo2.roleType) {
                    return 1;
                }
            }

            // Reached only when the role types are equal, because for any difference one of the
            // two numeric tests above returns. Members with gmRole 1 then come first.
            int gmRoleResult = compareGmRole(memberInfo1, memberInfo2);
            if (gmRoleResult != 0) {
                return gmRoleResult;
            }

            // A higher memberLevel sorts first: levels 7 and 3 give -1, which places the level 7
            // member ahead.
            if (memberInfo1.memberLevel > memberInfo2.memberLevel) {
                return -1;
            } else if (memberInfo1.memberLevel < memberInfo2.memberLevel) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * 按照相关优先，等级其次排序
     */
    public static final Comparator<GroupMemberInfo> RELATED_THEN_LEVEL_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            // Same raw-type cast as the role comparator; elements must be GroupMemberInfo.
            return compareMembers((GroupMemberInfo)o1, (GroupMemberInfo)o2);
        }

        // Related members come first. Otherwise members sort by ascending memberLevel, so levels 3
        // and 7 place 3 ahead, which is the opposite direction from ROLE_THEN_LEVEL_COMPARATOR.
        // Role type and gmRole are not consulted.
        public int compareMembers(GroupMemberInfo m1, GroupMemberInfo m2) {
            if (m1.isRelated && !m2.isRelated) {
                return -1;
            } else if (!m1.isRelated && m2.isRelated) {
                return 1;
            }

            // Equal levels return 0. Collections.sort is stable, so ties keep the order in which
            // the server returned them.
            if (m1.memberLevel >= m2.memberLevel) {
                if (m1.memberLevel == m2.memberLevel) {
                    return 0;
                }
                return 1;
            }
            return -1;
        }
    };

    /**
     * 公会群角色优先 排序规则
     */
    public static final Comparator<GroupMemberInfo> GUILD_ROLE_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            // Casts like the other comparators, so a mixed-type list fails with
            // ClassCastException.
            return compareMembers((GroupMemberInfo)o1, (GroupMemberInfo)o2);
        }

        // Uses the same role ranking as ROLE_THEN_LEVEL_COMPARATOR but without the isRelated
        // preference. Ties then go to gmRole 1 first, then to the higher guildMemberLevel (not
        // memberLevel).
        public int compareMembers(GroupMemberInfo memberInfo1, GroupMemberInfo memberInfo2) {
            if (memberInfo1.roleType > 2 && memberInfo2.roleType == 4) {
                return 1;
            }
            if (memberInfo1.roleType == 4 && memberInfo2.roleType > 2) {
                return -1;
            }
            if (memberInfo1.roleType < memberInfo2.roleType) {
                return -1;
            }
            if (memberInfo1.roleType > memberInfo2.roleType) {
                return 1;
            }
            // Reached only for equal roleType values, since the numeric tests above return on any
            // difference.
            int gmRoleResult = compareGmRole(memberInfo1, memberInfo2);
            if (gmRoleResult != 0) {
                return gmRoleResult;
            }
            if (memberInfo1.guildMemberLevel > memberInfo2.guildMemberLevel) {
                return -1;
            } else if (memberInfo1.guildMemberLevel < memberInfo2.guildMemberLevel) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * 公会群级别优先 排序规则
     */
    public static final Comparator<GroupMemberInfo> GUILD_LEVEL_COMPARATOR = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {
            // Raw cast as in the other comparators.
            return compareMembers((GroupMemberInfo)o1, (GroupMemberInfo)o2);
        }

        // Sorts by ascending guildMemberLevel only: levels 2 and 5 give -1, so 2 sorts first.
        // Roles and gmRole are ignored, and equal levels keep their server order under the stable
        // sort.
        public int compareMembers(GroupMemberInfo memberInfo1, GroupMemberInfo memberInfo2) {
            if (memberInfo1.guildMemberLevel < memberInfo2.guildMemberLevel) {
                return -1;
            } else if (memberInfo1.guildMemberLevel == memberInfo2.guildMemberLevel) {
                return 0;
            }
            return 1;
        }
    };

    /**
     * Session that supplies the context, the current conversation key, the chat session and the
     * message models. It is set once in the constructor.
     */
    private ImManager imSession;
    /**
     * Taken from the session at construction and used to resolve the tip message strings in
     * notifyGroupBehave.
     */
    private Context context;
    /**
     * Tracks whether this object is currently subscribed. A second register call is ignored until
     * unregister clears the flag, and unregister does nothing while it is false.
     */
    private boolean registered = false;

    /**
     * Calls imSession.getContext() immediately, so a null session throws here.
     */
    public GroupManager(ImManager imSession) {
        // The session reference is kept for the object's lifetime; every handler and
        // getCurrentGroupId read it.
        this.imSession = imSession;
        this.context = imSession.getContext();
    }

    /**
     * Subscribes this object with the shared push client for the behave types listed below, after
     * which onCommonData receives those events. Because of the registered flag, repeated calls
     * subscribe only once.
     */
    public void registerBehaveListeners() {
        if (!registered) {
            PushClientHolder.getInstance().subscribe(new String[] {
                "im-group-member-added-behave",
                "im-group-dismiss-behave",
                "im-group-create-behave",
                "im-group-member-deleted-behave",
                "im-group-dismiss-behave",
                "im-group-info-updated-behave",
                "im-group-owner-setted-behave", "im-group-owner-reclaimed-behave",
                "im-group-admin-setted-behave", "im-group-admin-reclaimed-behave",
                "im-group-temp-admin-setted-behave",
                "im-group-temp-admin-reclaimed-behave",
                "im-group-member-title-updated-behave",
                "im-group-member-updated-behave"
            }, this);

            // Set only after subscribe returns, so an exception thrown during subscribe leaves the
            // flag false.
            registered = true;
        }
    }

    /**
     * Removes exactly the same type array that registerBehaveListeners subscribed, and only while
     * a subscription is recorded.
     */
    public void unregisterBehaveListeners() {
        if (registered) {
            PushClientHolder.getInstance().unsubscribe(new String[] {
                "im-group-member-added-behave",
                "im-group-dismiss-behave",
                "im-group-create-behave",
                "im-group-member-deleted-behave",
                "im-group-dismiss-behave",
                "im-group-info-updated-behave",
                "im-group-owner-setted-behave", "im-group-owner-reclaimed-behave",
                "im-group-admin-setted-behave", "im-group-admin-reclaimed-behave",
                "im-group-temp-admin-setted-behave",
                "im-group-temp-admin-reclaimed-behave",
                "im-group-member-title-updated-behave",
                "im-group-member-updated-behave"
            }, this);
            registered = false;
        }
    }

    /**
     * 获取当前组ID
     *
     * @return 当前组ID
     */
    public long getCurrentGroupId() {
        // Falls back to 0 when there is no session. Callers such as fetchGroupInfoByType and
        // fetchGroupMemberDetail use this value when their own group id is not positive.
        long groupId = 0;
        if (imSession != null) {
            groupId = imSession.getConversationKey().getTargetId();
        }
        return groupId;
    }

    /**
     * Passes a null listener, so the group info is requested with the given forceRequest but
     * nothing is delivered to the caller.
     */
    public void fetchGroupInfo(long groupId, boolean forceRequest) {
        fetchGroupInfoWithListener(groupId, forceRequest, null);
    }

    /**
     * On success the listener gets the BaseGroupInfo under baseGroupInfo. On failure it gets
     * status (the long code), error_code (the int) and error_message, and no baseGroupInfo key, so
     * callers can tell the two cases apart by that key.
     */
    public void fetchGroupInfoWithListener(final long groupId, final boolean forceRequest, final IResultListener listener) {
        new SimpleGroupInfoRequestTask(groupId)
            .setForceRequest(forceRequest)
            .execute(new BrivoViaRequestTask.ResponseCallback() {
                @Override
                public void onFinish(Request request, Parcelable result) {
                    // The Parcelable result is cast to BaseGroupInfo; a result of another type
                    // would throw ClassCastException here.
                    handleGroupInfo(request, (BaseGroupInfo)result);
                }

                public void handleGroupInfo(Request request, BaseGroupInfo baseGroupInfo) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("baseGroupInfo", baseGroupInfo);
                        listener.onResult(bundle);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("status", code);
                        bundle.putInt("error_code", msg);
                        bundle.putString("error_message", obj);
                        listener.onResult(bundle);
                    }
                }
            });
    }

    /**
     * 获取简单群资料信息
     *
     * @param groupId
     * @param type
     * @param ucid
     * @param gId
     * @param listener
     */
    public void fetchGroupInfoByType(long groupId, int type, long ucid, long gId,
        final IResultListener listener) {
        // A non-positive id means the group of the current conversation; with no session it
        // becomes 0.
        if (groupId <= 0) {
            groupId = getCurrentGroupId();
        }
        // Types 2 and 3 take the guild lookup path, and type 4 is passed on as 4. Every other
        // value, for example 0 or 7, is requested as type 1.
        switch (type) {
            case 2:
            case 3:
                fetchGuildGroupInfoById(groupId, type, ucid, gId, listener);
                break;
            case 4:
                requestGroupInfo(groupId, 4, ucid, listener);
                break;
            default:
                requestGroupInfo(groupId, 1, ucid, listener);
                break;
        }
    }

    /**
     * Resolves the guild id, then requests guild group info. A positive guildId is used directly;
     * otherwise the environment is asked via guild_info_get_id. A negative answer ends with
     * Bundle.EMPTY to the listener. An answer of 0, which is also what getLong returns when the
     * reply has no guildId, is not negative and still goes on to requestGuildGroupInfo.
     */
    private void fetchGuildGroupInfoById(final long groupId, final int type, final long ucid,
        long guildId, final IResultListener listener) {
        // 未指定公会ID时先获取
        if (guildId <= 0) {
            Framework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_id", Bundle.EMPTY,
                new IResultListener() {
                    @Override
                    public void onResult(Bundle resultData) {
                        long guildId = resultData.getLong("guildId");
                        if (guildId < 0) {
                            if (listener != null) {
                                listener.onResult(Bundle.EMPTY);
                            }
                            return;
                        }
                        requestGuildGroupInfo(groupId, type, ucid, guildId, listener);
                    }
                });
        } else {
            requestGuildGroupInfo(groupId, type, ucid, guildId, listener);
        }
    }

    /**
     * 获取群资料
     * @param groupId
     * @param type
     * @param ucid
     * @param guildId
     * @param listener
     */
    private void requestGuildGroupInfo(long groupId, int type, long ucid, long guildId,
        final IResultListener listener) {
        // Success delivers the ArmyAndGuildGroupInfo under result. Failure delivers error_code
        // (subCode), status (code) and error_message.
        new GuildGroupInfoTask(groupId, guildId, ucid, type).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle requestData) {
                // The class loader must be set before getParcelable. Without it, unmarshalling
                // this custom Parcelable from the bundle can fail with a class-not-found error.
                requestData.setClassLoader(ArmyAndGuildGroupInfo.class.getClassLoader());
                ArmyAndGuildGroupInfo result =
                    requestData.getParcelable("result");
                if (listener != null) {
                    Bundle bundle = new BundleBuilder().putParcelable("result", result)
                        .create();
                    listener.onResult(bundle);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle arg1, int code, int subCode,
                String msg) {
                if (listener != null) {
                    Bundle b = new BundleBuilder().putInt("error_code", subCode)
                        .putInt("status", code)
                        .putString("error_message", msg).create();
                    listener.onResult(b);
                }
            }

        });
    }

    private void requestGroupInfo(long groupId, int type, long ucid,
        final IResultListener listener) {
        // Note the argument order GroupInfoTask expects: ucid, groupId, type. The result and error
        // keys match requestGuildGroupInfo.
        new GroupInfoTask(ucid, groupId, type).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle requestData) {
                // Same class-loader requirement as the guild variant, here for GroupInfo.
                requestData.setClassLoader(GroupInfo.class.getClassLoader());
                GroupInfo result = requestData.getParcelable("result");
                if (listener != null) {
                    Bundle bundle = new BundleBuilder().putParcelable("result", result)
                        .create();
                    listener.onResult(bundle);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle arg1, int code, int subCode,
                String msg) {
                if (listener != null) {
                    Bundle b = new BundleBuilder().putString("error_message", msg)
                        .putInt("error_code", subCode)
                        .putInt("status", code).create();
                    listener.onResult(b);
                }
            }

        });
    }

    /**
     * 按群类型获取群成员信息
     * @param groupId
     * @param type ,2:公会群，3：小队群
     * @param ucid 用户ucid
     * @param forceRequest
     * @param listener
     */
    public void fetchGroupMemberInfoByType(final long groupId, final int type, final long ucid,
        boolean forceRequest, final IResultListener listener) {
        // Types 2 and 3 first ask the environment for the guild id, here with null arguments. Only
        // a positive id proceeds; 0 or a negative id gives the listener an empty new Bundle. Every
        // other type uses the simple member info request, and the type argument is not passed on.
        switch (type) {
            case 2:
            case 3:
                Framework.getInstance().getEnvironment()
                    .sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                        @Override
                        public void onResult(Bundle resultData) {
                            long guildId = resultData.getLong("guildId");
                            if (guildId > 0) {
                                requestGuildGroupMemberInfo(groupId, type, ucid, guildId,
                                    forceRequest, listener);
                            } else {
                                if (listener != null) {
                                    Bundle bundle = new Bundle();
                                    listener.onResult(bundle);
                                }
                            }
                        }
                    });
                break;
            default:
                requestGroupMemberInfo(groupId, ucid, forceRequest, listener);
                break;
        }
    }

    private void requestGuildGroupMemberInfo(long groupId, int type, long ucid, long guildId,
        boolean forceRequest, final IResultListener listener) {
        // Success puts the GroupMemberInfo under groupMemberInfo. Failure carries only
        // error_message, without the code.
        new GuildGroupMemberInfoRequestTask(groupId, type, ucid, guildId)
            .setForceRequest(forceRequest).execute(new BrivoViaRequestTask.ResponseCallback() {
                @Override
                public void onFinish(Request request, Parcelable result) {
                    handleMemberInfo(request, (GroupMemberInfo)result);
                }

                public void handleMemberInfo(Request request, GroupMemberInfo memberInfo) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("groupMemberInfo", memberInfo);
                        listener.onResult(bundle);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error_message", obj);
                        listener.onResult(bundle);
                    }
                }

            });
    }

    private void requestGroupMemberInfo(long groupId, long ucid, boolean forceRequest,
        final IResultListener listener) {
        // Shared by fetchGroupMemberInfoByType and checkIfInGroup2. The error bundle holds the
        // code under the key state, plus error_message. It never contains groupMemberInfo, which
        // checkIfInGroup2 relies on.
        new SimpleGroupMemberInfoRequestTask(groupId, ucid).setForceRequest(forceRequest)
            .execute(new BrivoViaRequestTask.ResponseCallback() {
                @Override
                public void onFinish(Request request, Parcelable result) {
                    handleMemberInfo(request, (GroupMemberInfo)result);
                }

                public void handleMemberInfo(Request request, GroupMemberInfo memberInfo) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("groupMemberInfo", memberInfo);
                        listener.onResult(bundle);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("state", code);
                        bundle.putString("error_message", obj);
                        listener.onResult(bundle);
                    }
                }
            });
    }

    /**
     * 获取群成员信息
     *
     * @param ucid
     * @param forceRequest
     * @param listener
     * @see 官方群
     */
    public void requestOfficalGroupMemberInfo(long groupId, long ucid, boolean forceRequest,
        final IResultListener listener) {
        // Has the same bundle shape as requestGuildGroupMemberInfo: groupMemberInfo on success,
        // only error_message on failure.
        new OfficalGroupMemberInfoRequestTask(groupId, ucid).setForceRequest(forceRequest)
            .execute(new BrivoViaRequestTask.ResponseCallback() {
                @Override
                public void onFinish(Request request, Parcelable result) {
                    handleMemberInfo(request, (GroupMemberInfo)result);
                }

                public void handleMemberInfo(Request request, GroupMemberInfo memberInfo) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("groupMemberInfo", memberInfo);
                        listener.onResult(bundle);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error_message", obj);
                        listener.onResult(bundle);
                    }
                }
            });
    }

    /**
     * 获取群列表
     *
     * @param listener
     */
    public void fetchGroupList(final boolean forceFetch, final IResultListener listener) {
        // Success delivers the list under group_list, even when the task hands back null. Failure
        // logs a warning and delivers status and error_message.
        NgLog.info("start load group list, forceFetch=%b", forceFetch);
        new GetGroupListTask().setForceRequest(forceFetch)
            .execute(new BrivoViaRequestTask.ResponseArrayCallback<GroupInfo>() {
                @Override
                public void onFinish(Request request, ArrayList<GroupInfo> result) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("group_list", result);
                        listener.onResult(bundle);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    NgLog.warn("Fail load group list, forceFetch=%b", forceFetch);
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("status", code);
                        bundle.putString("error_message", obj);
                        listener.onResult(bundle);
                    }
                }
            });
    }

    /**
     * 检查是否处于群成员中，用于在进入群聊页面之前检查用户是不是群里面的成员
     *
     * @param memberId The member id
     * @param callback The callback
     */
    public void checkIfInGroupForCurrent(final long memberId, final IResultListener callback) {
        // Takes the group from the current conversation key (0 without a session) and delegates to
        // checkIfInGroup2.
        final long groupId = getCurrentGroupId();
        checkIfInGroup2(groupId, memberId, callback);
    }

    /**
     * 检查是否处于群成员中，用于在进入群聊页面之前检查用户是不是群里面的成员
     *
     * @param memberId The member id
     * @param callback The callback
     */
    public void checkIfInGroup2(final long groupId, final long memberId,
        final IResultListener callback) {
        // Without a callback there is nothing to report, so no request is made at all.
        if (callback == null) {
            NgLog.warn("Argument 'callback' is null on checkIfInGroup()");
            return;
        }

        // Passes forceRequest true rather than leaving the choice to the caller.
        requestGroupMemberInfo(groupId, memberId, true, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                GroupMemberInfo groupMemberInfo =
                    resultData.getParcelable("groupMemberInfo");
                // result is true only when a GroupMemberInfo came back. An error bundle has no
                // groupMemberInfo key, so any failure reads as not a member. The bundle is built
                // from resultData, with result added.
                callback.onResult(
                    new BundleBuilder(resultData).putBoolean("result",
                        groupMemberInfo != null).create());

            }
        });
    }

    /**
     * 查询群成员信息
     * @param groupId 群id
     * @param ucid 会员id
     * @param type 群类型
     */
    public void sendGroupMemberInfoRequest(long groupId, long ucid, int type) {
        // Builds the member info Request through each task's getRequest and hands it to
        // sendRequest; no listener is attached. Types 2 and 3 do this only after the guild lookup
        // returns a positive id, and otherwise build nothing. Any other type uses the simple
        // member request with the given ucid.
        switch (type) {
            case 2:
            case 3:
                Framework.getInstance().getEnvironment()
                    .sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                        @Override
                        public void onResult(Bundle resultData) {
                            long guildId = resultData.getLong("guildId");
                            if (guildId > 0) {
                                GuildGroupMemberInfoRequestTask supportRequestTask =
                                    new GuildGroupMemberInfoRequestTask(groupId, type, ucid,
                                        guildId);
                                Request request = supportRequestTask.getRequest();
                                sendRequest(request);
                            }
                        }
                    });
                break;
            default:
                SimpleGroupMemberInfoRequestTask requestTask = new SimpleGroupMemberInfoRequestTask(
                    groupId, ucid);
                Request request = requestTask.getRequest();
                sendRequest(request);
                break;
        }
    }

    /**
     * 获取推荐的精选帮派
     *
     * @param pageNumber
     * @param pageSize
     * @param forceRequest
     * @param callback
     */
    public void fetchRecommendGroups(int pageNumber, int pageSize, boolean forceRequest,
        final IResultListener callback) {
        // On success the task's Parcelable result is treated as a Bundle and passed on unchanged.
        // On error the callback receives null, so callers must null-check the bundle.
        new RecommendGameGroupRequestTask(pageNumber, pageSize).setForceRequest(forceRequest)
            .execute(new BrivoViaRequestTask.ResponseCallback() {

                @Override
                public void onFinish(Request request, Parcelable result) {
                    handleBundle(request, (Bundle)result);
                }

                public void handleBundle(Request request, Bundle result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }

            });
    }

    /**
     * 精确搜索帮派
     *
     * @param groupId
     * @param listener
     */
    public void searchGroupAccurately(long groupId, final IResultListener listener) {
        // The success bundle holds only resultCode, copied from the long code in the task's result
        // data.
        new AccuratelySearchGroupTask(groupId).execute(new RequestManager.RequestListener() {

            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                long code = resultData.getLong("code");
                Bundle b = new Bundle();
                b.putLong("resultCode", code);
                if (listener != null) {
                    listener.onResult(b);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int subCode,
                String msg) {
                Bundle b = new Bundle();
                // subCode 1 is reported as type 1 with no message.
                if (subCode == 1) {
                    b.putInt("type", subCode);
                    if (listener != null) {
                        listener.onResult(b);
                    }
                } else {
                    // Other errors are mapped to a message via ResponseCode. When that message is
                    // empty the listener is not called at all, so a caller may never hear back.
                    String errorMsg = ResponseCode.getMsgForErrorCode(code, msg);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        b.putString("result_failed_error_msg",
                            errorMsg);
                        if (listener != null) {
                            listener.onResult(b);
                        }
                    }
                }

            }

        });
    }

    /**
     * 模糊搜索帮派（无需地理位置）
     *
     * @param type
     * @param keywords
     * @param callback
     */
    public void searchGroups(int type, String keywords, IResultListener callback) {
        // Passes the fixed value 99999 for both latitude and longitude to the location search.
        searchGroupsByLocation(type, keywords, 99999, 99999, callback);
    }

    /**
     * 模糊搜索帮派
     *
     * @param type 搜索类型
     * @param keywords 搜索的关键字
     * @param lat 纬度信息
     * @param lon 经度信息
     * @param callback 返回接口
     */
    public void searchGroupsByLocation(int type, String keywords, double lat, double lon,
        final IResultListener callback) {
        // The task is configured builder-style, setting type, keyword and coordinates before
        // execute.
        new FuzzySearchGroupTask().setSearchType(type).setKeyword(keywords)
            .setGeoLocation(lat, lon)
            .execute(new BrivoViaRequestTask.ResponseArrayCallback<SearchGroupInfo>() {
                @Override
                public void onFinish(Request request, ArrayList<SearchGroupInfo> result) {
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        // A null list yields an empty bundle with no resultCode. A non-null list,
                        // even an empty one, gets resultCode 2000000 and the list.
                        if (result != null) {
                            bundle.putInt("resultCode", 2000000);
                            bundle.putParcelableArrayList("list", result);
                        }
                        callback.onResult(bundle);
                    }
                }

                @Override
                public void onError(Request request, long code, int resultCode,
                    String msgs) {
                    // Error bundle: status is the long code, resultCode the int code and msgs the
                    // message text.
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("status", code);
                        bundle.putInt("resultCode", resultCode);
                        bundle.putString("msgs", msgs);
                        callback.onResult(bundle);
                    }

                }
            });
    }

    /**
     * 模糊搜索帮派 - 带地理信息
     *
     * @param keywords 搜索关键字
     * @param lat 纬度
     * @param lon 经度
     * @param callback 结果
     */
    public void searchGroupsWithZone(String keywords, double lat, double lon,
        final IResultListener callback) {
        new SearchGroupWithZoneTask().setKeyword(keywords).setGeoLocation(lat, lon)
            .execute(new BrivoViaRequestTask.ResponseBundleCallback() {
                @Override
                public void onFinish(Request request, Bundle result) {
                    if (callback != null) {
                        // The task's own bundle is extended with resultCode 2000000 and passed on.
                        // A null result becomes the shared Bundle.EMPTY with no resultCode, which
                        // callers must not write into.
                        if (result != null) {
                            result.putInt("resultCode", 2000000);
                        } else {
                            result = Bundle.EMPTY;
                        }
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(Request request, long code, int resultCode,
                    String msgs) {
                    if (callback != null) {
                        // Same error shape as searchGroupsByLocation, so both search paths can be
                        // read by one caller.
                        Bundle bundle = new Bundle();
                        bundle.putLong("status", code);
                        bundle.putInt("resultCode", resultCode);
                        bundle.putString("msgs", msgs);
                        callback.onResult(bundle);
                    }
                }
            });
    }

    /**
     * 读取成员激活列表
     *
     * @param groupId
     * @param listener
     */
    public void fetchUnActivatedMemberList(long groupId, final IResultListener listener) {
        // Success passes the task's bundle through unchanged. Failure gives code and msg; subCode
        // is dropped.
        new FetchUnActivatedGameGroupMemberListRequestTask(groupId)
            .execute(new RequestManager.RequestListener() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    if (listener != null) {
                        listener.onResult(resultData);
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle resultData, int code, int subCode,
                    String msg) {
                    if (listener != null) {
                        Bundle b = new BundleBuilder().putInt("code", code)
                            .putString("msg", msg).create();
                        listener.onResult(b);
                    }
                }
            });
    }

    /**
     * Same request as fetchRecommendGroups, with cacheDominance handed to setForceRequest. Success
     * sets result true on the task's bundle when it is non-null, and a null bundle is still passed
     * on as null. Failure sends a new bundle with result false, so an error never reaches the
     * callback as null.
     */
    public void fetchRecommendGameGroupsFlagged(int pageNumber, int pageSize,
        final boolean cacheDominance, final IResultListener callback) {
        new RecommendGameGroupRequestTask(pageNumber, pageSize).setForceRequest(cacheDominance)
            .execute(new BrivoViaRequestTask.ResponseCallback() {
                @Override
                public void onFinish(Request request, Parcelable result) {
                    handleBundle(request, (Bundle)result);
                }

                public void handleBundle(Request request, Bundle result) {
                    if (result != null) {
                        result.putBoolean("result", true);
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", false);
                    if (callback != null) {
                        callback.onResult(bundle);
                    }
                }
            });
    }

    /**
     * gmRole为1的群成员排前面
     *
     * @param memberInfo1
     * @param memberInfo2
     */
    private static int compareGmRole(GroupMemberInfo memberInfo1, GroupMemberInfo memberInfo2) {
        // Members with gmRole 1 sort before all others. Two non-1 values, for example 0 and 2,
        // compare equal here and fall through to the caller's level test.
        if (memberInfo1.gmRole == 1
            && memberInfo2.gmRole != 1) {
            return -1;
        }
        if (memberInfo1.gmRole != 1
            && memberInfo2.gmRole == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取群成员信息.
     * @param groupId
     * @param level - 排序依据
     * @param pageNo - 页码
     * @param callback
     */
    public void fetchGroupMembers(long groupId, final int level, int pageNo,
        final IResultListener callback) {
        // Fetches one server page of members and sorts it in place before delivery. Level 1 uses
        // RELATED_THEN_LEVEL_COMPARATOR; any other value uses ROLE_THEN_LEVEL_COMPARATOR. A null
        // list is not sorted but is still delivered under list.
        new GetGroupMemberListTask(groupId, level, pageNo).execute(new BrivoViaRequestTask.ResponseArrayCallback<GroupMemberInfo>() {

            @Override
            public void onFinish(Request request, ArrayList<GroupMemberInfo> result) {
                if (result != null) {
                    Collections.sort(result, level == 1 ?
                        RELATED_THEN_LEVEL_COMPARATOR : ROLE_THEN_LEVEL_COMPARATOR);
                }
                if (callback != null) {
                    Bundle b = new BundleBuilder().putParcelableArrayList("list", result)
                        .create();
                    callback.onResult(b);
                }
            }

            @Override
            public void onError(Request request, long code, int msg, String obj) {
                // Failure yields only error_message, so callers can tell it apart from success by
                // the missing list key.
                if (callback != null) {
                    Bundle b = new BundleBuilder().putString("error_message", obj)
                        .create();
                    callback.onResult(b);
                }
            }
        });
    }


    /**
     * 官方群成员
     *
     * @param groupId
     * @param callback
     */
    public void fetchOfficalGroupMembers(long groupId, final int level, final IResultListener callback) {
        // Same sorting rule and bundle shape as fetchGroupMembers, but this task takes no page
        // number.
        new OfficalGroupMemberListRequestTask(groupId, level).execute(new BrivoViaRequestTask.ResponseArrayCallback<GroupMemberInfo>() {

            @Override
            public void onFinish(Request request, ArrayList<GroupMemberInfo> result) {
                if (result != null) {
                    Collections.sort(result, level == 1 ?
                        RELATED_THEN_LEVEL_COMPARATOR : ROLE_THEN_LEVEL_COMPARATOR);
                }
                if (callback != null) {
                    Bundle b = new BundleBuilder().putParcelableArrayList("list", result)
                        .create();
                    callback.onResult(b);
                }
            }

            @Override
            public void onError(Request request, long code, int msg, String obj) {
                if (callback != null) {
                    Bundle b = new BundleBuilder().putString("error_message", obj)
                        .create();
                    callback.onResult(b);
                }
            }
        });
    }

    /**
     * 获取官方群成员的大区
     *
     * @param ucid
     * @param callback
     */
    public void fetchOfficalGroupMemberZone(long groupId, long ucid, final IResultListener callback) {
        // Success delivers the GroupMemberZoneInfo under result; failure delivers only
        // error_message.
        new OfficalGroupMemberZoneRequestTask(groupId, ucid)
            .execute(new BrivoViaRequestTask.ResponseCallback() {

                @Override
                public void onFinish(Request request, Parcelable result) {
                    handleZoneInfo(request, (GroupMemberZoneInfo)result);
                }

                public void handleZoneInfo(Request request, GroupMemberZoneInfo zoneInfo) {
                    if (callback != null) {
                        callback.onResult(new BundleBuilder().putParcelable("result",
                            zoneInfo).create());
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (callback != null) {
                        callback.onResult(new BundleBuilder().putString("error_message",
                            obj).create());
                    }
                }
            });
    }

    /**
     * 把游戏设置为自己在群里的游戏
     *
     * @param groupId
     * @param callback
     */
    public void displayOfficalGame(long groupId, final IResultListener callback) {
        // Success passes the task's bundle straight to the callback; failure replaces it with a
        // bundle holding only error_message.
        new OfficalGroupDisplayGameRequestTask(groupId)
            .execute(new BrivoViaRequestTask.ResponseBundleCallback() {

                @Override
                public void onFinish(Request request, Bundle result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (callback != null) {
                        callback.onResult(new BundleBuilder().putString("error_message",
                            obj).create());
                    }
                }

            });
    }

    /**
     * 取消游戏设置
     *
     * @param callback
     */
    public void cancelDisplayOfficalGame(long groupId, final IResultListener callback) {
        // Counterpart of displayOfficalGame using the cancel task, with the same bundle handling.
        new OfficalGroupCancelDisplayedGameRequestTask(groupId)
            .execute(new BrivoViaRequestTask.ResponseBundleCallback() {

                @Override
                public void onFinish(Request request, Bundle result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (callback != null) {
                        callback.onResult(new BundleBuilder().putString("error_message",
                            obj).create());
                    }
                }

            });
    }

    /**
     * 获取公会群的成员列表
     *
     * @param gId
     * @param pageNo
     * @param level
     * @param listener
     */
    public void fetchGroupMembersByType(long groupId, long gId, final int level, int pageNo,
        final IResultListener listener) {
        // A positive groupId is passed straight into the guild id position of
        // fetchGuildGroupMembers. Otherwise the environment supplies the guild id: a negative one
        // returns Bundle.EMPTY, while 0, which is also what a reply without guildId yields, still
        // issues the request.
        if (groupId > 0) {
            fetchGuildGroupMembers(groupId, gId, level, pageNo, listener);
        } else {
            Framework.getInstance().getEnvironment()
                .sendMessageForResult("guild_info_get_id", Bundle.EMPTY, new IResultListener() {
                    @Override
                    public void onResult(Bundle resultData) {
                        long guildId = resultData.getLong("guildId");
                        if (guildId < 0) {
                            if (listener != null) {
                                listener.onResult(Bundle.EMPTY);
                            }
                            return;
                        }
                        fetchGuildGroupMembers(guildId, gId, level, pageNo, listener);
                    }
                });
        }
    }

    /**
     * The task receives gId first and guildId second. Level 1 sorts by ascending guildMemberLevel;
     * any other level sorts by role, then gmRole, then descending guild level.
     */
    private void fetchGuildGroupMembers(long guildId, long gId, final int level, int pageNo,
        final IResultListener listener) {
        new GetGuildGroupMemberListTask(gId, guildId, level, pageNo)
            .execute(new BrivoViaRequestTask.ResponseArrayCallback<GroupMemberInfo>() {

                @Override
                public void onFinish(Request request, ArrayList<GroupMemberInfo> result) {
                    if (result != null) {
                        Collections.sort(result,
                            level == 1 ? GUILD_LEVEL_COMPARATOR
                                : GUILD_ROLE_COMPARATOR);
                        if (listener != null) {
                            Bundle b = new BundleBuilder().putParcelableArrayList("list",
                                result).create();
                            listener.onResult(b);
                        }
                    } else {
                        // A null list gives Bundle.EMPTY rather than a bundle holding a null list,
                        // unlike fetchGroupMembers.
                        if (listener != null) {
                            listener.onResult(Bundle.EMPTY);
                        }
                    }
                }

                @Override
                public void onError(Request request, long code, int msg, String obj) {
                    if (listener != null) {
                        Bundle b = new BundleBuilder().putString("error_message", obj)
                            .create();
                        listener.onResult(b);
                    }
                }
            });
    }

    /**
     * 获取未认证游戏群
     *
     * @param ucid
     * @param listener
     */
    public void fetchNoVerifyGroups(long ucid, final IResultListener listener) {
        // Success reads key_bundle_result and exposes it again as result, with code 2000000.
        // Failure gives code and msg.
        new NoVerifyGroupRequestTask(ucid).execute(new RequestManager.RequestListener() {

            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    ArrayList result = resultData
                        .getParcelableArrayList("key_bundle_result");
                    Bundle b = new BundleBuilder().putInt("code", 2000000)
                        .putParcelableArrayList("result", result).create();
                    listener.onResult(b);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int subCode,
                String msg) {
                if (listener != null) {
                    Bundle b = new BundleBuilder().putInt("code", code)
                        .putString("msg", msg).create();
                    listener.onResult(b);
                }
            }

        });
    }

    /**
     * 获取群成员的详细信息
     *
     * @param userId 用户id
     * @param groupId 群id
     * @param listener
     */
    public void fetchGroupMemberDetail(long userId, long groupId, final IResultListener listener) {
        // Falls back to the current conversation's group when the id is not positive.
        if (groupId <= 0) {
            groupId = getCurrentGroupId();
        }
        new GroupMemberInfoTask(groupId, userId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    // A new Bundle is made from resultData, so the listener does not receive the
                    // task's own bundle object.
                    Bundle b = new Bundle(resultData);
                    listener.onResult(b);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int subCode,
                String msg) {
                if (listener != null) {
                    // The int error code is widened to long here, so callers read it with getLong,
                    // unlike the int code in fetchNoVerifyGroups.
                    Bundle b = new BundleBuilder().putLong("code", (long) code)
                        .putString("msg", msg).create();
                    listener.onResult(b);
                }
            }
        });
    }

    /**
     * 获取群级别称号
     *
     * @param groupId 群组ID
     * @param callback 回调
     */
    public void fetchGroupMemberLevelNames(final long groupId, final IResultListener callback) {

        new GetGroupMemberLevelNamesTask(groupId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if(callback != null){
                    // The class loader for the GroupMemberLevel parcelables is set before the copy
                    // is passed on, so callers can unmarshal them.
                    resultData.setClassLoader(GroupMemberLevel.class.getClassLoader());
                    callback.onResult(new Bundle(resultData));
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int subCode,
                                       String msg) {
                if(callback != null){
                    // Error bundle carries status (code), error_code (subCode) and error_message,
                    // like requestGuildGroupInfo.
                    callback.onResult(new BundleBuilder().putInt("status", code)
                            .putInt("error_code", subCode).putString("error_message", msg).create());
                }
            }
        });
    }

    @Override
    public boolean onCommonData(CommonDataInfo data) {
        // Dispatches each push event on its type string. Member added and group created only
        // broadcast a group info change. Member deleted and dismiss add a tip message. Role
        // changes, including a guild vice president type, broadcast a user info change, and title,
        // info and member updates each have their own handler. Any other type is only logged.
        String type = data.getType();
        NgLog.info("CommonData type is %s", type);

        if ("im-group-member-added-behave".equals(type) || "im-group-create-behave".equals(type)) {
            ImChangeNotifier.ChangeBroadcaster.notifyGroupInfoChanged();
        } else if ("im-group-member-deleted-behave".equals(type)) {
            // The string resource becomes the tip text shown in that group's chat.
            notifyGroupBehave(data, ImResourceIds.string.im_chat_behave_group_member_deleted);
        } else if ("im-group-dismiss-behave".equals(type)) {
            notifyGroupBehave(data, ImResourceIds.string.im_chat_behave_group_dismiss);
        } else if ("im-group-owner-setted-behave".equals(type) || "im-group-owner-reclaimed-behave".equals(type)
                || "im-group-admin-setted-behave".equals(type) || "im-group-admin-reclaimed-behave".equals(type)
                || "im-group-temp-admin-setted-behave".equals(type) || "im-group-temp-admin-reclaimed-behave".equals(type)
                || "gh-guild-vice-president-updated-behave".equals(type)) {
            if (!handleMemberRoleBehave(data)) {
                // A role event carrying neither memberId nor ucid, or only a 0 value, is just
                // logged.
                NgLog.warn(String.format("can not response to behave %s for unknown common data", type));
            }
        } else if ("im-group-member-title-updated-behave".equals(type)) {
            handleMemberTitleUpdated(data);
        } else if ("im-group-info-updated-behave".equals(type)) {
            handleGroupInfoUpdated(data);
        } else if ("im-group-member-updated-behave".equals(type)) {
            handleMemberUpdatedBehave(data);
        }

        // Returns false for every type, whether it was handled or not.
        return false;
    }

    public void handleMemberUpdatedBehave(CommonDataInfo data) {
        // GroupBehave parses the event's JSON data. A change is broadcast only when both the
        // member id and the group id are positive.
        GroupBehave groupBehave = new GroupBehave(data.getData());
        if (groupBehave.memberId > 0 && groupBehave.groupId > 0) {
            ImChangeNotifier.ChangeBroadcaster.notifyUserInfoChanged(groupBehave.memberId, groupBehave.groupId);
        }
    }

    /**
     * Inserts a local tip message with the given string resource into the group's chat. Once the
     * inserted message is reported back, the conversation store refreshes that group conversation.
     * The method then broadcasts a group info change and a user info change whose first argument
     * is the current conversation's group id.
     */
    private void notifyGroupBehave(CommonDataInfo data, int resId) {
        final GroupNotification groupNotification = new GroupNotification(data.getData());
        imSession.getChatSession().insertTipMessage(MessageBizConst.MessageType.GroupChat, groupNotification.groupId,
            context.getString(resId), new MessageListener() {

                @Override
                public void onMessage(@NonNull MessageInfo msg) {
                    imSession.getChatSession().getConversationStore()
                        .updateConversation(MessageBizConst.MessageType.GroupChat.value, groupNotification.groupId);
                }
            });
        ImChangeNotifier.ChangeBroadcaster.notifyGroupInfoChanged();
        ImChangeNotifier.ChangeBroadcaster.notifyUserInfoChanged(getCurrentGroupId(), groupNotification.groupId);
    }

    private void handleGroupInfoUpdated(CommonDataInfo data) {
        // optLong gives 0 when groupId is missing or not numeric, and that 0 is then fetched like
        // any other id.
        final long groupId = data.getData().optLong("groupId");

        // Without a ChatGroupModel the icon refresh is skipped, but the broadcast and notification
        // below still go out.
        ChatGroupModel groupModel = imSession.getMessageModel().getModel(ChatGroupModel.class);
        if (groupModel != null) {
            // Forces the fetch. Both onUpdated and onLoaded route the result to
            // updateConversationIcon, so the icon can be written from either delivery.
            groupModel.fetchGroup(groupId, true, new LoadCallback<BaseGroupInfo>() {

                @Override
                public void onUpdated(@Nullable BaseGroupInfo data) {
                    handleUpdated(data);
                }

                public void handleUpdated(@Nullable final BaseGroupInfo groupInfo) {
                    updateConversationIcon(groupInfo);
                }

                public void updateConversationIcon(@Nullable final BaseGroupInfo groupInfo) {
                    ConversationAssembler assembler = imSession.getChatSession().getConversationController().getAssembler();

                    // There is nothing to patch when the conversation list is missing or empty.
                    if (assembler == null || assembler.isEmpty()) {
                        return;
                    }
                    ConversationInfo conversation = assembler.findByKey(
                        MessageBizConst.MessageType.GroupChat.value, groupId);
                    // Only a conversation that exists and whose icon URL differs from groupLogoUrl
                    // is changed; TextUtils.equals treats two nulls as equal. A null group result
                    // changes nothing.
                    if (conversation != null && groupInfo != null
                        && !TextUtils.equals(conversation.getIconUrl(), groupInfo.groupLogoUrl)) {
                        conversation.setIconUrl(groupInfo.groupLogoUrl);
                        // Re-submits the changed conversation to the assembler so the list picks
                        // up the new icon.
                        assembler.addConversation(conversation);
                    }
                }

                @Override
                public void onLoaded(@Nullable BaseGroupInfo data) {
                    updateConversationIcon(data);
                }
            });
        }

        // Sent whether or not a group model exists, and whatever the fetch later delivers.
        ImChangeNotifier.ChangeBroadcaster.notifyGroupInfoChanged();
        Framework.getInstance().getEnvironment()
            .sendNotification(Notification2.create("pollen_create_group_and_update_group_logo"));
    }

    private boolean handleMemberRoleBehave(CommonDataInfo data) {
        // memberId takes priority over ucid. has() checks only presence, so a present but
        // non-numeric memberId yields 0 from optLong and ucid is not tried. Returns false when no
        // non-zero id is found, which makes onCommonData log a warning.
        JSONObject jsonObject = data.getData();
        long groupId = jsonObject.optLong("groupId");
        long ucid;
        if (jsonObject.has("memberId")) {
            ucid = jsonObject.optLong("memberId");
        } else if (jsonObject.has("ucid")) {
            ucid = jsonObject.optLong("ucid");
        } else {
            ucid = 0;
        }
        if (ucid != 0) {
            ImChangeNotifier.ChangeBroadcaster.notifyUserInfoChanged(ucid, groupId);
            return true;
        }
        return false;
    }

    private void handleMemberTitleUpdated(CommonDataInfo data) {
        // Refreshes member info through sendGroupMemberInfoRequest with ucid 0 and type 0. The
        // default branch therefore builds a SimpleGroupMemberInfoRequestTask for this group.
        long groupId = data.getData().optLong("groupId");
        sendGroupMemberInfoRequest(groupId, 0L, 0);
    }

    private void sendRequest(Request request) {
    }

}
