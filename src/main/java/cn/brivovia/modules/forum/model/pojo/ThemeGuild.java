/*
 * Holds the guild id and name attached to a thread, read from the thread's "guild" JSON object and
 * carried through a Parcel. Unlike some sibling parsers, parse never returns null.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ThemeGuild implements Parcelable {

    public int id;
    public String name;

    public ThemeGuild(){}

    protected ThemeGuild(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Always returns an instance: with null json, id stays 0 and name stays null, so
     * Theme.themeGuild is non-null after Theme.parse.
     */
    public static ThemeGuild parse(JSONObject json) {
        ThemeGuild info = new ThemeGuild();
        if (json != null) {
            info.id = json.optInt("id");
            info.name = json.optString("name");
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<ThemeGuild> CREATOR = new ThemeGuildCreator();
}
