/*
 * Runs the long-form post editor, where a title, text blocks, images and game cards are edited as
 * a list of items in a RecyclerView, with vote, board and topic footers below. Content comes from
 * a stored draft (setupNewPost) or a published post (loadContent) and is staged in threadContents,
 * which initRecyclerView then loads into the ThreadContentDataManager. The editModel, the adapter
 * and the footer views are shared by every later step, so initData has to build the list before
 * the footers and trackers use them. Publishing checks lengths and board/game match, asks for a
 * logged-in account, uploads local pictures, then sends everything through PostPublisher. Exiting
 * offers to save or discard the draft under fixed keys.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.PostPublisher;
import cn.brivovia.gamemanager.modules.community.post.edit.adapter.PostEditAdapter;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.DraftStorage;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.SaveDraft;
import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadContentDataManager;
import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadEditTextHelper;
import cn.brivovia.gamemanager.modules.community.post.edit.picture.EditPicUploader;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.SelectTopic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.ThreadGame;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.ThreadImage;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.ThreadTitle;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.VoteRequest;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditBoardSelectView;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditTopicSelectView;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditVoteView;
import cn.brivovia.gamemanager.modules.community.search.ForumSearchGameFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.emoticon.emotion.EmotionSelector;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids listed here are the same five ids that onNotify switches on, so adding a case there also
 * needs its id added here.
 */
@NotifyEvent(value = {"forum_focus_change", "forum_delete_vote", "forum_edit_text_enter", "forum_edit_text_del", "forum_delete_game"})
public class ForumEditFragmentLong extends ForumEditBaseFragment {

    // Upper limit on images per post, used by addPicture to size the album picker request and in
    // its limit toast.
    private static final int maxImageCount = 10;
    private static final int minTextLength = 5;
    private static final int maxContentLength = 10000;

    // Single source of truth for the edited items, cursor and focus position; the adapter, the
    // focus helper and every insert or delete below work on this one instance.
    private ThreadContentDataManager editModel;
    private ThreadEditTextHelper editFocusHelper;
    private HeaderFooterAdapter<PostsThreadContent> contentAdapter;

    // The list of edit items; scrolling to an index here goes by positions in the editModel's
    // visible contents.
    private RecyclerView contentRecyclerView;

    // Current vote, set from a draft or by the vote view's listener, and read by submit, draft
    // saving and the back check; null means no vote.
    private VoteRequest voteRequest;
    // Staging list filled by setupNewPost or loadContent with the title item first;
    // initRecyclerView copies it into editModel.
    private List<PostsThreadContent> threadContents;

    private EditBoardSelectView boardSelectView;
    private EditTopicSelectView topicSelectView;
    private EditVoteView voteView;
    private EditPicUploader pictureUploader;

    @Override
    public int getLayoutId() {
        return CommunityResources.layout.forum_edit_long;
    }

    // The order matters: the recycler view creates editModel and contentAdapter, which the vote,
    // board and topic views then add themselves to as footers, and saveDraft runs last so it can
    // read the board and topic views to set the title.
    @Override
    public void initData() {
        initRecyclerView();
        initEmotionSelector();
        initVoteView();
        initBoardAndTopicViews();
        initKeyboardPadding();
        pictureUploader = new EditPicUploader();
        saveDraft();
    }

    @Override
    void setupToolbarExtras() {
        submitButton.setEnabled(true);
    }

    @Override
    public String getPageName() {
        return "cwfbbj";
    }

    @Override
    public String getModuleName() {
        return "cwfb";
    }

    @Override
    int getPostType() {
        return 0;
    }

    @Override
    protected void changeEditMode() {
    }

    // Checks run in a fixed order and stop at the first failure, each logging its own reason
    // through trackSubmitResult: title length 5 to 25, body text length 5 to 10000, game match
    // with the board, then login. Only after all pass does uploadPicturesThenPublish run.
    @Override
    void submitPost() {
        trackSubmit();

        String title = editModel.getTitle();
        // A title of 4 characters ends here; focus goes back to item 0, the title item, and the
        // list scrolls up so it is visible.
        if (title.length() < 5) {
            ToastUtil.showToast("标题至少5个字");
            trackSubmitResult(0, null, "character");
            editModel.setLastFocusIndex(0);
            contentRecyclerView.scrollToPosition(0);
            return;
        }
        if (title.length() > 25) {
            trackSubmitResult(0, null, "character_over");
            ToastUtil.showToast("标题不能超过25个字");
            return;
        }

        // Length counted by the model over the body text; a title of 10 characters with a body of
        // 3 still fails here.
        int contentLength = editModel.countTextLength();
        if (contentLength < 5) {
            trackSubmitResult(0, null, "character_content");
            ToastUtil.showToast("内容至少5个字");
            return;
        }
        if (contentLength > 10000) {
            trackSubmitResult(0, null, "character_content_over");
            ToastUtil.showToast("内容不能超过10000个字");
            return;
        }

        // A positive messageType comes from the chosen board's game id; each game card in the body
        // must match it, so with messageType 12 and cards [12, 30] the card 30 stops the submit.
        if (messageType > 0) {
            for (Integer gameId : editModel.getGameIds()) {
                if (messageType != gameId) {
                    trackSubmitResult(0, null, "game_not_match");
                    ToastUtil.showToast(boardName + "圈子中只能发布该游戏");
                    return;
                }
            }
        }

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountName = "绑定手机后，就可以发布内容啦";

        LoginTarget target = LoginTarget.create("publish_long_post");
        // Publishing goes on only through onContinue; the other callbacks show a toast and log why
        // the submit stopped.
        AccountFacade.ensureLogin(target, accountInfo, new LoginFlowListener() {

            @Override
            public void onLoginSucceed() {
            }

            @Override
            public void onContinue() {
                uploadPicturesThenPublish();
            }

            @Override
            public void onAbort() {
                trackSubmitResult(0, null, "mobile_not_bind");
                ToastUtil.showToast("绑定手机后才能发内容哦");
            }

            @Override
            public void onLoginFailed(String tag, int code, String message) {
                ToastUtil.showToast("登录失败，请重试！");
                trackSubmitResult(0, null, "mobile_login_failed");
            }

            @Override
            public void onLoginCancel() {
                trackSubmitResult(0, null, "mobile_login_cancel");
                ToastUtil.showToast("登录后才能发内容哦");
            }
        });
    }

    // Hides the keyboard and shows one loading dialog that lasts through both the upload and the
    // publish request; submitToServer takes the same dialog and dismisses it on either outcome.
    private void uploadPicturesThenPublish() {
        KeyboardUtil.hideKeyboard(getContext(), rootView.getWindowToken());
        final ArrayList<EditContentPic> localPics = editModel.getLocalPics();
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        // With no local pictures there is nothing to upload, so the request goes straight to the
        // server.
        if (localPics.size() > 0) {
            final EditPicUploader.BatchUploadCallback callback = new EditPicUploader.BatchUploadCallback() {
                @Override
                public void onAllSuccess(ArrayList<EditContentPic> editContentPics) {
                    // Uploads finish asynchronously, so the fragment may already be gone; in that
                    // case no publish is sent.
                    if (!ForumEditFragmentLong.this.isAdded() || ForumEditFragmentLong.this.getActivity() == null) {
                        return;
                    }
                    // The uploaded results are written back into the model before submitToServer
                    // reads contents and cover URL from it.
                    editModel.applyUploadedPics(editContentPics);
                    submitToServer(loadingDialog);
                }

                @Override
                public void onAllFinished(ArrayList<EditContentPic> editContentPics, ArrayList<Integer> failedIndex) {
                    loadingDialog.dismiss();
                    // Builds the retry prompt from zero-based failed indexes shown one-based;
                    // failures [0, 2] become "第1、3张…", the last separator being removed by
                    // deleteCharAt.
                    StringBuilder indexes = new StringBuilder("第");
                    for (Integer index : failedIndex) {
                        indexes.append(index.intValue() + 1);
                        indexes.append("、");
                    }
                    indexes.deleteCharAt(indexes.length() - 1);
                    indexes.append("张图片上传失败，是否重传？");
                    // The same callback is reused so a retry ends up in onAllSuccess or
                    // onAllFinished again; the retry re-uploads the whole localPics list.
                    final EditPicUploader.BatchUploadCallback self = this;
                    ConfirmDialog.Builder.create()
                            .setTitle("提示")
                            .setMessage(indexes)
                            .setPositiveText("是")
                            .setNegativeText("否")
                            .showWithListener(new ConfirmDialog.ActionListener() {
                                @Override
                                public void onPositive() {
                                    pictureUploader.uploadAll(localPics, self);
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                }
            };
            pictureUploader.uploadAll(localPics, callback);
        } else {
            submitToServer(loadingDialog);
        }


    }

    // Sends the post with messageType 0 and everything the editor holds: board, selected topics,
    // game, contents, title, vote, cover URL and contentId. The stat log at the end is sent as
    // soon as the request is started, without waiting for the result.
    private void submitToServer(final LoadingDialog loadingDialog) {
        new PostPublisher.Builder()
                .setMessageType(0)
                .setBoardId(boardId)
                .setTopicIds(topicSelectView.getSelectedIds())
                .setGameId(gameId)
                .setThreadContents(editModel.getContentsForPost())
                .setTitle(editModel.getTitle())
                .setVoteRequest(voteRequest)
                .setContext(getContext())
                .setCoverImgUrl(editModel.getCoverUrl())
                .setContentId(contentId)
                .setCallback(new DataCallback<ContentDetail>() {
                    @Override
                    public void onSuccess(ContentDetail contentDetail) {
                        trackSubmitResult(1, contentDetail, "");
                        loadingDialog.dismiss();
                        // forceExit is set before onBackPressed below, so the flag is already in
                        // place when the page closes.
                        forceExit = true;
                        // The profile check is posted on rootView to run one second later, after
                        // onBackPressed has already run; the stat is logged only when the result
                        // bundle holds key_show_profile_result as true.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountFacade.getService().requestProfileInfo(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {
                                        if (bundle.getBoolean("key_show_profile_result", false)) {
                                            BizLogBuilder.ofStat("profile_guide_show")
                                                    .put("forum_id", boardId)
                                                    .put("topic_id", topicId)
                                                    .put("K4", loggedInFlag)
                                                    .commit();
                                        }
                                    }
                                }, "fwz");
                            }
                        }, 1000);
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        trackSubmitResult(0, null, s1);
                        loadingDialog.dismiss();
                    }
                })
                .build()
                .verifyAndPublish();

        List<Long> topicIds = topicSelectView.getSelectedIds();
        int forum_id = boardSelectView.getSelectedId();
        BizLogBuilder.ofStat("btn_content_submit").put("topic_id", joinTopicIds(topicIds))
                .put("forum_id", forum_id)
                .commit();

    }

    // Joins ids with commas and no trailing comma: [3, 7] gives "3,7", an empty list gives "" and
    // null gives null.
    private String joinTopicIds(List<Long> topicIds) {
        String topic_id = null;
        if (topicIds != null) {
            StringBuilder topicBuilder = new StringBuilder();
            for (int i = 0; i < topicIds.size(); ++i) {
                Long topic = topicIds.get(i);
                topicBuilder.append(topic.longValue());
                if (i < topicIds.size() - 1) {
                    topicBuilder.append(",");
                }
            }
            topic_id = topicBuilder.toString();
        }
        return topic_id;
    }

    @Override
    void addVote() {
        // A vote cannot be added to a post being edited; the click is logged in both cases.
        if (isEditMode) {
            ToastUtil.showToast("编辑模式下不能插入投票");
        } else {
            voteView.openVoteEditor();
        }
        trackMaterialClick("tp");
    }

    @Override
    void addPicture() {
        // Number of images still allowed: with 7 images present, the album picker is asked for at
        // most 3.
        int count = maxImageCount - editModel.countImages();
        if (count == 0) {
            ToastUtil.showToast(getResources().getString(CommunityResources.string.forum_image_up_to_size, maxImageCount));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("extra_imageMaxSize", count);
        bundle.putBoolean("extra_imageShowSequence", true);
        bundle.putBoolean("extra_support_gif", true);
        Framework.getInstance().getEnvironment().startFragmentForResult("cn.brivovia.modules.forum.fragment.LocalAlbumFragment", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The result can arrive after the activity is gone, in which case it is dropped.
                if (getActivity() == null) return;
                // A null bundle means nothing was picked, so focus returns to the edit text at the
                // cursor.
                if (bundle == null) {
                    editFocusHelper.focusCursorEditText();
                } else {
                    final ArrayList selectedPictures = bundle.getParcelableArrayList("select_album_pictures");
                    // Inserting images changes the adapter, so it is posted to the UI thread.
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            insertImages(selectedPictures);
                        }
                    });
                }
            }
        });
        trackMaterialClick("img");
    }

    @Override
    void addGame() {
        openGameSearch();
        trackMaterialClick("yx");
    }


    @Override
    protected void toggleEmotionPanel(IBinder token) {
        // The base class flips the panel first; the click is logged only when the panel ends up
        // shown.
        super.toggleEmotionPanel(token);
        if (emotionPanelShown) {
            trackMaterialClick("bq");
        }
    }

    @Override
    boolean interceptBack() {
        // True when the model does not exist yet or holds no content and there is no vote.
        return editModel == null || (editModel.isContentEmpty() && voteRequest == null);
    }

    // Despite its name this does not store anything; it refreshes the toolbar title to "发布到" plus
    // the current target and is called again whenever the board or topics change.
    @Override
    public void saveDraft() {
        if (titleView != null) {
            titleView.setText("发布到" + resolvePublishTarget());
        }

    }

    // Picks the name to show: the selected board's name, else the first selected topic's name,
    // else the fixed word "文章"; empty names are skipped just like missing ones.
    private String resolvePublishTarget() {
        if (boardSelectView != null) {
            String name = boardSelectView.getSelectedBoardName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (topicSelectView != null && !CollectionUtils.isEmpty(topicSelectView.getSelectedTopics())) {
            Topic topic = topicSelectView.getSelectedTopics().get(0);
            String name = topic.topicName;
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "文章";
    }

    // Writes the current editor state as a draft with boardId and messageType both 0, the same
    // keys setupNewPost loads with, so a single new-post draft is kept per account.
    @Override
    void initDraft() {
        SaveDraft draft = new SaveDraft();
        draft.ucid = AccountFacade.getService().getUcid();
        draft.boardId = 0;
        draft.gameId = gameId;
        draft.messageType = 0;
        draft.title = editModel.getTitle();

        List<PostsThreadContent> contents = editModel.getContentsForPost();
        // Content is stored as JSON only when there is some; otherwise the draft's content stays
        // null, which setupNewPost treats as an empty body.
        if (contents != null && contents.size() > 0) {
            draft.content = JsonUtils.serializeObject(contents);
        }
        if (voteRequest != null) {
            draft.sendVoteInfo = voteRequest;
        }

        draft.topics = topicSelectView.getSelectedTopics();

        DraftStorage.save(draft);

    }

    @Override
    void setupNewPost() {
        // Loads the draft saved by initDraft under board 0 and message type 0 for the current
        // account; with no draft nothing is staged and the editor starts blank.
        draft = DraftStorage.load(0, AccountFacade.getService().getUcid(), 0);
        if (draft != null) {
            List<PostsThreadContent> contents = null;
            try {
                // If parsing throws, contents stays this empty list and initRecyclerView starts a
                // blank post; if parsing returns null, adding the title throws, contents ends up
                // null and the same happens.
                contents = new ArrayList<>();
                if (draft.content != null) {
                    contents = JsonUtils.parseArray(draft.content, PostsThreadContent.class);
                }
                // The title is not part of the stored content, so it is rebuilt from draft.title
                // and put first as a type 3 item.
                PostsThreadContent title = new ThreadTitle();
                title.threadContentType = 3;
                title.setText(draft.title);
                contents.add(0, title);
                // A stored vote is only taken back when checkValidate accepts it.
                if (draft.sendVoteInfo != null && draft.sendVoteInfo.checkValidate()) {
                    voteRequest = draft.sendVoteInfo;
                }
            } catch (Exception e) {
                NgLog.warn(e.toString());
            }
            threadContents = contents;
            // Topics are staged for the topic view, which reads topicList when it is built.
            topicList = draft.topics;
        }
    }

    @Override
    void loadContent(String contentId, @NonNull final DataCallback<Void> listener) {
        // Fetches a published post for editing and turns it into edit items, then reports back
        // through listener; it does not touch the views itself, as the staged threadContents is
        // read later by initRecyclerView.
        NGRequest.createMtop("mtop.brivovia.cscore.content.getContent")
                .put("contentId", contentId)
                .execute(new DataCallback<ContentDetail>() {
                    @Override
                    public void onSuccess(ContentDetail detail) {
                        // A post with no message list counts as a failure, so the caller gets
                        // onFailure with "result is null" and not onSuccess; the return stops
                        // onSuccess from also running.
                        if (detail != null && detail.post != null && detail.post.message != null) {
                            tipPending = detail.post.messageReplaced;
                            String title = detail.title;
                            Game game = detail.getFirstGame();
                            List<PostUnit> imagesAndTexts = detail.post.message;
                            ArrayList<PostsThreadContent> contents = new ArrayList();
                            for (PostUnit unit : imagesAndTexts) {
                                PostsThreadContent threadContent = new PostsThreadContent(unit);
                                // Every item gets the post's first game attached, not just game
                                // items.
                                threadContent.game = game;
                                // An image item whose URL equals the post's cover URL is marked as
                                // the cover, so the current cover stays selected after editing.
                                if (threadContent.threadContentType == 1) {
                                    if (TextUtils.equals(threadContent.getImgUrl(), detail.post.coverImgUrl)) {
                                        threadContent.isCover = true;
                                    }
                                }
                                contents.add(threadContent);
                            }
                            // The title is added as a type 3 item at index 0, in the same layout
                            // setupNewPost builds from a draft.
                            PostsThreadContent titleThreadContent = new ThreadTitle();
                            titleThreadContent.threadContentType = 3;
                            titleThreadContent.game = game;
                            titleThreadContent.setText(title);
                            contents.add(0, titleThreadContent);
                            threadContents = contents;
                            topicList = detail.topicList;

                            // The board is only replaced when the post has one; otherwise the
                            // existing boardId and boardName stay.
                            if (detail.board != null) {
                                boardId = detail.getBoardId();
                                boardName = detail.board.boardName;
                            }
                        } else {
                            onFailure("", "result is null");
                            return;
                        }

                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        listener.onFailure(s, s1);
                    }
                });

    }

    // Wraps each picked URI in an image item and inserts the batch after the cursor; null or empty
    // input changes nothing.
    public void insertImages(List<Uri> paths) {
        if (paths == null) {
            return;
        }
        if (!paths.isEmpty()) {
            ArrayList<PostsThreadContent> list = new ArrayList<>();
            for (Uri s : paths) {
                list.add(new ThreadImage(s.toString()));
            }
            editModel.insertListAfterCursor(list);
            // Focus moves two positions per inserted image past the cursor: with the cursor at 2
            // and 3 images, the new focus index is 8.
            editModel.setLastFocusIndex(editModel.getCursorIndex() + paths.size() * 2);
            final int focusIndex = editModel.getLastFocusIndex();
            contentAdapter.notifyChanged();
            // Scrolling is posted so it runs after the adapter change has been laid out.
            contentRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    contentRecyclerView.scrollToPosition(focusIndex);
                }
            });
        }
    }

    private void openGameSearch() {
        // The cursor is saved as the focus index first, so the game is inserted where the user was
        // typing when the picker returns.
        editModel.setLastFocusIndex(editModel.getCursorIndex());
        Bundle bundle = new Bundle();
        ArrayList<Integer> selectedList = editModel.getGameIds();
        // Games already in the post are passed only when there are some, as the list key is left
        // out for an empty list.
        if (selectedList.size() > 0) {
            bundle.putIntegerArrayList("list", selectedList);
        }
        // With a fixed gameId the picker opens in type 1 for that game; otherwise it opens in type
        // 2 with no game preset.
        if (gameId != 0) {
            bundle.putInt("type", 1);
            bundle.putInt("gameId", gameId);
        } else {
            bundle.putInt("type", 2);
        }
        Framework.getInstance().getEnvironment()
                .startFragmentForResult(ForumSearchGameFragment.class.getName(),
                        bundle,
                        new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                if (bundle == null) {
                                    editFocusHelper.focusCursorEditText();
                                    return;
                                }
                                // The Game class loader must be set before getParcelable so the
                                // Game parcelable can be read from the bundle.
                                bundle.setClassLoader(Game.class.getClassLoader());
                                Game game = bundle.getParcelable("result");
                                if (game != null) {
                                    editModel.insertAfterCursor(new ThreadGame(game));
                                    // Focus and scroll both move two positions past the cursor,
                                    // the same step per item as insertImages uses.
                                    editModel.setLastFocusIndex(editModel.getCursorIndex() + 2);
                                    contentAdapter.notifyChanged();
                                    contentRecyclerView.scrollToPosition(editModel.getCursorIndex() + 2);
                                }
                            }
                        });
    }

    private void initEmotionSelector() {
        emotionSelector = (EmotionSelector) findView(CommunityResources.ViewIds.emotion_selector);
        // The listener always returns false for a selected emotion.
        emotionSelector.setOnEmotionSelectListener(new EmotionSelector.OnEmotionSelectListener() {
            @Override
            public boolean onEmotionSelected(int key, String emoStr) {
                return false;
            }
        });
    }

    // Creates editModel and contentAdapter, which later init steps add footers to, so this must
    // run first. Staged content is loaded with spacers and the cover flag set; with nothing staged
    // the list starts with an empty title and one empty text item, focused on the title.
    private void initRecyclerView() {
        contentRecyclerView = (RecyclerView) findView(CommunityResources.ViewIds.rv_content);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        editModel = new ThreadContentDataManager();
        editModel.setDirty(false);
        editFocusHelper = new ThreadEditTextHelper(contentRecyclerView, editModel);
        // The adapter is given the model's visible contents list, so changes to the model show
        // after notifyChanged without handing over a new list.
        contentAdapter = new HeaderFooterAdapter<>(getContext(), editModel.getVisibleContents(), new PostEditAdapter(editModel));
        if (threadContents != null && threadContents.size() > 0) {
            editModel.setCoverSelected(true);
            editModel.addContentsWithSpacers(threadContents);
        } else {
            editModel.append(new ThreadTitle());
            editModel.append(new PostsThreadContent(0));
            editModel.setLastFocusIndex(0);
        }
        contentRecyclerView.setAdapter(contentAdapter);

        // Runs once after the first layout, when the item views exist: the emotion selector is
        // bound to the second edit text and the cursor's edit text takes focus, then the listener
        // removes itself.
        contentRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                EditText focusEditText = editFocusHelper.getSecondEditText();
                if (focusEditText != null) {
                    emotionSelector.bindEditText(focusEditText);
                }
                editFocusHelper.focusCursorEditText();
                contentRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        contentRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only a finished tap is checked; other events pass through to the items.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    float x = e.getX();
                    float y = e.getY();
                    View childView = rv.findChildViewUnder(x, y);
                    if (childView == null) {
                        // 点击了列表项以外的空白区域
                        if (editModel.size() == 1) {
                            editModel.setLastFocusIndex(1);
                            editFocusHelper.focusCursorEditText();
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    // The vote view is the first footer and needs contentAdapter, so it runs after
    // initRecyclerView; voteRequest may already hold a vote restored from a draft.
    private void initVoteView() {
        voteView = new EditVoteView(getContext());
        voteView.setInflater(layoutInflater2);
        voteView.setData(voteRequest, 0);
        voteView.setListener(new EditVoteView.VoteEditListener() {
            @Override
            public void onVoteChanged(VoteRequest vote) {
                // Keeps voteRequest in step with the view, since submit, draft saving and the back
                // check read this field.
                voteRequest = vote;
            }

            @Override
            public void onEditRequested() {
                hideEmotionPanel();
            }

            @Override
            public void onEditFinished() {
            }
        });
        contentAdapter.addFooterView(voteView);
    }

    // Adds the footers after the vote view in this order: a 32 dp spacer, the board picker, the
    // topic picker and a 16 dp spacer.
    private void initBoardAndTopicViews() {
        Context context = getContext();
        View extraSpace1 = new View(context);
        int heightInPixels = DensityUtils.dipToPx(context, 32.0F);
        extraSpace1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels));
        contentAdapter.addFooterView(extraSpace1);
        boardSelectView = new EditBoardSelectView(context);
        boardSelectView.setInitBoard(boardName, boardId, isEditMode, 0);
        boardSelectView.setListener(new EditBoardSelectView.BoardSelectListener() {
            @Override
            public void onBoardSelectStart() {
            }

            @Override
            public void onBoardSelectEnd() {
                hideEmotionPanel();
            }

            @Override
            public boolean isBoardSelectable() {
                return isAdded() && getActivity() != null;
            }

            @Override
            public void onBoardChanged(int board_id, String board_name, int board_game_id, List<Topic> topics) {
                // The board's game id becomes both messageType, which submitPost checks game cards
                // against, and gameId, which goes into the publish request and the draft.
                boardId = board_id;
                boardName = board_name;
                messageType = board_game_id;
                gameId = messageType;
                if (topicSelectView != null) {
                    topicSelectView.setBoardInfo(boardId, boardName);
                    List<SelectTopic> list = new ArrayList<>();
                    // The topic list is null when the board's topics failed to load.
                    if (topics != null) {
                        for (Topic topic : topics) {
                            SelectTopic selectTopic = new SelectTopic(topic, false, true);
                            list.add(selectTopic);
                        }
                    }
                    // The topic view is given this board's topics, unselected; the list is empty
                    // when none loaded.
                    topicSelectView.addTopics(list, true);
                }
                // Refreshes the toolbar title, which names the selected board.
                saveDraft();
            }

        });
        contentAdapter.addFooterView(boardSelectView);
        topicSelectView = new EditTopicSelectView(context);
        topicSelectView.setEditMode(isEditMode);
        topicSelectView.setData(topicList, isSelected, true);
        topicSelectView.setTopicSelectChangeListener(new EditTopicSelectView.TopicSelectChangeListener() {
            @Override
            public void onSelectionChanged(ArrayList<Topic> selected) {
                saveDraft();
            }
        });

        contentAdapter.addFooterView(topicSelectView);

        View extraSpace2 = new View(context);
        extraSpace2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 16.0F)));
        contentAdapter.addFooterView(extraSpace2);
    }

    private void initKeyboardPadding() {
        // Fills the spaceView field with the padding view from the layout.
        spaceView = findView(CommunityResources.ViewIds.keyboard_padding_view2);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        switch (notification.id) {
            // Only focus gained by a target of 2 rebinds the emotion selector, unbinding the old
            // edit text first so emotions go to the edit text now at the cursor.
            case "forum_focus_change": {
                int target = notification.bundleData.getInt("focus_target");
                boolean hasFocus = notification.bundleData.getBoolean("has_focus");
                if ((target == 2) && hasFocus) {
                    EditText editText = editFocusHelper.getCursorEditText();
                    if (editText != null) {
                        emotionSelector.unbindEditText();
                        emotionSelector.bindEditText(editText);
                    }
                }
                break;
            }
            case "forum_delete_vote":
                // The last item is removed only when it is of type 4; its neighbours are then
                // merged by removeAndMerge.
                if (editModel.getContentAt(editModel.size() - 1).threadContentType == 4) {
                    editModel.removeAndMerge(editModel.size() - 1);
                    contentAdapter.notifyChanged();
                }
                break;
            case "forum_edit_text_enter": {
                String edit = notification.bundleData.getString("data");
                // The text carried by the event is inserted after the cursor and focus moves one
                // item forward.
                editModel.insertTextAfterCursor(edit);
                editModel.setLastFocusIndex(editModel.getCursorIndex() + 1);
                contentAdapter.notifyChanged();
                break;
            }
            case "forum_edit_text_del": {
                // Deleting at the start of item index merges it into the item before it, and only
                // when that item is text (type 0); at index 0 nothing happens. With index 4, item
                // 3 is given the carried text through addText with its length stored in
                // appendTextLength, then item 4 is removed.
                int index = notification.bundleData.getInt("index");
                int focusIndex = index - 1;
                if (focusIndex >= 0) {
                    PostsThreadContent content = editModel.getContentAt(focusIndex);
                    if (content != null && content.threadContentType == 0) {
                        String edit = notification.bundleData.getString("data");
                        if (!TextUtils.isEmpty(edit)) {
                            content.addText(edit);
                            content.appendTextLength = edit.length();
                        }
                        editModel.removeAndMerge(index);
                        contentAdapter.notifyChanged();
                    }
                }
                break;
            }
            case "forum_delete_game":
                break;
        }
    }

    @Override
    protected void onExit() {
        if (getActivity() == null) {
            return;
        }
        List<Long> topicIds = topicSelectView.getSelectedIds();
        int forum_id = boardSelectView.getSelectedId();
        BizLogBuilder.ofStat("btn_post_quit").put("topic_id", joinTopicIds(topicIds))
                .put("forum_id", forum_id)
                .put("k4", loggedInFlag)
                .commit();
        // For a new post the dialog offers discard, save and keep editing; in edit mode the middle
        // text is null and only give up or keep editing remain.
        ConfirmDialog.Builder.create()
                .setTitle("退出编辑").setCancelable(false)
                .setMessage(isEditMode ? "确认放弃编辑吗？" : "是否保存草稿？")
                .setNegativeText(isEditMode ? "放弃" : "不保存")
                .setPositiveText("继续编辑")
                .setMiddleText(isEditMode ? null : "保存")
                .showWithListener(
                        new ConfirmDialog.MiddleClickListener() {
                            @Override
                            public void onMiddleClick() {
                                List<Long> topicIds = topicSelectView.getSelectedIds();
                                int forum_id = boardSelectView.getSelectedId();
                                BizLogBuilder.ofStat("btn_post_quit_confirm").put("topic_id", joinTopicIds(topicIds))
                                        .put("forum_id", forum_id)
                                        .put("k4", loggedInFlag)
                                        .commit();
                                // Saving writes the draft through initDraft before leaving.
                                initDraft();
                                forceBack();
                            }

                            @Override
                            public void onNegative() {
                                // Discarding a new post deletes the draft loaded at start, using
                                // its own keys; in edit mode no draft is touched.
                                if (!isEditMode && draft != null) {
                                    DraftStorage.remove(draft.boardId, draft.ucid, draft.messageType);
                                }
                                forceBack();
                            }

                            @Override
                            public void onPositive() {
                            }
                        }
                );
    }

    // Unlike the other trackers this one checks both views for null and logs a null topic id and
    // board 0 when they are missing.
    private void trackMaterialClick(String material) {

        List<Long> topicIds = topicSelectView != null ? topicSelectView.getSelectedIds() : null;
        int forum_id = boardSelectView != null ? boardSelectView.getSelectedId() : 0;
        BizLogBuilder.ofStat("btn_choose_material")
                .put("topic_id", joinTopicIds(topicIds))
                .put("forum_id", forum_id)
                .put("column_name", "imgbqyxtp")
                .put("column_element_name", material)
                .commit();
    }

    private void trackSubmit() {
        List<Long> topicIds = topicSelectView.getSelectedIds();
        int forum_id = boardSelectView.getSelectedId();
        BizLogBuilder.ofStat("btn_content_submit").put("topic_id", joinTopicIds(topicIds))
                .put("forum_id", forum_id)
                .put("k4", loggedInFlag)
                .commit();
    }

    // Both branches log the same stat; only failures add k6 with the reason, such as "character"
    // or the server message.
    private void trackSubmitResult(int success, ContentDetail detail, String errorMsg) {
        List<Long> topicIds = topicSelectView.getSelectedIds();
        int forum_id = boardSelectView.getSelectedId();
        if (success == 1) {
            BizLogBuilder.ofStat("btn_content_submit_result").put("topic_id", joinTopicIds(topicIds))
                    .put("forum_id", forum_id)
                    .put("content_id", detail != null ? detail.contentId : 0)
                    .put("k4", loggedInFlag)
                    .put("success", success)
                    .commit();
        } else {
            BizLogBuilder.ofStat("btn_content_submit_result").put("topic_id", joinTopicIds(topicIds))
                    .put("forum_id", forum_id)
                    .put("content_id", detail != null ? detail.contentId : 0)
                    .put("k4", loggedInFlag)
                    .put("k6", errorMsg)
                    .put("success", success)
                    .commit();
        }
    }


}
