/*
 * Keeps the summary of a single post taken from a server list response, together with the
 * response's isClosed flag. parseUserPostInfo checks the response through Result, reads the
 * payload from Result.getData(), and copies fields from the first element of its list array alone.
 * writeToParcel and the Parcel constructor move fourteen fields in the same order, with isClosed
 * last even though it is declared first.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPostInfo implements Parcelable {

    /**
     * Read from the payload object itself, while the keys below are read from the first list
     * element.
     */
    public static final String KEY_PROPERTY_ISCLOSED = "isClosed";


    public static final String KEY_PROPERTY_TABLE_ID = "tableId";
    public static final String KEY_PROPERTY_BOARD_ID = "boardId";
    public static final String KEY_PROPERTY_TOPIC_ID = "topicId";
    public static final String KEY_PROPERTY_TITLE = "title";
    public static final String KEY_PROPERTY_SUMMARY = "summary";
    public static final String KEY_PROPERTY_SPECIAL = "special";
    public static final String KEY_PROPERTY_CREATE_TIME = "createTime";
    public static final String KEY_PROPERTY_HITCOUNT = "hitCount";
    public static final String KEY_PROPERTY_REPLY_COUNT = "replyCount";
    public static final String KEY_PROPERTY_BOARD_NAME = "boardName";
    public static final String KEY_PROPERTY_ATTACH_LIST = "attachList";
    public static final String KEY_PROPERTY_TOTAL_COUNT = "totalCount";
    public static final String KEY_PROPERTY_BROADCAST = "broadcast";

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<UserPostInfo> CREATOR = new UserPostInfoCreator();

    public boolean isClosed;

    public int tableId;

    public int boardId;

    public long topicId;

    public String title;

    public String summary;

    public int special;

    public long createTime;

    public int hitCount;

    public int replyCount;

    public String boardName;

    /**
     * Stored as the text optString returns, so a JSON array under attachList arrives as its string
     * form rather than as parsed items.
     */
    public String attachList;

    public int totalCount;

    public int broadcast;

    public UserPostInfo() {

    }

    /**
     * 解析UserPostInfo
     *
     * @param jsonObject jsonObject
     * @return UserPostInfo
     */
    public static UserPostInfo parseUserPostInfo(JSONObject jsonObject) {
        // Returns null for null input or when result.checkResult() returns false; otherwise
        // returns an object, possibly only partly filled.
        if (jsonObject != null) {
            Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                UserPostInfo info = null;
                try {
                    // Created before the payload is parsed, so the catch below returns a non-null
                    // object with default fields when the payload or its list is malformed.
                    info = new UserPostInfo();
                    JSONObject data = new JSONObject(result.getData().toString());
                    info.isClosed = data.optBoolean(KEY_PROPERTY_ISCLOSED);
                    // getJSONArray throws when list is missing or not an array, which lands in the
                    // catch with isClosed already set and every other field at its default.
                    JSONArray jsonArray = data.getJSONArray("list");
                    // An empty list leaves every field except isClosed at its default; with three
                    // posts only the first one's fields are copied, and totalCount also comes from
                    // that element, not from the payload.
                    if (jsonArray != null && jsonArray.length() > 0) { // 只解析第一条
                        info.tableId = jsonArray.getJSONObject(0).optInt(KEY_PROPERTY_TABLE_ID);
                        info.boardId = jsonArray.getJSONObject(0).optInt(KEY_PROPERTY_BOARD_ID);

                        info.attachList = jsonArray.getJSONObject(0).optString(KEY_PROPERTY_ATTACH_LIST);
                        // createTime and topicId use optLong because the fields are long; reading
                        // them with optInt would cut off values beyond the int range.
                        info.createTime = jsonArray.getJSONObject(0).optLong(KEY_PROPERTY_CREATE_TIME);
                        info.hitCount = jsonArray.getJSONObject(0).optInt(KEY_PROPERTY_HITCOUNT);
                        info.replyCount = jsonArray.getJSONObject(0).optInt(KEY_PROPERTY_REPLY_COUNT);
                        info.special = jsonArray.getJSONObject(0).optInt(KEY_PROPERTY_SPECIAL);
                        info.title = jsonArray.getJSONObject(0).optString(KEY_PROPERTY_TITLE);
                        info.topicId = jsonArray.getJSONObject(0).optLong(KEY_PROPERTY_TOPIC_ID);
                        info.totalCount = jsonArray.getJSONObject(0).optInt(KEY_PROPERTY_TOTAL_COUNT);
                        info.summary = jsonArray.getJSONObject(0).optString(KEY_PROPERTY_SUMMARY);
                        info.boardName = jsonArray.getJSONObject(0).optString(KEY_PROPERTY_BOARD_NAME);
                        info.broadcast = jsonArray.getJSONObject(0).optInt(KEY_PROPERTY_BROADCAST);
                    }
                    return info;
                } catch (JSONException e) {
                    StatLogger.logException(e);
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of the Parcel constructor; keep the two in step when
        // adding a field.
        dest.writeInt(tableId);
        dest.writeInt(boardId);
        dest.writeLong(topicId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeInt(special);
        dest.writeLong(createTime);
        dest.writeInt(hitCount);
        dest.writeInt(replyCount);
        dest.writeString(boardName);
        dest.writeString(attachList);
        dest.writeInt(totalCount);
        dest.writeInt(broadcast);
        dest.writeByte((byte) (isClosed ? 1 : 0));
    }

    /**
     * Reads the fields back in writeToParcel's order, ending with isClosed as a single byte.
     */
    UserPostInfo(Parcel in) {
        tableId = in.readInt();
        boardId = in.readInt();
        topicId = in.readLong();
        title = in.readString();
        summary = in.readString();
        special = in.readInt();
        createTime = in.readLong();
        hitCount = in.readInt();
        replyCount = in.readInt();
        boardName = in.readString();
        attachList = in.readString();
        totalCount = in.readInt();
        broadcast = in.readInt();
        isClosed = in.readByte() != 0;
    }
}
