package cn.brivovia.gamemanager.game.push;

/**
 * What a web page hands over to be kept as a favourite (bookmark): its id, title and url, and for a
 * game page the game's id, name and logo.
 */
public class FavoriteParameter {
    public String id;
    public String title;
    public String url;
    public String gameId;
    public String gameName;
    public String logo;

    public FavoriteParameter() {
    }
}
