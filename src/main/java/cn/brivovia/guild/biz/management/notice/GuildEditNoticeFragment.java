/*
 * Screen for writing a new guild notice or editing an existing one, chosen by the is_edit_model
 * argument. Views are bound in onFirstTimeInitialize and filled in onActivityCreated from the
 * content argument or a stored draft; each text change updates the n/50 counter and the send
 * button. Sending validates the trimmed text, fetches the guild id by message and runs the create
 * or update request with this fragment as listener. Success clears the draft, broadcasts
 * guild_notice_send_success and leaves; failure shows an error and saves the draft.
 */
package cn.brivovia.guild.biz.management.notice;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

/**
 * 编辑/群发公会通告
 */
public class GuildEditNoticeFragment extends GuildBaseFragmentWrapper implements TextWatcher, View.OnClickListener, RequestManager.RequestListener {

    /**
     * This class blocks no typing; it checks the limit only at submit and shows it in the counter.
     */
    private static final int MAX_LENGTH = 50;

    EditText noticeInput;
    private TextView counterText;
    private NGBorderButton sendButton;

    /**
     * Read from the is_edit_model argument and false by default.
     */
    private boolean isEditMode;

    /**
     * 通告ID
     */
    private long noticeId;
    /**
     * Trimmed text of the last submit, kept so the success notification can carry it.
     */
    private String noticeContent;

    @Override
    protected void onFirstTimeInitialize(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_edit_notice_page);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Writes to the input, counter and button, so initViews must already have run.
        loadNoticeArguments();
    }

    /**
     * 加载页面参数的公告内容
     */
    private void loadNoticeArguments() {
        Bundle bundle = getBundleArguments();
        String noticeText = null;
        if (bundle != null) {
            noticeText = BundleArgs.getString(bundle, "content");
            isEditMode = BundleArgs.getBoolean(bundle, "is_edit_model", false);
            noticeId = BundleArgs.getLong(bundle, "noticeId");
        }
        // Shows 0/50 up front, because setNoticeText skips setText for empty text and
        // onTextChanged would then not fire.
        updateCounter("");
        // A non-empty content argument wins; otherwise the stored draft is used, in edit mode too,
        // and the chosen text is trimmed before display.
        setNoticeText(((noticeText != null && noticeText.length() > 0) ? noticeText : GlobalContext.getInstance().getStorage().getString("prefs_key_guild_notice_data", "")).trim());

        if (isEditMode) {
            getHeaderBar().setTitle(getString(GuildResources.string.guild_edit_notice));
            sendButton.setText(GuildResources.string.guild_sure_to_edit);
        } else {
            getHeaderBar().setTitle(getString(GuildResources.string.guild_send_notice));
        }

    }

    private void initViews() {
        noticeInput = (EditText) mRootView.findViewById(GuildResources.id.et_notice);
        noticeInput.addTextChangedListener(this);

        sendButton = (NGBorderButton) findViewById(GuildResources.id.btn_send_notice);
        sendButton.setOnClickListener(this);

        counterText = (TextView) mRootView.findViewById(GuildResources.id.tv_prompt_text_count);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onBackClick() {
                // Back from the header bar saves the draft just as goBack does, so leaving by
                // either route keeps it.
                KeyboardUtil.hideKeyboard(getContext(), noticeInput.getWindowToken());
                saveDraft();
                onBackPressed();
            }
        });
        headerBar.setTitle(getContext().getString(GuildResources.string.guild_notice));
        headerBar.reset();
        headerBar.setMoreVisible(false);
    }

    private void updateCounter(CharSequence s) {
        // E.g. 12 characters render as 12/50, with the count in one color and /50 in another.
        int length = s.length();
        // 更新计数表
        Spannable builder = new TouchSpanBuilder(getContext()).foregroundColor(GuildResources.color.toast_content_text_second_color)
                .append((CharSequence) String.valueOf(length))
                .foregroundColor(GuildResources.color.black_disabled)
                .append((CharSequence) "/").append((CharSequence) String.valueOf(MAX_LENGTH))
                .build();
        counterText.setText(builder);
    }

    /**
     * 保存草稿到缓存
     */
    final void saveDraft() {
        // Edit mode never touches the draft, so editing an existing notice cannot overwrite a
        // new-notice draft; whitespace-only text stores an empty draft.
        if (!isEditMode) {
            String text = noticeInput.getText().toString().trim();
            if (text.length() > 0) {
                GlobalContext.getInstance().getStorage().putString("prefs_key_guild_notice_data", text);
            } else {
                GlobalContext.getInstance().getStorage().putString("prefs_key_guild_notice_data", "");
            }
        }
    }

    private void setNoticeText(String noticeText) {
        int len;
        if ((len = noticeText.length()) > 0) {
            noticeInput.setText(noticeText);
            // Puts the cursor at the end, or at 50 for longer text; e.g. 60 characters leave it at
            // 50.
            noticeInput.setSelection(len > MAX_LENGTH ? MAX_LENGTH : len);
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    private void clearDraft() {
        // setText triggers onTextChanged, which disables the send button and resets the counter.
        noticeInput.setText("");
        GlobalContext.getInstance().getStorage().putString("prefs_key_guild_notice_data", "");
    }

    /**
     * 发送公告...
     */
    private void submitNotice() {
        final String content = noticeInput.getText().toString().trim();
        noticeContent = content;
        // Checks run in the order empty, over-long, offline; e.g. 51 trimmed characters stop at
        // the second check with a toast.
        if (content.length() == 0) {
            ToastUtil.showToast(GuildResources.string.guild_notice_empty_content);
            return;
        }
        if (content.length() > MAX_LENGTH) {
            ToastUtil.showToast(GuildResources.string.guild_notice_more_content);
            return;
        }
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast(GuildResources.string.network_fail);
            return;
        }

        // The guild id comes back asynchronously through a message; a null result ends the submit
        // without feedback.
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                // Bundle.getLong yields 0 when guildId is absent.
                final Long guildId = bundle.getLong("guildId");
                // Edit mode updates the notice given by noticeId; otherwise a new notice is
                // posted.
                if (isEditMode) {
                    BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getUpdateGuildNoticeRequest(guildId, noticeId, content), GuildEditNoticeFragment.this);
                } else {
                    BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildNoticeRequest(guildId, content), GuildEditNoticeFragment.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == GuildResources.id.btn_send_notice) {
            submitNotice();
            // The keyboard is hidden right after submitNotice returns, whether or not validation
            // stopped the send.
            KeyboardUtil.hideKeyboard(getContext(), noticeInput.getWindowToken());
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // For new notices the draft is cleared before the success notification is posted. Going back
        // is skipped if the fragment is already detached.
        if (!isEditMode) {
            clearDraft();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(GuildNoticeFragment.KEY_IS_EDIT_MODE, isEditMode);
        bundle.putString(GuildNoticeFragment.KEY_NOTICE_CONTENT, noticeContent);
        getEnvironment().sendNotification(Notification2.create("guild_notice_send_success", bundle));
        if (isAdded()) {
            onBackPressed();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errCode, int msgCode, String errMsg) {
        // Prefers a message mapped from the error code or server text, and switches the page to
        // its error state when there is none; the draft is saved either way so a new notice
        // survives the failure.
        String errMsgForCode = ResponseCode.getMsgForErrorCode(errCode, errMsg);
        if (!TextUtils.isEmpty(errMsgForCode)) {
            ToastUtil.showToast(errMsgForCode);
        } else {
            getStateSwitcher().showError();
        }
        saveDraft();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the untrimmed length, so whitespace-only text enables the button and submitNotice
        // then rejects it as empty.
        if (s.length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
        updateCounter(s);
    }

    @Override
    public boolean goBack() {
        // Saves the draft on system back as well.
        saveDraft();
        return super.goBack();
    }
}
