/*
 * Holds one vote's options and totals and converts them between server JSON, a JSONObject and an
 * Android Parcel. parse builds each option through VoteInfo.parse, and toJSONObject writes the
 * options back through VoteInfo.toJSONObject under the same keys, with hasVote carried as 1 or 0.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them.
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
 * 投票详情
 */
public class VoteDetail implements Parcelable {
    /**
     * 每个投票项详情
     */
    public ArrayList<VoteInfo> voteInfos;
    /**
     * 投票是否多选
     */
    public int voteMulti;

    /**
     * 是否已投票
     */
    public boolean hasVote;

    /**
     * 关联的投票总人数
     */
    public int voteUserNum;

    /**
     * 结束时间,单位：秒
     */
    public int endTime;

    /**
     * 关联的投票总票数
     */
    public int voteTotal;


    /**
     * Widens to long before multiplying so large second counts don't overflow int: 3,000,000 s
     * gives 3,000,000,000 ms, which is past Integer.MAX_VALUE of 2,147,483,647.
     */
    public long getEndTimeMillis() {
        return endTime * 1000L;
    }

    public static VoteDetail parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        //投票项列表
        JSONArray infosArr = object.optJSONArray("voteInfos");
        // A missing or empty option array yields null rather than a vote with no options.
        if (infosArr == null || infosArr.length() == 0) {
            return null;
        }
        VoteDetail voteDetail = new VoteDetail();
        voteDetail.voteInfos = new ArrayList<VoteInfo>();
        for (int i = 0; i < infosArr.length(); i++) {
            JSONObject temp = infosArr.optJSONObject(i);
            // A non-object entry makes optJSONObject return null, VoteInfo.parse then returns
            // null, and the entry is skipped. An array like [1, 2] therefore yields a vote with an
            // empty list.
            VoteInfo voteInfo = VoteInfo.parse(temp);
            if (voteInfo != null) {
                voteDetail.voteInfos.add(voteInfo);
            }
        }
        voteDetail.voteMulti = object.optInt("voteMulti");
        // Only the integer 1 counts as voted; 0, 2 or a missing key all give false.
        voteDetail.hasVote = object.optInt("hasVote") == 1;
        voteDetail.voteUserNum = object.optInt("voteUserNum");
        voteDetail.endTime = object.optInt("endTime");
        voteDetail.voteTotal = object.optInt("voteTotal");
        return voteDetail;
    }

    public static JSONObject toJSONObject(VoteDetail voteDetail) {
        if (voteDetail == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray infosArr = new JSONArray();
            // Expects voteInfos to be non-null, as parse always sets it.
            for (VoteInfo voteInfo : voteDetail.voteInfos) {
                JSONObject temp = VoteInfo.toJSONObject(voteInfo);
                if (temp != null) {
                    infosArr.put(temp);
                }
            }
            jsonObject.put("voteInfos", infosArr);
            jsonObject.put("voteMulti", voteDetail.voteMulti);
            jsonObject.put("hasVote", voteDetail.hasVote ? 1 : 0);
            jsonObject.put("voteUserNum", voteDetail.voteUserNum);
            jsonObject.put("endTime", voteDetail.endTime);
            jsonObject.put("voteTotal", voteDetail.voteTotal);
        } catch (JSONException e) {
            NgLog.e(e);
        }
        return jsonObject;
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

    public VoteDetail() {
    }

    protected VoteDetail(Parcel in) {
        // Rebuilds each option with VoteInfo.CREATOR. This read must stay first to match
        // writeTypedList in writeToParcel.
        voteInfos = in.createTypedArrayList(VoteInfo.CREATOR);
        voteMulti = in.readInt();
        hasVote = in.readByte() != 0;
        voteUserNum = in.readInt();
        endTime = in.readInt();
        voteTotal = in.readInt();
    }

    public static final Parcelable.Creator<VoteDetail> CREATOR = new Parcelable.Creator<VoteDetail>() {
        @Override
        public VoteDetail createFromParcel(Parcel source) {
            return new VoteDetail(source);
        }

        @Override
        public VoteDetail[] newArray(int size) {
            return new VoteDetail[size];
        }
    };
}
