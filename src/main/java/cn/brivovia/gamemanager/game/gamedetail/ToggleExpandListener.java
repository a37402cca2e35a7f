/*
 * Animator listener that, when the expand or collapse animation ends, flips the page's
 * footerVisible flag and calls onToggled(false).
 */
package cn.brivovia.gamemanager.game.gamedetail;

final class ToggleExpandListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SubGameDetailNativePage page;

    ToggleExpandListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // Flips the footer state once the animation has ended.
        page.footerVisible = !page.footerVisible;
        // onToggled runs after the flip, so it sees the new footer state.
        page.onToggled(false);
    }
}
