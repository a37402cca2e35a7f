/*
 * Paged list of new-game sections from the home feed. Each page also carries the discover tab list
 * and the channel tab list.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model.pojo;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameSectionInfo;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.IndexChannelTab;
import cn.brivovia.library.network.protocal.model.PageResult;

import java.util.List;

public class HomeSectionList extends PageResult<NewGameSectionInfo> {

    public List<IndexTab> tabInfoList;

    public List<IndexChannelTab> channelTabList;

}
