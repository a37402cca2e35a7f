/*
 * Holds a thread's poll: its options, whether multiple choice is allowed, whether the user has
 * voted, the voter count, the end time and a total. parse builds it from JSON and returns null
 * when there are no options, so Theme.voteDetail is null for threads without a poll. toJSONObject
 * writes the same keys back, encoding each option through VoteInfo.toJSONObject. The Parcel writer
 * and reader share one field order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteDetail implements Parcelable {

    public ArrayList<VoteInfo> voteInfos;
    public int voteMulti; //0：不可多选，1：可多选
    public boolean hasVote;
    public int voteUserNum;//已经投票的人数
    public int endTime;// 投票结束的时间
    public int voteTotal;

    /**
     * Returns null unless "voteInfos" is a non-empty array, even when the other poll keys are
     * present. Array elements that are not objects are dropped, so voteInfos can be shorter than
     * the JSON array.
     */
    public static VoteDetail parse(JSONObject json) {
        VoteDetail voteMatch = null;
        if (json != null) {
            JSONArray voteInfos = json.optJSONArray("voteInfos");
            if (voteInfos != null && voteInfos.length() != 0) {
                voteMatch = new VoteDetail();
                voteMatch.voteInfos = new ArrayList<VoteInfo>();
                for (int i = 0; i < voteInfos.length(); i++) {
                    VoteInfo info = VoteInfo.parse(voteInfos.optJSONObject(i));
                    if (info != null) {
                        voteMatch.voteInfos.add(info);
                    }
                }
                voteMatch.voteMulti = json.optInt("voteMulti");
                // Only the value 1 counts as having voted; any other value or a missing key gives
                // false.
                voteMatch.hasVote = json.optInt("hasVote") == 1 ? true : false;
                voteMatch.voteUserNum = json.optInt("voteUserNum");
                voteMatch.endTime = json.optInt("endTime");
                voteMatch.voteTotal = json.optInt("voteTotal");
            }
        }
        return voteMatch;
    }

    /**
     * Uses the key names and 1/0 encoding that parse reads, so parsing the result again gives back
     * the same values. Options whose conversion returns null are left out. A JSONException is
     * swallowed, and the object then holds only the keys put before it.
     */
    public static JSONObject toJSONObject(VoteDetail voteMatch) {
        if (voteMatch == null)
            return null;

        JSONObject json = new JSONObject();
        JSONArray voteInfos = new JSONArray();
        try {
            for (VoteInfo info : voteMatch.voteInfos) {
                JSONObject voteInfo = VoteInfo.toJSONObject(info);
                if (voteInfo != null)
                    voteInfos.put(voteInfo);
            }
            json.put("voteInfos", voteInfos);
            json.put("voteMulti", voteMatch.voteMulti);
            json.put("hasVote", voteMatch.hasVote ? 1 : 0);
            json.put("voteUserNum", voteMatch.voteUserNum);
            json.put("endTime", voteMatch.endTime);
            json.put("voteTotal", voteMatch.voteTotal);
        } catch (JSONException e) {
        }
        return json;
    }

    public VoteDetail() {
    }

    /**
     * Treats endTime as seconds. Multiplying by 1000L works in long arithmetic, so an endTime of
     * 2,000,000,000 gives 2,000,000,000,000 instead of overflowing an int.
     */
    public long getEndTimeMillis() {
        return this.endTime * 1000L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(voteInfos);
        dest.writeInt(voteMulti);
        dest.writeByte(hasVote ? (byte) 1 : (byte) 0);
        dest.writeInt(voteUserNum);
        dest.writeInt(endTime);
        dest.writeInt(voteTotal);
    }

    protected VoteDetail(Parcel in) {
        voteInfos = in.createTypedArrayList(VoteInfo.CREATOR);
        voteMulti = in.readInt();
        hasVote = in.readByte() != 0;
        voteUserNum = in.readInt();
        endTime = in.readInt();
        voteTotal = in.readInt();
    }

    public static final Creator<VoteDetail> CREATOR = new VoteDetailCreator();
}
