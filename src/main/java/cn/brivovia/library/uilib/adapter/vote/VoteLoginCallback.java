/*
 * After a successful login, turns the list's current selection into a vote submission. It reads
 * and writes VoteListView's package-private fields directly, shows the list's loading dialog, and
 * runs VoteSubmitRequest with a VoteRequestCallback for the same list.
 */
package cn.brivovia.library.uilib.adapter.vote;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;
import cn.brivovia.modules.forum.model.pojo.VoteInfo;

/**
 * 投票时登录回调
 */
final class VoteLoginCallback implements AccountCallback {

    final VoteListView listView;

    VoteLoginCallback(VoteListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onSuccess() {
        VoteDetail voteDetail = listView.voteDetail;
        // Nothing is sent if there is no detail, the vote has ended, or nothing is selected.
        if (voteDetail != null && !listView.isVoteEnded() && !listView.selectedIndexes.isEmpty()) {
            final List<VoteInfo> voteInfos = voteDetail.voteInfos;
            if (voteInfos != null && !voteInfos.isEmpty()) {
                List<VoteInfo> selectedVotes = new ArrayList<VoteInfo>();
                StringBuilder optionIds = new StringBuilder();
                // Option ids are joined with "|" in the set's iteration order, skipping
                // out-of-range indexes and null entries; e.g. ids 11 and 13 give "11|13".
                for (int i : listView.selectedIndexes) {
                    if (i >= 0 && i < voteInfos.size()) {
                        VoteInfo voteInfo = voteInfos.get(i);
                        if (voteInfo != null) {
                            if (optionIds.length() > 0) {
                                optionIds.append("|");
                            }
                            optionIds.append(voteInfo.optionId);
                            selectedVotes.add(voteInfo);
                        }
                    }
                }
                if (!selectedVotes.isEmpty()) {
                    // One dialog is created on first use and reused; VoteListView.dismissLoading
                    // closes it.
                    if (listView.loadingDialog == null) {
                        listView.loadingDialog = new LoadingDialog(listView.getContext());
                    }
                    listView.loadingDialog.show();
                    NetworkRequestManager.getInstance().execute(new VoteSubmitRequest(listView.voteId, optionIds.toString(), true), new VoteRequestCallback(listView));
                }
            }
        }
    }

    @Override
    public final void onFailure(String errorMsg) {
    }

    @Override
    public final void onCancel() {
    }

}
