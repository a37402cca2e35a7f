/*
 * Edits the nickname prefix for guild members in one field that starts from the "prefix" argument
 * and is limited to 5 characters. On confirm, leading spaces are stripped, the guild id is fetched
 * asynchronously and SetMemberNickNamePrefixTask is sent with the text. On success it shows a
 * toast, hands the new prefix back under "prefix" in the result bundle and closes; on error it
 * shows the returned description.
 */
package cn.brivovia.guild.biz.management.settings;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.settings.model.SetMemberNickNamePrefixTask;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.ToastUtil;

/**
 * 设置成员昵称前缀
 *
 */
public class GuildEditPrefixFragment extends GuildBaseFragmentWrapper {

    /**
     * 最大字数
     */
    private static final int MAX_PREFIX_LENGTH = 5;

    /**
     * Its text at confirm time is the value that gets saved.
     */
    private ClearEditText prefixEdit;

    @Override
    public void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_edit_prefix_fragment);
        initPrefixView();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.set_memebr_prefix));
        headerBar.setOptionVisible(false);
    }

    private void initPrefixView() {

        TextView saveView = (TextView) mRootView.findViewById(GuildResources.IdRes.btn_confirm);
        // Clicks go to this fragment's onClick, which acts only on the confirm button id.
        saveView.setOnClickListener(this);

        // 初始化名称
        prefixEdit = (ClearEditText) mRootView.findViewById(GuildResources.IdRes.et_prefix);
        prefixEdit.setHint(GuildResources.StringRes.please_input_nickname_prefix);
        prefixEdit.setMaxLength(MAX_PREFIX_LENGTH);

        // 初始化前缀内容
        String prefix = getBundleArguments().getString("prefix");
        prefixEdit.setText(prefix);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the confirm button is checked here.
        super.onClick(v);
        int id = v.getId();
        if (id == GuildResources.IdRes.btn_confirm) {
            // Trimming runs before savePrefix, so the text that is read and sent has no leading
            // spaces.
            trimLeadingSpaces();
            savePrefix();
        }
    }

    private void savePrefix() {
        // The text is captured before the asynchronous guild id lookup, so edits made while
        // waiting do not change what is sent.
        final String prefix = prefixEdit.getText().toString();
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {

            @Override
            public void onGuildId(long guildId) {
                new SetMemberNickNamePrefixTask(guildId, prefix).execute(new BrivoViaRequestTask.ResponseCallback() {

                    @Override
                    public void onFinish(Request request, Parcelable resultData) {
                        ToastUtil.showToast(GuildResources.StringRes.modify_success);
                        Bundle bundle = new Bundle();
                        bundle.putString("prefix", prefix);
                        // The result bundle returns the saved prefix to the opener before the page
                        // closes.
                        setResultBundle(bundle);
                        onBackPressed();
                    }

                    @Override
                    public void onError(Request request, long errorId, int errorCode, String errorDesc) {
                        ToastUtil.showToast(errorDesc);
                    }
                });
            }
        });
    }

    /**
     * <pre>
     * 去掉空格,
     * 1.只有空格则全部去掉
     * 2.有非空格、有空格则去掉前面的空格
     * 3.都不存在不处理,
     * </pre>
     */
    private void trimLeadingSpaces() {
        // One leading space is removed per pass, up to the original length. For example, "  ab"
        // loses 2 spaces and becomes "ab", while "a b" is left unchanged.
        String str = prefixEdit.getText().toString();
        int count = str.length();
        int deleleCount = 0;
        for (int i = 0; i < count && str.startsWith(" "); i++) {
            if (str.startsWith(" ")) {
                str = str.substring(1, str.length());
                deleleCount++;
            }
        }
        // When every character was a space, str is already empty, for example "   " loses 3 of 3,
        // and trim keeps it empty.
        if (deleleCount == count) {
            prefixEdit.setText(str.trim());
        } else {
            prefixEdit.setText(str);
        }
        // The cursor goes to the trimmed length, so for "ab " it lands at 2, before the trailing
        // space.
        prefixEdit.setSelection(str.trim().length());
    }

}
