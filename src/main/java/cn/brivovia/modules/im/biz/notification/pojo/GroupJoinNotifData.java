/*
 * Holds the data of a group-join notification and converts it to and from JSON, collapsing several
 * joiners into one notification. Each nickname passed to setSenderNickName or addSenderNickname
 * moves to the front of a list capped at five entries, while userCount grows only for names not
 * already in that list. fillData replaces the fields from a JSON object and buildJSONObject writes
 * the same keys back, so the list and count survive a round trip.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupJoinNotifData extends BaseNotificationData {
    public static final int MAX_NAME_COUNT = 5;//最大的
    public static final String TAG = "TYPE_GROUP_JOIN";
    private String senderNickName;
    private long groupId;
    private int groupType;
    private String groupPic;
    private String groupName;
    /**
     * Newest nickname first; addSenderNickname keeps at most MAX_NAME_COUNT distinct entries here.
     */
    private LinkedList<String> senderNicknameList = new LinkedList<String>();
    private int userCount = 0;//所有人的数量, 不一定包含所有获取到 senderNicknameList 的用户，因为要排重

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
        // The setter also records the name in the list, so setting the same name twice leaves one
        // entry and counts once.
        addSenderNickname(senderNickName);
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public List<String> getSenderNicknameList() {
        return senderNicknameList;
    }

    public int getUserCount() {
        return userCount;
    }

    public void addSenderNickname(String senderNickname) {
        // Deduplication only sees names still held: from [F,A,B,C,D] after E was trimmed, adding E
        // removes nothing, userCount rises, the list becomes [E,F,A,B,C,D] and D is dropped.
        if (!senderNicknameList.remove(senderNickname)) {//先排重
            userCount++;
        }
        senderNicknameList.offerFirst(senderNickname);
        if (senderNicknameList.size() > MAX_NAME_COUNT) {
            senderNicknameList.pollLast();
        }
    }

    @Override
    public void fillData(JSONObject jsonObj) {
        super.fillData(jsonObj);
        //一下属性在baseObj，直接在这里获取
        setSendTime(jsonObj.optLong("sendTime"));
        setSenderId(jsonObj.optLong("senderId"));

        // Assigned directly rather than through the setter, so it does not touch the list being
        // rebuilt below.
        senderNickName = jsonObj.optString("senderNickName");
        groupType = jsonObj.optInt("groupType");
        groupId = jsonObj.optLong("groupId");
        // Reads "groupPic" as written by buildJSONObject, falling back to "avatar" when it is absent.
        groupPic = jsonObj.optString("groupPic", jsonObj.optString("avatar"));
        groupName = jsonObj.optString("groupName");
        // Taken as stored, 0 when the key is missing, and not recomputed from the list.
        userCount = jsonObj.optInt("userCount");
        senderNicknameList.clear();
        JSONArray jsonArray = jsonObj.optJSONArray("senderNicknameList");
        if (jsonArray != null) {
            // Entries are appended in stored order, skipping empty ones, without the five-name cap
            // or deduplication.
            for (int i = 0; i < jsonArray.length(); i++) {
                String name = jsonArray.optString(i);
                if (!TextUtils.isEmpty(name)) {
                    senderNicknameList.offer(name);
                }
            }
        } else {
            // buildJSONObject omits the array when the list is empty, so that case comes back here
            // with the single sender nickname, or "" if that key is missing too.
            senderNicknameList.offer(senderNickName);
        }
    }

    @Override
    protected void buildJSONObject(JSONObject jsonObj) throws JSONException {
        super.buildJSONObject(jsonObj);
        jsonObj.put("senderNickName", senderNickName);
        jsonObj.put("groupType", groupType);
        jsonObj.put("groupId", groupId);
        jsonObj.put("groupPic", groupPic);
        jsonObj.put("groupName", groupName);
        jsonObj.put("userCount", userCount);
        if (senderNicknameList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String name : senderNicknameList) {
                jsonArray.put(name);
            }
            jsonObj.put("senderNicknameList", jsonArray);
        }
    }

    @Override
    public int getTypeId() {
        return 8;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }
}
