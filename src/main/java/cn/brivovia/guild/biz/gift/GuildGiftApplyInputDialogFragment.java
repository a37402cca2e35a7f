/*
 * Dialog in which the user types how many units of a guild gift to apply for and sees remaining
 * stock, the contribution cost and the contribution available. Views are built first, then
 * arguments are read and the summary drawn; every edit reparses the amount and redraws the
 * summary, which disables confirm whenever the cost exceeds the available contribution. Confirm
 * sends applyGiftCombine: a reply carrying a new contribution value only refreshes the summary,
 * while any other reply counts as success, so listeners are notified, the dialog closes and the
 * condition setup screen opens. Errors lead to a toast, an inline tip or follow-up dialogs, one of
 * which first checks the user's guild privileges.
 */
package cn.brivovia.guild.biz.gift;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleUtil;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.link.LinkSpan;
import cn.brivovia.guild.biz.gift.model.GuildGiftManager;
import cn.brivovia.guild.biz.gift.utils.GiftDialogs;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

/**
 * @description 输入申请礼包数dialog
 */
public class GuildGiftApplyInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private EditText edtNumber;
    private TextView tvContent, tvErrorTips, tvRecycleInfo;
    /**
     * Gift id from the arguments; sent with the apply request and passed on as sceneId.
     */
    private String giftId;
    /**
     * Per-unit cost from the arguments; multiplied by amount to give the consume figure.
     */
    private int consumePrice = 0;
    /**
     * Available contribution; starts from the arguments and is replaced when a reply carries a
     * newer value.
     */
    private int contribution = 0;
    private long recycleTime;
    private int recycleDiscount;
    private LinearLayout layoutErrorTips;
    /**
     * Last successfully parsed input; it keeps its old value when the text has a non-digit or
     * overflows int.
     */
    private int amount = 0;
    private int surplusAmount = 0;
    /**
     * Read as a Parcelable from the arguments and called with null on success.
     */
    private IResultListener callback;
    /**
     * Progress dialog shown while the apply request is in flight.
     */
    private LegacyDialog mLegacyDialog;
    private Button btnConfirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the views must exist before readArguments can fill tvRecycleInfo and
        // before updateSummary uses tvContent and btnConfirm.
        View view = createContentView(inflater);
        readArguments();
        updateSummary();
        return view;
    }

    private void hookContext() {
        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());

        // Alternates grey labels with orange values: the recycle time formatted as yyyy-MM-dd
        // HH:mm:ss and the discount followed by a percent sign, so 30 becomes "30%".
        builder.color(GuildResources.ColorRes.color_999999)
                .append(getString(GuildResources.StringRes.guild_gift_recycle))
                .color(GuildResources.ColorRes.color_fb7217)
                .append(DateUtil.formatDate(recycleTime, "yyyy-MM-dd HH:mm:ss"))
                .color(GuildResources.ColorRes.color_999999)
                .append(getString(GuildResources.StringRes.guild_gift_recycle1))
                .color(GuildResources.ColorRes.color_fb7217)
                .append(String.valueOf(recycleDiscount) + "%")
                .color(GuildResources.ColorRes.color_999999)
                .append(getString(GuildResources.StringRes.contribution_guild));

        // This is the only place where the recycle notice is made visible.
        tvRecycleInfo.setVisibility(View.VISIBLE);
        tvRecycleInfo.setText(builder.build());
    }

    private View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(GuildResources.LayoutRes.guild_gift_apply_gift_dialog_input, null);
        TextView tvTitle = (TextView) view.findViewById(GuildResources.IdRes.account_dialog_title);
        tvTitle.setText(getString(GuildResources.StringRes.guild_gift_tips));
        edtNumber = (EditText) view.findViewById(GuildResources.IdRes.edt_number);
        tvContent = (TextView) view.findViewById(GuildResources.IdRes.tv_content);
        tvRecycleInfo = (TextView) view.findViewById(GuildResources.IdRes.tv_recycle_gift_info);
        layoutErrorTips = (LinearLayout) view.findViewById(GuildResources.IdRes.layout_error_tips);
        tvErrorTips = (TextView) view.findViewById(GuildResources.IdRes.tv_error_tips);
        View cancel = view.findViewById(GuildResources.IdRes.account_dialog_close);
        cancel.setOnClickListener(this);
        View btnCancel = view.findViewById(GuildResources.IdRes.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = (Button) view.findViewById(GuildResources.IdRes.btn_confirm);
        btnConfirm.setOnClickListener(this);
        // Created once here and shown by submitGift for the duration of the request.
        mLegacyDialog = new LegacyDialog(getContext());
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as zero; text with any non-digit, such as a minus sign, leaves
                // amount unchanged, yet the summary is still redrawn.
                String temp = edtNumber.getText().toString();
                if (TextUtils.isEmpty(temp)) {
                    amount = 0;
                } else if (TextUtils.isDigitsOnly(temp)) {
                    try {
                        amount = Integer.parseInt(temp);
                    } catch (NumberFormatException e) {
                        // Out of int range: amount keeps its previous value.
                    }
                }
                updateSummary();
            }
        });
        return view;
    }

    private void readArguments() {
        Bundle bundle = getBundleArguments();
        // Without arguments every value keeps its default of zero or null.
        if (bundle != null) {
            giftId = BundleUtil.getString(bundle, "gift_id");
            consumePrice = BundleUtil.getInt(bundle, "consume_price");
            contribution = BundleUtil.getInt(bundle, "contribution");
            surplusAmount = BundleUtil.getInt(bundle, "surplusAmount");
            recycleTime = BundleUtil.getLong(bundle, "recycleTime");
            recycleDiscount = BundleUtil.getInt(bundle, "recycleDiscount");
            callback = bundle.getParcelable("callback");
        }
        // The recycle notice is built only when either value is non-zero; if both are zero
        // tvRecycleInfo keeps the visibility set in the layout.
        if (recycleDiscount != 0 || recycleTime != 0) {
            hookContext();
        }
    }

    private void updateSummary() {
        // Skips the redraw until the views have been created.
        if (tvContent != null && edtNumber != null) {
            // Multiplying as long keeps large inputs from wrapping int; for example, amount 3 at
            // price 50 gives 150, which against contribution 100 shows the not-enough tip and
            // disables confirm.
            long consume = (long) amount * consumePrice * 1L;
            TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
            builder.color(GuildResources.ColorRes.home_page_720p_text_color_1)
                    .append(getString(GuildResources.StringRes.guild_gift_apply_remain))
                    .color(GuildResources.ColorRes.oringe)
                    .append(String.valueOf(surplusAmount)).append('\n')
                    .color(GuildResources.ColorRes.home_page_720p_text_color_1)
                    .append(getString(GuildResources.StringRes.guild_gift_apply_consume))
                    .color(GuildResources.ColorRes.oringe)
                    .append(String.valueOf(consume)).append('\n')
                    .color(GuildResources.ColorRes.home_page_720p_text_color_1)
                    .append(getString(GuildResources.StringRes.guild_gift_available_contribution))
                    .color(GuildResources.ColorRes.oringe)
                    .append(String.valueOf(contribution));
            tvContent.setText(builder.build());
            if (consume > contribution) {
                setErrorTipsVisible(true);
                showContributionNotEnough();
                btnConfirm.setEnabled(false);
            } else if (consume == 0) {
                // A zero cost comes from a zero amount or a zero price, so confirm is enabled only
                // for a positive amount: a free gift can be applied for, but an empty field cannot
                // be submitted.
                setErrorTipsVisible(false);
                btnConfirm.setEnabled(amount > 0);
            } else {
                setErrorTipsVisible(false);
                btnConfirm.setEnabled(true);
            }
            // The keyboard is requested again after every redraw, including the first one from
            // onCreateView.
            GiftDialogs.showKeyboardDelayed(getContext(), edtNumber);
        }
    }

    /**
     * Only the container's visibility changes; the tip text stays as it was last set.
     */
    private void setErrorTipsVisible(boolean visible) {
        if (layoutErrorTips != null && tvErrorTips != null) {
            layoutErrorTips.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null message is ignored, so the tip stays in its current state.
     */
    private void showErrorTip(CharSequence message) {
        if (layoutErrorTips != null && tvErrorTips != null && message != null) {
            setErrorTipsVisible(true);
            tvErrorTips.setText(message);
        }
    }

    private void showContributionNotEnough() {
        if (layoutErrorTips != null && tvErrorTips != null) {
            // Needed so the TextView passes taps on to the LinkSpan.
            tvErrorTips.setMovementMethod(LinkMovementMethod.getInstance());
            String text = getString(GuildResources.StringRes.guild_gift_contribution_not_enough);
            SpannableString spannableString = new SpannableString(text);
            // Tapping the link hides the keyboard, opens the donation description page and
            // dismisses this dialog.
            LinkSpan span = new LinkSpan(getContext(), spannableString.toString(),
                    getContext().getResources().getColor(GuildResources.ColorRes.main_page_open_test_special_text_color),
                    new LinkSpan.OnLinkClickListener() {
                        @Override
                        public void onTextClick(String title) {
                            if (getContext() != null) {
                                KeyboardUtil.hideKeyboard(getContext(), edtNumber.getWindowToken());
                            }
                            openDonateDescription();
                            dismissAllowingStateLoss();
                        }
                    });
            // Only the text from character 19 to the end is clickable, so the localized string
            // must be at least that long, or setSpan throws.
            spannableString.setSpan(span, 19, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvErrorTips.setText(spannableString);
        }
    }

    private void openDonateDescription() {
        // A fixed web page opened through Navigation with an empty bundle.
        String url = "https://fe.guild-portal.example/modules/guild/home/donatedesc?pn=\u516c\u4f1a\u4e3b\u9875\u6350\u732e\u63cf\u8ff0&ng_ssl=1";
        Bundle bundle = new Bundle();
        Navigation.jumpTo(url, bundle);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the cancel button share one close path; confirm also needs the
        // arguments, which supply game_id for the privilege follow-up.
        int id = v.getId();
        if (id == GuildResources.IdRes.btn_cancel || id == GuildResources.IdRes.account_dialog_close) {
            closeDialog();
        } else if (id == GuildResources.IdRes.btn_confirm) {
            Bundle bundle = getBundleArguments();
            if (bundle != null) {
                submitGift(bundle.getInt("game_id"));
            }
        }
    }

    @Override
    public void closeDialog() {
        // Does nothing once the fragment is detached; otherwise it hides the keyboard before
        // dismissing.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        KeyboardUtil.hideKeyboard(getActivity(), edtNumber.getWindowToken());
        dismissAllowingStateLoss();
    }

    private void submitGift(final int gameId) {
        String temp = edtNumber.getText().toString();
        // amount can hold a stale value after invalid text, so the text itself is checked and
        // parsed again before sending.
        if (TextUtils.isEmpty(temp) || !TextUtils.isDigitsOnly(temp)) {
            ToastUtil.showToast(GuildResources.StringRes.guild_gift_input_apply_gift_number_validator);
            return;
        }
        try {
            amount = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            // Out of int range: refused like text that is not a number.
            ToastUtil.showToast(GuildResources.StringRes.guild_gift_input_apply_gift_number_validator);
            return;
        }
        // Stays visible until one of the two callbacks dismisses it.
        mLegacyDialog.show();
        GuildGiftManager.getInstance().applyGiftCombine(giftId, amount, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // A reply that arrives after the fragment has left its host is dropped.
                if (!isAdded()) {
                    return;
                }
                mLegacyDialog.dismiss();
                // A reply with a contribution key keeps the dialog open and redraws the summary
                // with the new balance, which can re-enable confirm.
                if (resultData != null && resultData.containsKey("contribution")) {
                    contribution = resultData.getInt("contribution");
                    updateSummary();
                } else {
                    // Success path: notify the caller and both listeners, close the dialog, then
                    // open the condition setup screen with the reply's values.
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    getEnvironment().sendNotification(Notification2.make("guild_gift_apply_gift_success", null));
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("guild_gift_manage_event"));
                    closeDialog();
                    navigateToSetCondition(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int status, final String errMsg) {
                if (!isAdded()) {
                    return;
                }
                mLegacyDialog.dismiss();
                // Lost connectivity takes precedence over any error code.
                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                    ToastUtil.showToast(GuildResources.StringRes.network_fail);
                } else if (errorCode == 5002406) {
                    // For this code the server message appears inline and the dialog stays open.
                    showErrorTip(errMsg);
                } else if (errorCode == 5002805) {
                    // For this code the dialog closes and a privilege lookup decides which
                    // follow-up dialog to show for the game.
                    checkGuildPrivilege(getContext(), gameId);
                    closeDialog();
                } else if (errorCode == 5002447) {
                    // Both codes show the same guild level dialog and differ only in the boolean
                    // flag; any other code is shown as a toast.
                    GiftDialogs.showGuildLevelDialog(getContext(), errMsg, true);
                    closeDialog();
                } else if (errorCode == 5002455) {
                    GiftDialogs.showGuildLevelDialog(getContext(), errMsg, false);
                    closeDialog();
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }

    private void checkGuildPrivilege(final Context context, final int gameId) {
        // The guild id arrives asynchronously; a value of zero or less ends the check with an
        // error toast.
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(final long guildId) {
                if (guildId <= 0) {
                    ToastUtil.showToast(GuildResources.StringRes.add_settled_game_check_guild_error);
                    return;
                }
                // 获取公会管理权限
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getMyGuildPrivilegeRequest(guildId), new RequestManager.RequestListener() {
                            @Override
                            public void onRequestFinished(Request request, Bundle resultData) {
                                // If any privilege code equals the value_settle string, a tips
                                // dialog is shown and the method returns; an empty or missing list
                                // falls through to the contact-manager dialog.
                                Privilege privilege = resultData.getParcelable("privilege");
                                if (privilege != null && privilege.privilegeInfoList != null && privilege.privilegeInfoList.size() > 0) {
                                    for (PrivilegeInfo item : privilege.privilegeInfoList) {
                                        if (item != null && context.getString(GuildResources.StringRes.value_settle).equals(item.code)) {
                                            String roleName = context.getString(GuildResources.StringRes.guild_gift_no_settled_game_apply);
                                            GiftDialogs.showTipsDialog(context, roleName);
                                            return;
                                        }
                                    }
                                }
                                String roleName = context.getString(GuildResources.StringRes.guild_gift_no_settled_game_apply);
                                // Both dialogs show the same text; this one also receives the
                                // guild and game ids.
                                GiftDialogs.showContactManagerDialog(context, guildId, gameId, roleName, GuildResources.StringRes.guild_gift_apply_contact_guild_president);
                            }

                            @Override
                            public void onRequestError(Request request, Bundle resultData, int errCode, int status, String errMsg) {
                                // Lost connectivity gets the generic network toast; otherwise the
                                // server message is shown.
                                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                                    ToastUtil.showToast(GuildResources.StringRes.network_fail);
                                } else {
                                    ToastUtil.showToast(errMsg);
                                }
                            }
                        });
            }
        });
    }

    private void navigateToSetCondition(Bundle resultData) {
        // A null reply skips navigation, although the dialog has already been closed.
        if (resultData != null) {
            Bundle bundle = new Bundle();
            // The gift id becomes sceneId, the consume and assign fields come from the server
            // reply, and the recycle values are taken from this dialog's arguments.
            bundle.putString("sceneId", giftId);
            bundle.putInt("consumeType", resultData.getInt("consumeType"));
            bundle.putInt("consumePrice", resultData.getInt("consumePrice"));
            bundle.putInt("assignType", resultData.getInt("assignType"));
            bundle.putInt("recycleDiscount", recycleDiscount);
            bundle.putLong("recycleTime", recycleTime);
            bundle.putBoolean("needShowManualReleaseSuccess", true);
            bundle.putBoolean("applyGuildGiftSuccess", true);
            getEnvironment().startFragment(GuildGiftSetConditionFragment.class.getName(), bundle);
        }
    }

}
