/*
 * Shows a dialog that asks for the guild management password and has the server check it. A
 * confirm click checks the input locally (not empty, 6 to 12 characters) and shows a loading
 * dialog. It then gets the guild id asynchronously from GuildInfoManager and sends a validation
 * request with this fragment as the listener. When a validation request finishes, the fragment
 * broadcasts "guild_password_validate_pass" and closes. On an error it clears the input, shows the
 * error row and refocuses the field for another try. The click and request callbacks use views
 * bound in onCreateView, so they rely on it having run.
 */
package cn.brivovia.guild.biz.management.guildpassword;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

public class GuildPasswordManagerFragment extends BaseDialogFragment implements View.OnClickListener, RequestManager.RequestListener {


    private EditText passwordInput;
    private LinearLayout errorLayout;
    private TextView errorText;
    private LegacyDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container argument is not used; the layout is inflated with a null parent.
        View view = inflater.inflate(GuildResources.LayoutRes.guild_password_validate_dialog_page, null);

        TextView title = (TextView) view.findViewById(GuildResources.IdRes.account_dialog_title);
        title.setText(getString(GuildResources.StringRes.brivovia_guild_office));
        passwordInput = (EditText) view.findViewById(GuildResources.IdRes.et_guild_validatepassword);
        errorLayout = (LinearLayout) view.findViewById(GuildResources.IdRes.ll_guild_password_error);
        errorText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_password_errormsg);

        // The close icon and the cancel button share one branch in onClick, and confirm starts
        // validation.
        view.findViewById(GuildResources.IdRes.account_dialog_close).setOnClickListener(this);
        view.findViewById(GuildResources.IdRes.btn_guild_setpassword_cancel).setOnClickListener(this);
        view.findViewById(GuildResources.IdRes.btn_guild_setpassword_confirm).setOnClickListener(this);

        // A new loading dialog is made each time the view is created. Each request shows it, and
        // both request callbacks dismiss it.
        loadingDialog = new LegacyDialog(getContext());

        // Opens the soft keyboard on the password field 500 ms after the view is created, not at
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(getContext(), passwordInput);
            }
        }, 500);
        return view;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ways out hide the keyboard through the password field's window token before the
        // dialog closes.
        if (id == GuildResources.IdRes.btn_guild_setpassword_cancel || id == GuildResources.IdRes.account_dialog_close) {
            KeyboardUtil.hideKeyboard(getContext(), passwordInput.getWindowToken());
            closeDialog();
        } else if (id == GuildResources.IdRes.btn_guild_setpassword_confirm) {
            hookContext();
        }
    }

    /**
     * Checks the entered password and sends it for validation with the current guild id.
     */
    private void hookContext() {
        // Read once into a final local, so the anonymous callback sends the text as it was when
        // confirm was clicked.
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        // Length is counted in Java chars. For example, "abc12" (5) and any 13-character entry are
        // rejected, while "abc123" (6) passes.
        if (password.length() < 6 || password.length() > 12) {
            ToastUtil.showToast("密码长度要求6到12位");
            return;
        }
        // Stays visible until onRequestFinished or onRequestError dismisses it.
        loadingDialog.show();
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(long guildId) {
                // The request is built only after the guild id arrives, so the password is sent
                // together with the id returned by that lookup.
                Request request = BrivoViaRequestFactory.getValidatePasswordRequest(guildId, password);
                BrivoViaRequestManager.getInstance().execute(request, GuildPasswordManagerFragment.this);
            }
        });
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Dismissed for every request type, before the type check.
        loadingDialog.dismiss();
        // 50039: password validation request
        if (request.getRequestType() == 50039) {
            ToastUtil.showToast(GuildResources.StringRes.verify_password_success);
            // Other listeners in the framework environment learn through this named notification
            // that validation passed.
            Notification2 notification = new Notification2("guild_password_validate_pass");
            Framework.getInstance().getEnvironment().sendNotification(notification);
            closeDialog();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int code, int subCode, String msg) {
        loadingDialog.dismiss();
        if (request.getRequestType() == 50039) {
            // Clears the rejected password and shows the error row, so the user retypes from an
            // empty field.
            passwordInput.setText("");
            errorLayout.setVisibility(View.VISIBLE);
            // Falls back to the localized password_error string when the server message is null or
            // empty.
            errorText.setText(TextUtils.isEmpty(msg) ? getContext().getString(GuildResources.StringRes.password_error) : msg);
            passwordInput.requestFocus();

            // Reopens the keyboard with the same 500 ms delay used in onCreateView, so the user
            // can type again right away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard(getContext(), passwordInput);
                }
            }, 500);
        }
    }
}
