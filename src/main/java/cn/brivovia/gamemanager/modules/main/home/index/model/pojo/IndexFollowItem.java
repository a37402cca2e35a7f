/*
 * One entry of the follow feed: a type code, an optional content item, recommended and followed
 * users, sub content ids, and a recommendation flag with its description.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model.pojo;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.user.RecommendUser;

import java.util.List;

@Keep
public class IndexFollowItem {
    public int type;
    public Content content;
    public List<RecommendUser> recommendUserList;
    public List<String> subContentIds;

    public boolean isFromRecommend;

    public List<RecommendUser> followUserList;
    public String recommendDesc;
}
