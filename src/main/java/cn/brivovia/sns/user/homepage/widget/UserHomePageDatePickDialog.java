/*
 * Date dialog for changing a user's birthday. Cancel dismisses the dialog. OK formats the picked
 * date as a year-month-day string, shows a loading dialog and compares the string with the stored
 * birthday. An unchanged date only records a stat and dismisses. A new date is written into
 * userInfo and sent as an update_user_basic_info_request. Its result listener hides the loading
 * dialog, then either reports the date through listener and dismisses, or restores the old
 * birthday.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.uilib.adapter.DatePickerDialog;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

/**
 * 该弹出框是在个人资料页设置出生日期时使用。
 * 
 * 
 */
public final class UserHomePageDatePickDialog extends DatePickerDialog implements View.OnClickListener {
    
    private UserInfo userInfo;

    public UserHomePageDatePickDialog(Context context, UserInfo userInfo, OnDateSetListener listener) {
        // The theme argument is ignored; the private constructor always passes
        // BrivoViaTheme_Light.
        this(context, R.style.BrivoViaTheme_Light);
        // These are assigned after this(...) returns, so the private constructor runs while
        // userInfo and listener are still unset.
        this.userInfo = userInfo;
        this.listener = listener;
    }

    /**
     * Created once in the constructor and shown and hidden around the server request.
     */
    LoadingDialog loadingDialog;

    private UserHomePageDatePickDialog(Context context, int theme) {
        super(context, R.style.BrivoViaTheme_Light);
        AfuBaseApplication context2 = BrivoViaClientApplication.getUpgradedApplication();
        // The loading dialog is built from the application object rather than from the dialog's
        // own context.
        loadingDialog = KeyboardUtils.createLoadingDialog(context2, context2.getString(R.string.wait_check_post));
        titleView.setText(getContext().getString(R.string.txt_change_birthday));
    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // 个人中心,出生年月选择对话框,确定出生年月
                if (datePicker != null) {
                    KeyboardUtils.showLoadingDialog(loadingDialog);
                    // The picker's month is shifted by one and nothing is zero-padded, so year
                    // 1990, month 2, day 5 becomes "1990-3-5".
                    String birthday = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    // If the stored birthday is null, equals returns false, so the date counts as
                    // changed and is sent.
                    if (birthday.equals(userInfo.birthday)) {
                        StatManager.getInstance().recordWithSub("btn_cfmbirthday", "bjzl_jbzl", "n");
                        dismiss();
                    } else {
                        StatManager.getInstance().recordWithSub("btn_cfmbirthday", "bjzl_jbzl", "y");
                        // send data to server
                        Bundle bundle = new Bundle();
                        // The birthday is written into userInfo before the request and is
                        // restored if the server call fails.
                        final String oldBirthday = userInfo.birthday;
                        userInfo.birthday = birthday;
                        bundle.putParcelable("base_info", userInfo);
                        GenericFramework.getInstance().getRequestManager().sendRequestForResult("update_user_basic_info_request", bundle,
                                new IResultListener() {

                                    @Override
                                    public void onResult(final Bundle b) {
                                        KeyboardUtils.dismissLoadingDialog(loadingDialog);
                                        // A missing result state is treated the same as a failed
                                        // code.
                                        ResultState resultState = (ResultState) b.getParcelable("result_state_info");
                                        if (resultState != null && Result.checkResultByCode(resultState.code)) {
                                            // With no listener set, a success neither reports the
                                            // date nor dismisses the dialog.
                                            if (listener != null) {
                                                // The month is passed with the same +1 shift used in
                                                // the saved string.
                                                listener.onDateSet(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                                                dismiss();
                                            }
                                        } else {
                                            // Restoring the old value keeps userInfo in line with
                                            // the server after a failed update. The dialog stays
                                            // open.
                                            userInfo.birthday = oldBirthday;
                                        }
                                    }
                                });
                    }
                }
                break;
        }

    }
    

}
