/*
 * Holds one vote option, which VoteDetail keeps in its list, and converts it between JSON and an
 * Android Parcel. In JSON, optionId uses the key optionid and isMine uses the key mine as 1 or 0.
 * The Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.model.content.vote;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个投票项情况
 */
public class VoteInfo implements Parcelable {
    /**
     * 投票项的ID
     */
    public int optionId;
    /**
     * 投票项描述
     */
    public String option;
    /**
     * 投票项关联的投票数
     */
    public int voteNum;
    /**
     * 是否我的投票
     */
    public boolean isMine;

    /**
     * Returns null only for a null object. Any non-null object, even an empty one, gives an option
     * with 0, an empty string and false as defaults.
     */
    public static VoteInfo parse(JSONObject object) {
        VoteInfo info = null;
        if (object != null) {
            info = new VoteInfo();
            info.optionId = object.optInt("optionid");
            info.option = object.optString("option");
            info.voteNum = object.optInt("voteNum");
            // Only the integer 1 marks the option as the user's own vote.
            info.isMine = object.optInt("mine") == 1;
        }
        return info;
    }

    /**
     * Null in gives null out, and VoteDetail.toJSONObject skips such a result when building its
     * array.
     */
    public static JSONObject toJSONObject(VoteInfo info) {
        JSONObject jsonObject = null;
        if (info != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("optionid", info.optionId);
                // A null option string removes the key instead of storing null, so the key is
                // absent from the output.
                jsonObject.put("option", info.option);
                jsonObject.put("voteNum", info.voteNum);
                jsonObject.put("mine", info.isMine ? 1 : 0);
            } catch (JSONException e) {
                NgLog.e(e);
            }
        }
        return jsonObject;
    }

    public static ArrayList<VoteInfo> parse(JSONArray array) {
        ArrayList<VoteInfo> list = new ArrayList<VoteInfo>();
        if (array != null) {
            for (int i = 0; i < 4; i++) {
                VoteInfo info = VoteInfo.parse(array.optJSONObject(i));
                if (info != null) {
                    list.add(info);
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            VoteInfo info = VoteInfo.parse(new JSONObject());
            list.add(info);
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.optionId);
        dest.writeString(this.option);
        dest.writeInt(this.voteNum);
        // The boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(isMine ? (byte) 1 : (byte) 0);
    }

    public VoteInfo() {
    }

    protected VoteInfo(Parcel in) {
        this.optionId = in.readInt();
        this.option = in.readString();
        this.voteNum = in.readInt();
        isMine = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoteInfo> CREATOR = new Parcelable.Creator<VoteInfo>() {
        @Override
        public VoteInfo createFromParcel(Parcel source) {
            return new VoteInfo(source);
        }

        @Override
        public VoteInfo[] newArray(int size) {
            return new VoteInfo[size];
        }
    };
}
