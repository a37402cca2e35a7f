package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

/**
 * A guild of the game, as listed on the game intro and the game's guild page. joinStatus 1 means
 * the user has joined it, 0 not; gameId is set by the list from the intro item, not by the server.
 */
public class GuildInfo {
    public Long guildId;
    public int gameId;
    public String name;
    public String imageUrl;
    public String slogan;
    public String honour;
    public int level;
    public int totalUsers;
    public int groupCount;
    public int remainGiftCount;
    public int joinStatus;
}
