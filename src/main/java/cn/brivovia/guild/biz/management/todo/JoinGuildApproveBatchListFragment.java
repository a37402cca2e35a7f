/*
 * Shows the join-guild applications passed in the fragment arguments as a multi-choice list, lets
 * the user check up to 100 of them, and sends a batch approve or refuse for the checked ones. The
 * check marks live in the ListView's own check state, and selectedCount mirrors them: item clicks
 * adjust it, and the bulk check helpers recompute it. The approve and refuse buttons open a
 * confirm dialog built from getSelectedInfo, which also records the checked user ids. On confirm,
 * sendApproveRequest posts a "guild_approve" message; on success, removeApproved drops those users
 * from the list and shows the empty view when none remain. Any response sets resultChanged, so
 * leaving the page then sets a result bundle for the caller.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.common.link.LinkSpan;
import cn.brivovia.guild.biz.management.todo.biz.ApproveDialogHelper;
import cn.brivovia.library.uilib.adapter.listadapter.AbsHolderAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles its own buttons in onClick and row taps in onItemClick, while CHOICE_MODE_MULTIPLE makes
 * the ListView hold each row's checked state.
 */
public class JoinGuildApproveBatchListFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Inflated once by showFooterView and removed again by removeApproved when the list becomes
     * empty.
     */
    private View footerView;
    /**
     * 最大批量通过个数
     */
    private static final int MAX_BATCH_COUNT = 100;
    private ListView listView;
    /**
     * 布局查找器
     */
    private LayoutInflater layoutInflater;
    /**
     * 申请记录列表
     */
    private List<JoinGuildApproveInfo> approveInfos = Collections.EMPTY_LIST;
    /**
     * listview 的adapter
     */
    private AbsHolderAdapter adapter;
    /**
     * 通过用户的id
     */
    private List<Long> selectedUserIds = Collections.emptyList();
    /**
     * 全选按钮
     */
    private TextView approveAllButton;
    /**
     * 是否全选
     */
    private boolean allSelected = false;
    /**
     * 结果是否改变
     */
    boolean resultChanged = false;
    /**
     * 批量处理的操作栏
     */
    private LinearLayout approveLayout;
    /**
     * 拒绝按钮
     */
    private TextView refuseButton;
    /**
     * 通过按钮
     */
    private TextView approveButton;
    /**
     * 选择的条数提示框
     */
    private TextView chooseCountTips;
    /**
     * 当前已经选中的申请数量
     */
    private int selectedCount = 0;

    /**
     * Order matters: layoutInflater must be set before initViews because showFooterView uses it,
     * and initViews must find listView and read the list before initAdapter binds them.
     */
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_approve_batch);
        layoutInflater = inflater;
        initViews();
        initAdapter();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerbar) {
        headerbar.setTitle(getContext().getString(GuildResources.string.batch_title_text));
        headerbar.setOptionText(getContext().getString(GuildResources.string.complete));
        headerbar.setOptionVisible(true);
        headerbar.setMoreVisible(false);
        headerbar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onOptionClick() {
                // Same rule as goBack: publish a result only if some request has come back, then
                // leave the page.
                if (resultChanged) {
                    setResultBundle(null);
                }
                onBackPressed();
            }
        });

    }


    /**
     * 初始化视图
     */
    private void initViews() {
        approveInfos = new ArrayList<>();
        // The applications come from the "approve_batch_data" parcelable list, which replaces the
        // list made on the line above; the adapter later shares and edits this same list.
        approveInfos = getBundleArguments().getParcelableArrayList("approve_batch_data");
        approveAllButton = (TextView) findViewById(GuildResources.id.tv_approve_all);
        approveAllButton.setOnClickListener(this);
        approveLayout = (LinearLayout) findViewById(GuildResources.id.ll_approve_layout);
        approveLayout.setVisibility(View.VISIBLE);
        listView = (ListView) mRootView.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        // In multiple choice mode the ListView toggles a row's check before onItemClick runs, so
        // onItemClick reads the row's new state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        refuseButton = (TextView) findViewById(GuildResources.id.tv_refuse);
        refuseButton.setOnClickListener(this);
        approveButton = (TextView) findViewById(GuildResources.id.tv_approve);
        approveButton.setOnClickListener(this);
        chooseCountTips = (TextView) mRootView.findViewById(GuildResources.id.tv_choose_count_tips);
        // An alpha of 178 out of 255 leaves the counter background about 70% opaque.
        chooseCountTips.getBackground().setAlpha(178);
        // An empty list shows the empty view and hides the action bar; any other list gets the
        // footer instead.
        if (approveInfos.isEmpty()) {
            showEmptyView();
        } else {
            showFooterView();
        }
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        ViewStub stub = (ViewStub) findViewById(GuildResources.id.empty_view_stub);
        // A ViewStub leaves the view tree once it is inflated, so a repeat call finds null here
        // and returns without changing anything.
        if (stub == null) {
            return;
        }

        View emptyView = stub.inflate();
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(GuildResources.id.tv_empty_prompt)).setText(GuildResources.string.guild_approve_no_batch_tips);
        TextView textView = (TextView) emptyView.findViewById(GuildResources.id.tv_empty_prom_descr);
        textView.setVisibility(View.VISIBLE);
        textView.setText(GuildResources.string.guild_approve_no_batch_descr_tips);

        findViewById(GuildResources.id.ll_approve_layout).setVisibility(View.GONE);
        findViewById(GuildResources.id.view_divider).setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 给列表添加脚布局
     */
    private void showFooterView() {
        // The null check keeps the footer from being added to the list twice.
        if (null == footerView) {
            footerView = layoutInflater.inflate(GuildResources.layout.guild_approve_list_footer_view, listView, false);
            listView.addFooterView(footerView);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter is built over approveInfos; removeApproved edits that list and passes it
        // back through setItems.
        adapter = new AbsHolderAdapter<JoinGuildApproveInfo>(getContext(), approveInfos, GuildResources.layout.guild_list_item_sample_with_checkbox) {

            @Override
            protected void bindView(ViewHolder holder, @NonNull JoinGuildApproveInfo data, int position) {
                bindItemView(holder, data, position);
            }
        };

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化每项的View
     */
    public void bindItemView(ViewHolder holder, @NonNull final JoinGuildApproveInfo data, int position) {
        // Rows may be bound after the fragment detaches, and the getContext and getString calls
        // below need it attached, so binding stops here in that case.
        if (!isAdded()) {
            return;
        }
        TextView titleView = (TextView) holder.getViewById(GuildResources.id.tv_title);
        TextView contentView = (TextView) holder.getViewById(GuildResources.id.tv_content);
        CheckBox checkBox = (CheckBox) holder.getViewById(GuildResources.id.checkbox);
        LinearLayout approveLayout = (LinearLayout) holder.getViewById(GuildResources.id.ll_approve);
        if (titleView != null) {

            // The title text is the user name followed by the join-guild string, so the name
            // occupies the first characters, which the span range below relies on.
            TouchSpanBuilder title = new TouchSpanBuilder(getContext());
            title.append((CharSequence) data.userName).textColor(GuildResources.color.nav_title_text_color)
                    .append((CharSequence) getContext().getString(GuildResources.string.guild_join_guild_approve));
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString titleSpannableString = new SpannableString(title.build());
            LinkSpan titleSpan = new LinkSpan(getContext(), titleSpannableString.toString(),
                    getContext().getResources().getColor(GuildResources.color.oringe),
                    new LinkSpan.OnLinkClickListener() {
                        @Override
                        public void onTextClick(String text) {

                            PageType.USER_HOME.jumpTo(new BundleBuilder().
                                    putLong("ucid", data.userId).create());

                        }
                    });
            titleSpan.setUnderlined(false);
            // The link span covers only indices 0 to userName.length(), so only the name opens the
            // user's home page, keyed by "ucid"; a 3-character name links just the first 3
            // characters of the title.
            titleSpannableString.setSpan(titleSpan, 0, data.userName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(titleSpannableString);
        }

        // The quit-count line is shown only when quitCount is non-zero; a zero count hides it,
        // which also matters for recycled rows.
        if (data.quitCount != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Converts 30dp to pixels for the top margin, for example 60px at a display density of
            // 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());
            layoutParams.setMargins(0, padding, 0, 0);
            contentView.setLayoutParams(layoutParams);
            contentView.setVisibility(View.VISIBLE);
            String contentString = String.format(getContext().getString(GuildResources.string.guild_approve_quit_count), data.quitCount);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString conentSpannableString = new SpannableString(contentString);
            LinkSpan contentSpan = new LinkSpan(getContext(), conentSpannableString.toString(),
                    getContext().getResources().getColor(GuildResources.color.guild_join_refund_history_color),
                    new LinkSpan.OnLinkClickListener() {
                        @Override
                        public void onTextClick(String text) {

                            Bundle bundle = new Bundle();
                            bundle.putString("name", data.userName);
                            bundle.putLong("user_id", data.userId);
                            // The application record id is sent under the "gift_id" key, next to
                            // the user's name and id.
                            bundle.putLong("gift_id", data.id);
                            getEnvironment().startFragment(QuitGuildHistoryFragment.class.getName(), bundle);

                        }
                    });
            contentSpan.setUnderlined(true);
            // Unlike the title, the whole quit-count text is one underlined link to the quit
            // history page.
            conentSpannableString.setSpan(contentSpan, 0, contentString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentView.setText(conentSpannableString);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // The last row hides its divider and every other row shows it; both branches set the state
        // because a recycled row may carry either one.
        if (position == adapter.getCount() - 1) {
            holder.getViewById(GuildResources.id.item_divider).setVisibility(View.GONE);
        } else {
            holder.getViewById(GuildResources.id.item_divider).setVisibility(View.VISIBLE);
        }
        // The per-row approve buttons stay hidden here; selection goes through the checkbox and
        // the bottom action bar instead.
        approveLayout.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);

        TextCopyHelper.addCopyOnLongPress(contentView);
    }


    @Override
    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    /**
     * 全选按钮的点击事件
     */
    private void setAllChecked(boolean checked) {
        // Selecting all is capped at MAX_BATCH_COUNT: with 150 rows, selectedCount becomes 100 and
        // rows 0 to 99 get checked.
        int totalCount = adapter.getCount();
        if (checked) {
            selectedCount = totalCount > MAX_BATCH_COUNT ? MAX_BATCH_COUNT : totalCount;
            approveAllButton.setText(GuildResources.string.un_selectAll);
            chooseCountTips.setVisibility(View.VISIBLE);
            chooseCountTips.setText(String.format(getContext().getString(GuildResources.string.approve_choice_counter), selectedCount));
            // resetAndCheck clears every check first, so rows checked by hand past the first
            // selectedCount do not stay checked.
            resetAndCheck(selectedCount, checked);
            refuseButton.setEnabled(true);
            approveButton.setEnabled(true);
            // Scrolls to the top, where the checked rows begin.
            listView.smoothScrollToPosition(0);
        } else {
            // Unchecks up to selectedCount checked rows, scanning from the top, before the count
            // is reset to 0 below.
            checkItems(selectedCount, checked);
            approveAllButton.setText(GuildResources.string.selectAll);
            chooseCountTips.setVisibility(View.GONE);
            selectedCount = 0;
            refuseButton.setEnabled(false);
            approveButton.setEnabled(false);
        }
    }

    /**
     * 将前count项设为指定的选择状态
     */
    private void checkFirstItems(int count, boolean checked) {
        // Touches only positions 0 to count-1 and calls setItemChecked just for rows whose state
        // differs. It then reads the count back from the ListView and redraws the rows.
        SparseBooleanArray checkSparseBoolean = listView.getCheckedItemPositions();
        if (checkSparseBoolean == null) return;
        for (int i = 0; i < count; i++) {
            boolean a = checkSparseBoolean.get(i);
            if (a != checked) {
                listView.setItemChecked(i, checked);
            }
        }
        selectedCount = getCheckedCount();
        notifyAdapterChanged();
    }

    public int getCheckedCount() {
        int result = 0;
        // getCheckedItemCount does not exist before Honeycomb, so the true entries are counted by
        // hand; entries mapped to false are skipped, so the array size alone is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            result = listView.getCheckedItemCount();
        } else {
            SparseBooleanArray sparseBooleanArray = listView.getCheckedItemPositions();
            int size = sparseBooleanArray.size();
            for (int i = 0; i < size; i++) {
                boolean isKeyExist = sparseBooleanArray.valueAt(i);
                if (isKeyExist) {
                    result++;
                }
            }
        }
        return result;
    }

    private void resetAndCheck(int count, boolean checked) {
        // Clears all current checks, then checks the first count rows: with 5 rows, rows 3 and 4
        // checked and count 2, rows 3 and 4 are unchecked and then exactly rows 0 and 1 end up
        // checked.
        checkItems(getCheckedCount(), false);
        checkFirstItems(count, checked);
        /**
         * 缓存当前勾选的个数
         */
        selectedCount = getCheckedCount();
    }

    /**
     * 设置某一些item的选择状态
     *
     * @param count   需要开关的数量
     * @param checked 状态，true 设置为勾选状态
     */
    private void checkItems(int count, boolean checked) {
        // Scans from row 0 and flips each row not already in the target state, stopping after
        // count flips or at the end of the list. Example: rows 1, 4 and 6 checked, count 2,
        // checked false: rows 1 and 4 are unchecked and row 6 stays checked. A count of 0 never
        // matches the break, so every row in the other state is flipped.
        SparseBooleanArray checkSparseBoolean = listView.getCheckedItemPositions();
        if (checkSparseBoolean == null) return;
        int listSize = adapter.getCount();
        int checkedCount = 0;
        for (int i = 0; i < listSize; i++) {
            boolean a = checkSparseBoolean.get(i);
            if (a != checked) {
                listView.setItemChecked(i, checked);
                checkedCount++;
                if (checkedCount == count) {
                    break;
                }
            }
        }
        selectedCount = getCheckedCount();
        notifyAdapterChanged();
    }


    /**
     * 获取申请记录
     */

    public List<JoinGuildApproveInfo> getApproveInfos() {
        // Falls back to an empty list when approveInfos is null.
        if (approveInfos == null) {
            approveInfos = new ArrayList<JoinGuildApproveInfo>();
        }
        return approveInfos;
    }

    /**
     * 获取ListAdapter
     */
    public ListAdapter getListAdapter() {
        return adapter;
    }

    /**
     * 刷新列表
     */
    public void notifyAdapterChanged() {
        // Makes the rows rebind after check changes; does nothing while the adapter does not exist
        // yet.
        ListAdapter listAdapter = getListAdapter();
        if (listAdapter != null) {
            ((BaseAdapter) listAdapter).notifyDataSetChanged();
        }
    }

    /**
     * 弹出批量处理确认框，type 为 1 时通过，为 2 时拒绝
     */
    public void showApproveDialog(final int type) {

        // Type 1 approves and type 2 refuses. The prompt names the first selected user and, when
        // more than one record is selected, adds a count taken from selectedCount.
        NGDialog2.Builder ab = new NGDialog2.Builder(getContext());

        View contentView = LayoutInflater.from(getContext()).inflate(GuildResources.layout.check_box_item, null);
        ab.setContentView(contentView);


        final TextView promptTextView = (TextView) contentView.findViewById(GuildResources.id.tv_prompt_info);
        final CheckBox checkBox = (CheckBox) contentView.findViewById(GuildResources.id.checkbox);
        final Pair<String, String> selectedInfo = getSelectedInfo();
        StringBuffer infoBf = new StringBuffer(selectedInfo.first);
        // Ids are comma-joined, so the split length is the number of selected records: "7,9" gives
        // 2 and a single id gives 1.
        String[] ids = selectedInfo.second.split(",");
        if (ids.length == 1) {
            infoBf.append(String.format(getResources().getString(GuildResources.string.guild_join_approve_select_target_one)));
        } else {
            infoBf.append(String.format(getResources().getString(GuildResources.string.guild_join_approve_select_target), selectedCount));
        }

        String selectedUserNameStr = infoBf.toString();
        switch (type) {
            case 1:
                promptTextView.setText(getString(GuildResources.string.guild_approve_approval_prompt_info) + selectedUserNameStr);
                break;
            case 2:
                promptTextView.setText(getString(GuildResources.string.guild_approve_refuse_prompt_info) + selectedUserNameStr);
                // Only refusal shows the checkbox; its state is sent to sendApproveRequest as the
                // "isBlack" value.
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setText(getString(GuildResources.string.delete_guild_member_checkbox));
                break;
            default:
                break;
        }

        // With nothing checked the joined ids are empty, so a toast is shown instead of the
        // dialog, even though the prompt text above was already set.
        if (selectedInfo.second.length() == 0) {
            ToastUtil.showToast(GuildResources.string.guild_approve_no_records);
            return;
        }

        ab.setTitle(getString(GuildResources.string.dialog_title_brivovia_office))
                .setCancelable(true)
                .setNegativeText(getString(GuildResources.string.cancel)).showNegativeButton()
                .setPositiveText(getString(GuildResources.string.confirm)).setConfirmCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Maps the checkbox state to 1 when checked and 0 otherwise, then sends the
                // records captured when the dialog opened.
                boolean isChecked = checkBox.isChecked();
                boolean myChecked = false;
                if (isChecked) {
                    myChecked = true;
                }
                sendApproveRequest(selectedInfo.second, myChecked ? 1 : 0, type);

            }
        }).create().show();
    }

    @Override
    public boolean goBack() {
        // Calls setResultBundle only after a request has returned, so the calling page learns that
        // the list may have changed.
        if (resultChanged) {
            setResultBundle(null);
        }
        return super.goBack();
    }

    /**
     * 获取已选中条目的名字和ID
     */
    private Pair<String, String> getSelectedInfo() {

        // Walks every adapter row in order. For each checked row it adds the user id to
        // selectedUserIds, appends the record id to a comma list and keeps the first non-empty
        // user name; checked rows with ids 7 and 9 give that name paired with "7,9".
        String selectedUserName = "";
        String applyRecordsId = "";
        // Rebuilt on every call, so removeApproved later removes exactly the users who were
        // checked when the dialog opened.
        selectedUserIds = new ArrayList<Long>();
        int listSize = getListAdapter() == null ? 0 : getListAdapter().getCount();
        for (int i = 0; i < listSize; i++) {
            JoinGuildApproveInfo info = (JoinGuildApproveInfo) getListAdapter().getItem(i);
            if (listView.isItemChecked(i)) {
                selectedUserIds.add(info.userId);

                if (TextUtils.isEmpty(applyRecordsId)) {
                    applyRecordsId += info.id;
                } else {
                    applyRecordsId = applyRecordsId + "," + info.id;
                }
                if (!TextUtils.isEmpty(info.userName) && TextUtils.isEmpty(selectedUserName)) {
                    selectedUserName = info.userName;
                }
            }
        }
        return Pair.create(selectedUserName, applyRecordsId);
    }

    /**
     * 提交审批结果
     *
     * @param switchType 是否加入黑名单
     */
    private void sendApproveRequest(String approveIds, int switchType, final int approveType) {

        // "approve_page_type" is fixed at 0 here; "approveType" carries 1 or 2 from the dialog,
        // and "isBlack" carries the checkbox value.
        Bundle bundle = new Bundle();
        bundle.putInt("approve_page_type", 0);
        bundle.putString("approveId", approveIds);
        bundle.putInt("approveType", approveType);
        bundle.putInt("isBlack", switchType);

        sendMessageForResult("guild_approve", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // Set before the null check, so any response, even an empty one, makes leaving the
                // page publish a result.
                resultChanged = true;
                if (bundle == null) {
                    return;
                }
                boolean approved = bundle.getBoolean("result");
                if (approved) {
                    // Unchecks every row before any items are removed, because checks are stored
                    // by position and would otherwise land on the rows that shift into those
                    // positions.
                    checkFirstItems(adapter.getCount(), false);
                    removeApproved(selectedUserIds);
                    /**
                     * 删除item之后，更新全选按钮的状态
                     */
                    updateSelectAllState();
                    // Resets the select-all text, hides the counter and disables both action
                    // buttons.
                    setAllChecked(false);
                    ApproveDialogHelper.showApproveToast(getContext(), approveType);

                } else {
                    // On failure, unchecks the rows, resets the bar and shows the server's message
                    // with the error code as the dialog title.
                    checkItems(selectedCount, false);
                    setAllChecked(false);
                    updateSelectAllState();
                    int errorCode = bundle.getInt("result_failed_error_code");
                    String errorMsg = bundle.getString("result_failed_error_msg");
                    ApproveDialogHelper.showTitledConfirmDialog(getContext(), String.valueOf(errorCode), errorMsg, null);
                }
            }
        });
    }

    /**
     * 删除已申请的用户
     */
    private void removeApproved(List<Long> approvedUids) {
        // For each approved user id, removes the first application with that user id. The break
        // right after remove leaves the for-each loop before its iterator is used again, which
        // would otherwise throw ConcurrentModificationException.
        int approveSize = approvedUids != null ? approvedUids.size() : 0;

        for (int i = 0; i < approveSize; i++) {
            for (JoinGuildApproveInfo data : approveInfos) {
                if (data.userId == approvedUids.get(i)) {
                    approveInfos.remove(data);
                    break;
                }
            }
        }

        adapter.setItems(approveInfos);
        adapter.notifyDataSetChanged();

        // When no applications are left, shows the empty view and takes the footer off the list.
        if (approveInfos != null && 0 == approveInfos.size()) {
            showEmptyView();
            //加载EmpyView之后，将脚布局从listview中remove
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 统计已选项目个数，位置 n 被选中时统计到 n 为止
     *
     * @return 已选项目个数
     */
    private int countCheckedUpTo(int n) {
        // Counts checked rows from the top and returns early once row n itself is checked;
        // otherwise the count covers the whole list. Example: rows 0, 2 and 5 checked gives 2 for
        // n = 2 and 3 for n = 3.
        SparseBooleanArray checkSparseBoolean = listView.getCheckedItemPositions();
        if (checkSparseBoolean == null) {
            return 0;
        }
        int listSize = adapter.getCount();
        int checkedCount = 0;
        for (int i = 0; i < listSize; i++) {
            boolean a = checkSparseBoolean.get(i);
            if (a) {
                checkedCount++;
                if (i == n) {
                    return checkedCount;
                }
            }
        }
        return checkedCount;
    }

    /**
     * 更新全选按钮的选择状态
     */
    private void updateSelectAllState() {
        // Select-all counts as on when the checked count reaches the cap or equals the row count:
        // 3 rows all checked gives 3 and true, and an empty list gives 0 against 0 and true.
        int checkedCount = countCheckedUpTo(MAX_BATCH_COUNT);
        if ((MAX_BATCH_COUNT != checkedCount) && (adapter.getCount() != checkedCount)) {
            allSelected = false;
        } else {
            allSelected = true;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == GuildResources.id.tv_approve_all) {
            // Flips the remembered state and applies it; updateSelectAllState also sets
            // allSelected after item clicks and requests.
            allSelected = !allSelected;
            setAllChecked(allSelected);
        } else if (vId == GuildResources.id.tv_refuse) {
            showApproveDialog(2);
        } else if (vId == GuildResources.id.tv_approve) {
            showApproveDialog(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * 每个Item的条目点击事件
         * 选择的个数超过最大提交个数
         */
        boolean itemChecked = listView.isItemChecked(position);
        // A check past the cap is undone at once: with 100 already counted, the next checked row
        // is reverted and a toast is shown.
        if (selectedCount >= MAX_BATCH_COUNT && itemChecked) {
            listView.setItemChecked(position, !itemChecked);
            ToastUtil.showToast(GuildResources.string.guild_approve_select_over_flow);
            return;
        }

        //选中的个数改变
        if (itemChecked) {
            selectedCount++;
            chooseCountTips.setVisibility(View.VISIBLE);
            chooseCountTips.setText(String.format(getContext().getString(GuildResources.string.approve_choice_counter), selectedCount));
            refuseButton.setEnabled(true);
            approveButton.setEnabled(true);

        } else {
            selectedCount--;
            if (0 != selectedCount) {
                chooseCountTips.setVisibility(View.VISIBLE);
                chooseCountTips.setText(String.format(getContext().getString(GuildResources.string.approve_choice_counter), selectedCount));

            } else {
                chooseCountTips.setVisibility(View.GONE);
                refuseButton.setEnabled(false);
                approveButton.setEnabled(false);
            }
        }

        // The button switches to the unselect-all text only when the count equals the full list
        // size.
        if (selectedCount == approveInfos.size()) {
            approveAllButton.setText(getContext().getString(GuildResources.string.un_selectAll));
        } else {
            approveAllButton.setText(getContext().getString(GuildResources.string.selectAll));
        }

        // Applies once more the state that was read at the start of this method.
        listView.setItemChecked(position, itemChecked);

        // Keeps allSelected in step with the checks, so the next select-all tap toggles the right
        // way.
        updateSelectAllState();
    }
}
