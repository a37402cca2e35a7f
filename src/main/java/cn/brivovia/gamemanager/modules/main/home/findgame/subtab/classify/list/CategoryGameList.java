/*
 * Holds one page of category game results mapped from JSON by fastjson. The main games are under
 * the key list, a second game list is under adpGamesInfoDTO, and the page-level fields come from
 * AbstractPagePojo. The nested AdpSection describes a titled group of games, each reduced to an
 * id, an icon URL and a name.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractPagePojo;
import cn.brivovia.library.annotation.ModelRef;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@ModelRef
public class CategoryGameList extends AbstractPagePojo {
    // 数据列表
    @JSONField(name = "list")
    private List<Game> list;

    /**
     * Only the main list decides emptiness, so a page with games solely in adpGamesInfoDTO still
     * counts as empty.
     */
    @Override
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public List<Game> getList() {
        return list;
    }


    public void setList(List<Game> list) {
        this.list = list;
    }

    /**
     * Second game list read from its own JSON key; isEmpty does not look at it.
     */
    @JSONField(name = "adpGamesInfoDTO")
    private List<Game> adpGamesInfoDTO;


    public List<Game> getAdpGamesInfoDTO() {
        return adpGamesInfoDTO;
    }

    public void setAdpGamesInfoDTO(List<Game> adpGamesInfoDTO) {
        this.adpGamesInfoDTO = adpGamesInfoDTO;
    }


    /**
     * Has no JSONField name, unlike the fields above, and is public with no accessors.
     */
    public String cateTag;

    /**
     * The JSON keys adpTitle and adpGames map onto title and games.
     */
    public static class AdpSection {
        @JSONField(name = "adpTitle")
        private String title;

        @JSONField(name = "adpGames")
        private List<AdpGame> games;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<AdpGame> getGames() {
            return games;
        }

        public void setGames(List<AdpGame> games) {
            this.games = games;
        }

        public static class AdpGame {
            @JSONField(name = "gameId")
            private int gameId;

            @JSONField(name = "iconUrl")
            private String iconUrl;

            @JSONField(name = "gameName")
            private String gameName;

            public int getGameId() {
                return gameId;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }

    }


}
