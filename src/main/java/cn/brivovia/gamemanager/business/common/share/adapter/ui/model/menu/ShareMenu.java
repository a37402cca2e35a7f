/*
 * Base menu with a public title and an ordered item list. addItem ignores null and returns this
 * for chaining. getItems returns the live list, recreating it if null, and subclasses can override
 * it to filter what is shown, as FilteredShareMenu does.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu;

import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareMenu {

    public String title;

    private List<ShareItem> items = new ArrayList<ShareItem>();

    public ShareMenu addItem(ShareItem item) {
        if (item != null && items != null) {
            items.add(item);
        }
        return this;
    }

    public List<ShareItem> getItems() {
        if (items == null) {
            items = new ArrayList<ShareItem>();
        }
        return items;
    }

}
