/*
 * Shows a guild's logo, background, name, declaration and introduction, and lets the user change
 * them. Setup subscribes to a push topic, checks the user's role, then loads the guild info and
 * the rename limit; a push on that topic repeats both loads. Image changes return as
 * notifications: onNotify shows the new URL, then saveGuildInfo sends it. Text edits go through
 * GuildModifyFragment and come back in its result bundle. Renaming is gated by two fields:
 * remainRenameTime, from the guild info, and maxRenameCount, from a threshold-config request.
 */
package cn.brivovia.guild.biz.management.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.crop.CropDialogActivity;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.im.push.PushClientHolder;

import org.json.JSONObject;

/**
 * The three events listed here are the ones onNotify tells apart by name.
 */
@NotifyEvent(events = {"guild_info_background_change", "guild_info_change", "guild_info_logo_change"})
public class GuildInfoSettingsFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, CommonDataListener, RequestManager.RequestListener {
    // The text-edit types passed as "type" to GuildModifyFragment. saveGuildInfo uses the same
    // literals 1 and 2, but there they mean logo and background.
    private static final int TYPE_DECLARATION = 1;
    private static final int TYPE_INTRODUCTION = 2;
    private ScrollView scrollView;
    private TextView declarationView;
    private TextView guildNameView;
    private TextView introductionView;
    private NGImageView logoView;
    private NGImageView backgroundView;
    private NGImageView placeholderImageView;
    private TextView placeholderTextView;
    private TextView placeholderLabelView;
    // The last logo and background URLs taken in. loadLogo and loadBackground compare against
    // them, and saveGuildInfo reads them.
    private String logoUrl;
    private String backgroundUrl;
    private long guildId;
    private int isPresident;
    private TextView modifyNameView;
    // Comes only from the threshold reply and stays 0 until that reply is parsed. While it is 0,
    // the rename button is disabled.
    private int maxRenameCount;
    // Taken from the loaded guild info. Only a value above 0 opens the rename screen.
    private int remainRenameTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the scroll view can
        // still reach fields near the bottom.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_info);

        scrollView = (ScrollView) findViewById(GuildResources.id.settingScrollViewID);

        findViewById(GuildResources.id.parent_container).setOnClickListener(this);
        backgroundView = (NGImageView) findViewById(GuildResources.id.guild_background);
        findViewById(GuildResources.id.rl_guild_background).setOnClickListener(this);
        logoView = (NGImageView) findViewById(GuildResources.id.guild_logo);
        findViewById(GuildResources.id.rl_guild_logo).setOnClickListener(this);
        guildNameView = (TextView) findViewById(GuildResources.id.guild_name);
        findViewById(GuildResources.id.ll_guild_declaration).setOnClickListener(this);
        findViewById(GuildResources.id.rl_guild_info_introduction).setOnClickListener(this);
        declarationView = (TextView) findViewById(GuildResources.id.guild_declaration);
        declarationView.setHint(GuildResources.string.guild_info_declaration_hits);

        introductionView = (TextView) findViewById(GuildResources.id.guild_info_introduction);
        introductionView.setHint(GuildResources.string.guild_info_introduction_hits);
        modifyNameView = (TextView) findViewById(GuildResources.id.tv_apply_modify_name);
        modifyNameView.setOnClickListener(this);

        // The role default is read first so checkPrivilege can overwrite it. The push subscription
        // is made before the first load, so an update pushed during loading still triggers
        // refreshData.
        readArguments();
        checkPrivilege();
        PushClientHolder.getInstance().subscribe(new String[]{"gh-guild-info-updated-behave"}, this);
        refreshData();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.string.guild_setting_guild_info_page_title));
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        // Retry reloads only the guild info, not the rename threshold.
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGuildInfo();
            }
        });
    }

    private void checkPrivilege() {
        sendMessageForResult("guild_get_my_privilege", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                boolean result = bundle.getBoolean("result");
                if (result) {
                    int[] myRoleTypes = bundle.getIntArray("myRoleTypes");
                    isPresident = GuildManageMenuBuilder.containsAny(myRoleTypes, new int[]{}) ? 1 : 0;
                    // Non-presidents get INVISIBLE rather than GONE, so the layout keeps the
                    // button's space.
                    modifyNameView.setVisibility(isPresident == 1 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    isPresident = 0;
                    modifyNameView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // This runs right after the privilege request is sent. On first setup maxRenameCount is
        // still 0, so the button starts disabled until onRequestFinished sets a positive limit.
        updateRenameButtonState();
    }

    private void updateRenameButtonState() {
        modifyNameView.setEnabled(maxRenameCount > 0);
    }

    private void readArguments() {
        // -1 marks "not passed". The privilege result sets it to 0 or 1.
        isPresident = getBundleArguments().getInt("is_president", -1);
    }

    // Reloads both sources of rename state: the guild info supplies remainRenameTime, and the
    // threshold request supplies maxRenameCount.
    private void refreshData() {
        loadGuildInfo();
        requestRenameThreshold();
    }

    private void requestRenameThreshold() {
        // The same key is read back with optInt in onRequestFinished.
        String[] thresholdKeys = new String[]{"guildRenameTimeMax"};
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildThresholdConfig(thresholdKeys), this);
    }

    private void loadGuildInfo() {
        // The loading state stays up until the reply switches to content or error.
        getStateSwitcher().showLoadingState();

        sendMessageForResult("guild_info_get_info", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }

                boolean result = bundle.getBoolean("result");
                GuildInfo guildInfo = bundle.getParcelable("guild_info");

                if (result) {
                    getStateSwitcher().showContentState();
                    // Each successful load replaces the remaining-rename count, so the rename
                    // click check uses the latest server value.
                    remainRenameTime = guildInfo.remainRenameTime;
                    if (guildNameView != null) {
                        guildNameView.setText(guildInfo.name);
                    }
                    guildId = guildInfo.guildID;
                    if (declarationView != null) {
                        declarationView.setText(guildInfo.slogan);
                    }
                    if (introductionView != null) {
                        introductionView.setText(guildInfo.summary);
                    }
                    // Long-pressing the name then offers to copy it.
                    adjustNameView();
                    loadLogo(guildInfo.logoUrl);
                    loadBackground(guildInfo.backgroundImageUrl);
                } else {
                    getStateSwitcher().showErrorState();
                }
            }
        });

    }

    private void adjustNameView() {
        TextCopyHelper.addCopyOnLongPress(guildNameView);
    }

    @Override
    public void onDestroy() {
        // The topic must match the subscribe call exactly, or this fragment stays registered after
        // destruction.
        PushClientHolder.getInstance().unsubscribe(new String[]{"gh-guild-info-updated-behave"}, this);
        super.onDestroy();
    }

    private void loadLogo(String url) {
        // The image reloads only when the URL differs from the cached one. A refresh that returns
        // the same URL does no work. An empty URL is cached, but the image on screen is left as it
        // is.
        if (!TextUtils.equals(url, logoUrl)) {
            logoUrl = url;
            if (!TextUtils.isEmpty(logoUrl)) {
                logoView.setImageURL(logoUrl, GuildResources.drawable.default_icon_9u, GuildResources.drawable.default_icon_9u);
            }
        }
    }

    private void loadBackground(String url) {
        // Same caching rule as loadLogo, applied to the background URL and its placeholder
        // drawable.
        if (!TextUtils.equals(url, backgroundUrl)) {
            backgroundUrl = url;
            if (!TextUtils.isEmpty(backgroundUrl)) {
                backgroundView.setImageURL(backgroundUrl, GuildResources.drawable.default_pic_9patch, GuildResources.drawable.default_pic_9patch);
            }
        }
    }


    @Override
    public void onClick(View v) {
        hideInputMethod();

        int id = v.getId();
        if (id == GuildResources.id.rl_guild_logo) {
            // The crop screen is not started for a result. Cropped images reach this fragment only
            // through the logo and background notifications handled in onNotify. Type 2 is used
            // here for the logo.
            Intent i = new Intent(getActivity(), CropDialogActivity.class);
            i.putExtra("type", 2);
            startActivity(i);
        } else if (id == GuildResources.id.rl_guild_background) {
            Intent i = new Intent(getActivity(), CropDialogActivity.class);
            // Type 3 is used here for the background crop.
            i.putExtra("type", 3);
            startActivity(i);
        } else if (id == GuildResources.id.tv_apply_modify_name) {
            // For example, a remainRenameTime of 0 shows a toast with maxRenameCount formatted
            // into it, and the rename screen does not open.
            if (remainRenameTime > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_guild_name", guildNameView.getText().toString());
                bundle.putInt("bundle_max_rename_count", maxRenameCount);
                startFragment(ApplyModifyGuildNameFragment.class, bundle);
            } else {
                ToastUtil.showToast(getContext().getString(GuildResources.string.guild_apply_modify_name_remain_0, maxRenameCount));
            }
        } else if (id == GuildResources.id.ll_guild_declaration) {
            // Whatever the editor returns replaces the shown declaration. A null bundle clears it
            // to "", and a missing "bundle_data" key passes null, which also leaves the view empty
            // so the hint shows.
            startFragmentForResult(GuildModifyFragment.class, buildModifyArguments(TYPE_DECLARATION), new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (declarationView != null) {
                        String data = "";
                        if (bundle != null) {
                            data = bundle.getString("bundle_data");
                        }
                        declarationView.setText(data);
                    }
                }
            });
        } else if (id == GuildResources.id.rl_guild_info_introduction) {
            // Same handling as the declaration editor, applied to the introduction view.
            startFragmentForResult(GuildModifyFragment.class, buildModifyArguments(TYPE_INTRODUCTION), new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (introductionView != null) {
                        String data = "";
                        if (bundle != null) {
                            data = bundle.getString("bundle_data");
                        }
                        introductionView.setText(data);
                    }
                }
            });
        }
    }

    private Bundle buildModifyArguments(int type) {
        // Only the guild ID and the field being edited are filled in. The editor receives a fresh
        // GuildInfo, not the one loaded earlier.
        GuildInfo guildInfo = new GuildInfo();
        guildInfo.guildID = guildId;
        if (type == TYPE_DECLARATION) {
            guildInfo.slogan = declarationView.getText().toString();
        } else if (type == TYPE_INTRODUCTION) {
            guildInfo.summary = introductionView.getText().toString();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("guild_info", guildInfo);
        return bundle;
    }

    private void hideInputMethod() {
        hideKeyboard();
    }

    private void saveGuildInfo(int type) {
        // The wait dialog is dismissed in both result branches.
        showWaitDialog();
        GuildInfo guildInfo = new GuildInfo();
        guildInfo.guildID = guildId;
        // 1 sends the logo URL and 2 sends the background URL. Each value is read from the field
        // that loadLogo or loadBackground has just updated.
        if (type == 1) {
            guildInfo.logoUrl = logoUrl;
        } else if (type == 2) {
            guildInfo.backgroundImageUrl = backgroundUrl;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("guild_info", guildInfo);

        sendMessageForResult("guild_info_save_info", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                boolean result = bundle.getBoolean("result");
                if (result) {
                    dismissWaitDialog();
                    ToastUtil.showToast(GuildResources.string.guild_setting_operate_success_tips);
                    // Other screens are told of the change only after the save succeeds.
                    sendNotification("guild_info_setting_change", null);
                } else {
                    dismissWaitDialog();
                    String errorMessage = bundle.getString("result_failed_error_msg");
                    // The server's error message is preferred. The generic failure text is used
                    // only when that message is empty or missing.
                    ToastUtil.showToast(TextUtils.isEmpty(errorMessage) ? getContext().getString(GuildResources.string.guild_setting_operate_fail_tips) : errorMessage);
                }
            }
        });

    }

    @Override
    public void showWaitDialog() {
        // Replaces the no-argument dialog with the "saving" text, so every save in this fragment
        // shows it.
        showWaitDialog(GuildResources.string.saving, true);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("guild_info_logo_change".equals(notification.name)) {
            if (notification.bundle != null) {
                // loadLogo must run before saveGuildInfo, because the save reads logoUrl. If the
                // new URL equals the cached one, the field is unchanged and the same URL is sent
                // again.
                loadLogo(notification.bundle.getString("generic_url"));
                saveGuildInfo(1);
            }
        } else if ("guild_info_background_change".equals(notification.name)) {
            if (notification.bundle != null) {
                loadBackground(notification.bundle.getString("generic_url"));
                saveGuildInfo(2);
                // This branch broadcasts the change right away, in addition to the broadcast
                // saveGuildInfo sends when the save succeeds.
                sendNotification("guild_info_setting_change", null);
            }
        } else if ("guild_info_change".equals(notification.name)) {
            if (notification.bundle != null) {
                String name = notification.bundle.getString("guild_name");
                // An empty or missing name leaves the current text in place. Only the name view
                // changes, and rename state is not reloaded here.
                if (!TextUtils.isEmpty(name)) {
                    guildNameView.setText(name);
                }
            }

        }
    }

    @Override
    public void scrollToTop() {
        // Scrolls the settings back to the top by jumping to the origin.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public boolean onCommonData(CommonDataInfo commonDataInfo) {
        // Any push of this type reloads everything, including the rename threshold.
        if ("gh-guild-info-updated-behave".equals(commonDataInfo.getType())) {
            refreshData();
        }
        return false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only the reply whose request type matches this numeric value is handled. Any other
        // request finishing here is ignored.
        if (request.getRequestType() == 50069) {
            JSONObject jsonObj = JsonUtils.parseJsonObjectOrNull(resultData.getString("threshold_data"));
            if (jsonObj != null) {
                // optInt yields 0 when the key is absent, which disables the rename button.
                maxRenameCount = jsonObj.optInt("guildRenameTimeMax");
                updateRenameButtonState();
            }
        }
    }

    // When the threshold request fails, maxRenameCount keeps its last value and the button state
    // is not updated.
    @Override
    public void onRequestError(Request request, Bundle errorBundle, int errorNo, int errorCode, String msg) {
        // Do nothing
    }

    @Override
    public boolean goBack() {
        return false;
    }
}
