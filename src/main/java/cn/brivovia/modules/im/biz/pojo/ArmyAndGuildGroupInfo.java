/*
 * Builds group info for army and guild groups from server JSON and supports parceling and cloning
 * through the base class. parseCombineData takes a response holding a group-info part and a
 * member-info part, builds the object from the first with parseGroupInfo, then lets
 * parseMemberInfo add the member's receive type and role to it. The class adds no fields, so
 * parceling and cloning rest on BaseGroupInfo.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 战队、公会 ，它们共有的字段
 */
public class ArmyAndGuildGroupInfo extends BaseGroupInfo {

    public static ArmyAndGuildGroupInfo parseCombineData(JSONObject jsonObj) {
        // Both callback objects and their "data" children must be present: optJSONObject gives
        // null for a missing key, and the next call on it would throw NullPointerException.
        JSONObject groupInfoCallbackObj = jsonObj.optJSONObject("im_group_info_callback");
        JSONObject groupData = groupInfoCallbackObj.optJSONObject("data");
        ArmyAndGuildGroupInfo groupInfo = ArmyAndGuildGroupInfo.parseGroupInfo(groupData);
        JSONObject memberInfoCallbackObj = jsonObj.optJSONObject("im_member_info_callback");
        JSONObject memberData = memberInfoCallbackObj.optJSONObject("data");
        // Must run after parseGroupInfo, since it writes into the instance that call created.
        ArmyAndGuildGroupInfo.parseMemberInfo(groupInfo, memberData);
        return groupInfo;
    }

    public static void parseMemberInfo(ArmyAndGuildGroupInfo groupInfo, JSONObject memberData) {
        groupInfo.receiveType = memberData.optInt("msgReceiveType");
        groupInfo.groupRole = memberData.optInt("roleType");
    }

    public static ArmyAndGuildGroupInfo parseGroupInfo(JSONObject obj) {
        ArmyAndGuildGroupInfo groupInfo = new ArmyAndGuildGroupInfo();
        // JSON keys differ from field names, e.g. "type" fills groupType, "avatar" groupLogoUrl
        // and "ownerUcid" ownerId; missing keys give 0 or "".
        groupInfo.groupId = obj.optLong("groupId");
        groupInfo.groupType = obj.optInt("type");
        groupInfo.groupName = obj.optString("name");//群名
        groupInfo.groupLogoUrl = obj.optString("avatar");
        groupInfo.totalMember = obj.optInt("totalMember");
        groupInfo.announcement = obj.optString("announcement");
        groupInfo.summary = obj.optString("summary");
        groupInfo.joinPermission = obj.optInt("joinPermission");
        groupInfo.gameId = obj.optInt("gameId");
        groupInfo.gameName = obj.optString("gameName");
        groupInfo.ownerId = obj.optLong("ownerUcid");
        groupInfo.ownerName = obj.optString("ownerName");
        // 最大群成员数及管理员数量限制
        groupInfo.memberLimit = obj.optInt("maxMemberLimit");
        groupInfo.adminLimit = obj.optInt("maxAdminLimit");
        return groupInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ArmyAndGuildGroupInfo() {
    }

    private ArmyAndGuildGroupInfo(Parcel in) {
        // Reads back only the base-class data, matching writeToParcel above, which adds nothing of
        // its own.
        super(in);
    }

    public static final Parcelable.Creator<ArmyAndGuildGroupInfo> CREATOR
            = new Parcelable.Creator<ArmyAndGuildGroupInfo>() {
        public ArmyAndGuildGroupInfo createFromParcel(Parcel in) {
            return new ArmyAndGuildGroupInfo(in);
        }

        public ArmyAndGuildGroupInfo[] newArray(int size) {
            return new ArmyAndGuildGroupInfo[size];
        }
    };

    @Override
    public ArmyAndGuildGroupInfo clone() {
        // Builds a fresh instance and lets the inherited mergeInto fill it instead of calling
        // Object.clone.
        ArmyAndGuildGroupInfo armyAndGuildGroupInfo = new ArmyAndGuildGroupInfo();
        mergeInto(armyAndGuildGroupInfo);
        return armyAndGuildGroupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
