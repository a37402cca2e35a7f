/*
 * Screen for composing a guild trumpet message and sending it to chosen groups. After the layout
 * is set, the guild id is fetched by message and then used to load the remaining free sends and
 * the contribution cost, which drive the tips panel and the send button checks. Typed text is
 * saved as a draft in global storage when leaving by either back path, and restored on the first
 * resume. Targets come back from a child selection page. Sending needs at least one target, a free
 * count above zero, a confirmed dialog, 1 to 100 trimmed characters and a network; success clears
 * the draft and leaves the screen.
 */
package cn.brivovia.guild.biz.management.speaker;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.speaker.data.SpeakerDataManager;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.speaker.pojo.TrumpetInfo;
import cn.brivovia.modules.guild.model.management.speaker.pojo.TrumpetSelectListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 公会发送传讯
 */
public class GuildTrumpetFragment extends GuildBaseFragmentWrapper implements TextWatcher, View.OnClickListener, NotificationListener {

    private NGBorderButton sendButton;
    private EditText contentEdit;
    private TextView promptCountText;
    private TextView promptInfo;//提示语句
    private RelativeLayout tipsLayout;//提示层
    private long guildId;
    /**
     * Stays 0 until trumpet info loads; while it is 0, the send button only shows the no-remaining
     * toast.
     */
    private int remainSendCount;//剩余免费发送
    private int costContribution;//收费贡献
    private List<TrumpetSelectListInfo> targetList = new ArrayList<TrumpetSelectListInfo>();//传讯对象列表
    private boolean draftRestored;


    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_trumpet_page);
        initViews();
        // The guild id is fetched after the views exist, because its result chain ends in
        // updateRemainTips, which uses tipsLayout and promptInfo.
        loadGuildId();
    }

    private void loadGuildId() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // With no reply bundle, trumpet info is never loaded and guildId stays 0.
                if (bundle == null) {
                    return;
                }
                // Bundle.getLong returns 0 when the key is missing, so the load would then run for
                // guild 0.
                Long guildId = bundle.getLong("guildId");
                GuildTrumpetFragment.this.guildId = guildId;
                loadTrumpetInfo();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restoring runs only on the first resume, so later resumes keep the current edit box text.
        if (!draftRestored) {
            draftRestored = true;
            restoreDraft();
        }
    }


    private void initViews() {
        mRootView.findViewById(GuildResources.IdRes.rl_guild_speaker_layout).setOnClickListener(this);
        mRootView.findViewById(GuildResources.IdRes.rl_speaker_layout).setOnClickListener(this);
        sendButton = (NGBorderButton) mRootView.findViewById(GuildResources.IdRes.btn_send_speaker);
        sendButton.setOnClickListener(this);
        tipsLayout = (RelativeLayout) findViewById(GuildResources.IdRes.rl_tips_layout);
        promptInfo = (TextView) mRootView.findViewById(GuildResources.IdRes.tv_prompt_info);
        promptCountText = (TextView) mRootView.findViewById(GuildResources.IdRes.tv_prompt_text_count);
        contentEdit = (EditText) mRootView.findViewById(GuildResources.IdRes.et_speaker_content);
        // Sets the counter to 0/100 and disables sending before the listener is attached, so the
        // initial state does not wait for a text event.
        updateCountText("");
        sendButton.setEnabled(false);
        contentEdit.addTextChangedListener(this);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onBackClick() {
                // Saves the draft before leaving, as goBack does, so both back paths keep the
                // text.
                saveDraft();
                hideKeyboard();
                onBackPressed();
            }
        });
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.trumpet));
        headerBar.setMoreVisible(false);
    }

    private void updateCountText(CharSequence text) {
        // Counts the raw text, spaces included; for example "hi " shows 3/100 in two colours. The
        // 100 matches the limit checked in sendTrumpet.
        int length = text.length();
        Spannable spannable = new TouchSpanBuilder(getContext())
                .setColor(GuildResources.ColorRes.comment_dialog_btn_color)
                .append(String.valueOf(length))
                .setColor(GuildResources.ColorRes.black_disabled)
                .append("/")
                .append("100")
                .build();
        promptCountText.setText(spannable);
    }

    final void saveDraft() {
        String trimmedContent = contentEdit.getText().toString().trim();

        // A blank or whitespace-only box writes "", which erases any earlier draft rather than
        // keeping it.
        if (trimmedContent.length() > 0) {
            GlobalContext.getInstance().getStorage().putString("prefs_key_guild_speaker_data", trimmedContent);
        } else {
            GlobalContext.getInstance().getStorage().putString("prefs_key_guild_speaker_data", "");
        }
    }

    private void refreshSendState() {
        String trimmedContent = contentEdit.getText().toString().trim();
        int length = trimmedContent.length();
        // Only non-blank text is rewritten: the box is replaced by its trimmed form with the
        // cursor at the end, which fires onTextChanged and updates the counter. Blank text leaves
        // the button as it is.
        if (length > 0) {
            contentEdit.setText(trimmedContent);
            contentEdit.setSelection(length);
            sendButton.setEnabled(true);
        }
    }

    private void restoreDraft() {
        // Trimmed, so a stored whitespace-only value counts as no draft.
        String draft = GlobalContext.getInstance().getStorage().getString("prefs_key_guild_speaker_data", "").trim();
        if (draft.length() > 0) {
            contentEdit.setText(draft);
            sendButton.setEnabled(true);
        } else {
            // With no draft, the button is disabled and then re-enabled by refreshSendState only
            // if the box already holds non-blank text.
            sendButton.setEnabled(false);
            refreshSendState();
        }
    }

    private void clearDraft() {
        // Clearing the box fires onTextChanged, which disables the button and resets the counter
        // to 0/100.
        contentEdit.setText("");
        GlobalContext.getInstance().getStorage().putString("prefs_key_guild_speaker_data", "");
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Judged on untrimmed text, so spaces alone enable the button; sendTrumpet rejects them
        // later.
        if (text.length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }

        updateCountText(text);//显示输入字符数
    }


    @Override
    public boolean goBack() {
        // Saves the draft before the base class handles the back navigation.
        saveDraft();
        return super.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callbacks held by the shared SpeakerDataManager instance once this screen is
        // destroyed.
        SpeakerDataManager.getInstance().clearCallbacks();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.IdRes.rl_guild_speaker_layout) {//选择对象
            hideKeyboard();
            Bundle bundle = new Bundle();
            // Hands the previous selection to the picker; the cast holds because targetList is
            // created as an ArrayList.
            bundle.putParcelableArrayList("target_list", (ArrayList<? extends Parcelable>) targetList);//将上次已选中的对象传给子页面，通过bundle
            IResultListener resultListener = new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle != null) {
                        targetList.clear();
                        targetList = bundle.getParcelableArrayList("targets_selected");//在发消息对象选择页面，通过startFragmentForResult()方法的完成后返回到callback系统事件中得到选中对象
                    }
                    // Runs even when no bundle comes back, so the label and send state are
                    // refreshed from the unchanged list.
                    showTargetNames(targetList);//显示传讯对象列表
                    refreshSendState();//刷新发送状态
                }
            };
            startFragmentForResult(GuildTrumpetSelectListFragment.class, bundle, resultListener);
        } else if (id == GuildResources.IdRes.btn_send_speaker) {

            // Checked first, so with no targets the method returns before the keyboard is hidden.
            if (targetList.size() == 0) {//未选择对象
                ToastUtil.showToast(GuildResources.StringRes.guild_trumpet_no_empty);
                return;
            }

            // Free sends gate the dialog. For example, remainSendCount 2 with costContribution 5
            // shows the confirm text formatted with 5, a cost of 0 shows the plain confirm text,
            // and remainSendCount 0 only shows a toast.
            if (remainSendCount > 0) {//有免费发送次数
                if (costContribution > 0) {//有免费且有收费
                    showConfirmDialog(String.format(getString(GuildResources.StringRes.guild_trumpet_confirm_content), costContribution));
                } else {//有免费但是无收费
                    showConfirmDialog(getString(GuildResources.StringRes.guild_trumpet_no_count_confirm_content));
                }
            } else {//无免费发送次数
                ToastUtil.showToast(GuildResources.StringRes.guild_trumpet_remain_send_count);//无免费发送次数
            }

            hideKeyboard();
        }
    }

    /**
     * 确认对话框
     */
    private void showConfirmDialog(String content) {
        // The dialog cannot be dismissed by back or by touching outside; the left button only
        // dismisses it and the right one runs sendTrumpet.
        NGDialog2 ngDialog2 = new NGDialog2.Builder(getContext())
                .setTitle(getContext().getString(GuildResources.StringRes.dialog_title_brivovia_office))
                .setCloseButton(true)
                .setCancelable5(false)
                .setCanceledOnTouchOutside(false)
                .setContent(content)
                .setLeftButtonText(getString(GuildResources.StringRes.guild_trumpet_left_title))
                .dismissOnLeftClick()
                .setRightButtonText(getString(GuildResources.StringRes.confirm))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        sendTrumpet();//点击确定后发送传讯消息
                    }
                }).build();
        ngDialog2.show();
    }

    private void sendTrumpet() {
        String content = contentEdit.getText().toString().trim();
        // Checks run in order: blank text, more than 100 trimmed characters, then no network. Each
        // failing check shows a toast and sends nothing.
        if (content.length() == 0) {//发送内容为空
            ToastUtil.showToast("消息内容不能为空");
            return;
        }
        if (content.length() > 100) {
            ToastUtil.showToast("消息内容不能超过100个字符");
            return;
        }
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast(GuildResources.StringRes.network_fail);//网络连接不可用提示
            return;
        }

        try {
            // Group ids are put by index in list order, so targets with groupIds 3 and 8 give
            // [3,8]. Putting by index declares JSONException, which is caught below.
            JSONArray groupIdsJson = new JSONArray();
            int size = targetList.size();
            for (int i = 0; i < size; i++) {
                groupIdsJson.put(i, targetList.get(i).groupId);
            }

            SpeakerDataManager.getInstance().requestSpeaker(guildId, content, groupIdsJson, new DataCallback<Bundle>() {
                @Override
                public void onSuccess(Bundle resultData) {
                    // The draft is cleared from both the box and storage before leaving, so it is
                    // not restored next time.
                    clearDraft();
                    ToastUtil.showToast(GuildResources.StringRes.guild_trumpet_suc_toast);
                    onBackPressed();
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    ToastUtil.showToast("出错了");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadTrumpetInfo() {
        SpeakerDataManager.getInstance().loadTrumpetInfo(guildId, new DataCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle resultData) {
                // The class loader is set before getParcelable so TrumpetInfo can be read from the
                // bundle.
                resultData.setClassLoader(TrumpetInfo.class.getClassLoader());
                TrumpetInfo trumpetInfo = resultData.getParcelable("dataList");
                // A missing info object sets both values to 0, which hides the tips and blocks
                // sending.
                remainSendCount = trumpetInfo != null ? trumpetInfo.remainSendCount : 0;
                costContribution = trumpetInfo != null ? trumpetInfo.costContribution : 0;
                updateRemainTips();
            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });

    }

    /**
     * 更新文案
     */
    private void updateRemainTips() {
        //贡献值大于0显示提示面板
        if (costContribution > 0) {
            // Shows the contribution prompt formatted with the cost.
            tipsLayout.setVisibility(View.VISIBLE);
            promptInfo.setText(String.format(getContext().getString(GuildResources.StringRes.guild_contribution_prompt_info), costContribution));

        } else {
            tipsLayout.setVisibility(View.GONE);

        }

    }

    private void showTargetNames(List<TrumpetSelectListInfo> targetList) {
        // Names are joined with commas in list order, so A and B give "A,B", and an empty result
        // shows the choose prompt instead. A leading empty name gets no comma after it, because
        // joining starts over while the text is still empty.
        String targetNames = "";

        for (int i = 0; i < targetList.size(); i++) {
            TrumpetSelectListInfo targetInfo = targetList.get(i);
            if (TextUtils.isEmpty(targetNames)) {
                targetNames = targetInfo.name;
            } else {
                targetNames = targetNames + "," + targetInfo.name;
            }
            NgLog.d("TargetNames>>>>" + targetNames);
        }

        TextView targetName = (TextView) findViewById(GuildResources.IdRes.tv_speaker_targets_name);

        if (TextUtils.isEmpty(targetNames)) {
            targetName.setText(GuildResources.StringRes.guild_speaker_choose);
        } else {
            targetName.setText(targetNames);

        }
    }
}
