/*
 * Builds group records from server JSON and moves them between Android components through a
 * Parcel. parseGroupInfo maps one group object onto the inherited fields plus isHiddenGroupId.
 * parseGroupInfoList calls it for each list entry. parseCombineData calls it and then lays the
 * membership payload on top. The two fields declared here are excluded from fastjson in both
 * directions, so only these parsers, clone or the Parcel constructor fill them. Equality, hashing,
 * cloning and parceling each handle these two fields themselves and pass the inherited ones to the
 * base class.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfo extends BaseGroupInfo {
    /**
     * Skipped by fastjson on both write and read; parseGroupInfo sets it from the integer
     * isHiddenGroupId key.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isHiddenGroupId;
    /**
     * Filled from groupNickName in the member payload by parseCombineData; parseGroupInfo never
     * sets it, so it stays null for groups parsed on their own.
     */
    @JSONField(serialize = false, deserialize = false)
    public String groupCardName;

    public GroupInfo() {}

    /**
     * 从网络获取的group信息中解析出group info的状态
     * @param responseJson 从后台返回的group信息数据
     * @return 包含状态码和提示消息的pair
     */
    public static Pair<Integer, String> parseGroupInfoState(JSONObject responseJson) {
        // Expects data.im_group_info_callback.state in the response. optJSONObject returns null
        // for a missing level, so if any step is absent the next call throws. A missing code or
        // msg inside state gives 0 or an empty string.
        JSONObject jsonGroupInfo = responseJson.optJSONObject("data").optJSONObject("im_group_info_callback");
        int code = jsonGroupInfo.optJSONObject("state").optInt("code");
        String msg = jsonGroupInfo.optJSONObject("state").optString("msg");
        return new Pair<Integer, String>(code, msg);
    }

    public static GroupInfo parseCombineData(JSONObject combineObject) {
        // Both callback keys must be present here. The group payload is parsed first so that the
        // member payload can overwrite the fields the two share.
        JSONObject groupDataObject = combineObject.optJSONObject("im_group_info_callback")
                .optJSONObject("data");
        GroupInfo groupInfo = parseGroupInfo(groupDataObject);
        JSONObject memberObj = combineObject.optJSONObject("im_member_info_callback").optJSONObject("data");
        // Runs after the group parse, so msgReceiveType from the member payload replaces the
        // receiveType read from the group data.
        parseMemberInfo(groupInfo, memberObj);
        return groupInfo;
    }

    private static void parseMemberInfo(GroupInfo groupInfo, JSONObject memberObj) {
        // Member data is optional; without it the group values are kept as parsed and
        // groupCardName stays null.
        if (memberObj == null) {
            return;
        }
        groupInfo.groupCardName = memberObj.optString("groupNickName");
        groupInfo.receiveType = memberObj.optInt("msgReceiveType");
        groupInfo.groupRole = memberObj.optInt("roleType");
    }

    public static ArrayList<GroupInfo> parseGroupInfoList(JSONObject responseJson) {
        ArrayList<GroupInfo> groupList = new ArrayList<GroupInfo>();
        // A missing or empty list gives an empty ArrayList, never null.
        JSONArray jsonArray = responseJson.optJSONArray("list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object comes back as null from optJSONObject, and
                // parseGroupInfo turns it into a null entry in the list.
                groupList.add(parseGroupInfo(jsonArray.optJSONObject(i)));
            }
        }
        return groupList;
    }

    public static GroupInfo parseGroupInfo(JSONObject jsonGroupInfo) {
        if (jsonGroupInfo == null) {
            return null;
        }
        GroupInfo groupInfo = new GroupInfo();

        // Each opt call falls back to 0, false or an empty string when its key is absent, so a
        // sparse object still yields an instance with no null strings among these fields.
        groupInfo.groupId = jsonGroupInfo.optLong("id");
        groupInfo.groupType = jsonGroupInfo.optInt("type");
        groupInfo.groupName = jsonGroupInfo.optString("name");
        groupInfo.groupLogoUrl = jsonGroupInfo.optString("avatar");
        groupInfo.totalMember = jsonGroupInfo.optInt("totalMember");
        groupInfo.announcement = jsonGroupInfo.optString("announcement");
        groupInfo.summary = jsonGroupInfo.optString("summary");
        groupInfo.joinPermission = jsonGroupInfo.optInt("joinPermission");
        // Any positive value counts as hidden: 1 gives true, while 0, a negative number or a
        // missing key give false.
        groupInfo.isHiddenGroupId = jsonGroupInfo.optInt("isHiddenGroupId") > 0 ? true : false;
        groupInfo.gameId = jsonGroupInfo.optLong("gameId");
        groupInfo.gameName = jsonGroupInfo.optString("gameName");
        groupInfo.ownerId = jsonGroupInfo.optLong("ownerUcid");
        groupInfo.ownerName = jsonGroupInfo.optString("ownerName");
        groupInfo.memberLimit = jsonGroupInfo.optInt("memberLimit");

        // 管理员上限
        groupInfo.adminLimit = jsonGroupInfo.optInt("adminLimit");
        // 创建时间
        groupInfo.createTime = jsonGroupInfo.optLong("createTime");
        // 消息设置
        groupInfo.receiveType = jsonGroupInfo.optInt("receiveType");
        // 游戏logo
        groupInfo.gameLogoUrl = jsonGroupInfo.optString("gameLogoUrl");
        // 群聊子类型
        groupInfo.subType = jsonGroupInfo.optInt("subType");

        // 是否虚拟群主
        groupInfo.isVirtualOwner = jsonGroupInfo.optBoolean("isVirtualOwner");
        // 是否展示个人角色信息
        groupInfo.isDisplayedRoleInfo = jsonGroupInfo.optBoolean("isDisplayedRoleInfo");
        // tags is never left null. A missing or non-array value becomes a zero-length array;
        // otherwise each element is copied as a string, in order.
        JSONArray tagArr = jsonGroupInfo.optJSONArray("tags");
        if(tagArr != null){
            groupInfo.tags = new String[tagArr.length()];
            for (int i=0; i < tagArr.length(); i++){
                groupInfo.tags[i] = tagArr.optString(i);
            }
        }else {
            groupInfo.tags = new String[0];
        }

        return groupInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupInfo groupInfo = (GroupInfo) o;

        if (isHiddenGroupId != groupInfo.isHiddenGroupId) return false;
        if (groupCardName != null ? !groupCardName.equals(groupInfo.groupCardName) : groupInfo.groupCardName != null)
            return false;

        // The base class compares the inherited state only after both local fields match. The
        // class check above already guarantees that o is a GroupInfo.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int result = (isHiddenGroupId ? 1 : 0);
        result = 31 * result + (groupCardName != null ? groupCardName.hashCode() : 0);
        // The base hash is added, not multiplied in. For example, a hidden group with a null
        // groupCardName reaches 31*1+0 = 31 here before the base hash is added.
        result = result + super.hashCode();
        return result;
    }

    @Override
    public GroupInfo clone() {
        // Builds a fresh instance instead of calling Object.clone. The two local fields are copied
        // here, and mergeInto receives the copy as its target for the inherited state.
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.isHiddenGroupId = this.isHiddenGroupId;
        groupInfo.groupCardName = this.groupCardName;
        mergeInto(groupInfo);
        return groupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象传输到一个Parcel中,一般通过Bundle在组件间传输
     *
     * @param dest  目的Parcel
     * @param flags 传输标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and the two local fields after them. The Parcel
        // constructor reads in exactly this order, so a field added on one side must go in at the
        // same position on the other.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isHiddenGroupId ? (byte) 1 : (byte) 0);
        dest.writeString(this.groupCardName);
    }

    /**
     * 从一个Parcel中创建一个对象,一般通过Bundle在组件间传输
     *
     * @param in 源Parcel
     */
    public GroupInfo(Parcel in) {
        super(in);
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        this.isHiddenGroupId = in.readByte() != 0;
        this.groupCardName = in.readString();
    }

    /**
     * android应用进行组件间传输
     */
    public static final Parcelable.Creator<GroupInfo> CREATOR = new Parcelable.Creator<GroupInfo>() {
        /**
         * 从序列化后的对象中创建原始对象
         *
         * @param parcel 原始parcel对象
         * @return 封装后的pojo对象
         */
        @Override
        public GroupInfo createFromParcel(Parcel parcel) {
            return new GroupInfo(parcel);
        }

        /**
         * 创建指定长度的原始对象数组
         *
         * @param size 数组大小
         * @return 创建指定长度的对象数组
         */
        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
