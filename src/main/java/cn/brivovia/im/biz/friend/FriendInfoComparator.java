package cn.brivovia.im.biz.friend;

import cn.brivovia.modules.im.biz.pojo.FriendInfo;

import java.util.Comparator;

/**
 * Names with empty letters sort first, "#" sorts last, and the rest sort by their letter. This
 * order treats two empty entries, or two "#" entries, as equal.
 */
public class FriendInfoComparator implements Comparator {
    private static final String OTHER_SECTION = "#";

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSortLetters((FriendInfo) lhs, (FriendInfo) rhs);
    }

    public int compareSortLetters(FriendInfo leftInfo, FriendInfo rightInfo) {
        String l = leftInfo.sortLetters;
        String r = rightInfo.sortLetters;
        if (l == null || l.length() == 0) {
            return (r == null || r.length() == 0) ? 0 : -1;
        }
        // This re-checks l.length() rather than r's, so an empty non-null r gets no special case
        // here.
        if (r == null || l.length() == 0) {
            return 1;
        }
        if (OTHER_SECTION.equals(r)) {
            return OTHER_SECTION.equals(l) ? 0 : -1;
        }
        if (OTHER_SECTION.equals(leftInfo.sortLetters)) {
            return 1;
        }
        return leftInfo.sortLetters.compareTo(r);
    }
}
