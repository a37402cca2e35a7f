/*
 * Hosts the screen for writing either a rated game comment or a reply to a comment, configured by
 * a CommentParameter read from the extras under "parameter". inflateContent registers this class
 * as listener for the editor, the rating bar and the two recommend buttons, hides the rating
 * section for replies and restores a saved draft. The package-private fields are shared state for
 * the helper classes. CommentActionCallback validates and sends from them, the two post callbacks
 * read them to build the result and set commentPosted, and DraftMenuClickListener saves them as a
 * draft. The recommend choice is held only in the buttons' enabled flags: the chosen button is the
 * disabled one.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.gamedetail.comment.draft.DraftListAdapter;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.menu.ListMenuDialog;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.SvgDrawables;
import cn.brivovia.modules.comment.draft.CommentDraft;
import cn.brivovia.modules.comment.draft.CommentDraftManager;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.pojo.CommentMember;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;

import java.util.Date;

import elritia.wk.R;

public class CommentDialogFragment extends SubFragmentWrapper implements TextWatcher, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * This is null when the extras carry no "parameter". Reply versus comment mode is decided by
     * comparing its type with the REPLY_COMMENT ordinal.
     */
    CommentParameter parameter;

    private TextView tipView;

    NGBorderButton recommendButton;

    NGBorderButton unrecommendButton;

    EditText commentEdit;

    /**
     * Becomes true the first time onRatingChanged sees a rounded score above zero, and nothing
     * here resets it. Send validation reads it to choose which empty-comment toast to show.
     */
    boolean scored = false;

    RatingBar ratingBar;

    private TextView rateTextView;

    /**
     * Created lazily by CommentActionCallback on the first send, and dismissed by both post
     * callbacks.
     */
    LoadingDialog loadingDialog2;

    /**
     * Built on the first back press that needs it, then reused for every later one.
     */
    private ListMenuDialog draftMenu;

    /**
     * Once true, interceptsBack stops offering the draft menu, so handleBackPress can close the
     * screen. It is set by a successful post and by DismissDialogTask.
     */
    boolean commentPosted;

    /**
     * Handles the outcome of reply requests sent from CommentActionCallback.
     */
    RequestManager.RequestListener2 replyCallback = new CommentPostCallback(this);

    /**
     * Handles the outcome of rated-comment requests sent from CommentActionCallback.
     */
    RequestManager.RequestListener2 commentCallback = new CommentPostFallbackCallback(this);

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayoutMode(0);
    }

    @Override
    protected final void inflateContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setContentLayout(R.layout.comment_dialog_fragment);
        this.commentEdit = (EditText) findRootViewById(R.id.comment_dialog_edittext);
        this.tipView = (TextView) findRootViewById(R.id.comment_dialog_tip_tv);
        View rankLayout = findRootViewById(R.id.rank_layout);
        this.ratingBar = (RatingBar) findRootViewById(R.id.game_detail_rating_score);
        this.rateTextView = (TextView) findRootViewById(R.id.rate_text);
        this.recommendButton = (NGBorderButton) findRootViewById(R.id.btn_recommend);
        this.unrecommendButton = (NGBorderButton) findRootViewById(R.id.btn_unrecommend);
        View viewDivider = findRootViewById(R.id.divider);
        this.commentEdit.addTextChangedListener(this);
        this.ratingBar.setOnRatingBarChangeListener(this);
        this.recommendButton.setOnClickListener(this);
        this.unrecommendButton.setOnClickListener(this);
        this.parameter = getExtras().getParcelable("parameter");
        // With no parameter, the keyboard is not shown. Instead a ShowInputRunnable is posted to
        // the root view, so it runs after the current layout pass.
        if (this.parameter == null) {
            this.rootView.post(new ShowInputRunnable(this));
        } else {
            // Reply mode hides the rating and recommend section and its divider, so only the text
            // box remains. The hint names the user being replied to.
            if (this.parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal()) {
                rankLayout.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
                this.commentEdit.setHint(getString(R.string.reply_comment_dialog_title, parameter.nickName));
            }
            DensityUtil.showSoftInput(this.app);
        }
        this.commentEdit.requestFocus();
        // Restore a previously saved draft for this game and user, then drop it from the store
        if (!isReplyMode() && this.parameter != null) {
            CommentDraftManager commentService = CommentDraftManager.INSTANCE;
            // The game id must parse as an int here, whereas buildLocalComment catches the parse
            // failure.
            int i = Integer.valueOf(this.parameter.gameId);
            long ucid = AccountManagerProvider.getInstance().getUcid();
            CommentDraft localComment = commentService.draftStore.get(i, ucid);
            // The draft is removed as soon as it is read. If the user leaves again without
            // choosing to save, the draft is gone.
            commentService.draftStore.remove(i, ucid);
            if (localComment != null) {
                this.commentEdit.setText(localComment.content);
                this.commentEdit.setSelection(localComment.content.length());
                // setRating notifies the listener registered above. onRatingChanged therefore
                // first applies its score-based recommend state and sets scored, and the switch
                // below then overrides that state with the saved choice.
                this.ratingBar.setRating((float) localComment.score);
                // The saved recommendState uses 1 for recommend and -1 for not recommend, as
                // written by DraftMenuClickListener. A saved 0 matches no case, so the state
                // chosen from the score is kept.
                switch (localComment.recommendState) {
                    case -1:
                        setRecommendState(false, true);
                        break;
                    case 1:
                        setRecommendState(true, false);
                        break;
                }
            }
        }
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
        toolBarView.setOptionVisible(false);
        // The title is the reply string in reply mode. Otherwise it is the comment string followed
        // by the game name in 《》, or the comment string alone when the name is empty.
        toolBarView.setTitle(parameter != null && parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal() ? getString(R.string.reply) : parameter != null && !TextUtils.isEmpty(parameter.gameName) ? getString(R.string.comment_action) + " 《" + this.parameter.gameName + "》" : getString(R.string.comment_action));
        toolBarView.setBackVisible(true);
        toolBarView.setOptionText(getString(R.string.post_comment));
        toolBarView.setActionListener(new CommentActionCallback(this));
    }

    /**
     * Clicking a side selects it and clears the other. The chosen button becomes disabled, so it
     * cannot be clicked again until the rating changes it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recommend:
                setRecommendState(true, false);
                break;
            case R.id.btn_unrecommend:
                setRecommendState(false, true);
                break;
        }
    }

    /**
     * Passing true disables that button and gives it the selected icon. Other code derives the
     * choice by reading isEnabled, so the enabled flag and the icon must change together. Passing
     * (false, false) clears both sides.
     */
    private void setRecommendState(boolean recommendState, boolean unrecommendState) {
        this.recommendButton.setEnabled(!recommendState);
        this.unrecommendButton.setEnabled(!unrecommendState);
        this.recommendButton.setCompoundDrawables(loadIcon(recommendState ? R.raw.ng_gamezone_comment_recommend_icon_sel : R.raw.ng_gamezone_comment_recommend_icon), null, null, null);
        this.unrecommendButton.setCompoundDrawables(loadIcon(unrecommendState ? R.raw.ng_gamezone_comment_unrecommend_icon_sel : R.raw.ng_gamezone_comment_unrecommend_icon), null, null, null);
    }

    /**
     * The bounds are set explicitly because setCompoundDrawables draws at the drawable's own
     * bounds; here that is a 20 dp square converted to pixels.
     */
    private Drawable loadIcon(int iconRes) {
        Drawable drawable = SvgDrawables.createSvgDrawable(iconRes);
        int px = DisplayUtil.dipToPx(getContext(), 20.0f);
        drawable.setBounds(0, 0, px, px);
        return drawable;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The over-limit tip appears only above 2000 characters, which is the same limit the send
        // checks enforce. For example, 2001 characters shows the tip with that count.
        if (charSequence == null || charSequence.length() <= 2000) {
            this.tipView.setVisibility(View.INVISIBLE);
        } else {
            this.tipView.setVisibility(View.VISIBLE);
            this.tipView.setText(this.app.getString(R.string.comment_game_input_tips, charSequence.length()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Builds a placeholder comment marked isFake, with the given id and text plus the current
     * user's ucid, name, avatar and member info when user center info exists. It also records the
     * local time, the rounded-up score and the recommend flag. The post callbacks put it in the
     * extras under "comment_result".
     */
    CommentEntry buildLocalComment(int commentId, String commentText) {
        UserCenterInfo userCenterInfo = UserCenterManager.getInstance().info;
        CommentEntry commentEntry = new CommentEntry();
        commentEntry.commentId = commentId;
        commentEntry.comment = commentText;
        UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
        userSimpleInfo.ucid = AccountManagerProvider.getInstance().getUcid();
        if (userCenterInfo != null) {
            if (userCenterInfo.userInfo != null) {
                userSimpleInfo.name = userCenterInfo.userInfo.userName;
                userSimpleInfo.logoUrl = userCenterInfo.userInfo.getUserAvatarUrl();
            }
            if (userCenterInfo.userMemberInfo != null) {
                CommentMember commentMember = new CommentMember();
                commentMember.status = userCenterInfo.userMemberInfo.status;
                commentMember.grade = userCenterInfo.userMemberInfo.grade;
                userSimpleInfo.memberInfo = commentMember;
            }
        }
        commentEntry.userSimpleInfo = userSimpleInfo;
        try {
            // If the game id is not numeric, the error is logged and the entry keeps its default
            // gameId instead of failing.
            commentEntry.gameId = Integer.parseInt(this.parameter.gameId);
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        commentEntry.createTime = DateTimeUtil.getSharedFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        commentEntry.score = (int) Math.ceil((double) ratingBar.getRating());
        commentEntry.isFake = true;
        // This is 1 only when the recommend button is disabled (chosen). Both not-recommend and no
        // choice give 0.
        commentEntry.isUserRecommend = this.recommendButton.isEnabled() ? 0 : 1;
        return commentEntry;
    }

    /**
     * Maps the rounded-up score to a label and a default recommend choice. A score of 1 selects
     * not recommend, 5 selects recommend, and 0, 2, 3 and 4 clear both sides. Any manual choice
     * the user made earlier is therefore replaced whenever the rating changes.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float score, boolean bl) {
        int realScore;
        // Half stars round up, e.g. 2.5 becomes 3 and gives the third label with both sides
        // cleared.
        realScore = (int) Math.ceil(score);
        switch (realScore) {
            case 0:
                rateTextView.setText("点击星星评分");
                setRecommendState(false, false);
                break;
            case 1:
                rateTextView.setText("比较失望");
                setRecommendState(false, true);
                break;
            case 2:
                rateTextView.setText("一般而已");
                setRecommendState(false, false);
                break;
            case 3:
                rateTextView.setText("值得一玩");
                setRecommendState(false, false);
                break;
            case 4:
                rateTextView.setText("优秀之作");
                setRecommendState(false, false);
                break;
            case 5:
                rateTextView.setText("强烈推荐");
                setRecommendState(true, false);
                break;
        }
        // scored is only ever set to true here. Lowering the rating back to 0 leaves it true.
        if (realScore > 0) {
            this.scored = true;
        }
    }

    /**
     * Returns true to consume the back press and show the draft menu. It does so only while
     * nothing has been posted, the screen is not in reply mode, and the trimmed editor text is
     * non-empty. Otherwise it returns false and the back proceeds.
     */
    @Override
    public final boolean interceptsBack() {
        boolean z = false;
        if (!this.commentPosted && !isReplyMode() && commentEdit.getText().toString().trim().length() > 0) {
            // The menu is built lazily with DraftMenuClickListener for item choices and
            // DraftIgnoreListener for dismissal. It is then cached in draftMenu.
            if (this.draftMenu == null) {
                DraftListAdapter draftListAdapter = new DraftListAdapter(getActivity(), parameter.type);
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.save_draft_menu_header, null);
                TextView itemTextView = (TextView) layout.findViewById(R.id.tv_item_text);
                if (isReplyMode()) {
                    itemTextView.setText(getContext().getResources().getString(R.string.forum_ask_abort_draft));
                } else {
                    itemTextView.setText(getContext().getResources().getString(R.string.comment_ask_save_draft));
                }
                ListMenuDialog.DialogBuilder dialogBuilder = new ListMenuDialog.DialogBuilder(getActivity()).setAdapter(draftListAdapter);
                dialogBuilder.itemClickListener = new DraftMenuClickListener(this);
                dialogBuilder.dismissListener = new DraftIgnoreListener(this);
                dialogBuilder.headerView = layout;
                // A cancelable menu can be dismissed without picking an item. DraftIgnoreListener
                // then does nothing, so the screen stays open with its text.
                dialogBuilder.cancelable = true;
                this.draftMenu = dialogBuilder.build();
            }
            this.draftMenu.showMenu();
            z = true;
        }
        return z;
    }

    /**
     * This is false when there is no parameter, so a null parameter is handled as comment mode by
     * the checks that call this.
     */
    private boolean isReplyMode() {
        return parameter != null && parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal();
    }
}
