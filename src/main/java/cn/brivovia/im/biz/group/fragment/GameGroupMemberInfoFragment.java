/*
 * Member detail page for game-related groups that builds the header's overflow menu from the
 * roleType values of the viewer and the target and from the group type. onHeaderAction builds the
 * TitleMenuModel on first use, caches it in menuModel, and shows it as a popup anchored on the
 * header view. A click on any view this fragment listens to opens the nickname dialog. onInfoBound
 * decides whether the header menu appears when the viewer opens their own card.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.util.TitlePopupManager;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

public class GameGroupMemberInfoFragment extends BaseGroupMemberInfoFragment implements
        View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onHeaderAction() {
        // The menu is built only on the first header action; later calls reuse menuModel, so
        // changes to roles or ban state made afterwards are not reflected.
        if (menuModel == null){
            if (BaseGroupInfo.isSupportedGroupType(groupType)) {
                // On your own card the only item is QUIT_GROUP, and for groupType 4 not even that;
                // in that case menuItems keeps whatever it already held.
                if (selfMemberInfo.ucid == targetMemberInfo.ucid) {
                    if (groupType != 4) {
                        menuItems = new MenuMore[]{MenuMore.QUIT_GROUP};
                    }
                } else {
                    // The ban entry toggles: gagedState 1 offers unban, any other value offers
                    // ban.
                    MenuMore banResult = MenuMore.GROUP_MEMBER_BAN;
                    if (targetMemberInfo.gagedState == 1) {
                        banResult = MenuMore.GROUP_MEMBER_UNBAN;
                    }
                    // On another member's card, the items depend on the viewer's roleType, then
                    // the target's, and every branch except viewer roleType 3 also requires
                    // groupType 4. For example, viewer 1, target 3 and type 4 give report, ban or
                    // unban, grant temporary admin, and grant admin.
                    if (selfMemberInfo.roleType == 1) {
                        if (targetMemberInfo.roleType == 2) {
                            if (groupType == 4) {
                                menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, banResult, MenuMore.REVOKE_ADMIN_PRIVILEGE};

                            }
                        } else if (targetMemberInfo.roleType == 4) {
                            if (groupType == 4) {
                                menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, banResult, MenuMore.REVOKE_TEMPORARY_ADMIN_PRIVILEGE
                                        , MenuMore.GRANT_ADMIN_PRIVILEGE};
                            }
                        } else if (targetMemberInfo.roleType == 3) {
                            if (groupType == 4) {
                                menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, banResult, MenuMore.GRANT_TEMPORARY_ADMIN_PRIVILEGE
                                        , MenuMore.GRANT_ADMIN_PRIVILEGE};
                            }
                        }
                    } else if (selfMemberInfo.roleType == 2) {
                        // A viewer with roleType 2 gets items only for targets with roleType 3 or
                        // 4.
                        if (targetMemberInfo.roleType != 1
                                && targetMemberInfo.roleType != 2) {
                            if (targetMemberInfo.roleType == 4) {
                                if (groupType == 4) {
                                    menuItems = new MenuMore[]{ MenuMore.GROUP_MEMBER_REPORT, banResult, MenuMore.REVOKE_TEMPORARY_ADMIN_PRIVILEGE};
                                }
                            } else if (targetMemberInfo.roleType == 3) {
                                if (groupType == 4) {
                                    menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, banResult, MenuMore.GRANT_TEMPORARY_ADMIN_PRIVILEGE};
                                }
                            }
                        }
                    } else if (selfMemberInfo.roleType == 4) {
                        // A viewer with roleType 4 gets items only for targets with roleType 3:
                        // report and ban or unban.
                        if (targetMemberInfo.roleType != 1
                                && targetMemberInfo.roleType != 2
                                && targetMemberInfo.roleType != 4) {

                            if (targetMemberInfo.roleType == 3) {
                                if (groupType == 4) {
                                    menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, banResult};
                                }
                            }
                        }
                    } else if (selfMemberInfo.roleType == 3) {
                        // A viewer with roleType 3 gets only report, whatever the group type.
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT};
                    }
                }
            }
            // When no branch assigned menuItems, the listener receives the array menuItems already
            // held.
            MenuActionListener popupListener = new MenuActionListener(menuItems);
            menuModel = new TitleMenuModel();
            menuModel.menuItems = popupListener;
            menuModel.visible = false;
            menuModel.selected = false;
            menuModel.loading = false;
            menuModel.showInMenu = false;
        }

        View anchorView = getHeaderView();
        // The popup is shown only when a header view exists to anchor it.
        if (anchorView != null) {
            TitlePopupManager.getInstance().show(getContext(), anchorView, menuModel, getMenuList());
        }
    }

    @Override
    public void onClick(View v) {
        // No view id is checked, so every click routed here opens the nickname editor.
        showEditNicknameDialog();
    }

    @Override
    public void onInfoBound() {
        // Only your own card is handled: groupType 4 hides the menu, matching the empty menu built
        // for it, and other types show the more icon.
        if (selfMemberInfo.ucid == targetMemberInfo.ucid) {
            if(4 == groupType){
                setHeaderMenuVisible(false);
            }else{
                setHeaderMenuIcon(ImResourceIds.Menus.ng_toolbar_more_icon);
            }
        }
    }
}
