/*
 * Builds the Request objects for group, guild-group, friend, game and complaint API calls, one
 * static method per call. Each method creates a Request with a numeric request code, sets the API
 * path and turns off both memory and data caching. Parameters are collected into a JSONObject and
 * stored as its string form under "param_json"; getRecommendedGameList is the only method that
 * sends no parameters. Some methods also put a "server_type" value of 1, 2 or 3. The methods share
 * no state, and each call returns a new Request.
 */
package cn.brivovia.library.network.net.api;

import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.util.DensityUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestFactory extends ApiRequests {
    /**
     * Sends the group id under "id" and the new name under "name". The group.basic calls key the
     * group as "id", while the group.member calls key it as "groupId", so copy the key from the
     * matching endpoint when adding a call.
     */
    public static Request updateGroupName(long groupId, String newName) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        // A JSONException from put is caught and ignored, so the request still goes out with
        // whatever fields were added before it. The same pattern repeats in every builder below.
        try {
            jSONObject.put("id", groupId);
            // With org.json, putting a null value removes the key, so a null newName sends a body
            // that holds only "id".
            jSONObject.put("name", newName);
        } catch (JSONException e) {
        }
        // The JSON is serialised here, after all fields are set, so later changes to jSONObject
        // would not reach the request.
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Same shape as updateGroupName, but the new logo goes under "logoUrl".
     */
    public static Request updateGroupLogo(long groupId, String newLogo) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateLogo");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", groupId);
            jSONObject.put("logoUrl", newLogo);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Sends the text under "announcement"; a null newAnnounce leaves that key out.
     */
    public static Request updateGroupAnnounce(long groupId, String newAnnounce) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateAnnounce");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", groupId);
            jSONObject.put("announcement", newAnnounce);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Sends the text under "summary" for the group keyed as "id".
     */
    public static Request updateGroupSummary(long groupId, String newSummary) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateSummary");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", groupId);
            jSONObject.put("summary", newSummary);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * The boolean is sent as an integer flag, not as a JSON boolean: hidden=true gives
     * {"id":groupId,"isHiddenGroupId":1}, and false gives 0.
     */
    public static Request updateGroupHidden(long groupId, boolean hidden) {
        int i = 0;
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updateHidden");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", groupId);
            if (hidden) {
                i = 1;
            }
            jSONObject.put("isHiddenGroupId", i);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * This is a member-level setting, so the group goes under "groupId". msgReceiveType is not
     * checked here, and any int is sent as given.
     */
    public static Request setGroupMsgReceiveType(long groupId, int msgReceiveType) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.member.setMsgReceiveType");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("msgReceiveType", msgReceiveType);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * newPermission is sent unchanged as "joinPermission", with no range check in this method.
     */
    public static Request updateGroupPermission(long groupId, int newPermission) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.updatePermission");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", groupId);
            jSONObject.put("joinPermission", newPermission);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Sends groupId and the nickname under the all-lower-case key "nickname".
     */
    public static Request updateGroupMemberNickName(long groupId, String nickName) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.member.updateNickName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("nickname", nickName);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * The body holds only "groupId", and no member id is sent.
     */
    public static Request quitGroup(long groupId) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.member.quit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Unlike quitGroup, this group.basic call names the group "id".
     */
    public static Request deleteGroup(long groupId) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.delete");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", groupId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Builds a complaint whose evidence is a JSON array of messages under "msgs". It uses request
     * code 50091 and server_type 1, instead of the 40007 used by the group calls. type,
     * reasonContentType, reasonName and reasonDesc map to "targetType", "sceneType", "subject" and
     * "content".
     */
    public static Request commitComplaintWithMessages(int type, String targetId, int reasonContentType, String reasonName, JSONArray msgArray, String reasonDesc, String sceneObjectId, String extParam) {
        Request request = new Request(50091);
        request.put("server_type", 1);
        request.setRequestPath("/api/user.complaint.commit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("targetType", type);
            jSONObject.put("targetId", targetId);
            jSONObject.put("sceneType", reasonContentType);
            jSONObject.put("subject", reasonName);
            jSONObject.put("msgs", msgArray);
            jSONObject.put("content", reasonDesc);
            // sceneObjectId is added only when it is non-null and DensityUtil.isValidId accepts
            // it; otherwise the key is left out rather than sent empty.
            if (sceneObjectId != null && DensityUtil.isValidId(sceneObjectId)) {
                jSONObject.put("sceneObjectId", sceneObjectId);
            }
            // TextUtils.isEmpty is true for both null and "", so extParam is sent only when it has
            // at least one character.
            if (!TextUtils.isEmpty(extParam)) {
                jSONObject.put("extParam", extParam);
            }
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Identical to commitComplaintWithMessages, including both optional fields, except that the
     * evidence array goes under "pictures". Keep the two methods in step when changing either one.
     */
    public static Request commitComplaintWithPictures(int type, String targetId, int reasonContentType, String reasonName, JSONArray pics, String reasonDesc, String sceneObjectId, String extParam) {
        Request request = new Request(50091);
        request.put("server_type", 1);
        request.setRequestPath("/api/user.complaint.commit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("targetType", type);
            jSONObject.put("targetId", targetId);
            jSONObject.put("sceneType", reasonContentType);
            jSONObject.put("subject", reasonName);
            jSONObject.put("pictures", pics);
            jSONObject.put("content", reasonDesc);
            if (sceneObjectId != null && DensityUtil.isValidId(sceneObjectId)) {
                jSONObject.put("sceneObjectId", sceneObjectId);
            }
            if (!TextUtils.isEmpty(extParam)) {
                jSONObject.put("extParam", extParam);
            }
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Generic builder for any group call whose body is just "groupId" and "ucid". The caller
     * supplies the full path, and no server_type is set.
     */
    public static Request createGroupUcidRequest(String path, long groupId, long ucid) {
        Request request = new Request(40007);
        request.setRequestPath(path);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("ucid", ucid);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Guild version of createGroupUcidRequest: it adds "guildId" to the body and marks the request
     * with server_type 2, as every guild builder below does.
     */
    public static Request createGuildGroupRequest(String path, long groupId, long ucid, long guildId) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath(path);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("ucid", ucid);
            jSONObject.put("guildId", guildId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Guild calls key the group as "groupId" even for basic updates and add "guildId" after it. A
     * null newName drops "name".
     */
    public static Request updateGuildGroupName(long groupId, long guildId, String newName) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.basic.updateName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("name", newName);
            jSONObject.put("guildId", guildId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Same as updateGroupPermission but for a guild group, with server_type 2 and an extra
     * "guildId".
     */
    public static Request updateGuildGroupPermission(long groupId, long guildId, int newPermission) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.basic.updatePermission");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("joinPermission", newPermission);
            jSONObject.put("guildId", guildId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * The body is just "groupId" and "guildId", with server_type 2.
     */
    public static Request quitGuildGroup(long groupId, long guildId) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.member.quit");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("guildId", guildId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Sends the announcement text under "announcement" together with "guildId", using server_type
     * 2.
     */
    public static Request updateGuildGroupAnnounce(long groupId, long guildId, String newAnnounce) {
        Request request = new Request(40007);
        request.put("server_type", 2);
        request.setRequestPath("/api/guild.group.basic.updateAnnounce");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            jSONObject.put("announcement", newAnnounce);
            jSONObject.put("guildId", guildId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * The only builder that attaches no "param_json". It uses request code 40017 and still turns
     * off both caches.
     */
    public static Request getRecommendedGameList() {
        Request request = new Request(40017);
        request.setRequestPath("/api/game.search.getRecommendedList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        return request;
    }

    /**
     * The group is keyed as "id" here, as in the other group.basic calls.
     */
    public static Request bindGroupGame(long id, long gameId) {
        Request request = new Request(40007);
        request.setRequestPath("/api/group.basic.bindGame");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", id);
            jSONObject.put("gameId", gameId);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Keyed by the friend's ucid instead of a group id, and marked with server_type 3.
     */
    public static Request setFriendMsgReceiveType(long friendUcid, int msgReceiveType) {
        Request request = new Request(40007);
        request.put("server_type", 3);
        request.setRequestPath("/api/friend.basic.setMsgReceiveType");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ucid", friendUcid);
            jSONObject.put("msgReceiveType", msgReceiveType);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }

    /**
     * Copies each element of ucids into a JSONArray in list order, so an empty list sends
     * "ucids":[]. A null list throws NullPointerException from the loop, which the JSONException
     * catch does not stop. server_type 3 is set, as in setFriendMsgReceiveType.
     */
    public static Request inviteGroupMembers(long groupId, List<Long> ucids) {
        Request request = new Request(40007);
        request.put("server_type", 3);
        request.setRequestPath("/api/group.member.inviteJoin");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupId", groupId);
            JSONArray list = new JSONArray();
            for (Long ucid : ucids) {
                list.put(ucid);
            }
            jSONObject.put("ucids", list);
        } catch (JSONException e) {
        }
        request.put("param_json", jSONObject.toString());
        return request;
    }
}
