/*
 * Shows a dialog where the distribution rule for a guild gift is set: sold for a price, given
 * free, or exchanged for contribution, with an amount typed for the two paid rules. onCreateView
 * builds the views and the drop-down menu, reads the scene, rule, amount and recycle settings from
 * the arguments, and then fills the menu label and input to match. Menu rows and rule constants
 * are in different orders, so switchAssignType converts between them. Confirm checks the amount
 * and sends the rule through GuildGiftManager. On success it broadcasts change notifications,
 * shows a recycle dialog or toast for the chosen rule, and closes.
 */
package cn.brivovia.guild.biz.gift;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.model.GuildGiftManager;
import cn.brivovia.guild.biz.gift.utils.GiftDialogs;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildGiftSetConditionFragment extends
        BaseDialogFragment implements View.OnClickListener {
    public static final String KEY_SCENE_ID = "sceneId";
    public static final String KEY_ASSIGN_TYPE = "assignType";
    public static final String KEY_CONSUME_TYPE = "consumeType";
    /**
     * hookContext reads this key as the price under the price rule and as the contribution amount
     * under the contribution rule.
     */
    public static final String KEY_CONSUME_PRICE = "consumePrice";
    /**
     * Read with a false default. When the free rule is saved, true shows the manual-release dialog
     * and false shows only a toast.
     */
    public static final String KEY_NEED_SHOW_MANUAL_RELEASE_SUCCESS = "needShowManualReleaseSuccess";
    /**
     * When true, the dialog opens as an apply-success notice: the close and cancel buttons are
     * hidden, the title changes and the content text is shown.
     */
    public static final String KEY_APPLY_GUILD_GIFT_SUCCESS = "applyGuildGiftSuccess";
    /* 公会礼包回收折扣*/
    public static final String KEY_RECYCLE_DISCOUNT = "recycleDiscount";
    /* 公会礼包回收时间*/
    public static final String KEY_RECYCLE_TIME = "recycleTime";

    /**
     * Rule constants are held in assignType and passed to GuildGiftManager. Menu rows are ordered
     * price, contribution, free, so rows 1, 2 and 3 map to constants 1, 3 and 2.
     */
    private static final int TYPE_PRICE = 1;
    private static final int TYPE_FREE = 2;
    private static final int TYPE_CONTRIBUTION = 3;

    private TextView titleText;
    private TextView contentText;
    private EditText valueInput;
    private TextView assignText;

    private ImageView closeButton;

    private Button cancelButton;
    private Button confirmButton;

    private String sceneId;
    private int assignType;
    private int consumeType;
    /**
     * After hookContext at most one of these two is non-zero, and both stay zero for the free
     * rule. configureInput treats zero as no stored amount.
     */
    private int consumePrice;
    private int contributionAmount;
    private boolean applySuccess;
    private boolean showManualReleaseSuccess;//是否需要显示直接释放成功的弹窗

    private int recycleDiscount;
    private long recycleTime;

    /**
     * Shown when the amount is zero, empty or cannot be parsed. Hidden again as soon as the text
     * becomes acceptable.
     */
    private View conditionErrorTips;

    /**
     * Menu labels in row order from the string array. A label's index is its menu row minus one.
     */
    private ArrayList<String> conditionNames;

    private PopupWindow popupWindow;
    private ListView popupListView;

    private LegacyDialog loadingDialog;

    /**
     * inputText follows the typed amount while the rule is not free. savedInputText snapshots it
     * when the menu opens, so a typed amount survives a pass through the free rule, which clears
     * the field.
     */
    private CharSequence inputText;
    private CharSequence savedInputText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are inflated before hookContext reads the arguments, and applyInitialState runs
        // last because it writes to both the views and the fields.
        View view = inflateView(inflater);
        hookContext();
        applyInitialState();
        return view;
    }

    /**
     * Also creates the loading dialog and the popup menu, so it needs an attached context.
     */
    private View inflateView(LayoutInflater inflater) {
        loadingDialog = new LegacyDialog(getContext());
        View view = inflater
                .inflate(
                        GuildResources.LayoutRes.guild_gift_condition_pop_window,
                        null);
        titleText = (TextView) view
                .findViewById(GuildResources.IdRes.account_dialog_title);
        contentText = (TextView) view
                .findViewById(GuildResources.IdRes.tv_content);
        valueInput = (EditText) view
                .findViewById(GuildResources.IdRes.et_condition_value);
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = valueInput.getText().toString();
                // An explicit zero shows the error tip; empty or non-digit text hides it, and the
                // empty case is caught again on confirm. BigInteger reads digits of any length, so
                // a number too long for an int does not throw here.
                if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text) && new BigInteger(text).signum() == 0) {
                    setErrorTipsVisible(true);
                } else {
                    setErrorTipsVisible(false);
                }

                // Under the free rule the field is only cleared by code. Skipping the update then
                // keeps the last paid amount in inputText.
                if (assignType != TYPE_FREE) {
                    inputText = text;
                }
            }
        });

        assignText = (TextView) view
                .findViewById(GuildResources.IdRes.tv_assign);

        closeButton = (ImageView) view
                .findViewById(GuildResources.IdRes.account_dialog_close);
        closeButton.setOnClickListener(this);

        cancelButton = (Button) view
                .findViewById(GuildResources.IdRes.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (Button) view
                .findViewById(GuildResources.IdRes.btn_confirm);
        confirmButton.setOnClickListener(this);

        conditionErrorTips = view.findViewById(GuildResources.IdRes.ll_condition_error_tips);

        initPopupMenu();

        return view;
    }

    private void hookContext() {
        // An unknown or missing rule falls back to price and reads KEY_CONSUME_PRICE as the price.
        // Example: rule 3 with a value of 20 gives consumePrice 0 and contributionAmount 20. With
        // no arguments, every field keeps its default.
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            sceneId = BundleArgs.getString(bundle, KEY_SCENE_ID);
            assignType = BundleArgs.getInt(bundle, KEY_ASSIGN_TYPE);
            consumeType = BundleArgs.getInt(bundle, KEY_CONSUME_TYPE);
            if (assignType == TYPE_PRICE) {
                consumePrice = BundleArgs.getInt(bundle, KEY_CONSUME_PRICE);
                contributionAmount = 0;
            } else if (assignType == TYPE_FREE) {
                consumePrice = 0;
                contributionAmount = 0;
            } else if (assignType == TYPE_CONTRIBUTION) {
                consumePrice = 0;
                contributionAmount = BundleArgs.getInt(bundle, KEY_CONSUME_PRICE);
            } else {
                assignType = TYPE_PRICE;
                consumePrice = BundleArgs.getInt(bundle, KEY_CONSUME_PRICE);
                contributionAmount = 0;
            }

            //回收相关
            recycleDiscount = BundleArgs.getInt(bundle, KEY_RECYCLE_DISCOUNT);
            recycleTime = BundleArgs.getLong(bundle, KEY_RECYCLE_TIME);
            applySuccess = BundleArgs
                    .getBoolean(bundle, KEY_APPLY_GUILD_GIFT_SUCCESS, false);
            showManualReleaseSuccess = BundleArgs.getBoolean(bundle, KEY_NEED_SHOW_MANUAL_RELEASE_SUCCESS, false);
        }
    }

    private void applyInitialState() {
        // switchAssignType is its own inverse, so a rule constant passed in comes back as a menu
        // row. Free (2) gives 3 and label index 2, contribution (3) gives 2 and index 1, and price
        // stays 1 with index 0.
        int assignType = switchAssignType(this.assignType);
        assignText.setText(conditionNames.get(assignType - 1));
        // switchAssignType also set up the field for the row reading; for example, free was set up
        // as contribution. applyInputState redoes the setup for the real rule.
        applyInputState(this.assignType);
        if (applySuccess) {
            closeButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            titleText
                    .setText(getString(GuildResources.StringRes.guild_gift_apply_success));
            contentText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("设置");
        }

        updateInputFocus();
    }

    /**
     * Under the free rule the field cannot take focus, so requestFocus has no effect. Under a paid
     * rule it moves focus to the amount.
     */
    private void updateInputFocus() {
        if (assignType == TYPE_FREE) {
            valueInput.setFocusable(false);
            valueInput.setFocusableInTouchMode(false);
        } else {
            valueInput.setFocusable(true);
            valueInput.setFocusableInTouchMode(true);
        }
        valueInput.requestFocus();
    }

    private void initPopupMenu() {
        // Runs from inflateView after assignText is found, because the label's click listener is
        // attached here, and before applyInitialState, which reads conditionNames.
        conditionNames = new ArrayList<>(3);
        loadConditionNames(getContext().getResources().getStringArray(
                GuildResources.ArrayRes.guild_setting_gift_condition));
        View view = LayoutInflater.from(getContext()).inflate(
                GuildResources.LayoutRes.guild_popmenu, null);
        popupListView = (ListView) view
                .findViewById(GuildResources.IdRes.listView);
        popupListView.setAdapter(new ConditionMenuAdapter());
        popupListView.setFocusableInTouchMode(true);
        popupListView.setFocusable(true);
        // The popup width comes from the popmenu_width dimension, and its height wraps the rows.
        int itemWidth = getContext().getResources().getDimensionPixelSize(
                GuildResources.DimenRes.popmenu_width);
        popupWindow = new PopupWindow(view, itemWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        assignText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Snapshot taken before the menu changes the rule; onItemClick writes it back into
                // the field.
                savedInputText = inputText;

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    KeyboardUtil.hideKeyboard(getContext(), valueInput.getWindowToken());
                }

                // The menu opens 150 ms after the keyboard hide request instead of at once, and
                // the arrow flips up together with it.
                TaskRunner.postDelayed(150L, new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(view);
                        showDropdownArrowUp();
                    }
                });
            }
        });

        popupListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The row plus one is converted to a rule. For example, row 1 gives 2,
                        // which switchAssignType maps to TYPE_CONTRIBUTION while filling the field
                        // with contributionAmount.
                        assignType = switchAssignType(position + 1);
                        assignText
                                .setText(conditionNames.get(position));
                        dismissPopupMenu();

                        showDropdownArrowDown();

                        // Overwrites the stored amount that switchAssignType just put in the field
                        // with the amount typed before the menu opened. This fires the watcher
                        // again.
                        valueInput.setText(savedInputText);
                        if (!TextUtils.isEmpty(savedInputText)) {
                            valueInput.setSelection(savedInputText.length());
                        }

                        // Set directly because the watcher skips inputText when the new rule is
                        // free.
                        inputText = savedInputText;

                        // Free clears the field after the restore, while inputText keeps the typed
                        // amount for a later switch back to a paid rule.
                        if (assignType == TYPE_FREE) {
                            valueInput.setText("");
                        }

                        updateInputFocus();
                    }
                });

        // Also runs when a tap outside closes the menu, a path that never reaches onItemClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                showDropdownArrowDown();
            }
        });
    }

    private void setErrorTipsVisible(boolean visible) {
        conditionErrorTips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /* 菜单位置与分配方式互相转换，并按结果设置输入框*/
    private int switchAssignType(int input) {
        // Maps row 2 to 3 and row 3 to 2 and leaves 1 alone, so applying it twice returns the
        // input. Values outside 1 to 3 pass through unchanged and leave the field as it is.
        int output = input;
        switch (input) {
            case 1:
                output = TYPE_PRICE;
                configureInput(valueInput, true, consumePrice);
                break;
            case 2:
                output = TYPE_CONTRIBUTION;
                configureInput(valueInput, true, contributionAmount);
                break;
            case 3:
                output = TYPE_FREE;
                configureInput(valueInput, false, 0);
                break;
            default:
                break;
        }
        return output;
    }

    private void applyInputState(int assignType) {
        // Same field setup as switchAssignType, but keyed directly by rule constant with no
        // conversion.
        switch (assignType) {
            case TYPE_PRICE:
                configureInput(valueInput, true, consumePrice);
                break;
            case TYPE_FREE:
                configureInput(valueInput, false, 0);
                break;
            case TYPE_CONTRIBUTION:
                configureInput(valueInput, true, contributionAmount);
                break;
            default:
                break;
        }
    }

    private void configureInput(EditText input, boolean editable, int price) {
        // A zero amount means nothing is stored, so the field is emptied and shows the
        // contribution hint. Otherwise the amount is written with the cursor at the end; for
        // example, 100 gives the text "100" and selection 3. Both editable branches schedule the
        // keyboard, and a disabled field is cleared with no hint.
        if (input == null) {
            return;
        }
        input.setEnabled(editable);
        input.setBackgroundResource(editable ? GuildResources.DrawableRes.guild_input
                : GuildResources.DrawableRes.guild_label_dis);
        if (editable) {
            if (price == 0) {
                input.setText("");
                input.setHint(getContext().getString(GuildResources.StringRes.guild_input_contribution));
                GiftDialogs.showKeyboardDelayed(getContext(), input);
            } else {
                String text = String.valueOf(price);
                input.setText(text);
                input.setSelection(text.length());
                GiftDialogs.showKeyboardDelayed(getContext(), input);
            }
        } else {
            input.setText("");
            input.setHint("");
        }
    }

    private void showDropdownArrowUp() {
        // setBounds is needed because setCompoundDrawables draws with the bounds as given.
        Drawable drawableRight = getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_system_up);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        assignText.setCompoundDrawables(null, null, drawableRight, null);
    }

    private void showDropdownArrowDown(){
        Drawable drawableRight = getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_system_down);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        assignText.setCompoundDrawables(null, null, drawableRight, null);
    }

    private void loadConditionNames(String[] names) {
        for (String name : names) {
            conditionNames.add(name);
        }
    }

    private void showPopupMenu(View v) {
        int yoff = getContext().getResources().getDimensionPixelSize(GuildResources.DimenRes.popmenu_yoff);
        // The focus and outside-touch flags are set after showing, so update() is what applies
        // them to the visible window.
        popupWindow.showAsDropDown(v, 0, yoff);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    private void dismissPopupMenu() {
        popupWindow.dismiss();
    }

    private void dismissSafely() {
        // The network callback also calls this and may run after the fragment is detached; closing
        // is skipped in that case.
        if (!isAdded() || getContext() == null) {
            return;
        }
        closeDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.IdRes.btn_cancel || id == GuildResources.IdRes.account_dialog_close) {
            // configureInput may have raised the keyboard, so it is hidden before the dialog
            // closes.
            KeyboardUtil.hideKeyboard(getContext(), valueInput.getWindowToken());
            dismissSafely();
        } else if (id == GuildResources.IdRes.btn_confirm) {
            submitCondition();
        }
    }

    private void submitCondition() {
        // Each validation failure shows the error tip and returns before the loading dialog
        // appears, so no request is sent.
        String input = valueInput.getText().toString();

        /* 如果输入内容为空*/
        if (TextUtils.isEmpty(input) && assignType != TYPE_FREE) {
            setErrorTipsVisible(true);
            return;
        }

        // Under the free rule the amount stays 0 and nothing is parsed. parseInt rejects digits
        // beyond int range that the watcher's BigInteger check let through, for example
        // "3000000000". A parsed zero such as "00" is rejected as well.
        int amount = 0;
        if (assignType != TYPE_FREE) {
            try {
                amount = Integer.parseInt(input);
            } catch (NumberFormatException e) {
                setErrorTipsVisible(true);
                return;
            }
            if (amount == 0) {
                setErrorTipsVisible(true);
                return;
            }
        }

        loadingDialog.show();

        // Both paid rules send the amount under "contribution"; the rule itself travels as the
        // assignType argument.
        JSONObject jsonObject = new JSONObject();
        try {
            /* 如果分配方式是免费领取，则发0*/
            if (assignType == TYPE_FREE) {
                jsonObject.put("contribution", 0);
            } else {
                // The amount was parsed and checked before the loading dialog was shown.
                jsonObject.put("contribution", amount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks dismiss the loading dialog. On error this dialog stays open, so the user
        // can confirm again.
        GuildGiftManager.getInstance().setApplyCondition(sceneId, assignType, jsonObject,
                new RequestManager.RequestListener() {
                    @Override
                    public void onRequestError(Request request, Bundle data, int resultCode, int resultSubCode, String resultMessage) {
                        loadingDialog.dismiss();
                        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                            ToastUtil.showToast(GuildResources.StringRes.network_fail);
                        } else {
                            ToastUtil.showToast("出错啦");
                        }
                    }

                    @Override
                    public void onRequestFinished(Request request, Bundle data) {

                        // The server result and the manual-release flag go to listeners of the
                        // status-change notification, followed by the apply-success and
                        // manage-event notifications.
                        Bundle bundle = new Bundle();
                        bundle.putBundle("result_data", data);
                        bundle.putBoolean("show_manual_release_success", showManualReleaseSuccess);
                        getEnvironment().sendNotification(Notification2.obtain("guild_gift_set_status_changed", bundle));
                        getEnvironment().sendNotification(Notification2.obtain("guild_apply_gift_success", null));

                        Framework.getInstance().getEnvironment().sendNotification(Notification2.obtain("guild_gift_manage_event"));

                        loadingDialog.dismiss();
                        // The follow-up dialog needs a live context, so it is skipped if the
                        // fragment was detached while the request ran.
                        if (isAdded() && getContext() != null) {
                            saveRecycleSettings();
                        }
                        dismissSafely();
                    }
                });

    }

    /**
     * Shows feedback for the saved rule: the auto-recycle dialog for price, the approve-recycle
     * dialog for contribution, and for free either the manual-release dialog or a toast. Every
     * dialog receives the recycle time and discount from the arguments.
     */
    private void saveRecycleSettings() {
        switch (assignType) {
            case TYPE_PRICE:
                GiftDialogs.showAutoRecycleDialog(getContext(), recycleTime, recycleDiscount);
                break;
            case TYPE_FREE:
                if (showManualReleaseSuccess) {
                    GiftDialogs.showManualReleaseDialog(getContext(), true, recycleTime, recycleDiscount);
                } else {
                    ToastUtil.showToast(GuildResources.StringRes.guild_gift_storage_set_manual_release_success);
                }
                break;
            case TYPE_CONTRIBUTION:
                GiftDialogs.showApproveRecycleDialog(getContext(), recycleTime, recycleDiscount);
                break;
            default:
                break;
        }
    }

    /**
     * Backs the drop-down with conditionNames, so row positions match the label indices used by
     * onItemClick.
     */
    private final class ConditionMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conditionNames.size();
        }

        @Override
        public Object getItem(int position) {
            return conditionNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, so the label lookup happens once
            // per inflated row.
            MenuItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        GuildResources.LayoutRes.guild_pomenu_item, null);
                holder = new MenuItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }
            holder.label.setText(conditionNames.get(position));
            return convertView;
        }

        private final class MenuItemHolder {
            public MenuItemHolder(View view) {
                label = (TextView) view.findViewById(GuildResources.IdRes.tv_menu);
            }

            TextView label;
        }
    }
}
