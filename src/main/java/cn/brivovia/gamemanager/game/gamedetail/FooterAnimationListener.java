package cn.brivovia.gamemanager.game.gamedetail;

/**
 * Ends a footer slide: the footer's shown state flips and a new slide may start.
 */
final class FooterAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SubGameDetailNativePage page;

    FooterAnimationListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        page.footerVisible = !page.footerVisible;
        SubGameDetailNativePage.clearFooterAnimating(page, false);
    }
}
