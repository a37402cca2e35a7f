/*
 * Names the member list sort keys and orders, and builds sort specs of the form key:order, such as
 * level:desc.
 */
package cn.brivovia.guild.biz.management.member;

import android.text.TextUtils;

/**
 * 成员管理中的排序表示Key和顺序常量
 */
public class MemberSortKeys {
    // 排序键
    /** 默认排序 **/
    public static final String defaultSort = "default";
    /** 按贡献排序 */
    public static final String contributionSort = "contribution";
    /** 从等级、入会时间、Active天数来排序 **/
    public static final String levelSort = "level";
    public static final String joinTimeSort = "joinTime";
    public static final String activeSort = "active";
    /** 未激活用户排序 ***/
    public static final String notActivatedSort = "notActivated";

    // 排序顺序标志
    public static final String ascOrder = "asc";
    public static final String descOrder = "desc";

    /**
     * 构造排序参数
     * @param currentKey 当前排序键
     * @param currentOrder 当前排序方式
     * @param sortKey 要排序的键
     * @return 排序参数
     */
    public static String buildSortSpec(String currentKey, String currentOrder, String sortKey) {

        // An empty or null key falls back to default.
        String keyToSort = TextUtils.isEmpty(sortKey) ? MemberSortKeys.defaultSort : sortKey;

        // The raw sortKey, not keyToSort, is compared: with level:asc current, choosing level
        // gives level:desc and choosing contribution gives contribution:asc.
        String newOrder = TextUtils.equals(sortKey, currentKey) ? MemberSortKeys.toggleOrder(currentOrder)
                : MemberSortKeys.ascOrder;

        return MemberSortKeys.joinKeyAndOrder(keyToSort, newOrder);
    }

    public static String joinKeyAndOrder(String key, String order) {
        return key + ":" + order;
    }

    public static String toggleOrder(String order) {
        // Any value other than asc, including null, toggles to asc.
        if (MemberSortKeys.ascOrder.equals(order)) {
            return MemberSortKeys.descOrder;
        }
        return MemberSortKeys.ascOrder;
    }

    public static String[] splitSortSpec(String sortspec) {
        // A spec of level:asc splits into level and asc; a null spec throws.
        return sortspec.split(":");
    }
}
