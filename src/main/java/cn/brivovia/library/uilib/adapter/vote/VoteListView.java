/*
 * Shows a forum vote as a column of option rows plus a tips label and a submit button, and drives
 * a vote from tap to refreshed results. setData builds or reuses VoteItemView rows and switches
 * between a selectable mode and a locked results mode. onClick records choices in selectedIndexes,
 * and submitVote asks the account layer to log in, handing off to VoteLoginCallback, which sends
 * the request. Results return as a "forum_thread_vote_succeeded" message, which onNotify feeds
 * into setData for the matching voteId. setData also dismisses the loading dialog the callback
 * opened.
 */
package cn.brivovia.library.uilib.adapter.vote;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;
import cn.brivovia.modules.forum.model.pojo.VoteInfo;
import cn.brivovia.modules.forum.stat.ForumStat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import elritia.wk.R;

/**
 * 显示一个投票列表
 */
public class VoteListView extends LinearLayout implements View.OnClickListener, NotifyListener {

    /**
     * Rows created so far, in option order. The list only grows: rows beyond the current option
     * count are hidden, not removed.
     */
    private final List<VoteItemView> itemViews = new ArrayList<VoteItemView>();

    private final TextView tipsView;

    private final TextView multiButton;
    private final CharSequence multiText;

    VoteDetail voteDetail;

    ForumStat statTracker;

    /**
     * Indexes into voteDetail.voteInfos chosen by the user. VoteLoginCallback reads them to build
     * the request, and setData clears them on every refresh.
     */
    final Set<Integer> selectedIndexes = new HashSet<Integer>();

    private final int itemSpacing;

    private final int itemHeight;

    /**
     * Identifies the vote shown. onNotify accepts results only for this id, and setData uses it to
     * tell a refresh of the same vote from a new vote.
     */
    int voteId;

    LoadingDialog loadingDialog;

    public VoteListView(Context context) {
        this(context, null);
    }

    public VoteListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);

        itemSpacing = DisplayUtil.dipToPx(context, 5.0f);
        itemHeight = DisplayUtil.dipToPx(context, 32.0f);

        View view = LayoutInflater.from(context).inflate(R.layout.forum_vote_list_view, this);
        StatLogger.log("VoteListView view=" + view + " " + this);
        tipsView = (TextView) findViewById(R.id.forum_vote_multi_tips);
        multiButton = (TextView) findViewById(R.id.forum_vote_multi_btn);
        multiButton.setOnClickListener(this);
        multiText = multiButton.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregistration in onDetachedFromWindow, so only attached lists receive vote
        // results.
        GenericFramework.getInstance().getMessenger().register("forum_thread_vote_succeeded", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GenericFramework.getInstance().getMessenger().unregister("forum_thread_vote_succeeded", this);
    }

    public void setStatInfo(ForumStat statData) {
        statTracker = statData;
    }

    @Override
    public void onNotify(BizMessage msg) {
        if (msg != null && "forum_thread_vote_succeeded".equals(msg.action) && msg.data != null) {
            Bundle resultBundle = msg.data;
            int voteId = resultBundle.getInt("id");
            // Results carry the id of their vote under "id", so a list showing a different vote
            // ignores them.
            if (voteId == this.voteId) {
                VoteDetail voteDetail = resultBundle.getParcelable("vote_detail");
                if (voteDetail != null) {
                    setData(voteId, voteDetail);
                }
            }
        }
    }

    public void setData(int voteId, VoteDetail voteDetail) {
        // This must be computed before voteId is overwritten, because it decides below whether the
        // submit button is relabeled or hidden.
        boolean sameVote = voteId == this.voteId;
        this.voteId = voteId;
        this.voteDetail = voteDetail;

        dismissLoading();
        selectedIndexes.clear();
        final int optionCount = getOptionCount();
        if (optionCount > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        final VoteDetail detail = voteDetail;
        final List<VoteInfo> voteInfos = detail.voteInfos;

        int count = itemViews.size();
        final boolean isVoteEnded = isVoteEnded();
        boolean isMultiVote = isMultiVote();
        tipsView.setVisibility(isMultiVote ? VISIBLE : GONE);
        // After voting or the deadline, a visible button is kept but disabled and relabeled for
        // the same vote, and hidden for a different vote. While the vote is open, the button
        // appears only for multi-option votes, gets its original text back and stays disabled
        // until something is selected.
        if (isVoteEnded) {
            if (sameVote) {
                if (multiButton.getVisibility() == VISIBLE) {
                    multiButton.setEnabled(false);
                    multiButton.setText("已投票");
                }
            } else {
                multiButton.setVisibility(GONE);
            }
        } else {
            multiButton.setVisibility(isMultiVote ? VISIBLE : GONE);
            multiButton.setText(multiText);
            multiButton.setEnabled(false);
        }
        for (int i = 0; i < optionCount; i++) {
            VoteInfo voteInfo = voteInfos.get(i);
            VoteItemView voteItemView;
            if (i < count) {
                voteItemView = itemViews.get(i);
            } else {
                voteItemView = new VoteItemView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
                if (i > 0) {
                    lp.topMargin = itemSpacing;
                }
                voteItemView.setOnClickListener(this);
                // New rows are inserted ahead of the last two children of this layout.
                addView(voteItemView, getChildCount() - 2, lp);
                itemViews.add(voteItemView);
            }
            // Reused rows carry state from earlier data, so visibility, selection, text and mode
            // are all reset here. Counts are set only in results mode.
            voteItemView.setVisibility(VISIBLE);
            voteItemView.setSelected(false);
            voteItemView.setContentText(i, voteInfo == null ? null : voteInfo.option);
            voteItemView.setMode(isVoteEnded, voteInfo == null ? false : voteInfo.isMine);
            if (isVoteEnded) {
                voteItemView.setCount(voteInfo == null ? 0 : voteInfo.voteNum, voteDetail.voteTotal);
            }
        }
        if (optionCount < count) {
            for (int i = optionCount; i < count; i++) {
                itemViews.get(i).setVisibility(GONE);
            }
        }
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private int getOptionCount() {
        final VoteDetail voteDetail = this.voteDetail;
        final List<VoteInfo> voteInfos = voteDetail == null ? null : voteDetail.voteInfos;
        return voteInfos == null ? 0 : voteInfos.size();
    }

    /**
     * 判断是否已投票或投票已结束
     */
    final boolean isVoteEnded() {
        boolean ended = false;
        VoteDetail voteDetail = this.voteDetail;
        if (voteDetail != null) {
            long voteEndTime = voteDetail.getEndTimeMillis();
            // The vote counts as ended if the user has already voted or a positive end time has
            // passed. An end time of zero or less never ends the vote by time.
            ended = voteDetail.hasVote || (voteEndTime > 0 && System.currentTimeMillis() > voteDetail.getEndTimeMillis());
        }
        return ended;
    }

    private boolean isMultiVote() {
        final VoteDetail voteDetail = this.voteDetail;
        // voteMulti is the most options a user may pick; only values above 1 give multi-select
        // with a submit button.
        return voteDetail != null && voteDetail.voteMulti > 1;
    }

    @Override
    public void onClick(View targetView) {
        final VoteDetail voteDetail = this.voteDetail;
        if (voteDetail == null || isVoteEnded()) {
            return;
        }

        final int optionCount = getOptionCount();
        final boolean isMultiVote = isMultiVote();
        final int maxSelection = voteDetail.voteMulti;
        if (targetView == multiButton) {
            if (isMultiVote) {
                submitVote();
            }
        } else if (targetView instanceof VoteItemView) {
            VoteItemView voteItemView = (VoteItemView) targetView;
            int index = voteItemView.index;
            // Taps on rows whose index falls outside the current options are ignored.
            if (index >= 0 && index < optionCount) {
                // In multi-select a tap toggles the row, but a pick beyond maxSelection shows a
                // toast instead; e.g. with voteMulti 3, a fourth pick is refused. The button stays
                // enabled while at least one row is selected. In single-select a tap replaces the
                // selection and submits at once.
                if (isMultiVote) {
                    if (selectedIndexes.contains(index)) {
                        selectedIndexes.remove(index);
                        voteItemView.setSelected(false);
                    } else {
                        if (selectedIndexes.size() >= maxSelection) {
                            Toast.makeText(getContext(), "最多只能选择$1项".replace("$1", String.valueOf(maxSelection)), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedIndexes.add(index);
                            voteItemView.setSelected(true);
                        }
                    }
                    multiButton.setEnabled(selectedIndexes.size() > 0);
                } else {
                    selectedIndexes.clear();
                    selectedIndexes.add(index);
                    submitVote();
                }
            }
        }
    }

    private void submitVote() {
        // Voting always goes through login. VoteLoginCallback.onSuccess then sends the current
        // selection, while login failure or cancel does nothing. A click stat and an exposure stat
        // are sent from copies of statTracker.
        AccountManagerProvider.getInstance().login(StatSource.create("bbs"), new VoteLoginCallback(this));
        ForumStat stati = statTracker;
        if (stati != null) {
            ForumStat voteBtnStat = stati.copy();
            voteBtnStat.page = "btn_tzvote";
            voteBtnStat.sendClick();

            ForumStat exposureStat = stati.copy();
            exposureStat.position = 0;
            exposureStat.page = "recsys_tz_vote_click";
            exposureStat.module = statTracker.module;
            exposureStat.sendExposure(false);
        }
    }

}
