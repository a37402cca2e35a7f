/*
 * Sliding-menu item that adds a name field to equality, so two items match only when the
 * superclass equality holds and their names are equal or both null.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import cn.brivovia.library.uilib.adapter.slidingmenu.SlidingMenuItem;

public final class GameDetailItem extends SlidingMenuItem {
    public String name;

    public GameDetailItem() {
    }

    /**
     * Returns false for null or a different runtime class before calling super.equals. Names are
     * compared with null equal only to null.
     */
    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            }

            GameDetailItem gameDetailItem = (GameDetailItem) o;
            if (this.name != null) {
                equal = this.name.equals(gameDetailItem.name);
            } else if (gameDetailItem.name != null) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    /**
     * Stays consistent with equals: the superclass hash times 31 plus the name hash, where a null
     * name adds 0. For example, a super hash of 2 and a null name give 62.
     */
    @Override
    public final int hashCode() {
        int nameHash = 0;
        int hashCode = super.hashCode() * 31;
        if (this.name != null) {
            nameHash = this.name.hashCode();
        }
        return hashCode + nameHash;
    }
}
