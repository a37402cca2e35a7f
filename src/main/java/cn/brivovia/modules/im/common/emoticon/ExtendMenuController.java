/*
 * Lays out a chat edit bar above an extend area and switches that area between three states: blank
 * padding sized like the soft keyboard while the keyboard is open, the emoticon selector, or a
 * caller-supplied custom panel. `inflateEditBar` must run first, because `rootView`, `editBar` and
 * the extend layouts are found there. The toggle methods only record which panel is pending in
 * `KeyboardStateListener`. Keyboard-hidden events, real or forced, then read those flags in a
 * delayed runnable and show the matching panel. The selector and custom panel are built lazily by
 * `ensureSelector`, torn down by `resetMenu`, and resized to the last known keyboard height.
 */
package cn.brivovia.modules.im.common.emoticon;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.emoticon.EmoticonBean;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.emoticon.EmoticonType;
import cn.brivovia.library.emoticon.selector.EmoticonSelector;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.util.KeyboardUtil;

public class ExtendMenuController {

    final String TAG = "ExtendMenuController";

    //是否始终显示表情面板
    final boolean autoShowEmoticon = false;


    /**
     * 底部布局容器
     */
    @Nullable
    protected FrameLayout bottomBarContainer;

    /**
     * 表情控制器
     */
    @Nullable
    protected EmoticonSelector emoticonSelector;

    /**
     * Set from `setSelectorOptions`. When true, `ensureSelector` skips the saved-tab preferences
     * and passes true to `setupViewPager`.
     */
    private boolean emoticonTabsDisabled;

    /**
     * 默认表情TAB索引
     */
    private int defaultTabIndex = 0;

    /**
     * 默认表情页索引
     */
    private int defaultPageIndex = 0;

    /**
     * Container inflated into `layout_for_extend`; it holds the keyboard padding, the optional
     * custom panel and the emoticon selector.
     */
    @Nullable
    private FrameLayout extendMenuLayout;

    /**
     * Created only when a `PanelCallback` was given, and handed to that callback to fill.
     */
    @Nullable
    private FrameLayout customPanel;

    protected View rootView;

    /**
     * Estimated keyboard height, 40% of the decor view height, used when no real keyboard height
     * has been applied yet.
     */
    private int keyboardHeight;

    private View editBar;

    protected EditText inputEditText;
    private View emoticonRedPoint;

    private Context context;
    private final LayoutInflater inflater;

    private InputMethodRelativeLayout inputMethodLayout;
    private KeyboardStateListener keyboardListener;

    /**
     * Blank block that reserves the keyboard's space in the extend area while the keyboard is
     * open, so swapping to a panel keeps the same height.
     */
    private LinearLayout keyboardPaddingLayout;

    private EmoticonPrefs tabPreference;

    private PanelCallback panelCallback;

    /**
     * Guards `ensureSelector` so views are built once; `resetMenu` clears it so the next toggle
     * rebuilds them.
     */
    private boolean selectorReady;

    /**
     * `SOFT_INPUT_ADJUST_RESIZE` makes the window resize when the keyboard opens, and the given
     * layout receives the keyboard state listener. The listener must exist before any toggle or
     * back call reads `keyboardListener`.
     */
    public ExtendMenuController(Context context, Window window, InputMethodRelativeLayout layout) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        final View decorView = window.getDecorView();
        // 默认软键盘高度取窗口高度的40%
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // Posted because the decor view has no height until its first layout pass. For a
                // 1920 px tall decor view this gives 768 px.
                keyboardHeight = (int) (decorView.getHeight() * 0.4f);
            }
        });

        inputMethodLayout = layout;
        keyboardListener = new KeyboardStateListener();
        inputMethodLayout.setOnKeyboardStateChangedListener(keyboardListener);
    }

    /**
     * The layout must contain `layout_edit_bar`, an `et_input` inside it, and `layout_for_extend`,
     * or a `NullPointerException` is thrown. The root view is pinned to the parent's bottom.
     */
    public View inflateEditBar(int viewId, PanelCallback callback) {
        rootView = inflater.inflate(viewId, null);
        editBar = rootView.findViewById(ImResourceIds.id.layout_edit_bar);
        if (editBar == null) {
            throw new NullPointerException("can not found the EditorBar by ImResourceIds.id.layout_edit_bar, do you have set the id?");
        }

        inputEditText = (EditText) editBar.findViewById(ImResourceIds.id.et_input);
        if (inputEditText == null) {
            throw new NullPointerException("can not found the input EditText by ImResourceIds.id.et_input, do you have set the id?");
        }

        emoticonRedPoint = editBar.findViewById(ImResourceIds.id.iv_emoticon_red_point);

        ViewGroup layout = (ViewGroup) rootView.findViewById(ImResourceIds.id.layout_for_extend);
        if (layout == null) {
            throw new NullPointerException("can not found the layout by ImResourceIds.id.layout_for_extend, do you have set the id?");
        }

        View extendMenu = inflater.inflate(ImResourceIds.layout.im_view_extend_menu_with_emotion_only, layout);
        extendMenuLayout = (FrameLayout) extendMenu.findViewById(ImResourceIds.id.layout_extend_menu);
        keyboardPaddingLayout = (LinearLayout) extendMenuLayout.findViewById(ImResourceIds.id.layout_keyboard_padding);

        this.panelCallback = callback;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        inputMethodLayout.addView(rootView, params);
        // When the host layout already had a child, child 0 is treated as the message list and
        // kept above the bottom view. The bottom view gets `im_chat_bottom_view` as its id if it
        // had none, so the ABOVE rule has a target.
        if (inputMethodLayout.getChildCount() > 1) {
            View messageList = inputMethodLayout.getChildAt(0);
            int bottomId = rootView.getId();
            if (bottomId == View.NO_ID) {
                rootView.setId(bottomId = ImResourceIds.id.im_chat_bottom_view);
            }
            RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
            messageParams.addRule(RelativeLayout.ABOVE, bottomId);
            inputMethodLayout.updateViewLayout(messageList, messageParams);
        }
        return rootView;
    }

    /**
     * Re-adds the root view after `detachEditBar`. The parent check avoids adding a view that
     * already has a parent, which Android rejects with an exception.
     */
    public void attachEditBar() {
        if (inputMethodLayout != null && rootView != null && rootView.getParent() == null) {
            inputMethodLayout.addView(rootView);
        }
    }

    /**
     * 释放编辑栏使用的资源
     */
    public void detachEditBar() {
        // Removing the view alone leaves the selector built, so `resetMenu` also releases it and
        // drops the cached emoticon memory.
        if (inputMethodLayout != null && rootView != null) {
            inputMethodLayout.removeView(rootView);
        }
        resetMenu();
    }

    /**
     * 重置菜单栏，释放资源
     */
    public void resetMenu() {
        // The selector is released and unbound from the edit text before its views are released
        // and it is removed from the layout.
        if (emoticonSelector != null) {
            emoticonSelector.release();
            emoticonSelector.detachEditText();
        }
        if (extendMenuLayout != null) {
            if (emoticonSelector != null) {
                emoticonSelector.releaseViews();
                extendMenuLayout.removeView(emoticonSelector);
                emoticonSelector = null;
            }
            if (customPanel != null) {
                // `onPanelHidden` is sent only here, when the custom panel is destroyed, not when
                // it is merely hidden.
                if (panelCallback != null) {
                    panelCallback.onPanelHidden();
                }
                extendMenuLayout.removeView(customPanel);
                customPanel = null;
            }
            selectorReady = false;
        }
        EmoticonManager.getInstance().releaseMemory();
    }

    /**
     * 添加更多Bar
     */
    @Nullable
    public ViewGroup addBottomBar(int layoutId) {
        // Returns null and logs when the layout has no bottom-bar container. The loop removes
        // children that are not the edit bar, then adds the new bar hidden, ready for
        // `toggleBottomBar`.
        bottomBarContainer = (FrameLayout) rootView.findViewById(ImResourceIds.id.layout_bottom_bar_container);
        if (bottomBarContainer == null) {
            NgLog.warn("the layout of ExtendMenuController not support add more bottom bar");
            return null;
        }
        ViewGroup barRootView = (ViewGroup) inflater.inflate(layoutId, null);
        barRootView.setVisibility(View.GONE);
        int childCount = bottomBarContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = bottomBarContainer.getChildAt(i);
            if (view != editBar) {
                bottomBarContainer.removeView(view);
            }
        }
        bottomBarContainer.addView(barRootView);
        return barRootView;
    }

    /**
     * 移除更多Bar
     */
    public void removeBottomBar(View view) {
        // Looks up the container again, so it works even if `addBottomBar` was never called. It
        // removes only the first child that is the same object as `view`.
        bottomBarContainer = (FrameLayout) rootView.findViewById(ImResourceIds.id.layout_bottom_bar_container);
        if (bottomBarContainer == null) {
            NgLog.warn("the layout of ExtendMenuController not support add more bottom bar");
            return;
        }

        int childCount = bottomBarContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View curView = bottomBarContainer.getChildAt(i);
            if (curView == view) {
                bottomBarContainer.removeView(curView);
                break;
            }
        }
    }


    /**
     * 切换更多Bar
     */
    public void toggleBottomBar(@Nullable View toolBar, boolean animate) {
        // Needs at least the edit bar plus one extra bar in the container. A null `toolBar`
        // switches each non-edit-bar child back to the edit bar; otherwise the edit bar gives way
        // to `toolBar`. `bottomBarContainer` is set only by `addBottomBar` or `removeBottomBar`.
        if (bottomBarContainer != null && bottomBarContainer.getChildCount() >= 2) {
            if (toolBar == null) {
                int childCount = bottomBarContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = bottomBarContainer.getChildAt(i);
                    if (view != editBar) {
                        // 切换回编辑栏
                        switchView(view, editBar, animate);
                    }
                }
            } else {
                switchView(editBar, toolBar, animate);
            }
        } else {
            NgLog.warn("the layout of ExtendMenuController not support more bottom bar");
        }
    }

    private void switchView(View oldView, View newView, boolean animate) {
        if (animate) {
            animateSwitch(oldView, newView);
        } else {
            oldView.setVisibility(View.GONE);
            newView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The old view slides 100 px down over 100 ms with acceleration. At its end the visibilities
     * swap, then the new view slides up from 100 px to 0 over another 100 ms, about 200 ms in all.
     * The swap sits in the first animator's end listener so the new view appears only after the
     * old one has left.
     */
    private void animateSwitch(final View d1View, final View d2View) {
        AnimatorSet set = new AnimatorSet();

        Animator animator = ObjectAnimator.ofFloat(d1View, "translationY", 0, 100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                d1View.setVisibility(View.GONE);
                d2View.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(100);

        Animator animator2 = ObjectAnimator.ofFloat(d2View, "translationY", 100, 0);
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.setDuration(100);

        set.playSequentially(animator, animator2);
        set.start();
    }

    public View getEditBar() {
        return editBar;
    }


    /**
     * Does nothing until `inflateEditBar` has set `extendMenuLayout`. The custom panel is added
     * before the selector is inflated into the same layout. If the selector id is not found,
     * `selectorReady` stays false, so a later call tries again.
     */
    private void ensureSelector() {
        if (selectorReady || extendMenuLayout == null) {
            return;
        }
        if (panelCallback != null) {
            customPanel = new FrameLayout(context);
            customPanel.setVisibility(View.GONE);
            extendMenuLayout.addView(customPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            panelCallback.onPanelCreated(customPanel);
        }

        inflater.inflate(ImResourceIds.layout.im_view_extend_menu_emoticon_selector, extendMenuLayout);
        emoticonSelector = (EmoticonSelector) extendMenuLayout.findViewById(ImResourceIds.id.view_emoticon_selector);
        if (emoticonSelector == null) {
            return;
        }
        // For `ChatEmotion` and `EmojiEmoicon` the selection is only tracked and false is
        // returned. For any other type it goes to `emoticonClickListener` and true is returned.
        emoticonSelector.setOnEmoticonSelectListener(new EmoticonSelector.OnEmoticonSelectListener() {
            @Override
            public boolean onEmoticonSelected(EmoticonType type, EmoticonBean emoticonBean) {
                if (type == null || emoticonBean == null) {
                    return false;
                }

                if (type == EmoticonType.ChatEmotion || type == EmoticonType.EmojiEmoicon) {
                    //统计表情发送情况
                    sendEmoticonStat(type, emoticonBean.getCode());
                    return false;
                } else {
                    emoticonClickListener.onEmoticonSelected(type, emoticonBean);
                }
                return true;
            }
        });
        // Long presses are passed on only for types other than the two built-in ones and for a
        // non-empty emoticon string. `canConsumeTouch` returns the outer listener's answer, or
        // false when none is set.
        emoticonSelector.setOnEmoticonTouchListener(new EmoticonSelector.OnEmoticonTouchListener() {
            @Override
            public boolean onEmoticonLongPress(EmoticonType emoticonType, int selectionStart, int selectionEnd, int x, int y, int touchSlop, String emoticon) {
                if (emoticonType == null || TextUtils.isEmpty(emoticon)) {
                    return false;
                }
                if (emoticonType == EmoticonType.ChatEmotion || emoticonType == EmoticonType.EmojiEmoicon) {
                    return false;
                }
                if (emoticonTouchListener != null) {
                    emoticonTouchListener.onEmoticonLongPress(emoticonType, selectionStart, selectionEnd, x, y, touchSlop, emoticon);
                }

                return true;
            }

            @Override
            public boolean canConsumeTouch() {
                if (emoticonTouchListener != null) {
                    return emoticonTouchListener.canConsumeTouch();
                }
                return false;
            }
        });

        if (!emoticonTabsDisabled) {
            // 处理表情默认tab选中状态
            tabPreference = new EmoticonPrefs(context);
            // Every tab change is saved, so the next build restores the last tab.
            emoticonSelector.setOnEmoticonTabChangedListener(new EmoticonSelector.OnEmoticonTabChangedListener() {
                @Override
                public void onTabChanged(int position) {
                    tabPreference.setPage(position);
                }
            });
            // On the very first build tab index 3 is chosen and the first-use flag is cleared.
            // Later builds restore the saved page.
            if (tabPreference.isFirst()) {
                emoticonSelector.setEmoticonDefTabIndex(3);
                tabPreference.setFirst(false);
            } else {
                emoticonSelector.setEmoticonDefTabIndex(tabPreference.getPage());
            }
        }

        // Values of zero or less leave the selector's types unchanged. Both indexes must be
        // applied before `setupViewPager` builds the pages.
        if (defaultTabIndex > 0) {
            emoticonSelector.removeEmoticonType(defaultTabIndex);
        }
        if (defaultPageIndex > 0) {
            emoticonSelector.addEmoticonType(defaultPageIndex);
        }
        emoticonSelector.setupViewPager(emoticonTabsDisabled);

        if (inputEditText != null) {
            emoticonSelector.setEditText(inputEditText);
        }

        selectorReady = true;
    }

    /**
     * The type label is "mr" for `ChatEmotion` and "jd" otherwise. Emoji codes are turned into
     * words through `EmoticonSpans` before tracking, while other codes are sent as they are.
     */
    private void sendEmoticonStat(EmoticonType type, String code) {
        String typeName = type == EmoticonType.ChatEmotion ? "mr" : "jd";
        String words = type == EmoticonType.EmojiEmoicon ? EmoticonSpans.toWords(context, code) : code;
        StatManager.getInstance().track("btn_emotions", "ltxqy_all", typeName, words);
    }

    /**
     * 设置表情默认tab显示索引
     */
    public void setSelectorOptions(boolean hideEmoticonRed, int defaultTabIndex, int defaultPageIndex) {
        this.defaultPageIndex = defaultPageIndex;
        this.defaultTabIndex = defaultTabIndex;
        this.emoticonTabsDisabled = hideEmoticonRed;
    }

    /**
     * 处理返回事件
     *
     * @return 是否已经消耗了事件
     */
    public boolean handleBack() {
        // While the keyboard is open the back press is left to the system. Otherwise a visible
        // selector or custom panel is hidden and the event is consumed.
        if (!keyboardListener.keyboardShown) {
            if (emoticonSelector != null && emoticonSelector.getVisibility() == View.VISIBLE) {
                hideExtendMenu();
                return true;
            }
            if (customPanel != null && customPanel.getVisibility() == View.VISIBLE) {
                hideExtendMenu();
                return true;
            }
        }
        return false;
    }

    /**
     * True when the keyboard is up or either panel is visible; the padding block alone does not
     * count.
     */
    public boolean isMenuShowing() {
        return keyboardListener.keyboardShown
                || (emoticonSelector != null
                    && emoticonSelector.getVisibility() == View.VISIBLE)
                || (customPanel != null
                    && customPanel.getVisibility() == View.VISIBLE);
    }

    /**
     * 收起表情键盘
     */
    public boolean hideExtendMenu() {
        // Checks the custom panel first, then the selector, then the keyboard. Clearing the
        // pending flag matters because `hideView` triggers `onKeyboardHidden`, and with no flag
        // set the delayed runnable just hides the padding. Returns whatever
        // `KeyboardUtil.hideKeyboard` reports when no panel was open.
        if (customPanel != null && customPanel.getVisibility() == View.VISIBLE) {
            keyboardListener.customPending = false;
            hideView(customPanel);
            return true;
        }
        if (emoticonSelector != null && emoticonSelector.getVisibility() == View.VISIBLE) {
            keyboardListener.emoticonPending = false;
            hideView(emoticonSelector);
            return true;
        }
        keyboardListener.customPending = keyboardListener.emoticonPending = false;
        return KeyboardUtil.hideKeyboard(inputEditText);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
        keyboardListener.onKeyboardHidden();
    }

    /**
     * A visible panel is swapped back to the keyboard, and `onKeyboardShown` later hides the
     * panel. Otherwise `customPending` is set and `showMenuArea` leads to the keyboard-hidden
     * runnable, which reveals the panel.
     */
    public void toggleCustomPanel() {
        ensureSelector();

        if (customPanel != null && customPanel.getVisibility() == View.VISIBLE) {
            keyboardListener.customPending = false;
            if (inputEditText != null && inputEditText.requestFocus()) {
                KeyboardUtil.showKeyboard(inputEditText);
            }
        } else {
            keyboardListener.customPending = true;
            showMenuArea();
        }
    }

    /**
     * 处理点击表情事件
     */
    public void toggleEmoticonPanel() {
        // Works like `toggleCustomPanel` with `emoticonPending`. Opening the selector also hides
        // the red tips dot next to the emoticon button.
        ensureSelector();

        if (emoticonSelector != null && emoticonSelector.getVisibility() == View.VISIBLE) {
            keyboardListener.emoticonPending = false;
            if (inputEditText != null && inputEditText.requestFocus()) {
                KeyboardUtil.showKeyboard(inputEditText);
            }
        } else {
            keyboardListener.emoticonPending = true;
            showMenuArea();
            if (emoticonRedPoint != null && emoticonRedPoint.getVisibility() == View.VISIBLE) {
                emoticonRedPoint.setVisibility(View.GONE); // 点击表情图标，隐藏tips标记
            }
        }

    }

    /**
     * 拓展区域是否显示
     */
    public boolean isKeyboardPaddingShown() {
        return keyboardPaddingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 根据具体的状态显示相关区域
     */
    private void showMenuArea() {
        // The padding is made visible first so the area keeps its height while the keyboard
        // closes. A height of 0 means the padding was never sized, so the estimated height is
        // applied and the hidden path is forced. If the keyboard is up, it is closed, and the real
        // hidden event runs the pending switch.
        if (keyboardPaddingLayout != null) {
            keyboardPaddingLayout.setVisibility(View.VISIBLE);
        }
        if (keyboardPaddingLayout != null && keyboardPaddingLayout.getHeight() == 0) {
            syncHeights();
            // 强制更新一次布局，模拟软键盘已经关闭的情况。
            keyboardListener.onKeyboardHidden();
        } else if (keyboardListener.keyboardShown) {
            // 键盘显示, 隐藏键盘
            if (inputEditText != null) {
                KeyboardUtil.hideKeyboard(inputEditText);
            }
        } else {
            // 强制键盘处于关闭的状态
            keyboardListener.onKeyboardHidden();
        }
    }

    /**
     * Applies the outer 40% estimate to all three views and copies it into the listener's own
     * `keyboardHeight`. Later `syncPanelHeights` calls then start from the same value until a real
     * keyboard event replaces it.
     */
    private void syncHeights() {
        setPaddingHeight(keyboardHeight);
        setSelectorHeight(keyboardHeight);
        setCustomPanelHeight(keyboardHeight);
        keyboardListener.keyboardHeight = keyboardHeight;
    }

    public boolean isKeyboardVisible() {
        return keyboardListener.keyboardShown;
    }

    /**
     * The height is written into the existing params object. The layout is re-requested only while
     * the selector is still a child of `extendMenuLayout`.
     */
    private void setSelectorHeight(int height) {
        if (extendMenuLayout != null && emoticonSelector != null) {
            ViewGroup.LayoutParams params = emoticonSelector.getLayoutParams();
            params.height = height;
            if (emoticonSelector.getParent() == extendMenuLayout) {
                extendMenuLayout.updateViewLayout(emoticonSelector, params);
            }
        }
    }

    private void setCustomPanelHeight(int height) {
        if (extendMenuLayout != null && customPanel != null) {
            ViewGroup.LayoutParams params = customPanel.getLayoutParams();
            params.height = height;
            if (customPanel.getParent() == extendMenuLayout) {
                extendMenuLayout.updateViewLayout(customPanel, params);
            }
        }
    }

    private void setPaddingHeight(int height) {
        if (extendMenuLayout != null && keyboardPaddingLayout != null) {
            ViewGroup.LayoutParams params = keyboardPaddingLayout.getLayoutParams();
            params.height = height;
            if (keyboardPaddingLayout.getParent() == extendMenuLayout) {
                extendMenuLayout.updateViewLayout(keyboardPaddingLayout, params);
            }
        }
    }

    /**
     * Holds the state shared with the controller. `keyboardShown` mirrors the last show or hide
     * event. `emoticonPending` and `customPending` name the panel to reveal once the keyboard is
     * gone. `keyboardHeight` is the last height reported or synced.
     */
    class KeyboardStateListener implements InputMethodRelativeLayout.OnKeyboardStateChangedListener {

        boolean keyboardShown;
        boolean emoticonPending;
        boolean customPending;
        int keyboardHeight;

        @Override
        public void onKeyboardStateChanged(int state, int visibleHeight) {
            // Stored before the switch, so each state, including unhandled ones, updates the
            // height used by `syncPanelHeights`.
            keyboardHeight = visibleHeight;
            switch (state) {
                case -2:
                    // 键盘隐藏
                    keyboardShown = false;
                    onKeyboardHidden();
                    break;
                case -1:
                    // 键盘显示
                    keyboardShown = true;
                    onKeyboardShown();
                    break;
                case -3:
                    // 键盘高度变化
                    syncPanelHeights();
                    break;
            }
        }

        /**
         * The 10 ms delayed runnable reads the pending flags when it runs, not when it is posted.
         * If both flags are set, the emoticon selector wins. With neither set, only the padding is
         * hidden. Each branch clears its flag so one event opens the panel once, and the more-bar
         * listener always gets false.
         */
        private void onKeyboardHidden() {
            if (extendMenuLayout == null) {
                return;
            }
            extendMenuLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (emoticonPending) {
                        emoticonPending = false;
                        syncHeights();
                        if (keyboardPaddingLayout != null) {
                            keyboardPaddingLayout.setVisibility(View.GONE);
                        }
                        if (emoticonSelector != null) {
                            emoticonSelector.setVisibility(View.VISIBLE);
                        }
                        if (customPanel != null) {
                            customPanel.setVisibility(View.GONE);
                        }
                    } else if (customPending) {
                        customPending = false;
                        syncHeights();
                        if (keyboardPaddingLayout != null) {
                            keyboardPaddingLayout.setVisibility(View.GONE);
                        }
                        if (emoticonSelector != null) {
                            emoticonSelector.setVisibility(View.GONE);
                        }
                        if (customPanel != null) {
                            customPanel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (keyboardPaddingLayout != null) {
                            keyboardPaddingLayout.setVisibility(View.GONE);
                        }
                    }

                    if (moreBarListener != null) {
                        moreBarListener.onMoreBarToggled(false);
                    }
                }
            }, 10);
        }

        /**
         * Heights are synced first. After 10 ms the extend layout shows only the padding, both
         * panels are hidden, and the more-bar listener gets true.
         */
        private void onKeyboardShown() {
            if (extendMenuLayout == null) {
                return;
            }
            syncPanelHeights();

            extendMenuLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extendMenuLayout.setVisibility(View.VISIBLE);
                    if (emoticonSelector != null) {
                        emoticonSelector.setVisibility(View.GONE);
                    }
                    if (customPanel != null) {
                        customPanel.setVisibility(View.GONE);
                    }
                    if (keyboardPaddingLayout != null) {
                        keyboardPaddingLayout.setVisibility(View.VISIBLE);
                    }

                    if (moreBarListener != null) {
                        moreBarListener.onMoreBarToggled(true);
                    }
                }
            }, 10);
        }

        /**
         * Posted so the resize runs after the current event, with whatever `keyboardHeight` holds
         * at that moment.
         */
        private void syncPanelHeights() {
            if (extendMenuLayout == null) {
                return;
            }
            extendMenuLayout.post(new Runnable() {
                @Override
                public void run() {
                    setPaddingHeight(keyboardHeight);
                    setSelectorHeight(keyboardHeight);
                    setCustomPanelHeight(keyboardHeight);
                }
            });
        }
    }


    /**
     * `onPanelCreated` gets the empty custom panel when `ensureSelector` builds it.
     * `onPanelHidden` is sent when `resetMenu` removes it.
     */
    public interface PanelCallback {
        void onPanelCreated(FrameLayout layout);

        void onPanelHidden();
    }

    /**
     * Told true after the keyboard-shown runnable and false after each keyboard-hidden runnable.
     */
    private MoreBarListener moreBarListener;

    public interface MoreBarListener {
        void onMoreBarToggled(boolean show);
    }


    public void setMoreBarListener(MoreBarListener moreBarListener) {
        this.moreBarListener = moreBarListener;
    }


    /**
     * Gets selections of every type except `ChatEmotion` and `EmojiEmoicon`.
     */
    private EmoticonSelector.OnEmoticonSelectListener emoticonClickListener;

    public void setEmoticonClickListener(EmoticonSelector.OnEmoticonSelectListener listener) {
        this.emoticonClickListener = listener;

    }

    /**
     * Gets long presses on non-built-in emoticons and answers `canConsumeTouch` for the selector.
     */
    private EmoticonSelector.OnEmoticonTouchListener emoticonTouchListener;

    public void setEmoticonTouchListener(EmoticonSelector.OnEmoticonTouchListener listener) {
        this.emoticonTouchListener = listener;
    }

}
