package cn.brivovia.modules.guild.model.management.guildmanager;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;

import java.util.HashMap;
import java.util.Map;

public class GuildTodoCountTask extends CountRequestTask {

    public static final String TODO_COUNT_KEY = "todo_count";

    private long guildId;

    private long keyId;

    public GuildTodoCountTask(long guildId,long keyId) {
        super();
        this.guildId = guildId;
        this.keyId = keyId;
    }

    @Override
    public String getCacheKey() {
        // Example: keyId 42 gives "red_point_guild_manager_count_42".
        return GuildCountCache.buildKey(RedPointKeys.GUILD_MANAGER_COUNT_KEY,String.valueOf(keyId));
    }

    @Override
    public Request createRequest() {
        long start = GuildCountCache.getLastClickTime(getCacheKey(),TODO_COUNT_KEY);
        return BrivoViaRequestFactory.getGuildTodoRequest(guildId,start);
    }

    @Override
    public long getCount(Bundle data) {
        return GuildCountCache.getLastClickTime(getCacheKey(),TODO_COUNT_KEY);
    }

    @Override
    public Map<String, Integer> parseCounts(Bundle data) {
        Map<String,Integer> counts = new HashMap<>();
        counts.put(TODO_COUNT_KEY,data.getInt(GuildCountOperation.TODO_COUNT));
        return counts;
    }
}
