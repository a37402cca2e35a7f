/*
 * Works out which guild member management actions to offer for one member, from the operator's
 * role types and the target member's roles and activation state. The constructor loads two
 * parallel resource arrays, one of menu labels and one of menu ids. buildMenuItems walks them in
 * order and keeps each entry that isVisible accepts. isVisible matches each id against integer
 * resources and applies role checks built on containsAny, containsNone and canOperateOn, which
 * also compares the target's ucId with the signed-in account's.
 */
package cn.brivovia.modules.guild;

import android.content.Context;
import android.content.res.Resources;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.modules.guild.model.GuildMemberMenuItem;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class GuildMemberMenu {
    /**
     * Parallel with menuIds: the label at index i is shown for the id at the same index.
     */
    private String menuNames[];
    private int menuIds[];
    private Context context;

    public GuildMemberMenu(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        menuNames = resources.getStringArray(R.array.max_guild_mem_mgr_menu_names);
        menuIds = resources.getIntArray(R.array.max_guild_mem_mgr_menu);
    }

    public final List<GuildMemberMenuItem> buildMenuItems(GuildMemberInfo guildMemberInfo, int opRoleTypes[]) {
        // Stays null, not an empty list, when either the member or the operator roles are null, so
        // callers must handle a null return.
        List<GuildMemberMenuItem> list = null;

        if (guildMemberInfo != null && opRoleTypes != null) {
            int roleTypes[] = guildMemberInfo.roleTypes;
            boolean flag;
            list = new ArrayList<GuildMemberMenuItem>();
            // The loop is bounded by the label array, so menuIds must hold at least as many
            // entries; a null label array yields an empty list.
            int menuNameLength = menuNames != null ? menuNames.length : 0;
            for (int i = 0; i < menuNameLength; i++) {
                // For example, with operator roles {9} and a target that is not activated, only
                // view detail and, if canOperateOn agrees, delete member survive, since the other
                // actions need activation.
                flag = isVisible(menuIds[i], opRoleTypes, roleTypes, guildMemberInfo.isActivated, guildMemberInfo.ucId);
                if (flag) {
                    list.add(new GuildMemberMenuItem(menuNames[i], menuIds[i]));
                }
            }
        }
        return list;
    }

    /**
     * Any id that matches none of the five resource integers falls through with false, so its
     * entry is hidden.
     */
    private boolean isVisible(int menuId, int opRoleTypes[], int roleTypes[], boolean isActivated, long ucId) {
        boolean flag = false;
        Resources resources = context.getResources();
        if (menuId == resources.getInteger(R.integer.guild_manage_menu_view_detail)) {
            flag = true;
        } else if (menuId == resources.getInteger(R.integer.guild_manage_menu_set_vice_president)) {
            // Setting vice president needs an activated target, an operator holding role type 9,
            // and a target holding neither 9 nor 8; a null target role array hides it because
            // containsNone returns false for null.
            if (isActivated) {
                boolean flag1 = containsAny(opRoleTypes, new int[] {
                    9
                });
                flag = false;

                if (flag1) {
                    flag = containsNone(roleTypes, new int[] {
                        9, 8
                    });
                }
                flag = flag && flag1;
            }
        } else if (menuId == resources.getInteger(R.integer.guild_manage_menu_cancel_vice_president)) {
            if (isActivated) {
                boolean flag2 = containsAny(opRoleTypes, new int[] {
                    9
                });
                flag = false;
                if (flag2) {
                    // Cancelling is the mirror case: the operator holds 9 and the target already
                    // holds 8.
                    flag = containsAny(roleTypes, new int[] {
                        8
                    });
                }
                flag = flag && flag2;
            }
        } else if (menuId == resources.getInteger(R.integer.guild_manage_menu_give_designation)) {
            if (isActivated) {
                flag = true;
            }
        } else if (menuId == resources.getInteger(R.integer.guild_manage_menu_delete_member)) {
            // Deletion ignores activation and depends only on roles and the target's identity.
            flag = canOperateOn(opRoleTypes, roleTypes, ucId);
        }
        return flag;
    }

    /**
     * True when the operator holds role type 9 and the target ucId differs from the current
     * account's; otherwise true only when the operator holds 8 and the target holds 1. Trace:
     * operator {9} acting on its own ucId gives flag1 false, flag2 false, flag5 false, so false;
     * operator {8} on a target with roles {1} gives flag5 and flag3 true, so true.
     */
    public static boolean canOperateOn(int opRoleTypes[], int roleTypes[], long ucId) {
        boolean flag = true;
        boolean flag1 = false;
        boolean flag3 = true;
        boolean flag4 = containsAny(opRoleTypes, new int[] {
            9
        });
        if (flag4) {
        	// The account is looked up only for role type 9 operators; otherwise flag1 stays
        	// false.
        	AccountService accountManagerProvider = AccountManagerProvider.getInstance();
            flag1 = accountManagerProvider.getUcid() != ucId;
        }
        boolean flag2 = false;
        if (flag4 && flag1) {
            flag2 = flag3;
        }
        if (!flag2) {
            boolean flag5 = containsAny(opRoleTypes, new int[] {
                8
            });
            if (flag5) {
                flag3 = containsAny(roleTypes, new int[] {
                    1
                });
            } else {
                flag3 = flag1;
            }
            if (!flag5 || !flag3)
                flag = false;
        } else {
            flag = flag2;
        }
        return flag;
    }

    /**
     * Returns false for a null arr; needles are tried in order and the scan stops at the first
     * hit.
     */
    public static boolean containsAny(int arr[], int needles[]) {
        boolean flag = false;
        if (arr == null) {
            return flag;
        }
        for (int needle : needles) {
            boolean flag1 = contains(arr, needle);
            if (flag1) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Linear scan; arr must not be null, which both callers check before calling.
     */
    private static boolean contains(int arr[], int needle) {
        boolean flag = false;

        for (int anArr : arr) {
            if (needle == anArr) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // Checks only the first two needles
    private static boolean containsNone(int arr[], int needles[]) {
        // Returns false, not true, for a null arr, and needles must hold at least two entries or
        // indexing fails.
        boolean flag = false;
        if (arr == null) {
            return flag;
        }
        for (int i = 0; i < 2; i++) {
            int needle = needles[i];
            boolean flag1 = contains(arr, needle);
            if (flag1) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }
}
