/*
 * Shows a vote's options as a vertical list of VoteItemView rows and lets the user vote. setData
 * stores the content id and vote, and refresh rebuilds the rows, reusing row views from earlier
 * calls and hiding any extra ones. In a single-choice vote a tap on a row votes at once; in a
 * multi-choice vote taps toggle selectedIndexes and the submit button sends the selection. Voting
 * requires login and then posts the chosen option ids. On success a "forum_thread_vote_succeeded"
 * notification carries the returned vote, and each attached view with the same content id copies
 * it in and redraws.
 */
package cn.brivovia.gamemanager.modules.community.vote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.model.content.post.Vote;
import cn.brivovia.gamemanager.model.content.post.VoteOption;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class VoteListView extends LinearLayout implements View.OnClickListener, NotificationListener {

    private LoadingDialog loadingDialog;

    private final TextView tipsView;
    private final TextView submitButton;
    /**
     * The button label from the inflated layout, kept so refresh can restore it after it was
     * replaced by the voted text.
     */
    private final CharSequence submitText;

    private final int itemSpacing;
    private final int itemHeight;

    /**
     * Indexes into vote.optionList of the options picked since the last refresh; refresh clears
     * it.
     */
    private final Set<Integer> selectedIndexes = new HashSet<>();

    /**
     * Row views in option order. They are kept across refreshes and only hidden, never removed.
     */
    private final List<VoteItemView> optionViews = new ArrayList<>();

    private Vote vote;
    private String contentId;

    private BizLogBuilder statTracker;

    public VoteListView(Context context) {
        this(context, null);
    }

    public VoteListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        itemSpacing = DensityUtils.dipToPx(context, 5f);
        itemHeight = DensityUtils.dipToPx(context, 32f);
        View view = LayoutInflater.from(context).inflate(CommunityResources.LayoutIds.layout_vote_list_view, this);
        NgLog.d("VoteListView view=" + view + " " + this);
        tipsView = (TextView) findViewById(CommunityResources.ViewIds.forum_vote_multi_tips);
        submitButton = (TextView) findViewById(CommunityResources.ViewIds.forum_vote_multi_btn);
        submitButton.setOnClickListener(this);
        submitText = submitButton.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the view registers only while attached, a detached view stops refreshing from
        // vote notifications.
        Framework.getInstance().getEnvironment().registerNotification("forum_thread_vote_succeeded", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Framework.getInstance().getEnvironment().unregisterNotification("forum_thread_vote_succeeded", this);
    }


    public void setStatInfo(BizLogBuilder statTracker) {
        this.statTracker = statTracker;
    }

    @Override
    public void onNotify(Notification2 message) {
        if (message != null && "forum_thread_vote_succeeded".equals(message.messageId)) {
            if (message.bundleData == null) return;
            Bundle extras = message.bundleData;
            String contentId = extras.getString("content_id");
            if (contentId != null && contentId.equals(this.contentId)) {
                Vote voteDetail = extras.getParcelable("vote_detail");
                if (voteDetail != null) {
                    // copy overwrites the vote object that was passed to setData, so any other
                    // holder of that object also sees the new counts. setData with the unchanged
                    // id then refreshes with sameContent true.
                    vote.copy(voteDetail);
                    setData(contentId, vote);
                }
            }
        }
    }

    public void setData(String contentId, Vote vote) {
        // sameContent tells refresh whether the same content is being shown again, for example
        // after a vote. It changes only how the submit button is handled once the vote is over.
        boolean sameContent = TextUtils.equals(contentId, this.contentId);
        this.contentId = contentId;
        this.vote = vote;
        refresh(sameContent);
    }

    private void refresh(boolean sameContent) {
        hideLoading();

        // Any pending multi-choice selection is dropped on every refresh, and the loop below
        // resets each row's selected state.
        selectedIndexes.clear();

        final int optionCount = getVoteOptionCount();
        if (optionCount <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        final Vote vote = this.vote;

        final List<VoteOption> optionList = vote.optionList;
        final int oldSize = optionViews.size();
        final boolean voteEnded = isVoteEnded();
        final boolean isMulti = isMultiChoice();
        tipsView.setVisibility(isMulti ? VISIBLE : GONE);

        // For the same content, a visible button stays in place but is disabled with the voted
        // label; for other content the button is hidden.
        if (voteEnded) {
            if (sameContent) {
                if (submitButton != null && submitButton.getVisibility() == VISIBLE) {
                    submitButton.setEnabled(false);
                    submitButton.setText("已投票");
                }
            } else {
                submitButton.setVisibility(GONE);
            }
        } else {
            // 显示投票按钮
            submitButton.setVisibility(isMulti ? VISIBLE : GONE);
            // Only multi-choice votes use the button. It starts disabled, and onClick enables it
            // once something is selected.
            submitButton.setText(submitText);
            submitButton.setEnabled(false);
        }

        VoteItemView child;
        for (int i = 0; i < optionCount; i++) {
            VoteOption option = optionList.get(i);

            // add item
            if (i < oldSize) {
                child = optionViews.get(i);
            } else {
                child = new VoteItemView(getContext());
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                if (i > 0) {
                    lp.topMargin = itemSpacing;
                }
                child.setOnClickListener(this);
                // Rows go in ahead of the layout's last two children, so those inflated views stay
                // below the options. Only rows after the first get the top spacing.
                addView(child, getChildCount() - 2, lp);
                optionViews.add(child);
            }

            // 显示选项内容
            child.setVisibility(VISIBLE);
            // A reused row may still be selected from an earlier round, so its selection is reset
            // every time.
            child.setSelected(false);
            child.setContentText(i, option == null ? null : option.option);

            // 是否已投票
            child.setMode(voteEnded, option == null ? false : option.voted);

            if (voteEnded) {
                // Counts are set only in result mode; a missing option shows 0 against the vote's
                // total.
                child.setCount(option == null ? 0 : option.voteCount, vote.voteCount);
            }
        }

        if (optionCount < oldSize) {
            // 多余的隐藏
            for (int i = optionCount; i < oldSize; i++) {
                // Extra rows from a longer earlier vote are hidden rather than removed, so later
                // refreshes can reuse them.
                optionViews.get(i)
                        .setVisibility(GONE);
            }
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 选择项数目
     */
    private int getVoteOptionCount() {
        List<VoteOption> options = vote == null ? null : vote.optionList;
        return options == null ? 0 : options.size();
    }

    /**
     * 投票是否结束
     */
    private boolean isVoteEnded() {
        if (vote == null) {
            return false;
        }
        long endTime = vote.getEndTimeMillis();
        // A vote counts as ended once the user has voted or its end time has passed, and an end
        // time of 0 or less means no deadline. An ended vote shows results and ignores taps.
        return vote.voted || (endTime > 0 && System.currentTimeMillis() > vote.getEndTimeMillis());
    }

    /**
     * 是否多选
     */
    private boolean isMultiChoice() {
        // countPerUser above 1 means multi-choice. A value of 1 or less is single choice, where a
        // tap votes at once.
        return vote != null && vote.countPerUser > 1;
    }

    @Override
    public void onClick(View v) {
        Vote vote = this.vote;
        if (vote == null) {
            return;
        }
        if (isVoteEnded()) {
            return;
        }
        int optionCount = getVoteOptionCount();
        boolean isMulti = isMultiChoice();
        int countPerUser = vote.countPerUser;
        if (v == submitButton) {
            // The submit button acts only in multi-choice votes; single-choice votes are sent from
            // the row tap.
            if (!isMulti) {
                return;
            }
            // 投票
            checkLoginAndVote();
        } else if (v instanceof VoteItemView) {
            VoteItemView child = (VoteItemView) v;
            int index = child.getIndex();
            if (index < 0 || index >= optionCount) {
                return;
            }
            // In multi-choice mode a tap toggles the row, and adding stops at countPerUser. For
            // example, with countPerUser 3 and three rows already chosen, a fourth tap only shows
            // a toast.
            if (isMulti) {
                // 多选
                if (selectedIndexes.contains(index)) {
                    // 去除选中
                    selectedIndexes.remove(index);
                    child.setSelected(false);
                } else {
                    if (selectedIndexes.size() >= countPerUser) {
                        ToastUtil.showToast(getContext(), "最多只能选择" + countPerUser + "项");
                    } else {
                        // 添加选中
                        selectedIndexes.add(index);
                        child.setSelected(true);
                    }
                }
                submitButton.setEnabled(selectedIndexes.size() > 0);
            } else {
                // 单选
                selectedIndexes.clear();
                // Single choice replaces any earlier pick with this row and votes straight away,
                // without marking the row selected.
                selectedIndexes.add(index);
                // 投票
                checkLoginAndVote();
            }
        }
    }

    private void checkLoginAndVote() {
        // submitVote runs only after a successful login; a cancelled or failed login drops the
        // vote without notice and keeps the selection.
        AccountFacade.getService().ensureLogin(LoginTarget.create("bbs"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                submitVote();
            }

            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginFailed(String errorMsg, int errorCode, String errorIconUrl) {
            }
        });
        // 投票点击统计
        if (statTracker != null) {
            // Click statistics go out as soon as the user taps, whatever the login outcome: first
            // the tracker itself is committed, then a copy tagged btn_vote.
            statTracker.commit();
            statTracker.copy().put("action", "btn_vote")
                    .commit();
        }
    }

    /**
     * vote
     */
    private void submitVote() {

        // The state is checked again because this runs from the login callback. By then a refresh
        // may have cleared the selection or the vote may have ended.
        Vote vote = this.vote;
        if (vote == null) {
            return;
        }
        if (isVoteEnded()) {
            return;
        }
        if (selectedIndexes.isEmpty()) {
            return;
        }

        List<VoteOption> optionList = vote.optionList;
        if (optionList == null || optionList.isEmpty()) {
            return;
        }

        JSONArray optionArray = new JSONArray();
        VoteOption option;
        // Maps the selected indexes to option ids, skipping any that are out of range or null. The
        // order follows the hash set's iteration, so indexes {0, 2} with ids 11 and 13 become "11"
        // and "13" in either order.
        for (int index : selectedIndexes) {
            if (index < 0 || index >= optionList.size()) {
                continue;
            }
            option = optionList.get(index);
            if (option == null) {
                continue;
            }
            optionArray.put(String.valueOf(option.optionId));
        }
        if (optionArray.length() == 0) {
            // 投票选项为空
            return;
        }

        showLoading();
        // optionIdList is sent as the JSON array's string form.
        NGRequest.createMtop("mtop.brivovia.cscore.content.vote")
                .put("contentId", contentId)
                .put("optionIdList", optionArray.toString())
                .execute(new DataCallback<Vote>() {
                    @Override
                    public void onSuccess(Vote vote) {
                        // The view does not refresh here; it updates when its own notification
                        // comes back through onNotify, which happens only while it is attached.
                        ToastUtil.showToast(getContext(), "投票成功");
                        hideLoading();
                        // 投票成功
                        Bundle bundle = new Bundle();
                        bundle.putString("content_id", contentId);
                        bundle.putParcelable("vote_detail", vote);
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_thread_vote_succeeded", bundle));
                        if (statTracker != null) {
                            statTracker.copy().put("action", "btn_vote_success")
                                    .put("success", 1)
                                    .commit();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        hideLoading();
                        ToastUtil.showToast(TextUtils.isEmpty(errorMessage) ? "投票失败，请重试" : errorMessage);
                        if (statTracker != null) {
                            // Failures are logged under the same btn_vote_success action and are
                            // told apart by success 0.
                            statTracker.copy().put("action", "btn_vote_success")
                                    .put("success", 0)
                                    .commit();
                        }
                    }
                });
    }
}
