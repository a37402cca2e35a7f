/*
 * Summarises the result of assigning gifts: the counts, the gift as it stands afterwards, and the
 * per-member failures. parse builds the summary from a server JSON object and calls
 * parseAssign2MemberFailureInfo for each failure entry. The Parcelable members let it travel in a
 * Bundle, with the nested gift and failures included.
 */
package cn.brivovia.modules.guild.model.gift.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分礼包统计实体
 */
public class AssignGiftInfo implements Parcelable{

    // 分礼包总数量
    public int totalCount;
    // 礼包剩余的总数量
    public int remainCount;
    // 失败总人数
    public int failureTotalCount;
    // 失败详情
    public List<AssignGiftFailureInfo> failureList = new ArrayList<AssignGiftFailureInfo>();
    /**
     * Parsed from the reply's "gift" object; null when that object is absent.
     */
    public GuildGiftInfo guildGiftInfos;

    @Override
    public String toString() {
        return "assignGiftInfo{" +
                "totalCount=" + totalCount +
                ", remainCount=" + remainCount +
                ", failureTotalCount=" + failureTotalCount +
                ", failureList=" + failureList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(totalCount);
        out.writeInt(remainCount);
        out.writeInt(failureTotalCount);
        // The failure list is written before the gift, and the Parcel constructor reads them in
        // the same order. writeParcelable also accepts a null gift.
        out.writeTypedList(failureList);
        out.writeParcelable(guildGiftInfos, 0);
    }

    public static final Creator<AssignGiftInfo> CREATOR
            = new Creator<AssignGiftInfo>() {

        @Override
        public AssignGiftInfo[] newArray(int size) {
            return new AssignGiftInfo[size];
        }

        @Override
        public AssignGiftInfo createFromParcel(Parcel in) {
            return new AssignGiftInfo(in);
        }
    };

    public AssignGiftInfo() {

    }

    private AssignGiftInfo(Parcel in) {
        totalCount = in.readInt();
        remainCount = in.readInt();
        failureTotalCount = in.readInt();
        // readTypedList fills the list that the field initializer already created, so the list is
        // never null here.
        in.readTypedList(failureList, AssignGiftFailureInfo.CREATOR);
        guildGiftInfos = in.readParcelable(GuildGiftInfo.class.getClassLoader());
    }

    public static AssignGiftInfo parse(JSONObject resData) {

        // A null reply gives null, not an empty summary.
        if(resData==null)return null;

        AssignGiftInfo assignGiftInfo = new AssignGiftInfo();

        assignGiftInfo.totalCount = resData.optInt("totalCount");
        assignGiftInfo.remainCount = resData.optInt("remainCount");
        assignGiftInfo.failureTotalCount = resData.optInt("failureTotalCount");
        assignGiftInfo.guildGiftInfos = GuildGiftInfo.buildNoticeList(resData.optJSONObject("gift"));

        if (resData.has("failureList")) {
            JSONArray failureArray = resData.optJSONArray("failureList");
            // A missing or non-array failureList counts as zero entries, so the default empty list
            // is kept rather than replaced with null.
            int failureLength = failureArray != null ? failureArray.length() : 0;
            if (failureLength > 0) {
                List<AssignGiftFailureInfo> failureInfoList = new ArrayList<AssignGiftFailureInfo>();
                for (int j = 0; j < failureLength; j++) {
                    AssignGiftFailureInfo obj = parseAssign2MemberFailureInfo(failureArray.optJSONObject(j));
                    // Elements that are not JSON objects are skipped. For example, three entries
                    // with one non-object give a list of two, while failureTotalCount still holds
                    // whatever the server sent.
                    if (obj != null) {
                        failureInfoList.add(obj);
                    }
                }
                assignGiftInfo.failureList = failureInfoList;
            }
        }

        return assignGiftInfo;
    }

    /**
     * Maps one failure entry. Missing fields fall back to the org.json defaults, 0 for numbers and
     * an empty string for text, and a null object gives null.
     */
    public static AssignGiftFailureInfo parseAssign2MemberFailureInfo(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        AssignGiftFailureInfo assignGiftInfo = new AssignGiftFailureInfo();

        assignGiftInfo.ucid = obj.optLong("ucid");
        assignGiftInfo.name = obj.optString("name");
        assignGiftInfo.failureCode = obj.optInt("failureCode");
        assignGiftInfo.failureMsg = obj.optString("failureMsg");

        return assignGiftInfo;
    }
}
