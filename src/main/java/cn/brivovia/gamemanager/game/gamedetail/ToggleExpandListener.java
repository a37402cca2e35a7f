package cn.brivovia.gamemanager.game.gamedetail;

final class ToggleExpandListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SubGameDetailNativePage page;

    ToggleExpandListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // Flips the header state only when the animation reports back through b.
        page.headerVisible = !page.headerVisible;
        page.onToggled(false);
    }
}
