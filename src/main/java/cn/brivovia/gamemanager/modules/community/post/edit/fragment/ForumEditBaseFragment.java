/*
 * Shared base for the forum post editors. onCreate reads the board, topic and edit-target
 * arguments. initViews then puts the subclass layout into a common frame and wires up the top bar,
 * the bottom add buttons and the keyboard/emoji panel. In edit mode the existing content is loaded
 * under a loading dialog before initData runs; otherwise setupNewPost runs and then initData. The
 * keyboard listener, toggleEmotionPanel and goBack all read emotionPanelShown to decide which of
 * the padding view, spacer and emoji selector are shown. Back presses go through interceptBack and
 * the panel unless forceExit is set.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.lib.view.NGBorderButton;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.SaveDraft;
import cn.brivovia.library.emoticon.emotion.EmotionSelector;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.DrawableCenterTextView;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class ForumEditBaseFragment extends BaseBizRootViewFragment {

	/**
	 * Never assigned in this class; every use null-checks it. When present, it is resized to the
	 * keyboard height alongside the padding view.
	 */
	protected View spaceView;
    /**
     * Kept from createRootView so initViews can inflate the subclass layout into the shared
     * container.
     */
    protected LayoutInflater layoutInflater2;
    protected int boardId;
    protected String boardName;
    protected String contentId;
    protected int gameId;
    // The chosen board's game id (0 when the board is bound to no game).
    protected int messageType;
    protected long topicId;
    protected List<Topic> topicList;
    /**
     * True when a content_id argument is present, meaning an existing post is being edited.
     */
    protected boolean isEditMode;
    /**
     * Passed to showEditTip once edit-mode content has loaded; this class never sets it.
     */
    protected boolean tipPending;
    protected boolean isSelected;
    protected int sourceType;
    protected View keyboardPaddingView;
    protected View smallView;
    protected InputMethodRelativeLayout inputMethodLayout;
    /**
     * Last non-zero soft keyboard height, used to size the padding view, spacer and emoji
     * selector. It stays 0 until the keyboard first reports a height.
     */
    protected int keyboardHeight;

    protected DrawableCenterTextView voteButton;
    protected DrawableCenterTextView picButton;
    protected DrawableCenterTextView gameButton;
    protected DrawableCenterTextView emotionButton;
    protected TextView titleView;
    protected TextView changeModeView;
    protected EmotionSelector emotionSelector;
    protected NGBorderButton submitButton;
    protected SaveDraft draft;
    protected boolean emotionPanelShown;
    /**
     * When true, goBack returns false at once and skips interceptBack, the emoji panel check and
     * onExit.
     */
    protected boolean forceExit;
    /**
     * 1 if the account service reports a login when the fragment is created, otherwise 0.
     */
    protected int loggedInFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, which branches on isEditMode and uses contentId.
		initArguments();
	}

	private void initArguments() {
        Bundle bundle = getBundleArguments();
        gameId = BundleArgs.getInt(bundle, "gameId");
        boardId = BundleArgs.getInt(bundle, "board_id");
        boardName = BundleArgs.getString(bundle, "board_name");
        contentId = BundleArgs.getString(bundle, "content_id");
        topicList = BundleArgs.getParcelableList(bundle, "topic_list");
        isSelected = BundleArgs.getBoolean(bundle, "is_selected", false);
        isEditMode = !TextUtils.isEmpty(contentId);
        loggedInFlag = AccountFacade.getService().isLoggedIn() ? 1 : 0;
        // A passed topic_list wins. The single topic_id/topic_name pair is used only when no
        // non-empty list came in. Example: no list, topic_id 88 and a non-empty name give a
        // one-element list and topicId 88. A zero id or an empty name leaves topicList as received
        // and topicId at 0.
        if (!CollectionUtils.isEmpty(topicList)) {
            topicId = topicList.get(0).topicId;
        } else {
            long tid = BundleArgs.getLong(bundle, "topic_id");
            String name = BundleArgs.getString(bundle, "topic_name");
            if (tid != 0 && !TextUtils.isEmpty(name)) {
                // The list argument can be empty but not null, so a new list is made only when it
                // is null.
                if (topicList == null) {
                    topicList = new ArrayList<>();
                }
                Topic topic = new Topic();
                topic.topicId = tid;
                topic.topicName = name;
                topicList.add(topic);
                topicId = topicList.get(0).topicId;
            }
        }
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater2 = inflater;
        return inflater.inflate(CommunityResources.layout.forum_edit_base, container, false);
    }

    @Override
    public void initViews() {
        FrameLayout rootContainer = (FrameLayout) findRootView(CommunityResources.id.fl_content_container);
        // The subclass layout from getLayoutId fills the whole content container of
        // forum_edit_base.
        rootContainer.addView(layoutInflater2.inflate(getLayoutId(), rootContainer, false), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Views are set up before either branch below, so they exist by the time initData runs.
        setupTopBar();
        setupBottomButtons();
        setupKeyboardListener();

        if (isEditMode) {
            // The dialog stays up until loadContent calls back; both outcomes dismiss it.
            final LoadingDialog dialog = new LoadingDialog(getContext());
            dialog.show();
            loadContent(contentId, new DataCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    dialog.dismiss();
                    initData();
                    // The edit tip is only considered after the content has loaded and initData
                    // has run.
                    showEditTip(tipPending);
                }

                @Override
                public void onFailure(String s, String s1) {
                    dialog.dismiss();
                    ToastUtil.showToast(s1);
                    // The exit is posted to the view's queue instead of running inside the
                    // callback. Setting forceExit lets goBack pass the press through without
                    // interceptBack or onExit.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            forceExit = true;
                            onBackPressed();
                        }
                    });
                }
            });
        } else {
            // New posts get the subclass's defaults first; edit mode calls loadContent in this
            // spot before initData.
            setupNewPost();
            initData();
        }
    }

    private void setupTopBar() {
        SVGImageView backButton = (SVGImageView) findRootView(CommunityResources.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton.setSVGDrawable(CommunityResources.raw.ng_navbar_back_icon, 0, Color.BLACK);

        View placeHolderView = findRootView(CommunityResources.id.space_for_tool_bar);
        // On KitKat and later, the placeholder takes the status bar height so the top bar sits
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            placeHolderView.getLayoutParams().height = KeyboardUtil.getStatusBarHeight();
        }

        submitButton = (NGBorderButton) findRootView(CommunityResources.id.btn_submit);
        // Starts disabled; clicks call submitPost once something enables it.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPost();
            }
        });
        // Runs after the submit button is wired and before the title and mode views are looked up.
        setupToolbarExtras();

        titleView = (TextView) findView(CommunityResources.id.tv_post_title);
        changeModeView = (TextView) findView(CommunityResources.id.tv_post_change_mode);
        // Post type 0 hides the mode switch. For other types it stays visible and calls
        // changeEditMode.
        if (getPostType() == 0) {
            changeModeView.setVisibility(View.GONE);
        }
        changeModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEditMode();
            }
        });
    }

    private void setupBottomButtons() {
        voteButton = (DrawableCenterTextView) findRootView(CommunityResources.id.btn_big_add_vote);
        voteButton.setOnClickListener(this);
        picButton = (DrawableCenterTextView) findRootView(CommunityResources.id.btn_big_add_pic);
        picButton.setOnClickListener(this);
        gameButton = (DrawableCenterTextView) findRootView(CommunityResources.id.btn_big_add_game);
        gameButton.setOnClickListener(this);
        emotionButton = (DrawableCenterTextView) findRootView(CommunityResources.id.btn_big_add_emotion);
        emotionButton.setOnClickListener(this);

        // Only post type 0 shows the picture button.
        if (getPostType() == 0) {
            picButton.setVisibility(View.VISIBLE);
        } else {
            picButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // All four bottom buttons use this fragment as their listener, so dispatch is by view id.
        int id = v.getId();
        if (id == CommunityResources.id.btn_big_add_vote) {
            addVote();
        } else if (id == CommunityResources.id.btn_big_add_pic) {
            addPicture();
        } else if (id == CommunityResources.id.btn_big_add_game) {
            addGame();
        } else if (id == CommunityResources.id.btn_big_add_emotion) {
            toggleEmotionPanel(rootView.getWindowToken());
        }
    }

    protected void setupKeyboardListener() {
        keyboardPaddingView = findRootView(CommunityResources.id.keyboard_padding_view);
        smallView = findRootView(CommunityResources.id.view_small);
        inputMethodLayout = (InputMethodRelativeLayout) findRootView(CommunityResources.id.input_method_layout);
        // Translucent mode is turned on only when the layout reports that the window supports it.
        if (getActivity() != null && InputMethodRelativeLayout.supportsTranslucent(getActivity().getWindow())) {
            inputMethodLayout.setInTranslucentMode();
        }
        inputMethodLayout.setOnKeyboardStateChangedListener(new InputMethodRelativeLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int realKeyboardHeight) {
                // Callbacks after the fragment is detached change nothing.
                if (getActivity() == null) {
                    return;
                }
                // -1: keyboard shown, -2: keyboard hidden
                if (-1 == state) {
                    // A reported height of 0 is ignored, so it cannot overwrite the stored height.
                    if (realKeyboardHeight == 0) {
                        return;
                    }
                    // Views are resized only when the height changes, after an 80 ms delay. The
                    // visibility update below is posted every time the keyboard shows.
                    if (keyboardHeight != realKeyboardHeight) {
                        keyboardHeight = realKeyboardHeight;
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyboardPaddingView.getLayoutParams();
                                params.height = keyboardHeight;
                                keyboardPaddingView.setLayoutParams(params);
                                if (spaceView != null) {
                                    ViewGroup.LayoutParams lp = spaceView.getLayoutParams();
                                    lp.height = keyboardHeight;
                                    spaceView.setLayoutParams(lp);
                                }
                                // emotionSelector is assigned outside this class and must be
                                // non-null by the time this runs.
                                LinearLayout.LayoutParams paramsEmotion = (LinearLayout.LayoutParams) emotionSelector.getLayoutParams();
                                paramsEmotion.height = keyboardHeight;
                                emotionSelector.setLayoutParams(paramsEmotion);
                            }
                        }, 80L);
                    }
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            // With the emoji panel open, the panel holds the keyboard's space and
                            // the padding view stays hidden. Otherwise the padding view reserves
                            // that space. The spacer is shown either way.
                            if (emotionPanelShown) {
                                keyboardPaddingView.setVisibility(View.GONE);
                                setSpaceVisibility(View.VISIBLE);
                            } else {
                                keyboardPaddingView.setVisibility(View.VISIBLE);
                                setSpaceVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (-2 == state) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the keyboard hides while the emoji panel is open, the padding
                            // view and spacer are left alone so the panel keeps its place.
                            if (!emotionPanelShown) {
                                keyboardPaddingView.setVisibility(View.GONE);
                                setSpaceVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    private void setSpaceVisibility(int visibility) {
        if (spaceView != null) {
            spaceView.setVisibility(visibility);
        }
    }

    @CallSuper
    protected void toggleEmotionPanel(IBinder windowToken) {
        if (emotionPanelShown) {
            emotionPanelShown = false;
            KeyboardUtil.showSoftInput((Context) getActivity());
            keyboardPaddingView.setVisibility(View.VISIBLE);
            setSpaceVisibility(View.VISIBLE);
            emotionSelector.setVisibility(View.GONE);
            // Closing marks the button inactive with grey text and a black icon. The cast expects
            // the left compound drawable to be an SvgDrawable; a null one is skipped.
            emotionButton.setTextColor(getResources().getColor(CommunityResources.color.color_main_grey_2));
            SvgDrawable drawable = (SvgDrawable) emotionButton.getCompoundDrawables()[0];
            if (drawable != null) {
                drawable.replaceRun(0, getResources().getColor(CommunityResources.color.black));
                drawable.invalidateSelf();
            }
        } else {
            // The flag is set before the keyboard is hidden, so the keyboard-hidden callback sees
            // the panel open and keeps the spacer.
            emotionPanelShown = true;
            KeyboardUtil.hideSoftInput(getActivity(), windowToken);
            keyboardPaddingView.setVisibility(View.GONE);
            setSpaceVisibility(View.VISIBLE);
            emotionSelector.setVisibility(View.VISIBLE);
            emotionButton.setTextColor(getResources().getColor(CommunityResources.color.color_main_orange));
            SvgDrawable drawable = (SvgDrawable) emotionButton.getCompoundDrawables()[0];
            if (drawable != null) {
                drawable.replaceRun(0, getResources().getColor(CommunityResources.color.color_main_orange));
                drawable.invalidateSelf();
            }
        }
    }

    protected void hideEmotionPanel() {
        // Unlike the closing branch of toggleEmotionPanel, this leaves the keyboard hidden and
        // does not reset the button colours.
        emotionPanelShown = false;
        emotionSelector.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because the selector is assigned outside this class.
        if (null != emotionSelector) {
            emotionSelector.unbindEditText();
        }
    }

    protected void forceBack() {
        // The next goBack then returns false, so this back press is not intercepted.
        forceExit = true;
        onBackPressed();
    }

    protected void onExit() {
    }

    @Override
    public boolean goBack() {
        // Order of checks: a forced exit or interceptBack returns false. An open emoji panel is
        // closed and the press is consumed. Otherwise onExit runs and true is returned. Example:
        // panel open, no force, interceptBack false means the panel closes, the keyboard shows and
        // the result is true.
        if (forceExit) {
            return false;
        }
        if (interceptBack()) {
            return false;
        }
        if (emotionPanelShown) {
            toggleEmotionPanel(rootView.getWindowToken());
            return true;
        }
        onExit();
        return true;
    }

	/**
	 * @return 帖子信息类型
	 */
	abstract int getPostType();
	
	/**
	 * @return layout ID
	 */
	public abstract int getLayoutId();
	
	/**
	 * Checked on every back press unless forceExit is set. Returning true makes goBack return
	 * false before the emoji panel or onExit are considered.
	 */
	abstract boolean interceptBack();
	/**
	 * 保存草稿
	 */
	public abstract void saveDraft();
	
	protected abstract void changeEditMode();

    protected void showEditTip(boolean show) {
        // Needs both the flag and edit mode. The dialog appears after 1000 ms; confirming forces
        // an exit and cancelling keeps the editor open.
        if (show && isEditMode) {
            TaskRunner.postDelayed(1000L, new Runnable() {
                @Override
                public void run() {
                    ConfirmDialog.Builder.create()
                            .setTitle((CharSequence) getContext().getString(CommunityResources.string.tips))
                            .setContent((CharSequence) getContext().getString(CommunityResources.string.forum_edit_html_alert))
                            .show(new ConfirmDialog.ActionListener() {

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    forceExit = true;
                                    onBackPressed();
                                }
                            });
                }
            });
        }
    }

    abstract void initDraft();
    /**
     * Must invoke the callback. Until it does, the loading dialog stays up and initData does not
     * run.
     */
    abstract void loadContent(String contentId, @NonNull DataCallback<Void> callback);
    abstract void addGame();
    abstract void addVote();
    abstract void addPicture();
    abstract void submitPost();
    abstract void setupToolbarExtras();
    abstract void setupNewPost();
    public abstract void initData();
}
