/*
 * Static helpers that send guild membership requests through GeneralRequestTask. Each request is
 * parsed as RespBodyEx on host 2 and reported to the listener passed in.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.request.GeneralRequestTask;
import cn.brivovia.library.network.net.request.RequestParams;

/**
 * 提供和公会信息相关的请求
 */
public class GuildRequests {

    /**
     * 加入公会
     *
     * @param guildId
     * @param listener
     */
    public static void joinGuild(long guildId, RequestManager.RequestListener listener) {
        // A non-positive id returns before any request is built, so the listener is never called.
        if (guildId <= 0) { return; }
        GeneralRequestTask requestTask = new GeneralRequestTask();
        requestTask.setReqParams(new RequestParams.Builder()
                .setUrl("/api/guild.basic.join")
                .addData("guildId", guildId)
                .addData("version", 2)
                .setClassType(RespBodyEx.class)
                .setHost(2)
                .build());
        requestTask.execute(listener);
    }

    /**
     * 退出公会
     *
     * @param guildId
     * @param listener
     */
    public static void quitGuild(long guildId, RequestManager.RequestListener listener) {
        // Same guard as joinGuild, so a non-positive id sends nothing and the listener stays
        // silent.
        if (guildId <= 0) { return; }
        GeneralRequestTask requestTask = new GeneralRequestTask();
        requestTask.setReqParams(new RequestParams.Builder()
                .setUrl("/api/guild.basic.quit")
                .setClassType(RespBodyEx.class)
                .setHost(2)
                .build());
        requestTask.execute(listener);
    }

    /**
     * 激活,异步调用即可，无数据返回
     *
     */
    public static void activateMember() {
        GeneralRequestTask requestTask = new GeneralRequestTask();
        requestTask.setReqParams(new RequestParams.Builder()
                .setUrl("/api/guild.member.activate")
                .setClassType(RespBodyEx.class)
                .setHost(2)
                .build());
        // A null listener is passed, so neither success nor failure of the activation is observed.
        requestTask.execute(null);
    }
}
