/*
 * Runs the short text-and-picture post editor: a text box, up to nine pictures in a draggable grid
 * that upload as soon as they are picked, an optional vote, an optional linked game, and board and
 * topic pickers. The fields content, picList, vote and game hold the post state; setupNewPost
 * fills them from a local draft or loadContent fills them from a post fetched for editing, and
 * initData builds the views from whatever they hold. Every text edit and every finished or failed
 * upload reruns setupToolbarExtras to enable or disable submit. Submitting checks the game and the
 * text length, goes through the login flow, then hands all state to PostPublisher; leaving can
 * save a draft keyed by board 0, the account ucid and message type 1.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.PostPublisher;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.DraftStorage;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.SaveDraft;
import cn.brivovia.gamemanager.modules.community.post.edit.picture.EditPicUploader;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.SelectTopic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.ThreadImage;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.VoteRequest;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditBoardSelectView;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditPicUploadView;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditScrollView;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditTopicSelectView;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditVoteView;
import cn.brivovia.gamemanager.modules.community.search.ForumSearchGameFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.emoticon.emotion.EmotionSelector;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.DraggableGridView;
import cn.brivovia.library.uikit.generic.ValueChangeListener;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表图文贴
 */
public class ForumEditFragmentShort extends ForumEditBaseFragment {

    /**
     * Cap on pictures per post; addPicture subtracts the current count from it to size the album
     * request, and addPicViews drops the add button once the grid already holds this many
     * children.
     */
    private static final int maxPicCount = 9;


    /**
     * 图片
     */
    private LinkedList<EditContentPic> picList = new LinkedList<>();

    /**
     * 游戏内容
     */
    private Game game;

    /**
     * 投票器
     */
    private VoteRequest vote;

    /**
     * Card showing the linked game; refreshGameCard hides it when game is null.
     */
    private View gameContainer;

    private ImageLoadView gameIcon;

    private TextView gameName;

    private TextView gameCategory;

    /**
     * Clears the linked game; clicks reach this fragment's onClick.
     */
    private View deleteButton;

    /* 以下是UI控件 */

    private String content;

    /**
     * Its watcher copies every edit into content, which submit, draft saving and back handling
     * read instead of the view.
     */
    private EditText contentEdit;

    private EditScrollView scrollView;

    private EditVoteView voteView;

    private EditBoardSelectView boardSelectView;

    private EditTopicSelectView topicSelectView;

    /**
     * Holds one EditPicUploadView per picture, each tagged with its EditContentPic, plus
     * addPicView at the end while fewer than nine pictures are shown.
     */
    private DraggableGridView picContainer;

    /**
     * Created in initPicGrid; deleting a picture cancels its upload and onDestroy cancels all of
     * them.
     */
    private EditPicUploader picUploadManager;

    /**
     * Tagged with the string "Add" rather than an EditContentPic, so the rearrange listener skips
     * it when rebuilding picList.
     */
    private FrameLayout addPicView;

    /**
     * Stores nothing: it only refreshes the top bar title to "发布到" plus the name from setupTopBar,
     * and runs at the end of initData and whenever the board or topic selection changes.
     */
    @Override
    public void saveDraft() {

        // 刷新topbar上的板块
        if (titleView != null) {
            titleView.setText("发布到" + setupTopBar());
        }
    }

    /**
     * Switches to the long-form editor, asking first unless the user earlier ticked the checkbox;
     * the current content is kept by writing it as a draft before this editor closes.
     */
    @Override
    protected void changeEditMode() {
        // Stored preference that, once true, skips the confirmation dialog on later switches.
        boolean shown = GlobalContext.getInstance().getStorage().getBoolean("show_non_prompt_flag", false);
        if (!shown) {
            new ConfirmDialog.Builder()
                    .setTitle("切换到长图文模式")
                    .setMessage("适合攻略、资讯等图、文混排的内容。当前内容将保存到草稿箱。")
                    .setPositiveText("确定切换")
                    .setNegativeText("取消").setShowCheckBox(true)
                    .showWithListener(new ConfirmDialog.ConfirmCheckListener() {
                        @Override
                        public void onConfirm(boolean isCheckBoxSelected) {
                            // Only a ticked checkbox persists the flag; confirming without it
                            // shows the dialog again next time.
                            if (isCheckBoxSelected) {
                                GlobalContext.getInstance().getStorage().put("show_non_prompt_flag", true);
                            }
                            initArguments();
                            logClick("confirm_switch_article");

                        }

                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
        } else {
            initArguments();
        }
        // Logged on every switch request, whether or not the dialog is shown.
        logClick("btn_switch_article");
    }

    /**
     * Reads the board and topic selection into a bundle while the select views still exist, saves
     * text, pictures, vote and game through initDraft, closes this editor and opens
     * ForumEditFragmentLong with the bundle.
     */
    private void initArguments() {
        Bundle bundle = new BundleBuilder()
                .putParcelableArrayList("topic_list", topicSelectView.getSelectedTopics())
                .putBoolean("is_selected", true)
                .putInt("board_id", boardSelectView.getSelectedId())
                .putString("board_name", boardSelectView.getSelectedBoardName())
                .create();

        // Text, pictures, vote and game travel through the draft store, not the bundle.
        initDraft();

        popFragment();

        Navigation.navigate(ForumEditFragmentLong.class, bundle);
    }

    /**
     * Click stat tagged with the current board id, topic id and login flag from the base class.
     */
    private void logClick(String item) {
        BizLogBuilder.ofStat(item)
                .put("forum_id", this.boardId)
                .put("topic_id", this.topicId)
                .put("K4", loggedInFlag)
                .commit();
    }

    /**
     * Picks the name shown after "发布到": the selected board name if non-empty, else the first
     * selected topic's name if non-empty, else "动态". For example, with no board and topics [A, B],
     * it returns A's name.
     */
    private String setupTopBar() {
        if (boardSelectView != null) {
            String temp = boardSelectView.getSelectedBoardName();
            if (!TextUtils.isEmpty(temp)) {
                return temp;
            }
        }
        if (topicSelectView != null && !CollectionUtils.isEmpty(topicSelectView.getSelectedTopics())) {
            String temp = topicSelectView.getSelectedTopics().get(0).topicName;
            if (!TextUtils.isEmpty(temp)) {
                return temp;
            }
        }
        return "动态";
    }


    @Override
    public int getLayoutId() {
        return CommunityResources.LayoutIds.forum_edit_short;
    }

    /**
     * Builds the views in dependency order from the state restored earlier.
     */
    @Override
    public void initData() {
        // Must run before initEmotion, which binds the selector to contentEdit, and before
        // initPicGrid, which hands scrollView to the grid.
        initEditor();

        initEmotion();

        initBoardAndTopic();

        initVote();

        initPicGrid();

        // Only looks up the keyboard padding view used by the base class.
        setupBottomButtons();

        // Shows the game card if a draft or loaded post supplied a game.
        initGameViews();

        // Runs last so the title can read the board and topic views set up above.
        saveDraft();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emotionSelector != null) {
            // Releases the selector's binding to contentEdit.
            emotionSelector.unbindEditText();
        }
        if (picUploadManager != null) {
            // Stops any uploads still running so their callbacks don't touch views being
            // destroyed.
            picUploadManager.cancelAll();
        }
    }

    @Override
    public void onDestroyView() {
        // Uses rootView's window token, so it runs before super tears the view down.
        KeyboardUtil.hideKeyboard(getContext(), rootView.getWindowToken());
        super.onDestroyView();
    }


    private void setupBottomButtons() {
        spaceView = findRootView(CommunityResources.ViewIds.keyboard_padding_view2);
    }

    private void initGameViews() {
        gameContainer = findRootView(CommunityResources.ViewIds.game_container);
        gameIcon = (ImageLoadView) findRootView(CommunityResources.ViewIds.iv_icon);
        gameName = (TextView) findRootView(CommunityResources.ViewIds.tv_title);
        gameCategory = (TextView) findRootView(CommunityResources.ViewIds.summary);
        deleteButton = findRootView(CommunityResources.ViewIds.btn_delete);
        deleteButton.setOnClickListener(this);

        refreshGameCard();
    }

    /**
     * Shows icon, name and category of the linked game, or hides the card when there is none.
     */
    private void refreshGameCard() {
        if (game != null) {
            gameContainer.setVisibility(View.VISIBLE);
            ImageLoader.display(gameIcon, game.getIconUrl());
            gameName.setText(game.getGameName());
            gameCategory.setText(game.getCategory());
        } else {
            gameContainer.setVisibility(View.GONE);
        }
    }

    // 编辑
    @SuppressLint("ClickableViewAccessibility")
    private void initEditor() {
        scrollView = (EditScrollView) findRootView(CommunityResources.ViewIds.scroll_view);

        contentEdit = (EditText) findRootView(CommunityResources.ViewIds.et_content);
        // Mirrors the text into content and rechecks whether submit can be enabled after each
        // change.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
                setupToolbarExtras();
            }
        });
        // 正文是一个可滚动的编辑框，所以需要加上处理滚动事件的方法
        contentEdit.setOnTouchListener(new View.OnTouchListener() {

            // When BackgroundHelper says the edit box should take the touch, the parent is asked
            // not to intercept from this event until ACTION_UP releases it, letting the text box
            // scroll inside the outer scroll view; returning false leaves normal EditText handling
            // in place.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                boolean shouldBackground = BackgroundHelper.shouldInterceptTouch(contentEdit);

                if (shouldBackground) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Handle Edittext touch event
                return false;
            }
        });
        // Opens the editor with focus and keyboard already on the text box.
        contentEdit.requestFocus();
        KeyboardUtil.showKeyboard(contentEdit);
    }

    /**
     * Submit is enabled only when the text is non-empty and every picture has finished uploading.
     * For example, text "hello" with one uploaded and one still uploading picture leaves submit
     * disabled until the second upload succeeds; a failed upload keeps it disabled until a retry
     * succeeds or the picture is deleted.
     */
    @Override
    protected void setupToolbarExtras() {
        boolean valid = !TextUtils.isEmpty(content);

        if (picList != null && picList.size() > 0) {
            for (EditContentPic pic : picList) {
                if (!pic.isUploadSuccess()) {
                    valid = false;
                    break;
                }
            }
        }

        submitButton.setEnabled(valid);
    }


    /**
     * Wires the board picker and topic picker, seeding them from the boardName, boardId, topicList
     * and isSelected fields set before initData.
     */
    private void initBoardAndTopic() {

        boardSelectView = (EditBoardSelectView) findRootView(CommunityResources.ViewIds.board_select);

        boardSelectView.setInitBoard(boardName, boardId, isEditMode, 1);

        boardSelectView.setListener(new EditBoardSelectView.BoardSelectListener() {
            @Override
            public void onBoardChanged(int boardId, String boardName, int messageType, List<Topic> topics) {
                // These fields feed submitPost2, the stats and the game check in submitPost.
                ForumEditFragmentShort.this.boardId = boardId;
                ForumEditFragmentShort.this.boardName = boardName;

                ForumEditFragmentShort.this.messageType = messageType;
                ForumEditFragmentShort.this.gameId = messageType;

                if (topicSelectView != null) {
                    // The topic picker is moved to the new board and given that board's topics as
                    // SelectTopic entries; a failed load gives an empty list.
                    topicSelectView.setBoardInfo(boardId, boardName);
                    List<SelectTopic> customs = new ArrayList<>();
                    // The topic list is null when the board's topics failed to load.
                    if (topics != null) {
                        for (Topic topic : topics) {
                            customs.add(new SelectTopic(topic, false, true));
                        }
                    }
                    topicSelectView.addTopics(customs, true);
                }
                // 刷新标题上的板块
                saveDraft();
                setupToolbarExtras();
            }

            @Override
            public void onBoardSelectStart() {
            }

            @Override
            public void onBoardSelectEnd() {
                hideEmotionPanel();
            }

            @Override
            public boolean isBoardSelectable() {
                // Board picking is refused while the fragment is detached.
                return isAdded() && getActivity() != null;
            }
        });


        topicSelectView = (EditTopicSelectView) findRootView(CommunityResources.ViewIds.topic_select);
        topicSelectView.setEditMode(isEditMode);
        topicSelectView.setTopicSelectChangeListener(new EditTopicSelectView.TopicSelectChangeListener() {
            @Override
            public void onSelectionChanged(ArrayList<Topic> list) {
                saveDraft();
            }
        });
        // topicList comes from a restored draft or a loaded post when those ran.
        topicSelectView.setData(topicList, isSelected, true);
    }

    private void initVote() {
        // Shows the vote editor only while a vote exists; vote is the value submit and draft
        // saving read.
        voteView = (EditVoteView) findRootView(CommunityResources.ViewIds.vote_view);
        voteView.setInflater(layoutInflater2);
        voteView.setData(vote, 1);
        voteView.setListener(new EditVoteView.VoteEditListener() {
            @Override
            public void onVoteChanged(VoteRequest vote) {
                // A null vote from the editor removes the vote and hides the view.
                ForumEditFragmentShort.this.vote = vote;
                if (ForumEditFragmentShort.this.vote == null) {
                    voteView.setVisibility(View.GONE);
                } else {
                    voteView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEditRequested() {
                hideEmotionPanel();
            }

            @Override
            public void onEditFinished() {
                // Returns focus and keyboard to the text box after the vote editor closes.
                contentEdit.requestFocus();
                KeyboardUtil.showKeyboard(getContext());
            }
        });
        if (vote == null) {
            voteView.setVisibility(View.GONE);
        } else {
            voteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a drag, rebuilds picList from the grid's child tags so list order always matches
     * screen order. For example, dragging the third picture C to the front of [A, B, C] gives
     * picList [C, A, B], which the gallery index, publish order and draft use.
     */
    private ValueChangeListener editPicContainerDrop = new ValueChangeListener() {
        @Override
        public void onValuesChanged(int i, int i1) {

            NgLog.debug("ForumEdit###  change pic i = " + i + " i1 = " + i1);

            int sizeInContainer = picContainer.getChildCount();
            LinkedList<EditContentPic> list = new LinkedList<>();
            for (int index = 0; index < sizeInContainer; index++) {
                // 更新图片数据的顺序
                Object gData = picContainer.getChildAt(index).getTag();
                if (gData instanceof EditContentPic) {
                    list.add((EditContentPic) picContainer.getChildAt(index).getTag());
                }
            }
            picList.clear();
            picList.addAll(list);
        }
    };

    /**
     * Sets up a three-column grid that scrolls with scrollView, creates the uploader and the add
     * button, then fills the grid from picList.
     */
    private void initPicGrid() {
        picContainer = (DraggableGridView) findRootView(CommunityResources.ViewIds.pic_container);
        picContainer.columnCount = 3;
        picContainer.setIsLimitHeight(false);
        picContainer.setScrollHandle(scrollView);
        picContainer.setOnRearrangeListener(editPicContainerDrop);
        picUploadManager = new EditPicUploader();

        addPicView = new FrameLayout(getContext());
        SVGImageView view = new SVGImageView(getContext());
        view.setSVGDrawable(CommunityResources.DrawableIds.ng_group_add_pic_icon);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addPicView.addView(view, lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicture();
            }
        });
        addPicView.setTag("Add");
        // isSelect is false because these pictures come from a draft or loaded post, so no uploads
        // start here; an empty list just shows the add button.
        addPicViews(picList, false);
    }

    private void addAddButton() {
        picContainer.addView(addPicView);
    }

    private void removeAddButton() {
        picContainer.removeView(addPicView);
    }

    /**
     * Binds the emotion picker to the text box, then puts back text restored earlier.
     */
    private void initEmotion() {
        emotionSelector = (EmotionSelector) findRootView(CommunityResources.ViewIds.emotion_selector);
        emotionSelector.bindEditText(contentEdit);
        emotionSelector.setOnEmotionSelectListener(new EmotionSelector.OnEmotionSelectListener() {
            @Override
            public boolean onEmotionSelected(final int type, final String name) {
                // 无需特殊处理
                return false;
            }
        });

        // 恢复表情状态
        if (!TextUtils.isEmpty(content)) {
            // Setting the text fires the watcher, which reassigns content and reruns
            // setupToolbarExtras.
            contentEdit.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // Deleting the game only clears it locally; the base class still receives the click.
        if (v.getId() == CommunityResources.ViewIds.btn_delete) {
            game = null;
            refreshGameCard();
        }
        super.onClick(v);
    }

    /**
     * Votes cannot be added while editing an existing post; the stat is logged either way.
     */
    @Override
    void addVote() {
        if (isEditMode) {
            ToastUtil.showToast("编辑模式下不能插入投票");
        } else {
            voteView.openVoteEditor();
        }
        logMaterialClick("tp");
    }

    @Override
    void addGame() {
        openGameSearch();
        logMaterialClick("yx");
    }

    /**
     * Opens game search, passing the currently linked game's id as "list" when one exists.
     */
    private void openGameSearch() {
        Bundle bundle = new Bundle();
        if (game != null) {
            ArrayList<Integer> gameIds = new ArrayList<>();
            gameIds.add(game.getGameId());
            bundle.putIntegerArrayList("list", gameIds);
        }

        // A gameId of 0 sends type 2 with no game id; any other value sends type 1 and the gameId.
        if (gameId == 0) {
            bundle.putInt("type", 2);
        } else {
            bundle.putInt("type", 1);
            bundle.putInt("gameId", gameId);
        }
        Framework.getInstance().getEnvironment()
                .startFragmentForResult(ForumSearchGameFragment.class.getName(), bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle resultData) {
                        // Ignores results arriving after the fragment left its activity.
                        if (resultData == null || getActivity() == null || !isAdded()) {
                            return;
                        } else {
                            // The result bundle's class loader must be set to unparcel a Game.
                            resultData.setClassLoader(Game.class.getClassLoader());
                            Game game = resultData.getParcelable("result");
                            if (null != game) {
                                // A null result keeps the previous game.
                                ForumEditFragmentShort.this.game = game;
                                refreshGameCard();
                            }
                        }
                    }
                });
    }


    /**
     * Asks the album for at most the remaining slots. For example, with 6 pictures it requests up
     * to 3; with 9 it shows a toast and opens nothing.
     */
    @Override
    protected void addPicture() {
        int selected = maxPicCount - picList.size();
        if (selected == 0) {
            ToastUtil.showToast(getResources().getString(CommunityResources.StringIds.forum_image_up_to_size, maxPicCount));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("extra_imageMaxSize", selected);

        bundle.putBoolean("extra_imageShowSequence", true);
        bundle.putBoolean("extra_support_gif", true);

        Framework.getInstance().getEnvironment().startFragmentForResult("cn.brivovia.modules.forum.fragment.LocalAlbumFragment", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                // Results arriving after the fragment lost its activity are dropped.
                if (getActivity() == null) {
                    return;
                }
                if (resultData != null) {
                    ArrayList<? extends Parcelable> selectedPictures = resultData.getParcelableArrayList("select_album_pictures");
                    if (selectedPictures == null || selectedPictures.isEmpty()) {
                        return;
                    } else {
                        // 将图片选择的结果转换成 EditContentPic 列表
                        LinkedList<EditContentPic> selected = EditPicUploader.toPicList((ArrayList<Uri>) selectedPictures);
                        // Added to picList before the views, so setupToolbarExtras sees the new
                        // pictures as not yet uploaded and disables submit.
                        picList.addAll(selected);
                        NgLog.debug("ForumEdit### select count = " + selectedPictures.size() + " total count = " + picList.size());
                        setupToolbarExtras();
                        // isSelect is true, so each new picture starts uploading as its view is
                        // added.
                        addPicViews(selected, true);
                    }
                }
                // Focus and keyboard return to the text box when a result arrives, even if nothing
                // was picked.
                contentEdit.requestFocus();
                KeyboardUtil.showKeyboard(contentEdit);
            }
        });
        hideEmotionPanel();

        logMaterialClick("img");
    }

    /**
     * Adds one upload view per picture, keeping the add button last until nine pictures fill the
     * grid. For example, with 3 pictures plus the add button (4 children) a new view is inserted
     * at index 3, pushing the button to 4; with 8 pictures plus the button (9 children) the button
     * is removed and the ninth picture appended.
     */
    private void addPicViews(LinkedList<EditContentPic> selectedList, boolean isSelect) {
        // An empty or null list still needs the add button so pictures can be picked.
        if (selectedList == null || selectedList.isEmpty()) {
            addAddButton();
            picContainer.setVisibility(View.VISIBLE);
            return;
        }
        picContainer.setVisibility(View.VISIBLE);
        for (EditContentPic pic : selectedList) {
            EditPicUploadView contentView = EditPicUploadView.create(getContext());
            contentView.setTag(pic);
            // First picture: view, then the add button after it.
            if (picContainer.getChildCount() == 0) {
                picContainer.addView(contentView);
                addAddButton();
            } else if (picContainer.getChildCount() == maxPicCount) {
                removeAddButton();
                picContainer.addView(contentView);
            } else {
                // Inserts before the last child, which is the add button.
                picContainer.addViewAt(contentView, picContainer.getChildCount() - 1);
            }
            contentView.setData(pic);
            // Per-picture upload callback; success or failure reruns the submit check so the
            // button follows upload state.
            EditPicUploader.PicUploadCallback callback = new EditPicUploader.PicUploadCallback() {
                @Override
                public void onSize(EditContentPic localImage, int progress, int total) {
                    contentView.onSize(localImage, progress, total);
                }

                @Override
                public void onSuccess2(EditContentPic localImage) {
                    contentView.onSuccess2(localImage);
                    setupToolbarExtras();
                }

                @Override
                public void onFailure2(EditContentPic localImage, String errMsg) {
                    contentView.onFailure2(localImage, errMsg);
                    setupToolbarExtras();
                }
            };
            contentView.setOnClickListener(new EditPicUploadView.PicActionListener() {

                @Override
                public void onPicClick(EditContentPic localImage) {
                    // Opens the gallery on all pictures, starting at the clicked one's position in
                    // picList.
                    ArrayList<String> sources = EditPicUploader.toPathStrings(picList);
                    Bundle bundle = new BundleBuilder()
                            .putStringArrayList("url_list", sources)
                            .putInt("index", picList.indexOf(localImage))
                            .create();
                    Framework.getInstance().getEnvironment().startFragment(SimpleGalleryFragment.class.getName(), bundle);
                }

                @Override
                public void onDeleteClick(EditContentPic localImage, EditPicUploadView view) {
                    // 在 picList 中减掉这一项，picContainer 中减掉这个控件
                    picList.remove(localImage);
                    // The picture leaves both picList and the grid so the two stay in the same
                    // order.
                    picContainer.removeView(view);
                    // After deleting from a full grid the add button is absent, so it is appended
                    // again.
                    if (picContainer.indexOfChild(addPicView) == -1) {
                        addAddButton();
                    }
                    setupToolbarExtras();
                    // Cancels the picture's upload if it is still running.
                    picUploadManager.cancelUpload(localImage);
                }

                @Override
                public void onRetryClick(EditContentPic localImage) {
                    // Retries the picture this view was created for, reporting to the same
                    // callback.
                    picUploadManager.upload(pic, callback);
                }
            });

            if (isSelect) {
                picUploadManager.upload(pic, callback);
            } else {
                // For draft pictures, every upload view in the grid is set to its draft state each
                // pass of the outer loop.
                int childCount = picContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = picContainer.getChildAt(i);
                    if (childView instanceof EditPicUploadView) {
                        ((EditPicUploadView) childView).setViewStateFromDraft();
                    }
                }
            }
        }
    }

    /**
     * Logs a stat only when the toggle leaves the panel shown.
     */
    @Override
    protected void toggleEmotionPanel(IBinder token) {
        super.toggleEmotionPanel(token);

        if (emotionPanelShown) {
            logMaterialClick("bq");
        }
    }

    /**
     * Checks in order: the linked game must match a board tied to a game, the text must have at
     * least 5 characters, then the login flow must allow continuing; each rejection shows a toast
     * and reports a failure with its own reason.
     */
    @Override
    protected void submitPost() {

        reportSubmitStat();

        // For example, a board with gameId 100 and a linked game with id 200 is rejected; a gameId
        // of 0 or no linked game skips this check.
        if (gameId > 0 && game != null && game.getGameId() != gameId) {
            reportSubmitResult(0, null, "game_not_match");
            ToastUtil.showToast(boardName + "圈子中只能发布该游戏");
            return;
        }

        // A null content skips this check, while setupToolbarExtras keeps submit disabled for
        // empty text.
        if (content != null && content.length() < 5) {
            reportSubmitResult(0, null, "character");
            ToastUtil.showToast("内容至少5个字");
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountName = "绑定手机后，就可以发布内容啦";
        // Publishing starts only from onContinue; onLoginSucceed does nothing here, and abort,
        // failure and cancel each report their own reason.
        AccountFacade.ensureLogin(LoginTarget.create("publish_short_post"), accountInfo, new LoginFlowListener() {
            @Override
            public void onLoginSucceed() {

            }

            @Override
            public void onContinue() {
                submitPost2();
            }

            @Override
            public void onAbort() {
                ToastUtil.showToast("绑定手机后才能发内容哦");
                reportSubmitResult(0, null, "mobile_not_bind");
            }

            @Override
            public void onLoginFailed(String method, int code, String msg) {
                ToastUtil.showToast("登录失败，请重试！");
                reportSubmitResult(0, null, "mobile_login_failed");
            }

            @Override
            public void onLoginCancel() {
                ToastUtil.showToast("登录后才能发内容哦");
                reportSubmitResult(0, null, "mobile_login_cancel");
            }
        });
    }

    private void submitPost2() {
        // Shows a blocking loading dialog and hides the keyboard while PostPublisher verifies and
        // publishes; the publisher gets message type 1, the selected topic ids, text, pictures,
        // vote, contentId and the linked game's id or 0.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        KeyboardUtil.hideKeyboard(getContext(), rootView.getWindowToken());
        new PostPublisher.Builder()
                .setMessageType(1)
                .setBoardId(boardId)
                .setTopicIds(topicSelectView.getSelectedIds())
                .setGameId(gameId)
                .setContent2(content)
                .setShortImages(picList)
                .setVoteRequest(vote)
                .setContext(getContext())
                .setContentId(contentId)
                .setContentGid(game != null ? game.getGameId() : 0)
                .setCallback(new DataCallback<ContentDetail>() {
                    @Override
                    public void onSuccess(ContentDetail contentDetail) {
                        reportSubmitResult(1, contentDetail, "");

                        loadingDialog.dismiss();
                        // Lets goBack return false so the following onBackPressed leaves without
                        // the exit dialog.
                        forceExit = true;
                        // The profile guide check runs one second later, after this editor has
                        // been closed.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountFacade.getService().checkShowProfileGuide(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle params) {
                                        boolean showFlag = params.getBoolean("key_show_profile_result", false);
                                        if (showFlag) {
                                            BizLogBuilder.ofStat("profile_guide_show")
                                                    .put("forum_id", boardId)
                                                    .put("topic_id", topicId)
                                                    .put("K4", loggedInFlag)
                                                    .commit();
                                        }
                                    }
                                }, "fdt");
                            }
                        }, 1000);
                        // Closes the editor after a successful publish.
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        reportSubmitResult(0, null, errCode);
                        // On failure the editor stays open with all content intact.
                        loadingDialog.dismiss();
                    }
                }).build().verifyAndPublish();

        List<Long> chosenTopicId = topicSelectView.getSelectedIds();
        int chosenBoardId = boardSelectView.getSelectedId();
        BizLogBuilder.ofStat("btn_content_submit")
                .put("topic_id", joinTopicIds(chosenTopicId))
                .put("forum_id", chosenBoardId)
                .commit();
    }

    /**
     * Joins topic ids with commas, e.g. [12, 34, 56] gives "12,34,56"; an empty list gives "" and
     * null gives null.
     */
    private String joinTopicIds(List<Long> chosenTopicId) {
        String topicIds = null;
        if (chosenTopicId != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chosenTopicId.size(); i++) {
                sb.append(chosenTopicId.get(i));
                if (i < chosenTopicId.size() - 1) {
                    sb.append(",");
                }
            }
            topicIds = sb.toString();
        }
        return topicIds;
    }


    @Override
    public boolean goBack() {
        // After a successful publish, back is not intercepted.
        if (forceExit) {
            return false;
        }
        // With nothing written, picked or voted there is nothing to lose, so no dialog appears.
        if (interceptBack()) {
            return false;
        }
        // An open emotion panel is closed first; the next back press reaches the exit dialog.
        if (emotionPanelShown) {
            toggleEmotionPanel(contentEdit.getWindowToken());
            return true;
        }
        onExit();
        return true;
    }

    @Override
    protected boolean interceptBack() {
        // True only when text, pictures and vote are all empty; a linked game alone does not
        // count.
        return TextUtils.isEmpty(content) && picList.isEmpty() && vote == null;
    }


    /**
     * 保存草稿
     */
    @Override
    protected void initDraft() {
        // Writes the current post as a draft under board 0 and message type 1, the same keys
        // setupNewPost loads and onExit removes; pictures are stored as a JSON array of each
        // EditContentPic's own JSON, and text and game are combined by
        // PostPublisher.buildTextGameJson.
        final SaveDraft draft = new SaveDraft();
        draft.ucid = AccountFacade.getService().getUcid();
        draft.boardId = 0;
        draft.gameId = gameId;
        draft.messageType = 1;
        // 保存图片
        if (!picList.isEmpty()) {
            JSONArray imgArray = new JSONArray();
            int index = 0;
            for (EditContentPic pic : picList) {
                JsonUtils.putAt(imgArray, index++, pic.toJson());
            }
            draft.images = imgArray.toString();
        }

        // 保存投票器
        if (vote != null) {
            draft.sendVoteInfo = vote;
        }

        // 保存游戏
        draft.content = PostPublisher.buildTextGameJson(this.content, game);

        // 保存话题
        draft.topics = topicSelectView.getSelectedTopics();

        // 保存草稿
        DraftStorage.save(draft);
    }


    private void saveRichDraft() {
        if (TextUtils.isEmpty(content) && CollectionUtils.isEmpty(picList) && vote == null) {
            return;
        }
        SaveDraft draft = new SaveDraft();
        draft.ucid = AccountFacade.getService().getUcid();
        draft.boardId = 0;
        draft.gameId = gameId;
        draft.messageType = 0;
        draft.title = "";

        List<PostsThreadContent> contents = new ArrayList<>();

        PostsThreadContent textContent = new PostsThreadContent();
        textContent.addText(content);
        textContent.threadContentType = 0;
        contents.add(textContent);

        PostsThreadContent imageContent;
        for (EditContentPic pic : picList) {
            if (!TextUtils.isEmpty(pic.remoteUrl)) {
                imageContent = new ThreadImage(pic.remoteUrl);
            } else {
                imageContent = new ThreadImage(pic.localPath.toString());
            }
            imageContent.threadContentType = 1;
            contents.add(imageContent);
        }

        draft.content = JsonUtils.serializeObject(contents);

        if (vote != null) {
            draft.sendVoteInfo = vote;
        }

        draft.topics = topicSelectView.getSelectedTopics();

        DraftStorage.save(draft);
    }

    /**
     * Restores a new post from the draft saved under board 0, the current ucid and message type 1,
     * if one exists.
     */
    @Override
    protected void setupNewPost() {
        draft = DraftStorage.load(0, AccountFacade.getService().getUcid(), 1);
        if (draft != null) {
            content = draft.content;
            // A malformed images string is logged and the pictures already in picList are kept.
            if (draft.images != null && !draft.images.isEmpty()) {
                try {
                    JSONArray array = new JSONArray(draft.images);
                    if (array.length() > 0) {
                        picList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            EditContentPic pic = EditContentPic.fromJson(object);
                            picList.add(pic);
                        }
                    }
                } catch (JSONException e) {
                    NgLog.warn(e.toString());
                }
            }

            // A stored vote is kept only if it passes checkValidHard; otherwise the post starts
            // without one.
            vote = draft.sendVoteInfo != null && draft.sendVoteInfo.checkValidHard() ? draft.sendVoteInfo : null;


            // content first holds the stored string, then is replaced by the text part when it
            // parses as the text-and-game payload written by initDraft.
            PostPublisher.GameTextPayload gameTextPayload = PostPublisher.parseTextGame(draft.content);
            if (gameTextPayload != null) {
                content = gameTextPayload.text;
                if (gameTextPayload.game != null) {
                    game = gameTextPayload.game;
                }
            }

            topicList = draft.topics;
        }
    }

    @Override
    void loadContent(String contentId, @NonNull final DataCallback<Void> listener) {
        NGRequest.createMtop("mtop.brivovia.cscore.content.getPostForEdit")
                .put("contentId", contentId)
                .execute(new DataCallback<ContentDetail>() {
                    @Override
                    public void onSuccess(ContentDetail contentDetail) {
                        if (contentDetail != null) {
                            if (contentDetail.post != null && contentDetail.post.message != null) {

                                // Only the first game attached to the post is kept.
                                game = contentDetail.getFirstGame();

                                List<PostUnit> units = contentDetail.post.message;
                                LinkedList<EditContentPic> tempPics = new LinkedList<>();
                                for (PostUnit unit : units) {
                                    if (TextUtils.equals(unit.type, "text")) {
                                        // If a post has several text units, the last one wins.
                                        content = unit.getText();
                                    } else if (TextUtils.equals(unit.type, "pic")) {
                                        // Loaded pictures carry remote urls and sizes rather than
                                        // local paths.
                                        EditContentPic pic = new EditContentPic(unit.getImgUrl(), unit.getImgWidth(), unit.getImgHeight());
                                        tempPics.add(pic);
                                    }
                                }
                                // Replaces picList outright, dropping anything it held before.
                                picList = tempPics;

                                topicList = contentDetail.topicList;

                                if (contentDetail.board != null) {
                                    boardId = contentDetail.getBoardId();
                                    boardName = contentDetail.board.boardName;
                                }

                                listener.onSuccess(null);
                                return;
                            }
                        }
                        // A null detail, post or message list is reported as a failure with an
                        // empty error code.
                        onFailure("", "result is null");
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        listener.onFailure(errCode, errMsg);
                    }
                });
    }

    /**
     * Shows the exit dialog: for a new post, "不保存" deletes the stored draft and "保存" writes the
     * current state; when editing an existing post only "放弃" and "继续编辑" appear and nothing is
     * saved.
     */
    @Override
    protected void onExit() {
        if (getActivity() == null) {
            return;
        }
        logClick("btn_post_quit");
        // 已有内容
        ConfirmDialog.Builder.create()
                .setTitle("退出编辑")
                .setCancelable2(false)
                .setMessage(isEditMode ? "确认放弃编辑吗？" : "是否保存草稿？")
                .setNegativeText(isEditMode ? "放弃" : "不保存")
                .setPositiveText("继续编辑")
                .setMiddleText(isEditMode ? null : "保存")
                .showWithListener(new ConfirmDialog.MiddleClickListener() {
                    @Override
                    public void onNegative() {
                        // Only the draft loaded at startup is removed; without one there is
                        // nothing to delete.
                        if (!isEditMode && draft != null) {
                            DraftStorage.remove(draft.boardId, draft.ucid, draft.messageType);
                        }
                        forceBack();
                    }

                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onMiddleClick() {
                        logClick("btn_post_quit_confirm");
                        // Saves before leaving so the next new post can restore it.
                        initDraft();
                        forceBack();
                    }
                });
    }

    @Override
    int getPostType() {
        // Short posts use type 1, the same value used for the draft keys and the publisher's
        // message type.
        return 1;
    }


    /**
     * Stat for the toolbar buttons; itemName is the code passed by the caller, and the board id
     * falls back to 0 before the board view exists.
     */
    private void logMaterialClick(String itemName) {
        int chosenBoardId = boardSelectView != null ? boardSelectView.getSelectedId() : 0;
        BizLogBuilder.ofStat("btn_choose_material")
                .put("topic_id", topicId)
                .put("forum_id", chosenBoardId)
                .put("column_name", "imgbqyxtp")
                .put("k4", loggedInFlag)
                .put("column_element_name", itemName)
                .commit();
    }

    /**
     * Stat logged at the start of submitPost, before any check can reject the post.
     */
    private void reportSubmitStat() {
        List<Long> chosenTopicId = topicSelectView.getSelectedIds();
        int chosenBoardId = boardSelectView.getSelectedId();
        BizLogBuilder.ofStat("btn_content_submit")
                .put("topic_id", joinTopicIds(chosenTopicId))
                .put("forum_id", chosenBoardId)
                .put("k4", loggedInFlag)
                .commit();
    }

    /**
     * 上报发帖结果
     */
    private void reportSubmitResult(int success, ContentDetail contentDetail, String errCode) {
        // Logs the outcome of a submit; success is 1 or 0, and only failures carry errCode as k6,
        // while content_id is 0 without a detail.
        List<Long> chosenTopicId = topicSelectView.getSelectedIds();
        int chosenBoardId = boardSelectView.getSelectedId();
        if (success == 1) {
            BizLogBuilder.ofStat("btn_content_submit_result")
                    .put("topic_id", joinTopicIds(chosenTopicId))
                    .put("forum_id", chosenBoardId)
                    .put("content_id", contentDetail != null ? contentDetail.contentId : 0)
                    .put("k4", loggedInFlag)
                    .put("success", success)
                    .commit();
        } else {
            BizLogBuilder.ofStat("btn_content_submit_result")
                    .put("topic_id", joinTopicIds(chosenTopicId))
                    .put("forum_id", chosenBoardId)
                    .put("content_id", contentDetail != null ? contentDetail.contentId : 0)
                    .put("k4", loggedInFlag)
                    .put("k6", errCode)
                    .put("success", success)
                    .commit();
        }
    }

    @Override
    public String getModuleName() {
        return "dtfb";
    }

    @Override
    public String getPageName() {
        return "dtfbbj";
    }
}
