/*
 * Collects the videos, articles and tag groups shown in a game's video and guide section, each
 * filled from a separate JSON answer. Each setter reads the "list" array under "data", parses it
 * with GameVideoInfo, GameArticle or ArticleTag, and appends the result to the matching list.
 * Calling a setter twice therefore adds its entries twice. isValidte reports whether any of the
 * three lists holds something.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.article.model.ArticleTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频 攻略展示
 */


public class GameArticleInfo implements Parcelable {

    public List<GameVideoInfo> gameVideoInfoList = new ArrayList<>();//视频

    public List<GameArticle> gameArticleList = new ArrayList<>();//攻略

    public List<ArticleTag> articleTagList = new ArrayList<>();//标签分组


    public GameArticleInfo() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds the video list and then the article list, and the constructor reads
        // them back in that order.
        dest.writeTypedList(this.gameVideoInfoList);
        dest.writeTypedList(this.gameArticleList);
    }

    protected GameArticleInfo(Parcel in) {
        this.gameVideoInfoList = in.createTypedArrayList(GameVideoInfo.CREATOR);
        this.gameArticleList = in.createTypedArrayList(GameArticle.CREATOR);
    }

    public static final Creator<GameArticleInfo> CREATOR = new Creator<GameArticleInfo>() {
        @Override
        public GameArticleInfo createFromParcel(Parcel source) {
            return new GameArticleInfo(source);
        }

        @Override
        public GameArticleInfo[] newArray(int size) {
            return new GameArticleInfo[size];
        }
    };

    /**
     * From the first answer only the first video is kept, parsed with 1. From the second answer
     * all videos are appended, parsed with 2. For example, lists of 3 and 4 videos leave 5
     * entries: the first answer's first video, then the second answer's four.
     */
    public void setGameVideoInfoByJsonObject(JSONObject o,JSONObject twoObject){
        if (o!=null && o.optJSONObject("data")!=null){
            List<GameVideoInfo> gameVideoInfoList = GameVideoInfo.parse(o.optJSONObject("data").optJSONArray("list"), 1);
            if (gameVideoInfoList!=null && gameVideoInfoList.size()>0) {
                this.gameVideoInfoList.add(gameVideoInfoList.get(0));
            }
        }
        if (twoObject!=null && twoObject.optJSONObject("data")!=null){
            List<GameVideoInfo> gameVideoInfoList = GameVideoInfo.parse(twoObject.optJSONObject("data").optJSONArray("list"), 2);
            if (gameVideoInfoList!=null && gameVideoInfoList.size()>0) {
                this.gameVideoInfoList.addAll(gameVideoInfoList);
            }
        }
    }

    public void setGameArticleListByJSONObject(JSONObject o){
        if (o!=null && o.optJSONObject("data")!=null){
            ArrayList<GameArticle> gameArticles = GameArticle.parse(o.optJSONObject("data").optJSONArray("list"));
            // GameArticle.parse gives null instead of an empty list, so only a non-null result is
            // appended.
            if (gameArticles!=null){
                gameArticleList.addAll(gameArticles);
            }
        }

    }

    public void setArticleTagListByJSONObject(JSONObject o){
        if (o!=null && o.optJSONObject("data")!=null){
            ArrayList<ArticleTag> articleTags = ArticleTag.parse(o.optJSONObject("data").optJSONArray("list"));
            if (articleTags!=null){
                this.articleTagList.addAll(articleTags);
            }
        }

    }

    /**
     * Returns true when at least one list is non-empty. The null checks cover lists that the
     * Parcel constructor can set to null.
     */
    public boolean isValidte(){

        int videoSize = gameVideoInfoList != null ? gameVideoInfoList.size() : 0;

        int articleSize = gameArticleList != null ? gameArticleList.size() : 0;

        int tagSize = articleTagList != null ? articleTagList.size() : 0;

        if (videoSize>0||articleSize>0||tagSize>0){
            return true;
        }
        return false;
    }

}
