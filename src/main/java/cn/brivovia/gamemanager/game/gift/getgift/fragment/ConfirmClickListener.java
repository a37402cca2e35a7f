/*
 * Handles the confirm button of the game-area selection dialog by checking that both selection
 * items are complete and a server area with at least one role is chosen. For check type 200 it
 * picks the selected role, shows a requesting status and starts the gift request through the
 * fragment. For any other check type it closes the dialog with a positive result.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.view.View;

import cn.brivovia.library.util.ToastUtil;

import elritia.wk.R;

/**
 * 选择完游戏/区服后的回调
 */
final class ConfirmClickListener implements View.OnClickListener {
    final SelectGameAreaDialogFragment fragment;

    ConfirmClickListener(SelectGameAreaDialogFragment selectGameAreaDialogFragment) {
        this.fragment = selectGameAreaDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        String roleId;
        int roleLevel;
        // Proceeds only when both the server and role item views report state 2; otherwise the
        // user is asked to finish the info.
        if (this.fragment.serverItemView.state == 2 && this.fragment.roleItemView.state == 2) {
            // A null area, null role list or empty role list also counts as unfinished input.
            if (this.fragment.selectedServiceArea == null || this.fragment.selectedServiceArea.roles == null || this.fragment.selectedServiceArea.roles.size() <= 0) {
                ToastUtil.showToast(R.string.get_gift_please_finish_info);
                return;
            }
            // Only check type 200 sends a request here, passing the same check type on to
            // requestGetGift.
            if (this.fragment.checkType == 200) {
                SelectGameAreaDialogFragment.setStatusText(this.fragment, R.string.get_gift_requesting, R.color.color_999999, false);
                String serverId = this.fragment.selectedServiceArea.serverId;
                int size = this.fragment.selectedServiceArea.roles.size();
                int i = 0;
                // Linear scan that stops at the first role with isSelect set; with no selected
                // role it falls back to an empty id and level 0.
                while (true) {
                    if (i >= size) {
                        roleId = "";
                        roleLevel = 0;
                        break;
                    } else if (this.fragment.selectedServiceArea.roles.get(i).isSelect) {
                        roleId = this.fragment.selectedServiceArea.roles.get(i).roleId;
                        roleLevel = this.fragment.selectedServiceArea.roles.get(i).roleLevel;
                        break;
                    } else {
                        i++;
                    }
                }
                SelectGameAreaDialogFragment.requestGetGift(this.fragment, this.fragment.checkType, roleLevel, roleId, serverId);
                return;
            }
            // Non-200 check types close the dialog as a success without any network call.
            SelectGameAreaDialogFragment.dismissWithResult(this.fragment, true);
            return;
        }
        ToastUtil.showToast(R.string.get_gift_please_finish_info);
    }
}
