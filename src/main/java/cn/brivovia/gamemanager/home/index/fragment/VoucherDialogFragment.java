/*
 * Dialog for the voucher tied to the ucid in its arguments. On creation it starts a VoucherRequest
 * whose result comes back to this fragment: onSuccess inflates the success stub with the amount
 * and nickname, and onFailure animates the dialog height and passes the message to
 * VoucherAnimatorEndListener. Both outcomes remove the stored voucher prefs, except for error code
 * -1, so HomeIndexFragment.showVoucherDialogIfNeeded stops reopening the dialog. Both buttons
 * dismiss it.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;
import cn.brivovia.gamemanager.game.mygame.MyTreasureFragment;
import cn.brivovia.gamemanager.home.index.model.request.VoucherRequest;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.util.KeyboardUtil;

import elritia.wk.R;

/**
 * 优惠券可用 dialog
 */
public class VoucherDialogFragment extends BaseDialogFragmentWrapper implements View.OnClickListener, BaseNetRequest.ResultCallback {

    View loadingView;
    View dividerView;
    TextView checkVoucherButton;
    private TextView knowButton;
    private TextView successText;
    private TextView successTipText;
    View contentView;
    View headerView;
    private ViewStub successStub;
    ViewStub errorStub;
    TextView errorTipText;

    /**
     * Replaces the loading view with the header and the inflated error stub showing the message,
     * and hides the check button and its divider, leaving knowButton to close the dialog. A
     * ViewStub inflates only once, so this can run at most once per dialog.
     */
    static void showError(VoucherDialogFragment fragment, String message) {
        fragment.headerView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.errorTipText = (TextView) ((ViewGroup) fragment.errorStub.inflate()).findViewById(R.id.tv_error_tip);
        fragment.errorTipText.setText(message);
        fragment.checkVoucherButton.setVisibility(View.GONE);
        fragment.dividerView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_index_voucher_dialog, container, false);

        loadingView = root.findViewById(R.id.ll_loading);
        dividerView = root.findViewById(R.id.view_divider);
        checkVoucherButton = (TextView) root.findViewById(R.id.btn_check_voucher);
        knowButton = (TextView) root.findViewById(R.id.btn_know);
        contentView = root.findViewById(R.id.rl_content);
        headerView = root.findViewById(R.id.ll_header);

        successStub = (ViewStub) root.findViewById(R.id.stub_success);
        errorStub = (ViewStub) root.findViewById(R.id.stub_error);

        // Without arguments or with a zero ucid no request is made, so neither result callback
        // runs.
        Bundle args = this.bundleArguments;
        if (args != null) {
            long ucId = args.getLong("ucid");
            if (ucId != 0L) {
                new VoucherRequest(ucId, 100).requestWithResultCallback(this);
            }
        }

        checkVoucherButton.setOnClickListener(this);
        knowButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_voucher:
                StatManager.getInstance().recordArgs("djq_zf_view", (String) null);
                Bundle bundle = new Bundle();
                bundle.putBoolean("auto_click_coupon", true);
                // The message is addressed by MyTreasureFragment's class name and carries
                // auto_click_coupon set to true.
                GenericFramework.getInstance().getBizMessenger().sendMessage(MyTreasureFragment.class.getName(), bundle);
                // falls through: the dialog is dismissed after opening the voucher page
            case R.id.btn_know:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }

    }

    @Override
    public final void onSuccess(Request request, Parcelable parcelable) {
        // A null result or context skips the view changes, but the prefs are still cleared so
        // the dialog will not come back.
        if (parcelable != null && getContext() != null) {
            Bundle bundle = (Bundle) parcelable;
            String amount = bundle.getString("amount");
            String nickName = bundle.getString("nickName");

            headerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            // The inflated group replaces the stub and holds both success text views.
            ViewGroup successParent = (ViewGroup) successStub.inflate();
            successText = (TextView) successParent.findViewById(R.id.tv_voucher_success);
            successTipText = (TextView) successParent.findViewById(R.id.tv_voucher_success_2);

            String successMessage = String.format(getContext().getString(R.string.voucher_success_tips), amount);
            // The amount inside the formatted message is coloured with R.color.voucher_money.
            SpannableStringBuilder builder = new SpanBuilder(getContext()).append(successMessage).setColorRes(R.color.voucher_money).colorText(amount).spanText;
            successText.setText(builder);

            String str2 = String.format(getContext().getString(R.string.voucher_success_tips_2), nickName);
            successTipText.setText(str2);
            StatManager.getInstance().recordArgs("djq_zf_success", (String) null);
        }

        clearVoucherPrefs();
    }

    @Override
    public final void onFailure(Request request, long errorCode, int arg2, String errorMessage) {
        // A detached fragment has no context, so the animation is skipped, while prefs handling
        // and the stat still run.
        if (getContext() != null) {
            // The height animates from 277dp down to 234dp over 500 ms;
            // VoucherHeightAnimatorListener receives each value.
            final int H_MAX = KeyboardUtil.dipToPx(getContext(), 277.0f);
            final int H_MIN = KeyboardUtil.dipToPx(getContext(), 234.0f);
            ValueAnimator animator = ValueAnimator.ofInt(H_MAX, H_MIN);
            animator.setDuration(500L);

            animator.addUpdateListener(new VoucherHeightAnimatorListener(this));

            animator.addListener(new VoucherAnimatorEndListener(this, errorMessage));
            animator.start();
        }

        // Error code -1 keeps the prefs so the dialog can be offered again later; any other code
        // clears them as a success does.
        if (errorCode != -1L) {
            clearVoucherPrefs();
        }

        StatManager.getInstance().recordArgs("djq_zf_fail", String.valueOf(errorCode));
    }

    /**
     * Removing the ucid makes showVoucherDialogIfNeeded read 0 and stop opening this dialog; the
     * second key is removed with it.
     */
    private static void clearVoucherPrefs() {
        AppVersionStep.getInstance().getStorage().remove("prefs_key_fetch_voucher_ucid");
        AppVersionStep.getInstance().getStorage().remove("prefs_key_voucher_pullup");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Records a stat event each time the dialog attaches to an activity.
        StatManager.getInstance().recordArgs("djq_zf", (String) null);
    }
}
