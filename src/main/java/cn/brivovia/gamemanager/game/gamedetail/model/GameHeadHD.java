/*
 * Builds the header section for a game's detail page. parse copies the game id and the
 * HTML-stripped review and description from the GameDetail, then fills the image list. Because
 * isShow is set to false right before the check, the list gets one image made from the game icon.
 * The JSON setters, which read sub-responses keyed by request-type ordinals, sit in the other
 * branch.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.modules.forum.util.ForumHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏高清头图
 */
public class GameHeadHD implements Parcelable {

    public int gameId;
    public boolean isShow;//显示高清头图
    public String gameReview;//评测
    public String gameDescription;//游戏介绍
    public List<GameImage> imgList = new ArrayList<GameImage>();
    public int imgCount;//图刊总数
    public boolean isPlayerImgVertical;//图刊是否竖版

    public GameHeadHD() {

    }

    protected GameHeadHD(Parcel in) {
        gameId = in.readInt();
        isShow = in.readByte() != 0;
        gameReview = in.readString();
        gameDescription = in.readString();
        // imgList is already an empty list from its field initializer when this runs, so
        // readTypedList fills it in place. The reads match writeToParcel field for field.
        in.readTypedList(imgList, GameImage.CREATOR);
        imgCount = in.readInt();
        isPlayerImgVertical = in.readByte() != 0;
    }

    public static GameHeadHD parse(JSONObject jo, GameDetail gameDetail) {
        GameHeadHD headHD = new GameHeadHD();
        headHD.isShow = false;
        // gameDetail.game, its evaluation and its detail are dereferenced directly, so all of them
        // must be present.
        headHD.gameId = gameDetail.game.getGameId();
        headHD.gameReview = ForumHelper.stripHtmlTags(gameDetail.game.evaluation.instruction);
        headHD.gameDescription = ForumHelper.stripHtmlTags(gameDetail.game.detail.description);

        if (headHD.isShow) {//展示高清图
            // Each sub-response is looked up by its request type's ordinal turned into a string,
            // e.g. ordinal 5 becomes key "5".
            headHD.setGameImageListByJsonObject(jo.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_IMAGE_INFO.ordinal())));
            headHD.setPlayerImgByJsonObject(jo.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_PLAYER_IMG_INFO.ordinal())));
        } else {
            GameImage gameImg = new GameImage();
            // The icon URL fills both the original and the display URL, so both fields point to
            // the same picture.
            gameImg.originImgUrl = gameDetail.game.getIconUrl();
            gameImg.imgUrl = gameDetail.game.getIconUrl();
            headHD.imgList.add(gameImg);
        }
        return headHD;
    }

    private void setIsShow(JSONObject json) {
        if (json != null && json.optJSONObject("data") != null) {
            JSONObject data = json.optJSONObject("data");
            // A missing enable value counts as false.
            isShow = data.optBoolean("enable", false);
        }
    }

    private void setGameImageListByJsonObject(JSONObject json) {
        if (json != null && json.optJSONObject("data") != null) {
            JSONObject data = json.optJSONObject("data");
            List<GameImage> list = GameImage.parse(data.optJSONArray("list"));
            if (list != null) {
                imgList.addAll(list);
            }
        }
    }

    private void setPlayerImgByJsonObject(JSONObject json) {
        if (json != null && json.optJSONObject("data") != null) {
            JSONObject status = json.optJSONObject("data");
            List<GameImage> imageList = GameImage.parse(status.optJSONArray("list"));
            // Orientation comes from the first parsed image only; a null or empty list gives
            // false.
            boolean flag = imageList != null && imageList.size() > 0 && imageList.get(0).isVertical;
            isPlayerImgVertical = flag;
            PageInfo pageInfo = PageInfo.parse(json.optJSONObject("page"));
            // The page total sits at the top level beside data, and imgList's current size is then
            // added. This setter must therefore run after setGameImageListByJsonObject: a page
            // total of 12 with 5 listed images gives imgCount 17.
            imgCount = pageInfo == null ? 0 : pageInfo.total; //图片总数
            imgCount += imgList.size();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeString(gameReview);
        dest.writeString(gameDescription);
        dest.writeTypedList(imgList);
        dest.writeInt(imgCount);
        dest.writeByte((byte) (isPlayerImgVertical ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameHeadHD> CREATOR = new GameHeadHDCreator();
}
