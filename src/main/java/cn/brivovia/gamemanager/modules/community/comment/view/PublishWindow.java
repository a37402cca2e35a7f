/*
 * Implements the comment input window as a layout with a text field, an emoticon selector, an
 * optional single-picture attachment and a send button. attachTo records the container.
 * showForComment or showForReply then adds the view to it, sets the isTopLevel mode flag and
 * raises the keyboard. Keyboard state callbacks size a padding view and the emoticon panel to the
 * keyboard height and animate them in. Text edits, picture results and deletions each call
 * updatePostButton. dismiss hides the keyboard, animates the padding out and removes the view;
 * reset also clears the text, picture and emoticon state first.
 */
package cn.brivovia.gamemanager.modules.community.comment.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.community.lib.view.NGBorderButton;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.community.post.edit.picture.EditPicUploader;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditPicUploadView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.emoticon.emotion.EmotionSelector;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayoutV2;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 评论window
 */
public class PublishWindow extends InputMethodRelativeLayoutV2 implements CommentInputWindow {

    /**
     * Identifier of what is being commented on or replied to. It is set by showForComment or
     * showForReply and passed unchanged to the post listener.
     */
    private String target;

    /**
     * Area outside the input bar. Tapping it resets and closes the window, and its alpha follows
     * the padding animation.
     */
    private View extraView;
    /**
     * 图片
     */
    private EditPicUploadView picUploadView;

    /**
     * Visible only in reply mode; it opens the album picker for a single picture.
     */
    private View picButton;

    /**
     * 图片选择和上传
     */
    private EditPicUploader picUploader;

    /**
     * 容器
     */
    ViewGroup containerView;

    private EditText contentEditText;
    private boolean emotionShown = false;
    private NGBorderButton postButton;

    /**
     * 键盘
     */
    private View keyboardPaddingView;
    /**
     * Last non-zero keyboard height reported by the layout, in pixels. It is used as the emoticon
     * panel height and as the padding animation target, and is set back to 0 when a hide animation
     * ends.
     */
    private int keyboardHeight2;
    /**
     * 是否是楼主
     */
    private boolean isTopLevel = true;
    /**
     * Holds the first non-null listener passed to setPostBtnClickListener. Later non-null
     * listeners do not replace it, and the null passed by reset leaves it in place.
     */
    private PostClickListener postClickListener;

    /**
     * True while animatePanel runs. Clicks on the extra view, picture, emoticon and send buttons
     * are ignored during that time.
     */
    private boolean animating = false;
    private CharSequence hintText;

    /**
     * Copy of the edit text, refreshed after every change and returned by getContent.
     */
    private String content;
    /**
     * The single attached picture, or null.
     */
    private EditContentPic picContent;
    private EmotionSelector emotionSelector;
    private SVGImageView emotionButton;
    private SnapPanel snapWindow;

    /**
     * Bundle keys for the album picker started from the picture button.
     */
    public static String extraImageMaxSize = "extra_imageMaxSize";
    public static String extraImageSelectedList = "extra_imageSelectedList";

    public static String extraImageShowSequence = "extra_imageShowSequence";

    public static String extraCallerHash = "extra_caller_hash";

    public static String extraConfirmBtnTxt = "extra_confirm_btn_txt";
    public static String extraSupportGif = "extra_support_gif";


    public PublishWindow(Context context) {
        super(context);
    }

    public PublishWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSnapWindow(SnapPanel snapWindow) {
        this.snapWindow = snapWindow;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views are looked up here because children exist only after inflation. The init order
        // matters: initEmotionView binds the selector to the edit text that initEditText looks up.
        extraView = findView(CommunityResources.ViewIds.comment_publish_window_extra_view);
        extraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) {
                    return;
                }
                reset();
            }
        });

        postButton = findView(CommunityResources.ViewIds.btn_send);
        // Starts disabled because content is empty until the first text change.
        postButton.setEnabled(false);

        initPicView();
        initEditText();
        initEmotionView();
        initKeyboardListener();
    }

    private void initPicView() {
        picUploadView = findView(CommunityResources.ViewIds.v_pic_upload);
        picUploader = new EditPicUploader();
        // 选择图片
        picButton = findView(CommunityResources.ViewIds.bar_iv_pic);
        // Hidden by default. showForReply makes it visible and showForComment hides it again.
        picButton.setVisibility(View.GONE);
        picButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) {
                    return;
                }
                // Only one picture may be attached. A second pick shows a toast with a limit of 1
                // and does nothing else.
                if (picContent != null) {
                    ToastUtil.showToast(getResources().getString(CommunityResources.StringIds.forum_image_up_to_size, 1));
                    return;
                }
                Bundle args = new Bundle();
                args.putInt(extraImageMaxSize, 1);
                args.putBoolean(extraImageShowSequence, true);
                args.putBoolean(extraSupportGif, true);
                // Opens the album picker by class name, allowing one image and GIFs, and receives
                // the chosen list in onResult.
                Framework.getInstance().getEnvironment().startFragmentForResult("cn.brivovia.modules.forum.fragment.LocalAlbumFragment", args, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle != null) {
                            ArrayList selectPicList = bundle.getParcelableArrayList("select_album_pictures");
                            // A missing or empty list returns early and skips the refocus below. A
                            // null bundle still refocuses.
                            if (selectPicList == null || selectPicList.isEmpty()) {
                                return;
                            }
                            LinkedList<EditContentPic> editContentPics = EditPicUploader.toPicList(selectPicList);
                            // Only the first converted picture is kept, which matches the
                            // one-image limit.
                            picContent = editContentPics.get(0);
                            // Runs before the upload starts. In reply mode the button stays
                            // disabled while the attached picture has not uploaded successfully.
                            updatePostButton();
                            showPic(picContent);
                        }
                        contentEditText.requestFocus();
                        BackgroundHelper.refresh(getContext());
                    }
                });
            }
        });
    }

    /**
     * Shows the picture preview and starts its upload. The callback forwards size, success and
     * failure to the preview and re-evaluates the send button after success or failure; retry
     * reuses the same callback.
     */
    private void showPic(EditContentPic content) {
        picUploadView.setVisibility(View.VISIBLE);
        picUploadView.setData(content);
        EditPicUploader.PicUploadCallback callback = new EditPicUploader.PicUploadCallback() {
            @Override
            public void onSize(EditContentPic pic, int width, int height) {
                picUploadView.onSize(pic, width, height);
            }

            @Override
            public void onSuccess2(EditContentPic pic) {
                picUploadView.onSuccess2(pic);
                updatePostButton();
            }

            @Override
            public void onFailure2(EditContentPic pic, String reason) {
                picUploadView.onFailure2(pic, reason);
                updatePostButton();
            }

        };
        picUploadView.setOnClickListener(new EditPicUploadView.PicActionListener() {
            @Override
            public void onPicClick(EditContentPic content) {
                ArrayList<String> urls = new ArrayList<>();
                // Previews the attached picture by its local path in a gallery opened at index 0.
                urls.add(picContent.localPath.toString());
                Navigation.navigate("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment",
                        new BundleBuilder().putInt("index", 0).putStringArrayList("url_list", urls).create());
            }

            @Override
            public void onDeleteClick(EditContentPic content, EditPicUploadView view) {
                // Deleting drops the attachment, so the send button depends on the text alone
                // again.
                picContent = null;
                picUploadView.setVisibility(View.GONE);
                updatePostButton();
            }

            @Override
            public void onRetryClick(EditContentPic content) {
                picUploader.upload(picContent, callback);
            }
        });
        picUploader.upload(picContent, callback);
    }

    private void initEditText() {
        contentEditText = findView(CommunityResources.ViewIds.et_content);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes the cached content and the send button state.
                content = s.toString();
                updatePostButton();
            }
        });
    }


    private void initEmotionView() {
        emotionButton = findView(CommunityResources.ViewIds.bar_iv_emotion);
        keyboardPaddingView = findView(CommunityResources.ViewIds.keyboard_padding_view);
        emotionSelector = findView(CommunityResources.ViewIds.emotion_selector);
        // Binding lets the selector write emoticons into the edit text directly.
        emotionSelector.bindEditText(contentEditText);
        emotionSelector.setVisibility(GONE);
        EmotionSelector.OnEmotionSelectListener onEmotionSelectListener = new EmotionSelector.OnEmotionSelectListener() {
            @Override
            public boolean onEmotionSelected(int category, String emotionCode) {
                return false;
            }
        };
        emotionSelector.setOnEmotionSelectListener(onEmotionSelectListener);

        emotionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) {
                    return;
                }
                // Switches between keyboard and emoticon panel. Closing the panel brings back the
                // keyboard and padding and tints the icon grey. Opening it hides the keyboard and
                // padding and tints the icon orange.
                if (emotionShown) {
                    emotionShown = false;
                    KeyboardUtil.showKeyboard(contentEditText);

                    keyboardPaddingView.setVisibility(View.VISIBLE);
                    emotionSelector.setVisibility(GONE);
                    emotionButton.setSVGDrawable(CommunityResources.DrawableIds.ng_publish_icon_emoji_s, 0,
                            getResources().getColor(CommunityResources.ColorIds.color_main_grey_4));
                } else {
                    emotionShown = true;
                    KeyboardUtil.hideKeyboard(contentEditText);
                    emotionSelector.setVisibility(VISIBLE);
                    keyboardPaddingView.setVisibility(View.GONE);
                    emotionButton.setSVGDrawable(CommunityResources.DrawableIds.ng_publish_icon_emoji_s, 0,
                            getResources().getColor(CommunityResources.ColorIds.color_main_orange));
                }
            }
        });
    }

    private void initKeyboardListener() {
        setOnKeyboardStateChangedListener(new InputMethodRelativeLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int stateCode, int keyboardHeight) {
                // States -1 and -3 carry a keyboard height. State -2 only hides the padding, and
                // only when the emoticon panel is closed.
                switch (stateCode) {
                    case -3:
                    case -1:
                        // A zero height is ignored, so keyboardHeight2 keeps its last real value.
                        if (keyboardHeight == 0) {
                            return;
                        }
                        // Only a changed height resizes the emoticon panel and replays the show
                        // animation. For example, a report of 800 while keyboardHeight2 is 0
                        // animates the padding from 0 to 800.
                        if (keyboardHeight2 != keyboardHeight) {
                            keyboardHeight2 = keyboardHeight;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    emotionSelector.getLayoutParams().height = keyboardHeight2;
                                    keyboardPaddingView.setVisibility(View.VISIBLE);
                                    animatePanel(true);
                                }
                            });
                        }
                        // Posted after the resize runnable, so it runs after it. The padding is
                        // visible only while the emoticon panel is closed, because the panel takes
                        // that space otherwise.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (emotionShown) {
                                    keyboardPaddingView.setVisibility(View.GONE);
                                } else {
                                    keyboardPaddingView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        break;
                    case -2:
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!emotionShown) {
                                    keyboardPaddingView.setVisibility(GONE);
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Animates the padding height between 0 and keyboardHeight2 over 250 ms, growing when show is
     * true and shrinking otherwise, and fades the extra view in step. With keyboardHeight2 = 600
     * and show false, the height goes from 600 to 0 and alpha from 1 to 0.
     */
    private void animatePanel(final boolean show) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(show ? 0 : keyboardHeight2, show ? keyboardHeight2 : 0);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = keyboardPaddingView.getLayoutParams();
                lp.height = value;
                keyboardPaddingView.setLayoutParams(lp);

                // Relayouts this view so the input bar moves with the padding on every frame.
                requestLayout();
                float progress = animation.getAnimatedFraction();
                if (!show) {
                    progress = 1 - progress;
                }
                extraView.setAlpha(progress);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (!show) {
                    // Clearing the height after a hide makes the next non-zero keyboard report
                    // count as a change, which replays the show animation.
                    keyboardHeight2 = 0;
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Send is enabled only with non-empty text. In reply mode, an attached picture that is not
     * uploaded successfully also disables it. Text "a" with a failed upload gives false in reply
     * mode and true in comment mode.
     */
    private void updatePostButton() {
        boolean enabled = !TextUtils.isEmpty(content);
        if (!isTopLevel && picContent != null && !picContent.isUploadSuccess()) {
            enabled = false;
        }
        postButton.setEnabled(enabled);
    }

    @Override
    public void attachTo(ViewGroup containerView) {
        // Detaches from any current parent first. The view is added to the container only later,
        // by a show method.
        if (getParent() != null) {
            ((ViewGroup) (getParent())).removeView(this);
        }
        this.containerView = containerView;
    }

    /**
     * Unchecked cast to the type the caller assigns to. An id of the wrong view type fails with
     * ClassCastException at the assignment.
     */
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    @Override
    public void reset() {
        // Clears the hint so updateHint can set a fresh one on the next show, because it sets a
        // hint only when the current one is empty.
        contentEditText.setHint("");
        contentEditText.setText("");
        content = "";
        picContent = null;
        emotionShown = false;
        emotionSelector.setVisibility(GONE);
        // Passing null keeps postClickListener and rebinds the button to fall back to it.
        setPostBtnClickListener(null);
        // Needs containerView to have been set by attachTo, because dismiss removes the view from
        // it.
        dismiss();
    }

    @Override
    public void setHint(String hint) {
        contentEditText.setHint(hint);
    }

    @Override
    public void setPostBtnEnable(boolean isHot) {
        // Overrides the text rule until the next updatePostButton call.
        postButton.setEnabled(isHot);
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean isShowing() {
        // Showing means attached to a parent and visible. dismiss clears both.
        boolean show = getParent() != null && getVisibility() == View.VISIBLE;
        return show;
    }

    @Override
    public boolean isEmotionShown() {
        return emotionShown;
    }

    @Override
    public void hideEmotionPanel() {
        // Only hides the panel. Unlike the emoticon button, it does not restore the keyboard, the
        // padding or the icon tint.
        emotionSelector.setVisibility(GONE);
        emotionShown = false;
    }

    @Override
    public void showToast(String hint) {
        ToastUtil.showToast(getContext(), hint);
    }

    @Override
    public void showResultWithMsg(@CommentConstants.SortOrder int sortOrder, boolean result, String msg) {
        // On success, an empty msg falls back to the default success text. On failure, msg is
        // shown as given.
        if (result) {
            ToastUtil.showToast(getContext(), TextUtils.isEmpty(msg) ? "成功发表高见" : msg);
        } else {
            ToastUtil.showToast(getContext(), msg);
        }
    }

    @Override
    public void showResult(@CommentConstants.SortOrder int sortOrder, boolean result) {
        // Sort order 0 selects the comment wording for the failure toast; any other value selects
        // the reply wording.
        String hint = sortOrder == 0 ? "评论" : "回复";
        if (result) {
            ToastUtil.showToast(getContext(), "成功发表高见");
        } else {
            ToastUtil.showToast(getContext(), hint + "失败");
        }
    }

    @Override
    public void dismiss() {
        // Starts the hide animation before removing the view, so keyboardHeight2 is reset to 0
        // when the animation ends.
        KeyboardUtil.hideKeyboard(contentEditText);
        animatePanel(false);
        containerView.removeView(this);
        setVisibility(View.GONE);
    }

    @Override
    public void showForComment(String target) {
        // Adds itself to the container from attachTo only when not already attached, so repeated
        // calls do not add it twice.
        if (getParent() == null) {
            containerView.addView(this);
        }
        this.target = target;
        // Comment mode posts text only, with no picture button or preview.
        isTopLevel = true;
        setVisibility(View.VISIBLE);
        picButton.setVisibility(View.GONE);
        picUploadView.setVisibility(GONE);
        KeyboardUtil.showKeyboard(contentEditText);
        contentEditText.requestFocus();

        updateHint();
    }

    @Override
    public void showForReply(String target, int type) {
        if (getParent() == null) {
            containerView.addView(this);
        }
        this.target = target;
        // Reply mode shows the picture button, and posts go through onPostWithPic.
        isTopLevel = false;
        setVisibility(View.VISIBLE);
        picButton.setVisibility(View.VISIBLE);
        picUploadView.setVisibility(GONE);
        KeyboardUtil.showKeyboard(contentEditText);
        contentEditText.requestFocus();

        updateHint();
        // A positive type opens the album picker straight away. The click is posted, so it runs
        // after the show steps above have finished.
        if (type > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    picButton.performClick();
                }
            });
        }
    }

    private void updateHint() {
        // Comment mode uses the snap panel text when a panel is set, else a default hint. Reply
        // mode uses a fixed prompt.
        hintText = isTopLevel ? (snapWindow != null ? snapWindow.getText() : "回复楼主...") : "请发表高见";
        // The hint is applied only when the current one is empty, so a hint from setHint stays
        // until reset clears it.
        if (TextUtils.isEmpty(contentEditText.getHint())) {
            contentEditText.setHint(hintText);
        }
    }

    @Override
    public void setPostBtnClickListener(final PostClickListener listener) {
        // Only the first non-null listener is stored.
        if (listener != null && postClickListener == null) {
            postClickListener = listener;
        }

        postButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) {
                    return;
                }
                // A listener passed in this call takes priority. With null, the stored listener is
                // used, and with neither the click does nothing. Comment mode posts text only;
                // reply mode posts text with the optional picture.
                if (listener != null) {
                    if (isTopLevel) {
                        listener.onPostText(getContent(), target);
                    } else {
                        listener.onPostWithPic(getContent(), picContent, target);
                    }
                } else {
                    if (postClickListener != null) {
                        if (isTopLevel) {
                            postClickListener.onPostText(getContent(), target);
                        } else {
                            postClickListener.onPostWithPic(getContent(), picContent, target);
                        }
                    }
                }
            }
        });
    }
}
