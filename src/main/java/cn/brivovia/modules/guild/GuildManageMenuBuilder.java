/*
 * Decides which member-management menu entries an operator may see for a chosen guild member. The
 * constructor loads two parallel resource arrays, one of names and one of ids. getAvailableMenus
 * walks them in order and keeps each entry that isMenuAllowed accepts. isMenuAllowed compares the
 * id with resource integers and applies activation and role checks through containsAny and
 * containsNone. Deleting a member defers to canOperateOnMember, which also compares against the
 * signed-in account's id.
 */
package cn.brivovia.modules.guild;

import android.content.Context;
import android.content.res.Resources;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.modules.guild.model.NamedCount;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会管理员管理成员菜单构造器
 *
 */
public class GuildManageMenuBuilder {

    private Context context;
    private String[] menuNames;
    private int[] menuIds;

    /**
     * menuNames and menuIds must share order and length, because getAvailableMenus indexes menuIds
     * with positions counted over menuNames.
     */
    public GuildManageMenuBuilder(Context context) {
        this.context = context;
        Resources res = context.getResources();
        menuNames = res.getStringArray(AppResources.array.max_guild_mem_mgr_menu_names);
        menuIds = res.getIntArray(AppResources.array.max_guild_mem_mgr_menu);
    }

    /**
     * The first test passes when the sender holds an operator role and the receiver is not the
     * signed-in user. Failing that, only a senior sender can pass, and it is then judged on the
     * receiver's roles alone, without the self check.
     */
    public static boolean canOperateOnMember(int[] senderRoleType, int[] receiverRoleType, long receiverUcId) {
        boolean isOperator = containsAny(senderRoleType, new int[]{});
        // 不能操作自己
        boolean selfOperate = isOperator && (getCurrentUcId() != receiverUcId);
        boolean ret = isOperator && selfOperate;
        if (!ret) {
            boolean isSenior = containsAny(senderRoleType, new int[]{});
            boolean receiverMatches = isSenior ? containsAny(receiverRoleType, new int[]{}) : selfOperate;
            ret = isSenior && receiverMatches;
        }

        return ret;
    }

    private static long getCurrentUcId() {
        return AccountFacade.getService().getUcid();
    }

    /**
     * Returns true as soon as one of items appears in array; null for either argument, or an empty
     * items array, gives false. Example: array {1, 8} with items {9, 8} finds 8 and returns true.
     */
    public static boolean containsAny(int[] array, int[] items) {
        if (array == null || items == null) {
            return false;
        }
        for (int item : items) {
            boolean found = false;
            for (int arrayItem : array) {
                if (item == arrayItem) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null input gives false, just as in containsAny, so for null the two are not opposites; an
     * empty items array gives true. Example: array {1} with items {9, 8} returns true.
     */
    public static boolean containsNone(int[] array, int[] items) {
        if (array == null || items == null) {
            return false;
        }
        for (int item : items) {
            for (int arrayItem : array) {
                if (item == arrayItem) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null receipt or sender returns null, while missing menu names return an empty list; kept
     * entries stay in resource order.
     */
    public List<NamedCount> getAvailableMenus(GuildMemberInfo receipt, int[] sender) {
        if (receipt == null || sender == null) {
            return null;
        }
        List<NamedCount> availableMenus = new ArrayList<NamedCount>();
        int length = menuNames != null ? menuNames.length : 0;
        for (int i = 0; i < length; i++) {
            if (isMenuAllowed(context, menuIds[i], receipt, sender)) {
                availableMenus.add(new NamedCount(menuNames[i], menuIds[i]));
            }
        }
        return availableMenus;
    }

    /**
     * Resource integers are read again on every call, and an id that matches none of the branches
     * is refused.
     */
    private static boolean isMenuAllowed(Context context, int menuId, GuildMemberInfo receipt, int[] sender) {
        Resources resources = context.getResources();

        int[] receiptRoleTypes = receipt.roleTypes;

        boolean isActivated = receipt.isActivated;
        // Viewing details is offered for any member, whether activated or not.
        if (menuId == resources.getInteger(AppResources.integer.guild_manage_menu_view_detail)) {
            return true;
        } else if (menuId == resources.getInteger(AppResources.integer.guild_manage_menu_set_vice_president)) {
            if (!isActivated) {
                return false;
            }
            boolean containsSender = containsAny(sender, new int[]{});
            //被选中用户不是会长或副会长
            boolean containsReceipt = containsSender ? containsNone(receiptRoleTypes, new int[]{GuildConstants.RoleTypes.vicePresidentRole, GuildConstants.RoleTypes.leaderRole}) : false;
            return (containsSender && containsReceipt);
        } else if (menuId == resources.getInteger(AppResources.integer.guild_manage_menu_cancel_vice_president)) {
            if (!isActivated) {
                return false;
            }
            boolean containsSender = containsAny(sender, new int[]{});
            boolean containsReceipt = containsSender ? containsAny(receiptRoleTypes, new int[]{}) : false;
            return (containsSender && containsReceipt);
        } else if (menuId == resources.getInteger(AppResources.integer.guild_manage_menu_give_designation)) {
            if (!isActivated) {
                return false;
            }
            return true;
        } else if (menuId == resources.getInteger(AppResources.integer.guild_manage_menu_delete_member)) {
            // Apart from viewing details, deletion is the only branch with no activation check; it
            // depends only on roles and the receiver's ucId.
            return canOperateOnMember(sender, receiptRoleTypes, receipt.ucId);
        }
        return false;
    }
}
