/*
 * Wraps the list of games a user follows, built from a server JSON reply and passed between
 * components through a Parcel. parseInterestGameInfo checks the reply through Result, reads its
 * "list" array, and sets each parsed game's ucId to the current account's ucid. writeToParcel and
 * the Parcel constructor carry the list as a typed list.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInterestGameInfo implements Parcelable {
    /**
     * Stays null, not an empty list, when the reply has no "list" array or has an empty one.
     */
    public ArrayList<InterestedGame> userInterestGames;

    public static final Creator<UserInterestGameInfo> CREATOR = new UserInterestGameInfoCreator();

    public UserInterestGameInfo() {

    }



    /**
     * Returns null for null input or when checkResult fails; otherwise it returns an instance even
     * when parsing throws.
     */
    public static UserInterestGameInfo parseInterestGameInfo(JSONObject dataObj) {
        UserInterestGameInfo userInterestGameInfo = null;
        if (dataObj != null) {
            Result result = new Result(dataObj.toString());

            boolean resultOk = result.checkResult();
            if (resultOk) {
                JSONObject interestedGame = null;
                try {
                    // The instance is created before any parsing that can throw, so the caller
                    // gets an object even if reading the data fails.
                    userInterestGameInfo = new UserInterestGameInfo();
                    interestedGame = new JSONObject(result.getData().toString());
                    JSONArray list = interestedGame.optJSONArray("list");
                    if (null != list && list.length() > 0) {
                        userInterestGameInfo.userInterestGames = new ArrayList<InterestedGame>();
                        // Read once before the loop, so every game in one reply gets the same
                        // ucid.
                        int ucId = AccountManagerProvider.getInstance().getUcid();
                        InterestedGame tempInterestedGame;
                        for (int i = 0; i < list.length(); ++i) {
                            tempInterestedGame=InterestedGame.parse(list.getJSONObject(i));
                            tempInterestedGame.ucId = ucId;
                            userInterestGameInfo.userInterestGames.add(tempInterestedGame);
                        }
                    }
                } catch (JSONException e) {
                    // 解析出错时返回已解析的部分
                }
            }
        }
        return userInterestGameInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInterestGameInfo that = (UserInterestGameInfo) o;

        // Null-safe; ArrayList.equals compares elements in order, using each element's own equals.
        return !(userInterestGames != null ? !userInterestGames.equals(that.userInterestGames) : that.userInterestGames != null);
    }

    @Override
    public int hashCode() {
        return userInterestGames != null ? userInterestGames.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list, and createTypedArrayList in the constructor reads it
        // back as null, so null survives the round trip.
        dest.writeTypedList(userInterestGames);
    }

    protected UserInterestGameInfo(Parcel in) {
        this.userInterestGames = in.createTypedArrayList(InterestedGame.CREATOR);
    }

}
