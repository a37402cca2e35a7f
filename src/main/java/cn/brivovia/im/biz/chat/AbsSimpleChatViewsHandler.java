/*
 * Drives a chat screen's input area and popups on top of the base chat view handler: it inflates
 * the chat layout, builds an ExtendMenuController for the edit bar and its panels, and sends
 * emoticons and picked images as chat messages. A photo sub-menu is bound into each new extension
 * panel and unbound when that panel hides. mPopView holds whichever popup is open, the emoticon
 * preview or the one-time guide image, and destoryWindow closes it before a new one opens, on back
 * press and on stop. The emoticon and extension buttons run only after an account check continues.
 * Long-presses open a message action dialog or insert an @mention in group chats.
 */
package cn.brivovia.im.biz.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.ChatViewsHandler;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.im.biz.chat.action.ChatAction;
import cn.brivovia.im.biz.chat.action.ChatActionManager;
import cn.brivovia.im.biz.chat.adapter.item.util.NicknameUtil;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.emoticon.EmoticonBean;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.EmoticonType;
import cn.brivovia.library.emoticon.selector.EmoticonSelector;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.common.emoticon.EmoticonPrefs;
import cn.brivovia.modules.im.common.emoticon.ExtendMenuController;
import cn.brivovia.modules.im.common.emoticon.PhotoMenuController;
import cn.brivovia.modules.im.common.helper.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通的聊天控制器，实现了消息发送
 */
public class AbsSimpleChatViewsHandler extends ChatViewsHandler {

    /**
     * Created once in onViewCreated; every later use checks it for null, because lifecycle and
     * touch callbacks can arrive before setup.
     */
    ExtendMenuController mExtMenuController;
    /**
     * The single popup shared by the emoticon preview and the guide image; it is nulled whenever
     * destoryWindow dismisses it.
     */
    protected PopupWindow mPopView;
    /**
     * Created on the first panel creation and reused; it gets activity results forwarded from
     * onActivityResult.
     */
    PhotoMenuController mMenuController;
    AlertBanner mAlertViewControl;
    /**
     * Built lazily on the first message long-press and reused after that.
     */
    private ChatActionManager mMenuFactory;

    protected IMFragmentWrapper mFragment;

    /**
     * The fragment provides the IM context for the superclass and the activity, window and title
     * used later.
     */
    public AbsSimpleChatViewsHandler(IMFragmentWrapper fragment) {
        super(fragment.getImContext());
        this.mFragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The root view is inflated only once, so a second call returns the same view with the
        // status mask resized again.
        if (mRootView == null) {
            mRootView = inflater.inflate(ImResourceIds.layout.im_chat_fragment_chat_list, container, false);
        }

        View statusMask = mRootView.findViewById(ImResourceIds.id.view_space_view);
        // From Lollipop on, the mask is sized to the status bar plus 44dp; for example, a 72px
        // status bar at density 3 gives 72 + 132 = 204px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams lps = statusMask.getLayoutParams();
            lps.height = KeyboardUtil.getStatusBarHeight() + KeyboardUtil.dipToPx(mContext, 44.0F);
            statusMask.setLayoutParams(lps);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view) {
        setStatRefer("client-chat");
        this.mRootView = view;
        // This is a default; setupExtendMenuLayout replaces it with the inflated edit bar.
        mBottomExtendView = view;

        //渲染父类输入区
        if (mExtMenuController == null) {
            setupExtendMenuLayout(view);
        }
        super.onViewCreated(view);
    }

    private void setupExtendMenuLayout(View view) {

        InputMethodRelativeLayout inputLayout = (InputMethodRelativeLayout) view.findViewById(ImResourceIds.id.layout_root);

        Window window = mFragment.getActivity().getWindow();
        // The input layout is switched to translucent mode only when the activity window supports
        // it.
        if (InputMethodRelativeLayout.supportsTranslucent(window)) {
            inputLayout.setInTranslucentMode();
        }
        mExtMenuController = new ExtendMenuController(ImBizManager.getInstance().getContext(), window, inputLayout);
        mBottomExtendView = mExtMenuController.inflateEditBar(ImResourceIds.layout.im_view_chat_msg_editor_bar, new ExtendMenuController.PanelCallback() {
            @Override
            public void onPanelCreated(FrameLayout extendMenuLayout) {
                setupSubMenuFromExtendMenuLayout(extendMenuLayout);
            }

            // Unbinding here pairs with the bindMenu call that runs each time a panel is created.
            @Override
            public void onPanelHidden() {
                if (mMenuController != null) {
                    mMenuController.unbindMenu();
                }
            }
        });

        mExtMenuController.setMoreBarListener(new ExtendMenuController.MoreBarListener() {
            @Override
            public void onMoreBarToggled(boolean isActivated) {
                // 展开扩展菜单时，列表滚动到末尾
                inputLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NgLog.debug(" >>> bottom menu is showing: " + mExtMenuController.isMenuShowing());
                        if (mExtMenuController.isMenuShowing()) {
                            mChatListView.setSelection(mChatListView.getCount());
                        }
                    }
                }, 10);
            }
        });
        mExtMenuController.setEmoticonClickListener(new EmoticonSelector.OnEmoticonSelectListener() {
            @Override
            public boolean onEmoticonSelected(EmoticonType type, EmoticonBean b) {
                if (b != null) {
                    int emoticonType = b.getType();

                    String showName = b.getWord();
                    String imageUrl = b.getOriginalUrl();

                    EmoticonSerializer.EmoticonContent content = EmoticonSerializer.fromEmoticonBean(b);

                    ChatMessage msg = ChatMessage.makeSendMessage(getCurrentUid(), getTargetId(), getTargetTypeValue(),
                            3, content);
                    doSendChatMessage(msg);

                    if (null != mViewsCallback) {
                        mViewsCallback.onLinkClick(emoticonType, showName, imageUrl);
                    }
                }
                return true;
            }
        });

        mExtMenuController.setEmoticonTouchListener(new EmoticonSelector.OnEmoticonTouchListener() {
            @Override
            public boolean onEmoticonLongPress(EmoticonType type, int columnCount, int rowCount, int touchY, int marginBottom, int controllerHeight, final String imageUrl) {
                //创建表情窗口
                if (mFragment.isAdded() && !mFragment.isDetached()) {
                    if (type == null || TextUtils.isEmpty(imageUrl) || columnCount <= 0 || rowCount <= 0) {
                        return true;
                    }
                    // Worked sizes: with a 1080px screen, 4 columns and density 3, cellWidth is
                    // 270 and extra space is 180. That gives a popupWidth of 450, a popupHeight of
                    // 470 and an imageSize of 435.
                    int extraSpaceWidth = DensityUtils.dipToPx(mContext, 60.0F);
                    int cellWidth = KeyboardUtil.getScreenWidth(mRootView.getContext()) / columnCount;
                    int popupWidth = cellWidth + extraSpaceWidth;
                    int popupHeight = popupWidth + 20;
                    int imageSize = popupWidth - DensityUtils.dipToPx(mContext, 5.0F);

                    final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(ImResourceIds.layout.view_emoticon_preview_window, null);
                    final NGImageView previewImage = (NGImageView) layout.findViewById(ImResourceIds.id.preview_iv);
                    previewImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));

                    int paddingBottom = KeyboardUtil.getScreenHeight(mRootView.getContext()) - marginBottom;
                    // x takes cellWidth times touchY modulo columnCount, shifted left by half the
                    // extra space. y starts at screen height minus marginBottom, adds touchY
                    // divided by columnCount times controllerHeight, and moves up by popupHeight.
                    // For example, touchY 5 with 4 columns gives x = 270 - 90 = 180.
                    int x = (int) (cellWidth * (touchY % columnCount)) - extraSpaceWidth / 2;
                    int y = paddingBottom + (touchY / columnCount) * controllerHeight - popupHeight;

                    // Any earlier popup is closed first, because mPopView can track only one.
                    destoryWindow();

                    mPopView = new PopupWindow(mRootView.getContext());
                    mPopView.setWidth(popupWidth);
                    mPopView.setHeight(popupHeight);
                    mPopView.setContentView(layout);
                    mPopView.setOutsideTouchable(true);
                    // A non-null background lets the outside-touchable setting close the popup on
                    // touches outside it.
                    mPopView.setBackgroundDrawable(new BitmapDrawable());
                    mPopView.showAtLocation(mRootView, Gravity.LEFT | Gravity.TOP, x, y);

                    //加载图片
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            previewImage.setImageURL(EmoticonManager.getInstance().getLocalFileName(imageUrl),
                                    EmoticonManager.getInstance().getImageOptions());
                        }
                    });
                }
                return true;
            }

            // The touch is reported as consumed only when a showing preview was actually
            // dismissed.
            @Override
            public boolean canConsumeTouch() {
                return destoryWindow();
            }
        });
    }


    protected void createEmoticonGuideWinodow() {
        // The guide appears only while the preference still reports it as pending, and only on an
        // attached fragment. Dismissing the popup clears that flag, so it shows once.
        if (mFragment.isAdded() && !mFragment.isDetached()) {
            final EmoticonPrefs emoticonPrefs = new EmoticonPrefs(mRootView.getContext());
            //仅仅引导一次
            if (emoticonPrefs.isGuide()) {
                int size = (int) mRootView.getResources().getDimension(ImResourceIds.dimen.emoticon_max_size);
                NGImageView hint = new NGImageView(mRootView.getContext());
                hint.setImageURL("http://static.example/s/uae/g/0h/webres/emoticon_tips.png");
                hint.setLayoutParams(new ViewGroup.LayoutParams(size, size));

                destoryWindow();

                int emoticonPanelHeight = DensityUtils.dipToPx(mRootView.getContext(), 50.0F);

                // Position from the bottom-right corner: at 1080x1920, density 3 and size 180, the
                // 50dp panel is 150px. x = 1080 - 90 - 75 - 150 = 765 and y = 1920 - 150 - 180 -
                // 15 = 1575.
                int x = KeyboardUtil.getScreenWidth(mRootView.getContext()) - size / 2 - emoticonPanelHeight / 2 - emoticonPanelHeight;
                int y = KeyboardUtil.getScreenHeight(mRootView.getContext()) - emoticonPanelHeight - size - DensityUtils.dipToPx(mRootView.getContext(), 5.0F);

                mPopView = new PopupWindow(mRootView.getContext());
                mPopView.setWidth(size);
                mPopView.setHeight(size);
                mPopView.setContentView(hint);
                mPopView.setOutsideTouchable(true);
                mPopView.setBackgroundDrawable(new BitmapDrawable());
                mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 消失的时候，标记已经提示过
                        emoticonPrefs.setGuide(false);
                    }
                });
                mPopView.showAtLocation(mRootView, Gravity.LEFT | Gravity.TOP, x, y);
            }
        }
    }

    /**
     * Returns true only if a showing popup was dismissed; a popup that is already hidden is left
     * in mPopView.
     */
    protected boolean destoryWindow() {
        if (mPopView != null && mPopView.isShowing()) {
            mPopView.dismiss();
            mPopView = null;
            return true;
        }
        return false;
    }


    /**
     * The controller and its pick listener are created only once, but the grid layout is inflated
     * and bound into every new panel.
     */
    private void setupSubMenuFromExtendMenuLayout(FrameLayout extendMenuLayout) {
        // 初始化子菜单控制器
        if (mMenuController == null) {
            mMenuController = new PhotoMenuController(mFragment);
            mMenuController.setPickListener(new PhotoMenuController.PickListener() {
                @Override
                public void onImagePicked(Uri uri) {
                    // 隐藏扩展菜单
                    if (null != mExtMenuController) {
                        mExtMenuController.hideExtendMenu();
                    }

                    EmoticonSerializer.EmoticonContent content = new EmoticonSerializer.EmoticonContent(uri.toString(), null);

                    ChatMessage msg = ChatMessage.makeSendMessage(
                            getCurrentUid(), getTargetId(), getTargetTypeValue(),
                            3, content);

                    doSendChatMessage(msg);

                    if (null != mViewsCallback) {
                        mViewsCallback.onTextUpdated(uri.toString());
                    }
                }
            });
        }

        // 填充子菜单内容
        LayoutInflater.from(mFragment.getContext()).inflate(ImResourceIds.layout.im_view_chat_ex_menu, extendMenuLayout);
        GridView gridView = (GridView) extendMenuLayout.findViewById(ImResourceIds.id.gridView);
        mMenuController.bindMenu(gridView);
    }

    @Override
    protected void onListViewTouchMoving() {
        // Scrolling the list closes the keyboard or panel, but only when one of them is open.
        if (mExtMenuController != null && (mExtMenuController.isKeyboardVisible() || mExtMenuController.isMenuShowing())) {
            mExtMenuController.hideExtendMenu();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (destoryWindow()) {
            return true;
        }

        if (mExtMenuController != null && mExtMenuController.handleBack()) {
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    protected void onMessageRead(int action, long targetId, @NonNull List<MessageInfo> messageList) {
    }

    @Override
    protected boolean onControlClick(View view) {

        int viewId = view.getId();

        if (viewId == ImResourceIds.id.iv_emotion) {
            CheckBindPhone(new Runnable() {
                @Override
                public void run() {
                    if (mExtMenuController != null) {
                        mExtMenuController.toggleEmoticonPanel();
                    }
                }
            });
        } else if (viewId == ImResourceIds.id.iv_extension) {
            CheckBindPhone(new Runnable() {
                @Override
                public void run() {
                    // The record button's press is cancelled before the custom panel toggles open.
                    if (mBtnRecord.getVisibility() == View.VISIBLE && !mExtMenuController.isMenuShowing()) {
                        mBtnRecord.cancelPress();
                    }
                    if (mExtMenuController != null) {
                        mExtMenuController.toggleCustomPanel();
                    }
                    StatManager.getInstance().track("btn_attachment`imltxqy_all``");
                }
            });
        } else {
            return false;
        }

        return true;
    }

    /**
     * The action runs only from onContinue; onAbort shows a toast, and the success, failure and
     * cancel callbacks do nothing here.
     */
    private void CheckBindPhone(final Runnable action) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountName = "绑定手机后，就可以发消息啦";
        accountInfo.accountToken = "imxx";

        AccountFacade.ensureLogin(LoginTarget.create("imxx"), accountInfo, new LoginFlowListener() {
            @Override
            public void onLoginSucceed() {
                // 登录成功
            }

            @Override
            public void onLoginFailed(String s, int i, String s1) {
                // 登录失败
            }

            @Override
            public void onLoginCancel() {
                // 登录取消
            }

            @Override
            public void onContinue() {
                action.run();
            }

            @Override
            public void onAbort() {
                ToastUtil.showToast("绑定手机后，才能发消息哦");
            }
        });

    }

    protected void onChatItemLongClick(View view, final MessageInfo msgInfo) {
        List<Integer> arrActionId = new ArrayList<>();
        List<CharSequence> arrActionText = new ArrayList<>();
        if (mMenuFactory == null) {
            mMenuFactory = new ChatActionManager();
        }
        // The actions come back keyed in a SparseArray. valueAt walks them in ascending key order,
        // skipping null entries, which sets the order of the dialog rows.
        final SparseArray<ChatAction> chatActions = mMenuFactory.buildActions(mContext, msgInfo);

        int size = chatActions.size();

        for (int i = 0; i < size; i++) {
            ChatAction action = chatActions.valueAt(i);
            if (action == null) {
                continue;
            }
            arrActionId.add(action.getActionId(mContext));
            arrActionText.add(action.getLabel(mContext));
        }

        // The stat type follows which keys are present: keys 2 and 1 give "c", key 1 alone gives
        // "b", and anything else gives "a".
        boolean hasCopyAction = chatActions.get(2) != null;
        boolean hasVoiceToText = chatActions.get(1) != null;

        String type = "a";
        if (hasCopyAction && hasVoiceToText) {
            type = "c";
        } else if (hasVoiceToText) {
            type = "b";
        }
        StatManager.getInstance().track("btn_presschat", "imltxqy_all", type);

        DialogUtils.showListDialog(mFragment.getActivity(), mFragment.getTitle(), arrActionText, arrActionId, new DialogUtils.OnDialogItemClickListener() {

            @Override
            public void onItemClick4(Dialog dialog, int index, int actionId, Object tag) {
                ChatAction action = chatActions.get(actionId);
                if (action != null) {
                    action.onAction(actionId, msgInfo);
                }
                dialog.dismiss();
            }
        });
    }

    protected void onAvatarLongClick(View view, final MessageInfo msgInfo) {
        // @群成员
        if (getTargetTypeValue() == MessageBizConst.MessageType.GroupChat.value) {
            String nickname = msgInfo.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                return;
            }

            if (msgInfo.getTag() instanceof GroupMemberInfo) {
                GroupMemberInfo memberInfo = (GroupMemberInfo) msgInfo.getTag();
                // A displayed zone game nickname wins and is truncated. Otherwise, if the nickname
                // equals the remark, groupNickname is used, or userName if that is empty. For
                // example, nickname "Bob" with remark "Bob" and groupNickname "Captain" gives
                // "Captain".
                if (memberInfo.zoneInfo != null && memberInfo.zoneInfo.isDisplayed && !TextUtils.isEmpty(memberInfo.zoneInfo.gameNickName)) {
                    nickname = NicknameUtil.truncateZoneName(memberInfo.zoneInfo.gameNickName);
                } else {
                    if (TextUtils.equals(nickname, memberInfo.remark)) {
                        if (!TextUtils.isEmpty(memberInfo.groupNickname)) {
                            nickname = memberInfo.groupNickname;
                        } else if (!TextUtils.isEmpty(memberInfo.userName)) {
                            nickname = memberInfo.userName;
                        }
                    }
                }
            }
            // Leaves record-ready mode first, before the @mention is appended to the text input.
            if (isRecordReadyMode()) {
                toggleModeSwitch();
            }
            getChatController().getAtHelper().appendATNickname(mContext, mEtMsgInput, nickname, msgInfo.getUid(), getCurrentUid());
            // appendATNickname之后，需要重新把焦点拿到Edittext
            mEtMsgInput.requestFocus();
            showKeyboard();

            // @成员统计
            String navi = "ptq";

            // An army group gives "jtq", a guild group gives "ghq", and any other group keeps
            // "ptq".
            if (getTargetGroupInfo() != null && getTargetGroupInfo().isArmyGroup()) {
                navi = "jtq";
            } else if (getTargetGroupInfo() != null && getTargetGroupInfo().isGuildGroup()) {
                navi = "ghq";
            }
            StatManager.getInstance().track("groupat", "ltxqy_all", navi, "ca");
        }
    }

    @Override
    public void toggleModeSwitch() {
        super.toggleModeSwitch();
        // Once the record button is no longer visible after the switch, the extension menu is
        // hidden.
        if (mBtnRecord.getVisibility() != View.VISIBLE && mExtMenuController != null) {
            mExtMenuController.hideExtendMenu();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo controller sees the result before the superclass does.
        if (mMenuController != null) {
            mMenuController.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An open panel or keyboard is closed whenever the screen pauses.
        if (mExtMenuController != null) {
            mExtMenuController.hideExtendMenu();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mExtMenuController != null) {
            // onStart attaches the edit bar and onStop detaches it, so the two calls stay balanced
            // across visibility changes.
            mExtMenuController.attachEditBar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mExtMenuController != null) {
            mExtMenuController.detachEditBar();
        }
        // The popup is also dismissed so it does not outlive the stopped screen.
        destoryWindow();
    }
}
