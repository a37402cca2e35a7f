/*
 * Confirmation dialog shown after a phone reservation; its only button closes it.
 */
package cn.brivovia.reserve.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.app.R;
import cn.brivovia.genericframework.ui.BaseDialogFragment;

/**
 * 弹窗
 */

public class PhoneReserveSuccessDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_phone_game_reserve_success, container, false);
        // The ok button only closes the dialog and triggers nothing else.
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return rootView;
    }
}
