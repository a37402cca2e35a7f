/*
 * Wraps a list of sub-tabs as a page result. The final reference is set once in the constructor,
 * and a null list or one of zero size counts as empty.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractPagePojo;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.SubTab;

import java.util.List;

/**
 * 发现子Tab列表
 */
public class SubTabList extends AbstractPagePojo {
    public final List<SubTab> mSubTabs;

    public SubTabList(List<SubTab> subTabs) {
        mSubTabs = subTabs;
    }

    @Override
    public boolean isEmpty() {
        return mSubTabs == null || mSubTabs.size() == 0;
    }
}
