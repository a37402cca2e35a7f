/*
 * Lets the user enter how many coins each selected member gets and previews the assigned total and
 * the remainder against the guild's remaining coins before confirming. loadData reads the selected
 * members and the guild id from the fragment arguments, queries the remaining coin count and, for
 * a single member, loads that member's latest assignment records. Each edit of the input is
 * parsed. An edit that cannot be used is cut back by one character; otherwise it goes to
 * updateAssignPreview, which enables submit only when the total fits. Submit opens
 * AssignCoinConfirmDialogFragment with the argument keys it reads, and on full success the page
 * returns a result flag and closes.
 */
package cn.brivovia.guild.biz.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.gift.model.GuildCoinApi;
import cn.brivovia.guild.biz.gift.model.GuildCoinInfoEx;
import cn.brivovia.guild.biz.gift.model.GuildUserAssignHistoryTask;
import cn.brivovia.guild.biz.gift.model.UserCoinRecord;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uikit.generic.ExpandableTextView;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分配公会帮助币页面
 */
public class AssignGuildCoinFragment extends GuildBaseFragmentWrapper {

    /**
     * Pattern for the time shown in each history row.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Used as the page size of the history request and as the cap on rows shown inline; a larger
     * total reveals the "more" link.
     */
    private static final int MAX_HISTORY_ITEMS = 2;

    private EditText etInput;

    private View llAlert;
    private View llRemain;
    private View llAssign;

    private TextView tvAssign;
    private TextView tvRemain;

    /**
     * 选中的成员
     */
    private ArrayList<GuildMemberInfo> selectedMembers;
    private ExpandableTextLayout expandableMembers;
    private TextView tvCount;
    private TextView tvTotal;
    private NGBorderButton btnSubmit;

    /**
     * 剩余帮助币数量
     */
    private long remainCount = 0;
    private View historyView;
    private ViewGroup historyContainer;
    private long guildId;
    /**
     * Guards loadHistory so rows are added to the container only once, even if loadData runs
     * again.
     */
    private boolean historyLoaded = false;
    /**
     * Holds the last value passed to updateAssignPreview, which is what submit sends. It is set
     * even when the amount is zero or over budget.
     */
    private long coinPerPerson;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_assign_coin_fragment);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the view is built so the window resizes when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData writes into the views found by initViews, so it runs after the view exists.
        loadData();
    }

    @Override
    protected void setupHeaderBar(HeaderBar header) {
        header.setMoreVisible(false);
        header.setTitle(getContext().getString(GuildResources.StringRes.guild_assign_coin));
    }

    private void initViews() {
        expandableMembers = (ExpandableTextLayout) findViewById(GuildResources.IdRes.expandable_guild_assign_coin_members);
        expandableMembers.setEllipsize(TextUtils.TruncateAt.END);

        tvCount = (TextView) findViewById(GuildResources.IdRes.tv_guild_assign_coin_count);
        etInput = (EditText) findViewById(GuildResources.IdRes.edt_guild_assign_coin_input);

        llAlert = findViewById(GuildResources.IdRes.ll_guild_coin_alert);
        llRemain = findViewById(GuildResources.IdRes.ll_guild_coin_remain);
        llAssign = findViewById(GuildResources.IdRes.ll_guild_coin_assign);

        tvTotal = (TextView) findViewById(GuildResources.IdRes.tv_guild_coin_total);
        tvAssign = (TextView) findViewById(GuildResources.IdRes.tv_guild_coin_assign);
        tvRemain = (TextView) findViewById(GuildResources.IdRes.tv_guild_coin_remain);

        btnSubmit = (NGBorderButton) findViewById(GuildResources.IdRes.btn_submit);

        // Starts disabled; only updateAssignPreview turns it on.
        btnSubmit.setEnabled(false);
        btnSubmit.setOnClickListener(this);

        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored when focus leaves.
                if (hasFocus) {
                    etInput.setHint("");
                } else {
                    etInput.setHint(GuildResources.StringRes.guild_coin_assign_hint);
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0 coins, which hides the whole preview.
                long coin = 0;
                boolean invalidLong = false;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // Text that Long.valueOf cannot parse, such as a number past
                        // Long.MAX_VALUE, marks the edit as invalid.
                        coin = Long.valueOf(s.toString());
                    } catch (NumberFormatException exception) {
                        invalidLong = true;
                    }
                }
                // 检测溢出, 防止计算时数值太大
                if (!invalidLong) {
                    // The member count times the total must stay non-negative; a product that
                    // wraps negative marks the edit as invalid.
                    long count2 = selectedMembers.size();
                    long total = count2 * coin;
                    if (count2 * total < 0) {
                        invalidLong = true;
                    }
                }
                // An invalid edit removes the last character of the whole text, which is not
                // always the one just typed. setText fires this listener again with the shorter
                // text. Text of a single character is left as it is, and the preview keeps its
                // previous state.
                if (invalidLong) {
                    Editable text = etInput.getText();
                    int selectionEnd = Selection.getSelectionEnd(text);

                    String str = text.toString();
                    if (str.length() > 1) {
                        CharSequence subSequence = str.subSequence(0, str.length() - 1);
                        etInput.setText(subSequence);
                        // The cursor goes back to where it was, clamped to the new end of the
                        // text.
                        Selection.setSelection(etInput.getText(), selectionEnd > subSequence.length()
                                ? subSequence.length() : selectionEnd);
                    }
                    return;
                }
                updateAssignPreview(coin);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Filled later by showHistory, and only when exactly one member is selected.
        historyView = findViewById(GuildResources.IdRes.user_assign_history);
        historyContainer = (ViewGroup) findViewById(GuildResources.IdRes.assign_history_container);
    }

    private void loadData() {
        Bundle bundle = getBundleArguments();
        // The member list is required: the code below calls size() on it with no null check.
        selectedMembers = bundle.getParcelableArrayList("selected_member");
        guildId = BundleArgs.getLong(bundle, "guildId");

        expandableMembers.setText(joinMemberNames(), 0, false, new ExpandableTextView.OnPositionClickListener() {
            @Override
            public void onPositionClick(View view, int click) {
                // A click reported as 2 sets the expand state to 1; other values are ignored.
                if (click == 2) {
                    expandableMembers.setExpandState(1);
                }
            }
        });

        boolean isPerson = selectedMembers.size() == 1;
        // The bracketed count appears for any size other than one, for example "(3)"; a single
        // member shows nothing.
        tvCount.setText(isPerson ? null : "(" + selectedMembers.size() + ")");

        // The loading state stays until the coin query answers with content or an error.
        setViewState(NGStateView.ContentState.LOADING);

        GuildCoinApi.queryCoinInfo(guildId, new GuildCoinApi.CoinInfoCallback() {
            @Override
            public void onCoinInfoLoaded(GuildCoinInfoEx.GuildCoinInfoData data) {
                // The callback can arrive after the fragment is detached, so the views are left
                // alone in that case.
                if (!isAdded()) {
                    return;
                }
                if (data != null) {
                    // This value bounds the preview and is passed on as guild_total_coin. A
                    // preview already on screen is not recalculated when it arrives.
                    remainCount = data.getRemainCount();
                    setViewState(NGStateView.ContentState.CONTENT);
                    tvTotal.setText(formatCoin(data.getRemainCount()));
                } else {
                    setViewState(NGStateView.ContentState.ERROR);
                }
            }

            @Override
            public void onCoinInfoError(Request request, Bundle rsBundle, int errorCode, int state, String errString) {
                setViewState(NGStateView.ContentState.ERROR);
            }
        });

        // The history request runs alongside the coin query; neither waits for the other.
        loadHistory();
    }

    private void loadHistory() {

        if (historyLoaded) {
            return;
        }

        // Set before the request, so repeats are blocked even if the request fails.
        historyLoaded = true;

        boolean isPerson = selectedMembers.size() == 1;
        // History applies only to a single member; for a group the section is hidden.
        if (!isPerson) {
            historyView.setVisibility(View.GONE);
            return;
        }

        final GuildMemberInfo member = selectedMembers.get(0);
        // Requests page 1 with MAX_HISTORY_ITEMS entries for this member's ucId. An error leaves
        // the section as it is in the layout.
        new GuildUserAssignHistoryTask(1, MAX_HISTORY_ITEMS, guildId, member.ucId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (isAdded() && resultData != null) {
                    List<UserCoinRecord> records = resultData.getParcelableArrayList("key_bundle_result");
                    PageInfo pageInfo = resultData.getParcelable("key_page_info");
                    // The total comes from the page info and decides whether the "more" link
                    // appears; without page info it is 0.
                    int total = pageInfo != null ? pageInfo.total : 0;
                    showHistory(total, records, member.ucId);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle errorBundle, int state, int errorCode, String errString) {
            }
        });
    }

    /**
     * 显示帮助币记录
     */
    private void showHistory(int totalCount, List<UserCoinRecord> records, final long ucid) {
        historyView.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Null records are treated as an empty list, which leads to the empty message.
        int count = records != null ? records.size() : 0;
        if (count > 0) {

            // At most MAX_HISTORY_ITEMS rows are shown; for example, four records returned still
            // show two.
            count = Math.min(count, MAX_HISTORY_ITEMS);
            for (int i = 0; i < count; i++) {
                UserCoinRecord stats = records.get(i);
                View convertView = inflater.inflate(GuildResources.LayoutRes.guild_user_coin_history_item_simple, historyContainer, false);
                ((TextView) convertView.findViewById(GuildResources.IdRes.tv_guild_coin_history_time)).setText(
                        DateUtil.formatWithPattern(stats.recordTime, DATE_FORMAT));
                ((TextView) convertView.findViewById(GuildResources.IdRes.tv_guild_coin_history_pay)).setText(
                        "-" + stats.amount);
                historyContainer.addView(convertView);
            }

            View moreView = findViewById(GuildResources.IdRes.tv_guild_assign_history_more);
            // For example, a total of 5 shows the link and a total of 2 hides it. The link is only
            // looked up when there is at least one record.
            moreView.setVisibility(totalCount > MAX_HISTORY_ITEMS ? View.VISIBLE : View.GONE);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("guildId", guildId);
                    bundle.putLong("ucid", ucid);
                    // Opens the full history for the same guild and member.
                    Framework.getInstance().getEnvironment().startFragment(GuildUserAssignHistoryFragment.class.getName(), bundle);
                }
            });
        } else {
            // With no records, one message row and a one-pixel divider are added instead.
            View convertView = inflater.inflate(GuildResources.LayoutRes.guild_textview_simple, historyContainer, false);
            ((TextView) convertView.findViewById(GuildResources.IdRes.text)).setText(GuildResources.StringRes.guild_user_assign_empty);
            historyContainer.addView(convertView);

            View line = new View(getContext());
            line.setBackgroundResource(GuildResources.ColorRes.color_ebebeb);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            historyContainer.addView(line, lp);
        }
    }

    private String joinMemberNames() {
        StringBuilder sb = new StringBuilder();
        int count = selectedMembers.size();
        for (int i = 0; i < count; i++) {
            // Names are joined with "、" in the order of the selection.
            if (i != 0) sb.append("、");
            sb.append(selectedMembers.get(i).userName);
        }
        return sb.toString();
    }

    /**
     * 更新预算结果
     */
    private void updateAssignPreview(long coin) {
        // Stored before any check, so submit always sends the latest parsed value.
        this.coinPerPerson = coin;
        // Example with 100 remaining: 3 members at 40 each gives 120, which exceeds 100, so the
        // alert and the total show and submit stays disabled. At 30 each the total is 90, so a
        // remainder of 10 shows and submit is enabled.
        long total = selectedMembers.size() * coin;
        // Zero hides all three preview rows and disables submit.
        if (coin == 0) {
            llRemain.setVisibility(View.GONE);
            llAssign.setVisibility(View.GONE);
            llAlert.setVisibility(View.GONE);
            btnSubmit.setEnabled(false);
            return;
        }

        // remainCount stays 0 until the coin query returns, so before then any positive amount
        // counts as over budget.
        if (total > remainCount) {
            llRemain.setVisibility(View.GONE);
            llAssign.setVisibility(View.VISIBLE);
            llAlert.setVisibility(View.VISIBLE);
            tvAssign.setText(formatCoin(total));
            btnSubmit.setEnabled(false);
        } else {
            long remain = remainCount - total;
            llRemain.setVisibility(View.VISIBLE);
            llAssign.setVisibility(View.VISIBLE);
            llAlert.setVisibility(View.GONE);
            tvAssign.setText(formatCoin(total));
            tvRemain.setText(formatCoin(remain));
            btnSubmit.setEnabled(true);
        }
    }

    private String formatCoin(long count) {
        return count + getContext().getString(GuildResources.StringRes.guild_coin_count);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == GuildResources.IdRes.btn_submit) {
            Bundle bundle = new Bundle();
            bundle.putLong("guildId", guildId);
            bundle.putLong("guild_total_coin", remainCount);
            bundle.putLong("assign_coin_each_person", coinPerPerson);
            bundle.putParcelableArrayList("selected_member", selectedMembers);
            // The keys match those read by the confirm dialog's readArguments; remainCount is sent
            // as the guild total.
            Framework.getInstance().getEnvironment().startFragmentForResult(AssignCoinConfirmDialogFragment.class.getName(), bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    int resultCode;
                    // A null bundle or a missing key is handled as a cancel.
                    if (bundle == null) {
                        resultCode = AssignCoinConfirmDialogFragment.RESULT_CANCEL;
                    } else {
                        resultCode = bundle.getInt(AssignCoinConfirmDialogFragment.RESULT_KEY, AssignCoinConfirmDialogFragment.RESULT_CANCEL);
                    }

                    Bundle resultBundle = new Bundle();

                    switch (resultCode) {
                        case AssignCoinConfirmDialogFragment.RESULT_SUCCESS: {
                            // Only full success sets the result flag before leaving. Partial
                            // success leaves without it, and cancel keeps the page open so the
                            // amount can be changed.
                            resultBundle.putBoolean("result", true);
                            setResultBundle(resultBundle);
                            onBackPressed();
                        }
                        break;
                        case AssignCoinConfirmDialogFragment.RESULT_PARTIAL:
                            onBackPressed();
                            break;
                        case AssignCoinConfirmDialogFragment.RESULT_CANCEL:
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
