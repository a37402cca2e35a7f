/*
 * Integer codes shared by the comment screens, grouped into nested holder classes: list row view
 * types, support and like flags, load and show states, and reply sort orders.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.StateItem;

public final class CommentConstants {

    /**
     * Row view types for the detail list; CommentDetailPresenter uses ITEM_HEADER for the reply
     * header and ITEM_COMMENT for reply rows, and its like listener looks for ITEM_SUPPORT_USERS.
     */
    public static final class ItemType {
        public final static int ITEM_HEADER = 101;
        public final static int ITEM_CONTENT = 102;
        public final static int ITEM_COMMENT = 103;
        public final static int ITEM_SUPPORT_USERS = 104;

        /**
         * Taken from StateItem rather than fixed here, so this value follows whatever StateItem
         * declares.
         */
        public final static int ITEM_TYPE_STATE = StateItem.ITEM_TYPE;
    }

    public static final class SupportFlag {
        public final static int FLAG_ON = 1;
        public final static int FLAG_OFF = 0;
    }

    public static final class LoadState {

        public final static int LOAD_IDLE = 0;
        public final static int LOAD_MORE = 1;
        public final static int LOAD_END = 2;
    }

    public static final class LikeAction {

        public final static int ENABLED = 1;
    }

    public static final class ShowState {

        public final static int STATE_OFF = 0;
        public final static int STATE_ON = 1;
    }

    public static final class SortOrder {
        public final static int ORDER_DEFAULT = 0;
        public final static int ORDER_HOT = 1;
        public final static int ORDER_LATEST = 2;
    }

    public @interface ViewTypeDef {
    }

    public @interface StateDef {
    }

    public @interface SortDef {
    }

    public @interface ActionDef {
    }

    public @interface SourceDef {
    }

}
