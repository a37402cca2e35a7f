/*
 * Runs a one-time entrance animation when the password field first gains focus. The animation
 * shrinks the avatar and the account field and slides them, along with the account layout,
 * password divider and login button, upward over 600 ms. owner.animatorSet doubles as a run-once
 * flag: once it is set, later focus gains do nothing. Losing focus never reverses the movement.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.brivovia.accountsdk.base.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

final class PasswordFocusListener implements View.OnFocusChangeListener {

    final PasswordLoginView owner;

    PasswordFocusListener(PasswordLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (owner.animatorSet == null) {
                List<ObjectAnimator> animatorSet = new ArrayList<>();

                // 头像
                float translationY = ViewUtil.dipToPx(owner.context, 30);
                PasswordLoginView.addScaleAndTranslationAnimators(owner.avatar, 0.68f, translationY, animatorSet);

                // 账号
                translationY = ViewUtil.dipToPx(owner.context, 68);
                PasswordLoginView.addScaleAndTranslationAnimators(owner.accountInput, 0.8f, translationY, animatorSet);
                PasswordLoginView.addScaleAndTranslationAnimators(owner.accountDivider, 0.8f, translationY, animatorSet);

                // These views only translate, by the same 68dp as the account field, so their
                // spacing relative to it is kept.
                PasswordLoginView.addTranslationAnimator(owner.accountLayout, translationY, animatorSet);
                PasswordLoginView.addTranslationAnimator(owner.passwordDivider, translationY, animatorSet);
                PasswordLoginView.addTranslationAnimator(owner.loginButton, translationY, animatorSet);


                owner.animatorSet = new AnimatorSet();
                owner.animatorSet.setDuration(600);
                owner.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                // The individual animators carry no timing of their own, so they all take the
                // set's 600 ms duration and ease-in-out interpolator.
                owner.animatorSet.playTogether(animatorSet.toArray(new ObjectAnimator[animatorSet.size()]));
                owner.animatorSet.start();
            }
        }
    }
}
