/*
 * Collects the detail-page data of one game. Each set...ByJsonObject method takes one JSON
 * response, unwraps its "data" object, and either appends to a list or replaces a field. In the
 * list setters, a null json or missing data changes nothing. The lists start empty and only grow,
 * so repeating a call duplicates entries. Only the image list, tag list, review and description
 * cross a Parcel; the other fields are unset after unparcelling.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 游戏详情数据
 */
public class GameDetailInfo implements Parcelable {
    /**
     * This modifier applies to gameNoticeList below.
     */
    public
    // ===========================================基础信息=================================================

    // 游戏公告
    List<GameNotice> gameNoticeList = new ArrayList<GameNotice>();

    // 截图内容
    public List<GameImage> gameImageList = new ArrayList<GameImage>();

    // 标签内容
    public List<GameTag> gameTagList = new ArrayList<GameTag>();

    public RechargeInfo rechargeInfo; // 充值信息

    // =======================================扩展信息==========================================

    // 游戏介绍
    public String gameDescription;

    // 评测
    public String gameReview;

    // 交流群:
    public GameQQGroupInfos gameQQGroupInfo;

    public GameDetailExInfo gameDetailExInfo;

    public GameDetailInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: images, tags, review, description. The last two are
     * both strings, so a swapped order would silently exchange their text.
     */
    protected GameDetailInfo(Parcel in) {
        this.gameImageList = in.createTypedArrayList(GameImage.CREATOR);
        this.gameTagList = in.createTypedArrayList(GameTag.CREATOR);
        this.gameReview = in.readString();
        this.gameDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gameImageList);
        dest.writeTypedList(this.gameTagList);
        dest.writeString(this.gameReview);
        dest.writeString(this.gameDescription);
    }

    public static final Creator<GameDetailInfo> CREATOR = new GameDetailInfoCreator();

    /**
     * 填充游戏视频封面设置
     */
    public void setGameVideoImageByJsonObject(JSONObject json) {
        if (json != null) {
            JSONObject gameVideo = json.optJSONObject("data");

            if (gameVideo != null) {
                GameImage gameImage = new GameImage();
                gameImage.imgUrl = gameVideo.optString("imgUrl");
                gameImage.feedId = gameVideo.optLong("feedId");
                gameImage.totalCount = gameVideo.optInt("totalCount");
                gameImage.gifUrl = gameVideo.optString("gifUrl");
                gameImage.url = gameVideo.optString("url");
                gameImage.topicId = gameVideo.optLong("topicId");
                // optLong gives 0 when feedId is absent, so a cover without a positive feedId is
                // not added.
                if (gameImageList != null && gameImage.feedId > 0) {
                    gameImageList.add(gameImage);
                }
            }
        }
    }

    /**
     * 填充游戏玩家截图设置
     */
    public void setGamePlayerImageByJsonObject(JSONObject json) {
        if (json != null) {
            JSONObject status = json.optJSONObject("data");
            if (status != null) {
                JSONArray array = status.optJSONArray("list");
                if (array != null) {
                    try {
                        GameImage gameImage = new GameImage();
                        // The image starts as a placeholder with an empty URL and count 0, so the
                        // check below rejects it if the list is empty or the first entry does not
                        // parse.
                        gameImage.imgUrl = "";
                        gameImage.playerImgCounts = 0;
                        if (array.length() > 0) {
                            JSONObject playerObj = array.getJSONObject(0);
                            GamePlayerImgInfo info = GamePlayerImgInfo.parse(playerObj);
                            if (info != null) {
                                gameImage.imgUrl = info.url;
                                gameImage.isVertical = info.isVertical;

                                // The page object sits at the top level beside data, not inside
                                // it. Its total becomes the image count: a total of 24 gives 24,
                                // and no page gives 0, which drops the image.
                                PageInfo pageInfo = PageInfo.parse(json.optJSONObject("page"));
                                gameImage.playerImgCounts = pageInfo == null ? 0 : pageInfo.total; //图片总数
                            }
                        }
                        if (gameImageList != null && gameImage.playerImgCounts > 0) {
                            gameImageList.add(gameImage);
                        }
                    } catch (JSONException e) {
                        // Reached when the first entry is not an object; only a log line results
                        // and nothing is added.
                        StatLogger.error("GameDetailPlayerImageData#" + e.toString());
                    }
                }
            }
        }
    }

    /**
     * 游戏截图
     */
    public void setGameImageListByJsonObject(JSONObject json) {
        if (json != null) {
            JSONObject status = json.optJSONObject("data");
            if (status != null) {
                List<GameImage> list = GameImage.parse(status.optJSONArray("list"));
                if (list != null) {
                    // Appends after any video cover or player image already added, so the order of
                    // the image setter calls decides the list order.
                    gameImageList.addAll(list);
                }
            }
        }
    }

    //游戏标签
    public void setGameTagListByJsonObject(JSONObject json) {
        if (json != null) {
            JSONObject status = json.optJSONObject("data");
            if (status != null) {
                List<GameTag> list = GameTag.parse(status.optJSONArray("list"));
                if (list != null) {
                    gameTagList.addAll(list);
                }
            }
        }
    }


    /**
     * 游戏公告
     */
    public void setGameNoticeListByJsonObject(JSONObject json) {
        if (json != null) {
            JSONObject status = json.optJSONObject("data");
            if (status != null) {
                List<GameNotice> list = GameNotice.parse(status.optJSONArray("list"));
                if (list != null) {
                    gameNoticeList.addAll(list);
                }
            }
        }
    }

    /**
     * 充值信息
     */
    public void setRechargeInfoByJsonObject(JSONObject json) {
        // Replaces any earlier value with what RechargeInfo.parse returns for the whole json;
        // unlike the list setters, no data unwrapping is done here.
        rechargeInfo = RechargeInfo.parse(json);
    }

    public void setGameDetailExInfo(JSONObject json) {
        // Likewise passes the whole json on and overwrites the previous value.
        gameDetailExInfo = GameDetailExInfo.parse(json);
    }
}
