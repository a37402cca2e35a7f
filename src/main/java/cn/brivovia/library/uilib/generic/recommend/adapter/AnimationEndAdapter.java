/*
 * Bridges a nineoldandroids animator listener to an AnimationEndCallback, so the callback's onEnd
 * runs each time the animator it is attached to finishes.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

final class AnimationEndAdapter extends com.nineoldandroids.animation.AnimatorListenerAdapter {

  final   RCBaseViewHolder holder;

  final RCBaseViewHolder.AnimationEndCallback listener;

    AnimationEndAdapter(RCBaseViewHolder holder, RCBaseViewHolder.AnimationEndCallback callback) {
        this.holder = holder;
        this.listener = callback;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);

        // In playSwitchAnimation this fires between the fade-out and fade-in halves.
        listener.onEnd();
    }
}
