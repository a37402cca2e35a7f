/*
 * Holds one poll option with its id, text, vote count and whether the current user chose it. It is
 * converted to and from JSON and sent through Parcels. Both JSON directions use the keys
 * "optionid", "option", "voteNum" and "mine", with booleans stored as 1 or 0. The array parse pads
 * the parsed options with extra default entries.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteInfo implements Parcelable {
    public int optionId;  //投票选项的ID
    public String option;  //投票选项的内容
    public int voteNum;//投票人数
    public boolean isMine;//是否是我投的

    public VoteInfo() {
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
        dest.writeByte(this.isMine ? (byte) 1 : (byte) 0);
    }

    protected VoteInfo(Parcel in) {
        this.optionId = in.readInt();
        this.option = in.readString();
        this.voteNum = in.readInt();
        this.isMine = in.readByte() != 0;
    }

    public static final Creator<VoteInfo> CREATOR = new VoteInfoCreator();

    /**
     * Returns null only for a null json. The option id key is the lowercase "optionid", and isMine
     * is true only when "mine" equals 1.
     */
    public static VoteInfo parse(JSONObject json) {
        VoteInfo voteInfo = null;
        if (json != null) {
            voteInfo = new VoteInfo();
            voteInfo.optionId = json.optInt("optionid");
            voteInfo.option = json.optString("option");
            voteInfo.voteNum = json.optInt("voteNum");
            voteInfo.isMine = json.optInt("mine") == 1 ? true : false;
        }
        return voteInfo;
    }

    /**
     * Returns null for a null option. A JSONException is swallowed, so the result may lack the
     * keys after the failing put.
     */
    public static JSONObject toJSONObject(VoteInfo voteInfo) {
        if(voteInfo == null)
            return null;
        JSONObject voteInfoJson = new JSONObject();
        try {
            voteInfoJson.put("optionid", voteInfo.optionId);
            voteInfoJson.put("option", voteInfo.option);
            voteInfoJson.put("voteNum", voteInfo.voteNum);
            voteInfoJson.put("mine", voteInfo.isMine ? 1 : 0);
        } catch (JSONException e) {
        }
        return voteInfoJson;
    }

    /**
     * Never returns null: a null array skips the first loop, and the list then holds only the
     * padding entries.
     */
    public static ArrayList<VoteInfo> parse(JSONArray jsonArray) {
        ArrayList<VoteInfo> list = new ArrayList<VoteInfo>();
        if (jsonArray != null) {
            // Looks at slots 0 to 3 only. Slots past the array's end, or slots that are not
            // objects, give null from optJSONObject and are skipped, so a two-element array
            // contributes two options.
            for (int i = 0; i < 4; i++) {
                VoteInfo voteInfo = parse(jsonArray.optJSONObject(i));
                if (voteInfo != null) {
                    list.add(voteInfo);
                }
            }
        }
        // always appends four empty options after the parsed ones
        for (int i = 0; i < 4; i++) {
            list.add(VoteInfo.parse(new JSONObject()));
        }
        return list;
    }
}
