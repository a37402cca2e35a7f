/*
 * Holds one autocomplete suggestion word, built either from a JSON object by parse or rebuilt from
 * a Parcel. The Parcel constructor reads gameId, name, source and recId in the same order
 * writeToParcel writes them, so the two must change together.
 */
package cn.brivovia.search.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AutoCompleteWord implements Parcelable {

    public static final Parcelable.Creator<AutoCompleteWord> CREATOR = new AutoCompleteWordCreator();

    public int gameId;
    public String name;
    public int source;

    public String recId;

    public AutoCompleteWord() {
    }

    /**
     * json must not be null, since its fields are read directly. Missing keys fall back to the
     * optInt and optString defaults. The value for source comes from the sourceType key and recId
     * comes from slotId.
     */
    public static AutoCompleteWord parse(JSONObject json) {
        AutoCompleteWord autoCompleteWord = new AutoCompleteWord();
        autoCompleteWord.gameId = json.optInt("gameId");
        autoCompleteWord.name = json.optString("name");
        autoCompleteWord.source = json.optInt("sourceType");
        autoCompleteWord.recId = json.optString("slotId");
        return autoCompleteWord;
    }

    protected AutoCompleteWord(Parcel in) {
        gameId = in.readInt();
        name = in.readString();
        source = in.readInt();
        recId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(name);
        dest.writeInt(source);
        dest.writeString(recId);
    }

}
