/*
 * Builds the `Request` objects for group, guild-group, friend, report, search and user-action
 * calls. Every method is static and returns a fresh request with no shared state. Each method
 * picks a constructor code, a request path and cache flags, and may set `server_type` to 1, 2 or
 * 3. It then usually puts its fields into a `JSONObject` and stores the serialized text under
 * `param_json`. The search and user-action builders instead put plain request parameters, and the
 * recommend-list builder sends none. Only `getFriendList` turns caching on.
 */
package cn.brivovia.library.network.net.manager;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM RequestFactory
 */
public class IMRequestFactory extends BrivoViaRequestFactory {
    /** 群信息缓存时间限制 */
    public static final int TIME_CACHE_GROUP_INFO = 60 * 60;

    /**
     * 修改群名称
     */
    public static Request getUpdateGroupName(long groupId, String groupName) {
        // The write builders below all follow this pattern. They turn off both cache flags, which
        // is the opposite of `getFriendList`, where both are on and a per-account cache key is
        // set.
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        // If `groupName` is null, `JSONObject.put` removes the key, so the body has no `name`
        // field. If any `put` throws, the trace is printed and the request is still returned with
        // only the fields added before the failure.
        try {
            body.put("id", groupId);
            body.put("name", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is stored as a JSON string, not as a nested object. For example, `groupId` 5
        // and name "a" become the text `{"id":5,"name":"a"}`.
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改群LOGO
     *
     * @param id      群ID
     * @param logoUrl 群LOGO
     */
    public static Request getUpdateGroupLogo(long id, String logoUrl) {
        // Uses the same `group.basic` path family and `id` key as the name update, and only the
        // `logoUrl` field differs.
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateLogo");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("id", id);
            body.put("logoUrl", logoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改群公告
     *
     * @param groupId  群ID
     * @param announce 群公告
     */
    public static Request getUpdateGroupAnnounce(long groupId, String announce) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateAnnounce");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("id", groupId);
            // The server key is `announcement`, while the parameter is `announce`, so a rename
            // must keep this key.
            body.put("announcement", announce);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改群组说明
     *
     * @param groupId 群ID
     * @param summary 群组说明
     */
    public static Request getUpdateGroupSummaryRequest(long groupId, String summary) {
        Request request = new Request(40007);
        // The summary text is sent unchanged. A null summary leaves the `summary` key out of the
        // body.
        request.setRequestPath("/api/group.basic.updateSummary");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("id", groupId);
            body.put("summary", summary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 设置是否显示群号
     *
     * @param groupId  群组
     * @param isHidden 是 否 隐藏群号
     */
    public static Request getUpdateGroupIdHidden(long groupId, boolean isHidden) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateHidden");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("id", groupId);
            // The boolean is sent as a number: `true` becomes 1 and `false` becomes 0. For
            // example, `isHidden=true` gives `"isHiddenGroupId":1`.
            body.put("isHiddenGroupId", isHidden ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 设置群信息接收模式
     *
     * @param groupId        群id
     * @param msgReceiveType 消息接收类型
     */
    public static Request getUpdateGroupReceiveMsgType(long groupId, int msgReceiveType) {
        Request request = new Request(40007);
        // `group.member` paths key the group as `groupId`, while `group.basic` paths use `id`. The
        // key must match the path family.
        request.setRequestPath("/api/group.member.setMsgReceiveType");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);
            body.put("msgReceiveType", msgReceiveType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改群加入权限
     *
     * @param groupId        群id
     */
    public static Request getUpdateGroupJoinPermission(long groupId, int joinPermission) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updatePermission");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("id", groupId);
            // `joinPermission` is passed through as given, with no range check here.
            body.put("joinPermission", joinPermission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改群名片名称
     *
     * @param groupId  群id
     * @param nickname 名片名称
     */
    public static Request getUpdateGroupCardName(long groupId, String nickname) {
        Request request = new Request(40007);
        // This is a member-level path, so the group goes under `groupId` together with the new
        // `nickname`.
        request.setRequestPath("/api/group.member.updateNickName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);
            body.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 退出群
     *
     * @param groupId 群id
     */
    public static Request getQuitGroup(long groupId) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.member.quit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            // Leaving a group needs only the group; the body is just `{"groupId":...}`.
            body.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 解散群
     *
     * @param groupId 群id
     */
    public static Request getDismissGroup(long groupId) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.delete");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            // Deleting a group is a `group.basic` path, so it uses the `id` key. Compare
            // `getQuitGroup`, which uses `groupId`.
            body.put("id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 发私聊消息的举报发送消息
     *
     * @param targetType     目标类型
     * @param targetId       目标ID
     * @param subject        举报主题
     * @param msgs           消息
     * @param content        内容
     */
    public static Request getReportForChatRequest(int targetType, String targetId, int sceneType, String subject,
                                                  JSONArray msgs, String content, String sceneObjectId,
                                                  String extParam) {
        // The report builders use code 50091 and `server_type` 1. This one and
        // `getReportForNormalRequest` differ only in carrying the array under `msgs` rather than
        // `pictures`.
        Request request = new Request(50091);
        request.put("server_type", 1);
        request.setRequestPath("/api/user.complaint.commit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("targetType", targetType);
            body.put("targetId", targetId);
            body.put("sceneType", sceneType);
            body.put("subject", subject);
            // The array is embedded as a nested JSON array inside the body. If it is null, the
            // `msgs` key is left out.
            body.put("msgs", msgs);
            body.put("content", content);
            // `TextUtils.isEmpty` is true for both null and "", so `sceneObjectId` is only sent
            // when it has at least one character. For example, "" omits the key and "7" sends
            // `"sceneObjectId":"7"`.
            if (sceneObjectId != null && !TextUtils.isEmpty(sceneObjectId)) {
                body.put("sceneObjectId", sceneObjectId);
            }
            // `extParam` is optional in the same way and is added only when non-empty.
            if (!TextUtils.isEmpty(extParam)) {
                body.put("extParam", extParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 发一般消息的举报消息
     *
     * @param targetType     目标类型
     * @param targetId       目标ID
     * @param subject        举报主题
     * @param pictures       图片
     * @param content        内容
     * @param sceneType      当前场景类型
     * @param sceneObjectId  当前场景
     * @param extParam       扩展参数
     */
    public static Request getReportForNormalRequest(int targetType, String targetId, int sceneType, String subject,
                                                    JSONArray pictures, String content, String sceneObjectId,
                                                    String extParam) {
        Request request = new Request(50091);
        request.put("server_type", 1);
        request.setRequestPath("/api/user.complaint.commit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("targetType", targetType);
            body.put("targetId", targetId);
            body.put("sceneType", sceneType);
            body.put("subject", subject);
            // Picture entries go in as a JSON array under `pictures`, with the rest of the body
            // the same as the chat report.
            body.put("pictures", pictures);
            body.put("content", content);
            if (sceneObjectId != null && !TextUtils.isEmpty(sceneObjectId)) {
                body.put("sceneObjectId", sceneObjectId);
            }
            if (!TextUtils.isEmpty(extParam)) {
                body.put("extParam", extParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 获取群成员管理请求
     *
     * @param requestPath 请求路径
     * @param groupId     群ID
     * @param ucid        群成员UCID
     * @return 请求方式对象
     */
    public static Request getGroupMemberManageRequest(String requestPath, long groupId, long ucid) {
        Request request = new Request(40007);
        // The caller supplies the full path, so one builder serves every member action that takes
        // just `groupId` and `ucid`. No `server_type` is set.
        request.setRequestPath(requestPath);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);
            body.put("ucid", ucid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 公会群成员管理请求，比普通群多传公会ID
     *
     * @param path    请求路径
     * @param groupId 群ID
     * @param ucid    群成员UCID
     */
    public static Request getGuildGroupMemberManageRequest(String path, long groupId, long ucid, long guildId) {
        Request request = new Request(40007);
        // Guild-group builders set `server_type` 2, and their bodies carry `guildId` next to
        // `groupId`.
        request.put("server_type", 2);
        request.setRequestPath(path);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);
            body.put("ucid", ucid);
            // `guildId` is the one field this guild variant adds over
            // `getGroupMemberManageRequest`.
            body.put("guildId", guildId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改战队名称
     *
     * @param groupId   群ID
     * @param guildId   公会ID
     * @param groupName 群名称
     */
    public static Request getUpdateArmyGroupName(long groupId, long guildId, String groupName) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.basic.updateName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            // Guild paths key the group as `groupId`, unlike `group.basic.updateName`, which uses
            // `id` for the same change.
            body.put("groupId", groupId);
            body.put("name", groupName);
            body.put("guildId", guildId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改战队加入权限
     *
     * @param guildGroupId   群ID
     * @param guildId        军团id
     * @param joinPermission 权限
     */
    public static Request getUpdateArmyJoinPermission(long guildGroupId, long guildId, int joinPermission) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.basic.updatePermission");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            // The `guildGroupId` parameter is sent under the `groupId` key.
            body.put("groupId", guildGroupId);
            body.put("joinPermission", joinPermission);
            body.put("guildId", guildId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 战队，游戏公会 退出群
     *
     * @param gumildId 公会id
     * @param groupId  群id
     */
    public static Request getQuitArmyOrGuildGroup(long groupId, long gumildId) {
        // Parameter order is group first, then guild. `gumildId` goes out under `guildId`, so
        // swapped arguments would not be caught here.
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.member.quit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);
            body.put("guildId", gumildId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 修改战队公告
     *
     * @param groupId     群ID
     * @param gumialId    军团id
     * @param gumilAnounc 群公告
     */
    public static Request getUpdateArmyGroupAnnounce(long groupId, long gumialId, String gumilAnounc) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.basic.updateAnnounce");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            // `gumilAnounc` is sent as `announcement` and `gumialId` as `guildId`, matching the
            // keys of the other guild-group builders.
            body.put("groupId", groupId);
            body.put("announcement", gumilAnounc);
            body.put("guildId", gumialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 获取群推荐列表
     */
    public static Request getGroupRecommendListRequest() {
        // Code 40017 with no parameters and no body. The request is fully described by its path.
        Request request = new Request(40017);
        request.setRequestPath("/api/game.search.getRecommendedList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * 获取群搜索结果
     *
     * @param keyWord  关键字
     * @param pageInfo 分页信息，为空时取第一页
     */
    public static Request getGroupSearchListRequest(String keyWord, PageInfo pageInfo) {
        Request request = new Request(40015);
        request.setRequestPath("/api/game.search.searchByName");
        // 分页数据
        request.put("page", pageInfo != null ? pageInfo.currPage + 1 : 1);
        // With no paging info, the size defaults to 10. Otherwise the caller's `pageInfo.size` is
        // reused as-is.
        request.put("size", pageInfo == null ? 10 : pageInfo.size);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // The keyword is a plain request parameter, not part of `param_json`, like `page` and
        // `size`.
        request.put("name", keyWord);
        return request;
    }

    /**
     * 群组绑定游戏
     */
    public static Request getGroupBindGameRequest(long groupId, long gameId) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.bindGame");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            // The body uses `group.basic` keys: `id` for the group and `gameId` for the game.
            body.put("id", groupId);
            body.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * This is the only builder here that turns both caches on. That lets a friend list already
     * fetched for this account be reused.
     */
    public static Request getFriendList() {
        Request request = new Request(41001);
        request.setRequestPath("/api/friend.basic.list");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // cached per account
        request.setCacheKey(String.valueOf((long) AccountFacade.getService().getCurrentUid()));
        // The value 3 * 60 * 60 is 10800, three times `TIME_CACHE_GROUP_INFO` (60 * 60 = 3600).
        request.setCacheTime(3 * 60 * 60);
        // param_json
        JSONObject body = new JSONObject();
        // The body has no fields, so `param_json` is sent as the text `{}`.
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * Code 40025 with plain parameters and no `param_json`. The `Bundle` is put directly under
     * `params`.
     */
    public static Request getUserActionRequest(String action, Bundle extra, long currentUcId) {
        Request request = new Request(40025);
        request.setRequestPath("/api/user.action.add");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("action", action);
        // A null `extra` leaves `params` out instead of sending an empty value.
        if (extra != null) {
            request.put("params", extra);
        }
        // `ucid` is sent only when positive. Passing 0 or a negative number omits it, so the
        // action is posted without a user id.
        if (currentUcId > 0) {
            request.put("ucid", currentUcId);
        }

        return request;
    }

    /**
     * The caller chooses the path and `server_type` is 2. `time` is copied into the body
     * unchanged, with no unit conversion here.
     */
    public static Request getGuildBanGroupMemberRequest(String requestPath, long guildId, long groupId, long ucid,
                                                        long time) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath(requestPath);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("guildId", guildId);
            body.put("groupId", groupId);
            body.put("ucid", ucid);
            body.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    /**
     * 设置好友受到消息接受类型
     */
    public static Request getUpdateFriendReceiveMsgType(long friendUcid, int msgReceiveType) {
        Request request = new Request(40007);
        // Friend and invite builders set `server_type` 3. Here the friend's id goes under `ucid`.
        request.put("server_type", 3);
        request.setRequestPath("/api/friend.basic.setMsgReceiveType");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("ucid", friendUcid);
            body.put("msgReceiveType", msgReceiveType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    public static Request getGroupInviteJoinRequest(long groupId, List<Long> ucids) {
        Request request = new Request(40007);
        request.put("server_type", 3);
        request.setRequestPath("/api/group.member.inviteJoin");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);

            // `ucids` must not be null: the loop would throw a `NullPointerException`, which the
            // `JSONException` handler does not catch. An empty list sends `"ucids":[]`, and [1,2]
            // sends `[1,2]`.
            JSONArray array = new JSONArray();
            for (Long ucId : ucids) {
                array.put(ucId);
            }
            body.put("ucids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

    public static Request getGroupApproveInviteJoinRequest(long groupId, long ucId, String messageId) {
        Request request = new Request(40007);
        request.put("server_type", 3);
        request.setRequestPath("/api/group.member.handleInviteJoin");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // param_json
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);
            // `ucId` is sent as `inviter` and `messageId` as `applyMsgId`. A null `messageId`
            // drops that key from the body.
            body.put("inviter", ucId);
            body.put("applyMsgId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("param_json", body.toString());
        return request;
    }

}
