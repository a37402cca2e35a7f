/*
 * Turns one CategoryChoice into a list item according to its cate type. Type 1 becomes a head item
 * only if it has sub-categories, and type 2 becomes a grid item only if it has sub-games. Null
 * input, any other type, or an empty list gives null, which toItems drops.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.pojo.ChoiceGridItem;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.pojo.ChoiceHeadItem;

public class ChoiceItemFactory {

    public static AbsFindGameItemData createItem(CategoryChoiceList.CategoryChoice pojo) {
        if (pojo == null) {
            return null;
        }
        
        switch(pojo.getCateType()) {
        case 1:
            return pojo.getSubCategorys() != null && pojo.getSubCategorys().size() > 0 ? new ChoiceHeadItem(pojo) : null;
        case 2:
            return pojo.getSubGameList() != null && pojo.getSubGameList().size() > 0 ? new ChoiceGridItem(pojo) : null;
        default:
            return null;
        }
    }
}
