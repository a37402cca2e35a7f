/*
 * Holds the guild API host and the relative path of the notice-list endpoint.
 */
package cn.brivovia.guild.biz;

public class GuildApi {

    public static final String GUILD_API_HOST = "http://api.guild.example";

    /**
     * 公会公告列表
     */
    public static final String NOTICE_LIST_PATH = "api/guild.notice.list";
}
