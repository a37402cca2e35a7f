/*
 * Represents one block of a post body, such as text, picture, game or video, and carries it
 * between server JSON, Android parcels and back to JSON. parseDataList and parseData read blocks
 * from the server's message array. The edit-side fields, threadContentType, appendTextLength and
 * isSplitedEditText, are not read from JSON and survive only through the parcel. toJSONObject
 * writes a block back in the same type/data shape that parseData reads.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 帖子的子项数据
 */
public class PostsThreadContent implements Parcelable {
    /**
     * Holds one of the TYPE_ strings when parsed; toJSONObject fills it from threadContentType
     * when it is empty.
     */
    public String type;

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PIC = "pic";
    public static final String TYPE_GAME = "game";
    public static final String TYPE_VIDEO = "video";

    /* -- 编辑帖子信息 -- */
    public ContentBlockType threadContentType; // 子项数据类型
    /**
     * Starts as an empty string, but parseData overwrites it whenever a data object is present.
     */
    public String text = ""; // 文字部分内容;
    /** 追加在文字尾部的字符串长度 */
    public int appendTextLength = -1;
    /**
     * 文字块是否通过拆分后得到
     */
    public boolean isSplitedEditText = false;
    /* -- 帖子信息 -- */
    public String imgUrl; // 内置图片url
    public int width; // 内置图片宽
    public int height; // 内置图片高
    public int size; // 内置图片尺寸
    public int isAttach; // 1-附件。 0-图片
    public int aId; // 附件id
    public DownLoadItemDataWrapper game;// 内置游戏
    public int gameId;// 内置游戏id
    public Video video; // 视频内容

    public PostsThreadContent() {

    }

    public PostsThreadContent(ContentBlockType contentType) {
        threadContentType = contentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // The enum goes out as its ordinal, or -1 for null, and the constructor maps it back
        // through values(); reordering ContentBlockType constants changes what earlier parcels
        // decode to.
        dest.writeInt(this.threadContentType == null ? -1 : this.threadContentType.ordinal());
        dest.writeString(this.text);
        dest.writeInt(this.appendTextLength);
        dest.writeByte(this.isSplitedEditText ? (byte) 1 : (byte) 0);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.size);
        dest.writeInt(this.isAttach);
        dest.writeInt(this.aId);
        // game and video are written as Parcelables and read back with their own class loaders.
        dest.writeParcelable(this.game, flags);
        dest.writeInt(this.gameId);
        dest.writeParcelable(this.video, flags);
    }

    public static final Creator<PostsThreadContent> CREATOR = new PostsThreadContentCreator();

    protected PostsThreadContent(Parcel in) {
        this.type = in.readString();
        int tmpThreadContentType = in.readInt();
        this.threadContentType = tmpThreadContentType == -1 ? null : ContentBlockType.values()[tmpThreadContentType];
        this.text = in.readString();
        this.appendTextLength = in.readInt();
        this.isSplitedEditText = in.readByte() != 0;
        this.imgUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readInt();
        this.isAttach = in.readInt();
        this.aId = in.readInt();
        this.game = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.gameId = in.readInt();
        this.video = in.readParcelable(Video.class.getClassLoader());
    }

    /**
     * 解析子项列表，为空时返回空列表
     */
    public static ArrayList<PostsThreadContent> parseDataList(JSONArray array) {
        // Unlike Post.parse(JSONArray), this returns an empty list rather than null for a null or
        // empty array; entries that are not JSON objects are skipped.
        int len = 0;
        if (array != null) {
            len = array.length();
        }
        ArrayList<PostsThreadContent> list = new ArrayList<>();
        if (len == 0) {
            return list;
        }

        JSONArray jsonArray = array;
        JSONObject jsonObj = null;
        for (int i = 0; i < len; i++) {
            jsonObj = jsonArray.optJSONObject(i);
            if (jsonObj != null) {
                PostsThreadContent content = parseData(jsonObj);
                if (content != null)
                    list.add(content);
            }
        }
        return list;
    }

    /**
     * 单个解析
     */
    public static PostsThreadContent parseData(JSONObject obj) {
        // Returns a block for any non-null object; the data fields are filled only when data is a
        // JSON object, otherwise only type is set and the rest keep their defaults.
        if (obj == null) {
            return null;
        }

        PostsThreadContent content = new PostsThreadContent();
        content.type = obj.optString("type");
        JSONObject dataJson = obj.optJSONObject("data");
        if (dataJson != null) {
            content.text = dataJson.optString("text");
            content.imgUrl = dataJson.optString("url");
            content.width = dataJson.optInt("width");
            content.height = dataJson.optInt("height");
            content.size = dataJson.optInt("size");
            content.isAttach = dataJson.optInt("isAttach");
            // Prefers key aid, falls back to aId, then to 0: {aid:5} gives 5, {aId:7} gives 7,
            // {aid:5, aId:7} gives 5.
            content.aId = dataJson.optInt("aid", dataJson.optInt("aId"));
            content.gameId = dataJson.optInt("gameId");
            // Video.parse receives the whole data object rather than a nested one.
            content.video = Video.parse(dataJson);
            JSONObject gameJson = dataJson.optJSONObject("game");
            if (null != gameJson) {
                // game stays null unless data has a game object that Game.parse accepts; only then
                // is the wrapper stored.
                Game game = Game.parse(gameJson);
                if (game != null) {
                    content.game = DownLoadItemDataWrapper.wrapper(game);
                }
            }
        }
        return content;
    }

    /**
     * 将子项转换成 JSONObject
     */
    public static JSONObject toJSONObject(PostsThreadContent obj) {
        if (null == obj) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // When type is empty it is derived from threadContentType and written back onto obj, so
        // the call changes its argument; other content types leave type unchanged.
        if (TextUtils.isEmpty(obj.type)) {
            switch (obj.threadContentType) {
                case CONTENT_EDIT_TEXT:
                    obj.type = TYPE_TEXT;
                    break;
                case IMAGE:
                    obj.type = TYPE_PIC;
                    break;
                case GAME:
                    obj.type = TYPE_GAME;
                    break;
            }
        }
        try {
            jsonObject.put("type", obj.type);
            JSONObject dataJson = new JSONObject();
            dataJson.put("text", obj.text);
            dataJson.put("url", obj.imgUrl);
            dataJson.put("width", obj.width);
            dataJson.put("height", obj.height);
            dataJson.put("size", obj.size);
            dataJson.put("isAttach", obj.isAttach);
            // This writes the key "aId"; parseData reads "aid" and falls back to "aId", so the
            // attachment id is read back through parseData.
            dataJson.put("aId", obj.aId);
            dataJson.put("gameId", obj.gameId);

            // A game is embedded only when the wrapped game id is positive, using the game's own
            // toJSONObject.
            if (obj.game != null && obj.game.getGameId() > 0) {
                dataJson.put("game", obj.game.getGame().toJSONObject());
            }
            jsonObject.put("data", dataJson);

        } catch (JSONException e) {
        }
        // Any JSONException during the puts is swallowed, and the object built up to that point is
        // returned.
        return jsonObject;
    }

    /**
     * Rebuilds blocks through the protected Parcel constructor; CREATOR above is an instance of
     * this class.
     */
    public static class PostsThreadContentCreator implements Creator<PostsThreadContent> {
        public PostsThreadContent createFromParcel(Parcel source) {
            return new PostsThreadContent(source);
        }

        public PostsThreadContent[] newArray(int size) {
            return new PostsThreadContent[size];
        }
    }
}
