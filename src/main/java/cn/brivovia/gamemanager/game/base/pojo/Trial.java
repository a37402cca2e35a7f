/*
 * Holds a game's trial-play options: parallel lists of login way ids and trial ids, a map from way
 * id to trial id, and the trial game id. parse fills all three collections from the trialWays
 * array, while toJSONObject and toString carry only trialGameId. The Parcel form writes the lists,
 * then the map as a Serializable, then the id, in the order the Parcel constructor reads them.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏试玩信息
 */
public class Trial implements Parcelable {
    public static final int ACCOUNT_TYPE_NONE = 0; //没有试玩
    public static final int ACCOUNT_TYPE_USER = 1; //用户账号
    public static final int ACCOUNT_TYPE_GUEST = 2;//游客账号
    public static final int ACCOUNT_TYPE_HIGH = 3; //高级账号
    public static final int ACCOUNT_TYPE_LIMIT = 4; //受限高级账号

    public ArrayList<Integer> loginWay;
    public ArrayList<String> trialIds;
    public String trialGameId;

    /**
     * Starts empty so parse can put into it directly; the two-argument constructor leaves it empty
     * and leaves trialIds null.
     */
    public HashMap<Integer, String> trialWays = new HashMap<>();

    public Trial() {

    }

    protected Trial(Parcel in) {
        // readList fills an existing list, so one is created first; Integer's class loader is
        // passed for the boxed elements.
        loginWay = new ArrayList<>();
        in.readList(loginWay, Integer.class.getClassLoader());
        this.trialIds = in.createStringArrayList();
        this.trialWays = (HashMap<Integer, String>) in.readSerializable();
        this.trialGameId = in.readString();
    }

    public Trial(ArrayList<Integer> loginWay, String trialGameId) {
        this.loginWay = loginWay;
        this.trialGameId = trialGameId;
    }

    /**
     * object must be non-null. Entries that are not objects or that have an empty trialId are
     * skipped, which keeps loginWay and trialIds index-aligned. A repeated wayId appends to both
     * lists but overwrites the map: [{wayId:1,trialId:"a"},{wayId:1,trialId:"b"}] gives loginWay
     * [1,1], trialIds ["a","b"] and trialWays {1:"b"}.
     */
    public static Trial parse(JSONObject object) {
        Trial trial = new Trial();
        trial.trialGameId = object.optString("trialGameId");
        JSONArray loginWayArray = object.optJSONArray("trialWays");
        ArrayList<Integer> loginWay = new ArrayList<>();
        ArrayList<String> trialIds = new ArrayList<>();
        if (loginWayArray != null && loginWayArray.length() > 0) {
            for (int i = 0; i < loginWayArray.length(); i++) {
                JSONObject trialWay = loginWayArray.optJSONObject(i);
                if (trialWay != null) {
                    int wayId = trialWay.optInt("wayId");
                    String trialId = trialWay.optString("trialId");
                    if (!TextUtils.isEmpty(trialId)) {
                        loginWay.add(wayId);
                        trialIds.add(trialId);
                        trial.trialWays.put(wayId, trialId);
                    }
                }
            }
        }
        trial.loginWay = loginWay;
        trial.trialIds = trialIds;
        return trial;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("trialGameId", trialGameId);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.loginWay);
        dest.writeStringList(this.trialIds);
        dest.writeSerializable(this.trialWays);
        dest.writeString(this.trialGameId);
    }

    public static final Creator<Trial> CREATOR = new TrialCreator();

}
