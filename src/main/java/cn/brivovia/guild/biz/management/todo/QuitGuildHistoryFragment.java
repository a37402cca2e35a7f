/*
 * Shows one applicant's avatar, name and quit-guild records, and lets the manager approve or
 * refuse the request. initViews reads the name, gift id and user id from the arguments and wires
 * the buttons. loadHistory uses the userId and loadingView that initViews assigns, so it depends
 * on initViews having run first. The history request fills the view from a Bundle. Each button
 * opens showApproveDialog, and confirming calls submitApproval. That method asks the host for the
 * guild id, sends the decision, posts a success notification and leaves the page.
 */
package cn.brivovia.guild.biz.management.todo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.todo.adapter.QuitGuildAdapter;
import cn.brivovia.guild.biz.management.todo.biz.ApproveDialogHelper;
import cn.brivovia.guild.biz.management.todo.biz.GuildApproveRepository;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.todo.pojo.QuitGuildInfo;

/**
 * 退群历史记录
 */
public class QuitGuildHistoryFragment extends GuildBaseFragmentWrapper implements View.OnClickListener {

    /**
     * 申请人头像
     */
    private NGImageView avatarView;
    /**
     * 申请人昵称
     */
    private TextView userNameView;
    /**
     * 申请人名称
     */
    private String userName;
    /**
     * 退群记录列表
     */
    private ListView recordListView;
    /**
     * Read from the "user_id" argument; it is the only key passed to quitGuild to fetch the
     * history.
     */
    private long userId;
    /**
     * Read from the "gift_id" argument and sent as a string id when submitting; Bundle.getLong
     * yields 0 if the key is absent.
     */
    private long giftId;
    /**
     * 加载中及加载失败时显示的视图，点击重新加载
     */
    private View loadingView;

    /**
     * Inflates the layout before initViews, because every findViewById call there needs the
     * content view in place.
     */
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.refund_guild_history);
        initViews();
    }

    /**
     * Starts the history request each time the view is created, after the base class has done its
     * own setup.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHistory();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.guild_refund_history));
        headerBar.reset();
    }

    /**
     * Reads the arguments and binds the views. A missing "name" key gives a null name, and missing
     * ids give 0. The name can be copied on long press. Clicks on the loading view, the refuse
     * button and the approve button all go to onClick.
     */
    private void initViews() {
        userName = getBundleArguments().getString("name");
        giftId = getBundleArguments().getLong("gift_id");
        userId = getBundleArguments().getLong("user_id");
        avatarView = (NGImageView) findViewById(GuildResources.IdRes.iv_avatar);
        userNameView = (TextView) findViewById(GuildResources.IdRes.tv_user_name);
        userNameView.setText(userName);
        TextCopyHelper.addCopyOnLongPress(userNameView);
        recordListView = (ListView) findViewById(GuildResources.IdRes.lv_refund_record_list);
        loadingView = findViewById(GuildResources.IdRes.loading);
        loadingView.setOnClickListener(this);
        findViewById(GuildResources.IdRes.btn_refuse).setOnClickListener(this);
        findViewById(GuildResources.IdRes.btn_approve).setOnClickListener(this);
    }

    /**
     * Expects the response Bundle to carry "logoUrl" for the avatar and "dataList" for the
     * records. Each call builds a fresh adapter, so a reload replaces the old list rather than
     * appending to it.
     */
    private void bindRecords(Bundle data) {
        String avatarUrl = data.getString("logoUrl");
        avatarView.setImageURL(avatarUrl);

        QuitGuildAdapter adapter = new QuitGuildAdapter(this.getContext());
        adapter.setItems(data.getParcelableArrayList("dataList"));
        recordListView.setAdapter(adapter);
    }

    private void loadHistory() {
        // Shows the loading state before the request; both callbacks hide it again.
        NetErrorViewUtil.setNetErrorVisible(loadingView, true);

        GuildApproveRepository
            .getInstance()
            .quitGuild(userId, new DataCallback<Bundle>() {
                @Override
                public void onSuccess(Bundle data) {
                    NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                    // Sets the class loader so that the parcelable QuitGuildInfo items in
                    // "dataList" can be unmarshalled when bindRecords reads them.
                    data.setClassLoader(QuitGuildInfo.class.getClassLoader());
                    bindRecords(data);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                    // Shows the error state with this fragment as its click handler; tapping it
                    // reaches onClick and calls loadHistory again.
                    NetErrorViewUtil.showLoadErrorView(loadingView, QuitGuildHistoryFragment.this);
                }
            });
    }

    /**
     * type 1 means approve and type 2 means refuse, which matches the approve and refuse buttons
     * in onClick. The checkbox is made visible only for refuse, but its checked state is read on
     * confirm for either type.
     */
    public void showApproveDialog(final int type) {
        NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(GuildResources.LayoutRes.check_box_item, null);
        builder.setCustomView(convertView);
        TextView mesTextView = (TextView) convertView.findViewById(GuildResources.IdRes.tv_prompt_info);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(GuildResources.IdRes.checkbox);

        // The prompt is the applicant name followed by the target resource text. For type 2 it
        // reads "您将拒绝" + userName + that text.
        StringBuffer info = new StringBuffer();
        info.append(userName);
        String target = getResources().getString(GuildResources.StringRes.guild_join_approve_select_target_one);
        info.append(String.format(target));
        String target2 = info.toString();
        if (type == 1) {
            mesTextView.setText("您将批准" + target2);
        } else if (type == 2) {
            mesTextView.setText("您将拒绝" + target2);

            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(getString(GuildResources.StringRes.delete_guild_member_checkbox));
        }
        builder.setTitle(getString(GuildResources.StringRes.dialog_title_brivovia_office))
            .setCloseButton(true)
            .setLeftButtonText(getString(GuildResources.StringRes.cancel))
            .dismissOnLeftClick()
            .setRightButtonText(getString(GuildResources.StringRes.confirm))
            .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // The checkbox becomes 1 when checked and 0 otherwise; this value is passed to
                    // submitApproval as checkBoxIsChecked, with type as the status.
                    int isBack = 0;
                    if (checkBox.isChecked()) {
                        isBack = 1;
                    }
                    submitApproval(String.valueOf(giftId), isBack, type);
                }
            })
            .build()
            .show();
    }

    /**
     * Gets the guild id by messaging the host, then submits it with the gift id, status and
     * checkbox flag. A null reply stops silently. A guildId of -1 shows a toast and sends nothing.
     */
    private void submitApproval(final String giftId, final int checkBoxIsChecked, final int status) {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle data) {
                if (data == null) {
                    return;
                }
                Long guildId = data.getLong("guildId");

                if (-1L == guildId.longValue()) {
                    ToastUtil.showToast(GuildResources.StringRes.add_settled_game_check_guild_error);
                    return;
                }

                GuildApproveRepository.getInstance()
                    .loadApplyGuildApproveList(guildId.longValue(), giftId, status, checkBoxIsChecked, new DataCallback<Bundle>() {
                        @Override
                        public void onSuccess(Bundle data) {
                            // On success it notifies listeners with approve_page_type 0 and result
                            // true, then closes this page.
                            Bundle bundle = new Bundle();
                            bundle.putInt("approve_page_type", 0);
                            bundle.putBoolean("result", true);
                            getEnvironment().sendNotification(
                                Notification2.make("guild_approve_join_guild_success", bundle));
                            onBackPressed();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            // Skips the error dialog once the fragment is detached, because it
                            // needs getContext.
                            if (!isAdded()) {
                                return;
                            }
                            ApproveDialogHelper.showTitledConfirmDialog(getContext(), errorCode, errorMessage, null);
                        }
                    });
            }
        });
    }


    /**
     * Maps the refuse button to dialog type 2 and the approve button to type 1; the loading view
     * retries the load.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.IdRes.btn_refuse) {
            showApproveDialog(2);
        } else if (id == GuildResources.IdRes.btn_approve) {
            showApproveDialog(1);
        } else if (id == GuildResources.IdRes.loading) {
            loadHistory();
        }
    }
}
