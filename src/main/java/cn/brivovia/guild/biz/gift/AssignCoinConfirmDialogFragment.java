/*
 * Shows a confirmation dialog that gives the same number of guild coins to each selected member,
 * submits the distribution and reports the outcome to the caller. The arguments read in
 * onCreateView fill in the totals. The confirm button calls GuildCoinApi.distributeCoins with this
 * fragment as the callback while a loading dialog is shown. The callback does one of three things:
 * it delivers RESULT_SUCCESS, it opens a notice naming the members who got nothing and delivers
 * RESULT_PARTIAL when that notice's button is pressed, or it shows an error toast. Each result
 * goes out under RESULT_KEY through deliverResult before the dialog closes.
 */
package cn.brivovia.guild.biz.gift;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.model.GuildCoinApi;
import cn.brivovia.guild.biz.gift.model.GuildCoinDistributeResultEx;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.base.DialogContent;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.OnButtonClickListener;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class AssignCoinConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener, GuildCoinApi.DistributeCallback {

    /**
     * Result codes stored under RESULT_KEY. The calling page treats a missing bundle, a missing
     * key or any other value as a cancel.
     */
    public static final int RESULT_SUCCESS = 0;
    /**
     * 部分分配成功
     */
    public static final int RESULT_PARTIAL = 1;
    public static final int RESULT_CANCEL = 3;

    public static final String RESULT_KEY = "assign_result";
    /**
     * These labels are filled once by fillViews from the arguments, and nothing updates them
     * afterwards.
     */
    private TextView tvEachPerson;
    private TextView tvPersonCount;
    private TextView tvAssignTotal;
    private TextView tvTotal;
    private TextView tvRemain;

    /**
     * The confirm button is disabled while a request is in flight and is re-enabled only by
     * onDistributeFailed.
     */
    private View btnConfirm;
    private View btnCancel;

    /**
     * 公会帮助币总数
     */
    private long guildTotalCoin;

    /**
     * 被选中人员数量
     */
    private int selectedCount;
    /**
     * 公会id
     */
    private long guildId;
    /**
     * 人均帮助币数量（每个人分配的数量）
     */
    private long coinEachPerson;

    /**
     * 被选人列表
     */
    private ArrayList<GuildMemberInfo> selectedMembers;

    /**
     * Created lazily by showLoading and reused after that; hookContext hides it before any outcome
     * is shown.
     */
    protected LegacyDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the views must be found before listeners are bound, and readArguments
        // must run before fillViews uses the coin values.
        View view = createContentView(inflater, container);
        bindClickListeners();
        readArguments();
        fillViews();
        return view;
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(GuildResources.LayoutRes.guild_dialog_assign_coin_confirm, null);
        tvEachPerson = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_assign_coin_each_person);
        tvAssignTotal = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_assign_coin_assign_total);
        tvRemain = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_assign_coin_remain);

        tvPersonCount = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_assign_person_count);
        tvTotal = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_assign_coin_total);

        btnConfirm = view.findViewById(GuildResources.IdRes.btn_guild_assign_coin_confirm);
        btnCancel = view.findViewById(GuildResources.IdRes.btn_guild_assign_coin_cancel);
        return view;
    }

    private void bindClickListeners() {
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Without an arguments bundle every field keeps its default of zero or null, so the dialog
     * shows zero amounts.
     */
    private void readArguments() {
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            guildId = BundleArgs.getLong(arguments, "guildId");
            guildTotalCoin = BundleArgs.getLong(arguments, "guild_total_coin");
            coinEachPerson = BundleArgs.getLong(arguments, "assign_coin_each_person");
            selectedMembers = arguments.getParcelableArrayList("selected_member");
            // A missing member list counts as zero people instead of failing here.
            selectedCount = selectedMembers == null ? 0 : selectedMembers.size();
        }
    }

    private void fillViews() {
        tvTotal.setText(formatCoin(guildTotalCoin));
        tvPersonCount.setText(String.valueOf(selectedCount));

        tvEachPerson.setText(formatCoin(coinEachPerson));
        // Example: 3 members at 50 coins each from a total of 200 gives an assigned total of 150
        // and a remainder of 50.
        long assignTotal = selectedCount * coinEachPerson;
        long remain = guildTotalCoin - assignTotal;

        tvAssignTotal.setText(formatCoin(assignTotal));
        tvRemain.setText(formatCoin(remain));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == GuildResources.IdRes.btn_guild_assign_coin_confirm) {
            // Disabled at once so a second tap cannot start another distribution; submitAssign
            // disables it again too.
            btnConfirm.setEnabled(false);
            submitAssign();
        } else if(viewId == GuildResources.IdRes.btn_guild_assign_coin_cancel) {
            Bundle bundle = new Bundle();
            bundle.putInt(RESULT_KEY, RESULT_CANCEL);
            deliverResult(bundle);
            dismissSafely();
        }
    }

    private String formatCoin(long coin){
        // The number is followed directly by the unit text from the string resource, with no
        // separator.
        return coin + getContext().getString(GuildResources.StringRes.guild_coin_count);
    }

    private void dismissSafely() {
        // Closing is skipped once the fragment is no longer added, and any exception from
        // closeDialog is swallowed.
        if (!this.isAdded() || getActivity() == null) {
            return;
        }

        try{
            closeDialog();
        } catch (Exception e) {
            // Do nothing
        }
    }

    private void showPartialSuccessDialog(List<GuildCoinDistributeResultEx.SimpleUserInfo> successList, List<GuildCoinDistributeResultEx.SimpleUserInfo> failList) {
        // The loading dialog and this confirmation are closed first, so only the notice stays on
        // screen.
        hookContext();
        dismissSafely();

        int successCount = successList == null ? 0 : successList.size();
        int failCount = failList == null ? 0 : failList.size();

        StringBuilder builder = new StringBuilder();
        for (int i=0; i < failCount; i++) {
            // The names of members who did not get coins are joined with commas and appended after
            // the formatted text. Only the resource string is used as the format, so a "%" in a
            // username is shown as it is.
            if (i != 0) builder.append(",");
            builder.append(failList.get(i).username);
        }

        DialogContent.Builder contentBuilder = new DialogContent.Builder(getContext());

        contentBuilder.setTitle(getContext().getString(GuildResources.StringRes.friendly_tips))
                .setMessage(String.format(getContext().getString(GuildResources.StringRes.guild_assign_coin_part_success), successCount, failCount) + builder.toString())
                .setCancelable(true)
                .setPositiveButton(getContext().getString(GuildResources.StringRes.dialog_button_text_i_know))
                .setOutsideCancelable(false);

        NGDialog dialog = new NGDialog.Builder<>(getActivity())
                .setContent(contentBuilder.build())
                .setCancelOnTouch(true)
                .setGravity(NGDialog.Gravity.CENTER)
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(NGDialog ngDialog, View buttonView) {
                        // Only the button with id btn_left delivers RESULT_PARTIAL; dismissing the
                        // notice any other way, such as touching outside it, delivers no result.
                        if (buttonView.getId() == GuildResources.IdRes.btn_left) {
                            ngDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putInt(RESULT_KEY, RESULT_PARTIAL);
                            deliverResult(bundle);
                            dismissSafely();
                        }
                    }
                })
                .create();

        dialog.show();
    }

    @Override
    public void onDistributeSucceeded(List<GuildCoinDistributeResultEx.SimpleUserInfo> successList, List<GuildCoinDistributeResultEx.SimpleUserInfo> failList) {
        // A null or empty fail list counts as full success. The completion notification is sent in
        // both branches.
        if (failList == null || failList.size() == 0) {
            onAssignSuccess();
        } else {
            showPartialSuccessDialog(successList, failList);
        }
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("guild_coin_assign_coin_complete"));
    }

    @Override
    public void onDistributeFailed(int errorCode, String msg) {
        // Re-enabling confirm allows a retry; the user sees only a generic toast, not the code or
        // message.
        btnConfirm.setEnabled(true);
        onAssignFailed(errorCode, msg);
    }

    private void submitAssign() {
        btnConfirm.setEnabled(false);
        showLoading(GuildResources.StringRes.loading_assign);

        // When the product of the two values exceeds the long range it wraps, and a negative
        // result is caught here before any request is sent. For example, 2 members at
        // Long.MAX_VALUE coins each gives -2.
        long totalCoin = coinEachPerson * selectedCount;
        // 计算结果溢出
        if (totalCoin < 0) {
            onAssignFailed(-1,"");
            return;
        }

        // The stat event carries the guild id and the member count as strings.
        StatManager.getInstance().track("btn_copperdisconfirm", "fptb_all", String.valueOf(guildId), String.valueOf(selectedCount));

        // Member ids go to the server as one comma-separated string; the per-person amount is
        // sent, not the total.
        GuildCoinApi.distributeCoins(guildId, buildMemberIds(), coinEachPerson, this);
    }

    private String buildMemberIds() {
        // Builds a string such as "11,22,33" from each member's ucId in list order.
        int count = selectedMembers.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i != 0) builder.append(",");
            builder.append(selectedMembers.get(i).ucId);
        }
        return builder.toString();
    }

    private void onAssignSuccess() {
        // Hides the loading dialog before the toast and the result.
        hookContext();
        ToastUtil.showToast(GuildResources.StringRes.guild_assign_success);
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_KEY, RESULT_SUCCESS);
        deliverResult(bundle);
        dismissSafely();
    }

    private void onAssignFailed(int errorCode, String msg) {
        hookContext();
        // The dialog stays open after a failure.
        ToastUtil.showToast("出错啦");
    }

    /**
     * Shows nothing if the fragment is detached. The message resource is used only when the dialog
     * is first created; later calls reuse that dialog with its first text.
     */
    public void showLoading(int resId) {
        Activity activity = getActivity();
        if (activity == null) return;
        if (progressDialog == null) {
            progressDialog = new LegacyDialog(activity, activity.getString(resId), true);
            progressDialog.setCancelable(false);
        }

        progressDialog.showDialog();
    }

    /**
     * Only hides the loading dialog if it is showing; when nothing is showing, the call does
     * nothing.
     */
    public void hookContext() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismissDialog();
        }
    }
}
