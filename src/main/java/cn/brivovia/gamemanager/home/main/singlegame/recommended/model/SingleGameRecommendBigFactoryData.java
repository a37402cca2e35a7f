/*
 * Builds the publisher block of the single-game page from JSON and carries it across parcels.
 * parse copies the block's title, index and stat, then adds one Factory for each JSON object in
 * data.list. The Parcel constructor and writeToParcel move the base fields first and the typed
 * tile list after them, so both sides must keep that order.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大厂 block of the single-game page: a horizontal list of publishers, each opening the game list
 * of its urlParam type.
 */
public class SingleGameRecommendBigFactoryData extends SingleGameRecommendBaseData {

    /**
     * One publisher tile; admId is the ad id its show and click stats carry.
     */
    public static class Factory implements Parcelable {
        public String name;
        public String iconUrl;
        public String urlParam;
        public String admId;

        public Factory() {
        }

        static Factory parse(JSONObject json) {
            Factory factory = new Factory();
            // optString gives an empty string rather than null for an absent key, so a parsed tile
            // has no null fields.
            factory.name = json.optString("name");
            factory.iconUrl = json.optString("iconUrl");
            factory.urlParam = json.optString("urlParam");
            factory.admId = json.optString("admId");
            return factory;
        }

        /**
         * Reads the four strings in the same order writeToParcel writes them; changing the order
         * on one side only would shift values between fields.
         */
        protected Factory(Parcel in) {
            name = in.readString();
            iconUrl = in.readString();
            urlParam = in.readString();
            admId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(iconUrl);
            dest.writeString(urlParam);
            dest.writeString(admId);
        }

        public static final Parcelable.Creator<Factory> CREATOR = new Parcelable.Creator<Factory>() {
            @Override
            public Factory createFromParcel(Parcel in) {
                return new Factory(in);
            }

            @Override
            public Factory[] newArray(int size) {
                return new Factory[size];
            }
        };
    }

    public List<Factory> factories = new ArrayList<>();

    public SingleGameRecommendBigFactoryData() {
    }

    public static SingleGameRecommendBigFactoryData parse(JSONObject object) {
        SingleGameRecommendBigFactoryData data = new SingleGameRecommendBigFactoryData();
        // The type is fixed to BIG_FACTORY rather than read from the JSON.
        data.type = BIG_FACTORY;
        data.title = object.optString("title");
        data.index = object.optInt("index");
        data.stat = object.optString("stat");
        JSONObject dataObj = object.optJSONObject("data");
        // A missing data object or list leaves factories empty rather than null, and non-object
        // entries are skipped, so a list of two objects and one string gives two tiles.
        JSONArray list = dataObj == null ? null : dataObj.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                data.factories.add(Factory.parse(item));
            }
        }
        return data;
    }

    protected SingleGameRecommendBigFactoryData(Parcel in) {
        super(in);
        // createTypedArrayList replaces the initialiser's list with the count and tiles that
        // writeTypedList wrote after the base fields; a list written as null comes back null.
        this.factories = in.createTypedArrayList(Factory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.factories);
    }

    public static final Parcelable.Creator<SingleGameRecommendBigFactoryData> CREATOR = new Parcelable.Creator<SingleGameRecommendBigFactoryData>() {
        @Override
        public SingleGameRecommendBigFactoryData createFromParcel(Parcel in) {
            return new SingleGameRecommendBigFactoryData(in);
        }

        @Override
        public SingleGameRecommendBigFactoryData[] newArray(int size) {
            return new SingleGameRecommendBigFactoryData[size];
        }
    };
}
