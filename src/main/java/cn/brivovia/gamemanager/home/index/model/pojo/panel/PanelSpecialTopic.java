/*
 * Parses a topic panel: ids, type, name, description, image, video flag, a link rebuilt with a
 * stat label and the admId and adpId values, and a list of parsed games. The panel is returned
 * only when at least one game parses, so callers get null for topics without games. writeToParcel
 * and the Parcel constructor move the fields in one fixed order, which differs from declaration
 * order and must stay matched on both sides.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanelSpecialTopic extends AbsPanelData {
    public int showAdmId;
    public int showAdpId;
    public int admIdMain;
    public int adpIdMain;
    public int adpId;
    public int admId;
    public int type;
    public String name;// 专题名称
    public String desc;// 专题描述
    public String imgUrl;// 专题图片URL
    public String url;// 专题链接
    public boolean hasVideo;// 是否有视频
    public ArrayList<Game> topicGames;
    /**
     * Not read from JSON; it starts false and is carried across parceling.
     */
    public boolean isShown;// 已经展示

    public PanelSpecialTopic() {
        topicGames = new ArrayList<Game>();
    }

    /**
     * 解析专题数据
     */
    public static AbsPanelData parseData(String pageKey, int panelType, JSONObject json) {
        // Defaults the stat prefix to "sy_".
        return parseData(pageKey, panelType, json, "sy_");
    }

    /**
     * 解析专题数据
     *
     * @param statPrefix 统计前缀
     */
    public static AbsPanelData parseData(String pageKey, int panelType, JSONObject json, String statPrefix) {

        PanelSpecialTopic topic = new PanelSpecialTopic();
        topic.admIdMain = json.optInt("admIdMain");
        topic.adpIdMain = json.optInt("adpIdMain");
        topic.adpId = json.optInt("adpId");
        topic.admId = json.optInt("admId");
        topic.type = json.optInt("type");
        topic.name = json.optString("name");
        topic.desc = json.optString("desc");
        topic.imgUrl = json.optString("imgUrl");
        String url = json.optString("url");
        // admId and adpId must be read before this call, since they go into the built url together
        // with the label statPrefix plus pageKey.
        topic.url = AdUrlBuilder.buildAdUrlWithIds(statPrefix + pageKey, topic.admId, topic.adpId, url);
        // The JSON key is "isVideo" while the field is hasVideo.
        topic.hasVideo = json.optBoolean("isVideo");
        JSONArray array = json.optJSONArray("games");
        // A missing or empty "games" array, or one whose entries are all null or fail to parse,
        // makes the whole topic null.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject gameJson = array.optJSONObject(i);
                if (gameJson != null) {
                    Game game = Game.parse(gameJson);
                    if (game != null) {
                        topic.topicGames.add(game);
                    }
                }
            }
            if (topic.topicGames.size() > 0) {
                return topic;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.adpId);
        dest.writeInt(this.admId);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        // Booleans are written as one byte, 1 for true and 0 for false, and read back as true for
        // any non-zero byte.
        dest.writeByte(hasVideo ? (byte) 1 : (byte) 0);
        dest.writeTypedList(topicGames);
        dest.writeByte((byte) (isShown ? 1 : 0));
        dest.writeInt(this.admIdMain);
        dest.writeInt(this.adpIdMain);
    }

    public static final Parcelable.Creator<PanelSpecialTopic> CREATOR = new PanelSpecialTopicCreator();

    protected PanelSpecialTopic(Parcel in) {
        super(in);
        this.adpId = in.readInt();
        this.admId = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.hasVideo = in.readByte() != 0;
        this.topicGames = in.createTypedArrayList(Game.CREATOR);
        this.isShown = in.readByte() != 0;
        this.admIdMain = in.readInt();
        this.adpIdMain = in.readInt();
    }
}
