/*
 * Plain data holder for a mission-guide display flag and a logo URL.
 */
package cn.brivovia.guild.biz.home.modle.pojo;

public class GuildFlag {
    public boolean displayMissionGuide;
    public String logoUrl;

}
