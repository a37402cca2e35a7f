/*
 * Sends a request for one guild's group list, sorted by contribution, through the shared request
 * manager. Results come back only through the caller's listener.
 */
package cn.brivovia.guild.biz.myguild.guildinfo.model;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;

/**
 * 公会分组列表
 *
 */
public class GuildGroupListModel {
    /**
     * 公会成员列表排序
     * 2 ： 贡献值排序
     */
    private static int SORT_TYPE_CONTRIBUTION = 2;

    public GuildGroupListModel() {
    }

    public void loadGuildGroupList(long guildId, RequestManager.RequestListener listener) {
        // A guild ID of zero or less returns silently: no request is built and the listener is
        // never called.
        if (guildId <= 0) {
            return;
        }
        Request request = BrivoViaRequestFactory.getGuildGroupListRequest(guildId, SORT_TYPE_CONTRIBUTION, 0, 0);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }
}
