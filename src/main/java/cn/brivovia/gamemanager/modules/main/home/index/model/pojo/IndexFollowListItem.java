/*
 * One page of the follow feed: its entries, a followed-user list, and the paging info for the next
 * request.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model.pojo;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.user.RecommendUser;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.List;

@Keep
public class IndexFollowListItem {
    public List<IndexFollowItem> list;
    public List<RecommendUser> followUserList;

    public PageInfo page;
}
