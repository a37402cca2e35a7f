package cn.brivovia.gamemanager.game.gamedetail;

final class ToggleExpandListener extends com.d.a.b {

    final SubGameDetailNativePage page;

    ToggleExpandListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void b(com.d.a.a_2 animator) {
        // Flips the header state only when the animation reports back through b.
        page.headerVisible = !page.headerVisible;
        page.onToggled(false);
    }
}
