/*
 * Shows a confirmation screen for a pull-up login: the app and target icons, the account name with
 * its login-type icon, an authorize button and a switch link. Display values and button actions
 * all come from PullupViewModel; the fragment only wires views to it. The parameter parcelled
 * under "parasms" reaches the view model in setArgs, and in onCreate the view model gets a
 * PullUpCallback host through which it rereads that parameter, shows errors as toasts and closes
 * the fragment.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.app.fragment.helper.ToastUtil;
import cn.brivovia.accountsdk.app.fragment.model.PullupViewModel;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.util.DimenUtils;

public class PullUpFragment extends BaseAccountFragment<PullupViewModel> {
    private ImageView avatarView;
    private ImageView gameIconView;
    private TextView accountTextView;
    private Button authButton;
    private ImageView loginTypeIcon;
    private TextView switchTypeView;
    private TopToolBar toolBar;

    /**
     * Receives the final outcome, the login name and whether it succeeded; set on the view model
     * through setResultListener.
     */
    public interface ResultListener {
        public void onResult(String loginName, boolean success);
    }

    /**
     * Host side the view model calls into: read the parameter, show an error, close.
     */
    public interface PullUpCallback {
        public PullupParam getPullupParam();
        public void showError(String errorMessage);
        public void onClose();
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);

        // Expects a PullupParam under "parasms"; args must be non-null here.
        getViewModel().setParam((PullupParam) args.getParcelable("parasms"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getViewModel().setHost(new PullUpCallback() {
            @Override
            public void showError(String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }

            @Override
            public PullupParam getPullupParam() {
                // Reads the parameter from args on each call rather than from a stored copy.
                return (PullupParam) PullUpFragment.this.getArgs().getParcelable("parasms");
            }

            @Override
            public void onClose() {
                finishFragment();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.account_pullup;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        toolBar.setTitle(getViewModel().getTitle());
        toolBar.setBarClickListener(new TopToolBar.SimpleToolBarClickListener() {
            @Override
            public void onCloseClick(View v) {
                finishFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Values are reread from the view model on each resume, so changes made while the screen
        // was hidden show when it returns.
        avatarView.setImageDrawable(getViewModel().getAppIcon());
        gameIconView.setImageDrawable(getViewModel().getTargetIcon());

        switchTypeView.setText(getViewModel().getSwitchLabel());

        accountTextView.setText(getViewModel().getUserName());
        loginTypeIcon.setImageDrawable(getViewModel().getLabelIcon());
    }

    private void initViews(@NonNull View view) {
        toolBar = (TopToolBar) view.findViewById(AccountResources.IdRes.ac_top_tool_bar);

        avatarView = (ImageView) view.findViewById(AccountResources.IdRes.ac_ic_avatar);
        gameIconView = (ImageView) view.findViewById(AccountResources.IdRes.ac_ic_game);

        loginTypeIcon = (ImageView) view.findViewById(AccountResources.IdRes.icon_login_type);
        accountTextView = (TextView) view.findViewById(AccountResources.IdRes.text_login_account);
        authButton = (Button) view.findViewById(AccountResources.IdRes.btn_auth_login);
        switchTypeView = (TextView) view.findViewById(AccountResources.IdRes.ac_switch_login_type);

        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the login is left to the view model.
                getViewModel().confirmLogin();
            }
        });

        switchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().switchLogin();
            }
        });

        // An 8 dp margin, converted to pixels, as on the main login screen.
        DimenUtils.setViewMargin(switchTypeView, DimenUtils.dpToPx(getContext(), 8.0F));
    }

    public void setResultListener(ResultListener listener) {
        // The listener is stored in the view model, not in this fragment.
        getViewModel().setCallback(listener);
    }
}
