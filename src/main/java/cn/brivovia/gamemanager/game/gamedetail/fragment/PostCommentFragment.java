/*
 * Runs a comment editor inside a web dialog page, where the user types text and bracketed emoticon
 * tokens and switches between the soft keyboard and an emoticon panel. Posting packs the trimmed
 * comment with the current user's nickname and avatar into JSON, hands it to the page's result
 * listener and shows a loading dialog. The outcome comes back later as a
 * "base_biz_webview_event_triggered" notification, which this fragment receives between onCreate
 * and onDestroy. Success clears the text and may finish the page, while failure keeps the text.
 * The flag fields are package-private, so the listener classes built with this fragment in the
 * same package can reach them.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.emoticon.selector.EmoticonSelector;
import cn.brivovia.library.emoticon.ui.EmoticonsEditText;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.DialogProperties;
import cn.brivovia.library.uilib.generic.InputMethodRelativeLayout;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentFragment extends BaseFragmentWrapper {

    /** The key of the boolean result flag that a page opening this editor for a result reads. */
    public static final String KEY_COMMENT_INPUT_CALL_RESULT = "comment_input_call_result";

    /**
     * Toggle for the emoticon panel; its image switches between the plain and pressed face icons
     * as the panel opens and closes.
     */
    ImageView imageButton;

    EmoticonsEditText contentEditText;

    EmoticonSelector emoticonSelector;

    LinearLayout emotionLayout;

    /**
     * Filler view that is visible while the emoticon panel is hidden and gone while it is shown.
     */
    View keyboardPadding;

    private InputMethodRelativeLayout inputMethodLayout;

    /**
     * Mirrors the panel state; hideEmoticonSelector and showEmoticonSelector act only when this
     * flag and the view's visibility agree.
     */
    boolean emoticonVisible = false;
    boolean keyboardShown = false;
    /**
     * When true and the emoticon panel is closed, back opens the give-up confirmation instead of
     * leaving the page.
     */
    boolean giveUpPending = false;
    int keyboardHeight;

    InputMethodManager inputMethodManager;

    private View maskView;
    private View postButton;

    /**
     * Created once with the root view, so posting and the notification handler share this one
     * dialog: shown after a comment is handed on, dismissed when the success or fail event
     * arrives.
     */
    LoadingDialog loadingDialog3;

    /**
     * 评论的焦点改变监听
     */
    private View.OnFocusChangeListener focusChangeListener = new CommentFocusChangeListener(this);

    /**
     * 评论字数控制监听
     */
    private EmoticonsEditText.OnInputLimitListener emoticonListener = new CommentInputLimitWatcher(this);

    /**
     * 评论内容输入监听
     */
    private TextWatcher textWatcher = new CommentTextWatcher(this);
    /**
     * Matches one emoticon token, a run of letters, digits or underscores inside square brackets
     * such as [smile]; each match counts as a single character in countCommentLength.
     */
    String emoticonRegex = "\\[\\w+\\]";
    Pattern emoticonPattern = Pattern.compile(emoticonRegex);

    // true when the comment counts more than 240 characters
    boolean isOverLengthLimit(String content, int position) {
        // Uses the same counting as posting, so 230 letters plus 11 emoticon tokens count 241 and
        // exceed the limit; the position argument does not affect the result.
        return countCommentLength(content) > 240;
    }

    void hideEmoticonSelector() {
        // Acts only when the flag says open and the view really is visible, so a second call does
        // nothing; the padding comes back before the panel is hidden.
        if (this.emoticonVisible && this.emoticonSelector != null && this.emoticonSelector.getVisibility() == View.VISIBLE) {
            this.emoticonVisible = false;
            this.keyboardPadding.setVisibility(View.VISIBLE);
            this.emoticonSelector.setVisibility(View.GONE);
            this.imageButton.setImageResource(R.drawable.bbs_icon_face);
        }
    }

    void showSoftInput() {
        // Asks for the keyboard, then requests focus; does nothing until onCreateView has set both
        // the manager and the edit text.
        if (this.inputMethodManager != null && this.contentEditText != null) {
            this.inputMethodManager.showSoftInput(this.contentEditText, 0);
            this.contentEditText.requestFocus();
        }
    }

    void hideInputMethod() {
        if (this.inputMethodManager != null && this.contentEditText != null) {
            // Hides the keyboard for the edit text's window, with the same guard as showSoftInput
            // before the views exist.
            this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
        }
    }

    void showEmoticonSelector() {
        // Counterpart of hideEmoticonSelector: acts only when the flag says closed and the view is
        // gone, then hides the padding and shows the pressed icon.
        if (!this.emoticonVisible && this.emoticonSelector != null && this.emoticonSelector.getVisibility() == View.GONE) {
            this.emoticonVisible = true;
            this.emoticonSelector.setVisibility(View.VISIBLE);
            this.keyboardPadding.setVisibility(View.GONE);
            this.imageButton.setImageResource(R.drawable.bbs_icon_face_press);
        }
    }

    // hands the comment with the user's nickname and avatar to the web page
    void postComment() {
        // Whitespace-only input takes the else branch, which empties the field and shows the
        // too-short toast.
        if (!TextUtils.isEmpty(this.contentEditText.getText().toString().trim())) {
            String comment = this.contentEditText.getText().toString().trim();
            // At least 3 counted characters are needed; for example "[a]b" counts one token plus
            // one letter, 2, and is rejected.
            if (countCommentLength(comment) < 3) {
                DensityUtil.showToast(getActivity(), R.string.text_post_comment_too_short);
            } else {
                // Without user info the nickname and avatar are sent as empty strings.
                UserCenterInfo userCenterInfo = UserCenterManager.getInstance().info;
                String nickname = "";
                String avatar = "";
                if (userCenterInfo != null) {
                    nickname = userCenterInfo.userInfo.userName;
                    avatar = userCenterInfo.userInfo.getUserAvatarUrl();
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("comment", comment);
                    object.put("avatar", avatar);
                    object.put("nickname", nickname);
                    Bundle bundle = new Bundle();
                    // The whole JSON text travels under the single key js_param.
                    bundle.putString("js_param", object.toString());
                    IResultListener listener = this.getResultListener();
                    // The loading dialog appears only when a listener received the bundle; with no
                    // listener nothing is handed on and the editor stays as it is.
                    if (listener != null) {
                        listener.onResult(bundle);
                        KeyboardUtils.showLoadingDialog(this.loadingDialog3);
                    }
                } catch (JSONException e) {
                    // A JSON failure is only logged; the user sees no message and the text is
                    // kept.
                    Logger.error(e.toString());
                }
            }
        } else {
            this.contentEditText.setText("");
            DensityUtil.showToast(getActivity(), R.string.text_post_comment_too_short);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the web page's result events; paired with the unregister in onDestroy so
        // notifications stop once the fragment is gone.
        registerListener("base_biz_webview_event_triggered", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListener("base_biz_webview_event_triggered", this);
    }

    @Override
    public final Class getPageClass() {
        return WebDialogActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built once and rootView is reused when the view is recreated. Because of that,
        // the loading dialog and most listeners are not set up again; the references cleared in
        // onDestroyView are restored below.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.post_comments_layout, container, false);
            loadingDialog3 = KeyboardUtils.createLoadingDialog(getActivity(), getString(R.string.wait_check_post));
            this.inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodLayout = (InputMethodRelativeLayout) this.findRootViewById(R.id.input_method_layout);
            // The layout is switched to translucent mode before any listener is attached to it.
            if (InputMethodRelativeLayout.isTranslucent(getActivity().getWindow())) {
                inputMethodLayout.setInTranslucentMode();
            }
            emotionLayout = (LinearLayout) this.findRootViewById(R.id.emotion_layout);
            keyboardPadding = this.findRootViewById(R.id.keyboard_padding);
            maskView = this.findRootViewById(R.id.mask_view);
            // A tap on the mask goes to PostCommentSubmitListener, built with this fragment.
            maskView.setOnClickListener(new PostCommentSubmitListener(this));

            this.inputMethodLayout.setOnKeyboardStateChangedListener(new PostCommentKeyboardListener(this));

            imageButton = (ImageView) this.findRootViewById(R.id.post_img_btn);
            imageButton.setOnClickListener(new ToggleCommentClickListener(this));

            postButton = this.findRootViewById(R.id.post_btn);
            postButton.setOnClickListener(new PostClickListener(this));

            contentEditText = (EmoticonsEditText) this.findRootViewById(R.id.et_content);
            contentEditText.setOnFocusChangeListener(this.focusChangeListener);
            contentEditText.addTextChangedListener(this.textWatcher);
            // The edit text reports reaching its input limit through this listener.
            contentEditText.onInputLimitListener = this.emoticonListener;
            // Text wraps instead of scrolling sideways, and the field is sized to four lines.
            contentEditText.setHorizontallyScrolling(false);
            contentEditText.setLines(4);

            emoticonSelector = (EmoticonSelector) this.findRootViewById(R.id.emotion_selector);
            emoticonSelector.setCellHeight(7);
            emoticonSelector.setCellWidth(3);
            emoticonSelector.setupViewPager(true, false);
            // Links the selector to the edit text; onDestroyView drops this link.
            emoticonSelector.editText = contentEditText;
        }
        contentEditText.setOnFocusChangeListener(this.focusChangeListener);
        emoticonSelector.editText = contentEditText;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on the root view 100 ms after every resume, so the focus work runs on a later
        // pass of the main thread; rootView is already set by onCreateView here.
        this.rootView.postDelayed(new PostCommentFocusRunnable(this), 100);
    }

    @Override
    public final boolean interceptsBack() {
        // Back is handled in order: an open emoticon panel is closed first, then a pending give-up
        // shows the confirmation; returning false leaves back to the host.
        if (this.emoticonVisible) {
            this.emoticonVisible = false;
            this.emoticonSelector.setVisibility(View.GONE);
            this.imageButton.setImageResource(R.drawable.bbs_icon_face);
            return true;
        }
        if (this.giveUpPending) {
            showGiveUpDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The focus listener is removed before clearing focus, so clearing does not call it on a
        // view that is going away.
        if (this.contentEditText != null) {
            this.contentEditText.setOnFocusChangeListener(null);
            this.contentEditText.clearFocus();
        }
        if (this.emoticonSelector != null) {
            // onCreateView sets this link again when the view is reused.
            this.emoticonSelector.editText = null;
        }

        super.onDestroyView();

    }

    @Override
    public void onNotify(BizMessage message) {
        super.onNotify(message);
        // Other message names are left to super.
        if ("base_biz_webview_event_triggered".equals(message.name)) {

            String event = message.bundle.getString("event_type");
            // Success order: dismiss the dialog, clear the text so a reused view starts empty,
            // hide the keyboard, show the toast, then finishIfNeeded.
            if ("comment_input_success".equals(event)) {
                KeyboardUtils.dismissLoadingDialog(this.loadingDialog3);
                contentEditText.setText("");
                onPageHidden();
                DensityUtil.showToast(getActivity(), R.string.text_post_comment_success);
                finishIfNeeded();
            } else if ("comment_input_fail".equals(event)) {
                // On failure the text stays in the field so the user can post again.
                KeyboardUtils.dismissLoadingDialog(this.loadingDialog3);
                DensityUtil.showToast(getActivity(), R.string.text_post_comment_fail);
            }
        }
    }

    final void onPageHidden() {
        if (this.inputMethodManager != null && this.contentEditText != null) {
            this.inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    /**
     * Each emoticon token counts as one, and the remaining text is counted in code points, so a
     * character stored as a surrogate pair also counts once; for example "hi[smile]" gives 1 token
     * plus 2 letters, 3.
     */
    private int countCommentLength(String comment) {
        Matcher matcher = emoticonPattern.matcher(comment);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        // replaceAll resets the matcher, so it still sees every token after the counting loop has
        // run to the end.
        String plainText = matcher.replaceAll("");
        return count + plainText.codePointCount(0, plainText.length());
    }

    final void showGiveUpDialog() {

        // Modal, centred confirmation with a cancel button and a give-up button; both clicks go to
        // ViewHolderClickListener built with this fragment.
        DialogProperties.Builder propertiesBuilder = new DialogProperties.Builder(getActivity());
        propertiesBuilder.setTitle(getString(R.string.tips))
                .setContent(getResources().getString(R.string.text_post_comment_give_up)).setShowCancel(true)
                .setCancelText(getString(R.string.cancel)).setShowConfirm(true).setConfirmText(getString(R.string.give_up));

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder<>(getActivity());
        dialogBuilder.properties = propertiesBuilder.build();
        dialogBuilder.modal = true;
        dialogBuilder.onClickListener = new ViewHolderClickListener(this);
        dialogBuilder.gravity = CustomDialog.DialogGravity.CENTER;
        dialogBuilder.create().show();
    }
}
