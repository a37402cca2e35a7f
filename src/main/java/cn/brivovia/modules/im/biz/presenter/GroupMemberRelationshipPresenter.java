/*
 * Drives a follow button for one target user inside a group member view. bind stores the views,
 * target id and statistics source, attaches the click listener and subscribes to three
 * relationship notifications. unbind unsubscribes and clears the bound flag, which gates both
 * requestFollowStatus and onNotify. requestFollowStatus shows the spinner and asks the framework
 * for the status; the reply is stored in the shared followStatus field and drawn by updateButton.
 * Incoming notifications either set followStatus directly and redraw only when no query is
 * running, or start a fresh query.
 */
package cn.brivovia.modules.im.biz.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;

import elritia.wk.R;

public final class GroupMemberRelationshipPresenter implements NotifyListener {
    View followContainer;
    TextView followButton;
    ProgressBar progressBar;
    String source;
    /**
     * Holds the status drawn by updateButton: 0 and 2 show the follow prompt, 1 shows followed, 3
     * shows mutual follow, 9 hides the container. It is written by the result listeners, including
     * the sibling listener classes, and by onNotify.
     */
    public int followStatus;
    long targetUcid;
    private Context context;
    /**
     * This is true only between bind and unbind, and it keeps queries and notifications from
     * touching views that were never set.
     */
    private boolean bound;

    public GroupMemberRelationshipPresenter() {
        this.bound = false;
    }

    /**
     * relationshipView must contain the btn_follow and pb_follow views. Every bind registers this
     * object for three notifications, so each bind needs a matching unbind.
     */
    public final void bind(Context context, View relationshipView, long ucid, String source, FollowCallback callback) {
        this.context = context;
        this.followContainer = relationshipView;
        TextView followBtn = (TextView) relationshipView.findViewById(R.id.btn_follow);
        ProgressBar progressBar = (ProgressBar) relationshipView.findViewById(R.id.pb_follow);
        this.followButton = followBtn;
        this.followButton.setOnClickListener(new FollowButtonClickListener(this, callback));
        this.progressBar = progressBar;
        this.targetUcid = ucid;
        this.source = source;
        bound = true;
        GenericFramework.getInstance().getEnvironment().registerNotification("sns_relationship_friend_added", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("sns_relationship_friend_removed", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("sns_relationship_follow_user_state_change", this);
    }

    public final void unbind() {
        GenericFramework.getInstance().getEnvironment().unregisterNotification("sns_relationship_friend_added", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("sns_relationship_friend_removed", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("sns_relationship_follow_user_state_change", this);
        bound = false;
    }

    /**
     * Maps a follow status to a statistics tag: 0 gives "msr", 1 and 2 give "gz", 3 gives "hxgz",
     * and any other value gives null.
     */
    public static String getStatTag(int followStatus) {
        String attentionTag = null;
        switch (followStatus) {
            case 0:
                attentionTag = "msr";
                break;
            case 1:
            case 2:
                attentionTag = "gz";
                break;
            case 3:
                attentionTag = "hxgz";
                break;
        }
        return attentionTag;
    }

    /**
     * Requests the current follow status and refreshes the button with the result.
     */
    public final void requestFollowStatus() {
        // Before bind, or after unbind, this does nothing.
        if (bound) {
            followContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            followButton.setEnabled(false);
            followButton.setText("");
            Bundle bundle = new Bundle();
            bundle.putLong("targetUcid", targetUcid);
            GenericFramework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_status", bundle,
                    new IResultListener() {
                        @Override
                        public final void onResult(Bundle params) {
                            FollowUserResult relationshipResult = params.getParcelable("key_bundle_relationship_result");
                            if (relationshipResult != null && relationshipResult.state != -1) {
                                followStatus = relationshipResult.getFollowStatus();
                            }

                            updateButton();
                            // A missing result, or state -1, leaves no status to show, so the
                            // whole container is hidden even though updateButton just made the
                            // button visible.
                            if (relationshipResult == null || relationshipResult.state == -1) {
                                followContainer.setVisibility(View.GONE);
                            }

                        }
                    });
        }
    }

    /**
     * A visible progress bar (visibility 0, View.VISIBLE) means a status query is still running;
     * its reply will redraw the button, so the redraw is skipped here.
     */
    private void refreshStatusIfIdle() {
        if (progressBar.getVisibility() != 0) {
            updateButton();
        }
    }

    /**
     * Ends the loading state, then chooses text, icon and colour from followStatus. For a status
     * outside 0 to 3 and 9, the text and container visibility stay as they were.
     */
    final void updateButton() {
        progressBar.setVisibility(View.INVISIBLE);
        followButton.setEnabled(true);
        followButton.setVisibility(View.VISIBLE);
        switch (followStatus) {
            case 0:
            case 2:
                followContainer.setVisibility(View.VISIBLE);
                followButton.setText("关注");
                Drawable drawable = context.getResources().getDrawable(R.drawable.im_icon_add_friend);
                followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                followButton.setTextColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.color_fb7217));
                break;
            case 1:
                followContainer.setVisibility(View.VISIBLE);
                followButton.setText("已关注");

                int resId = R.drawable.more_btn_attention_normal;
                int textColorResId = R.color.cpb_error_state_text_color_selector;
                Drawable drawable1 = context.getResources().getDrawable(resId);
                followButton.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                followButton.setTextColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColorStateList(textColorResId));

                break;
            case 3:
                followContainer.setVisibility(View.VISIBLE);
                followButton.setText("互相关注");

                Drawable drawable2 = context.getResources()
                        .getDrawable(R.drawable.im_remark_follow_each_other);
                followButton.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                followButton.setTextColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColorStateList(R.color.cpb_error_state_text_color_selector));
                break;
            case 9:
                followContainer.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public final void onNotify(BizMessage message) {
        // After unbind, notifications still in delivery are ignored.
        if (bound) {
            if ("sns_relationship_friend_added".equals(message.messageName)) {
                // When the message has no targetUcid, the default 0 is used, so it matches only a
                // presenter whose target is 0.
                if (message.messageData.getLong("targetUcid", 0L) == targetUcid) {
                    // Becoming friends is shown as mutual follow (3) without asking the server.
                    followStatus = 3;
                    refreshStatusIfIdle();
                }
            } else if ("sns_relationship_friend_removed".equals(message.messageName)) {
                if (message.messageData.getLong("targetUcid", 0L) == targetUcid) {
                    // After a removal the remaining status can't be inferred, so it is queried
                    // again.
                    requestFollowStatus();
                }
            } else if ("sns_relationship_follow_user_state_change".equals(message.messageName)) {
                FollowUserResult result = (FollowUserResult) message.messageData.getParcelable("key_bundle_relationship_result");
                long ucid = message.messageData.getLong("targetUcid", 0L);
                if (result != null && ucid == targetUcid && result.state != -1) {
                    // This takes result.state directly, where the result listeners use
                    // getFollowStatus().
                    followStatus = result.state;
                    refreshStatusIfIdle();
                }
            }
        }
    }
}
