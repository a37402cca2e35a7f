/*
 * Builds a short-video panel for one topic from a server panel object and carries it through a
 * Parcel. parseData keeps the panel's topicId and turns each "list" entry into a YoyoVideo. It
 * skips any entry for which YoyoVideo.parseData returns null, and returns null unless at least one
 * entry survives. The read and write orders of the parcel methods must match: base fields, then
 * the video list, then topicId.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideo;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 悠悠小视频面板 (type 30), short videos and topics of one topic, in a horizontal list.
 */
public class PanelYoYo extends AbsPanelData {

    public ArrayList<YoyoVideo> yoyoVideos = new ArrayList<>();

    /**
     * Read from the panel object, not from its items; it is 0 when "topicId" is absent, because
     * that is what optLong returns.
     */
    public long topicId;

    public PanelYoYo() {
    }

    /**
     * Null when "list" is missing or none of its items parse into a video or topic.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject json, String statPrefix) {
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            return null;
        }
        PanelYoYo panel = new PanelYoYo();
        panel.panelType = panelType;
        panel.topicId = json.optLong("topicId");
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an entry that is not a JSON object, and
            // YoyoVideo.parseData decides what to do with it.
            YoyoVideo video = YoyoVideo.parseData(array.optJSONObject(i));
            if (video != null) {
                panel.yoyoVideos.add(video);
            }
        }
        // For a "list" of two entries where one fails, the panel holds one video. When both fail,
        // the caller gets null and no panel.
        return panel.yoyoVideos.isEmpty() ? null : panel;
    }

    protected PanelYoYo(Parcel in) {
        super(in);
        this.yoyoVideos = in.createTypedArrayList(YoyoVideo.CREATOR);
        // Read after the list because writeToParcel writes it after the list.
        this.topicId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.yoyoVideos);
        dest.writeLong(this.topicId);
    }

    public static final Parcelable.Creator<PanelYoYo> CREATOR = new Parcelable.Creator<PanelYoYo>() {
        @Override
        public PanelYoYo createFromParcel(Parcel source) {
            return new PanelYoYo(source);
        }

        @Override
        public PanelYoYo[] newArray(int size) {
            return new PanelYoYo[size];
        }
    };
}
