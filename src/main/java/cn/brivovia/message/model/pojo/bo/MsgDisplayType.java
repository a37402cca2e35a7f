/*
 * Packs a tab type and a group type into one display-type int, with the tab in the low byte and
 * the group in the next byte. It also maps some of these combinations to fixed string codes.
 */
package cn.brivovia.message.model.pojo.bo;

/**
 * In the interactive information display area, one tab type combines a number of group types
 */
public final class MsgDisplayType {
    /**
     * Example: 0x0301 (769) gives tab 1 and group 3. Bits above the second byte are dropped.
     */
    public static int[] displayTypeToTabTypeGroupType(int displayType) {
        int tabType = displayType & 0x000000FF;
        int groupType = (displayType & 0x0000FF00) >> 8;
        return new int[]{tabType, groupType};
    }

    /**
     * Only interaction with group 0, COMMENT, LIKE or FOLLOW, and notify with group 0, have codes.
     * Anything else, such as IM, returns an empty string.
     */
    public static String displayTypeToA1(int displayType) {
        int[] tabTypeGroupType = MsgDisplayType.displayTypeToTabTypeGroupType(displayType);
        int tabType = tabTypeGroupType[0];
        int groupType = tabTypeGroupType[1];
        if (tabType == MsgDisplayType.Tab.INTERACTION
                && groupType == 0) {
            return "xxhz_xx";
        } else if (tabType == MsgDisplayType.Tab.INTERACTION
                && groupType == MsgDisplayType.Group.COMMENT) {
            return "xxhz_hd";
        } else if (tabType == MsgDisplayType.Tab.INTERACTION
                && groupType == MsgDisplayType.Group.LIKE) {
            return "xxhz_zw";
        } else if (tabType == MsgDisplayType.Tab.INTERACTION
                && groupType == MsgDisplayType.Group.FOLLOW) {
            return "xxhz_gz";
        } else if (tabType == MsgDisplayType.Tab.NOTIFY
                && groupType == 0) {
            return "xxhz_tz";
        }
        return "";
    }

    /**
     * Inverse of the split for values 0 to 255: tab 1 and group 3 give 769. Larger values spill
     * into the other byte.
     */
    public static int tabTypeGroupTypeToDisplayType(int tabType, int groupType) {
        return (groupType << 8) + tabType;
    }

    public interface Tab {
        int INTERACTION = 1;//互动tab消息
        int NOTIFY = 2;//通知tab消息
    }

    public interface Group {
        int COMMENT = 1;//评论group消息
        int LIKE = 2;//点赞group消息
        int FOLLOW = 3;//关注group消息
        int IM = 4;//私信group消息
    }
}
