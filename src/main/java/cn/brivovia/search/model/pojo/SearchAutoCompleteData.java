/*
 * Turns an autocomplete response array into an optional leading game plus a list of suggestion
 * words, and carries the result across a Parcel. parse looks at the first array element: if it is
 * an object without a gameId key, it is treated as a game entry, given payment info and the user's
 * purchase status, and consumed. Every remaining element becomes an AutoCompleteWord. The Parcel
 * constructor reads firstGame, words and firstGameSource in the same order writeToParcel writes
 * them.
 */
package cn.brivovia.search.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAutoCompleteData implements Parcelable {

    public static final Parcelable.Creator<SearchAutoCompleteData> CREATOR = new SearchAutoCompleteDataCreator();

    public Game firstGame;
    public List<AutoCompleteWord> words;
    public int firstGameSource;

    /**
     * Returns null for a null or empty array, so callers must handle a missing result. Example:
     * four objects whose first lacks gameId yield firstGame from index 0 and three words; if the
     * first has gameId, all four become words and firstGame stays null.
     */
    public static SearchAutoCompleteData parse(JSONArray dataArray, JSONObject extra) {
        if (dataArray == null || dataArray.length() <= 0) return null;
        int dataSize = dataArray.length();

        SearchAutoCompleteData searchAutoCompleteData = new SearchAutoCompleteData();

        int i = 0;
        JSONObject jsonGame = dataArray.optJSONObject(i);
        if (jsonGame != null && !jsonGame.has("gameId")) {
            StatLogger.log(jsonGame.toString());
            Game game = Game.parse(jsonGame);
            if (game != null) {
                searchAutoCompleteData.firstGame = game;
                PayFirstHelper.applyPaymentInfo(searchAutoCompleteData.firstGame, extra);
                DownloadStateManager downloadStateManager = DownloadStateManager.getInstance();
                Game firstGame = searchAutoCompleteData.firstGame;
                // a pay-first game the user already bought is marked as bought
                if (firstGame != null && firstGame.isPayFirst()) {
                    // Matches by game id against the download manager's list of the user's games,
                    // and stops at the first match.
                    List<Game> purchasedGames = downloadStateManager.getUserGames();
                    if (purchasedGames != null) {
                        for (Game purchasedGame : purchasedGames) {
                            if (purchasedGame.getGameId() == firstGame.getGameId()) {
                                firstGame.setBindStatus(Status.EQUAL_CURRENT_UT);
                                firstGame.setUcIdBought(true);
                                break;
                            }
                        }
                    }
                }
                // firstGameSource is set only when a game was parsed; otherwise it keeps its
                // default of 0.
                searchAutoCompleteData.firstGameSource = jsonGame.optInt("sourceType");
            }
            // The index advances even when Game.parse returns null, so a first element without
            // gameId is never reused as a word.
            i++;
        }

        // The capacity is the number of elements left after the optional game entry.
        searchAutoCompleteData.words = new ArrayList<>(dataSize - i);

        for (; i < dataSize; i++) {
            JSONObject jsonWord = dataArray.optJSONObject(i);
            // Each remaining element goes to AutoCompleteWord.parse, which reads its fields
            // directly, so each element from here on must be a JSON object.
            AutoCompleteWord word = AutoCompleteWord.parse(jsonWord);
            searchAutoCompleteData.words.add(word);
        }
        return searchAutoCompleteData;
    }

    public SearchAutoCompleteData() {
    }

    protected SearchAutoCompleteData(Parcel in) {
        firstGame = in.readParcelable(Game.class.getClassLoader());
        words = in.createTypedArrayList(AutoCompleteWord.CREATOR);
        firstGameSource = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(firstGame, flags);
        dest.writeTypedList(words);
        dest.writeInt(firstGameSource);
    }

}
