/*
 * Builds the account value panel from its JSON object and carries it across parcels. parseData
 * copies the panel type and urlMore, then fills the three lists from the arrays of the same names,
 * skipping entries that parse to null. The Parcel constructor reads the base panel fields first,
 * then the lists and the URL, in the same order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.AccountRecycle;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.AccountRecycled;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 账号价值面板 (type 37): the user's accounts that can be traded in, the games they
 * played, and a marquee of accounts traded in lately.
 */
public class PanelAccountRecycle extends AbsPanelData {

    /**
     * The lists start empty, so a panel parsed from JSON that lacks an array still gives the view
     * an empty, non-null list.
     */
    public ArrayList<AccountRecycle> recycleList = new ArrayList<>();
    public ArrayList<AccountRecycle> playedList = new ArrayList<>();
    public ArrayList<AccountRecycled> recycledList = new ArrayList<>();
    public String urlMore;

    public PanelAccountRecycle() {
    }

    /**
     * Always returns a panel; missing lists stay empty.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject json) {
        // json must be non-null, because it is dereferenced directly below.
        PanelAccountRecycle panel = new PanelAccountRecycle();
        panel.panelType = panelType;
        // optString gives "" rather than null when "urlMore" is absent.
        panel.urlMore = json.optString("urlMore");
        JSONArray recycles = json.optJSONArray("recycleList");
        // A missing or non-array "recycleList" makes recycles null and the loop runs zero times.
        // optJSONObject gives null for a non-object element, and any element that
        // AccountRecycle.parseData returns null for is dropped. For example, 3 elements with one
        // rejected leave 2 in the list.
        for (int i = 0; recycles != null && i < recycles.length(); i++) {
            AccountRecycle recycle = AccountRecycle.parseData(recycles.optJSONObject(i));
            if (recycle != null) {
                panel.recycleList.add(recycle);
            }
        }
        // Played games are parsed with the same AccountRecycle type and the same skipping rule.
        JSONArray played = json.optJSONArray("playedList");
        for (int i = 0; played != null && i < played.length(); i++) {
            AccountRecycle game = AccountRecycle.parseData(played.optJSONObject(i));
            if (game != null) {
                panel.playedList.add(game);
            }
        }
        JSONArray recycled = json.optJSONArray("recycledList");
        for (int i = 0; recycled != null && i < recycled.length(); i++) {
            AccountRecycled notice = AccountRecycled.parseData(recycled.optJSONObject(i));
            if (notice != null) {
                panel.recycledList.add(notice);
            }
        }
        return panel;
    }

    protected PanelAccountRecycle(Parcel in) {
        // super(in) must come first, because writeToParcel writes the AbsPanelData fields before
        // this class's own fields.
        super(in);
        this.recycleList = in.createTypedArrayList(AccountRecycle.CREATOR);
        this.playedList = in.createTypedArrayList(AccountRecycle.CREATOR);
        this.recycledList = in.createTypedArrayList(AccountRecycled.CREATOR);
        this.urlMore = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recycleList);
        dest.writeTypedList(this.playedList);
        dest.writeTypedList(this.recycledList);
        dest.writeString(this.urlMore);
    }

    public static final Parcelable.Creator<PanelAccountRecycle> CREATOR = new Parcelable.Creator<PanelAccountRecycle>() {
        @Override
        public PanelAccountRecycle createFromParcel(Parcel source) {
            return new PanelAccountRecycle(source);
        }

        @Override
        public PanelAccountRecycle[] newArray(int size) {
            return new PanelAccountRecycle[size];
        }
    };
}
