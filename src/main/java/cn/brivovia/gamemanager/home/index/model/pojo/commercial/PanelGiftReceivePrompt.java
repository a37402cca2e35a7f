/*
 * Holds one gift-claim ticker message (game id, scene id, icon, text and message time). It is
 * built from the first entry of a JSON list and carried through a Parcel. parseData returns null
 * unless that entry has non-blank "context" text.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.library.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼包领取跑马灯
 */
public class PanelGiftReceivePrompt extends AbsPanelData {

    public static final Parcelable.Creator<PanelGiftReceivePrompt> CREATOR = new PanelGiftReceivePromptCreator();

    private int mGameId;
    private long mSceneId;
    private String mIconUrl;
    private String mContext;
    /**
     * Not written to the Parcel, so a prompt read back from one has mMsgTime 0.
     */
    private long mMsgTime;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: base fields, game id, scene id, icon
        // URL, text.
        super.writeToParcel(dest, flags);
        dest.writeInt(mGameId);
        dest.writeLong(mSceneId);
        dest.writeString(mIconUrl);
        dest.writeString(mContext);
    }

    public PanelGiftReceivePrompt() {
    }

    protected PanelGiftReceivePrompt(Parcel in) {
        super(in);

        mGameId = in.readInt();
        mSceneId = in.readLong();
        mIconUrl = in.readString();
        mContext = in.readString();
    }


    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int gameId) {
        this.mGameId = gameId;
    }

    public long getSceneId() {
        return mSceneId;
    }

    public void setSceneId(long sceneId) {
        this.mSceneId = sceneId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public String getContext() {
        return mContext;
    }

    public void setContext(String context) {
        this.mContext = context;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    /**
     * Only the first element of "list" is read; any later entries are ignored.
     */
    public static AbsPanelData parseData(int panelType, JSONObject wrapperData) {
        PanelGiftReceivePrompt giftReceivePrompt = null;
        JSONArray array = wrapperData.optJSONArray("list");
        if (array != null && array.length() != 0) {
            JSONObject data = array.optJSONObject(0);
            String context = data.optString("context");
            if (!StringUtils2.isBlank(context)) {
                giftReceivePrompt = new PanelGiftReceivePrompt();
                // This parser sets panelType on the result itself, while the banner and entrance
                // parsers leave it unset.
                giftReceivePrompt.panelType = panelType;
                giftReceivePrompt .setGameId(data.optInt("gameId"));
                giftReceivePrompt .setSceneId(data.optLong("sceneId"));
                giftReceivePrompt .setIconUrl(data.optString("iconUrl"));
                giftReceivePrompt .setContext(context);
                giftReceivePrompt .setMsgTime(data.optLong("msgTime"));
            }
        }
        return giftReceivePrompt;
    }
}
