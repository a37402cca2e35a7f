/*
 * Runs a chat screen by handing almost all view work and lifecycle events to a chat views handler
 * that initContent() creates lazily, then reacting to that handler's callbacks. The reactions open
 * other pages, show dialogs and record statistics events. onCreate builds the handler and wires
 * its callback. onCreateView and onViewCreated give it views, and onActivityCreated configures it
 * from the bundle arguments once, guarded by isInitialized. When the page is returned to with a
 * different arguments bundle, beforePopBackStackTo destroys the handler and builds a new one in
 * place. reportSendStat and reportDetailStat build backtick-separated event keys from the chat
 * target type.
 */
package cn.brivovia.im.biz.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.PictureHistoryLoader;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.im.biz.block.DisturbBlockManager;
import cn.brivovia.im.biz.friend.fragment.ChatFriendDetailFragment;
import cn.brivovia.im.biz.group.fragment.GameGroupMemberInfoFragment;
import cn.brivovia.im.biz.group.fragment.GroupMemberInfoFragment;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.ui.EmoticonDetailFragment;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.ClipboardUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.chat.BaseChatViewsHandler;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.common.helper.DialogUtils;
import cn.brivovia.modules.im.common.listener.ClientVoiceRecordEventListener;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;
import cn.brivovia.modules.im.nav.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends IMFragmentWrapper {
    private static final String KEYWORD_KEY = "keyword";
    /**
     * The switch in onTextShown compares these against the index the item dialog reports, so they
     * follow the order of the entries in im_chat_item_menu_for_number_span.
     */
    private static final int MENU_COPY_NUMBER = 0;
    private static final int MENU_SEARCH_GUILD = 1;
    private static final int MENU_OPEN_GROUP = 2;

    /**
     * Receives the handler's events. It reaches the handler through initContent() on each call
     * rather than through a stored reference, so it reads whichever handler is current.
     */
    class ChatViewsCallback implements BaseChatViewsHandler.ViewsCallback<MessageInfo> {
        @Override
        public void onTextShown(String text) {
            // Shows the copy, guild-search and open-group menu for a tapped number, with the
            // tapped text carried into whichever action is picked.
            DialogUtils.showResArrayDialog(getActivity(), text, ImResourceIds.array.im_chat_item_menu_for_number_span, new DialogUtils.OnDialogItemClickListener() {

                @Override
                public void onItemClick4(Dialog dialog, int i, int position, Object o) {
                    switch (i) {
                        case MENU_COPY_NUMBER:
                            ClipboardUtil.copyToClipboard(text);
                            break;
                        case MENU_SEARCH_GUILD:
                            Bundle bundle = new Bundle();
                            bundle.putString("url", "https://fe.guild-portal.example/html/index_v2.html?route=/guild/base/search&ng_lr=1&pn=\u516c\u4f1a\u57fa\u5730\u641c\u7d22\u516c\u4f1a&ng_ssl=1");
                            // The tapped text travels with the browser page under KEYWORD_KEY,
                            // next to the fixed search page address.
                            bundle.putString(KEYWORD_KEY, text);
                            PageType.BROWSER.jumpTo(bundle);
                            break;
                        case MENU_OPEN_GROUP:
                            if (!TextUtils.isEmpty(text)) {
                                // The text must parse as a long group id. Text such as "12a"
                                // throws NumberFormatException, which is caught, so no page opens
                                // but the dialog is still dismissed below.
                                try {
                                    Bundle groupArgs = new Bundle();
                                    groupArgs.putLong("group_id", Long.valueOf(text));
                                    // The group type is fixed at 1 and the guild id at 0 for
                                    // groups opened from a number.
                                    groupArgs.putInt("group_type", 1);
                                    groupArgs.putLong("guild_id", 0L);
                                    getEnvironment().openFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", groupArgs);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // This runs after every case, including default, so any menu choice closes the
                    // dialog.
                    dialog.dismiss();
                }
            });
        }

        @Override
        public void onResult2(final ResultCallback2<Boolean> callback) {
            if (callback != null) {
                callback.onResult(true);
            }
        }

        /**
         * Sets the title, and the data icon to match the target type. Any type other than group,
         * single or official chat, such as PublicAccount, keeps whatever option icon was set
         * before.
         */
        @Override
        public void onTextChanged(String text) {
            setTitle(text);
            MessageBizConst.MessageType type = initContent().getTargetType();
            if (type == MessageBizConst.MessageType.GroupChat) {
                setOptionIcon(ImResourceIds.drawable.ng_toolbar_group_data_icon);
            } else if (type == MessageBizConst.MessageType.SingleChat || type == MessageBizConst.MessageType.OfficialChat) {
                setOptionIcon(ImResourceIds.drawable.ng_toolbar_person_data_icon);
            }
        }

        @Override
        public void onListLoaded(List<MessageInfo> items, int chatNum) {
            // Closes the stopwatch that onActivityCreated started with the "T0" lap, so the T0 to
            // T1 span covers setup up to the first list load.
            timeTracker.lap("T1");
            timeTracker.finish();
            // chatNum is passed on as needDelete. A zero or negative count skips the
            // anti-harassment check entirely.
            if (chatNum > 0) {
                showAlertIfNeeded(items, chatNum);
            }
        }

        @Override
        public void onItemChecked(MessageInfo msg, final ResultCallback2<Boolean> checked) {
            // Asks before resending. checked receives true from the right (confirm) button's
            // callback and false from the left button's cancel callback.
            new NGDialog2.Builder(getActivity())
                    .setTitleVisible(false)
                    .setContent(getString(ImResourceIds.string.im_chat_resend_config))
                    .setRightButtonVisible(true)
                    .hideLeftButton(true)
                    .setLeftButtonText(getString(ImResourceIds.string.cancel))
                    .setRightButtonText(getString(ImResourceIds.string.config))
                    .setLeftButtonCallback(new NGDialog2.CancelCallback() {
                        @Override
                        public void onCancel() {
                            checked.onResult(false);
                        }
                    })
                    .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            checked.onResult(true);
                        }
                    }).build().show();
        }

        @Override
        public void onItemSelected(MessageInfo msg) {
            StatManager.getInstance().track("btn_imresend`imltxqy_all``");
        }

        /**
         * Opens a profile page for the message sender, chosen by target type. For groups it also
         * depends on groupType, and for public accounts on whether the current account owns the
         * message.
         */
        @Override
        public void onItemFailed(MessageInfo msg) {
            MessageBizConst.MessageType type = initContent().getTargetType();
            if (type == MessageBizConst.MessageType.GroupChat) {
                BaseGroupInfo groupInfo = initContent().getTargetGroupInfo();
                if (null != groupInfo) {
                    switch (groupInfo.groupType) {
                        // Group types 2 and 3 record a different event depending on whether the
                        // sender is the current account, tagged "jtq" for army groups and "ghq"
                        // otherwise. The business card opens only when the message tag is a
                        // GroupMemberInfo.
                        case 2:
                        case 3:
                            long ucid = msg.getUid();
                            if (ucid == AccountFacade.getService().getUcid()) {
                                StatManager.getInstance().track("pg_myguildcard", "imltxqy_all", groupInfo.isArmyGroup() ? "jtq" : "ghq");
                            } else {
                                StatManager.getInstance().track("pg_guildcard", "imltxqy_all", groupInfo.isArmyGroup() ? "jtq" : "ghq");
                            }
                            if (msg.getTag() instanceof GroupMemberInfo) {
                                GroupMemberInfo groupMemberInfo = (GroupMemberInfo) msg.getTag();
                                openGuildBusinessCard(msg.getUid(), groupInfo.groupId, groupInfo.groupType, groupMemberInfo);
                            }
                            break;
                        default:
                            // Every other group type opens member info even without a
                            // GroupMemberInfo tag, passing null member info in that case.
                            GroupMemberInfo groupMemberInfo = null;
                            if (msg.getTag() instanceof GroupMemberInfo) {
                                groupMemberInfo = (GroupMemberInfo) msg.getTag();
                            }
                            StatManager.getInstance().track("pg_imgrpcard", "imltxqy_all");
                            openGroupMemberInfo(msg.getUid(), groupInfo.groupId, groupInfo.groupType, groupInfo.isDisplayedRoleInfo, groupMemberInfo);
                            break;
                    }
                }

            } else if (type == MessageBizConst.MessageType.SingleChat || type == MessageBizConst.MessageType.OfficialChat) {
                PageType.USER_HOME.jumpTo(new BundleBuilder().put("ucid", msg.getUid()).build());
                if (msg.getUid() == AccountFacade.getService().getUcid()) {
                    StatManager.getInstance().track("detail_myhome", "wdzy_all_im_slxq");
                } else {
                    // The cast holds for the SimpleChatViewsHandler that initContent() creates
                    // here. The follow state is recorded only for other users, not for the current
                    // account.
                    StatManager.getInstance().track("detail_homepage", "tdzy_all_im_slxq", msg.getUid() + "",
                            ((SimpleChatViewsHandler) initContent()).getmRelationshipBehaviorPresenter().getFollowState());
                }
            } else if (type == MessageBizConst.MessageType.PublicAccount) {
                // Messages owned by the current account go to the user home page. Others open the
                // public account page keyed by the message's target id.
                if (msg.isOwner()) {
                    PageType.USER_HOME.jumpTo(new BundleBuilder().put("ucid", msg.getUid()).build());
                } else {
                    StatManager.getInstance().track("pg_publicidx", "imltxqy_all", msg.getTargetId() + "");
                    Bundle bundle = new Bundle();
                    bundle.putLong("paId", msg.getTargetId());
                    bundle.putString("refer", "extra_args_stat_refer_from_chat_fragment");
                    getEnvironment().openFragment("cn.brivovia.im.biz.publicaccount.GamePublicAccountInfoFragment", bundle);
                }
            }
        }

        @Override
        public void onItemUpdated(MessageInfo msg) {

        }

        @Override
        public void onItemLongClick(View view, MessageInfo msg) {
            // chatViewsHandler is null between resetChatViews and the next initContent() call,
            // hence the check before forwarding.
            if (chatViewsHandler != null) {
                chatViewsHandler.onAvatarLongClick(view, msg);
            }
        }

        @Override
        public void onItemClick(View view, MessageInfo msg) {
            if (chatViewsHandler != null) {
                chatViewsHandler.onChatItemLongClick(view, msg);
            }
        }

        @Override
        public void onItemRemoved(MessageInfo message) {
            // Counted as "fac" when the content holds an emoticon, otherwise as "txt". The size is
            // 0, so no count is appended to the event key.
            if (EmoticonSpans.containsEmoticon(getImContext().getApplicationContext(), message.getContent())) {
                reportSendStat("fac", 0);
            } else {
                reportSendStat("txt", 0);
            }
        }

        @Override
        public void onItemPending(MessageInfo msg) {

        }

        @Override
        public void onTextHidden(String text) {

        }

        @Override
        public void onTextRemoved(String text) {
            if (EmoticonSpans.containsEmoticon(getImContext().getApplicationContext(), text)) {
                reportSendStat("fac", 0);
            } else {
                reportSendStat("txt", 0);
            }
        }

        @Override
        public void onTextAndCountChanged(String text, int count) {
            // The count is appended to the event only when it is above zero, e.g. count 5 gives a
            // key ending "wav`5".
            reportSendStat("wav", count);
        }

        @Override
        public void onTextUpdated(String text) {
            reportSendStat("pic", 0);
        }

        @Override
        public void onObjectChanged(Object object) {

        }

        @Override
        public void onToggle(boolean switchOn) {
            // The extension menu is hidden only when switching off, and only if the controller
            // exists.
            if (!switchOn && initContent().mExtMenuController != null) {
                initContent().mExtMenuController.hideExtendMenu();
            }
        }

        @Override
        public void onReset() {
            if (initContent().mExtMenuController != null) {
                initContent().mExtMenuController.hideExtendMenu();
            }
        }

        /**
         * openImageGallery loads up to 1000 history pictures and opens the gallery on them.
         */
        @Override
        public void onFileAction(int position, String url, String localPath, boolean isGif) {
            // Only the position is passed on, as openImageGallery's single argument; url,
            // localPath and isGif go unused here.
            openImageGallery(position);
        }

        @Override
        public void onEmoticonSelected(int uid, EmoticonInfo emo, boolean hasFav, boolean isGuildEmo) {
            // A null emoticon does nothing. hasFav is sent as the detail page's owner flag.
            if (emo != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_emoticon_info", emo);
                bundle.putBoolean("extra_emoticon_isowner", hasFav);
                startFragment(EmoticonDetailFragment.class, bundle);
            }
        }

        @Override
        public void onTextFailed(String text) {

        }

        @Override
        public void onTextPending(String originData) {
            // Tries the IM navigation helper first and falls back to generic navigation, with no
            // extra arguments, when the helper reports it did not handle the data.
            if (!NavigationHelper.navigateTo(originData)) {
                Navigation.navigate(originData, (Bundle) null);
            }
        }

        @Override
        public void onLinkClick(int typeId, String fullUrl, String host) {
            // typeId becomes the event count, so it appears in the key only when positive.
            reportSendStat("emot", typeId);
        }
    }

    /**
     * The arguments the current handler was configured with. beforePopBackStackTo compares
     * incoming arguments against them to decide whether to rebuild.
     */
    private Bundle cachedArguments;
    /**
     * Obtained in onCreate. It is lapped "T0" before setup and "T1" then finished when the message
     * list first loads.
     */
    private Stopwatch timeTracker;

    private Dialog dialog;

    // Need call initContent().onActivityCreated work, but should only call one
    // time.
    private boolean isInitialized = false;

    @Nullable
    protected AbsSimpleChatViewsHandler chatViewsHandler;
    @Nullable
    protected ChatViewsCallback viewsCallback;

    protected String referSource = "others";
    /**
     * Set by the toolbar back button in onBackClicked; goBack reads it to decide whose answer to
     * return.
     */
    private boolean isBackHandledByHandler = false;

    /**
     * Lazily creates the handler. After resetChatViews the next call builds a brand new one, which
     * still needs onCreate and setViewsCallback before use, as beforePopBackStackTo does.
     */
    protected AbsSimpleChatViewsHandler initContent() {
        if (chatViewsHandler == null) {
            chatViewsHandler = new SimpleChatViewsHandler(this);
        }
        return chatViewsHandler;
    }

    protected ChatViewsCallback getViewsCallback() {
        if (viewsCallback == null) {
            viewsCallback = new ChatViewsCallback();
        }
        return viewsCallback;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The stopwatch is fetched before anything else so the "T0" lap in onActivityCreated has a
        // tracer to write to.
        timeTracker = TimingManager.getInstance().getTracerFor(this);

        // The handler is created and given its callback and voice listener here, before any view
        // exists.
        initContent().onCreate(getContext());
        initContent().setViewsCallback(getViewsCallback());
        initContent().setVoiceRecordEventListener(new ClientVoiceRecordEventListener());
    }


    @Override
    public void beforePopBackStackTo(Bundle bundle) {
        super.beforePopBackStackTo(bundle);

        // Re-initialize the handler when returning with different arguments.
        if (cachedArguments != null && !cachedArguments.equals(bundle)) {
            resetChatViews();
            setBundleArguments(bundle);
            initContent().onCreate(getContext());
            initContent().setViewsCallback(getViewsCallback());

            // A visible page will not go through its own creation callbacks again, so view setup,
            // argument setup, start and resume are replayed by hand on the new handler. Otherwise
            // the normal creation path rebuilds it, since isInitialized and the root view were
            // cleared.
            if (isVisible() && bundle != null) {
                cachedArguments = bundle;
                initContent().onViewCreated(mRootView);
                setupChatFromArguments(bundle, null);
                initContent().onStart();
                initContent().onResume();
            }
        }
    }

    /**
     * Destroys the old handler before dropping it. The root view and toolbar are cleared only when
     * the page is hidden, so a visible page keeps its views and hands mRootView to the new
     * handler.
     */
    protected void resetChatViews() {
        initContent().onDestroy();
        if (!isVisible()) {
            // Set nulls to notice onCreateView to re-create all things.
            mRootView = null;
            toolBar = null;
        }

        chatViewsHandler = null;
        viewsCallback = null;

        isInitialized = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built by the handler once and reused on later calls until
        // resetChatViews clears it.
        if (mRootView == null) {
            mRootView = initContent().onCreateView(inflater, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds a backtick-separated send event. For a single chat, key "wav" and size 3, the result
     * is "btn_imsend`ltxqy_u`wav`3"; with size 0 it ends "wav`". A group chat with no group info
     * adds no target segment, giving e.g. "btn_imsend`txt`".
     */
    private void reportSendStat(String key, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append("btn_imsend").append("`");
        MessageBizConst.MessageType type = initContent().getTargetType();
        switch (type) {
            case GroupChat:
                BaseGroupInfo groupInfo = initContent().getTargetGroupInfo();
                if (groupInfo != null) {
                    // Group chats split into "ltxqy_sg" when isGroup() is true and "ltxqy_g"
                    // otherwise.
                    if (groupInfo.isGroup()) {
                        sb.append("ltxqy_sg").append("`");
                    } else {
                        sb.append("ltxqy_g").append("`");
                    }
                }
                break;
            case SingleChat:
                sb.append("ltxqy_u").append("`");
                break;
            case OfficialChat:
                sb.append("ltxqy_su").append("`");
                break;
            case PublicAccount:
                sb.append("ltxqy_gzh").append("`");
                break;
            default:
                break;
        }
        sb.append(key).append("`");
        if (size > 0) {
            sb.append(size);
        }
        StatManager.getInstance().track(sb.toString());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Once the handler has been configured, toolbar and handler view setup are skipped so they
        // are not bound twice when the view is created again.
        if (!isInitialized) {
            initToolBarRes(ImResourceIds.id.layout_header_bar);
            initContent().onViewCreated(view);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The handler writes its state into outState before the superclass saves its own.
        initContent().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keyboard is hidden every time, before the initialization guard returns.
        KeyboardUtil.hideSoftInput(getActivity());

        if (isInitialized) {
            // Return early if handler instance is initialized, do not init
            // multiple times.
            return;
        }

        Bundle args = getBundleArguments();
        // Missing arguments return without setting isInitialized, so a later call tries the setup
        // again.
        if (args == null) {
            NgLog.warn("Bundle arguments is missing!");
            return;
        }

        // Stored before setup so a later return to the page can compare against these arguments.
        cachedArguments = args;

        timeTracker.lap("T0");
        setupChatFromArguments(args, savedInstanceState);

        // Read after setup, because setupChatFromArguments is what configures the handler's target
        // from the arguments.
        long targetId = initContent().getTargetId();
        referSource = args.getString("refer");
        // A missing "refer" falls back to "others", so reportDetailStat never receives null.
        referSource = referSource != null ? referSource : "others";

        reportDetailStat(targetId, referSource);

        isInitialized = true;
    }

    /**
     * Hands the saved state and arguments to the handler, then preloads any "content" text into
     * the editor. "edit_in_rich_mode" reads false when absent.
     */
    private void setupChatFromArguments(Bundle args, @Nullable Bundle savedInstanceState) {
        initContent().onActivityCreated(savedInstanceState, args);

        boolean isRichMode = args.getBoolean("edit_in_rich_mode");
        String content = args.getString("content");
        if (content != null) {
            initContent().setRichContentFromExtra(content, isRichMode);
        }
    }

    /**
     * With refer "others", a group chat and target id 123, the event is
     * "detail_chat`others`ql`123". A refer that already contains a backtick is appended as is,
     * with no type or id.
     */
    private void reportDetailStat(long targetId, String refer) {
        if (refer.contains("`")) {// 特殊传 refer 会带`
            StatManager.getInstance().track("detail_chat`" + refer);
        } else {
            MessageBizConst.MessageType type = initContent().getTargetType();
            String strType = "";
            switch (type) {
                case PublicAccount:
                    strType = "gzh";
                    break;
                case GroupChat:
                    strType = "ql";
                    break;
                case SingleChat:
                    // 未关注对方记为 msr，已关注记为 sl
                    strType = isNotFollowing(targetId) ? "msr" : "sl";
                    break;
                default:
                    strType = "sl";
                    break;
            }
            // The id is read from the handler again; it matches targetId because both come from
            // the same handler right after setup.
            String id = String.valueOf(initContent().getTargetId());
            StatManager.getInstance().track("detail_chat`" + refer + "`" + strType + "`" + id);
        }
    }

    /**
     * A synchronous cross-module call. A reply without "result" counts as not following, so a
     * single chat is then recorded as "msr".
     */
    public boolean isNotFollowing(long targetId) {
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", targetId);
        Bundle returnBundle = Framework.getInstance().getModuleHost().call("sns_relationship_check_follow", bundle);

        return !returnBundle.getBoolean("result", false);
    }

    @Override
    protected void onToolbarAction() {
        MessageBizConst.MessageType type = initContent().getTargetType();
        if (type == MessageBizConst.MessageType.GroupChat) {
            BaseGroupInfo groupInfo = initContent().getTargetGroupInfo();
            // Group settings open only for a known group with a positive id.
            if (groupInfo != null && groupInfo.groupId > 0) {
                StatManager.getInstance().track("detail_chatsetting", "imltxqy_all", "ql");
                getImModule().getGroupModule().openGroupInfo(groupInfo);
            }
        } else if (type == MessageBizConst.MessageType.SingleChat || type == MessageBizConst.MessageType.OfficialChat) {
            BaseUserInfo userInfo = initContent().getTargetUserInfo();
            if (userInfo != null) {
                StatManager.getInstance().track("detail_chatsetting", "imltxqy_all", "sl");
                Bundle bundle = new Bundle();
                bundle.putLong("ucid", userInfo.ucid);
                startFragment(ChatFriendDetailFragment.class, bundle);
            }
        }
        // Independently of the target type, an alert banner in its "too much" state asks for the
        // group announcement to be removed for this target id, then hides the banner.
        if (initContent().mAlertViewControl != null && initContent().mAlertViewControl.isTooMuchShown()) {
            Bundle bun = new Bundle();
            bun.putLong("group_id", initContent().getTargetId());
            sendMessageSync("im_group_announcement_remove", bun);
            initContent().mAlertViewControl.hide();
        }
    }

    private void openGuildBusinessCard(long ucid, long groupId, int type, GroupMemberInfo memberInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        bundle.putLong("groupId", groupId);
        bundle.putInt("type", type);
        bundle.putParcelable("groupMemberInfo", memberInfo);
        // The business card page is opened by class name, with ucid, group id, group type and
        // member info.
        getEnvironment().openFragment("cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment", bundle);
    }

    private void openGroupMemberInfo(long ucid, long groupId, int type, boolean isDisplayRoleInfo, @Nullable GroupMemberInfo memberInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putLong("ucid", ucid);
        bundle.putInt("group_type", type);
        bundle.putBoolean("group_is_display_role_info", isDisplayRoleInfo);
        bundle.putParcelable("group_member_info", memberInfo);
        // Group type 4 uses the game-group member page; every other type uses the general one.
        startFragment(type == 4 ? GameGroupMemberInfoFragment.class : GroupMemberInfoFragment.class, bundle);
    }

    private void openImageGallery(int messageType) {
        // Loads picture history for this chat from the current session, with -1 and 1000 as the
        // bound and count arguments and messageType passed on as given.
        PictureHistoryLoader.loadPictureHistory(getImContext().getChatSession(), initContent().getTargetTypeValue(),
                initContent().getTargetId(), -1, 1000, messageType,
                new PictureHistoryLoader.PictureLoadCallback() {

                    @Override
                    public boolean acceptPicture(EmoticonSerializer.EmoticonContent content) {
                        // Accepts only contents without ext data.
                        return content.ext != null ? false : true;
                    }

                    @Override
                    public void onPicturesParsed(SparseArray<EmoticonSerializer.EmoticonContent> pictureContents, int newIndex) {
                        ArrayList<String> array = new ArrayList<>();
                        // URLs follow the SparseArray's order. Contents with ext data supply the
                        // emoticon's original URL, all others their own url, and newIndex marks
                        // the picture to show first.
                        for (int i = 0; i < pictureContents.size(); i++) {
                            EmoticonSerializer.EmoticonContent content = pictureContents.valueAt(i);
                            EmoticonSerializer.EmoticonExtWrapper extWrapper = content.ext;
                            if (null != extWrapper)
                                array.add(extWrapper.emoticon.origUrl);
                            else
                                array.add(content.url);

                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("url_list", array);
                        bundle.putInt("index", newIndex);
                        // The gallery opens in a new task, with the list under "url_list" and the
                        // start picture under "index".
                        startFragmentInNewTask(SimpleGalleryFragment.class, bundle);
                    }
                });
    }

    @Override
    public void onStart() {
        // Each lifecycle step reaches the handler before the superclass handles it.
        initContent().onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        initContent().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        initContent().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        initContent().onStop();
        super.onStop();
    }

    @Override
    public void onDetach() {
        initContent().onDetach();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        initContent().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        initContent().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBackClicked() {
        // Marks that back came from the toolbar before the superclass handles the click, so the
        // following goBack sees the flag.
        isBackHandledByHandler = true;
        super.onBackClicked();
    }

    @Override
    public boolean goBack() {
        // After a toolbar back, the handler still runs its back handling but its answer is ignored
        // and false is returned. Otherwise the handler's answer decides. The flag is never cleared
        // here.
        if (isBackHandledByHandler) {
            initContent().onBackPressed();
            return false;
        } else {
            return initContent().onBackPressed();
        }
    }

    private void showAlertIfNeeded(List<MessageInfo> msgInfos, int needDelete) {
        // The list callback can arrive after the page is detached, so an unattached page shows
        // nothing.
        if (!isAdded()) {
            return;
        }
        if (initContent() == null) {
            return;
        }
        MessageBizConst.MessageType type = initContent().getTargetType();
        long id = initContent().getTargetId();

        // Shows the anti-harassment banner only when the chat is not blocked, the loaded messages
        // count as too many for needDelete, and the limiter agrees the tip should be shown for
        // this id and type.
        if (!DisturbBlockManager.getInstance(getContext()).isBlocked(type,
                id) && AntiHarassmentLimiter.isTooManyMessages(needDelete, msgInfos)
                && AntiHarassmentLimiter.shouldShowTip(getContext(), id, type.value)) {

            final AlertBanner banner = initContent().mAlertViewControl;

            // Tapping the banner hides it and runs the toolbar action, which opens the group or
            // user settings page.
            banner.showAntiHarassment(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    banner.hide();
                    onToolbarAction();
                }
            });
        }
    }

    public static final String UNREAD_COUNT_ARG_KEY = "extra_args_msg_unread_count";
}
