/*
 * Lets the user pick several pending gift requests from a list passed in the fragment arguments,
 * then approve or refuse them in one request. Rows sit in a multiple-choice ListView that owns the
 * checked state. The fragment mirrors that state in selectedCount, which drives the counter
 * banner, the select-all label and whether the action buttons are enabled. Confirming stores the
 * checked ids in selectedIds and sends them through the guild_approve message. The reply removes
 * those rows, reports failures, resets the selection and marks the data as changed, so leaving the
 * page sets a result.
 */
package cn.brivovia.guild.biz.management.todo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.common.link.LinkSpan;
import cn.brivovia.guild.biz.gift.adapter.SpinnerTextAdapter;
import cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment;
import cn.brivovia.guild.biz.management.todo.biz.ApproveDialogHelper;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.uilib.adapter.listadapter.AbsHolderAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.todo.pojo.ApplyGiftApproveInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.GiftApproveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GiftApproveBatchListFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Empty immutable list until initViews replaces it with the argument list; removeApprovedItems
     * later removes from it and hands it back to the adapter.
     */
    private List<GiftApproveInfo> approveInfos = Collections.emptyList();
    private ListView listView;
    private TextView chooseCountTips;
    private LayoutInflater inflater;
    private AbsHolderAdapter adapter;
    /**
     * Ids checked when the last confirmation dialog was built; collectSelected replaces it, and
     * removeApprovedItems and showFailedItems read it after the reply, so they rely on it still
     * describing the sent request.
     */
    private JSONArray selectedIds;
    private View footerView;
    private TextView selectAllButton;
    /**
     * Cap on checked rows, applied by setAllSelected and onItemClick.
     */
    private static final int MAX_SELECT_COUNT = 100;
    /**
     * Decides whether the next select-all tap checks or clears; onClick flips it and
     * updateAllSelectedState recomputes it.
     */
    private boolean allSelected = false;
    private TextView refuseButton, approveButton;
    private LinearLayout approveLayout;
    /**
     * Set when any approve reply arrives; goBack and the header back arrow then set a result
     * bundle before leaving.
     */
    boolean dataChanged = false;
    /**
     * onItemClick moves this by one per tap, while the bulk helpers overwrite it from the ListView
     * through getCheckedCount.
     */
    private int selectedCount = 0;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept before initViews because addFooterView inflates with it; initViews must also run
        // before setupAdapter, which needs approveInfos and listView.
        this.inflater = inflater;
        setContentView(GuildResources.layout.guild_approve_batch);
        initViews();
        setupAdapter();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.string.batch_title_text));
        headerBar.setOptionText(getContext().getString(GuildResources.string.complete));
        headerBar.setOptionVisible(true);
        headerBar.setMoreVisible(false);
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onBackClick() {
                if (dataChanged) {
                    setResultBundle(null);
                }
                onBackPressed();
            }
        });

    }

    private void initViews() {
        approveInfos = new ArrayList<>();
        Bundle bundle = getBundleArguments();
        // Replaces the empty ArrayList assigned just above with the list stored under the
        // approve_batch_data key.
        approveInfos = bundle.getParcelableArrayList("approve_batch_data");
        this.selectAllButton = (TextView) findViewById(GuildResources.id.tv_approve_all);
        this.selectAllButton.setOnClickListener(this);
        approveLayout = (LinearLayout) findViewById(GuildResources.id.ll_approve_layout);
        approveLayout.setVisibility(View.VISIBLE);
        listView = (ListView) mRootView.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // Multiple choice makes the ListView hold a checked flag per position; every selection
        // helper reads and writes through it.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        refuseButton = (TextView) findViewById(GuildResources.id.tv_refuse);
        refuseButton.setOnClickListener(this);
        approveButton = (TextView) findViewById(GuildResources.id.tv_approve);
        approveButton.setOnClickListener(this);
        chooseCountTips = (TextView) mRootView.findViewById(GuildResources.id.tv_choose_count_tips);
        // Alpha runs from 0 to 255, so 178 leaves the counter banner about 70 percent opaque.
        chooseCountTips.getBackground().setAlpha(178);
        if (approveInfos.isEmpty()) {
            showEmptyView();

        } else {
            addFooterView();
        }
    }

    private void showEmptyView() {
        // A ViewStub leaves the hierarchy once inflated, so a second call finds null and returns
        // instead of inflating twice.
        ViewStub stub = (ViewStub) findViewById(GuildResources.id.empty_view_stub);
        if (stub == null) {
            return;
        }
        View inflatedView = stub.inflate();
        inflatedView.setVisibility(View.VISIBLE);

        TextView mPrompt = (TextView) inflatedView.findViewById(GuildResources.id.tv_empty_prompt);
        mPrompt.setText(GuildResources.string.guild_approve_no_batch_tips);
        TextView tvDescr = (TextView) inflatedView.findViewById(GuildResources.id.tv_empty_prom_descr);
        tvDescr.setVisibility(View.VISIBLE);
        tvDescr.setText(GuildResources.string.guild_approve_no_batch_descr_tips);

        // Hides the action bar, divider and list so only the placeholder remains.
        findViewById(GuildResources.id.ll_approve_layout).setVisibility(View.GONE);
        findViewById(GuildResources.id.view_divider).setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    private void addFooterView() {
        // Guarded so the footer is added at most once.
        if (footerView == null) {
            footerView = inflater.inflate(GuildResources.layout.guild_approve_list_footer_view, listView, false);
            listView.addFooterView(footerView);
        }
    }

    private void setupAdapter() {
        adapter = new AbsHolderAdapter<GiftApproveInfo>(getContext(), approveInfos, GuildResources.layout.guild_list_item_sample_with_checkbox) {
            @Override
            protected void bindView(ViewHolder holder, @NonNull GiftApproveInfo item, int position) {
                bindItem(holder, item, position);
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, @NonNull final GiftApproveInfo info, int position) {
        // Skips binding when the fragment is detached, since the code below needs getContext and
        // its resources.
        if (!this.isAdded()) {
            return;
        }
        final TextView title = (TextView) holder.getViewById(GuildResources.id.tv_title);
        TextView content = (TextView) holder.getViewById(GuildResources.id.tv_content);
        CheckBox checkBox = (CheckBox) holder.getViewById(GuildResources.id.checkbox);
        LinearLayout llApprove = (LinearLayout) holder.getViewById(GuildResources.id.ll_approve);
        if (title != null) {
            // Without LinkMovementMethod the span would be drawn but never receive the tap.
            title.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString ss = new SpannableString(info.userName);
            // The span covers the whole user name and opens that user's business card, passing
            // userId under the ucid key.
            LinkSpan span = new LinkSpan(getContext(), ss.toString(), getContext().getResources().getColor(GuildResources.color.oringe),
                    new LinkSpan.OnLinkClickListener() {
                        @Override
                        public void onTextClick(String url) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("ucid", info.userId);
                            Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
                        }
                    });
            span.setUnderlined(false);
            ss.setSpan(span, 0, info.userName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            title.setText(ss);
        }
        if (content != null) {
            content.setText(info.content);
        }
        // The adapter count excludes the list footer, so the divider is hidden on the last data
        // row; with 3 items, position 2 hides it.
        if (position == adapter.getCount() - 1) {
            holder.getViewById(GuildResources.id.item_divider).setVisibility(View.GONE);
        } else {
            holder.getViewById(GuildResources.id.item_divider).setVisibility(View.VISIBLE);
        }
        // The per-row approve controls are hidden here; selection happens through the checkbox
        // instead.
        llApprove.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
        if (content != null) {
            TextCopyHelper.addCopyOnLongPress(content);
        }
    }

    /**
     * With flag true the selection becomes the first min(rows, 100) positions: 250 rows select
     * positions 0 to 99, while 30 rows select all 30. The list then scrolls to the top. With flag
     * false every checked row is cleared, the banner hides and both buttons are disabled.
     */
    private void setAllSelected(boolean flag) {
        int count = adapter.getCount();
        if (flag) {
            selectedCount = count > MAX_SELECT_COUNT ? MAX_SELECT_COUNT : count;
            selectAllButton.setText(GuildResources.string.un_selectAll);
            chooseCountTips.setVisibility(View.VISIBLE);
            chooseCountTips.setText(String.format(getContext()
                            .getString(GuildResources.string.approve_choice_counter),
                    selectedCount));
            // reselectItems clears first, so an earlier scattered selection is replaced by the
            // prefix rather than added to.
            reselectItems(selectedCount, flag);
            refuseButton.setEnabled(true);
            approveButton.setEnabled(true);
            listView.smoothScrollToPosition(0);
        } else {
            // selectedCount may already be 0 here; setCheckedCount treats 0 as no limit and still
            // clears every checked row.
            setCheckedCount(selectedCount, flag);
            selectAllButton.setText(GuildResources.string.selectAll);
            chooseCountTips.setVisibility(View.GONE);
            selectedCount = 0;
            refuseButton.setEnabled(false);
            approveButton.setEnabled(false);
        }
    }

    /**
     * Forces positions 0 to length-1 to flag, touching only those that differ, then resyncs
     * selectedCount from the ListView and redraws.
     */
    private void setCheckedPrefix(int length, boolean flag) {
        SparseBooleanArray selections = listView.getCheckedItemPositions();
        if (selections == null) {
            return;
        }
        for (int j = 0; j < length; j++) {
            if (selections.get(j) != flag) {
                listView.setItemChecked(j, flag);
            }
        }
        selectedCount = getCheckedCount();

        notifyAdapterChanged();
    }

    /**
     * On Honeycomb and later the ListView reports the count directly. Older versions count true
     * values, because unchecked positions can stay in the sparse array as false: entries {0:true,
     * 3:false, 4:true} give 2.
     */
    public int getCheckedCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return listView.getCheckedItemCount();
        } else {
            SparseBooleanArray selections = listView.getCheckedItemPositions();
            int length = selections.size();
            int count = 0;
            for (int j = 0; j < length; j++) {
                if (selections.valueAt(j)) {
                    count++;
                }
            }
            return count;
        }

    }

    /**
     * Passing getCheckedCount as the limit unchecks exactly the checked rows; a count of 0 clears
     * with no limit, which is harmless when nothing is checked.
     */
    private void reselectItems(int len, boolean flag) {
        setCheckedCount(getCheckedCount(), false);
        setCheckedPrefix(len, flag);
        selectedCount = getCheckedCount();
    }

    // Changes the check state of up to count items that differ from flag
    private void setCheckedCount(int count, boolean flag) {
        SparseBooleanArray alluids = listView.getCheckedItemPositions();
        if (alluids == null) {
            return;
        }
        int totalItemCount = adapter.getCount();
        int j = 0;
        for (int i = 0; i < totalItemCount; i++) {
            if (alluids.get(i) != flag) {
                listView.setItemChecked(i, flag);
                j++;
                // j is raised before this test, so a count of 0 never matches and every differing
                // row changes. With count 2, flag false and checks at 1, 4 and 7, rows 1 and 4 are
                // cleared and the loop stops.
                if (j == count) {
                    break;
                }
            }
        }
        selectedCount = getCheckedCount();
        notifyAdapterChanged();
    }

    public List<GiftApproveInfo> getApproveInfos() {
        // Never returns null: a missing list is replaced by a new empty one, which is kept in the
        // field.
        if (approveInfos == null) {
            approveInfos = new ArrayList<GiftApproveInfo>();
        }
        return approveInfos;
    }

    public ListAdapter getListAdapter() {
        return this.adapter;
    }

    public void notifyAdapterChanged() {
        ListAdapter adapter1 = getListAdapter();
        // Redraws rows after bulk check changes; does nothing before the adapter exists.
        if (adapter1 != null) {
            ((BaseAdapter) adapter1).notifyDataSetChanged();
        }
    }

    /**
     * type 1 approves and 2 refuses, matching onClick. The prompt is the action text, then the
     * first checked user name, then either the single-target phrase or the selectedCount total.
     */
    public void showConfirmDialog(final int type) {
        NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(GuildResources.layout.check_box_item, null);
        builder.setCustomView(view);
        TextView tvInfo = (TextView) view.findViewById(GuildResources.id.tv_prompt_info);
        // Also refreshes selectedIds, which the reply handlers depend on.
        final Pair selects = collectSelected();
        StringBuffer sb = new StringBuffer((String) selects.first);
        if (((JSONArray) selects.second).length() == 1) {
            sb.append(String.format(getContext().getString(GuildResources.string.guild_gift_approve_select_target_one)));
        } else {
            sb.append(String.format(getContext().getString(GuildResources.string.guild_gift_approve_select_target), selectedCount));
        }
        String selectMembers = sb.toString();
        if (type == 1) {
            tvInfo.setText(getString(GuildResources.string.guild_approve_approval_prompt_info) + selectMembers);
        } else if (type == 2) {
            tvInfo.setText(getString(GuildResources.string.guild_approve_refuse_prompt_info) + selectMembers);
        }
        // Checked only after the text is built but before show, so with no checked row just the
        // toast appears.
        if (((JSONArray) selects.second).length() == 0) {
            ToastUtil.showToast(GuildResources.string.guild_approve_no_records);
            return;
        }
        builder.setTitle(getContext().getString(GuildResources.string.dialog_title_brivovia_office))
                .setCloseButton(true)
                .setLeftButtonText(getContext().getString(GuildResources.string.cancel))
                .dismissOnLeftClick()
                .setRightButtonText(getContext().getString(GuildResources.string.confirm))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Sends the ids captured when the dialog was built, not a fresh reading of
                        // the checkboxes.
                        sendApproveRequest(((JSONArray) selects.second).toString(), type);
                    }
                })
                .build().show();
    }

    /**
     * Appends the id of each checked position at consecutive indexes and keeps the first non-empty
     * user name. Checks at positions 2 and 5 give [id2, id5], with the name taken from position 2
     * if it has one. With no checked row or no adapter, the result is an empty name and an empty
     * array.
     */
    private Pair<String, JSONArray> collectSelected() {
        String uname = "";
        selectedIds = new JSONArray();
        int count = 0;
        int itemCount = getListAdapter() != null ? getListAdapter().getCount() : 0;
        try {
            for (int i = 0; i < itemCount; i++) {
                GiftApproveInfo d = (GiftApproveInfo) getListAdapter().getItem(i);
                if (listView.isItemChecked(i)) {
                    selectedIds.put(count++, d.id);
                    if (!TextUtils.isEmpty(d.userName) && TextUtils.isEmpty(uname))
                        uname = d.userName;
                }
            }
        } catch (JSONException e) {
            // Only logged, so the ids gathered before the exception are still returned.
            e.printStackTrace();
        }
        return Pair.create(uname, selectedIds);
    }

    private void sendApproveRequest(String userIds, final int approvalType) {
        Bundle bundle = new Bundle();
        bundle.putInt("approve_page_type", 1);
        bundle.putString("approveId", userIds);
        bundle.putInt("approveType", approvalType);
        // The listener handles both the success reply and the failure reply; the bundle carries
        // page type 1, the JSON id string and the action type.
        sendMessageForResult("guild_approve", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // Set before the null check, so even an empty reply makes leaving the page set a
                // result.
                dataChanged = true;
                if (bundle == null) {
                    return;
                }
                boolean success = bundle.getBoolean("result");
                if (success) {
                    Bundle rBundle = bundle.getBundle("bundle_data");
                    // Clears every position before rows are removed, because ListView checks are
                    // stored by position and would otherwise land on the rows that shift up.
                    setCheckedPrefix(adapter.getCount(), false);
                    showFailedItems(rBundle, approvalType);
                    setAllSelected(false);
                } else {
                    // Clears the checks, resets the banner and buttons, then recomputes
                    // allSelected from the ListView.
                    setCheckedCount(selectedCount, false);
                    setAllSelected(false);
                    updateAllSelectedState();
                    int errorCode = bundle.getInt("result_failed_error_code");
                    String errorMsg = bundle.getString("result_failed_error_msg");
                    // Prefers the message mapped from the error code and falls back to the timeout
                    // text when that is empty.
                    String msg = ResponseCode.getMsgForErrorCode(errorCode, errorMsg);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg);
                    } else {
                        ToastUtil.showToast(GuildResources.string.request_timeout_msg);
                    }
                }
            }
        });
    }

    private void showFailedItems(Bundle issuedData, int approvalType) {
        if (!this.isAdded()) {
            return;
        }
        ArrayList<ApplyGiftApproveInfo> errorDataList = issuedData.getParcelableArrayList("dataList");
        // Every sent id is removed, failed or not. A reply without dataList only shows the success
        // toast; a reply with it shows a dialog naming the failed users.
        removeApprovedItems();
        if (errorDataList == null) {
            ApproveDialogHelper.showApproveToast(getContext(), approvalType);
        } else {
            int errorCount = errorDataList.size();
            List<String> errorNames = new ArrayList<String>();
            for (int i = 0; i < errorCount; i++) {
                errorNames.add(errorDataList.get(i).userName);
            }
            NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
            View errorView = LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_gift_assign_error_data_item, null);
            builder.setCustomView(errorView);
            TextView tvInfo = (TextView) errorView.findViewById(GuildResources.id.tv_prompt_info);
            // With 5 ids sent and 2 failures, the message reports 3 successes and 2 failures; with
            // exactly one sent id, it names that user instead.
            int successCount = selectedIds.length() - errorCount;
            String info = selectedIds.length() == 1 ? String.format(getContext().getString(GuildResources.string.guild_approve_fail_member_name_tips), errorDataList.get(0).userName) : String.format(getContext().getString(GuildResources.string.guild_approve_fail_member_name), successCount, errorCount);
            tvInfo.setText(info);
            TextView tvFailed = (TextView) errorView.findViewById(GuildResources.id.tv_prompt_infos);
            tvFailed.setVisibility(View.VISIBLE);
            tvFailed.setText(getContext().getString(GuildResources.string.guild_approve_fail_name));
            ListView errorlist = (ListView) errorView.findViewById(GuildResources.id.lv_error_name);
            SpinnerTextAdapter adapter = new SpinnerTextAdapter(getContext());
            adapter.setItems(errorNames);
            errorlist.setAdapter(adapter);
            builder.setTitle(getContext().getString(GuildResources.string.friendly_tips))
                    .setCloseButton(true)
                    .hideLeftButton(false)
                    .setRightButtonText(getContext().getString(GuildResources.string.know))
                    .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                        // The confirm callback carries no action.
                        @Override
                        public void onConfirm() {

                        }
                    }).build().show();
        }
    }

    @Override
    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    private void removeApprovedItems() {
        int length = selectedIds != null ? selectedIds.length() : 0;
        try {
            for (int i = 0; i < length; i++) {
                // Removes the first row whose id equals the sent id. The break ends the for-each
                // before its iterator advances, which would otherwise throw
                // ConcurrentModificationException on the changed ArrayList.
                for (GiftApproveInfo info : approveInfos) {
                    if (selectedIds.get(i).equals(info.id)) {
                        approveInfos.remove(info);
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Gives the shrunk list back to the adapter; once it is empty, the placeholder replaces
        // the list and the footer is removed.
        adapter.setItems(approveInfos);
        adapter.notifyDataSetChanged();
        if (approveInfos != null && approveInfos.size() == 0) {
            showEmptyView();
            listView.removeFooterView(footerView);
        }
    }

    // Counts checked items, stopping once the checked item at position limit is reached
    private int countCheckedUpTo(int limit) {
        SparseBooleanArray alluids = listView.getCheckedItemPositions();
        int count = 0;
        if (alluids == null) {
            return 0;
        }
        int totalItemCount = adapter.getCount();
        // With limit 100 and checks at 0, 3 and 100, this returns 3 at i = 100 without scanning
        // later rows; if position limit is unchecked, the scan runs to the end.
        for (int i = 0; i < totalItemCount; i++) {
            if (alluids.get(i)) {
                count++;
                if (i == limit) {
                    return count;
                }
            }
        }

        return count;
    }

    private void updateAllSelectedState() {
        int count = countCheckedUpTo(MAX_SELECT_COUNT);
        // True when the count reaches the cap or covers every row: 40 rows with all 40 checked
        // makes the next select-all tap clear.
        if (MAX_SELECT_COUNT == count || adapter.getCount() == count) {
            allSelected = true;
        } else {
            allSelected = false;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == GuildResources.id.tv_approve_all) {
            // The state is flipped first, so the tap selects unless the selection was already
            // full.
            allSelected = !allSelected;
            setAllSelected(allSelected);
        } else if (id == GuildResources.id.tv_refuse) {
            showConfirmDialog(2);
        } else if (id == GuildResources.id.tv_approve) {
            showConfirmDialog(1);
        }
    }

    @Override
    public boolean goBack() {
        // Sets a result only after a request completed; otherwise the page leaves without one.
        if (dataChanged) {
            setResultBundle(null);
        }
        return super.goBack();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // In multiple-choice mode the ListView toggles the row before calling this, so
        // isItemChecked is the new state. A new check when 100 rows are already counted is undone
        // with a toast. Otherwise selectedCount moves by one and the banner and buttons follow it,
        // hiding and disabling at zero.
        boolean isItemChecked = listView.isItemChecked(i);
        if (selectedCount >= MAX_SELECT_COUNT && isItemChecked) {
            listView.setItemChecked(i, !isItemChecked);
            ToastUtil.showToast(GuildResources.string.guild_approve_select_over_flow);
            return;
        }
        if (isItemChecked) {
            selectedCount++;
            chooseCountTips.setVisibility(View.VISIBLE);
            chooseCountTips.setText(String.format(getContext()
                            .getString(GuildResources.string.approve_choice_counter),
                    selectedCount));
            refuseButton.setEnabled(true);
            approveButton.setEnabled(true);
        } else {
            selectedCount--;
            if (selectedCount != 0) {
                chooseCountTips.setVisibility(View.VISIBLE);
                chooseCountTips.setText(String.format(getContext()
                                .getString(GuildResources.string.approve_choice_counter),
                        selectedCount));
            } else {
                chooseCountTips.setVisibility(View.GONE);
                refuseButton.setEnabled(false);
                approveButton.setEnabled(false);
            }
        }
        // The label switches to clear-all only when every row is checked; 100 capped rows out of
        // more keep the select-all text.
        if (selectedCount == approveInfos.size()){
            selectAllButton.setText(getContext().getString(GuildResources.string.un_selectAll));
        }else{
            selectAllButton.setText(getContext().getString(GuildResources.string.selectAll));
        }
        // Reapplies the state the ListView already holds for this row.
        listView.setItemChecked(i, isItemChecked);
        updateAllSelectedState();
    }
}
