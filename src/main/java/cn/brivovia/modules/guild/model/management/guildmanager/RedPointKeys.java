/*
 * Holds the storage key prefix for guild manager red-point counts.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

public class RedPointKeys {

    public static final String GUILD_MANAGER_COUNT_KEY = "red_point_guild_manager_count";

}
