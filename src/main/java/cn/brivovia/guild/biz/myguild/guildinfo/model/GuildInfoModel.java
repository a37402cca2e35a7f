/*
 * Builds guild-info requests and hands them, with the caller's listener, to the shared
 * BrivoViaRequestManager. Loading a guild by ID, loading the user's own guild, and saving edited
 * guild info are separate calls. Results come back only through the listener; nothing is cached
 * here.
 */
package cn.brivovia.guild.biz.myguild.guildinfo.model;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;

/**
 * 公会信息数据
 */
public class GuildInfoModel {
    public GuildInfoModel() {
    }

    /**
     * 获取公会信息接口
     *
     * @param guildId  公会ID
     * @param listener 数据接口回调
     */
    public boolean loadGuildInfo(long guildId, RequestManager.RequestListener listener) {
        // Returning false tells the caller that no request went out, so the listener will not be
        // called. true only means the request was handed to the manager.
        if (guildId <= 0) {
            return false;
        }
        Request request = BrivoViaRequestFactory.getGuildInfoRequest(guildId);
        BrivoViaRequestManager.getInstance().execute(request, listener);
        return true;
    }

    /**
     * 我的公会信息接口
     *
     * @param ucId     用户ID
     * @param listener 数据接口回调
     */
    public void loadMyGuildInfo(int ucId, RequestManager.RequestListener listener) {
        // Unlike loadGuildInfo, a user ID of zero or less returns silently, leaving the caller no
        // sign that nothing was sent.
        if (ucId <= 0) {
            return;
        }
        Request request = BrivoViaRequestFactory.getMyGuildInfoRequest(ucId);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    /**
     * 保存公会信息接口
     *
     * @param guildInfo 要保存的公会信息
     * @param listener  数据接口回调
     */
    public void saveGuildInfo(GuildInfo guildInfo, RequestManager.RequestListener listener) {
        // guildInfo must not be null. Only the seven fields from toJsonObject are serialized, so
        // edits to any other field are not saved.
        Request request = BrivoViaRequestFactory.getSaveGuildInfoRequest(guildInfo.toJsonObject().toString());
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }
}
