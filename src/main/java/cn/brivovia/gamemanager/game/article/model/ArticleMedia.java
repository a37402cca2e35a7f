package cn.brivovia.gamemanager.game.article.model;

import android.os.Parcel;

import cn.brivovia.gamemanager.game.gamedetail.model.Media;

import org.json.JSONObject;

/**
 * A media entry of an article (image or video): the detail page's Media, read from the
 * article's "medias" list.
 */
public class ArticleMedia extends Media {

    public ArticleMedia() {
    }

    protected ArticleMedia(Parcel in) {
        super(in);
    }

    /**
     * Returns null for a null object, so the caller can drop entries that are not objects.
     */
    public static ArticleMedia parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ArticleMedia media = new ArticleMedia();
        media.src = obj.optString("src");
        media.href = obj.optString("href");
        media.dataType = obj.optString("dataType");
        media.playerInfo = obj.optString("playerInfo");
        media.styleid = obj.optString("styleid");
        media.client_id = obj.optString("client_id");
        media.vid = obj.optString("vid");
        media.thumbnailUrl = obj.optString("thumbnailUrl");
        return media;
    }

    public static final Creator<ArticleMedia> CREATOR = new Creator<ArticleMedia>() {
        @Override
        public ArticleMedia createFromParcel(Parcel source) {
            return new ArticleMedia(source);
        }

        @Override
        public ArticleMedia[] newArray(int size) {
            return new ArticleMedia[size];
        }
    };
}
