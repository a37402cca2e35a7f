package cn.brivovia.modules.guild.model;

/**
 * One action of the guild member menu: its label and its menu id.
 */
public class GuildMemberMenuItem {
    public final String name;
    public final int id;

    public GuildMemberMenuItem(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
