/*
 * Shows the reservation success layout and hands its OK button to
 * PhoneReserveSuccessDialogClickListener, which receives this dialog.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.ui.BaseDialogFragment;

import elritia.wk.R;

public class PhoneReserveSuccessDialog extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View inflate = layoutInflater
                .inflate(R.layout.phone_game_reserve_success_dialog, viewGroup, false);
        // Only the OK button gets a listener here; the layout is inflated without attaching it to
        // the container, which leaves placement to the dialog fragment.
        inflate.findViewById(R.id.btn_ok).setOnClickListener(
                new PhoneReserveSuccessDialogClickListener(this));
        return inflate;
    }
}
