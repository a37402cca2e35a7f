package cn.brivovia.gamemanager.modules.main.home.index.model.pojo;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameSectionInfo;
import cn.brivovia.gamemanager.modules.main.home.model.pojo.BottomTabInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import java.util.List;

/**
 * 首页的发现Tab初始化数据
 */
public class HomeSectionListV2 extends PageResult<NewGameSectionInfo> {

    /**
     * 发现Tab的信息
     */
    public List<IndexTab> tabInfoList;

    /**
     * 底部 Tab 信息
     */
    public BottomTabInfo bottomTabInfo;

}
