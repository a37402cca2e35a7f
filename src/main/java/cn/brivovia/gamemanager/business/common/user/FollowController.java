/*
 * Keeps one button's look in step with whether a user is followed. bind attaches the user, the
 * button and a click handler that sends a follow or unfollow message and applies the reply, while
 * onNotify applies state-change notifications sent from elsewhere. displayedFollowed records what
 * refresh last drew, and isInSync compares it with the user's flag so callers redraw only when
 * needed.
 */
package cn.brivovia.gamemanager.business.common.user;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.BizLogBuilder;

import java.util.HashMap;

/**
 * 关注控制器，与业务无关，支持关注以及取关两种状态。
 */
public class FollowController implements NotificationListener {
    private User user;
    private FollowButton view;
    private boolean displayedFollowed;
    private HashMap<String, Object> statParams = null;

    public void bind(final FollowButton button, User user, HashMap<String, Object> statParams) {
        if (user == null || button == null) {
            return;
        }
        // Registration is renewed on every bind, so a button bound before it is attached still
        // receives state changes.
        unregister();
        register();

        this.statParams = statParams;
        // The button must be stored before refresh runs, because refresh draws through it.
        this.view = button;
        // Refresh runs for a new or different user, or for an equal user whose followed flag no
        // longer matches what was drawn.
        boolean equal = this.user != null && this.user.equals(user);

        this.user = user;
        if (!equal || !isInSync()) {
            refresh();
        }
        button.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder.ofStat("btn_follow_people").putMap(FollowController.this.statParams).commit();
                Bundle bundle = new Bundle();
                bundle.putLong("targetUcid", FollowController.this.user.ucid);
                // The message is chosen from the current flag: a followed user gets the cancel
                // action, and anyone else gets the add action.
                String act = FollowController.this.user.followed
                    ? "sns_relationship_follow_user_cancel"
                    : "sns_relationship_follow_user_add";
                Framework.getInstance().getEnvironment().sendMessageForResult(act, bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        long targetUcid = BundleArgs.getLong(bundle, "targetUcid");
                        FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                        // Replies for another ucid, or replies without a result, are ignored.
                        if (targetUcid == FollowController.this.user.ucid && result != null) {
                            boolean originFollowed = FollowController.this.user.followed;
                            // States 1, 3 and 9 count as followed, and every other state counts as
                            // not followed.
                            boolean currentFollowed = result.state == 1 || result.state == 3 || result.state == 9;
                            if (originFollowed != currentFollowed) {
                                FollowController.this.user.followed = currentFollowed;
                                // Only a real change is applied, and it calls updateLayerType or
                                // init rather than refresh. displayedFollowed therefore keeps the
                                // old value, and isInSync turns false until a later refresh
                                // redraws the settled style.
                                if (originFollowed) {
                                    // 变成不关注的时候
                                    FollowController.this.view.updateLayerType();
                                } else {
                                    // 变成关注的时候
                                    BizLogBuilder.ofStat("btn_follow_people_success").putMap(FollowController.this.statParams).commit();
                                    FollowController.this.view.init();
                                }

                            }
                        }
                    }
                });
            }
        });
    }

    public void refresh() {
        if (user.followed) {
            view.setFollowStatus();
            displayedFollowed = true;
        } else {
            view.setUnFollowStatus();
            displayedFollowed = false;
        }
    }

    public boolean isInSync() {
        // False before any user is bound.
        return user != null && displayedFollowed == user.followed;
    }

    public void register() {
        Framework.getInstance().getEnvironment().registerNotification("sns_relationship_follow_unfollow_user_state_change", this);
    }

    public void unregister() {
        Framework.getInstance().getEnvironment().unregisterNotification("sns_relationship_follow_unfollow_user_state_change", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        String action = notification.id;
        if ("sns_relationship_follow_unfollow_user_state_change".equals(action)) {
            Bundle bundle = notification.bundleData;
            long targetUcid = BundleArgs.getLong(bundle, "targetUcid");
            FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
            // Unlike the click reply, a notification also redraws when the flag is unchanged but
            // the display is out of sync, such as after a click changed the flag without calling
            // refresh.
            if (targetUcid == user.ucid && result != null) {
                boolean originFollowed = user.followed;
                boolean currentFollowed = result.state == 1 || result.state == 3 || result.state == 9;
                //状态不一致 更新状态
                if (originFollowed != currentFollowed || !isInSync()) {
                    user.followed = currentFollowed;
                    refresh();
                }
            }
        }
    }
}
