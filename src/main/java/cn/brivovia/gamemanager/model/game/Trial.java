/*
 * Holds trial-play info: a trial game id and the login ways, each paired with a trial id. parse
 * and setLoginWays read the same trialWays array into loginWay and trialIds, two parallel lists
 * kept index for index. They also fill trialWays_rename, keyed by wayId. toJSONObject writes only
 * trialGameId, while the Parcel form carries all four fields.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试玩信息
 */
public class Trial implements Parcelable {
    /**
     * 0：无预期登陆方式
     */
    public static final int ACCOUNT_TYPE_NONE = 0;
    /**
     * 1：平台账号登陆
     */
    public static final int ACCOUNT_TYPE_USER = 1;
    /**
     * 2：游客登陆
     */
    public static final int ACCOUNT_TYPE_GUEST = 2;
    /**
     * 3:高级账号登陆
     */
    public static final int ACCOUNT_TYPE_HIGH = 3;
    /**
     * 4:限制登陆
     */
    public static final int ACCOUNT_TYPE_LIMIT = 4;

    /**
     * Parallel to trialIds: index i in both lists comes from the same trialWays entry.
     */
    public ArrayList<Integer> loginWay;
    public ArrayList<String> trialIds;
    public String trialGameId;

    /**
     * Holds one entry per wayId. A repeated wayId keeps its last trialId in the map, while both
     * occurrences stay in the lists.
     */
    public HashMap<Integer, String> trialWays_rename = new HashMap<>();

    public Trial() {

    }

    /**
     * Replaces loginWay and trialIds with fresh lists but adds to trialWays_rename without
     * clearing it, so map entries from an earlier call remain.
     */
    public void setLoginWays(JSONArray trialWays) {
        loginWay = new ArrayList<>();
        trialIds = new ArrayList<>();
        if (trialWays != null && trialWays.length() > 0) {
            for (int i = 0; i < trialWays.length(); i++) {
                JSONObject jsonObject = trialWays.optJSONObject(i);
                if (jsonObject != null) {
                    int wayId = jsonObject.optInt("wayId");
                    String trialId = jsonObject.optString("trialId");
                    // An entry whose trialId is missing or empty is skipped whole, so its wayId is
                    // dropped as well and the two lists stay the same length.
                    if (!TextUtils.isEmpty(trialId)) {
                        loginWay.add(wayId);
                        trialIds.add(trialId);
                        trialWays_rename.put(wayId, trialId);
                    }
                }
            }
        }
    }

    /**
     * Worked case: trialWays [{wayId:1,trialId:"a"},{wayId:2},{wayId:1,trialId:"b"}] gives
     * loginWay [1,1], trialIds ["a","b"] and trialWays_rename {1:"b"}. The second entry has no
     * trialId, so it is skipped. A missing wayId reads as 0, which is ACCOUNT_TYPE_NONE. The
     * object must be non-null.
     */
    public static Trial parse(JSONObject jObject) {
        Trial trial = new Trial();
        trial.trialGameId = jObject.optString("trialGameId");
        ArrayList<Integer> wayIds =new ArrayList<>();
        JSONArray trialWays = jObject.optJSONArray("trialWays");
        ArrayList<String> trialIds = new ArrayList<>();
        if (trialWays != null && trialWays.length() > 0) {
            for (int i = 0; i < trialWays.length(); i++) {
                JSONObject itemObject = trialWays.optJSONObject(i);
                if(itemObject!=null){
                    int wayId = itemObject.optInt("wayId");
                    String trialId = itemObject.optString("trialId");
                    if (!TextUtils.isEmpty(trialId)) {
                        wayIds.add(wayId);
                        trialIds.add(trialId);
                        trial.trialWays_rename.put(wayId, trialId);
                    }
                }
            }
        }
        trial.loginWay =wayIds;
        trial.trialIds = trialIds;
        return trial;
    }

    /**
     * Sets only loginWay and trialGameId, leaving trialIds null and trialWays_rename empty.
     */
    public Trial(ArrayList<Integer> loginWay, String trialGameId) {
        this.loginWay = loginWay;
        this.trialGameId = trialGameId;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("trialGameId", trialGameId);
        } catch (JSONException e) {
            NgLog.w(e);
        }
        return object;
    }

    public static final Creator<Trial> CREATOR = new Creator<Trial>() {
        @Override
        public Trial createFromParcel(Parcel source) {
            return new Trial(source);
        }

        @Override
        public Trial[] newArray(int size) {
            return new Trial[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.loginWay);
        dest.writeStringList(this.trialIds);
        // The map goes through Java serialization, and the constructor casts the result of
        // readSerializable back. The four writes must stay in this order.
        dest.writeSerializable(this.trialWays_rename);
        dest.writeString(this.trialGameId);
    }

    protected Trial(Parcel in) {
        this.loginWay = new ArrayList<Integer>();
        // readList appends into the fresh list, and Integer's class loader is enough to rebuild
        // the boxed values.
        in.readList(this.loginWay, Integer.class.getClassLoader());
        this.trialIds = in.createStringArrayList();
        this.trialWays_rename = (HashMap<Integer, String>) in.readSerializable();
        this.trialGameId = in.readString();
    }
}
