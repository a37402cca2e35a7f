/*
 * Runs the screen where a user writes, rates and publishes a review for one game, whose id, name
 * and version come from the bundle arguments. The user types text, picks a star rating and,
 * depending on the stars, chooses recommend or not recommend. That choice is never stored in a
 * field: a chosen button is disabled, so other methods read the choice back from the two buttons'
 * enabled flags. Publishing runs a chain of checks and then calls the repository; on success it
 * deletes the local draft and leaves. Going back with unsent text offers to save a draft, which is
 * loaded again the next time the screen opens.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.b.StatTracker;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.GameCommentDraftRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.GameCommentDraft;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayoutV2;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

/**
 * The fragment listens to its own views: text changes on the editor, clicks on both recommend
 * buttons and rating changes. All of these are attached in initViews.
 */
public class GameCommentPublishCommentFragment extends BaseBizRootViewFragment implements TextWatcher, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * 评论内容字数上限
     */
    public static final int MAX_CONTENT_LENGTH = 2000;

    /**
     * 最少打三星可以推荐游戏
     */
    public static final int MIN_RECOMMEND_STAR = 3;

    /**
     * Must be positive. onCreate and initViews both bail out on zero or negative ids, and the
     * draft store is keyed by this value.
     */
    private int gameId;
    private String gameName;
    /**
     * Sent unchanged with the comment in addComment.
     */
    private String gameVersion;

    private InputMethodRelativeLayoutV2 inputLayout;
    private EditText contentEdit;
    private TextView tipText;
    private RatingBar ratingBar;
    private TextView rateText;

    /**
     * A disabled button means it is the selected one; setButtonsEnabled keeps at most one of the
     * two disabled.
     */
    private View recommendButton;
    private View unrecommendButton;

    private ToolBar toolBar;

    /**
     * Created lazily by showLoadingDialog and dismissed in both publish callbacks.
     */
    private LoadingDialog loadingDialog;

    private GameCommentRepository commentModel;
    private GameCommentDraftRepository draftStore;
    /**
     * Built once on first back press, then reused.
     */
    private ConfirmDialog.Builder draftDialog;

    /**
     * Becomes true once leaving is settled: an invalid id, a successful publish, or either
     * save/don't-save choice. After that goBack stops showing the draft prompt.
     */
    private boolean published;

    /**
     * Set by the first nonzero rating and never cleared; only submitComment reads it, to choose
     * which empty-content toast to show.
     */
    private boolean hasRated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = BundleArgs.getInt(getBundleArguments(), "gameId");
        gameName = BundleArgs.getString(getBundleArguments(), "gameName");
        gameVersion = BundleArgs.getString(getBundleArguments(), "gameVersion");

        // With no valid game, published is set so goBack lets the page close without a prompt. The
        // back action is handed to TaskRunner.postOnUiThread instead of being called inside
        // onCreate.
        if (gameId <= 0) {
            // 检查参数
            published = true;

            //后退
            TaskRunner.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GameResources.GameLayout.fragment_game_comment_publish_comment, container, false);
    }

    @Override
    public void initViews() {
        // Matches the onCreate check; the views stay unbound because the page is already closing.
        if (gameId <= 0) {
            return;
        }
        initToolBar();
        contentEdit = findView(GameResources.GameId.comment_dialog_edittext);
        tipText = findView(GameResources.GameId.comment_dialog_tip_tv);
        ratingBar = findView(GameResources.GameId.game_detail_rating_score);
        rateText = findView(GameResources.GameId.rate_text);
        recommendButton = findView(GameResources.GameId.btn_recommend);
        unrecommendButton = findView(GameResources.GameId.btn_unrecommend);
        inputLayout = findView(GameResources.GameId.input_layout);

        contentEdit.addTextChangedListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        recommendButton.setOnClickListener(this);
        unrecommendButton.setOnClickListener(this);

        contentEdit.requestFocus();
        contentEdit.requestFocus();
        // Repository bound to this game's id; every addComment call goes to this game.
        commentModel = new GameCommentRepository(gameId);
        draftStore = new GameCommentDraftRepository();

        // 还原默认状态
        recommendButton.setVisibility(View.GONE);
        unrecommendButton.setVisibility(View.GONE);
        loadDraft();

        // Math.ceil turns any fraction above zero into at least one star (0.5 becomes 1). So the
        // send button is enabled only when there is text and a nonzero rating.
        boolean canScore = (int) Math.ceil(ratingBar.getRating()) > 0;
        if (contentEdit != null && contentEdit.length() > 0 && canScore) {
            toolBar.setRightBtnEnabled(true);
        } else {
            toolBar.setRightBtnEnabled(false);
        }

        // Pads the bottom by the reported keyboard height so the form stays above the keyboard.
        inputLayout.setOnKeyboardStateChangedListener(new InputMethodRelativeLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int height) {
                inputLayout.setPadding(0, 0, 0, height);
            }
        });
    }

    public void initToolBar() {
        toolBar = findView(GameResources.GameId.tool_bar);
        toolBar.setRightBtnText("发表");
        // With no name the title is just "点评"; otherwise the name goes in title marks.
        toolBar.setCenterText(TextUtils.isEmpty(gameName) ? "点评" : "点评 《" + gameName + "》");
        toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }

            @Override
            public void onRightBtnClick() {
                KeyboardUtil.hideKeyboard(contentEdit);
                submitComment();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping a button selects it (disables it) and re-enables the other, so switching choices
        // always leaves exactly one selected.
        if (v == recommendButton) {
            setButtonsEnabled(true, false);
        } else if (v == unrecommendButton) {
            setButtonsEnabled(false, true);
        }
    }

    // 被选中的按钮置为不可用,未选中的保持可用
    private void setButtonsEnabled(final boolean enableRecommend, final boolean enableNotRecommend) {
        recommendButton.setEnabled(!enableRecommend);
        unrecommendButton.setEnabled(!enableNotRecommend);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows only past three characters and counts the raw, untrimmed length, e.g.
        // 120 typed characters show "120/2000".
        if (s != null && s.length() > 3) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(String.format("%s/" + MAX_CONTENT_LENGTH, s.length()));
        } else {
            tipText.setVisibility(View.INVISIBLE);
        }

        // Recomputed on every edit, so clearing the text disables the send button again.
        boolean canScore = (int) Math.ceil(ratingBar.getRating()) > 0;
        if (s != null && s.length() > 0 && canScore) {
            toolBar.setRightBtnEnabled(true);
        } else {
            toolBar.setRightBtnEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Checks run in order: network down, empty trimmed text, no stars, no recommend choice, fewer
     * than 3 characters, more than MAX_CONTENT_LENGTH. Only text that passes every check is sent.
     */
    private void submitComment() {
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast("网络已断开,点评提交失败");
            return;
        }
        String content = contentEdit.getText().toString().trim();
        boolean isRecommended = isRecommendSelected();
        boolean hasScored = (int) Math.ceil(ratingBar.getRating()) > 0;
        if (content.length() == 0) {//未填写评论内容
            // Empty text with neither a rating nor a choice gets the "can't be empty" toast; if
            // either exists, the softer prompt is shown.
            if (!isRecommended && !hasRated) {
                ToastUtil.showToast("不能发空点评喔~");
            } else {
                ToastUtil.showToast("说点什么呗~");
            }
        } else {
            if (hasScored) {
                // Either button being selected counts, so not recommended passes this check too.
                if (!isRecommended) {//未选择推荐
                    ToastUtil.showToast("这款游戏值得推荐么~");
                } else {
                    if (content.length() < 3) {//字符过少
                        ToastUtil.showToast("点评字符太少哦~");
                    } else if (content.length() > MAX_CONTENT_LENGTH) {
                        ToastUtil.showToast("文字太多啦,精简一些吧");
                    } else {
                        showLoadingDialog();
                        // Stars are rounded up the same way as elsewhere. The boolean is true only
                        // when the recommend button is the selected (disabled) one.
                        commentModel.addComment(content, (int) Math.ceil(ratingBar.getRating()), gameVersion, 1, !recommendButton.isEnabled(), new DataCallback<GameComment>() {
                            @Override
                            public void onSuccess(GameComment data) {
                                StatTracker.trackPublishSuccess(gameId, "dp");
                                loadingDialog.dismiss();
                                published = true;
                                ToastUtil.showToast("评分已发布成功");
                                // 发布成功后删除本地草稿
                                if (draftStore.hasDraft(gameId)) {
                                    draftStore.deleteDraft(gameId);
                                }
                                // One second later an account request tagged "fdp" is made; its
                                // result bundle is ignored.
                                rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountFacade.getInstance().requestWithTag(new IResultListener() {
                                            @Override
                                            public void onResult(Bundle bundle) {
                                            }
                                        }, "fdp");
                                    }
                                }, 1000);
                                // published is already true, so goBack will not offer the draft
                                // dialog on the way out.
                                onBackPressed();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                // For this code the server message is shown as is; other failures
                                // fall back to "发布失败" when the message is empty.
                                if (errorCode.contains("50004")) {
                                    ToastUtil.showToast(errorMessage);
                                } else {
                                    ToastUtil.showToast(TextUtils.isEmpty(errorMessage) ? "发布失败" : errorMessage);
                                }
                                // The text and rating stay in place, so the user can correct them
                                // and send again.
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }
            } else {//未评分
                ToastUtil.showToast("点击星星评个分吧~");
            }
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Either disabled button means a choice was made, whichever one it is.
     */
    private boolean isRecommendSelected() {
        return !recommendButton.isEnabled() || !unrecommendButton.isEnabled();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Ratings round up, e.g. 2.5 becomes 3, which shows both buttons and the "do you
        // recommend" prompt.
        final int star = (int) Math.ceil(rating);
        updateRecommendButtons(star);
        switch (star) {
            case 0:
                rateText.setText("点击星星评分");
                break;
            case 1:
                rateText.setText("比较失望");
                break;
            case 2:
                rateText.setText("一般而已");
                break;
            case 3:
                rateText.setText("你是否推荐此游戏？");
                break;
            case 4:
                rateText.setText("优秀之作");
                break;
            case 5:
                rateText.setText("强烈推荐");
                break;
            default:
                break;
        }

        // Only enables the send button here; onTextChanged and initViews handle disabling it.
        if (star > 0) {
            hasRated = true;
            if (contentEdit != null && contentEdit.getText().length() > 0) {
                toolBar.setRightBtnEnabled(true);
            }
        }
    }

    /**
     * The choice follows the stars. 1–2 stars show only not recommend, already selected. 3 shows
     * both with neither selected. 4–5 show only recommend, already selected. 0 hides both and
     * clears the choice. Every rating change resets any earlier manual choice this way.
     */
    public void updateRecommendButtons(int star) {
        if (star < MIN_RECOMMEND_STAR && star > 0) {
            unrecommendButton.setVisibility(View.VISIBLE);
            recommendButton.setVisibility(View.GONE);
            setButtonsEnabled(false, true);
        } else if (star == MIN_RECOMMEND_STAR) {
            recommendButton.setVisibility(View.VISIBLE);
            unrecommendButton.setVisibility(View.VISIBLE);
            setButtonsEnabled(false, false);
        } else if (star > MIN_RECOMMEND_STAR) {
            recommendButton.setVisibility(View.VISIBLE);
            unrecommendButton.setVisibility(View.GONE);
            setButtonsEnabled(true, false);
        } else {
            recommendButton.setVisibility(View.GONE);
            unrecommendButton.setVisibility(View.GONE);
            setButtonsEnabled(false, false);
        }
    }

    @Override
    public boolean goBack() {
        // The prompt appears only for unpublished, non-blank text. Returning true consumes the
        // back press so the dialog can decide.
        if (!published) {
            if (contentEdit.getText().toString().trim().length() > 0) {
                showSaveDraftDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Save stores the draft and leaves. Don't save deletes any stored draft for this game and
     * leaves. Cancel keeps the user on the page.
     */
    private void showSaveDraftDialog() {
        if (draftDialog == null) {
            draftDialog = new ConfirmDialog.Builder()
                    .setContent((CharSequence) "一个游戏最多只能保存一个草稿,是否保存草稿?")
                    .setPositiveText("保存草稿")
                    .setMiddleText("不保存")
                    .setNegativeText("取消")
                    .setListener(new ConfirmDialog.MiddleClickListener() {
                        @Override
                        public void onPositive() {
                            saveDraft();
                            published = true;
                            onBackPressed();
                        }

                        @Override
                        public void onMiddleClick() {
                            draftStore.deleteDraft(gameId);
                            published = true;
                            onBackPressed();
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
        }
        draftDialog.show3();
    }

    // recommend: 1 推荐, 0 不推荐, -1 未选择
    private void saveDraft() {
        GameCommentDraft draft = new GameCommentDraft();
        draft.gameId = gameId;
        draft.content = contentEdit.getText().toString().trim();
        draft.star = (int) Math.ceil(ratingBar.getRating());
        // Recommend selected gives 1. Not recommend still enabled (with recommend enabled) means
        // no choice, so -1. Otherwise not recommend is selected, so 0.
        if (!recommendButton.isEnabled()) {
            draft.recommend = 1;
        } else if (unrecommendButton.isEnabled()) {
            draft.recommend = -1;
        } else {
            draft.recommend = 0;
        }
        draftStore.saveDraft(draft);
    }

    private void loadDraft() {
        if (gameId <= 0) {
            return;
        }
        draftStore.loadDraft(gameId, new DataCallback<GameCommentDraft>() {
            @Override
            public void onSuccess(GameCommentDraft data) {
                // A null result means no draft exists, and the form keeps its defaults.
                if (null != data) {
                    contentEdit.setText(data.content);
                    // Puts the cursor at the end of the restored text.
                    contentEdit.setSelection(data.content.length());
                    ratingBar.setRating(data.star);
                    // Applied after setRating, so the defaults a rating change applies through
                    // updateRecommendButtons don't overwrite the saved choice. The codes mirror
                    // saveDraft's encoding.
                    switch (data.recommend) {
                        case -1:
                            setButtonsEnabled(false, false);
                            break;
                        case 0:
                            setButtonsEnabled(false, true);
                            break;
                        case 1:
                            setButtonsEnabled(true, false);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // The keyboard opens each time the page comes to the foreground and is hidden again in
        // onBackground.
        KeyboardUtil.showKeyboard(getContext(), contentEdit);
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        KeyboardUtil.hideActivityKeyboard(getActivity());
    }
}
