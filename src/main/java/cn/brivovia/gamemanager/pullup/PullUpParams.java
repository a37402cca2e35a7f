package cn.brivovia.gamemanager.pullup;

/**
 * The parameters a pull-up (deep link) page url carries besides its page path; the empty ones are
 * left out of the url (see PageUrlUtil.buildPullUpUrl).
 */
public class PullUpParams {
    public String gameId;
    public String sceneId;
    public String ucid;
    public String nickName;
    public String serviceTicket;
    public String clusterCode;
    public String articleId;
    public String guildId;
}
