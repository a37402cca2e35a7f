/*
 * Paged data source whose category can be switched; implementing models store these codes as each
 * item's pageType.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;

public interface ChannelDataSource extends PagedDataSource {

    int CODE_TWO = 2;
    int CODE_THREE = 3;
    int CODE_FOUR = 4;
    int CODE_FIVE = 5;

    void setCategory(int categoryId, String columnName);
}
