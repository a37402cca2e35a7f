/*
 * Wraps a list of UserPlayGame entries plus an isClosed flag, built from a server response by
 * parseUserPlayGameInfo or restored from a Parcel. Parsing goes through Result, turns the payload
 * from Result.getData() into a JSON object, then hands each list element to
 * UserPlayGame.parseUserPlayGame. The Parcel form writes the typed list first and the flag after
 * it, and reads them back in that order.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPlayGameInfo implements Parcelable {
    public static final Creator<UserPlayGameInfo> CREATOR = new UserPlayGameInfoCreator();

    public ArrayList<UserPlayGame> userPlayGameList;
    public boolean isClosed;

    public UserPlayGameInfo() {
        userPlayGameList = new ArrayList<UserPlayGame>();
        isClosed = false;
    }

    UserPlayGameInfo(Parcel in) {
        userPlayGameList = new ArrayList<UserPlayGame>();
        // readTypedList fills the list passed in using UserPlayGame.CREATOR, so the list is
        // created first.
        in.readTypedList(userPlayGameList, UserPlayGame.CREATOR);
        isClosed = in.readByte() != 0;
    }

    public static UserPlayGameInfo parseUserPlayGameInfo(JSONObject jo) {
        if (jo != null) {
            Result result = new Result(jo.toString());
            if (result.checkResult()) {
                UserPlayGameInfo userPlayGameInfo = null;
                try {
                    // If the payload is not a JSON object this throws before userPlayGameInfo is
                    // created, so the catch returns null.
                    JSONObject dataJo = new JSONObject(result.getData().toString());
                    userPlayGameInfo = new UserPlayGameInfo();
                    userPlayGameInfo.isClosed = dataJo.optBoolean("isClosed");
                    JSONArray listJa = dataJo.optJSONArray("list");
                    // Without a list array, the empty list from the constructor is kept; an
                    // element that is not an object makes getJSONObject throw, and the catch
                    // returns the entries parsed so far, so an array whose third element is a
                    // number yields two entries.
                    if (listJa != null) {
                        userPlayGameInfo.userPlayGameList = new ArrayList<UserPlayGame>();
                        for (int i = 0, num = listJa.length(); i < num; i++) {
                            JSONObject jsonObject = listJa.getJSONObject(i);
                            UserPlayGame userPlayGame = UserPlayGame.parseUserPlayGame(jsonObject);
                            userPlayGameInfo.userPlayGameList.add(userPlayGame);
                        }
                    }
                    return userPlayGameInfo;
                } catch (JSONException e) {
                    StatLogger.logException(e);
                    // 已解析的部分仍然返回
                    return userPlayGameInfo;
                }

            }
        }

        // Reached for null input or when result.checkResult() returns false.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(userPlayGameList);
        dest.writeByte((byte) (isClosed ? 1 : 0));
    }
}
