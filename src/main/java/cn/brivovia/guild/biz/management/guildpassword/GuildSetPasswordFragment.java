/*
 * Shows a dialog for entering and confirming a new guild management password, then shows a success
 * state in the same dialog. A confirm click runs local checks and asks the environment for the
 * guild id with the "guild_info_get_id" message. It then sends an update request with this
 * fragment as the listener. A finished update whose code is 2000000 switches the view through
 * showSetSuccess and sets passwordSet. The next confirm click then closes the dialog and
 * broadcasts "guild_password_set_sucess". So passwordSet makes the same button submit before
 * success and dismiss after it.
 */
package cn.brivovia.guild.biz.management.guildpassword;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

public class GuildSetPasswordFragment extends BaseDialogFragment implements View.OnClickListener, RequestManager.RequestListener {

    private EditText passwordInput;
    private EditText confirmInput;
    private TextView tipText;
    private LinearLayout passwordLayout;
    private LinearLayout confirmLayout;
    private Button confirmButton;

    /**
     * False until an update succeeds, and it decides whether confirm submits or dismisses.
     * onCreateView resets it.
     */
    private boolean passwordSet;

    private LegacyDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(GuildResources.LayoutRes.guild_set_password_dialog_page, null);

        // Only the close icon and the confirm button get this listener, matching the two branches
        // in onClick.
        view.findViewById(GuildResources.IdRes.account_dialog_close).setOnClickListener(this);

        TextView title = (TextView) view.findViewById(GuildResources.IdRes.account_dialog_title);
        title.setText(getString(GuildResources.StringRes.brivovia_guild_office));
        tipText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_set_password_text);
        passwordInput = (EditText) view.findViewById(GuildResources.IdRes.et_guild_set_password);
        passwordLayout = (LinearLayout) view.findViewById(GuildResources.IdRes.ly_guild_set_password);
        confirmInput = (EditText) view.findViewById(GuildResources.IdRes.et_guild_comfirm_epassword);
        confirmLayout = (LinearLayout) view.findViewById(GuildResources.IdRes.ly_guild_comfirm_password);
        confirmButton = (Button) view.findViewById(GuildResources.IdRes.btn_guild_setpassword_confirm);
        confirmButton.setOnClickListener(this);

        loadingDialog = new LegacyDialog(getContext());

        // Reset so a newly created view always starts in the input state, whatever happened
        // before.
        passwordSet = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(getContext(), passwordInput);
            }
        }, 500);
        return view;
    }

    /**
     * Checks both entered passwords and sends the new password with the current guild id.
     */
    private void hookContext() {
        final String password = passwordInput.getText().toString();
        String comfirmPassword = confirmInput.getText().toString();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(comfirmPassword)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        // Each field is checked against the 6 to 12 bound on its own before they are compared. For
        // example, "abc12" typed twice fails here and never reaches the equality check.
        if (password.length() < 6 || password.length() > 12
                || comfirmPassword.length() < 6 || comfirmPassword.length() > 12) {
            ToastUtil.showToast("密码长度要求6到12位");
            return;
        }
        // Compares content: "abc123" and "abc124" both pass the length check but stop here.
        if (!TextUtils.equals(password, comfirmPassword)) {
            ToastUtil.showToast("两次输入的密码不一致，请重新输入");
            return;
        }
        loadingDialog.show();
        // The guild id lookup and the update request are made only when an environment is
        // available.
        if(getEnvironment() != null) {
            getEnvironment().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle resultData) {
                    // A null result ends the callback without building a request.
                    if (resultData == null) {
                        return;
                    }
                    // Read as a boxed Long under the key "guildId" and unboxed when the request is
                    // built.
                    Long guildId = BundleArgs.getLong(resultData, "guildId");
                    // Built with the guild id and the new password, with null passed as the middle
                    // argument.
                    Request request = BrivoViaRequestFactory.getUpdatePasswordRequest(guildId.longValue(), null, password);
                    BrivoViaRequestManager.getInstance().execute(request, GuildSetPasswordFragment.this);
                }
            });
        }
    }

    /**
     * Hides both input rows and relabels the confirm button. Setting passwordSet last makes
     * onClick treat the next confirm as a dismiss.
     */
    private void showSetSuccess() {
        passwordLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.GONE);
        tipText.setText("设置成功，请牢记您的管理密码，不要轻易告知陌生人~");
        confirmButton.setText("我知道了");
        passwordSet = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.IdRes.btn_guild_setpassword_confirm) {
            // After success the dialog closes first, then the notification is sent through the
            // framework's environment.
            if (passwordSet) {
                closeDialog();
                Notification2 notification = Notification2.create("guild_password_set_sucess");
                Framework.getInstance().getEnvironment().sendNotification(notification);
            } else {
                hookContext();
            }
        } else if (id == GuildResources.IdRes.account_dialog_close) {
            // The password field's window token hides the keyboard for either field, since both
            // share the dialog window.
            KeyboardUtil.hideKeyboard(getContext(), passwordInput.getWindowToken());
            closeDialog();
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Dismissed for any request type, before the type check.
        loadingDialog.dismiss();
        // 50040: password update request
        if (request.getRequestType() == 50040) {
            // Reads the code and message from the result bundle. Only 2000000 counts as success.
            // Any other code shows the returned message and leaves both inputs as they are for
            // another try.
            int code = resultData.getInt("code");
            String msg = resultData.getString("msg");
            if (code == 2000000) {
                showSetSuccess();
                ToastUtil.showToast("密码验证成功");
            } else {
                ToastUtil.showToast(msg);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int code, int subCode, String msg) {
        loadingDialog.dismiss();
        // The toast appears only when ResponseCode.getMsgForErrorCode returns non-empty text for
        // this code and message. The text shown is the msg argument itself.
        if (!TextUtils.isEmpty(ResponseCode.getMsgForErrorCode(code, msg))) {
            ToastUtil.showToast(msg);
        }
    }
}
