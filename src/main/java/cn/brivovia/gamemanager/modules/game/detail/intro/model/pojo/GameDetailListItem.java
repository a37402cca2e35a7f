/*
 * Wraps one entry of the game detail list: a Title plus a Data object that may carry head info,
 * tabs, intro, player video, evaluation, comments, update and version info, official contents,
 * related games, notices, images, booking and guild lists. Each getter forwards to Data and
 * dereferences it, so setData must run before any of them. GameIntroModel2 scans these items for
 * head info, player video and tabs, and passes the whole list to its converter.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.common.Title;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComments;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameEvaluating;

import com.norrirel.adapter.model.TypedItem;

import java.util.List;

public class GameDetailListItem extends Title implements TypedItem {

    /**
     * Stored as given; getItemType does not read it.
     */
    public int type;

    private Data data;

    /**
     * Returns 0 whatever type holds, so every instance reports the same adapter type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * The adapter entry is the comments object, not this item, and it is null when Data carries no
     * comments.
     */
    @Override
    public Object getEntry() {
        return data.comments;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public GameHeadInfo getGameHeadInfo() {
        return data.getGameHeadInfo();
    }
    public List<GameDetailTabInfo> getTabInfos() {
        return data.getTabInfos();
    }

    public GameIntro getGameIntro() {
        return data.getGameIntro();
    }

    public GameVersionInfo getVersionInfo() {
        return data.getVersionInfo();
    }

    public PlayerVideoInfo getPlayerVideoInfo() {
        return data.getPlayerVideoInfo();
    }

    public GameEvaluating getEvaluating() {
        return data.getEvaluating();
    }

    public GameComments getComments() {
        return data.getComments();
    }

    public GameUpdateInfo getUpdateInfo() {
        return data.getUpdateInfo();
    }

    public List<Content> getOfficialContents() {
        return data.getOfficialContents();
    }

    public RecommendColumn getRelatedGames() {
        return data.getRelatedGames();
    }

    /**
     * This getter and the three after it read Data's fields directly rather than through its
     * getters, which gives the same result.
     */
    public List<GameNotice> getNoticeInfos() {
        return data.noticeInfos;
    }

    public BookingInfo getBookingInfos() {
        return data.bookingInfos;
    }

    public List<Image> getImageInfos() {
        return data.imageInfos;
    }

    public List<GuildInfo> getGuildInfos() {
        return data.guildInfos;
    }

    /**
     * Plain holder with public fields; a part that was never set stays null, and the outer getters
     * return that null unchanged.
     */
    public static class Data {

        public GameHeadInfo gameHeadInfo;
        public List<GameDetailTabInfo> tabInfos;
        public GameIntro gameIntro;
        public PlayerVideoInfo playerVideoInfo;
        public GameEvaluating evaluating;
        public GameComments comments;
        public GameUpdateInfo updateInfo;

        public GameVersionInfo versionInfo;
        public List<Content> officialContents;

        public RecommendColumn relatedGames;
        public List<GameNotice> noticeInfos;
        public List<Image> imageInfos;
        public BookingInfo bookingInfos;

        public List<GuildInfo> guildInfos;

        public GameHeadInfo getGameHeadInfo() {
            return gameHeadInfo;
        }
        public List<GameDetailTabInfo> getTabInfos() {
            return tabInfos;
        }


        public GameIntro getGameIntro() {
            return gameIntro;
        }

        public PlayerVideoInfo getPlayerVideoInfo() {
            return playerVideoInfo;
        }

        public GameEvaluating getEvaluating() {
            return evaluating;
        }
        public GameComments getComments() {
            return comments;
        }

        public GameUpdateInfo getUpdateInfo() {
            return updateInfo;
        }

        public GameVersionInfo getVersionInfo() {
            return versionInfo;
        }

        public List<Content> getOfficialContents() {
            return officialContents;
        }

        public RecommendColumn getRelatedGames() {
            return relatedGames;
        }

        public List<GameNotice> getNoticeInfos() {
            return noticeInfos;
        }

        public BookingInfo getBookingInfos() {
            return bookingInfos;
        }

        public List<Image> getImageInfos() {
            return imageInfos;
        }

        public List<GuildInfo> getGuildInfos() {
            return guildInfos;
        }
    }

}
