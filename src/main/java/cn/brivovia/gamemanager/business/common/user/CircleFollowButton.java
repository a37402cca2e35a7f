/*
 * Animated follow button driven by a FollowController. setData picks the Lottie animation for the
 * page type and binds the user, the controller calls back into the FollowButton methods, and
 * attaching or detaching turns the controller's notifications on and off. Following plays the
 * animation and then notifies the FollowCallback, while unfollowing only notifies it.
 */
package cn.brivovia.gamemanager.business.common.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.model.user.User;

import java.util.HashMap;

public class CircleFollowButton extends RTLottieAnimationView implements FollowButton {

    FollowController followController;
    FollowCallback callback;

    public static final int TYPE_FOLLOW_PAGE = 1;
    public static final int TYPE_VIDEO_PAGE = 2;

    public interface FollowCallback {
        void onFollowed();

        void onUnfollowed();
    }

    public CircleFollowButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public CircleFollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleFollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setData(User user, FollowCallback callback, HashMap<String, Object> statParams, int type) {
        // Any type other than the two page constants leaves the current animation in place, and
        // the animation is set even when the user is null.
        if (type == TYPE_FOLLOW_PAGE) {
            setAnimation("lottie/ng_followpage_follow_btn.json");
        } else if (type == TYPE_VIDEO_PAGE) {
            setAnimation("lottie/ng_video_page_follow_btn.json");
        }
        if (user == null) {
            return;
        }
        if (followController == null) {
            followController = new FollowController();
        }
        this.callback = callback;
        followController.bind(this, user, statParams);
        // Leaves the controller registered for follow state-change notifications once binding is
        // done.
        followController.unregister();
        followController.register();
    }

    public void setData(User user, FollowCallback callback, HashMap<String, Object> statParams) {
        setData(user, callback, statParams, TYPE_FOLLOW_PAGE);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (followController != null) {
            followController.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (followController != null) {
            followController.unregister();
        }
    }

    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setFollowStatus() {
        // INVISIBLE keeps the button's layout space, and disabling it stops further taps once the
        // user is followed.
        setVisibility(View.INVISIBLE);
        setEnabled(false);
    }

    @Override
    public void setUnFollowStatus() {
        setVisibility(View.VISIBLE);
        // Progress 0 rewinds the animation to its first frame so it can play again on the next
        // follow.
        setProgress(0);
        setEnabled(true);
    }

    @Override
    public void init() {
        playAnimation();
        // Disabled right away so a second tap cannot fire while the follow animation plays.
        setEnabled(false);
        if (callback != null) {
            callback.onFollowed();
        }
    }

    @Override
    public void updateLayerType() {
        if (callback != null) {
            callback.onUnfollowed();
        }
    }
}
