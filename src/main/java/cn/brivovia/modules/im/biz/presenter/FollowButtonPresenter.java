/*
 * Drives a follow button for one target user: bind finds the button and progress bar inside a
 * container, wires the click handler and registers for three relationship notifications, and
 * refresh asks the notifier for the current follow state. A click sends an add or cancel request
 * chosen by the cached followStatus, and each reply flows through applyResult into
 * updateButtonState, which redraws the button and container. The progress bar doubles as a busy
 * flag: while it is visible, notification-driven redraws are skipped so a pending request is not
 * drawn over. bind must come before refresh, and unbind stops all further notification handling.
 */
package cn.brivovia.modules.im.biz.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.core.StatManager;

public class FollowButtonPresenter implements NotificationListener {

    private long targetUcid;
    private View container;
    private ProgressBar progressBar;
    private TextView button;
    private Context context;
    /**
     * Cached relationship code that updateButtonState draws: 0 and 2 show follow, 1 followed, 3
     * mutual, and 9 hides the container. It stays at the default 0 until a result or notification
     * arrives, so a click before then sends an add request.
     */
    private int followStatus;
    /**
     * Set by bind and cleared by unbind; refresh and onNotify do nothing while it is false.
     */
    private boolean attached = false;
    /**
     * Sent with each request as param_stat_a1 and used as the source argument of every tracking
     * call.
     */
    private String statSource;

    /**
     * Must be called before refresh, which returns early until attached is set here. It does not
     * load the state itself, so nothing is drawn until refresh runs or a notification arrives.
     */
    public void bind(Context context, View container, long targetUcid, String statSource, final FollowActionListener listener) {
        this.context = context;
        this.container = container;
        button = (TextView) container.findViewById(AppResources.IdRes.btn_follow);
        progressBar = (ProgressBar) container.findViewById(AppResources.IdRes.pb_follow);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag and stat code are computed from followStatus before onFollowClick runs, so
                // they describe the state being left, e.g. status 3 gives "y" and "hxgz", and
                // status 9 gives "n" and a null code.
                String followFlag = isFollowed(followStatus) ? "y" : "n";
                String statCode = getStatusCode(followStatus);

                if (listener != null) {
                    listener.onFollowAction(followFlag, statCode);
                }

                onFollowClick();
            }
        });

        this.targetUcid = targetUcid;
        this.statSource = statSource;
        this.attached = true;

        // These three names match the branches of onNotify and the unregister calls in unbind, so
        // a new name must be added in all three places.
        Framework.getInstance().getNotifier().register("sns_relationship_friend_added", this);
        Framework.getInstance().getNotifier().register("sns_relationship_friend_removed", this);
        Framework.getInstance().getNotifier().register("sns_relationship_follow_user_state_change", this);
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void unbind() {
        Framework.getInstance().getNotifier().unregister("sns_relationship_friend_added", this);
        Framework.getInstance().getNotifier().unregister("sns_relationship_friend_removed", this);
        Framework.getInstance().getNotifier().unregister("sns_relationship_follow_user_state_change", this);

        // Cleared after unregistering, so a notification or refresh that still arrives is ignored.
        attached = false;
    }

    public void refresh() {

        if (!attached) {
            return;
        }

        // The whole container is hidden while loading; updateButtonState makes it visible again
        // once a state from 0 to 3 comes back.
        container.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        button.setText("");

        final Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", targetUcid);
        Framework.getInstance().getNotifier().request("sns_relationship_follow_user_status", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                applyResult(result);
                // Must run after applyResult, because updateButtonState sets the container visible
                // for the cached state; a missing result or state -1 hides it again while
                // followStatus keeps its old value.
                if (result == null || result.state == -1) {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Puts the button into its busy state and sends an add or cancel request; the visible progress
     * bar marks the request as pending until applyResult redraws.
     */
    private void onFollowClick() {

        progressBar.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        button.setText("");
        button.setVisibility(View.INVISIBLE);
        // Text and icon are cleared, so the button shows nothing until updateButtonState sets them
        // for the new status.
        button.setCompoundDrawables(null, null, null, null);


        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", targetUcid);
        bundle.putString("param_stat_a1", statSource);
        // every state other than 0 and 2 counts as already followed
        if (followStatus != 0 && followStatus != 2) {

            // Cancel clicks are tracked before the request with "y", while add clicks are tracked
            // only after the reply.
            StatManager.getInstance().track("btn_attention", statSource, "y");

            Framework.getInstance().getNotifier().request("sns_relationship_follow_user_cancel", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                    applyResult(result);
                }
            });
        } else {
            Framework.getInstance().getNotifier().request("sns_relationship_follow_user_add", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                    applyResult(result);

                    // A null result is still applied, which keeps the old status, but no success
                    // or failure event is tracked.
                    if (result != null) {
                        if (result.isSuccess()) {
                            StatManager.getInstance().track("attentionsuccess", statSource);
                        } else {
                            // The failure event carries result.code as text.
                            StatManager.getInstance().track("attentionfail", statSource, String.valueOf(result.code));
                        }
                    }
                }
            });
        }
    }

    /**
     * Redraws only when no add, cancel or refresh request is pending, judged by the progress bar's
     * visibility; otherwise the new followStatus is drawn when that request's result arrives.
     */
    private void refreshIfIdle() {

        if (progressBar.getVisibility() != View.VISIBLE) {
            updateButtonState();
        }
    }

    /**
     * A null result or state -1 keeps the previous followStatus, but updateButtonState still runs,
     * so the busy state ends either way.
     */
    private void applyResult(FollowUserResult result) {
        if (result != null && result.state != -1) {
            // Reads getFollowStatus here, while the state-change notification reads result.state
            // directly.
            followStatus = result.getFollowStatus();
        }
        updateButtonState();
    }

    /**
     * Leaves the busy state and styles the button for followStatus; states 0 and 2 look identical.
     * A value with no case, such as 4, only re-enables the button and hides the progress bar,
     * leaving text, icon and container as they were, so after a click the button stays blank.
     */
    private void updateButtonState() {
        progressBar.setVisibility(View.INVISIBLE);
        button.setEnabled(true);
        button.setVisibility(View.VISIBLE);
        switch (followStatus) {
            case 0:
                button.setText("关注");
                Drawable drawable = context.getResources().getDrawable(
                        AppResources.DrawableRes.im_icon_add_friend);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                button.setTextColor(GlobalContext.getInstance().getApplication().getResources().getColor(AppResources.ColorRes.color_fb7217));
                container.setVisibility(View.VISIBLE);
                break;
            case 1:
                button.setText("已关注");
                drawable = context.getResources().getDrawable(
                        AppResources.DrawableRes.more_btn_attention_normal);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                button.setTextColor(GlobalContext.getInstance().getApplication().getResources().getColorStateList(AppResources.ColorRes.cpb_error_state_text_color_selector));
                container.setVisibility(View.VISIBLE);
                break;
            case 2:
                button.setText("关注");
                drawable = context.getResources().getDrawable(
                        AppResources.DrawableRes.im_icon_add_friend);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                button.setTextColor(GlobalContext.getInstance().getApplication().getResources().getColor(AppResources.ColorRes.color_fb7217));
                container.setVisibility(View.VISIBLE);
                break;
            case 3:
                button.setText("互相关注");
                drawable = context.getResources().getDrawable(
                        AppResources.DrawableRes.im_remark_follow_each_other);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                button.setTextColor(GlobalContext.getInstance().getApplication().getResources().getColorStateList(AppResources.ColorRes.cpb_error_state_text_color_selector));
                container.setVisibility(View.VISIBLE);
                break;
            // State 9 hides the whole container instead of drawing a button.
            case 9:
                container.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each branch acts only on notifications for targetUcid; a bundle without targetUcid reads as
     * 0 and matches only a presenter bound to 0.
     */
    @Override
    public void onNotify(Notification2 notification) {

        if(!attached) {
            return;
        }

        if ("sns_relationship_friend_added".equals(notification.name)) {
            long uid = notification.bundle.getLong("targetUcid", 0);
            if (uid == targetUcid) {
                // A new friend is drawn as mutual follow (3) without any request.
                followStatus = 3;
                refreshIfIdle();
            }
        } else if ("sns_relationship_friend_removed".equals(notification.name)) {
            long uid = notification.bundle.getLong("targetUcid", 0);
            if (uid == targetUcid) {
                // Removal triggers a full refresh, which hides the container and queries again,
                // since only targetUcid is read from this bundle.
                refresh();
            }
        } else if ("sns_relationship_follow_user_state_change".equals(notification.name)) {
            FollowUserResult result = notification.bundle.getParcelable("key_bundle_relationship_result");
            long uid = notification.bundle.getLong("targetUcid", 0);
            // A null result and state -1 are ignored here, the same cases applyResult skips.
            if (result != null && uid == targetUcid && result.state != -1) {
                followStatus = result.state;
                refreshIfIdle();
            }
        }
    }

    /**
     * Only 1 and 3 give "y"; 0, 2, 9 and any other value give "n".
     */
    private boolean isFollowed(int followStatus) {
        return followStatus == 1 || followStatus == 3;
    }

    /**
     * Maps a state to its stat code; 1 and 2 share "gz", and any other state, such as 9, yields
     * null.
     */
    public String getStatusCode(int result) {
        String statCode = null;
        switch (result) {
            case 0:
                statCode = "msr";
                break;
            case 3:
                statCode = "hxgz";
                break;
            case 1:
            case 2:
                statCode = "gz";
                break;

        }
        return statCode;
    }
}
