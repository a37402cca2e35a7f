/*
 * Collects a group name, a game and a chief, then sends a request to create an army group. The
 * name is capped at MAX_NAME_LENGTH characters by a text watcher. The game comes back through the
 * "guild_group_pick_game_completed" notification after PickGameManager runs. The chief comes back
 * as a fragment result from PickArmyChiefListFragment. After each change updateConfirmButton
 * copies the name and enables confirm only when all three values are set. createGroup fetches the
 * guild id and sends the create request. On success the fragment broadcasts refresh events and
 * closes.
 */
package cn.brivovia.guild.biz.management.armygroup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.settlegame.model.PickGameManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

/**
 * Of these events, onNotify acts only on the game pick.
 */
@NotifyEvent(value = {
        "guild_member_pick_completed",
        "guild_group_pick_game_completed"})
public class CreateArmyGroupFragment extends GuildBaseFragmentWrapper
        implements View.OnClickListener, RequestManager.RequestListener {

    private NGBorderButton confirmButton;
    private EditText groupNameInput;

    // Updated by updateConfirmButton after each edit or pick; createGroup sends this copy, not a
    // fresh read of the input.
    private String groupName;
    private String logoUrl;
    // Zero means no chief has been picked yet; updateConfirmButton keeps confirm disabled until it
    // is non-zero.
    private long ucid;
    // Zero means no game has been picked yet. It is also passed to PickGameManager as the current
    // choice.
    private long gameId;

    private TextView belongGameView;
    private TextView groupMasterView;

    private View belongGameLayout;
    private View changeMasterLayout;

    private static final int MAX_NAME_LENGTH = 10;

    // Created on first use and reused afterwards, so its message is fixed by the first resource id
    // given.
    private LegacyDialog waitDialog;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_create_group_fragment);
        bindViews();
        bindListeners();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.string.guild_create_group));
        headerBar.setMoreVisible(false);
    }

    private void bindViews() {
        confirmButton = (NGBorderButton) findViewById(GuildResources.id.btn_confirm);
        groupNameInput = (EditText) findViewById(GuildResources.id.et_group_name);
        belongGameView = (TextView) findViewById(GuildResources.id.tv_belong_game);
        groupMasterView = (TextView) findViewById(GuildResources.id.tv_group_master);
        belongGameLayout = findViewById(GuildResources.id.ll_belong_game);
        changeMasterLayout = findViewById(GuildResources.id.ll_change_group_master);
    }

    private void bindListeners() {
        belongGameLayout.setOnClickListener(this);
        changeMasterLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        groupNameInput.addTextChangedListener(new TextWatcher() {
            // These fields hold the text and the edit position from before each change, for use in
            // afterTextChanged.
            private String strTemp = null;
            private int selectedStartPos;
            private boolean lastCharacterEntered;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strTemp = s.toString();
                selectedStartPos = start;
                lastCharacterEntered = start == s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringBuffer stringBuffer = new StringBuffer(s.toString());
                // Example: "abcdefghij" (10 characters) with "xyz" pasted at position 4 gives
                // length 13. The delete then covers positions 4 to 4+13-10=7, which removes
                // exactly the pasted "xyz".
                if (stringBuffer.length() > MAX_NAME_LENGTH) {
                    ToastUtil.showToast(GuildResources.string.group_name_max_length_tips);
                    // Remove the overflowing characters starting at the edit position
                    stringBuffer.delete(selectedStartPos, selectedStartPos + s.length() - MAX_NAME_LENGTH);
                    // setText fires the watcher again, but the text is now at the limit, so no
                    // further deletion happens.
                    groupNameInput.setText(stringBuffer);
                    // The cursor moves to the end, not back to the edit position.
                    groupNameInput.setSelection(stringBuffer.length());
                }
                // Runs after every edit, including the truncating setText, so the button always
                // reflects the current name.
                updateConfirmButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.id.btn_confirm) {
            KeyboardUtil.hideKeyboard(getContext(), groupNameInput.getWindowToken());
            createGroup();
        } else if (id == GuildResources.id.ll_belong_game) {
            KeyboardUtil.hideKeyboard(getContext(), groupNameInput.getWindowToken());
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    Long guildId = bundle.getLong("guildId");
                    // A guild id of -1 skips game picking entirely.
                    if (guildId != -1L) {
                        bindGameToGuild(guildId);
                    }
                }
            });
        } else if (id == GuildResources.id.ll_change_group_master) {
            KeyboardUtil.hideKeyboard(getContext(), groupNameInput.getWindowToken());
            pickArmyChief();
        }
    }

    private void pickArmyChief() {
        startFragmentForResult(PickArmyChiefListFragment.class, null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A null result means the pick was cancelled, and the current chief is kept.
                if (bundle != null) {
                    GuildMemberInfo memberInfo = bundle.getParcelable("selectedArmyChief");
                    groupMasterView.setText(memberInfo.userName);
                    TextCopyHelper.addCopyOnLongPress(groupMasterView);
                    ucid = memberInfo.ucId;
                    updateConfirmButton();
                }
            }
        });
    }

    private void bindGameToGuild(long guildId) {
        PickGameManager pickGameManager = PickGameManager.getInstance();
        // The current gameId (0 if none yet) goes to the picker. The choice comes back as a
        // notification, not as a return value.
        pickGameManager.startArmyGroupPick(getEnvironment(), guildId, gameId);
    }

    private void createGroup() {
        // The dialog is shown before the guild id lookup, and the request callbacks dismiss it.
        showWaitDialog(GuildResources.string.group_creating);
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                Long guildId = bundle.getLong("guildId");
                // groupName, gameId, ucid and logoUrl all come from fields filled by the watcher
                // and the two pickers.
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getCreateGuildGroupRequest(
                                groupName, logoUrl, guildId,
                                gameId, ucid),
                        CreateArmyGroupFragment.this);
            }
        });
    }

    private boolean updateConfirmButton() {
        groupName = groupNameInput.getText().toString();
        // The button is enabled only when the name is non-empty and both a game and a chief are
        // chosen.
        if (!TextUtils.isEmpty(groupName) && gameId != 0 && ucid != 0) {
            confirmButton.setEnabled(true);
            return true;
        }

        confirmButton.setEnabled(false);
        return false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Dismissed for any request type before the type check.
        dismissWaitDialog();
        if (request.getRequestType() == 50052) {
            KeyboardUtil.hideKeyboard(getContext(), groupNameInput.getWindowToken());
            ToastUtil.showToast(GuildResources.string.success_create_group);
            // The first event makes ArmyGroupListFragment reload page 1; the second goes to any
            // listener of the general group list.
            sendNotification("guild_army_refresh_group_list", null);
            sendNotification("guild_refresh_group_list", null);
            // Leaves the form once creation succeeds.
            onBackPressed();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String subCodeMsg) {
        dismissWaitDialog();
        if (request.getRequestType() == 50052) {
            // The server's sub-code message is shown as is, and the form stays open for another
            // attempt.
            ToastUtil.showToast(subCodeMsg);
        }
    }

    @Override
    public void showWaitDialog(int resId) {
        if (waitDialog == null) {
            waitDialog = new LegacyDialog(getContext(), getContext().getString(resId), true);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.showDialog();
        }
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
    }

    @Override
    public void onNotify(Notification2 notification2) {
        if ("guild_group_pick_game_completed".equals(notification2.type)) {
            // A pick event without data is ignored, and the earlier game stays selected.
            if (notification2.data == null) {
                return;
            }
            GuildGameInfo selectedGame = (GuildGameInfo) notification2.data
                    .getParcelable("guild_game_info");
            belongGameView.setText(selectedGame.name);
            TextCopyHelper.addCopyOnLongPress(belongGameView);
            // gameId and logoUrl both come from the picked game, so the group is created with that
            // game's logo.
            gameId = selectedGame.gameId;
            logoUrl = selectedGame.logoUrl;
            updateConfirmButton();
        }
    }
}
