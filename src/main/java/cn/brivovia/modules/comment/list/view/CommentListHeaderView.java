/*
 * Builds the header shown above a game's comment list. It inflates its layout once, wires click
 * helpers that each hold a reference back to this view, and then shows the score, notice, comment
 * count and evaluation data passed in through setNotice and setData, hiding each part whose data
 * is missing. The choice between the hot tab (1) and the new tab (0) lives in selectedTab.
 * selectTab updates the selected state and bold paint of the two tab views and reports the change
 * to headerListener. Callers set gameId through the public field and the listener through
 * setOnHeaderClickListener, and the click helpers read both when tapped.
 */
package cn.brivovia.modules.comment.list.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameEvaluationSummary;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NumberFont;
import cn.brivovia.modules.comment.list.pojo.CommentNotice;
import cn.brivovia.modules.comment.list.pojo.CommentScore;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 游戏评论
 */
public class CommentListHeaderView extends LinearLayout {

    /**
     * Public because InviteClickListener disables this button and replaces its text after an
     * invite.
     */
    public NGBorderButton inviteButton;
    private View commentButton;
    private TextView noticeView;
    private TextView summaryView;
    private TextView commentCountView;
    private TextView newTabView;
    private TextView hotTabView;
    private View tabLayout;
    private TextView exportScoreView;
    private TextView exportScoreLevelView;
    private View hasCommentLayout;
    private View noCommentLayout;
    private TextView evaluationTitleView;
    private TextView evaluationSummaryView;
    private View evaluationLayout;
    private TextView provideByView;
    /**
     * -1 means no tab is chosen yet, so the first selectTab call with 0 or 1 always applies and
     * notifies.
     */
    private int selectedTab = -1;

    /**
     * Filled with five entries in initViews; setData uses its size as an upper limit on how many
     * scores it reads.
     */
    private List<String> scoreLabels = new ArrayList<>();

    /**
     * Package-visible so CommentButtonClickListener can call it; it stays null until
     * setOnHeaderClickListener is called.
     */
    HeaderClickListener headerListener;
    /**
     * The evaluation and provider click helpers read this at click time as the statistics
     * sub-value; it stays null until a caller assigns it.
     */
    public String gameId;

    public CommentListHeaderView(Context context) {
        super(context);
        initViews();
    }

    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor, so each way of creating the view gets the same inflated
     * children and listeners.
     */
    private void initViews() {
        selectedTab = -1;

        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below search that tree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_list_header, this);
        this.noticeView = findViewById(R.id.tv_notice);
        this.summaryView = findViewById(R.id.tv_summary);
        this.commentCountView = findViewById(R.id.tv_comment_count);
        this.hotTabView = findViewById(R.id.tv_btn_hot);
        this.newTabView = findViewById(R.id.tv_btn_new);
        this.exportScoreView = findViewById(R.id.tv_export_score);
        this.exportScoreLevelView = findViewById(R.id.tv_export_score_level);
        this.inviteButton = findViewById(R.id.btn_invite_comment);
        this.hasCommentLayout = findViewById(R.id.ll_has_comment);
        this.noCommentLayout = findViewById(R.id.ll_not_comment);
        this.evaluationTitleView = findViewById(R.id.tv_evaluation_title);
        this.evaluationSummaryView = findViewById(R.id.tv_evaluation_summary);
        this.evaluationLayout = findViewById(R.id.fl_evaluation);
        this.commentButton = findViewById(R.id.btn_comment);
        this.tabLayout = findViewById(R.id.ll_tab);
        this.provideByView = findViewById(R.id.tv_comment_provide_by_brivovia);

        exportScoreView.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);

        hotTabView.setOnClickListener(new HotTabClickListener(this));

        newTabView.setOnClickListener(new NewTabClickListener(this));

        commentButton.setOnClickListener(new CommentButtonClickListener(this));

        provideByView.setOnClickListener(new ProviderLinkClickListener(this));

        provideByView.setOnClickListener(new EvaluationJumpClickListener(this));

        scoreLabels.add("line_shine_5");
        scoreLabels.add("line_shine_4");
        scoreLabels.add("line_shine_3");
        scoreLabels.add("line_shine_2");
        scoreLabels.add("line_shine_1");
        // One drawable with a 13dp square bound is shared by the notice view and the provider
        // view. setCompoundDrawables uses the bounds already set on the drawable, so setBounds
        // must come first.
        Drawable questinCon = SvgDrawables.createSvgDrawable(R.raw.ng_questionmark_icon);
        int width = DisplayUtil.dipToPx(getContext(), 13);
        questinCon.setBounds(0, 0, width, width);

        noticeView.setCompoundDrawables(null, null, questinCon, null);
        provideByView.setCompoundDrawables(null, null, questinCon, null);

    }

    /**
     * A non-null notice makes the notice view record position and open notice.url when tapped. A
     * null notice hides the view, and this method never makes it visible again.
     */
    public void setNotice(CommentNotice notice, int position) {
        if (null != notice) {
            this.noticeView.setOnClickListener(new NoticeClickListener(this, position, notice));
        } else {
            this.noticeView.setVisibility(GONE);
        }
    }

    public void setData(CommentScore scoreData, GameEvaluationSummary summaryData) {

        if (null != scoreData) {
            // Math.min keeps the loop within both lists. With five labels and three scores it runs
            // three times. Each ratio is the score divided by ptotal and clamped to the range 0 to
            // 1, so 30 of 120 gives 0.25 and 150 of 120 gives 1.
            int scoreItemCount = Math.min(scoreLabels.size(), scoreData.scoreAry.size());
            for (int i = 0; i < scoreItemCount; i++) {
                float width = scoreData.scoreAry.get(i) * 1.0f / scoreData.ptotal;
                width = Math.min(width, 1f);
                width = Math.max(width, 0f);
            }

            // An expert score of 0 swaps in the no-comment layout. Any other value only fills the
            // texts and leaves the visibility of both layouts as it was.
            if (scoreData.expertScore == 0) {
                hasCommentLayout.setVisibility(GONE);
                noCommentLayout.setVisibility(VISIBLE);
            } else {
                exportScoreView.setText(String.valueOf(scoreData.expertScore));
                exportScoreLevelView.setText(scoreData.expertScoreLevel);
            }

            // A null or empty rate hides the summary. Otherwise "%" is appended, so "85" becomes
            // "85%", and the result is inserted into the string resource and parsed as HTML.
            if (TextUtils.isEmpty(scoreData.userRecommendRate)) {
                this.summaryView.setVisibility(GONE);
            } else {
                this.summaryView.setText(Html.fromHtml(
                        getContext().getString(R.string.gzone_comment_summary, scoreData.userRecommendRate + "%")));
            }

            // 评论数量
            if (scoreData.commentTotal == 0) {
                this.commentCountView.setVisibility(GONE);
            } else {
                // The total is passed through DensityUtil.formatCount before it is inserted into
                // the count string.
                String commentCount = getContext().getString(R.string.gzone_comment_count,
                        DensityUtil.formatCount(scoreData.commentTotal));
                this.commentCountView.setText(commentCount);
            }

        }

        // The evaluation block is shown only when a summary with a non-empty title exists. Each
        // call attaches a new click helper holding this summary.
        if (null != summaryData && !TextUtils.isEmpty(summaryData.title)) {
            this.evaluationTitleView.setText(summaryData.title);
            this.evaluationSummaryView.setText(summaryData.summary);

            this.evaluationLayout.setOnClickListener(new EvaluationDetailClickListener(this, summaryData));

        } else {
            this.evaluationLayout.setVisibility(GONE);
        }

    }

    public final void setTabVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    public void setCommentCount(int count) {
    }

    public void setOnHeaderClickListener(HeaderClickListener l) {
        headerListener = l;
    }

    /**
     * Repeating the current tab does nothing. A value other than 0 or 1 is stored but changes no
     * view and sends no callback, and it also makes the next 0 or 1 count as a change.
     */
    public final void selectTab(int tab) {
        if (selectedTab != tab) {
            selectedTab = tab;
            if (selectedTab == 1) {
                hotTabView.setSelected(true);
                newTabView.setSelected(false);
                hotTabView.getPaint().setFakeBoldText(true);
                newTabView.getPaint().setFakeBoldText(false);
                if (null != headerListener) {
                    headerListener.onTabSelected(tab);
                }
            } else if (selectedTab == 0) {
                newTabView.setSelected(true);
                hotTabView.setSelected(false);
                newTabView.getPaint().setFakeBoldText(true);
                hotTabView.getPaint().setFakeBoldText(false);
                if (null != headerListener) {
                    headerListener.onTabSelected(tab);
                }
            }
        }
    }

    /**
     * The header's owner receives button taps and tab changes here, with tab 1 for hot and 0 for
     * new.
     */
    public interface HeaderClickListener {
        void onCommentClick();

        void onTabSelected(int selectedTab);
    }

}
