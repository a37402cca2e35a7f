/*
 * Input panel for writing a comment: an edit box, an emotion selector and a padding view sized to
 * the soft keyboard. The panel is added to a container when shown and removed when hidden. The
 * bound PublishInfo holds the panel's state: each text change writes into it and enables send only
 * while it holds text. Keyboard open and close reports from the root layout size the emotion panel
 * to the keyboard and animate the padding. While that animation runs, the animating flag makes
 * send, emotion and outside taps do nothing. Call moveToContainer before show or hide.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.PublishInfo;
import cn.brivovia.library.emoticon.emotion.EmotionSelector;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class PublishWindow extends BaseViewHolder<PublishInfo> {
    private ViewGroup container;
    private EditText contentEditText;
    private EmotionSelector emotionSelector;

    private View keyboardPadding;
    private View sendButton;
    private View extraView;

    private PublishListener sendListener;
    private boolean animating = false;

    public PublishWindow(View view) {
        super(view);
        // Starts with an empty request so the text watcher and getContent have data before the
        // first show; show later replaces it.
        setData2(new PublishInfo());
        extraView = findView(GameResources.id.v_extra_view);
        extraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) {
                    return;
                }
                // A tap on the extra area closes the panel through reset, which also clears the
                // typed text.
                reset();
            }
        });
        sendButton = findView(GameResources.id.btn_send);
        sendButton.setEnabled(false);

        initContentInput();
        initEmotionPanel();
        initKeyboardListener();
    }

    private ViewGroup getParentContainer() {
        return (ViewGroup) itemView.getParent();
    }

    private void initContentInput() {
        contentEditText = (EditText) findView(GameResources.id.et_content);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (getData() != null) {
                    // Writes into whichever PublishInfo is bound, so the object passed to show
                    // receives the typed text.
                    getData().content = editable.toString();
                }
                updateSendButtonState();
            }
        });
    }

    private void initEmotionPanel() {
        View emotion = findView(GameResources.id.iv_emotion);
        keyboardPadding = findView(GameResources.id.v_keyboard_padding);
        emotionSelector = (EmotionSelector) findView(GameResources.id.emotion_selector);
        emotionSelector.bindEditText(contentEditText);

        // Starts hidden; the emotion button is the only place in this class that makes it visible.
        emotionSelector.setVisibility(View.GONE);
        emotionSelector.setOnEmotionSelectListener(new EmotionSelector.OnEmotionSelectListener() {
            @Override
            public boolean onEmotionSelected(int i, String s) {
                return false;
            }
        });

        emotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) {
                    return;
                }
                // Both branches toggle the soft keyboard. Opening emotions swaps the padding for
                // the selector as the keyboard closes, and a second tap brings back the padding
                // and the keyboard.
                if (isEmotionShowing()) {
                    keyboardPadding.setVisibility(View.VISIBLE);
                    emotionSelector.setVisibility(View.GONE);
                    KeyboardUtil.toggleSoftInput(contentEditText);
                } else {
                    keyboardPadding.setVisibility(View.GONE);
                    emotionSelector.setVisibility(View.VISIBLE);
                    KeyboardUtil.toggleSoftInput(contentEditText);
                }
            }
        });
    }

    /**
     * Last keyboard height reported by the layout. Hiding resets it to 0 when its animation ends,
     * so the next open counts as a new height and animates again.
     */
    private int keyboardHeight;

    private void initKeyboardListener() {
        /**
         * 键盘和表情是两个View，需要在表情高度和键盘高度切换的时候保持一致的体验（视觉上看起来像同一个）
         */
        final InputMethodRelativeLayout layout = (InputMethodRelativeLayout) findView(GameResources.id.comment_ll_publish_window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layout.setInTranslucentMode();
        }
        /**
         * 保持一致的体验问题解决方案是通过状态切换动画
         * 缺陷：布局切换动画的时候需要锁定sendButton的操作锁定
         */
        layout.setOnKeyboardStateChangedListener(new InputMethodRelativeLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, final int height) {
                // -1：键盘弹出
                if (-1 == state) {
                    // A zero height gives no size to copy, so the report is ignored.
                    if (height == 0) {
                        return;
                    }
                    // 动画显示隐藏的panel
                    if (keyboardHeight != height) {
                        // Only a changed height resizes the emotion panel to match the keyboard
                        // and plays the open animation, so repeated reports of the same height do
                        // not replay it.
                        keyboardHeight = height;
                        layout.post(new Runnable() {
                            @Override
                            public void run() {
                                // 键盘高度变化时调整表情面板高度
                                emotionSelector.getLayoutParams().height = keyboardHeight;
                                keyboardPadding.setVisibility(View.VISIBLE);
                                animateKeyboardPanel(true);
                            }
                        });
                    }
                    // Posted so it runs after the current layout pass. The padding replaces the
                    // keyboard's space only while the emotion panel is hidden, so the two are not
                    // stacked.
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isEmotionShowing()) {
                                // Emotion 和 Keyboard 切换
                                keyboardPadding.setVisibility(View.GONE);
                            } else {
                                keyboardPadding.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (-2 == state) {
                    // -2：键盘收起
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            // On close, the padding goes away unless the emotion panel is taking
                            // the keyboard's place.
                            if (!isEmotionShowing()) {
                                keyboardPadding.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }
        });
    }

    private void animateKeyboardPanel(final boolean show) {
        // Example: with keyboardHeight 600, showing runs the padding from 0 to 600 over 250 ms.
        // Halfway it is 300 and the extra view's alpha is 0.5; hiding runs the same values in
        // reverse.
        ValueAnimator animator = ValueAnimator.ofInt(show ? 0 : keyboardHeight, show ? keyboardHeight : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newHeight = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = keyboardPadding.getLayoutParams();
                lp.height = newHeight;
                keyboardPadding.setLayoutParams(lp);
                // The padding height changes the panel's size, so the whole item is laid out again
                // on each frame.
                itemView.requestLayout();

                float fraction = animation.getAnimatedFraction();
                float alpha = show ? fraction : (1 - fraction);
                extraView.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 开始动画，发送按钮禁止
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 结束动画，发送按钮恢复
                animating = false;
                if (!show) {
                    keyboardHeight = 0;
                }
            }
        });
        animator.start();
    }

    private void updateSendButtonState() {
        // Any non-empty text enables sending, even spaces only, since the check is for null or
        // zero length.
        sendButton.setEnabled(getData() != null && !TextUtils.isEmpty(getData().content));
    }

    public void moveToContainer(ViewGroup container) {
        // Only detaches the panel and remembers the container; show adds the panel back.
        if (getParentContainer() != null) {
            getParentContainer().removeView(itemView);
        }
        this.container = container;
    }

    public void reset() {
        contentEditText.setHint("");
        // Clearing the text runs the watcher, which empties the bound content and turns send off.
        contentEditText.setText("");
        emotionSelector.setVisibility(View.GONE);
        // Passing null keeps the stored listener and rebinds the button so it falls back to that
        // listener.
        setSendListener((PublishListener) null);
        hide();
    }

    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }


    public String getContent() {
        return getData().content;
    }

    public boolean isShowing() {
        // A detached panel counts as not showing, whatever its visibility.
        if (getParentContainer() != null) {
            return itemView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public void hide() {
        // Starts the closing animation and detaches at once, so container must already be set
        // through moveToContainer.
        KeyboardUtil.hideSoftInput(contentEditText);
        animateKeyboardPanel(false);
        container.removeView(itemView);
        itemView.setVisibility(View.GONE);
    }

    public void show(PublishInfo info) {
        // Binds info first so later typing updates it. Text already in the box is kept, so it
        // survives hide and show until reset.
        bindData(info);
        if (getParentContainer() == null) {
            container.addView(itemView);
        }
        itemView.setVisibility(View.VISIBLE);
        KeyboardUtil.showSoftInput(getContext());
        contentEditText.requestFocus();
        // The hint is set only when none is present, so after the first show it stays until reset
        // clears it.
        if (TextUtils.isEmpty(contentEditText.getHint())) {
            contentEditText.setHint(info.publishHint);
        }
    }

    public boolean isEmotionShowing() {
        // isShown is true only when the selector and all its ancestors are visible in an attached
        // window, so a detached panel reports no emotions showing.
        return emotionSelector.isShown();
    }

    public void hideEmotionPanel() {
        emotionSelector.setVisibility(View.GONE);
    }

    public void showToast(String text) {
        ToastUtil.showToast(getContext(), text);
    }

    public interface PublishListener {
        void onPublish(PublishInfo publishInfo);
    }

    public void showPublishResult(@CommentConstants.SourceDef int publishType, boolean status, String semtence) {
        // A success with no message falls back to a fixed success text; a failure shows the given
        // message as is.
        if (status) {
            ToastUtil.showToast(TextUtils.isEmpty(semtence) ? "评分点评发布成功" : semtence);
        } else {
            ToastUtil.showToast(semtence);
        }
    }

    public void showPublishResultDefault(@CommentConstants.SourceDef int publishType, boolean status) {
        String target = publishType == 0 ? "" : "";
        if (status) {
            ToastUtil.showToast("评分点评发布成功");
        } else {
            ToastUtil.showToast(target + "");

        }
    }

    public void setSendListener(final PublishListener listener) {
        // Only the first non-null listener is stored. The button calls this call's listener when
        // it is non-null, and the stored one otherwise.
        if (listener != null && sendListener == null) {
            sendListener = listener;
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the panel animation are dropped.
                if (animating) {
                    return;
                }
                if (listener != null) {
                    listener.onPublish(getData());
                } else if (sendListener != null) {
                    sendListener.onPublish(getData());
                }
            }
        });
    }

    /**
     * 返回值表示是否已经处理返回操作
     */
    public boolean handleBackPress() {
        // Returns true only when it closes the emotion panel. Closing the whole panel still
        // returns false, so the caller goes on with its own back handling.
        if (isShowing()) {
            if (isEmotionShowing()) {
                hideEmotionPanel();
                return true;
            } else {
                hide();
            }
        }
        return false;
    }
}
