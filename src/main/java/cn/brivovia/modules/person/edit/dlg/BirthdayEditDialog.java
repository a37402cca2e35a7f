/*
 * Birthday picker that saves the chosen date to the user's profile before it reports the date. It
 * reuses the DatePickerDialog layout. The parent constructor registers `this` as the OK and Cancel
 * listener, so this class's onClick replaces the parent's immediate callback. On OK it formats the
 * date and shows a wait dialog. If the date differs from the stored one, it sends an
 * "update_user_basic_info_request" message through the framework environment, and only a
 * successful result notifies the listener and closes the dialog.
 */
package cn.brivovia.modules.person.edit.dlg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;

/**
 * Birthday Edit Dialog
 */
public class BirthdayEditDialog extends DatePickerDialog implements View.OnClickListener {
    private UserInfo userInfo;
    /**
     * Field initializers run after the DatePickerDialog constructor, so getContext() is already
     * usable here.
     */
    private LegacyDialog loadingDialog = new LegacyDialog(getContext(), getContext().getResources().getString(AppResources.string.wait_check_post));

    /**
     * userInfo and listener are set after the chained constructor has built the views; a null
     * userInfo is replaced with an empty UserInfo on the first save.
     */
    public BirthdayEditDialog(Context context, UserInfo userInfo, DatePickerDialog.DateSelectListener listener) {
        this(context, AppResources.style.BrivoViaTheme_Light);
        this.userInfo = userInfo;
        this.listener = listener;
    }

    public BirthdayEditDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        titleView.setText(getContext().getString(AppResources.string.txt_change_birthday));
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == AppResources.id.btn_ok) {
            if (null != datePicker) {
                if (null != loadingDialog) {
                    loadingDialog.show();
                }
                // The picker month is zero-based, so 7 March 1995 becomes "1995-3-7" with no zero
                // padding, and this exact string is compared with the stored birthday.
                saveBirthday(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
            }
        } else if (clickId == AppResources.id.btn_cancel) {
            dismiss();
        }
    }

    private void saveBirthday(String curBirthday) {
        if (null == userInfo) {
            userInfo = new UserInfo();
        }
        // For an unchanged date it records the "n" statistic, closes both dialogs and sends no
        // request.
        if (curBirthday.equals(userInfo.birthday)) {
            StatManager.getInstance().track("btn_cfmbirthday", "bjzl_jbzl", "n");
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            dismiss();
        } else {
            StatManager.getInstance().track("btn_cfmbirthday", "bjzl_jbzl", "y");
            Bundle bundle = new Bundle();
            // The shared userInfo object is changed before the request result is known, so a
            // failed save restores the previous birthday on it.
            final String oldBirthday = userInfo.birthday;
            userInfo.birthday = curBirthday;
            bundle.putParcelable("base_info", userInfo);
            Framework.getInstance().getEnvironment().sendMessageForResult("update_user_basic_info_request", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    // A missing result state counts as failure; on failure only the wait dialog
                    // closes and this dialog stays open.
                    ResultState resultState = bundle.getParcelable("result_state_info");
                    if (resultState != null && Result.checkResultByCode(resultState.code)) {
                        if (null != listener) {
                            listener.onDateSet(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                            dismiss();
                        }
                    } else {
                        userInfo.birthday = oldBirthday;
                    }
                }
            });
        }
    }
}
