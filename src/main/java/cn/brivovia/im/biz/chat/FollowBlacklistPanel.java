/*
 * Shows a follow / blacklist bar in a chat with another user, but only while the user neither
 * follows nor has blacklisted that person. loadStatus registers for relationship-change
 * notifications and chains two async queries, blacklist status first and then follow status. It
 * inflates and shows the panel from a ViewStub only when both come back as 0 or 2. Button taps
 * send follow or blacklist requests, disable the other button while waiting, refresh the panel
 * from the result and hide it 500 ms after a success. Change notifications for the same target
 * update the cached statuses and show, hide or reload the panel; unregister() drops the listeners.
 */
package cn.brivovia.im.biz.chat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.sns.user.relationship.model.BlacklistResult;

/**
 * 关注和拉黑的面板
 */
public class FollowBlacklistPanel implements View.OnClickListener, NotificationListener {

    /**
     * Set on the first inflation so the stub is never inflated twice.
     */
    private boolean panelShown = false;
    public static final long HIDE_DELAY_MS = 500;
    private View panelView;
    private TextView blacklistButton;
    private ProgressBar blacklistProgress;
    private TextView followButton;
    private ProgressBar followProgress;
    /**
     * Every request carries this id, and notifications for any other id are ignored.
     */
    private long targetUcid;    // 对方的 ucid
    private BaseFragment fragment;
    private ViewStub stub;
    /**
     * Codes from the relationship service: this class treats 1 and 3 as followed or blacklisted,
     * and 0 and 2 as not.
     */
    private int followStatus;
    private int blacklistStatus;

    public FollowBlacklistPanel(BaseFragment fragment, ViewStub stub, long targetUcid) {
        this.fragment = fragment;
        this.stub = stub;
        this.targetUcid = targetUcid;
    }

    public void loadStatus() {
        Framework.getInstance().getEnvironment().registerNotification("sns_relationship_follow_user_state_change", this);
        Framework.getInstance().getEnvironment().registerNotification("sns_relationship_blacklist_state_change", this);

        // 加载黑名单状态
        final Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", targetUcid);
        // The follow query runs only after the blacklist result arrives, so blacklistStatus is
        // already set when the show decision is made; a null blacklist result stops the chain and
        // the panel stays hidden.
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_blacklist_status", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                BlacklistResult result = bundle.getParcelable("key_bundle_relationship_result");
                if (result != null) {
                    blacklistStatus = result.getBlacklistStatus();
                    loadFollowStatus();
                }
            }

            // Reuses the outer bundle, which still holds only targetUcid.
            private void loadFollowStatus() {
                // 加载关注状态
                Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_status", bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                        if (result != null) {
                            followStatus = result.getFollowStatus();
                            if (followStatus == 0 || followStatus == 2) {
                                if (blacklistStatus == 0 || blacklistStatus == 2) {
                                    showPanel();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public void unregister() {
        Framework.getInstance().getEnvironment().unregisterNotification("sns_relationship_follow_user_state_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("sns_relationship_blacklist_state_change", this);
    }

    private void showPanel() {
        // Results arrive asynchronously; if the fragment is no longer added by then, nothing is
        // inflated or shown.
        if (!fragment.isAdded()) {
            return;
        }

        // After inflate() the stub has no parent, so this guard together with panelShown allows
        // only one inflation; later calls only make the existing panel visible.
        if (panelView == null && stub.getParent() != null && !panelShown) {
            panelView = stub.inflate();
            bindViews();
            panelShown = true;
        }
        if (panelView != null) {
            panelView.setVisibility(View.VISIBLE);
            updatePanel();
        }
    }

    /**
     * Requires bindViews to have run, and it is reached only after panelView exists. A button
     * shows its done text and is disabled for status 1 or 3, and both spinners are hidden.
     */
    private void updatePanel() {
        blacklistButton.setVisibility(View.VISIBLE);
        if (blacklistStatus == 1 || blacklistStatus == 3){
            blacklistButton.setText("已拉黑");
            blacklistButton.setEnabled(false);
        } else {
            blacklistButton.setText("拉黑");
            blacklistButton.setEnabled(true);
        }
        blacklistProgress.setVisibility(View.INVISIBLE);

        followButton.setVisibility(View.VISIBLE);
        if (followStatus == 1 || followStatus == 3){
            followButton.setText("已关注");
            followButton.setEnabled(false);
        } else {
            followButton.setText("关注");
            followButton.setEnabled(true);
        }
        followProgress.setVisibility(View.INVISIBLE);
    }

    private void bindViews() {
        blacklistButton = (TextView) panelView.findViewById(ImResourceIds.id.btn_blacklist);
        blacklistButton.setOnClickListener(this);
        blacklistProgress = (ProgressBar) panelView.findViewById(ImResourceIds.id.pb_blacklist);
        followButton = (TextView) panelView.findViewById(ImResourceIds.id.btn_follow);
        followButton.setOnClickListener(this);
        followProgress = (ProgressBar) panelView.findViewById(ImResourceIds.id.pb_follow);
    }

    private void hidePanel() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * The delay lets the user see the updated button text before the panel disappears.
     */
    private void scheduleHide() {
        TaskRunner.postDelayed(HIDE_DELAY_MS, new Runnable() {
            @Override
            public void run() {
                hidePanel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.id.btn_blacklist) {
            //拉黑用户
            blockUser();
        } else if (id == ImResourceIds.id.btn_follow) {
            //关注用户
            followUser();
            // Tracked right after the request is sent, so getStatCode reports the follow status
            // from before this tap.
            StatManager.getInstance().track("btn_attention", "im_slxq", "n", getStatCode());
        }
    }

    private void followUser() {
        followProgress.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.INVISIBLE);
        // The other button stays disabled while the request runs; updatePanel re-enables it based
        // on the resulting statuses.
        blacklistButton.setEnabled(false);

        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", targetUcid);
        bundle.putString("param_stat_a1", "im");
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_add", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                if (result != null) {
                    followStatus = result.getFollowStatus();
                    if (followStatus == 1 || followStatus == 3) {
                        scheduleHide();
                    }
                    if (result.isSuccess()) {
                        StatManager.getInstance().track("attentionsuccess", "imltxqy_all");
                    } else {
                        StatManager.getInstance().track("attentionfail", "imltxqy_all", String.valueOf(result.code));
                    }
                }
                // Runs even when the result is null, which shows the button again and hides the
                // spinner using the old status.
                updatePanel();
            }
        });
    }

    private void blockUser() {
        blacklistProgress.setVisibility(View.VISIBLE);
        blacklistButton.setVisibility(View.INVISIBLE);
        followButton.setEnabled(false);

        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", targetUcid);
        bundle.putString("param_stat_a1", "imltxqy_all");
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_blacklist_add", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                BlacklistResult result = bundle.getParcelable("key_bundle_relationship_result");
                if (result != null) {
                    blacklistStatus = result.getBlacklistStatus();
                    if (blacklistStatus == 1 || blacklistStatus == 3) {
                        scheduleHide();
                    }
                }
                updatePanel();
            }
        });

        // Tracked on every tap, before the result arrives.
        StatManager.getInstance().track("btn_black", "imltxqy_all");
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("sns_relationship_follow_user_state_change".equals(notification.id)) {
            FollowUserResult result = notification.bundleData.getParcelable("key_bundle_relationship_result");
            long ucid = notification.bundleData.getLong("targetUcid", 0);
            if (result != null && ucid == targetUcid) {
                // A state of -1 is ignored and leaves both the cached status and the panel
                // unchanged.
                if (result.state != -1) {
                    followStatus = result.state;
                    if (result.state == 0 || result.state == 2) {
                        showPanel();
                    } else {
                        hidePanel();
                    }
                }
            }
        } else if ("sns_relationship_blacklist_state_change".equals(notification.id)) {
            BlacklistResult result = notification.bundleData.getParcelable("key_bundle_relationship_result");
            long ucid = notification.bundleData.getLong("targetUcid", 0);
            if (result != null && ucid == targetUcid) {
                if (result.state != -1) {
                    blacklistStatus = result.state;
                    // Leaving the blacklist calls loadStatus again, which re-queries both statuses
                    // and registers the notification listeners again before deciding whether to
                    // show the panel.
                    if (blacklistStatus != 3 && blacklistStatus != 1) {
                        loadStatus();
                    } else {
                        hidePanel();
                    }
                }
            }
        }
    }

    /**
     * Maps the statuses to a stat label: follow status 0 gives "msr", 1 or 2 gives "gz", and 3
     * gives "hxgz". A blacklist status of 1 or 3 overrides these with "lh". Any other follow
     * status without a blacklist gives null.
     */
    public String getStatCode() {
        String status = null;
        switch (followStatus) {
            case 0:
                status = "msr";
                break;
            case 1:
            case 2:
                status = "gz";
                break;
            case 3:
                status = "hxgz";
                break;
        }

        if (blacklistStatus == 1 || blacklistStatus == 3) {
            status = "lh";
        }

        return status;
    }
}
